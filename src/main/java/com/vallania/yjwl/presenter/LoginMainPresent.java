/*
 * Drives the main login screen through four requests: an account lookup by login name, password
 * login, WeChat login by open id, and exchange of a WeChat code for an access token and profile.
 * Each method builds an HttpRxObserver, wraps a user API call in HttpRxObservable bound to the
 * LoginActivity until DESTROY, and subscribes. Only the two login methods persist anything: they
 * store the token and user JSON through preferencesService before calling loginSuccess. The lookup
 * and the code exchange just hand the parsed object to the view.
 */
package com.vallania.yjwl.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.LoginActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.bean.WxAccessTokenAndUserInfo;
import com.vallania.yjwl.emumBean.UserStatus;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.GetAccountInfoCmd;
import com.vallania.yjwl.network.cmd.GetWxAccessTokenAndUserInfoCmd;
import com.vallania.yjwl.network.cmd.LogonbyPasswordCmd;
import com.vallania.yjwl.network.cmd.WxLoginCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.ILoginMainView;

import io.reactivex.disposables.Disposable;

public class LoginMainPresent extends BasePresenter<ILoginMainView, LoginActivity> {

    /**
     * Holds the same LoginActivity passed to super and is used as the Context for ApiUtils in the
     * three login-related calls. getAccountInfo passes getActivity() instead.
     */
    private Context mcontext;

    public LoginMainPresent(ILoginMainView view, LoginActivity activity) {
        super(view, activity);
        mcontext = activity;
    }

    /**
     * 根据用户名获取用户信息
     */
    public void getAccountInfo(final String loginName) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                        getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    getView().showToast(e.getMsg());
                }
            }
            @Override
            protected void onSuccess(Object bean) {
                UserInfo userInfo = gson.fromJson(bean.toString(), UserInfo.class);
                // A missing status is treated as usable, so the user info goes straight to the
                // view and the NORMAL check below is skipped.
                if(userInfo.getUserStatus() == null){
                    //userStatus为空时,返回用户信息,不做用户状态判断
                    getView().getUserInfoSuccess(userInfo);
                    return;
                }
                // Every non-null status other than UserStatus.NORMAL is reported only as
                // userLocked, and the user info is not passed on. For example, NORMAL leads to
                // getUserInfoSuccess, while any other status leads to userLocked alone.
                if(userInfo.getUserStatus() != UserStatus.NORMAL){
                   getView().userLocked();
                }else{
                    getView().getUserInfoSuccess(userInfo);
                }
            }

        };
        GetAccountInfoCmd cmd = new GetAccountInfoCmd(loginName);
        HttpRxObservable.getObservable(ApiUtils.getUserApi(getActivity()).getAccountInfo(cmd.getRequestBody()), getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }

    /**
     * 账号密码登录
     * @param userName
     * @param password
     */
    public void login(String userName, String password) {

        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                    getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    getView().loginError(e);
                }
            }
            @Override
            protected void onSuccess(Object bean) {
                UserInfo userInfo = gson.fromJson(bean.toString(), UserInfo.class);
                // The token is saved before the re-serialised UserInfo, and both are stored before
                // loginSuccess, so the stored session exists by the time the view is told.
                preferencesService.saveToken(userInfo.getToken());
                preferencesService.saveUserInfo(gson.toJson(userInfo));
                getView().loginSuccess();
            }

        };
        LogonbyPasswordCmd cmd = new LogonbyPasswordCmd(userName, password);
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).loginbyaccount(cmd.getRequestBody()), getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }

    /**
     * 微信登录
     * @param wxLogonOpenId
     */
    public void wxLogin(String wxLogonOpenId) {

        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                        getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    getView().loginError(e);
                }
            }
            @Override
            protected void onSuccess(Object bean) {
                UserInfo userInfo = gson.fromJson(bean.toString(), UserInfo.class);
                // This uses the same storage sequence as password login, so both paths leave
                // identical stored state for the same UserInfo response.
                preferencesService.saveToken(userInfo.getToken());
                preferencesService.saveUserInfo(gson.toJson(userInfo));
                getView().loginSuccess();
            }
        };
        WxLoginCmd cmd = new WxLoginCmd(wxLogonOpenId);
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).wxLogon(cmd.getRequestBody()), getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }

    /**
     * 获取微信access_Token 和用户信息
     */
    public void getWxAccessTokenAndUserInfo(String code) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();

            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    getView().loginError(e);
                }
            }
            @Override
            protected void onSuccess(Object bean) {
                // The response is parsed into WxAccessTokenAndUserInfo and nothing is saved to
                // preferencesService. The object is only handed to the view.
                WxAccessTokenAndUserInfo userInfo = gson.fromJson(bean.toString(), WxAccessTokenAndUserInfo.class);
                getView().getWxAccessTokenAndUserInfoSuccess(userInfo);
            }

        };

        // The code is passed unchanged into the command's request body.
        GetWxAccessTokenAndUserInfoCmd cmd = new GetWxAccessTokenAndUserInfoCmd(code);
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).getWxAccessTokenAndUserInfo(cmd.getRequestBody()), getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }
}
