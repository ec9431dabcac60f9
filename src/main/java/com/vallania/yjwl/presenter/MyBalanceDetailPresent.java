/*
 * Loads one page of balance history and gives the view either a list of BalanceDetailBean entries
 * or the server's error text. The constructor keeps the activity as a Context for building the
 * user API. getBalanceList sends the page in a GetMyCommentListCmd and ties the call to the
 * activity's lifecycle until DESTROY.
 */
package com.vallania.yjwl.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.MyBalanceDetailActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.BalanceDetailBean;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.GetMyCommentListCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.IMyBalanceDetailView;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 余额明细
 */

public class MyBalanceDetailPresent extends BasePresenter<IMyBalanceDetailView, MyBalanceDetailActivity> {
    /**
     * Holds the same activity passed to the constructor, typed as Context, for
     * ApiUtils.getUserApi.
     */
    private Context mContext;

    public MyBalanceDetailPresent(IMyBalanceDetailView view, MyBalanceDetailActivity activity) {
        super(view, activity);
        mContext = activity;
    }

    public void getBalanceList(final int page) {
        HttpRxObserver mHttpRxObserver = new HttpRxObserver() {

            @Override
            protected void onStart(Disposable disposable) {
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    // No toast is shown here. The raw error message goes to getBalanceListError,
                    // and the view decides how to present it.
                    getView().getBalanceListError(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object tObject) {
                // The TypeToken keeps the element type, so the items become BalanceDetailBean
                // objects. Parsing happens before the view check.
                List<BalanceDetailBean> balanceInfos = gson.fromJson(tObject.toString(), new TypeToken<List<BalanceDetailBean>>() {
                }.getType());
                if (getView() != null) {
                    getView().getBalanceListSuccess(balanceInfos);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).getBalanceList(new GetMyCommentListCmd(page).getRequestBody()),
                (LifecycleProvider<ActivityEvent>) getActivity(), ActivityEvent.DESTROY)
                .subscribe(mHttpRxObserver);
    }
}
