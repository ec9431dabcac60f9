/*
 * Connects PriceInfoActivity's annotated fields to views found by id, wires the left title button
 * to onViewClicked, and clears everything again on unbind. Construction looks up each view in the
 * given source and stores it on the target. It also keeps the left button view, so that unbind can
 * remove that button's listener. unbind may run only once per binding.
 */
package com.vallania.yjwl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PriceInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets this to null, which marks the binding as
   * released.
   */
  private PriceInfoActivity target;

  /**
   * Kept apart from the target so that unbind can still detach the click listener after the
   * target's references are cleared.
   */
  private View appTitleLeftBtnView;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set when
   * this constructor runs.
   */
  @UiThread
  public PriceInfoActivity_ViewBinding(PriceInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PriceInfoActivity_ViewBinding(final PriceInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description when the id is missing from
    // the layout or the view has another type.
    target.appTitleBg = Utils.findRequiredViewAsType(source, R.id.app_title_bg, "field 'appTitleBg'", ImageView.class);
    // The left button serves both a field and a click method, so it is found as a plain View first
    // and castView then checks its type.
    view = Utils.findRequiredView(source, R.id.app_title_left_btn, "field 'appTitleLeftBtn' and method 'onViewClicked'");
    target.appTitleLeftBtn = Utils.castView(view, R.id.app_title_left_btn, "field 'appTitleLeftBtn'", ImageView.class);
    appTitleLeftBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one burst of taps
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.appTitleLeftTxt = Utils.findRequiredViewAsType(source, R.id.app_title_left_txt, "field 'appTitleLeftTxt'", TextView.class);
    target.appTitleTxt = Utils.findRequiredViewAsType(source, R.id.app_title_txt, "field 'appTitleTxt'", TextView.class);
    target.appTitleRightBtn = Utils.findRequiredViewAsType(source, R.id.app_title_right_btn, "field 'appTitleRightBtn'", ImageView.class);
    target.appTitleRightTxt = Utils.findRequiredViewAsType(source, R.id.app_title_right_txt, "field 'appTitleRightTxt'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    target.pirceinfoNumTxt = Utils.findRequiredViewAsType(source, R.id.pirceinfo_num_txt, "field 'pirceinfoNumTxt'", TextView.class);
    target.pirceinfoCartypeTxt = Utils.findRequiredViewAsType(source, R.id.pirceinfo_cartype_txt, "field 'pirceinfoCartypeTxt'", TextView.class);
    target.priceinfoMileageTxt = Utils.findRequiredViewAsType(source, R.id.priceinfo_mileage_txt, "field 'priceinfoMileageTxt'", TextView.class);
    target.priceinfoStartpriceTxt = Utils.findRequiredViewAsType(source, R.id.priceinfo_startprice_txt, "field 'priceinfoStartpriceTxt'", TextView.class);
    target.priceinfoOutmileageTxt = Utils.findRequiredViewAsType(source, R.id.priceinfo_outmileage_txt, "field 'priceinfoOutmileageTxt'", TextView.class);
    target.priceinfoOrderpriceTxt = Utils.findRequiredViewAsType(source, R.id.priceinfo_orderprice_txt, "field 'priceinfoOrderpriceTxt'", TextView.class);
    target.priceinfo_coupons_txt = Utils.findRequiredViewAsType(source, R.id.priceinfo_coupons_txt, "field 'priceinfo_coupons_txt'", TextView.class);
    target.priceinfoDiscountLayout = Utils.findRequiredViewAsType(source, R.id.priceinfo_discount_layout, "field 'priceinfoDiscountLayout'", LinearLayout.class);
    target.priceinfoZlcTxt = Utils.findRequiredViewAsType(source, R.id.priceinfo_zlc_txt, "field 'priceinfoZlcTxt'", TextView.class);
    target.priceinfoQbjTxt = Utils.findRequiredViewAsType(source, R.id.priceinfo_qbj_txt, "field 'priceinfoQbjTxt'", TextView.class);
    target.priceinfoClcfTxt = Utils.findRequiredViewAsType(source, R.id.priceinfo_clcf_txt, "field 'priceinfoClcfTxt'", TextView.class);
    target.priceinfo_clcf_layout = Utils.findRequiredViewAsType(source, R.id.priceinfo_clcf_layout, "field 'priceinfo_clcf_layout'", RelativeLayout.class);
    target.priceinfo_thankFee = Utils.findRequiredViewAsType(source, R.id.priceinfo_thankFee, "field 'priceinfo_thankFee'", RelativeLayout.class);
    target.priceinfo_thankFee_txt = Utils.findRequiredViewAsType(source, R.id.priceinfo_thankFee_txt, "field 'priceinfo_thankFee_txt'", TextView.class);
    target.pirceinfo_payStatus = Utils.findRequiredViewAsType(source, R.id.pirceinfo_payStatus, "field 'pirceinfo_payStatus'", TextView.class);
    target.pirceinfo_extra_pay = Utils.findRequiredViewAsType(source, R.id.pirceinfo_extra_pay, "field 'pirceinfo_extra_pay'", LinearLayout.class);
    target.pirceinfo_extra_num_txt = Utils.findRequiredViewAsType(source, R.id.pirceinfo_extra_num_txt, "field 'pirceinfo_extra_num_txt'", TextView.class);
    target.pirceinfo_extra_payStatus = Utils.findRequiredViewAsType(source, R.id.pirceinfo_extra_payStatus, "field 'pirceinfo_extra_payStatus'", TextView.class);
    target.tv_priceinfo_explain = Utils.findRequiredViewAsType(source, R.id.tv_priceinfo_explain, "field 'tv_priceinfo_explain'", TextView.class);
    target.pay_extra_myListview = Utils.findRequiredViewAsType(source, R.id.pay_extra_myListview, "field 'pay_extra_myListview'", RecyclerView.class);
    target.priceinfo_couppns_layout = Utils.findRequiredViewAsType(source, R.id.priceinfo_couppns_layout, "field 'priceinfo_couppns_layout'", LinearLayout.class);
    target.priceinfo_back_fee_rl = Utils.findRequiredViewAsType(source, R.id.priceinfo_back_fee_rl, "field 'priceinfo_back_fee_rl'", RelativeLayout.class);
    target.priceinfo_back_fee = Utils.findRequiredViewAsType(source, R.id.priceinfo_back_fee, "field 'priceinfo_back_fee'", TextView.class);
    target.priceinfo_more_layout = Utils.findRequiredViewAsType(source, R.id.priceinfo_more_layout, "field 'priceinfo_more_layout'", RelativeLayout.class);
    target.priceinfo_more_txt = Utils.findRequiredViewAsType(source, R.id.priceinfo_more_txt, "field 'priceinfo_more_txt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceInfoActivity target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that any later call detects the released state.
    this.target = null;

    // Drops each view reference so the activity holds no views after unbinding.
    target.appTitleBg = null;
    target.appTitleLeftBtn = null;
    target.appTitleLeftTxt = null;
    target.appTitleTxt = null;
    target.appTitleRightBtn = null;
    target.appTitleRightTxt = null;
    target.contentLayout = null;
    target.pirceinfoNumTxt = null;
    target.pirceinfoCartypeTxt = null;
    target.priceinfoMileageTxt = null;
    target.priceinfoStartpriceTxt = null;
    target.priceinfoOutmileageTxt = null;
    target.priceinfoOrderpriceTxt = null;
    target.priceinfo_coupons_txt = null;
    target.priceinfoDiscountLayout = null;
    target.priceinfoZlcTxt = null;
    target.priceinfoQbjTxt = null;
    target.priceinfoClcfTxt = null;
    target.priceinfo_clcf_layout = null;
    target.priceinfo_thankFee = null;
    target.priceinfo_thankFee_txt = null;
    target.pirceinfo_payStatus = null;
    target.pirceinfo_extra_pay = null;
    target.pirceinfo_extra_num_txt = null;
    target.pirceinfo_extra_payStatus = null;
    target.tv_priceinfo_explain = null;
    target.pay_extra_myListview = null;
    target.priceinfo_couppns_layout = null;
    target.priceinfo_back_fee_rl = null;
    target.priceinfo_back_fee = null;
    target.priceinfo_more_layout = null;
    target.priceinfo_more_txt = null;

    // Removes the listener, which captures the target, from the retained button view.
    appTitleLeftBtnView.setOnClickListener(null);
    appTitleLeftBtnView = null;
  }
}
