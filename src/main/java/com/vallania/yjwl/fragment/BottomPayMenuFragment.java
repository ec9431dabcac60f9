/*
 * Bottom-sheet payment dialog that shows the amount due, lets the user choose Alipay or WeChat Pay
 * and hands that choice to BottomPayMenuPresent. The host sets the mode with setPayType and
 * attaches the two listeners, then shows the dialog with arguments that onCreate reads.
 * onCreateView shows either the extra amount or the order fee and restores the last used method
 * from preferences. The presenter reports back through the IBottomPayMenuView callbacks, which
 * pass results on to PayStateListener and, after sendOrderV2Success, to BottomPayListener. The
 * payType field is the shared state: click handlers set it, and the pay paths and callbacks read
 * it and save it as the next default.
 */
package com.vallania.yjwl.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.vallania.yjwl.R;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.bean.MyCoupon;
import com.vallania.yjwl.bean.OrderInfoWithPay;
import com.vallania.yjwl.bean.OrdersItemInfo;
import com.vallania.yjwl.bean.PayType;
import com.vallania.yjwl.bean.PaymentType;
import com.vallania.yjwl.presenter.BottomPayMenuPresent;
import com.vallania.yjwl.utils.PreferencesService;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IBottomPayMenuView;

public class BottomPayMenuFragment extends DialogFragment implements IBottomPayMenuView {
    private final String TAG = "BottomPayMenuFragment";

    private String orderNo;
    private PayStateListener payStateListener;
    private int payType;//0 aliPay 1 wxPay 2 pay after took
    private TextView paymenu_coupons_txt;
    private TextView paymenu_pices_txt;
    private Button paymenu_pay_btn;
    private PreferencesService preferencesService;
    private RelativeLayout pay_after_took_layout;
    private BottomPayMenuPresent bottomPayMenuPresent;
    /**
     * Chooses the flow: PayType.extra pays mExtraAmount through doExtraPay, and any other value
     * pays the order through doPay. It must be set before onCreateView, which reads it.
     */
    private PayType myPayType;

    /**
     * Starts as the orderinfo argument and is replaced by the returned order in sendOrderV2Success
     * outside extra mode. Order mode reads it in onCreateView, so that argument is required there.
     */
    private OrdersItemInfo ordersItemInfo = null;
    /**
     * Set by sendOrderV2Success and passed on later by paySuccessForSendOrderV2, so that callback
     * relies on sendOrderV2Success having run first.
     */
    private OrderInfoWithPay orderInfoWithPay = null;
    private MyCoupon myCoupon = null;
    BottomPayListener bottomPayListener;

    /**
     * Extra fee from the "extra" argument; getInt gives 0 when the argument is missing.
     */
    private int mExtraAmount;

    /**
     * Until arguments and setters override them, the defaults mean Alipay, an empty order number
     * and the order flow.
     */
    public BottomPayMenuFragment() {
        payType = 0;
        orderNo = "";
        myPayType = PayType.order;
    }

    public void setPayTypeListener(PayStateListener payTypeListener) {
        this.payStateListener = payTypeListener;
    }

    public void setBottomPayListener(BottomPayListener bottomPayListener) {
        this.bottomPayListener = bottomPayListener;
    }

    public void setPayType(PayType mpayType) {
        this.myPayType = mpayType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferencesService = new PreferencesService(getActivity());
        bottomPayMenuPresent = new BottomPayMenuPresent(this, (BaseFragmentActivity) getActivity());
        // getArguments() must return a Bundle here, so the host has to set arguments before the
        // dialog is created.
        orderNo = getArguments().getString("orderNo");
        // Optional arguments are cast only when present; otherwise the fields stay null.
        if (getArguments().getSerializable("orderinfo") != null) {
            ordersItemInfo = (OrdersItemInfo) getArguments().getSerializable("orderinfo");
        }
        if (getArguments().getSerializable("myCoupon") != null) {
            myCoupon = (MyCoupon) getArguments().getSerializable("myCoupon");
        }
        mExtraAmount = getArguments().getInt("extra");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the title bar and makes the window background transparent so only the inflated
        // layout shows; the window uses menu_animation when entering and leaving.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.menu_animation);

        View view = inflater.inflate(R.layout.fragment_bottom_paymenu, container, false);
        pay_after_took_layout = (RelativeLayout) view.findViewById(R.id.pay_after_took_layout);
        // The pay_after_took_layout row starts hidden, so its click listener below cannot fire
        // unless the row is made visible again.
        pay_after_took_layout.setVisibility(View.GONE);

        paymenu_pices_txt = (TextView) view.findViewById(R.id.paymenu_pices_txt);
        paymenu_coupons_txt = (TextView) view.findViewById(R.id.paymenu_coupons_txt);

        //支付运费的时候，跟优惠券和其他金额无关
        if (myPayType == PayType.extra) {
            paymenu_pices_txt.setText(mExtraAmount + "");
        } else {
            // Order mode shows Utils.getRealFee, computed from the order's coupons, tip, driver
            // fee and service fee.
            paymenu_pices_txt.setText(Utils.getRealFee(ordersItemInfo.getPayment().getMyCoupons(),
                    ordersItemInfo.getPayment().getTipFee(),
                    ordersItemInfo.getPayment().getDriverFee(), ordersItemInfo.getPayment().getServiceFee()) + "");


            // The coupon line keeps its layout default unless the order has coupons; when it does,
            // the line shows Utils.getCouponFee inside the deduction text.
            if (ordersItemInfo.getPayment().getMyCoupons() != null) {
                paymenu_coupons_txt.setVisibility(View.VISIBLE);
                paymenu_coupons_txt.setText("（优惠券抵扣" + Utils.getCouponFee(ordersItemInfo.getPayment().getDriverFee(), ordersItemInfo.getPayment().getMyCoupons(), ordersItemInfo.getPayment().getTotalFee(), ordersItemInfo.getPayment().getServiceFee()) + "元）");
            }
        }

        RelativeLayout ali_pay_layout = (RelativeLayout) view.findViewById(R.id.ali_pay_layout);
        RelativeLayout wx_pay_layout = (RelativeLayout) view.findViewById(R.id.wx_pay_layout);

        CheckBox ali_pay_check = (CheckBox) view.findViewById(R.id.ali_pay_check);
        CheckBox wx_pay_check = (CheckBox) view.findViewById(R.id.wx_pay_check);
        CheckBox pay_after_took_checkbox = (CheckBox) view.findViewById(R.id.pay_after_took_checkbox);

        paymenu_pay_btn = (Button) view.findViewById(R.id.paymenu_pay_btn);

        // Restores the last saved method: "1" selects WeChat, while "0", any other number
        // (including 2 saved after pay-after) and a missing value all select Alipay.
        String p = preferencesService.getInfoByKey(preferencesService.default_pay_way);
        if (!TextUtils.isEmpty(p)) {
            int default_pay_way = Integer.parseInt(p);
            if (default_pay_way == 0) {
                wx_pay_check.setChecked(false);
                ali_pay_check.setChecked(true);
                pay_after_took_checkbox.setChecked(false);
                payType = 0;
            } else if (default_pay_way == 1) {
                wx_pay_check.setChecked(true);
                ali_pay_check.setChecked(false);
                pay_after_took_checkbox.setChecked(false);
                payType = 1;
            } else {
                wx_pay_check.setChecked(false);
                ali_pay_check.setChecked(true);
                pay_after_took_checkbox.setChecked(false);
                payType = 0;
            }
        } else {
            wx_pay_check.setChecked(false);
            ali_pay_check.setChecked(true);
            pay_after_took_checkbox.setChecked(false);
            payType = 0;
        }

        // Each row click sets the three checkboxes as one exclusive choice, relabels the button
        // and updates payType; the pay-after row relabels the button as an order confirmation
        // instead.
        ali_pay_layout.setOnClickListener(v -> {
                    wx_pay_check.setChecked(false);
                    ali_pay_check.setChecked(true);
                    pay_after_took_checkbox.setChecked(false);
                    paymenu_pay_btn.setText(getString(R.string.to_pay));
                    payType = 0;
                }

        );

        wx_pay_layout.setOnClickListener(v -> {
                    wx_pay_check.setChecked(true);
                    ali_pay_check.setChecked(false);
                    pay_after_took_checkbox.setChecked(false);
                    paymenu_pay_btn.setText(getString(R.string.to_pay));
                    payType = 1;
                }

        );

        pay_after_took_layout.setOnClickListener(v -> {
                    wx_pay_check.setChecked(false);
                    ali_pay_check.setChecked(false);
                    pay_after_took_checkbox.setChecked(true);
                    paymenu_pay_btn.setText(getString(R.string.confirmed_order));
                    payType = 2;
                }

        );

        paymenu_pay_btn.setOnClickListener(v ->

                {
                    // Stops before dispatch when WeChat is chosen but unusable, and leaves the
                    // dialog open so the user can switch to Alipay.
                    if (1 == payType && !bottomPayMenuPresent.isWxAppInstalledAndSupported(getActivity())) {
                        Utils.shortToast(getActivity(), "请检测是否安装了微信");
                        return;
                    } else {
                        if (myPayType == PayType.extra) {
                            doExtraPay();
                        } else {
                            doPay();
                        }
                        // Closes the dialog right after dispatch; payment results arrive later
                        // through the view callbacks below.
                        dismiss();
                    }
                }

        );

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (payStateListener != null) {
            payStateListener.onDismiss();
        }
    }

    /**
     * Pays the extra fee. payType 1 becomes PaymentType.WECHAT and any other value stays ALIPAY,
     * then extraFee receives the order number and mExtraAmount. Any exception is reported as
     * payFaild. Unlike doPay, this path does not save the default method.
     */
    private void doExtraPay() {
        try {
            paymenu_pay_btn.setEnabled(true);
            PaymentType payment = PaymentType.ALIPAY;
            if (payType == 1) {
                // WeChat pay needs an installed, supported WeChat client
                if (!bottomPayMenuPresent.isWxAppInstalledAndSupported(getActivity())) {
                    Utils.shortToast(getActivity(), "当前设备不支持微信支付");
                    return;
                } else {
                    payment = PaymentType.WECHAT;
                }
            }
            bottomPayMenuPresent.extraFee(orderNo, payment, mExtraAmount);
            dismiss();
        } catch (Exception e) {
            if (payStateListener != null) {
                payStateListener.payFaild();
            }
        }
    }

    /**
     * Starts the order payment: payType 0 calls aliPay and 1 calls wxPay after the WeChat check.
     * payType 2 makes no payment call but is still saved as the default, which the next opening
     * maps back to Alipay.
     */
    private void doPay() {
        paymenu_pay_btn.setEnabled(true);
        if (payType == 0) {
            bottomPayMenuPresent.aliPay(orderNo);
        } else if (payType == 1) {
            // WeChat pay needs an installed, supported WeChat client
            if (!bottomPayMenuPresent.isWxAppInstalledAndSupported(getActivity())) {
                Utils.shortToast(getActivity(), "当前设备不支持微信支付");
                return;
            } else {
                bottomPayMenuPresent.wxPay(orderNo);
            }
        }
        preferencesService.saveInfoByKey(String.valueOf(payType), preferencesService.default_pay_way);
        dismiss();
    }

    @Override
    public void showLoading() {
        if (payStateListener != null) {
            payStateListener.payLoading();
        }
    }

    @Override
    public void showToast(String msg) {
        if (payStateListener != null) {
            // The code p1001 means the order is already paid, so the host gets a fixed message and
            // a paySuccess with the current payType instead of the raw code.
            if (msg != null && "p1001".equals(msg)) {
                payStateListener.showToast("此运单已支付");
                if (payStateListener != null) {
                    payStateListener.paySuccess(payType);
                }
            } else {
                payStateListener.showToast(msg);
            }
        }
    }

    @Override
    public void getPayOrderInfoSuccess() {
        // Saves payType as the default once the presenter has fetched the pay order info.
        preferencesService.saveInfoByKey(String.valueOf(payType), preferencesService.default_pay_way);
        if (payStateListener != null) {
            payStateListener.getPayOrderInfoSuccess();
        }
    }

    @Override
    public void paySuccess() {
        if (payStateListener != null) {
            payStateListener.paySuccess(payType);
            // Here the default is saved only when a listener is set.
            preferencesService.saveInfoByKey(String.valueOf(payType), preferencesService.default_pay_way);
        }
    }

    @Override
    public void payFaild() {
        if (payStateListener != null) {
            payStateListener.payFaild();
        }
    }

    @Override
    public void couponPaySuccess(String orderNo) {
        if (payStateListener != null) {
            payStateListener.couponPaySuccess(orderNo);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i(TAG, "onDestroyView: ");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i(TAG, "onAttach: ");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(TAG, "onDetach: ");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart: ");
        // 使得DialogFragment的宽度撑满全屏看上去就和Activity一样
        DisplayMetrics dm = new DisplayMetrics();
        // The screen metrics supply the width; setLayout reuses the window's current height, so
        // only the width changes.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //注意getWindow必须在对话框show出来之后调用才有效，否则为NULL
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        // 重新设置DialogFragment的位置为底部
        WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(wlp);
    }

    @Override
    public void onStop() {
        // Attaches the disappear animation to the root view before super.onStop(), so getView()
        // must not be null at this point.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.menu_disappear);
        getView().setAnimation(animation);
        super.onStop();
    }

    @Override
    public void sendOrderV2Success(OrderInfoWithPay orderInfoWithPay) {
        this.orderInfoWithPay = orderInfoWithPay;
        // ExtraPriceInfoActivity, the only host, pays extra fees and sets no BottomPayListener.
        if (bottomPayListener != null)
            bottomPayListener.setOrderInfoWithPay(orderInfoWithPay);
        if(myPayType != PayType.extra) {
            ordersItemInfo = orderInfoWithPay.getOrder();
            bottomPayListener.setOrdersItemInfo(ordersItemInfo);
        }
        switch (payType){
            case 0://aliPay
                bottomPayMenuPresent.aliPayBeforeSendOrder(orderInfoWithPay.getAliPay());
                break;
            case 1://wxPay
                bottomPayMenuPresent.wXPayBeforeSendOrder(new Gson().toJson(orderInfoWithPay.getWxPay()));
                break;
        }
        preferencesService.saveInfoByKey(String.valueOf(payType), preferencesService.default_pay_way);
        dismiss();
    }

    @Override
    public void paySuccessForSendOrderV2() {
        payStateListener.paySuccessForSendOrderV2(orderInfoWithPay);
        dismiss();
    }

    /**
     * Implemented by the host to hold the order and pay info this dialog receives after order
     * submission, plus the chosen payment string.
     */
    public interface BottomPayListener {
        void setOrderInfoWithPay(OrderInfoWithPay orderInfoWithPay);
        OrderInfoWithPay getOrderInfoWithPay();
        void setOrdersItemInfo(OrdersItemInfo ordersItemInfo);
        OrdersItemInfo getOrdersItemInfo();
        void setmPayment(String payment);
    }

    /**
     * Implemented by the host to receive payment progress, outcome, messages and dismissal; most
     * calls check it for null first.
     */
    public interface PayStateListener {
        void onDismiss();
        /**
         * type is the dialog's payType at the moment of success.
         */
        void paySuccess(int type);
        void payFaild();
        void couponPaySuccess(String orderNo);
        void showToast(String msg);
        void getPayOrderInfoSuccess();
        void payLoading();
        void paySuccessForSendOrderV2(OrderInfoWithPay orderInfoWithPay);
    }
}
