// Stand-in for lib_zxing (com.uuzuche.lib_zxing), which no registry serves: only the members this app calls.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Library set-up done once from the Application.
 */
public class ZXingLibrary {

    /** Screen size and density, read once by initDisplayOpinion. */
    static float density;
    static int screenWidthPx;
    static int screenHeightPx;

    public static void initDisplayOpinion(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        screenWidthPx = dm.widthPixels;
        screenHeightPx = dm.heightPixels;
    }
}
