/*
 * Connects an activity's on-screen widgets to its fields and click handling, and disconnects them
 * again. The constructor looks up every required child of a root view, casts it where a type is
 * given, and stores it on the activity. Five views also get a click listener that hands the
 * clicked view to the activity's onClick, and those views are kept in this object's own fields.
 * unbind reverses the work once: it nulls every field the constructor set, detaches the five
 * listeners, and refuses a second call.
 */
package com.vallania.yjwl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.widget.CircleImageView;

/**
 * Implements Unbinder, so callers can hold it as an Unbinder and call unbind when the activity's
 * views are going away.
 */
public class OrderDoneInfoActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the "still bound" flag: it is non-null from construction until unbind, and unbind
   * checks it before doing anything.
   */
  private OrderDoneInfoActivity target;

  /**
   * Holds one of the five clickable views so unbind can remove its listener later. The other view
   * fields below have the same job, each for one view.
   */
  private View view2131296703;

  private View view2131296708;

  private View view2131297557;

  private View view2131297556;

  private View view2131296623;

  /**
   * Uses the window's decor view as the search root, so every lookup below covers the whole
   * window. The activity's content must already be set, or the required lookups will fail.
   */
  @UiThread
  public OrderDoneInfoActivity_ViewBinding(OrderDoneInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes the root explicitly, so bindings can be made against any view tree that contains all the
   * listed ids.
   */
  @UiThread
  public OrderDoneInfoActivity_ViewBinding(final OrderDoneInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, because each such view needs both a field assignment and a
    // listener.
    View view;
    // No type is requested, so this field receives a plain View with no cast.
    target.driverInfoView = Utils.findRequiredView(source, R.id.driver_info_view, "field 'driverInfoView'");
    // The AsType lookups also cast to the given class. The quoted description is what the library
    // reports if the view is missing or has the wrong type.
    target.appTitleBg = Utils.findRequiredViewAsType(source, R.id.app_title_bg, "field 'appTitleBg'", ImageView.class);
    target.appTitleLeftBtn = Utils.findRequiredViewAsType(source, R.id.app_title_left_btn, "field 'appTitleLeftBtn'", ImageView.class);
    target.appTitleLeftTxt = Utils.findRequiredViewAsType(source, R.id.app_title_left_txt, "field 'appTitleLeftTxt'", TextView.class);
    target.appTitleTxt = Utils.findRequiredViewAsType(source, R.id.app_title_txt, "field 'appTitleTxt'", TextView.class);
    target.appTitleRightBtn = Utils.findRequiredViewAsType(source, R.id.app_title_right_btn, "field 'appTitleRightBtn'", ImageView.class);
    target.appTitleRightTxt = Utils.findRequiredViewAsType(source, R.id.app_title_right_txt, "field 'appTitleRightTxt'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    target.driverHeadImg = Utils.findRequiredViewAsType(source, R.id.driver_head_img, "field 'driverHeadImg'", CircleImageView.class);
    target.driverNameTxt = Utils.findRequiredViewAsType(source, R.id.driver_name_txt, "field 'driverNameTxt'", TextView.class);
    target.driverStarRating = Utils.findRequiredViewAsType(source, R.id.driver_star_rating, "field 'driverStarRating'", RatingBar.class);
    target.driverSevernumTxt = Utils.findRequiredViewAsType(source, R.id.driver_severnum_txt, "field 'driverSevernumTxt'", TextView.class);
    target.driverRootsTxt = Utils.findRequiredViewAsType(source, R.id.driver_roots_txt, "field 'driverRootsTxt'", TextView.class);
    target.driverCarnumTxt = Utils.findRequiredViewAsType(source, R.id.driver_carnum_txt, "field 'driverCarnumTxt'", TextView.class);
    // This view is both a field and a click target, so it is looked up once, then cast for the
    // field and used uncast for the listener.
    view = Utils.findRequiredView(source, R.id.driver_msg_img, "field 'driverMsgImg' and method 'onClick'");
    target.driverMsgImg = Utils.castView(view, R.id.driver_msg_img, "field 'driverMsgImg'", ImageView.class);
    // Kept here because the activity field alone would be nulled in unbind before the listener
    // could be removed.
    view2131296703 = view;
    // The debouncing listener filters rapid repeat clicks before doClick runs. This prevents, for
    // example, a double tap from calling onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onClick with the clicked view, so the activity must
        // tell the sources apart by the view it receives.
        target.onClick(p0);
      }
    });
    // Same pattern as the view above: cast into a field, remembered for unbind, and clicks
    // forwarded to onClick.
    view = Utils.findRequiredView(source, R.id.driver_phone_img, "field 'driverPhoneImg' and method 'onClick'");
    target.driverPhoneImg = Utils.castView(view, R.id.driver_phone_img, "field 'driverPhoneImg'", ImageView.class);
    view2131296708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.confirmPriceTxt = Utils.findRequiredViewAsType(source, R.id.confirm_price_txt, "field 'confirmPriceTxt'", TextView.class);
    target.orderinfoTextCancelLayout = Utils.findRequiredViewAsType(source, R.id.orderinfo_text_cancel_layout, "field 'orderinfoTextCancelLayout'", LinearLayout.class);
    target.order_text_eve_ll = Utils.findRequiredViewAsType(source, R.id.order_text_eve_ll, "field 'order_text_eve_ll'", LinearLayout.class);
    target.cancel_type = Utils.findRequiredViewAsType(source, R.id.cancel_type, "field 'cancel_type'", TextView.class);
    target.orderinfo_text_canlreasont = Utils.findRequiredViewAsType(source, R.id.orderinfo_text_canlreasont, "field 'orderinfo_text_canlreasont'", TextView.class);
    target.orderinfo_canl_bottom_btn = Utils.findRequiredViewAsType(source, R.id.orderinfo_canl_bottom_btn, "field 'orderinfo_canl_bottom_btn'", TextView.class);
    target.driver_creditnNum = Utils.findRequiredViewAsType(source, R.id.driver_creditnNum, "field 'driver_creditnNum'", TextView.class);
    target.driver_userCarTime = Utils.findRequiredViewAsType(source, R.id.driver_userCarTime, "field 'driver_userCarTime'", TextView.class);
    target.driver_carType = Utils.findRequiredViewAsType(source, R.id.driver_carType, "field 'driver_carType'", TextView.class);
    target.driver_orderDescript = Utils.findRequiredViewAsType(source, R.id.driver_orderDescript, "field 'driver_orderDescript'", TextView.class);
    target.driver_orderDescript_lay = Utils.findRequiredViewAsType(source, R.id.driver_orderDescript_lay, "field 'driver_orderDescript_lay'", LinearLayout.class);
    target.driver_start_address = Utils.findRequiredViewAsType(source, R.id.driver_start_address, "field 'driver_start_address'", TextView.class);
    target.driver_start_userInfo = Utils.findRequiredViewAsType(source, R.id.driver_start_userInfo, "field 'driver_start_userInfo'", TextView.class);
    target.driver_start_subAddress_txt = Utils.findRequiredViewAsType(source, R.id.driver_start_subAddress_txt, "field 'driver_start_subAddress_txt'", TextView.class);
    target.orderinfo_eve_el = Utils.findRequiredViewAsType(source, R.id.orderinfo_eve_el, "field 'orderinfo_eve_el'", LinearLayout.class);
    target.orderinfo_eve_parent_el = Utils.findRequiredViewAsType(source, R.id.orderinfo_eve_parent_el, "field 'orderinfo_eve_parent_el'", LinearLayout.class);
    target.orderinfo_bottom_layout = Utils.findRequiredViewAsType(source, R.id.orderinfo_bottom_layout, "field 'orderinfo_bottom_layout'", LinearLayout.class);
    target.order_extra_layout = Utils.findRequiredViewAsType(source, R.id.order_extra_layout, "field 'order_extra_layout'", LinearLayout.class);
    target.order_extra_text = Utils.findRequiredViewAsType(source, R.id.order_extra_text, "field 'order_extra_text'", TextView.class);
    target.lts_extra_fee_status_title = Utils.findRequiredViewAsType(source, R.id.lts_extra_fee_status_title, "field 'lts_extra_fee_status_title'", TextView.class);
    // Clickable TextView. It is bound like the image views above, with the cast target being
    // TextView.
    view = Utils.findRequiredView(source, R.id.order_info_receipt, "field 'order_info_receipt' and method 'onClick'");
    target.order_info_receipt = Utils.castView(view, R.id.order_info_receipt, "field 'order_info_receipt'", TextView.class);
    view2131297557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Another clickable TextView with the same lookup, remember and listener sequence.
    view = Utils.findRequiredView(source, R.id.order_info_electronic_itinerary, "field 'order_info_electronic_itinerary' and method 'onClick'");
    target.order_info_electronic_itinerary = Utils.castView(view, R.id.order_info_electronic_itinerary, "field 'order_info_electronic_itinerary'", TextView.class);
    view2131297556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_addview = Utils.findRequiredViewAsType(source, R.id.ll_addview, "field 'll_addview'", LinearLayout.class);
    target.lts_extra_fee_status = Utils.findRequiredViewAsType(source, R.id.lts_extra_fee_status, "field 'lts_extra_fee_status'", ImageView.class);
    target.lts_order_fee_status = Utils.findRequiredViewAsType(source, R.id.lts_order_fee_status, "field 'lts_order_fee_status'", ImageView.class);
    // Only a listener is attached here, with no activity field. The view field below is therefore
    // the only reference to this view that unbind can reach.
    view = Utils.findRequiredView(source, R.id.confirm_tip_txt, "method 'onClick'");
    view2131296623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Callers overriding this must call super, as required by the CallSuper annotation.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDoneInfoActivity target = this.target;
    // A second unbind throws instead of silently repeating work, which catches double-release
    // bugs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so even if a later step throws, a repeat call still hits the guard above.
    this.target = null;

    // Nulling each field lets the views be collected while the activity object itself may still be
    // alive.
    target.driverInfoView = null;
    target.appTitleBg = null;
    target.appTitleLeftBtn = null;
    target.appTitleLeftTxt = null;
    target.appTitleTxt = null;
    target.appTitleRightBtn = null;
    target.appTitleRightTxt = null;
    target.contentLayout = null;
    target.driverHeadImg = null;
    target.driverNameTxt = null;
    target.driverStarRating = null;
    target.driverSevernumTxt = null;
    target.driverRootsTxt = null;
    target.driverCarnumTxt = null;
    target.driverMsgImg = null;
    target.driverPhoneImg = null;
    target.confirmPriceTxt = null;
    target.orderinfoTextCancelLayout = null;
    target.order_text_eve_ll = null;
    target.cancel_type = null;
    target.orderinfo_text_canlreasont = null;
    target.orderinfo_canl_bottom_btn = null;
    target.driver_creditnNum = null;
    target.driver_userCarTime = null;
    target.driver_carType = null;
    target.driver_orderDescript = null;
    target.driver_orderDescript_lay = null;
    target.driver_start_address = null;
    target.driver_start_userInfo = null;
    target.driver_start_subAddress_txt = null;
    target.orderinfo_eve_el = null;
    target.orderinfo_eve_parent_el = null;
    target.orderinfo_bottom_layout = null;
    target.order_extra_layout = null;
    target.order_extra_text = null;
    target.lts_extra_fee_status_title = null;
    target.order_info_receipt = null;
    target.order_info_electronic_itinerary = null;
    target.ll_addview = null;
    target.lts_extra_fee_status = null;
    target.lts_order_fee_status = null;

    // The listeners capture the activity through the final target parameter. Removing them stops
    // the views from keeping the activity reachable through those listeners.
    view2131296703.setOnClickListener(null);
    view2131296703 = null;
    view2131296708.setOnClickListener(null);
    view2131296708 = null;
    view2131297557.setOnClickListener(null);
    view2131297557 = null;
    view2131297556.setOnClickListener(null);
    view2131297556 = null;
    // This view has no activity field, so clearing its listener here is the only cleanup it gets.
    view2131296623.setOnClickListener(null);
    view2131296623 = null;
  }
}
