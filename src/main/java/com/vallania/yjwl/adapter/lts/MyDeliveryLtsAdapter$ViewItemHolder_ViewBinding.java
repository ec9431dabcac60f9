/*
 * Binds the eleven views of one nested receiver row into a MyDeliveryLtsAdapter.ViewItemHolder and
 * releases them in unbind. The holder's constructor triggers this through ButterKnife.bind, once
 * for every receiver row inflated in the adapter's convert. Each lookup throws if the id is absent
 * from the inflated row or the view is of another type, naming the field in the message. The row
 * layout must therefore keep all eleven ids.
 */
package com.vallania.yjwl.adapter.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;
import com.vallania.yjwl.widget.DrawableTextView;

public class MyDeliveryLtsAdapter$ViewItemHolder_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null afterwards, which makes any later unbind call fail.
   */
  private MyDeliveryLtsAdapter.ViewItemHolder target;

  @UiThread
  public MyDeliveryLtsAdapter$ViewItemHolder_ViewBinding(MyDeliveryLtsAdapter.ViewItemHolder target,
      View source) {
    this.target = target;

    // The plain and the "1" variants of destination and address receive identical text in convert.
    // Only one of their containers, mDestinationLl or mDestinationRl, is made visible at a time.
    target.mDestination = Utils.findRequiredViewAsType(source, R.id.lts_order_destination, "field 'mDestination'", DrawableTextView.class);
    target.mReceiveName = Utils.findRequiredViewAsType(source, R.id.lts_order_receiveName, "field 'mReceiveName'", TextView.class);
    target.mDestination1 = Utils.findRequiredViewAsType(source, R.id.lts_order_destination1, "field 'mDestination1'", DrawableTextView.class);
    target.mReceiveName1 = Utils.findRequiredViewAsType(source, R.id.lts_order_receiveName1, "field 'mReceiveName1'", TextView.class);
    target.mReceiveStatus = Utils.findRequiredViewAsType(source, R.id.lts_order_receive_status, "field 'mReceiveStatus'", TextView.class);
    target.mGoodName = Utils.findRequiredViewAsType(source, R.id.lts_order_receive_goodName, "field 'mGoodName'", TextView.class);
    target.mGoodsNum = Utils.findRequiredViewAsType(source, R.id.lts_order_receive_goodsNum, "field 'mGoodsNum'", TextView.class);
    target.mCollectionPayment = Utils.findRequiredViewAsType(source, R.id.lts_order_receive_collectionPayment, "field 'mCollectionPayment'", TextView.class);
    target.mPayType = Utils.findRequiredViewAsType(source, R.id.lts_order_receive_payType, "field 'mPayType'", TextView.class);
    // The two containers are looked up as LinearLayout, so both must be LinearLayout (or a
    // subclass) in the row layout despite the differing suffixes.
    target.mDestinationLl = Utils.findRequiredViewAsType(source, R.id.lts_order_destination_ll, "field 'mDestinationLl'", LinearLayout.class);
    target.mDestinationRl = Utils.findRequiredViewAsType(source, R.id.lts_order_destination_rl, "field 'mDestinationRl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDeliveryLtsAdapter.ViewItemHolder target = this.target;
    // Same one-shot rule as the card binding: once target is cleared, a repeat call throws rather
    // than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDestination = null;
    target.mReceiveName = null;
    target.mDestination1 = null;
    target.mReceiveName1 = null;
    target.mReceiveStatus = null;
    target.mGoodName = null;
    target.mGoodsNum = null;
    target.mCollectionPayment = null;
    target.mPayType = null;
    target.mDestinationLl = null;
    target.mDestinationRl = null;
  }
}
