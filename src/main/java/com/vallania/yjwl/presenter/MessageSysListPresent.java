/*
 * Fetches the system message list page by page and looks up one system message before its detail
 * is opened. getSystemMsg sends page and msgId in a GetSysMsgListCmd and gives the view a parsed
 * SysMsgBean; on failure it shows a toast and then calls getMsgListFial. getSystemMsgDetail reuses
 * GetSysMsgListCmd with page fixed at 0, then reports the reply's boolean "flag" together with the
 * url the caller passed in. Both requests end when the hosting activity reaches DESTROY.
 */
package com.vallania.yjwl.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.MessageListActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.SysMsgBean;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.GetSysMsgListCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.IMessageSysListView;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统消息列表
 */

public class MessageSysListPresent extends BasePresenter<IMessageSysListView, MessageListActivity> {


    public MessageSysListPresent(IMessageSysListView view, MessageListActivity activity) {
        super(view, activity);

    }

    //系统消息加载更多
    public void getSystemMsg(final int page, String msgId) {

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
                    // A failed request never reaches onSuccess, so this callback is the view's
                    // only signal that the page did not arrive.
                    getView().getMsgListFial();
                }
            }

            @Override
            protected void onSuccess(Object tObject) {
                if (getView() != null) {
                    SysMsgBean sysMsgBean = gson.fromJson(tObject.toString(), SysMsgBean.class);
                    getView().getMsgListSuccess(sysMsgBean);
                }

            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(getActivity()).getSystemMsgList(new GetSysMsgListCmd(page, msgId).getRequestBody()),
                (LifecycleProvider<ActivityEvent>) getActivity(), ActivityEvent.DESTROY)
                .subscribe(mHttpRxObserver);

    }

    /*系统消息详情*/
    public void getSystemMsgDetail(String msgId, final String url) {
        HttpRxObserver mHttpRxObserver = new HttpRxObserver() {

            @Override
            protected void onStart(Disposable disposable) {
                if (getView() != null) {
                    getView().showLoading();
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
                // When the view is gone, the method returns before any parsing.
                if (getView() == null) return;
                //解析
                try {
                    JSONObject object = new JSONObject(tObject.toString());
                    boolean result = object.getBoolean("flag");
                    getView().getMsgDetailSuccess(result, url);
                } catch (JSONException e) {
                    // A body that is not a JSON object, or that has no boolean "flag", is reported
                    // as false instead of an error, so the view still receives the url.
                    getView().getMsgDetailSuccess(false, url);
                }
            }
        };
        // The detail call reuses the list command, with page fixed at 0 and the caller's msgId.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(getActivity()).getSystemMsgDetail(new GetSysMsgListCmd(0, msgId).getRequestBody()),
                (LifecycleProvider<ActivityEvent>) getActivity(), ActivityEvent.DESTROY)
                .subscribe(mHttpRxObserver);
    }
}
