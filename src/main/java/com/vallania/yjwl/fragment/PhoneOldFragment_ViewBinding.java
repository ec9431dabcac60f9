/*
 * Binds a fragment's phone field, typed as the project's SearchEditText, and a confirm view whose
 * taps call the fragment's no-argument onClick(); unbind() clears both and throws on a second
 * call.
 */
package com.vallania.yjwl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;
import com.vallania.yjwl.widget.SearchEditText;

public class PhoneOldFragment_ViewBinding implements Unbinder {
  private PhoneOldFragment target;

  /**
   * Held only so unbind() can detach the listener; the fragment keeps no field for the confirm
   * view.
   */
  private View confirmView;

  @UiThread
  public PhoneOldFragment_ViewBinding(final PhoneOldFragment target, View source) {
    this.target = target;

    View view;
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", SearchEditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is not passed on.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneOldFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneTv = null;

    // Removing the listener drops the fragment reference the anonymous listener captured.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
