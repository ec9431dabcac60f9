/*
 * Presenter for a claim's detail screen. getClaimInfo fetches one claim by id and passes the
 * parsed ClaimDetailBean to the view. claimCancel sends the same id-only command to the cancel
 * endpoint and reports success. Both show loading on start, toast the server message on error, and
 * are tied to the ClaimFlowActivity's DESTROY event.
 */
package com.vallania.yjwl.presenter.lts;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.lts.ClaimFlowActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.ClaimDetailBean;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.lts.GetClaimDetailCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.lts.ILtsClaimDetaimView;

import io.reactivex.disposables.Disposable;

public class LtsClaimDetailPresent extends BasePresenter<ILtsClaimDetaimView, ClaimFlowActivity> {
    Context mContext;

    public LtsClaimDetailPresent(ILtsClaimDetaimView view, ClaimFlowActivity activity) {
        super(view, activity);
        mContext = activity;
    }

    public void getClaimInfo(int id) {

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
                // The response is turned back into text and parsed into a single ClaimDetailBean,
                // not a list.
                ClaimDetailBean claimDetailBeans = gson.fromJson(data.toString(), ClaimDetailBean.class);
                getView().getDetailSuccess(claimDetailBeans);
            }
        };

        // GetClaimDetailCmd(id) builds the request body, and the request is dropped once the
        // activity reaches DESTROY.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(getActivity()).getClaimInfo(new GetClaimDetailCmd(id).getRequestBody()), (LifecycleProvider) getActivity(),
                ActivityEvent.DESTROY)
                .subscribe(observer);

    }
    public void claimCancel(int id) {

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
                getView().claimCancelSuccess();
            }
        };

        // Cancelling reuses GetClaimDetailCmd, so the cancel request carries the same id-only body
        // as the detail request. Its response data is never read; only success is passed on.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(getActivity()).claimCancel(new GetClaimDetailCmd(id).getRequestBody()), (LifecycleProvider) getActivity(),
                ActivityEvent.DESTROY)
                .subscribe(observer);

    }
}
