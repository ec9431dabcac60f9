/*
 * Binds each view field of one LtsOrderUpdateActivity.ViewHolder to its view inside the row layout
 * passed as source, and clears those fields again on unbind. The constructor looks up every view
 * by its resource ID through Utils.findRequiredViewAsType. That call fails at once if a view is
 * missing or has a different type, so layout and field types must stay in step. unbind works only
 * once: it nulls the stored target and the holder's fields, and a second call throws.
 */
package com.vallania.yjwl.activity.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;
import com.vallania.yjwl.widget.DrawableTextView;
import com.vallania.yjwl.widget.SearchEditText;

/**
 * Implements Unbinder, so whoever keeps this object can release the holder's views by calling
 * unbind.
 */
public class LtsOrderUpdateActivity$ViewHolder_ViewBinding implements Unbinder
{
  /**
   * Holder whose fields are filled. It is set to null by the first unbind, which is how a second
   * unbind is detected.
   */
  private LtsOrderUpdateActivity.ViewHolder target;
  
  @UiThread
  public LtsOrderUpdateActivity$ViewHolder_ViewBinding(LtsOrderUpdateActivity.ViewHolder target, View source)
  {
    this.target = target;
    // The string argument names the field in the error raised when the ID is absent or the view
    // has another type.
    target.mEndAddrTitle = ((DrawableTextView)Utils.findRequiredViewAsType(source, R.id.lts_send_end_addr_title, "field 'mEndAddrTitle'", DrawableTextView.class));
    target.mAddOrder = ((TextView)Utils.findRequiredViewAsType(source, R.id.lts_send_add_order, "field 'mAddOrder'", TextView.class));
    target.mName = ((SearchEditText)Utils.findRequiredViewAsType(source, R.id.lts_send_name, "field 'mName'", SearchEditText.class));
    target.mSum = ((SearchEditText)Utils.findRequiredViewAsType(source, R.id.lts_send_sum, "field 'mSum'", SearchEditText.class));
    target.mPrice = ((EditText)Utils.findRequiredViewAsType(source, R.id.lts_send_price, "field 'mPrice'", EditText.class));
    target.mPaytype1 = ((RadioButton)Utils.findRequiredViewAsType(source, R.id.lts_send_paytype1, "field 'mPaytype1'", RadioButton.class));
    target.mPaytype2 = ((RadioButton)Utils.findRequiredViewAsType(source, R.id.lts_send_paytype2, "field 'mPaytype2'", RadioButton.class));
    target.mPayType = ((RadioGroup)Utils.findRequiredViewAsType(source, R.id.lts_send_paytype, "field 'mPayType'", RadioGroup.class));
    target.tv_recive_orgname = ((TextView)Utils.findRequiredViewAsType(source, R.id.tv_recive_orgname, "field 'tv_recive_orgname'", TextView.class));
    target.lts_recive_orgname = ((RelativeLayout)Utils.findRequiredViewAsType(source, R.id.lts_recive_orgname, "field 'lts_recive_orgname'", RelativeLayout.class));
    target.edit_lts_receive_order_name = ((EditText)Utils.findRequiredViewAsType(source, R.id.edit_lts_receive_order_name, "field 'edit_lts_receive_order_name'", EditText.class));
    target.edit_lts_receive_order_phone = ((EditText)Utils.findRequiredViewAsType(source, R.id.edit_lts_receive_order_phone, "field 'edit_lts_receive_order_phone'", EditText.class));
    target.tv_receive_address = ((TextView)Utils.findRequiredViewAsType(source, R.id.tv_receive_address, "field 'tv_receive_address'", TextView.class));
    target.tv_receive_address_mapdetail = ((TextView)Utils.findRequiredViewAsType(source, R.id.tv_receive_address_mapdetail, "field 'tv_receive_address_mapdetail'", TextView.class));
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    // Copies the target into a local before clearing it, so the fields can still be nulled through
    // it after this.target is null.
    LtsOrderUpdateActivity.ViewHolder target = this.target;
    if (target != null)
    {
      this.target = null;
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
      return;
    }
    // Reached only when target is already null, which means unbind was called before.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
