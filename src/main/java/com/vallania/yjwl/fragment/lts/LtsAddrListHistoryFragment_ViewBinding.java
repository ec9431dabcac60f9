/*
 * Connects the four view fields of LtsAddrListHistoryFragment to the views with matching ids in
 * the inflated layout, and clears them on unbind. The constructor runs on the UI thread and must
 * finish before initAllMembersView uses those fields. Each binding can be unbound once.
 */
package com.vallania.yjwl.fragment.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallania.yjwl.R;
import com.vallania.yjwl.widget.ProgressLayout;

public class LtsAddrListHistoryFragment_ViewBinding implements Unbinder {
  private LtsAddrListHistoryFragment target;

  @UiThread
  public LtsAddrListHistoryFragment_ViewBinding(LtsAddrListHistoryFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field it was meant for.
    target.mSearchEditView = Utils.findRequiredViewAsType(source, R.id.history_search_edit, "field 'mSearchEditView'", EditText.class);
    target.mEv = Utils.findRequiredViewAsType(source, R.id.addr_history, "field 'mEv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sysMsg_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LtsAddrListHistoryFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared first, so a repeated unbind throws instead of clearing fields again.
    this.target = null;

    target.mSearchEditView = null;
    target.mEv = null;
    target.mRefreshLayout = null;
    target.mProgress = null;
  }
}
