/*
 * Connects UsualAddressActivity's fields to the views of its layout. Clicks on the title's right
 * text and on both tab buttons are sent to the activity's onClick through debouncing listeners.
 * The three clickable views are kept in fields so that unbind can detach their listeners; unbind
 * also clears every bound field and may run only once.
 */
package com.vallania.yjwl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallania.yjwl.R;

public class UsualAddressActivity_ViewBinding implements Unbinder {
    private UsualAddressActivity target;
    private View view2131296379;
    private View view2131297768;
    private View view2131297769;

    @UiThread
    public UsualAddressActivity_ViewBinding(UsualAddressActivity target) {
        // Uses the window's decor view as the root in which every view is looked up.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UsualAddressActivity_ViewBinding(final UsualAddressActivity target, View source) {
        this.target = target;
        // The title's right text is both a bound field and a click target, so one lookup serves
        // both.
        View view = Utils.findRequiredView(source, R.id.app_title_right_txt, "field 'app_title_right_txt' and method 'onClick'");
        target.app_title_right_txt = Utils.castView(view, R.id.app_title_right_txt, "field 'app_title_right_txt'", TextView.class);
        this.view2131296379 = view;
        // DebouncingOnClickListener ignores clicks that arrive too soon after one it has just
        // handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titile = Utils.findRequiredViewAsType(source, R.id.app_title_txt, "field 'titile'", TextView.class);
        target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", LinearLayout.class);
        target.tv_ship = Utils.findRequiredViewAsType(source, R.id.tv_ship, "field 'tv_ship'", TextView.class);
        target.v_ship = Utils.findRequiredView(source, R.id.v_ship, "field 'v_ship'");
        target.tv_receive = Utils.findRequiredViewAsType(source, R.id.tv_receive, "field 'tv_receive'", TextView.class);
        target.v_receive = Utils.findRequiredView(source, R.id.v_receive, "field 'v_receive'");
        target.shippingaddress_refresh_layout = Utils.findRequiredViewAsType(source, R.id.shippingaddress_refresh_layout, "field 'shippingaddress_refresh_layout'", SmartRefreshLayout.class);
        target.shippingaddress_recycle = Utils.findRequiredViewAsType(source, R.id.shippingaddress_recycle, "field 'shippingaddress_recycle'", RecyclerView.class);
        target.shippingaddress_recycle_ship = Utils.findRequiredViewAsType(source, R.id.shippingaddress_recycle_ship, "field 'shippingaddress_recycle_ship'", RecyclerView.class);
        // The tab buttons have no fields in the activity; only their listeners are set, and the
        // views are kept solely so that unbind can clear them.
        View view2 = Utils.findRequiredView(source, R.id.rl_btn_ship, "method 'onClick'");
        this.view2131297769 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.rl_btn_receive, "method 'onClick'");
        this.view2131297768 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UsualAddressActivity target = this.target;
        // A null target marks bindings already cleared, so a second call throws instead of
        // touching released views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.app_title_right_txt = null;
        target.titile = null;
        target.ll_tab = null;
        target.tv_ship = null;
        target.v_ship = null;
        target.tv_receive = null;
        target.v_receive = null;
        target.shippingaddress_refresh_layout = null;
        target.shippingaddress_recycle = null;
        target.shippingaddress_recycle_ship = null;
        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        this.view2131296379.setOnClickListener(null);
        this.view2131296379 = null;
        this.view2131297769.setOnClickListener(null);
        this.view2131297769 = null;
        this.view2131297768.setOnClickListener(null);
        this.view2131297768 = null;
    }
}
