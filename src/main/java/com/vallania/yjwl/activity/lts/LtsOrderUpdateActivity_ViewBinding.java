/*
 * Binds LtsOrderUpdateActivity's view fields and click handlers to views in its layout and
 * releases them again. The one-argument constructor searches the window's decor view; the
 * two-argument one finds each required view by id, casts it to the field's type and assigns it. It
 * also wires the next button and the change button to target.onClick through debouncing listeners.
 * Both clickable views are kept in fields so unbind can detach their listeners. unbind works once:
 * it clears target, nulls every bound field and removes both listeners.
 */
package com.vallania.yjwl.activity.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class LtsOrderUpdateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private LtsOrderUpdateActivity target;

  private View view2131297243;

  private View view2131298048;

  @UiThread
  public LtsOrderUpdateActivity_ViewBinding(LtsOrderUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LtsOrderUpdateActivity_ViewBinding(final LtsOrderUpdateActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.mParent = Utils.findRequiredViewAsType(source, R.id.lts_send_parent, "field 'mParent'", LinearLayout.class);
    target.edit_lts_send_order_name = Utils.findRequiredViewAsType(source, R.id.edit_lts_send_order_name, "field 'edit_lts_send_order_name'", TextView.class);
    target.edit_lts_send_order_phone = Utils.findRequiredViewAsType(source, R.id.edit_lts_send_order_phone, "field 'edit_lts_send_order_phone'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.lts_order_details_user_name, "field 'mUserName'", TextView.class);
    target.mBankName = Utils.findRequiredViewAsType(source, R.id.lts_order_details_bank_name, "field 'mBankName'", TextView.class);
    // The next button is both a field and a click source, so it is found once, cast to Button, and
    // kept for listener removal.
    view = Utils.findRequiredView(source, R.id.lts_order_next_btn, "field 'mNextBtn' and method 'onClick'");
    target.mNextBtn = Utils.castView(view, R.id.lts_order_next_btn, "field 'mNextBtn'", Button.class);
    view2131297243 = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding the view to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVipLl = Utils.findRequiredViewAsType(source, R.id.lts_order_details_vip_ll, "field 'mVipLl'", LinearLayout.class);
    target.rl_update = Utils.findRequiredViewAsType(source, R.id.rl_update, "field 'rl_update'", RelativeLayout.class);
    target.lts_send_bank_info_rl = Utils.findRequiredViewAsType(source, R.id.lts_send_bank_info_rl, "field 'lts_send_bank_info_rl'", RelativeLayout.class);
    target.lts_send_select_bank = Utils.findRequiredViewAsType(source, R.id.lts_send_select_bank, "field 'lts_send_select_bank'", TextView.class);
    target.lts_send_card_holder = Utils.findRequiredViewAsType(source, R.id.lts_send_card_holder, "field 'lts_send_card_holder'", TextView.class);
    target.lts_send_select_bank_card = Utils.findRequiredViewAsType(source, R.id.lts_send_select_bank_card, "field 'lts_send_select_bank_card'", TextView.class);
    // The change button has no field in the activity; it is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.tv_btn_change, "method 'onClick'");
    view2131298048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LtsOrderUpdateActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParent = null;
    target.edit_lts_send_order_name = null;
    target.edit_lts_send_order_phone = null;
    target.mUserName = null;
    target.mBankName = null;
    target.mNextBtn = null;
    target.mVipLl = null;
    target.rl_update = null;
    target.lts_send_bank_info_rl = null;
    target.lts_send_select_bank = null;
    target.lts_send_card_holder = null;
    target.lts_send_select_bank_card = null;

    // Removing the listeners drops the views' references to the unbound activity.
    view2131297243.setOnClickListener(null);
    view2131297243 = null;
    view2131298048.setOnClickListener(null);
    view2131298048 = null;
  }
}
