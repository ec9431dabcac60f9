/*
 * Binds the fragment's two view fields to views found by id in the given root, failing when a view
 * is missing or has the wrong type, and clears them again on unbind.
 */
package com.vallania.yjwl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallania.yjwl.R;

public class OrderInfoListFragment_ViewBinding implements Unbinder {
  private OrderInfoListFragment target;

  @UiThread
  public OrderInfoListFragment_ViewBinding(OrderInfoListFragment target, View source) {
    this.target = target;

    target.mydelivery_recycle = Utils.findRequiredViewAsType(source, R.id.mydelivery_recycle, "field 'mydelivery_recycle'", RecyclerView.class);
    target.commonaddress_refresh_layout = Utils.findRequiredViewAsType(source, R.id.commonaddress_refresh_layout, "field 'commonaddress_refresh_layout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderInfoListFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mydelivery_recycle = null;
    target.commonaddress_refresh_layout = null;
  }
}
