/*
 * Connects MyDeliveryActivity's bound fields and click handler to views found under a root view,
 * and undoes this in unbind. The constructor looks up each required view and casts it into the
 * activity field. For the three clickable views it installs a debouncing listener that forwards to
 * target.onClick, and keeps those views in fields so unbind can remove the listeners later. unbind
 * clears every field it set and throws if it is called a second time.
 */
package com.vallania.yjwl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinlan.dragindicator.DragIndicatorView;

public class MyDeliveryActivity_ViewBinding implements Unbinder {
  private MyDeliveryActivity target;

  private View view2131297491;

  private View view2131297493;

  private View view2131297476;

  @UiThread
  public MyDeliveryActivity_ViewBinding(MyDeliveryActivity target) {
    // With no explicit root, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDeliveryActivity_ViewBinding(final MyDeliveryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout. The description names both the
    // field and the click method so that failure is easy to trace.
    view = Utils.findRequiredView(source, R.id.mydelivery_title_left_btn, "field 'mydelivery_title_left_btn' and method 'onClick'");
    target.mydelivery_title_left_btn = Utils.castView(view, R.id.mydelivery_title_left_btn, "field 'mydelivery_title_left_btn'", ImageView.class);
    view2131297491 = view;
    // The listener forwards to onClick, which tells the three views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mydelivery_usecar_txt, "field 'mydelivery_usecar_txt' and method 'onClick'");
    target.mydelivery_usecar_txt = Utils.castView(view, R.id.mydelivery_usecar_txt, "field 'mydelivery_usecar_txt'", TextView.class);
    view2131297493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mydelivery_goods_txt, "field 'mydelivery_goods_txt' and method 'onClick'");
    target.mydelivery_goods_txt = Utils.castView(view, R.id.mydelivery_goods_txt, "field 'mydelivery_goods_txt'", TextView.class);
    view2131297476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views have no click handler, so no view reference is kept for them.
    target.mydelivery_usecar_layout = Utils.findRequiredViewAsType(source, R.id.mydelivery_usecar_layout, "field 'mydelivery_usecar_layout'", LinearLayout.class);
    target.orderIndiactorView = Utils.findRequiredViewAsType(source, R.id.indiactor_view, "field 'orderIndiactorView'", DragIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDeliveryActivity target = this.target;
    // Setting target to null first means a second unbind hits this check instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mydelivery_title_left_btn = null;
    target.mydelivery_usecar_txt = null;
    target.mydelivery_goods_txt = null;
    target.mydelivery_usecar_layout = null;
    target.orderIndiactorView = null;

    // Removing each listener drops the anonymous listener's reference to the activity.
    view2131297491.setOnClickListener(null);
    view2131297491 = null;
    view2131297493.setOnClickListener(null);
    view2131297493 = null;
    view2131297476.setOnClickListener(null);
    view2131297476 = null;
  }
}
