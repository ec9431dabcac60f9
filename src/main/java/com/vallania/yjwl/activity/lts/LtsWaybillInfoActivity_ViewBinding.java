/*
 * Assigns LtsWaybillInfoActivity's four view fields from its layout, and unbind sets them back to
 * null. No click handlers are wired, so unbinding only clears fields. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.vallania.yjwl.activity.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class LtsWaybillInfoActivity_ViewBinding implements Unbinder {
  private LtsWaybillInfoActivity target;

  @UiThread
  public LtsWaybillInfoActivity_ViewBinding(LtsWaybillInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LtsWaybillInfoActivity_ViewBinding(LtsWaybillInfoActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type fails here, with a message naming the field.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
    target.tv_shiporg = Utils.findRequiredViewAsType(source, R.id.tv_shiporg, "field 'tv_shiporg'", TextView.class);
    target.tv_arriveorg = Utils.findRequiredViewAsType(source, R.id.tv_arriveorg, "field 'tv_arriveorg'", TextView.class);
    target.tv_orderno = Utils.findRequiredViewAsType(source, R.id.tv_orderno, "field 'tv_orderno'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LtsWaybillInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.tv_shiporg = null;
    target.tv_arriveorg = null;
    target.tv_orderno = null;
  }
}
