/*
 * Presenter for the complaint form. complaintCreate submits a filled ComplaintCreate and tells the
 * view when the server accepts it. getComplaintType loads the available complaint types on behalf
 * of a given on-screen View. Both go through the user API, tied to the LtsComplainActivity's
 * DESTROY event, and both toast the server message on failure. Only the submit shows a loading
 * indicator.
 */
package com.vallania.yjwl.presenter.lts;

import android.content.Context;
import android.view.View;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.lts.LtsComplainActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.LtsInfo.ComplaintCreate;
import com.vallania.yjwl.bean.LtsInfo.ComplaintTypeBean;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.EmptyCmd;
import com.vallania.yjwl.network.cmd.lts.ComplaintCreateCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.lts.ILtsComplainView;

import io.reactivex.disposables.Disposable;

public class LtsComplainPresent extends BasePresenter<ILtsComplainView, LtsComplainActivity> {
    Context mContext;
    public LtsComplainPresent(ILtsComplainView view, LtsComplainActivity activity) {
        super(view, activity);
        mContext = activity;
    }

    /**
     * The whole ComplaintCreate object is handed to ComplaintCreateCmd to build the request body.
     * The response data is not parsed; only success is reported.
     */
    public void complaintCreate(ComplaintCreate complaintCreateInfo) {

        HttpRxObserver observer = new HttpRxObserver() {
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
            protected void onSuccess(Object data) {
                getView().complaintCreateSuccess();
            }
        };

        HttpRxObservable.getObservable(ApiUtils.getUserApi(getActivity()).complaintCreate(new ComplaintCreateCmd(complaintCreateInfo).getRequestBody()), (LifecycleProvider) getActivity(),
                ActivityEvent.DESTROY)
                .subscribe(observer);

    }

    /**
     * The View argument plays no part in the request. The observer captures it and passes it back
     * unchanged with the result in getComplaintTypeSuccess.
     */
    public void getComplaintType(View view) {

        HttpRxObserver observer = new HttpRxObserver() {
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
            protected void onSuccess(Object data) {
                ComplaintTypeBean complaintTypeBean = gson.fromJson(data.toString(), ComplaintTypeBean.class);
                getView().getComplaintTypeSuccess(view, complaintTypeBean);
            }
        };

        // EmptyCmd supplies a request body with no parameters.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(getActivity()).getComplaintType(new EmptyCmd().getRequestBody()), (LifecycleProvider) getActivity(),
                ActivityEvent.DESTROY)
                .subscribe(observer);

    }
}
