/*
 * Base for page presenters: holds the view, its host activity, a Gson instance and a preferences
 * store built from that activity. getUserInfo reads the saved token and wraps it in a request
 * body. It sends the request through HttpRxObservable, tied to the activity's DESTROY event. The
 * reply is parsed as UserInfo, stored back in preferences as JSON and passed to the callback.
 * Failures become a toast on the view.
 */
package com.vallania.yjwl.base;

import android.content.Context;

import com.google.gson.Gson;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.GetUserInfoCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.utils.PreferencesService;

import io.reactivex.disposables.Disposable;

/**
 * Description: 所有Presenter的父类
 * V 为页面接口（IBaseView 的子接口），T 为所在的 Activity（LifecycleProvider&lt;ActivityEvent&gt;）
 */
public class BasePresenter<V, T> {
    protected V mView;
    protected T mActivity;
    protected Gson gson = new Gson();
    protected PreferencesService preferencesService;

    /**
     * activity must be a Context here and, for getUserInfo, a LifecycleProvider<ActivityEvent>;
     * otherwise a cast throws ClassCastException.
     */
    public BasePresenter(V view, T activity) {
        this.mView = view;
        this.mActivity = activity;
        this.preferencesService = new PreferencesService((Context) activity);
    }

    public V getView() {
        return mView;
    }

    public T getActivity() {
        return mActivity;
    }

    /**
     * 获取用户信息（/sso/user/info），保存到本地后回调
     */
    @SuppressWarnings("unchecked")
    public void getUserInfo(final UserInfoCallback callback) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {

            }

            @Override
            protected void onError(ApiException e) {
                // Views that are not IBaseView get no error message.
                if (getView() instanceof IBaseView) {
                    ((IBaseView) getView()).showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object o) {
                // Parses the reply's string form, then re-serializes the UserInfo, so preferences
                // hold Gson's form of it rather than the raw reply.
                UserInfo userInfo = gson.fromJson(o.toString(), UserInfo.class);
                preferencesService.saveUserInfo(gson.toJson(userInfo));
                // The callback may be null; the user info is still saved before this check.
                if (callback != null) {
                    callback.callback(userInfo);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi((Context) mActivity).getUserinfo(new GetUserInfoCmd(preferencesService.getToken()).getRequestBody()),
                (LifecycleProvider<ActivityEvent>) mActivity, ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }
}
