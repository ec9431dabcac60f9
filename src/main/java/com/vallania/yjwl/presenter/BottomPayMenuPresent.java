/*
 * Runs the payment and order-placing flows behind a bottom pay menu. The server calls wxPay,
 * aliPay, getPayOrderByWx and getPayOrderByAli fetch payment data and hand it to toPayForWX or
 * toPayForAli, which launch the WeChat or Alipay SDK. Alipay results return from a background
 * thread through aliPayResultHandler, which turns the status into paySuccess or payFaild on the
 * view. The BeforeSendOrder methods launch the same SDKs with payment data the caller already
 * holds. sendOrderV2 places an order and caches it, and extraFee reports through the same success
 * callback.
 */
package com.vallania.yjwl.presenter;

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
import com.vallania.yjwl.bean.PayType;
import com.vallania.yjwl.bean.PaymentType;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.OrderPayCmd;
import com.vallania.yjwl.network.cmd.PayInfoCmd;
import com.vallania.yjwl.network.cmd.SendOrderCmd;
import com.vallania.yjwl.network.cmd.huodi.ExtraFeeCmd;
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

public class BottomPayMenuPresent extends BasePresenter<IBottomPayMenuView,BaseFragmentActivity> {

    /**
     * Kept as BaseFragmentActivity so the same object can be passed to PayTask, to
     * ApiUtils.getUserApi and to WxApiUtils.getWxApi.
     */
    private BaseFragmentActivity mcontext;
    /**
     * These are Message.what tags for aliPayResultHandler: SDK_PAY_FLAG marks a result from
     * toPayForAli and PAY_BEFORE_ORDER marks one from aliPayBeforeSendOrder, and both lead to the
     * same view calls.
     */
    private final static int SDK_PAY_FLAG = 1;
    private final static int SDK_AUTH_FLAG = 2;
    /**
     * Kept alongside the base class's view so the handler and the JSON failure path of the WeChat
     * methods can report results directly.
     */
    private IBottomPayMenuView iBottomPayMenuView;
    private final static int PAY_BEFORE_ORDER = 3;
    public BottomPayMenuPresent(IBottomPayMenuView iBottomPayMenuView, BaseFragmentActivity baseFragmentActivity) {
        super(iBottomPayMenuView, baseFragmentActivity);
        this.iBottomPayMenuView = iBottomPayMenuView;
        mcontext = baseFragmentActivity;
    }

    /**
     * The field initializer uses the no-argument Handler constructor, so the handler binds to the
     * Looper of the thread that constructs the presenter. Messages sent from the pay threads are
     * therefore handled on that thread, not on the thread that ran PayTask.
     */
    @SuppressLint("HandlerLeak")
    private Handler aliPayResultHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj holds the Map returned by PayTask.payV2, and PayResult wraps it to
                    // expose the result text and the status code.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only an exact status string of 9000 counts as success here, and any other
                    // status leads to payFaild.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        iBottomPayMenuView.paySuccess();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        iBottomPayMenuView.payFaild();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    authResult.getResultStatus();
                    break;
                }
                // This case is handled exactly like SDK_PAY_FLAG; the separate tag only records
                // that the payment came from aliPayBeforeSendOrder.
                case PAY_BEFORE_ORDER:{
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        iBottomPayMenuView.paySuccess();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        iBottomPayMenuView.payFaild();
                    }
                    break;
                }
                // Other message codes are ignored.
                default:
                    break;
            }
        };
    };

    /**
     * 获取微信预付单
     * @param orderno
     */
    public void wxPay(String orderno){
        // Requests the WeChat prepay data for an existing order number. On success the raw
        // response text goes straight to toPayForWX, which expects a JSON object with the appid,
        // partnerid, prepayid, package, noncestr, timestamp and sign fields.
        HttpRxObserver<Object> wxOrderObserver = new HttpRxObserver<Object>(){

            @Override
            protected void onStart(Disposable d) {
                // Unlike onError, onStart and onSuccess call getView() without a null check, so
                // they assume the view is still attached.
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null){
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object o) {
                getView().getPayOrderInfoSuccess();
                //获取到后台返回的订单信息
                toPayForWX(o.toString());
            }
        };
        HttpRxObservable.getObservable(
                ApiUtils.getUserApi(mcontext).wxPay(new OrderPayCmd(orderno).getRequestBody()),
                (LifecycleProvider)getActivity(), ActivityEvent.DESTROY).subscribe(wxOrderObserver);
    }

    /**
     * 获取支付宝预付单
     * @param orderno
     */
    public void aliPay(String orderno){
        HttpRxObserver<Object> wxOrderObserver = new HttpRxObserver<Object>(){

            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null){
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object o) {
                // The payload arrives as a JSON string value, and Gson unwraps it to plain text.
                // For example, a quoted response of "a=1&b=2" becomes a=1&b=2, which PayTask
                // receives unchanged.
                String order = gson.fromJson(o.toString(),String.class);
                getView().getPayOrderInfoSuccess();
                //获取到后台返回的订单信息
                toPayForAli(order);
            }
        };
        HttpRxObservable.getObservable(
                ApiUtils.getUserApi(mcontext).aliPay(new OrderPayCmd(orderno).getRequestBody()),
                (LifecycleProvider)getActivity(), ActivityEvent.DESTROY).subscribe(wxOrderObserver);
    }

    /**
     * 根据支付宝方式获取订单数据
     */
    public void getPayOrderByAli(String orderNo, PayType payType){
        // Differs from aliPay only in the request: PayInfoCmd adds the chosen PayType to the order
        // number, and the call goes to payByAli.
        HttpRxObserver<Object> aliOrderObserver = new HttpRxObserver<Object>(){


            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null){
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object o) {
                String order = gson.fromJson(o.toString(),String.class);
                getView().getPayOrderInfoSuccess();
                //获取到后台返回的订单信息
                toPayForAli(order);
            }
        };
        HttpRxObservable.getObservable(
                ApiUtils.getUserApi(mcontext).payByAli(new PayInfoCmd(orderNo,payType).getRequestBody()),
                (LifecycleProvider)getActivity(), ActivityEvent.DESTROY).subscribe(aliOrderObserver);
    }
    /**
     * 获取微信支付订单数据
     */
    public void getPayOrderByWx(String orderNo, PayType payType){
        // WeChat counterpart of getPayOrderByAli: PayInfoCmd with the PayType goes to payByWx, and
        // the raw response text is passed to toPayForWX without Gson decoding.
        HttpRxObserver<Object> aliOrderObserver = new HttpRxObserver<Object>(){


            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null){
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object o) {
                getView().getPayOrderInfoSuccess();
                //获取到后台返回的订单信息
                toPayForWX(o.toString());
            }
        };
        HttpRxObservable.getObservable(
                ApiUtils.getUserApi(mcontext).payByWx(new PayInfoCmd(orderNo,payType).getRequestBody()),
                (LifecycleProvider)getActivity(), ActivityEvent.DESTROY).subscribe(aliOrderObserver);
    }

    /**
     * 唤起支付宝支付
     */
    public void toPayForAli(String orderInfo){
        // Gives the anonymous Runnable a final variable to capture.
        final String orderInfoFinal = orderInfo;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(mcontext);
                // 调用支付接口，获取支付结果
                Map<String,String> result = alipay.payV2(orderInfoFinal,true);
                // payV2 returns only when the payment UI finishes, so it runs on its own thread.
                // The result map is then handed to aliPayResultHandler as msg.obj, tagged with
                // SDK_PAY_FLAG.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                aliPayResultHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        // No reference to the thread is kept, so the handler message is the only way the result
        // comes back.
        payThread.start();
    }


    /**
     * 下单之前调取支付平台
     * @param orderInfo
     */
    public void aliPayBeforeSendOrder(String orderInfo){
        // Follows the same thread-and-handler path as toPayForAli, but the message is tagged
        // PAY_BEFORE_ORDER.
        final String orderInfoFinal = orderInfo;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(mcontext);
                // 调用支付接口，获取支付结果
                Map<String,String> result = alipay.payV2(orderInfoFinal,true);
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

    public void toPayForWX(String s){
        try {
            // Each field is read with getString, which throws JSONException when a key is missing.
            // A response lacking any of the seven keys therefore ends in payFaild and never sends
            // a partial request.
            JSONObject wxPayInfo = new JSONObject(s);
            PayReq request = new PayReq();
            request.appId = wxPayInfo.getString("appid");
            request.partnerId = wxPayInfo.getString("partnerid");
            request.prepayId= wxPayInfo.getString("prepayid");
            request.packageValue = wxPayInfo.getString("package");
            request.nonceStr= wxPayInfo.getString("noncestr");
            request.timeStamp= wxPayInfo.getString("timestamp");
            request.sign= wxPayInfo.getString("sign");
            // extData travels with the request as the marker bottom.
            request.extData = "bottom";// optional
            // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
            WxApiUtils.getWxApi(getActivity()).sendReq(request);
        } catch (JSONException e) {
            // On malformed payment data the view gets payFaild directly, since no request reaches
            // WeChat.
            e.printStackTrace();
            iBottomPayMenuView.payFaild();
        }
    }

    /**
     * 下单之前直接通过微信支付
     * @param s
     */
    public void wXPayBeforeSendOrder(String s){
        // Builds the request the same way as toPayForWX, but for payment data the caller obtained
        // before the order is placed.
        try {
            JSONObject wxPayInfo = new JSONObject(s);
            PayReq request = new PayReq();
            request.appId = wxPayInfo.getString("appid");
            request.partnerId = wxPayInfo.getString("partnerid");
            request.prepayId= wxPayInfo.getString("prepayid");
            request.packageValue = wxPayInfo.getString("package");
            request.nonceStr= wxPayInfo.getString("noncestr");
            request.timeStamp= wxPayInfo.getString("timestamp");
            request.sign= wxPayInfo.getString("sign");
            request.extData = "bottom";// optional
            // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
            WxApiUtils.getWxApi(getActivity()).sendReq(request);
        } catch (JSONException e) {
            e.printStackTrace();
            iBottomPayMenuView.payFaild();
        }
    }

    /**
     * 判断设备是否支付微信支付
     * @param context
     * @return
     */
    public boolean isWxAppInstalledAndSupported(Context context){
        boolean bIsWXAppInstalledAndSupported;
        // Returns true only when WeChat is installed and reports a supported API level of at least
        // 0x22000001. The && short-circuits, so the API level is not read when the app is missing.
        if(WxApiUtils.getWxApi(context).isWXAppInstalled()
                && WxApiUtils.getWxApi(context).getWXAppSupportAPI() >= 0x22000001){
            bIsWXAppInstalledAndSupported = true;
        }else{
            bIsWXAppInstalledAndSupported = false;
        }
        return bIsWXAppInstalledAndSupported;
    }

    /**
     * 下单2.0
     */
    public void sendOrderV2(ConfirmOrderInfo confirmOrderInfo){
        // Places an order from confirmOrderInfo and, on success, keeps a copy of the order in
        // preferences before notifying the view.
        HttpRxObserver<Object> orderObserver = new HttpRxObserver<Object>(){

            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null){
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object o) {
                OrderInfoWithPay orderInfoWithPay = gson.fromJson(o.toString(),OrderInfoWithPay.class);
                OrdersItemInfo ordersItemInfo = orderInfoWithPay.getOrder();
                // City names are copied from the confirmed sAddress onto ship and from rAddress
                // onto every receive address, so the saved order carries them. A null ship or a
                // null address list is skipped.
                if (ordersItemInfo.getShip() != null){
                    ordersItemInfo.getShip().setCityName(confirmOrderInfo.getsAddress().getCityName());
                }
                if (ordersItemInfo.getReceiveAddresses() != null){
                    for (AddressInfo addressInfo : ordersItemInfo.getReceiveAddresses()){
                        addressInfo.setCityName(confirmOrderInfo.getrAddress().getCityName());
                    }
                }
                // The stored JSON holds only the adjusted order, while the view gets a fresh
                // decode of the whole response. The city names set above therefore appear in the
                // saved copy but not in the object passed to sendOrderV2Success.
                preferencesService.saveLatsOrderInfo(gson.toJson(ordersItemInfo));
                getView().sendOrderV2Success(gson.fromJson(o.toString(),OrderInfoWithPay.class));
            }
        };
        HttpRxObservable.getObservable(
                ApiUtils.getUserApi(mcontext).sendOrderV2(new SendOrderCmd(confirmOrderInfo).getRequestBody()),
                (LifecycleProvider)getActivity(), ActivityEvent.DESTROY).subscribe(orderObserver);
    }
    /**
     * 计算套餐外费用
     */
    public void extraFee(String orderNo, PaymentType payment, int amount){
        // Asks the server for the extra fee for an order, payment type and amount, and returns the
        // result through sendOrderV2Success as an OrderInfoWithPay. Unlike sendOrderV2, nothing is
        // saved to preferences.
        HttpRxObserver<Object> extraFeeObserver = new HttpRxObserver<Object>(){

            @Override
            protected void onStart(Disposable d) {
                if (getView() != null){
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null){
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object o) {
                getView().sendOrderV2Success(gson.fromJson(o.toString(),OrderInfoWithPay.class));
            }
        };
        HttpRxObservable.getObservable(
                ApiUtils.getUserApi(mcontext).extraFee(new ExtraFeeCmd(orderNo, payment, amount).getRequestBody()),
                (LifecycleProvider)getActivity(), ActivityEvent.DESTROY).subscribe(extraFeeObserver);
    }

}
