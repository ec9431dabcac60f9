/*
 * Loads the current user's shipping information in one request and hands the parsed ShipInfoBean
 * to the view. Loading is shown at the start and errors become a toast.
 */
package com.vallania.yjwl.presenter.lts;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.lts.ShipMsgActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.ShipInfoBean;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.GetCitizenTimesCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.lts.IShipMsgView;

import io.reactivex.disposables.Disposable;

public class ShipMsgPresent extends BasePresenter<IShipMsgView, ShipMsgActivity> {
    private Context mcontext;

    public ShipMsgPresent(IShipMsgView view, ShipMsgActivity activity) {
        super(view, activity);

        mcontext = activity;
    }

    /**
     * Takes no arguments: the body comes from a GetCitizenTimesCmd built with no parameters and is
     * posted to the getShipAddress endpoint.
     */
    public void getShipAddress() {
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
                    // The response text is parsed as a single ShipInfoBean object, and only while
                    // the view is still attached.
                    getView().getShipMsgSuccess(gson.fromJson(response.toString(), ShipInfoBean.class));
                }
            }
        };
        // Bound to the activity's DESTROY event. An activity that is not a LifecycleProvider of
        // ActivityEvent fails at the cast.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).getShipAddress(new GetCitizenTimesCmd().getRequestBody()), (LifecycleProvider<ActivityEvent>) getActivity(), ActivityEvent.DESTROY).subscribe(HttpRxObserver);
    }

}
