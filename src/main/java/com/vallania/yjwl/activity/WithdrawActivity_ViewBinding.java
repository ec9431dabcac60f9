/*
 * Binds eight view fields of WithdrawActivity from its layout: one EditText, one ImageView, five
 * TextViews and the cashIn_apply_btn Button. Clicks on cashIn_apply_btn, cashin_all_txt and
 * cashin_choicecard_layout all go to the activity's onClick(View), which receives the tapped view.
 * unbind() nulls the eight fields and removes the three listeners, and it can run only once.
 */
package com.vallania.yjwl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.vallania.yjwl.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  private View cashinAllTxtView;

  private View cashinChoicecardLayoutView;

  private View cashInApplyBtnView;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // The decor view is the search root, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    target.cashin_num_edit = Utils.findRequiredViewAsType(source, R.id.cashin_num_edit, "field 'cashin_num_edit'", EditText.class);
    target.cashin_bank_img = Utils.findRequiredViewAsType(source, R.id.cashin_bank_img, "field 'cashin_bank_img'", ImageView.class);
    target.cashin_bankname_txt = Utils.findRequiredViewAsType(source, R.id.cashin_bankname_txt, "field 'cashin_bankname_txt'", TextView.class);
    target.cashin_cardnum_txt = Utils.findRequiredViewAsType(source, R.id.cashin_cardnum_txt, "field 'cashin_cardnum_txt'", TextView.class);
    target.cashin_cardtype_txt = Utils.findRequiredViewAsType(source, R.id.cashin_cardtype_txt, "field 'cashin_cardtype_txt'", TextView.class);
    target.cashin_balance_txt = Utils.findRequiredViewAsType(source, R.id.cashin_balance_txt, "field 'cashin_balance_txt'", TextView.class);
    // cashIn_apply_btn is both a field and a click source, so it is found once, cast to Button,
    // and the same view is saved for unbinding. Because this lookup comes mid-sequence, a missing
    // id here also leaves balance_cashIn_title and the two later listeners unbound.
    view = Utils.findRequiredView(source, R.id.cashIn_apply_btn, "field 'cashIn_apply_btn' and method 'onClick'");
    target.cashIn_apply_btn = Utils.castView(view, R.id.cashIn_apply_btn, "field 'cashIn_apply_btn'", Button.class);
    cashInApplyBtnView = view;
    // The debouncing listener ignores clicks on bound views until its posted re-enable runs, so
    // taps on the apply button queued together reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.balance_cashIn_title = Utils.findRequiredViewAsType(source, R.id.balance_cashIn_title, "field 'balance_cashIn_title'", TextView.class);
    // cashin_all_txt and cashin_choicecard_layout reach the same onClick as the apply button, so
    // the activity must branch on the id of p0.
    view = Utils.findRequiredView(source, R.id.cashin_all_txt, "method 'onClick'");
    cashinAllTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cashin_choicecard_layout, "method 'onClick'");
    cashinChoicecardLayoutView = view;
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
    WithdrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, a repeated unbind throws at the check above.
    this.target = null;

    target.cashin_num_edit = null;
    target.cashin_bank_img = null;
    target.cashin_bankname_txt = null;
    target.cashin_cardnum_txt = null;
    target.cashin_cardtype_txt = null;
    target.cashin_balance_txt = null;
    target.cashIn_apply_btn = null;
    target.balance_cashIn_title = null;

    // The stored views exist only so their listeners can be removed here; the activity's own field
    // for the apply button was already nulled above.
    cashinAllTxtView.setOnClickListener(null);
    cashinAllTxtView = null;
    cashinChoicecardLayoutView.setOnClickListener(null);
    cashinChoicecardLayoutView = null;
    cashInApplyBtnView.setOnClickListener(null);
    cashInApplyBtnView = null;
  }
}
