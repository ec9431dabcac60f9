/*
 * Binds a bank card: addBankCard wraps the card details in a BindBankCardCmd request body, sends
 * it through the user API bound to the activity's DESTROY event, and reports the outcome to the
 * view. Failures carry both the server error code and the message, and success decodes the
 * returned card.
 */
package com.vallania.yjwl.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.AddBankCardActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.BankCardInfo;
import com.vallania.yjwl.bean.BindBankCardInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.BindBankCardCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.IAddBankCardView;

import io.reactivex.disposables.Disposable;

public class AddBankPresent extends BasePresenter<IAddBankCardView,AddBankCardActivity> {
    private Context mcontext;

    public AddBankPresent(IAddBankCardView addBankCardView, AddBankCardActivity addBankCardActivity) {
        super(addBankCardView, addBankCardActivity);
        // Stored as the Context for building the user API in addBankCard.
        mcontext = addBankCardActivity;
    }
    /**
     * 绑定银行卡
     * @param bindBankCardInfo
     */
    public void addBankCard(BindBankCardInfo bindBankCardInfo){
        HttpRxObserver<Object> bindBankObserver = new HttpRxObserver<Object>(){

            @Override
            protected void onStart(Disposable d) {
                if (getView() != null){
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null){
                    // Passing the code as well as the message lets the view branch on specific
                    // server errors instead of only displaying text.
                    getView().addBankFail(e.getCode(),e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object o) {
                // The response object is turned back into JSON text via toString and parsed as
                // BankCardInfo, which the view receives as the newly bound card.
                BankCardInfo bankCardInfo = gson.fromJson(o.toString(),BankCardInfo.class);
                getView().addBankSuccess(bankCardInfo);

            }
        };
        HttpRxObservable.getObservable(
                ApiUtils.getUserApi(mcontext).bindBankCard(new BindBankCardCmd(bindBankCardInfo).getRequestBody()),
                (LifecycleProvider)getActivity(), ActivityEvent.DESTROY).subscribe(bindBankObserver);
    }
}
