/*
 * Connects MyDeliveryLtsParentFragment1 to its layout: the constructor finds each required view in
 * source by id, stores the typed ones in the fragment's fields, and sends clicks from three views
 * to the fragment's onViewClicked. The three click sources are also kept in private fields of this
 * binder, because unbind must remove their listeners and two of them have no field on the
 * fragment. Calls must come in order, constructor then a single unbind. unbind clears target
 * first, so a second call throws instead of touching views that are already released.
 */
package com.vallania.yjwl.fragment.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class MyDeliveryLtsParentFragment1_ViewBinding implements Unbinder {
  private MyDeliveryLtsParentFragment1 target;

  private View tabLtsTypeView;

  /**
   * No fragment field refers to this layout, so this reference is the only way unbind can reach
   * it.
   */
  private View tabLtsOrderFormLayoutView;

  private View tabLtsWaybillLayoutView;

  @UiThread
  public MyDeliveryLtsParentFragment1_ViewBinding(final MyDeliveryLtsParentFragment1 target,
      View source) {
    this.target = target;

    target.tabLtsOrderFormTv = Utils.findRequiredViewAsType(source, R.id.tab_lts_order_form_tv, "field 'tabLtsOrderFormTv'", TextView.class);
    target.tabLtsOrderFormView = Utils.findRequiredView(source, R.id.tab_lts_order_form_view, "field 'tabLtsOrderFormView'");
    target.tabLtsWaybillTv = Utils.findRequiredViewAsType(source, R.id.tab_lts_waybill_tv, "field 'tabLtsWaybillTv'", TextView.class);
    target.tabLtsWaybillView = Utils.findRequiredView(source, R.id.tab_lts_waybill_view, "field 'tabLtsWaybillView'");
    target.mainParentFl = Utils.findRequiredViewAsType(source, R.id.main_parent_fl, "field 'mainParentFl'", FrameLayout.class);
    View view;
    // One lookup serves as both a bound field and a click source, so the same view is cast to
    // TextView and then given the listener.
    view = Utils.findRequiredView(source, R.id.tab_lts_type, "field 'tab_lts_type' and method 'onViewClicked'");
    target.tab_lts_type = Utils.castView(view, R.id.tab_lts_type, "field 'tab_lts_type'", TextView.class);
    tabLtsTypeView = view;
    // All three listeners pass the clicked view to one shared onViewClicked, so that handler gets
    // the view itself and must tell the three sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_lts_order_form_layout, "method 'onViewClicked'");
    tabLtsOrderFormLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_lts_waybill_layout, "method 'onViewClicked'");
    tabLtsWaybillLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDeliveryLtsParentFragment1 target = this.target;
    // A null target means unbind already ran once, so the views and listeners it would clear are
    // gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLtsOrderFormTv = null;
    target.tabLtsOrderFormView = null;
    target.tabLtsWaybillTv = null;
    target.tabLtsWaybillView = null;
    target.mainParentFl = null;
    target.tab_lts_type = null;

    // Listeners are removed before the references are dropped, so the views stop holding anonymous
    // listeners that capture the fragment.
    tabLtsTypeView.setOnClickListener(null);
    tabLtsTypeView = null;
    tabLtsOrderFormLayoutView.setOnClickListener(null);
    tabLtsOrderFormLayoutView = null;
    tabLtsWaybillLayoutView.setOnClickListener(null);
    tabLtsWaybillLayoutView = null;
  }
}
