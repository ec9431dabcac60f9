/*
 * Binds ReceiptActivity's recycle_receipt field to the RecyclerView with that id, looked up in the
 * window's decor view unless another source view is given. unbind clears the field and the held
 * activity, and throws on a second call.
 */
package com.vallania.yjwl.activity.huodi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class ReceiptActivity_ViewBinding implements Unbinder {
    private ReceiptActivity target;

    @UiThread
    public ReceiptActivity_ViewBinding(ReceiptActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReceiptActivity_ViewBinding(ReceiptActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or is not a RecyclerView.
        target.recycle_receipt = Utils.findRequiredViewAsType(source, R.id.recycle_receipt, "field 'recycle_receipt'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ReceiptActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recycle_receipt = null;
    }
}
