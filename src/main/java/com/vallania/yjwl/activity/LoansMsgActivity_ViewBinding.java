/*
 * ButterKnife binding for LoansMsgActivity: it looks up the refresh layout and the RecyclerView by
 * id and assigns them to the activity's fields, and unbind clears them again.
 */
package com.vallania.yjwl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallania.yjwl.R;

public class LoansMsgActivity_ViewBinding implements Unbinder {
  private LoansMsgActivity target;

  @UiThread
  public LoansMsgActivity_ViewBinding(LoansMsgActivity target) {
    // With no source view given, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoansMsgActivity_ViewBinding(LoansMsgActivity target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing view or a view of the wrong class fails here
    // rather than later.
    target.loans_msg_refresh_layout = Utils.findRequiredViewAsType(source, R.id.loans_msg_refresh_layout, "field 'loans_msg_refresh_layout'", SmartRefreshLayout.class);
    target.loans_msg_recycleView = Utils.findRequiredViewAsType(source, R.id.loans_msg_recycleView, "field 'loans_msg_recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoansMsgActivity target = this.target;
    // Nulling the target on the first call makes a second unbind throw instead of running
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loans_msg_refresh_layout = null;
    target.loans_msg_recycleView = null;
  }
}
