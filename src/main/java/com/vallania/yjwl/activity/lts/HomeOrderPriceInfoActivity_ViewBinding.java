/*
 * Binds HomeOrderPriceInfoActivity's view fields to views found by id and clears them on unbind.
 * The one-argument constructor searches the activity's decor view; the two-argument one searches
 * any given root. Each lookup uses findRequiredViewAsType, whose field-name string labels the
 * error when a view is missing or has another type.
 */
package com.vallania.yjwl.activity.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class HomeOrderPriceInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private HomeOrderPriceInfoActivity target;

  @UiThread
  public HomeOrderPriceInfoActivity_ViewBinding(HomeOrderPriceInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeOrderPriceInfoActivity_ViewBinding(HomeOrderPriceInfoActivity target, View source) {
    this.target = target;

    target.mStatus = Utils.findRequiredViewAsType(source, R.id.home_price_status, "field 'mStatus'", TextView.class);
    target.mTotalFee = Utils.findRequiredViewAsType(source, R.id.home_price_totalFee, "field 'mTotalFee'", TextView.class);
    target.mTotalKm = Utils.findRequiredViewAsType(source, R.id.home_price_totalKm, "field 'mTotalKm'", TextView.class);
    target.mPriceStartQantity = Utils.findRequiredViewAsType(source, R.id.home_price_start_qantity, "field 'mPriceStartQantity'", TextView.class);
    target.mStartFee = Utils.findRequiredViewAsType(source, R.id.home_price_StartFee, "field 'mStartFee'", TextView.class);
    target.mQuantity = Utils.findRequiredViewAsType(source, R.id.home_price_quantity, "field 'mQuantity'", TextView.class);
    target.mDiscountFeeRl = Utils.findRequiredViewAsType(source, R.id.home_price_discountFee_layout, "field 'mDiscountFeeRl'", RelativeLayout.class);
    target.mDiscountFee = Utils.findRequiredViewAsType(source, R.id.home_price_discountFee, "field 'mDiscountFee'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeOrderPriceInfoActivity target = this.target;
    // A second unbind call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first; the local copy is then used to null every bound field.
    this.target = null;

    target.mStatus = null;
    target.mTotalFee = null;
    target.mTotalKm = null;
    target.mPriceStartQantity = null;
    target.mStartFee = null;
    target.mQuantity = null;
    target.mDiscountFeeRl = null;
    target.mDiscountFee = null;
  }
}
