/*
 * Handles the step of a phone-number change where the new number receives an SMS code and confirms
 * it. getPhoneCode asks the server to send a code to the new number. changeNewPhone submits that
 * code together with the new and old numbers. Each method shows loading on start and toasts API
 * errors when a view is attached.
 */
package com.vallania.yjwl.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.PhoneChangeActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.ChangePhoneNewCmd;
import com.vallania.yjwl.network.cmd.GetLogonCodeCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.IPhoneNewCodeView;

import io.reactivex.disposables.Disposable;

public class PhoneNewCodePresent extends BasePresenter<IPhoneNewCodeView,PhoneChangeActivity> {
    /**
     * A package-private Context, taken from the activity, for building the user API.
     */
    Context mContext;
    public PhoneNewCodePresent(IPhoneNewCodeView view, PhoneChangeActivity activity) {
        super(view, activity);
        mContext = activity;
    }

    /**
     * Uses the same getNewPhoneCode endpoint and GetLogonCodeCmd as PhoneNewPresent, but reports
     * through getCodeSuccess without passing the number.
     */
    public void getPhoneCode(String mobile){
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
                getView().getCodeSuccess();
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).getNewPhoneCode(new GetLogonCodeCmd(mobile).getRequestBody()),
                (LifecycleProvider) getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }
    public void changeNewPhone(String mobile, String captcha,String oldMobile){
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                if(getView()!=null){
                    getView().showToast(e.getMsg());
                    // A failed change also calls smsError after the toast, so the view can respond
                    // to a rejected code.
                    getView().smsError();
                }
            }

            @Override
            protected void onSuccess(Object o) {
                getView().changePhoneSuccess();
            }
        };
        // ChangePhoneNewCmd takes the captcha, then the new mobile, then the old mobile, an order
        // that differs from this method's parameters.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext)
                        .setNewPhone(new ChangePhoneNewCmd(captcha,mobile,oldMobile)
                                .getRequestBody())
                ,(LifecycleProvider) getActivity(), ActivityEvent.DESTROY
        ).subscribe(httpRxObserver);
    }


}
