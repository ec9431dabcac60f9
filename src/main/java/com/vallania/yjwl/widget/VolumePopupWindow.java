package com.vallania.yjwl.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹窗基类：子类用 generateCustomView(data) 生成内容，这里负责 PopupWindow 的通用设置
 * (full width, wrap height, focusable so its fields can take input, dismissed by a tap outside).
 */
public abstract class VolumePopupWindow<T> extends PopupWindow {

    protected Context context;

    public VolumePopupWindow(Context context, T data) {
        super(context);
        this.context = context;
        setContentView(generateCustomView(data));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // 需要背景，点击外部才能关闭
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    protected abstract View generateCustomView(T data);
}
