/*
 * Connects AccountRemoveActivity's four text and list fields to their views and sends clicks on
 * the removal button to its onClick. The one-argument constructor searches from the window's decor
 * view, and findRequiredView fails at once for a missing id. The button view is kept so that
 * unbind can remove its listener.
 */
package com.vallania.yjwl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class AccountRemoveActivity_ViewBinding implements Unbinder {
  private AccountRemoveActivity target;

  private View btnAccountRemoveView;

  @UiThread
  public AccountRemoveActivity_ViewBinding(AccountRemoveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountRemoveActivity_ViewBinding(final AccountRemoveActivity target, View source) {
    this.target = target;

    View view;
    target.tv_remove_phone = Utils.findRequiredViewAsType(source, R.id.tv_remove_phone, "field 'tv_remove_phone'", TextView.class);
    target.tv_remove_title = Utils.findRequiredViewAsType(source, R.id.tv_remove_title, "field 'tv_remove_title'", TextView.class);
    target.recycler_remove_content = Utils.findRequiredViewAsType(source, R.id.recycler_remove_content, "field 'recycler_remove_content'", RecyclerView.class);
    target.tv_remove_end = Utils.findRequiredViewAsType(source, R.id.tv_remove_end, "field 'tv_remove_end'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_account_remove, "method 'onClick'");
    btnAccountRemoveView = view;
    // The debouncing listener suppresses rapid repeat clicks, so quick double taps do not open
    // several confirm dialogs.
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
    AccountRemoveActivity target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_remove_phone = null;
    target.tv_remove_title = null;
    target.recycler_remove_content = null;
    target.tv_remove_end = null;

    // Detaching the listener drops its captured reference to the activity.
    btnAccountRemoveView.setOnClickListener(null);
    btnAccountRemoveView = null;
  }
}
