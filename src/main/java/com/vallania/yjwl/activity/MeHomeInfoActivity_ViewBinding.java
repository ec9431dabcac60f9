/*
 * Connects MeHomeInfoActivity's annotated fields to views under a given root view and forwards
 * clicks on five of them to clictBtn. The constructor looks up each id in the source view, casts
 * the view to the field's type and writes it straight into the activity, so those fields are valid
 * only after construction. The five clickable views are also kept in this object's own fields, so
 * unbind can still detach their listeners after clearing the activity's fields. unbind may run
 * once, and afterwards every bound view field in the activity is null.
 */
package com.vallania.yjwl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallania.yjwl.R;
import com.vallania.yjwl.widget.CircleImageView;

public class MeHomeInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses it to detect a second call.
   */
  private MeHomeInfoActivity target;

  /**
   * One of the five views that get a click listener, held here so unbind can reach it.
   */
  private View appTitleLeftBtnView;

  private View appTitleRightTxtView;

  private View meInfoScoreDescriptView;

  private View meHomePageCertifiedLayoutView;

  private View meInfoScoreTsView;

  @UiThread
  public MeHomeInfoActivity_ViewBinding(MeHomeInfoActivity target) {
    // Uses the window's decor view as the root, so every id must be reachable from the activity's
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeHomeInfoActivity_ViewBinding(final MeHomeInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has a
    // different type, so a layout mismatch shows up at bind time instead of as a later null.
    target.appTitleBg = Utils.findRequiredViewAsType(source, R.id.app_title_bg, "field 'appTitleBg'", ImageView.class);
    View view;
    // For clickable views the view is found and cast in two steps, so the same reference can both
    // be stored for unbind and receive the listener.
    view = Utils.findRequiredView(source, R.id.app_title_left_btn, "field 'appTitleLeftBtn' and method 'clictBtn'");
    target.appTitleLeftBtn = Utils.castView(view, R.id.app_title_left_btn, "field 'appTitleLeftBtn'", ImageView.class);
    appTitleLeftBtnView = view;
    // DebouncingOnClickListener ignores clicks that arrive before a previous click has finished
    // being processed, so a rapid double tap reaches clictBtn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clictBtn(clickedView);
      }
    });
    target.appTitleLeftTxt = Utils.findRequiredViewAsType(source, R.id.app_title_left_txt, "field 'appTitleLeftTxt'", TextView.class);
    target.appTitleTxt = Utils.findRequiredViewAsType(source, R.id.app_title_txt, "field 'appTitleTxt'", TextView.class);
    target.appTitleRightBtn = Utils.findRequiredViewAsType(source, R.id.app_title_right_btn, "field 'appTitleRightBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.app_title_right_txt, "field 'appTitleRightTxt' and method 'clictBtn'");
    target.appTitleRightTxt = Utils.castView(view, R.id.app_title_right_txt, "field 'appTitleRightTxt'", TextView.class);
    appTitleRightTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clictBtn(clickedView);
      }
    });
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    target.meHomePageHead = Utils.findRequiredViewAsType(source, R.id.me_homePage_head, "field 'meHomePageHead'", CircleImageView.class);
    target.meHomePageScore = Utils.findRequiredViewAsType(source, R.id.me_homePage_score, "field 'meHomePageScore'", TextView.class);
    target.meHomePageNikeName = Utils.findRequiredViewAsType(source, R.id.me_homePage_nikeName, "field 'meHomePageNikeName'", TextView.class);
    target.meHomePageIndustryAndAge = Utils.findRequiredViewAsType(source, R.id.me_homePage_industryAndAge, "field 'meHomePageIndustryAndAge'", TextView.class);
    target.meHomePageCompany = Utils.findRequiredViewAsType(source, R.id.me_homePage_company, "field 'meHomePageCompany'", TextView.class);
    target.meHomePageJobTitle = Utils.findRequiredViewAsType(source, R.id.me_homePage_jobTitle, "field 'meHomePageJobTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.me_info_score_descript, "field 'meInfoScoreDescript' and method 'clictBtn'");
    target.meInfoScoreDescript = Utils.castView(view, R.id.me_info_score_descript, "field 'meInfoScoreDescript'", TextView.class);
    meInfoScoreDescriptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clictBtn(clickedView);
      }
    });
    target.meHomePageUserType = Utils.findRequiredViewAsType(source, R.id.me_homePage_UserType, "field 'meHomePageUserType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.me_homePage_Certified_layout, "field 'meHomePageCertifiedLayout' and method 'clictBtn'");
    target.meHomePageCertifiedLayout = Utils.castView(view, R.id.me_homePage_Certified_layout, "field 'meHomePageCertifiedLayout'", LinearLayout.class);
    meHomePageCertifiedLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clictBtn(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_info_score_ts, "field 'me_info_score_ts' and method 'clictBtn'");
    target.me_info_score_ts = Utils.castView(view, R.id.me_info_score_ts, "field 'me_info_score_ts'", TextView.class);
    meInfoScoreTsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clictBtn(clickedView);
      }
    });
    // The list and the refresh layout are plain lookups; the activity attaches their adapter and
    // load-more listener itself.
    target.meHomePageCommentRecyclerView = Utils.findRequiredViewAsType(source, R.id.me_homePage_comment_RecyclerView, "field 'meHomePageCommentRecyclerView'", RecyclerView.class);
    target.me_homePage_sex_img = Utils.findRequiredViewAsType(source, R.id.me_homePage_sex_img, "field 'me_homePage_sex_img'", ImageView.class);
    target.me_homePage_Certified_img = Utils.findRequiredViewAsType(source, R.id.me_homePage_Certified_img, "field 'me_homePage_Certified_img'", ImageView.class);
    target.commonaddress_refresh_layout = Utils.findRequiredViewAsType(source, R.id.commonaddress_refresh_layout, "field 'commonaddress_refresh_layout'", SmartRefreshLayout.class);
    target.me_homePage_Certified_status_text = Utils.findRequiredViewAsType(source, R.id.me_homePage_Certified_status_text, "field 'me_homePage_Certified_status_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeHomeInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call fail at the check above instead of
    // running the clearing again.
    this.target = null;

    // After this point the activity no longer holds its views, and any activity code that touches
    // them will see null.
    target.appTitleBg = null;
    target.appTitleLeftBtn = null;
    target.appTitleLeftTxt = null;
    target.appTitleTxt = null;
    target.appTitleRightBtn = null;
    target.appTitleRightTxt = null;
    target.contentLayout = null;
    target.meHomePageHead = null;
    target.meHomePageScore = null;
    target.meHomePageNikeName = null;
    target.meHomePageIndustryAndAge = null;
    target.meHomePageCompany = null;
    target.meHomePageJobTitle = null;
    target.meInfoScoreDescript = null;
    target.meHomePageUserType = null;
    target.meHomePageCertifiedLayout = null;
    target.me_info_score_ts = null;
    target.meHomePageCommentRecyclerView = null;
    target.me_homePage_sex_img = null;
    target.me_homePage_Certified_img = null;
    target.commonaddress_refresh_layout = null;
    target.me_homePage_Certified_status_text = null;

    // Listeners are removed through the views kept in this object, because the activity's own
    // fields were set to null just above.
    appTitleLeftBtnView.setOnClickListener(null);
    appTitleLeftBtnView = null;
    appTitleRightTxtView.setOnClickListener(null);
    appTitleRightTxtView = null;
    meInfoScoreDescriptView.setOnClickListener(null);
    meInfoScoreDescriptView = null;
    meHomePageCertifiedLayoutView.setOnClickListener(null);
    meHomePageCertifiedLayoutView = null;
    meInfoScoreTsView.setOnClickListener(null);
    meInfoScoreTsView = null;
  }
}
