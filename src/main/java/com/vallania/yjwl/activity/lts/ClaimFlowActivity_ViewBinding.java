package com.vallania.yjwl.activity.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.Button;
import android.widget.TextView;
import com.vallania.yjwl.R;
import com.vallania.yjwl.widget.MyImgListView;

public class ClaimFlowActivity_ViewBinding implements Unbinder {
  private ClaimFlowActivity target;

  private View btnClaimFlowView;

  private View ivBackView;

  @UiThread
  public ClaimFlowActivity_ViewBinding(ClaimFlowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClaimFlowActivity_ViewBinding(final ClaimFlowActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_claim_flow, "field 'btn_claim_flow' and method 'onClick'");
    target.btn_claim_flow = Utils.castView(view, R.id.btn_claim_flow, "field 'btn_claim_flow'", Button.class);
    btnClaimFlowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_order_claim_price = Utils.findRequiredViewAsType(source, R.id.tv_order_claim_price, "field 'tv_order_claim_price'", TextView.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    target.tv_claim_type = Utils.findRequiredViewAsType(source, R.id.tv_claim_type, "field 'tv_claim_type'", TextView.class);
    target.tv_back_reason = Utils.findRequiredViewAsType(source, R.id.tv_back_reason, "field 'tv_back_reason'", TextView.class);
    target.tv_orderno = Utils.findRequiredViewAsType(source, R.id.tv_orderno, "field 'tv_orderno'", TextView.class);
    target.myimage_listview = Utils.findRequiredViewAsType(source, R.id.myimage_listview, "field 'myimage_listview'", MyImgListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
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
    ClaimFlowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_claim_flow = null;
    target.tv_order_claim_price = null;
    target.tv_reason = null;
    target.tv_claim_type = null;
    target.tv_back_reason = null;
    target.tv_orderno = null;
    target.myimage_listview = null;

    btnClaimFlowView.setOnClickListener(null);
    btnClaimFlowView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
