package com.vallania.yjwl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.ListView;

public class SelectSupportCityActivity_ViewBinding implements Unbinder {
  private SelectSupportCityActivity target;

  private View baseBackView;

  @UiThread
  public SelectSupportCityActivity_ViewBinding(SelectSupportCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectSupportCityActivity_ViewBinding(final SelectSupportCityActivity target, View source) {
    this.target = target;

    View view;
    target.city_list = Utils.findRequiredViewAsType(source, R.id.city_list, "field 'city_list'", ListView.class);
    view = Utils.findRequiredView(source, R.id.base_back, "method 'exit'");
    baseBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSupportCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.city_list = null;

    baseBackView.setOnClickListener(null);
    baseBackView = null;
  }
}
