/*
 * Drives a pay-and-place-order screen by fetching the user's balance, submitting orders to two
 * server endpoints and starting Alipay or WeChat payments, with each outcome reported to
 * IHuodiPayMenuView. Every network call goes through HttpRxObservable bound to the activity's
 * DESTROY event, so its subscription ends with the activity. The Alipay flow runs the blocking
 * PayTask on a new thread and posts the result map to aliPayResultHandler, which turns the status
 * into a view callback. The WeChat flow builds a PayReq from a server JSON string and only sends
 * it, and this class never receives the WeChat result. Both order submissions copy city names from
 * the request's addresses onto the returned order before caching it in preferences and handing the
 * order to the view.
 */
package com.vallania.yjwl.presenter.huodi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.AddressInfo;
import com.vallania.yjwl.bean.ConfirmOrderInfo;
import com.vallania.yjwl.bean.OrderInfoWithPay;
import com.vallania.yjwl.bean.OrdersItemInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.EmptyCmd;
import com.vallania.yjwl.network.cmd.SendOrderCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.utils.PayResult;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.huodi.IHuodiPayMenuView;
import com.vallania.yjwl.wxapi.WxApiUtils;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HuodiPayMenuPresent extends BasePresenter<IHuodiPayMenuView, BaseFragmentActivity> {

    /**
     * These hold the same view and activity given to super, so the Handler and the payment
     * Runnable can reach them directly.
     */
    private IHuodiPayMenuView iHuodiPayMenuView;
    private BaseFragmentActivity mcontext;

    public HuodiPayMenuPresent(IHuodiPayMenuView mView, BaseFragmentActivity mActivity) {
        super(mView, mActivity);
        this.iHuodiPayMenuView=mView;
        this.mcontext=mActivity;
    }

    /**
     * Requests the balance with an empty command body and shows loading when the request starts.
     */
    public void getBalance() {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                if(getView()!=null){
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                try {
                    // The response is parsed as a JSON object, and the view gets totalBalanceStr
                    // only if that key exists. A response without the key produces neither a
                    // success call nor a toast, while unparsable text shows the JSONException
                    // message as a toast.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if (jsonObject.has("totalBalanceStr")){
                        getView().getBalanceSuccess(jsonObject.getString("totalBalanceStr"));
                    }
                }catch (JSONException e){
                    getView().showToast(e.getMessage());
                }
            }
        };
        // The activity must implement LifecycleProvider or this cast throws. Binding to DESTROY
        // stops delivery of callbacks once the activity is destroyed.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mActivity)
                        .getMyBalance(new EmptyCmd().getRequestBody())
                , (LifecycleProvider) getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }


    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private static final int PAY_BEFORE_ORDER = 3;
    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * creates the presenter. The pay thread posts here, so the view callbacks run on that thread.
     * Only PAY_BEFORE_ORDER is handled, and other message codes fall through to default and do
     * nothing.
     */
    @SuppressLint("HandlerLeak")
    private Handler aliPayResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case PAY_BEFORE_ORDER:
                    // msg.obj is the map returned by payV2 in aliPayBeforeSendOrder, the only
                    // place in this class that sends PAY_BEFORE_ORDER, which is why the unchecked
                    // cast holds.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        iHuodiPayMenuView.paySuccessForSendOrderV2();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        Utils.shortCenterToast(mcontext, "支付已取消");
                    } else {
                        iHuodiPayMenuView.payFaildForSendOrderV2();

                    }

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * payV2 blocks until the user finishes with Alipay, so it runs on a new thread started on each
     * call. orderInfo goes to the SDK unchanged.
     */
    public void aliPayBeforeSendOrder(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mcontext);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                // The result is not handled here because this code runs on the worker thread. It
                // is wrapped in a message and passed to aliPayResultHandler instead.
                Message msg = new Message();
                msg.what = PAY_BEFORE_ORDER;
                msg.obj = result;
                aliPayResultHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Each PayReq field is copied from the same-named key of the server JSON. A missing key makes
     * getString throw, and that, like any other exception in this block, is reported through
     * payFaildForSendOrderV2. On success this method only launches WeChat through sendReq and
     * reports nothing to the view.
     */
    public void wXPayBeforeSendOrder(String payInfoold) {

        try {
            JSONObject payInfo = new JSONObject(payInfoold);
            PayReq request = new PayReq();
            request.appId = payInfo.getString("appid");
            request.partnerId = payInfo.getString("partnerid");
            request.prepayId = payInfo.getString("prepayid");
            request.packageValue = payInfo.getString("package");
            request.nonceStr = payInfo.getString("noncestr");
            request.timeStamp = payInfo.getString("timestamp");
            request.sign = payInfo.getString("sign");
            request.extData = "MainActivity"; // optional
            WxApiUtils.getWxApi(getActivity()).sendReq(request);
        } catch (Exception e) {
            e.printStackTrace();
            iHuodiPayMenuView.payFaildForSendOrderV2();
        }

    }

    /**
     * Both checks use WxApiUtils.getWxApi(context). The second compares the supported API level
     * against a fixed minimum, so an installed app below that level still returns false.
     */
    public boolean isWxAppInstalledAndSupported(Context context) {
        boolean bIsWXAppInstalledAndSupported = WxApiUtils.getWxApi(context).isWXAppInstalled()
                && WxApiUtils.getWxApi(context).getWXAppSupportAPI() >= 0x22000001;
        return bIsWXAppInstalledAndSupported;
    }

    /**
     * v2版本发单接口
     */
    public void sendOrderV2(ConfirmOrderInfo confirmOrderInfo) {
        // Loading is shown only while the view exists. Any error gives both a toast and
        // passError(), in that order.
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null)
                    getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    getView().showToast(e.getMsg());
                    getView().passError();
                }
            }

            @Override
            protected void onSuccess(Object response) {
                // A response whose order is null shows a failure toast and returns early, so
                // nothing is cached and sendOrderV2Success is not called.
                OrderInfoWithPay orderInfoWithPay = gson.fromJson(response.toString(), OrderInfoWithPay.class);
                OrdersItemInfo ordersItemInfo = orderInfoWithPay.getOrder();
                if (ordersItemInfo == null) {
                    getView().showToast("下单失败");
                    return;
                }
                // The server order's ship address takes the city of the request's sAddress, and
                // every entry in getReceiveAddresses() takes the single city of rAddress. For
                // example, two receive addresses both end up with rAddress's city.
                if (ordersItemInfo.getShip() != null)
                    ordersItemInfo.getShip().setCityName(confirmOrderInfo.getsAddress().getCityName());
                if (ordersItemInfo.getReceiveAddresses() != null) {
                    for (AddressInfo item : ordersItemInfo.getReceiveAddresses())
                        item.setCityName(confirmOrderInfo.getrAddress().getCityName());
                }
                // The patched order is cached as JSON. The view receives a fresh parse of the raw
                // response, which lacks the city names set just above.
                preferencesService.saveLatsOrderInfo(gson.toJson(ordersItemInfo));
                getView().sendOrderV2Success(gson.fromJson(response.toString(), OrderInfoWithPay.class));
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext)
                        .sendOrderV2(new SendOrderCmd(confirmOrderInfo).getRequestBody())
                , (LifecycleProvider) getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    /**
     * Follows the same flow as sendOrderV2 but calls the sendOrderV2_nopass endpoint, and on
     * success it patches the single getReceive() address rather than the getReceiveAddresses()
     * list.
     */
    public void sendOrderV2_nopass(ConfirmOrderInfo confirmOrderInfo) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null)
                    getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    getView().showToast(e.getMsg());
                    getView().passError();
                }
            }

            @Override
            protected void onSuccess(Object response) {
                OrderInfoWithPay orderInfoWithPay = gson.fromJson(response.toString(), OrderInfoWithPay.class);
                OrdersItemInfo ordersItemInfo = orderInfoWithPay.getOrder();
                if (ordersItemInfo == null) {
                    getView().showToast("下单失败");
                    return;
                }
                if (ordersItemInfo.getShip() != null)
                    ordersItemInfo.getShip().setCityName(confirmOrderInfo.getsAddress().getCityName());
                // Only the one receive address is given rAddress's city here. The cached JSON and
                // the fresh parse sent to the view differ in the same way as in sendOrderV2.
                if (ordersItemInfo.getReceive() != null)
                    ordersItemInfo.getReceive().setCityName(confirmOrderInfo.getrAddress().getCityName());
                preferencesService.saveLatsOrderInfo(gson.toJson(ordersItemInfo));
                getView().sendOrderV2Success(gson.fromJson(response.toString(), OrderInfoWithPay.class));
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext)
                        .sendOrderV2_nopass(new SendOrderCmd(confirmOrderInfo).getRequestBody())
                , (LifecycleProvider) getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }
}
