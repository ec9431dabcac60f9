/*
 * Binds the time text, the phone-number text and the code input of a fragment by id; it adds no
 * listeners, and unbind() nulls the three fields once.
 */
package com.vallania.yjwl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.TextView;
import com.dalimao.corelibrary.VerificationCodeInput;
import com.vallania.yjwl.R;

public class PhoneNewCodeFragment_ViewBinding implements Unbinder {
  private PhoneNewCodeFragment target;

  @UiThread
  public PhoneNewCodeFragment_ViewBinding(final PhoneNewCodeFragment target, View source) {
    this.target = target;

    target.mCodeTime = Utils.findRequiredViewAsType(source, R.id.phone_code_time, "field 'mCodeTime'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    // The code input is a library widget from com.dalimao.corelibrary; a layout using another view
    // type fails the cast here.
    target.mInputCode = Utils.findRequiredViewAsType(source, R.id.phone_input_code, "field 'mInputCode'", VerificationCodeInput.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneNewCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a second unbind() throws at the guard above.
    this.target = null;

    target.mCodeTime = null;
    target.mPhoneTv = null;
    target.mInputCode = null;
  }
}
