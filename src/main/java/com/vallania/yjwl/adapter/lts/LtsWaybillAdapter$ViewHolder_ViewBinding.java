/*
 * Fills the view fields of LtsWaybillAdapter.ViewHolder from an inflated row, and clears them
 * again in unbind(). The constructor resolves each field by resource id under the given source
 * view and assigns it to the target holder. unbind() drops the holder reference and nulls each
 * field the constructor assigned. The constructor and unbind() must stay in step: a field added to
 * one belongs in the other.
 */
package com.vallania.yjwl.adapter.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;
import com.vallania.yjwl.widget.DrawableTextView;

public class LtsWaybillAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind() sets this to null, which is how a repeated unbind() is detected.
   */
  private LtsWaybillAdapter.ViewHolder target;

  @UiThread
  public LtsWaybillAdapter$ViewHolder_ViewBinding(LtsWaybillAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType looks the id up under source and throws if the id is missing or
    // the view is of another class. The quoted text names the field in that error. The two
    // DrawableTextView lookups below fail if the layout puts a plain TextView at those ids.
    target.ltsWaybillPickupNo = Utils.findRequiredViewAsType(source, R.id.lts_waybill_pickupNo, "field 'ltsWaybillPickupNo'", TextView.class);
    target.ltsWaybillStatus = Utils.findRequiredViewAsType(source, R.id.lts_waybill_status, "field 'ltsWaybillStatus'", TextView.class);
    target.ltsWaybillCreateTime = Utils.findRequiredViewAsType(source, R.id.lts_waybill_createTime, "field 'ltsWaybillCreateTime'", TextView.class);
    target.ltsWaybillShipName = Utils.findRequiredViewAsType(source, R.id.lts_waybill_shipName, "field 'ltsWaybillShipName'", DrawableTextView.class);
    target.ltsWaybillReceive = Utils.findRequiredViewAsType(source, R.id.lts_waybill_receive, "field 'ltsWaybillReceive'", DrawableTextView.class);
    target.ltsOrgan = Utils.findRequiredViewAsType(source, R.id.lts_waybill_organ, "field 'ltsOrgan'", TextView.class);
    target.ltsShipAddress = Utils.findRequiredViewAsType(source, R.id.lts_waybill_ship_address, "field 'ltsShipAddress'", TextView.class);
    target.ltsReceiveAddress = Utils.findRequiredViewAsType(source, R.id.lts_waybill_receive_address, "field 'ltsReceiveAddress'", TextView.class);
    target.mGoodName = Utils.findRequiredViewAsType(source, R.id.lts_order_receive_goodName, "field 'mGoodName'", TextView.class);
    target.mGoodsNum = Utils.findRequiredViewAsType(source, R.id.lts_order_receive_goodsNum, "field 'mGoodsNum'", TextView.class);
    target.mCollectionPayment = Utils.findRequiredViewAsType(source, R.id.lts_order_receive_collectionPayment, "field 'mCollectionPayment'", TextView.class);
    target.tv_btn_evaluate = Utils.findRequiredViewAsType(source, R.id.tv_btn_evaluate, "field 'tv_btn_evaluate'", TextView.class);
    // sign_view is fetched with no class check, because the holder field is a plain View.
    target.sign_view = Utils.findRequiredView(source, R.id.sign_view, "field 'sign_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared before the fields are touched, so a second call
    // fails at the null check instead of running again.
    LtsWaybillAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing each view assigned in the constructor leaves the holder with no references to the
    // row's views.
    target.ltsWaybillPickupNo = null;
    target.ltsWaybillStatus = null;
    target.ltsWaybillCreateTime = null;
    target.ltsWaybillShipName = null;
    target.ltsWaybillReceive = null;
    target.ltsOrgan = null;
    target.ltsShipAddress = null;
    target.ltsReceiveAddress = null;
    target.mGoodName = null;
    target.mGoodsNum = null;
    target.mCollectionPayment = null;
    target.tv_btn_evaluate = null;
    target.sign_view = null;
  }
}
