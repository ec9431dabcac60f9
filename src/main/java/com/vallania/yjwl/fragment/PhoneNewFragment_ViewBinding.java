/*
 * Binds a fragment's phone-number field and a get-code view; tapping that view calls the
 * fragment's no-argument onClick(). unbind() nulls the field, detaches the listener and throws if
 * run twice.
 */
package com.vallania.yjwl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.EditText;
import com.vallania.yjwl.R;

public class PhoneNewFragment_ViewBinding implements Unbinder {
  private PhoneNewFragment target;

  /**
   * The fragment has no field for this view, so this is the only reference unbind() can use to
   * detach its listener.
   */
  private View phoneGetCodeView;

  @UiThread
  public PhoneNewFragment_ViewBinding(final PhoneNewFragment target, View source) {
    this.target = target;

    View view;
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.phone_get_code, "method 'onClick'");
    phoneGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is dropped because the handler takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneTv = null;

    phoneGetCodeView.setOnClickListener(null);
    phoneGetCodeView = null;
  }
}
