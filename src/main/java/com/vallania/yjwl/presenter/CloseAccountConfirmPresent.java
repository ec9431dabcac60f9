/*
 * Sends the final account-closure request with the details the user typed and tells the view when
 * the server accepts it. The request is built from the user API with the stored activity context
 * and bound to ActivityEvent.DESTROY.
 */
package com.vallania.yjwl.presenter;

import android.content.Context;
import android.widget.Toast;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.CloseAccountConfirmActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.CloseAccountCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.ICloseAccountConfirmView;

import io.reactivex.disposables.Disposable;

public class CloseAccountConfirmPresent extends BasePresenter<ICloseAccountConfirmView,CloseAccountConfirmActivity> {
    /**
     * The activity passed to the constructor, kept as a Context for both the API factory and the
     * error toast.
     */
    private Context mcontext;

    public CloseAccountConfirmPresent(ICloseAccountConfirmView mView,CloseAccountConfirmActivity activity) {
        super(mView,activity);
        this.mcontext = activity;
    }
    /**
     * CloseAccountCmd carries the code, name, ID number and password the user typed. Only a
     * success reaches the view, through closeAccountCallback; an error is shown as a toast.
     */
    public void closeAccount(String vcode,String name,String idcardNum,String pws){
        HttpRxObserver httpRxObserver = new HttpRxObserver<Object>() {
            @Override
            protected void onStart(Disposable d) {
                // A loading indicator is shown when the request starts; nothing in this class
                // hides it.
                getView().showLoading();
            }
            @Override
            protected void onError(ApiException e) {
                // The error toast goes through the stored context instead of the view, so it is
                // shown without checking whether a view is attached.
                Toast.makeText(mcontext, e.getMsg(), Toast.LENGTH_SHORT).show();
            }
            @Override
            protected void onSuccess(Object response) {
              getView().closeAccountCallback();
            }
        };
        // The four values go into CloseAccountCmd in the order code, name, ID number, password,
        // and its request body is what is sent.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).closeAccount(new CloseAccountCmd(vcode,name,idcardNum,pws).getRequestBody()), getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }
}
