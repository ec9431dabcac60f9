/*
 * Connects the form views of LtsOrderSendFragment to its layout and sends clicks on three views to
 * the fragment's single onClick method. The three clickable views are also kept in fields of this
 * object, so unbind can detach their listeners after clearing the fragment's fields. The
 * constructor runs on the UI thread when the view is created. unbind may run only once per
 * binding.
 */
package com.vallania.yjwl.fragment.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class LtsOrderSendFragment_ViewBinding implements Unbinder {
  private LtsOrderSendFragment target;

  /**
   * Holds the next button so unbind can remove its click listener; the other two view fields play
   * the same role for the change link and the ship-address row.
   */
  private View view2131297243;

  private View view2131298048;

  private View view2131297122;

  @UiThread
  public LtsOrderSendFragment_ViewBinding(final LtsOrderSendFragment target, View source) {
    this.target = target;

    View view;
    target.mParent = Utils.findRequiredViewAsType(source, R.id.lts_send_parent, "field 'mParent'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.lts_send_scroll, "field 'mScrollView'", ScrollView.class);
    target.edit_lts_send_order_name = Utils.findRequiredViewAsType(source, R.id.edit_lts_send_order_name, "field 'edit_lts_send_order_name'", EditText.class);
    target.edit_lts_send_order_phone = Utils.findRequiredViewAsType(source, R.id.edit_lts_send_order_phone, "field 'edit_lts_send_order_phone'", EditText.class);
    target.lts_send_bank_info_rl = Utils.findRequiredViewAsType(source, R.id.lts_send_bank_info_rl, "field 'lts_send_bank_info_rl'", RelativeLayout.class);
    target.lts_send_select_bank = Utils.findRequiredViewAsType(source, R.id.lts_send_select_bank, "field 'lts_send_select_bank'", TextView.class);
    target.lts_send_card_holder = Utils.findRequiredViewAsType(source, R.id.lts_send_card_holder, "field 'lts_send_card_holder'", TextView.class);
    target.lts_send_select_bank_card = Utils.findRequiredViewAsType(source, R.id.lts_send_select_bank_card, "field 'lts_send_select_bank_card'", TextView.class);
    target.tv_hasinfo = Utils.findRequiredViewAsType(source, R.id.tv_hasinfo, "field 'tv_hasinfo'", TextView.class);
    // The next button is both a field and a click source, so it is found once and then cast, and
    // the message names both uses.
    view = Utils.findRequiredView(source, R.id.lts_order_next_btn, "field 'mNextBtn' and method 'onClick'");
    target.mNextBtn = Utils.castView(view, R.id.lts_order_next_btn, "field 'mNextBtn'", Button.class);
    view2131297243 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick, so the fragment tells the sources apart by
        // the view it receives.
        target.onClick(p0);
      }
    });
    // This view and the ship-address row are only click sources and get no field in the fragment.
    view = Utils.findRequiredView(source, R.id.tv_btn_change, "method 'onClick'");
    view2131298048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shipaddress, "method 'onClick'");
    view2131297122 = view;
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
    LtsOrderSendFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared first, so a repeated unbind throws instead of running again.
    this.target = null;

    target.mParent = null;
    target.mScrollView = null;
    target.edit_lts_send_order_name = null;
    target.edit_lts_send_order_phone = null;
    target.lts_send_bank_info_rl = null;
    target.lts_send_select_bank = null;
    target.lts_send_card_holder = null;
    target.lts_send_select_bank_card = null;
    target.tv_hasinfo = null;
    target.mNextBtn = null;

    // Listeners are removed so the views no longer hold the fragment after unbinding.
    view2131297243.setOnClickListener(null);
    view2131297243 = null;
    view2131298048.setOnClickListener(null);
    view2131298048 = null;
    view2131297122.setOnClickListener(null);
    view2131297122 = null;
  }
}
