/*
 * Wires WaitOrderFragment's view fields to the views with matching ids in the source layout.
 * Clicks on three views go through debouncing listeners to target.onClick(View): the change text,
 * the price-detail view and the pay button. The constructor binds on the UI thread, and unbind
 * reverses it by nulling every field and detaching the three listeners. unbind may run only once;
 * a second call throws IllegalStateException.
 */
package com.vallania.yjwl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.vallania.yjwl.R;
import com.vallania.yjwl.widget.CircleImageView;
import com.vallania.yjwl.widget.ScrollLayout;

public class WaitOrderFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind. Null marks the bindings as cleared.
   */
  private WaitOrderFragment target;

  /**
   * These references exist only so unbind can detach the click listeners. Two of them, price
   * detail and pay, have no matching field on the fragment.
   */
  private View changeTxtView;

  private View priceDetailView;

  private View payBtnView;

  /**
   * Each lookup is required: a missing id or a mismatched view type throws, and the message names
   * the field in the quoted string.
   */
  @UiThread
  public WaitOrderFragment_ViewBinding(final WaitOrderFragment target, View source) {
    this.target = target;

    View view;
    // The change text is found once, cast into its field, and the same reference is kept for
    // unbind, because it is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.waitorder_change_txt, "field 'waitorder_change_txt' and method 'onClick'");
    target.waitorder_change_txt = Utils.castView(view, R.id.waitorder_change_txt, "field 'waitorder_change_txt'", TextView.class);
    changeTxtView = view;
    // Debounced, so a fast double tap reaches onClick only once. The handler tells the views apart
    // by the id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.waitorder_driverlist_recycleview = Utils.findRequiredViewAsType(source, R.id.waitorder_driverlist_recycleview, "field 'waitorder_driverlist_recycleview'", RecyclerView.class);
    target.waitorder_driverlist_recycleview_layout = Utils.findRequiredViewAsType(source, R.id.waitorder_driverlist_recycleview_layout, "field 'waitorder_driverlist_recycleview_layout'", CardView.class);
    target.waitorder_driverinfo_layout = Utils.findRequiredViewAsType(source, R.id.waitorder_driverinfo_layout, "field 'waitorder_driverinfo_layout'", CardView.class);
    target.waite_orderInfo_layout = Utils.findRequiredViewAsType(source, R.id.waite_orderInfo_layout, "field 'waite_orderInfo_layout'", CardView.class);
    target.scroll_down_layout = Utils.findRequiredViewAsType(source, R.id.scroll_down_layout, "field 'scroll_down_layout'", ScrollLayout.class);
    target.ll_scroll_child = Utils.findRequiredViewAsType(source, R.id.ll_scroll_child, "field 'll_scroll_child'", LinearLayout.class);
    target.waitorder_driverNum = Utils.findRequiredViewAsType(source, R.id.waitorder_driverNum, "field 'waitorder_driverNum'", TextView.class);
    target.waitorder_xyf_txt = Utils.findRequiredViewAsType(source, R.id.waitorder_xyf_txt, "field 'waitorder_xyf_txt'", TextView.class);
    target.waitorder_driver_headimg = Utils.findRequiredViewAsType(source, R.id.waitorder_driver_headimg, "field 'waitorder_driver_headimg'", CircleImageView.class);
    target.waitorder_drivername_txt = Utils.findRequiredViewAsType(source, R.id.waitorder_drivername_txt, "field 'waitorder_drivername_txt'", TextView.class);
    target.waitorder_driver_carnum_txt = Utils.findRequiredViewAsType(source, R.id.waitorder_driver_carnum_txt, "field 'waitorder_driver_carnum_txt'", TextView.class);
    // The invitation button is only bound as a field. No click listener is attached to it here.
    target.waitorder_invitation_btn = Utils.findRequiredViewAsType(source, R.id.waitorder_invitation_btn, "field 'waitorder_invitation_btn'", Button.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.orderinfo_mapview, "field 'mapView'", TextureMapView.class);
    target.wait_order_info_remarks = Utils.findRequiredViewAsType(source, R.id.wait_order_info_remarks, "field 'wait_order_info_remarks'", TextView.class);
    // The field and id names differ: reservation_time is bound to wait_order_info_time, and the
    // next lines bind the start address, name and price ids to wait_send_ and waitorder_ fields.
    target.reservation_time = Utils.findRequiredViewAsType(source, R.id.wait_order_info_time, "field 'reservation_time'", TextView.class);
    target.wait_send_address_txt = Utils.findRequiredViewAsType(source, R.id.wait_order_info_start_addr, "field 'wait_send_address_txt'", TextView.class);
    target.wait_send_linkman_txt = Utils.findRequiredViewAsType(source, R.id.wait_order_info_start_name, "field 'wait_send_linkman_txt'", TextView.class);
    target.waitorder_alltip = Utils.findRequiredViewAsType(source, R.id.wait_order_info_price, "field 'waitorder_alltip'", TextView.class);
    target.waitorder_driver_distance = Utils.findRequiredViewAsType(source, R.id.waitorder_driver_distance, "field 'waitorder_driver_distance'", TextView.class);
    target.wait_order_info_cartype = Utils.findRequiredViewAsType(source, R.id.wait_order_info_cartype, "field 'wait_order_info_cartype'", TextView.class);
    target.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", RelativeLayout.class);
    target.ll_add = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'll_add'", LinearLayout.class);
    // The price-detail and pay views get click handlers only. Their references are kept solely for
    // unbind.
    view = Utils.findRequiredView(source, R.id.wait_order_info_price_detail, "method 'onClick'");
    priceDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_waitorder_pay, "method 'onClick'");
    payBtnView = view;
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
    WaitOrderFragment target = this.target;
    // Stops a second unbind, which would otherwise hit the already-nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the old view tree.
    target.waitorder_change_txt = null;
    target.waitorder_driverlist_recycleview = null;
    target.waitorder_driverlist_recycleview_layout = null;
    target.waitorder_driverinfo_layout = null;
    target.waite_orderInfo_layout = null;
    target.scroll_down_layout = null;
    target.ll_scroll_child = null;
    target.waitorder_driverNum = null;
    target.waitorder_xyf_txt = null;
    target.waitorder_driver_headimg = null;
    target.waitorder_drivername_txt = null;
    target.waitorder_driver_carnum_txt = null;
    target.waitorder_invitation_btn = null;
    target.mapView = null;
    target.wait_order_info_remarks = null;
    target.reservation_time = null;
    target.wait_send_address_txt = null;
    target.wait_send_linkman_txt = null;
    target.waitorder_alltip = null;
    target.waitorder_driver_distance = null;
    target.wait_order_info_cartype = null;
    target.ll_btn = null;
    target.ll_add = null;

    // Each listener captures target. Removing the listeners stops the views from holding the
    // fragment after unbind.
    changeTxtView.setOnClickListener(null);
    changeTxtView = null;
    priceDetailView.setOnClickListener(null);
    priceDetailView = null;
    payBtnView.setOnClickListener(null);
    payBtnView = null;
  }
}
