/*
 * Attaches ltsCityListFragment's progress layout, four RecyclerViews and choose button from source
 * to its fields, and sends clicks on the choose button and the search view to the fragment's
 * onClick. The search view has no fragment field, so both click sources are also kept here for
 * unbind to detach. unbind nulls the fragment fields first and then removes the listeners. It
 * throws if target was already cleared, so it can run only once per binding.
 */
package com.vallania.yjwl.fragment.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;
import com.vallania.yjwl.widget.ProgressLayout;

public class ltsCityListFragment_ViewBinding implements Unbinder {
  private ltsCityListFragment target;

  private View btnChoiceCityView;

  /**
   * This is the only reference to the search view, which the fragment reaches just by its id
   * inside onClick.
   */
  private View tvBtnSearchView;

  @UiThread
  public ltsCityListFragment_ViewBinding(final ltsCityListFragment target, View source) {
    this.target = target;

    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_citylist, "field 'mProgress'", ProgressLayout.class);
    target.recycler_province = Utils.findRequiredViewAsType(source, R.id.recycler_province, "field 'recycler_province'", RecyclerView.class);
    target.recycler_city = Utils.findRequiredViewAsType(source, R.id.recycler_city, "field 'recycler_city'", RecyclerView.class);
    target.recycler_district = Utils.findRequiredViewAsType(source, R.id.recycler_district, "field 'recycler_district'", RecyclerView.class);
    target.recycler_town = Utils.findRequiredViewAsType(source, R.id.recycler_town, "field 'recycler_town'", RecyclerView.class);
    View view;
    // The choose button is both a field and a click source, so one lookup is cast to Button and
    // also given the listener.
    view = Utils.findRequiredView(source, R.id.btn_choice_city, "field 'btn_choice_city' and method 'onClick'");
    target.btn_choice_city = Utils.castView(view, R.id.btn_choice_city, "field 'btn_choice_city'", Button.class);
    btnChoiceCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same onClick, which switches on the clicked view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_search, "method 'onClick'");
    tvBtnSearchView = view;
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
    ltsCityListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgress = null;
    target.recycler_province = null;
    target.recycler_city = null;
    target.recycler_district = null;
    target.recycler_town = null;
    target.btn_choice_city = null;

    // Removing the listeners stops the views from holding anonymous listeners that capture the
    // fragment after unbind.
    btnChoiceCityView.setOnClickListener(null);
    btnChoiceCityView = null;
    tvBtnSearchView.setOnClickListener(null);
    tvBtnSearchView = null;
  }
}
