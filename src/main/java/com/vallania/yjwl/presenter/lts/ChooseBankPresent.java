/*
 * Loads the bank list for IChooseBankView. The server returns a JSON object whose values are
 * arrays of BankInfoBean. getBankList merges every array into one list in the order Gson gives the
 * keys, and it discards the keys themselves. Loading is shown on start, and errors go to
 * getBankListFail with both the code and the message.
 */
package com.vallania.yjwl.presenter.lts;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.lts.ChooseBankActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.LtsInfo.BankInfoBean;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.GetCitizenTimesCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.lts.IChooseBankView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChooseBankPresent extends BasePresenter<IChooseBankView, ChooseBankActivity> {
    private Context mcontext;

    public ChooseBankPresent(IChooseBankView mView, ChooseBankActivity activity) {
        super(mView, activity);
        this.mcontext=activity;
    }

    /**
     * 银行列表（N个）
     */
    public void getBankList(){
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) {
                    getView().showLoading();
                }
            }


            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    getView().getBankListFail(e.getCode(), e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                // Parsing into a raw Map leaves each value as untyped lists of maps. Each value is
                // therefore written back to JSON and parsed again with a TypeToken to get
                // BankInfoBean objects. For example, {"A":[b1,b2],"B":[b3]} becomes [b1,b2,b3].
                Map<String, Object> map = gson.fromJson(response.toString(), Map.class);
                List<BankInfoBean> bindList = new ArrayList<>();
                for (String key : map.keySet()) {
                    List<BankInfoBean> bindList1 = gson.fromJson(gson.toJson(map.get(key)), new com.google.gson.reflect.TypeToken<List<BankInfoBean>>() {
                    }.getType());
                    bindList.addAll(bindList1);
                }
                // The null check comes after the parsing, so the work is still done when the view
                // has gone, and only the delivery is skipped.
                if (getView() != null) {
                    getView().getBankListSuccess(bindList);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext)
                        .getBanklist(new GetCitizenTimesCmd().getRequestBody())
                ,(LifecycleProvider) getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

}
