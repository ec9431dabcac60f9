/*
 * Binds CommonAddressActivity's views with ButterKnife. The constructor looks up each required
 * view by id under the source view, stores it in the activity's fields and gives the add button a
 * debouncing listener that forwards to onClick. unbind() clears those fields and the listener, and
 * may run only once.
 */
package com.vallania.yjwl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommonAddressActivity_ViewBinding implements Unbinder {
  private CommonAddressActivity target;

  /**
   * Kept so that unbind() can remove the click listener after the activity's own field has been
   * set to null.
   */
  private View addAddressBtnView;

  @UiThread
  public CommonAddressActivity_ViewBinding(CommonAddressActivity target) {
    // With no root given, lookups search the window's decor view, so the activity's views must
    // already be in the window or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonAddressActivity_ViewBinding(final CommonAddressActivity target, View source) {
    this.target = target;

    View view;
    target.commonaddress_refresh_layout = Utils.findRequiredViewAsType(source, R.id.commonaddress_refresh_layout, "field 'commonaddress_refresh_layout'", SmartRefreshLayout.class);
    target.commonaddress_recycle = Utils.findRequiredViewAsType(source, R.id.commonaddress_recycle, "field 'commonaddress_recycle'", RecyclerView.class);
    // One lookup serves both the field and the click binding, so its description names both uses
    // when the id is missing.
    view = Utils.findRequiredView(source, R.id.add_address_btn, "field 'add_address_btn' and method 'onClick'");
    target.add_address_btn = Utils.castView(view, R.id.add_address_btn, "field 'add_address_btn'", Button.class);
    addAddressBtnView = view;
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
    CommonAddressActivity target = this.target;
    // A second unbind() fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonaddress_refresh_layout = null;
    target.commonaddress_recycle = null;
    target.add_address_btn = null;

    addAddressBtnView.setOnClickListener(null);
    addAddressBtnView = null;
  }
}
