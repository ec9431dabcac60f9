/*
 * Butter Knife binding for ForgetPwordActivity. It finds each required view by id under the source
 * view and assigns it to the activity's package-private fields. The get-code text and the confirm
 * button are wired to target.onClick through debouncing listeners. unbind reverses all of this and
 * refuses a second call.
 */
package com.vallania.yjwl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.widget.PwdEditText;
import com.vallania.yjwl.widget.SearchEditText;

public class ForgetPwordActivity_ViewBinding implements Unbinder {
  private ForgetPwordActivity target;

  /**
   * The two clickable views are kept here so that unbind can detach their listeners.
   */
  private View forgetGetcodeTxtView;
  private View forgetConfirmBtnView;

  @UiThread
  public ForgetPwordActivity_ViewBinding(ForgetPwordActivity target) {
    // With no source view given, the window's decor view is used as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwordActivity_ViewBinding(final ForgetPwordActivity target, View source) {
    this.target = target;

    View view;
    target.forgetPhoneNumTv = Utils.findRequiredViewAsType(source, R.id.forget_phone_num_tv, "field 'forgetPhoneNumTv'", TextView.class);
    target.forget_phone_num_txt = Utils.findRequiredViewAsType(source, R.id.forget_phone_num_txt, "field 'forget_phone_num_txt'", TextView.class);
    target.forget_code_edtxt = Utils.findRequiredViewAsType(source, R.id.forget_code_edtxt, "field 'forget_code_edtxt'", SearchEditText.class);
    // findRequiredView throws when the id is missing from the layout, and castView throws when the
    // view is not a TextView. A layout change therefore fails at bind time instead of leaving a
    // null field.
    view = Utils.findRequiredView(source, R.id.forget_getcode_txt, "field 'forget_getcode_txt' and method 'onClick'");
    target.forget_getcode_txt = Utils.castView(view, R.id.forget_getcode_txt, "field 'forget_getcode_txt'", TextView.class);
    forgetGetcodeTxtView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not send two
    // code requests or two reset requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.forget_newpass_edtxt = Utils.findRequiredViewAsType(source, R.id.forget_newpass_edtxt, "field 'forget_newpass_edtxt'", PwdEditText.class);
    view = Utils.findRequiredView(source, R.id.forget_confirm_btn, "field 'forget_confirm_btn' and method 'onClick'");
    target.forget_confirm_btn = Utils.castView(view, R.id.forget_confirm_btn, "field 'forget_confirm_btn'", Button.class);
    forgetConfirmBtnView = view;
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
    ForgetPwordActivity target = this.target;
    // target is cleared first, so calling unbind a second time hits this IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forgetPhoneNumTv = null;
    target.forget_phone_num_txt = null;
    target.forget_code_edtxt = null;
    target.forget_getcode_txt = null;
    target.forget_newpass_edtxt = null;
    target.forget_confirm_btn = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity, after unbind.
    forgetGetcodeTxtView.setOnClickListener(null);
    forgetGetcodeTxtView = null;
    forgetConfirmBtnView.setOnClickListener(null);
    forgetConfirmBtnView = null;
  }
}
