/*
 * Binds the history screen's refresh layout and recycler view into the activity's fields by id,
 * taken from the decor view or a given root view. unbind nulls both fields and may be called only
 * once.
 */
package com.vallania.yjwl.activity.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallania.yjwl.R;

public class LtsEmployeeEvaluateHistoryActivity_ViewBinding implements Unbinder {
  private LtsEmployeeEvaluateHistoryActivity target;

  @UiThread
  public LtsEmployeeEvaluateHistoryActivity_ViewBinding(LtsEmployeeEvaluateHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LtsEmployeeEvaluateHistoryActivity_ViewBinding(LtsEmployeeEvaluateHistoryActivity target,
      View source) {
    // A later unbind uses this reference. Nulling it there marks the bindings as cleared.
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.evaluate_history_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.evaluate_history_recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LtsEmployeeEvaluateHistoryActivity target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycleView = null;
  }
}
