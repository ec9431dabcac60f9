/*
 * Binds the add-bank-card screen's inputs, bank-name text, confirm button and bank chooser to
 * AddBankCardActivity. The constructor fills the fields, and the confirm button and bank-chooser
 * row forward their clicks through debouncing listeners to the activity's onClick(View). unbind
 * nulls all five fields and detaches both listeners, and may run only once.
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
import android.widget.TextView;
import com.vallania.yjwl.R;

public class AddBankCardActivity_ViewBinding implements Unbinder {
  private AddBankCardActivity target;

  private View llChooseBankView;

  private View addBankcardConfirmBtnView;

  @UiThread
  public AddBankCardActivity_ViewBinding(AddBankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankCardActivity_ViewBinding(final AddBankCardActivity target, View source) {
    this.target = target;

    View view;
    target.add_bankcard_num_edit = Utils.findRequiredViewAsType(source, R.id.add_bankcard_num_edit, "field 'add_bankcard_num_edit'", EditText.class);
    target.add_bankcard_userphone_edtxt = Utils.findRequiredViewAsType(source, R.id.add_bankcard_userphone_edtxt, "field 'add_bankcard_userphone_edtxt'", EditText.class);
    // The confirm button is found once and then cast to Button, so both the field and the listener
    // refer to the same view.
    view = Utils.findRequiredView(source, R.id.add_bankcard_confirm_btn, "field 'add_bankcard_confirm_btn' and method 'onClick'");
    target.add_bankcard_confirm_btn = Utils.castView(view, R.id.add_bankcard_confirm_btn, "field 'add_bankcard_confirm_btn'", Button.class);
    addBankcardConfirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The name view is bound as a TextView, not an EditText, so the activity sees it only through
    // the TextView type.
    target.add_bankcard_name_edit = Utils.findRequiredViewAsType(source, R.id.add_bankcard_name_edit, "field 'add_bankcard_name_edit'", TextView.class);
    target.tv_bankname = Utils.findRequiredViewAsType(source, R.id.tv_bankname, "field 'tv_bankname'", TextView.class);
    // The bank-chooser row has no field in the activity; it is kept only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_choose_bank, "method 'onClick'");
    llChooseBankView = view;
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
    AddBankCardActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.add_bankcard_num_edit = null;
    target.add_bankcard_userphone_edtxt = null;
    target.add_bankcard_confirm_btn = null;
    target.add_bankcard_name_edit = null;
    target.tv_bankname = null;

    llChooseBankView.setOnClickListener(null);
    llChooseBankView = null;
    addBankcardConfirmBtnView.setOnClickListener(null);
    addBankcardConfirmBtnView = null;
  }
}
