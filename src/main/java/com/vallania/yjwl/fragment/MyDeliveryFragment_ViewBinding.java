/*
 * Binds a fragment's custom view pager and its tab layout by id; no listeners are attached, so
 * unbind() only nulls the two fields, and a second call throws.
 */
package com.vallania.yjwl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.vallania.yjwl.R;
import com.vallania.yjwl.widget.MyViewPage;

public class MyDeliveryFragment_ViewBinding implements Unbinder {
  private MyDeliveryFragment target;

  @UiThread
  public MyDeliveryFragment_ViewBinding(final MyDeliveryFragment target, View source) {
    this.target = target;

    // Typed as MyViewPage, so a plain ViewPager in the layout fails the cast at bind time.
    target.orderlist_viewpage = Utils.findRequiredViewAsType(source, R.id.orderlist_viewpage, "field 'orderlist_viewpage'", MyViewPage.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", DachshundTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDeliveryFragment target = this.target;
    // Any call after the first lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderlist_viewpage = null;
    target.tab_layout = null;
  }
}
