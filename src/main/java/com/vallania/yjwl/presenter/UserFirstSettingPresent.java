/*
 * Presenter for the first-time user setup screen: it sends the entered SetUserInfo to one of two
 * server endpoints and, when either call succeeds, reloads the user profile and caches it before
 * telling the view that setup is done. Both setting methods chain into getUserInfo from their
 * success callback, so settingSuccess reaches the view only after the profile refresh has also
 * succeeded. A failure at either step shows the server message as a toast instead.
 */
package com.vallania.yjwl.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.UserFirstSettingActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.SetUserInfo;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.GetUserInfoCmd;
import com.vallania.yjwl.network.cmd.SetUserInfoCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.IUserFirstSetView;

import io.reactivex.disposables.Disposable;

public class UserFirstSettingPresent extends BasePresenter<IUserFirstSetView,UserFirstSettingActivity> {
    /**
     * Holds the same view that was passed to the superclass; the callbacks below reach the view
     * through getView() instead.
     */
    private IUserFirstSetView userSetView;
    private Context mcontext;
    public UserFirstSettingPresent(IUserFirstSetView iView, UserFirstSettingActivity activity) {
        super(iView, activity);
        this.userSetView=iView;
        // The activity doubles as the Context that ApiUtils needs to build the user API.
        this.mcontext=activity;
    }

    public void getUserInfo(){
        HttpRxObserver httpRxObserver=new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {

            }

            @Override
            protected void onError(ApiException e) {
                if (getView()!=null)
                    getView().showToast(e.getMsg());
            }

            @Override
            protected void onSuccess(Object o) {
                // Round-trips the response through UserInfo, so the cached JSON has the UserInfo
                // field layout rather than the raw server payload.
                UserInfo userInfo=gson.fromJson(o.toString(),UserInfo.class);
                preferencesService.saveUserInfo(gson.toJson(userInfo));
                getView().settingSuccess();
            }
        };
        // The token comes from preferencesService, so the request uses whatever token is currently
        // stored there.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).getUserinfo(new GetUserInfoCmd(preferencesService.getToken()).getRequestBody()),
                getActivity(),
                ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    public void settingUserInfo(SetUserInfo userInfo ){
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                if (getView()!=null)
                    getView().showToast(e.getMsg());
            }

            @Override
            protected void onSuccess(Object o) {
                // A successful update is not reported directly: getUserInfo refreshes the cached
                // profile first and then signals settingSuccess.
                getUserInfo();

            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).setUserinfo(new SetUserInfoCmd(userInfo).getRequestBody()),getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }

    public void settingUserInfoHasPass(SetUserInfo userInfo ){
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {

                getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                if (getView()!=null)
                    getView().showToast(e.getMsg());
            }

            @Override
            protected void onSuccess(Object o) {
                getUserInfo();

            }
        };
        // Differs from settingUserInfo only in the endpoint called, setUserinfohasPass; the
        // request body is built the same way from SetUserInfoCmd.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).setUserinfohasPass(new SetUserInfoCmd(userInfo).getRequestBody()),getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }
}
