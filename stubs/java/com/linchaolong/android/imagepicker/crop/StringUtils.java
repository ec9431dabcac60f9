// Stand-in for android-imagepicker (com.linchaolong.android.imagepicker), which no registry serves: only the members this app calls.
package com.linchaolong.android.imagepicker.crop;

public class StringUtils {

    private StringUtils() {
    }

    /** null 或 "" */
    public static boolean isEmptyString(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmptyString(String s) {
        return !isEmptyString(s);
    }
}
