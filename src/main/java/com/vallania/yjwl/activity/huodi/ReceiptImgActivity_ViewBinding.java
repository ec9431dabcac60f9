/*
 * Sets ReceiptImgActivity's image field, here a plain ImageView, and sends taps on
 * app_title_left_btn and save to btnClick(View). The handler uses the tapped view to tell the two
 * apart. It uses the same ids as the ShowBigImgActivity binding but has no progress bar field.
 * unbind() clears the field and both listeners once.
 */
package com.vallania.yjwl.activity.huodi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.ImageView;
import com.vallania.yjwl.R;

public class ReceiptImgActivity_ViewBinding implements Unbinder {
  private ReceiptImgActivity target;

  private View appTitleLeftBtnView;

  private View saveView;

  @UiThread
  public ReceiptImgActivity_ViewBinding(ReceiptImgActivity target) {
    // The decor view is the search root, so the content view has to be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiptImgActivity_ViewBinding(final ReceiptImgActivity target, View source) {
    this.target = target;

    View view;
    // The cast here is to ImageView, so any ImageView subclass in the layout under R.id.image is
    // accepted.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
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
    ReceiptImgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After target is cleared, a repeated unbind throws IllegalStateException.
    this.target = null;

    target.image = null;

    // Removing both listeners releases their captured references to the activity.
    appTitleLeftBtnView.setOnClickListener(null);
    appTitleLeftBtnView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
