/*
 * Assigns the three TextView fields of LtsClaimAdapter's ViewHolder for ButterKnife and clears
 * them in unbind. A missing id, or a view that is not a TextView, throws an exception that names
 * the field.
 */
package com.vallania.yjwl.adapter.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class LtsClaimAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LtsClaimAdapter.ViewHolder target;

  @UiThread
  public LtsClaimAdapter$ViewHolder_ViewBinding(LtsClaimAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_claim_title = Utils.findRequiredViewAsType(source, R.id.tv_claim_title, "field 'tv_claim_title'", TextView.class);
    target.tv_claim_type = Utils.findRequiredViewAsType(source, R.id.tv_claim_type, "field 'tv_claim_type'", TextView.class);
    target.tv_claim_date = Utils.findRequiredViewAsType(source, R.id.tv_claim_date, "field 'tv_claim_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LtsClaimAdapter.ViewHolder target = this.target;
    // unbind works once: the first call clears the target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_claim_title = null;
    target.tv_claim_type = null;
    target.tv_claim_date = null;
  }
}
