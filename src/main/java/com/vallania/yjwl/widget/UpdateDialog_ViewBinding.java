/*
 * Connects UpdateDialog's annotated fields to views found under a given root view, and routes
 * clicks on the cancel and OK views to cancel() and doUpdate(). Each lookup is required, so a
 * layout missing any of these ids fails with an exception during construction. unbind() later
 * clears the fields and listeners.
 */
package com.vallania.yjwl.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;
import com.vallania.yjwl.widget.numberprogressbar.NumberProgressBar;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  /**
   * Kept only so that unbind() can remove their click listeners.
   */
  private View cancelView;
  private View okView;

  @UiThread
  public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
    this.target = target;

    View view;
    target.updateDesc = Utils.findRequiredViewAsType(source, R.id.update_desc, "field 'updateDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.update_cancel, "field 'updateCancelBtn' and method 'cancel'");
    target.updateCancelBtn = view;
    cancelView = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before calling cancel().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    target.updateVLine = Utils.findRequiredView(source, R.id.update_vertical_line, "field 'updateVLine'");
    target.progress_layout = Utils.findRequiredView(source, R.id.progress_layout, "field 'progress_layout'");
    target.bottom_layout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottom_layout'");
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.update_progress, "field 'mProgressbar'", NumberProgressBar.class);
    // update_ok has no field in the dialog, only the doUpdate() click binding.
    view = Utils.findRequiredView(source, R.id.update_ok, "method 'doUpdate'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doUpdate();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    UpdateDialog target = this.target;
    // Only one unbind is allowed: target is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.updateDesc = null;
    target.updateCancelBtn = null;
    target.updateVLine = null;
    target.progress_layout = null;
    target.bottom_layout = null;
    target.mProgressbar = null;

    // Removing the listeners stops the views from calling back into the dialog after unbinding.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
