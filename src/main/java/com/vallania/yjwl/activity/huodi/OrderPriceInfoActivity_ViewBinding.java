/*
 * Binds OrderPriceInfoActivity's annotated view fields. The constructor looks up each id in a
 * source view and stores the result in the matching field, and unbind later clears those fields
 * and the held activity. unbind may run only once per binding.
 */
package com.vallania.yjwl.activity.huodi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class OrderPriceInfoActivity_ViewBinding implements Unbinder {
    private OrderPriceInfoActivity target;

    @UiThread
    public OrderPriceInfoActivity_ViewBinding(OrderPriceInfoActivity target) {
        // Uses the window's decor view, so the activity's content must be set before this
        // constructor runs, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderPriceInfoActivity_ViewBinding(OrderPriceInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // quoted field name appears in that error.
        target.mExtraParentLl = Utils.findRequiredViewAsType(source, R.id.pirceInfo_extra_pay_ll, "field 'mExtraParentLl'", LinearLayout.class);
        target.priceinfo_couppns_layout = Utils.findRequiredViewAsType(source, R.id.priceinfo_couppns_layout, "field 'priceinfo_couppns_layout'", RelativeLayout.class);
        target.priceinfo_coupons_txt = Utils.findRequiredViewAsType(source, R.id.priceinfo_coupons_txt, "field 'priceinfo_coupons_txt'", TextView.class);
        target.tv_priceinfo_explain = Utils.findRequiredViewAsType(source, R.id.tv_priceinfo_explain, "field 'tv_priceinfo_explain'", TextView.class);
        target.priceinfo_back_fee_rl = Utils.findRequiredViewAsType(source, R.id.priceinfo_back_fee_rl, "field 'priceinfo_back_fee_rl'", RelativeLayout.class);
        target.priceinfo_back_fee = Utils.findRequiredViewAsType(source, R.id.priceinfo_back_fee, "field 'priceinfo_back_fee'", TextView.class);
        target.priceinfo_more_layout = Utils.findRequiredViewAsType(source, R.id.priceinfo_more_layout, "field 'priceinfo_more_layout'", RelativeLayout.class);
        target.priceinfo_more_txt = Utils.findRequiredViewAsType(source, R.id.priceinfo_more_txt, "field 'priceinfo_more_txt'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OrderPriceInfoActivity target = this.target;
        if (target == null) {
            // A second unbind call reaches here because the first call nulled target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the binding no longer keeps the activity reachable.
        this.target = null;

        target.mExtraParentLl = null;
        target.priceinfo_couppns_layout = null;
        target.priceinfo_coupons_txt = null;
        target.tv_priceinfo_explain = null;
        target.priceinfo_back_fee_rl = null;
        target.priceinfo_back_fee = null;
        target.priceinfo_more_layout = null;
        target.priceinfo_more_txt = null;

    }
}
