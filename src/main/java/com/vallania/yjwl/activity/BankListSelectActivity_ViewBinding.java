/*
 * Binds BankListSelectActivity's RecyclerView field to its view in the layout and clears it on
 * unbind. The one-argument constructor searches from the window's decor view. unbind nulls target
 * first, so a second call throws IllegalStateException.
 */
package com.vallania.yjwl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class BankListSelectActivity_ViewBinding implements Unbinder {
  private BankListSelectActivity target;

  @UiThread
  public BankListSelectActivity_ViewBinding(BankListSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankListSelectActivity_ViewBinding(BankListSelectActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a RecyclerView.
    target.bank_card_recycleView = Utils.findRequiredViewAsType(source, R.id.bank_card_recycleView, "field 'bank_card_recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankListSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bank_card_recycleView = null;
  }
}
