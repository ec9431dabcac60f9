/*
 * Binds each of the seven view fields that ChooseBankActivity declares with @BindView to its view
 * in the layout, and clears them on unbind. The single-argument constructor uses the window's
 * decor view as the root to search. Every lookup must succeed, so a layout without one of these
 * ids fails at bind time rather than later. unbind nulls target before clearing the fields, so
 * calling it a second time throws IllegalStateException instead of acting again.
 */
package com.vallania.yjwl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.vallania.yjwl.R;

public class ChooseBankActivity_ViewBinding implements Unbinder {
  private ChooseBankActivity target;

  @UiThread
  public ChooseBankActivity_ViewBinding(ChooseBankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseBankActivity_ViewBinding(ChooseBankActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);
    target.recycle_banklist = Utils.findRequiredViewAsType(source, R.id.recycle_banklist, "field 'recycle_banklist'", RecyclerView.class);
    target.recycle_banklist_search = Utils.findRequiredViewAsType(source, R.id.recycle_banklist_search, "field 'recycle_banklist_search'", RecyclerView.class);
    target.indexBar_banklist = Utils.findRequiredViewAsType(source, R.id.indexBar_banklist, "field 'indexBar_banklist'", IndexBar.class);
    target.tv_SideBarHint_banklist = Utils.findRequiredViewAsType(source, R.id.tv_SideBarHint_banklist, "field 'tv_SideBarHint_banklist'", TextView.class);
    target.fl_banklist_nomal = Utils.findRequiredViewAsType(source, R.id.fl_banklist_nomal, "field 'fl_banklist_nomal'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and clearing target first makes a second unbind fail fast.
    ChooseBankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_search = null;
    target.ed_search = null;
    target.recycle_banklist = null;
    target.recycle_banklist_search = null;
    target.indexBar_banklist = null;
    target.tv_SideBarHint_banklist = null;
    target.fl_banklist_nomal = null;
  }
}
