/*
 * Shows the fee schedule for one area code. initBundleData stores the "adCode" extra, and onCreate
 * creates the presenter and requests the schedule for that code. The presenter answers through
 * getDataSuccess, or through showToast on failure. getDataSuccess fills four distance bands: the
 * first three each show a start price, the included item count, the price per extra item and a
 * maximum fee, and the fourth shows a start price and a per-kilometre price.
 */
package com.vallania.yjwl.activity.lts;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.vallania.yjwl.R;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.LtsInfo.HomeShouFeiBiaoZhunInfo;
import com.vallania.yjwl.presenter.lts.HomeShoufeiBiaoZhunPresenter;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.HomeShoufeiBiaoZhunView;

public class HomeShoufeiBiaoZhunActivity extends BaseActivity implements HomeShoufeiBiaoZhunView {

    @BindView(R.id.distanceRange1)
    TextView distanceRange1;

    @BindView(R.id.startPrice1)
    TextView startPrice1;

    @BindView(R.id.unitPrice1)
    TextView unitPrice1;

    @BindView(R.id.distanceRange2)
    TextView distanceRange2;

    @BindView(R.id.startPrice2)
    TextView startPrice2;


    @BindView(R.id.unitPrice2)
    TextView unitPrice2;

    @BindView(R.id.distanceRange3)
    TextView distanceRange3;

    @BindView(R.id.startPrice3)
    TextView startPrice3;

    @BindView(R.id.unitPrice3)
    TextView unitPrice3;

    @BindView(R.id.distanceRange4)
    TextView distanceRange4;

    @BindView(R.id.startPrice4)
    TextView startPrice4;

    @BindView(R.id.maxFee1)
    TextView maxFee1;

    @BindView(R.id.maxFee2)
    TextView maxFee2;

    @BindView(R.id.maxFee3)
    TextView maxFee3;

    @BindView(R.id.start_quantity1)
    TextView startQuantity1;

    @BindView(R.id.start_quantity1_up)
    TextView startQuantity1Up;

    @BindView(R.id.start_quantity2)
    TextView startQuantity2;

    @BindView(R.id.start_quantity2_up)
    TextView startQuantity2Up;

    @BindView(R.id.start_quantity3)
    TextView startQuantity3;

    @BindView(R.id.start_quantity3_up)
    TextView startQuantity3Up;

    @BindView(R.id.distanceRange3_up)
    TextView distanceRange3Up;

    @BindView(R.id.unitKmPrice4)
    TextView unitKmPrice4;

    HomeShoufeiBiaoZhunPresenter mPresenter;

    /**
     * Null when the intent has no "adCode" extra; it is passed to the presenter as is.
     */
    String mAdCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("收费标准");
        mPresenter = new HomeShoufeiBiaoZhunPresenter(this, this);
        // The request needs both the presenter created just above and mAdCode already read by
        // initBundleData.
        mPresenter.getShouFeiBiaoZhun(mAdCode);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_home_shoufeibiaozhun;
    }

    @Override
    protected void initBundleData() {
        mAdCode = getIntent().getStringExtra("adCode");
    }

    @Override
    public void getDataSuccess(HomeShouFeiBiaoZhunInfo homeShouFeiBiaoZhunInfo) {

        // Closes the loading dialog before filling the table.
        loadingDialog.dismiss();

        // Band 1 runs from 0 up to distanceRange1 inclusive; a value of 5 gives "0-5公里（含）".
        distanceRange1.setText("0-" + homeShouFeiBiaoZhunInfo.getDistanceRange1() + "公里（含）");
        startQuantity1.setText("起步价（含" + homeShouFeiBiaoZhunInfo.getQuantity1() + "件）");
        startPrice1.setText(homeShouFeiBiaoZhunInfo.getStartPrice1() + "元");
        startQuantity1Up.setText(homeShouFeiBiaoZhunInfo.getQuantity1() + "件以上");
        unitPrice1.setText("每加1件加价" + homeShouFeiBiaoZhunInfo.getUnitPrice1() + "元");
        maxFee1.setText(homeShouFeiBiaoZhunInfo.getMaxFee1() + "元");

        // Each band starts at the previous band's upper bound: ranges 5 and 10 give "5-10公里（含）".
        distanceRange2.setText(homeShouFeiBiaoZhunInfo.getDistanceRange1() + "-" + homeShouFeiBiaoZhunInfo.getDistanceRange2() + "公里（含）");
        startQuantity2.setText("起步价（含" + homeShouFeiBiaoZhunInfo.getQuantity2() + "件）");
        startPrice2.setText(homeShouFeiBiaoZhunInfo.getStartPrice2() + "元");
        startQuantity2Up.setText(homeShouFeiBiaoZhunInfo.getQuantity2() + "件以上");
        unitPrice2.setText("每加1件加价" + homeShouFeiBiaoZhunInfo.getUnitPrice2() + "元");
        maxFee2.setText(homeShouFeiBiaoZhunInfo.getMaxFee2() + "元");

        distanceRange3.setText(homeShouFeiBiaoZhunInfo.getDistanceRange2() + "-" + homeShouFeiBiaoZhunInfo.getDistanceRange3() + "公里（含）");
        startQuantity3.setText("起步价（含" + homeShouFeiBiaoZhunInfo.getQuantity3() + "件）");
        startPrice3.setText(homeShouFeiBiaoZhunInfo.getStartPrice3() + "元");
        startQuantity3Up.setText(homeShouFeiBiaoZhunInfo.getQuantity3() + "件以上");
        unitPrice3.setText("每加1件加价" + homeShouFeiBiaoZhunInfo.getUnitPrice3() + "元");
        maxFee3.setText(homeShouFeiBiaoZhunInfo.getMaxFee3() + "元");

        // Band 4 is open-ended above distanceRange3, and that bound is written into both
        // distanceRange4 and distanceRange3Up.
        distanceRange4.setText(homeShouFeiBiaoZhunInfo.getDistanceRange3() + "公里以上");
        startPrice4.setText(homeShouFeiBiaoZhunInfo.getStartPrice4() + "元");
        distanceRange3Up.setText(homeShouFeiBiaoZhunInfo.getDistanceRange3() + "公里以上");
        unitKmPrice4.setText("每增加1公里收费" + homeShouFeiBiaoZhunInfo.getUnitKmPrice4() + "元");

    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        // Failures also close the loading dialog before the message appears.
        loadingDialog.dismiss();
        Utils.shortToast(mContext, msg);
    }

}
