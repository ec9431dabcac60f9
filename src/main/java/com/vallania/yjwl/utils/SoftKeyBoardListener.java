/*
 * Detects the soft keyboard being shown or hidden by watching global layout passes on the
 * activity's decor view. On each pass it compares the visible window frame height with the last
 * height it recorded. The first pass only records a baseline. Later passes report a change larger
 * than 200 px to the callback and then adopt the new height, while smaller changes leave the
 * baseline alone. setListener is the only entry point: the constructor is private, so it builds
 * the instance and attaches the callback, which may be null.
 */
package com.vallania.yjwl.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出与收起：比较页面可见区域的高度，变小超过 200px 视为弹出，变大超过 200px 视为收起。
 * The listener stays on the window's decor view for the life of the activity.
 */
public class SoftKeyBoardListener {

    /**
     * 可见区域高度变化超过这个值（px）才算键盘状态变化，过滤掉状态栏等小的变化
     */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final View rootView;
    /**
     * 上一次的可见区域高度，0 表示还没有测量过
     */
    private int rootViewVisibleHeight;
    /**
     * Read on every layout pass; when null, changes are still tracked but not reported.
     */
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                // The visible frame shrinks when the keyboard covers part of the window, and that
                // height is what gets compared.
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // Zero marks the first pass, which only becomes the baseline and reports nothing.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // An equal height means a layout pass unrelated to the keyboard.
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // 可见区域变小：键盘弹出，高度为两者之差
                if (rootViewVisibleHeight - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    // The baseline moves only after a reported change: from 1920 to 1100 reports
                    // keyBoardShow(820), and a later return to 1920 reports keyBoardHide(820).
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // 可见区域变大：键盘收起
                if (visibleHeight - rootViewVisibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.onSoftKeyBoardChangeListener = listener;
    }

    /**
     * 给页面设置键盘监听
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(listener);
    }

    public interface OnSoftKeyBoardChangeListener {
        // 键盘弹出，height 为键盘高度（px）
        void keyBoardShow(int height);

        // 键盘收起，height 为收起的高度（px）
        void keyBoardHide(int height);
    }
}
