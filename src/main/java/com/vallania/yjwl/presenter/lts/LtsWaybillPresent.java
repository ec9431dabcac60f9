/*
 * Loads a page of orders for a caller-chosen scope and passes them to LtsWaybillView.
 * getLtsOrderList sends page and scope in LtsOrdersCmd to getLtsOrders, the same request
 * LtsMyReceivePresent makes with its fixed "RECEIVE" scope. It subscribes an observer bound to the
 * activity's DESTROY event that turns the response into a list for the view.
 */
package com.vallania.yjwl.presenter.lts;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.MyDeliveryActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.LtsOrdersBean;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.lts.LtsOrdersCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.LtsWaybillView;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class LtsWaybillPresent extends BasePresenter<LtsWaybillView, MyDeliveryActivity> {

    Context mContext;

    public LtsWaybillPresent(LtsWaybillView view, MyDeliveryActivity context) {
        super(view, context);
        mContext = context;
    }


    /**
     * scope is forwarded as-is, with no check here. onStart is empty, so no loading indicator is
     * shown while a page loads.
     */
    public void getLtsOrderList(int page, String scope) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {

            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object t) {
                if (getView() != null) {
                    // The TypeToken keeps the element type, so Gson returns a List<LtsOrdersBean>.
                    // The list reaches getHomeOrderListSuccess only while the view is attached.
                    List<LtsOrdersBean> sendMessageList = gson.fromJson(t.toString(), new TypeToken<List<LtsOrdersBean>>() {}.getType());
                    getView().getHomeOrderListSuccess(sendMessageList);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(getActivity()).getLtsOrders(
                new LtsOrdersCmd(page, scope).getRequestBody()), getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }
}
