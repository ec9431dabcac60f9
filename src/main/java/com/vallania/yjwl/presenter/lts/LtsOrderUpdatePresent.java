/*
 * Sends an edited order and loads shipping address data for the order update screen. Both methods
 * follow the same pattern. Each builds an HttpRxObserver whose callbacks report to
 * ILtsOrderUpdateView, then subscribes it to a request built through ApiUtils with mContext, tied
 * to the activity's DESTROY event. The two calls are independent, so neither has to run before the
 * other.
 */
package com.vallania.yjwl.presenter.lts;

import android.content.Context;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.lts.LtsOrderUpdateActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.LtsOrderSendInfo;
import com.vallania.yjwl.bean.ShipInfoBean;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.GetCitizenTimesCmd;
import com.vallania.yjwl.network.cmd.lts.LtsOrderSendCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.lts.ILtsOrderUpdateView;

import io.reactivex.disposables.Disposable;

public class LtsOrderUpdatePresent extends BasePresenter<ILtsOrderUpdateView, LtsOrderUpdateActivity> {

    /**
     * Set to the activity in the constructor and used by both methods to obtain the user API.
     */
    Context mContext;

    public LtsOrderUpdatePresent(ILtsOrderUpdateView view, LtsOrderUpdateActivity context) {
        super(view, context);
        mContext = context;
    }

    /**
     * LtsOrderSendCmd wraps info into the request body. Errors go to updateError with the whole
     * ApiException, so the view decides what to show, instead of the plain toast used by
     * getShipAddress.
     */
    public void update(LtsOrderSendInfo info){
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
                    getView().updateError(e);
                }
            }

            @Override
            protected void onSuccess(Object t) {
                // Success carries no parsed payload: the response object t is ignored and the view
                // is only told that the update went through.
                mView.updateSuccess();
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).update(
                new LtsOrderSendCmd(info).getRequestBody()), getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }

    /**
     * GetCitizenTimesCmd is built with no arguments, so this request carries the same body on
     * every call.
     */
    public void getShipAddress() {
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
                // The response string is parsed into a single ShipInfoBean and handed to the view.
                getView().getShipMsgSuccess(gson.fromJson(t.toString(), ShipInfoBean.class));
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).getShipAddress(
                new GetCitizenTimesCmd().getRequestBody()), getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }
}
