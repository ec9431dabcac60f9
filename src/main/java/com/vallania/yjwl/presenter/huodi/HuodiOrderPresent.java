/*
 * Presenter behind placing an order. It fetches the balance, coupons, a fee estimate and a city's
 * fee rates, submits the order, checks its wx or ali payment status, and reloads an order by
 * number. Each method builds an anonymous HttpRxObserver whose callbacks turn the JSON reply into
 * beans for IHuodiOrderView. That observer is subscribed to a user-API observable tied to the
 * activity's DESTROY event. Apart from the view, the only state written is in sendOrderV2, which
 * stores the placed order through preferencesService.
 */
package com.vallania.yjwl.presenter.huodi;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.AddressInfo;
import com.vallania.yjwl.bean.ConfirmOrderInfo;
import com.vallania.yjwl.bean.FeeBean;
import com.vallania.yjwl.bean.MyCoupon;
import com.vallania.yjwl.bean.OrderInfoWithPay;
import com.vallania.yjwl.bean.OrderPayInfo;
import com.vallania.yjwl.bean.OrdersItemInfo;
import com.vallania.yjwl.bean.PayType;
import com.vallania.yjwl.bean.huodi.CityFeeRateBean;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.CouponListCmd;
import com.vallania.yjwl.network.cmd.EmptyCmd;
import com.vallania.yjwl.network.cmd.GetMyOrdersListCmd;
import com.vallania.yjwl.network.cmd.GetOrderFreeCmd;
import com.vallania.yjwl.network.cmd.OrderCmd;
import com.vallania.yjwl.network.cmd.SendOrderCmd;
import com.vallania.yjwl.network.cmd.huodi.CityFeeRatesCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.utils.OrderStatus;
import com.vallania.yjwl.view.huodi.IHuodiOrderView;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HuodiOrderPresent extends BasePresenter<IHuodiOrderView,BaseFragmentActivity> {


    /**
     * The activity handed to the constructor, used as the Context for building the user API.
     */
    private Context mcontext;

    public HuodiOrderPresent(IHuodiOrderView iHuodiOrderView, BaseFragmentActivity baseActivity) {
        super(iHuodiOrderView,baseActivity);
        this.mcontext =baseActivity;
    }


    /**
     * Only the totalBalanceStr field of the reply is read. If that field is absent the view gets
     * no callback at all, and malformed JSON shows up as a toast carrying the parser's message.
     */
    public void getBalance(){
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException t) {
                if (getView() != null) {
                    getView().showToast(t.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object o) {
                if (getView() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(o.toString());
                        if (jsonObject.has("totalBalanceStr")) {
                            getView().getBalanceSuccess(jsonObject.getString("totalBalanceStr"));
                        }
                    } catch (JSONException e) {
                        getView().showToast(e.getMessage());
                    }
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mActivity).getMyBalance(new EmptyCmd().getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    /**
     * 获取优惠卷
     * @param serviceType  服务类型
     * @param fee          订单费用
     */
    public void getCoupons(String serviceType, String fee, boolean showDialog){
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
            }

            @Override
            protected void onError(ApiException t) {
                if (getView() != null) {
                    getView().showToast(t.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object o) {
                if(mView!=null) {
                    // The reply is a JSON array, so it is parsed into a List<MyCoupon> through a
                    // TypeToken; a plain class literal cannot carry the element type.
                    mView.getCouponsSuccess(gson.fromJson(o.toString(), new TypeToken<List<MyCoupon>>(){}.getType()));
                }
            }
        };

        // The coupon query passes "NORMAL", 0, 100 and true as they stand, together with the
        // service type and order fee supplied by the caller.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).getCoupons(new CouponListCmd("NORMAL",0,100,true,serviceType,fee).getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    //获取预估费用
    public void getOrderFree( AddressInfo sAddress, AddressInfo rAddress, List<AddressInfo> addressInfoList, String serviceType, boolean isImportIt){
        // Reports through fee-specific view callbacks, getOrderFeeLoading and getOrderFeeFail,
        // instead of the generic showLoading and showToast.
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if(getView()!=null){
                    getView().getOrderFeeLoading();
                }
            }

            @Override
            protected void onError(ApiException t) {
                if(getView() !=null){
                    getView().getOrderFeeFail(t.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object o) {
                if(mView!=null) {
                    mView.initOrderFreeSuccess(gson.fromJson(o.toString(), FeeBean.class));
                }
            }
        };
        // sAddress must not be null, because its city is read while the request is built, before
        // any observer callback can run. The whole sAddress is also sent alongside the receive
        // address and the extra address list.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).getOrderFee(new GetOrderFreeCmd(sAddress.getCity(),sAddress,rAddress,addressInfoList,serviceType,isImportIt).getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    /**
     * Submits the confirmed order. On success the returned order gets city names filled in and is
     * stored before the view is told, so the stored copy and the view's copy match.
     */
    public void sendOrderV2(ConfirmOrderInfo confirmOrderInfo){
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if(getView()!=null){
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException t) {
                if(getView()!=null){
                    getView().showToast(t.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object o) {
                if (getView() != null) {
                    OrderInfoWithPay order = gson.fromJson(o.toString(), OrderInfoWithPay.class);
                    OrdersItemInfo ordersItemInfo = order.getOrder();
                    // The ship address takes the send address's city name, and every receive
                    // address takes the single rAddress city name. For example, a reply with three
                    // receive addresses ends with all three carrying confirmOrderInfo's rAddress
                    // city name.
                    if(ordersItemInfo.getShip()!=null){
                        ordersItemInfo.getShip().setCityName(confirmOrderInfo.getsAddress().getCityName());
                    }
                    if(ordersItemInfo.getReceiveAddresses()!=null){
                        for (AddressInfo addressInfo:ordersItemInfo.getReceiveAddresses()){
                            addressInfo.setCityName(confirmOrderInfo.getrAddress().getCityName());
                        }
                    }
                    // Saved after the city names are filled in, so the stored JSON includes them.
                    // The view then receives the OrderInfoWithPay wrapper, whose inner order is
                    // this same, already modified, object.
                    preferencesService.saveLatsOrderInfo(gson.toJson(ordersItemInfo));
                    getView().couponSendOrderSuccess(order);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).sendOrderV2(new SendOrderCmd(confirmOrderInfo).getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    /**
     * 微信订单支付状态查询
     */
    public void queryWXPayStatus(OrdersItemInfo ordersItemInfo) {
        // On failure the view gets back the OrdersItemInfo that was passed in, which ties the
        // error to that order. On success it gets a parsed OrderPayInfo. No loading state is
        // shown.
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {

            }

            @Override
            protected void onError(ApiException t) {
                if(getView() !=null){
                    getView().queryWXPayStatusError(ordersItemInfo);
                }
            }

            @Override
            protected void onSuccess(Object o) {
                if(mView!=null) {
                    OrderPayInfo orderPayInfo = gson.fromJson(o.toString(), OrderPayInfo.class);
                    mView.queryWXPayStatusSuccess(orderPayInfo);
                }
            }
        };
        // The order number is sent in an OrderCmd tagged PayType.order with 2 as its last
        // argument. queryAliPayStatus builds the identical command for its own endpoint.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).payStatusByWxV2(new OrderCmd(ordersItemInfo.getOrderNo(), PayType.order,2).getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    /**
     * Ali counterpart of queryWXPayStatus, with the same callback pattern and request shape.
     */
    public void queryAliPayStatus(OrdersItemInfo ordersItemInfo) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {

            }

            @Override
            protected void onError(ApiException t) {
                if(getView() !=null){
                    getView().queryAliPayStatusError(ordersItemInfo);
                }
            }

            @Override
            protected void onSuccess(Object o) {
                if(mView!=null) {
                    OrderPayInfo orderPayInfo = gson.fromJson(o.toString(), OrderPayInfo.class);
                    mView.queryAliPayStatusSuccess(orderPayInfo);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).payStatusByAliV2(new OrderCmd(ordersItemInfo.getOrderNo(), PayType.order,2).getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);

    }

    /**
     * 城市收费标准
     * @param cityCode 城市code
     */
    public void cityFeeRates(String cityCode){
        // There is no loading state, and onError is empty, so a failed fee-rate request leaves the
        // view without any callback.
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {

            }

            @Override
            protected void onError(ApiException t) {

            }

            @Override
            protected void onSuccess(Object o) {
                if(mView!=null) {
                    // Parsed as a JSON array of CityFeeRateBean through a TypeToken, as the coupon
                    // list is.
                    List<CityFeeRateBean> cityFeeRateBeans = gson.fromJson(o.toString(), new TypeToken<List<CityFeeRateBean>>() {}.getType());
                    mView.cityFeeRatesSuccess(cityFeeRateBeans);
                }
            }
        };

        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).cityFeeRates(new CityFeeRatesCmd(cityCode).getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    /**
     * Sends the same queryOrderByNo request as ExtraAddFeePresent.queryOrderByNo. Errors reach the
     * view as the whole ApiException rather than as a toast.
     */
    public void getOrderByNo(String orderNo, OrderStatus status){
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                mView.showLoading();
            }

            @Override
            protected void onError(ApiException t) {
                if(mView!=null) {
                    mView.getOrderError(t);
                }
            }

            @Override
            protected void onSuccess(Object o) {
                if(mView!=null) {
                    OrdersItemInfo ordersItemInfo =  new Gson().fromJson(o.toString(), OrdersItemInfo.class);
                    mView.getOrderSuccess(ordersItemInfo);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).queryOrderByNo(new GetMyOrdersListCmd(orderNo, 1).getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }
}
