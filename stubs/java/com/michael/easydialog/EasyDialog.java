// Stand-in for EasyDialog (com.michael.easydialog), which no registry serves: only the members this app calls.
package com.michael.easydialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A full-screen translucent dialog that shows the given layout in a coloured box placed against an
 * anchor view: below it ({@link #GRAVITY_BOTTOM}), above it ({@link #GRAVITY_TOP}), or to its left /
 * right. The area around the box takes the outside colour; with touchOutsideDismiss a tap there
 * dismisses. Show and dismiss fade the box with the given alpha animations. With matchParent the
 * box spans the screen width less the left / right margins, otherwise it wraps its content and is
 * centred on the anchor (kept inside the margins). The library's pointer triangle is not drawn.
 */
public class EasyDialog {

    public static final int GRAVITY_TOP = 0;
    public static final int GRAVITY_BOTTOM = 1;
    public static final int GRAVITY_LEFT = 2;
    public static final int GRAVITY_RIGHT = 3;

    private final Activity activity;
    private final Dialog dialog;
    private final Root root;
    private final FrameLayout box;
    private final GradientDrawable boxBackground;

    private View attachedView;
    private int gravity = GRAVITY_BOTTOM;
    private boolean touchOutsideDismiss = true;
    private boolean matchParent = false;
    private int marginLeft;
    private int marginRight;
    private long showDuration;
    private float showFrom = 1f;
    private float showTo = 1f;
    private long dismissDuration;
    private float dismissFrom = 1f;
    private float dismissTo = 1f;
    private boolean dismissing;

    public EasyDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        root = new Root(activity);
        box = new FrameLayout(activity);
        boxBackground = new GradientDrawable();
        boxBackground.setColor(Color.WHITE);
        boxBackground.setCornerRadius(4 * activity.getResources().getDisplayMetrics().density);
        box.setBackground(boxBackground);
        box.setClickable(true);
        root.addView(box, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touchOutsideDismiss) {
                    dismiss();
                }
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    /** 弹框内容 */
    public EasyDialog setLayout(View layout) {
        box.removeAllViews();
        if (layout != null) {
            ViewParent parent = layout.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(layout);
            }
            box.addView(layout);
        }
        return this;
    }

    /** 弹框背景色 */
    public EasyDialog setBackgroundColor(int color) {
        boxBackground.setColor(color);
        return this;
    }

    /** 依附的 view */
    public EasyDialog setLocationByAttachedView(View view) {
        attachedView = view;
        root.requestLayout();
        return this;
    }

    /** GRAVITY_TOP / GRAVITY_BOTTOM / GRAVITY_LEFT / GRAVITY_RIGHT */
    public EasyDialog setGravity(int gravity) {
        this.gravity = gravity;
        root.requestLayout();
        return this;
    }

    /**
     * Takes exactly a start and an end alpha, both here and in setAnimationAlphaDismiss, whereas
     * the library takes a variable list of alpha values for one animator, so a multi-step fade
     * cannot be expressed with this stub.
     */
    public EasyDialog setAnimationAlphaShow(int duration, float from, float to) {
        showDuration = Math.max(0, duration);
        showFrom = from;
        showTo = to;
        return this;
    }

    public EasyDialog setAnimationAlphaDismiss(int duration, float from, float to) {
        dismissDuration = Math.max(0, duration);
        dismissFrom = from;
        dismissTo = to;
        return this;
    }

    /** 点击外部是否关闭 */
    public EasyDialog setTouchOutsideDismiss(boolean dismiss) {
        touchOutsideDismiss = dismiss;
        return this;
    }

    /** 弹框是否横向铺满（减去左右边距） */
    public EasyDialog setMatchParent(boolean match) {
        matchParent = match;
        box.getLayoutParams().width = match
                ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        root.requestLayout();
        return this;
    }

    /** 左右边距（px） */
    public EasyDialog setMarginLeftAndRight(int left, int right) {
        marginLeft = left;
        marginRight = right;
        root.requestLayout();
        return this;
    }

    /** 弹框以外区域的颜色 */
    public EasyDialog setOutsideColor(int color) {
        root.setBackgroundColor(color);
        return this;
    }

    public EasyDialog show() {
        if (activity.isFinishing()) {
            return this;
        }
        dismissing = false;
        dialog.show();
        box.animate().cancel();
        box.setAlpha(showFrom);
        box.animate().alpha(showTo).setDuration(showDuration).setListener(null).start();
        return this;
    }

    /** Fades the box out with the dismiss animation, then closes the dialog. */
    public void dismiss() {
        if (!dialog.isShowing() || dismissing) {
            return;
        }
        dismissing = true;
        box.animate().cancel();
        box.setAlpha(dismissFrom);
        box.animate().alpha(dismissTo).setDuration(dismissDuration).withEndAction(new Runnable() {
            @Override
            public void run() {
                dismissing = false;
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }).start();
    }

    /** Lays the box out against the attached view's position on screen. */
    private class Root extends FrameLayout {

        Root(Activity context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(width, height);
            int available = Math.max(0, width - marginLeft - marginRight);
            int childWidthSpec = matchParent
                    ? MeasureSpec.makeMeasureSpec(available, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST);
            box.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            int height = b - t;
            int boxW = box.getMeasuredWidth();
            int boxH = box.getMeasuredHeight();

            int[] rootPos = new int[2];
            getLocationOnScreen(rootPos);
            int anchorLeft = (width - boxW) / 2;
            int anchorTop = (height - boxH) / 2;
            int anchorW = 0;
            int anchorH = 0;
            if (attachedView != null) {
                int[] pos = new int[2];
                attachedView.getLocationOnScreen(pos);
                anchorLeft = pos[0] - rootPos[0];
                anchorTop = pos[1] - rootPos[1];
                anchorW = attachedView.getWidth();
                anchorH = attachedView.getHeight();
            }

            int left;
            int top;
            if (gravity == GRAVITY_LEFT || gravity == GRAVITY_RIGHT) {
                left = gravity == GRAVITY_LEFT ? anchorLeft - boxW : anchorLeft + anchorW;
                top = anchorTop + (anchorH - boxH) / 2;
            } else {
                top = gravity == GRAVITY_TOP ? anchorTop - boxH : anchorTop + anchorH;
                left = matchParent ? marginLeft : anchorLeft + (anchorW - boxW) / 2;
            }
            if (attachedView == null) {
                left = matchParent ? marginLeft : (width - boxW) / 2;
                top = (height - boxH) / 2;
            }
            left = Math.max(marginLeft, Math.min(left, width - marginRight - boxW));
            top = Math.max(0, Math.min(top, height - boxH));
            box.layout(left, top, left + boxW, top + boxH);
        }
    }
}
