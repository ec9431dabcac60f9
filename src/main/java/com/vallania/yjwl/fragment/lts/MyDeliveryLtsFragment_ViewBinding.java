/*
 * Binds a delivery list fragment to the same three layout ids the waybill binding uses,
 * lts_order_list_rv, progress and refreshLayout, storing them in mEv, mProgress and
 * mRefreshLayout. It is built on the UI thread from the inflated root, and unbind clears the
 * fields once.
 */
package com.vallania.yjwl.fragment.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.support.v7.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallania.yjwl.R;
import com.vallania.yjwl.widget.ProgressLayout;

public class MyDeliveryLtsFragment_ViewBinding implements Unbinder {
  private MyDeliveryLtsFragment target;

  @UiThread
  public MyDeliveryLtsFragment_ViewBinding(final MyDeliveryLtsFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or has another view type.
    target.mEv = Utils.findRequiredViewAsType(source, R.id.lts_order_list_rv, "field 'mEv'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDeliveryLtsFragment target = this.target;
    // Guards against double unbind; target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEv = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
