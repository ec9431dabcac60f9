/*
 * Loads a page of address-history records from getTmsOrderList, filtered by a collected flag, for
 * MyDeliveryLtsView. getLtsOrderList sends page and isCollected in LtsOrderListCmd and subscribes
 * an observer bound to the activity's DESTROY event. The observer turns the response into one of
 * three outcomes: the parsed content list, an empty list, or an error toast.
 */
package com.vallania.yjwl.presenter.lts;

import android.content.Context;
import android.text.TextUtils;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.MyDeliveryActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.LtsInfo.HisAddrListInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.lts.LtsOrderListCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.MyDeliveryLtsView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class MyDeliveryLtsPresent extends BasePresenter<MyDeliveryLtsView, MyDeliveryActivity> {

    /**
     * Assigned in the constructor but not read by getLtsOrderList, which builds its API from
     * getActivity().
     */
    Context mContext;

    public MyDeliveryLtsPresent(MyDeliveryLtsView view, MyDeliveryActivity context) {
        super(view, context);
        mContext = context;
    }

    /**
     * page and isCollected go unchanged into LtsOrderListCmd. onStart is empty, so no loading
     * indicator appears.
     */
    public void getLtsOrderList(int page, boolean isCollected) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {

            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object t) {
                // An empty response string shows a fixed toast. If Gson parsing yields null, the
                // view still receives a list, an empty ArrayList. Otherwise the view gets
                // hisListInfo.getContent().
                if (!TextUtils.isEmpty(t.toString())) {
                    HisAddrListInfo hisListInfo = gson.fromJson(t.toString(), HisAddrListInfo.class);
                    if (hisListInfo != null) {
                        getView().getHomeOrderListSuccess(hisListInfo.getContent());
                    } else {
                        getView().getHomeOrderListSuccess(new ArrayList<>());
                    }
                } else {
                    getView().showToast("获取数据失败");
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(getActivity()).getTmsOrderList(
                new LtsOrderListCmd(page, isCollected).getRequestBody()), getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }
}
