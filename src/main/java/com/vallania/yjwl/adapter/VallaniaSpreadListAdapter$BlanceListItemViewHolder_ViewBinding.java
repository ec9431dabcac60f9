/*
 * Connects the view fields of a balance-list row holder to the views in an inflated row, and later
 * clears them. The constructor looks up each required view by id in `source` and assigns it to the
 * holder. `unbind` drops the holder reference and sets every field back to null, and it may run
 * only once for each binding.
 */
package com.vallania.yjwl.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class VallaniaSpreadListAdapter$BlanceListItemViewHolder_ViewBinding implements Unbinder {
  private VallaniaSpreadListAdapter.BlanceListItemViewHolder target;

  @UiThread
  public VallaniaSpreadListAdapter$BlanceListItemViewHolder_ViewBinding(VallaniaSpreadListAdapter.BlanceListItemViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, and the quoted text names
    // the field in that error, so a layout mismatch shows up when the row is created rather than
    // later.
    target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tvItemTitle'", TextView.class);
    target.tvItemTime = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'tvItemTime'", TextView.class);
    target.tvItemPrice = Utils.findRequiredViewAsType(source, R.id.tv_item_price, "field 'tvItemPrice'", TextView.class);
    target.tv_item_service = Utils.findRequiredViewAsType(source, R.id.tv_item_service, "field 'tv_item_service'", TextView.class);
    target.itemDetail = Utils.findRequiredViewAsType(source, R.id.item_detail, "field 'itemDetail'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VallaniaSpreadListAdapter.BlanceListItemViewHolder target = this.target;
    // Calling `unbind` a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing `target` before the fields are nulled is what lets the check above catch a repeated
    // call.
    this.target = null;

    target.tvItemTitle = null;
    target.tvItemTime = null;
    target.tvItemPrice = null;
    target.tv_item_service = null;
    target.itemDetail = null;
  }
}
