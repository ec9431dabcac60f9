/*
 * Shows the fee breakdown of one order from a HomeOrderPayment passed as the "paymentInfo" extra.
 * initBundleData stores it in paymentInfo, and onCreate then builds the title bar and calls
 * initUI, which reads that field. The title bar's right-hand entry opens
 * HomeShoufeiBiaoZhunActivity with the "adCode" extra, except for CANCEL and DELIEVER orders.
 */
package com.vallania.yjwl.activity.lts;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.vallania.yjwl.R;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.LtsInfo.HomeOrderPayment;
import com.vallania.yjwl.bean.LtsInfo.LtsOrderStatus;

/**
 * 订单价格明细界面
 */
public class HomeOrderPriceInfoActivity extends BaseActivity {

    @BindView(R.id.home_price_status)
    TextView mStatus;

    @BindView(R.id.home_price_totalFee)
    TextView mTotalFee;

    @BindView(R.id.home_price_totalKm)
    TextView mTotalKm;


    @BindView(R.id.home_price_start_qantity)
    TextView mPriceStartQantity;

    @BindView(R.id.home_price_StartFee)
    TextView mStartFee;

    @BindView(R.id.home_price_quantity)
    TextView mQuantity;


    @BindView(R.id.home_price_discountFee_layout)
    RelativeLayout mDiscountFeeRl;

    @BindView(R.id.home_price_discountFee)
    TextView mDiscountFee;

    /**
     * Set from the intent in initBundleData; initUI dereferences it without a null check.
     */
    HomeOrderPayment paymentInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitle();
        initUI();
    }


    private void initTitle() {
        TextView title_txt = findViewById(R.id.app_title_txt);
        title_txt.setText("价格明细");
        ImageView title_left_btn = findViewById(R.id.app_title_left_btn);

        title_left_btn.setOnClickListener(v -> finish());

        TextView title_right_txt = findViewById(R.id.app_title_right_txt);

        LtsOrderStatus orderStatus = (LtsOrderStatus) getIntent().getSerializableExtra("orderStatus");
        // Enum values are compared with ==; a missing "orderStatus" extra gives null, which falls
        // through to showing the entry.
        if (LtsOrderStatus.CANCEL == orderStatus || LtsOrderStatus.DELIEVER == orderStatus) {
            //CANCEL 和 DELIEVER 状态下不显示收费标准入口
            title_right_txt.setVisibility(View.GONE);
        } else {
            title_right_txt.setVisibility(View.VISIBLE);
            title_right_txt.setText("收费标准");
            title_right_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adCode extra is read at click time and forwarded unchanged.
                    String adCode = getIntent().getStringExtra("adCode");
                    Intent intent = new Intent(mContext, HomeShoufeiBiaoZhunActivity.class);
                    intent.putExtra("adCode", adCode);
                    startActivity(intent);
                }
            });
        }

    }

    private void initUI() {
        mStatus.setVisibility(View.GONE);

        // The discount row appears only for a non-null positive discount. In that case the total
        // shows the initial fee, and the discount line shows the amount in green with a minus
        // sign.
        if (paymentInfo.getDiscountFee() != null && paymentInfo.getDiscountFee() > 0) {

            String discountFee;
            //如果优惠金额大于总金额
            if (paymentInfo.getDiscountFee() > paymentInfo.getTotalFee()) {
                discountFee = paymentInfo.getTotalFeeAsString();
            } else {
                discountFee = paymentInfo.getDiscountFeeAsString();
            }
            String str = "<font color='#009C00'>-" + discountFee + "</font>" + "<font color='#494949'>元</font>";

            mDiscountFee.setText(Html.fromHtml(str));
            mTotalFee.setText(paymentInfo.getInitialFeeAsString());
            mDiscountFeeRl.setVisibility(View.VISIBLE);

        } else {

            mTotalFee.setText(paymentInfo.getTotalFeeAsString());
            mDiscountFeeRl.setVisibility(View.GONE);
        }

        //共行驶公里数
        Double distance = paymentInfo.getDistance();
        StringBuilder km = new StringBuilder();
        // Under 1000 the raw distance is shown in metres, so 850.0 prints "850.0米". From 1000 up,
        // the kilometre string from getTotalKmAsString is shown with "公里".
        if (distance < 1000) {
            km.append(distance);
            km.append("米");
        } else {
            km.append(paymentInfo.getTotalKmAsString());
            km.append("公里");
        }
        mTotalKm.setText(km.toString());
        // The item count included in the start fee, shown in brackets.
        mPriceStartQantity.setText("(含" + paymentInfo.getQuantity() + "件)");
        mStartFee.setText(paymentInfo.getStartFee() + "元");
        mQuantity.setText(paymentInfo.getTotalQuantity() + "件");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_home_order_price_info;
    }

    @Override
    protected void initBundleData() {
        paymentInfo = (HomeOrderPayment) getIntent().getSerializableExtra("paymentInfo");
    }
}
