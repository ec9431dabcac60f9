/*
 * Shows the order list fragment, created with argument -1, in order_list_parent_layout under a
 * title set in onCreate.
 */
package com.vallania.yjwl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.fragment.OrderInfoListFragment;

//待支付列表
public class UnPaidListActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("待支付");
        // Adds the order list fragment with argument -1 when no saved state is restored.
        if (savedInstanceState == null) {
            addOrShowFragment(OrderInfoListFragment.newInstance(-1));
        }
    }
    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_underway_list;
    }

    @Override
    protected void initBundleData() {

    }

    /**
     * Back finishes the activity directly, so the fragment entry that addOrShowFragment put on the
     * back stack is not popped first.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Adds rather than replaces, so another call stacks a second fragment in the same container;
     * each add is recorded on the back stack, and commit schedules the change instead of applying
     * it at once.
     */
    public void addOrShowFragment(Fragment to) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.order_list_parent_layout, to);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
