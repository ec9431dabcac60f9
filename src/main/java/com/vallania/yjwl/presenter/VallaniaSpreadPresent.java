/*
 * Registers the current user as a promotion envoy and loads the envoy's summary counts and details
 * for its screen. Each method builds an HttpRxObserver that shows loading, toasts ApiException
 * messages and passes results to IVallaniaSpreadView. The request is then fetched through
 * ApiUtils.getUserApi(mContext) and bound to ActivityEvent.DESTROY. The three requests are
 * independent and share only the view and mContext.
 */
package com.vallania.yjwl.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.VallaniaSpreadActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.EnvoyBean;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.BaseNoParamCmd;
import com.vallania.yjwl.network.cmd.RegisterSpreadCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.IVallaniaSpreadView;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云聚推广
 */
public class VallaniaSpreadPresent extends BasePresenter<IVallaniaSpreadView,VallaniaSpreadActivity> {

    /**
     * Activity stored as a Context so each request can look up the user API from ApiUtils.
     */
    Context mContext;
    public VallaniaSpreadPresent(IVallaniaSpreadView mView, VallaniaSpreadActivity mContext) {
        super(mView, mContext);
        this.mContext = mContext;
    }

    /**
     * 注册成为云聚推广大使
     * @param name
     * @param idenCard
     * @param id
     */
    public void registerEnvoy(String name, String idenCard, String id) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if (mView !=null) {
                    mView.showLoading();
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (mView !=null) {
                    mView.showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object t) {
                if (mView !=null) {
                    // Registration success carries no data; the response body is not read.
                    mView.registerSuccess();
                }
            }
        };
        // This request is bound to ActivityEvent.DESTROY, so it is disposed together with the
        // activity.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).registerEnvoy(new RegisterSpreadCmd(name, idenCard,id).getRequestBody()), (LifecycleProvider) getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }


    /**
     * 推广企业数、个人数及佣金统计
     */
    public void getNumamount() {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if (mView !=null) {
                    mView.showLoading();
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (mView !=null) {
                    mView.showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object t) {
                if (mView !=null) {
                    // Defaults are kept for any key not read: keys are read in order, so a
                    // response with only userNum gives 0, "0.0", 0 because enterpriseNum throws
                    // first.
                    int enterpriseNum = 0;
                    String amountStr = "0.0";
                    int userNum = 0;
                    try {
                        JSONObject jsonObject = new JSONObject(t.toString());
                        enterpriseNum = jsonObject.getInt("enterpriseNum");
                        amountStr = jsonObject.getString("amountStr");
                        userNum = jsonObject.getInt("userNum");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The view is notified even when parsing failed, with whatever values were
                    // read before the exception.
                    mView.getNumAmountSuccess(enterpriseNum, amountStr, userNum);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).getNumamount(new BaseNoParamCmd().getRequestBody()), (LifecycleProvider) getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    /**
     * 获取推广员详情
     */
    public void getEnvoyDetail() {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if (getView() !=null) {
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() !=null) {
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object t) {

                // The response is converted to an EnvoyBean in one gson step and passed to the
                // view unchanged.
                getView().getEnvoyDetailSuccess(gson.fromJson(t.toString(),EnvoyBean.class));
            }
        };
        // All three requests here cast getActivity() to LifecycleProvider, which requires the
        // activity to implement that interface or the cast throws ClassCastException.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).getEnvoyDetail(new BaseNoParamCmd().getRequestBody()), (LifecycleProvider) getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

}
