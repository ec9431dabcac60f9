/*
 * Binds MsgCenterActivity's six text views and routes clicks on its system, claim and loans rows
 * to the activity's onClick. The constructor finds each view by id under one root, and unbind
 * reverses that by nulling the activity's fields and detaching the row listeners.
 */
package com.vallania.yjwl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class MsgCenterActivity_ViewBinding implements Unbinder {
  private MsgCenterActivity target;

  /**
   * The rows are not activity fields; they are kept here only so unbind can detach their
   * listeners.
   */
  private View llSystemMsgView;
  private View llClaimMsgView;
  private View llLoansMsgView;

  @UiThread
  public MsgCenterActivity_ViewBinding(MsgCenterActivity target) {
    // Searches the whole window from its decor view, which requires the content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgCenterActivity_ViewBinding(final MsgCenterActivity target, View source) {
    this.target = target;

    View view;
    target.tv_system_content = Utils.findRequiredViewAsType(source, R.id.tv_system_content, "field 'tv_system_content'", TextView.class);
    target.tv_claim_content = Utils.findRequiredViewAsType(source, R.id.tv_claim_content, "field 'tv_claim_content'", TextView.class);
    target.tv_loans_content = Utils.findRequiredViewAsType(source, R.id.tv_loans_content, "field 'tv_loans_content'", TextView.class);
    target.tv_system_count = Utils.findRequiredViewAsType(source, R.id.tv_system_count, "field 'tv_system_count'", TextView.class);
    // Maps R.id.tv_claim_count to the field tv_claimm_count; a rename on either side must be
    // mirrored here.
    target.tv_claimm_count = Utils.findRequiredViewAsType(source, R.id.tv_claim_count, "field 'tv_claimm_count'", TextView.class);
    target.tv_loans_count = Utils.findRequiredViewAsType(source, R.id.tv_loans_count, "field 'tv_loans_count'", TextView.class);
    // Throws if the row is missing; the description text appears only in that error.
    view = Utils.findRequiredView(source, R.id.ll_system_msg, "method 'onClick'");
    llSystemMsgView = view;
    // The debouncing listener lets only one click through while another is being handled, so a
    // double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_claim_msg, "method 'onClick'");
    llClaimMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_loans_msg, "method 'onClick'");
    llLoansMsgView = view;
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
    MsgCenterActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_system_content = null;
    target.tv_claim_content = null;
    target.tv_loans_content = null;
    target.tv_system_count = null;
    target.tv_claimm_count = null;
    target.tv_loans_count = null;

    // Detaching the listeners frees the activity they captured as target.
    llSystemMsgView.setOnClickListener(null);
    llSystemMsgView = null;
    llClaimMsgView.setOnClickListener(null);
    llClaimMsgView = null;
    llLoansMsgView.setOnClickListener(null);
    llLoansMsgView = null;
  }
}
