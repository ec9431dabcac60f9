/*
 * Butter Knife binding for MePromotionActivity. It looks up the QR code image and the promotion
 * count layout by id and assigns them to the activity's fields, with no click handlers. unbind
 * nulls both fields and throws if it is called twice.
 */
package com.vallania.yjwl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MePromotionActivity_ViewBinding implements Unbinder {
  private MePromotionActivity target;

  @UiThread
  public MePromotionActivity_ViewBinding(MePromotionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MePromotionActivity_ViewBinding(MePromotionActivity target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is missing or the view has the wrong type.
    target.me_qr_code_img = Utils.findRequiredViewAsType(source, R.id.me_qr_code_img, "field 'me_qr_code_img'", ImageView.class);
    target.promtion_num_layout = Utils.findRequiredViewAsType(source, R.id.promtion_num_layout, "field 'promtion_num_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MePromotionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind call fails.
    this.target = null;

    target.me_qr_code_img = null;
    target.promtion_num_layout = null;
  }
}
