/*
 * Fetches the user's total balance and gives the view the "totalBalanceStr" text from the reply.
 * getBalance sends the body of an EmptyCmd and shows loading when the request starts. It toasts
 * API errors and reads the reply as a JSON object. The request ends when the activity reaches
 * DESTROY.
 */
package com.vallania.yjwl.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.MyBalanceActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.EmptyCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.IMyBalanceView;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的余额
 */

public class MyBalancePresent extends BasePresenter<IMyBalanceView, MyBalanceActivity> {

    public MyBalancePresent(IMyBalanceView view, MyBalanceActivity activity) {
        super(view, activity);
    }

    public void getBalance() {
        HttpRxObserver mHttpRxObserver = new HttpRxObserver() {

            @Override
            protected void onStart(Disposable disposable) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object tObject) {
                try {
                    JSONObject object = new JSONObject(tObject.toString());
                    // A reply without "totalBalanceStr" is dropped silently, with neither a
                    // success callback nor a toast. For example, {"totalBalanceStr":"12.50"}
                    // yields getBalanceSuccess("12.50").
                    if (object.has("totalBalanceStr")) {
                    String money = object.getString("totalBalanceStr");
                    getView().getBalanceSuccess(money);
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed shows the JSONException's own message, not a
                    // message from the server.
                    getView().showToast(e.getMessage());
                }

            }
        };
        // mActivity is the inherited activity field. The request body comes from EmptyCmd.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mActivity).getMyBalance(new EmptyCmd().getRequestBody()),
                (LifecycleProvider<ActivityEvent>) getActivity(), ActivityEvent.DESTROY)
                .subscribe(mHttpRxObserver);
    }
}
