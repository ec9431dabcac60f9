/*
 * Binds the eight form views of a UserSettingActivity to its fields and routes clicks on four of
 * them (head layout, industry, sex and age) to its onClick. Lookups are required, so a missing or
 * wrongly typed view makes the constructor throw. The four clickable views are also kept here so
 * that unbind can remove their listeners as well as null the activity's fields. unbind may run
 * only once.
 */
package com.vallania.yjwl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;
import com.vallania.yjwl.widget.CircleImageView;

public class UserSettingActivity_ViewBinding implements Unbinder {
  private UserSettingActivity target;

  /**
   * Each of these four fields holds one clickable view from binding until unbind, so its listener
   * can be detached.
   */
  private View view2131297885;

  private View view2131297877;

  private View view2131297886;

  private View view2131296362;

  @UiThread
  public UserSettingActivity_ViewBinding(UserSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSettingActivity_ViewBinding(final UserSettingActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are first found untyped so the same reference can be stored and given a
    // listener, then cast for the activity's field.
    view = Utils.findRequiredView(source, R.id.setting_user_head_layout, "field 'setting_user_head_layout' and method 'onClick'");
    target.setting_user_head_layout = Utils.castView(view, R.id.setting_user_head_layout, "field 'setting_user_head_layout'", RelativeLayout.class);
    view2131297885 = view;
    // The debouncing wrapper ignores a click that arrives before the main thread re-enables
    // clicks, so a rapid double tap reaches onClick once and opens only one picker or pop-up.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.setting_head_img = Utils.findRequiredViewAsType(source, R.id.setting_head_img, "field 'setting_head_img'", CircleImageView.class);
    target.setting_nickname_edit = Utils.findRequiredViewAsType(source, R.id.setting_nickname_edit, "field 'setting_nickname_edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.setting_industry_txt, "field 'setting_industry_txt' and method 'onClick'");
    target.setting_industry_txt = Utils.castView(view, R.id.setting_industry_txt, "field 'setting_industry_txt'", TextView.class);
    view2131297877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.setting_company_edit = Utils.findRequiredViewAsType(source, R.id.setting_company_edit, "field 'setting_company_edit'", EditText.class);
    target.setting_career_edit = Utils.findRequiredViewAsType(source, R.id.setting_career_edit, "field 'setting_career_edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sex_text, "field 'sex_text' and method 'onClick'");
    target.sex_text = Utils.castView(view, R.id.sex_text, "field 'sex_text'", TextView.class);
    view2131297886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.age_text, "field 'age_text' and method 'onClick'");
    target.age_text = Utils.castView(view, R.id.age_text, "field 'age_text'", TextView.class);
    view2131296362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSettingActivity target = this.target;
    // Clearing target first makes a repeat unbind throw rather than touch the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setting_user_head_layout = null;
    target.setting_head_img = null;
    target.setting_nickname_edit = null;
    target.setting_industry_txt = null;
    target.setting_company_edit = null;
    target.setting_career_edit = null;
    target.sex_text = null;
    target.age_text = null;

    // Listeners are removed so these views stop holding the activity through the anonymous
    // listener classes.
    view2131297885.setOnClickListener(null);
    view2131297885 = null;
    view2131297877.setOnClickListener(null);
    view2131297877 = null;
    view2131297886.setOnClickListener(null);
    view2131297886 = null;
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
  }
}
