/*
 * Connects a payment-menu fragment to its inflated layout. The constructor looks up twenty-six
 * views by id and stores twenty-one of them in fields of the fragment. Ten clickable views get a
 * debounced listener, and every one of those listeners calls the fragment's single onViewClicked
 * method. Five of the ten (btn_set_paypass, wx_pay_layout, ali_pay_layout, iv_pay_close, iv_back)
 * are kept only in this binding's own fields. The binding must be built on the UI thread once the
 * layout exists, and unbind must be called exactly once; it clears the fragment fields and
 * detaches every listener.
 */
package com.vallania.yjwl.fragment.huodi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dalimao.corelibrary.VerificationCodeInput;
import com.vallania.yjwl.R;

public class HuodiPayMenuFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private HuodiPayMenuFragment target;

  /**
   * Each view with a click listener is remembered here so unbind can remove the listener,
   * including the five views the fragment itself has no field for.
   */
  private View btnSetPaypassView;

  private View payAfterTookLayoutView;

  private View wxPayLayoutView;

  private View aliPayLayoutView;

  private View paymenuPayBtnView;

  private View ivPayCloseView;

  private View ivBackView;

  private View llPaymenuCouponsView;

  private View btnBalanceRechargeView;

  private View rlPayBalanceView;

  /**
   * Precondition: source must contain every id below with the matching view type. Otherwise Utils
   * throws IllegalStateException, and the quoted string such as "field 'wx_pay_check'" names the
   * missing binding in the message.
   */
  @UiThread
  public HuodiPayMenuFragment_ViewBinding(final HuodiPayMenuFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View first so the listener can be
    // attached, then castView checks the concrete type for the fragment field.
    View view;
    target.pay_after_took_checkbox = Utils.findRequiredViewAsType(source, R.id.pay_after_took_checkbox, "field 'pay_after_took_checkbox'", CheckBox.class);
    target.wx_pay_check = Utils.findRequiredViewAsType(source, R.id.wx_pay_check, "field 'wx_pay_check'", CheckBox.class);
    target.ali_pay_check = Utils.findRequiredViewAsType(source, R.id.ali_pay_check, "field 'ali_pay_check'", CheckBox.class);
    target.checkbox_pay_balance = Utils.findRequiredViewAsType(source, R.id.checkbox_pay_balance, "field 'checkbox_pay_balance'", CheckBox.class);
    target.codeInput_pay = Utils.findRequiredViewAsType(source, R.id.CodeInput_pay, "field 'codeInput_pay'", VerificationCodeInput.class);
    target.paymenu_pices_txt = Utils.findRequiredViewAsType(source, R.id.paymenu_pices_txt, "field 'paymenu_pices_txt'", TextView.class);
    // Looked up with findRequiredView rather than findRequiredViewAsType because the same view
    // also needs a listener; castView on the next line fails if it is not a Button.
    view = Utils.findRequiredView(source, R.id.paymenu_pay_btn, "field 'paymenu_pay_btn' and method 'onViewClicked'");
    target.paymenu_pay_btn = Utils.castView(view, R.id.paymenu_pay_btn, "field 'paymenu_pay_btn'", Button.class);
    // Kept for unbind; without it the listener could not be detached later.
    paymenuPayBtnView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap on the pay button reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call the same method, so onViewClicked must branch on p0's id to tell,
        // say, the pay button from the coupon row.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_balance_recharge, "field 'btn_balance_recharge' and method 'onViewClicked'");
    target.btn_balance_recharge = Utils.castView(view, R.id.btn_balance_recharge, "field 'btn_balance_recharge'", Button.class);
    btnBalanceRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_pay_balance_txt = Utils.findRequiredViewAsType(source, R.id.tv_pay_balance_txt, "field 'tv_pay_balance_txt'", TextView.class);
    target.tv_pay_balance_hint = Utils.findRequiredViewAsType(source, R.id.tv_pay_balance_hint, "field 'tv_pay_balance_hint'", TextView.class);
    target.paymenu_coupons_txt = Utils.findRequiredViewAsType(source, R.id.paymenu_coupons_txt, "field 'paymenu_coupons_txt'", TextView.class);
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
    target.ll_set_paypass = Utils.findRequiredViewAsType(source, R.id.ll_set_paypass, "field 'll_set_paypass'", LinearLayout.class);
    target.ll_toast_layout = Utils.findRequiredViewAsType(source, R.id.ll_toast_layout, "field 'll_toast_layout'", LinearLayout.class);
    target.ll_pay_layout = Utils.findRequiredViewAsType(source, R.id.ll_pay_layout, "field 'll_pay_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pay_after_took_layout, "field 'pay_after_took_layout' and method 'onViewClicked'");
    target.pay_after_took_layout = Utils.castView(view, R.id.pay_after_took_layout, "field 'pay_after_took_layout'", RelativeLayout.class);
    payAfterTookLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_order_original_prive = Utils.findRequiredViewAsType(source, R.id.tv_order_original_prive, "field 'tv_order_original_prive'", TextView.class);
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
    // From here on the views get a listener only; no fragment field is assigned, so these binding
    // fields are their only reference here.
    view = Utils.findRequiredView(source, R.id.btn_set_paypass, "method 'onViewClicked'");
    btnSetPaypassView = view;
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
    view = Utils.findRequiredView(source, R.id.ali_pay_layout, "method 'onViewClicked'");
    aliPayLayoutView = view;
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
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must run at most once; a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the remaining lines can still reach the
    // fragment.
    HuodiPayMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released, so any later unbind call fails at the check above
    // instead of working on a released binding.
    this.target = null;

    // Nulling the fragment fields lets the view hierarchy be collected while the fragment object
    // lives on.
    target.pay_after_took_checkbox = null;
    target.wx_pay_check = null;
    target.ali_pay_check = null;
    target.checkbox_pay_balance = null;
    target.codeInput_pay = null;
    target.paymenu_pices_txt = null;
    target.paymenu_pay_btn = null;
    target.btn_balance_recharge = null;
    target.tv_pay_balance_txt = null;
    target.tv_pay_balance_hint = null;
    target.paymenu_coupons_txt = null;
    target.tv_paymenu_coupons_txt = null;
    target.tv_paymenu_coupons_right = null;
    target.ll_paymenu_coupons = null;
    target.ll_set_paypass = null;
    target.ll_toast_layout = null;
    target.ll_pay_layout = null;
    target.pay_after_took_layout = null;
    target.tv_order_original_prive = null;
    target.ll_pay_type = null;
    target.rl_pay_balance = null;

    // Each anonymous listener holds the fragment as target, so removing it stops the views from
    // keeping the fragment reachable.
    btnSetPaypassView.setOnClickListener(null);
    btnSetPaypassView = null;
    payAfterTookLayoutView.setOnClickListener(null);
    payAfterTookLayoutView = null;
    wxPayLayoutView.setOnClickListener(null);
    wxPayLayoutView = null;
    aliPayLayoutView.setOnClickListener(null);
    aliPayLayoutView = null;
    paymenuPayBtnView.setOnClickListener(null);
    paymenuPayBtnView = null;
    ivPayCloseView.setOnClickListener(null);
    ivPayCloseView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llPaymenuCouponsView.setOnClickListener(null);
    llPaymenuCouponsView = null;
    btnBalanceRechargeView.setOnClickListener(null);
    btnBalanceRechargeView = null;
    rlPayBalanceView.setOnClickListener(null);
    rlPayBalanceView = null;
  }
}
