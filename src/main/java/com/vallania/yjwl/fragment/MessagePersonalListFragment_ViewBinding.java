/*
 * Binds the refresh layout and the recycler view of MessagePersonalListFragment into its fields by
 * id, and clears them on unbind. findRequiredViewAsType throws if a view is missing or has another
 * type, so the layout must contain both ids.
 */
package com.vallania.yjwl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallania.yjwl.R;

public class MessagePersonalListFragment_ViewBinding implements Unbinder {
  private MessagePersonalListFragment target;

  @UiThread
  public MessagePersonalListFragment_ViewBinding(MessagePersonalListFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sysMsg_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.system_msg_recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagePersonalListFragment target = this.target;
    // Clearing target first makes a second unbind find null and throw, so each binding can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycleView = null;
  }
}
