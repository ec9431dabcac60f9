/*
 * Connects the refreshLayout and recycleView fields of a MessageSystemListFragment to views found
 * by id under the given root view, and sets them back to null in unbind. The constructor fills
 * both fields at once. unbind may run only once: it clears its target reference first and throws
 * IllegalStateException on a second call.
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

public class MessageSystemListFragment_ViewBinding implements Unbinder {
  private MessageSystemListFragment target;

  @UiThread
  public MessageSystemListFragment_ViewBinding(MessageSystemListFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sysMsg_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.system_msg_recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSystemListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycleView = null;
  }
}
