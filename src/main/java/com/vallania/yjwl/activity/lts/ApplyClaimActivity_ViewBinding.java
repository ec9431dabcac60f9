/*
 * Binds the views of ApplyClaimActivity's layout into the activity's fields and sends clicks on
 * four of them to the activity's single onClick method; unbind undoes both. The constructor looks
 * up each required view under source and casts it to the field's type. For each clickable view it
 * also keeps the View in a private field, so unbind can later detach the listener it attached. The
 * expected order is one construction and then one unbind, and a second unbind throws
 * IllegalStateException.
 */
package com.vallania.yjwl.activity.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;
import com.vallania.yjwl.widget.MyImgListView;

public class ApplyClaimActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private ApplyClaimActivity target;

  /**
   * Holds the tv_claim_type view so unbind can remove its click listener; the next three fields do
   * the same for tv_isdamaged, btn_apply_claim and iv_scan.
   */
  private View view2131298065;

  private View view2131298089;

  private View view2131296437;

  private View view2131297020;

  @UiThread
  public ApplyClaimActivity_ViewBinding(ApplyClaimActivity target) {
    // Searches from the window's decor view, so the whole activity window is covered; the content
    // view must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyClaimActivity_ViewBinding(final ApplyClaimActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws with the quoted field name when the id is missing from
    // source or the view is not of the given class.
    target.orderImageListView = Utils.findRequiredViewAsType(source, R.id.myimage_listview_1, "field 'myimage_listview_1'", MyImgListView.class);
    target.goodsImageListView = Utils.findRequiredViewAsType(source, R.id.myimage_listview_2, "field 'myimage_listview_2'", MyImgListView.class);
    target.declaredImageListView = Utils.findRequiredViewAsType(source, R.id.myimage_listview_3, "field 'myimage_listview_3'", MyImgListView.class);
    target.ed_orderno = Utils.findRequiredViewAsType(source, R.id.ed_orderno, "field 'ed_orderno'", EditText.class);
    target.ed_goodname = Utils.findRequiredViewAsType(source, R.id.ed_goodname, "field 'ed_goodname'", EditText.class);
    target.ed_apply_num = Utils.findRequiredViewAsType(source, R.id.ed_apply_num, "field 'ed_apply_num'", TextView.class);
    target.ed_keep_price = Utils.findRequiredViewAsType(source, R.id.ed_keep_price, "field 'ed_keep_price'", TextView.class);
    // The plain View is fetched first so that one instance can be cast into the field and also
    // receive the listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_claim_type, "field 'tv_claim_type' and method 'onClick'");
    target.tv_claim_type = Utils.castView(view, R.id.tv_claim_type, "field 'tv_claim_type'", TextView.class);
    view2131298065 = view;
    // The debouncing listener ignores further clicks until its posted re-enable has run, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same target.onClick, so the activity has to tell the views
        // apart by their id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_isdamaged, "field 'tv_isdamaged' and method 'onClick'");
    target.tv_isdamaged = Utils.castView(view, R.id.tv_isdamaged, "field 'tv_isdamaged'", TextView.class);
    view2131298089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ed_apply_name = Utils.findRequiredViewAsType(source, R.id.ed_apply_name, "field 'ed_apply_name'", EditText.class);
    target.ed_apply_phone = Utils.findRequiredViewAsType(source, R.id.ed_apply_phone, "field 'ed_apply_phone'", EditText.class);
    target.ed_claim_price = Utils.findRequiredViewAsType(source, R.id.ed_claim_price, "field 'ed_claim_price'", EditText.class);
    target.ed_apply_reason = Utils.findRequiredViewAsType(source, R.id.ed_apply_reason, "field 'ed_apply_reason'", EditText.class);
    target.tv_apply_reason_tag = Utils.findRequiredViewAsType(source, R.id.tv_apply_reason_tag, "field 'tv_apply_reason_tag'", TextView.class);
    target.rl_isdamaged = Utils.findRequiredViewAsType(source, R.id.rl_isdamaged, "field 'rl_isdamaged'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_apply_claim, "field 'btn_apply_claim' and method 'onClick'");
    target.btn_apply_claim = Utils.castView(view, R.id.btn_apply_claim, "field 'btn_apply_claim'", Button.class);
    view2131296437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_scan only gets a listener and no field, so the saved View is the only handle unbind has
    // for it.
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onClick'");
    view2131297020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyClaimActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call hits the guard above.
    this.target = null;

    // Nulling the fields lets the activity drop its view references once it is torn down.
    target.orderImageListView = null;
    target.goodsImageListView = null;
    target.declaredImageListView = null;
    target.ed_orderno = null;
    target.ed_goodname = null;
    target.ed_apply_num = null;
    target.ed_keep_price = null;
    target.tv_claim_type = null;
    target.tv_isdamaged = null;
    target.ed_apply_name = null;
    target.ed_apply_phone = null;
    target.ed_claim_price = null;
    target.ed_apply_reason = null;
    target.tv_apply_reason_tag = null;
    target.rl_isdamaged = null;
    target.btn_apply_claim = null;

    // Removing the listeners also releases the anonymous classes that capture target.
    view2131298065.setOnClickListener(null);
    view2131298065 = null;
    view2131298089.setOnClickListener(null);
    view2131298089 = null;
    view2131296437.setOnClickListener(null);
    view2131296437 = null;
    view2131297020.setOnClickListener(null);
    view2131297020 = null;
  }
}
