/*
 * Binds the activity's layout views to its fields and routes clicks on four of them to its
 * onClick. The constructor looks up each required view under the given root, casts it and assigns
 * it to the target; clickable views are also kept in this class's view fields. unbind clears the
 * target's fields, then detaches those listeners, and may be called only once.
 */
package com.vallania.yjwl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UserFirstSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as released.
   */
  private UserFirstSettingActivity target;

  /**
   * Kept so unbind can remove this view's listener after the target's field has already been
   * cleared.
   */
  private View view2131296849;

  private View view2131296850;

  private View view2131296854;

  private View view2131296848;

  @UiThread
  public UserFirstSettingActivity_ViewBinding(UserFirstSettingActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserFirstSettingActivity_ViewBinding(final UserFirstSettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or has the wrong type; the quoted text names the field in that
    // error.
    target.first_user_setpass_layout = Utils.findRequiredViewAsType(source, R.id.first_user_setpass_layout, "field 'first_user_setpass_layout'", LinearLayout.class);
    target.first_setting_password_edit = Utils.findRequiredViewAsType(source, R.id.first_setting_password_edit, "field 'first_setting_password_edit'", EditText.class);
    target.first_setting_repassword_edit = Utils.findRequiredViewAsType(source, R.id.first_setting_repassword_edit, "field 'first_setting_repassword_edit'", EditText.class);
    target.first_user_setuser_layout = Utils.findRequiredViewAsType(source, R.id.first_user_setuser_layout, "field 'first_user_setuser_layout'", LinearLayout.class);
    target.first_setting_nickname_edit = Utils.findRequiredViewAsType(source, R.id.first_setting_nickname_edit, "field 'first_setting_nickname_edit'", EditText.class);
    // Looked up as a plain View, then cast, so the same reference can be stored and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.first_setting_industry_txt, "field 'first_setting_industry_txt' and method 'onClick'");
    target.first_setting_industry_txt = Utils.castView(view, R.id.first_setting_industry_txt, "field 'first_setting_industry_txt'", TextView.class);
    view2131296849 = view;
    // The debouncing listener drops further clicks until it re-enables itself, so a quick double
    // tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.first_setting_next_btn, "field 'first_setting_next_btn' and method 'onClick'");
    target.first_setting_next_btn = Utils.castView(view, R.id.first_setting_next_btn, "field 'first_setting_next_btn'", Button.class);
    view2131296850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.first_sex_text, "field 'first_sex_text' and method 'onClick'");
    target.first_sex_text = Utils.castView(view, R.id.first_sex_text, "field 'first_sex_text'", TextView.class);
    view2131296854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.first_age_text, "field 'first_age_text' and method 'onClick'");
    target.first_age_text = Utils.castView(view, R.id.first_age_text, "field 'first_age_text'", TextView.class);
    view2131296848 = view;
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
    UserFirstSettingActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.first_user_setpass_layout = null;
    target.first_setting_password_edit = null;
    target.first_setting_repassword_edit = null;
    target.first_user_setuser_layout = null;
    target.first_setting_nickname_edit = null;
    target.first_setting_industry_txt = null;
    target.first_setting_next_btn = null;
    target.first_sex_text = null;
    target.first_age_text = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener.
    view2131296849.setOnClickListener(null);
    view2131296849 = null;
    view2131296850.setOnClickListener(null);
    view2131296850 = null;
    view2131296854.setOnClickListener(null);
    view2131296854 = null;
    view2131296848.setOnClickListener(null);
    view2131296848 = null;
  }
}
