/*
 * Connects the fragment's annotated fields and click handlers to views in the inflated layout, and
 * unbind reverses this. The constructor looks up each required view by id and casts it to the
 * field's type. It wires the order button to onViewClicked and the location button to onClick
 * through debouncing listeners, and keeps both views so unbind can clear their listeners.
 */
package com.vallania.yjwl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.vallania.yjwl.R;

public class NearbyBranchMapFragment_ViewBinding implements Unbinder {
  private NearbyBranchMapFragment target;

  /**
   * Clickable views kept only so unbind can remove their listeners.
   */
  private View view2131298186;

  private View view2131297504;

  @UiThread
  public NearbyBranchMapFragment_ViewBinding(final NearbyBranchMapFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout, so
    // the layout ids and these fields must stay in step.
    target.nearby_branch_mapview = Utils.findRequiredViewAsType(source, R.id.nearby_branch_mapview, "field 'nearby_branch_mapview'", TextureMapView.class);
    target.mBranchMapView = Utils.findRequiredViewAsType(source, R.id.tv_branch_map, "field 'mBranchMapView'", TextView.class);
    target.mDistanceView = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mDistanceView'", TextView.class);
    target.mBranchAddrView = Utils.findRequiredViewAsType(source, R.id.tv_branch_addr, "field 'mBranchAddrView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send_order, "field 'mSendOrderView' and method 'onViewClicked'");
    target.mSendOrderView = Utils.castView(view, R.id.tv_send_order, "field 'mSendOrderView'", TextView.class);
    view2131298186 = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a rapid double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameView'", TextView.class);
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhoneView'", TextView.class);
    target.mDatailView = Utils.findRequiredViewAsType(source, R.id.item_detail, "field 'mDatailView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.nearby_location_img, "method 'onClick'");
    view2131297504 = view;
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
    NearbyBranchMapFragment target = this.target;
    // A second unbind throws, because the first one clears target. Nulling the fields and
    // listeners drops the references to the fragment's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nearby_branch_mapview = null;
    target.mBranchMapView = null;
    target.mDistanceView = null;
    target.mBranchAddrView = null;
    target.mSendOrderView = null;
    target.mNameView = null;
    target.mPhoneView = null;
    target.mDatailView = null;

    view2131298186.setOnClickListener(null);
    view2131298186 = null;
    view2131297504.setOnClickListener(null);
    view2131297504 = null;
  }
}
