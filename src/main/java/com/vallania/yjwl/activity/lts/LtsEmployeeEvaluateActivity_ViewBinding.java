/*
 * Connects the evaluation screen's layout views to the fields of LtsEmployeeEvaluateActivity and
 * sends clicks on four views to its onViewClicked. The constructor looks up each view by id, casts
 * it to the field's declared type and assigns it straight into the activity's fields. It also
 * keeps a reference to each clickable view so it can detach its listener later. unbind reverses
 * all of this and must be called at most once. A second call throws.
 */
package com.vallania.yjwl.activity.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;
import com.vallania.yjwl.widget.CircleImageView;

public class LtsEmployeeEvaluateActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, and the marker of whether binding is still live. unbind sets it to null,
   * and a null here means the bindings are already cleared.
   */
  private LtsEmployeeEvaluateActivity target;

  /**
   * The four View fields below are held only so unbind can remove the click listeners it attached.
   * They are not exposed to the activity.
   */
  private View appTitleRightTxtView;

  private View employeeEvaluateHeadView;

  private View employeeEvaluateSubmitView;

  private View ivScanView;

  @UiThread
  public LtsEmployeeEvaluateActivity_ViewBinding(LtsEmployeeEvaluateActivity target) {
    // Uses the window's decor view as the lookup root, so any id in the activity's whole view tree
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LtsEmployeeEvaluateActivity_ViewBinding(final LtsEmployeeEvaluateActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used to build the error message if the id is missing from the
    // layout. The same view is then cast for the field and given a click listener.
    view = Utils.findRequiredView(source, R.id.app_title_right_txt, "field 'app_title_right_txt' and method 'onViewClicked'");
    target.app_title_right_txt = Utils.castView(view, R.id.app_title_right_txt, "field 'app_title_right_txt'", TextView.class);
    appTitleRightTxtView = view;
    // Each listener forwards to the same onViewClicked, which must tell the views apart by id. The
    // debouncing base class drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.evaluate_label = Utils.findRequiredViewAsType(source, R.id.evaluate_label, "field 'evaluate_label'", TextView.class);
    target.evaluate_edit_job_no = Utils.findRequiredViewAsType(source, R.id.evaluate_edit_job_no, "field 'evaluate_edit_job_no'", EditText.class);
    target.mEvaluateRg = Utils.findRequiredViewAsType(source, R.id.employee_evaluate_rg, "field 'mEvaluateRg'", RadioGroup.class);
    target.mLabelLayout = Utils.findRequiredViewAsType(source, R.id.employee_evaluate_label_layout, "field 'mLabelLayout'", LinearLayout.class);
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
    view = Utils.findRequiredView(source, R.id.employee_evaluate_submit, "field 'mSubmitView' and method 'onViewClicked'");
    target.mSubmitView = Utils.castView(view, R.id.employee_evaluate_submit, "field 'mSubmitView'", Button.class);
    employeeEvaluateSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSubmitLayout = Utils.findRequiredViewAsType(source, R.id.employee_evaluate_submit_layout, "field 'mSubmitLayout'", LinearLayout.class);
    target.mEvaluateLayout = Utils.findRequiredViewAsType(source, R.id.lts_employee_evaluate_layout, "field 'mEvaluateLayout'", LinearLayout.class);
    target.mOverEvaluationTimesContentView = Utils.findRequiredViewAsType(source, R.id.employee_evaluate_overEvaluationTimesContent, "field 'mOverEvaluationTimesContentView'", TextView.class);
    target.employee_evaluate_layout = Utils.findRequiredViewAsType(source, R.id.employee_evaluate_layout, "field 'employee_evaluate_layout'", RelativeLayout.class);
    // No cast is applied here, so the field receives the view as a plain View, whatever its
    // concrete type.
    target.employee_evaluate_view = Utils.findRequiredView(source, R.id.employee_evaluate_view, "field 'employee_evaluate_view'");
    // The scan icon gets only a click handler and has no field in the activity. That is why it is
    // fetched without a cast.
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
    ivScanView = view;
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
    LtsEmployeeEvaluateActivity target = this.target;
    // Calling unbind twice fails fast with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the views. Code that runs after
    // unbind and touches these fields will hit null.
    target.app_title_right_txt = null;
    target.evaluate_label = null;
    target.evaluate_edit_job_no = null;
    target.mEvaluateRg = null;
    target.mLabelLayout = null;
    target.mHeadView = null;
    target.mNameView = null;
    target.mNumView = null;
    target.mPositionView = null;
    target.mContentView = null;
    target.mCharNumView = null;
    target.mSubmitView = null;
    target.mSubmitLayout = null;
    target.mEvaluateLayout = null;
    target.mOverEvaluationTimesContentView = null;
    target.employee_evaluate_layout = null;
    target.employee_evaluate_view = null;

    // Listeners are detached before the references are dropped, so no view can still call
    // onViewClicked on the unbound activity.
    appTitleRightTxtView.setOnClickListener(null);
    appTitleRightTxtView = null;
    employeeEvaluateHeadView.setOnClickListener(null);
    employeeEvaluateHeadView = null;
    employeeEvaluateSubmitView.setOnClickListener(null);
    employeeEvaluateSubmitView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
  }
}
