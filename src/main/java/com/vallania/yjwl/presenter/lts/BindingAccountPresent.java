/*
 * Lists the user's bound accounts page by page and unbinds a single account, reporting the results
 * to IBindingAccountView. getBindingList parses the response as a JSON array of ShipInfoBean, and
 * an empty response becomes an empty list rather than null. unbundleAccount sends the account id
 * and, on success, hands back the caller's list position. Both requests are tied to the activity's
 * DESTROY event.
 */
package com.vallania.yjwl.presenter.lts;

import android.text.TextUtils;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.lts.BindingAccountActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.ShipInfoBean;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.lts.BindingAccountCmd;
import com.vallania.yjwl.network.cmd.lts.UnbundleAccountCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.lts.IBindingAccountView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BindingAccountPresent extends BasePresenter<IBindingAccountView, BindingAccountActivity> {

    public BindingAccountPresent(IBindingAccountView mView, BindingAccountActivity mActivity) {
        super(mView, mActivity);
    }

    /**
     * curPage and pageSize are passed unchanged to BindingAccountCmd. No loading is shown, and
     * errors go to getBindingListError with the message rather than to a toast.
     */
    public void getBindingList(int curPage,int pageSize){
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {

            }

            @Override
            protected void onError(ApiException e) {
                if(getView()!=null){
                    getView().getBindingListError(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                if(getView()!=null){
                    // The TypeToken keeps the generic List<ShipInfoBean> type so that Gson builds
                    // ShipInfoBean objects instead of plain maps.
                    if (!TextUtils.isEmpty(response.toString())) {
                        List<ShipInfoBean> branchList = gson.fromJson(response.toString(),
                                new com.google.gson.reflect.TypeToken<List<ShipInfoBean>>() {
                                }.getType());
                        getView().getBindingListSuccess(branchList);
                    }else {
                        List<ShipInfoBean> branchList = new ArrayList<>();
                        getView().getBindingListSuccess(branchList);
                    }
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mActivity)
                        .getBindAccount(new BindingAccountCmd(curPage,pageSize).getRequestBody())
                ,(LifecycleProvider) getActivity(),ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    /**
     * Only id is sent to the server. position is echoed to unbundleAccountSuccess so the view
     * knows which row the call was made for.
     */
    public void unbundleAccount(Long id,int position){
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if(getView()!=null)
                    getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                if(getView()!=null)
                    getView().showToast(e.getMsg());
            }

            @Override
            protected void onSuccess(Object response) {
                if(getView()!=null)
                    getView().unbundleAccountSuccess(position);
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mActivity)
                        .unbundleAccount(new UnbundleAccountCmd(id).getRequestBody())
                ,(LifecycleProvider) getActivity(),ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

}
