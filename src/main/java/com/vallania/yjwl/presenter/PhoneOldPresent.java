/*
 * Requests an SMS code for the current phone number and, on success, passes that number back to
 * the view. getOldPhoneCode shows loading on start and toasts errors when a view exists. The
 * request is bound to the activity until DESTROY.
 */
package com.vallania.yjwl.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.PhoneChangeActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.GetLogonCodeCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.IPhoneOldView;

import io.reactivex.disposables.Disposable;

public class PhoneOldPresent extends BasePresenter<IPhoneOldView,PhoneChangeActivity> {

    Context mContext;

    public PhoneOldPresent(IPhoneOldView view, PhoneChangeActivity activity) {
        super(view, activity);
        mContext = activity;
    }

    public void getOldPhoneCode(String mobile){
        HttpRxObserver httpRxObserver = new HttpRxObserver() {

            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                if(getView()!=null){
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object o) {
                // mobile is captured from the method parameter; it is the number that was
                // submitted, not a value read from the response.
                getView().getOldPhoneCodeSuccess(mobile);
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).changePhoneCode(new GetLogonCodeCmd(mobile).getRequestBody()),
                (LifecycleProvider) getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

}
