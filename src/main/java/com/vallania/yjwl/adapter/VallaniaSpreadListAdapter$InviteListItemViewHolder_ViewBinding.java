/*
 * Connects the three view fields of an invite-list row holder to the title, time and avatar views
 * of an inflated row. `unbind` reverses this by dropping the holder and nulling each field. A
 * binding can be cleared only once, and a second `unbind` throws.
 */
package com.vallania.yjwl.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class VallaniaSpreadListAdapter$InviteListItemViewHolder_ViewBinding implements Unbinder {
  private VallaniaSpreadListAdapter.InviteListItemViewHolder target;

  @UiThread
  public VallaniaSpreadListAdapter$InviteListItemViewHolder_ViewBinding(VallaniaSpreadListAdapter.InviteListItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from `source` or the view is not of the requested
    // class, and the quoted field name appears in that message.
    target.tv_item_title = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tv_item_title'", TextView.class);
    target.tv_item_time = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'tv_item_time'", TextView.class);
    target.iv_userimg = Utils.findRequiredViewAsType(source, R.id.iv_userimg, "field 'iv_userimg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VallaniaSpreadListAdapter.InviteListItemViewHolder target = this.target;
    // The null `target` set below is what marks this binding as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_item_title = null;
    target.tv_item_time = null;
    target.iv_userimg = null;
  }
}
