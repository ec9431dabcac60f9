/*
 * Wires SetPassActivity to its layout with ButterKnife: the constructor finds the password field,
 * visibility toggle, clear icon, next button and back icon under a root view, stores them on the
 * activity's fields, and sends clicks from the last three to the activity's clickView. unbind
 * reverses this and may run only once per binding.
 */
package com.vallania.yjwl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.widget.SearchEditText;

public class SetPassActivity_ViewBinding implements Unbinder {
  private SetPassActivity target;

  private View ivSetpassClearView;
  private View btnSetpassNextView;
  /**
   * Kept only so unbind can detach the click listeners; the back icon has no field on the
   * activity, so this is the only reference to it.
   */
  private View ivSetpassBackView;

  @UiThread
  public SetPassActivity_ViewBinding(SetPassActivity target) {
    // Uses the window's decor view as the search root, so the views must be in the activity's own
    // content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPassActivity_ViewBinding(final SetPassActivity target, View source) {
    this.target = target;

    View view;
    target.ed_setpass_pass = Utils.findRequiredViewAsType(source, R.id.ed_setpass_pass, "field 'ed_setpass_pass'", SearchEditText.class);
    target.togglePwd_setpass = Utils.findRequiredViewAsType(source, R.id.togglePwd_setpass, "field 'togglePwd_setpass'", ToggleButton.class);
    // findRequiredView throws when the id is absent, so a layout missing any of these views fails
    // here, at bind time, rather than later.
    view = Utils.findRequiredView(source, R.id.iv_setpass_clear, "field 'iv_setpass_clear' and method 'clickView'");
    target.iv_setpass_clear = Utils.castView(view, R.id.iv_setpass_clear, "field 'iv_setpass_clear'", ImageView.class);
    ivSetpassClearView = view;
    // All three listeners pass the clicked view to the same clickView, which must tell them apart
    // by the view itself; the debouncing base drops a click that arrives right after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setpass_next, "field 'btn_setpass_next' and method 'clickView'");
    target.btn_setpass_next = Utils.castView(view, R.id.btn_setpass_next, "field 'btn_setpass_next'", Button.class);
    btnSetpassNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setpass_back, "method 'clickView'");
    ivSetpassBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPassActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of reaching the already-nulled
    // view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_setpass_pass = null;
    target.togglePwd_setpass = null;
    target.iv_setpass_clear = null;
    target.btn_setpass_next = null;

    ivSetpassClearView.setOnClickListener(null);
    ivSetpassClearView = null;
    btnSetpassNextView.setOnClickListener(null);
    btnSetpassNextView = null;
    ivSetpassBackView.setOnClickListener(null);
    ivSetpassBackView = null;
  }
}
