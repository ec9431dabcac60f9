/*
 * Fetches one page of orders in the "RECEIVE" scope and hands the parsed list to the view.
 * getLtsOrderList builds an observer whose callbacks drive the view: a loading indicator when the
 * request starts, a toast on error, and the list on success. It then subscribes that observer to
 * the getLtsOrders request, bound to the activity so the request ends when the activity reaches
 * DESTROY. Every callback checks getView() for null before touching the view.
 */
package com.vallania.yjwl.presenter.lts;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.lts.LtsMyReciiveActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.LtsOrdersBean;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.lts.LtsOrdersCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.lts.LtsMyReceiveView;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class LtsMyReceivePresent extends BasePresenter<LtsMyReceiveView, LtsMyReciiveActivity> {
    Context mContext;

    public LtsMyReceivePresent(LtsMyReceiveView view, LtsMyReciiveActivity context) {
        super(view, context);
        mContext = context;
    }

    /**
     * page is passed unchanged into LtsOrdersCmd, while the scope is fixed to "RECEIVE".
     * LtsWaybillPresent sends the same request but takes the scope as a parameter.
     */
    public void getLtsOrderList(int page) {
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
            protected void onSuccess(Object t) {
                if (getView() != null) {
                    // The response is turned back into a string and parsed with a TypeToken, so
                    // Gson builds a List<LtsOrdersBean> rather than a list of generic maps.
                    List<LtsOrdersBean> list = gson.fromJson(t.toString(), new TypeToken<List<LtsOrdersBean>>() {}.getType());
                    getView().getLtsListSuccess(list);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(getActivity()).getLtsOrders(
                new LtsOrdersCmd(page, "RECEIVE").getRequestBody()), getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }
}
