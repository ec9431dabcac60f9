/*
 * An ImageView whose constructors all chain to the three-argument one, which sets FIT_CENTER, so
 * views inflated from layouts and views created in code scale the same way.
 */
package com.vallania.yjwl.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 查看大图用的 ImageView：整张图片按比例缩放后居中完整显示（FIT_CENTER）。
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
