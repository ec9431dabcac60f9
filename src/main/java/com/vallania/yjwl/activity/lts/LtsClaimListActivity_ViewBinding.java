package com.vallania.yjwl.activity.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.v7.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallania.yjwl.R;
import com.vallania.yjwl.widget.ProgressLayout;

public class LtsClaimListActivity_ViewBinding implements Unbinder {
  private LtsClaimListActivity target;

  private View btnApplyClaimView;

  @UiThread
  public LtsClaimListActivity_ViewBinding(LtsClaimListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LtsClaimListActivity_ViewBinding(final LtsClaimListActivity target, View source) {
    this.target = target;

    View view;
    target.lts_claim_list = Utils.findRequiredViewAsType(source, R.id.lts_claim_list, "field 'lts_claim_list'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_apply_claim, "method 'onClick'");
    btnApplyClaimView = view;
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
    LtsClaimListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lts_claim_list = null;
    target.mProgress = null;
    target.mRefreshLayout = null;

    btnApplyClaimView.setOnClickListener(null);
    btnApplyClaimView = null;
  }
}
