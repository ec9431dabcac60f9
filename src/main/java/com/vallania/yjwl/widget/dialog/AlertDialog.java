/*
 * Builds a small dialog entirely in code. builder() creates the view tree and the Dialog, the set
 * methods fill in texts and listeners and raise flags, and show() turns the flags into visibility
 * before showing. Every set method and show() use views that builder() creates, so builder() must
 * be called first. The buttons are TextViews in one row with weight 1, so two shown buttons split
 * the row and one alone fills it.
 */
package com.vallania.yjwl.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框（链式调用）：
 * {@code new AlertDialog(context).builder().setTitle(..).setMsg(..).setPositiveButton(..).setNegativeButton(..).show()}.
 * Each button runs its listener (if any) and then closes the dialog. With no button set, show()
 * adds a single "确定" that just closes it. setCancelBottom() adds a close mark in the top-right
 * corner.
 */
public class AlertDialog {

    /**
     * Colours as ARGB ints with full alpha.
     */
    private static final int COLOR_TITLE = 0xFF333333;
    private static final int COLOR_MSG = 0xFF666666;
    private static final int COLOR_NEGATIVE = 0xFF999999;
    private static final int COLOR_POSITIVE = 0xFFF88900;
    private static final int COLOR_LINE = 0xFFE5E5E5;

    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private TextView btnNeg;
    private TextView btnPos;
    private View lineButtons;
    private View lineButtonTop;
    private TextView btnClose;

    /**
     * Only setLayout reads these, so set calls can come in any order and visibility is fixed just
     * before showing.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public AlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Truncates, e.g. 8dp at density 2.0 gives 16px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 创建对话框视图，必须在其他 set 方法之前调用。
     */
    public AlertDialog builder() {
        // A FrameLayout root lets the close mark sit over the content; the rounded white
        // background is drawn here because the window background is made transparent below.
        FrameLayout root = new FrameLayout(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        background.setCornerRadius(dp(8));
        root.setBackground(background);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        txtTitle = new TextView(context);
        txtTitle.setTextColor(COLOR_TITLE);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        txtTitle.setGravity(Gravity.CENTER);
        txtTitle.getPaint().setFakeBoldText(true);
        // No bottom padding: the message below supplies the gap, and setLayout adds it when the
        // title is shown alone.
        txtTitle.setPadding(dp(20), dp(20), dp(20), 0);
        txtTitle.setVisibility(View.GONE);
        content.addView(txtTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        txtMsg = new TextView(context);
        txtMsg.setTextColor(COLOR_MSG);
        txtMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        txtMsg.setGravity(Gravity.CENTER);
        txtMsg.setLineSpacing(dp(3), 1f);
        txtMsg.setPadding(dp(20), dp(20), dp(20), dp(20));
        txtMsg.setVisibility(View.GONE);
        content.addView(txtMsg, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        lineButtonTop = new View(context);
        lineButtonTop.setBackgroundColor(COLOR_LINE);
        // Height 1 is one pixel, not dp.
        content.addView(lineButtonTop, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        btnNeg = createButton(COLOR_NEGATIVE);
        // Width 0 with weight 1: shown buttons share the row width equally, and one shown alone
        // takes all of it.
        buttons.addView(btnNeg, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        lineButtons = new View(context);
        lineButtons.setBackgroundColor(COLOR_LINE);
        buttons.addView(lineButtons, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        btnPos = createButton(COLOR_POSITIVE);
        buttons.addView(btnPos, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));

        btnClose = new TextView(context);
        btnClose.setText("×");
        btnClose.setTextColor(COLOR_NEGATIVE);
        btnClose.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        btnClose.setGravity(Gravity.CENTER);
        btnClose.setVisibility(View.GONE);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is assigned later in builder(), before any tap can happen.
                dialog.dismiss();
            }
        });
        // Added after the content, so it is drawn above it in the top-end corner.
        root.addView(btnClose, new FrameLayout.LayoutParams(dp(40), dp(40), Gravity.TOP | Gravity.END));

        dialog = new Dialog(context);
        // Must come before setContentView, since Dialog requires window features to be requested
        // before content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            // For the width below, a 1080px wide screen gives 864px; the height wraps the content.
            WindowManager.LayoutParams lp = window.getAttributes();
            // 宽度为屏幕宽度的 80%
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        return this;
    }

    private TextView createButton(int color) {
        TextView button = new TextView(context);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        // Hidden until setLayout shows it.
        button.setVisibility(View.GONE);
        return button;
    }

    public AlertDialog setTitle(String title) {
        showTitle = true;
        // Null or empty falls back to "提示".
        txtTitle.setText(TextUtils.isEmpty(title) ? "提示" : title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        showMsg = true;
        // Null or empty gives an empty text, but the message area is still shown.
        txtMsg.setText(TextUtils.isEmpty(msg) ? "" : msg);
        return this;
    }

    /**
     * 加一个“取消”按钮，点击只关闭对话框。
     */
    public AlertDialog setCancel() {
        return setNegativeButton("取消");
    }

    public AlertDialog setCancelable(boolean cancel) {
        // Passed straight to the Dialog; false stops the back key from closing it.
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * 右上角显示关闭按钮。
     */
    public AlertDialog setCancelBottom() {
        btnClose.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setPositiveButton(String text) {
        return setPositiveButton(text, null);
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        // Calling again replaces both text and listener; null or empty text becomes "确定".
        btnPos.setText(TextUtils.isEmpty(text) ? "确定" : text);
        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // Dismissed after the listener runs, so the listener still sees the dialog open.
                dialog.dismiss();
            }
        });
        return this;
    }

    public AlertDialog setNegativeButton(String text) {
        return setNegativeButton(text, null);
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        // Works like the positive button; null or empty text becomes "取消".
        btnNeg.setText(TextUtils.isEmpty(text) ? "取消" : text);
        btnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    private void setLayout() {
        txtTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        txtMsg.setVisibility(showMsg ? View.VISIBLE : View.GONE);
        if (showTitle && !showMsg) {
            // 只有标题时标题下方也留白
            txtTitle.setPadding(dp(20), dp(20), dp(20), dp(20));
        }
        // Must come before the visibility lines below, since setPositiveButton raises showPosBtn.
        if (!showPosBtn && !showNegBtn) {
            setPositiveButton("确定");
        }
        btnPos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
        btnNeg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
        // The divider appears only between two shown buttons.
        lineButtons.setVisibility(showPosBtn && showNegBtn ? View.VISIBLE : View.GONE);
        lineButtonTop.setVisibility(View.VISIBLE);
    }

    /**
     * Each call reapplies the layout from the flags.
     */
    public void show() {
        setLayout();
        dialog.show();
    }
}
