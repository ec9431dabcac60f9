/*
 * Binds ShareWebActivity's title TextView and CustomActionWebView fields from a view tree, and
 * clears them on unbind. The one-argument constructor uses the window's decor view as that tree.
 * findRequiredViewAsType throws, naming the field, when a view is missing or has the wrong type.
 */
package com.vallania.yjwl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shuyu.action.web.CustomActionWebView;
import com.vallania.yjwl.R;

public class ShareWebActivity_ViewBinding implements Unbinder {
  private ShareWebActivity target;

  @UiThread
  public ShareWebActivity_ViewBinding(ShareWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareWebActivity_ViewBinding(ShareWebActivity target, View source) {
    this.target = target;

    target.appTitleTxt = Utils.findRequiredViewAsType(source, R.id.app_title_txt, "field 'appTitleTxt'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.customActionWebView, "field 'mWebView'", CustomActionWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareWebActivity target = this.target;
    // unbind works only once and a second call throws. The target reference is cleared before its
    // fields are set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appTitleTxt = null;
    target.mWebView = null;
  }
}
