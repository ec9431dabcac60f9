/*
 * Puts the LinearLayout with id order_electronic_itinerary_parent into
 * OrderElectronicItineraryActivity's mParentView field. A tap on
 * view_order_electronic_itinerary_saving_picture calls onViewClicked() with no argument. unbind()
 * nulls the field and removes the listener, and it throws if called a second time.
 */
package com.vallania.yjwl.activity.huodi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.LinearLayout;
import com.vallania.yjwl.R;

public class OrderElectronicItineraryActivity_ViewBinding implements Unbinder {
  private OrderElectronicItineraryActivity target;

  private View viewOrderElectronicItinerarySavingPictureView;

  @UiThread
  public OrderElectronicItineraryActivity_ViewBinding(OrderElectronicItineraryActivity target) {
    // Looks views up from the decor view, so the content view must be set before construction.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderElectronicItineraryActivity_ViewBinding(final OrderElectronicItineraryActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing, or the view is not a LinearLayout, construction throws with a message
    // naming field 'mParentView', and the click listener is never attached.
    target.mParentView = Utils.findRequiredViewAsType(source, R.id.order_electronic_itinerary_parent, "field 'mParentView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.view_order_electronic_itinerary_saving_picture, "method 'onViewClicked'");
    viewOrderElectronicItinerarySavingPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because this is the only view wired to onViewClicked.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderElectronicItineraryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here marks the binding as cleared; later calls fail at the check above.
    this.target = null;

    target.mParentView = null;

    viewOrderElectronicItinerarySavingPictureView.setOnClickListener(null);
    viewOrderElectronicItinerarySavingPictureView = null;
  }
}
