/*
 * Presenter for registering with a wxLogonOpenId and a phone number: getCode asks the server for
 * an SMS code for the phone, and wxRegister submits the open id, the phone and the code. On
 * success the token and the profile from the returned UserInfo are both saved to
 * preferencesService before the view is told that login succeeded. Later requests can then read
 * the stored token.
 */
package com.vallania.yjwl.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.WxRegisterActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.GetLogonCodeCmd;
import com.vallania.yjwl.network.cmd.WxRegisterCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.IWxRegisterView;

import io.reactivex.disposables.Disposable;

public class WxRegisterPresent extends BasePresenter<IWxRegisterView,WxRegisterActivity> {
    private Context mContext;
    public WxRegisterPresent(IWxRegisterView iView, WxRegisterActivity activity) {
        super(iView, activity);
        this.mContext=activity;
    }

    public void getCode(String phone){
        HttpRxObserver httpRxObserver=new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {

            }

            @Override
            protected void onError(ApiException e) {
                if (getView()!=null)
                    getView().getCodeError(e);
            }

            // A successful code request needs no follow-up here; only errors reach the view,
            // through getCodeError.
            @Override
            protected void onSuccess(Object o) {

            }
        };
        // This request is bound to ActivityEvent.PAUSE, whereas wxRegister uses DESTROY.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).getSmsCode(new GetLogonCodeCmd(phone).getRequestBody()),getActivity(), ActivityEvent.PAUSE)
                .subscribe(httpRxObserver);
    }

    public void wxRegister(String wxLogonOpenId, String phone, String code){
        HttpRxObserver httpRxObserver=new HttpRxObserver() {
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
                UserInfo userInfo=gson.fromJson(o.toString(),UserInfo.class);
                // The token is saved apart from the profile JSON because requests elsewhere read
                // it through preferencesService.getToken().
                preferencesService.saveToken(userInfo.getToken());
                preferencesService.saveUserInfo(gson.toJson(userInfo));
                getView().loginSuccess();
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).wxRegister(new WxRegisterCmd(wxLogonOpenId,phone,code).getRequestBody()),
                getActivity(),ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }
}
