/*
 * Binds MyMsgActivity's system message row and recycler view from a root view, and routes the
 * row's clicks through a debouncing listener to target.onClick. The row view is kept in a field so
 * unbind can remove its listener. unbind clears both activity fields and throws if the bindings
 * were already cleared.
 */
package com.vallania.yjwl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyMsgActivity_ViewBinding implements Unbinder {
  private MyMsgActivity target;

  private View view2131297947;

  @UiThread
  public MyMsgActivity_ViewBinding(MyMsgActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMsgActivity_ViewBinding(final MyMsgActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.system_msg_layout, "field 'system_msg_layout' and method 'onClick'");
    target.system_msg_layout = Utils.castView(view, R.id.system_msg_layout, "field 'system_msg_layout'", RelativeLayout.class);
    view2131297947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The recycler view has no click binding, so a typed lookup is all it needs.
    target.system_msg_recycleView = Utils.findRequiredViewAsType(source, R.id.system_msg_recycleView, "field 'system_msg_recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.system_msg_layout = null;
    target.system_msg_recycleView = null;

    // The stored row reference exists only so this listener can be detached.
    view2131297947.setOnClickListener(null);
    view2131297947 = null;
  }
}
