/*
 * Drives the password reset flow. getresetCode asks the server to send a reset code to a phone
 * number, and resetPassWord then submits the phone, the code and the new password. Each method
 * builds its own observer that routes start, error and success back to the view, and subscribes it
 * to the matching user API call. The code request shows no loading state, passes the whole
 * exception to the view, and is tied to ActivityEvent.PAUSE rather than DESTROY.
 */
package com.vallania.yjwl.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.ForgetPwordActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.GetResetPwCmd;
import com.vallania.yjwl.network.cmd.ResetPassWordCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.IForgetPwordView;

import io.reactivex.disposables.Disposable;

public class ForgetPwordPresent extends BasePresenter<IForgetPwordView,ForgetPwordActivity>{
    /**
     * Host activity kept as a Context to build the user API client for both requests.
     */
    private Context mcontext;

    public ForgetPwordPresent(IForgetPwordView view, ForgetPwordActivity activity) {
        super(view, activity);
        mcontext = activity;
    }

    /**
     * Sends all three values in one ResetPassWordCmd body. The view shows loading on start, then
     * gets resetPassSuccess or a toast with the server message.
     */
    public void resetPassWord(String phone, String code, String passw) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable disposable) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException exception) {
                if(getView()!=null){
                    getView().showToast(exception.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                getView().resetPassSuccess();
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).resetPW(new ResetPassWordCmd(phone,code,passw).getRequestBody()),getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    public void getresetCode(String phone) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable disposable) {

            }

            @Override
            protected void onError(ApiException exception) {
                if(getView()!=null){

                    // The full ApiException, not just its message, is handed to the view.
                    getView().getResetCodeError(exception);
                }
            }

            @Override
            protected void onSuccess(Object response) {
                getView().getResetCodeSuccess();
            }
        };
        // Bound to ActivityEvent.PAUSE, an earlier lifecycle event than the DESTROY used by the
        // reset call.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).getResetPWCode(new GetResetPwCmd(phone).getRequestBody()),getActivity(), ActivityEvent.PAUSE).subscribe(httpRxObserver);

    }
}
