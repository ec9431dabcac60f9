/*
 * Binds phone-number text, code input and time text of a fragment by id, with no listeners;
 * unbind() nulls the three fields once and throws if called again.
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

public class PhoneOldCodeFragment_ViewBinding implements Unbinder {
  private PhoneOldCodeFragment target;

  @UiThread
  public PhoneOldCodeFragment_ViewBinding(final PhoneOldCodeFragment target, View source) {
    this.target = target;

    // Same ids as the new-number code screen but looked up in a different order; the order only
    // decides which missing view is reported first.
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mInputCode = Utils.findRequiredViewAsType(source, R.id.phone_input_code, "field 'mInputCode'", VerificationCodeInput.class);
    target.mCodeTime = Utils.findRequiredViewAsType(source, R.id.phone_code_time, "field 'mCodeTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneOldCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard detects later calls.
    this.target = null;

    target.mPhoneTv = null;
    target.mInputCode = null;
    target.mCodeTime = null;
  }
}
