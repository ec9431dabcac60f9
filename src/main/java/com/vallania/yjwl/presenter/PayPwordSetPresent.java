/*
 * Drives the payment-password setup screen through four separate requests: checking the login
 * password, setting the payment PIN, sending an SMS code to a phone, and checking that phone with
 * its code. Each method builds an HttpRxObserver that shows loading on start, toasts the
 * ApiException message when a view is attached, and calls one view callback on success. Each
 * request is bound to the activity until DESTROY. The presenter keeps no state between calls, so
 * the order of the steps is left to the view.
 */
package com.vallania.yjwl.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.PayPwordSetActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.ChangePhoneCmd;
import com.vallania.yjwl.network.cmd.CheckLogonPasswordCmd;
import com.vallania.yjwl.network.cmd.GetLogonCodeCmd;
import com.vallania.yjwl.network.cmd.PayPinSettingCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.IPayPwordSetView;

import io.reactivex.disposables.Disposable;

public class PayPwordSetPresent extends BasePresenter<IPayPwordSetView,PayPwordSetActivity> {
    public PayPwordSetPresent(IPayPwordSetView view, PayPwordSetActivity activity) {
        super(view, activity);
    }

    /**
     * Checks the login password on the server. Success only signals checkPassWordSuccess; the
     * response body is not read.
     */
    public void checkPassWord(String password){
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                // The error callbacks check for a view before toasting, so a failure with no view
                // attached is ignored.
                if(getView()!=null){
                    getView().showToast(e.getMsg());
                }

            }

            @Override
            protected void onSuccess(Object o) {
                getView().checkPassWordSuccess();
            }
        };
        // mActivity, which comes from BasePresenter, is the Context here, while getActivity()
        // supplies the lifecycle with DESTROY as the ending event.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mActivity)
                        .checkLogonPassword(new CheckLogonPasswordCmd(password).getRequestBody())
                ,(LifecycleProvider) getActivity(), ActivityEvent.DESTROY
        ).subscribe(httpRxObserver);

    }
    /**
     * Sends both entries of the new payment PIN to PayPinSettingCmd as given; this presenter does
     * not compare them.
     */
    public void payPinSetting(String payPassword, String twoPayPassword){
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
            protected void onSuccess(Object result) {
                getView().payPinSettingSuccess();
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mActivity)
                        .payPinSetting(new PayPinSettingCmd(payPassword, twoPayPassword)
                                .getRequestBody())
                ,(LifecycleProvider) getActivity(), ActivityEvent.DESTROY
        ).subscribe(httpRxObserver);

    }

    /**
     * Requests an SMS code for the payment-password flow through setPayPwdGetCode, building the
     * body with GetLogonCodeCmd.
     */
    public void getPhoneCode( String phone){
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
            protected void onSuccess(Object result) {
                getView().getCodeSuccess();
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mActivity).setPayPwdGetCode(new GetLogonCodeCmd(phone).getRequestBody()),
                (LifecycleProvider) getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }
    public void checkPhone(String phone,String code){
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                if(getView()!=null){
                    getView().showToast(e.getMsg());
                    // After the toast, the view also gets smsError so it can react to a rejected
                    // phone or code.
                    getView().smsError();
                }
            }

            @Override
            protected void onSuccess(Object result) {
                // Reports through the same checkPassWordSuccess callback as checkPassWord, so both
                // checks reach the view by one method.
                getView().checkPassWordSuccess();
            }
        };
        // ChangePhoneCmd takes the code first and the phone second, the reverse of this method's
        // parameter order.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mActivity)
                .setPayPwdCheckPhone(new ChangePhoneCmd(code,phone).getRequestBody()),
                (LifecycleProvider) getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

}
