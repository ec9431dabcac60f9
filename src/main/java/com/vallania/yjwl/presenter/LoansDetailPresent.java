/*
 * Loads one page of loan detail records for a collection batch and passes the parsed
 * LoansDetailInfo to the view. getSystemMsg builds an observer, packs the batch id and paging
 * values into GetLoansDetailCmd, and subscribes to the getLoansMsgDetail call. Errors become a
 * toast when the view is attached.
 */
package com.vallania.yjwl.presenter;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.LoansDetailActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.LoansDetailInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.GetLoansDetailCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.ILoansDetailView;

import io.reactivex.disposables.Disposable;

public class LoansDetailPresent extends BasePresenter<ILoansDetailView, LoansDetailActivity> {
    public LoansDetailPresent(ILoansDetailView view, LoansDetailActivity activity) {
        super(view, activity);
    }

    /**
     * page and pageSize are passed through unchanged, and no loading state is shown on start.
     */
    public void getSystemMsg(String collectAmountBatchId, int page, int pageSize) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable disposable) {

            }

            @Override
            protected void onError(ApiException exception) {
                if (getView() != null) {
                    getView().showToast(exception.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                // The raw response text is parsed with the inherited gson into LoansDetailInfo.
                getView().getDetailSuccess( gson.fromJson(response.toString(), LoansDetailInfo.class));
            }
        };
        GetLoansDetailCmd getLoansDetailCmd = new GetLoansDetailCmd(collectAmountBatchId,page,pageSize);
        HttpRxObservable.getObservable(ApiUtils.getUserApi(getActivity()).getLoansMsgDetail(getLoansDetailCmd.getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }
}
