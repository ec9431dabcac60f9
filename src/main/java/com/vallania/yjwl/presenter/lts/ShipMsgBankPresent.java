/*
 * Sends two requests for a bank-card form. getShipMsgCode asks the server for a verification code
 * for a phone number, and updateUserBankCard submits the card details together with that code.
 * Each request shows loading on start and shows the error message as a toast. On success each
 * calls its own view method, and neither reads the response body.
 */
package com.vallania.yjwl.presenter.lts;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.lts.ShipMsgBankActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.GetLogonCodeCmd;
import com.vallania.yjwl.network.cmd.lts.ShipMsgBankCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.lts.IShipMsgBankView;

import io.reactivex.disposables.Disposable;

public class ShipMsgBankPresent extends BasePresenter<IShipMsgBankView, ShipMsgBankActivity> {
    private Context mcontext;

    public ShipMsgBankPresent(IShipMsgBankView view, ShipMsgBankActivity activity) {
        super(view, activity);

        mcontext = activity;
    }

    /**
     * The code is passed through as given; nothing here checks that getShipMsgCode was called
     * first. The arguments go to ShipMsgBankCmd in the order listed.
     */
    public void updateUserBankCard(String phone, String code, String accountNo, String bankAccount, String bankName, String idCard) {
        HttpRxObserver HttpRxObserver = new HttpRxObserver() {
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
                }
            }

            @Override
            protected void onSuccess(Object response) {
                if (getView() != null){
                    getView().updateSuccess();
                }
            }
        };
        // The request ends with the activity's DESTROY event, and the cast needs the activity to
        // be a LifecycleProvider of ActivityEvent.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).updateUserBankCard(new ShipMsgBankCmd(phone,code,accountNo,bankAccount,bankName,idCard).getRequestBody()), (LifecycleProvider<ActivityEvent>) getActivity(), ActivityEvent.DESTROY).subscribe(HttpRxObserver);
    }
    /**
     * Reuses GetLogonCodeCmd as the request body for the phone number, but posts it to the
     * getShipMsgCode endpoint.
     */
    public void getShipMsgCode(String phone){
        HttpRxObserver HttpRxObserver = new HttpRxObserver() {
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
                }
            }

            @Override
            protected void onSuccess(Object response) {
                if (getView() != null){
                    getView().getCodeSuccess();
                }
            }
        };
        // Uses the same lifecycle binding as updateUserBankCard, so no callback reaches the view
        // after the activity is destroyed.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).getShipMsgCode(new GetLogonCodeCmd(phone).getRequestBody()), (LifecycleProvider<ActivityEvent>) getActivity(), ActivityEvent.DESTROY).subscribe(HttpRxObserver);
    }

}
