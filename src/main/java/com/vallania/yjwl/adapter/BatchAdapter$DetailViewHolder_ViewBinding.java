/*
 * Connects BatchAdapter's row holder to the six views of a batch row. The constructor finds each
 * view by id in the row and stores it in the matching holder field, and unbind sets those fields
 * back to null; ButterKnife.bind in the holder's constructor creates it.
 */
package com.vallania.yjwl.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class BatchAdapter$DetailViewHolder_ViewBinding implements Unbinder {
  private BatchAdapter.DetailViewHolder target;

  @UiThread
  public BatchAdapter$DetailViewHolder_ViewBinding(BatchAdapter.DetailViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, and the quoted field
    // name appears in that message.
    target.tv_batch_totle = Utils.findRequiredViewAsType(source, R.id.tv_batch_totle, "field 'tv_batch_totle'", TextView.class);
    target.tv_batch_orders = Utils.findRequiredViewAsType(source, R.id.tv_batch_orders, "field 'tv_batch_orders'", TextView.class);
    target.tv_batch_bankname = Utils.findRequiredViewAsType(source, R.id.tv_batch_bankname, "field 'tv_batch_bankname'", TextView.class);
    target.tv_batch_cardno = Utils.findRequiredViewAsType(source, R.id.tv_batch_cardno, "field 'tv_batch_cardno'", TextView.class);
    target.tv_batch_time = Utils.findRequiredViewAsType(source, R.id.tv_batch_time, "field 'tv_batch_time'", TextView.class);
    target.ll_batch_check_info = Utils.findRequiredViewAsType(source, R.id.ll_batch_check_info, "field 'll_batch_check_info'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatchAdapter.DetailViewHolder target = this.target;
    // Unbinding twice fails here because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_batch_totle = null;
    target.tv_batch_orders = null;
    target.tv_batch_bankname = null;
    target.tv_batch_cardno = null;
    target.tv_batch_time = null;
    target.ll_batch_check_info = null;
  }
}
