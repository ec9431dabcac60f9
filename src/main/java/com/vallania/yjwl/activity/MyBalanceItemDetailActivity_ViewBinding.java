/*
 * Fills nine view fields of MyBalanceItemDetailActivity from its layout: seven TextViews and the
 * two RelativeLayouts rl_bounty and rl_paytype. No click handlers are attached, and unbind() sets
 * all nine fields back to null. Every lookup is required, so if any id is missing or its view has
 * another type, the constructor throws and the fields after it stay unset.
 */
package com.vallania.yjwl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.RelativeLayout;
import android.widget.TextView;
import com.vallania.yjwl.R;

public class MyBalanceItemDetailActivity_ViewBinding implements Unbinder {
  private MyBalanceItemDetailActivity target;

  @UiThread
  public MyBalanceItemDetailActivity_ViewBinding(MyBalanceItemDetailActivity target) {
    // Searches the window's decor view, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBalanceItemDetailActivity_ViewBinding(final MyBalanceItemDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view and casts it in one step, and puts the quoted field
    // name in the exception when either step fails. For example, a missing tv_time produces an
    // error naming field 'tvTime'.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPrive = Utils.findRequiredViewAsType(source, R.id.tv_prive, "field 'tvPrive'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tv_bounty_type = Utils.findRequiredViewAsType(source, R.id.tv_bounty_type, "field 'tv_bounty_type'", TextView.class);
    target.tv_bounty = Utils.findRequiredViewAsType(source, R.id.tv_bounty, "field 'tv_bounty'", TextView.class);
    target.tv_paytype_type = Utils.findRequiredViewAsType(source, R.id.tv_paytype_type, "field 'tv_paytype_type'", TextView.class);
    target.tv_paytype = Utils.findRequiredViewAsType(source, R.id.tv_paytype, "field 'tv_paytype'", TextView.class);
    target.rl_bounty = Utils.findRequiredViewAsType(source, R.id.rl_bounty, "field 'rl_bounty'", RelativeLayout.class);
    target.rl_paytype = Utils.findRequiredViewAsType(source, R.id.rl_paytype, "field 'rl_paytype'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBalanceItemDetailActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, and calling again throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, each of the nine fields is null, so any later activity code that reads them must
    // check for null first.
    target.tvTime = null;
    target.tvPrive = null;
    target.tvType = null;
    target.tv_bounty_type = null;
    target.tv_bounty = null;
    target.tv_paytype_type = null;
    target.tv_paytype = null;
    target.rl_bounty = null;
    target.rl_paytype = null;
  }
}
