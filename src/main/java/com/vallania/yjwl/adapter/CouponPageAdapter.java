package com.vallania.yjwl.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.vallania.yjwl.fragment.CouponFragment;

/**
 * 优惠券三页：0 未使用、1 使用记录、2 已过期（与 CouponActivity 的 tab 顺序一致）。
 * Each page is a CouponFragment created with its type.
 */
public class CouponPageAdapter extends FragmentPagerAdapter {

    private static final int PAGE_COUNT = 3;

    public CouponPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return CouponFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
