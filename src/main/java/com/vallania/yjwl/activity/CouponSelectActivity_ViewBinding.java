/*
 * Binds the three views that CouponSelectActivity uses, looking each up by id, and releases them
 * again on unbind. The one-argument constructor searches from the activity window's decor view.
 * Each lookup fails if the id is missing or the view has a different type.
 */
package com.vallania.yjwl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallania.yjwl.R;

public class CouponSelectActivity_ViewBinding implements Unbinder {
  private CouponSelectActivity target;

  @UiThread
  public CouponSelectActivity_ViewBinding(CouponSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponSelectActivity_ViewBinding(CouponSelectActivity target, View source) {
    this.target = target;

    target.coupon_list_refresh_layout = Utils.findRequiredViewAsType(source, R.id.coupon_list_refresh_layout, "field 'coupon_list_refresh_layout'", SmartRefreshLayout.class);
    target.coupon_recycle = Utils.findRequiredViewAsType(source, R.id.coupon_recycle, "field 'coupon_recycle'", RecyclerView.class);
    target.app_title_left_btn = Utils.findRequiredViewAsType(source, R.id.app_title_left_btn, "field 'app_title_left_btn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponSelectActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind call throw instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coupon_list_refresh_layout = null;
    target.coupon_recycle = null;
    target.app_title_left_btn = null;
  }
}
