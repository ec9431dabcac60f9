/*
 * Presenter for the claim list screen. getLtsOrderList requests one page of claims and hands the
 * parsed ClaimListInfoBean to the view. No loading indicator is shown, and errors become a toast
 * of the server message. The request is tied to the LtsClaimListActivity's DESTROY event, so it
 * stops when the screen goes away.
 */
package com.vallania.yjwl.presenter.lts;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.lts.LtsClaimListActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.ClaimListInfoBean;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.GetMyCommentListCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.lts.ILtsClaimView;

import io.reactivex.disposables.Disposable;

public class LtsClaimPresent extends BasePresenter<ILtsClaimView, LtsClaimListActivity> {
    Context mContext;
    public LtsClaimPresent(ILtsClaimView view, LtsClaimListActivity activity) {
        super(view, activity);
        mContext = activity;
    }

    /**
     * pageIndex goes unchanged into GetMyCommentListCmd, the same command type used for comment
     * lists, to build the claim list request body.
     */
    public void getLtsOrderList(int pageIndex) {

        HttpRxObserver observer = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object data) {
                // The whole page arrives as one ClaimListInfoBean parsed from the response text.
                ClaimListInfoBean claimListInfoBeans = gson.fromJson(data.toString(), ClaimListInfoBean.class);
                getView().getListSuccess(claimListInfoBeans);
            }
        };

        HttpRxObservable.getObservable(ApiUtils.getUserApi(getActivity()).getClaimList(new GetMyCommentListCmd(pageIndex).getRequestBody()), (LifecycleProvider) getActivity(),
                ActivityEvent.DESTROY)
                .subscribe(observer);

    }
}
