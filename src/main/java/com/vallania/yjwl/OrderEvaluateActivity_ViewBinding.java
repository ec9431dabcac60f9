/*
 * Connects OrderEvaluateActivity's @BindView fields and its clickBtn handler to views found under
 * a given root. The constructor looks up each view by id, and ButterKnife throws if a required
 * view is missing or has the wrong type. The three clickable views get a debouncing listener that
 * forwards to clickBtn and are kept in fields so unbind can detach those listeners later. unbind
 * nulls every field and may be called only once.
 */
package com.vallania.yjwl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.widget.CircleImageView;

public class OrderEvaluateActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private OrderEvaluateActivity target;

  /**
   * Publish button, kept so unbind can remove its click listener.
   */
  private View view2131296781;

  /**
   * Message icon, kept so unbind can remove its click listener.
   */
  private View view2131296703;

  /**
   * Phone icon, kept so unbind can remove its click listener.
   */
  private View view2131296708;

  @UiThread
  public OrderEvaluateActivity_ViewBinding(OrderEvaluateActivity target) {
    // Uses the window's decor view as root, so ids are searched across the whole activity layout;
    // the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderEvaluateActivity_ViewBinding(final OrderEvaluateActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, since each one is needed both as a field and as a listener
    // holder.
    View view;
    target.mEvaluateRg = Utils.findRequiredViewAsType(source, R.id.order_evaluate_rg, "field 'mEvaluateRg'", LinearLayout.class);
    target.mEvaluateUnloadRg = Utils.findRequiredViewAsType(source, R.id.order_evaluate_unload, "field 'mEvaluateUnloadRg'", LinearLayout.class);
    target.mUnloadHaveRb = Utils.findRequiredViewAsType(source, R.id.order_evaluate_unload_have, "field 'mUnloadHaveRb'", CheckBox.class);
    target.mUnloadNoHaveRb = Utils.findRequiredViewAsType(source, R.id.order_evaluate_unload_no, "field 'mUnloadNoHaveRb'", CheckBox.class);
    target.mBedRb = Utils.findRequiredViewAsType(source, R.id.order_evaluate_bad, "field 'mBedRb'", CheckBox.class);
    target.mMiddleRb = Utils.findRequiredViewAsType(source, R.id.order_evaluate_middle, "field 'mMiddleRb'", CheckBox.class);
    target.mGoodRb = Utils.findRequiredViewAsType(source, R.id.order_evaluate_good, "field 'mGoodRb'", CheckBox.class);
    target.orderevaluate_info_layout = Utils.findRequiredViewAsType(source, R.id.orderevaluate_info_layout, "field 'orderevaluate_info_layout'", LinearLayout.class);
    target.evaluate_recycle = Utils.findRequiredViewAsType(source, R.id.evaluate_recycle, "field 'evaluate_recycle'", RecyclerView.class);
    target.orderevaluate_cancel_edit = Utils.findRequiredViewAsType(source, R.id.orderevaluate_cancel_edit, "field 'orderevaluate_cancel_edit'", EditText.class);
    target.orderevaluate_charnum_txt = Utils.findRequiredViewAsType(source, R.id.orderevaluate_charnum_txt, "field 'orderevaluate_charnum_txt'", TextView.class);
    // Fetched untyped first and then cast, so the same reference is stored in the field and kept
    // for unbinding.
    view = Utils.findRequiredView(source, R.id.evaluate_commit_btn, "field 'evaluate_commit_btn' and method 'clickBtn'");
    target.evaluate_commit_btn = Utils.castView(view, R.id.evaluate_commit_btn, "field 'evaluate_commit_btn'", Button.class);
    view2131296781 = view;
    // DebouncingOnClickListener ignores rapid repeat taps instead of calling clickBtn for each
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    target.driver_name_txt = Utils.findRequiredViewAsType(source, R.id.driver_name_txt, "field 'driver_name_txt'", TextView.class);
    target.driver_creditnNum = Utils.findRequiredViewAsType(source, R.id.driver_creditnNum, "field 'driver_creditnNum'", TextView.class);
    target.driver_severnum_txt = Utils.findRequiredViewAsType(source, R.id.driver_severnum_txt, "field 'driver_severnum_txt'", TextView.class);
    target.driver_carnum_txt = Utils.findRequiredViewAsType(source, R.id.driver_carnum_txt, "field 'driver_carnum_txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.driver_msg_img, "field 'driver_msg_img' and method 'clickBtn'");
    target.driver_msg_img = Utils.castView(view, R.id.driver_msg_img, "field 'driver_msg_img'", ImageView.class);
    view2131296703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    target.driver_head_img = Utils.findRequiredViewAsType(source, R.id.driver_head_img, "field 'driver_head_img'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.driver_phone_img, "field 'driver_phone_img' and method 'clickBtn'");
    target.driver_phone_img = Utils.castView(view, R.id.driver_phone_img, "field 'driver_phone_img'", ImageView.class);
    view2131296708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderEvaluateActivity target = this.target;
    // A second call throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mEvaluateRg = null;
    target.mEvaluateUnloadRg = null;
    target.mUnloadHaveRb = null;
    target.mUnloadNoHaveRb = null;
    target.mBedRb = null;
    target.mMiddleRb = null;
    target.mGoodRb = null;
    target.orderevaluate_info_layout = null;
    target.evaluate_recycle = null;
    target.orderevaluate_cancel_edit = null;
    target.orderevaluate_charnum_txt = null;
    target.evaluate_commit_btn = null;
    target.driver_name_txt = null;
    target.driver_creditnNum = null;
    target.driver_severnum_txt = null;
    target.driver_carnum_txt = null;
    target.driver_msg_img = null;
    target.driver_head_img = null;
    target.driver_phone_img = null;

    // Removing the listeners stops the views from holding the anonymous listeners, each of which
    // references the activity.
    view2131296781.setOnClickListener(null);
    view2131296781 = null;
    view2131296703.setOnClickListener(null);
    view2131296703 = null;
    view2131296708.setOnClickListener(null);
    view2131296708 = null;
  }
}
