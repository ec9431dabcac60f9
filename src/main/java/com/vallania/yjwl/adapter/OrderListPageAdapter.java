package com.vallania.yjwl.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.vallania.yjwl.fragment.OrderInfoListFragment;

/**
 * 我的用车订单列表页：进行中、已完成、已取消。
 * The types are the ones OrderInfoListFragment moves orders between when a status push arrives:
 * 4 = under way, 2 = done, 3 = canceled or expired.
 */
public class OrderListPageAdapter extends FragmentPagerAdapter {

    private static final int[] TYPES = {4, 2, 3};
    private static final String[] TITLES = {"进行中", "已完成", "已取消"};

    public OrderListPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return OrderInfoListFragment.newInstance(TYPES[position]);
    }

    @Override
    public int getCount() {
        return TYPES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
