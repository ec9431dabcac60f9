/*
 * Binds MeSystemSetActivity to its layout: the constructor finds each annotated view under a root
 * view, stores it in the activity's fields and routes taps on nine views to the activity's
 * clickBtn. The clickable views are also kept in private fields here, because unbind needs them to
 * detach listeners after the activity's own fields have been nulled. Binding must happen after the
 * activity's content view exists, and unbind may run once; a second call throws.
 */
package com.vallania.yjwl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class MeSystemSetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private MeSystemSetActivity target;

  /**
   * References to the nine views that got click listeners, five of which (account, address,
   * service, promotion person, system message) have no matching field in the activity.
   */
  private View appTitleLeftBtnView;
  private View settingAboutUSView;
  private View closeAccountLayoutView;
  private View settingSignOutView;
  private View settingAccountView;
  private View settingAddrView;
  private View settingServiceView;
  private View settingPromotionPersonView;
  private View systemMessageLayoutView;

  @UiThread
  public MeSystemSetActivity_ViewBinding(MeSystemSetActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's window
    // are found; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeSystemSetActivity_ViewBinding(final MeSystemSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type, so a layout change fails at bind time rather than at first
    // use.
    target.appTitleBg = Utils.findRequiredViewAsType(source, R.id.app_title_bg, "field 'appTitleBg'", ImageView.class);
    // A view that is both a field and a click target is looked up once, then cast, kept for unbind
    // and given a listener; the description names both uses in any error message.
    view = Utils.findRequiredView(source, R.id.app_title_left_btn, "field 'appTitleLeftBtn' and method 'clickBtn'");
    target.appTitleLeftBtn = Utils.castView(view, R.id.app_title_left_btn, "field 'appTitleLeftBtn'", ImageView.class);
    appTitleLeftBtnView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable it posts to the main
    // thread runs, so a fast double tap calls clickBtn once. That on/off state is shared by every
    // such listener, so one tap also blocks taps on other rows in the same moment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    target.appTitleLeftTxt = Utils.findRequiredViewAsType(source, R.id.app_title_left_txt, "field 'appTitleLeftTxt'", TextView.class);
    target.appTitleTxt = Utils.findRequiredViewAsType(source, R.id.app_title_txt, "field 'appTitleTxt'", TextView.class);
    target.appTitleRightBtn = Utils.findRequiredViewAsType(source, R.id.app_title_right_btn, "field 'appTitleRightBtn'", ImageView.class);
    target.appTitleRightTxt = Utils.findRequiredViewAsType(source, R.id.app_title_right_txt, "field 'appTitleRightTxt'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.setting_aboutUS, "field 'settingAboutUS' and method 'clickBtn'");
    target.settingAboutUS = Utils.castView(view, R.id.setting_aboutUS, "field 'settingAboutUS'", TextView.class);
    settingAboutUSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_account_layout, "field 'close_account_layout' and method 'clickBtn'");
    target.close_account_layout = Utils.castView(view, R.id.close_account_layout, "field 'close_account_layout'", RelativeLayout.class);
    closeAccountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    // This row is stored but gets no listener; the tap for the promoter feature goes to
    // setting_promotion_person, bound further down.
    target.setting_promotion_person_ll = Utils.findRequiredViewAsType(source, R.id.setting_promotion_person_ll, "field 'setting_promotion_person_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.setting_signOut, "field 'setting_signOut' and method 'clickBtn'");
    target.setting_signOut = Utils.castView(view, R.id.setting_signOut, "field 'setting_signOut'", TextView.class);
    settingSignOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    // Bound as a plain View because the activity declares the field as View; the activity uses it
    // as the promoter popup anchor.
    target.top_view_message_box = Utils.findRequiredView(source, R.id.top_view_message_box, "field 'top_view_message_box'");
    // The remaining five ids have click handling but no activity field, so only the reference kept
    // here is available for unbind.
    view = Utils.findRequiredView(source, R.id.setting_account, "method 'clickBtn'");
    settingAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_addr, "method 'clickBtn'");
    settingAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_service, "method 'clickBtn'");
    settingServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_promotion_person, "method 'clickBtn'");
    settingPromotionPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.system_message_layout, "method 'clickBtn'");
    systemMessageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeSystemSetActivity target = this.target;
    // A second unbind finds target null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding stops holding the activity even if a later step throws.
    this.target = null;

    // Nulls every view field set in the constructor so the activity drops its references to the
    // view tree.
    target.appTitleBg = null;
    target.appTitleLeftBtn = null;
    target.appTitleLeftTxt = null;
    target.appTitleTxt = null;
    target.appTitleRightBtn = null;
    target.appTitleRightTxt = null;
    target.contentLayout = null;
    target.settingAboutUS = null;
    target.close_account_layout = null;
    target.setting_promotion_person_ll = null;
    target.setting_signOut = null;
    target.top_view_message_box = null;

    // Listeners are removed through the saved references because the activity fields are already
    // null; each listener captured target, so leaving it attached would keep the activity
    // reachable from its views.
    appTitleLeftBtnView.setOnClickListener(null);
    appTitleLeftBtnView = null;
    settingAboutUSView.setOnClickListener(null);
    settingAboutUSView = null;
    closeAccountLayoutView.setOnClickListener(null);
    closeAccountLayoutView = null;
    settingSignOutView.setOnClickListener(null);
    settingSignOutView = null;
    settingAccountView.setOnClickListener(null);
    settingAccountView = null;
    settingAddrView.setOnClickListener(null);
    settingAddrView = null;
    settingServiceView.setOnClickListener(null);
    settingServiceView = null;
    settingPromotionPersonView.setOnClickListener(null);
    settingPromotionPersonView = null;
    systemMessageLayoutView.setOnClickListener(null);
    systemMessageLayoutView = null;
  }
}
