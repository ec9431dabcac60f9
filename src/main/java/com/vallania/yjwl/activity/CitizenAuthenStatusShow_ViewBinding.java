/*
 * Connects CitizenAuthenStatusShow's annotated fields to views in its layout. It also routes taps
 * on the back arrow and the retry button to clickBtn. The constructor looks up each view by id
 * under a root view and stops with an error if a view is missing or has the wrong type. It keeps
 * the two clickable views so that unbind can detach their listeners. unbind nulls every bound
 * field on the activity and drops the target, so a second call throws.
 */
package com.vallania.yjwl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class CitizenAuthenStatusShow_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs. A null value afterwards marks the binding as already cleared.
   */
  private CitizenAuthenStatusShow target;

  /**
   * Kept separately from the activity's field so that unbind can still remove the listener after
   * that field has been nulled.
   */
  private View appTitleLeftBtnView;
  private View citizenauthenStatusShowAginBtnView;

  @UiThread
  public CitizenAuthenStatusShow_ViewBinding(CitizenAuthenStatusShow target) {
    // Uses the window's decor view as the lookup root, so ids anywhere in the window are found,
    // including the title bar's.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CitizenAuthenStatusShow_ViewBinding(final CitizenAuthenStatusShow target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class.
    // The quoted field text is included in the error message.
    target.appTitleBg = Utils.findRequiredViewAsType(source, R.id.app_title_bg, "field 'appTitleBg'", ImageView.class);
    // The view is fetched untyped first because it serves both as the field and as a click source.
    // castView then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.app_title_left_btn, "field 'appTitleLeftBtn' and method 'clickBtn'");
    target.appTitleLeftBtn = Utils.castView(view, R.id.app_title_left_btn, "field 'appTitleLeftBtn'", ImageView.class);
    appTitleLeftBtnView = view;
    // The debouncing listener ignores further clicks until a posted re-enable has run on the main
    // thread. A fast double tap therefore calls clickBtn once.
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
    target.citizenauthenStatusShowImg = Utils.findRequiredViewAsType(source, R.id.citizenauthen_statusShow_img, "field 'citizenauthenStatusShowImg'", ImageView.class);
    target.citizenauthenStatusShowStatusText = Utils.findRequiredViewAsType(source, R.id.citizenauthen_statusShow_status_text, "field 'citizenauthenStatusShowStatusText'", TextView.class);
    target.citizenauthenStatusShowNameText = Utils.findRequiredViewAsType(source, R.id.citizenauthen_statusShow_name_text, "field 'citizenauthenStatusShowNameText'", TextView.class);
    target.citizenauthenStatusShowNumberText = Utils.findRequiredViewAsType(source, R.id.citizenauthen_statusShow_number_text, "field 'citizenauthenStatusShowNumberText'", TextView.class);
    target.citizenauthenStatusShowSuccessLayout = Utils.findRequiredViewAsType(source, R.id.citizenauthen_statusShow_success_layout, "field 'citizenauthenStatusShowSuccessLayout'", LinearLayout.class);
    target.citizenauthenStatusShowFialressonText = Utils.findRequiredViewAsType(source, R.id.citizenauthen_statusShow_fialresson_text, "field 'citizenauthenStatusShowFialressonText'", TextView.class);
    // Uses the same two-step lookup as the back arrow, because the retry button is both a field
    // and a click source.
    view = Utils.findRequiredView(source, R.id.citizenauthen_statusShow_agin_btn, "field 'citizenauthenStatusShowAginBtn' and method 'clickBtn'");
    target.citizenauthenStatusShowAginBtn = Utils.castView(view, R.id.citizenauthen_statusShow_agin_btn, "field 'citizenauthenStatusShowAginBtn'", Button.class);
    citizenauthenStatusShowAginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    target.citizenauthenStatusShowFailLayout = Utils.findRequiredViewAsType(source, R.id.citizenauthen_statusShow_fail_layout, "field 'citizenauthenStatusShowFailLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitizenAuthenStatusShow target = this.target;
    // Refuses a second unbind, since the target and the listener views have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so any later unbind call hits
    // the guard above.
    this.target = null;

    target.appTitleBg = null;
    target.appTitleLeftBtn = null;
    target.appTitleLeftTxt = null;
    target.appTitleTxt = null;
    target.appTitleRightBtn = null;
    target.appTitleRightTxt = null;
    target.contentLayout = null;
    target.citizenauthenStatusShowImg = null;
    target.citizenauthenStatusShowStatusText = null;
    target.citizenauthenStatusShowNameText = null;
    target.citizenauthenStatusShowNumberText = null;
    target.citizenauthenStatusShowSuccessLayout = null;
    target.citizenauthenStatusShowFialressonText = null;
    target.citizenauthenStatusShowAginBtn = null;
    target.citizenauthenStatusShowFailLayout = null;

    // The listeners capture target. Removing them stops the views from keeping the activity
    // reachable.
    appTitleLeftBtnView.setOnClickListener(null);
    appTitleLeftBtnView = null;
    citizenauthenStatusShowAginBtnView.setOnClickListener(null);
    citizenauthenStatusShowAginBtnView = null;
  }
}
