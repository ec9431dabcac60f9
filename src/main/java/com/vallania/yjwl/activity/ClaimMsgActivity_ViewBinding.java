/*
 * Connects ClaimMsgActivity's refresh layout and list fields to views in its layout. If either id
 * is missing or has another type, it fails with the field name in the error message. No click
 * handlers are bound, so unbind only nulls the two fields and clears the target. Calling unbind
 * twice throws.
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

public class ClaimMsgActivity_ViewBinding implements Unbinder {
  private ClaimMsgActivity target;

  @UiThread
  public ClaimMsgActivity_ViewBinding(ClaimMsgActivity target) {
    // Uses the window's decor view as the root for both lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClaimMsgActivity_ViewBinding(ClaimMsgActivity target, View source) {
    this.target = target;

    target.claim_msg_refresh_layout = Utils.findRequiredViewAsType(source, R.id.claim_msg_refresh_layout, "field 'claim_msg_refresh_layout'", SmartRefreshLayout.class);
    target.claim_msg_recycleView = Utils.findRequiredViewAsType(source, R.id.claim_msg_recycleView, "field 'claim_msg_recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClaimMsgActivity target = this.target;
    // Guards against a second unbind once the target has been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.claim_msg_refresh_layout = null;
    target.claim_msg_recycleView = null;
  }
}
