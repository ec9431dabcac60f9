/*
 * Fills the button row's holder with its required TextView when constructed and clears it on
 * unbind. unbind works once: it drops the target, so a second call throws.
 */
package com.vallania.yjwl.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class CouponSelectAdapter$BtnViewHolder_ViewBinding implements Unbinder {
  private CouponSelectAdapter.BtnViewHolder target;

  @UiThread
  public CouponSelectAdapter$BtnViewHolder_ViewBinding(CouponSelectAdapter.BtnViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the row layout lacks this id or the view is not a
    // TextView.
    target.mNouseBtn = Utils.findRequiredViewAsType(source, R.id.coupon_nouse_btn, "field 'mNouseBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponSelectAdapter.BtnViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNouseBtn = null;
  }
}
