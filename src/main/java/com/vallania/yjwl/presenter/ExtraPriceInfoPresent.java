/*
 * Checks an order's payment status through the Wx or Ali pay-status endpoints and reloads a single
 * order by its number. Both status checks send the same OrderCmd, built from the order number,
 * PayType.order and 2. They report only success or error to the view, without reading the reply.
 * queryOrderByNo parses the reply into OrdersItemInfo.
 */
package com.vallania.yjwl.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.ExtraPriceInfoActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.OrdersItemInfo;
import com.vallania.yjwl.bean.PayType;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.GetMyOrdersListCmd;
import com.vallania.yjwl.network.cmd.OrderCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.utils.OrderStatus;
import com.vallania.yjwl.view.IExtraPriceInfoView;

import io.reactivex.disposables.Disposable;

public class ExtraPriceInfoPresent extends BasePresenter<IExtraPriceInfoView,ExtraPriceInfoActivity>{
    /**
     * The activity from the constructor, used only to build the user API.
     */
    Context mContext;
    public ExtraPriceInfoPresent(IExtraPriceInfoView iExtraPriceInfoView,ExtraPriceInfoActivity activity) {
        super(iExtraPriceInfoView,activity);
        this.mContext = activity;
    }

    /**
     * Any successful reply calls queryPayStatusByWxSuc, and its content is not read; no loading
     * indicator is shown.
     */
    public void queryPayStatusByWx(OrdersItemInfo orderInfo) {
        HttpRxObserver httpRxObserver = new HttpRxObserver<Object>() {
            @Override
            protected void onStart(Disposable d) {
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    // Errors go to a dedicated callback instead of a toast, so the view decides
                    // what to show.
                    getView().queryPayStatusByWxError();
                }
            }

            @Override
            protected void onSuccess(Object response) {
               mView.queryPayStatusByWxSuc();
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).payStatusByWxV2(new OrderCmd(orderInfo.getOrderNo(), PayType.order,2).getRequestBody()), getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }

    /**
     * Same as queryPayStatusByWx but calls the Ali endpoint and the Ali callbacks.
     */
    public void queryPayStatusByAli(OrdersItemInfo orderInfo) {
        HttpRxObserver httpRxObserver = new HttpRxObserver<Object>() {
            @Override
            protected void onStart(Disposable d) {
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    getView().queryPayStatusByAliError();
                }
            }

            @Override
            protected void onSuccess(Object response) {
               mView.queryPayStatusByAliSuc();
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).payStatusByAliV2(new OrderCmd(orderInfo.getOrderNo(), PayType.order,2).getRequestBody()), getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }

    public void queryOrderByNo(String orderNo,OrderStatus orderStatus) {
        HttpRxObserver httpRxObserver = new HttpRxObserver<Object>() {
            @Override
            protected void onStart(Disposable d) {
                // Unlike the status checks, this request shows a loading indicator when it starts.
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
                // Parsed with a new Gson rather than the inherited gson field; the view gets the
                // object only if it is still attached.
                OrdersItemInfo ordersItemInfo=new Gson().fromJson(response.toString(),OrdersItemInfo.class);
                if (getView() != null) {
                    getView().queryOrderByNoSuccess(ordersItemInfo);
                }
            }
        };
        // The order number and 1 are sent in a GetMyOrdersListCmd body to queryOrderByNo.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).queryOrderByNo(new GetMyOrdersListCmd(orderNo,1).getRequestBody()), getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }
}
