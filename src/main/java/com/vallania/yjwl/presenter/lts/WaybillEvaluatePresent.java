/*
 * Submits a rating for a waybill and returns the server's saved evaluation to the view as an
 * LtsEvaluateBean. Loading is shown at the start and errors become a toast.
 */
package com.vallania.yjwl.presenter.lts;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.lts.LtsWaybillEvaluateActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.LtsEvaluateBean;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.SaveEvaluateCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.lts.IWaybillEvaluateView;

import io.reactivex.disposables.Disposable;

public class WaybillEvaluatePresent extends BasePresenter<IWaybillEvaluateView, LtsWaybillEvaluateActivity> {
    private Context mcontext;

    public WaybillEvaluatePresent(IWaybillEvaluateView view, LtsWaybillEvaluateActivity activity) {
        super(view, activity);

        mcontext = activity;
    }

    /**
     * levelEvaluate and wearWhether go straight to SaveEvaluateCmd along with the type, order
     * number and suggestion text. No range or empty check is done here.
     */
    public void saveOrderEvaluate(String type, String orderNo, String otherSuggestions, int levelEvaluate, boolean wearWhether) {
        HttpRxObserver HttpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null){
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null){
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                if (getView() != null){
                    // Parsed only while the view is still attached. A body that isn't a JSON
                    // object matching LtsEvaluateBean makes Gson throw here.
                    getView().saveOrderEvaluateSuccess(gson.fromJson(response.toString(), LtsEvaluateBean.class));
                }
            }
        };
        // Ends with the activity's DESTROY event through the LifecycleProvider cast, which needs
        // the activity to implement that interface.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).saveOrderEvaluate(new SaveEvaluateCmd(type,orderNo,otherSuggestions,levelEvaluate,wearWhether).getRequestBody()), (LifecycleProvider<ActivityEvent>) getActivity(), ActivityEvent.DESTROY).subscribe(HttpRxObserver);
    }

}
