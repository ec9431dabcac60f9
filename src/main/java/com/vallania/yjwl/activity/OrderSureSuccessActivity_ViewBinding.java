/*
 * Binds the views of an OrderSureSuccessActivity layout to that activity's fields and sends clicks
 * on six of them to its onclickBtn method; unbind undoes all of this. The two-argument constructor
 * looks up every view under a given root view. Each lookup fails if the view is missing or has the
 * wrong type. Each clickable view is also kept in a field here, so unbind can later remove its
 * listener. The one-argument constructor uses the activity's window decor view as the root. unbind
 * may run only once, and a second call throws.
 */
package com.vallania.yjwl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class OrderSureSuccessActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind clears it, and unbind uses null
   * to detect that it has already run.
   */
  private OrderSureSuccessActivity target;

  /**
   * Each of these six fields keeps one view that received a click listener, so unbind can remove
   * that listener again. This one holds app_title_left_btn and the next ones hold the commit
   * button, ll_share_text, tv_check_receipt, order_shareWx and order_shareFriend.
   */
  private View view2131296376;

  private View view2131297544;

  private View view2131297121;

  private View view2131298053;

  private View view2131297568;

  private View view2131297567;

  @UiThread
  public OrderSureSuccessActivity_ViewBinding(OrderSureSuccessActivity target) {
    // Searching from the decor view makes the whole window the root, so any id in the activity's
    // content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run on the UI thread once the layout's views exist. Every lookup is required, so one
   * missing id or a view of the wrong type makes the constructor throw.
   */
  @UiThread
  public OrderSureSuccessActivity_ViewBinding(final OrderSureSuccessActivity target,
      View source) {
    this.target = target;

    // Scratch variable, reused for each clickable view. It holds the raw lookup result long enough
    // to cast it into the target field, store it for unbind and attach the listener.
    View view;
    target.appTitleBg = Utils.findRequiredViewAsType(source, R.id.app_title_bg, "field 'appTitleBg'", ImageView.class);
    // The description string is used only in the error message if the lookup fails; it names both
    // the field and the method this view serves.
    view = Utils.findRequiredView(source, R.id.app_title_left_btn, "field 'appTitleLeftBtn' and method 'onclickBtn'");
    target.appTitleLeftBtn = Utils.castView(view, R.id.app_title_left_btn, "field 'appTitleLeftBtn'", ImageView.class);
    view2131296376 = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable step has run after
    // a handled click, so a rapid double tap reaches onclickBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call this one handler, so onclickBtn must tell the views apart by p0's
        // id.
        target.onclickBtn(p0);
      }
    });
    target.appTitleLeftTxt = Utils.findRequiredViewAsType(source, R.id.app_title_left_txt, "field 'appTitleLeftTxt'", TextView.class);
    target.appTitleTxt = Utils.findRequiredViewAsType(source, R.id.app_title_txt, "field 'appTitleTxt'", TextView.class);
    target.appTitleRightBtn = Utils.findRequiredViewAsType(source, R.id.app_title_right_btn, "field 'appTitleRightBtn'", ImageView.class);
    target.appTitleRightTxt = Utils.findRequiredViewAsType(source, R.id.app_title_right_txt, "field 'appTitleRightTxt'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    target.orderEvaluate_status = Utils.findRequiredViewAsType(source, R.id.orderEvaluate_status, "field 'orderEvaluate_status'", TextView.class);
    target.orderEvaluate_descript = Utils.findRequiredViewAsType(source, R.id.orderEvaluate_descript, "field 'orderEvaluate_descript'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_evaluate_commit_btn, "field 'evaluate_commit_btn' and method 'onclickBtn'");
    target.evaluate_commit_btn = Utils.castView(view, R.id.order_evaluate_commit_btn, "field 'evaluate_commit_btn'", Button.class);
    view2131297544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickBtn(p0);
      }
    });
    target.orderevaluate_info_layout = Utils.findRequiredViewAsType(source, R.id.orderevaluate_info_layout, "field 'orderevaluate_info_layout'", LinearLayout.class);
    target.evaluate_recycle = Utils.findRequiredViewAsType(source, R.id.evaluate_recycle, "field 'evaluate_recycle'", RecyclerView.class);
    target.order_evaluate_title = Utils.findRequiredViewAsType(source, R.id.order_evaluate_title, "field 'order_evaluate_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_share_text, "field 'll_share_text' and method 'onclickBtn'");
    target.ll_share_text = Utils.castView(view, R.id.ll_share_text, "field 'll_share_text'", LinearLayout.class);
    view2131297121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickBtn(p0);
      }
    });
    target.tv_share_tag = Utils.findRequiredViewAsType(source, R.id.tv_share_tag, "field 'tv_share_tag'", TextView.class);
    target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    // The evaluation groups are bound as plain LinearLayout and their options as CheckBox views,
    // not as a RadioGroup with radio buttons.
    target.mEvaluateRg = Utils.findRequiredViewAsType(source, R.id.order_evaluate_rg, "field 'mEvaluateRg'", LinearLayout.class);
    target.mBedRb = Utils.findRequiredViewAsType(source, R.id.order_evaluate_bad, "field 'mBedRb'", CheckBox.class);
    target.mMiddleRb = Utils.findRequiredViewAsType(source, R.id.order_evaluate_middle, "field 'mMiddleRb'", CheckBox.class);
    target.mGoodRb = Utils.findRequiredViewAsType(source, R.id.order_evaluate_good, "field 'mGoodRb'", CheckBox.class);
    target.mEvaluateUnloadRg = Utils.findRequiredViewAsType(source, R.id.order_evaluate_unload, "field 'mEvaluateUnloadRg'", LinearLayout.class);
    target.mUnloadHaveRb = Utils.findRequiredViewAsType(source, R.id.order_evaluate_unload_have, "field 'mUnloadHaveRb'", CheckBox.class);
    target.mUnloadNoHaveRb = Utils.findRequiredViewAsType(source, R.id.order_evaluate_unload_no, "field 'mUnloadNoHaveRb'", CheckBox.class);
    target.mStarLl = Utils.findRequiredViewAsType(source, R.id.order_sure_star_ll, "field 'mStarLl'", LinearLayout.class);
    target.mUnloadLl = Utils.findRequiredViewAsType(source, R.id.order_sure_unload_ll, "field 'mUnloadLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_check_receipt, "field 'tv_check_receipt' and method 'onclickBtn'");
    target.tv_check_receipt = Utils.castView(view, R.id.tv_check_receipt, "field 'tv_check_receipt'", TextView.class);
    view2131298053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickBtn(p0);
      }
    });
    // order_shareWx and order_shareFriend have no field on the activity. They are looked up only
    // to attach the click handler, so no cast is done.
    view = Utils.findRequiredView(source, R.id.order_shareWx, "method 'onclickBtn'");
    view2131297568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_shareFriend, "method 'onclickBtn'");
    view2131297567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickBtn(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSureSuccessActivity target = this.target;
    // A second call finds target already null and throws, so the listener removal below never runs
    // on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that any later call sees the binding as released.
    this.target = null;

    // Nulling every bound field means the activity no longer holds its views after unbind; any
    // later use of these fields gets null.
    target.appTitleBg = null;
    target.appTitleLeftBtn = null;
    target.appTitleLeftTxt = null;
    target.appTitleTxt = null;
    target.appTitleRightBtn = null;
    target.appTitleRightTxt = null;
    target.contentLayout = null;
    target.orderEvaluate_status = null;
    target.orderEvaluate_descript = null;
    target.evaluate_commit_btn = null;
    target.orderevaluate_info_layout = null;
    target.evaluate_recycle = null;
    target.order_evaluate_title = null;
    target.ll_share_text = null;
    target.tv_share_tag = null;
    target.ll_share = null;
    target.mEvaluateRg = null;
    target.mBedRb = null;
    target.mMiddleRb = null;
    target.mGoodRb = null;
    target.mEvaluateUnloadRg = null;
    target.mUnloadHaveRb = null;
    target.mUnloadNoHaveRb = null;
    target.mStarLl = null;
    target.mUnloadLl = null;
    target.tv_check_receipt = null;

    // Each listener captures the target activity, so leaving a listener attached would keep the
    // activity reachable through its view.
    view2131296376.setOnClickListener(null);
    view2131296376 = null;
    view2131297544.setOnClickListener(null);
    view2131297544 = null;
    view2131297121.setOnClickListener(null);
    view2131297121 = null;
    view2131298053.setOnClickListener(null);
    view2131298053 = null;
    view2131297568.setOnClickListener(null);
    view2131297568 = null;
    view2131297567.setOnClickListener(null);
    view2131297567 = null;
  }
}
