/*
 * Binds the receipt screen's grid, progress layout, right title text and save button into the
 * activity's fields by id. It sets no click listeners. unbind nulls those four fields and throws
 * IllegalStateException if it is called a second time.
 */
package com.vallania.yjwl.activity.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;
import com.vallania.yjwl.widget.ProgressLayout;

public class LtsOrderReceiptActivity_ViewBinding implements Unbinder {
  private LtsOrderReceiptActivity target;

  /**
   * Uses the window's decor view as the root for all lookups.
   */
  @UiThread
  public LtsOrderReceiptActivity_ViewBinding(LtsOrderReceiptActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LtsOrderReceiptActivity_ViewBinding(LtsOrderReceiptActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted description if the id is absent or the view is not of the
    // requested class.
    target.mEv = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mEv'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressLayout.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.app_title_right_txt, "field 'rightView'", TextView.class);
    target.mBtn = Utils.findRequiredViewAsType(source, R.id.lts_order_receipt_btn, "field 'mBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LtsOrderReceiptActivity target = this.target;
    // The target is cleared before the fields, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEv = null;
    target.mProgress = null;
    target.rightView = null;
    target.mBtn = null;
  }
}
