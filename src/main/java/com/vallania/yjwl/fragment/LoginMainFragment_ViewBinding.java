/*
 * Binds LoginMainFragment to its inflated layout. The constructor looks up each required view by
 * id, casts it into the matching fragment field, and gives each clickable one a debouncing
 * listener that forwards to target.onClick, which dispatches by view id. Clickable views are also
 * kept here so that unbind can detach their listeners. unbind clears the fragment's view fields
 * and this binding's own references, and may run only once.
 */
package com.vallania.yjwl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;
import com.vallania.yjwl.widget.SearchEditText;

public class LoginMainFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private LoginMainFragment target;

  /**
   * This and the other view fields below are kept only so unbind can remove the click listeners.
   */
  private View forgetTxtView;

  private View nextBtnView;

  private View loginBtnView;

  private View userNoticeTxtView;

  private View loginWxView;

  private View loginCodeView;

  /**
   * Held only here, since the fragment has no field for the privacy-policy link and binds only its
   * click.
   */
  private View yszcTxtView;

  @UiThread
  public LoginMainFragment_ViewBinding(final LoginMainFragment target, View source) {
    this.target = target;

    target.userphone_edtxt = Utils.findRequiredViewAsType(source, R.id.userphone_edtxt, "field 'userphone_edtxt'", SearchEditText.class);
    target.login_password_layout = Utils.findRequiredViewAsType(source, R.id.login_password_layout, "field 'login_password_layout'", LinearLayout.class);
    target.userpass_edtxt = Utils.findRequiredViewAsType(source, R.id.userpass_edtxt, "field 'userpass_edtxt'", SearchEditText.class);
    target.togglePwd_layout = Utils.findRequiredViewAsType(source, R.id.togglePwd_layout, "field 'togglePwd_layout'", LinearLayout.class);
    target.togglePwd = Utils.findRequiredViewAsType(source, R.id.togglePwd, "field 'togglePwd'", ToggleButton.class);
    target.acclogin_user_check = Utils.findRequiredViewAsType(source, R.id.acclogin_user_check, "field 'acclogin_user_check'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.acclogin_forget_txt, "field 'acclogin_forget_txt' and method 'onClick'");
    target.acclogin_forget_txt = Utils.castView(view, R.id.acclogin_forget_txt, "field 'acclogin_forget_txt'", TextView.class);
    forgetTxtView = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has
    // finished posting, so a double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_main_next_btn, "field 'login_main_next_btn' and method 'onClick'");
    target.login_main_next_btn = Utils.castView(view, R.id.login_main_next_btn, "field 'login_main_next_btn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_main_login_btn, "field 'login_main_login_btn' and method 'onClick'");
    target.login_main_login_btn = Utils.castView(view, R.id.login_main_login_btn, "field 'login_main_login_btn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.acclogin_userNotice_txt, "field 'acclogin_userNotice_txt' and method 'onClick'");
    target.acclogin_userNotice_txt = Utils.castView(view, R.id.acclogin_userNotice_txt, "field 'acclogin_userNotice_txt'", TextView.class);
    userNoticeTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.login_wx_layout = Utils.findRequiredViewAsType(source, R.id.login_wx_layout, "field 'login_wx_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.login_wx, "field 'login_wx' and method 'onClick'");
    target.login_wx = Utils.castView(view, R.id.login_wx, "field 'login_wx'", TextView.class);
    loginWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_code, "field 'login_code' and method 'onClick'");
    target.login_code = Utils.castView(view, R.id.login_code, "field 'login_code'", TextView.class);
    loginCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a click is bound here, so no field is assigned.
    view = Utils.findRequiredView(source, R.id.acclogin_yszc_txt, "method 'onClick'");
    yszcTxtView = view;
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
    LoginMainFragment target = this.target;
    // A second unbind throws, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields keeps the fragment from holding views after its layout is gone.
    target.userphone_edtxt = null;
    target.login_password_layout = null;
    target.userpass_edtxt = null;
    target.togglePwd_layout = null;
    target.togglePwd = null;
    target.acclogin_user_check = null;
    target.acclogin_forget_txt = null;
    target.login_main_next_btn = null;
    target.login_main_login_btn = null;
    target.acclogin_userNotice_txt = null;
    target.login_wx_layout = null;
    target.login_wx = null;
    target.login_code = null;

    // Removing the listeners breaks the link from each view back to the fragment through
    // target.onClick.
    forgetTxtView.setOnClickListener(null);
    forgetTxtView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    userNoticeTxtView.setOnClickListener(null);
    userNoticeTxtView = null;
    loginWxView.setOnClickListener(null);
    loginWxView = null;
    loginCodeView.setOnClickListener(null);
    loginCodeView = null;
    yszcTxtView.setOnClickListener(null);
    yszcTxtView = null;
  }
}
