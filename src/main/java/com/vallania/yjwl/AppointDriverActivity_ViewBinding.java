/*
 * Connects AppointDriverActivity's @BindView fields and @OnClick methods to its layout. The
 * constructor looks up each view under a source root and stores it in the target's fields. It also
 * attaches debouncing click listeners that call chooseDriver, exit and doSearch. The three clicked
 * views are kept in this object so that unbind can detach their listeners. unbind clears every
 * field and listener, and it may be called only once.
 */
package com.vallania.yjwl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppointDriverActivity_ViewBinding implements Unbinder {
  private AppointDriverActivity target;

  /**
   * These fields keep the clicked views: view2131297830 holds the search button, view2131297840
   * the result layout and view2131296376 the title's left button.
   */
  private View view2131297830;

  private View view2131297840;

  private View view2131296376;

  @UiThread
  public AppointDriverActivity_ViewBinding(AppointDriverActivity target) {
    // Uses the window's decor view as the root, so every id must exist somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointDriverActivity_ViewBinding(final AppointDriverActivity target, View source) {
    this.target = target;

    View view;
    // search_result_layout is both a field and a click target, so one lookup serves both.
    // findRequiredView throws when the id is absent, and the message names the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.search_result_layout, "field 'search_result_layout' and method 'chooseDriver'");
    target.search_result_layout = view;
    view2131297840 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not run chooseDriver twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDriver();
      }
    });
    target.appoint_input = Utils.findRequiredViewAsType(source, R.id.appoint_input, "field 'appoint_input'", EditText.class);
    target.diver_head = Utils.findRequiredViewAsType(source, R.id.diver_head, "field 'diver_head'", ImageView.class);
    target.diver_info = Utils.findRequiredViewAsType(source, R.id.diver_info, "field 'diver_info'", TextView.class);
    target.diver_score = Utils.findRequiredViewAsType(source, R.id.diver_score, "field 'diver_score'", TextView.class);
    target.diver_distance = Utils.findRequiredViewAsType(source, R.id.diver_distance, "field 'diver_distance'", TextView.class);
    target.car_license = Utils.findRequiredViewAsType(source, R.id.car_license, "field 'car_license'", TextView.class);
    target.ll_empty_layout = Utils.findRequiredView(source, R.id.ll_empty_layout, "field 'll_empty_layout'");
    target.car_model = Utils.findRequiredViewAsType(source, R.id.car_model, "field 'car_model'", TextView.class);
    view = Utils.findRequiredView(source, R.id.app_title_left_btn, "method 'exit'");
    view2131296376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'doSearch'");
    view2131297830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointDriverActivity target = this.target;
    // A second call fails at once instead of going on to the view fields, which are already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_result_layout = null;
    target.appoint_input = null;
    target.diver_head = null;
    target.diver_info = null;
    target.diver_score = null;
    target.diver_distance = null;
    target.car_license = null;
    target.ll_empty_layout = null;
    target.car_model = null;

    // Removing the listeners means the views no longer hold references back to the activity.
    view2131297840.setOnClickListener(null);
    view2131297840 = null;
    view2131296376.setOnClickListener(null);
    view2131296376 = null;
    view2131297830.setOnClickListener(null);
    view2131297830 = null;
  }
}
