/*
 * Loads the routing records of one order by its order number for the waybill detail screen.
 * getLtsOrderRouters wraps orderNo in GetLtsOrderByNoCmd and subscribes an observer to
 * getLtsOrderRouters, bound to the activity's DESTROY event. The observer shows loading on start,
 * a toast with the error message on failure, and the parsed LtsRouterBean on success.
 */
package com.vallania.yjwl.presenter.lts;

import android.content.Context;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.lts.LtsWaybillInfoActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.LtsRouterBean;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.lts.GetLtsOrderByNoCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.lts.LtsWaybillInfoView;

import io.reactivex.disposables.Disposable;

public class LtsWaybillInfoPresent extends BasePresenter<LtsWaybillInfoView, LtsWaybillInfoActivity> {

    /**
     * Assigned in the constructor but not read by getLtsOrderRouters, which builds its API from
     * getActivity().
     */
    Context mContext;

    public LtsWaybillInfoPresent(LtsWaybillInfoView view, LtsWaybillInfoActivity context) {
        super(view, context);
        mContext = context;
    }

    public void getLtsOrderRouters(String orderNo) {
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
                // The whole response is parsed into a single LtsRouterBean and passed to the view.
                getView().getOrderRoutersSuccess(gson.fromJson(t.toString(), LtsRouterBean.class));
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(getActivity()).getLtsOrderRouters(
                new GetLtsOrderByNoCmd(orderNo).getRequestBody()), getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }
}
