/*
 * Subclasses EditText and only forwards the three standard view constructors, adding no behaviour,
 * so it inflates from XML like a plain EditText.
 */
package com.vallania.yjwl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框：项目里各表单、搜索栏统一使用的 EditText（样式由布局决定）。
 */
public class SearchEditText extends EditText {

    public SearchEditText(Context context) {
        super(context);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
