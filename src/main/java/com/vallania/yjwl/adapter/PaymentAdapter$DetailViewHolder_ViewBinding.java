/*
 * Binds the nine text views of a payment detail row to the holder's fields when the holder is
 * built, and unbind clears them again. The constructor and unbind must work on the same holder,
 * and unbind can run only once.
 */
package com.vallania.yjwl.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class PaymentAdapter$DetailViewHolder_ViewBinding implements Unbinder {
  private PaymentAdapter.DetailViewHolder target;

  @UiThread
  public PaymentAdapter$DetailViewHolder_ViewBinding(PaymentAdapter.DetailViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType looks the view up by id in source and casts it to TextView. If the
    // view is absent it throws, and the quoted field name is used in that error message.
    target.tv_item_orderno = Utils.findRequiredViewAsType(source, R.id.tv_item_orderno, "field 'tv_item_orderno'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.tv_item_date = Utils.findRequiredViewAsType(source, R.id.tv_item_date, "field 'tv_item_date'", TextView.class);
    target.tv_payment_arrive = Utils.findRequiredViewAsType(source, R.id.tv_payment_arrive, "field 'tv_payment_arrive'", TextView.class);
    target.tv_real_payment_type = Utils.findRequiredViewAsType(source, R.id.tv_real_payment_type, "field 'tv_real_payment_type'", TextView.class);
    target.tv_take_name = Utils.findRequiredViewAsType(source, R.id.tv_take_name, "field 'tv_take_name'", TextView.class);
    target.tv_item_replace_total = Utils.findRequiredViewAsType(source, R.id.tv_item_replace_total, "field 'tv_item_replace_total'", TextView.class);
    target.tv_item_total = Utils.findRequiredViewAsType(source, R.id.tv_item_total, "field 'tv_item_total'", TextView.class);
    target.tv_into_time_type = Utils.findRequiredViewAsType(source, R.id.tv_into_time_type, "field 'tv_into_time_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentAdapter.DetailViewHolder target = this.target;
    // A second call finds target already null and throws, so the bindings can be cleared once
    // only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so that the holder no longer refers to the row's views.
    target.tv_item_orderno = null;
    target.tv_order_time = null;
    target.tv_item_date = null;
    target.tv_payment_arrive = null;
    target.tv_real_payment_type = null;
    target.tv_take_name = null;
    target.tv_item_replace_total = null;
    target.tv_item_total = null;
    target.tv_into_time_type = null;
  }
}
