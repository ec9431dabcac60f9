/*
 * Binds the order screen's views by id: address, time, price, coupon, comment, driver and tab
 * widgets, the tab strip with its pager and arrow images, and the bottom bar. Twelve views get a
 * debounced listener that forwards to the fragment's single onClick(View), which must branch on
 * the view it receives; ten of them are also stored in fragment fields, while the two address rows
 * are kept only here. unbind() runs once: it nulls every fragment field, then detaches all twelve
 * listeners.
 */
package com.vallania.yjwl.fragment.huodi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.vallania.yjwl.R;
import com.vallania.yjwl.widget.PagerSlidingTabStrip;

public class HuodiOrderFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(); the null check there relies on it.
   */
  private HuodiOrderFragment target;

  /**
   * One private reference per clickable view, kept so unbind() can remove listeners even from
   * views the fragment holds no field for.
   */
  private View huodiOrderCommentLayoutView;

  private View llBtnUnderwayOrderView;

  private View huodiOrderTabFutureView;

  private View huodiOrderTabNowView;

  private View huodiOrderTakeOrderBtnView;

  private View huodiOrderTimeLayoutView;

  private View huodiOrderDesignateDriverLayoutView;

  private View huodiOrderCouponLayoutView;

  private View huodiOrderPriceDetailTxtView;

  /**
   * These two address rows are bound for clicks only; without these fields unbind() would have no
   * way to reach them.
   */
  private View rlOrderRecieveAddrView;

  private View rlOrderSendAddrView;

  private View tvMainAddReciveAddressView;

  @UiThread
  public HuodiOrderFragment_ViewBinding(final HuodiOrderFragment target, View source) {
    this.target = target;

    // Reused for each click-bound view: it holds the lookup result until the listener is attached
    // and the private copy saved.
    View view;
    // Plain fields use findRequiredViewAsType, which looks up and casts in one step and throws
    // naming the field if the id is missing or the type differs.
    target.main_parent_rl = Utils.findRequiredViewAsType(source, R.id.main_parent_rl, "field 'main_parent_rl'", RelativeLayout.class);
    target.huodi_order_send_addr = Utils.findRequiredViewAsType(source, R.id.huodi_order_send_addr, "field 'huodi_order_send_addr'", TextView.class);
    target.huodi_order_recieve_addr = Utils.findRequiredViewAsType(source, R.id.huodi_order_recieve_addr, "field 'huodi_order_recieve_addr'", TextView.class);
    // Click-bound fields take two steps: findRequiredView with a description naming both field and
    // method, then castView, so errors say which binding failed.
    view = Utils.findRequiredView(source, R.id.huodi_order_tab_now, "field 'huodi_order_tab_now' and method 'onClick'");
    target.huodi_order_tab_now = Utils.castView(view, R.id.huodi_order_tab_now, "field 'huodi_order_tab_now'", TextView.class);
    huodiOrderTabNowView = view;
    // Both time tabs share one handler with every other click view here; the fragment must
    // distinguish them by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.huodi_order_tab_future, "field 'huodi_order_tab_future' and method 'onClick'");
    target.huodi_order_tab_future = Utils.castView(view, R.id.huodi_order_tab_future, "field 'huodi_order_tab_future'", TextView.class);
    huodiOrderTabFutureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    // Bound as a bare View, so any view type with this id passes the cast.
    target.huodi_order_time_line = Utils.findRequiredViewAsType(source, R.id.huodi_order_time_line, "field 'huodi_order_time_line'", View.class);
    // Bound as a CheckBox, so the layout must use a CheckBox or a subclass there.
    target.huodi_order_tab_back = Utils.findRequiredViewAsType(source, R.id.huodi_order_tab_back, "field 'huodi_order_tab_back'", CheckBox.class);
    target.huodi_order_time_txt = Utils.findRequiredViewAsType(source, R.id.huodi_order_time_txt, "field 'huodi_order_time_txt'", TextView.class);
    target.huodi_order_price_label = Utils.findRequiredViewAsType(source, R.id.huodi_order_price_label, "field 'huodi_order_price_label'", TextView.class);
    target.huodi_order_price_txt = Utils.findRequiredViewAsType(source, R.id.huodi_order_price_txt, "field 'huodi_order_price_txt'", TextView.class);
    target.huodi_order_coupon_txt = Utils.findRequiredViewAsType(source, R.id.huodi_order_coupon_txt, "field 'huodi_order_coupon_txt'", TextView.class);
    target.huodi_order_comment_txt = Utils.findRequiredViewAsType(source, R.id.huodi_order_comment_txt, "field 'huodi_order_comment_txt'", TextView.class);
    target.huodi_order_designate_driver_txt = Utils.findRequiredViewAsType(source, R.id.huodi_order_designate_driver_txt, "field 'huodi_order_designate_driver_txt'", TextView.class);
    // Tab strip and pager are bound independently; this binding does not link them, and both ids
    // must exist for binding to succeed.
    target.city_checkcar_tabLayout = Utils.findRequiredViewAsType(source, R.id.city_checkcar_tabLayout, "field 'city_checkcar_tabLayout'", PagerSlidingTabStrip.class);
    // Typed as the support-library ViewPager, so a custom pager subclass still passes the cast.
    target.city_checkcar_viewpage = Utils.findRequiredViewAsType(source, R.id.city_checkcar_viewpage, "field 'city_checkcar_viewpage'", ViewPager.class);
    target.city_checkcar_leftimg = Utils.findRequiredViewAsType(source, R.id.city_checkcar_leftimg, "field 'city_checkcar_leftimg'", ImageView.class);
    target.city_checkcar_rightimg = Utils.findRequiredViewAsType(source, R.id.city_checkcar_rightimg, "field 'city_checkcar_rightimg'", ImageView.class);
    // The comment, driver, coupon, order-button, price-detail, time and underway-order views all
    // follow the same pattern: stored in a field, saved privately and wired to onClick(View).
    view = Utils.findRequiredView(source, R.id.huodi_order_comment_layout, "field 'huodi_order_comment_layout' and method 'onClick'");
    target.huodi_order_comment_layout = Utils.castView(view, R.id.huodi_order_comment_layout, "field 'huodi_order_comment_layout'", LinearLayout.class);
    huodiOrderCommentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.huodi_order_designate_driver_layout, "field 'huodi_order_designate_driver_layout' and method 'onClick'");
    target.huodi_order_designate_driver_layout = Utils.castView(view, R.id.huodi_order_designate_driver_layout, "field 'huodi_order_designate_driver_layout'", LinearLayout.class);
    huodiOrderDesignateDriverLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.huodi_order_coupon_layout, "field 'huodi_order_coupon_layout' and method 'onClick'");
    // The coupon row is a RelativeLayout while the comment and driver rows are LinearLayouts;
    // changing a row's container type in the layout requires changing the class here.
    target.huodi_order_coupon_layout = Utils.castView(view, R.id.huodi_order_coupon_layout, "field 'huodi_order_coupon_layout'", RelativeLayout.class);
    huodiOrderCouponLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // With the debounced listener, a quick double tap on this button produces one onClick rather
    // than two.
    view = Utils.findRequiredView(source, R.id.huodi_order_take_order_btn, "field 'huodi_order_take_order_btn' and method 'onClick'");
    target.huodi_order_take_order_btn = Utils.castView(view, R.id.huodi_order_take_order_btn, "field 'huodi_order_take_order_btn'", Button.class);
    huodiOrderTakeOrderBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A TextView with a click listener; setOnClickListener also marks it clickable, so no layout
    // attribute is needed.
    view = Utils.findRequiredView(source, R.id.huodi_order_price_detail_txt, "field 'huodi_order_price_detail_txt' and method 'onClick'");
    target.huodi_order_price_detail_txt = Utils.castView(view, R.id.huodi_order_price_detail_txt, "field 'huodi_order_price_detail_txt'", TextView.class);
    huodiOrderPriceDetailTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.huodi_order_time_layout, "field 'huodi_order_time_layout' and method 'onClick'");
    target.huodi_order_time_layout = Utils.castView(view, R.id.huodi_order_time_layout, "field 'huodi_order_time_layout'", LinearLayout.class);
    huodiOrderTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_underway_order, "field 'll_btn_underway_order' and method 'onClick'");
    target.ll_btn_underway_order = Utils.castView(view, R.id.ll_btn_underway_order, "field 'll_btn_underway_order'", LinearLayout.class);
    llBtnUnderwayOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field name mBottomLayout differs from id bottom_layout; error messages quote the field name.
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    target.ll_waittime = Utils.findRequiredViewAsType(source, R.id.ll_waittime, "field 'll_waittime'", LinearLayout.class);
    target.tv_waittime = Utils.findRequiredViewAsType(source, R.id.tv_waittime, "field 'tv_waittime'", TextView.class);
    target.huodi_order_price_layout = Utils.findRequiredViewAsType(source, R.id.huodi_order_price_layout, "field 'huodi_order_price_layout'", RelativeLayout.class);
    target.tv_underway_count = Utils.findRequiredViewAsType(source, R.id.tv_underway_count, "field 'tv_underway_count'", TextView.class);
    target.ll_main_add_layout = Utils.findRequiredViewAsType(source, R.id.ll_main_add_layout, "field 'll_main_add_layout'", LinearLayout.class);
    // The only click view in the address-summary block; the ship and receive text views that
    // follow are display-only.
    view = Utils.findRequiredView(source, R.id.tv_main_add_recive_address, "field 'tv_main_add_recive_address' and method 'onClick'");
    target.tv_main_add_recive_address = Utils.castView(view, R.id.tv_main_add_recive_address, "field 'tv_main_add_recive_address'", TextView.class);
    tvMainAddReciveAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_huodi_ship_address = Utils.findRequiredViewAsType(source, R.id.tv_huodi_ship_address, "field 'tv_huodi_ship_address'", TextView.class);
    target.tv_huodi_shipmsg = Utils.findRequiredViewAsType(source, R.id.tv_huodi_shipmsg, "field 'tv_huodi_shipmsg'", TextView.class);
    target.tv_huodi_recieve_address = Utils.findRequiredViewAsType(source, R.id.tv_huodi_recieve_address, "field 'tv_huodi_recieve_address'", TextView.class);
    target.tv_huodi_recivemsg = Utils.findRequiredViewAsType(source, R.id.tv_huodi_recivemsg, "field 'tv_huodi_recivemsg'", TextView.class);
    target.main_load_coupon_gif = Utils.findRequiredViewAsType(source, R.id.main_load_coupon_gif, "field 'main_load_coupon_gif'", ImageView.class);
    // The description names only the method because the fragment has no field for this row; the
    // view is never cast and stays a plain View.
    view = Utils.findRequiredView(source, R.id.rl_order_recieve_addr, "method 'onClick'");
    rlOrderRecieveAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same click-only binding for the send-address row.
    view = Utils.findRequiredView(source, R.id.rl_order_send_addr, "method 'onClick'");
    rlOrderSendAddrView = view;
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
    // Copied to a local before clearing so the fields below can still be nulled through it.
    HuodiOrderFragment target = this.target;
    // A second call finds the reference already cleared and throws rather than touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are nulled so the fragment no longer holds views from the released layout;
    // the private copies below are untouched by this.
    target.main_parent_rl = null;
    target.huodi_order_send_addr = null;
    target.huodi_order_recieve_addr = null;
    target.huodi_order_tab_now = null;
    target.huodi_order_tab_future = null;
    target.iv_bg = null;
    target.huodi_order_time_line = null;
    target.huodi_order_tab_back = null;
    target.huodi_order_time_txt = null;
    target.huodi_order_price_label = null;
    target.huodi_order_price_txt = null;
    target.huodi_order_coupon_txt = null;
    target.huodi_order_comment_txt = null;
    target.huodi_order_designate_driver_txt = null;
    target.city_checkcar_tabLayout = null;
    target.city_checkcar_viewpage = null;
    target.city_checkcar_leftimg = null;
    target.city_checkcar_rightimg = null;
    target.huodi_order_comment_layout = null;
    target.huodi_order_designate_driver_layout = null;
    target.huodi_order_coupon_layout = null;
    target.huodi_order_take_order_btn = null;
    target.huodi_order_price_detail_txt = null;
    target.huodi_order_time_layout = null;
    target.ll_btn_underway_order = null;
    target.mBottomLayout = null;
    target.ll_waittime = null;
    target.tv_waittime = null;
    target.huodi_order_price_layout = null;
    target.tv_underway_count = null;
    target.ll_main_add_layout = null;
    target.tv_main_add_recive_address = null;
    target.tv_huodi_ship_address = null;
    target.tv_huodi_shipmsg = null;
    target.tv_huodi_recieve_address = null;
    target.tv_huodi_recivemsg = null;
    target.main_load_coupon_gif = null;

    // Listeners are detached in a different order from binding; each pair is independent, so the
    // order has no effect. Detaching matters because each anonymous listener captures the
    // fragment.
    huodiOrderCommentLayoutView.setOnClickListener(null);
    huodiOrderCommentLayoutView = null;
    llBtnUnderwayOrderView.setOnClickListener(null);
    llBtnUnderwayOrderView = null;
    huodiOrderTabFutureView.setOnClickListener(null);
    huodiOrderTabFutureView = null;
    huodiOrderTabNowView.setOnClickListener(null);
    huodiOrderTabNowView = null;
    huodiOrderTakeOrderBtnView.setOnClickListener(null);
    huodiOrderTakeOrderBtnView = null;
    huodiOrderTimeLayoutView.setOnClickListener(null);
    huodiOrderTimeLayoutView = null;
    huodiOrderDesignateDriverLayoutView.setOnClickListener(null);
    huodiOrderDesignateDriverLayoutView = null;
    huodiOrderCouponLayoutView.setOnClickListener(null);
    huodiOrderCouponLayoutView = null;
    huodiOrderPriceDetailTxtView.setOnClickListener(null);
    huodiOrderPriceDetailTxtView = null;
    // These two rows have no fragment field, so this is the only cleanup they get.
    rlOrderRecieveAddrView.setOnClickListener(null);
    rlOrderRecieveAddrView = null;
    rlOrderSendAddrView.setOnClickListener(null);
    rlOrderSendAddrView = null;
    tvMainAddReciveAddressView.setOnClickListener(null);
    tvMainAddReciveAddressView = null;
  }
}
