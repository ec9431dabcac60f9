/*
 * Connects the eight TextView fields of LoansDetailAdapter.ViewHolder to their ids in an item view
 * and later clears them. The constructor resolves each field with Utils.findRequiredViewAsType,
 * which uses the quoted field description when reporting a missing or wrongly typed view. unbind
 * nulls every field and may be called only once per binding.
 */
package com.vallania.yjwl.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class LoansDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LoansDetailAdapter.ViewHolder target;

  @UiThread
  public LoansDetailAdapter$ViewHolder_ViewBinding(LoansDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mOrdernoView = Utils.findRequiredViewAsType(source, R.id.tv_item_orderno, "field 'mOrdernoView'", TextView.class);
    target.mModifyTimeView = Utils.findRequiredViewAsType(source, R.id.tv_order_modifyTime, "field 'mModifyTimeView'", TextView.class);
    target.mBillingDateView = Utils.findRequiredViewAsType(source, R.id.tv_order_billingDate, "field 'mBillingDateView'", TextView.class);
    target.mArriveOrgViewView = Utils.findRequiredViewAsType(source, R.id.tv_order_arriveOrg, "field 'mArriveOrgViewView'", TextView.class);
    target.mReceiveNameView = Utils.findRequiredViewAsType(source, R.id.tv_order_receiveName, "field 'mReceiveNameView'", TextView.class);
    target.mCollectAmountView = Utils.findRequiredViewAsType(source, R.id.tv_order_collectAmount, "field 'mCollectAmountView'", TextView.class);
    target.mCollectServiceChargeView = Utils.findRequiredViewAsType(source, R.id.tv_order_collectServiceCharge, "field 'mCollectServiceChargeView'", TextView.class);
    target.mSumFeeView = Utils.findRequiredViewAsType(source, R.id.tv_order_sumFee, "field 'mSumFeeView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoansDetailAdapter.ViewHolder target = this.target;
    // The target is copied to a local and the field nulled first, so a second unbind call fails
    // with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrdernoView = null;
    target.mModifyTimeView = null;
    target.mBillingDateView = null;
    target.mArriveOrgViewView = null;
    target.mReceiveNameView = null;
    target.mCollectAmountView = null;
    target.mCollectServiceChargeView = null;
    target.mSumFeeView = null;
  }
}
