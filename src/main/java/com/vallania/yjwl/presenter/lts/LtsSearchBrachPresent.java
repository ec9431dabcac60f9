/*
 * Backs a destination and branch search screen with three requests whose results go to
 * ILtsSearchBrachView. searchDestination runs a keyword search page by page. getDestination
 * resolves destination data from a category and coordinates. getDestinationList fetches the
 * organisation list for the destination stored in an address record. The last two pass the
 * caller's hisAddr (and cityTownBean) straight back to the view with the result, so the presenter
 * keeps no state between request and reply. Every request is bound to the activity's DESTROY
 * event.
 */
package com.vallania.yjwl.presenter.lts;

import android.content.Context;
import android.text.TextUtils;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.lts.LtsSearchBrachActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.CityTownBean;
import com.vallania.yjwl.bean.LtsInfo.DestinationInfo;
import com.vallania.yjwl.bean.LtsInfo.LtsReceiveAddressInfo;
import com.vallania.yjwl.bean.LtsSsearchBrachBean;
import com.vallania.yjwl.bean.ScreenCityInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.lts.DestinationListCmd;
import com.vallania.yjwl.network.cmd.lts.LtsAddressInfoCmd;
import com.vallania.yjwl.network.cmd.lts.LtsSearchBrachCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.lts.ILtsSearchBrachView;

import io.reactivex.disposables.Disposable;

public class LtsSearchBrachPresent  extends BasePresenter<ILtsSearchBrachView, LtsSearchBrachActivity> {

    /**
     * Set from the activity in the constructor. Only searchDestination uses it to build the API;
     * the other two methods use getActivity().
     */
    private Context mcontext;

    public LtsSearchBrachPresent(ILtsSearchBrachView view, LtsSearchBrachActivity activity) {
        super(view, activity);
        mcontext = activity;
    }

    /**
     * keyword and page go unchanged into LtsSearchBrachCmd. onStart is empty, so searches show no
     * loading indicator.
     */
    public void searchDestination(String keyword, int page) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {

            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null)
                    getView().showToast(e.getMsg());
            }

            @Override
            protected void onSuccess(Object t) {
                if (getView() != null) {
                    // The whole response is parsed as one LtsSsearchBrachBean object.
                    getView().searchDestinationSuccess(gson.fromJson(t.toString(), LtsSsearchBrachBean.class));
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).searchDestination(
                new LtsSearchBrachCmd(keyword,page).getRequestBody()), getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }


    /**
     * hisAddr and cityTownBean are not sent in the request. The observer captures them and hands
     * them back with the parsed ScreenCityInfo in onSuccess.
     */
    public void getDestination(String firstCategory, double latitude, double longitude, LtsReceiveAddressInfo hisAddr, CityTownBean cityTownBean) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null)
                    getView().showToast(e.getMsg());
            }

            @Override
            protected void onSuccess(Object t) {
                if (getView() != null) {
                    getView().getDestinationSuccess(gson.fromJson(t.toString(), ScreenCityInfo.class),hisAddr,cityTownBean);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(getActivity()).getDestination(
                new LtsAddressInfoCmd(firstCategory,latitude,longitude).getRequestBody()), getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }

    /**
     * hisAddr must be non-null, because its getDestination() value is read to build the
     * DestinationListCmd before the request is sent.
     */
    public void getDestinationList(LtsReceiveAddressInfo hisAddr) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object t) {
                // An empty response string calls getLineFilterfial without parsing. Otherwise the
                // data list from the parsed DestinationInfo goes to the view together with
                // hisAddr.
                if (!TextUtils.isEmpty(t.toString())) {
                    DestinationInfo destinationInfo = gson.fromJson(t.toString(), DestinationInfo.class);
                    getView().getLineFilterSuccess(destinationInfo.getDataList(),hisAddr);
                } else
                    getView().getLineFilterfial();
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(getActivity()).getOrgList(
                new DestinationListCmd(hisAddr.getDestination()).getRequestBody()), getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }
}
