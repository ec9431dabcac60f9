/*
 * Binds ShipMsgActivity's twelve annotated view fields to views in its layout and routes clicks on
 * five views to target.onclick, then reverses all of it in unbind. A view that is both a field and
 * a click target is found once, cast to the field's type and given a listener. tv_unbind_vip and
 * btn_bind_vip_list are bound for clicks only and have no field. Each clicked view is also held in
 * a private field so unbind can remove its listener without looking it up again.
 */
package com.vallania.yjwl.activity.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class ShipMsgActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ShipMsgActivity target;

  /**
   * These five references are kept only so unbind can clear their click listeners.
   */
  private View rlBtnBindVipView;
  private View rlBtnBindBankView;
  private View tvUpdateBankView;
  private View tvUnbindVipView;
  private View btnBindVipListView;

  @UiThread
  public ShipMsgActivity_ViewBinding(ShipMsgActivity target) {
    // Without a root view, lookup starts at the window's decor view, so the activity's whole
    // hierarchy is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShipMsgActivity_ViewBinding(final ShipMsgActivity target, View source) {
    this.target = target;

    View view;
    // The edit_ fields are declared as TextView in the activity, so they are looked up as
    // TextView. Each lookup fails at bind time if the id is missing or the view has another type.
    target.tv_shipmsg_bank = Utils.findRequiredViewAsType(source, R.id.tv_shipmsg_bank, "field 'tv_shipmsg_bank'", TextView.class);
    target.edit_shipmsg_bank_name = Utils.findRequiredViewAsType(source, R.id.edit_shipmsg_bank_name, "field 'edit_shipmsg_bank_name'", TextView.class);
    target.edit_shipmsg_bank_cardnum = Utils.findRequiredViewAsType(source, R.id.edit_shipmsg_bank_cardnum, "field 'edit_shipmsg_bank_cardnum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_btn_bind_vip, "field 'rl_btn_bind_vip' and method 'onclick'");
    // castView checks the found view against the field's type. This row must be a LinearLayout,
    // while rl_btn_bind_bank below must be a RelativeLayout, matching the fields in
    // ShipMsgActivity.
    target.rl_btn_bind_vip = Utils.castView(view, R.id.rl_btn_bind_vip, "field 'rl_btn_bind_vip'", LinearLayout.class);
    rlBtnBindVipView = view;
    // Every listener calls the same onclick, which switches on the view id to choose the screen to
    // open. The debouncing wrapper ignores taps that follow too closely on the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn_bind_bank, "field 'rl_btn_bind_bank' and method 'onclick'");
    target.rl_btn_bind_bank = Utils.castView(view, R.id.rl_btn_bind_bank, "field 'rl_btn_bind_bank'", RelativeLayout.class);
    rlBtnBindBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.ll_msg_bank = Utils.findRequiredViewAsType(source, R.id.ll_msg_bank, "field 'll_msg_bank'", LinearLayout.class);
    target.ll_msg_vip = Utils.findRequiredViewAsType(source, R.id.ll_msg_vip, "field 'll_msg_vip'", LinearLayout.class);
    target.tv_shipmsg_vip = Utils.findRequiredViewAsType(source, R.id.tv_shipmsg_vip, "field 'tv_shipmsg_vip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_update_bank, "field 'tv_update_bank' and method 'onclick'");
    target.tv_update_bank = Utils.castView(view, R.id.tv_update_bank, "field 'tv_update_bank'", TextView.class);
    tvUpdateBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tv_hint_acc = Utils.findRequiredViewAsType(source, R.id.tv_hint_acc, "field 'tv_hint_acc'", TextView.class);
    target.tv_bind_bank_tag = Utils.findRequiredViewAsType(source, R.id.tv_bind_bank_tag, "field 'tv_bind_bank_tag'", TextView.class);
    target.tv_bind_bank = Utils.findRequiredViewAsType(source, R.id.tv_bind_bank, "field 'tv_bind_bank'", TextView.class);
    // Only the click is bound here; the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_unbind_vip, "method 'onclick'");
    tvUnbindVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind_vip_list, "method 'onclick'");
    btnBindVipListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShipMsgActivity target = this.target;
    // A second call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.tv_shipmsg_bank = null;
    target.edit_shipmsg_bank_name = null;
    target.edit_shipmsg_bank_cardnum = null;
    target.rl_btn_bind_vip = null;
    target.rl_btn_bind_bank = null;
    target.ll_msg_bank = null;
    target.ll_msg_vip = null;
    target.tv_shipmsg_vip = null;
    target.tv_update_bank = null;
    target.tv_hint_acc = null;
    target.tv_bind_bank_tag = null;
    target.tv_bind_bank = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the released activity.
    rlBtnBindVipView.setOnClickListener(null);
    rlBtnBindVipView = null;
    rlBtnBindBankView.setOnClickListener(null);
    rlBtnBindBankView = null;
    tvUpdateBankView.setOnClickListener(null);
    tvUpdateBankView = null;
    tvUnbindVipView.setOnClickListener(null);
    tvUnbindVipView = null;
    btnBindVipListView.setOnClickListener(null);
    btnBindVipListView = null;
  }
}
