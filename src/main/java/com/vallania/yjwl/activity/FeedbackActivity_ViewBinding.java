/*
 * Binds the feedback screen's character-count text, complaint input and submit button to
 * FeedbackActivity. A debouncing listener on the submit button calls the activity's no-argument
 * onClick, and unbind clears both fields and that listener exactly once.
 */
package com.vallania.yjwl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.EditText;
import android.widget.TextView;
import com.vallania.yjwl.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View upComplaintSubmitView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.mTvCharnumTxt = Utils.findRequiredViewAsType(source, R.id.fb_tv_charnum_txt, "field 'mTvCharnumTxt'", TextView.class);
    target.mEdComplaintEdit = Utils.findRequiredViewAsType(source, R.id.fb_ed_complaint_edit, "field 'mEdComplaintEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.up_complaint_submit, "method 'onClick'");
    upComplaintSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's handler takes no view, so the clicked view is dropped.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind throws instead of clearing an already released listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCharnumTxt = null;
    target.mEdComplaintEdit = null;

    upComplaintSubmitView.setOnClickListener(null);
    upComplaintSubmitView = null;
  }
}
