/*
 * Fills PwdEditText's three view fields by id and clears them on unbind. findRequiredViewAsType
 * looks up each id under source and casts the view to the field's type, and the quoted field name
 * is used in its error message. The one-argument constructor searches inside the target view
 * itself.
 */
package com.vallania.yjwl.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class PwdEditText_ViewBinding implements Unbinder {
  private PwdEditText target;

  @UiThread
  public PwdEditText_ViewBinding(PwdEditText target) {
    this(target, target);
  }

  @UiThread
  public PwdEditText_ViewBinding(PwdEditText target, View source) {
    this.target = target;

    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_ed, "field 'mContentView'", SearchEditText.class);
    target.togglePwd = Utils.findRequiredViewAsType(source, R.id.togglePwd, "field 'togglePwd'", ToggleButton.class);
    target.togglePwdLayout = Utils.findRequiredViewAsType(source, R.id.togglePwd_layout, "field 'togglePwdLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PwdEditText target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the view references that the PwdEditText holds.
    target.mContentView = null;
    target.togglePwd = null;
    target.togglePwdLayout = null;
  }
}
