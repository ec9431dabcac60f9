/*
 * Lets the user pick a recharge amount from a three-column grid and a payment method, then runs
 * the order-and-pay flow through RechargePresent, which reports back through the IRechargeView
 * callbacks in this class. The amount list arrives in getListSuccess, the recharge button asks the
 * presenter for an order, and rechargeSuccess sends that order to the WeChat or Alipay path chosen
 * by payType. A successful payment triggers a status query, and quarySuccess decides whether to
 * open RechargeSuccessActivity. WeChat results arrive as an EventBus event, so the order is kept
 * in a field for paySuccess to query later. The notice link opens a full-screen popup whose page
 * URL is looked up in the stored app config terms.
 */
package com.vallania.yjwl.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.vallania.yjwl.R;
import com.vallania.yjwl.adapter.RechargeAdapter;
import com.vallania.yjwl.base.AppConfigInfo;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.PaymentStatus;
import com.vallania.yjwl.bean.PaymentType;
import com.vallania.yjwl.bean.RechargeBean;
import com.vallania.yjwl.bean.RechargeOrderBean;
import com.vallania.yjwl.bean.RechargeSuccessBean;
import com.vallania.yjwl.bean.WebHtmlInfo;
import com.vallania.yjwl.presenter.RechargePresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IRechargeView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeActivity extends BaseActivity implements IRechargeView {
    @BindView(R.id.recycler_recharge)
    RecyclerView recycler_recharge;
    @BindView(R.id.checkbox_wx)
    CheckBox checkbox_wx;
    @BindView(R.id.checkbox_ali)
    CheckBox checkbox_ali;
    @BindView(R.id.btn_recharge)
    Button btn_recharge;

    private RechargeAdapter rechargeAdapter;
    private RechargePresent rechargePresent;
    /**
     * Defaults to WECHAT, so a recharge made before any payment row is tapped takes the WeChat
     * path and its install check.
     */
    private PaymentType payType = PaymentType.WECHAT;
    /**
     * Set by rechargeSuccess. paySuccess reads its trade number, so this must be set before any
     * payment result comes back.
     */
    private RechargeOrderBean rechargeOrderBean;

    /**
     * A new popup is built on every notice tap, and the close listener dismisses whichever popup
     * this field holds at that moment.
     */
    private PopupWindow noticePopupWindow;
    private LinearLayout ll_notice_popwindow;
    private ImageView iv_notice_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initview();
    }

    private void initview() {
        rechargeAdapter = new RechargeAdapter(this);
        // The span count of 3 lays the amount items out three per row.
        recycler_recharge.setLayoutManager(new GridLayoutManager(this, 3));
        recycler_recharge.setAdapter(rechargeAdapter);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initBundleData() {
        // The activity is both the context and the view. getRechargeList answers through
        // getListSuccess, or through rechargeError, which asks for the list again.
        rechargePresent = new RechargePresent(this, this);
        rechargePresent.getRechargeList();
    }

    @OnClick({R.id.iv_recharge_back, R.id.tv_recharge_agreement, R.id.tv_recharge_notice, R.id.ll_pay_wx, R.id.ll_pay_ali, R.id.btn_recharge})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.iv_recharge_back:
                finish();
                break;
            case R.id.tv_recharge_agreement:
                Intent myintent = new Intent(RechargeActivity.this, ShowWebHtmlActivity.class);
                myintent.putExtra("key", "chongzhixieyi");
                startActivity(myintent);
                break;
            case R.id.tv_recharge_notice:
                //显示充值须知弹窗
                noticePopupWindow = new PopupWindow(getNoticeLayout(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                // The popup is anchored to the title bar with NO_GRAVITY at offset 0,0. Its size
                // is MATCH_PARENT in both directions and it is created focusable.
                noticePopupWindow.showAtLocation((View) findViewById(R.id.ll_title), Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.ll_pay_wx:
                payType = PaymentType.WECHAT;
                checkbox_ali.setChecked(false);
                checkbox_wx.setChecked(true);
                break;
            case R.id.ll_pay_ali:
                payType = PaymentType.ALIPAY;
                checkbox_ali.setChecked(true);
                checkbox_wx.setChecked(false);
                break;
            case R.id.btn_recharge:
                // The install check applies only to WECHAT. Returning here means no order is
                // requested and payType stays as it is.
                if (payType == PaymentType.WECHAT) {
                    boolean wxAppInstalledAndSupported = rechargePresent.isWxAppInstalledAndSupported(this);
                    if (!wxAppInstalledAndSupported) {
                        Utils.shortToast(this, "请检测是否安装了微信");
                        return;
                    }
                }

                // Nothing happens when no amount is selected. Otherwise the selected item's
                // sequence identifies the amount for the new order.
                if (rechargeAdapter.getSelectItem() != null) {
                    rechargePresent.rechargeBalance(rechargeAdapter.getSelectItem().getSequence(), payType);
                }
                break;
        }
    }

    /**
     * Builds the popup content. The close button and container are shown only once loading ends in
     * one of three ways: onPageFinished without an earlier error, onReceivedError, or no config
     * entry for the key. The WebView is added to the container before its load starts, and the
     * load waits 1000 ms after the loading dialog is shown.
     */
    private View getNoticeLayout() {
        View conentView = getLayoutInflater().inflate(R.layout.popwindow_recharge_notice, null);
        conentView.findViewById(R.id.iv_notice_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticePopupWindow.dismiss();
            }
        });
        // Kept in fields because the delayed runnable and CustomWebViewClient show these views
        // later, outside this method.
        iv_notice_close = conentView.findViewById(R.id.iv_notice_close);
        ll_notice_popwindow = conentView.findViewById(R.id.ll_notice_popwindow);

        //加载网页
        final WebView webView = new WebView(this);
        webView.setWebViewClient(new CustomWebViewClient());

        //设置不能缩放
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
        // Remote debugging of web contents is turned on only on API 19 or later, and only when the
        // app is built debuggable.
        if (Build.VERSION.SDK_INT >= 19 && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.setVerticalScrollBarEnabled(false);
        //页面自适应手机屏幕
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        loadingDialog.show();
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                WebHtmlInfo noticeInfo = getAppConfig("chongzhixuzhi");
                // If the config has no matching term, no page is loaded. The dialog is closed and
                // the popup is shown empty, so the user can still close it.
                if (noticeInfo != null) {
                    webView.loadUrl(noticeInfo.getUrl());
                } else {
                    loadingDialog.dismiss();
                    iv_notice_close.setVisibility(View.VISIBLE);
                    ll_notice_popwindow.setVisibility(View.VISIBLE);
                }
            }
        },1000);

        ll_notice_popwindow.addView(webView);
        return conentView;
    }

    @Override
    public void getListSuccess(List<RechargeBean> rechargeBeans) {
        loadingDialog.dismiss();
        // The button is enabled only for a non-empty list. A null or empty list is still handed to
        // the adapter, and the button's state is left unchanged.
        if (rechargeBeans != null && rechargeBeans.size() > 0) {
            btn_recharge.setEnabled(true);
        }
        rechargeAdapter.setData(rechargeBeans);
    }

    @Override
    public void rechargeSuccess(RechargeOrderBean rechargeOrderBean) {
        // The order is stored before payment starts, because paySuccess needs its trade number.
        // The branch below reads payType now, so the method selected when the response arrives is
        // the one used.
        this.rechargeOrderBean =rechargeOrderBean;
        loadingDialog.dismiss();
        switch (payType) {
            case WECHAT:
                // For WeChat, the wxPay part is turned back into JSON with Gson. For Alipay,
                // getAliPay() is passed on unchanged.
                rechargePresent.toPayForWX(new Gson().toJson(rechargeOrderBean.getWxPay()));
                break;
            case ALIPAY:
                rechargePresent.toPayForAli(rechargeOrderBean.getAliPay());
                break;
        }
    }

    @Override
    public void rechargeError() {
        //重新获取充值金額列表
        rechargePresent.getRechargeList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPaySuccessForRecharge(BaseResp baseResp) {
        // Every BaseResp delivered here must be a PayResp, since it is cast before the tag is
        // checked. Only results tagged "RechargeBalance" are handled, so other payment results on
        // the bus are ignored.
        PayResp resp = (PayResp) baseResp;
        if (resp.extData.equals("RechargeBalance")) {
            // Only ERR_OK leads on to the status query. Every other code just shows a toast.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_COMM:  //支付错误
                    Utils.shortToast(this, "支付发生错误");
                    break;
                case BaseResp.ErrCode.ERR_OK:   //支付成功
                    paySuccess();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:  //支付取消
                    Utils.shortToast(this, "支付已取消");
                    break;
                default:
                    Utils.shortToast(this, "支付已返回");
                    break;
            }
        }
    }

    /**
     * 支付宝与微信的成功回调
     */
    @Override
    public void paySuccess() {
        // Both payment paths end here. The stored order's out trade number and the current payType
        // go to the presenter, and the answer comes back in quarySuccess.
        rechargePresent.queryRechargeBalance(rechargeOrderBean.getOutTradeNo(),payType);
    }

    @Override
    public void payFaild() {
        showToast("支付失败");
    }


    @Override
    public void quarySuccess(RechargeSuccessBean rechargeSuccessBean) {
        loadingDialog.dismiss();
        // On SUCCESS, the bean is passed to RechargeSuccessActivity, RESULT_OK is set for the
        // caller, and this screen finishes. QUERYING only warns the user not to pay twice. Any
        // other status is treated as a failure.
        if (rechargeSuccessBean.getStatus() == PaymentStatus.SUCCESS) {
            showToast("支付成功");
            Intent intent = new Intent(this, RechargeSuccessActivity.class);
            intent.putExtra("rechargeSuccessBean", rechargeSuccessBean);
            startActivity(intent);
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        } else if (rechargeSuccessBean.getStatus() == PaymentStatus.QUERYING) {
            showToast("支付结果查询中，请勿重复支付");
        } else {
            showToast("支付失败");
        }
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        // Dismissing the dialog here means every path that reports through showToast also ends the
        // loading state.
        loadingDialog.dismiss();
        Utils.shortToast(this, msg);
    }

    /**
     * Returns the first term whose key matches. It returns null when the config, its term list or
     * a match is missing. Calling equals on the argument lets terms with a null key be skipped
     * without failing.
     */
    private WebHtmlInfo getAppConfig(String key) {
        WebHtmlInfo bean = null;
        AppConfigInfo appConfigInfo = preferencesService.getAppConfig();
        if (appConfigInfo == null || appConfigInfo.getTerms() == null) {
            return bean;
        }
        List<WebHtmlInfo> termsBeans = appConfigInfo.getTerms();
        for (WebHtmlInfo termsBean : termsBeans) {
            if (key.equals(termsBean.getKey())) {
                bean = termsBean;
                break;
            }
        }
        return bean;
    }

    /**
     * Each popup gets a new instance, so the failure flag starts false for every notice page. Once
     * an error has been seen, onPageFinished leaves showing the views to onReceivedError.
     */
    private class CustomWebViewClient extends WebViewClient {
        private boolean mLastLoadFailed = false;
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);

            // Measures the WebView with unconstrained width and height specs, so it takes the
            // natural size of its content.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            webView.measure(w, h);
            if (!mLastLoadFailed){
                loadingDialog.dismiss();
                iv_notice_close.setVisibility(View.VISIBLE);
                ll_notice_popwindow.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // The flag is set before the views are shown, so the onPageFinished call that follows
            // an error does not repeat this work.
            mLastLoadFailed = true;
            loadingDialog.dismiss();
            iv_notice_close.setVisibility(View.VISIBLE);
            ll_notice_popwindow.setVisibility(View.VISIBLE);
        }
    }
}
