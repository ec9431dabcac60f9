/*
 * Binds a fragment's coupon list and the refresh layout around it by id, with no click handling;
 * unbind() nulls both fields and throws if called twice.
 */
package com.vallania.yjwl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.support.v7.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallania.yjwl.R;

public class CouponFragment_ViewBinding implements Unbinder {
  private CouponFragment target;

  @UiThread
  public CouponFragment_ViewBinding(final CouponFragment target, View source) {
    this.target = target;

    // Fails at bind time, not later, if the layout lacks this id or the view is not a
    // RecyclerView.
    target.coupon_recycle = Utils.findRequiredViewAsType(source, R.id.coupon_recycle, "field 'coupon_recycle'", RecyclerView.class);
    target.coupon_list_refresh_layout = Utils.findRequiredViewAsType(source, R.id.coupon_list_refresh_layout, "field 'coupon_list_refresh_layout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated call hits the guard above instead of nulling twice.
    this.target = null;

    target.coupon_recycle = null;
    target.coupon_list_refresh_layout = null;
  }
}
