/*
 * Returns false from both touch hooks, so the pager never intercepts or consumes touches and
 * swipes do not turn pages; its children still receive touches, and setCurrentItem still switches
 * pages.
 */
package com.vallania.yjwl.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能手势左右滑动的 ViewPager：页面只随 tab 点击（setCurrentItem）切换。
 */
public class MyViewPage extends ViewPager {

    public MyViewPage(Context context) {
        super(context);
    }

    public MyViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
