/*
 * Backs the home-pickup order confirmation screen: it quotes the pickup fee, books the
 * appointment, launches WeChat or Alipay payment, and queries an order's payment status by order
 * number. Each network call subscribes an HttpRxObserver to an HttpRxObservable bound to the
 * activity until DESTROY and forwards gson-parsed results to the view. Alipay runs on a new
 * thread, and its result map returns through aliPayResultHandler, which turns the status into
 * paySuccess, payCancel or payFaild. WeChat payment is only dispatched here, with no result
 * callback in this class.
 */
package com.vallania.yjwl.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.lts.LtsOrderConfirmActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.LtsInfo.HomeOrderPayment;
import com.vallania.yjwl.bean.LtsInfo.LtsOrderInfoWithPay;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.OrderCmd;
import com.vallania.yjwl.network.cmd.lts.LtsOrderSendAppointmentCmd;
import com.vallania.yjwl.network.cmd.lts.getFeeCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.utils.PayResult;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.ILtsOrderConfirmView;
import com.vallania.yjwl.wxapi.WxApiUtils;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LtsOrderConfirmPresent extends BasePresenter<ILtsOrderConfirmView, LtsOrderConfirmActivity> {

    /**
     * This is the activity, kept as the Context for ApiUtils and toasts. It is also cast to
     * Activity for the Alipay PayTask.
     */
    private Context mContext;

    public LtsOrderConfirmPresent(ILtsOrderConfirmView view, LtsOrderConfirmActivity activity) {
        super(view, activity);
        mContext = activity;
    }

    /**
     * This is the Message.what tag that marks an Alipay result. handleMessage ignores messages
     * carrying any other what.
     */
    private static final int PAY_BEFORE_ORDER = 3;//付款后下单

    /**
     * The no-argument Handler constructor binds this handler to the Looper of the thread that
     * constructs the presenter. So results posted from the pay thread are handled on that thread,
     * where the view calls and the toast run.
     */
    @SuppressLint("HandlerLeak")
    private  Handler aliPayResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PAY_BEFORE_ORDER) {//付款后下单
                // msg.obj is the Map returned by payV2, and PayResult wraps it so the status
                // string can be read.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 9000 为支付成功，6001 为支付取消，其余结果都按支付失败处理
                if (TextUtils.equals(resultStatus, "9000")) {
                    mView.paySuccess();
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    Utils.shortCenterToast(mContext, "支付已取消");
                    mView.payCancel();
                } else {
                    mView.payFaild();
                }
            }
        }
    };

    /**
     * 发送下单+支付微信订单
     * @param data
     */
    public void wXPayBeforeSendOrder(String data){
        try {
            // Every key is read with getString, which throws JSONException when the key is absent.
            // In that case payFaild is called and no request is sent; for example, a body without
            // "sign" never reaches sendReq. The JSON key "package" fills packageValue, because
            // package is a Java keyword.
            JSONObject jsonObject = new JSONObject(data);
            String appId = jsonObject.getString("appid");
            String partnerId = jsonObject.getString("partnerid") ;
            String prepayId = jsonObject.getString("prepayid");
            String packageValue = jsonObject.getString("package");
            String nonceStr = jsonObject.getString("noncestr");
            String timeStamp = jsonObject.getString("timestamp");
            String sign = jsonObject.getString("sign");

            final PayReq request = new PayReq();
            request.appId = appId;
            request.partnerId = partnerId;
            request.prepayId = prepayId;
            request.packageValue = packageValue;
            request.nonceStr = nonceStr;
            request.timeStamp = timeStamp;
            request.sign = sign;
            // This only sends the request through the WeChat API, and no success callback is made
            // here.
            WxApiUtils.getWxApi(getActivity()).sendReq(request);
        } catch (JSONException e) {
            mView.payFaild();
        }
    }

    /**
     * 发送下单+支付支付宝订单
     * @param orderInfo
     */
    public void aliPayBeforeSendOrder(final String orderInfo){
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // mContext holds the LtsOrderConfirmActivity from the constructor, so the cast to
                // Activity holds.
                PayTask alipay = new PayTask((Activity) mContext);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                // The result map is packed into a Message tagged PAY_BEFORE_ORDER so that
                // handleMessage picks it up on the handler's thread.
                Message msg = new Message();
                msg.what = PAY_BEFORE_ORDER;
                msg.obj = result;
                aliPayResultHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 上门取货费
     */
    public void getFee(getFeeCmd cmd) {
        //网络请求观察者
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            // getFee reports start, error and success through its own fee callbacks. Errors pass
            // only the message text, and success passes the response parsed into HomeOrderPayment.
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) {
                    getView().getFeeStart();
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    getView().getFeeError(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object bean) {
                if (getView() != null) {
                    getView().getFeeSuccess(gson.fromJson(bean.toString(), HomeOrderPayment.class));
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).getFee(cmd.getRequestBody()), getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }

    /**
     * 预约上门取货：费用为 0 时直接成功，否则答复带支付参数
     */
    public void sendLtsOrder(LtsOrderSendAppointmentCmd cmd) {
        //网络请求观察者
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object bean) {
                if (getView() != null) {
                    // The response is parsed into LtsOrderInfoWithPay and handed over whole, so
                    // the view decides from it whether payment is still needed.
                    getView().sendLtsOrderSuccess(gson.fromJson(bean.toString(), LtsOrderInfoWithPay.class));
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).appointmentHomeOrder(cmd.getRequestBody()), getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }

    /**
     * 查询微信付款状态
     */
    public void queryWXPayStatus(final String orderNo) {
        //网络请求观察者
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    getView().queryWXPayStatusError(orderNo);
                }
            }

            @Override
            protected void onSuccess(Object bean) {
                // The response body is not read; the order number is echoed back, so only the call
                // succeeding matters.
                mView.queryWXPayStatusSuccess(orderNo);
            }
        };

        // OrderCmd receives the order number along with the fixed value 3, the same pair the
        // Alipay query below sends.
        OrderCmd cmd = new OrderCmd(orderNo,3);
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).homePayStatusByWx(cmd.getRequestBody()), getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);

    }

    /**
     * 查询支付宝付款状态
     */
    public void queryAliPayStatus(final String orderNo) {
        //网络请求观察者
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    getView().queryAliPayStatusError(orderNo);
                }
            }

            @Override
            protected void onSuccess(Object bean) {
                // As with the WeChat query, the body is ignored and only orderNo is passed to the
                // view.
                mView.queryAliPayStatusSuccess(orderNo);
            }
        };

        OrderCmd cmd = new OrderCmd(orderNo,3);
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).homePayStatusByAli(cmd.getRequestBody()), getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);

    }
}
