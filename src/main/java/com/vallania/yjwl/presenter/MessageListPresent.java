/*
 * Asks the server how many pushed messages the user has not read yet, and passes the parsed count
 * to the message list view. getUserMsg builds an HttpRxObserver and sends a no-argument
 * GetUserMsgCmd through the user API. The subscription is tied to the hosting activity and ends
 * when the activity reaches DESTROY. An API error becomes a toast, and each view call is skipped
 * once getView() returns null.
 */
package com.vallania.yjwl.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.MessageListActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.MsgNumBean;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.GetUserMsgCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.IMessageListView;

import io.reactivex.disposables.Disposable;

/**
 * 消息列表
 */

public class MessageListPresent extends BasePresenter<IMessageListView, MessageListActivity> {

    public MessageListPresent(IMessageListView view, MessageListActivity activity) {
        super(view, activity);

    }

    //查询是否有推送出来的未读信息
    public void getUserMsg() {

        HttpRxObserver mHttpRxObserver = new HttpRxObserver() {

            @Override
            protected void onStart(Disposable disposable) {

            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object tObject) {
                // The string form of the raw result is parsed into MsgNumBean with the inherited
                // gson before the view check, so the parse runs even when no view is attached.
                MsgNumBean numBean = gson.fromJson(tObject.toString(), MsgNumBean.class);
                if (getView() != null) {
                    getView().getUserMsgNumSuccess(numBean);
                }
            }
        };
        // The cast requires the activity to implement LifecycleProvider<ActivityEvent>. Passing
        // DESTROY ends the request with the screen, so the callbacks above stop arriving after the
        // activity is destroyed.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(getActivity()).getUserMsgNum(new GetUserMsgCmd().getRequestBody()),
                (LifecycleProvider<ActivityEvent>) getActivity(), ActivityEvent.DESTROY)
                .subscribe(mHttpRxObserver);
    }

}
