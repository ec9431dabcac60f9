/*
 * Keeps a horizontal row of TextView tabs in step with a ViewPager. setViewPager requires an
 * adapter, registers a page listener and builds one tab per page. Page scrolling records the
 * position and fraction that onDraw uses to slide the underline and that scrollToChild uses to
 * move the strip, page selection recolours the tabs, and the idle state centres the current tab.
 * Tabs are built only from setViewPager, so the strip does not follow later adapter changes by
 * itself.
 */
package com.vallania.yjwl.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与 ViewPager 联动的横向可滚动标签栏：标题取自 adapter 的 getPageTitle，
 * the selected tab is drawn in the highlight colour with an underline that follows the swipe,
 * tapping a tab switches the pager, and the strip scrolls to keep the selected tab in view.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int SELECTED_COLOR = 0xFFF88900;

    /**
     * The scroll view's single child; its child i is the tab for page i.
     */
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight;

    private ViewPager mPager;
    /**
     * Page at the left of the current swipe and the fraction from 0 to 1 toward the next one, both
     * taken from onPageScrolled.
     */
    private int mCurrentPosition = 0;
    private float mCurrentPositionOffset = 0f;
    private int mTextColor = 0xFF666666;
    private int mTabMarginLeftRight;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // fillViewport stretches the tab row to at least the strip's width when the tabs are few.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; the underline is drawn there, so drawing is
        // switched on.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorHeight = dp2px(2);
        mTabMarginLeftRight = dp2px(10);
        mIndicatorPaint.setColor(SELECTED_COLOR);
        mIndicatorPaint.setStyle(Paint.Style.FILL);
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 未选中标签的文字颜色（颜色资源 id）。
     */
    public void setTextColorResource(int resId) {
        // Recolours the existing tabs at once; the selected tab keeps the highlight colour.
        mTextColor = getResources().getColor(resId);
        updateTabStyles();
    }

    /**
     * 每个标签左右两侧的外边距，单位 dp。
     */
    public void setMarginLeftRight(int dp) {
        // Existing tabs are updated here; tabs added later read the field in addTab.
        mTabMarginLeftRight = dp2px(dp);
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabsContainer.getChildAt(i).getLayoutParams();
            lp.leftMargin = mTabMarginLeftRight;
            lp.rightMargin = mTabMarginLeftRight;
        }
        mTabsContainer.requestLayout();
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mCurrentPosition = position;
                mCurrentPositionOffset = positionOffset;
                // The strip moves by the same fraction of the current tab's width, e.g. a 120 px
                // tab at offset 0.5 scrolls 60 px past that tab's centred position.
                View tab = mTabsContainer.getChildAt(position);
                if (tab != null) {
                    scrollToChild(position, (int) (positionOffset * tab.getWidth()));
                }
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                // Selection only recolours; the underline position comes from onPageScrolled.
                updateTabStyles();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // At rest the current tab is centred exactly, dropping any leftover swipe
                    // offset.
                    scrollToChild(mPager.getCurrentItem(), 0);
                }
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    private void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null page title becomes an empty tab.
            addTab(i, title == null ? "" : title);
        }
        mCurrentPosition = mPager.getCurrentItem();
        mCurrentPositionOffset = 0f;
        updateTabStyles();
        // Tabs just added have not been laid out, so their left and width are not yet valid; the
        // first centring is posted to run later.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(mPager.getCurrentItem(), 0);
            }
        });
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap goes through the pager, whose callbacks then recolour the tabs and
                // scroll the strip.
                mPager.setCurrentItem(position);
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        lp.leftMargin = mTabMarginLeftRight;
        lp.rightMargin = mTabMarginLeftRight;
        // Inserted at its page index so tab order matches page order.
        mTabsContainer.addView(tab, position, lp);
    }

    private void updateTabStyles() {
        // Without a pager no tab matches, so all use the normal colour.
        int selected = mPager == null ? -1 : mPager.getCurrentItem();
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            View v = mTabsContainer.getChildAt(i);
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(i == selected ? SELECTED_COLOR : mTextColor);
            }
        }
        invalidate();
    }

    /**
     * 把选中标签滚到可见区中间附近。
     */
    private void scrollToChild(int position, int offset) {
        View tab = mTabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        // Centres the tab: strip 400 wide, tab left 500 and width 100, offset 0 gives 500 - 150 =
        // 350, leaving the tab at 150 to 250 on screen. Negative values clamp to 0 here, and
        // HorizontalScrollView.scrollTo clamps the right end.
        int newScrollX = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, newScrollX), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || mTabsContainer.getChildCount() == 0) {
            return;
        }
        // 下划线在当前标签与下一个标签之间按滑动比例插值
        View currentTab = mTabsContainer.getChildAt(mCurrentPosition);
        if (currentTab == null) {
            return;
        }
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Linear mix toward the next tab: at offset 0.25, with the current tab at 0 to 100 and the
        // next at 120 to 200, the line runs from 30 to 125.
        if (mCurrentPositionOffset > 0f && mCurrentPosition < mTabsContainer.getChildCount() - 1) {
            View nextTab = mTabsContainer.getChildAt(mCurrentPosition + 1);
            lineLeft = mCurrentPositionOffset * nextTab.getLeft() + (1f - mCurrentPositionOffset) * lineLeft;
            lineRight = mCurrentPositionOffset * nextTab.getRight() + (1f - mCurrentPositionOffset) * lineRight;
        }
        int height = getHeight();
        // The bar covers the strip's bottom mIndicatorHeight pixels, 2 dp.
        canvas.drawRect(lineLeft, height - mIndicatorHeight, lineRight, height, mIndicatorPaint);
    }
}
