/*
 * Butter Knife binding for ImageViewPagerActivity. It finds the pager, the indicator and the skip
 * label by id under the source view and assigns them to the activity's fields. Clicks on the skip
 * label are routed to target.onClick through a debouncing listener. unbind clears the fields and
 * the listener, and throws if it is called a second time.
 */
package com.vallania.yjwl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.widget.IndicatorView;

public class ImageViewPagerActivity_ViewBinding implements Unbinder {
  private ImageViewPagerActivity target;

  /**
   * Kept so that unbind can remove the click listener from the skip label.
   */
  private View tvToastView;

  @UiThread
  public ImageViewPagerActivity_ViewBinding(ImageViewPagerActivity target) {
    // With no source view given, the window's decor view is used as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageViewPagerActivity_ViewBinding(final ImageViewPagerActivity target, View source) {
    this.target = target;

    View view;
    target.viewpager_onboard = Utils.findRequiredViewAsType(source, R.id.viewpager_onboard, "field 'viewpager_onboard'", ViewPager.class);
    target.idv_banner = Utils.findRequiredViewAsType(source, R.id.idv_banner, "field 'idv_banner'", IndicatorView.class);
    // A missing tv_toast id or a non-TextView view throws here, at bind time.
    view = Utils.findRequiredView(source, R.id.tv_toast, "field 'tv_toast' and method 'onClick'");
    target.tv_toast = Utils.castView(view, R.id.tv_toast, "field 'tv_toast'", TextView.class);
    tvToastView = view;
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
    ImageViewPagerActivity target = this.target;
    // Clearing target first makes a repeated unbind fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager_onboard = null;
    target.idv_banner = null;
    target.tv_toast = null;

    tvToastView.setOnClickListener(null);
    tvToastView = null;
  }
}
