/*
 * Looks up each view of one order card by id and stores it in the matching field of
 * MyDeliveryLtsAdapter.ViewHolder, then clears those fields again in unbind. The constructor runs
 * when the holder calls ButterKnife.bind. Utils.findRequiredViewAsType throws, with a message
 * naming the field, if an id is missing from the layout or the view has another type. So the card
 * layout must keep every id used here, with a compatible view class.
 */
package com.vallania.yjwl.adapter.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;
import com.vallania.yjwl.widget.DrawableTextView;

public class MyDeliveryLtsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value is how a repeated unbind is detected.
   */
  private MyDeliveryLtsAdapter.ViewHolder target;

  @UiThread
  public MyDeliveryLtsAdapter$ViewHolder_ViewBinding(MyDeliveryLtsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup casts to the declared field type, so changing a field's type in the holder also
    // requires the view in the layout to match.
    target.mReceiveParentLl = Utils.findRequiredViewAsType(source, R.id.lts_order_item_receive_parent, "field 'mReceiveParentLl'", LinearLayout.class);
    target.mPickupNo = Utils.findRequiredViewAsType(source, R.id.lts_order_pickupNo, "field 'mPickupNo'", TextView.class);
    target.mPickup = Utils.findRequiredViewAsType(source, R.id.lts_order_pickup, "field 'mPickup'", TextView.class);
    target.mOrderStatus = Utils.findRequiredViewAsType(source, R.id.lts_order_status, "field 'mOrderStatus'", TextView.class);
    target.mCreateTime = Utils.findRequiredViewAsType(source, R.id.lts_order_createTime, "field 'mCreateTime'", TextView.class);
    target.mShipName = Utils.findRequiredViewAsType(source, R.id.lts_order_shipName, "field 'mShipName'", DrawableTextView.class);
    target.mShipDetailAddress = Utils.findRequiredViewAsType(source, R.id.lts_order_shipDetailAddress, "field 'mShipDetailAddress'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDeliveryLtsAdapter.ViewHolder target = this.target;
    // unbind may run only once: a second call finds target already null and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReceiveParentLl = null;
    target.mPickupNo = null;
    target.mPickup = null;
    target.mOrderStatus = null;
    target.mCreateTime = null;
    target.mShipName = null;
    target.mShipDetailAddress = null;
    target.mContent = null;
  }
}
