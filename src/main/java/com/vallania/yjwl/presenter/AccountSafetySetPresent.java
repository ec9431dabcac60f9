/*
 * Drives the account log-off verification step: getLogOffCode asks the server to send a code to a
 * phone number, and checkLogOffCode sends the phone and the entered code back for checking. Each
 * method builds an HttpRxObserver whose start, error and success callbacks update the view, then
 * subscribes it to a user-API request. The two calls are independent here, so the view decides
 * when to call the check after getCodeSuccess.
 */
package com.vallania.yjwl.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.AccountSmsCodeActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.CheckCodeCmd;
import com.vallania.yjwl.network.cmd.GetLogonCodeCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.IAccountSafetySetView;

import io.reactivex.disposables.Disposable;

public class AccountSafetySetPresent extends BasePresenter<IAccountSafetySetView,AccountSmsCodeActivity>{

    private Context mcontext;
    public AccountSafetySetPresent(IAccountSafetySetView iAccountSafetySetView, AccountSmsCodeActivity accountSmsCodeActivity) {
        super(iAccountSafetySetView, accountSmsCodeActivity);
        // The activity also serves as the Context for ApiUtils.getUserApi, so the presenter needs
        // no other context.
        mcontext = accountSmsCodeActivity;
    }
    /**
     * 通过手机号获取注销验证码
     * @param phone
     */
    public void getLogOffCode(String phone){
        HttpRxObserver<Object> getCodeObserver = new HttpRxObserver<Object>(){

            @Override
            protected void onStart(Disposable d) {
                // Each view call is guarded because a response can arrive after the view is
                // detached, and then the callback does nothing.
                if (getView() != null){
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null){
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object o) {
                if (getView() != null){
                    getView().getCodeSuccess();
                }
            }
        };
        // The activity is cast to LifecycleProvider and paired with ActivityEvent.DESTROY so the
        // request can be bound to the activity's destruction; an activity that does not implement
        // LifecycleProvider throws ClassCastException at this cast.
        HttpRxObservable.getObservable(
                ApiUtils.getUserApi(mcontext).getLogOffCode(new GetLogonCodeCmd(phone).getRequestBody()),
                (LifecycleProvider)getActivity(), ActivityEvent.DESTROY).subscribe(getCodeObserver);
    }
    /**
     * 校验验证码
     * @param phone
     * @param code
     */
    public void checkLogOffCode(String phone,String code){
        HttpRxObserver<Object> getCodeObserver = new HttpRxObserver<Object>(){

            @Override
            protected void onStart(Disposable d) {
                if (getView() != null){
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null){
                    getView().showToast(e.getMsg());
                    // After the toast, checkCodeFail lets the view react to the rejected code
                    // beyond showing the message.
                    getView().checkCodeFail();
                }
            }


            @Override
            protected void onSuccess(Object o) {
                if (getView() != null){
                    getView().checkCodeSuccess();
                }
            }
        };
        HttpRxObservable.getObservable(
                ApiUtils.getUserApi(mcontext).checkLogOffCode(new CheckCodeCmd(phone,code).getRequestBody()),
                (LifecycleProvider)getActivity(), ActivityEvent.DESTROY).subscribe(getCodeObserver);
    }
}
