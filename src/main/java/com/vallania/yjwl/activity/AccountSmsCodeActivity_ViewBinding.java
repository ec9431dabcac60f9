/*
 * Binds the SMS-code screen's phone-number text, code input and two clickable views to
 * AccountSmsCodeActivity. The "get code" text is both a field and a click target, while the
 * title's left button is only a click target. Both clicks go through debouncing listeners to the
 * activity's onClick(View). unbind clears the three fields and both listeners.
 */
package com.vallania.yjwl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.TextView;
import com.dalimao.corelibrary.VerificationCodeInput;
import com.vallania.yjwl.R;

public class AccountSmsCodeActivity_ViewBinding implements Unbinder {
  private AccountSmsCodeActivity target;

  private View appTitleLeftBtnView;

  private View tvGetCodeView;

  @UiThread
  public AccountSmsCodeActivity_ViewBinding(AccountSmsCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSmsCodeActivity_ViewBinding(final AccountSmsCodeActivity target, View source) {
    this.target = target;

    View view;
    target.tv_phone_number = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tv_phone_number'", TextView.class);
    // The code input must be a VerificationCodeInput under source, or the typed lookup throws.
    target.CodeInput_sms_code = Utils.findRequiredViewAsType(source, R.id.CodeInput_sms_code, "field 'CodeInput_sms_code'", VerificationCodeInput.class);
    // The "get code" view is stored twice: as the TextView field the activity updates, and as
    // tvGetCodeView for removing its listener.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onClick'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button shares onClick(View), so the activity must tell it apart by view id.
    view = Utils.findRequiredView(source, R.id.app_title_left_btn, "method 'onClick'");
    appTitleLeftBtnView = view;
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
    AccountSmsCodeActivity target = this.target;
    // A repeated unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_phone_number = null;
    target.CodeInput_sms_code = null;
    target.tv_get_code = null;

    appTitleLeftBtnView.setOnClickListener(null);
    appTitleLeftBtnView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
  }
}
