/*
 * Shows a destination picker with two tabs, a city list and an address history, each a fragment in
 * the same container that is hidden or shown rather than replaced. onCreate recovers any fragments
 * the fragment manager restored, then opens the city tab. initTab restyles the tab headers and
 * builds a single transaction that lazily adds the chosen fragment, hides both and shows the
 * chosen one. Results are inspected for request code 292, which may close the activity with that
 * result, and every result is then passed on to all attached fragments.
 */
package com.vallania.yjwl.activity.lts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallania.yjwl.R;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.fragment.lts.LtsAddrListHistoryFragment;
import com.vallania.yjwl.fragment.lts.ltsCityListFragment;
import com.vallania.yjwl.utils.Utils;

import java.util.List;

/**
 * 选择目的地
 */
public class LtsDestinationActivity extends BaseFragmentActivity {

    /**
     * The selected tab gets an orange title and a visible underline; the other gets a gray title
     * and an invisible underline.
     */
    @BindView(R.id.lts_city_title)
    TextView mCityTitleView;
    @BindView(R.id.lts_city_line)
    View mCityLineView;
    @BindView(R.id.lts_city_history_title)
    TextView mHistoryTitleView;
    @BindView(R.id.lts_city_history_line)
    View mHistoryLineView;

    /**
     * Null until initTab first adds the fragment or onCreate recovers it after recreation; initTab
     * reuses it afterwards.
     */
    private ltsCityListFragment mCityFragment;
    private LtsAddrListHistoryFragment mHisFragment;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_lts_destion;
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager has already re-added the old fragments to the
        // container, so keeping references here stops initTab from adding a second instance of
        // each on top of them.
        if (savedInstanceState != null && getSupportFragmentManager().getFragments() != null) {
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof ltsCityListFragment) mCityFragment = (ltsCityListFragment) f;
                else if (f instanceof LtsAddrListHistoryFragment) mHisFragment = (LtsAddrListHistoryFragment) f;
            }
        }

        initTitle("目的地");
        // Always starts on the city tab, including after a restore.
        initTab(0);
    }

    /**
     * Value 0 selects the city tab and 1 the history tab; any other value only hides the keyboard
     * and commits an empty transaction. All add, hide and show steps go into one transaction
     * committed at the end.
     */
    public void initTab(int i) {
        Utils.hideKeyboard(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        switch (i) {
            case 0:
                mCityTitleView.setTextColor(getResources().getColor(R.color.colorOranger));
                mCityLineView.setBackgroundColor(getResources().getColor(R.color.colorOranger));
                mHistoryTitleView.setTextColor(getResources().getColor(R.color.colorGray1));
                mHistoryLineView.setVisibility(View.INVISIBLE);
                mCityLineView.setVisibility(View.VISIBLE);

                if (mCityFragment == null) {
                    mCityFragment = new ltsCityListFragment();
                    transaction.add(R.id.parent_fl, mCityFragment);
                }
                // This also hides the fragment just added or selected; the show call that follows
                // in the same transaction makes it the only visible one.
                hideFragment(transaction);
                transaction.show(mCityFragment);
                break;

            case 1:
                mHistoryTitleView.setTextColor(getResources().getColor(R.color.colorOranger));
                mHistoryLineView.setBackgroundColor(getResources().getColor(R.color.colorOranger));
                mHistoryLineView.setVisibility(View.VISIBLE);
                mCityTitleView.setTextColor(getResources().getColor(R.color.colorGray1));
                mCityLineView.setVisibility(View.INVISIBLE);


                if (mHisFragment != null) {
                    hideFragment(transaction);
                }


                // The history fragment is added on the first switch to tab 1 and reused after that.
                if (mHisFragment == null) {
                    mHisFragment = new LtsAddrListHistoryFragment();
                    transaction.add(R.id.parent_fl, mHisFragment);
                }
                // isCreat is set from the login state on every switch to this tab, not only when
                // the fragment is created.
                if (isLogin()) {
                    mHisFragment.isCreat = true;
                } else {
                    mHisFragment.isCreat = false;

                }
                // Hiding both and then showing history leaves only the history fragment visible.
                hideFragment(transaction);
                transaction.show(mHisFragment);
                break;

        }

        transaction.commit();
    }

    /**
     * Either fragment may not exist yet, because each is created only when its tab is first
     * selected.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (mCityFragment != null) {
            transaction.hide(mCityFragment);
        }
        if (mHisFragment != null) {
            transaction.hide(mHisFragment);
        }
    }

    @OnClick({R.id.lts_city_layout, R.id.lts_city_history_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lts_city_layout:
                initTab(0);
                break;
            case R.id.lts_city_history_layout:
                initTab(1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 292 is inspected; a missing isFinish extra counts as
        // true, so the activity returns the same Intent as its own result and finishes.
        if (resultCode == RESULT_OK && requestCode == 292) {
            boolean isFinish = data.getBooleanExtra("isFinish", true);
            if (isFinish) {
                setResult(RESULT_OK, data);
                finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);

        // Every attached fragment receives every result, whichever one started the request.
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment mFragment : fragments) {
                mFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
