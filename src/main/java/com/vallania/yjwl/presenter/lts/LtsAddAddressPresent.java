/*
 * Looks up ScreenCityInfo for a location on behalf of ILtsAddressInfoView. getDestination sends an
 * area code together with a latitude and longitude, shows loading when the request starts, and
 * then either passes the parsed result to the view or shows the error message as a toast. The
 * request is bound to the activity's DESTROY event.
 */
package com.vallania.yjwl.presenter.lts;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.lts.LtsAddressInfoActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.ScreenCityInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.lts.LtsAddressInfoCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.lts.ILtsAddressInfoView;

import io.reactivex.disposables.Disposable;

public class LtsAddAddressPresent extends BasePresenter <ILtsAddressInfoView, LtsAddressInfoActivity>{

    private Context mcontext;
    public LtsAddAddressPresent(ILtsAddressInfoView mView, LtsAddressInfoActivity mActivity) {
        super(mView, mActivity);
        this.mcontext=mActivity;
    }

    /**
     * adCode, lat and lng are packed into LtsAddressInfoCmd exactly as given, and no range or null
     * check happens here.
     */
    public void getDestination(String adCode,double lat,double lng){
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                if(getView()!=null){
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                // The whole response is parsed into a single ScreenCityInfo and passed on without
                // checking whether it is empty.
                getView().getDestinationSuccess(gson.fromJson(response.toString(),
                        ScreenCityInfo.class));
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext)
                        .getDestination(new LtsAddressInfoCmd(adCode, lat, lng).getRequestBody())
                ,(LifecycleProvider) getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

}
