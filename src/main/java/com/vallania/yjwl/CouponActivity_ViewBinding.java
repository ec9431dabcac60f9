/*
 * Binds CouponActivity's views with ButterKnife. The constructor finds each required view by id
 * under the source view and stores it in the activity's fields. It also gives each of the three
 * tab header layouts a debouncing click listener that forwards to onClick. The header views are
 * saved in private fields so unbind() can detach their listeners after clearing the activity's
 * references. unbind() may run only once, and a second call throws IllegalStateException.
 */
package com.vallania.yjwl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.widget.MyViewPage;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  /**
   * These three saved header views are the only references left for removing listeners once
   * unbind() has nulled the activity fields.
   */
  private View couponNouseLayoutView;

  private View couponUseLayoutView;

  private View couponTimeoutLayoutView;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target) {
    // Searches the window's decor view, so the activity's layout must already be in place or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    View view;
    // Each header is looked up once and used for both the field and its listener, so its
    // description names both uses when the id is missing.
    view = Utils.findRequiredView(source, R.id.coupon_nouse_layout, "field 'coupon_nouse_layout' and method 'onClick'");
    target.coupon_nouse_layout = Utils.castView(view, R.id.coupon_nouse_layout, "field 'coupon_nouse_layout'", RelativeLayout.class);
    couponNouseLayoutView = view;
    // The debouncing listener ignores a click that comes too soon after another debounced click,
    // then forwards to onClick, which picks the tab by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.coupon_nouse_txt = Utils.findRequiredViewAsType(source, R.id.coupon_nouse_txt, "field 'coupon_nouse_txt'", TextView.class);
    // Underline views are stored as plain View, so they need no type cast.
    target.coupon_nouse_line_view = Utils.findRequiredView(source, R.id.coupon_nouse_line_view, "field 'coupon_nouse_line_view'");
    view = Utils.findRequiredView(source, R.id.coupon_use_layout, "field 'coupon_use_layout' and method 'onClick'");
    target.coupon_use_layout = Utils.castView(view, R.id.coupon_use_layout, "field 'coupon_use_layout'", RelativeLayout.class);
    couponUseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.coupon_use_txt = Utils.findRequiredViewAsType(source, R.id.coupon_use_txt, "field 'coupon_use_txt'", TextView.class);
    target.coupon_use_line_view = Utils.findRequiredView(source, R.id.coupon_use_line_view, "field 'coupon_use_line_view'");
    view = Utils.findRequiredView(source, R.id.coupon_timeout_layout, "field 'coupon_timeout_layout' and method 'onClick'");
    target.coupon_timeout_layout = Utils.castView(view, R.id.coupon_timeout_layout, "field 'coupon_timeout_layout'", RelativeLayout.class);
    couponTimeoutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.coupon_timeout_txt = Utils.findRequiredViewAsType(source, R.id.coupon_timeout_txt, "field 'coupon_timeout_txt'", TextView.class);
    target.coupon_timeout_line_view = Utils.findRequiredView(source, R.id.coupon_timeout_line_view, "field 'coupon_timeout_line_view'");
    // MyViewPage and the tab-line layout are only stored, with no listeners.
    target.coupon_viewpage = Utils.findRequiredViewAsType(source, R.id.coupon_viewpage, "field 'coupon_viewpage'", MyViewPage.class);
    target.activity_coupon_tab_line = Utils.findRequiredViewAsType(source, R.id.activity_coupon_tab_line, "field 'activity_coupon_tab_line'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity target = this.target;
    // target is null only after an earlier unbind(), so the check stops a second teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coupon_nouse_layout = null;
    target.coupon_nouse_txt = null;
    target.coupon_nouse_line_view = null;
    target.coupon_use_layout = null;
    target.coupon_use_txt = null;
    target.coupon_use_line_view = null;
    target.coupon_timeout_layout = null;
    target.coupon_timeout_txt = null;
    target.coupon_timeout_line_view = null;
    target.coupon_viewpage = null;
    target.activity_coupon_tab_line = null;

    // Listener removal goes through the saved views because the matching activity fields were
    // already set to null above.
    couponNouseLayoutView.setOnClickListener(null);
    couponNouseLayoutView = null;
    couponUseLayoutView.setOnClickListener(null);
    couponUseLayoutView = null;
    couponTimeoutLayoutView.setOnClickListener(null);
    couponTimeoutLayoutView = null;
  }
}
