/*
 * Connects UserMainPageActivity's two annotated fields to their views and later clears them. The
 * one-argument constructor searches from the window's decor view. findRequiredViewAsType fails if
 * an id is missing or has another type, and unbind nulls both fields.
 */
package com.vallania.yjwl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserMainPageActivity_ViewBinding implements Unbinder {
  private UserMainPageActivity target;

  @UiThread
  public UserMainPageActivity_ViewBinding(UserMainPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserMainPageActivity_ViewBinding(UserMainPageActivity target, View source) {
    this.target = target;

    target.user_mainpage_recycle = Utils.findRequiredViewAsType(source, R.id.user_mainpage_recycle, "field 'user_mainpage_recycle'", RecyclerView.class);
    target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.user_mainpage_refreshlayout, "field 'mRefreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMainPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw at the check above.
    this.target = null;

    target.user_mainpage_recycle = null;
    target.mRefreshlayout = null;
  }
}
