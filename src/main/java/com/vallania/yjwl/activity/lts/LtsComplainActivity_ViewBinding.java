package com.vallania.yjwl.activity.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.vallania.yjwl.R;

public class LtsComplainActivity_ViewBinding implements Unbinder {
  private LtsComplainActivity target;

  private View ivScanView;

  private View complainBtnView;

  private View complainTypeView;

  @UiThread
  public LtsComplainActivity_ViewBinding(LtsComplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LtsComplainActivity_ViewBinding(final LtsComplainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.complain_type, "field 'mTypeView' and method 'onViewClicked'");
    target.mTypeView = Utils.castView(view, R.id.complain_type, "field 'mTypeView'", TextView.class);
    complainTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTypeIv = Utils.findRequiredViewAsType(source, R.id.complain_type_iv, "field 'mTypeIv'", ImageView.class);
    target.mOrderNoView = Utils.findRequiredViewAsType(source, R.id.complain_orderNo, "field 'mOrderNoView'", EditText.class);
    target.mComplaintView = Utils.findRequiredViewAsType(source, R.id.fb_ed_complaint_edit, "field 'mComplaintView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complain_btn, "method 'onViewClicked'");
    complainBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LtsComplainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTypeView = null;
    target.mTypeIv = null;
    target.mOrderNoView = null;
    target.mComplaintView = null;

    ivScanView.setOnClickListener(null);
    ivScanView = null;
    complainBtnView.setOnClickListener(null);
    complainBtnView = null;
    complainTypeView.setOnClickListener(null);
    complainTypeView = null;
  }
}
