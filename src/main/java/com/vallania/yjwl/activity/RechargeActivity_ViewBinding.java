/*
 * Binds recycler_recharge, checkbox_wx, checkbox_ali and btn_recharge into RechargeActivity.
 * Clicks from six views (btn_recharge, iv_recharge_back, tv_recharge_agreement,
 * tv_recharge_notice, ll_pay_wx and ll_pay_ali) all go to the activity's onclick(View). The two
 * CheckBoxes get no listener of their own here. unbind() clears the four fields and the six
 * listeners, and it works only once.
 */
package com.vallania.yjwl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import com.vallania.yjwl.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  private View ivRechargeBackView;

  private View tvRechargeAgreementView;

  private View tvRechargeNoticeView;

  private View llPayWxView;

  private View llPayAliView;

  private View btnRechargeView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Uses the decor view as the search root, so the content view must be set first or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.recycler_recharge = Utils.findRequiredViewAsType(source, R.id.recycler_recharge, "field 'recycler_recharge'", RecyclerView.class);
    target.checkbox_wx = Utils.findRequiredViewAsType(source, R.id.checkbox_wx, "field 'checkbox_wx'", CheckBox.class);
    target.checkbox_ali = Utils.findRequiredViewAsType(source, R.id.checkbox_ali, "field 'checkbox_ali'", CheckBox.class);
    // btn_recharge is both a field and a click source. The view is therefore found once, cast
    // separately, and the same instance is kept for removing its listener later.
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btn_recharge' and method 'onclick'");
    // castView throws, naming field 'btn_recharge', if the view with this id is not a Button.
    target.btn_recharge = Utils.castView(view, R.id.btn_recharge, "field 'btn_recharge'", Button.class);
    btnRechargeView = view;
    // After a handled click, the debouncing listener ignores further clicks on every bound view
    // until its posted re-enable runs, which filters taps queued together on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_recharge_back, "method 'onclick'");
    ivRechargeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge_agreement, "method 'onclick'");
    tvRechargeAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge_notice, "method 'onclick'");
    tvRechargeNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // ll_pay_wx and ll_pay_ali reach the same onclick as the other four views, so the activity
    // tells them apart only by the id of p0.
    view = Utils.findRequiredView(source, R.id.ll_pay_wx, "method 'onclick'");
    llPayWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_ali, "method 'onclick'");
    llPayAliView = view;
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
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind throws at the check above instead of calling
    // setOnClickListener on views that were already cleared.
    this.target = null;

    target.recycler_recharge = null;
    target.checkbox_wx = null;
    target.checkbox_ali = null;
    target.btn_recharge = null;

    // The listeners are removed in a different order from the one they were set in. Each removal
    // is independent, so the order has no effect.
    ivRechargeBackView.setOnClickListener(null);
    ivRechargeBackView = null;
    tvRechargeAgreementView.setOnClickListener(null);
    tvRechargeAgreementView = null;
    tvRechargeNoticeView.setOnClickListener(null);
    tvRechargeNoticeView = null;
    llPayWxView.setOnClickListener(null);
    llPayWxView = null;
    llPayAliView.setOnClickListener(null);
    llPayAliView = null;
    btnRechargeView.setOnClickListener(null);
    btnRechargeView = null;
  }
}
