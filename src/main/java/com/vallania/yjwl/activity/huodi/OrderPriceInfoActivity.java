/*
 * Shows the fee breakdown of one order passed in through the intent. initBundleData reads the
 * serialized order and shows the vehicle type's fee description. initUi, run from onCreate, fills
 * the price, distance, start fee, extra-distance, payment, coupon, refund and added-destination
 * rows, then appends one inflated row per extra fee. Both methods share mOrdersItemInfo, so
 * initBundleData must have run before initUi. The title bar's right text opens the fee standard
 * screen unless the order is done, canceled or expired.
 */
package com.vallania.yjwl.activity.huodi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.vallania.yjwl.R;
import com.vallania.yjwl.ShoufeiBiaoZhunActivity;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.CarTypeInfo;
import com.vallania.yjwl.bean.ExtraFee;
import com.vallania.yjwl.bean.OrderPayment;
import com.vallania.yjwl.bean.OrdersItemInfo;
import com.vallania.yjwl.bean.PaymentType;
import com.vallania.yjwl.utils.OrderStatus;
import com.vallania.yjwl.utils.Utils;

import java.math.BigDecimal;
import java.util.List;

public class OrderPriceInfoActivity extends BaseActivity {

    /**
     * Order being displayed. It is set only in initBundleData and read by initUi and the
     * fee-standard click handler, so a null here makes initUi throw.
     */
    private OrdersItemInfo mOrdersItemInfo;

    /**
     * Container that receives one inflated row per extra fee; rows are only appended, never
     * cleared.
     */
    @BindView(R.id.pirceInfo_extra_pay_ll)
    LinearLayout mExtraParentLl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUi dereferences mOrdersItemInfo and the bound views, so it must run after
        // initBundleData has set the order and the views are bound; earlier it throws
        // NullPointerException.
        initUi();
    }

    private void initUi() {
        // With no payment, every fee row keeps its layout defaults and only the extra fees and
        // title bar are filled.
        OrderPayment payment = mOrdersItemInfo.getPayment();
        if (payment != null) {
            //设置价格
            BigDecimal fee = payment.getTotalFee();
            // The headline amount is the total fee when Utils.isPay(payment) holds and the sum fee
            // otherwise.
            if (!Utils.isPay(payment)) {            //是否是待支付
                fee = payment.getSumFee();
            }
            // The BigDecimal string follows the symbol, so a fee of 45.50 gives "¥45.50". Index 0
            // is the symbol and indices 1 to 5 are the amount, which the spans below style as a
            // 14sp title-colored symbol and a 32sp black amount.
            SpannableString des = new SpannableString("¥" + fee);
            int dLen = (payment.getTotalFee() + "").length();
            des.setSpan(new AbsoluteSizeSpan(Utils.sp2px(mContext, 14)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            des.setSpan(new AbsoluteSizeSpan(Utils.sp2px(mContext, 32)), 1, des.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            des.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_title)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            des.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorBlack)), 1, des.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) findViewById(R.id.priceInfo_totalFee)).setText(des);

            StringBuilder totalKm = new StringBuilder();
            // Trips under 1000 show the order's own distance in metres, so 850 gives "850米".
            // Longer trips switch to the payment's kilometre figure, so the two branches read from
            // different objects.
            if (mOrdersItemInfo.getDistance() < 1000) {
                totalKm.append(mOrdersItemInfo.getDistance()).append("米");
            } else {
                totalKm.append(payment.getTotalKm()).append("公里");
            }
            setViewText(R.id.priceInfo_totalKm, totalKm.toString());
            setViewText(R.id.priceInfo_startKm, "起步价(" + payment.getStartKm() + "公里以内)");

            String title;
            // Uses compareTo rather than equals so that a zero of any scale, such as 0.00, counts
            // as zero. In that case the extra-distance title row is hidden and the label is fixed
            // at 0 km.
            if (payment.getOverDisFee().compareTo(BigDecimal.ZERO) == 0) {
                findViewById(R.id.priceInfo_overDisFee_title_layout).setVisibility(View.GONE);
                title = "超里程费(0公里)";
            } else {
                title = "超里程费(" + payment.getOverKm() + "公里)";
                findViewById(R.id.priceInfo_overDisFee_title_layout).setVisibility(View.VISIBLE);
            }

            // Without a payment type both the row and its value view are hidden; otherwise the
            // label comes from getPayTypeStr.
            if (payment.getPayment() == null) {
                findViewById(R.id.priceInfo_payType_ll).setVisibility(View.GONE);
                findViewById(R.id.priceInfo_payType).setVisibility(View.GONE);
            } else {
                findViewById(R.id.priceInfo_payType_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.priceInfo_payType).setVisibility(View.VISIBLE);
                setViewText(R.id.priceInfo_payType_title, getPayTypeStr(payment.getPayment()));
            }
            setViewText(R.id.priceInfo_overDisFee_title, title);
            setViewText(R.id.priceInfo_startFee, payment.getStartFee() + "元");
            setViewText(R.id.priceInfo_carType, "(" + mOrdersItemInfo.getVhTypeName() + ")");
            setViewText(R.id.priceInfo_overDisFee, payment.getOverDisFee() + "元");

            // compareTo == 1 means strictly positive. There is no else branch, so when any
            // condition fails the coupon row keeps the visibility set in the layout.
            if (payment.getCouponFee() != null
                    && payment.getCouponFee().compareTo(BigDecimal.ZERO) == 1
                    && Utils.isPay(payment)) {  //代支付待支付的时候不显示优惠券优惠
                priceinfo_coupons_txt.setText("-"+Utils.getCouponFee(payment));
                priceinfo_couppns_layout.setVisibility(View.VISIBLE);
            }

            // The refund row shows only for a positive back fee, so 12.00 shows "12.00元"; null or
            // zero hides it.
            if (payment.getBackFee() != null && payment.getBackFee().compareTo(BigDecimal.ZERO) > 0) {
                priceinfo_back_fee_rl.setVisibility(View.VISIBLE);
                priceinfo_back_fee.setText(payment.getBackFee()+"元");
            }else {
                priceinfo_back_fee_rl.setVisibility(View.GONE);
            }

            // The added-destination fee arrives as a string, so emptiness rather than a numeric
            // comparison decides whether the row shows.
            if (!TextUtils.isEmpty(payment.getAddDestinationFeeStr())) {
                priceinfo_more_layout.setVisibility(View.VISIBLE);
                priceinfo_more_txt.setText(payment.getAddDestinationFeeStr()+"元");
            }else {
                priceinfo_more_layout.setVisibility(View.GONE);
            }
        }
        // Both the extra payment and its fee list may be null; either one skips all extra rows.
        if ((mOrdersItemInfo.getExtraPayment() != null) && (mOrdersItemInfo.getExtraPayment().getExtraFees() != null)) {
            for(ExtraFee item: mOrdersItemInfo.getExtraPayment().getExtraFees()) {
                // Inflated with a null parent, so the root layout params from XML are dropped and
                // addView later gives the row default ones.
                LinearLayout ll =(LinearLayout) getLayoutInflater().inflate(R.layout.activity_price_info_extra_ll, null);
                // Same symbol and amount styling as the headline total, applied to this extra fee.
                SpannableString des = new SpannableString("¥"+item.getFee());
                int dLen = (item.getFee()+"").length();
                des.setSpan(new AbsoluteSizeSpan(Utils.sp2px(mContext, 14)),0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                des.setSpan(new AbsoluteSizeSpan(Utils.sp2px(mContext,32)), 1, des.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                des.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.color_title)),0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                des.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.colorBlack)),1, des.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Payer type "QRPAY" adds the driver QR-code note to the label; any other value,
                // null included, gets the plain label.
                if ("QRPAY".equals(item.getPayerType())) {
                    ((TextView)ll.findViewById(R.id.priceInfo_extra_payType)).setText("付款方式（司机二维码收款）");
                } else {
                    ((TextView)ll.findViewById(R.id.priceInfo_extra_payType)).setText("付款方式");
                }
                ((TextView)ll.findViewById(R.id.pirceInfo_extra_totalFee)).setText(des);
                ((TextView)ll.findViewById(R.id.priceInfo_extra_payType_title)).setText(getPayTypeStr(item.getPayment()));
                mExtraParentLl.addView(ll);
            }
        }
        initTitle("价格明细");
        setViewText(R.id.app_title_right_txt, "收费标准");
        // Finished, canceled and expired orders hide the fee-standard link; all other statuses
        // show it and attach the click handler.
        if (mOrdersItemInfo.getOrderStatus() == OrderStatus.DONE
                || mOrdersItemInfo.getOrderStatus() == OrderStatus.CANCELED
                || mOrdersItemInfo.getOrderStatus() == OrderStatus.EXPIRED) {
            findViewById(R.id.app_title_right_txt).setVisibility(View.GONE);
        } else {
            findViewById(R.id.app_title_right_txt).setVisibility(View.VISIBLE);
            findViewById(R.id.app_title_right_txt).setOnClickListener(v -> {
                // The intent's vehicleType extra is consulted only when the order has no vehicle
                // type; if that extra is also missing, the type stays null.
                String carType = null;
                if (mOrdersItemInfo.getVehicleType() == null) {
                    carType = getIntent().getStringExtra("vehicleType");
                }
                if (carType == null) {
                    carType = mOrdersItemInfo.getVehicleType();
                }
                Intent intent = new Intent(mContext, ShoufeiBiaoZhunActivity.class);
                intent.putExtra("type", carType);
                // getShip() must be non-null here, or the click throws.
                intent.putExtra("adCode", mOrdersItemInfo.getShip().getCity());
                intent.putExtra("cityName", mOrdersItemInfo.getShip().getCityName());
                startActivity(intent);
            });
        }
    }
    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_price_info;
    }

    @Override
    protected void initBundleData() {

        // The order comes from the "orderInfo" extra. A missing extra leaves it null, and the loop
        // below then throws whenever the vehicle list has entries.
        mOrdersItemInfo = (OrdersItemInfo) getIntent().getSerializableExtra("orderInfo");
        CarTypeInfo carTypeInfo = null;
        List<CarTypeInfo> vehicleList = preferencesService.getAppConfig().getVehicleList();
        // There is no break, so with duplicate types the last match wins; each entry's getType
        // must be non-null.
        for (CarTypeInfo c : vehicleList) {
            if (c.getType().equals(mOrdersItemInfo.getVehicleType())) {
                carTypeInfo = c;
            }
        }
        // Shows the matched vehicle type's fee description, and hides the view when there is no
        // match or the text is empty. tv_priceinfo_explain must already be bound here.
        if (carTypeInfo != null && !TextUtils.isEmpty(carTypeInfo.getFeeDetailDesc())) {
            tv_priceinfo_explain.setVisibility(View.VISIBLE);
            tv_priceinfo_explain.setText(carTypeInfo.getFeeDetailDesc());
        }else {
            tv_priceinfo_explain.setVisibility(View.GONE);
        }
    }
    /**
     * Casts without checking, so every id passed must name a TextView in the current content view.
     */
    private void setViewText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    @BindView(R.id.tv_priceinfo_explain)
    TextView tv_priceinfo_explain;


    @BindView(R.id.priceinfo_back_fee_rl)
    RelativeLayout priceinfo_back_fee_rl;

    @BindView(R.id.priceinfo_back_fee)
    TextView priceinfo_back_fee;

    @BindView(R.id.priceinfo_coupons_txt)
    TextView priceinfo_coupons_txt;
    @BindView(R.id.priceinfo_couppns_layout)
    RelativeLayout priceinfo_couppns_layout;


    @BindView(R.id.priceinfo_more_layout)
    RelativeLayout priceinfo_more_layout;
    @BindView(R.id.priceinfo_more_txt)
    TextView priceinfo_more_txt;
    /**
     * Maps ALIPAY and BALANCE to their labels; every other value, null included, falls back to
     * WeChat Pay.
     */
    private String getPayTypeStr(PaymentType payment) {
        String payType = "微信支付";
        if (payment == PaymentType.ALIPAY) {
            payType = "支付宝支付";
        } else if (payment == PaymentType.BALANCE) {
            payType = "余额支付";
        }
        return payType;
    }
}
