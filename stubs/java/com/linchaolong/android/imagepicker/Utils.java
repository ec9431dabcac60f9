// Stand-in for android-imagepicker (com.linchaolong.android.imagepicker), which no registry serves: only the members this app calls.
package com.linchaolong.android.imagepicker;

import java.util.UUID;

public class Utils {

    private Utils() {
    }

    /** 随机 UUID 字符串（用作文件名 / 上传对象名） */
    public static String getUUID() {
        return UUID.randomUUID().toString();
    }
}
