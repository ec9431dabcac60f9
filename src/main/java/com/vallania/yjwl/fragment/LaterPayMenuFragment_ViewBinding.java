/*
 * Connects a LaterPayMenuFragment to the views of its layout and later releases them. The
 * constructor looks up each required view by resource id under source, casts it to the declared
 * widget type and stores it in a fragment field. Nine clickable views also get a debouncing
 * listener that forwards the click to the fragment's single onViewClicked method, which receives
 * the clicked view to tell them apart. unbind reverses all of this and works only once per
 * binding.
 */
package com.vallania.yjwl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalimao.corelibrary.VerificationCodeInput;
import com.vallania.yjwl.R;

public class LaterPayMenuFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private LaterPayMenuFragment target;

  /**
   * Each clickable view is kept in its own field so unbind can remove its listener. This includes
   * the four click-only views (iv_back, ali_pay_layout, wx_pay_layout, iv_pay_close) and
   * btn_set_paypass, none of which has a matching fragment field.
   */
  private View btnBalanceRechargeView;

  private View paymenuPayBtnView;

  private View llPaymenuCouponsView;

  private View rlPayBalanceView;

  private View ivBackView;

  private View aliPayLayoutView;

  private View wxPayLayoutView;

  private View ivPayCloseView;

  private View btnSetPaypassView;

  @UiThread
  public LaterPayMenuFragment_ViewBinding(final LaterPayMenuFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent under source or the view is not of the
    // given class. The quoted text only names the field in that failure message.
    target.paymenu_pices_txt = Utils.findRequiredViewAsType(source, R.id.paymenu_pices_txt, "field 'paymenu_pices_txt'", TextView.class);
    target.ll_pay_layout = Utils.findRequiredViewAsType(source, R.id.ll_pay_layout, "field 'll_pay_layout'", LinearLayout.class);
    target.tv_pay_balance_hint = Utils.findRequiredViewAsType(source, R.id.tv_pay_balance_hint, "field 'tv_pay_balance_hint'", TextView.class);
    target.tv_pay_balance_txt = Utils.findRequiredViewAsType(source, R.id.tv_pay_balance_txt, "field 'tv_pay_balance_txt'", TextView.class);
    target.checkbox_pay_balance = Utils.findRequiredViewAsType(source, R.id.checkbox_pay_balance, "field 'checkbox_pay_balance'", CheckBox.class);
    target.ali_pay_check = Utils.findRequiredViewAsType(source, R.id.ali_pay_check, "field 'ali_pay_check'", CheckBox.class);
    target.wx_pay_check = Utils.findRequiredViewAsType(source, R.id.wx_pay_check, "field 'wx_pay_check'", CheckBox.class);
    target.pay_after_took_checkbox = Utils.findRequiredViewAsType(source, R.id.pay_after_took_checkbox, "field 'pay_after_took_checkbox'", CheckBox.class);
    // This view is both a fragment field and a click source. It is found once, cast separately for
    // the field, and also kept in btnBalanceRechargeView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_balance_recharge, "field 'btn_balance_recharge' and method 'onViewClicked'");
    target.btn_balance_recharge = Utils.castView(view, R.id.btn_balance_recharge, "field 'btn_balance_recharge'", Button.class);
    btnBalanceRechargeView = view;
    // The debouncing listener ignores a click that arrives before clicks are re-enabled on the
    // main thread, so a quick double tap leads to a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view. All nine listeners call this same method, so the fragment must
        // branch on the view's id.
        target.onViewClicked(p0);
      }
    });
    target.ll_toast_layout = Utils.findRequiredViewAsType(source, R.id.ll_toast_layout, "field 'll_toast_layout'", LinearLayout.class);
    target.ll_set_paypass = Utils.findRequiredViewAsType(source, R.id.ll_set_paypass, "field 'll_set_paypass'", LinearLayout.class);
    // The resource id is CodeInput_pay, with a capital C, while the field is codeInput_pay. The
    // lookup uses the id, so the id must be changed here if it is renamed in the layout.
    target.codeInput_pay = Utils.findRequiredViewAsType(source, R.id.CodeInput_pay, "field 'codeInput_pay'", VerificationCodeInput.class);
    target.paymenu_coupons_txt = Utils.findRequiredViewAsType(source, R.id.paymenu_coupons_txt, "field 'paymenu_coupons_txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.paymenu_pay_btn, "field 'paymenu_pay_btn' and method 'onViewClicked'");
    target.paymenu_pay_btn = Utils.castView(view, R.id.paymenu_pay_btn, "field 'paymenu_pay_btn'", Button.class);
    paymenuPayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pay_after_took_layout = Utils.findRequiredViewAsType(source, R.id.pay_after_took_layout, "field 'pay_after_took_layout'", RelativeLayout.class);
    target.tv_order_original_prive = Utils.findRequiredViewAsType(source, R.id.tv_order_original_prive, "field 'tv_order_original_prive'", TextView.class);
    target.tv_paymenu_coupons_txt = Utils.findRequiredViewAsType(source, R.id.tv_paymenu_coupons_txt, "field 'tv_paymenu_coupons_txt'", TextView.class);
    target.tv_paymenu_coupons_right = Utils.findRequiredViewAsType(source, R.id.tv_paymenu_coupons_right, "field 'tv_paymenu_coupons_right'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_paymenu_coupons, "field 'll_paymenu_coupons' and method 'onViewClicked'");
    target.ll_paymenu_coupons = Utils.castView(view, R.id.ll_paymenu_coupons, "field 'll_paymenu_coupons'", LinearLayout.class);
    llPaymenuCouponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_pay_type = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'll_pay_type'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_pay_balance, "field 'rl_pay_balance' and method 'onViewClicked'");
    target.rl_pay_balance = Utils.castView(view, R.id.rl_pay_balance, "field 'rl_pay_balance'", RelativeLayout.class);
    rlPayBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views are bound only for clicks. The fragment has no field for them, so the
    // failure message mentions only the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ali_pay_layout, "method 'onViewClicked'");
    aliPayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_pay_layout, "method 'onViewClicked'");
    wxPayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pay_close, "method 'onViewClicked'");
    ivPayCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_paypass, "method 'onViewClicked'");
    btnSetPaypassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clearing target first means a repeated call fails immediately. The fragment fields are cleared
   * next, and the listeners are removed last.
   */
  @Override
  @CallSuper
  public void unbind() {
    LaterPayMenuFragment target = this.target;
    // A second unbind on the same binding ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymenu_pices_txt = null;
    target.ll_pay_layout = null;
    target.tv_pay_balance_hint = null;
    target.tv_pay_balance_txt = null;
    target.checkbox_pay_balance = null;
    target.ali_pay_check = null;
    target.wx_pay_check = null;
    target.pay_after_took_checkbox = null;
    target.btn_balance_recharge = null;
    target.ll_toast_layout = null;
    target.ll_set_paypass = null;
    target.codeInput_pay = null;
    target.paymenu_coupons_txt = null;
    target.paymenu_pay_btn = null;
    target.pay_after_took_layout = null;
    target.tv_order_original_prive = null;
    target.tv_paymenu_coupons_txt = null;
    target.tv_paymenu_coupons_right = null;
    target.ll_paymenu_coupons = null;
    target.ll_pay_type = null;
    target.rl_pay_balance = null;

    // Each anonymous listener captures target. Detaching it stops the view from keeping the
    // fragment reachable after unbind.
    btnBalanceRechargeView.setOnClickListener(null);
    btnBalanceRechargeView = null;
    paymenuPayBtnView.setOnClickListener(null);
    paymenuPayBtnView = null;
    llPaymenuCouponsView.setOnClickListener(null);
    llPaymenuCouponsView = null;
    rlPayBalanceView.setOnClickListener(null);
    rlPayBalanceView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    aliPayLayoutView.setOnClickListener(null);
    aliPayLayoutView = null;
    wxPayLayoutView.setOnClickListener(null);
    wxPayLayoutView = null;
    ivPayCloseView.setOnClickListener(null);
    ivPayCloseView = null;
    btnSetPaypassView.setOnClickListener(null);
    btnSetPaypassView = null;
  }
}
