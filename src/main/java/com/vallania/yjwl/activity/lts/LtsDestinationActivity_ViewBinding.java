/*
 * Binds LtsDestinationActivity's tab header views and tab clicks with Butter Knife. The
 * constructor looks up four views under a root view and sets them on the activity's fields. It
 * also attaches debounced click listeners to the two header layouts, each calling onClick, and
 * keeps those layouts so unbind can detach them. unbind clears the fields and listeners and can
 * run only once.
 */
package com.vallania.yjwl.activity.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class LtsDestinationActivity_ViewBinding implements Unbinder {
  private LtsDestinationActivity target;

  /**
   * Kept only so unbind can remove the listener from this layout.
   */
  private View view2131297172;

  private View view2131297169;

  @UiThread
  public LtsDestinationActivity_ViewBinding(LtsDestinationActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LtsDestinationActivity_ViewBinding(final LtsDestinationActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw an exception naming the field or method when the id is
    // missing from the layout.
    target.mCityTitleView = Utils.findRequiredViewAsType(source, R.id.lts_city_title, "field 'mCityTitleView'", TextView.class);
    target.mCityLineView = Utils.findRequiredView(source, R.id.lts_city_line, "field 'mCityLineView'");
    target.mHistoryTitleView = Utils.findRequiredViewAsType(source, R.id.lts_city_history_title, "field 'mHistoryTitleView'", TextView.class);
    target.mHistoryLineView = Utils.findRequiredView(source, R.id.lts_city_history_line, "field 'mHistoryLineView'");
    view = Utils.findRequiredView(source, R.id.lts_city_layout, "method 'onClick'");
    view2131297172 = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not run initTab
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lts_city_history_layout, "method 'onClick'");
    view2131297169 = view;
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
    LtsDestinationActivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCityTitleView = null;
    target.mCityLineView = null;
    target.mHistoryTitleView = null;
    target.mHistoryLineView = null;

    // Removing the listeners drops their references to the activity.
    view2131297172.setOnClickListener(null);
    view2131297172 = null;
    view2131297169.setOnClickListener(null);
    view2131297169 = null;
  }
}
