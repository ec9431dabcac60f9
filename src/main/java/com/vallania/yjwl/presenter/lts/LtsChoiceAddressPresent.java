/*
 * Resolves a chosen location into destination city information and saves updated shipping details
 * for an address selection screen. getDestination sends an adcode and coordinates through
 * LtsAddressInfoCmd, the same command the history presenter uses, and passes the parsed
 * ScreenCityInfo to the view. updateShipAddress sends a ShipInfoBean and only signals success.
 * Both show loading when they start, show a toast on error, and bind their request to the
 * activity's DESTROY event.
 */
package com.vallania.yjwl.presenter.lts;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.lts.LtsChoiceAddressActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.ScreenCityInfo;
import com.vallania.yjwl.bean.ShipInfoBean;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.lts.LtsAddressInfoCmd;
import com.vallania.yjwl.network.cmd.lts.UpdateShipInfoCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.lts.ILtsChoiceAddressView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

public class LtsChoiceAddressPresent extends BasePresenter<ILtsChoiceAddressView, LtsChoiceAddressActivity> {
    /**
     * Holds the activity as a Context, used to get the user API for both requests.
     */
    private Context mcontext;
    public LtsChoiceAddressPresent(ILtsChoiceAddressView iOrderCreateView, LtsChoiceAddressActivity activity) {
        super(iOrderCreateView, activity);
        this.mcontext = activity;
    }

    /**
     * 获取目的地信息
     */
    public void getDestination(String adcode, double shipLatY, double shipLngX) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException ex) {
                if (getView()!=null)
                    getView().showToast(ex.getMsg());
            }

            @Override
            protected void onSuccess(Object bean) {
                // The body is parsed into ScreenCityInfo; unlike the history presenter, no address
                // entry is handed back with it.
                getView().getDestinationSuccess(gson.fromJson(bean.toString(), ScreenCityInfo.class));
            }
        };
        // Latitude (Y) comes before longitude (X) in the command's arguments.
        Observable<ResponseBody> observable = ApiUtils.getUserApi(mcontext).getDestination(new LtsAddressInfoCmd(adcode,shipLatY,shipLngX).getRequestBody());
        HttpRxObservable.getObservable(observable,(LifecycleProvider) getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    /**
     * 功能：更新联系方式或常用列表
     * @param shipInfoBean
     */
    public void updateShipAddress(ShipInfoBean shipInfoBean) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException ex) {
                if (getView()!=null)
                    getView().showToast(ex.getMsg());
            }

            @Override
            protected void onSuccess(Object bean) {
                // The response body is ignored; the view only learns that the update succeeded.
                getView().updateSuccess();
            }
        };
        Observable<ResponseBody> observable = ApiUtils.getUserApi(mcontext).updateShipAddress(new UpdateShipInfoCmd(shipInfoBean).getRequestBody());
        HttpRxObservable.getObservable(observable,(LifecycleProvider) getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }
}
