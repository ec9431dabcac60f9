/*
 * Fetches HomeShouFeiBiaoZhunInfo for an area code and hands it to HomeShoufeiBiaoZhunView.
 * getShouFeiBiaoZhun wraps homeAdCode in HomeShouFeiBiaoZhunCmd and shows loading when the request
 * starts. On success it parses a non-empty response, and an empty one shows a failure toast
 * instead. The subscription ends at the activity's DESTROY event.
 */
package com.vallania.yjwl.presenter.lts;

import android.content.Context;
import android.text.TextUtils;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.lts.HomeShoufeiBiaoZhunActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.LtsInfo.HomeShouFeiBiaoZhunInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.HomeShouFeiBiaoZhunCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.HomeShoufeiBiaoZhunView;

import io.reactivex.disposables.Disposable;

public class HomeShoufeiBiaoZhunPresenter extends BasePresenter <HomeShoufeiBiaoZhunView, HomeShoufeiBiaoZhunActivity>{

    private Context mcontext;

    public HomeShoufeiBiaoZhunPresenter(HomeShoufeiBiaoZhunView mView, HomeShoufeiBiaoZhunActivity mActivity) {
        super(mView, mActivity);
        this.mcontext=mActivity;
    }

    /**
     * homeAdCode goes into the command unchanged. Each call starts a new request, and nothing
     * stops one already in flight.
     */
    public void getShouFeiBiaoZhun(String homeAdCode){
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                if(getView()!=null){
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                // An empty response string counts as failure, so the view gets a toast and
                // getDataSuccess is not called.
                if (!TextUtils.isEmpty(response.toString())){
                    HomeShouFeiBiaoZhunInfo info = gson.fromJson(response.toString(),HomeShouFeiBiaoZhunInfo.class);
                    getView().getDataSuccess(info);
                }else {
                    getView().showToast("获取数据失败");
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).
                getHomeShouFeiBiaoZhun(new HomeShouFeiBiaoZhunCmd(homeAdCode).getRequestBody())
                ,(LifecycleProvider) getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

}
