/*
 * Fetches one order by its order number and hands the parsed order to the order-info view.
 * getOrderByNo builds an observer and wraps the queryOrderByNo request with the activity through
 * HttpRxObservable. It then subscribes the observer. On success, the response text is parsed with
 * Gson into OrdersItemInfo and passed to getOrderSuccess.
 */
package com.vallania.yjwl.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.OrderInfoActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.OrdersItemInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.GetMyOrdersListCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.utils.OrderStatus;
import com.vallania.yjwl.view.IOrderInfoView;

import io.reactivex.disposables.Disposable;

public class OrderInfoPresent extends BasePresenter<IOrderInfoView,OrderInfoActivity> {

    /**
     * The activity, kept as a Context for ApiUtils.getUserApi when the request is built.
     */
    private Context mContext;

    public OrderInfoPresent(IOrderInfoView view, OrderInfoActivity activity) {
        super(view, activity);
        mContext = activity;
    }

    public void getOrderByNo(String orderNum, OrderStatus status){
        HttpRxObserver httpRxObserver = new HttpRxObserver() {

            // The start and error callbacks are empty, so this request shows no loading indicator
            // and no error message.
            @Override
            protected void onStart(Disposable d) {}

            @Override
            protected void onError(ApiException e) {}

            @Override
            protected void onSuccess(Object o) {
                Log.e("getOrderByNo","刷新数据成功了");
                // The view is checked before parsing, so a response that arrives with no view
                // attached is dropped unparsed.
                if(mView!=null){
                    // Relies on o.toString() giving the order's JSON text; Gson throws if that
                    // text is malformed.
                    OrdersItemInfo ordersItemInfo = new Gson().fromJson(o.toString(),OrdersItemInfo.class);
                    mView.getOrderSuccess(ordersItemInfo);
                }
            }
        };
        // The body comes from GetMyOrdersListCmd built from the order number.
        // ActivityEvent.DESTROY is passed with the activity so the call is tied to that lifecycle
        // event.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).queryOrderByNo(new GetMyOrdersListCmd(orderNum,1).getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }
}
