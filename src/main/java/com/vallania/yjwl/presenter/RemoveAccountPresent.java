/*
 * Sends the account log-off request for the account removal screen and reports the outcome to its
 * view. logOff builds an observer that shows a loading indicator when the request starts, shows a
 * toast with the error message on failure, and calls the view's logOffSuccess hook on success.
 * Each callback first checks that a view is still attached. The request is passed the activity and
 * its DESTROY event as the lifecycle bound.
 */
package com.vallania.yjwl.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.AccountRemoveActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.BaseNoParamCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.RemoveAccountView;

import io.reactivex.disposables.Disposable;

public class RemoveAccountPresent extends BasePresenter<RemoveAccountView, AccountRemoveActivity> {
    /**
     * The same activity given to the base class, kept as a Context so the user API client can be
     * built from it.
     */
    private Context mcontext;

    public RemoveAccountPresent(RemoveAccountView view, AccountRemoveActivity activity) {
        super(view, activity);
        mcontext= activity;
    }


    public void logOff(){
        HttpRxObserver observer = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if (null!=getView()){
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (null!=getView()){
                    getView().showToast(e.getMsg());
                }

            }

            @Override
            protected void onSuccess(Object o) {
                if (null!=getView()){
                    getView().logOffSuccess();
                }


            }
        };
        // The activity is cast to LifecycleProvider, so an activity that does not implement it
        // would throw ClassCastException here before any request is sent.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).logOff(new BaseNoParamCmd().getRequestBody()), (LifecycleProvider)getActivity(), ActivityEvent.DESTROY).subscribe(observer);
    }
}
