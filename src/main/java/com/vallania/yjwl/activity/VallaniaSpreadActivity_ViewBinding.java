/*
 * Wires VallaniaSpreadActivity to its layout. The constructor looks up each annotated field's view
 * by id under a root view and stores it on the activity. It then gives five views a click listener
 * that forwards each click to target.onClick. The five view fields keep those views only so unbind
 * can detach their listeners. unbind reverses all of this and can succeed once per instance.
 */
package com.vallania.yjwl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;
import com.vallania.yjwl.widget.CircleImageView;

public class VallaniaSpreadActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the bindings as already released.
   */
  private VallaniaSpreadActivity target;

  private View view2131297031;

  private View view2131296458;

  private View view2131297765;

  private View view2131297766;

  private View view2131297767;

  @UiThread
  public VallaniaSpreadActivity_ViewBinding(VallaniaSpreadActivity target) {
    // Uses the window's decor view as the root, so each id is searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for ids; target is final so the listeners below can call it.
   */
  @UiThread
  public VallaniaSpreadActivity_ViewBinding(final VallaniaSpreadActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: Butter Knife throws if the id is absent or the view has another
    // type, and the quoted text names the field in that error.
    target.ll_vallania_checking = Utils.findRequiredViewAsType(source, R.id.ll_vallania_checking, "field 'll_vallania_checking'", LinearLayout.class);
    target.ll_vallania_gocheck = Utils.findRequiredViewAsType(source, R.id.ll_vallania_gocheck, "field 'll_vallania_gocheck'", LinearLayout.class);
    target.tv_vallania_checkfail = Utils.findRequiredViewAsType(source, R.id.tv_vallania_checkfail, "field 'tv_vallania_checkfail'", TextView.class);
    target.ll_spread_hascheck = Utils.findRequiredViewAsType(source, R.id.ll_spread_hascheck, "field 'll_spread_hascheck'", LinearLayout.class);
    target.rl_spread = Utils.findRequiredViewAsType(source, R.id.rl_spread, "field 'rl_spread'", RelativeLayout.class);
    target.edit_spread_idcard = Utils.findRequiredViewAsType(source, R.id.edit_spread_idcard, "field 'edit_spread_idcard'", EditText.class);
    target.edit_spread_name = Utils.findRequiredViewAsType(source, R.id.edit_spread_name, "field 'edit_spread_name'", EditText.class);
    target.civ_spread = Utils.findRequiredViewAsType(source, R.id.civ_spread, "field 'civ_spread'", CircleImageView.class);
    target.tv_spread_name = Utils.findRequiredViewAsType(source, R.id.tv_spread_name, "field 'tv_spread_name'", TextView.class);
    target.tv_spread_phone = Utils.findRequiredViewAsType(source, R.id.tv_spread_phone, "field 'tv_spread_phone'", TextView.class);
    target.tv_spread_cardno = Utils.findRequiredViewAsType(source, R.id.tv_spread_cardno, "field 'tv_spread_cardno'", TextView.class);
    target.tv_spread_no = Utils.findRequiredViewAsType(source, R.id.tv_spread_no, "field 'tv_spread_no'", TextView.class);
    target.tv_spread_blance = Utils.findRequiredViewAsType(source, R.id.tv_spread_blance, "field 'tv_spread_blance'", TextView.class);
    target.tv_spread_invite = Utils.findRequiredViewAsType(source, R.id.tv_spread_invite, "field 'tv_spread_invite'", TextView.class);
    target.tv_spread_invite_user = Utils.findRequiredViewAsType(source, R.id.tv_spread_invite_user, "field 'tv_spread_invite_user'", TextView.class);
    // Listeners are attached after all fields are set, so every field is bound before a click can
    // be forwarded. onClick's switch on the view id tells the five sources apart.
    view = Utils.findRequiredView(source, R.id.iv_yunjuspread_back, "method 'onClick'");
    view2131297031 = view;
    // DebouncingOnClickListener drops a click that follows another too closely and only then calls
    // doClick. onClick adds its own isDoubleClick check for the list buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yunjuspread_register, "method 'onClick'");
    view2131296458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn_blance, "method 'onClick'");
    view2131297765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn_invite, "method 'onClick'");
    view2131297766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn_invite_user, "method 'onClick'");
    view2131297767 = view;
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
    VallaniaSpreadActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets those views be released even while the activity object lives
    // on.
    target.ll_vallania_checking = null;
    target.ll_vallania_gocheck = null;
    target.tv_vallania_checkfail = null;
    target.ll_spread_hascheck = null;
    target.rl_spread = null;
    target.edit_spread_idcard = null;
    target.edit_spread_name = null;
    target.civ_spread = null;
    target.tv_spread_name = null;
    target.tv_spread_phone = null;
    target.tv_spread_cardno = null;
    target.tv_spread_no = null;
    target.tv_spread_blance = null;
    target.tv_spread_invite = null;
    target.tv_spread_invite_user = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    view2131297031.setOnClickListener(null);
    view2131297031 = null;
    view2131296458.setOnClickListener(null);
    view2131296458 = null;
    view2131297765.setOnClickListener(null);
    view2131297765 = null;
    view2131297766.setOnClickListener(null);
    view2131297766 = null;
    view2131297767.setOnClickListener(null);
    view2131297767 = null;
  }
}
