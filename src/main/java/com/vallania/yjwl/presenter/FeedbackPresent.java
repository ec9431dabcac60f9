/*
 * Sends the feedback text the user entered to the server and reports the outcome to the feedback
 * screen. feedback builds an observer whose callbacks drive the view: loading on start, a toast
 * with the server message on error, and onFeedBackSuccess on success. It then subscribes that
 * observer to the user API feedback call, passing ActivityEvent.DESTROY as the lifecycle event.
 */
package com.vallania.yjwl.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.FeedbackActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.FeedbackCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.IFeedbackView;

import io.reactivex.disposables.Disposable;

//编辑意见反馈
public class FeedbackPresent extends BasePresenter<IFeedbackView, FeedbackActivity> {
    /**
     * Host activity kept as a Context to build the user API client.
     */
    private Context mContext;
    public FeedbackPresent(IFeedbackView view, FeedbackActivity activity) {
        super(view, activity);
        mContext = activity;
    }

    /**
     * The comments string goes into the FeedbackCmd request body together with the fixed source
     * tag "USER".
     */
    public void feedback(String comments){
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable disposable) {
                getView().showLoading();

            }

            @Override
            protected void onError(ApiException exception) {
                if (getView() != null) {
                    getView().showToast(exception.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                getView().onFeedBackSuccess();

            }
        };

        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).feedback(new FeedbackCmd(comments,"USER").getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }
}
