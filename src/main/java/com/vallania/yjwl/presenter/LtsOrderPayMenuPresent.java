/*
 * Drives the payment step of an order screen: couponsPay settles an order with a coupon, while
 * getPayOrderByAli and getPayOrderByWx first fetch payment parameters from the server and then
 * pass them to toPayForAli or toPayForWX. Each of the three requests reports its start, error and
 * success to the view through an HttpRxObserver subscribed with the activity and
 * ActivityEvent.DESTROY. The Alipay call blocks, so it runs on a worker thread and sends its
 * result map to aliPayResultHandler, which turns the status into paySuccess or payFaild. The
 * WeChat path only sends a PayReq, and here only a payment string that cannot be parsed leads to
 * payFaild.
 */
package com.vallania.yjwl.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.PayType;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.CouponPayCmd;
import com.vallania.yjwl.network.cmd.PayInfoCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.utils.AuthResult;
import com.vallania.yjwl.utils.PayResult;
import com.vallania.yjwl.view.IBottomPayMenuView;
import com.vallania.yjwl.wxapi.WxApiUtils;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LtsOrderPayMenuPresent extends BasePresenter<IBottomPayMenuView, BaseFragmentActivity> {
    /**
     * Values for Message.what that tell aliPayResultHandler how to read msg.obj; toPayForAli sends
     * SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Holds the view given to the constructor; the handler and toPayForWX call it directly instead
     * of going through getView().
     */
    private IBottomPayMenuView iBottomPayMenuView;
    private BaseFragmentActivity mcontext;

    public LtsOrderPayMenuPresent(IBottomPayMenuView view, BaseFragmentActivity activity) {
        super(view, activity);
        iBottomPayMenuView = view;
        this.mcontext = activity;
    }

    /**
     * orderno is final so the success callback can hand the same order number back to the view
     * through couponPaySuccess.
     */
    public void couponsPay(final String orderno) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                mView.couponPaySuccess(orderno);//优惠券支付成功
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).couponsPay(new CouponPayCmd(orderno).getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);

    }

    /**
     * 支付宝支付
     *
     * @param orderno
     * @param payType
     */
    public void getPayOrderByAli(String orderno, PayType payType) {
        // The request body is built from the order number and pay type; on success the view is
        // told the order info arrived before the SDK payment starts.
        HttpRxObserver httbrxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                // Reads the response text as a JSON string value, so a quoted body such as
                // "\"a=1&b=2\"" becomes the plain order string a=1&b=2 that PayTask expects.
                String order = LtsOrderPayMenuPresent.this.gson.fromJson(response.toString(), String.class);
                getView().getPayOrderInfoSuccess();
                toPayForAli(order);
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).ltsPayByAli(new PayInfoCmd(orderno, payType).getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httbrxObserver);
    }

    /**
     * 微信支付
     *
     * @param orderno
     * @param payType
     */
    public void getPayOrderByWx(String orderno, PayType payType) {
        HttpRxObserver httbrxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                getView().getPayOrderInfoSuccess();
                // The raw response text is passed on unchanged; toPayForWX expects it to be a JSON
                // object with the seven payment keys.
                toPayForWX(response.toString());
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).ltsPayByWx(new PayInfoCmd(orderno, payType).getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httbrxObserver);
    }

    /**
     * 支付宝
     *
     * @param orderInfo
     */
    public void toPayForAli(final String orderInfo) {
        // payV2 blocks until the payment finishes, so it runs on a new thread, and the result goes
        // back through the handler so the view is called on the handler's thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mcontext);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The Handler was built with no arguments, so it uses the Looper of the thread
                // that constructed this presenter, and handleMessage runs there.
                aliPayResultHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler aliPayResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // TextUtils.equals accepts null, so a missing status counts as a failure; only
                    // the exact string "9000" leads to paySuccess.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        iBottomPayMenuView.paySuccess();
                    } else {
                        iBottomPayMenuView.payFaild();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        TextUtils.equals(authResult.getResultCode(), "200");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 微信
     *
     * @param s
     */
    public void toPayForWX(final String s) {
        // getString throws JSONException when a key is missing or the text is not a JSON object;
        // for example, a body without "sign" sends no request and calls payFaild.
        try {
            JSONObject wxPayInfo = new JSONObject(s);
            PayReq request = new PayReq();
            request.appId = wxPayInfo.getString("appid");
            request.partnerId = wxPayInfo.getString("partnerid");
            request.prepayId = wxPayInfo.getString("prepayid");
            request.packageValue = wxPayInfo.getString("package");
            request.nonceStr = wxPayInfo.getString("noncestr");
            request.timeStamp = wxPayInfo.getString("timestamp");
            request.sign = wxPayInfo.getString("sign");
            // The outcome of the payment is not reported from this method; only a parse failure
            // reaches the view here.
            WxApiUtils.getWxApi(getActivity()).sendReq(request);
        } catch (JSONException e) {
            e.printStackTrace();
            iBottomPayMenuView.payFaild();
        }
    }

    /**
     * 判断微信客户端是否安装并支持支付
     *
     * @return
     */
    public boolean isWxAppInstalledAndSupported(Context context) {
        // Both the install check and a comparison of the supported API level with a fixed minimum
        // must pass; because of &&, the API level is only read when the app is installed.
        boolean bIsWXAppInstalledAndSupported = WxApiUtils.getWxApi(context).isWXAppInstalled()
                && WxApiUtils.getWxApi(context).getWXAppSupportAPI() >= 570425345;
        return bIsWXAppInstalledAndSupported;
    }


}
