/*
 * Assigns tv_amount, tv_price and recyclerview to RechargeSuccessActivity from its layout and
 * forwards taps on btn_next to the activity's onClick(View). unbind() nulls the three fields and
 * removes that listener, and it throws if it has already run.
 */
package com.vallania.yjwl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.vallania.yjwl.R;

public class RechargeSuccessActivity_ViewBinding implements Unbinder {
  private RechargeSuccessActivity target;

  private View btnNextView;

  @UiThread
  public RechargeSuccessActivity_ViewBinding(RechargeSuccessActivity target) {
    // The decor view is the search root, so this needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeSuccessActivity_ViewBinding(final RechargeSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run in this order, so if tv_price is absent the constructor throws and recyclerview
    // and the btn_next listener are never bound.
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Although only btn_next uses it, the handler still receives the tapped view as p0.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target field is the only record that binding is active; clearing it makes a later unbind
    // throw.
    this.target = null;

    target.tv_amount = null;
    target.tv_price = null;
    target.recyclerview = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
