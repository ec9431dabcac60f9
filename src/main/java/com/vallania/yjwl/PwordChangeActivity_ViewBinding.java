/*
 * Binds the change-password screen's old and new password inputs and its two clickable views to
 * PwordChangeActivity. The constructor fills the two PwdEditText fields and routes both clicks
 * through debouncing listeners to the activity's onClick(View). unbind nulls the fields and
 * removes both listeners. A second unbind throws.
 */
package com.vallania.yjwl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.widget.PwdEditText;

public class PwordChangeActivity_ViewBinding implements Unbinder {
  private PwordChangeActivity target;

  private View changePwdConfirmBtnView;

  private View changePwdResetTvView;

  @UiThread
  public PwordChangeActivity_ViewBinding(PwordChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PwordChangeActivity_ViewBinding(final PwordChangeActivity target, View source) {
    this.target = target;

    View view;
    // Both inputs must be PwdEditText instances under source, or the lookup throws with the quoted
    // field name.
    target.mOldpwdEd = Utils.findRequiredViewAsType(source, R.id.change_pwd_oldpwd_ed, "field 'mOldpwdEd'", PwdEditText.class);
    target.mNewPwdEd = Utils.findRequiredViewAsType(source, R.id.change_pwd_newpwd_ed, "field 'mNewPwdEd'", PwdEditText.class);
    // The confirm button and the reset text share one onClick(View), which must tell them apart by
    // the view passed in.
    view = Utils.findRequiredView(source, R.id.change_pwd_confirm_btn, "method 'onClick'");
    changePwdConfirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_pwd_reset_tv, "method 'onClick'");
    changePwdResetTvView = view;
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
    PwordChangeActivity target = this.target;
    // Clearing target before the views keeps a repeated unbind from running on released
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOldpwdEd = null;
    target.mNewPwdEd = null;

    changePwdConfirmBtnView.setOnClickListener(null);
    changePwdConfirmBtnView = null;
    changePwdResetTvView.setOnClickListener(null);
    changePwdResetTvView = null;
  }
}
