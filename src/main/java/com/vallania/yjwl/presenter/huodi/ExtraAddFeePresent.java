/*
 * Presenter for the extra-fee screen that sends three requests and passes each outcome to the
 * IExtraAddFeeView. Two requests ask the wx and ali extra-fee query endpoints about an extra-fee
 * number, and the third looks up an order by its number. Each method builds an anonymous
 * HttpRxObserver and subscribes it to a user-API observable, passing the activity and
 * ActivityEvent.DESTROY. The activity given to the constructor is also the Context from which the
 * user API is obtained.
 */
package com.vallania.yjwl.presenter.huodi;

import android.content.Context;

import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.huodi.AddExtraFeeActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.OrdersItemInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.GetMyOrdersListCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.huodi.IExtraAddFeeView;

import io.reactivex.disposables.Disposable;

public class ExtraAddFeePresent extends BasePresenter<IExtraAddFeeView,AddExtraFeeActivity> {
    /**
     * The same object as the activity given to the constructor; it is read only to build the user
     * API for each request.
     */
    Context mContext;
    public ExtraAddFeePresent(IExtraAddFeeView iExtraAddFeeView, AddExtraFeeActivity extraFeeActivity) {
        super(iExtraAddFeeView,extraFeeActivity);
        this.mContext = extraFeeActivity;
    }

    /**
     * Reports only success or failure, because the reply body is never read. The view learns the
     * payment outcome from which of its two callbacks fires.
     */
    public void queryPayStatusByWx(String extraNo) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if(getView()!=null){
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException t) {
                if(getView()!=null){
                    getView().queryPayStatusByWxError();
                }
            }

            @Override
            protected void onSuccess(Object o) {
                mView.queryPayStatusByWxSuc();
            }
        };
        // The extra-fee number is sent in a GetMyOrdersListCmd with 1 as its second argument, the
        // same request shape the other two methods here use.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).wxExtraFeeQuery(new GetMyOrdersListCmd(extraNo,1).getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    /**
     * Same steps as queryPayStatusByWx, but against the ali endpoint and reporting through the
     * Ali-specific view callbacks.
     */
    public void queryPayStatusByAli(String extraNo) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if(getView()!=null){
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException t) {
                if(getView()!=null){
                    getView().queryPayStatusByAliError();
                }
            }

            @Override
            protected void onSuccess(Object o) {
                mView.queryPayStatusByAliSuc();
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).aliExtraFeeQuery(new GetMyOrdersListCmd(extraNo,1).getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    /**
     * Unlike the two status queries, this shows no loading state when the request starts, and a
     * failure only toasts the server message.
     */
    public void queryOrderByNo(String orderNo) {

        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {

            }

            @Override
            protected void onError(ApiException t) {
                if(getView()!=null){
                    getView().showToast(t.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object o) {
                // The reply text is parsed with a fresh Gson into an OrdersItemInfo and handed to
                // the view unchanged.
                OrdersItemInfo ordersItemInfo = new Gson().fromJson(o.toString(), OrdersItemInfo.class);
                getView().queryOrderByNoSuccess(ordersItemInfo);
            }
        };


        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).queryOrderByNo(new GetMyOrdersListCmd(orderNo, 1).getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);

    }
}
