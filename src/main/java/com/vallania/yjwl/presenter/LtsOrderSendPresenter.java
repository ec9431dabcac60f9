/*
 * Serves the send-parcel screen with two server calls: getShipAddress fetches shipping address
 * data and hands a ShipInfoBean to the view, and create submits a new order built from
 * LtsOrderSendInfo. Both subscribe through HttpRxObservable with the activity and
 * ActivityEvent.DESTROY, and both show loading on start when a view is attached. They differ in
 * error handling: address errors become a toast, while create passes the ApiException itself to
 * the view.
 */
package com.vallania.yjwl.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.MainActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.LtsOrderSendInfo;
import com.vallania.yjwl.bean.ShipInfoBean;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.GetCitizenTimesCmd;
import com.vallania.yjwl.network.cmd.lts.LtsOrderSendCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.ILtsOrderSendView;

import io.reactivex.disposables.Disposable;

/**
 * 寄件
 */
public class LtsOrderSendPresenter extends BasePresenter<ILtsOrderSendView, MainActivity> {


    /**
     * The MainActivity passed to the constructor, used as the Context for the API client.
     */
    Context mContext;

    public LtsOrderSendPresenter(ILtsOrderSendView view, MainActivity activity) {
        super(view, activity);
        this.mContext = activity;
    }

    /**
     * The request body comes from a GetCitizenTimesCmd built with no arguments, so the call
     * carries no data from this screen.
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
            protected void onSuccess(Object response) {
                getView().getShipMsgSuccess(LtsOrderSendPresenter.this.gson.fromJson(response.toString(), ShipInfoBean.class));
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).getShipAddress(new GetCitizenTimesCmd().getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }




    /**
     * info is only used to build the LtsOrderSendCmd body; the server's reply is parsed into a new
     * LtsOrderSendInfo rather than updating info.
     */
    public void create(final LtsOrderSendInfo info) {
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
                    // The whole ApiException is passed on, not just its message, so the view can
                    // decide how to show the failure.
                    getView().createError(e);
                }
            }

            @Override
            protected void onSuccess(Object response) {
                LtsOrderSendInfo ltsOrderSendInfo = LtsOrderSendPresenter.this.gson.fromJson(response.toString(), LtsOrderSendInfo.class);
                mView.createSuccess(ltsOrderSendInfo);
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).createLtsOrder(new LtsOrderSendCmd(info).getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }
}
