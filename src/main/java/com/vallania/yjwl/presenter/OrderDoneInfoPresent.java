/*
 * Presenter for the order-done detail screen. It keeps the activity as a Context and starts no
 * requests, so the view gets no callbacks from it.
 */
package com.vallania.yjwl.presenter;

import android.content.Context;

import com.vallania.yjwl.OrderDoneInfoActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.view.IOrderDoneInfoView;

public class OrderDoneInfoPresent extends BasePresenter<IOrderDoneInfoView, OrderDoneInfoActivity> {
    private Context context;

    public OrderDoneInfoPresent(IOrderDoneInfoView view, OrderDoneInfoActivity activity) {
        super(view, activity);
        context = activity;
    }

}
