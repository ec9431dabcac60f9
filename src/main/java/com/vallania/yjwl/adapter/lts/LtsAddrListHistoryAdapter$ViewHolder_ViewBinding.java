/*
 * Fills the view fields of LtsAddrListHistoryAdapter's ViewHolder from a row view and clears them
 * again, following ButterKnife's Unbinder contract. ButterKnife.bind in the holder's constructor
 * reaches this class by its name. The constructor looks up each id and throws if a view is missing
 * or has the wrong type. unbind may then run once: it drops the target reference and nulls every
 * field.
 */
package com.vallania.yjwl.adapter.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class LtsAddrListHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LtsAddrListHistoryAdapter.ViewHolder target;

  @UiThread
  public LtsAddrListHistoryAdapter$ViewHolder_ViewBinding(LtsAddrListHistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted text only names the field in the exception message when the view is absent or of
    // another class.
    target.mAddressView = Utils.findRequiredViewAsType(source, R.id.lts_history_address, "field 'mAddressView'", TextView.class);
    target.mDestinationView = Utils.findRequiredViewAsType(source, R.id.lts_history_destination, "field 'mDestinationView'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.lts_history_name, "field 'mName'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.lts_history_phone, "field 'mPhone'", TextView.class);
    // These four are bound as plain View, so any view type with the id is accepted.
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.mDeleteRl = Utils.findRequiredViewAsType(source, R.id.lts_history_delete, "field 'mDeleteRl'", RelativeLayout.class);
    target.v_line_top = Utils.findRequiredView(source, R.id.v_line_top, "field 'v_line_top'");
    target.v_line_model = Utils.findRequiredView(source, R.id.v_line_model, "field 'v_line_model'");
    target.v_line_bottom = Utils.findRequiredView(source, R.id.v_line_bottom, "field 'v_line_bottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LtsAddrListHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields makes any repeated call fail at the check
    // above.
    this.target = null;

    target.mAddressView = null;
    target.mDestinationView = null;
    target.mName = null;
    target.mPhone = null;
    target.content = null;
    target.mDeleteRl = null;
    target.v_line_top = null;
    target.v_line_model = null;
    target.v_line_bottom = null;
  }
}
