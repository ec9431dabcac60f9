/*
 * Bottom-sheet payment dialog that lets the user pick Alipay or WeChat Pay for one order and asks
 * a presenter to fetch the payment order for that channel. onCreate reads orderNo and totalFee
 * from the arguments. onCreateView preselects the method stored in preferences and wires the rows
 * and the pay button. The pay button starts the presenter request, stores the choice and closes
 * the dialog. Presenter results come back through the IBottomPayMenuView methods and are forwarded
 * to an optional PayStateListener, so the host should set the listener before the dialog is shown.
 * With no listener set, those results are dropped.
 */
package com.vallania.yjwl.fragment;

import android.content.Context;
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
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallania.yjwl.R;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.bean.OrderInfoWithPay;
import com.vallania.yjwl.bean.PayType;
import com.vallania.yjwl.presenter.LtsOrderPayMenuPresent;
import com.vallania.yjwl.utils.PreferencesService;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IBottomPayMenuView;

public class LtsOrderPayMenuFragment extends DialogFragment implements IBottomPayMenuView {
    private final String TAG = "BottomPayMenuFragment";
    private TextView paymenu_pices_txt;
    private TextView paymenu_coupons_txt;
    private RelativeLayout ali_pay_layout, wx_pay_layout;
    private CheckBox ali_pay_check, wx_pay_check;
    private LtsOrderPayMenuPresent bottomPayMenuPresent;
    private Button paymenu_pay_btn;
    /**
     * 0 means Alipay and 1 means WeChat Pay, as set by the row clicks. The value picks the
     * presenter call, is stored as the default way and is passed to paySuccess.
     */
    private int payType = 0;
    private PayStateListener payStateListener;
    private String orderNo = "";
    private String totalFee;
    /**
     * Passed unchanged to both presenter calls. It stays PayType.order unless setPayType runs
     * before the pay button is tapped.
     */
    private PayType mypayType = PayType.order;
    private PreferencesService preferencesService;

    public void setPayTypeListener(PayStateListener payTypeListener) {
        this.payStateListener = payTypeListener;
    }


    /**
     * Left empty, so this dialog ignores both sendOrderV2 callbacks of the view interface.
     */
    @Override
    public void sendOrderV2Success(OrderInfoWithPay orderInfoWithPay) {

    }

    @Override
    public void paySuccessForSendOrderV2() {

    }

    /**
     * Receives the payment outcome on the host side. Every forwarding method below skips the call
     * when no listener has been set.
     */
    public interface PayStateListener {
        //获取支付订单号成功
        void getPayOrderInfoSuccess();

        void showToast(String msg);

        void payLoading();

        void paySuccess(int payType);

        void payFaild();
        // 优惠券，直接支付成功的
        void couponPaySuccess(String orderNo);
    }

    /**
     * Only affects requests started after this call, because mypayType is read when the pay button
     * is tapped.
     */
    public void setPayType(PayType mpayType) {
        this.mypayType = mpayType;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferencesService = new PreferencesService(getActivity());
        bottomPayMenuPresent = new LtsOrderPayMenuPresent(this, (BaseFragmentActivity) getActivity());
        // The dialog must be created with an arguments Bundle, otherwise getArguments() returns
        // null and this line throws. If totalFee is missing, the price text shows "¥null".
        orderNo = getArguments().getString("orderNo");
        totalFee = getArguments().getString("totalFee");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); //DialogFragment去除标题
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.menu_animation); //设置dialog默认显示或消失的动画
        View view = inflater.inflate(R.layout.fragment_bottom_paymenu, container, false);
        paymenu_pices_txt = view.findViewById(R.id.paymenu_pices_txt);
        paymenu_coupons_txt = view.findViewById(R.id.paymenu_coupons_txt);
        paymenu_pices_txt.setText("¥" + totalFee);
        ali_pay_layout = view.findViewById(R.id.ali_pay_layout);
        wx_pay_layout = view.findViewById(R.id.wx_pay_layout);
        ali_pay_check = view.findViewById(R.id.ali_pay_check);
        wx_pay_check = view.findViewById(R.id.wx_pay_check);
        paymenu_pay_btn = view.findViewById(R.id.paymenu_pay_btn);
        // An absent or empty stored value, or "0", preselects Alipay; any other integer preselects
        // WeChat Pay. A stored value that is not an integer makes parseInt throw
        // NumberFormatException.
        if (TextUtils.isEmpty(preferencesService.getInfoByKey(preferencesService.default_pay_way)) ||
                Integer.parseInt(preferencesService.getInfoByKey(preferencesService.default_pay_way)) == 0) {
            wx_pay_check.setChecked(false);
            ali_pay_check.setChecked(true);
            payType = 0;
        } else {
            wx_pay_check.setChecked(true);
            ali_pay_check.setChecked(false);
            payType = 1 ;
        }

        // The two rows behave as a radio pair: each click checks its own box, clears the other and
        // updates payType.
        ali_pay_layout.setOnClickListener(v -> {
            wx_pay_check.setChecked(false);
            ali_pay_check.setChecked(true);
            payType = 0;
        });
        wx_pay_layout.setOnClickListener(v -> {
            wx_pay_check.setChecked(true);
            ali_pay_check.setChecked(false);
            payType = 1;
        });
        // For WeChat Pay the install check returns early, so the dialog stays open and the choice
        // is not saved. In every other case the choice is saved as the new default and the dialog
        // closes once the presenter call returns.
        paymenu_pay_btn.setOnClickListener(v -> {
            if (payType == 0) {
                bottomPayMenuPresent.getPayOrderByAli(orderNo, mypayType);
            } else if (payType == 1) {
                if (!bottomPayMenuPresent.isWxAppInstalledAndSupported(getActivity())) {
                    Utils.shortToast(getActivity(), "当前设备不支持微信支付");
                    return;
                }
                bottomPayMenuPresent.getPayOrderByWx(orderNo, mypayType);
            }
            preferencesService.saveInfoByKey(String.valueOf(payType), preferencesService.default_pay_way);
            dismiss();
        });

        return view;
    }

    @Override
    public void showLoading() {
        if (payStateListener != null)
            payStateListener.payLoading();
    }

    @Override
    public void showToast(String msg) {
        if (payStateListener != null) {
            // The code "p1001" is treated as already paid. The listener gets a fixed message and
            // paySuccess with the current payType instead of the raw code.
            if (msg != null && "p1001".equals(msg)) {
                payStateListener.showToast("此订单已支付");
                if (payStateListener != null)
                    payStateListener.paySuccess(payType);
                return;
            }
            payStateListener.showToast(msg);
        }
    }

    @Override
    public void getPayOrderInfoSuccess() {
        if (payStateListener != null)
            payStateListener.getPayOrderInfoSuccess();
    }

    @Override
    public void paySuccess() {
        // The default way is saved again here, but only when a listener is present.
        if (payStateListener != null) {
            payStateListener.paySuccess(payType);
            preferencesService.saveInfoByKey(String.valueOf(payType), preferencesService.default_pay_way);
        }
    }

    @Override
    public void payFaild() {
        if (payStateListener != null)
            payStateListener.payFaild();
    }

    @Override
    public void couponPaySuccess(String orderNo) {
        if (payStateListener != null)
            payStateListener.couponPaySuccess(orderNo);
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


    /**
     * By onStart the dialog window exists, so these layout changes take effect. The width becomes
     * the full screen width, the height keeps the window's current value, and gravity BOTTOM pins
     * the dialog to the bottom of the screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart: ");
        //DisplayMetrics() 类提供了关于显示的一般信息，例如大小、密度和字体
        DisplayMetrics dm = new DisplayMetrics();
        // getWindowManager() ，该返回用于显示在各种类上查询信息的窗口（返回此 activity 中用户最顶层的窗口管理器。）
        //getDefaultDisplay ()返回此 WindowManager 用于的默认显示器（对于 getSystemService(WINDOW_SERVICE) 返回的 WindowManager，此调用为该调用指定的默认显示真正检索 WindowManager。）
        //getMetrics(DisplayMetrics outMetrics)将显示器信息的字段分配给提供的 DisplayMetrics 对象
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //getDialog() 返回关联的 Dialog
        //设置该对话框的宽和高
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();

        // 设置对话框的位置
        wlp.gravity = Gravity.BOTTOM;
        //getAttributes() 返回包含窗口的总体的类型、 定位和尺寸。返回的对象是一个克隆的 WindowManager.LayoutParams对象的集; 所以更改它不会影响已经存在于窗口的属性窗口管理器
        // 更改属性的 Window 的 WindowManager 生效
        getDialog().getWindow().setAttributes(wlp);
    }

    @Override
    public void onStop() {
        // The disappear animation is attached before super.onStop(), while getView() still returns
        // the view.
        getView().setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.menu_disappear));
        super.onStop();
    }


}
