/*
 * Loads and changes one home-pickup order for the details screen. It fetches the order by number
 * and its destination organisations as a list, cancels the whole order or an order item, and asks
 * which outlets support pickup for an area code and coordinates. Each method builds an
 * HttpRxObserver and subscribes it to HttpRxObservable.getObservable, called with only the API
 * observable and without the activity and ActivityEvent arguments the other presenters pass. Every
 * non-empty callback checks mView for null before using it, and responses are parsed with Gson
 * into beans for the view.
 */
package com.vallania.yjwl.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallania.yjwl.activity.lts.LtsOrderDetailsActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.LtsInfo.LtsOrderInfo;
import com.vallania.yjwl.bean.LtsInfo.SupportInfo;
import com.vallania.yjwl.bean.ScreenCityInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.lts.GetLtsOrderByNoCmd;
import com.vallania.yjwl.network.cmd.lts.SupportCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.ILtsOrderDetailsView;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class LtsOrderDetailsPresent extends BasePresenter<ILtsOrderDetailsView, LtsOrderDetailsActivity> {
    /**
     * This is the activity, used as the Context for ApiUtils.getUserApi.
     */
    Context mContext;

    public LtsOrderDetailsPresent(ILtsOrderDetailsView iOrderDetailsView, LtsOrderDetailsActivity activity) {
        super(iOrderDetailsView, activity);
        mContext = activity;
    }

    /**
     *获取订单详情
     */
    public void getOrderByNo(String orderNo){
        //网络请求观察者
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            // This onStart is empty, so getOrderByNo triggers no loading call, unlike the other
            // methods here.
            @Override
            protected void onStart(Disposable d) {
            }

            @Override
            protected void onError(ApiException e) {
                if (mView != null) {
                    mView.getOrderInfoError();
                }
            }

            @Override
            protected void onSuccess(Object bean) {
                if (mView != null) {
                    // The response is parsed with a new Gson instance rather than the inherited
                    // gson field, and the LtsOrderInfo goes straight to the view.
                    LtsOrderInfo ordersItemInfo = new Gson().fromJson(bean.toString(), LtsOrderInfo.class);
                    mView.getOrderInfoSuccess(ordersItemInfo);
                }
            }
        };
        // getOrderByNo, getDestinationInfoByOrderNo, cancelOrder and cancelOrderItem all send the
        // same GetLtsOrderByNoCmd built from orderNo. Only the API method differs between them.
        GetLtsOrderByNoCmd cmd = new GetLtsOrderByNoCmd(orderNo);
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).getTmsOrderDetail(cmd.getRequestBody()))
                .subscribe(httpRxObserver);
    }

    /**
     * 获取订单的目的地路径
     */
    public void getDestinationInfoByOrderNo(String orderNo) {
        //网络请求观察者
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if (mView != null) {
                    mView.showLoading();
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (mView != null) {
                    mView.showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object bean) {
                if (mView != null) {
                    // Only an empty string counts as no data, so a body of "[]" gives an empty
                    // list that still reaches getDestinationInfoByOrderNoSuccess. The anonymous
                    // TypeToken keeps the generic List<ScreenCityInfo> type that erasure would
                    // drop, which lets Gson build ScreenCityInfo elements.
                    if (!TextUtils.isEmpty(bean.toString())) {
                        //字符串类型的数组解析成list集合的方法
                        List<ScreenCityInfo> screenCityInfoList = gson.fromJson(bean.toString(), new TypeToken<List<ScreenCityInfo>>() {}.getType());
                        getView().getDestinationInfoByOrderNoSuccess(screenCityInfoList);
                    }else {
                        getView().showToast("获取数据失败");
                    }
                }
            }
        };
        GetLtsOrderByNoCmd cmd = new GetLtsOrderByNoCmd(orderNo);
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).getOrderOrgs(cmd.getRequestBody()))
                .subscribe(httpRxObserver);
    }

    /**
     * 取消订单
     */
    public void cancelOrder(String orderNo){
        //网络请求观察者
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if (mView != null) {
                    mView.showLoading();
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (mView != null) {
                    mView.showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object bean) {
                if (mView != null) {
                    // The response body is ignored, and success is just a signal to the view.
                    mView.cancelOrderSuccess();
                }
            }
        };
        GetLtsOrderByNoCmd cmd = new GetLtsOrderByNoCmd(orderNo);
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).cancelOrderLts(cmd.getRequestBody()))
                .subscribe(httpRxObserver);
    }

    /**
     * 取消订单项
     */
    public void cancelOrderItem(String orderNo){
        //网络请求观察者
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if (mView != null) {
                    mView.showLoading();
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (mView != null) {
                    mView.showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object bean) {
                if (mView != null) {
                    // The order item is identified only by the orderNo carried in the command, and
                    // the response body is ignored.
                    mView.cancelOrderItemSuccess();
                }
            }
        };
        GetLtsOrderByNoCmd cmd = new GetLtsOrderByNoCmd(orderNo);
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).cancelOrderItemLts(cmd.getRequestBody()))
                .subscribe(httpRxObserver);
    }

    /**
     * 能到发货地址上门取货的网点
     */
    public void support(String adCode, double latY, double lngX) {
        //网络请求观察者
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if (mView != null) {
                    mView.showLoading();
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (mView != null) {
                    mView.showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object bean) {
                if (mView != null) {
                    mView.getSupportSuccess(gson.fromJson(bean.toString(), SupportInfo.class));
                }
            }
        };
        // The arguments go into SupportCmd in the order adCode, latY, lngX. The response is parsed
        // into SupportInfo for getSupportSuccess.
        SupportCmd cmd = new SupportCmd(adCode, latY, lngX);
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).support(cmd.getRequestBody()))
                .subscribe(httpRxObserver);
    }
}
