/*
 * Connects OrderSearchActivity's annotated fields and click handler to views in its layout, and
 * undoes that on unbind. The constructor finds app_bottom_line, btn_search and edit_orderno in the
 * given root view and routes clicks on btn_search and iv_scan to target.onClick. The two clicked
 * views are kept so unbind can detach their listeners.
 */
package com.vallania.yjwl.activity.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class OrderSearchActivity_ViewBinding implements Unbinder {
  private OrderSearchActivity target;

  private View ivScanView;
  private View btnSearchView;

  @UiThread
  public OrderSearchActivity_ViewBinding(OrderSearchActivity target) {
    // The one-argument form searches the window's decor view, which holds the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSearchActivity_ViewBinding(final OrderSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, so a layout missing any of
    // these views fails when binding rather than later.
    target.app_bottom_line = Utils.findRequiredView(source, R.id.app_bottom_line, "field 'app_bottom_line'");
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btn_search' and method 'onClick'");
    target.btn_search = Utils.castView(view, R.id.btn_search, "field 'btn_search'", Button.class);
    btnSearchView = view;
    // Clicks go through ButterKnife's DebouncingOnClickListener, which suppresses repeat clicks
    // that arrive in quick succession before reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edit_orderno = Utils.findRequiredViewAsType(source, R.id.edit_orderno, "field 'edit_orderno'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onClick'");
    ivScanView = view;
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
    OrderSearchActivity target = this.target;
    // Clearing target first makes a second unbind call fail with IllegalStateException instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app_bottom_line = null;
    target.btn_search = null;
    target.edit_orderno = null;

    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
  }
}
