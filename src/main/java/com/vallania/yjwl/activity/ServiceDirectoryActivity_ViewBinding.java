/*
 * Gives ServiceDirectoryActivity no view fields and only attaches click listeners. Six views
 * (sd_user_agreement, sd_wl_agreement, sd_service_agreement, sd_rates, sd_cancel_rules and
 * sd_btn_call) each call the activity's onClick(View) with the tapped view. The six views are held
 * here only so unbind() can detach their listeners later. unbind() checks target first, so it
 * succeeds once and throws after that.
 */
package com.vallania.yjwl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class ServiceDirectoryActivity_ViewBinding implements Unbinder {
  private ServiceDirectoryActivity target;

  private View sdUserAgreementView;

  private View sdWlAgreementView;

  private View sdServiceAgreementView;

  private View sdRatesView;

  private View sdCancelRulesView;

  private View sdBtnCallView;

  @UiThread
  public ServiceDirectoryActivity_ViewBinding(ServiceDirectoryActivity target) {
    // The decor view is searched, so the activity must have set its content view before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceDirectoryActivity_ViewBinding(final ServiceDirectoryActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required, so a missing id makes the constructor throw before the remaining
    // listeners are set. For example, without sd_rates, the sd_rates, sd_cancel_rules and
    // sd_btn_call views get no listener.
    view = Utils.findRequiredView(source, R.id.sd_user_agreement, "method 'onClick'");
    sdUserAgreementView = view;
    // Each view gets its own listener object, but all six forward to the same handler, which must
    // branch on the id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sd_wl_agreement, "method 'onClick'");
    sdWlAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sd_service_agreement, "method 'onClick'");
    sdServiceAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sd_rates, "method 'onClick'");
    sdRatesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sd_cancel_rules, "method 'onClick'");
    sdCancelRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sd_btn_call, "method 'onClick'");
    sdBtnCallView = view;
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
    ServiceDirectoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Even with no fields to clear, target is still nulled, because it is the only marker showing
    // that unbind has already run.
    this.target = null;

    // Each saved view is used only here, to drop a listener that holds the activity, and is then
    // released.
    sdUserAgreementView.setOnClickListener(null);
    sdUserAgreementView = null;
    sdWlAgreementView.setOnClickListener(null);
    sdWlAgreementView = null;
    sdServiceAgreementView.setOnClickListener(null);
    sdServiceAgreementView = null;
    sdRatesView.setOnClickListener(null);
    sdRatesView = null;
    sdCancelRulesView.setOnClickListener(null);
    sdCancelRulesView = null;
    sdBtnCallView.setOnClickListener(null);
    sdBtnCallView = null;
  }
}
