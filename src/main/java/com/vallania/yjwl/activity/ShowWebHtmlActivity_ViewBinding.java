/*
 * Binds the title bar, content layout, web view and progress bar of a ShowWebHtmlActivity to its
 * fields, and clears them again on unbind. The one-argument constructor searches the activity
 * window's decor view, and the two-argument one searches any given root. Each lookup is required,
 * so a missing or wrongly typed view makes the constructor throw. unbind may run only once; a
 * second call throws.
 */
package com.vallania.yjwl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shuyu.action.web.CustomActionWebView;
import com.vallania.yjwl.R;

public class ShowWebHtmlActivity_ViewBinding implements Unbinder {
  private ShowWebHtmlActivity target;

  @UiThread
  public ShowWebHtmlActivity_ViewBinding(ShowWebHtmlActivity target) {
    // Uses the whole window as the search root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowWebHtmlActivity_ViewBinding(ShowWebHtmlActivity target, View source) {
    this.target = target;

    // Each lookup casts to the declared widget type; the description string only appears in the
    // error raised when the view is absent or has another type.
    target.appTitleBg = Utils.findRequiredViewAsType(source, R.id.app_title_bg, "field 'appTitleBg'", ImageView.class);
    target.appTitleLeftBtn = Utils.findRequiredViewAsType(source, R.id.app_title_left_btn, "field 'appTitleLeftBtn'", ImageView.class);
    target.appTitleLeftTxt = Utils.findRequiredViewAsType(source, R.id.app_title_left_txt, "field 'appTitleLeftTxt'", TextView.class);
    target.appTitleTxt = Utils.findRequiredViewAsType(source, R.id.app_title_txt, "field 'appTitleTxt'", TextView.class);
    target.appTitleRightBtn = Utils.findRequiredViewAsType(source, R.id.app_title_right_btn, "field 'appTitleRightBtn'", ImageView.class);
    target.appTitleRightTxt = Utils.findRequiredViewAsType(source, R.id.app_title_right_txt, "field 'appTitleRightTxt'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    target.customActionWebView = Utils.findRequiredViewAsType(source, R.id.customActionWebView, "field 'customActionWebView'", CustomActionWebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowWebHtmlActivity target = this.target;
    // Clearing target first makes a repeat unbind fail fast instead of quietly nulling the fields
    // a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appTitleBg = null;
    target.appTitleLeftBtn = null;
    target.appTitleLeftTxt = null;
    target.appTitleTxt = null;
    target.appTitleRightBtn = null;
    target.appTitleRightTxt = null;
    target.contentLayout = null;
    target.customActionWebView = null;
    target.progressBar = null;
  }
}
