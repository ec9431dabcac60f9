/*
 * Reads screen size and pixel density from the context's DisplayMetrics.
 */
package com.vallania.yjwl.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与单位换算
 */
public class DensityUtils {

    /**
     * 屏幕宽度（px）
     */
    public static int SCREEN_WIDTH(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 屏幕高度（px），不含系统栏以外的区域由系统决定
     */
    public static int SCREEN_HEIGHT(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(Context context, int dpVal) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds the result. Density 2.75 and 10 dp give 27.5 + 0.5 =
        // 28 px.
        return (int) (dpVal * scale + 0.5f);
    }
}
