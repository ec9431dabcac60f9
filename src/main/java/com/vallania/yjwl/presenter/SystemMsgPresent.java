/*
 * Loads the system message list and reports a message's status for the system message screen.
 * getSystemMsg sends flag and readId in a GetSysMsgListCmd and passes the reply, parsed into a
 * SysMsgBean, to the view; errors produce a toast followed by getMsgListFial. getSystemMsgDetail
 * reuses the same command with flag 0 and the message id, reads the boolean "flag" from the reply,
 * and returns it to the view together with the caller's url. Both requests are bound to the
 * activity's DESTROY event.
 */
package com.vallania.yjwl.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.SystemMsgActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.SysMsgBean;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.GetSysMsgListCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.ISystemMsgView;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemMsgPresent extends BasePresenter<ISystemMsgView, SystemMsgActivity>{
    public SystemMsgPresent(ISystemMsgView view, SystemMsgActivity activity) {
        super(view, activity);
    }

    /**
     * 获取消息列表
     * @param flag
     * @param readId
     */
    public void getSystemMsg(int flag,String readId){
        HttpRxObserver observer = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {

            }

            @Override
            protected void onError(ApiException e) {
                if (getView() !=null){
                    getView().showToast(e.getMsg());
                    getView().getMsgListFial();
                }
            }

            @Override
            protected void onSuccess(Object o) {
                // The reply string is parsed with gson straight into SysMsgBean; no loading
                // indicator was shown for this request, since onStart does nothing.
                getView().getMsgListSuccess(gson.fromJson(o.toString(),SysMsgBean.class));
            }
        };


        HttpRxObservable.getObservable(ApiUtils.getUserApi((SystemMsgActivity)getActivity()).getSystemMsgList(new GetSysMsgListCmd(flag,readId).getRequestBody()), (LifecycleProvider) getActivity(), ActivityEvent.DESTROY).subscribe(observer);
    }

    /**
     * url is not sent to the server; it is only handed back to the view with the result.
     */
    public void getSystemMsgDetail(String msgID,String url){
        HttpRxObserver observer = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if (getView() !=null){
                    getView().showLoading();
                }

            }

            @Override
            protected void onError(ApiException e) {
                if (getView() !=null){
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object o) {
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    // A reply of {"flag":true} gives (true, url). A reply with no "flag" member, a
                    // non-boolean one or invalid JSON throws JSONException, which is turned into
                    // (false, url), so the view always receives the url.
                    getView().getMsgDetailSuccess(jsonObject.getBoolean("flag"),url);
                } catch (JSONException e) {
                    getView().getMsgDetailSuccess(false,url);
                }

            }
        };
        // The message id travels in the command's second slot, which getSystemMsg uses for readId,
        // with the first slot fixed at 0.
        HttpRxObservable.getObservable(ApiUtils.getUserApi((SystemMsgActivity)getActivity()).getSystemMsgDetail(new GetSysMsgListCmd(0,msgID).getRequestBody()), (LifecycleProvider) getActivity(), ActivityEvent.DESTROY).subscribe(observer);
    }
}
