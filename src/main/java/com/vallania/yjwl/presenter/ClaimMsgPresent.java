/*
 * Loads one page of claim messages: getClaimsMsgList puts the page index in a GetSysMsgListCmd
 * body and calls the claims message endpoint. It then hands the parsed LoansMsgInfo to the view,
 * or shows the error text as a toast.
 */
package com.vallania.yjwl.presenter;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.ClaimMsgActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.LoansMsgInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.GetSysMsgListCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.IClaimMsgView;

import io.reactivex.disposables.Disposable;

public class ClaimMsgPresent extends BasePresenter<IClaimMsgView,ClaimMsgActivity>{

        public ClaimMsgPresent(IClaimMsgView mView,ClaimMsgActivity activity) {
        super(mView,activity);
        }

    /**
     * No loading indicator is shown, and the request is tied to ActivityEvent.DESTROY of the
     * presenter's activity.
     */
    public void getClaimsMsgList(int pageIndex) {
        HttpRxObserver httpRxObserver = new HttpRxObserver<Object>() {
            @Override
            protected void onStart(Disposable d) {}
            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    getView().showToast(e.getMsg());
                }
            }
            @Override
            protected void onSuccess(Object response) {
                // The whole reply is read as a single LoansMsgInfo from its string form; onSuccess
                // does not check the view for null, unlike onError.
                getView().getMsgListSuccess(gson.fromJson(response.toString(),LoansMsgInfo.class));
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(getActivity()).getClaimsMsgList(new GetSysMsgListCmd(pageIndex).getRequestBody()), getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }
}
