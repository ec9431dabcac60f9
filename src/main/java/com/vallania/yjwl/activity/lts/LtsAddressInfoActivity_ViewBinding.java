/*
 * Binds the ten view fields of LtsAddressInfoActivity and routes clicks from six views to its
 * single onClick, then undoes both in unbind. Each clickable view is found with findRequiredView,
 * cast into its field where one exists, kept in a private field here and given a
 * DebouncingOnClickListener. unbind nulls the activity's fields and removes each listener through
 * those private references. The constructor must run once the content view is set, and unbind
 * exactly once.
 */
package com.vallania.yjwl.activity.lts;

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

import com.vallania.yjwl.R;
import com.vallania.yjwl.widget.SearchEditText;

public class LtsAddressInfoActivity_ViewBinding implements Unbinder {
  private LtsAddressInfoActivity target;

  /**
   * These private references are kept apart from the activity's fields so unbind can detach the
   * listeners even after nulling those fields.
   */
  private View addinfoAddressTxtView;

  private View addinfoMailListLayoutView;

  private View addinfoConfirmBtnView;

  private View addinfoMapAddressView;

  private View tvRemoveView;

  private View appTitleLeftBtnView;

  @UiThread
  public LtsAddressInfoActivity_ViewBinding(LtsAddressInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LtsAddressInfoActivity_ViewBinding(final LtsAddressInfoActivity target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, so a missing id reports every binding it
    // breaks.
    view = Utils.findRequiredView(source, R.id.addinfo_address_txt, "field 'addinfo_address_txt' and method 'onClick'");
    target.addinfo_address_txt = Utils.castView(view, R.id.addinfo_address_txt, "field 'addinfo_address_txt'", TextView.class);
    addinfoAddressTxtView = view;
    // DebouncingOnClickListener ignores further clicks on debounced views until the main thread
    // re-enables them. A quick double tap on confirm therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    // The view in the layout must be a SearchEditText; a plain EditText there fails the cast at
    // bind time.
    target.addinfo_address_edit = Utils.findRequiredViewAsType(source, R.id.addinfo_address_edit, "field 'addinfo_address_edit'", SearchEditText.class);
    view = Utils.findRequiredView(source, R.id.addinfo_mailList_layout, "field 'addinfo_mailList_layout' and method 'onClick'");
    target.addinfo_mailList_layout = Utils.castView(view, R.id.addinfo_mailList_layout, "field 'addinfo_mailList_layout'", LinearLayout.class);
    addinfoMailListLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.addinfo_name_edit = Utils.findRequiredViewAsType(source, R.id.addinfo_name_edit, "field 'addinfo_name_edit'", EditText.class);
    target.addinfo_phone_edit = Utils.findRequiredViewAsType(source, R.id.addinfo_phone_edit, "field 'addinfo_phone_edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.addinfo_confirm_btn, "field 'addinfo_confirm_btn' and method 'onClick'");
    target.addinfo_confirm_btn = Utils.castView(view, R.id.addinfo_confirm_btn, "field 'addinfo_confirm_btn'", Button.class);
    addinfoConfirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_recieve_map_address = Utils.findRequiredViewAsType(source, R.id.ll_recieve_map_address, "field 'll_recieve_map_address'", LinearLayout.class);
    target.ll_send_address_detail = Utils.findRequiredViewAsType(source, R.id.ll_send_address_detail, "field 'll_send_address_detail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.addinfo_map_address, "field 'addinfo_map_address' and method 'onClick'");
    target.addinfo_map_address = Utils.castView(view, R.id.addinfo_map_address, "field 'addinfo_map_address'", TextView.class);
    addinfoMapAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remove, "field 'tv_remove' and method 'onClick'");
    target.tv_remove = Utils.castView(view, R.id.tv_remove, "field 'tv_remove'", TextView.class);
    tvRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only for its click, since the activity has no field for the title back button. onClick
    // sends this click to onBackPressed.
    view = Utils.findRequiredView(source, R.id.app_title_left_btn, "method 'onClick'");
    appTitleLeftBtnView = view;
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
    LtsAddressInfoActivity target = this.target;
    // Throws on a second call, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity must not use these fields.
    target.addinfo_address_txt = null;
    target.addinfo_address_edit = null;
    target.addinfo_mailList_layout = null;
    target.addinfo_name_edit = null;
    target.addinfo_phone_edit = null;
    target.addinfo_confirm_btn = null;
    target.ll_recieve_map_address = null;
    target.ll_send_address_detail = null;
    target.addinfo_map_address = null;
    target.tv_remove = null;

    // Clearing the listeners drops the anonymous classes that hold the final target, so views that
    // outlive the activity no longer reference it.
    addinfoAddressTxtView.setOnClickListener(null);
    addinfoAddressTxtView = null;
    addinfoMailListLayoutView.setOnClickListener(null);
    addinfoMailListLayoutView = null;
    addinfoConfirmBtnView.setOnClickListener(null);
    addinfoConfirmBtnView = null;
    addinfoMapAddressView.setOnClickListener(null);
    addinfoMapAddressView = null;
    tvRemoveView.setOnClickListener(null);
    tvRemoveView = null;
    appTitleLeftBtnView.setOnClickListener(null);
    appTitleLeftBtnView = null;
  }
}
