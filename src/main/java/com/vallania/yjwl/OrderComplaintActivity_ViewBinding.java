/*
 * Binds the views of OrderComplaintActivity to its fields and routes clicks on the back button and
 * the commit button to clickBtn. The constructor finds seven required views in source. For the two
 * clickable views it keeps the view in a field and attaches a DebouncingOnClickListener that
 * forwards each click to target.clickBtn. unbind nulls the target's view fields, then detaches
 * both listeners and drops the kept views. Because target is cleared first, a second unbind throws
 * IllegalStateException.
 */
package com.vallania.yjwl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OrderComplaintActivity_ViewBinding implements Unbinder {
  private OrderComplaintActivity target;

  /**
   * Kept only so that unbind can detach this view's click listener after the target's own field
   * has been nulled.
   */
  private View view2131296376;

  private View view2131296777;

  @UiThread
  public OrderComplaintActivity_ViewBinding(OrderComplaintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderComplaintActivity_ViewBinding(final OrderComplaintActivity target, View source) {
    this.target = target;

    View view;
    // Uses findRequiredView followed by castView because the raw View is needed to attach the
    // listener and is stored for unbind.
    view = Utils.findRequiredView(source, R.id.app_title_left_btn, "field 'app_title_left_btn' and method 'clickBtn'");
    target.app_title_left_btn = Utils.castView(view, R.id.app_title_left_btn, "field 'app_title_left_btn'", ImageView.class);
    view2131296376 = view;
    // The debouncing listener drops a repeat click that arrives before the main thread re-enables
    // clicks, so a quick double tap on commit does not post the complaint twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    target.ordercomplaint_complaint_edit = Utils.findRequiredViewAsType(source, R.id.ordercomplaint_complaint_edit, "field 'ordercomplaint_complaint_edit'", EditText.class);
    target.ordercomplaint_charnum_txt = Utils.findRequiredViewAsType(source, R.id.ordercomplaint_charnum_txt, "field 'ordercomplaint_charnum_txt'", TextView.class);
    target.ordercomplaint_RecyclerView = Utils.findRequiredViewAsType(source, R.id.ordercomplaint_RecyclerView, "field 'ordercomplaint_RecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.eordercomplaint_commit_btn, "field 'eordercomplaint_commit_btn' and method 'clickBtn'");
    target.eordercomplaint_commit_btn = Utils.castView(view, R.id.eordercomplaint_commit_btn, "field 'eordercomplaint_commit_btn'", Button.class);
    view2131296777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    target.ordercomplaint_RelativeLayout = Utils.findRequiredViewAsType(source, R.id.ordercomplaint_RelativeLayout, "field 'ordercomplaint_RelativeLayout'", RelativeLayout.class);
    target.ordercomplaint_ScrollView = Utils.findRequiredViewAsType(source, R.id.ordercomplaint_ScrollView, "field 'ordercomplaint_ScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderComplaintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated call fails the check above.
    this.target = null;

    target.app_title_left_btn = null;
    target.ordercomplaint_complaint_edit = null;
    target.ordercomplaint_charnum_txt = null;
    target.ordercomplaint_RecyclerView = null;
    target.eordercomplaint_commit_btn = null;
    target.ordercomplaint_RelativeLayout = null;
    target.ordercomplaint_ScrollView = null;

    // Removing the listeners stops the views from holding a reference to target through the
    // anonymous listeners.
    view2131296376.setOnClickListener(null);
    view2131296376 = null;
    view2131296777.setOnClickListener(null);
    view2131296777 = null;
  }
}
