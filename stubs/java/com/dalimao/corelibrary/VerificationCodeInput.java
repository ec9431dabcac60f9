// Stand-in for dalimao's VerificationCodeInput (com.dalimao.corelibrary), which no registry serves: only the members this app calls.
package com.dalimao.corelibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A row of one-digit EditTexts (the direct children, so getChildAt / getFocusedChild give
 * EditTexts). Typing a digit moves focus to the next box; delete on an empty box clears the
 * previous one and moves back. Every change reports the digits so far to the OnChangeListener,
 * and filling the last box reports the whole code to the Listener.
 * <p>
 * The number of boxes comes from the optional {@code app:box} attribute (read by name from the
 * res-auto namespace, so no declared styleable is needed); without it there are 6 boxes, the
 * length of the pay PIN.
 */
public class VerificationCodeInput extends LinearLayout {

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";
    private static final int DEFAULT_BOX = 6;

    /** 全部输入完成 */
    public interface Listener {
        void onComplete(String content);
    }

    /** 输入内容变化 */
    public interface OnChangeListener {
        void onChage(String content);
    }

    private final int boxCount;
    private Listener listener;
    private OnChangeListener onChangeListener;
    /** clearDate() 清空各框时逐框的回调暂停，清空后只报一次 "" */
    private boolean clearing;

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        int box = attrs == null ? DEFAULT_BOX : attrs.getAttributeIntValue(RES_AUTO, "box", DEFAULT_BOX);
        boxCount = box > 0 ? box : DEFAULT_BOX;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < boxCount; i++) {
            addView(createBox(context, i));
        }
    }

    public void setOnCompleteListener(Listener listener) {
        this.listener = listener;
    }

    public void setOnChageListener(OnChangeListener listener) {
        this.onChangeListener = listener;
    }

    /** 清空所有输入框，焦点回到第一个；OnChangeListener 收到 "" */
    public void clearDate() {
        clearing = true;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            ((EditText) getChildAt(i)).setText("");
        }
        clearing = false;
        focusFirstView();
        if (onChangeListener != null) {
            onChangeListener.onChage("");
        }
    }

    public void focusFirstView() {
        EditText first = getFirstView();
        if (first != null) {
            first.requestFocus();
        }
    }

    public EditText getFirstView() {
        return getChildCount() > 0 ? (EditText) getChildAt(0) : null;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    private EditText createBox(Context context, final int index) {
        final EditText box = new EditText(context);
        int size = dp(40);
        LayoutParams lp = new LayoutParams(size, size);
        lp.leftMargin = dp(4);
        lp.rightMargin = dp(4);
        box.setLayoutParams(lp);
        box.setGravity(Gravity.CENTER);
        box.setPadding(0, 0, 0, 0);
        box.setSingleLine(true);
        box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        box.setTextColor(Color.BLACK);
        box.setInputType(InputType.TYPE_CLASS_NUMBER);
        box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setStroke(Math.max(1, dp(1)), Color.LTGRAY);
        bg.setCornerRadius(dp(4));
        box.setBackground(bg);
        box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (clearing) {
                    return;
                }
                if (s.length() > 0 && index + 1 < getChildCount()) {
                    getChildAt(index + 1).requestFocus();
                }
                onContentChanged();
            }
        });
        box.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && box.getText().length() == 0 && index > 0) {
                    EditText previous = (EditText) getChildAt(index - 1);
                    previous.requestFocus();
                    previous.setText("");
                    return true;
                }
                return false;
            }
        });
        return box;
    }

    private void onContentChanged() {
        StringBuilder sb = new StringBuilder();
        boolean full = true;
        for (int i = 0; i < getChildCount(); i++) {
            Editable text = ((EditText) getChildAt(i)).getText();
            if (text.length() == 0) {
                full = false;
            }
            sb.append(text);
        }
        String content = sb.toString();
        if (onChangeListener != null) {
            onChangeListener.onChage(content);
        }
        if (full && listener != null) {
            listener.onComplete(content);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
