/*
 * Binds the activity's views in ButterKnife style. The constructor finds four views in source and
 * stores them in the activity's fields, and routes clicks on two more views to target.onClick.
 * unbind undoes all of this once and clears the stored views.
 */
package com.vallania.yjwl.activity.lts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallania.yjwl.R;

public class LtsSearchBrachActivity_ViewBinding implements Unbinder {
    private LtsSearchBrachActivity target;

    private View ivRemoveView;
    private View appTitleLeftBtnView;

    @UiThread
    public LtsSearchBrachActivity_ViewBinding(LtsSearchBrachActivity target) {
        // Without an explicit source, the window's decor view is searched, which holds the content
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LtsSearchBrachActivity_ViewBinding(final LtsSearchBrachActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view is of another type.
        target.edit_btn_search = Utils.findRequiredViewAsType(source, R.id.edit_btn_search, "field 'edit_btn_search'", EditText.class);
        target.brach_search_refresh_layout = Utils.findRequiredViewAsType(source, R.id.brach_search_refresh_layout, "field 'brach_search_refresh_layout'", SmartRefreshLayout.class);
        target.recycler_search_history = Utils.findRequiredViewAsType(source, R.id.recycler_search_history, "field 'recycler_search_history'", RecyclerView.class);
        target.recycler_search_brach = Utils.findRequiredViewAsType(source, R.id.recycler_search_brach, "field 'recycler_search_brach'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_remove, "method 'onClick'");
        ivRemoveView = view;
        // The debouncing listener suppresses rapid repeat clicks, so a double tap reaches onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.app_title_left_btn, "method 'onClick'");
        appTitleLeftBtnView = view;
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
        LtsSearchBrachActivity target = this.target;
        // A second call finds target cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edit_btn_search = null;
        target.brach_search_refresh_layout = null;
        target.recycler_search_history = null;
        target.recycler_search_brach = null;

        // Listeners are removed and references dropped so the views no longer call into the
        // activity.
        ivRemoveView.setOnClickListener(null);
        ivRemoveView = null;
        appTitleLeftBtnView.setOnClickListener(null);
        appTitleLeftBtnView = null;
    }
}
