/*
 * Binds the branch-location screen's map, text views and two clickable views to the fields and
 * click handler of BranchLocationActivity. The constructor looks up every view under the given
 * root, writes the typed ones into the activity's fields, and wraps both clicks in debouncing
 * listeners that call the activity's onClick(View). unbind later nulls those fields and detaches
 * the listeners, so it must follow construction and may run only once.
 */
package com.vallania.yjwl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.TextView;
import com.amap.api.maps.TextureMapView;

public class BranchLocationActivity_ViewBinding implements Unbinder {
  private BranchLocationActivity target;

  private View nearbyLocationImgView;

  private View rlNavigationView;

  @UiThread
  public BranchLocationActivity_ViewBinding(BranchLocationActivity target) {
    // The one-argument form searches the window's decor view, so any view in the activity's whole
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BranchLocationActivity_ViewBinding(final BranchLocationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view has a different
    // type; the quoted text names the field in that error.
    target.nearby_branch_mapview = Utils.findRequiredViewAsType(source, R.id.nearby_branch_mapview, "field 'nearby_branch_mapview'", TextureMapView.class);
    target.tvBranchMap = Utils.findRequiredViewAsType(source, R.id.tv_branch_map, "field 'tvBranchMap'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tv_branch_addr = Utils.findRequiredViewAsType(source, R.id.tv_branch_addr, "field 'tv_branch_addr'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The two clickable views get no field in the activity; they are kept here only so unbind can
    // remove their listeners. Both go to the same onClick(View), which must tell them apart by the
    // view passed in.
    view = Utils.findRequiredView(source, R.id.nearby_location_img, "method 'onClick'");
    nearbyLocationImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_navigation, "method 'onClick'");
    rlNavigationView = view;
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
    BranchLocationActivity target = this.target;
    // A second unbind fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nearby_branch_mapview = null;
    target.tvBranchMap = null;
    target.tvDistance = null;
    target.tv_branch_addr = null;
    target.tvName = null;
    target.tvPhone = null;

    nearbyLocationImgView.setOnClickListener(null);
    nearbyLocationImgView = null;
    rlNavigationView.setOnClickListener(null);
    rlNavigationView = null;
  }
}
