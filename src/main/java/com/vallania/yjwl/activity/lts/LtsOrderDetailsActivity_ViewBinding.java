/*
 * Binds the order details screen's views into the activity's fields and routes four clickable
 * views to the activity's single onClick handler. The constructor looks up each view by id under a
 * root view, which is the window's decor view by default, and casts it to the field's type. The
 * four clickable views are also kept in this object's own fields, so unbind can detach their
 * listeners later. unbind clears the activity's fields and those listeners; a second call throws
 * IllegalStateException. Both constructors are marked @UiThread.
 */
package com.vallania.yjwl.activity.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;
import com.vallania.yjwl.widget.CircleImageView;
import com.vallania.yjwl.widget.DrawableTextView;
import com.vallania.yjwl.widget.ProgressLayout;

public class LtsOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, and unbind uses that null to reject a second
   * call.
   */
  private LtsOrderDetailsActivity target;

  /**
   * Appointment-home-order button, kept only so unbind can remove its click listener.
   */
  private View view7f080138;

  /**
   * Place-order button, kept only so unbind can remove its click listener.
   */
  private View view7f080139;

  /**
   * Driver tip view; it has a click handler but no field in the activity, so this is the only
   * reference to it.
   */
  private View view7f080132;

  /**
   * Driver call-phone view, kept only so unbind can remove its click listener.
   */
  private View view7f080455;

  /**
   * Searches the whole window's view tree by passing the decor view as the source.
   */
  @UiThread
  public LtsOrderDetailsActivity_ViewBinding(LtsOrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each Utils lookup fails with an exception whose message includes the quoted description if the
   * id is absent under source or the view is not of the requested class.
   */
  @UiThread
  public LtsOrderDetailsActivity_ViewBinding(final LtsOrderDetailsActivity target, View source) {
    this.target = target;

    // Reused for the four clickable views, because each needs both the raw view for its listener
    // and a typed reference for the field.
    View view;
    target.mPickupNo = Utils.findRequiredViewAsType(source, R.id.lts_order_details_pickupNo, "field 'mPickupNo'", TextView.class);
    target.mPickup = Utils.findRequiredViewAsType(source, R.id.lts_order_details_pickup, "field 'mPickup'", TextView.class);
    target.mDetailsStatus = Utils.findRequiredViewAsType(source, R.id.lts_order_details_status, "field 'mDetailsStatus'", TextView.class);
    target.mPickupNo1 = Utils.findRequiredViewAsType(source, R.id.lts_order_details_pickupNo1, "field 'mPickupNo1'", TextView.class);
    target.mPickup1 = Utils.findRequiredViewAsType(source, R.id.lts_order_details_pickup1, "field 'mPickup1'", TextView.class);
    target.mDetailsStatus1 = Utils.findRequiredViewAsType(source, R.id.lts_order_details_status1, "field 'mDetailsStatus1'", TextView.class);
    target.mPickupNoLl1 = Utils.findRequiredViewAsType(source, R.id.lts_order_details_pickupNo_ll1, "field 'mPickupNoLl1'", LinearLayout.class);
    // Plain View lookup with no cast, so the field only needs to be a View.
    target.mPickupNoView = Utils.findRequiredView(source, R.id.lts_order_details_pickupNo_view, "field 'mPickupNoView'");
    target.mPickupNoLl = Utils.findRequiredViewAsType(source, R.id.lts_order_details_pickupNo_ll, "field 'mPickupNoLl'", LinearLayout.class);
    target.mVipLl = Utils.findRequiredViewAsType(source, R.id.lts_order_details_vip_ll, "field 'mVipLl'", LinearLayout.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.lts_order_details_user_name, "field 'mUserName'", TextView.class);
    target.mBankName = Utils.findRequiredViewAsType(source, R.id.lts_order_details_bank_name, "field 'mBankName'", TextView.class);
    target.mCreateTime = Utils.findRequiredViewAsType(source, R.id.lts_order_details_createTime, "field 'mCreateTime'", TextView.class);
    target.mShipName = Utils.findRequiredViewAsType(source, R.id.lts_order_details_shipName, "field 'mShipName'", DrawableTextView.class);
    target.mShipDetailAddress = Utils.findRequiredViewAsType(source, R.id.lts_order_details_shipDetailAddress, "field 'mShipDetailAddress'", TextView.class);
    target.mReceiveParent = Utils.findRequiredViewAsType(source, R.id.lts_order_details_receive_parent, "field 'mReceiveParent'", LinearLayout.class);
    target.mDriverHead = Utils.findRequiredViewAsType(source, R.id.lts_order_details_driver_head, "field 'mDriverHead'", CircleImageView.class);
    target.mDriverName = Utils.findRequiredViewAsType(source, R.id.lts_order_details_driver_name, "field 'mDriverName'", TextView.class);
    target.mDriverCarNum = Utils.findRequiredViewAsType(source, R.id.lts_order_details_driver_carNum, "field 'mDriverCarNum'", TextView.class);
    target.mPriceStatusView = Utils.findRequiredViewAsType(source, R.id.order_done_price_status_txt, "field 'mPriceStatusView'", TextView.class);
    target.mStatusContent = Utils.findRequiredViewAsType(source, R.id.lts_order_details_statusContent, "field 'mStatusContent'", TextView.class);
    target.mStatusContentView = Utils.findRequiredView(source, R.id.lts_order_details_statusContent_view, "field 'mStatusContentView'");
    target.mStatusContent1 = Utils.findRequiredViewAsType(source, R.id.lts_order_details_statusContent1, "field 'mStatusContent1'", TextView.class);
    target.mStatusContent1View = Utils.findRequiredView(source, R.id.lts_order_details_statusContent1_view, "field 'mStatusContent1View'");
    // Found as a raw View first, then cast separately, because the same view gets both the field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.lts_order_details_driver_callPhone, "field 'mDriverCallPhone' and method 'onClick'");
    target.mDriverCallPhone = Utils.castView(view, R.id.lts_order_details_driver_callPhone, "field 'mDriverCallPhone'", ImageView.class);
    view7f080455 = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled; all four clickable views share this behaviour.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same target.onClick, so that method has to tell them
        // apart by the view it receives.
        target.onClick(p0);
      }
    });
    target.mDriverPrice = Utils.findRequiredViewAsType(source, R.id.lts_order_details_driver_price, "field 'mDriverPrice'", TextView.class);
    target.mDriverLl = Utils.findRequiredViewAsType(source, R.id.lts_order_details_driver_ll, "field 'mDriverLl'", LinearLayout.class);
    target.mDriverIv = Utils.findRequiredViewAsType(source, R.id.lts_order_details_driver_image, "field 'mDriverIv'", ImageView.class);
    target.mDriverRl = Utils.findRequiredViewAsType(source, R.id.lts_order_details_driver_rl, "field 'mDriverRl'", RelativeLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressLayout.class);
    view = Utils.findRequiredView(source, R.id.lts_order_details_place_order, "field 'mPlaceOrderBtn' and method 'onClick'");
    target.mPlaceOrderBtn = Utils.castView(view, R.id.lts_order_details_place_order, "field 'mPlaceOrderBtn'", Button.class);
    view7f080139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lts_order_details_appointment_homeOrder, "field 'mAppointmentHomeOrderBtn' and method 'onClick'");
    target.mAppointmentHomeOrderBtn = Utils.castView(view, R.id.lts_order_details_appointment_homeOrder, "field 'mAppointmentHomeOrderBtn'", Button.class);
    view7f080138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a click method is bound here, so there is no cast and no activity field.
    view = Utils.findRequiredView(source, R.id.lts_order_details_driver_tip, "method 'onClick'");
    view7f080132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Detaches the bindings so that neither the activity fields nor these listeners keep the views
   * referenced.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local and cleared before any field is touched, so a repeated call fails at the
    // null check instead of clearing again.
    LtsOrderDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, including the three clickable ones that also have
    // activity fields.
    target.mPickupNo = null;
    target.mPickup = null;
    target.mDetailsStatus = null;
    target.mPickupNo1 = null;
    target.mPickup1 = null;
    target.mDetailsStatus1 = null;
    target.mPickupNoLl1 = null;
    target.mPickupNoView = null;
    target.mPickupNoLl = null;
    target.mVipLl = null;
    target.mUserName = null;
    target.mBankName = null;
    target.mCreateTime = null;
    target.mShipName = null;
    target.mShipDetailAddress = null;
    target.mReceiveParent = null;
    target.mDriverHead = null;
    target.mDriverName = null;
    target.mDriverCarNum = null;
    target.mPriceStatusView = null;
    target.mStatusContent = null;
    target.mStatusContentView = null;
    target.mStatusContent1 = null;
    target.mStatusContent1View = null;
    target.mDriverCallPhone = null;
    target.mDriverPrice = null;
    target.mDriverLl = null;
    target.mDriverIv = null;
    target.mDriverRl = null;
    target.mProgress = null;
    target.mPlaceOrderBtn = null;
    target.mAppointmentHomeOrderBtn = null;

    // Each listener is removed and the reference dropped; the driver tip view is cleared only
    // here, since it has no activity field.
    view7f080455.setOnClickListener(null);
    view7f080455 = null;
    view7f080139.setOnClickListener(null);
    view7f080139 = null;
    view7f080138.setOnClickListener(null);
    view7f080138 = null;
    view7f080132.setOnClickListener(null);
    view7f080132 = null;
  }
}
