/*
 * Fetches one page of collected payments, filtered by billing date, month flag, order number and
 * status, and passes the parsed PaymentQueryBean to the view. Errors become a toast.
 */
package com.vallania.yjwl.presenter.lts;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.PaymentQueryBean;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.lts.PaymentListCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.lts.IPaymentListView;

import io.reactivex.disposables.Disposable;

public class PaymentListPresent extends BasePresenter<IPaymentListView, BaseFragmentActivity> {
    private Context mcontext;

    public PaymentListPresent(IPaymentListView view, BaseFragmentActivity activity) {
        super(view, activity);

        mcontext = activity;
    }

    /**
     * No loading indicator is shown, because onStart is empty. The arguments go to PaymentListCmd
     * in the order given.
     */
    public void findCollectAmount(int page, String billingDate, boolean month, String orderNo, String status) {
        HttpRxObserver HttpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {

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
                    // The response is parsed only while a view is attached. A body that isn't a
                    // JSON object for PaymentQueryBean makes Gson throw.
                    getView().getListSuccess(gson.fromJson(response.toString(), PaymentQueryBean.class));
                }
            }
        };
        // Unlike the other presenters, the API is built from getActivity() rather than the stored
        // context. The cast to LifecycleProvider ties the request to the activity's DESTROY event.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(getActivity()).findCollectAmount(new PaymentListCmd(page,billingDate,month,orderNo,status).getRequestBody()), (LifecycleProvider<ActivityEvent>) getActivity(), ActivityEvent.DESTROY).subscribe(HttpRxObserver);
    }

}
