/*
 * Connects LtsWaybillEvaluateActivity's annotated fields to views in its layout and routes the
 * commit button's clicks to the activity's onClick. The one-argument constructor passes the
 * activity's decor view to the two-argument one, which does all the lookups. unbind undoes both
 * the fields and the listener, and it may run only once per binding.
 */
package com.vallania.yjwl.activity.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class LtsWaybillEvaluateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind call is detected.
   */
  private LtsWaybillEvaluateActivity target;

  /**
   * Kept only so unbind can remove the click listener from the commit button.
   */
  private View view2131296781;

  @UiThread
  public LtsWaybillEvaluateActivity_ViewBinding(LtsWaybillEvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LtsWaybillEvaluateActivity_ViewBinding(final LtsWaybillEvaluateActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time with a message naming the field if the id is absent from the
    // layout or the view is of another type, rather than leaving a null field to fail later.
    target.tv_waybill_evaluate_title = Utils.findRequiredViewAsType(source, R.id.tv_waybill_evaluate_title, "field 'tv_waybill_evaluate_title'", TextView.class);
    target.tv_waybill_evaluate_wear_title = Utils.findRequiredViewAsType(source, R.id.tv_waybill_evaluate_wear_title, "field 'tv_waybill_evaluate_wear_title'", TextView.class);
    target.edit_waybill_evaluate_common = Utils.findRequiredViewAsType(source, R.id.edit_waybill_evaluate_common, "field 'edit_waybill_evaluate_common'", EditText.class);
    target.tv_waybill_evaluate_common = Utils.findRequiredViewAsType(source, R.id.tv_waybill_evaluate_common, "field 'tv_waybill_evaluate_common'", TextView.class);
    target.ll_waybill_evaluate_rg = Utils.findRequiredViewAsType(source, R.id.ll_waybill_evaluate_rg, "field 'll_waybill_evaluate_rg'", RadioGroup.class);
    target.cb_waybill_evaluate_high = Utils.findRequiredViewAsType(source, R.id.cb_waybill_evaluate_high, "field 'cb_waybill_evaluate_high'", RadioButton.class);
    target.cb_waybill_evaluate_medium = Utils.findRequiredViewAsType(source, R.id.cb_waybill_evaluate_medium, "field 'cb_waybill_evaluate_medium'", RadioButton.class);
    target.cb_waybill_evaluate_low = Utils.findRequiredViewAsType(source, R.id.cb_waybill_evaluate_low, "field 'cb_waybill_evaluate_low'", RadioButton.class);
    target.radiogrop_workcard = Utils.findRequiredViewAsType(source, R.id.radiogrop_workcard, "field 'radiogrop_workcard'", RadioGroup.class);
    target.ll_waybill_evaluate_wear = Utils.findRequiredViewAsType(source, R.id.ll_waybill_evaluate_wear, "field 'll_waybill_evaluate_wear'", RadioButton.class);
    target.ll_waybill_evaluate_unwear = Utils.findRequiredViewAsType(source, R.id.ll_waybill_evaluate_unwear, "field 'll_waybill_evaluate_unwear'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.evaluate_commit_btn, "method 'onClick'");
    view2131296781 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, which limits duplicate submissions
    // from a quick double tap.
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
    LtsWaybillEvaluateActivity target = this.target;
    // A second unbind throws here because target was already set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_waybill_evaluate_title = null;
    target.tv_waybill_evaluate_wear_title = null;
    target.edit_waybill_evaluate_common = null;
    target.tv_waybill_evaluate_common = null;
    target.ll_waybill_evaluate_rg = null;
    target.cb_waybill_evaluate_high = null;
    target.cb_waybill_evaluate_medium = null;
    target.cb_waybill_evaluate_low = null;
    target.radiogrop_workcard = null;
    target.ll_waybill_evaluate_wear = null;
    target.ll_waybill_evaluate_unwear = null;

    // Removing the listener stops its anonymous class from keeping the activity reachable through
    // the button after unbinding.
    view2131296781.setOnClickListener(null);
    view2131296781 = null;
  }
}
