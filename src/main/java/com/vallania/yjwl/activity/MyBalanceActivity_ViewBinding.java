/*
 * Binds MyBalanceActivity's tv_mybalance_balance TextView and sends clicks on tv_balance_detail,
 * btn_balance_recharge and iv_balance_back to the activity's single onClick(View). The tapped view
 * is passed along, so the activity has to tell the three apart by id. unbind() clears the field
 * and all three listeners, and it can run only once.
 */
package com.vallania.yjwl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.TextView;
import com.vallania.yjwl.R;

public class MyBalanceActivity_ViewBinding implements Unbinder {
  private MyBalanceActivity target;

  private View tvBalanceDetailView;

  private View btnBalanceRechargeView;

  private View ivBalanceBackView;

  @UiThread
  public MyBalanceActivity_ViewBinding(MyBalanceActivity target) {
    // The decor view is the search root, so the content view must already be set, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBalanceActivity_ViewBinding(final MyBalanceActivity target, View source) {
    this.target = target;

    View view;
    target.tv_mybalance_balance = Utils.findRequiredViewAsType(source, R.id.tv_mybalance_balance, "field 'tv_mybalance_balance'", TextView.class);
    // Each findRequiredView throws if the id is absent. A layout missing tv_balance_detail
    // therefore leaves both later views without listeners and makes construction fail.
    view = Utils.findRequiredView(source, R.id.tv_balance_detail, "method 'onClick'");
    tvBalanceDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, which is the only thing that distinguishes the three sources
        // reaching the shared handler.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_balance_recharge, "method 'onClick'");
    btnBalanceRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_balance_back, "method 'onClick'");
    ivBalanceBackView = view;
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
    MyBalanceActivity target = this.target;
    // A second call throws here rather than returning quietly, because target was nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_mybalance_balance = null;

    // The three stored views are kept only so their listeners can be removed here; the activity
    // never sees them.
    tvBalanceDetailView.setOnClickListener(null);
    tvBalanceDetailView = null;
    btnBalanceRechargeView.setOnClickListener(null);
    btnBalanceRechargeView = null;
    ivBalanceBackView.setOnClickListener(null);
    ivBalanceBackView = null;
  }
}
