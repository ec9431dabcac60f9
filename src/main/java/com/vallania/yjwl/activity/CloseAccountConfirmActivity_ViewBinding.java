/*
 * Connects CloseAccountConfirmActivity's fields to views in its layout and sends clicks on five
 * views to the activity's onClick. Each field is found by id under the source view and cast to its
 * declared type. The five clickable views are also kept in private View fields so unbind can
 * remove their listeners. The confirm-next button gets a listener but no field, matching the ids
 * in the activity's @OnClick list. unbind clears every activity field and listener set here, and
 * it works only once per binding.
 */
package com.vallania.yjwl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;
import com.vallania.yjwl.widget.SearchEditText;

public class CloseAccountConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there rejects a second call.
   */
  private CloseAccountConfirmActivity target;

  /**
   * Kept only so unbind can detach the listener; the other private View fields below are held for
   * the same reason.
   */
  private View view2131296376;

  private View view2131296579;

  private View view2131296578;

  private View view2131296558;

  private View view2131296567;

  @UiThread
  public CloseAccountConfirmActivity_ViewBinding(CloseAccountConfirmActivity target) {
    // Uses the decor view, so ids are found anywhere in the window content, which must already be
    // set up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloseAccountConfirmActivity_ViewBinding(final CloseAccountConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted descriptions are used only in Butter Knife's error message when an id is absent
    // from the layout or the view is not of the given class.
    target.app_title_bg = Utils.findRequiredViewAsType(source, R.id.app_title_bg, "field 'app_title_bg'", ImageView.class);
    // The view is found once, then cast into the field and given the listener, so the field and
    // the listener share the same view.
    view = Utils.findRequiredView(source, R.id.app_title_left_btn, "field 'app_title_left_btn' and method 'onClick'");
    target.app_title_left_btn = Utils.castView(view, R.id.app_title_left_btn, "field 'app_title_left_btn'", ImageView.class);
    view2131296376 = view;
    // Butter Knife's DebouncingOnClickListener drops a click that arrives before an earlier one
    // has been re-enabled on the main thread, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.app_title_left_txt = Utils.findRequiredViewAsType(source, R.id.app_title_left_txt, "field 'app_title_left_txt'", TextView.class);
    target.app_title_txt = Utils.findRequiredViewAsType(source, R.id.app_title_txt, "field 'app_title_txt'", TextView.class);
    target.app_title_right_btn = Utils.findRequiredViewAsType(source, R.id.app_title_right_btn, "field 'app_title_right_btn'", ImageView.class);
    target.app_title_right_txt = Utils.findRequiredViewAsType(source, R.id.app_title_right_txt, "field 'app_title_right_txt'", TextView.class);
    // The code button is a TextView, not a Button; it is cast to TextView to match its field and
    // still sends clicks to onClick.
    view = Utils.findRequiredView(source, R.id.close_account_vcode_button, "field 'close_account_vcode_button' and method 'onClick'");
    target.close_account_vcode_button = Utils.castView(view, R.id.close_account_vcode_button, "field 'close_account_vcode_button'", TextView.class);
    view2131296579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The edit boxes are cast to the app's SearchEditText, so the layout must declare that class
    // for these ids, or binding fails at this point.
    target.close_account_vcode_edtxt = Utils.findRequiredViewAsType(source, R.id.close_account_vcode_edtxt, "field 'close_account_vcode_edtxt'", SearchEditText.class);
    target.close_account_name_layout = Utils.findRequiredViewAsType(source, R.id.close_account_name_layout, "field 'close_account_name_layout'", LinearLayout.class);
    target.close_account_name_edtxt = Utils.findRequiredViewAsType(source, R.id.close_account_name_edtxt, "field 'close_account_name_edtxt'", SearchEditText.class);
    target.close_account_idcard_layout = Utils.findRequiredViewAsType(source, R.id.close_account_idcard_layout, "field 'close_account_idcard_layout'", LinearLayout.class);
    target.close_account_idcard_edtxt = Utils.findRequiredViewAsType(source, R.id.close_account_idcard_edtxt, "field 'close_account_idcard_edtxt'", SearchEditText.class);
    target.close_account_pwd_layout = Utils.findRequiredViewAsType(source, R.id.close_account_pwd_layout, "field 'close_account_pwd_layout'", LinearLayout.class);
    target.close_account_pws_edtxt = Utils.findRequiredViewAsType(source, R.id.close_account_pws_edtxt, "field 'close_account_pws_edtxt'", SearchEditText.class);
    // These containers are bound without listeners; the activity only changes their visibility, in
    // initView and in the success dialog.
    target.close_account_confirm_scroll = Utils.findRequiredViewAsType(source, R.id.close_account_confirm_scroll, "field 'close_account_confirm_scroll'", ScrollView.class);
    target.close_account_confirm_button_layout = Utils.findRequiredViewAsType(source, R.id.close_account_confirm_button_layout, "field 'close_account_confirm_button_layout'", LinearLayout.class);
    target.close_account_cannot_close_layout = Utils.findRequiredViewAsType(source, R.id.close_account_cannot_close_layout, "field 'close_account_cannot_close_layout'", LinearLayout.class);
    target.close_account_cannot_close_title = Utils.findRequiredViewAsType(source, R.id.close_account_cannot_close_title, "field 'close_account_cannot_close_title'", TextView.class);
    target.close_account_cannot_prewarning = Utils.findRequiredViewAsType(source, R.id.close_account_cannot_prewarning, "field 'close_account_cannot_prewarning'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_account_see_orders, "field 'close_account_see_orders' and method 'onClick'");
    target.close_account_see_orders = Utils.castView(view, R.id.close_account_see_orders, "field 'close_account_see_orders'", TextView.class);
    view2131296578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_account_call_center, "field 'close_account_call_center' and method 'onClick'");
    target.close_account_call_center = Utils.castView(view, R.id.close_account_call_center, "field 'close_account_call_center'", TextView.class);
    view2131296558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for clicks only, with no activity field, so the activity can reach this button only
    // through the View passed to onClick.
    view = Utils.findRequiredView(source, R.id.close_account_confirm_next_btn, "method 'onClick'");
    view2131296567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onClick, which branches on the view id. A view bound
        // here but lacking a case in that switch does nothing when clicked.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CloseAccountConfirmActivity target = this.target;
    // A second unbind on the same binding throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 21 fields filled by the constructor are cleared. Activity code that runs after this,
    // such as a presenter callback that hides the form, would find these fields null.
    target.app_title_bg = null;
    target.app_title_left_btn = null;
    target.app_title_left_txt = null;
    target.app_title_txt = null;
    target.app_title_right_btn = null;
    target.app_title_right_txt = null;
    target.close_account_vcode_button = null;
    target.close_account_vcode_edtxt = null;
    target.close_account_name_layout = null;
    target.close_account_name_edtxt = null;
    target.close_account_idcard_layout = null;
    target.close_account_idcard_edtxt = null;
    target.close_account_pwd_layout = null;
    target.close_account_pws_edtxt = null;
    target.close_account_confirm_scroll = null;
    target.close_account_confirm_button_layout = null;
    target.close_account_cannot_close_layout = null;
    target.close_account_cannot_close_title = null;
    target.close_account_cannot_prewarning = null;
    target.close_account_see_orders = null;
    target.close_account_call_center = null;

    // Each stored view has its listener removed before the reference is dropped, so the views no
    // longer hold the anonymous listeners that point to the activity.
    view2131296376.setOnClickListener(null);
    view2131296376 = null;
    view2131296579.setOnClickListener(null);
    view2131296579 = null;
    view2131296578.setOnClickListener(null);
    view2131296578 = null;
    view2131296558.setOnClickListener(null);
    view2131296558 = null;
    view2131296567.setOnClickListener(null);
    view2131296567 = null;
  }
}
