// Stand-in for IndexBar (com.mcxtzhang.indexlib), which no registry serves: only the members this app calls.
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import android.support.v7.widget.LinearLayoutManager;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Vertical A–Z + "#" side bar. {@link #setmSourceDatas(List)} sorts the given list in place by
 * group letter ("#" last) and then by target. Touching a letter shows it in the hint TextView and
 * scrolls the LinearLayoutManager to the first item of that group (offset by the header count);
 * releasing hides the hint.
 */
public class IndexBar extends View {

    private static final String[] INDEX_STRINGS = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /** "#" 排在字母之后，同组按 target 排序 */
    private static final Comparator<BaseIndexPinyinBean> ORDER = new Comparator<BaseIndexPinyinBean>() {
        @Override
        public int compare(BaseIndexPinyinBean a, BaseIndexPinyinBean b) {
            String ta = a.getBaseIndexTag();
            String tb = b.getBaseIndexTag();
            if (!ta.equals(tb)) {
                if ("#".equals(ta)) {
                    return 1;
                }
                if ("#".equals(tb)) {
                    return -1;
                }
                return ta.compareTo(tb);
            }
            String sa = a.getTarget() == null ? "" : a.getTarget().toUpperCase();
            String sb = b.getTarget() == null ? "" : b.getTarget().toUpperCase();
            return sa.compareTo(sb);
        }
    };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int pressedBackground = Color.argb(0x39, 0, 0, 0);
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private int mHeaderViewCount;
    private int lastIndex = -1;

    /**
     * The attrs argument goes only to View, so any XML attributes set on this view are ignored and
     * text size and colour are fixed here, whereas the library's IndexBar reads its text size and
     * pressed background from its own styleable attributes.
     */
    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** 按下时显示当前字母的 TextView */
    public IndexBar setmPressedShowTextView(TextView textView) {
        mPressedShowTextView = textView;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /** 数据源，按分组字母原地排序 */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        mSourceDatas = datas;
        if (datas != null) {
            Collections.sort(datas, ORDER);
        }
        return this;
    }

    /** RecyclerView 中数据前的 header 个数 */
    public IndexBar setHeaderViewCount(int count) {
        mHeaderViewCount = count;
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int letterHeight = (int) Math.ceil(fm.descent - fm.ascent);
        int wantedWidth = (int) Math.ceil(paint.measureText("W")) + dp(12)
                + getPaddingLeft() + getPaddingRight();
        int wantedHeight = letterHeight * INDEX_STRINGS.length + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellHeight();
        if (cell <= 0) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < INDEX_STRINGS.length; i++) {
            float centerY = getPaddingTop() + cell * i + cell / 2f;
            canvas.drawText(INDEX_STRINGS[i], x, centerY - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(pressedBackground);
                float cell = cellHeight();
                int index = cell <= 0 ? 0 : (int) ((event.getY() - getPaddingTop()) / cell);
                index = Math.max(0, Math.min(index, INDEX_STRINGS.length - 1));
                if (index != lastIndex) {
                    lastIndex = index;
                    onIndexPressed(INDEX_STRINGS[index]);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            default:
                setBackgroundColor(Color.TRANSPARENT);
                lastIndex = -1;
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                return true;
        }
    }

    private void onIndexPressed(String letter) {
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(View.VISIBLE);
            mPressedShowTextView.setText(letter);
        }
        if (mLayoutManager == null || mSourceDatas == null) {
            return;
        }
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (letter.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                mLayoutManager.scrollToPositionWithOffset(i + mHeaderViewCount, 0);
                return;
            }
        }
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) INDEX_STRINGS.length;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
