/*
 * Draws one dot per page of an attached ViewPager in a centred row, filling the current page's dot
 * with its own colour. setViewPager stores the pager, reads its current page and registers one
 * listener that updates mCurrent and redraws on page selection, relaying all three callbacks to
 * the optional OnPageChangeListener. The dot count is read from the pager's adapter on every
 * measure and draw, so no dots are drawn until a pager with an adapter is attached.
 */
package com.vallania.yjwl.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播圆点指示器：每页一个圆点，当前页高亮，居中排成一行。
 * setViewPager hooks it to a pager; page events are also forwarded to the listener given with
 * setOnPageChangeListener.
 */
public class IndicatorView extends View {

    private static final int SELECTED_COLOR = 0xFFF88900;
    private static final int NORMAL_COLOR = 0xFFD8D8D8;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius and gap are 3 dp and 8 dp, converted to pixels once from the screen density.
     */
    private final float mRadius;
    private final float mGap;

    private ViewPager mViewPager;
    /**
     * The listener registered on the current pager, kept so it can be removed when another pager
     * is attached.
     */
    private ViewPager.OnPageChangeListener mPagerListener;
    private OnPageChangeListener mOnPageChangeListener;
    /**
     * Index of the highlighted dot; it comes from the pager and is not checked against the count.
     */
    private int mCurrent = 0;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mGap = 8 * density;
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setViewPager(ViewPager viewPager) {
        // Unhooks the previous pager so its page changes stop moving this indicator.
        if (mViewPager != null && mPagerListener != null) {
            mViewPager.removeOnPageChangeListener(mPagerListener);
        }
        mViewPager = viewPager;
        // Read now so the dots match the pager before any page event arrives.
        mCurrent = viewPager.getCurrentItem();
        mPagerListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                mCurrent = position;
                invalidate();
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        };
        viewPager.addOnPageChangeListener(mPagerListener);
        // A new pager can change the dot count and so the desired width, hence a new layout.
        requestLayout();
        invalidate();
    }

    /**
     * Only one relay listener is held, and a later call replaces it; it may be set before or after
     * setViewPager because the relay reads this field on each callback.
     */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    private int getCount() {
        if (mViewPager == null) {
            return 0;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Example: 3 dots, radius 3 px, gap 8 px, no padding gives 3 * 6 + 2 * 8 = 34 px wide and
        // 6 px high; resolveSize lets an EXACTLY or AT_MOST spec override these.
        int desiredWidth = (int) (count * 2 * mRadius + Math.max(0, count - 1) * mGap) + getPaddingLeft() + getPaddingRight();
        int desiredHeight = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        float totalWidth = count * 2 * mRadius + (count - 1) * mGap;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // startX is the centre of the first dot: left padding plus half the unused width plus one
        // radius. Example: content width 100, dots 34 wide: 33 + 3 = 36, and dots sit at 36, 50
        // and 64.
        float startX = getPaddingLeft() + (contentWidth - totalWidth) / 2 + mRadius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            // If mCurrent is not below the count, no dot is highlighted.
            mPaint.setColor(i == mCurrent ? SELECTED_COLOR : NORMAL_COLOR);
            canvas.drawCircle(startX + i * (2 * mRadius + mGap), cy, mRadius, mPaint);
        }
    }

    /**
     * Same callbacks as ViewPager.OnPageChangeListener, relayed from the attached pager.
     */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
