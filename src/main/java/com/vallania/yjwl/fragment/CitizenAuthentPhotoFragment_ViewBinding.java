/*
 * Binds a fragment's three image views and its submit button by id and routes clicks on all four
 * to the fragment's single onClick(View). The constructor looks up each view, stores it in the
 * fragment's field and keeps a private reference of its own. unbind() must run exactly once: it
 * clears the fragment fields, then detaches every listener; a second call throws.
 */
package com.vallania.yjwl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.Button;
import android.widget.ImageView;
import com.vallania.yjwl.R;

public class CitizenAuthentPhotoFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind(); a null value marks the binding as
   * already released.
   */
  private CitizenAuthentPhotoFragment target;

  /**
   * Private copy of the view kept so unbind() can detach its click listener after the fragment's
   * field has been nulled.
   */
  private View joinBikerIdfrontImgView;

  private View joinBikerIdbackImgView;

  private View joinBikerIdhandImgView;

  private View joinBikerAuthenticationBtnView;

  @UiThread
  public CitizenAuthentPhotoFragment_ViewBinding(final CitizenAuthentPhotoFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the description string becomes part of that
    // error message.
    view = Utils.findRequiredView(source, R.id.joinBiker_idfront_img, "field 'joinBiker_idfront_img' and method 'onClick'");
    target.joinBiker_idfront_img = Utils.castView(view, R.id.joinBiker_idfront_img, "field 'joinBiker_idfront_img'", ImageView.class);
    joinBikerIdfrontImgView = view;
    // The listener captures target, so the view keeps the fragment reachable until unbind()
    // removes it; the debouncing wrapper drops a click that follows another debounced click before
    // the main thread re-enables handling.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views share this handler, so onClick must tell them apart by the view passed
        // in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.joinBiker_idback_img, "field 'joinBiker_idback_img' and method 'onClick'");
    target.joinBiker_idback_img = Utils.castView(view, R.id.joinBiker_idback_img, "field 'joinBiker_idback_img'", ImageView.class);
    joinBikerIdbackImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.joinBiker_idhand_img, "field 'joinBiker_idhand_img' and method 'onClick'");
    target.joinBiker_idhand_img = Utils.castView(view, R.id.joinBiker_idhand_img, "field 'joinBiker_idhand_img'", ImageView.class);
    joinBikerIdhandImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.joinBiker_authentication_btn, "field 'joinBiker_authentication_btn' and method 'onClick'");
    target.joinBiker_authentication_btn = Utils.castView(view, R.id.joinBiker_authentication_btn, "field 'joinBiker_authentication_btn'", Button.class);
    joinBikerAuthenticationBtnView = view;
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
    CitizenAuthentPhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.joinBiker_idfront_img = null;
    target.joinBiker_idback_img = null;
    target.joinBiker_idhand_img = null;
    target.joinBiker_authentication_btn = null;

    // Listeners are removed after the fields are nulled; the private view copies are what still
    // make this possible.
    joinBikerIdfrontImgView.setOnClickListener(null);
    joinBikerIdfrontImgView = null;
    joinBikerIdbackImgView.setOnClickListener(null);
    joinBikerIdbackImgView = null;
    joinBikerIdhandImgView.setOnClickListener(null);
    joinBikerIdhandImgView = null;
    joinBikerAuthenticationBtnView.setOnClickListener(null);
    joinBikerAuthenticationBtnView = null;
  }
}
