/*
 * Presenter for the activity-message list that loads one page at a time. getEvent sends the page
 * number in a MessageGetEventCmd. On success it parses the response into a List of PopupsBean for
 * getListSuccess, and errors become a toast. The request is bound to the activity's DESTROY event,
 * and the callbacks do nothing once getView() is null.
 */
package com.vallania.yjwl.presenter;

import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.MessageListActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.PopupsBean;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.MessageGetEventCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.IMessageEventListView;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 活动消息列表
 */

public class MessageEventListPresent extends BasePresenter<IMessageEventListView, MessageListActivity> {

    public MessageEventListPresent(IMessageEventListView view, MessageListActivity activity) {
        super(view, activity);
    }

    //活动消息分页加载
    public void getEvent(final int page) {
        HttpRxObserver mHttpRxObserver = new HttpRxObserver() {

            @Override
            protected void onStart(Disposable disposable) {
                if (getView() != null) {
                    // 只有第一页显示加载框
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
                    // Parsing happens only when a view is attached. The anonymous TypeToken
                    // subclass keeps the generic element type, so Gson builds PopupsBean objects
                    // rather than maps.
                    List<PopupsBean> list = gson.fromJson(tObject.toString(), new TypeToken<List<PopupsBean>>() {
                    }.getType());
                    getView().getListSuccess(list);
                }
            }
        };
        // getActivity() is cast to LifecycleProvider<ActivityEvent> so the request can be bound to
        // the DESTROY event.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(getActivity()).getEvent(new MessageGetEventCmd(page).getRequestBody()),
                (LifecycleProvider<ActivityEvent>) getActivity(), ActivityEvent.DESTROY)
                .subscribe(mHttpRxObserver);
    }
}
