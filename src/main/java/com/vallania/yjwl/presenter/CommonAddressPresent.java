/*
 * Lists saved addresses and deletes one after the user confirms. getAddress and delAddress both
 * send an AddressCmd to the user API, with 0 and 2 as its first argument. delAddressAlert shows a
 * confirm dialog whose positive button calls delAddress. The same AddressInfo is handed back to
 * the view on success so the view can remove that entry.
 */
package com.vallania.yjwl.presenter;

import android.content.Context;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.UsualAddressActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.AddressInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.AddressCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.ICommonAddressView;
import com.vallania.yjwl.widget.dialog.AlertDialog;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class CommonAddressPresent extends BasePresenter<ICommonAddressView,UsualAddressActivity> {
    private Context mcontext;
    public CommonAddressPresent(ICommonAddressView iCommonAddressView,UsualAddressActivity activity) {
        super(iCommonAddressView,activity);
        this.mcontext = activity;
    }
    /**
     * Shows loading, then fetches the given page of addresses of the given type.
     */
    public void getAddress(int pageIndex,String type){
        HttpRxObserver httpRxObserver = new HttpRxObserver<Object>() {
            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }
            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                 if(getView() != null)
                     getView().showData((List<AddressInfo>) gson.fromJson(response.toString(), new TypeToken<List<AddressInfo>>(){}.getType()));
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).getAddress(new AddressCmd(0,pageIndex,type).getRequestBody()), getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }
    /**
     * Only the positive button leads to delAddress; no request is sent if the dialog is cancelled.
     */
    public void delAddressAlert(final AddressInfo addressInfo) {
        new AlertDialog(mcontext).builder()
                .setMsg("确认删除地址?")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delAddress(addressInfo);
                    }
                }).setNegativeButton("取消").show();
    }
    /**
     * Can also be called directly to delete without a prompt.
     */
    public void delAddress(final AddressInfo addressInfo){
        HttpRxObserver httpRxObserver = new HttpRxObserver<Object>() {
            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }
            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                // The toast and delSuccess run only while a view is attached, and delSuccess gets
                // the same AddressInfo object that was passed in.
                if(getView() != null){
                    getView().showToast("删除成功");
                    getView().delSuccess(addressInfo);
                }
            }
        };
        // The address is identified by its phone and id, both taken from addressInfo.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).delAddress(new AddressCmd(2,addressInfo.getPhone(),addressInfo.getId()).getRequestBody()), getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }
}
