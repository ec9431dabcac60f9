/*
 * Binds the views of one order-item row to the fields of LtsOrderSendFragment.ViewHolder, and
 * clears them again later. ButterKnife.bind, called from the ViewHolder constructor, finds this
 * class by the holder's binary name plus "_ViewBinding" and runs its constructor. The constructor
 * looks up each view id under the inflated row and casts it to the field's type. unbind reverses
 * this by nulling every field the constructor set, and it can run only once per instance.
 */
package com.vallania.yjwl.fragment.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;
import com.vallania.yjwl.widget.DrawableTextView;
import com.vallania.yjwl.widget.SearchEditText;

public class LtsOrderSendFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private LtsOrderSendFragment.ViewHolder target;

  @UiThread
  public LtsOrderSendFragment$ViewHolder_ViewBinding(LtsOrderSendFragment.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the row's view tree for the id and casts the view to the given class.
    // If the id is absent, ButterKnife throws IllegalStateException naming the quoted field, so
    // every id listed here must exist in the item layout.
    target.mEndAddrTitle = Utils.findRequiredViewAsType(source, R.id.lts_send_end_addr_title,
        "field 'mEndAddrTitle'", DrawableTextView.class);
    target.mAddOrder = Utils.findRequiredViewAsType(source, R.id.lts_send_add_order,
        "field 'mAddOrder'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.lts_send_name, "field 'mName'",
        SearchEditText.class);
    target.mSum = Utils
        .findRequiredViewAsType(source, R.id.lts_send_sum, "field 'mSum'", SearchEditText.class);
    target.mPrice = Utils
        .findRequiredViewAsType(source, R.id.lts_send_price, "field 'mPrice'", EditText.class);
    target.mPaytype1 = Utils.findRequiredViewAsType(source, R.id.lts_send_paytype1, "field 'mPaytype1'",
        RadioButton.class);
    target.mPaytype2 = Utils.findRequiredViewAsType(source, R.id.lts_send_paytype2, "field 'mPaytype2'",
        RadioButton.class);
    target.mPayType = Utils.findRequiredViewAsType(source, R.id.lts_send_paytype, "field 'mPayType'",
        RadioGroup.class);

    target.tv_recive_orgname = Utils.findRequiredViewAsType(source, R.id.tv_recive_orgname,
        "field 'tv_recive_orgname'", TextView.class);
    target.lts_recive_orgname = Utils.findRequiredViewAsType(source, R.id.lts_recive_orgname,
        "field 'lts_recive_orgname'", RelativeLayout.class);

    target.edit_lts_receive_order_name = Utils
        .findRequiredViewAsType(source, R.id.edit_lts_receive_order_name,
            "field 'edit_lts_receive_order_name'", EditText.class);

    target.edit_lts_receive_order_phone = Utils
        .findRequiredViewAsType(source, R.id.edit_lts_receive_order_phone,
            "field 'edit_lts_receive_order_phone'", EditText.class);

    target.tv_receive_address = Utils
        .findRequiredViewAsType(source, R.id.tv_receive_address, "field 'tv_receive_address'",
            TextView.class);

    target.tv_receive_address_mapdetail = Utils
        .findRequiredViewAsType(source, R.id.tv_receive_address_mapdetail,
            "field 'tv_receive_address_mapdetail'", TextView.class);

    target.tv_receive_address_mapdetail_delete = Utils
        .findRequiredViewAsType(source, R.id.tv_receive_address_mapdetail_delete,
            "field 'tv_receive_address_mapdetail_delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // this.target is read and nulled before the fields are cleared. A repeated call therefore
    // fails at the check below instead of writing into a holder that was already released.
    LtsOrderSendFragment.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Dropping these references lets the holder outlive the row without keeping its views
    // reachable.
    target.mEndAddrTitle = null;
    target.mAddOrder = null;
    target.mName = null;
    target.mSum = null;
    target.mPrice = null;
    target.mPaytype1 = null;
    target.mPaytype2 = null;
    target.mPayType = null;

    target.tv_recive_orgname = null;
    target.lts_recive_orgname = null;
    target.edit_lts_receive_order_name = null;
    target.edit_lts_receive_order_phone = null;
    target.tv_receive_address = null;

    target.tv_receive_address_mapdetail = null;
    target.tv_receive_address_mapdetail_delete = null;
  }
}
