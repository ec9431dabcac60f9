/*
 * Presenter that saves an address for the address-choice view, either as a new entry or as an
 * edit. Both methods wrap the AddressInfo in an AddressCmd, which differs only in its first
 * argument: 1 to add and 3 to update. Each subscribes an observer tied to the activity's DESTROY
 * event. An add can hand the view the address parsed from the server reply, while an update always
 * hands back the caller's own object.
 */
package com.vallania.yjwl.presenter.huodi;

import android.content.Context;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.huodi.HuodiChoiceAddressActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.AddressInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.AddressCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.huodi.IHuodiChoiceAddressView;

import io.reactivex.disposables.Disposable;

public class HuodiChoiceAddressPresent extends BasePresenter<IHuodiChoiceAddressView,HuodiChoiceAddressActivity> {

    private Context mcontext;

    public HuodiChoiceAddressPresent(IHuodiChoiceAddressView iHuodiChoiceAddressView, HuodiChoiceAddressActivity huodiChoiceAddressActivity) {
        super(iHuodiChoiceAddressView,huodiChoiceAddressActivity);
        this.mcontext = huodiChoiceAddressActivity;
    }

    public void addAddress(AddressInfo addressInfo){
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException t) {
                if(getView() !=null){
                    // The caller's AddressInfo is shared with this observer, so the type reset
                    // here is visible to the screen after a failed add. The reset happens only
                    // while the view is attached.
                    addressInfo.setType("");
                    getView().showToast(t.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object o) {
                mView.showToast("地址添加成功");
                // A short reply is treated as carrying no address. For example, a 4-character body
                // such as "true" shows only the toast, while a JSON object longer than 10
                // characters is parsed and passed to addSuccess.
                if (o.toString().length() > 10) {
                    mView.addSuccess(gson.fromJson(o.toString(), AddressInfo.class));
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).addAddress(new AddressCmd(1, addressInfo).getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    public void updateAddress(AddressInfo addressInfo){
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException t) {
                if(getView() !=null){
                    getView().showToast(t.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object o) {
                mView.showToast("编辑成功");
                // The view receives the same AddressInfo instance that was sent, not an object
                // parsed from the reply.
                mView.updateSuccess(addressInfo);
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).updateAddress(new AddressCmd(3, addressInfo).getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

}
