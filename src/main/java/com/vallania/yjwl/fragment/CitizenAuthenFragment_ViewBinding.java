/*
 * Binds CitizenAuthenFragment's two edit fields and its button from a root view, and routes button
 * clicks to target.onClick through a DebouncingOnClickListener. unbind must be called once: it
 * clears the fields and the listener, and a second call throws IllegalStateException.
 */
package com.vallania.yjwl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class CitizenAuthenFragment_ViewBinding implements Unbinder {
  private CitizenAuthenFragment target;

  /**
   * Keeps the button view so unbind can remove its click listener after clearing the target's
   * fields.
   */
  private View view2131296516;

  @UiThread
  public CitizenAuthenFragment_ViewBinding(final CitizenAuthenFragment target, View source) {
    this.target = target;

    View view;
    target.citizenauthen_name_edit = Utils.findRequiredViewAsType(source, R.id.citizenauthen_name_edit, "field 'citizenauthen_name_edit'", EditText.class);
    target.citizenauthen_identity_edit = Utils.findRequiredViewAsType(source, R.id.citizenauthen_identity_edit, "field 'citizenauthen_identity_edit'", EditText.class);
    // findRequiredView fails when the button is missing from the layout; its message names both
    // the field and the onClick method that depend on it.
    view = Utils.findRequiredView(source, R.id.citizenauthen_authentication_btn, "field 'citizenauthen_authentication_btn' and method 'onClick'");
    target.citizenauthen_authentication_btn = Utils.castView(view, R.id.citizenauthen_authentication_btn, "field 'citizenauthen_authentication_btn'", Button.class);
    view2131296516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CitizenAuthenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.citizenauthen_name_edit = null;
    target.citizenauthen_identity_edit = null;
    target.citizenauthen_authentication_btn = null;

    view2131296516.setOnClickListener(null);
    view2131296516 = null;
  }
}
