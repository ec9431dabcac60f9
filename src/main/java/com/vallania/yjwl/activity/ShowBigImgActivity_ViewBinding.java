/*
 * Sets ShowBigImgActivity's image field (a PhotoView) and its pbLoadLocal ProgressBar, and sends
 * taps on app_title_left_btn and save to btnClick(View). That handler receives the tapped view so
 * it can tell the two apart. unbind() clears both fields and both listeners, and it can be called
 * only once.
 */
package com.vallania.yjwl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.ProgressBar;
import com.vallania.yjwl.R;
import com.vallania.yjwl.widget.photoview.PhotoView;

public class ShowBigImgActivity_ViewBinding implements Unbinder {
  private ShowBigImgActivity target;

  private View appTitleLeftBtnView;

  private View saveView;

  @UiThread
  public ShowBigImgActivity_ViewBinding(ShowBigImgActivity target) {
    // Searches the window's decor view, so the content view must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowBigImgActivity_ViewBinding(final ShowBigImgActivity target, View source) {
    this.target = target;

    View view;
    // The cast targets the app's own PhotoView class, so a layout that uses a different class for
    // R.id.image makes the constructor throw.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", PhotoView.class);
    target.pbLoadLocal = Utils.findRequiredViewAsType(source, R.id.pb_load_local, "field 'pbLoadLocal'", ProgressBar.class);
    // app_title_left_btn and save share btnClick, and only p0's id separates them.
    view = Utils.findRequiredView(source, R.id.app_title_left_btn, "method 'btnClick'");
    appTitleLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'btnClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowBigImgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw IllegalStateException instead of
    // repeating the cleanup.
    this.target = null;

    target.image = null;
    target.pbLoadLocal = null;

    appTitleLeftBtnView.setOnClickListener(null);
    appTitleLeftBtnView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
