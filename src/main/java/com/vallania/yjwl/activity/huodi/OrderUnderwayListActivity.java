/*
 * Hosts the in-progress orders list: onCreate adds an OrderInfoListFragment into
 * order_list_parent_layout. Both the title-bar back button and the system back key post
 * LoginCouponEvent(true) and then finish the activity.
 */
package com.vallania.yjwl.activity.huodi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallania.yjwl.R;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.base.event.LoginCouponEvent;
import com.vallania.yjwl.fragment.OrderInfoListFragment;

import org.greenrobot.eventbus.EventBus;

public class OrderUnderwayListActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("进行中的运单");
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            addOrShowFragment(OrderInfoListFragment.newInstance(4));
        }
    }
    @Override
    public void initTitle(String title) {
        TextView titile = findViewById(R.id.app_title_txt);
        titile.setText(title);
        ImageView app_title_left_btn = findViewById(R.id.app_title_left_btn);
        // Posts the same event and finishes as onBackPressed does, so both exit paths notify
        // subscribers.
        app_title_left_btn.setOnClickListener(v -> {
            EventBus.getDefault().post(new LoginCouponEvent(true));
            finish();
        });
    }
    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_underway_list;
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    public void onBackPressed() {
        // Because super is not called, the back-stack entry from addOrShowFragment is never
        // popped; back closes the activity directly instead of leaving it empty.
        EventBus.getDefault().post(new LoginCouponEvent(true));
        finish();
    }

    /**
     * access Fragment
     */
    public void addOrShowFragment(Fragment to) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.order_list_parent_layout, to);

        // Puts the added fragment on the back stack.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
