package com.vallania.yjwl.activity.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallania.yjwl.R;

public class LtsOrderSuccessActivity_ViewBinding implements Unbinder {
  private LtsOrderSuccessActivity target;

  private View ltsOrderSuccessBackView;

  @UiThread
  public LtsOrderSuccessActivity_ViewBinding(LtsOrderSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LtsOrderSuccessActivity_ViewBinding(final LtsOrderSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.mOrderNoView = Utils.findRequiredViewAsType(source, R.id.lts_order_success_orderNo, "field 'mOrderNoView'", TextView.class);
    target.mEv = Utils.findRequiredViewAsType(source, R.id.lts_order_success_rv, "field 'mEv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.lts_order_success_back, "method 'onClick'");
    ltsOrderSuccessBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LtsOrderSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderNoView = null;
    target.mEv = null;
    target.mRefreshLayout = null;

    ltsOrderSuccessBackView.setOnClickListener(null);
    ltsOrderSuccessBackView = null;
  }
}
