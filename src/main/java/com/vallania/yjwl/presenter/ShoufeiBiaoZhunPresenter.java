/*
 * Looks up a city from its code and hands the parsed result to the fee-standard screen.
 * getCityName wraps the code in a GetCityNameCmd request body and sends it through the user API,
 * bound to the activity's DESTROY event. On success the reply string is parsed with the inherited
 * gson into a YjwlCity for the view, and errors become a toast. No loading indicator is shown,
 * because onStart does nothing.
 */
package com.vallania.yjwl.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.ShoufeiBiaoZhunActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.YjwlCity;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.GetCityNameCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.ShoufeiBiaoZhunView;

import io.reactivex.disposables.Disposable;

public class ShoufeiBiaoZhunPresenter extends BasePresenter<ShoufeiBiaoZhunView, ShoufeiBiaoZhunActivity> {
   Context mContext;
    public ShoufeiBiaoZhunPresenter(ShoufeiBiaoZhunView view, ShoufeiBiaoZhunActivity activity) {
        super(view, activity);
        mContext= activity;
    }



    public void getCityName(String cityCode){
        HttpRxObserver observer = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {


            }

            @Override
            protected void onError(ApiException e) {
                if (getView()!=null){
                    getView().showToast(e.getMsg());
                }

            }

            @Override
            protected void onSuccess(Object o) {
                if (getView()!=null){
                    // Parsing happens only while a view is attached, so a reply that arrives after
                    // detach is dropped unparsed; the reply must be JSON matching YjwlCity, and a
                    // parse exception is not caught here.
                    YjwlCity yjwlCity = gson.fromJson(o.toString(), YjwlCity.class);
                    getView().getCityNameSuccess(yjwlCity);
                }

            }
        };

        // Both casts depend on the activity being a ShoufeiBiaoZhunActivity that also implements
        // LifecycleProvider; otherwise ClassCastException is thrown before the request goes out.
        HttpRxObservable.getObservable(ApiUtils.getUserApi((ShoufeiBiaoZhunActivity) getActivity())
                .getCityName(new GetCityNameCmd(cityCode).getRequestBody()), (LifecycleProvider) getActivity(), ActivityEvent.DESTROY).subscribe(observer);
    }

}
