/*
 * Links the activity's annotated fields to views found by id under a root view and sends clicks on
 * five of them to clickView through debouncing listeners. The constructors must run after the
 * layout is inflated, and unbind undoes the work by clearing the fields and removing the
 * listeners; it may run only once.
 */
package com.vallania.yjwl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExtraPriceInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which also marks the binding as used up.
   */
  private ExtraPriceInfoActivity target;

  /**
   * Each clickable view is also kept here so unbind can remove its listener after the activity
   * fields are cleared.
   */
  private View appTitleLeftBtnView;

  private View payExtraBtnView;

  private View appTitleRightTxtView;

  private View payExtraCallDriverView;

  private View payExtraOrderEvaluateBtnView;

  @UiThread
  public ExtraPriceInfoActivity_ViewBinding(ExtraPriceInfoActivity target) {
    // Searches the window's decor view, so setContentView must already have been called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtraPriceInfoActivity_ViewBinding(final ExtraPriceInfoActivity target, View source) {
    this.target = target;

    View view;
    target.appTitleBg = Utils.findRequiredViewAsType(source, R.id.app_title_bg, "field 'appTitleBg'", ImageView.class);
    // findRequiredView throws when the id is missing; the text names the field and method in that
    // error message.
    view = Utils.findRequiredView(source, R.id.app_title_left_btn, "field 'appTitleLeftBtn' and method 'clickView'");
    target.appTitleLeftBtn = Utils.castView(view, R.id.app_title_left_btn, "field 'appTitleLeftBtn'", ImageView.class);
    appTitleLeftBtnView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before passing one on to
    // clickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.appTitleLeftTxt = Utils.findRequiredViewAsType(source, R.id.app_title_left_txt, "field 'appTitleLeftTxt'", TextView.class);
    target.appTitleTxt = Utils.findRequiredViewAsType(source, R.id.app_title_txt, "field 'appTitleTxt'", TextView.class);
    target.appTitleRightBtn = Utils.findRequiredViewAsType(source, R.id.app_title_right_btn, "field 'appTitleRightBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.app_title_right_txt, "field 'appTitleRightTxt' and method 'clickView'");
    target.appTitleRightTxt = Utils.castView(view, R.id.app_title_right_txt, "field 'appTitleRightTxt'", TextView.class);
    appTitleRightTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    target.pirceinfoNumTxt = Utils.findRequiredViewAsType(source, R.id.pirceinfo_num_txt, "field 'pirceinfoNumTxt'", TextView.class);
    target.pirceinfoCartypeTxt = Utils.findRequiredViewAsType(source, R.id.pirceinfo_cartype_txt, "field 'pirceinfoCartypeTxt'", TextView.class);
    target.payExtraRecyclerView = Utils.findRequiredViewAsType(source, R.id.pay_extra_RecyclerView, "field 'payExtraRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.pay_extra_btn, "field 'payExtraBtn' and method 'clickView'");
    target.payExtraBtn = Utils.castView(view, R.id.pay_extra_btn, "field 'payExtraBtn'", Button.class);
    payExtraBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_extra_callDriver, "field 'payExtraCallDriver' and method 'clickView'");
    target.payExtraCallDriver = Utils.castView(view, R.id.pay_extra_callDriver, "field 'payExtraCallDriver'", Button.class);
    payExtraCallDriverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.payExtraLayout = Utils.findRequiredViewAsType(source, R.id.pay_extra_layout, "field 'payExtraLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pay_extra_orderEvaluate_btn, "field 'pay_extra_orderEvaluate_btn' and method 'clickView'");
    // No cast is needed because this field is declared as a plain View.
    target.pay_extra_orderEvaluate_btn = view;
    payExtraOrderEvaluateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtraPriceInfoActivity target = this.target;
    // A second unbind call fails here, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appTitleBg = null;
    target.appTitleLeftBtn = null;
    target.appTitleLeftTxt = null;
    target.appTitleTxt = null;
    target.appTitleRightBtn = null;
    target.appTitleRightTxt = null;
    target.contentLayout = null;
    target.pirceinfoNumTxt = null;
    target.pirceinfoCartypeTxt = null;
    target.payExtraRecyclerView = null;
    target.payExtraBtn = null;
    target.payExtraCallDriver = null;
    target.payExtraLayout = null;
    target.pay_extra_orderEvaluate_btn = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // classes that capture target.
    appTitleLeftBtnView.setOnClickListener(null);
    appTitleLeftBtnView = null;
    appTitleRightTxtView.setOnClickListener(null);
    appTitleRightTxtView = null;
    payExtraBtnView.setOnClickListener(null);
    payExtraBtnView = null;
    payExtraCallDriverView.setOnClickListener(null);
    payExtraCallDriverView = null;
    payExtraOrderEvaluateBtnView.setOnClickListener(null);
    payExtraOrderEvaluateBtnView = null;
  }
}
