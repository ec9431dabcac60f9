/*
 * Fetches the user's coupons with the given filters and passes the parsed list to the view, or
 * tells the view the fetch failed. The request is bound to ActivityEvent.DESTROY of the activity.
 */
package com.vallania.yjwl.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.MyCoupon;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.CouponListCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.ICouponView;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class CouponPresent extends BasePresenter<ICouponView, BaseFragmentActivity> {
    private Context context;

    public CouponPresent(ICouponView mView, BaseFragmentActivity fragmentActivity) {
        super(mView, fragmentActivity);
        this.context = fragmentActivity;
    }

    /**
     * All six arguments go unchanged, in this order, into CouponListCmd, and the method itself
     * checks none of them. No loading indicator is shown.
     */
    public void getcouponsByType(String couponStatus, int from, int size,boolean orderType,String queryMultiType, String queryMultiValue){
        HttpRxObserver httpRxObserver = new HttpRxObserver<Object>() {
            @Override
            protected void onStart(Disposable d) {

            }

            @Override
            protected void onError(ApiException e) {
                // On error, and only while a view is attached, both a toast and showCouponsFail
                // are triggered, so the screen can leave its loading or refresh state.
                if (getView() != null) {
                    getView().showToast(e.getMsg());
                    mView.showCouponsFail();
                }
            }

            @Override
            protected void onSuccess(Object response) {
            	// The reply is read as a List<MyCoupon> through a TypeToken so that Gson keeps the
            	// element type.
            	mView.showCoupons(gson.fromJson(response.toString(), new TypeToken<List<MyCoupon>>(){}.getType())); 
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(context).getCouponsRead(new CouponListCmd(couponStatus,from,size,orderType,queryMultiType,queryMultiValue).getRequestBody()), getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }
}
