/*
 * Draws a thin horizontal bar made of a reached segment, a percentage label and an unreached
 * segment on one centre line, and the label slides along as progress grows. setMax and setProgress
 * keep progress within 0..max and request a redraw. onMeasure asks only for enough height to fit
 * the label or the bar. onDraw places the label first and fits both bar segments around it.
 */
package com.vallania.yjwl.widget.numberprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 带百分比数字的横向进度条：已完成段 + "N%" 文字 + 未完成段，文字随进度移动。
 */
public class NumberProgressBar extends View {

    private static final int REACHED_COLOR = 0xFFF88900;
    private static final int UNREACHED_COLOR = 0xFFCCCCCC;

    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mBarHeight;
    private final float mTextOffset;

    private int mMax = 100;
    private int mProgress = 0;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBarHeight = dp(2);
        mTextOffset = dp(3);
        mReachedPaint.setColor(REACHED_COLOR);
        mUnreachedPaint.setColor(UNREACHED_COLOR);
        mTextPaint.setColor(REACHED_COLOR);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setMax(int max) {
        // A zero or negative maximum is ignored, which keeps the later divisions by mMax safe;
        // lowering the maximum below the current progress pulls the progress down to it.
        if (max > 0) {
            mMax = max;
            if (mProgress > max) {
                mProgress = max;
            }
            invalidate();
        }
    }

    /**
     * 超出 0..max 的值被截到范围内。
     */
    public void setProgress(int progress) {
        // With max 100, -5 becomes 0 and 130 becomes 100.
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textHeight = mTextPaint.descent() - mTextPaint.ascent();
        // Height is the larger of the label's ascent-to-descent span and the 2dp bar, rounded up,
        // plus vertical padding.
        int desiredHeight = (int) Math.ceil(Math.max(textHeight, mBarHeight)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float width = right - left;
        if (width <= 0) {
            return;
        }
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The sum is done in long so that progress times 100 cannot overflow an int: with max 200
        // and progress 150, 15000 / 200 gives "75%".
        String text = (mProgress * 100L / mMax) + "%";
        float textWidth = mTextPaint.measureText(text);

        // 文字左边缘跟随进度，但不超出右边界
        float reachedEnd = left + width * mProgress / mMax;
        // At zero progress the label starts right at the left edge, because there is no reached
        // segment to keep a gap from.
        float textStart = reachedEnd + (mProgress > 0 ? mTextOffset : 0);
        // Near the end the label would pass the right edge, so it is pinned there and the reached
        // bar stops one offset before it. For example, a 30px label at 100% starts at right - 30.
        if (textStart + textWidth > right) {
            textStart = right - textWidth;
            reachedEnd = textStart - mTextOffset;
        }
        if (reachedEnd > left) {
            canvas.drawRect(left, centerY - mBarHeight / 2, reachedEnd, centerY + mBarHeight / 2, mReachedPaint);
        }
        // Moving the baseline by half of descent plus ascent centres the glyphs vertically on
        // centerY.
        float textBaseline = centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(text, textStart, textBaseline, mTextPaint);
        // The unreached bar starts one offset after the label and is left out when the label
        // already reaches the right edge.
        float unreachedStart = textStart + textWidth + mTextOffset;
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - mBarHeight / 2, right, centerY + mBarHeight / 2, mUnreachedPaint);
        }
    }
}
