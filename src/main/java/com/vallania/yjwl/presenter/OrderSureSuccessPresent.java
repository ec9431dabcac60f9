/*
 * Submits an order evaluation and passes the updated order back to the view. addEvaluate shows
 * loading when the request starts and toasts the ApiException message on failure. On success it
 * parses the response with Gson into OrdersItemInfo and hands it to orderEvluateSuccess.
 */
package com.vallania.yjwl.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.vallania.yjwl.activity.OrderSureSuccessActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.OrderEvaluate;
import com.vallania.yjwl.bean.OrdersItemInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.OrderEvaluateCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.IOrderSureSuccessView;

import io.reactivex.disposables.Disposable;

public class OrderSureSuccessPresent extends BasePresenter<IOrderSureSuccessView,OrderSureSuccessActivity> {
    /**
     * The activity, kept as a Context for building the user API.
     */
    private Context mContext;

    public OrderSureSuccessPresent(IOrderSureSuccessView view, OrderSureSuccessActivity activity) {
        super(view, activity);
        mContext =  activity;
    }

    public void addEvaluate(OrderEvaluate orderEvaluate){
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                getView().showToast(e.getMsg());
            }

            @Override
            protected void onSuccess(Object o) {
                // The response is read as JSON text through toString() into OrdersItemInfo, the
                // same type the order-info presenter parses.
                OrdersItemInfo ordersItemInfo = new Gson().fromJson(o.toString(), OrdersItemInfo.class);
                getView().orderEvluateSuccess(ordersItemInfo);
            }
        };
        // Only the activity, cast to LifecycleProvider, is passed here, with no ActivityEvent. The
        // lifecycle binding is therefore whatever HttpRxObservable applies for that overload.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).addOrderEvaluate(new
                        OrderEvaluateCmd(orderEvaluate,0).getRequestBody())
                ,(LifecycleProvider) getActivity()
        ).subscribe(httpRxObserver);
    }
}
