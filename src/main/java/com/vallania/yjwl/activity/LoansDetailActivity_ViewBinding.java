/*
 * Binds the five views of LoansDetailActivity by id: the refresh layout, the list and three total
 * labels. unbind clears them again. The views must already be in the layout when the binding is
 * built, since each required lookup fails if an id is missing or its view has a different type.
 * The one-argument constructor looks them up under the window's decor view.
 */
package com.vallania.yjwl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallania.yjwl.R;

public class LoansDetailActivity_ViewBinding implements Unbinder {
  private LoansDetailActivity target;

  @UiThread
  public LoansDetailActivity_ViewBinding(LoansDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoansDetailActivity_ViewBinding(LoansDetailActivity target, View source) {
    this.target = target;

    target.loans_msg_refresh_layout = Utils.findRequiredViewAsType(source, R.id.loans_msg_refresh_layout, "field 'loans_msg_refresh_layout'", SmartRefreshLayout.class);
    target.loans_recyclerview = Utils.findRequiredViewAsType(source, R.id.loans_recyclerview, "field 'loans_recyclerview'", RecyclerView.class);
    target.tv_total_payment = Utils.findRequiredViewAsType(source, R.id.tv_total_payment, "field 'tv_total_payment'", TextView.class);
    target.tv_total_service = Utils.findRequiredViewAsType(source, R.id.tv_total_service, "field 'tv_total_service'", TextView.class);
    target.tv_total_reality = Utils.findRequiredViewAsType(source, R.id.tv_total_reality, "field 'tv_total_reality'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoansDetailActivity target = this.target;
    // Taking and clearing target first makes a second unbind throw instead of nulling the fields
    // again. After unbind, the activity holds no references to these views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loans_msg_refresh_layout = null;
    target.loans_recyclerview = null;
    target.tv_total_payment = null;
    target.tv_total_service = null;
    target.tv_total_reality = null;
  }
}
