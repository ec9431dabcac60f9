/*
 * Connects VallaniaSpreadListActivity's @BindView fields and its @OnClick method to the layout.
 * The constructor looks up each id under a root view, fails if a view is missing or of the wrong
 * type, stores it in the matching activity field and hooks the withdraw and back views to
 * target.onClick. unbind reverses all of this and may run only once.
 */
package com.vallania.yjwl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallania.yjwl.R;

public class VallaniaSpreadListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private VallaniaSpreadListActivity target;

  private View tvBtnWithdrawView;

  /**
   * The back view has no activity field, so this is its only reference, kept so unbind can detach
   * its listener.
   */
  private View ivYunjuspreadBackView;

  @UiThread
  public VallaniaSpreadListActivity_ViewBinding(VallaniaSpreadListActivity target) {
    // The window's decor view is the lookup root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VallaniaSpreadListActivity_ViewBinding(final VallaniaSpreadListActivity target, View source) {
    this.target = target;

    View view;
    target.recycle_spread = Utils.findRequiredViewAsType(source, R.id.recycle_spread, "field 'recycle_spread'", RecyclerView.class);
    target.content_layout_tollbar = Utils.findRequiredViewAsType(source, R.id.content_layout_tollbar, "field 'content_layout_tollbar'", RelativeLayout.class);
    target.app_title_back_black = Utils.findRequiredViewAsType(source, R.id.app_title_back_black, "field 'app_title_back_black'", ImageView.class);
    target.app_title_txt_black = Utils.findRequiredViewAsType(source, R.id.app_title_txt_black, "field 'app_title_txt_black'", TextView.class);
    target.app_title_txt = Utils.findRequiredViewAsType(source, R.id.app_title_txt, "field 'app_title_txt'", TextView.class);
    // v_hint is declared as a plain View, so it needs no type cast.
    target.v_hint = Utils.findRequiredView(source, R.id.v_hint, "field 'v_hint'");
    target.spread_scroll = Utils.findRequiredViewAsType(source, R.id.spread_scroll, "field 'spread_scroll'", NestedScrollView.class);
    target.tv_listtype_tag = Utils.findRequiredViewAsType(source, R.id.tv_listtype_tag, "field 'tv_listtype_tag'", TextView.class);
    target.tv_listtype_tag_invite = Utils.findRequiredViewAsType(source, R.id.tv_listtype_tag_invite, "field 'tv_listtype_tag_invite'", TextView.class);
    // The withdraw view fills a field and also carries a click handler; the description string
    // names both for the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_btn_withdraw, "field 'tv_btn_withdraw' and method 'onClick'");
    target.tv_btn_withdraw = Utils.castView(view, R.id.tv_btn_withdraw, "field 'tv_btn_withdraw'", TextView.class);
    tvBtnWithdrawView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refreshlayout_spread = Utils.findRequiredViewAsType(source, R.id.refreshlayout_spread, "field 'refreshlayout_spread'", SmartRefreshLayout.class);
    target.tv_amount_size = Utils.findRequiredViewAsType(source, R.id.tv_amount_size, "field 'tv_amount_size'", TextView.class);
    // The back button is looked up only for its click handler; no field receives it.
    view = Utils.findRequiredView(source, R.id.iv_yunjuspread_back, "method 'onClick'");
    ivYunjuspreadBackView = view;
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
    VallaniaSpreadListActivity target = this.target;
    // A second call throws instead of clearing fields on an activity that is already detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle_spread = null;
    target.content_layout_tollbar = null;
    target.app_title_back_black = null;
    target.app_title_txt_black = null;
    target.app_title_txt = null;
    target.v_hint = null;
    target.spread_scroll = null;
    target.tv_listtype_tag = null;
    target.tv_listtype_tag_invite = null;
    target.tv_btn_withdraw = null;
    target.refreshlayout_spread = null;
    target.tv_amount_size = null;

    // Clearing the listeners drops the views' references to these handlers and, through them, to
    // the activity.
    tvBtnWithdrawView.setOnClickListener(null);
    tvBtnWithdrawView = null;
    ivYunjuspreadBackView.setOnClickListener(null);
    ivYunjuspreadBackView = null;
  }
}
