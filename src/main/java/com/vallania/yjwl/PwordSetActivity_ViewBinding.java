/*
 * Binds the set-password screen's single password input and its submit button to PwordSetActivity.
 * Clicks on the button go through a debouncing listener, and unbind releases both the field and
 * the listener.
 */
package com.vallania.yjwl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.widget.PwdEditText;

public class PwordSetActivity_ViewBinding implements Unbinder {
  private PwordSetActivity target;

  private View setPwdBtnView;

  @UiThread
  public PwordSetActivity_ViewBinding(PwordSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PwordSetActivity_ViewBinding(final PwordSetActivity target, View source) {
    this.target = target;

    View view;
    target.set_newpass_edtxt = Utils.findRequiredViewAsType(source, R.id.set_newpass_edtxt, "field 'set_newpass_edtxt'", PwdEditText.class);
    view = Utils.findRequiredView(source, R.id.set_pwd_btn, "method 'onClick'");
    setPwdBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's onClick takes no argument, so the clicked view is dropped here.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PwordSetActivity target = this.target;
    // A second unbind throws instead of calling setOnClickListener on a view that was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.set_newpass_edtxt = null;

    setPwdBtnView.setOnClickListener(null);
    setPwdBtnView = null;
  }
}
