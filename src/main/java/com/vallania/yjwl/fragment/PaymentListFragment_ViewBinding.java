/*
 * Binds the payment list fragment's six view fields by id from the given root view and clears them
 * again on unbind. Each lookup throws with the quoted field name if the view is missing or has
 * another type.
 */
package com.vallania.yjwl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallania.yjwl.R;

public class PaymentListFragment_ViewBinding implements Unbinder {
    private PaymentListFragment target;

    @UiThread
    public PaymentListFragment_ViewBinding(PaymentListFragment target, View source) {
        // The binding runs in the constructor, so the fields are filled as soon as this object
        // exists.
        this.target = target;

        target.tv_total_title = Utils.findRequiredViewAsType(source, R.id.tv_total_title, "field 'tv_total_title'", TextView.class);
        target.payment_list_refresh_layout = Utils.findRequiredViewAsType(source, R.id.payment_list_refresh_layout, "field 'payment_list_refresh_layout'", SmartRefreshLayout.class);
        target.payment_recycle = Utils.findRequiredViewAsType(source, R.id.payment_recycle, "field 'payment_recycle'", RecyclerView.class);
        target.tv_unpaymment_total = Utils.findRequiredViewAsType(source, R.id.tv_unpaymment_total, "field 'tv_unpaymment_total'", TextView.class);
        target.tv_order_total = Utils.findRequiredViewAsType(source, R.id.tv_order_total, "field 'tv_order_total'", TextView.class);
        target.tv_paymetn_total = Utils.findRequiredViewAsType(source, R.id.tv_paymetn_total, "field 'tv_paymetn_total'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaymentListFragment target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the fragment's references to the views of the discarded layout.
        target.tv_total_title = null;
        target.payment_list_refresh_layout = null;
        target.payment_recycle = null;
        target.tv_unpaymment_total = null;
        target.tv_order_total = null;
        target.tv_paymetn_total = null;
    }
}
