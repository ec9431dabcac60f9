/*
 * Finds the confirm screen's check boxes, labels, pay layouts and pay button by id and stores them
 * in the activity's fields. Clicks on the two pay layouts, the pay button and the fee-info view
 * are routed to the activity's onClick. The four clickable views are kept in fields so unbind can
 * detach their listeners, after which it clears every bound field and those view references.
 */
package com.vallania.yjwl.activity.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;
import com.vallania.yjwl.widget.ProgressLayout;

public class LtsOrderConfirmActivity_ViewBinding implements Unbinder {
    private LtsOrderConfirmActivity target;

    /**
     * Clicked views held only for unbind; the constructor sets each one once.
     */
    private View view2131296367;
    private View view2131298375;
    private View view2131297623;
    private View view2131297179;

    @UiThread
    public LtsOrderConfirmActivity_ViewBinding(LtsOrderConfirmActivity target) {
        // No root is given, so lookups start at the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LtsOrderConfirmActivity_ViewBinding(final LtsOrderConfirmActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field, when the id is absent or the view has
        // another type.
        target.aliPayCheck = Utils.findRequiredViewAsType(source, R.id.ali_pay_check, "field 'aliPayCheck'", CheckBox.class);
        target.wxPayCheck = Utils.findRequiredViewAsType(source, R.id.wx_pay_check, "field 'wxPayCheck'", CheckBox.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressLayout.class);
        target.mPointName = Utils.findRequiredViewAsType(source, R.id.lts_comfirm_pointName, "field 'mPointName'", TextView.class);
        target.mTotalKm = Utils.findRequiredViewAsType(source, R.id.lts_comfirm_totalKm, "field 'mTotalKm'", TextView.class);
        target.mTotalQuantity = Utils.findRequiredViewAsType(source, R.id.lts_comfirm_totalQuantity, "field 'mTotalQuantity'", TextView.class);
        target.mTotalFee = Utils.findRequiredViewAsType(source, R.id.lts_comfirm_totalFee, "field 'mTotalFee'", TextView.class);
        target.mDiscountFee = Utils.findRequiredViewAsType(source, R.id.lts_comfirm_discountFee, "field 'mDiscountFee'", TextView.class);
        // One lookup serves both the field and the click: the description names both, and castView
        // checks the type before storing.
        view = Utils.findRequiredView(source, R.id.ali_pay_layout, "field 'mAliPayRl' and method 'onClick'");
        target.mAliPayRl = Utils.castView(view, R.id.ali_pay_layout, "field 'mAliPayRl'", RelativeLayout.class);
        view2131296367 = view;
        // DebouncingOnClickListener drops clicks that follow each other too quickly and passes the
        // rest to onClick with the clicked view, so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wx_pay_layout, "field 'mWxPayRl' and method 'onClick'");
        target.mWxPayRl = Utils.castView(view, R.id.wx_pay_layout, "field 'mWxPayRl'", RelativeLayout.class);
        view2131298375 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The pay divider is bound as a plain View, so no cast is done.
        target.mPayView = Utils.findRequiredView(source, R.id.paymenu_pay_view, "field 'mPayView'");
        view = Utils.findRequiredView(source, R.id.paymenu_pay_btn, "field 'mPayBtn' and method 'onClick'");
        target.mPayBtn = Utils.castView(view, R.id.paymenu_pay_btn, "field 'mPayBtn'", Button.class);
        view2131297623 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The fee-info view is only clickable; no field holds it on the activity.
        view = Utils.findRequiredView(source, R.id.lts_comfirm_totalFee_info, "method 'onClick'");
        view2131297179 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LtsOrderConfirmActivity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.aliPayCheck = null;
        target.wxPayCheck = null;
        target.mProgress = null;
        target.mPointName = null;
        target.mTotalKm = null;
        target.mTotalQuantity = null;
        target.mTotalFee = null;
        target.mDiscountFee = null;
        target.mAliPayRl = null;
        target.mWxPayRl = null;
        target.mPayView = null;
        target.mPayBtn = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        view2131296367.setOnClickListener(null);
        view2131296367 = null;
        view2131298375.setOnClickListener(null);
        view2131298375 = null;
        view2131297623.setOnClickListener(null);
        view2131297623 = null;
        view2131297179.setOnClickListener(null);
        view2131297179 = null;
    }
}
