/*
 * Handles SMS-code login in two steps: getCode asks the server to send a code to a phone number,
 * and login submits the number with that code. Both wrap a user API call in HttpRxObservable bound
 * to the activity until DESTROY. A successful login stores the token and user JSON via
 * preferencesService before calling loginSuccess. A code request reports only its failure to the
 * view.
 */
package com.vallania.yjwl.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.GetLogonCodeCmd;
import com.vallania.yjwl.network.cmd.LogonbyCodeCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.ILoginbyPhoneView;

import io.reactivex.disposables.Disposable;

public class LoginbyPhonePresent extends BasePresenter<ILoginbyPhoneView, BaseFragmentActivity> {
    /**
     * This is the BaseFragmentActivity given to super, used as the Context for
     * ApiUtils.getUserApi.
     */
    private Context mcontext;

    public LoginbyPhonePresent(ILoginbyPhoneView view, BaseFragmentActivity base) {
        super(view, base);
        mcontext = base;
    }

    /**
     * 手机号登录
     * @param phoneNum
     * @param code
     */
    public void login(String phoneNum, String code) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                        getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    getView().loginError(e);
                    // loginError always runs first, and smsError follows for every code except the
                    // literal "u0009", a null code included. For example, code "u0009" triggers
                    // only loginError, while any other code triggers both calls.
                    if(!"u0009".equals(e.getCode())){
                        getView().smsError();
                    }
                }
            }

            @Override
            protected void onSuccess(Object bean) {
                UserInfo userInfo = gson.fromJson(bean.toString(), UserInfo.class);
                // Token first, then the re-serialised UserInfo, both before loginSuccess, matching
                // the other login presenters.
                preferencesService.saveToken(userInfo.getToken());
                preferencesService.saveUserInfo(gson.toJson(userInfo));
                getView().loginSuccess();
            }

        };
        LogonbyCodeCmd cmd = new LogonbyCodeCmd(phoneNum, code);
        // This login is tied to ActivityEvent.DESTROY, like the code request. Its subscription
        // therefore survives a pause.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).loginbyphone(cmd.getRequestBody()), getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }

    /**
     * 获取登录的短信验证码
     * @param phoneNum
     */
    public void getCode(String phoneNum) {
        // onStart and onSuccess are both empty, so the view gets no loading call and no
        // confirmation for a code request. getCodeError is the only outcome it sees.
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    getView().getCodeError(e);
                }
            }

            @Override
            protected void onSuccess(Object bean) {
            }

        };
        GetLogonCodeCmd cmd = new GetLogonCodeCmd(phoneNum);
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).getSmsCode(cmd.getRequestBody()), getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }
}
