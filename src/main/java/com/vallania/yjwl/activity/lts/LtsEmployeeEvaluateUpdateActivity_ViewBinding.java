/*
 * Binds the update screen's radio buttons, text fields and layout into
 * LtsEmployeeEvaluateUpdateActivity by id. It sends clicks on the avatar and submit button to the
 * activity's onViewClicked. The constructor casts each found view to its field type and keeps the
 * two clickable views so unbind can later detach their listeners. unbind nulls every field and
 * must run only once.
 */
package com.vallania.yjwl.activity.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;
import com.vallania.yjwl.widget.CircleImageView;

public class LtsEmployeeEvaluateUpdateActivity_ViewBinding implements Unbinder {
  private LtsEmployeeEvaluateUpdateActivity target;

  /**
   * These two references exist only so unbind can clear the click listeners. Neither is read
   * anywhere else.
   */
  private View employeeEvaluateHeadView;

  private View employeeEvaluateSubmitView;

  @UiThread
  public LtsEmployeeEvaluateUpdateActivity_ViewBinding(LtsEmployeeEvaluateUpdateActivity target) {
    // Uses the decor view so every id in the activity's window is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LtsEmployeeEvaluateUpdateActivity_ViewBinding(final LtsEmployeeEvaluateUpdateActivity target,
      View source) {
    this.target = target;

    View view;
    target.mBedRb = Utils.findRequiredViewAsType(source, R.id.employee_evaluate_bad, "field 'mBedRb'", RadioButton.class);
    target.mMiddleRb = Utils.findRequiredViewAsType(source, R.id.employee_evaluate_middle, "field 'mMiddleRb'", RadioButton.class);
    target.mGoodRb = Utils.findRequiredViewAsType(source, R.id.employee_evaluate_good, "field 'mGoodRb'", RadioButton.class);
    target.mEvaluateRg = Utils.findRequiredViewAsType(source, R.id.employee_evaluate_rg, "field 'mEvaluateRg'", RadioGroup.class);
    // The avatar view is both stored in mHeadView and made clickable. Its listener forwards to
    // onViewClicked, which tells it apart by id.
    view = Utils.findRequiredView(source, R.id.employee_evaluate_head, "field 'mHeadView' and method 'onViewClicked'");
    target.mHeadView = Utils.castView(view, R.id.employee_evaluate_head, "field 'mHeadView'", CircleImageView.class);
    employeeEvaluateHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.employee_evaluate_name, "field 'mNameView'", TextView.class);
    target.mNumView = Utils.findRequiredViewAsType(source, R.id.employee_evaluate_num, "field 'mNumView'", TextView.class);
    target.mPositionView = Utils.findRequiredViewAsType(source, R.id.employee_evaluate_position, "field 'mPositionView'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.employee_evaluate_content, "field 'mContentView'", EditText.class);
    target.mCharNumView = Utils.findRequiredViewAsType(source, R.id.employee_evaluate_content_charnum, "field 'mCharNumView'", TextView.class);
    target.mEvaluateLayout = Utils.findRequiredViewAsType(source, R.id.lts_employee_evaluate_layout, "field 'mEvaluateLayout'", LinearLayout.class);
    // The submit button has no field in the activity, only a click handler, so it is fetched
    // without a cast.
    view = Utils.findRequiredView(source, R.id.employee_evaluate_submit, "method 'onViewClicked'");
    employeeEvaluateSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LtsEmployeeEvaluateUpdateActivity target = this.target;
    // Guards against a second unbind by throwing, since the target was already set to null the
    // first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBedRb = null;
    target.mMiddleRb = null;
    target.mGoodRb = null;
    target.mEvaluateRg = null;
    target.mHeadView = null;
    target.mNameView = null;
    target.mNumView = null;
    target.mPositionView = null;
    target.mContentView = null;
    target.mCharNumView = null;
    target.mEvaluateLayout = null;

    // Listeners are cleared so the views no longer call into the released activity, and then the
    // references themselves are dropped.
    employeeEvaluateHeadView.setOnClickListener(null);
    employeeEvaluateHeadView = null;
    employeeEvaluateSubmitView.setOnClickListener(null);
    employeeEvaluateSubmitView = null;
  }
}
