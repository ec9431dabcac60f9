/*
 * Shown during maintenance. Pressing back closes every activity on the stack instead of just this
 * one.
 */
package com.vallania.yjwl.activity;

import com.vallania.yjwl.R;
import com.vallania.yjwl.base.ActivityStackManager;
import com.vallania.yjwl.base.BaseActivity;

public class MaintainActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_maintain;
    }

    @Override
    public void onBackPressed() {
        ActivityStackManager.getManager().finishAllActivity();
    }

    @Override
    protected void initBundleData() {

    }
}
