/*
 * Signs the user in with a one-tap phone-number access token and reports the outcome to the
 * login-code view. loginByAccessToken builds an observer, wraps the user API call in
 * HttpRxObservable bound to the activity until DESTROY, and subscribes. On success it stores the
 * returned token and user JSON before telling the view. On failure it either reports the error or
 * opens the regular login screen.
 */
package com.vallania.yjwl.presenter;

import android.content.Context;
import android.util.Log;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.LoginCodeActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.LogonbyAccessTokenCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.ILoginCodeView;

import io.reactivex.disposables.Disposable;

/**
 * 本机号码一键登录界面的P层
 * */
public class LoginCodePresent extends BasePresenter<ILoginCodeView, LoginCodeActivity> {

    Context mContent;

    public LoginCodePresent(ILoginCodeView iLoginCodeView, LoginCodeActivity loginCodeActivity) {
        super(iLoginCodeView, loginCodeActivity);
        // The activity doubles as the Context passed to ApiUtils.getUserApi.
        mContent = loginCodeActivity;
    }

    /**
     * 本机号码登录
     * @param accessToken
     */
    public void loginByAccessToken(final String accessToken) {
        //网络请求观察者
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                Log.e("TokenFailed", "本机号码登录开始了");
            }

            @Override
            protected void onError(ApiException e) {
                Log.e("TokenFailed", e.getMsg());
                if (getView() != null) {
                    // Only the exact code "u0009" goes to getUserInfoError. Because the literal is
                    // the receiver of equals, any other code, including null, falls through to
                    // opening the login screen.
                    if ("u0009".equals(e.getCode())) {
                        getView().getUserInfoError(e);
                    } else {
                        getView().openLoginActivity();//调起登录界面
                    }
                }
            }

            @Override
            protected void onSuccess(Object bean) {
                // The token is saved first and then the whole UserInfo is re-serialised with gson,
                // so only the fields UserInfo maps are kept. Both are stored before the view's
                // success callback runs.
                UserInfo userInfo = gson.fromJson(bean.toString(), UserInfo.class);
                preferencesService.saveToken(userInfo.getToken());
                preferencesService.saveUserInfo(gson.toJson(userInfo));
                getView().loginByAccessTokenSuccess(accessToken);
            }
        };

        LogonbyAccessTokenCmd cmd = new LogonbyAccessTokenCmd(accessToken);
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContent).logonbyAccessToken(cmd.getRequestBody()), getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }
}
