/*
 * Binds the views of a CloseAccountActivity layout to the activity's fields and routes clicks on
 * five of them to the activity's single onClick, then undoes both in unbind. The constructor looks
 * up each view by resource id under a root view and casts it to the field's type. For each
 * clickable view it also keeps the view in a private field, so unbind can later detach its
 * listener. Both constructors are marked for the UI thread, and unbind works once per binding; a
 * second call throws IllegalStateException.
 */
package com.vallania.yjwl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class CloseAccountActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private CloseAccountActivity target;

  /**
   * Held only so unbind can remove the click listener; the other View fields below serve the same
   * purpose for their own views.
   */
  private View view2131296376;

  private View view2131296563;

  private View view2131296562;

  private View view2131296575;

  private View view2131296566;

  @UiThread
  public CloseAccountActivity_ViewBinding(CloseAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloseAccountActivity_ViewBinding(final CloseAccountActivity target, View source) {
    this.target = target;

    View view;
    target.app_title_bg = Utils.findRequiredViewAsType(source, R.id.app_title_bg, "field 'app_title_bg'", ImageView.class);
    // The view is looked up once and reused for both the field and the listener, so both refer to
    // the same object.
    view = Utils.findRequiredView(source, R.id.app_title_left_btn, "field 'app_title_left_btn' and method 'onClick'");
    target.app_title_left_btn = Utils.castView(view, R.id.app_title_left_btn, "field 'app_title_left_btn'", ImageView.class);
    view2131296376 = view;
    // Butter Knife's DebouncingOnClickListener ignores a click that arrives before an earlier
    // click has been re-enabled on the main thread, so fast double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this binding calls the same onClick, so the activity must branch on
        // the clicked view's id.
        target.onClick(p0);
      }
    });
    target.app_title_left_txt = Utils.findRequiredViewAsType(source, R.id.app_title_left_txt, "field 'app_title_left_txt'", TextView.class);
    target.app_title_txt = Utils.findRequiredViewAsType(source, R.id.app_title_txt, "field 'app_title_txt'", TextView.class);
    target.app_title_right_btn = Utils.findRequiredViewAsType(source, R.id.app_title_right_btn, "field 'app_title_right_btn'", ImageView.class);
    target.app_title_right_txt = Utils.findRequiredViewAsType(source, R.id.app_title_right_txt, "field 'app_title_right_txt'", TextView.class);
    // Both the row layout and the CheckBox inside it get listeners, so a tap on either reaches
    // onClick, each with its own view.
    view = Utils.findRequiredView(source, R.id.close_account_check_layout, "field 'close_account_check_layout' and method 'onClick'");
    target.close_account_check_layout = Utils.castView(view, R.id.close_account_check_layout, "field 'close_account_check_layout'", LinearLayout.class);
    view2131296563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A CheckBox toggles itself before its click listener runs, so onClick sees the already
    // changed checked state.
    view = Utils.findRequiredView(source, R.id.close_account_check, "field 'close_account_check' and method 'onClick'");
    target.close_account_check = Utils.castView(view, R.id.close_account_check, "field 'close_account_check'", CheckBox.class);
    view2131296562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.close_account_layout = Utils.findRequiredViewAsType(source, R.id.close_account_layout, "field 'close_account_layout'", LinearLayout.class);
    target.close_account_driver_name_txt = Utils.findRequiredViewAsType(source, R.id.close_account_driver_name_txt, "field 'close_account_driver_name_txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_account_next_btn, "field 'close_account_next_btn' and method 'onClick'");
    target.close_account_next_btn = Utils.castView(view, R.id.close_account_next_btn, "field 'close_account_next_btn'", Button.class);
    view2131296575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.close_account_confirm_driver_account = Utils.findRequiredViewAsType(source, R.id.close_account_confirm_driver_account, "field 'close_account_confirm_driver_account'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.close_account_confirm_driver_next_btn, "field 'close_account_confirm_driver_next_btn' and method 'onClick'");
    target.close_account_confirm_driver_next_btn = Utils.castView(view, R.id.close_account_confirm_driver_next_btn, "field 'close_account_confirm_driver_next_btn'", Button.class);
    view2131296566 = view;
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
    // The field is copied to a local and cleared before any other work, so the guard below catches
    // a second call.
    CloseAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads these fields, such as a late callback, gets null.
    target.app_title_bg = null;
    target.app_title_left_btn = null;
    target.app_title_left_txt = null;
    target.app_title_txt = null;
    target.app_title_right_btn = null;
    target.app_title_right_txt = null;
    target.close_account_check_layout = null;
    target.close_account_check = null;
    target.close_account_layout = null;
    target.close_account_driver_name_txt = null;
    target.close_account_next_btn = null;
    target.close_account_confirm_driver_account = null;
    target.close_account_confirm_driver_next_btn = null;

    // Removing the listeners drops the anonymous listeners, each of which holds a reference to the
    // activity.
    view2131296376.setOnClickListener(null);
    view2131296376 = null;
    view2131296563.setOnClickListener(null);
    view2131296563 = null;
    view2131296562.setOnClickListener(null);
    view2131296562 = null;
    view2131296575.setOnClickListener(null);
    view2131296575 = null;
    view2131296566.setOnClickListener(null);
    view2131296566 = null;
  }
}
