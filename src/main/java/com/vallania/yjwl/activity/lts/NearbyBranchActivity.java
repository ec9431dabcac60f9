/*
 * Shows nearby branches as either a list or a map fragment sharing one container, switched by two
 * header tabs, and prompts the user when GPS is off. GPS_Presenter reports the GPS state through
 * gpsSwitchState, which opens or closes a dialog that leads to the location settings. Each
 * fragment is created on first use, stays added, and is switched with hide and show in one
 * transaction, so it keeps its state between toggles. After recreation the restored fragments are
 * re-linked instead of added again. Activity results are forwarded to every attached fragment.
 */
package com.vallania.yjwl.activity.lts;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallania.yjwl.R;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.bean.NearbyBranchBean;
import com.vallania.yjwl.fragment.NearbyBranchListFragment;
import com.vallania.yjwl.fragment.NearbyBranchMapFragment;
import com.vallania.yjwl.receiver.GPS_Interface;
import com.vallania.yjwl.receiver.GPS_Presenter;
import com.vallania.yjwl.utils.DensityUtils;

import java.util.List;

/**
 * 附近网点页面
 */

public class NearbyBranchActivity extends BaseFragmentActivity implements GPS_Interface {

    @BindView(R.id.tv_nearbulist)
    TextView tv_nearbulist;
    @BindView(R.id.tv_nearbumap)
    TextView tv_nearbumap;

    /**
     * Created in initBundleData and released in onDestroy.
     */
    private GPS_Presenter gps_presenter;
    private NearbyBranchListFragment listFragment;//列表
    private NearbyBranchMapFragment mapFragment;//地图

    /**
     * Built once, on first need, and reused afterwards; it is dismissed when GPS reports on or
     * when the activity is destroyed.
     */
    public Dialog alertDialog;//gps检测

    private List<NearbyBranchBean> list;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_nearby_branch;
    }

    @Override
    protected void initBundleData() {
        gps_presenter = new GPS_Presenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the FragmentManager has already restored both fragments. Re-linking
        // them to the fields stops initFragment from adding a second copy on top.
        if (savedInstanceState != null && getSupportFragmentManager().getFragments() != null) {
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof NearbyBranchListFragment) listFragment = (NearbyBranchListFragment) f;
                else if (f instanceof NearbyBranchMapFragment) mapFragment = (NearbyBranchMapFragment) f;
            }
        }
        // The list is always shown first on creation, including after recreation.
        initFragment(0);
    }

    @OnClick({R.id.iv_bacl, R.id.tv_nearbulist, R.id.tv_nearbumap})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bacl:
                finish();
                break;
            case R.id.tv_nearbulist:
                tv_nearbulist.setTextColor(getResources().getColor(R.color.color_orange));
                tv_nearbumap.setTextColor(getResources().getColor(R.color.color_gray));
                initFragment(0);
                break;
            case R.id.tv_nearbumap:
                tv_nearbulist.setTextColor(getResources().getColor(R.color.color_gray));
                tv_nearbumap.setTextColor(getResources().getColor(R.color.color_orange));
                initFragment(1);
                break;
        }
    }

    /**
     * num 0 selects the list and 1 the map; any other value commits an empty transaction. Every
     * existing fragment is hidden before the chosen one is shown, so tapping the active tab again
     * simply re-shows it.
     */
    private void initFragment(int num) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (num) {
            case 0://列表
                if (listFragment == null) {
                    listFragment = NearbyBranchListFragment.newInstance(list);
                    transaction.add(R.id.nearby_fragment, listFragment);
                }
                hideFragment(transaction);
                transaction.show(listFragment);
                break;

            case 1://地图
                if (mapFragment == null) {
                    mapFragment = NearbyBranchMapFragment.newInstance(list);
                    transaction.add(R.id.nearby_fragment, mapFragment);
                }
                hideFragment(transaction);
                transaction.show(mapFragment);
                break;
        }
        transaction.commit();
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (listFragment != null) transaction.hide(listFragment);
        if (mapFragment != null) transaction.hide(mapFragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing a showing dialog here keeps its window from outliving the activity.
        if (gps_presenter != null) gps_presenter.onDestroy();
        if (alertDialog != null && alertDialog.isShowing()) alertDialog.dismiss();
    }

    @Override
    public void gpsSwitchState(boolean gpsOpen) {
        if (gpsOpen) {//gps开启
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        } else {//gps关闭
            showGpsDialog();
        }
    }

    /**---------------------------------------------------------gps检测----------------------------------------------------*/
    private void showGpsDialog() {
        if (alertDialog == null) {
            // show is overridden so that the 300 by 347 dp size and the full-screen flags are
            // applied after super.show, each time the dialog appears.
            alertDialog = new Dialog(mContext, R.style.UpdateDialog) {
                @Override
                public void show() {
                    super.show();
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.width = DensityUtils.dp2px(mContext, 300);
                    params.height = DensityUtils.dp2px(mContext, 347);
                    getWindow().setAttributes(params);
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            };
            View view = getLayoutInflater().inflate(R.layout.view_gps_dialog, null);
            view.findViewById(R.id.gps_set).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses the dialog first, then opens the system location settings screen.
                    alertDialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            });
            // Consuming the back key and blocking outside touches mean the user cannot close the
            // dialog except through the settings button.
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setContentView(view);
        }
        alertDialog.show();
    }

    /**---------------------------------------------------------gps检测----------------------------------------------------*/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every attached fragment, including a hidden one, receives every result, so each fragment
        // must filter by its own requestCode.
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment mFragment : fragments) {
                mFragment.onActivityResult(requestCode, resultCode, data);
            }
        }

    }
}
