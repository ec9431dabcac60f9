package com.vallania.yjwl.activity.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.TextView;
import com.vallania.yjwl.R;

public class NearbyBranchActivity_ViewBinding implements Unbinder {
  private NearbyBranchActivity target;

  private View ivBaclView;

  private View tvNearbulistView;

  private View tvNearbumapView;

  @UiThread
  public NearbyBranchActivity_ViewBinding(NearbyBranchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearbyBranchActivity_ViewBinding(final NearbyBranchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_nearbulist, "field 'tv_nearbulist' and method 'onClick'");
    target.tv_nearbulist = Utils.castView(view, R.id.tv_nearbulist, "field 'tv_nearbulist'", TextView.class);
    tvNearbulistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nearbumap, "field 'tv_nearbumap' and method 'onClick'");
    target.tv_nearbumap = Utils.castView(view, R.id.tv_nearbumap, "field 'tv_nearbumap'", TextView.class);
    tvNearbumapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bacl, "method 'onClick'");
    ivBaclView = view;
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
    NearbyBranchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_nearbulist = null;
    target.tv_nearbumap = null;

    ivBaclView.setOnClickListener(null);
    ivBaclView = null;
    tvNearbulistView.setOnClickListener(null);
    tvNearbulistView = null;
    tvNearbumapView.setOnClickListener(null);
    tvNearbumapView = null;
  }
}
