/*
 * Fills the view fields of LtsWaybillInfoAdapter.ViewHolder from an inflated timeline row.
 * unbind() sets each field the constructor assigned back to null. It drops the target reference
 * first, so a second unbind() throws IllegalStateException.
 */
package com.vallania.yjwl.adapter.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class LtsWaybillInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LtsWaybillInfoAdapter.ViewHolder target;

  @UiThread
  public LtsWaybillInfoAdapter$ViewHolder_ViewBinding(LtsWaybillInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each typed lookup throws if the id is missing under source or refers to a view of another
    // class. The quoted name is used in that error.
    target.mItemName = Utils.findRequiredViewAsType(source, R.id.lts_waybill_info_item_name, "field 'mItemName'", TextView.class);
    target.mItemTime = Utils.findRequiredViewAsType(source, R.id.lts_waybill_info_item_time, "field 'mItemTime'", TextView.class);
    target.mItemContent = Utils.findRequiredViewAsType(source, R.id.lts_waybill_info_item_content, "field 'mItemContent'", TextView.class);
    target.mItemImage = Utils.findRequiredViewAsType(source, R.id.lts_waybill_info_item_image, "field 'mItemImage'", ImageView.class);
    // The two connector lines are fetched as plain View, so no class check applies to them.
    target.mItemBelowView = Utils.findRequiredView(source, R.id.lts_waybill_info_item_view_below, "field 'mItemBelowView'");
    target.mItemTopView = Utils.findRequiredView(source, R.id.lts_waybill_info_item_view_top, "field 'mItemTopView'");
    target.mItemLlView = Utils.findRequiredViewAsType(source, R.id.lts_waybill_info_item_ll, "field 'mItemLlView'", LinearLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LtsWaybillInfoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every assigned field leaves the holder with no references to the row's views.
    target.mItemName = null;
    target.mItemTime = null;
    target.mItemContent = null;
    target.mItemImage = null;
    target.mItemBelowView = null;
    target.mItemTopView = null;
    target.mItemLlView = null;
    target.tv_date = null;
    target.tv_time = null;
  }
}
