/*
 * A plain TextView subclass whose three constructors only call the parent, so icons come solely
 * from TextView's own compound-drawable attributes.
 */
package com.vallania.yjwl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带图标的 TextView（图标用 drawableLeft 等属性），订单详情的各行用它显示。
 */
public class DrawableTextView extends TextView {

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
