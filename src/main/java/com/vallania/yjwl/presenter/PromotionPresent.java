/*
 * Fetches the user's promotion data, a QR code string and a count, and passes both to the
 * promotion view. The response text is parsed with org.json rather than Gson. Start and error
 * callbacks follow the same loading and toast pattern as the other presenters.
 */
package com.vallania.yjwl.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.MePromotionActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.GetPromotionCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.IMePromotionView;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionPresent extends BasePresenter<IMePromotionView,MePromotionActivity> {
    public PromotionPresent(IMePromotionView view, MePromotionActivity activity) {
        super(view, activity);
    }
    /**
     * Takes no arguments; the request body comes entirely from a GetPromotionCmd built with no
     * parameters.
     */
    public void getMePromotion(){
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                if(getView()!=null){
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object o) {
                try {
                    // getString and getInt throw JSONException when a key is missing or its value
                    // can't be converted. For a reply such as {"qrCode":"abc","count":3}, the view
                    // receives "abc" and 3.
                    JSONObject jsonObject = new JSONObject(o.toString());
                    getView().getPromotionSuccess(jsonObject.getString("qrCode"),jsonObject.getInt("count"));
                } catch (JSONException e) {
                    // A parse failure is shown as a toast with the exception message and does not
                    // reach getPromotionSuccess.
                    getView().showToast(e.getMessage());
                }
            }
        };
        // getActivity() serves both as the Context for ApiUtils and as the LifecycleProvider.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(getActivity())
                .getPromotion(new GetPromotionCmd().getRequestBody())
                ,(LifecycleProvider) getActivity(), ActivityEvent.DESTROY
        ).subscribe(httpRxObserver);
    }
}
