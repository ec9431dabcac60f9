/*
 * Wires ReceiveOrderFragment's view fields to the views with matching ids in the source layout.
 * Clicks on four views go through debouncing listeners to the single target.onClick(View): the
 * pay/receive button, the driver phone image, the receipt button and the price-detail view. The
 * constructor binds everything at once, on the UI thread. unbind undoes it by nulling every field
 * and detaching all four listeners. Bindings can be cleared only once; a second unbind throws.
 */
package com.vallania.yjwl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.vallania.yjwl.R;
import com.vallania.yjwl.widget.CircleImageView;
import com.vallania.yjwl.widget.ScrollLayout;

public class ReceiveOrderFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. Null means the bindings are already cleared.
   */
  private ReceiveOrderFragment target;

  /**
   * The clickable views are kept here so unbind can detach their listeners. This includes the
   * price-detail view, which has no field on the target.
   */
  private View payOrReceiveBtnView;

  private View driverPhoneImgView;

  private View btnReceiptView;

  private View priceDetailView;

  /**
   * Every lookup is required. A view that is missing from source, or is of the wrong type, makes
   * the lookup throw, and the error message names the field given in the quoted string.
   */
  @UiThread
  public ReceiveOrderFragment_ViewBinding(final ReceiveOrderFragment target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.orderinfo_mapview, "field 'mapView'", TextureMapView.class);
    // A view that needs both a field and a click handler is found once untyped. It is then cast
    // into the field, and the same reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.receiveorder_payorrecive_btn, "field 'receiveorder_payorrecive_btn' and method 'onClick'");
    target.receiveorder_payorrecive_btn = Utils.castView(view, R.id.receiveorder_payorrecive_btn, "field 'receiveorder_payorrecive_btn'", Button.class);
    payOrReceiveBtnView = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled. All four listeners call the same onClick, which has to tell the views apart by the
    // id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.driverHeadImg = Utils.findRequiredViewAsType(source, R.id.driver_head_img, "field 'driverHeadImg'", CircleImageView.class);
    target.driverNameTxt = Utils.findRequiredViewAsType(source, R.id.driver_name_txt, "field 'driverNameTxt'", TextView.class);
    target.driverSevernumTxt = Utils.findRequiredViewAsType(source, R.id.driver_severnum_txt, "field 'driverSevernumTxt'", TextView.class);
    target.driverCarnumTxt = Utils.findRequiredViewAsType(source, R.id.driver_carnum_txt, "field 'driverCarnumTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.driver_phone_img, "field 'driverPhoneImg' and method 'onClick'");
    target.driverPhoneImg = Utils.castView(view, R.id.driver_phone_img, "field 'driverPhoneImg'", ImageView.class);
    driverPhoneImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.driver_creditnNum = Utils.findRequiredViewAsType(source, R.id.driver_creditnNum, "field 'driver_creditnNum'", TextView.class);
    target.extra_fee_layout = Utils.findRequiredViewAsType(source, R.id.extra_fee_layout, "field 'extra_fee_layout'", CardView.class);
    target.driver_head_line = Utils.findRequiredViewAsType(source, R.id.driver_head_line, "field 'driver_head_line'", CardView.class);
    target.waite_orderInfo_layout = Utils.findRequiredViewAsType(source, R.id.waite_orderInfo_layout, "field 'waite_orderInfo_layout'", CardView.class);
    target.extra_fee = Utils.findRequiredViewAsType(source, R.id.extra_fee, "field 'extra_fee'", TextView.class);
    // Some field names differ from their ids. For example, wait_send_address_txt is bound to
    // wait_order_info_start_addr, so renaming a layout id means changing it here too.
    target.wait_send_address_txt = Utils.findRequiredViewAsType(source, R.id.wait_order_info_start_addr, "field 'wait_send_address_txt'", TextView.class);
    target.wait_send_linkman_txt = Utils.findRequiredViewAsType(source, R.id.wait_order_info_start_name, "field 'wait_send_linkman_txt'", TextView.class);
    target.waitorder_alltip = Utils.findRequiredViewAsType(source, R.id.wait_order_info_price, "field 'waitorder_alltip'", TextView.class);
    target.confirm_cartype_txt = Utils.findRequiredViewAsType(source, R.id.wait_order_info_cartype, "field 'confirm_cartype_txt'", TextView.class);
    target.reservation_time = Utils.findRequiredViewAsType(source, R.id.wait_order_info_time, "field 'reservation_time'", TextView.class);
    target.wait_order_info_remarks = Utils.findRequiredViewAsType(source, R.id.wait_order_info_remarks, "field 'wait_order_info_remarks'", TextView.class);
    target.ll_add_recive = Utils.findRequiredViewAsType(source, R.id.ll_add_recive, "field 'll_add_recive'", LinearLayout.class);
    target.scroll_down_layout = Utils.findRequiredViewAsType(source, R.id.scroll_down_layout, "field 'scroll_down_layout'", ScrollLayout.class);
    target.ll_scroll_child = Utils.findRequiredViewAsType(source, R.id.ll_scroll_child, "field 'll_scroll_child'", LinearLayout.class);
    target.order_info_wait_scroll_layout = Utils.findRequiredViewAsType(source, R.id.order_info_wait_scroll_layout, "field 'order_info_wait_scroll_layout'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_receipt, "field 'btn_receipt' and method 'onClick'");
    target.btn_receipt = Utils.castView(view, R.id.btn_receipt, "field 'btn_receipt'", Button.class);
    btnReceiptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The price-detail view has only a click handler and no field on the fragment.
    view = Utils.findRequiredView(source, R.id.wait_order_info_price_detail, "method 'onClick'");
    priceDetailView = view;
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
    ReceiveOrderFragment target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already-nulled listener
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the old view tree.
    target.mapView = null;
    target.receiveorder_payorrecive_btn = null;
    target.driverHeadImg = null;
    target.driverNameTxt = null;
    target.driverSevernumTxt = null;
    target.driverCarnumTxt = null;
    target.driverPhoneImg = null;
    target.driver_creditnNum = null;
    target.extra_fee_layout = null;
    target.driver_head_line = null;
    target.waite_orderInfo_layout = null;
    target.extra_fee = null;
    target.wait_send_address_txt = null;
    target.wait_send_linkman_txt = null;
    target.waitorder_alltip = null;
    target.confirm_cartype_txt = null;
    target.reservation_time = null;
    target.wait_order_info_remarks = null;
    target.ll_add_recive = null;
    target.scroll_down_layout = null;
    target.ll_scroll_child = null;
    target.order_info_wait_scroll_layout = null;
    target.btn_receipt = null;

    // Each anonymous listener captures target. Removing the listeners stops the views from keeping
    // the fragment reachable.
    payOrReceiveBtnView.setOnClickListener(null);
    payOrReceiveBtnView = null;
    driverPhoneImgView.setOnClickListener(null);
    driverPhoneImgView = null;
    btnReceiptView.setOnClickListener(null);
    btnReceiptView = null;
    priceDetailView.setOnClickListener(null);
    priceDetailView = null;
  }
}
