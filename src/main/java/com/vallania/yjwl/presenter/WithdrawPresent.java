/*
 * Presenter for the withdrawal screen: getFreedays fetches a WithdrawInfo for the view, and
 * withdraw submits an amount against a card id. Both methods show a loading indicator when the
 * request starts and show the server message as a toast on failure. Neither keeps state between
 * calls.
 */
package com.vallania.yjwl.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.WithdrawActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.WithdrawInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.BaseNoParamCmd;
import com.vallania.yjwl.network.cmd.EnvoyWithdrawCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.IWithdrawView;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;

public class WithdrawPresent extends BasePresenter<IWithdrawView,WithdrawActivity> {
    private Context mcontext;
    public WithdrawPresent( IWithdrawView iView, WithdrawActivity activity) {
        super(iView, activity);
        this.mcontext=activity;
    }

    public void getFreedays(){
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                // Here the view is checked for null before the loading indicator is shown, unlike
                // onStart in withdraw.
                if (getView()!=null)
                    getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                if (getView()!=null)
                    getView().showToast(e.getMsg());
            }

            @Override
            protected void onSuccess(Object o) {
                getView().getWithdrawSuccess(gson.fromJson(o.toString(),WithdrawInfo.class));
            }
        };

        // The endpoint takes no parameters, so the body comes from BaseNoParamCmd.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).getFreedays(new BaseNoParamCmd().getRequestBody()),getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }

    /**
     * applyAmout is a BigDecimal, so the amount reaches EnvoyWithdrawCmd without floating-point
     * rounding; cardNumId is sent along with it.
     */
    public void withdraw(BigDecimal applyAmout, int cardNumId){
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
                // The view is only told that the withdrawal succeeded; no response data is read.
                getView().withdrawSuccess();
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).withdraw(new EnvoyWithdrawCmd(applyAmout,cardNumId).getRequestBody()),getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }
}
