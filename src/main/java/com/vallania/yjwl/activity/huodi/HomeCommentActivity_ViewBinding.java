/*
 * Connects HomeCommentActivity's annotated fields to the views of its layout and routes taps on
 * the next button and the title back button to its onClick. The constructor looks up each view by
 * id and fails with a message naming the field if the view is missing or of the wrong type. unbind
 * later clears those fields and detaches both click listeners, and it may run only once.
 */
package com.vallania.yjwl.activity.huodi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class HomeCommentActivity_ViewBinding implements Unbinder {
  private HomeCommentActivity target;

  /**
   * Kept only so unbind can remove the click listener from the next button.
   */
  private View view2131296463;

  /**
   * Kept only so unbind can remove the click listener from the title back button.
   */
  private View view2131296376;

  @UiThread
  public HomeCommentActivity_ViewBinding(HomeCommentActivity target) {
    // With no explicit root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeCommentActivity_ViewBinding(final HomeCommentActivity target, View source) {
    this.target = target;

    View view;
    target.recycle_remarktags = Utils.findRequiredViewAsType(source, R.id.recycle_remarktags, "field 'recycle_remarktags'", RecyclerView.class);
    target.ll_remark_tag = Utils.findRequiredViewAsType(source, R.id.ll_remark_tag, "field 'll_remark_tag'", LinearLayout.class);
    target.recycle_remarktags2 = Utils.findRequiredViewAsType(source, R.id.recycle_remarktags2, "field 'recycle_remarktags2'", RecyclerView.class);
    target.call_driver_edit = Utils.findRequiredViewAsType(source, R.id.call_driver_edit, "field 'call_driver_edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.call_driver_next_btn, "field 'call_driver_next_btn' and method 'onClick'");
    target.call_driver_next_btn = Utils.castView(view, R.id.call_driver_next_btn, "field 'call_driver_next_btn'", Button.class);
    view2131296463 = view;
    // The debouncing listener filters out rapid repeat taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.call_driver_charnum_txt = Utils.findRequiredViewAsType(source, R.id.call_driver_charnum_txt, "field 'call_driver_charnum_txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.app_title_left_btn, "method 'onClick'");
    view2131296376 = view;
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
    HomeCommentActivity target = this.target;
    // A second call throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle_remarktags = null;
    target.ll_remark_tag = null;
    target.recycle_remarktags2 = null;
    target.call_driver_edit = null;
    target.call_driver_next_btn = null;
    target.call_driver_charnum_txt = null;

    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131296376.setOnClickListener(null);
    view2131296376 = null;
  }
}
