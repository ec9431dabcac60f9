/*
 * Shows a bottom-anchored payment dialog for either a whole order or an extra fee. The user picks
 * balance, Alipay or WeChat and, for orders, may apply a coupon; each request goes to
 * LaterPayMenuPresent. onCreate reads the arguments, picks a starting coupon and asks for the
 * balance. Views are first filled by initView, which runs only after the presenter calls
 * getBalanceSuccess. The integer payType (0 Alipay, 1 WeChat, 3 balance) is shared by the
 * selection, pay and callback methods, and results go out through the host's
 * LaterPayStateListener.
 */
package com.vallania.yjwl.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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

import com.android.tu.loadingdialog.LoadingDialog;
import com.dalimao.corelibrary.VerificationCodeInput;
import com.google.gson.Gson;
import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.CouponSelectActivity;
import com.vallania.yjwl.activity.PayPwordSetActivity;
import com.vallania.yjwl.activity.RechargeActivity;
import com.vallania.yjwl.base.AppConfigInfo;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.bean.MyCoupon;
import com.vallania.yjwl.bean.OrderInfoWithPay;
import com.vallania.yjwl.bean.OrdersItemInfo;
import com.vallania.yjwl.bean.PayType;
import com.vallania.yjwl.bean.PaymentType;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.presenter.LaterPayMenuPresent;
import com.vallania.yjwl.utils.KeyBoardUtils;
import com.vallania.yjwl.utils.PreferencesService;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.ILaterPayMenuView;

import java.math.BigDecimal;
import java.util.List;

public class LaterPayMenuFragment extends DialogFragment implements ILaterPayMenuView {
    /**
     * Request codes for startActivityForResult, matched in onActivityResult: SET_PASS for the
     * password screen, RECHARGE_BALANCE for recharge and SELECTCOUPONS for coupon selection.
     */
    private static final int SET_PASS = 111;
    private static final int RECHARGE_BALANCE = 222;
    private static final int SELECTCOUPONS = 1001;
    private final String TAG = "LaterPayMenuFragment";
    @BindView(R.id.paymenu_pay_btn)
    Button paymenu_pay_btn;
    @BindView(R.id.paymenu_pices_txt)
    TextView paymenu_pices_txt;
    private Unbinder unBinder;
    @BindView(R.id.pay_after_took_layout)
    RelativeLayout pay_after_took_layout;
    @BindView(R.id.ali_pay_check)
    CheckBox ali_pay_check;
    @BindView(R.id.wx_pay_check)
    CheckBox wx_pay_check;
    @BindView(R.id.pay_after_took_checkbox)
    CheckBox pay_after_took_checkbox;
    @BindView(R.id.checkbox_pay_balance)
    CheckBox checkbox_pay_balance;
    @BindView(R.id.tv_order_original_prive)
    TextView tv_order_original_prive;
    @BindView(R.id.ll_paymenu_coupons)
    LinearLayout ll_paymenu_coupons;
    @BindView(R.id.paymenu_coupons_txt)
    TextView paymenu_coupons_txt;
    @BindView(R.id.ll_pay_type)
    LinearLayout ll_pay_type;
    @BindView(R.id.CodeInput_pay)
    VerificationCodeInput codeInput_pay;
    @BindView(R.id.tv_paymenu_coupons_txt)
    TextView tv_paymenu_coupons_txt;
    @BindView(R.id.rl_pay_balance)
    RelativeLayout rl_pay_balance;
    @BindView(R.id.tv_pay_balance_hint)
    TextView tv_pay_balance_hint;
    @BindView(R.id.tv_pay_balance_txt)
    TextView tv_pay_balance_txt;
    @BindView(R.id.btn_balance_recharge)
    Button btn_balance_recharge;
    @BindView(R.id.ll_set_paypass)
    LinearLayout ll_set_paypass;
    @BindView(R.id.ll_toast_layout)
    LinearLayout ll_toast_layout;
    @BindView(R.id.ll_pay_layout)
    LinearLayout ll_pay_layout;
    @BindView(R.id.tv_paymenu_coupons_right)
    ImageView tv_paymenu_coupons_right;
    /**
     * Read without a null check in onCreate, initView and refreshCounpon, so the "orderinfo"
     * argument must be supplied.
     */
    private OrdersItemInfo ordersItemInfo = null;
    /**
     * The coupon currently applied; when it is null, no deduction row or struck-through original
     * price is shown.
     */
    private MyCoupon myCoupon = null;
    private LaterPayStateListener payStateListener;
    private PreferencesService preferencesService;
    private LaterPayMenuPresent laterPayMenuPresent;
    private AppConfigInfo appConfigInfo;
    /**
     * Selected method: 0 Alipay, 1 WeChat, 3 balance. It is set by refreshPayway and read by
     * doPay, doExtraPay, extraFeeSuccess and the success callbacks.
     */
    private int payType = 0;
    private String orderNo = "";
    /**
     * Balance text from the presenter, parsed with Double.valueOf in initView; while it is empty,
     * balance payment is disabled.
     */
    private String balance;
    private boolean enableBalance = false;
    private String orderPayType;
    /**
     * Chooses between order payment and extra-fee payment. It must be set through setPayType
     * before getBalanceSuccess runs initView, because initView picks the shown amount from it.
     */
    private PayType myPayType = PayType.order;
    /**
     * Taken from the "extra" argument with Bundle.getInt, so it is 0 when the argument is absent.
     */
    private int mExtraAmount;
    UserInfo userInfo;
    /**
     * Coupon id sent with pay requests. It stays 0 until doPay (Alipay/WeChat path) or payFaild
     * copies it from myCoupon.
     */
    private long myCouponId;
    private List<MyCoupon> coupons = null;
    public LoadingDialog.Builder builder;
    public LoadingDialog loadingDialog;

    public LaterPayMenuFragment() {

    }

    public void setPayTypeListener(LaterPayStateListener payTypeListener) {
        this.payStateListener = payTypeListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferencesService = new PreferencesService(getActivity());
        appConfigInfo = preferencesService.getAppConfig();
        laterPayMenuPresent = new LaterPayMenuPresent(this, (BaseFragmentActivity) getActivity());
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle.
        orderNo = getArguments().getString("orderNo");
        orderPayType = getArguments().getString("paytype");
        userInfo = (new Gson()).fromJson(preferencesService.getUserInfo(), UserInfo.class);
        // If "orderinfo" is absent, ordersItemInfo stays null, and the distance check on the next
        // line depends on it.
        if (getArguments().getSerializable("orderinfo") != null)
            ordersItemInfo = (OrdersItemInfo) getArguments().getSerializable("orderinfo");
        // A starting coupon is chosen only when the order distance is at least 1000; otherwise
        // myCoupon stays null until the user picks one.
        if (ordersItemInfo.getDistance() >= 1000) {
            if (getArguments().getSerializable("coupons") != null) {
                coupons = (List<MyCoupon>) getArguments().getSerializable("coupons");
            }
            if (coupons != null) {
                // The loop scans in list order and stops at the first coupon that either names no
                // vehicle or names this order's vehicle type. That coupon is kept only if sumFee ≥
                // minAmount. Example: [A for another vehicle, B with no vehicle and min 30] with
                // sumFee 25 skips A, tests B, finds 25 < 30 and stops with no coupon.
                for (MyCoupon coupon : coupons) {
                    if (!TextUtils.isEmpty(coupon.getVehicle())) {
                        if (ordersItemInfo.getVehicleType().equals(coupon.getVehicle())) {
                            if (ordersItemInfo.getPayment().getSumFee().compareTo(coupon.getMinAmount()) >= 0) {
                                myCoupon = coupon;
                                break;
                            } else {
                                break;
                            }
                        }
                    } else {
                        if (ordersItemInfo.getPayment().getSumFee().compareTo(coupon.getMinAmount()) >= 0) {
                            myCoupon = coupon;
                            break;
                        } else {
                            break;
                        }

                    }

                }

            }
        }

        // Extra-fee amount in whole units, shown and sent as-is when myPayType is extra.
        mExtraAmount = getArguments().getInt("extra");
        builder = new LoadingDialog.Builder(getActivity());
        loadingDialog = builder.create();
        // This loader stays up until getBalanceSuccess or getBalanceError dismisses it.
        loadingDialog.show();
        // The whole view setup waits on this request: initView runs only from getBalanceSuccess.
        laterPayMenuPresent.getBalance();
    }

    /**
     * Switches the dialog to order or extra-fee mode; see myPayType for when it must be called.
     */
    public void setPayType(PayType mpayType) {
        myPayType = mpayType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Window tweaks go on the dialog before inflation: no title bar, a transparent background
        // and the menu animation style.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.menu_animation);

        View view = inflater.inflate(R.layout.fragment_huodi_pay_menu, container, false);
        // Binds the @BindView fields and @OnClick handlers to this view; the binding is released
        // in onDestroyView.
        unBinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Forwards every dismissal, including the ones after pay requests, to the listener.
        super.onDismiss(dialog);
        if (payStateListener != null)
            payStateListener.onDismiss();
    }

    /**
     * Fills the price, enables or disables the balance row, preselects a pay method and installs
     * the password-complete listener. It runs again after each balance reload.
     */
    private void initView() {
        double sumFee;
        // Extra mode shows the integer amount and never sets up the strike-through for an original
        // price.
        if (myPayType == PayType.extra) {
            paymenu_pices_txt.setText(mExtraAmount + "");
            sumFee = mExtraAmount;
        } else {
            sumFee = ordersItemInfo.getPayment().getSumFee().doubleValue();
            paymenu_pices_txt.setText(ordersItemInfo.getPayment().getSumFee() + "");
            // Only styles the original-price text; it stays hidden until a coupon deduction makes
            // it visible.
            tv_order_original_prive.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        pay_after_took_layout.setVisibility(View.GONE);  // 隐藏到付
        tv_order_original_prive.setVisibility(View.GONE);
        // Balance can be chosen only when it covers the amount due. Example: balance "50.00" with
        // sumFee 42.5 enables the row and hides recharge; balance "30" greys the row out and shows
        // the recharge button.
        if (!TextUtils.isEmpty(balance)
                && Double.valueOf(balance) >= sumFee) {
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
        // getBalanceSuccess always stores 3 just before calling initView, so on that path this
        // selects balance when enabled and WeChat otherwise. A stored 0 selects Alipay and 1
        // selects WeChat. Any other value calls refreshPayway(2), which matches no case and leaves
        // payType unchanged.
        String p = preferencesService.getInfoByKey(preferencesService.default_pay_way);
        if (!TextUtils.isEmpty(p)) {
            int default_pay_way = Integer.parseInt(p);
            if (default_pay_way == 3) {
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


        oncomplete();
    }

    /**
     * When every digit of the payment password is entered, the code is sent as the password. In
     * extra mode it goes to a balance extra-fee request; otherwise it goes to a balance order
     * payment with the current myCouponId.
     */
    private void oncomplete() {

        codeInput_pay.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {
                if (myPayType == PayType.extra) {
                    codeInput_pay.getChildAt(codeInput_pay.getChildCount() - 1).requestFocus();
                    laterPayMenuPresent.extraFee(orderNo, PaymentType.BALANCE, mExtraAmount, content);
                } else {
                    codeInput_pay.getChildAt(codeInput_pay.getChildCount() - 1).requestFocus();
                    laterPayMenuPresent.balancePay(orderNo, myCouponId, content);
                }

            }
        });
    }

    /**
     * 刷新支付方式
     */
    private void refreshPayway(int pay_way) {
        // Checks exactly one box and records payType for 3, 0 and 1. Any other value changes no
        // box and no payType, and only the coupon refresh below runs.
        switch (pay_way) {
            case 3:
                checkbox_pay_balance.setChecked(true);
                wx_pay_check.setChecked(false);
                ali_pay_check.setChecked(false);
                pay_after_took_checkbox.setChecked(false);
                payType = 3;
                break;
            case 0:
                ali_pay_check.setChecked(true);
                wx_pay_check.setChecked(false);
                pay_after_took_checkbox.setChecked(false);
                checkbox_pay_balance.setChecked(false);
                payType = 0;
                break;
            case 1:
                wx_pay_check.setChecked(true);
                ali_pay_check.setChecked(false);
                pay_after_took_checkbox.setChecked(false);
                checkbox_pay_balance.setChecked(false);
                payType = 1;
                break;
        }

        // Coupons apply only to order payments, so extra-fee mode never touches the coupon row.
        if (myPayType != PayType.extra) {
            refreshCounpon(payType);
        }

    }

    /**
     * For Alipay/WeChat, the coupon deduction is shown only when the order has no assigned driver
     * and a coupon is set. For balance (and 2), the full sum is shown and the coupon row is
     * hidden. Coming back to Alipay/WeChat shows the deduction again, because myCoupon is kept.
     */
    private void refreshCounpon(int payType) {
        if (payType != 2 && payType != 3) {
            if (TextUtils.isEmpty(ordersItemInfo.getAssignDriver())) {
                if (myCoupon != null) {
                    ll_paymenu_coupons.setVisibility(View.VISIBLE);
                    String strHtml = "优惠券抵扣 <font color='#FF4300'>" + Utils.getCouponFee(myCoupon, ordersItemInfo.getPayment().getSumFee()) + "</font>元";
                    tv_paymenu_coupons_txt.setText(Html.fromHtml(strHtml));
                    // Example: sumFee 20 with a coupon amount of 25 gives -5. That is clamped to
                    // 0, the pay-method list is hidden and the button reads next_step, so the pay
                    // click then calls couponPay instead of doPay.
                    BigDecimal fee = ordersItemInfo.getPayment().getSumFee().subtract(myCoupon.getAmount());
                    if (fee.compareTo(BigDecimal.ZERO) <= 0) {
                        fee = BigDecimal.ZERO;
                        ll_pay_type.setVisibility(View.GONE);
                        paymenu_pay_btn.setText(getString(R.string.next_step));
                    } else {
                        ll_pay_type.setVisibility(View.VISIBLE);
                        paymenu_pay_btn.setText(getString(R.string.to_pay));
                    }

                    paymenu_pices_txt.setText(fee + "");
                    tv_order_original_prive.setVisibility(View.VISIBLE);
                    tv_order_original_prive.setText("¥ " + ordersItemInfo.getPayment().getSumFee());
                }

            }
        } else {
            // Restores the undiscounted total, because a coupon deduction may have replaced it
            // earlier.
            paymenu_pices_txt.setText(ordersItemInfo.getPayment().getSumFee().toString());
            tv_order_original_prive.setVisibility(View.GONE);
            ll_paymenu_coupons.setVisibility(View.GONE);
        }

    }

    /**
     * Resets the panels to the method list, then pays by payType. Balance either pays with no
     * password, opens the password panel, or asks the user to set one. Alipay/WeChat start a
     * presenter request, save payType as the default and close the dialog without waiting for the
     * result.
     */
    private void doPay() {
        paymenu_pay_btn.setEnabled(true);
        codeInput_pay.setVisibility(View.GONE);
        ll_toast_layout.setVisibility(View.GONE);
        ll_set_paypass.setVisibility(View.GONE);
        ll_pay_layout.setVisibility(View.VISIBLE);
        // A config status of 0 sends the balance payment at once with an empty password. Any other
        // status switches to the password panel.
        if (payType == 3) {// 余额支付
            // 判断是否需要输出密码
            if (appConfigInfo.getYjhdPaymentCryptosystemStatus() == 0) {
                laterPayMenuPresent.balancePay_nopass(orderNo, myCouponId, "");
            } else {
                ll_toast_layout.setVisibility(View.VISIBLE);
                ll_pay_layout.setVisibility(View.GONE);
                // A user with no payment password sees the set-password prompt. Its OK result
                // reloads the user in onActivityResult and calls doPay again.
                if (!userInfo.isPaidPin())
                    ll_set_paypass.setVisibility(View.VISIBLE);
                else {
                    codeInput_pay.setVisibility(View.VISIBLE);
                    // The 50 ms delay lets the now-visible input lay out before the soft keyboard
                    // is requested for its first box.
                    codeInput_pay.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            KeyBoardUtils.showSoftInput(getActivity(), codeInput_pay.getFirstView());
                        }
                    }, 50);
                }
            }
        } else {
            // The coupon id is copied only on this Alipay/WeChat path; the balance path above uses
            // whatever myCouponId already holds.
            if (myCoupon != null)
                myCouponId = myCoupon.getId();
            if (payType == 0) {
                // 支付宝支付
                laterPayMenuPresent.aliPay(this.orderNo, myCouponId);
            } else if (payType == 1) {
                // Without a supported WeChat app, it returns before saving the default or
                // dismissing, so the dialog stays open.
                if (!laterPayMenuPresent.isWxAppInstalledAndSupported(getActivity())) {
                    Utils.shortToast(getActivity(), "当前设备不支持微信支付");
                    return;
                }
                //微信支付
                laterPayMenuPresent.wxPay(this.orderNo, myCouponId, orderPayType);
            }
            // The default is saved as soon as the request is issued, before any payment result
            // arrives.
            preferencesService.saveInfoByKey(String.valueOf(payType), preferencesService.default_pay_way);
            dismiss();
        }
    }

    /**
     * Mirrors doPay for an extra fee. Balance follows the same password flow. Other methods call
     * extraFee, and extraFeeSuccess then starts the Alipay or WeChat payment with the returned
     * order data.
     */
    private void doExtraPay() {
        // Any exception thrown while building the request is reported to the listener as a failed
        // payment.
        try {
            codeInput_pay.setVisibility(View.GONE);
            ll_toast_layout.setVisibility(View.GONE);
            ll_set_paypass.setVisibility(View.GONE);
            ll_pay_layout.setVisibility(View.VISIBLE);
            if (payType == 3) {// 余额支付
                // 判断是否需要输出密码
                if (appConfigInfo.getYjhdPaymentCryptosystemStatus() == 0) {
                    laterPayMenuPresent.extraFee_nopass(orderNo, PaymentType.BALANCE, mExtraAmount, "");
                } else {
                    ll_toast_layout.setVisibility(View.VISIBLE);
                    ll_pay_layout.setVisibility(View.GONE);
                    if (!userInfo.isPaidPin())
                        ll_set_paypass.setVisibility(View.VISIBLE);
                    else {
                        codeInput_pay.setVisibility(View.VISIBLE);
                        codeInput_pay.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                KeyBoardUtils.showSoftInput(getActivity(), codeInput_pay.getFirstView());
                            }
                        }, 150);
                    }
                }
            } else {
                paymenu_pay_btn.setEnabled(true);
                // Any payType other than 1 that reaches this branch is sent as Alipay.
                PaymentType payment = PaymentType.ALIPAY;
                if (payType == 1) {
                    if (!laterPayMenuPresent.isWxAppInstalledAndSupported(getActivity())) {
                        Utils.shortToast(getActivity(), "当前设备不支持微信支付");
                        return;
                    }
                    //微信支付
                    payment = PaymentType.WECHAT;
                }
                laterPayMenuPresent.extraFee(orderNo, payment, mExtraAmount, "");
            }
        } catch (Exception e) {
            if (payStateListener != null)
                payStateListener.payFaild();
        }

    }


    /**
     * Pays the order with the coupon alone; it is used when the coupon covers the whole amount,
     * and the result arrives through couponPaySuccess.
     */
    public void couponPay() {
        if (myCoupon != null) {
            laterPayMenuPresent.couponPay(orderNo, myCoupon.getId());
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_pay_close, R.id.paymenu_pay_btn, R.id.wx_pay_layout, R.id.ll_paymenu_coupons,
            R.id.ali_pay_layout, R.id.btn_set_paypass, R.id.btn_balance_recharge, R.id.rl_pay_balance})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_pay_balance:
                refreshPayway(3);
                break;
            case R.id.wx_pay_layout:
                refreshPayway(1);
                break;
            case R.id.ali_pay_layout:
                refreshPayway(0);
                break;
            case R.id.iv_back:
                // Closes the keyboard opened for the password input and returns from the password
                // panel to the method list.
                if (codeInput_pay.getVisibility() == View.VISIBLE) {
                    KeyBoardUtils.closeKeybord((EditText) codeInput_pay.getFocusedChild(), getActivity());
                }
                ll_toast_layout.setVisibility(View.GONE);
                ll_pay_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_pay_close:
                dismiss();
                break;
            case R.id.paymenu_pay_btn:
                if (myPayType == PayType.extra) {
                    doExtraPay();
                    return;
                }

                // 优惠券已抵扣全部费用
                if (ll_pay_type.getVisibility() != View.VISIBLE) {
                    couponPay();
                    dismiss();
                    return;
                }
                // WeChat support is checked here before doPay, which checks it again.
                if (1 == payType) {
                    if (!laterPayMenuPresent.isWxAppInstalledAndSupported(getActivity())) {
                        Utils.shortToast(getActivity(), "请检测是否安装了微信");
                        return;
                    }
                }
                doPay();
                break;
            case R.id.ll_paymenu_coupons:
                // Passes the current coupon, the vehicle type and the order total as "minAmount";
                // the chosen coupon comes back under SELECTCOUPONS.
                Intent intent = new Intent(getActivity(), CouponSelectActivity.class);
                intent.putExtra("myCoupon", myCoupon);
                intent.putExtra("carType", ordersItemInfo.getVehicleType());
                String minAmount = null;
                if (ordersItemInfo != null)
                    minAmount = ordersItemInfo.getPayment().getSumFee().toString();
                intent.putExtra("minAmount", minAmount);
                startActivityForResult(intent, SELECTCOUPONS);
                break;
            case R.id.btn_set_paypass:
                startActivityForResult(new Intent(getActivity(), PayPwordSetActivity.class), SET_PASS);
                break;
            case R.id.btn_balance_recharge:
                startActivityForResult(new Intent(getActivity(), RechargeActivity.class), RECHARGE_BALANCE);
                break;
        }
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
            // A "p1001" message is shown as an already-paid toast and then reported as a success
            // with the current payType.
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
        dismiss();
        preferencesService.saveInfoByKey(String.valueOf(payType), preferencesService.default_pay_way);
        if (payStateListener != null) {
            payStateListener.getPayOrderInfoSuccess();
        }
    }

    @Override
    public void paySuccess() {
        // The default pay way is saved only when a listener is present.
        if (payStateListener != null) {
            payStateListener.paySuccess(payType);
            preferencesService.saveInfoByKey(String.valueOf(payType), preferencesService.default_pay_way);
        }
    }

    @Override
    public void payFaild() {
        // Copies the coupon id so a later retry still sends it.
        if(myCoupon!=null){
            myCouponId=myCoupon.getId();
        }
        if (payStateListener != null) {
            payStateListener.payFaild();
        }
    }

    @Override
    public void passError() {
        payStateListener.onDismiss();
        codeInput_pay.clearDate();
        codeInput_pay.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBoardUtils.showSoftInput(getActivity(), codeInput_pay.getFirstView());
            }
        }, 150);
    }

    @Override
    public void extraFeeSuccess(OrderInfoWithPay orderInfoWithPay) {
        // The returned order data is handed to the host before a payment app is launched. Balance
        // is reported as a success at once. Any other payType only saves the default and closes.
        payStateListener.setOrderInfoWithPay(orderInfoWithPay);
        switch (payType) {
            case 0:
                laterPayMenuPresent.toPayForAli(orderInfoWithPay.getAliPay());
                break;
            case 1:
                laterPayMenuPresent.toPayForWX((new Gson()).toJson(orderInfoWithPay.getWxPay()), "extra");
                break;
            case 3:
                paySuccess();
                break;
        }
        preferencesService.saveInfoByKey(String.valueOf(payType), preferencesService.default_pay_way);
        dismiss();
    }

    @Override
    public void couponPaySuccess(OrdersItemInfo ordersItemInfo) {
        payStateListener.couponPaySuccess(ordersItemInfo);
    }

    @Override
    public void balancePaySuccess(OrdersItemInfo order) {
        dismiss();
        payStateListener.balancePaySuccess(order);
    }

    @Override
    public void getBalanceSuccess(String balance) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        this.balance = balance;
        // Storing 3 here makes initView preselect balance whenever it covers the amount.
        preferencesService.saveInfoByKey(String.valueOf(3), preferencesService.default_pay_way);
        initView();
    }

    @Override
    public void getBalanceError(String error) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        Utils.shortToast(getActivity(), error);
        dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with no data or a non-OK code are ignored, so cancelling the coupon, password or
        // recharge screen changes nothing.
        if (data == null) {
            return;
        }

        switch (resultCode) {
            case Activity.RESULT_OK:
                break;
            default:
                return;
        }

        switch (requestCode) {
            case SELECTCOUPONS:
                // Repeats the refreshCounpon calculation for the chosen coupon but skips its
                // payType and assigned-driver checks, and always shows the coupon row. myCouponId
                // is not updated here; doPay copies it later.
                myCoupon = (MyCoupon) data.getSerializableExtra("myCoupon");
                String strHtml = "优惠券抵扣 <font color='#FF4300'>" + Utils.getCouponFee(myCoupon, ordersItemInfo.getPayment().getSumFee()) + "</font>元";
                tv_paymenu_coupons_txt.setText(Html.fromHtml(strHtml));
                // The same clamping applies: a coupon amount at or above the total gives a fee of
                // 0 and the next_step button.
                BigDecimal fee = ordersItemInfo.getPayment().getSumFee().subtract(myCoupon.getAmount());
                if (fee.compareTo(BigDecimal.ZERO) <= 0) {
                    fee = BigDecimal.ZERO;
                    ll_pay_type.setVisibility(View.GONE);
                    paymenu_pay_btn.setText(getString(R.string.next_step));
                } else {
                    ll_pay_type.setVisibility(View.VISIBLE);
                    paymenu_pay_btn.setText(getString(R.string.to_pay));
                }
                paymenu_pices_txt.setText(fee + "");
                tv_order_original_prive.setVisibility(View.VISIBLE);
                ll_paymenu_coupons.setVisibility(View.VISIBLE);
                tv_order_original_prive.setText("¥ " + ordersItemInfo.getPayment().getSumFee().toString());
                break;
            case SET_PASS:
                // Reloads the stored user so isPaidPin reflects the new password, then reruns
                // doPay, which now opens the code input.
                userInfo = preferencesService.getUserInfoBean();
                doPay();
                break;
            case RECHARGE_BALANCE:
                // Reloads the balance after a recharge. Its success runs initView again, which
                // recomputes enableBalance and may preselect balance.
                loadingDialog.show();
                laterPayMenuPresent.getBalance();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the ButterKnife binding and closes any loader still showing once the view is
        // gone.
        super.onDestroyView();
        if (unBinder != null) {
            unBinder.unbind();
        }
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart: ");

        //set user's desire dimension
        DisplayMetrics dm = new DisplayMetrics();
        // Stretches the dialog to the full screen width, keeps its current height and pins it to
        // the bottom edge.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(wlp);
    }

    @Override
    public void onStop() {
        // 获取当前Fragment的view
        getView().setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.menu_disappear));
        // The disappear animation is attached to the view before the stop proceeds.
        super.onStop();
    }

    /**
     * Callbacks the host implements to receive dialog and payment events. paySuccess passes
     * payType with the encoding 0 Alipay, 1 WeChat, 3 balance.
     */
    public interface LaterPayStateListener {
        void onDismiss();

        void showToast(String msg);

        void payLoading();

        void paySuccess(int payType);

        void payFaild();

        void getPayOrderInfoSuccess();

        void setOrderInfoWithPay(OrderInfoWithPay orderInfoWithPay);

        void couponPaySuccess(OrdersItemInfo ordersItemInfo);

        void balancePaySuccess(OrdersItemInfo order);
    }
}
