/*
 * Starts account closure with a CloseAccountCmd built from no arguments. A failure is shown to the
 * user as a toast, and the request is bound to ActivityEvent.DESTROY of the activity.
 */
package com.vallania.yjwl.presenter;

import android.content.Context;
import android.widget.Toast;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.CloseAccountActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.CloseAccountCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.ICloseAccountView;

import io.reactivex.disposables.Disposable;

/**
 * Presenter for the account closure screen. It sends the CloseAccountCmd request that
 * CloseAccountConfirmPresent sends, but without the user's code, name, ID number and password.
 */
public class CloseAccountPresent extends BasePresenter<ICloseAccountView,CloseAccountActivity> {
    /**
     * The activity from the constructor, used for the API factory and the toast.
     */
    private Context mcontext;

    public CloseAccountPresent(ICloseAccountView mView,CloseAccountActivity activity) {
        super(mView,activity);
        this.mcontext = activity;
    }
    /**
     * Shows loading on start and sends the request body of an argument-less CloseAccountCmd.
     */
    public void closeAccount(){
        HttpRxObserver httpRxObserver = new HttpRxObserver<Object>() {
            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }
            @Override
            protected void onError(ApiException e) {
                // Shows e.getMessage(), the standard exception message, where the other presenters
                // here show e.getMsg().
                Toast.makeText(mcontext, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            @Override
            protected void onSuccess(Object response) {
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).closeAccount(new CloseAccountCmd().getRequestBody()), getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }
}
