/*
 * A horizontal row that builds one single-line SearchEditText in code, copies the hint and
 * inputType from this view's XML attributes onto it, and adds it with zero width and weight 1 so
 * it takes the row's spare width.
 */
package com.vallania.yjwl.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallania.yjwl.R;

import java.util.Arrays;

/**
 * 零担寄件表单里的输入行：内含一个 SearchEditText（id content_ed），
 * which takes the android:hint and android:inputType given on this view in XML.
 */
public class LtsSendEditText extends LinearLayout {

    @BindView(R.id.content_ed)
    SearchEditText mContentView;

    public LtsSendEditText(Context context) {
        super(context);
        init(null);
    }

    public LtsSendEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public LtsSendEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        // 输入框在 ButterKnife.bind 之前建好并加入，绑定时按 id 查找
        SearchEditText editText = new SearchEditText(getContext());
        editText.setId(R.id.content_ed);
        editText.setBackground(null);
        editText.setSingleLine(true);
        if (attrs != null) {
            // obtainStyledAttributes needs the ids in ascending order
            int[] wanted = new int[]{android.R.attr.hint, android.R.attr.inputType};
            // TypedArray indices follow the sorted order, so each attribute's index is found again
            // with binarySearch rather than assumed from the literal order.
            Arrays.sort(wanted);
            TypedArray t = getContext().obtainStyledAttributes(attrs, wanted);
            CharSequence hint = t.getText(Arrays.binarySearch(wanted, android.R.attr.hint));
            // TYPE_NULL is the default and also the "not given" marker: a missing attribute, or
            // one set to none, leaves the edit text's own input type in place.
            int inputType = t.getInt(Arrays.binarySearch(wanted, android.R.attr.inputType), InputType.TYPE_NULL);
            t.recycle();
            // Only a hint actually present in XML replaces the edit text's hint.
            if (hint != null) {
                editText.setHint(hint);
            }
            if (inputType != InputType.TYPE_NULL) {
                editText.setInputType(inputType);
            }
        }
        addView(editText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        ButterKnife.bind(this);
    }
}
