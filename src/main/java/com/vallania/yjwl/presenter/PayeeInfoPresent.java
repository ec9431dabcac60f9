/*
 * Loads and updates a payee's bank details for the payee-info screen. Both methods send a
 * PayeeInfoCmd to the user API. getPayeeInfo fills only the id and parses the reply into
 * PayeeInfoBean. updatePayeeInfo sends every field and only signals success. The start and error
 * callbacks check for an attached view before showing loading or a toast.
 */
package com.vallania.yjwl.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.PayeeInfoActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.PayeeInfoBean;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.PayeeInfoCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.IPayeeInfoView;

import io.reactivex.disposables.Disposable;

public class PayeeInfoPresent extends BasePresenter<IPayeeInfoView,PayeeInfoActivity> {
    /**
     * The activity, kept as a Context for ApiUtils.
     */
    private Context mcontext;

    public PayeeInfoPresent(IPayeeInfoView view, PayeeInfoActivity activity) {
        super(view, activity);
        mcontext = activity;
    }

    public void getPayeeInfo(int payeeId){
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if(getView()!=null){
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException e) {
                if(getView()!=null){
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object o) {
                // Parses the response text into PayeeInfoBean with gson, which the base class
                // provides, then passes it to the view through mView.
                mView.getPayeeInfoSuccess(gson.fromJson(o.toString(),PayeeInfoBean.class));
            }
        };

        // The lookup uses the same command type as the update, with every field except the id set
        // to null.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext)
                        .getPayeeInfo(new PayeeInfoCmd(payeeId,null,null,null,null).getRequestBody())
                ,(LifecycleProvider) getActivity(), ActivityEvent.DESTROY
        ).subscribe(httpRxObserver);
    }
    /**
     * The arguments go straight into PayeeInfoCmd in the same order. The response body is not
     * read; only updateSuccess is called.
     */
    public void updatePayeeInfo(int payeeId,String bankName,String bankNum,String payeeCardNo,String payeeName){
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if(getView()!=null){
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException e) {
                if(getView()!=null){
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object o) {
                mView.updateSuccess();
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).payeeInfo(
                new PayeeInfoCmd(payeeId,bankName,bankNum,payeeCardNo,payeeName)
                        .getRequestBody())
                ,(LifecycleProvider) getActivity(), ActivityEvent.DESTROY
        ).subscribe(httpRxObserver);
    }
}
