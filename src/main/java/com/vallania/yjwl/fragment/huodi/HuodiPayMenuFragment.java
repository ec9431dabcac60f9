/*
 * Shows a bottom-anchored dialog where the user picks how to pay for an order (Alipay, WeChat, pay
 * after transport, or account balance), applies an optional coupon, and submits the order through
 * HuodiPayMenuPresent. onCreate reads the order, coupon, fee and balance from the arguments.
 * initView then decides whether balance is usable, shows any coupon deduction and preselects the
 * saved default pay way. Clicks change the shared payType through refreshPayway, and doPay writes
 * the matching payment code into confirmOrderInfo before sending it or asking for a payment PIN.
 * Presenter callbacks such as sendOrderV2Success and passError continue the flow and forward
 * results to the HuodiPayListener, which must be set before the pay button is used.
 */
package com.vallania.yjwl.fragment.huodi;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalimao.corelibrary.VerificationCodeInput;
import com.google.gson.Gson;
import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.CouponSelectActivity;
import com.vallania.yjwl.activity.PayPwordSetActivity;
import com.vallania.yjwl.activity.RechargeActivity;
import com.vallania.yjwl.base.AppConfigInfo;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.bean.ConfirmOrderInfo;
import com.vallania.yjwl.bean.Coupons;
import com.vallania.yjwl.bean.FeeBean;
import com.vallania.yjwl.bean.MyCoupon;
import com.vallania.yjwl.bean.OrderInfoWithPay;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.presenter.huodi.HuodiPayMenuPresent;
import com.vallania.yjwl.utils.KeyBoardUtils;
import com.vallania.yjwl.utils.PreferencesService;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.huodi.IHuodiPayMenuView;
import com.vallania.yjwl.wxapi.WxApiUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 货的选择支付方式界面
 */

public class HuodiPayMenuFragment extends DialogFragment implements IHuodiPayMenuView {

    /**
     * Request codes that tell onActivityResult which launched screen is returning: password setup,
     * balance recharge or coupon selection.
     */
    private static final int SET_PASS = 111;            //设置支付密码
    private static final int RECHARGE_BALANCE = 222;    //去充值
    private static final int SELECTCOUPONS = 293;       //选择优惠券
    private final String TAG = "HuodiPayMenuFragment";
    @BindView(R.id.pay_after_took_checkbox)
    CheckBox pay_after_took_checkbox;
    @BindView(R.id.wx_pay_check)
    CheckBox wx_pay_check;
    @BindView(R.id.ali_pay_check)
    CheckBox ali_pay_check;
    @BindView(R.id.checkbox_pay_balance)
    CheckBox checkbox_pay_balance;
    @BindView(R.id.CodeInput_pay)
    VerificationCodeInput codeInput_pay;
    @BindView(R.id.paymenu_pices_txt)
    TextView paymenu_pices_txt;
    @BindView(R.id.paymenu_pay_btn)
    Button paymenu_pay_btn;
    @BindView(R.id.btn_balance_recharge)
    Button btn_balance_recharge;
    @BindView(R.id.tv_pay_balance_txt)
    TextView tv_pay_balance_txt;
    @BindView(R.id.tv_pay_balance_hint)
    TextView tv_pay_balance_hint;
    @BindView(R.id.paymenu_coupons_txt)
    TextView paymenu_coupons_txt;
    @BindView(R.id.tv_paymenu_coupons_txt)
    TextView tv_paymenu_coupons_txt;
    @BindView(R.id.tv_paymenu_coupons_right)
    ImageView tv_paymenu_coupons_right;
    @BindView(R.id.ll_paymenu_coupons)
    LinearLayout ll_paymenu_coupons;
    @BindView(R.id.ll_set_paypass)
    LinearLayout ll_set_paypass;
    @BindView(R.id.ll_toast_layout)
    LinearLayout ll_toast_layout;
    @BindView(R.id.ll_pay_layout)
    LinearLayout ll_pay_layout;
    @BindView(R.id.pay_after_took_layout)
    RelativeLayout pay_after_took_layout;
    @BindView(R.id.tv_order_original_prive)
    TextView tv_order_original_prive;
    @BindView(R.id.ll_pay_type)
    LinearLayout ll_pay_type;
    @BindView(R.id.rl_pay_balance)
    RelativeLayout rl_pay_balance;
    private HuodiPayMenuPresent huodiPayMenuPresent;
    private Unbinder unBinder;
    /**
     * Order being built; doPay and doCouponPay write the payment code and coupon id into it, and
     * the presenter sends it.
     */
    private ConfirmOrderInfo confirmOrderInfo = null;     //确认下单对象
    /**
     * Coupon in use; it comes from the arguments only for long trips and is replaced by the
     * coupon-selection result.
     */
    private MyCoupon myCoupon = null;                   //选中优惠券对象
    private FeeBean feeBean = null;                     //费用信息
    private PreferencesService preferencesService;
    private AppConfigInfo appConfigInfo;
    /**
     * Last order response from the presenter, kept and also handed to the listener.
     */
    private OrderInfoWithPay orderInfoWithPay = null;   //下单选择支付方式调用sendOrderV2的返回
    /**
     * Selected pay way: 0 Alipay, 1 WeChat, 2 pay after transport, 3 balance; only refreshPayway
     * changes it, and doPay and sendOrderV2Success branch on it.
     */
    private int payType = 0;
    private HuodiPayListener huodiPayListener;
    /**
     * Balance as text from the arguments or from getBalanceSuccess; initView parses it as a double
     * to compare with the total fee.
     */
    private String balance;
    /**
     * Payment code of the latest submission; sendOrderV2Success checks it for COUPON_PAY or
     * BALANCE, which need no third-party payment step.
     */
    private String mPayment = "";
    /**
     * True only when the balance covers the total and no coupon brings the price below zero; it
     * decides whether balance can be the default pay way.
     */
    private boolean enableBalance; //表示此时该不该使用余额支付
    /**
     * Stored user profile; its isPaidPin flag decides between PIN entry and the set-password
     * prompt on balance payment.
     */
    UserInfo userInfo;

    @OnClick({R.id.btn_set_paypass, R.id.pay_after_took_layout, R.id.wx_pay_layout,
            R.id.ali_pay_layout, R.id.paymenu_pay_btn, R.id.iv_pay_close,
            R.id.iv_back, R.id.ll_paymenu_coupons, R.id.btn_balance_recharge, R.id.rl_pay_balance})
    public void onViewClicked(View view) {
        // Each pay-way row maps to a code for refreshPayway (Alipay 0, WeChat 1, pay later 2,
        // balance 3); the other views open screens, close panels or submit.
        switch (view.getId()) {
            case R.id.btn_set_paypass:
                // Started through the host activity; a RESULT_OK with data for SET_PASS marks the
                // PIN as set and retries doPay.
                getActivity().startActivityForResult(new Intent(getActivity(), PayPwordSetActivity.class), SET_PASS);
                break;
            case R.id.pay_after_took_layout:
                refreshPayway(2);
                break;
            case R.id.wx_pay_layout:
                refreshPayway(1);
                break;
            case R.id.ali_pay_layout:
                refreshPayway(0);
                break;
            case R.id.paymenu_pay_btn:
                doPay();
                break;
            case R.id.iv_back:
                // Going back from the PIN panel first hides the keyboard; any failure of the cast
                // or keyboard call is caught so the panel still switches back to the pay layout.
                if (codeInput_pay.getVisibility() == View.VISIBLE) {
                    try {
                        KeyBoardUtils.closeKeybord((EditText) codeInput_pay.getFocusedChild(), getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ll_toast_layout.setVisibility(View.GONE);
                ll_pay_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_pay_close:
                dismiss();
                break;
            case R.id.ll_paymenu_coupons:
                // Passes the current coupon, vehicle type and total fee as minimum amount (null
                // when feeBean is missing); the chosen coupon returns under SELECTCOUPONS.
                Intent intent = new Intent(getActivity(), CouponSelectActivity.class);
                intent.putExtra("myCoupon", myCoupon);
                intent.putExtra("carType", confirmOrderInfo.getVehicleType());
                String minAmount = null;
                if (feeBean != null)
                    minAmount = feeBean.getTotalFee().toString();
                intent.putExtra("minAmount", minAmount);
                getActivity().startActivityForResult(intent, SELECTCOUPONS);
                break;
            case R.id.btn_balance_recharge:
                // Started from the fragment itself; a RESULT_OK under RECHARGE_BALANCE reloads the
                // balance through the presenter.
                startActivityForResult(new Intent(getActivity(), RechargeActivity.class), RECHARGE_BALANCE);
                break;
            case R.id.rl_pay_balance:
                refreshPayway(3);
                break;
        }
    }

    /**
     * 调用支付接口
     */
    private void doPay() {
        // Resets all panels to the plain pay layout so each attempt, including the retry after
        // setting a PIN, starts from the same state.
        codeInput_pay.setVisibility(View.GONE);
        ll_toast_layout.setVisibility(View.GONE);
        ll_set_paypass.setVisibility(View.GONE);
        ll_pay_layout.setVisibility(View.VISIBLE);
        // Balance payment keeps the dialog open, because it may still need a PIN; the order is
        // sent either right away or from the PIN completion listener.
        if (payType == 3) {
            confirmOrderInfo.setPayment("BALANCE");
            mPayment = "BALANCE";
            huodiPayListener.setmPayment("BALANCE", payType);
            // Config value 0 means the order is sent without a PIN; any other value shows the PIN
            // panel.
            if (appConfigInfo.getYjhdPaymentCryptosystemStatus() == 0) {
                // 0 == 不用输入密码
                huodiPayMenuPresent.sendOrderV2_nopass(confirmOrderInfo);
            } else {
                // 1 == 需要输入密码
                ll_toast_layout.setVisibility(View.VISIBLE);
                ll_pay_layout.setVisibility(View.GONE);
                // With no PIN on record, only the set-password row is shown, and its button leads
                // to PayPwordSetActivity.
                if (!userInfo.isPaidPin()) {
                    //设置支付密码
                    ll_set_paypass.setVisibility(View.VISIBLE);
                } else {
                    codeInput_pay.setVisibility(View.VISIBLE);
                    // Opens the keyboard on the first PIN cell after 150 ms; the finished PIN is
                    // sent by the completion listener set in initView.
                    codeInput_pay.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            KeyBoardUtils.openKeybord(codeInput_pay.getFirstView(),
                                    getActivity());
                        }
                    }, 150);
                }
            }
        } else {
            // Third-party and pay-later paths set the payment code, send the order, raise the
            // loading state and close the dialog; sendOrderV2Success continues from the
            // presenter's reply.
            switch (payType) {
                case 0:// 支付宝
                    confirmOrderInfo.setPayment("ALIPAY");
                    mPayment = "ALIPAY";
                    huodiPayListener.setmPayment("ALIPAY", payType);
                    // doCouponPay may replace ALIPAY with COUPON_PAY when the coupon covers the
                    // whole fee.
                    doCouponPay();
                    break;
                case 1:// 微信
                    // Returns before anything is sent when WeChat is missing or too old, so the
                    // dialog stays open and no payment code is changed.
                    if (1 == payType && !isWxAppInstalledAndSupported(getActivity())) {
                        Utils.shortToast(getActivity(), "请检测是否安装了微信");
                        return;
                    }
                    confirmOrderInfo.setPayment("WECHAT");
                    mPayment = "WECHAT";
                    huodiPayListener.setmPayment("WECHAT", payType);
                    doCouponPay();
                    break;
                case 2:// 运后付
                    confirmOrderInfo.setPayment("LATER_PAY");
                    // For pay later the listener gets the saved default pay way rather than
                    // payType; an empty preference gives 0.
                    String paytype = preferencesService.getInfoByKey(preferencesService.default_pay_way);
                    int type = 0;
                    if (!TextUtils.isEmpty(paytype)) {
                        type = Integer.parseInt(paytype);
                    }
                    mPayment = "LATER_PAY";
                    huodiPayListener.setmPayment("LATER_PAY", type);
                    break;
            }
            huodiPayMenuPresent.sendOrderV2(confirmOrderInfo);
            huodiPayListener.payLoading();
            dismiss();
        }
    }


    /**
     * Both checks must pass: WeChat installed and its reported API level at least the fixed
     * threshold.
     */
    public boolean isWxAppInstalledAndSupported(Context context) {
        boolean bIsWXAppInstalledAndSPPORTED = false;
        if (WxApiUtils.getWxApi(context).isWXAppInstalled()
                && WxApiUtils.getWxApi(context).getWXAppSupportAPI() >= 0x22000001) {
            bIsWXAppInstalledAndSPPORTED = true;
        }
        return bIsWXAppInstalledAndSPPORTED;
    }

    /**
     * 使用优惠券
     */
    private void doCouponPay() {
        // The coupon id goes on the order only while the coupon row is visible; refreshCounpon
        // hides that row for pay later and clears the id for balance.
        if (ll_paymenu_coupons.getVisibility() != View.GONE) {
            if (myCoupon != null)
                confirmOrderInfo.setMyCouponId(myCoupon.getId());
        }
        // A coupon worth at least the total turns the order into COUPON_PAY; with total 25, a 25
        // or 30 coupon qualifies and a 20 coupon does not. The listener then gets the saved
        // default pay way.
        if (myCoupon != null && myCoupon.getAmount().compareTo(confirmOrderInfo.getTotalFee()) >= 0) {
            confirmOrderInfo.setPayment("COUPON_PAY");
            mPayment = "COUPON_PAY";
            String paytype = preferencesService.getInfoByKey(preferencesService.default_pay_way);
            int type = 0;
            if (!TextUtils.isEmpty(paytype)) {
                type = Integer.parseInt(paytype);
            }
            huodiPayListener.setmPayment("COUPON_PAY", type);
        }
    }

    //刷新支付方式
    private void refreshPayway(int pay_way) {
        // Checks exactly one box, sets the button text ("下单" only for pay later), stores payType
        // and refreshes the coupon row; unknown codes change nothing.
        switch (pay_way) {
            case 0:
                ali_pay_check.setChecked(true);
                wx_pay_check.setChecked(false);
                pay_after_took_checkbox.setChecked(false);
                checkbox_pay_balance.setChecked(false);
                paymenu_pay_btn.setText(getString(R.string.to_pay));
                payType = 0;
                refreshCounpon(payType);
                break;
            case 1:
                wx_pay_check.setChecked(true);
                ali_pay_check.setChecked(false);
                pay_after_took_checkbox.setChecked(false);
                checkbox_pay_balance.setChecked(false);
                paymenu_pay_btn.setText(getString(R.string.to_pay));
                payType = 1;
                refreshCounpon(payType);
                break;
            case 2:
                checkbox_pay_balance.setChecked(false);
                wx_pay_check.setChecked(false);
                ali_pay_check.setChecked(false);
                pay_after_took_checkbox.setChecked(true);
                paymenu_pay_btn.setText("下单");
                payType = 2;
                refreshCounpon(payType);
                break;
            case 3:
                checkbox_pay_balance.setChecked(true);
                wx_pay_check.setChecked(false);
                ali_pay_check.setChecked(false);
                pay_after_took_checkbox.setChecked(false);
                paymenu_pay_btn.setText(getString(R.string.to_pay));
                payType = 3;
                refreshCounpon(payType);
                break;
            default:
                break;
        }
    }

    //更改优惠券的显示状态
    private void refreshCounpon(int payType) {
        // Pay later and balance show the full total and drop the coupon id from the order; other
        // pay ways recompute the coupon display.
        switch (payType) {
            case 2:
            case 3:
                // Needs feeBean, so the fee must have been passed in the arguments.
                paymenu_pices_txt.setText(feeBean.getTotalFee().toString());
                tv_order_original_prive.setVisibility(View.GONE);
                confirmOrderInfo.setMyCouponId(null);
                // Balance with a coupon shows a disabled "not supported" row; pay later, or no
                // coupon at all, hides the row.
                if (payType != 3 || myCoupon == null) {
                    ll_paymenu_coupons.setVisibility(View.GONE);
                } else {
                    tv_paymenu_coupons_txt.setText("暂不支持优惠券");
                    ll_paymenu_coupons.setEnabled(false);
                    tv_paymenu_coupons_right.setVisibility(View.GONE);
                    ll_paymenu_coupons.setVisibility(View.VISIBLE);
                }
                break;
            default:
                // Coupon display is recomputed only for orders without a plate number; otherwise
                // the row is left as it is.
                if (confirmOrderInfo.getPlateNo() == null) {
                    if (myCoupon != null) {
                        ll_paymenu_coupons.setEnabled(true);
                        tv_paymenu_coupons_right.setVisibility(View.VISIBLE);
                        // Deduction text comes from Utils.getCouponFee using driver, total and
                        // service fees; the payable price comes from Utils.getRealFee, and the
                        // original total is shown struck through.
                        String strHtml = "优惠券抵扣 <font color='#FF4300'>" + Utils.getCouponFee(feeBean.getDriverFee(),
                                myCoupon, feeBean.getTotalFee(), feeBean.getServiceFee()) + "</font>元";
                        tv_paymenu_coupons_txt.setText(Html.fromHtml(strHtml));
                        paymenu_pices_txt.setText(Utils.getRealFee(myCoupon, feeBean.getTotalFee()).toString());
                        tv_order_original_prive.setVisibility(View.VISIBLE);
                        ll_paymenu_coupons.setVisibility(View.VISIBLE);
                        tv_order_original_prive.setText("¥ " + feeBean.getTotalFee().toString());
                    } else {
                        ll_paymenu_coupons.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    public void setHuodiPayListener(HuodiPayListener huodiPayListener) {
        this.huodiPayListener = huodiPayListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads preferences, app config and the stored user JSON; the presenter is tied to this
        // view and requires the host to be a BaseFragmentActivity.
        preferencesService = new PreferencesService(getActivity());
        appConfigInfo = preferencesService.getAppConfig();
        huodiPayMenuPresent = new HuodiPayMenuPresent(this, (BaseFragmentActivity) getActivity());
        userInfo = new Gson().fromJson(preferencesService.getUserInfo(), UserInfo.class);
        // Arguments must exist and must hold confirmOrderInfo, because it is dereferenced
        // immediately below.
        if (getArguments().getSerializable("confirmOrderInfo") != null) {
            confirmOrderInfo = (ConfirmOrderInfo) getArguments().getSerializable("confirmOrderInfo");
        }
        //卷
        if (confirmOrderInfo.getDistance() >= 1000) {
            if (getArguments().getSerializable("myCoupon") != null) {
                myCoupon = (MyCoupon) getArguments().getSerializable("myCoupon");
            }
        }

        if (getArguments().getSerializable("coupons") != null) {
            coupons = (List<Coupons>) getArguments().getSerializable("coupons");
        }

        if (getArguments().getSerializable("feeBean") != null) {
            feeBean = (FeeBean) getArguments().getSerializable("feeBean");
        }

        // May be null or empty; initView then treats balance as insufficient.
        balance = getArguments().getString("balance");
    }

    private List<Coupons> coupons = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Window styling is applied to the dialog before the layout is inflated: no title,
        // transparent background, menu animation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setWindowAnimations(R.style.menu_animation);
        View view = inflater.inflate(R.layout.fragment_huodi_pay_menu, container, false);
        // Binding must come before initView, which reads every bound view.
        unBinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        //设置中划线并加清晰
        tv_order_original_prive.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        pay_after_took_layout.setVisibility(View.VISIBLE);
        // Starts with the order total; the coupon block and refreshPayway may overwrite it.
        paymenu_pices_txt.setText(confirmOrderInfo.getTotalFee() + "");
        tv_order_original_prive.setVisibility(View.GONE);

        // Balance counts as sufficient when it is at least the fee total; "50" against 48.5
        // enables it, while "30" disables the row and shows the recharge button. A disabled row
        // ignores clicks, so balance cannot be selected.
        if (!TextUtils.isEmpty(balance) && Double.valueOf(balance) >= feeBean.getTotalFee().doubleValue()) {
            enableBalance = true;
            tv_pay_balance_hint.setTextColor(getResources().getColor(R.color.text_black_color));
            tv_pay_balance_txt.setTextColor(getResources().getColor(R.color.colorOranger));
            tv_pay_balance_hint.setText("余额支付");
            tv_pay_balance_txt.setText("剩余余额 ¥" + balance);
            btn_balance_recharge.setVisibility(View.GONE);
            rl_pay_balance.setEnabled(true);
        } else {
            enableBalance = false;
            tv_pay_balance_hint.setTextColor(getResources().getColor(R.color.text_lightgrey_color));
            tv_pay_balance_txt.setTextColor(getResources().getColor(R.color.text_lightgrey_color));
            tv_pay_balance_hint.setText("余额不足");
            tv_pay_balance_txt.setText("剩余余额 ¥" + balance);
            btn_balance_recharge.setVisibility(View.VISIBLE);
            rl_pay_balance.setEnabled(false);
        }

        //空车判断是否使用优惠券
        if (confirmOrderInfo.getPlateNo() == null) {
            if (myCoupon != null) {
                ll_paymenu_coupons.setVisibility(View.VISIBLE);
                String strHtml = "优惠券抵扣 <font color='#FF4300'>" + Utils.getCouponFee(myCoupon, confirmOrderInfo.getTotalFee()) + "</font>元";
                tv_paymenu_coupons_txt.setText(Html.fromHtml(strHtml));

                //优惠券抵扣后小于0时按0显示并隐藏支付方式
                BigDecimal fee = confirmOrderInfo.getTotalFee().subtract(myCoupon.getAmount());
                if (fee.compareTo(BigDecimal.ZERO) == -1) {
                    fee = BigDecimal.ZERO;
                    enableBalance = false;
                    ll_pay_type.setVisibility(View.GONE);
                    paymenu_pay_btn.setText(getString(R.string.next_step));
                } else {
                    ll_pay_type.setVisibility(View.VISIBLE);
                    paymenu_pay_btn.setText(getString(R.string.to_pay));
                }
                paymenu_pices_txt.setText(fee + "");
                tv_order_original_prive.setVisibility(View.VISIBLE);
                tv_order_original_prive.setText("¥ " + confirmOrderInfo.getTotalFee());
            }
        }

        //获取保存的默认支付方式
        String p = preferencesService.getInfoByKey(preferencesService.default_pay_way);

        if (!TextUtils.isEmpty(p)) {// 非第一次运行
            int default_pay_way = Integer.parseInt(p);
            if (default_pay_way == 3) {  //余额支付默认
                if (enableBalance) {
                    refreshPayway(3);
                } else {
                    refreshPayway(1);
                }
            } else if (default_pay_way == 0) {
                refreshPayway(0);
            } else if (default_pay_way == 1) {
                refreshPayway(1);
            } else {
                refreshPayway(2);
            }
        } else {
            if (enableBalance) {
                refreshPayway(3);
            } else {
                refreshPayway(1);
            }
        }
        // Re-registered each time initView runs; on a full PIN it focuses the last cell, stores
        // the PIN on the order, sends it and closes the keyboard. A wrong PIN comes back through
        // passError.
        codeInput_pay.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {
                codeInput_pay.getChildAt(codeInput_pay.getChildCount() - 1).requestFocus();
                confirmOrderInfo.setPaidPin(content);
                huodiPayMenuPresent.sendOrderV2(confirmOrderInfo);
                KeyBoardUtils.closeKeybord(codeInput_pay.getFirstView(), getActivity());
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Every dismissal, including those after payment, is reported to the listener.
        super.onDismiss(dialog);
        if (huodiPayListener != null)
            huodiPayListener.onDismiss();
    }

    @Override
    public void showLoading() {
        if (huodiPayListener != null)
            huodiPayListener.payLoading();
    }

    @Override
    public void showToast(String msg) {
        if (huodiPayListener != null) {
            // The code "p1001" becomes an "already paid" message plus orderHadPay; any other
            // message is passed through unchanged.
            if (msg != null && "p1001".equals(msg)) {
                huodiPayListener.showToast("此运单已支付");
                huodiPayListener.orderHadPay();
            } else
                huodiPayListener.showToast(msg);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unBinder != null) {
            unBinder.unbind();
        }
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
        // On each start, stretches the dialog to the full screen width, keeps its height and pins
        // it to the bottom edge.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels,
                getDialog().getWindow().getAttributes().height);
        WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(wlp);
    }

    @Override
    public void onStop() {
        // Sets the disappear animation on the content view before the fragment stops.
        getView().setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.menu_disappear));
        super.onStop();
    }

    @Override
    public void sendOrderV2Success(OrderInfoWithPay orderInfoWithPay) {
        // Forwards the response first so the listener holds it before any payment step starts.
        this.orderInfoWithPay = orderInfoWithPay;
        huodiPayListener.setOrderInfoWithPay(orderInfoWithPay);
        // Coupon and balance orders are already settled by the order call, so success is reported
        // at once; otherwise payType picks the Alipay string, the WeChat payload as JSON, or
        // immediate success for pay later.
        if (mPayment.equals("COUPON_PAY") || mPayment.equals("BALANCE")) {
            huodiPayListener.paySuccessForSendOrderV2();
        } else {
            switch (payType) {
                case 0:
                    huodiPayMenuPresent.aliPayBeforeSendOrder(orderInfoWithPay.getAliPay());
                    break;
                case 1:
                    huodiPayMenuPresent.wXPayBeforeSendOrder(new Gson().toJson(orderInfoWithPay.getWxPay()));
                    break;
                case 2:
                    huodiPayListener.paySuccessForSendOrderV2();
                    break;
            }
        }
        dismiss();
    }


    @Override
    public void passError() {
        // After a wrong PIN, clears the entered digits and reopens the keyboard after 150 ms so
        // the user can retry in the same panel.
        huodiPayListener.onDismiss();
        if (codeInput_pay != null) {
            codeInput_pay.clearDate();
            codeInput_pay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyBoardUtils.showSoftInput(getActivity(),
                            codeInput_pay.getFirstView());
                }
            }, 150);
        }
    }

    @Override
    public void getBalanceSuccess(String balance) {
        // The listener's onDismiss follows the payLoading raised before the balance request.
        if (huodiPayListener != null)
            huodiPayListener.onDismiss();
        this.balance = balance;
        //充值成功然后默认选中余额
        preferencesService.saveInfoByKey(String.valueOf(3), preferencesService.default_pay_way);
        // Rebuilds the whole panel state: balance row, coupon row, default pay way and PIN
        // listener.
        initView();
    }

    @Override
    public void paySuccessForSendOrderV2() {
        if (huodiPayListener != null)
            huodiPayListener.paySuccessForSendOrderV2();
        dismiss();
    }

    @Override
    public void payFaildForSendOrderV2() {
        if (huodiPayListener != null)
            huodiPayListener.payFaildForSendOrderV2();
        dismiss();
    }

    @Override
    public void repeatPay() {
        if (huodiPayListener != null)
            huodiPayListener.repeatPay();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an intent are ignored, and only RESULT_OK is handled.
        if (data == null) {
            return;
        }
        switch (resultCode) {
            case Activity.RESULT_OK:// 成功
                switch (requestCode) {
                    case SET_PASS:
                        // Reloads the stored profile and marks the PIN as set, so the doPay retry
                        // with balance goes straight to PIN entry when the config requires one.
                        userInfo = preferencesService.getUserInfoBean();
                        userInfo.setPaidPin(true);
                        doPay();
                        break;
                    case RECHARGE_BALANCE:
                        // Shows loading, then asks the presenter for the balance;
                        // getBalanceSuccess receives the answer.
                        showLoading();
                        huodiPayMenuPresent.getBalance();
                        break;
                    case SELECTCOUPONS:
                        // The new coupon replaces the old one; without feeBean the display is left
                        // unchanged.
                        myCoupon = (MyCoupon) data.getSerializableExtra("myCoupon");

                        if (feeBean == null)
                            return;

                        String strHtml = "优惠券抵扣 <font color='#FF4300'>" + Utils.getCouponFee(feeBean.getDriverFee(),
                                myCoupon, feeBean.getTotalFee(), feeBean.getServiceFee()) + "</font>元";
                        tv_paymenu_coupons_txt.setText(Html.fromHtml(strHtml));
                        paymenu_pices_txt.setText(Utils.getRealFee(myCoupon, feeBean.getTotalFee()).toString());
                        tv_order_original_prive.setVisibility(View.VISIBLE);
                        ll_paymenu_coupons.setVisibility(View.VISIBLE);
                        tv_order_original_prive.setText("¥ " + feeBean.getTotalFee().toString());
                        //优惠券金额不小于总费用时无需选择支付方式
                        if (myCoupon.getAmount().compareTo(feeBean.getTotalFee()) >= 0) {
                            ll_pay_type.setVisibility(View.GONE);
                            paymenu_pay_btn.setText(getString(R.string.next_step));
                        } else {
                            ll_pay_type.setVisibility(View.VISIBLE);
                            paymenu_pay_btn.setText(getString(R.string.to_pay));
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Callbacks through which the host receives the dialog's results, messages, loading and
     * dismissal events.
     */
    public interface HuodiPayListener {
        void showToast(String msg);

        void paySuccessForSendOrderV2();

        void payLoading();

        void repeatPay();

        void payFaildForSendOrderV2();

        void onDismiss();

        /**
         * wayType is payType for Alipay, WeChat and balance, but the saved default pay way for
         * LATER_PAY and COUPON_PAY.
         */
        void setmPayment(String payType, int wayType);

        void setOrderInfoWithPay(OrderInfoWithPay orderInfoWithPay);

        OrderInfoWithPay getOrderInfoWithPay();

        void couponPaySuccess(String payment);

        void orderHadPay();
    }
}
