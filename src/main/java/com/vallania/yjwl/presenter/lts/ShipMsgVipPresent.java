/*
 * Binds or unbinds the user to a big-customer account using a phone verification code, and
 * requests that code. bindingBigCustomer handles both directions in one call, chosen by the
 * binding flag. getShipMsgCode sends the phone number to the tmsBindingCode endpoint.
 */
package com.vallania.yjwl.presenter.lts;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.lts.ShipMsgVipActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.GetLogonCodeCmd;
import com.vallania.yjwl.network.cmd.lts.ShipMsgVipCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.lts.IShipMsgVipView;

import io.reactivex.disposables.Disposable;

public class ShipMsgVipPresent extends BasePresenter<IShipMsgVipView, ShipMsgVipActivity> {
    private Context mcontext;

    public ShipMsgVipPresent(IShipMsgVipView view, ShipMsgVipActivity activity) {
        super(view, activity);

        mcontext = activity;
    }

    /**
     * true means bind and false means unbind. The flag goes into ShipMsgVipCmd with the phone and
     * code, and it also picks the success toast.
     */
    public void bindingBigCustomer(String phone, String code, boolean binding) {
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
                // The toast follows the flag: a bind-success message for true and an
                // unbind-success message for false. bindSuccess is called after it in both cases.
                if (binding){
                    getView().showToast("绑定成功");
                }else{
                    getView().showToast("解绑成功");
                }
                getView().bindSuccess();
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).bindingBigCustomer(new ShipMsgVipCmd(phone,code,binding).getRequestBody()), (LifecycleProvider<ActivityEvent>) getActivity(), ActivityEvent.DESTROY).subscribe(HttpRxObserver);
    }
    /**
     * Has the same name as the method in ShipMsgBankPresent, but posts GetLogonCodeCmd to
     * tmsBindingCode instead of getShipMsgCode.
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
        // Tied to the activity's DESTROY event, so a pending request stops delivering results once
        // the activity is destroyed.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).tmsBindingCode(new GetLogonCodeCmd(phone).getRequestBody()), (LifecycleProvider<ActivityEvent>) getActivity(), ActivityEvent.DESTROY).subscribe(HttpRxObserver);
    }

}
