/*
 * Assigns the tab layout, the MyViewPage pager and a TextView from MyDeliveryLtsParentFragment's
 * layout to its fields, failing if any id is absent from source, and unbind later nulls the same
 * three fields.
 */
package com.vallania.yjwl.fragment.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.vallania.yjwl.R;
import com.vallania.yjwl.widget.MyViewPage;

public class MyDeliveryLtsParentFragment_ViewBinding implements Unbinder {
  private MyDeliveryLtsParentFragment target;

  @UiThread
  public MyDeliveryLtsParentFragment_ViewBinding(MyDeliveryLtsParentFragment target,
      View source) {
    this.target = target;

    // The id tab_lts_layout and the field tab_layout have different names, so renaming either one
    // means editing this line.
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_lts_layout, "field 'tab_layout'", DachshundTabLayout.class);
    target.orderlist_viewpage = Utils.findRequiredViewAsType(source, R.id.orderlist_lts_viewpage, "field 'orderlist_viewpage'", MyViewPage.class);
    target.tab_lts_type = Utils.findRequiredViewAsType(source, R.id.tab_lts_type, "field 'tab_lts_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDeliveryLtsParentFragment target = this.target;
    // No listeners are attached here, so unbind only clears fields; calling it a second time
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_layout = null;
    target.orderlist_viewpage = null;
    target.tab_lts_type = null;
  }
}
