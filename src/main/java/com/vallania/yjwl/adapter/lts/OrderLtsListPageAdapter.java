package com.vallania.yjwl.adapter.lts;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.vallania.yjwl.fragment.lts.LtsWaybillFragment;
import com.vallania.yjwl.fragment.lts.MyDeliveryLtsFragment;

/**
 * 零担列表两页：订单（MyDeliveryLtsFragment）和运单（LtsWaybillFragment，type 1），
 * the same two lists and arguments MyDeliveryLtsParentFragment1 shows.
 */
public class OrderLtsListPageAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"订单", "运单"};

    public OrderLtsListPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return MyDeliveryLtsFragment.newInstance();
        }
        return LtsWaybillFragment.newInstance(1);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
