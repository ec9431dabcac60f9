/*
 * Connects a FeeRuleDialog to its layout. The constructor looks up the two billing tables and
 * wires the cancel button to cancel() through a debouncing listener. unbind drops all three
 * references so the dialog can be released.
 */
package com.vallania.yjwl.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.TableLayout;
import com.vallania.yjwl.R;

public class FeeRuleDialog_ViewBinding implements Unbinder {
  private FeeRuleDialog target;

  private View btnCancelView;

  @UiThread
  public FeeRuleDialog_ViewBinding(final FeeRuleDialog target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw when the id is missing or the view has another type,
    // naming the field in the message.
    target.mTableView = Utils.findRequiredViewAsType(source, R.id.billing_rule_table, "field 'mTableView'", TableLayout.class);
    target.mTableView1 = Utils.findRequiredViewAsType(source, R.id.billing_rule_table2, "field 'mTableView1'", TableLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeeRuleDialog target = this.target;
    // A second unbind fails here rather than running on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTableView = null;
    target.mTableView1 = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
