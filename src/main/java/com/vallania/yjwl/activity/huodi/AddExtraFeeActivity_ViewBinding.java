/*
 * Binds AddExtraFeeActivity's mPriceView field to the extra_price EditText and calls
 * onViewClicked() when price_submit_txt is tapped. The handler takes no argument because only one
 * view uses it. unbind() clears the field and the listener, and it may run only once.
 */
package com.vallania.yjwl.activity.huodi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.EditText;
import com.vallania.yjwl.R;

public class AddExtraFeeActivity_ViewBinding implements Unbinder {
  private AddExtraFeeActivity target;

  private View priceSubmitTxtView;

  @UiThread
  public AddExtraFeeActivity_ViewBinding(AddExtraFeeActivity target) {
    // Needs the content view to be set first, since lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddExtraFeeActivity_ViewBinding(final AddExtraFeeActivity target, View source) {
    this.target = target;

    View view;
    // The field name differs from the id: R.id.extra_price fills mPriceView, and a missing or
    // wrongly typed view raises an error naming field 'mPriceView'.
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.extra_price, "field 'mPriceView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.price_submit_txt, "method 'onViewClicked'");
    priceSubmitTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is dropped, so onViewClicked cannot tell which view fired; only
        // price_submit_txt is wired to it.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddExtraFeeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target acts as the bound flag, so a second unbind throws IllegalStateException.
    this.target = null;

    target.mPriceView = null;

    priceSubmitTxtView.setOnClickListener(null);
    priceSubmitTxtView = null;
  }
}
