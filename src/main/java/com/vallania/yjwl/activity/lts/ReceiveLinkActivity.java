/*
 * Shows the list of past receivers by placing one LtsAddrListHistoryFragment, with its isCreat and
 * canRemove flags set, into the order_list_parent_layout container. Back closes the whole screen.
 */
package com.vallania.yjwl.activity.lts;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.vallania.yjwl.R;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.fragment.lts.LtsAddrListHistoryFragment;

/**
 * 创建运单收货人选择
 *
 */
public class ReceiveLinkActivity extends BaseFragmentActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the fragment that was already added, so
        // adding another one here would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        LtsAddrListHistoryFragment listFragment = new LtsAddrListHistoryFragment();
        listFragment.isCreat = true;
        listFragment.canRemove = false;
        addOrShowFragment(listFragment);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_receive_link;
    }

    @Override
    protected void initBundleData() {
        initTitle("历史收货人");
    }

    // 添加到返回栈
    public void addOrShowFragment(Fragment to) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.order_list_parent_layout, to);
        transaction.addToBackStack(null);
        transaction.commit();
    }



    /**
     * Finishing instead of calling super skips popping the only back-stack entry, which would
     * otherwise leave an empty container on the first back press.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


}
