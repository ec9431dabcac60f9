/*
 * Loads the list of banks for the bank picker: getBankList posts a request through the user API,
 * bound to the activity's DESTROY event, and flattens the grouped response into one list for the
 * view. Errors pass the server code and message to getBankListFail.
 */
package com.vallania.yjwl.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.ChooseBankActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.BankInfoBean;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.GetCitizenTimesCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.IChooseBankView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChooseBankPresent extends BasePresenter<IChooseBankView,ChooseBankActivity> {
    private Context mcontext;

    public ChooseBankPresent(IChooseBankView chooseBankView, ChooseBankActivity chooseBankActivity) {
        super(chooseBankView, chooseBankActivity);
        mcontext = chooseBankActivity;
    }
    /**
     * 获取银行列表
     */
    public void getBankList(){
        HttpRxObserver<Object> getBankListObserver = new HttpRxObserver<Object>(){

            @Override
            protected void onStart(Disposable d) {
                if (getView() != null){
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null){
                    getView().getBankListFail(e.getCode(),e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object o) {
                // The response is a JSON object whose values are bank arrays. Decoding to a raw
                // Map leaves those values as generic Gson structures, so each one is written back
                // to JSON and reparsed as List<BankInfoBean>.
                Map<String,Object> map = gson.fromJson(o.toString(),Map.class);
                List<BankInfoBean> bindList = new ArrayList<>();
                // Groups are appended in the map's key iteration order. For example,
                // {"A":[b1,b2],"B":[b3]} yields [b1,b2,b3], and an empty object yields an empty
                // list.
                for(String key : map.keySet()){
                    List<BankInfoBean> bindList1 = gson.fromJson(gson.toJson(map.get(key)),new TypeToken<List<BankInfoBean>>(){}.getType());
                    bindList.addAll(bindList1);
                }
                getView().getBankListSuccess(bindList);
            }

        };
        HttpRxObservable.getObservable(
                ApiUtils.getUserApi(mcontext).getBanklist(new GetCitizenTimesCmd().getRequestBody()),
                (LifecycleProvider)getActivity(), ActivityEvent.DESTROY).subscribe(getBankListObserver);
    }

}
