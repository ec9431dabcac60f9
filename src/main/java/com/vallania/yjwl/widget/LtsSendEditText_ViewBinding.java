/*
 * Binds LtsSendEditText's mContentView to the required content_ed child as a SearchEditText, and
 * unbind clears that field. A second unbind throws IllegalStateException because the first one
 * drops the target reference.
 */
package com.vallania.yjwl.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class LtsSendEditText_ViewBinding implements Unbinder {
  private LtsSendEditText target;

  @UiThread
  public LtsSendEditText_ViewBinding(LtsSendEditText target) {
    // With one argument, the target view is also the view searched for content_ed.
    this(target, target);
  }

  @UiThread
  public LtsSendEditText_ViewBinding(LtsSendEditText target, View source) {
    this.target = target;

    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_ed, "field 'mContentView'", SearchEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LtsSendEditText target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
  }
}
