/*
 * Binds ShoufeiBiaoZhunActivity's back button, title, web view and progress bar from a root view
 * and makes a click on the title call selectSupportCity; unbind clears those fields and the
 * title's listener, and throws if called a second time.
 */
package com.vallania.yjwl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuyu.action.web.CustomActionWebView;

public class ShoufeiBiaoZhunActivity_ViewBinding implements Unbinder {
  private ShoufeiBiaoZhunActivity target;

  /**
   * Kept so unbind can remove the title's click listener after the activity's field is cleared.
   */
  private View appTitleTxtView;

  @UiThread
  public ShoufeiBiaoZhunActivity_ViewBinding(ShoufeiBiaoZhunActivity target) {
    // The decor view is the search root, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoufeiBiaoZhunActivity_ViewBinding(final ShoufeiBiaoZhunActivity target, View source) {
    this.target = target;

    View view;
    target.appTitleLeftBtn = Utils.findRequiredViewAsType(source, R.id.app_title_left_btn, "field 'appTitleLeftBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.app_title_txt, "field 'appTitleTxt' and method 'selectSupportCity'");
    target.appTitleTxt = Utils.castView(view, R.id.app_title_txt, "field 'appTitleTxt'", TextView.class);
    appTitleTxtView = view;
    // Debounced, so a quick second tap does not start the city picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSupportCity();
      }
    });
    target.customActionWebView = Utils.findRequiredViewAsType(source, R.id.customActionWebView, "field 'customActionWebView'", CustomActionWebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoufeiBiaoZhunActivity target = this.target;
    // Nulling target before clearing the views makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appTitleLeftBtn = null;
    target.appTitleTxt = null;
    target.customActionWebView = null;
    target.progressBar = null;

    appTitleTxtView.setOnClickListener(null);
    appTitleTxtView = null;
  }
}
