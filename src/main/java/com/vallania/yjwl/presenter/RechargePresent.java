/*
 * Presenter for the balance recharge screen. It loads recharge options, creates a recharge order,
 * launches Alipay or WeChat payment and then queries the result. The expected order is
 * rechargeBalance, then toPayForAli or toPayForWX with the payment data the view got back, then
 * queryRechargeBalance with the trade number. Alipay's blocking payV2 runs on a worker thread and
 * posts its result map to aliPayResultHandler. That handler runs on the looper of the thread that
 * built the presenter and reports to the view.
 */
package com.vallania.yjwl.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.RechargeActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.PaymentType;
import com.vallania.yjwl.bean.RechargeBean;
import com.vallania.yjwl.bean.RechargeOrderBean;
import com.vallania.yjwl.bean.RechargeSuccessBean;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.EmptyCmd;
import com.vallania.yjwl.network.cmd.RechargeBalanceCmd;
import com.vallania.yjwl.network.cmd.RechargeQuaryCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.utils.AuthResult;
import com.vallania.yjwl.utils.PayResult;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IRechargeView;
import com.vallania.yjwl.wxapi.WxApiUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargePresent extends BasePresenter<IRechargeView, RechargeActivity> {

    /**
     * The activity is kept as the context for the API client, the Alipay PayTask and toasts.
     */
    private RechargeActivity mContext;

    /**
     * These are the Message.what values that tell aliPayResultHandler which kind of result it
     * received.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    public RechargePresent(IRechargeView mView, RechargeActivity activity) {
        super(mView, activity);
        mContext = activity;
    }

    /**
     * 获取充值列表
     */
    public void getRechargeList() {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable disposable) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException response) {
                if (getView() != null) {
                    getView().showToast(response.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                List<RechargeBean> rechargeBeans = gson.fromJson(response.toString(), new TypeToken<List<RechargeBean>>() {
                }.getType());
                getView().getListSuccess(rechargeBeans);
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext)
                .getRechargeList(new EmptyCmd().getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    /**
     * 充值
     */
    public void rechargeBalance(final int id, PaymentType paymentType) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable disposable) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException response) {
                // Error code p10019 also calls rechargeError before the message toast is shown.
                if (response.getCode().equals("p10019")) {
                    getView().rechargeError();
                }
                if (getView() != null) {
                    getView().showToast(response.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                // The parsed recharge order goes to the view, which starts the payment step from
                // it.
                getView().rechargeSuccess(gson.fromJson(response.toString(), RechargeOrderBean.class));
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext)
                .rechargeBalance(new RechargeBalanceCmd(id, paymentType).getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    /**
     * 支付后查询充值结果
     */
    public void queryRechargeBalance(String outTradeNo, PaymentType paymentType) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable disposable) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException response) {
                if (getView() != null) {
                    getView().showToast(response.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                getView().quarySuccess(gson.fromJson(response.toString(), RechargeSuccessBean.class));
            }
        };
        // The trade number and payment type tell the server which completed payment to check.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext)
                .queryRechargeBalance(new RechargeQuaryCmd(outTradeNo, paymentType).getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }


    /**
     * 支付Handler
     */
    @SuppressLint("HandlerLeak")
    private Handler aliPayResultHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // This runs on the handler's looper, not on the payment thread, so view calls here
            // happen on that looper thread.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        getView().paySuccess();
                    }else if (TextUtils.equals(resultStatus, "6001")) {
                        Utils.shortCenterToast(mContext,"支付已取消");
                    } else {
                        getView().payFaild();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * 支付宝付款
     */
    public void toPayForAli(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, which is why this runs on its own
                // Thread.
                PayTask alipay = new PayTask(mContext);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result map travels in msg.obj to the handler, which casts it back to
                // Map<String, String>.
                aliPayResultHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信付款
     */
    public void toPayForWX(String wechat) {
        try {
            // The JSON must contain appid, partnerid, prepayid, package, noncestr, timestamp and
            // sign. Any missing key throws JSONException and reports payFaild.
            JSONObject wxPayInfo = new JSONObject(wechat);
            PayReq request = new PayReq();
            request.appId = wxPayInfo.getString("appid");
            request.partnerId = wxPayInfo.getString("partnerid");
            request.prepayId = wxPayInfo.getString("prepayid");
            request.packageValue = wxPayInfo.getString("package");
            request.nonceStr = wxPayInfo.getString("noncestr");
            request.timeStamp = wxPayInfo.getString("timestamp");
            request.sign = wxPayInfo.getString("sign");
            // extData is a fixed tag sent along with this recharge request.
            request.extData = "RechargeBalance";
            // sendReq only hands the request to WeChat; the payment result does not come back
            // through this method.
            WxApiUtils.getWxApi(getActivity()).sendReq(request);
        } catch (JSONException e) {
            getView().payFaild();
        }
    }

    /**
     * 微信是否已安装且支持支付
     */
    public boolean isWxAppInstalledAndSupported(Context context) {
        boolean isWxAppInstalledAndSupported = false;
        // Both checks must pass: WeChat must be installed and report a support API level at or
        // above the fixed constant.
        if (WxApiUtils.getWxApi(context).isWXAppInstalled() && WxApiUtils.getWxApi(context).getWXAppSupportAPI() >= 570425345) {
            isWxAppInstalledAndSupported = true;
        }
        return isWxAppInstalledAndSupported;
    }
}
