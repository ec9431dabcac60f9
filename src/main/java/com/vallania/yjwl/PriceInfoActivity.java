/*
 * Shows the fee breakdown screen for a delivery order, filling the bound price views from Intent
 * extras in one pass during creation. When both an "orderinfo" extra and a "payment" extra are
 * present, the figures come from the order's payment: payment status icons, a tip row, a coupon
 * deduction and a list of extra fees. Otherwise they come from a "carTypeInfo" extra and an
 * estimate FeeBean under "fee". The title's right-hand text opens a fee-standard screen, passing
 * the vehicle type, adCode and cityName. initBundleData separately shows the vehicle type's fee
 * description when one is supplied.
 */
package com.vallania.yjwl;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallania.yjwl.adapter.ExtraFeeListAdapter;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.CarTypeInfo;
import com.vallania.yjwl.bean.ExtraFee;
import com.vallania.yjwl.bean.FeeBean;
import com.vallania.yjwl.bean.MyCoupon;
import com.vallania.yjwl.bean.OrderPayment;
import com.vallania.yjwl.bean.OrdersItemInfo;
import com.vallania.yjwl.bean.PaymentStatus;
import com.vallania.yjwl.utils.OrderStatus;
import com.vallania.yjwl.utils.Utils;

import java.math.BigDecimal;

/**
 * 费用明细
 */
public class PriceInfoActivity extends BaseActivity {

    /**
     * Title-bar views: this screen sets the title and right-hand text, and closes when the left
     * button is tapped.
     */
    @BindView(R.id.app_title_bg)
    ImageView appTitleBg;
    @BindView(R.id.app_title_left_btn)
    ImageView appTitleLeftBtn;
    @BindView(R.id.app_title_left_txt)
    TextView appTitleLeftTxt;
    @BindView(R.id.app_title_right_btn)
    ImageView appTitleRightBtn;
    @BindView(R.id.app_title_right_txt)
    TextView appTitleRightTxt;
    @BindView(R.id.app_title_txt)
    TextView appTitleTxt;

    /**
     * Total amount, rendered as styled HTML when showing an order and as plain text when showing
     * an estimate.
     */
    @BindView(R.id.pirceinfo_num_txt)
    TextView pirceinfoNumTxt;//总金额
    @BindView(R.id.pirceinfo_cartype_txt)
    TextView pirceinfoCartypeTxt;//车辆类型
    @BindView(R.id.priceinfo_mileage_txt)
    TextView priceinfoMileageTxt;//总里程
    @BindView(R.id.priceinfo_startprice_txt)
    TextView priceinfoStartpriceTxt;//起步价总计金额
    @BindView(R.id.priceinfo_outmileage_txt)
    TextView priceinfoOutmileageTxt;//超里程费总计金额
    @BindView(R.id.priceinfo_orderprice_txt)
    TextView priceinfoOrderpriceTxt;
    @BindView(R.id.priceinfo_coupons_txt)
    TextView priceinfo_coupons_txt;//优惠券支付金额
    @BindView(R.id.priceinfo_discount_layout)
    LinearLayout priceinfoDiscountLayout;

    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;
    @BindView(R.id.priceinfo_zlc_txt)
    TextView priceinfoZlcTxt;//总里程
    @BindView(R.id.priceinfo_qbj_txt)
    TextView priceinfoQbjTxt;//起步价
    @BindView(R.id.priceinfo_clcf_txt)
    TextView priceinfoClcfTxt;

    @BindView(R.id.priceinfo_clcf_layout)
    RelativeLayout priceinfo_clcf_layout;

    @BindView(R.id.priceinfo_thankFee)
    RelativeLayout priceinfo_thankFee;
    @BindView(R.id.priceinfo_thankFee_txt)
    TextView priceinfo_thankFee_txt;

    //支付状态
    @BindView(R.id.pirceinfo_payStatus)
    TextView pirceinfo_payStatus;

    @BindView(R.id.pirceinfo_extra_pay)
    LinearLayout pirceinfo_extra_pay;

    @BindView(R.id.pirceinfo_extra_num_txt)
    TextView pirceinfo_extra_num_txt;
    @BindView(R.id.pirceinfo_extra_payStatus)
    TextView pirceinfo_extra_payStatus;
    @BindView(R.id.tv_priceinfo_explain)
    TextView tv_priceinfo_explain;

    //额外收费列表
    @BindView(R.id.pay_extra_myListview)
    RecyclerView pay_extra_myListview;
    /**
     * ExtraFeeList adapter
     */
    private ExtraFeeListAdapter extraFeeListAdapter;



    /**
     * Set only in the estimate branch of initTitle; while it is null, the fee-standard click
     * handler falls back to the "vehicleType" extra.
     */
    private CarTypeInfo carTypeInfo;

    /**
     * Order passed as "orderinfo"; it stays null without that extra, which sends initTitle down
     * the estimate branch even when "payment" is present.
     */
    OrdersItemInfo ordersItemInfo = null;
    @BindView(R.id.priceinfo_couppns_layout)
    LinearLayout priceinfo_couppns_layout;

    /**
     * Coupon passed as "myCoupon", read before either branch so the estimate's real fee can
     * account for it; null without the extra.
     */
    private MyCoupon myCoupon = null;

    //返程费
    @BindView(R.id.priceinfo_back_fee_rl)
    RelativeLayout priceinfo_back_fee_rl;
    @BindView(R.id.priceinfo_back_fee)
    TextView priceinfo_back_fee;

    //一口价更多布点
    @BindView(R.id.priceinfo_more_layout)
    RelativeLayout priceinfo_more_layout;
    @BindView(R.id.priceinfo_more_txt)
    TextView priceinfo_more_txt;

    /**
     * initTitle dereferences the bound views, so it must run only after the superclass creation
     * step has set them up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
    }

    /**
     * The choice between order data and estimate data is made once here, and any row the chosen
     * branch does not touch keeps its layout default.
     */
    private void initTitle() {
        appTitleTxt.setText("价格明细");

        // Tip row starts hidden and is shown only when an order carries a non-zero tip.
        priceinfo_thankFee.setVisibility(View.GONE);//固定感谢费用

        appTitleRightTxt.setVisibility(View.VISIBLE);
        appTitleRightTxt.setText("收费标准");

        // Route distance in meters from the "distance" extra, 0 when absent; only the order branch
        // uses it.
        long distance = getIntent().getLongExtra("distance", 0);

        // The car type is read at click time, so a carTypeInfo loaded later in this method takes
        // precedence over the "vehicleType" extra.
        appTitleRightTxt.setOnClickListener(v -> {
            String carTypeStr;
            if (carTypeInfo == null) {
                carTypeStr = getIntent().getStringExtra("vehicleType");
            } else {
                carTypeStr = carTypeInfo.getType();
            }
            String adCode = getIntent().getStringExtra("adCode");
            String cityName = getIntent().getStringExtra("cityName");
            Intent intent = new Intent(PriceInfoActivity.this, ShoufeiBiaoZhunActivity.class);
            intent.putExtra("type", carTypeStr);
            intent.putExtra("adCode", adCode);
            intent.putExtra("cityName", cityName);
            startActivity(intent);
        });

        if (getIntent().hasExtra("orderinfo")) {
            ordersItemInfo = (OrdersItemInfo) getIntent().getSerializableExtra("orderinfo");
        }
        if (getIntent().hasExtra("myCoupon")) {
            myCoupon = (MyCoupon) getIntent().getSerializableExtra("myCoupon");
        }

        // Both are needed: the payment extra supplies most rows, while ordersItemInfo supplies the
        // status and the displayed total.
        if (getIntent().hasExtra("payment") && ordersItemInfo != null) {
            OrderPayment payment = (OrderPayment) getIntent().getSerializableExtra("payment");

            String carType = (String) getIntent().getSerializableExtra("vehicleType");

            // A finished order is labelled as the waybill fee instead of naming the vehicle type.
            if (ordersItemInfo.getOrderStatus() == OrderStatus.DONE) {
                pirceinfoCartypeTxt.setText("(运单费用)");
            } else {
                pirceinfoCartypeTxt.setText("(" + Utils.getCarTypeStr(mContext, carType) + ")");
            }

            StringBuilder totalKm = new StringBuilder();
            // Under 1000 m the raw meters are shown, e.g. 850 gives "约850米"; from 1000 m up the
            // payment's own totalKm is shown, so the extra only picks the unit.
            if (distance < 1000) {
                totalKm.append("约");
                totalKm.append(distance);
                totalKm.append("米");
            } else {
                totalKm.append("约");
                totalKm.append(payment.getTotalKm());
                totalKm.append("公里");
            }

            priceinfoMileageTxt.setText(totalKm.toString());
            priceinfoQbjTxt.setText("起步价(" + payment.getStartKm() + "公里以内)");

            // Converts meters to kilometres for the over-distance label, e.g. 7300 m with a 5 km
            // start distance passes 2.3 to saveOneDecimal1.
            double allDistance = distance / 1000.0;


            // compareTo ignores scale, so 0 and 0.00 both count as no over-distance fee and hide
            // the row.
            if (payment.getOverDisFee().compareTo(BigDecimal.ZERO) == 0) {
                priceinfoClcfTxt.setText("超里程费(0公里)");
                priceinfo_clcf_layout.setVisibility(View.GONE);
            } else {
                priceinfoClcfTxt.setText("超里程费(" + Utils.saveOneDecimal1(allDistance - payment.getStartKm()) + "公里)");
                priceinfo_clcf_layout.setVisibility(View.VISIBLE);
            }

            // Shows the paid total when Utils.isPay accepts the payment, and the sum fee
            // otherwise; both values come from ordersItemInfo's payment, not from the "payment"
            // extra.
            BigDecimal fee = ordersItemInfo.getPayment().getTotalFee();
            if (!Utils.isPay(ordersItemInfo.getPayment())) {
                fee = ordersItemInfo.getPayment().getSumFee();
            }

            // The amount and the currency unit are styled separately through HTML font tags.
            String totalFeeHtml = "<font color='#333333' size = '48'>" + fee + "</font>" + "<font color='#666666' size='10'>元</font>";
            pirceinfoNumTxt.setText(Html.fromHtml(totalFeeHtml));

            // intValue truncates, so a tip below one yuan, such as 0.5, leaves the row hidden.
            if (payment.getTipFee() != null && payment.getTipFee().intValue() != 0) {
                priceinfo_thankFee.setVisibility(View.VISIBLE);
                priceinfo_thankFee_txt.setText(payment.getTipFee() + "元");//固定感谢费用
            }
            // The deduction appears only for a positive coupon fee on a successful order payment,
            // and the figure shown is taken from the order's payment.
            if (payment.getCouponFee() != null && payment.getCouponFee().compareTo(BigDecimal.ZERO) == 1 && ordersItemInfo.getPayment().getStatus() == PaymentStatus.SUCCESS) {
                priceinfo_coupons_txt.setText("-" + ordersItemInfo.getPayment().getCouponFee());
                priceinfo_couppns_layout.setVisibility(View.VISIBLE);
            }
            priceinfoStartpriceTxt.setText(payment.getStartFee() + "元");
            priceinfoOutmileageTxt.setText(payment.getOverDisFee() + "元");
            // The paid or unpaid icon is drawn above the status text only for finished orders;
            // setBounds is required because setCompoundDrawables uses the drawable's existing
            // bounds.
            if (ordersItemInfo.getOrderStatus() == OrderStatus.DONE) {
                pirceinfo_payStatus.setVisibility(View.VISIBLE);
                if (ordersItemInfo.getPayment().getStatus() != PaymentStatus.SUCCESS) {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_extra_nopay);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    pirceinfo_payStatus.setCompoundDrawables(null, drawable, null, null);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.extra_pay_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    pirceinfo_payStatus.setCompoundDrawables(null, drawable, null, null);
                }
            }

            // The extra-fee section needs a non-null, non-empty list, and the adapter is created
            // only in that case.
            if ((ordersItemInfo.getExtraPayment() != null) && (ordersItemInfo.getExtraPayment().getExtraFees() != null) && (ordersItemInfo.getExtraPayment().getExtraFees().size() != 0)) {
                pirceinfo_extra_pay.setVisibility(View.VISIBLE);
                extraFeeListAdapter = new ExtraFeeListAdapter(this);
                //布局管理器
                pay_extra_myListview.setLayoutManager(new LinearLayoutManager(this));
                pay_extra_myListview.setAdapter(extraFeeListAdapter);
                extraFeeListAdapter.refreshData(ordersItemInfo.getExtraPayment().getExtraFees());
                // Sums the extra fees in BigDecimal to keep exact cents, e.g. 10.5 and 20 give
                // "¥30.5".
                BigDecimal allExtraFee = new BigDecimal(0);
                for (ExtraFee extraFee : ordersItemInfo.getExtraPayment().getExtraFees()) {
                    allExtraFee = allExtraFee.add(extraFee.getFee());
                }
                pirceinfo_extra_num_txt.setText("¥" + allExtraFee);
            } else {
                pirceinfo_extra_pay.setVisibility(View.GONE);
            }

        } else {
            // Estimate branch: the car type is also kept in the field for the fee-standard click
            // handler.
            carTypeInfo = (CarTypeInfo) getIntent().getSerializableExtra("carTypeInfo");
            pirceinfoCartypeTxt.setText("(" + Utils.getCarTypeStr(mContext, carTypeInfo.getType()) + ")");

            // Without a fee estimate, the screen keeps only the title and the car type.
            if (!getIntent().hasExtra("fee")) {
                return;
            }

            FeeBean feeBean = (FeeBean) getIntent().getSerializableExtra("fee");
            // The total shown is whatever Utils.getRealFee returns for the coupon, possibly null,
            // and the estimate's total fee.
            pirceinfoNumTxt.setText(Utils.getRealFee(myCoupon, feeBean.getTotalFee()) + "");
            if (getIntent().hasExtra("myCoupon")) {
                myCoupon = (MyCoupon) getIntent().getSerializableExtra("myCoupon");
                priceinfo_couppns_layout.setVisibility(View.VISIBLE);
                // intValue truncates the coupon deduction to whole yuan, e.g. 12.8 shows as "-12".
                priceinfo_coupons_txt.setText("-" + Utils.getCouponFee(feeBean.getDriverFee(), myCoupon, feeBean.getTotalFee(), feeBean.getServiceFee()).intValue());
            }

            // The start distance is cast to int, so 3.5 km reads as 3.
            priceinfoQbjTxt.setText("起步价(" + (int) feeBean.getStartKm() + "公里以内)");
            if (feeBean.getOverDisFee() == 0) {
                priceinfo_clcf_layout.setVisibility(View.GONE);
                priceinfoClcfTxt.setText("超里程费(0公里)");
            } else {
                priceinfoClcfTxt.setText("超里程费(" + feeBean.getOverKm() + "公里)");
                priceinfo_clcf_layout.setVisibility(View.VISIBLE);
            }
            // Only this branch replaces the title with the string resource.
            appTitleTxt.setText(getString(R.string.addressInfo_title_pirceinfo));
            priceinfoStartpriceTxt.setText(feeBean.getStartFee() + "元");
            priceinfoOutmileageTxt.setText(feeBean.getOverDisFee() + "元");

            // Same distance rule as the order branch, but both the meters and the kilometres come
            // from the FeeBean.
            StringBuilder totalKm = new StringBuilder();
            if (feeBean.getDistance() < 1000) {
                totalKm.append("约");
                totalKm.append(feeBean.getDistance());
                totalKm.append("米");
            } else {
                totalKm.append("约");
                totalKm.append(feeBean.getTotalKm());
                totalKm.append("公里");
            }

            // 返程费
            if(feeBean.getBackFee() != null && feeBean.getBackFee().compareTo(BigDecimal.ZERO) > 0) {
                priceinfo_back_fee_rl.setVisibility(View.VISIBLE);
                priceinfo_back_fee.setText(feeBean.getBackFee() + "元");
            } else {
                priceinfo_back_fee_rl.setVisibility(View.GONE);
            }

            //更多布点费用
            if (feeBean.getAddDestinationFee() > 0) {
                priceinfo_more_layout.setVisibility(View.VISIBLE);
                priceinfo_more_txt.setText(feeBean.getAddDestinationFee() + "元");
            } else {
                priceinfo_more_layout.setVisibility(View.GONE);
            }

            priceinfoMileageTxt.setText(totalKm.toString());
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_pirce_info;
    }

    /**
     * The local carTypeInfo shadows the field and is read independently of initTitle; the
     * explanation is shown only for a non-empty description.
     */
    @Override
    protected void initBundleData() {
        CarTypeInfo carTypeInfo = (CarTypeInfo) getIntent().getSerializableExtra("carTypeInfo");
        if (carTypeInfo != null && !TextUtils.isEmpty(carTypeInfo.getFeeDetailDesc())) {
            tv_priceinfo_explain.setVisibility(View.VISIBLE);
            tv_priceinfo_explain.setText(carTypeInfo.getFeeDetailDesc());
        } else {
            tv_priceinfo_explain.setVisibility(View.GONE);
        }
    }

    /**
     * Bound to the left title button; the id check makes any other id a no-op.
     */
    @OnClick(R.id.app_title_left_btn)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.app_title_left_btn) {
            finish();
        }
    }
}
