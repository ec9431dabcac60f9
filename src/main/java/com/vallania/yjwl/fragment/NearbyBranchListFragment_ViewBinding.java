/*
 * Binds a fragment's list, its refresh layout and a name text field by id, attaching no listeners;
 * unbind() clears all three fields once and throws on a second call.
 */
package com.vallania.yjwl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallania.yjwl.R;

public class NearbyBranchListFragment_ViewBinding implements Unbinder {
  private NearbyBranchListFragment target;

  @UiThread
  public NearbyBranchListFragment_ViewBinding(final NearbyBranchListFragment target, View source) {
    this.target = target;

    // Field mEv is bound to the nearby_recycle list, so field name and view id differ; the
    // description string quotes the field name.
    target.mEv = Utils.findRequiredViewAsType(source, R.id.nearby_recycle, "field 'mEv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mNameView'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyBranchListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes the guard trip on any later call.
    this.target = null;

    target.mEv = null;
    target.mRefreshLayout = null;
    target.mNameView = null;
  }
}
