/*
 * Connects WxRegisterActivity to its layout. It looks up the phone and code inputs, the get-code
 * text view and the register button by id, and stores them in the activity's fields. Clicks on the
 * last two go to onViewClicked through debouncing listeners. The two clicked views are kept so
 * that unbind can detach their listeners; unbind also clears every bound field and may run only
 * once.
 */
package com.vallania.yjwl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class WxRegisterActivity_ViewBinding implements Unbinder {
  private WxRegisterActivity target;

  private View getCodeClickView;
  private View nextClickView;

  @UiThread
  public WxRegisterActivity_ViewBinding(WxRegisterActivity target) {
    // Binding from the activity alone searches its whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WxRegisterActivity_ViewBinding(final WxRegisterActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has the wrong type, and the message
    // names the field.
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.wx_register_phone, "field 'mPhoneView'", EditText.class);
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.wx_register_code, "field 'mCodeView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.wx_register_get_code, "field 'mGetCodeView' and method 'onViewClicked'");
    target.mGetCodeView = Utils.castView(view, R.id.wx_register_get_code, "field 'mGetCodeView'", TextView.class);
    getCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_register_btn, "field 'mNextView' and method 'onViewClicked'");
    target.mNextView = Utils.castView(view, R.id.wx_register_btn, "field 'mNextView'", Button.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WxRegisterActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneView = null;
    target.mCodeView = null;
    target.mGetCodeView = null;
    target.mNextView = null;

    // Detaching the listeners drops their references to the activity.
    getCodeClickView.setOnClickListener(null);
    getCodeClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
  }
}
