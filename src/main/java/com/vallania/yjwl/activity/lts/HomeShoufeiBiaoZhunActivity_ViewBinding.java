/*
 * Looks up twenty-two TextView fields of HomeShoufeiBiaoZhunActivity in a view tree and assigns
 * them, then clears them again through ButterKnife's Unbinder contract. The constructor must run
 * after the activity's content view is set, because every lookup is required. unbind must run
 * once, and it drops the held activity reference. The set of fields assigned in the constructor is
 * exactly the set nulled in unbind, so a field added to one list must be added to the other.
 */
package com.vallania.yjwl.activity.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class HomeShoufeiBiaoZhunActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, and that is how a second unbind call
   * is detected.
   */
  private HomeShoufeiBiaoZhunActivity target;

  @UiThread
  public HomeShoufeiBiaoZhunActivity_ViewBinding(HomeShoufeiBiaoZhunActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window. getWindow and getDecorView need the activity to be attached with its content set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so the same fields can be bound from a view other than the window.
   */
  @UiThread
  public HomeShoufeiBiaoZhunActivity_ViewBinding(HomeShoufeiBiaoZhunActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // TextView, naming the quoted field. A layout change that drops or retypes any of these ids
    // therefore fails here at bind time rather than at first use.
    target.distanceRange1 = Utils.findRequiredViewAsType(source, R.id.distanceRange1, "field 'distanceRange1'", TextView.class);
    target.startQuantity1 = Utils.findRequiredViewAsType(source, R.id.start_quantity1, "field 'startQuantity1'", TextView.class);
    target.startPrice1 = Utils.findRequiredViewAsType(source, R.id.startPrice1, "field 'startPrice1'", TextView.class);
    target.startQuantity1Up = Utils.findRequiredViewAsType(source, R.id.start_quantity1_up, "field 'startQuantity1Up'", TextView.class);
    target.unitPrice1 = Utils.findRequiredViewAsType(source, R.id.unitPrice1, "field 'unitPrice1'", TextView.class);
    target.maxFee1 = Utils.findRequiredViewAsType(source, R.id.maxFee1, "field 'maxFee1'", TextView.class);
    target.distanceRange2 = Utils.findRequiredViewAsType(source, R.id.distanceRange2, "field 'distanceRange2'", TextView.class);
    target.startQuantity2 = Utils.findRequiredViewAsType(source, R.id.start_quantity2, "field 'startQuantity2'", TextView.class);
    target.startPrice2 = Utils.findRequiredViewAsType(source, R.id.startPrice2, "field 'startPrice2'", TextView.class);
    target.startQuantity2Up = Utils.findRequiredViewAsType(source, R.id.start_quantity2_up, "field 'startQuantity2Up'", TextView.class);
    target.unitPrice2 = Utils.findRequiredViewAsType(source, R.id.unitPrice2, "field 'unitPrice2'", TextView.class);
    target.maxFee2 = Utils.findRequiredViewAsType(source, R.id.maxFee2, "field 'maxFee2'", TextView.class);
    target.distanceRange3 = Utils.findRequiredViewAsType(source, R.id.distanceRange3, "field 'distanceRange3'", TextView.class);
    target.startQuantity3 = Utils.findRequiredViewAsType(source, R.id.start_quantity3, "field 'startQuantity3'", TextView.class);
    target.startPrice3 = Utils.findRequiredViewAsType(source, R.id.startPrice3, "field 'startPrice3'", TextView.class);
    target.startQuantity3Up = Utils.findRequiredViewAsType(source, R.id.start_quantity3_up, "field 'startQuantity3Up'", TextView.class);
    target.unitPrice3 = Utils.findRequiredViewAsType(source, R.id.unitPrice3, "field 'unitPrice3'", TextView.class);
    target.maxFee3 = Utils.findRequiredViewAsType(source, R.id.maxFee3, "field 'maxFee3'", TextView.class);
    // The fourth group breaks the six-view pattern of groups one to three: it has only
    // distanceRange4 and startPrice4, followed by distanceRange3Up and unitKmPrice4.
    target.distanceRange4 = Utils.findRequiredViewAsType(source, R.id.distanceRange4, "field 'distanceRange4'", TextView.class);
    target.startPrice4 = Utils.findRequiredViewAsType(source, R.id.startPrice4, "field 'startPrice4'", TextView.class);
    target.distanceRange3Up = Utils.findRequiredViewAsType(source, R.id.distanceRange3_up, "field 'distanceRange3Up'", TextView.class);
    target.unitKmPrice4 = Utils.findRequiredViewAsType(source, R.id.unitKmPrice4, "field 'unitKmPrice4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeShoufeiBiaoZhunActivity target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields. The fields are still reached through the local
    // copy.
    this.target = null;

    // Nulling each view field lets the views be reclaimed while the activity object lives on. The
    // activity must not touch these fields after this point.
    target.distanceRange1 = null;
    target.startQuantity1 = null;
    target.startPrice1 = null;
    target.startQuantity1Up = null;
    target.unitPrice1 = null;
    target.maxFee1 = null;
    target.distanceRange2 = null;
    target.startQuantity2 = null;
    target.startPrice2 = null;
    target.startQuantity2Up = null;
    target.unitPrice2 = null;
    target.maxFee2 = null;
    target.distanceRange3 = null;
    target.startQuantity3 = null;
    target.startPrice3 = null;
    target.startQuantity3Up = null;
    target.unitPrice3 = null;
    target.maxFee3 = null;
    target.distanceRange4 = null;
    target.startPrice4 = null;
    target.distanceRange3Up = null;
    target.unitKmPrice4 = null;
  }
}
