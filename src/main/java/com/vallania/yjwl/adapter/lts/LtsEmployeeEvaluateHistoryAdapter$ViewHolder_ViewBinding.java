/*
 * Wires the nine view fields of LtsEmployeeEvaluateHistoryAdapter's ViewHolder for ButterKnife and
 * releases them in unbind. The constructor checks each id and each type, and throws an exception
 * with the quoted field name if a view is absent or of another class. unbind throws if it is
 * called again after the references have been cleared.
 */
package com.vallania.yjwl.adapter.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;
import com.vallania.yjwl.widget.CircleImageView;

public class LtsEmployeeEvaluateHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LtsEmployeeEvaluateHistoryAdapter.ViewHolder target;

  @UiThread
  public LtsEmployeeEvaluateHistoryAdapter$ViewHolder_ViewBinding(LtsEmployeeEvaluateHistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // The layout must hold a CircleImageView at this id; a plain ImageView would fail the type
    // check.
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.item_employee_evaluate_head, "field 'mHeadImg'", CircleImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.evaluate_update = Utils.findRequiredViewAsType(source, R.id.evaluate_update, "field 'evaluate_update'", TextView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.item_employee_evaluate_name, "field 'mNameView'", TextView.class);
    target.mNumView = Utils.findRequiredViewAsType(source, R.id.item_employee_evaluate_num, "field 'mNumView'", TextView.class);
    target.mPositionView = Utils.findRequiredViewAsType(source, R.id.item_employee_evaluate_position, "field 'mPositionView'", TextView.class);
    // Declared as ImageView, so any ImageView subclass at this id passes.
    target.mSatisfactionCodeView = Utils.findRequiredViewAsType(source, R.id.item_employee_evaluate_satisfactionCode, "field 'mSatisfactionCodeView'", ImageView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.item_employee_evaluate_time, "field 'mTimeView'", TextView.class);
    target.mOtherSuggestionsView = Utils.findRequiredViewAsType(source, R.id.item_employee_evaluate_otherSuggestions, "field 'mOtherSuggestionsView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LtsEmployeeEvaluateHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first makes a second unbind throw instead of nulling the fields again.
    this.target = null;

    target.mHeadImg = null;
    target.itemTitle = null;
    target.evaluate_update = null;
    target.mNameView = null;
    target.mNumView = null;
    target.mPositionView = null;
    target.mSatisfactionCodeView = null;
    target.mTimeView = null;
    target.mOtherSuggestionsView = null;
  }
}
