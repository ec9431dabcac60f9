/*
 * Fetches one page of loan messages and gives the parsed LoansMsgInfo to the view. getSystemMsg
 * wraps the page number in GetSysMsgListCmd and calls getLoansMsg on the user API built from the
 * host activity. The subscribed observer shows a toast on error when the view is still attached.
 */
package com.vallania.yjwl.presenter;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.LoansMsgActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.LoansMsgInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.GetSysMsgListCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.ILoansMsgView;

import io.reactivex.disposables.Disposable;

public class LoansMsgPresent extends BasePresenter<ILoansMsgView, LoansMsgActivity> {
    public LoansMsgPresent(ILoansMsgView view, LoansMsgActivity activity) {
        super(view, activity);
    }

    /**
     * Only the page number is sent; page size is not a parameter here, unlike the detail request.
     */
    public void getSystemMsg(int page) {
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
                // On success the parsed list object goes straight to the view, with no loading
                // state shown or cleared.
                getView().getMsgListSuccess( gson.fromJson(response.toString(), LoansMsgInfo.class));
            }
        };
        GetSysMsgListCmd getSysMsgListCmd = new GetSysMsgListCmd(page);
        HttpRxObservable.getObservable(ApiUtils.getUserApi(getActivity()).getLoansMsg(getSysMsgListCmd.getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }
}
