/*
 * Connects a LtsOrderSureSuccessActivity to its layout with ButterKnife. The constructor stores
 * two title TextViews in the activity's fields, then makes both the app_back_layout view and the
 * go_btn view call the activity's exit(). unbind() reverses this: it clears the fields and both
 * listeners, and a second call throws IllegalStateException.
 */
package com.vallania.yjwl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.TextView;
import com.vallania.yjwl.R;

public class LtsOrderSureSuccessActivity_ViewBinding implements Unbinder {
  private LtsOrderSureSuccessActivity target;

  private View appBackLayoutView;

  private View goBtnView;

  @UiThread
  public LtsOrderSureSuccessActivity_ViewBinding(LtsOrderSureSuccessActivity target) {
    // The one-argument form searches the window's decor view, so it must run after the activity
    // has set its content view; otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LtsOrderSureSuccessActivity_ViewBinding(final LtsOrderSureSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.appTitleTxt = Utils.findRequiredViewAsType(source, R.id.app_title_txt, "field 'appTitleTxt'", TextView.class);
    target.appTitleRightTxt = Utils.findRequiredViewAsType(source, R.id.app_title_right_txt, "field 'appTitleRightTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.app_back_layout, "method 'exit'");
    appBackLayoutView = view;
    // ButterKnife's debouncing listener ignores clicks on bound views until its re-enable runnable
    // posted to the view has run, so taps queued together call exit() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
    // Both views lead to the same exit(), so leaving by the title back area or by the button
    // behaves identically.
    view = Utils.findRequiredView(source, R.id.go_btn, "method 'exit'");
    goBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LtsOrderSureSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else is what makes a repeated unbind fail at the check above
    // instead of touching the views twice.
    this.target = null;

    target.appTitleTxt = null;
    target.appTitleRightTxt = null;

    // Removing the listeners drops the anonymous classes' captured reference to the activity, so a
    // view that outlives the activity does not keep it reachable.
    appBackLayoutView.setOnClickListener(null);
    appBackLayoutView = null;
    goBtnView.setOnClickListener(null);
    goBtnView = null;
  }
}
