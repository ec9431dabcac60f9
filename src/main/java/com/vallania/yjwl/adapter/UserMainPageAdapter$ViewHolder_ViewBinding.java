/*
 * Fills the six view fields of an adapter comment-row holder from an inflated row, and releases
 * them again. The constructor looks up each id under source and casts it to the field's type.
 * unbind nulls the same fields and may run only once per binding, because it clears the target
 * reference first.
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
import com.vallania.yjwl.widget.CircleImageView;

public class UserMainPageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserMainPageAdapter.ViewHolder target;

  @UiThread
  public UserMainPageAdapter$ViewHolder_ViewBinding(UserMainPageAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or has another view type; the
    // quoted field name goes into that error message.
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.minePage_head_img, "field 'mHeadImg'", CircleImageView.class);
    target.mNicknameTxt = Utils.findRequiredViewAsType(source, R.id.minePage_nickname_txt, "field 'mNicknameTxt'", TextView.class);
    target.mStar = Utils.findRequiredViewAsType(source, R.id.evaluate_star, "field 'mStar'", ImageView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.minePage_userComment_time, "field 'mTime'", TextView.class);
    target.mStarLayout = Utils.findRequiredViewAsType(source, R.id.minePage_userComment_star_layout, "field 'mStarLayout'", RelativeLayout.class);
    target.mDescTxt = Utils.findRequiredViewAsType(source, R.id.minePage_desc_txt, "field 'mDescTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMainPageAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and fails here instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadImg = null;
    target.mNicknameTxt = null;
    target.mStar = null;
    target.mTime = null;
    target.mStarLayout = null;
    target.mDescTxt = null;
  }
}
