/*
 * Hosts the phone-change flow as fragments inside change_phone_content_layout, starting with
 * PhoneOldFragment. addOrShowFragment adds or reveals the next fragment and pushes every switch
 * onto the back stack. onBackPressed pops that stack while more than one fragment is attached and
 * finishes the activity otherwise. setTitle replaces the title text that initTitle sets.
 */
package com.vallania.yjwl.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.vallania.yjwl.R;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.fragment.PhoneOldFragment;

public class PhoneChangeActivity extends BaseFragmentActivity {
    public Fragment mPhoneOldFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        if (mPhoneOldFragment == null) {
            mPhoneOldFragment = new PhoneOldFragment();
        }
        // Only a first launch adds the fragment. After recreation, the fragment manager restores
        // what was attached, so adding it again would duplicate it.
        if (savedInstanceState == null) {
            addOrShowFragment(null, mPhoneOldFragment);
        }
    }

    public void setTitle(String title) {
        TextView titile = (TextView) findViewById(R.id.title);
        titile.setText(title);
    }

    private void initTitle() {
        TextView titile = (TextView) findViewById(R.id.title);
        titile.setText(getString(R.string.change_phone));
        findViewById(R.id.app_bottom_line).setVisibility(View.GONE);
        findViewById(R.id.app_title_left_btn).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // Counts attached fragments rather than back-stack entries. With only the first fragment
        // attached, back finishes the activity even though its add was also pushed onto the back
        // stack.
        if (getSupportFragmentManager().getFragments().size() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void initBundleData() {

    }

    public void addOrShowFragment(Fragment from, Fragment to) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // There are three cases. If to is not yet added and from is null, to is simply added; if
        // to is not added and from is given, from is hidden and to is added; if to is already
        // added, from is hidden and to is shown. In the last case from is passed to hide, so it
        // must be a fragment.
        if (!to.isAdded()) {
            if (from == null) {
                transaction.add(R.id.change_phone_content_layout, to);
            } else {
                transaction.hide(from).add(R.id.change_phone_content_layout, to);
            }
        } else {
            transaction.hide(from).show(to);
        }
        // Each switch is pushed without a name, so popBackStack reverses the most recent one.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
