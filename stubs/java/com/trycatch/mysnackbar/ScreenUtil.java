// Stand-in for TSnackbar's ScreenUtil (com.trycatch.mysnackbar), which no registry serves: only the members this app calls.
package com.trycatch.mysnackbar;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtil {

    private ScreenUtil() {
    }

    /** 状态栏高度（px），取系统 dimen status_bar_height；取不到时为 0 */
    public static int getStatusHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
