/*
 * Binds MyBalanceDetailActivity's refresh layout and RecyclerView by id under one root view, and
 * unbind nulls both fields again; no click handlers are wired here.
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

public class MyBalanceDetailActivity_ViewBinding implements Unbinder {
  private MyBalanceDetailActivity target;

  @UiThread
  public MyBalanceDetailActivity_ViewBinding(MyBalanceDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBalanceDetailActivity_ViewBinding(MyBalanceDetailActivity target, View source) {
    this.target = target;

    // Throws if either view is missing or has another type.
    target.refresh_layout_balance = Utils.findRequiredViewAsType(source, R.id.refresh_layout_balance, "field 'refresh_layout_balance'", SmartRefreshLayout.class);
    target.balance_recycle = Utils.findRequiredViewAsType(source, R.id.balance_recycle, "field 'balance_recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBalanceDetailActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_layout_balance = null;
    target.balance_recycle = null;
  }
}
