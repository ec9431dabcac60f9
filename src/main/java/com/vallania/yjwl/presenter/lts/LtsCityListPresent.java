/*
 * Presenter for the city selection screen. Each public method builds an HttpRxObserver whose
 * callbacks report to the ILtsCityListView, wraps a user-API request in HttpRxObservable tied to
 * the activity's DESTROY event, and subscribes. getCityList sends a body with no parameters and
 * hands the parsed list of CityTownBean to the view. getDestination sends a town and coordinates
 * and hands back a ScreenCityInfo. Every callback checks getView() for null first, so a detached
 * view simply drops the result. No state is kept between calls, so the two methods can run in any
 * order.
 */
package com.vallania.yjwl.presenter.lts;

import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.CityTownBean;
import com.vallania.yjwl.bean.ScreenCityInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.BaseNoParamCmd;
import com.vallania.yjwl.network.cmd.lts.LtsAddressInfoCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.lts.ILtsCityListView;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 城市选择界面
 */
public class LtsCityListPresent extends BasePresenter<ILtsCityListView, BaseFragmentActivity> {

    public LtsCityListPresent(ILtsCityListView view, BaseFragmentActivity activity) {
        super(view, activity);
    }

    //获取城市列表
    public void getCityList() {
        // The list request shows no loading indicator. On failure it calls getCityListfial without
        // the server message, unlike getDestination, which toasts e.getMsg().
        HttpRxObserver observer = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {

            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    getView().getCityListfial();
                }
            }

            @Override
            protected void onSuccess(Object data) {
                if (getView() != null) {
                    // The response is turned back into JSON text and parsed with a TypeToken, so
                    // Gson builds a typed List<CityTownBean> rather than a list of generic maps.
                    List<CityTownBean> cityTownBeanList = gson.fromJson(data.toString(), new TypeToken<List<CityTownBean>>() {
                    }.getType());
                    getView().getCityListSuccess(cityTownBeanList);
                }
            }
        };
        // Passing the activity as a LifecycleProvider with ActivityEvent.DESTROY ends the request
        // when the screen is destroyed. The activity must implement LifecycleProvider, or this
        // cast throws ClassCastException.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(getActivity()).getCityList(new BaseNoParamCmd().getRequestBody()),
                (LifecycleProvider) getActivity(),
                ActivityEvent.DESTROY)
                .subscribe(observer);
    }

    //获取目的地站点信息
    public void getDestination(String town, double clickItemLat, double clickItemLng) {
        HttpRxObserver observer = new HttpRxObserver() {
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
            protected void onSuccess(Object data) {
                if (getView() != null) {
                    ScreenCityInfo screenCityInfo = gson.fromJson(data.toString(), ScreenCityInfo.class);
                    getView().getDestinationSuccess(screenCityInfo);
                }
            }
        };
        // The town and the tapped item's latitude and longitude are packed into LtsAddressInfoCmd,
        // and its request body is what the destination endpoint receives.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(getActivity()).getDestination(new LtsAddressInfoCmd(town, clickItemLat, clickItemLng).getRequestBody()),
                (LifecycleProvider) getActivity(),
                ActivityEvent.DESTROY)
                .subscribe(observer);
    }
}
