/*
 * Pays an outstanding order balance by several routes and reports each result to
 * ILaterPayMenuView. The server-side routes (account balance with or without a pay PIN, coupon,
 * extra fee) send an OrderLaterPayCmd or ExtraFeeCmd body and hand the parsed order back to the
 * view. The Alipay and WeChat routes first fetch signed pay parameters from the server and then
 * pass them to the matching SDK. Alipay runs PayTask on a background thread and posts its result
 * to aliPayResultHandler, which maps the status to paySuccess or payFaild; WeChat builds a PayReq
 * and sends it through WxApiUtils. getBalance fetches the user's balance string for display.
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
import com.vallania.yjwl.bean.OrderInfoWithPay;
import com.vallania.yjwl.bean.OrdersItemInfo;
import com.vallania.yjwl.bean.PaymentType;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.EmptyCmd;
import com.vallania.yjwl.network.cmd.OrderLaterPayCmd;
import com.vallania.yjwl.network.cmd.huodi.ExtraFeeCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.utils.AuthResult;
import com.vallania.yjwl.utils.PayResult;
import com.vallania.yjwl.view.ILaterPayMenuView;
import com.vallania.yjwl.wxapi.WxApiUtils;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

//欠款支付
public class LaterPayMenuPresent extends BasePresenter<ILaterPayMenuView, BaseFragmentActivity> {
    /**
     * Host activity. It serves as the context for the API clients and as the Activity that PayTask
     * needs.
     */
    private BaseFragmentActivity mcontext;

    /**
     * The view is kept directly so the Alipay handler and toPayForWX can call it without going
     * through getView().
     */
    private ILaterPayMenuView iLaterPayMenuView;

    public LaterPayMenuPresent(ILaterPayMenuView view, BaseFragmentActivity activity) {
        super(view, activity);
        this.iLaterPayMenuView = view;
        mcontext = activity;

    }

    /**
     * Reads totalBalanceStr from the balance response. When the key is absent, nothing is sent to
     * the view; when the body is malformed JSON, the parser's error message is shown as a toast.
     * This client is built from mActivity rather than mcontext.
     */
    public void getBalance() {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable disposable) {

            }

            @Override
            protected void onError(ApiException exception) {
                if (getView() != null) {
                    getView().getBalanceError(exception.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.toString());
                    if (jsonObject.has("totalBalanceStr")) {
                        getView().getBalanceSuccess(jsonObject.getString("totalBalanceStr"));
                    }
                } catch (JSONException e) {
                    getView().showToast(e.getMessage());
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mActivity).getMyBalance(new EmptyCmd().getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);

    }

    /**
     * Pays the order from the account balance with the pay PIN. On error the view gets both the
     * server message and passError.
     */
    public void balancePay(String orderno, long myCouponId, String paidPin) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable disposable) {
                getView().showLoading();

            }

            @Override
            protected void onError(ApiException exception) {
                if (getView() != null) {
                    getView().showToast(exception.getMsg());
                    getView().passError();
                }
            }

            @Override
            protected void onSuccess(Object response) {
                // The response is parsed with the inherited gson into the updated OrdersItemInfo
                // passed to balancePaySuccess.
                OrdersItemInfo order = gson.fromJson(response.toString(), OrdersItemInfo.class);
                getView().balancePaySuccess(order);
            }
        };

        OrderLaterPayCmd orderLaterPayCmd;
        orderLaterPayCmd = new OrderLaterPayCmd(orderno, myCouponId, paidPin);

        RequestBody requestBody = orderLaterPayCmd.getRequestBody();
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).balancePay(requestBody), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    /**
     * Uses the same request body and callbacks as balancePay but posts to the balancePay_nopass
     * endpoint; paidPin is still put in the body.
     */
    public void balancePay_nopass(String orderno, long myCouponId, String paidPin) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable disposable) {
                getView().showLoading();

            }

            @Override
            protected void onError(ApiException exception) {
                if (getView() != null) {
                    getView().showToast(exception.getMsg());
                    getView().passError();
                }
            }

            @Override
            protected void onSuccess(Object response) {
                OrdersItemInfo order = gson.fromJson(response.toString(), OrdersItemInfo.class);
                getView().balancePaySuccess(order);
            }
        };

        OrderLaterPayCmd orderLaterPayCmd;
        orderLaterPayCmd = new OrderLaterPayCmd(orderno, myCouponId, paidPin);

        RequestBody requestBody = orderLaterPayCmd.getRequestBody();
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).balancePay_nopass(requestBody), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }


    /**
     * Fetches WeChat pay parameters for the order, then hands the raw response text and
     * orderPayType to toPayForWX.
     */
    public void wxPay(String orderno, long myCouponId, String orderPayType) {

        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable disposable) {
                getView().showLoading();

            }

            @Override
            protected void onError(ApiException exception) {
                if (getView() != null) {
                    getView().showToast(exception.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                // The view is told the pay info arrived before the WeChat request is built from
                // it.
                getView().getPayOrderInfoSuccess();
                toPayForWX(response.toString(), orderPayType);
            }
        };

        OrderLaterPayCmd orderLaterPayCmd;
        // A coupon id of 0 means no coupon. For example, myCouponId 0 builds
        // OrderLaterPayCmd(orderno), while 15 builds OrderLaterPayCmd(orderno, 15).
        if (myCouponId == 0) {
            orderLaterPayCmd = new OrderLaterPayCmd(orderno);
        } else {
            orderLaterPayCmd = new OrderLaterPayCmd(orderno, myCouponId);
        }

        RequestBody requestBody = orderLaterPayCmd.getRequestBody();
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).wxPay(requestBody), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    /**
     * Fetches the server-signed Alipay order string using the same coupon rule as wxPay, then
     * starts the SDK payment with it.
     */
    public void aliPay(String orderno, long myCouponId) {

        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable disposable) {
                getView().showLoading();

            }

            @Override
            protected void onError(ApiException exception) {
                if (getView() != null) {
                    getView().showToast(exception.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                // The response is decoded as a JSON string value, which yields the signed order
                // string passed to PayTask.
                String order = gson.fromJson(response.toString(), String.class);
                getView().getPayOrderInfoSuccess();
                toPayForAli(order);
            }
        };


        OrderLaterPayCmd orderLaterPayCmd;
        if (myCouponId == 0) {
            orderLaterPayCmd = new OrderLaterPayCmd(orderno);
        } else {
            orderLaterPayCmd = new OrderLaterPayCmd(orderno, myCouponId);
        }

        RequestBody requestBody = orderLaterPayCmd.getRequestBody();
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).aliPay(requestBody), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    /**
     * Pays with a coupon only. The body always carries the coupon id, even when it is 0, unlike
     * wxPay and aliPay.
     */
    public void couponPay(String orderno, long myCouponId) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable disposable) {
                getView().showLoading();

            }

            @Override
            protected void onError(ApiException exception) {
                if (getView() != null) {
                    getView().showToast(exception.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                OrdersItemInfo order = gson.fromJson(response.toString(), OrdersItemInfo.class);
                getView().couponPaySuccess(order);
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).couponPay(new OrderLaterPayCmd(orderno, myCouponId).getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }


    /**
     * Message.what tag that marks an Alipay payment result for aliPayResultHandler.
     */
    private static final int SDK_PAY_FLAG = 1;


    public void toPayForAli(final String orderInfo1) {
        // orderInfo 由服务端加签后返回
        final String orderInfo = orderInfo1;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, which is why it runs on payThread. The
                // true argument asks the SDK to show its own loading UI.
                PayTask alipay = new PayTask(mcontext);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result map goes back through the handler, so the view callbacks run on the
                // handler's thread and not on payThread.
                aliPayResultHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static final int SDK_AUTH_FLAG = 2;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the presenter, so
     * results sent from payThread are handled there.
     */
    @SuppressLint("HandlerLeak")
    private Handler aliPayResultHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        iLaterPayMenuView.paySuccess();
                    } else {
                        // Any other status code, including a null one, is reported as payFaild.
                        iLaterPayMenuView.payFaild();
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

    private static final int PAY_BEFORE_ORDER = 0x0003;

    public void toPayForWX(String info, String orderPayType) {
        try {
            // Each getString throws JSONException when its key is missing, so one absent field
            // aborts the request and the view gets payFaild.
            JSONObject jsonObject = new JSONObject(info);
            PayReq request = new PayReq();
            //微信开放平台审核通过的应用APPID
            request.appId = jsonObject.getString("appid");
            //微信支付分配的商户号
            request.partnerId = jsonObject.getString("partnerid");
            //预支付交易会话ID
            request.prepayId = jsonObject.getString("prepayid");
            //扩展字段
            request.packageValue = jsonObject.getString("package");
            //随机字符串
            request.nonceStr = jsonObject.getString("noncestr");
            //时间戳
            request.timeStamp = jsonObject.getString("timestamp");
            //签名
            request.sign = jsonObject.getString("sign");
            // extData carries orderPayType along with the request to the WeChat SDK.
            request.extData = orderPayType;

            // This presenter reports no success for the WeChat route; it only sends the request.
            WxApiUtils.getWxApi(getActivity()).sendReq(request);

        } catch (JSONException e) {
            e.printStackTrace();
            iLaterPayMenuView.payFaild();
        }

    }

    /**
     * Returns true only when WeChat is installed and its reported API level is at least the
     * hexadecimal threshold below. getWxApi is called separately for each check.
     */
    public boolean isWxAppInstalledAndSupported(Context context) {
        boolean bIsWXAppInstalledAndSupported = false;

        if (WxApiUtils.getWxApi(context).isWXAppInstalled()
                && WxApiUtils.getWxApi(context).getWXAppSupportAPI() >= 0x22000001) {
            bIsWXAppInstalledAndSupported = true;
        }

        return bIsWXAppInstalledAndSupported;
    }


    /**
     * Pays an extra fee of amount for the order with the given payment type. A null or empty
     * paidPin selects the ExtraFeeCmd constructor without a PIN. This observer checks the view for
     * null before showing loading.
     */
    public void extraFee(String orderNo, PaymentType payment, int amount, String paidPin) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable disposable) {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException exception) {
                if (getView() != null) {
                    getView().showToast(exception.getMsg());
                    getView().passError();
                }
            }

            @Override
            protected void onSuccess(Object response) {
                getView().extraFeeSuccess(gson.fromJson(response.toString(), OrderInfoWithPay.class));
            }
        };
        ExtraFeeCmd cmd;
        if (TextUtils.isEmpty(paidPin)) {
            cmd = new ExtraFeeCmd(orderNo, payment, amount);
        } else {
            cmd = new ExtraFeeCmd(orderNo, payment, amount, paidPin);
        }

        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).extraFee(cmd.getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    /**
     * Builds the request and callbacks exactly as extraFee does, but posts to the extraFee_nopass
     * endpoint.
     */
    public void extraFee_nopass(String orderNo, PaymentType payment, int amount, String paidPin) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable disposable) {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException exception) {
                if (getView() != null) {
                    getView().showToast(exception.getMsg());
                    getView().passError();
                }
            }

            @Override
            protected void onSuccess(Object response) {
                // On success the response is parsed as OrderInfoWithPay and handed to the view.
                getView().extraFeeSuccess(gson.fromJson(response.toString(), OrderInfoWithPay.class));
            }
        };
        ExtraFeeCmd cmd;
        if (TextUtils.isEmpty(paidPin)) {
            cmd = new ExtraFeeCmd(orderNo, payment, amount);
        } else {
            cmd = new ExtraFeeCmd(orderNo, payment, amount, paidPin);
        }

        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).extraFee_nopass(cmd.getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

}
