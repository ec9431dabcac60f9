/*
 * Wires the five views of one comment row into an OrderDoneInfoActivity.ViewHolder and clears them
 * again. The constructor looks each view up by id inside the inflated row and stores it in the
 * holder, and unbind sets those fields back to null; a second unbind throws.
 */
package com.vallania.yjwl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OrderDoneInfoActivity$ViewHolder_ViewBinding implements Unbinder {
  private OrderDoneInfoActivity.ViewHolder target;

  @UiThread
  public OrderDoneInfoActivity$ViewHolder_ViewBinding(OrderDoneInfoActivity.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted field name appears only in that error message.
    target.mNicknameTxt = Utils.findRequiredViewAsType(source, R.id.minePage_nickname_txt, "field 'mNicknameTxt'", TextView.class);
    target.mStar = Utils.findRequiredViewAsType(source, R.id.evaluate_star, "field 'mStar'", ImageView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.minePage_userComment_time, "field 'mTime'", TextView.class);
    target.mUpload = Utils.findRequiredViewAsType(source, R.id.evaluate_upload, "field 'mUpload'", TextView.class);
    target.mView = Utils.findRequiredView(source, R.id.evaluate_item_view, "field 'mView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDoneInfoActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNicknameTxt = null;
    target.mStar = null;
    target.mTime = null;
    target.mUpload = null;
    target.mView = null;
  }
}
