/*
 * Presenter for the system settings screen that sends three user API requests: fetch the user
 * info, fetch the user's promoter, and log out. Each method builds an HttpRxObserver, wraps the
 * call with HttpRxObservable bound to the activity's DESTROY event, and subscribes. Results reach
 * the IMeSystemSetView callbacks. Every callback checks getView() for null first, so a result that
 * arrives after the view is gone is dropped. The one exception is getUserInfo, which still stores
 * the fetched user info through preferencesService.
 */
package com.vallania.yjwl.presenter;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.MeSystemSetActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.PromoterInfo;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.EmptyCmd;
import com.vallania.yjwl.network.cmd.GetUserInfoCmd;
import com.vallania.yjwl.network.cmd.LogoutCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.utils.UserErrorCode;
import com.vallania.yjwl.view.IMeSystemSetView;

import io.reactivex.disposables.Disposable;

/**
 * 系统设置
 */
public class MeSystemSetPresent extends BasePresenter<IMeSystemSetView, MeSystemSetActivity> {

    public MeSystemSetPresent(IMeSystemSetView view, MeSystemSetActivity activity) {
        super(view, activity);
    }

    /**
     * 获取用户信息（是否推广员）
     */
    public void getUserInfo() {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object o) {
                // The parsed UserInfo is serialised again with gson and stored before the view
                // check, so the saved copy is refreshed even when no view is attached.
                UserInfo userInfo = gson.fromJson(o.toString(), UserInfo.class);
                preferencesService.saveUserInfo(gson.toJson(userInfo));
                if (getView() != null) {
                    getView().getUserSuccess(userInfo);
                }
            }
        };
        // The request body carries the stored token, and the observable is tied to
        // ActivityEvent.DESTROY so it stops with the activity.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(getActivity()).getUserinfo(new GetUserInfoCmd(preferencesService.getToken()).getRequestBody()),
                getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    /**
     * 查找我的推广人（未绑定时为 null，弹窗显示搜索）
     */
    public void getPromoter() {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object o) {
                // Whatever gson yields, including null, is passed to the view unchanged.
                PromoterInfo promoterInfo = gson.fromJson(o.toString(), PromoterInfo.class);
                if (getView() != null) {
                    getView().getPromoterSuccess(promoterInfo);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(getActivity()).getPromoter(new EmptyCmd().getRequestBody()),
                getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    /**
     * 退出登录；关闭websocket、清空推送和用户信息由界面的 logoutSuccess 完成
     */
    public void logout() {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    // 登录已过期或token无效：服务端已无此会话，按退出成功处理
                    if (UserErrorCode.user_session_expire.equals(e.getCode()) || UserErrorCode.user_token_invalid.equals(e.getCode())) {
                        getView().logoutSuccess();
                    } else {
                        // Any other error code leaves the user logged in and only shows the server
                        // message.
                        getView().showToast(e.getMsg());
                    }
                }
            }

            @Override
            protected void onSuccess(Object o) {
                if (getView() != null) {
                    // onSuccess and the two session error codes both end in logoutSuccess, so the
                    // view gets the same outcome whether the server ended the session now or
                    // earlier.
                    getView().logoutSuccess();
                }
            }
        };
        // The logout body carries the current stored token.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(getActivity()).logout(new LogoutCmd(preferencesService.getToken()).getRequestBody()),
                getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }
}
