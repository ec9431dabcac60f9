/*
 * Connects the bank-card row holder of BankListSelectAdapter to its views. The constructor looks
 * up five views in the row by id and stores them in the holder's fields, and unbind clears them
 * again; ButterKnife.bind on that holder creates this binding.
 */
package com.vallania.yjwl.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class BankListSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BankListSelectAdapter.ViewHolder target;

  @UiThread
  public BankListSelectAdapter$ViewHolder_ViewBinding(BankListSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the quoted field
    // in the message.
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'iconIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.bank_card_name_txt, "field 'nameTv'", TextView.class);
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.bank_card_code_txt, "field 'codeTv'", TextView.class);
    target.contentLv = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentLv'", RelativeLayout.class);
    target.mSelectIv = Utils.findRequiredViewAsType(source, R.id.bank_card_code_select, "field 'mSelectIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankListSelectAdapter.ViewHolder target = this.target;
    // A second unbind fails here, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.nameTv = null;
    target.codeTv = null;
    target.contentLv = null;
    target.mSelectIv = null;
  }
}
