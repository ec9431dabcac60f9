/*
 * Binds SystemMsgActivity's refresh layout and recycler view fields to views found under the given
 * root, or under the activity's decor view by default, and clears them on unbind. A lookup throws
 * if the view is missing or has the wrong type. Unbind works once and throws on a second call.
 */
package com.vallania.yjwl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SystemMsgActivity_ViewBinding implements Unbinder {
  private SystemMsgActivity target;

  @UiThread
  public SystemMsgActivity_ViewBinding(SystemMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemMsgActivity_ViewBinding(SystemMsgActivity target, View source) {
    this.target = target;

    target.sysMsg_refresh_layout = Utils.findRequiredViewAsType(source, R.id.sysMsg_refresh_layout, "field 'sysMsg_refresh_layout'", SmartRefreshLayout.class);
    target.system_msg_recycleView = Utils.findRequiredViewAsType(source, R.id.system_msg_recycleView, "field 'system_msg_recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target is what lets the null check above reject a second unbind.
    this.target = null;

    target.sysMsg_refresh_layout = null;
    target.system_msg_recycleView = null;
  }
}
