/*
 * Connects the four view fields of BatchListFragment to the views with matching ids in the
 * inflated layout, and clears them on unbind. The constructor runs on the UI thread and must
 * finish before the fragment touches those fields. Each binding can be unbound once.
 */
package com.vallania.yjwl.fragment.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallania.yjwl.R;

public class BatchListFragment_ViewBinding implements Unbinder {
  private BatchListFragment target;

  @UiThread
  public BatchListFragment_ViewBinding(BatchListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field it was meant for.
    target.payment_list_refresh_layout = Utils.findRequiredViewAsType(source, R.id.payment_list_refresh_layout, "field 'payment_list_refresh_layout'", SmartRefreshLayout.class);
    target.payment_recycle = Utils.findRequiredViewAsType(source, R.id.payment_recycle, "field 'payment_recycle'", RecyclerView.class);
    target.tv_unpaymment_total = Utils.findRequiredViewAsType(source, R.id.tv_unpaymment_total, "field 'tv_unpaymment_total'", TextView.class);
    target.tv_order_total = Utils.findRequiredViewAsType(source, R.id.tv_order_total, "field 'tv_order_total'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatchListFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the fields, so a second unbind reaches the
    // IllegalStateException above instead of running twice.
    this.target = null;

    target.payment_list_refresh_layout = null;
    target.payment_recycle = null;
    target.tv_unpaymment_total = null;
    target.tv_order_total = null;
  }
}
