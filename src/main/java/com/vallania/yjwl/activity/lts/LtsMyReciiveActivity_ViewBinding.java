/*
 * Looks up the activity's progress layout, refresh layout and order list by id and stores them in
 * its fields, then clears those fields again on unbind; it sets no listeners.
 */
package com.vallania.yjwl.activity.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallania.yjwl.R;
import com.vallania.yjwl.widget.ProgressLayout;

public class LtsMyReciiveActivity_ViewBinding implements Unbinder {
    private LtsMyReciiveActivity target;

    @UiThread
    public LtsMyReciiveActivity_ViewBinding(LtsMyReciiveActivity target) {
        // With no root given, views are searched under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LtsMyReciiveActivity_ViewBinding(LtsMyReciiveActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent or the view has another type.
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.lts_order_list_rv = Utils.findRequiredViewAsType(source, R.id.lts_order_list_rv, "field 'lts_order_list_rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LtsMyReciiveActivity target = this.target;
        // A second unbind throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgress = null;
        target.mRefreshLayout = null;
        target.lts_order_list_rv = null;
    }
}
