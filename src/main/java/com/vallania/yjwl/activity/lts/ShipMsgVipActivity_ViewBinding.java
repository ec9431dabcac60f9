/*
 * Binds ShipMsgVipActivity's five views from a root view. Clicks on btn_bind_vip and tv_getcode
 * are routed to the activity's onClick through debouncing listeners. The two clickable views are
 * kept in fields so unbind can remove their listeners, and unbind clears the activity's view
 * fields and throws if called a second time.
 */
package com.vallania.yjwl.activity.lts;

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

@SuppressWarnings("ALL")
public class ShipMsgVipActivity_ViewBinding implements Unbinder {
  private ShipMsgVipActivity target;

  private View view2131296439;

  private View view2131298076;

  @UiThread
  public ShipMsgVipActivity_ViewBinding(ShipMsgVipActivity target) {
    // For an activity, the window's decor view is the root under which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShipMsgVipActivity_ViewBinding(final ShipMsgVipActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.btn_bind_vip, "field 'btn_bind_vip' and method 'onClick'");
    target.btn_bind_vip = Utils.castView(view, R.id.btn_bind_vip, "field 'btn_bind_vip'", Button.class);
    view2131296439 = view;
    // Clicks are debounced and forwarded to the activity's onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.edit_vip_no = Utils.findRequiredViewAsType(source, R.id.edit_vip_no, "field 'edit_vip_no'", EditText.class);
    target.edit_vip_code = Utils.findRequiredViewAsType(source, R.id.edit_vip_code, "field 'edit_vip_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tv_getcode' and method 'onClick'");
    target.tv_getcode = Utils.castView(view, R.id.tv_getcode, "field 'tv_getcode'", TextView.class);
    view2131298076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // tv_hint is hidden by the activity when it opens in unbind mode.
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShipMsgVipActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_bind_vip = null;
    target.edit_vip_no = null;
    target.edit_vip_code = null;
    target.tv_getcode = null;
    target.tv_hint = null;

    // Removing the listeners drops the views' references to the activity.
    view2131296439.setOnClickListener(null);
    view2131296439 = null;
    view2131298076.setOnClickListener(null);
    view2131298076 = null;
  }
}
