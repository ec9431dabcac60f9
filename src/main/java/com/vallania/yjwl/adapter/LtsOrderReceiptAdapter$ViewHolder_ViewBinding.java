/*
 * Binds the three view fields of an LtsOrderReceiptAdapter.ViewHolder to views found by id in the
 * given source view, and sets them back to null on unbind. The constructor must run before unbind,
 * and a second unbind throws because target is already null.
 */
package com.vallania.yjwl.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class LtsOrderReceiptAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private LtsOrderReceiptAdapter.ViewHolder target;

  @UiThread
  public LtsOrderReceiptAdapter$ViewHolder_ViewBinding(LtsOrderReceiptAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in the message.
    target.mReceiptIv = Utils.findRequiredViewAsType(source, R.id.order_receipt_iv, "field 'mReceiptIv'", ImageView.class);
    target.mReceiptSelect = Utils.findRequiredViewAsType(source, R.id.order_receipt_select, "field 'mReceiptSelect'", CheckBox.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.order_receipt_rl, "field 'mContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LtsOrderReceiptAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReceiptIv = null;
    target.mReceiptSelect = null;
    target.mContent = null;
  }
}
