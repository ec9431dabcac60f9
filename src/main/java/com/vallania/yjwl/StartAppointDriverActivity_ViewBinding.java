/*
 * Connects StartAppointDriverActivity's annotated view fields and click handlers to the views of
 * its layout, and undoes this on unbind. The one-argument constructor searches from the activity's
 * decor view. Each required lookup throws if the view is missing or has the wrong type, and the
 * message names the field or method involved. Three views get debouncing click listeners that call
 * disChooseDriver, exit and onclick; those views are kept so unbind can detach their listeners.
 * Unbind clears the target and every bound field, and a second call throws.
 */
package com.vallania.yjwl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StartAppointDriverActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private StartAppointDriverActivity target;

  /**
   * These three views are held only so unbind can remove their click listeners.
   */
  private View view2131296955;

  private View view2131296376;

  private View view2131296378;

  @UiThread
  public StartAppointDriverActivity_ViewBinding(StartAppointDriverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartAppointDriverActivity_ViewBinding(final StartAppointDriverActivity target,
      View source) {
    this.target = target;

    View view;
    target.appoint_desc = Utils.findRequiredViewAsType(source, R.id.appoint_desc, "field 'appoint_desc'", TextView.class);
    target.diver_head = Utils.findRequiredViewAsType(source, R.id.diver_head, "field 'diver_head'", ImageView.class);
    target.diver_info = Utils.findRequiredViewAsType(source, R.id.diver_info, "field 'diver_info'", TextView.class);
    target.diver_score = Utils.findRequiredViewAsType(source, R.id.diver_score, "field 'diver_score'", TextView.class);
    target.diver_distance = Utils.findRequiredViewAsType(source, R.id.diver_distance, "field 'diver_distance'", TextView.class);
    target.car_license = Utils.findRequiredViewAsType(source, R.id.car_license, "field 'car_license'", TextView.class);
    target.car_model = Utils.findRequiredViewAsType(source, R.id.car_model, "field 'car_model'", TextView.class);
    target.ll_choose_driver = Utils.findRequiredViewAsType(source, R.id.ll_choose_driver, "field 'll_choose_driver'", LinearLayout.class);
    target.used_driver_list = Utils.findRequiredViewAsType(source, R.id.used_driver_list, "field 'used_driver_list'", RecyclerView.class);
    // img_cancel_driver is both a field and a click target, so it is found once as a View, cast
    // for the field, and given the listener.
    view = Utils.findRequiredView(source, R.id.img_cancel_driver, "field 'img_cancel_driver' and method 'disChooseDriver'");
    target.img_cancel_driver = Utils.castView(view, R.id.img_cancel_driver, "field 'img_cancel_driver'", ImageView.class);
    view2131296955 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // opens one confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.disChooseDriver();
      }
    });
    target.img_choose_driver = Utils.findRequiredViewAsType(source, R.id.img_choose_driver, "field 'img_choose_driver'", ImageView.class);
    target.img_empty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'img_empty'", ImageView.class);
    // The title buttons are found only to attach listeners; the activity keeps no fields for them.
    view = Utils.findRequiredView(source, R.id.app_title_left_btn, "method 'exit'");
    view2131296376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_title_right_btn, "method 'onclick'");
    view2131296378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, because onclick checks its id.
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StartAppointDriverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appoint_desc = null;
    target.diver_head = null;
    target.diver_info = null;
    target.diver_score = null;
    target.diver_distance = null;
    target.car_license = null;
    target.car_model = null;
    target.ll_choose_driver = null;
    target.used_driver_list = null;
    target.img_cancel_driver = null;
    target.img_choose_driver = null;
    target.img_empty = null;

    // Removing the listeners drops the anonymous classes that refer back to target.
    view2131296955.setOnClickListener(null);
    view2131296955 = null;
    view2131296376.setOnClickListener(null);
    view2131296376 = null;
    view2131296378.setOnClickListener(null);
    view2131296378 = null;
  }
}
