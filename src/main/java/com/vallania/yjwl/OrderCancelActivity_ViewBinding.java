/*
 * Binds the views of an OrderCancelActivity layout to the activity's fields, and clears them again
 * later. The two-argument constructor looks up seven required views by id in a source view and
 * assigns each one, cast to its widget type, to the target. The one-argument constructor uses the
 * window's decor view as the source, so it must run after the content view has been set. unbind
 * works only once; because it clears target first, a second call throws IllegalStateException.
 */
package com.vallania.yjwl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OrderCancelActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind; null means the bindings are already cleared.
   */
  private OrderCancelActivity target;

  @UiThread
  public OrderCancelActivity_ViewBinding(OrderCancelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCancelActivity_ViewBinding(OrderCancelActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // and the quoted description appears in the error message.
    target.ordercancel_cancel_edit = Utils.findRequiredViewAsType(source, R.id.ordercancel_cancel_edit, "field 'ordercancel_cancel_edit'", EditText.class);
    target.ordercancel_charnum_txt = Utils.findRequiredViewAsType(source, R.id.ordercancel_charnum_txt, "field 'ordercancel_charnum_txt'", TextView.class);
    target.confirm_recycle = Utils.findRequiredViewAsType(source, R.id.confirm_recycle, "field 'confirm_recycle'", RecyclerView.class);
    target.app_title_right_txt = Utils.findRequiredViewAsType(source, R.id.app_title_right_txt, "field 'app_title_right_txt'", TextView.class);
    target.ordercancel_commit_btn = Utils.findRequiredViewAsType(source, R.id.ordercancel_commit_btn, "field 'ordercancel_commit_btn'", Button.class);
    target.ordercancel_cancel_RelativeLayout = Utils.findRequiredViewAsType(source, R.id.ordercancel_cancel_RelativeLayout, "field 'ordercancel_cancel_RelativeLayout'", RelativeLayout.class);
    target.ordercancel_cancel_ScrollView = Utils.findRequiredViewAsType(source, R.id.ordercancel_cancel_ScrollView, "field 'ordercancel_cancel_ScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCancelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so that the check above rejects a repeated call.
    this.target = null;

    target.ordercancel_cancel_edit = null;
    target.ordercancel_charnum_txt = null;
    target.confirm_recycle = null;
    target.app_title_right_txt = null;
    target.ordercancel_commit_btn = null;
    target.ordercancel_cancel_RelativeLayout = null;
    target.ordercancel_cancel_ScrollView = null;
  }
}
