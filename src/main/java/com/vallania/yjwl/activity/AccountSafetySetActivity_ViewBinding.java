/*
 * Binds the account-security screen's five rows to AccountSafetySetActivity. Three rows are stored
 * as RelativeLayout fields and also clickable; two are clickable only. Every row's click goes
 * through its own debouncing listener to the shared onClick(View). unbind nulls the three fields
 * and removes all five listeners, and throws if repeated.
 */
package com.vallania.yjwl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.RelativeLayout;
import com.vallania.yjwl.R;

public class AccountSafetySetActivity_ViewBinding implements Unbinder {
  private AccountSafetySetActivity target;

  private View setLoginpwdLayoutView;

  private View updateLoginpwdLayoutView;

  private View updatePhoneNumLayoutView;

  private View setAccountRemoveLayoutView;

  private View setPayPwdLayoutView;

  @UiThread
  public AccountSafetySetActivity_ViewBinding(AccountSafetySetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSafetySetActivity_ViewBinding(final AccountSafetySetActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click: findRequiredView checks presence, then
    // castView checks the RelativeLayout type. Either failure throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.set_loginpwd_layout, "field 'set_loginpwd_layout' and method 'onClick'");
    target.set_loginpwd_layout = Utils.castView(view, R.id.set_loginpwd_layout, "field 'set_loginpwd_layout'", RelativeLayout.class);
    setLoginpwdLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_loginpwd_layout, "field 'update_loginpwd_layout' and method 'onClick'");
    target.update_loginpwd_layout = Utils.castView(view, R.id.update_loginpwd_layout, "field 'update_loginpwd_layout'", RelativeLayout.class);
    updateLoginpwdLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_payPwd_layout, "field 'set_payPwd_layout' and method 'onClick'");
    target.set_payPwd_layout = Utils.castView(view, R.id.set_payPwd_layout, "field 'set_payPwd_layout'", RelativeLayout.class);
    setPayPwdLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The phone-number and account-removal rows have no field in the activity and are kept here
    // only so their listeners can be removed.
    view = Utils.findRequiredView(source, R.id.update_phoneNum_layout, "method 'onClick'");
    updatePhoneNumLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_account_remove_layout, "method 'onClick'");
    setAccountRemoveLayoutView = view;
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
    AccountSafetySetActivity target = this.target;
    // Clearing target first makes a second call fail fast before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.set_loginpwd_layout = null;
    target.update_loginpwd_layout = null;
    target.set_payPwd_layout = null;

    // The listeners are removed one row at a time; each stored view must still be non-null here,
    // which holds only on the first unbind.
    setLoginpwdLayoutView.setOnClickListener(null);
    setLoginpwdLayoutView = null;
    updateLoginpwdLayoutView.setOnClickListener(null);
    updateLoginpwdLayoutView = null;
    updatePhoneNumLayoutView.setOnClickListener(null);
    updatePhoneNumLayoutView = null;
    setAccountRemoveLayoutView.setOnClickListener(null);
    setAccountRemoveLayoutView = null;
    setPayPwdLayoutView.setOnClickListener(null);
    setPayPwdLayoutView = null;
  }
}
