/*
 * Fetches one page of BatchBean data for IBatchListView. getCollectAmountGrantHD wraps the page
 * number in HisAddrCmd and subscribes through HttpRxObservable bound to the activity's DESTROY
 * event. It either passes the parsed BatchBean to the view or shows the error message as a toast,
 * and both callbacks skip a null view.
 */
package com.vallania.yjwl.presenter.lts;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.BatchBean;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.lts.HisAddrCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.lts.IBatchListView;

import io.reactivex.disposables.Disposable;

public class BatchListPresent extends BasePresenter <IBatchListView, BaseFragmentActivity>{

    private Context mcontext;

    public BatchListPresent(IBatchListView mView, BaseFragmentActivity mActivity) {
        super(mView, mActivity);
        this.mcontext=mActivity;
    }

    /**
     * curPage goes straight into HisAddrCmd, and this class keeps no page state, so the caller has
     * to track which page to request next. No loading indicator is shown for this call.
     */
    public void getCollectAmountGrantHD(int curPage){
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
            }

            @Override
            protected void onError(ApiException e) {
                if(getView()!=null){
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                if(getView()!=null){
                    getView().getListSuccess(gson.fromJson(response.toString(),
                            BatchBean.class));
                }
            }
        };
        // The request is built from getActivity() as the context, and binding to DESTROY stops
        // callbacks once the activity is destroyed.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(getActivity()).
                getCollectAmountGrantHD(new HisAddrCmd(curPage).getRequestBody())
                ,(LifecycleProvider) getActivity(),ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }
}
