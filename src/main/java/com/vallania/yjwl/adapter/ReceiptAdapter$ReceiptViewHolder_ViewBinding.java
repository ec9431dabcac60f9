/*
 * Binds a receipt row's single image view to the holder's field on construction, and unbind later
 * clears it.
 */
package com.vallania.yjwl.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class ReceiptAdapter$ReceiptViewHolder_ViewBinding implements Unbinder {
  private ReceiptAdapter.ReceiptViewHolder target;

  @UiThread
  public ReceiptAdapter$ReceiptViewHolder_ViewBinding(ReceiptAdapter.ReceiptViewHolder target,
      View source) {
    this.target = target;

    target.item_detail = Utils.findRequiredViewAsType(source, R.id.item_detail, "field 'item_detail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiptAdapter.ReceiptViewHolder target = this.target;
    // The null check lets unbind run only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_detail = null;
  }
}
