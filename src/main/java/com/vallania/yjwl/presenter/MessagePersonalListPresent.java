/*
 * Loads pages of personal messages for the message screen and marks single messages as read.
 * individualMsg sends the page number in an IndividualMsgCmd and turns the JSON reply into a list
 * of PersonEventBean. updateRead sends a message id in an UpdateReadCmd and hands the server's
 * reply text back with the list position the caller gave. Both requests end when the activity
 * reaches DESTROY. Every callback checks getView() before touching the view, except the read
 * failure path, which only logs.
 */
package com.vallania.yjwl.presenter;

import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.utils.Log;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.MessageListActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.PersonEventBean;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.IndividualMsgCmd;
import com.vallania.yjwl.network.cmd.UpdateReadCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.IMessagePersonalListView;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 个人消息列表
 */

public class MessagePersonalListPresent extends BasePresenter<IMessagePersonalListView, MessageListActivity> {

    public MessagePersonalListPresent(IMessagePersonalListView view, MessageListActivity activity) {
        super(view, activity);
    }

    /**
     * page is final so the anonymous observer can read it. Only page 0 shows the loading
     * indicator, so later pages (1, 2, ...) load without it.
     */
    public void individualMsg(final int page) {
        HttpRxObserver mHttpRxObserver = new HttpRxObserver() {

            @Override
            protected void onStart(Disposable disposable) {
                if (getView() != null) {
                    if (page == 0) {
                        getView().showLoading();
                    }
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object tObject) {
                if (getView() != null) {
                    // The anonymous TypeToken subclass keeps the generic List<PersonEventBean>
                    // type at runtime, so Gson builds PersonEventBean items rather than untyped
                    // maps.
                    List<PersonEventBean> msgInfos = gson.fromJson(tObject.toString(), new TypeToken<List<PersonEventBean>>() {
                    }.getType());
                    getView().getListSuccess(msgInfos);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(getActivity()).individualMsg(new IndividualMsgCmd(page).getRequestBody()),
                (LifecycleProvider<ActivityEvent>) getActivity(), ActivityEvent.DESTROY)
                .subscribe(mHttpRxObserver);
    }

    //标为已读
    public void updateRead(int id, final int position) {

        HttpRxObserver mHttpRxObserver = new HttpRxObserver() {

            @Override
            protected void onStart(Disposable disposable) {

            }

            @Override
            protected void onError(ApiException e) {
                // A failed mark-as-read is only logged under the tag "message". The view gets no
                // callback, so it learns nothing of the failure.
                Log.e("message", "标注已读失败");
            }

            @Override
            protected void onSuccess(Object tObject) {
                if (getView() != null) {
                    // The reply is not parsed. Its toString() text reaches updateReadSuccess as a
                    // String, together with the row position.
                    String num = tObject.toString();
                    Log.e("message", "标注已读成功" + num);
                    getView().updateReadSuccess(position, num);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(getActivity()).updateRead(new UpdateReadCmd(id).getRequestBody()),
                (LifecycleProvider<ActivityEvent>) getActivity(), ActivityEvent.DESTROY)
                .subscribe(mHttpRxObserver);
    }
}
