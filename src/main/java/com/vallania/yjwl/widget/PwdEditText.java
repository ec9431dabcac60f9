/*
 * A password input made from the view_pwd_set layout: an inner SearchEditText, a toggle that
 * switches between masked and plain text, and the toggle's container. Each constructor stores the
 * context and calls init. init reads the hint from the PwdEditText styleable, inflates the layout
 * into this view and binds the three fields through ButterKnife. It then wires the toggle and a
 * text watcher that strips characters in the range 0x4E00 to 0x9FFF and shows the toggle only
 * while there is text. getText returns the current content as a String.
 */
package com.vallania.yjwl.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallania.yjwl.R;

public class PwdEditText extends RelativeLayout {

    /**
     * These three fields are filled by ButterKnife.bind in init and are null before that call.
     */
    @BindView(R.id.content_ed)
    SearchEditText mContentView;

    @BindView(R.id.togglePwd)
    ToggleButton togglePwd;

    @BindView(R.id.togglePwd_layout)
    LinearLayout togglePwdLayout;

    private String mHint;
    private Context mContext;

    public PwdEditText(Context context) {
        super(context);
        mContext = context;
        init(null);
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }

    public PwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.PwdEditText);
        // Index 0 is the first attribute in the PwdEditText styleable; with no attributes, such as
        // from the one-argument constructor, the hint is null.
        mHint = t.getString(0);
        t.recycle();

        // attachToRoot is true, so the layout's views become children of this RelativeLayout; bind
        // must come after this, or its lookups find nothing.
        LayoutInflater.from(mContext).inflate(R.layout.view_pwd_set, this, true);
        ButterKnife.bind(this);
        mContentView.setHint(mHint);

        togglePwd.setOnCheckedChangeListener((compoundButton, isChecked) ->
        {
            // Checked means the text is shown in plain form, and unchecked means it is masked.
            if (isChecked) {
                // show not password
                mContentView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // Puts the cursor back at the end of the text after the display switches.
                mContentView.setSelection(mContentView.length());
            } else {
                // hide password
                mContentView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mContentView.setSelection(mContentView.length());
            }
        });

        mContentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //过滤掉中文
                if (editable.length() > 0) {
                    for (int i = 0; i < editable.length(); i++) {
                        char c = editable.charAt(i);
                        // Each character in this range is deleted from the editable as it is
                        // found.
                        if (c >= 0x4E00 && c <= 0x9FFF) { // 中文字符范围
                            editable.delete(i, i + 1);
                        }
                    }
                }

                //有内容时显示密码显隐切换
                if (editable.toString().length() > 0) {
                    togglePwdLayout.setVisibility(VISIBLE);
                } else {
                    togglePwdLayout.setVisibility(GONE);
                }
            }
        });
    }

    public String getText() {
        // Appending "" turns the Editable into a plain String.
        return mContentView.getText() + "";
    }

}
