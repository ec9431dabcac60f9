/*
 * Connects PaymentQueryActivity's bound fields and its onClick method to the views of the inflated
 * layout. The constructor looks up each view under source, assigns it to the activity's field, and
 * gives the filter button and the three tab rows click listeners that forward to target.onClick.
 * It keeps those four clickable views so that unbind can remove their listeners, and unbind then
 * clears the activity's fields. unbind can succeed only once.
 */
package com.vallania.yjwl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PaymentQueryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  private PaymentQueryActivity target;

  /**
   * The clickable views are kept only so unbind can detach their listeners.
   */
  private View llBtnFilterView;

  private View rlPaymentQueryIntoView;

  private View rlPaymentQueryUnintoView;

  private View rlPaymentQueryBatchView;

  @UiThread
  public PaymentQueryActivity_ViewBinding(PaymentQueryActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentQueryActivity_ViewBinding(final PaymentQueryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the quoted field when the id is missing,
    // instead of leaving the field null.
    target.tv_payment_query_into = Utils.findRequiredViewAsType(source, R.id.tv_payment_query_into, "field 'tv_payment_query_into'", TextView.class);
    target.view_payment_query_into = Utils.findRequiredView(source, R.id.view_payment_query_into, "field 'view_payment_query_into'");
    target.tv_payment_query_uninto = Utils.findRequiredViewAsType(source, R.id.tv_payment_query_uninto, "field 'tv_payment_query_uninto'", TextView.class);
    target.view_payment_query_uninto = Utils.findRequiredView(source, R.id.view_payment_query_uninto, "field 'view_payment_query_uninto'");
    target.tv_payment_query_batch = Utils.findRequiredViewAsType(source, R.id.tv_payment_query_batch, "field 'tv_payment_query_batch'", TextView.class);
    target.view_payment_query_batch = Utils.findRequiredView(source, R.id.view_payment_query_batch, "field 'view_payment_query_batch'");
    target.tv_payment_query_screen = Utils.findRequiredViewAsType(source, R.id.tv_payment_query_screen, "field 'tv_payment_query_screen'", TextView.class);
    // The filter button is both a field and a click source, so it is looked up once and then cast
    // to LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_btn_filter, "field 'll_btn_filter' and method 'onClick'");
    target.ll_btn_filter = Utils.castView(view, R.id.ll_btn_filter, "field 'll_btn_filter'", LinearLayout.class);
    llBtnFilterView = view;
    // The debouncing listener ignores clicks that follow another too quickly, which keeps rapid
    // taps from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_filter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'iv_filter'", ImageView.class);
    target.box_view = Utils.findRequiredView(source, R.id.box_view, "field 'box_view'");
    // The tab rows have no field and only route clicks.
    view = Utils.findRequiredView(source, R.id.rl_payment_query_into, "method 'onClick'");
    rlPaymentQueryIntoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_payment_query_uninto, "method 'onClick'");
    rlPaymentQueryUnintoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_payment_query_batch, "method 'onClick'");
    rlPaymentQueryBatchView = view;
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
    // Copies then clears target so that a repeated unbind hits the check and throws.
    PaymentQueryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the bound views are cleared; the popup, dialog and fragment fields are left as they
    // are.
    target.tv_payment_query_into = null;
    target.view_payment_query_into = null;
    target.tv_payment_query_uninto = null;
    target.view_payment_query_uninto = null;
    target.tv_payment_query_batch = null;
    target.view_payment_query_batch = null;
    target.tv_payment_query_screen = null;
    target.ll_btn_filter = null;
    target.iv_filter = null;
    target.box_view = null;

    // Removing the listeners stops these views from keeping a reference to the activity.
    llBtnFilterView.setOnClickListener(null);
    llBtnFilterView = null;
    rlPaymentQueryIntoView.setOnClickListener(null);
    rlPaymentQueryIntoView = null;
    rlPaymentQueryUnintoView.setOnClickListener(null);
    rlPaymentQueryUnintoView = null;
    rlPaymentQueryBatchView.setOnClickListener(null);
    rlPaymentQueryBatchView = null;
  }
}
