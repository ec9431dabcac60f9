/*
 * Binds the address-picking activity's views into its fields and sends clicks on six views to its
 * single onClick(View) method; unbind() undoes both. The two-argument constructor looks up every
 * view by resource id under the given root, and ButterKnife's Utils throws at bind time if a
 * required view is missing, quoting the description string. Each clickable view is also kept in a
 * private field so unbind() can detach its listener. The target field doubles as the bound flag:
 * unbind() clears it first, so a second call throws instead of clearing twice.
 */
package com.vallania.yjwl.activity.huodi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.vallania.yjwl.R;

public class HuodiChoiceAddressActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled at the start of unbind(); its being null is how a repeated
     * unbind() is detected.
     */
    private HuodiChoiceAddressActivity target;
    /**
     * These six private views exist only so unbind() can remove the click listeners the
     * constructor attached; the activity never sees them.
     */
    private View listLocationView;
    private View locationView;
    private View listCommonView;
    private View detailLinkView;
    private View backView;
    private View nextButtonView;

    /**
     * Uses the window's decor view as the search root, so every lookup covers the whole activity
     * layout; the content view must already be set or the required lookups fail.
     */
    @UiThread
    public HuodiChoiceAddressActivity_ViewBinding(HuodiChoiceAddressActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HuodiChoiceAddressActivity_ViewBinding(final HuodiChoiceAddressActivity target, View source) {
        this.target = target;

        // The quoted description is used only in the error message when the id cannot be found
        // under source.
        target.edit_huodi_choiceadd_search = Utils.findRequiredViewAsType(source, R.id.edit_huodi_choiceadd_search, "field 'edit_huodi_choiceadd_search'", EditText.class);
        target.tv_huodi_choiceadd_city = Utils.findRequiredViewAsType(source, R.id.tv_huodi_choiceadd_city, "field 'tv_huodi_choiceadd_city'", TextView.class);
        target.iv_huodi_choiceadd_center = Utils.findRequiredViewAsType(source, R.id.iv_huodi_choiceadd_center, "field 'iv_huodi_choiceadd_center'", ImageView.class);
        target.tv_huodi_choiceadd_center_title = Utils.findRequiredViewAsType(source, R.id.tv_huodi_choiceadd_center_title, "field 'tv_huodi_choiceadd_center_title'", TextView.class);
        target.rl_huodi_choiceadd_bottom_layout = Utils.findRequiredViewAsType(source, R.id.rl_huodi_choiceadd_bottom_layout, "field 'rl_huodi_choiceadd_bottom_layout'", RelativeLayout.class);
        target.edit_huodi_choiceadd_detail_add = Utils.findRequiredViewAsType(source, R.id.edit_huodi_choiceadd_detail_add, "field 'edit_huodi_choiceadd_detail_add'", EditText.class);
        target.edit_huodi_choiceadd_detail_name = Utils.findRequiredViewAsType(source, R.id.edit_huodi_choiceadd_detail_name, "field 'edit_huodi_choiceadd_detail_name'", EditText.class);
        target.edit_huodi_choiceadd_detail_phone = Utils.findRequiredViewAsType(source, R.id.edit_huodi_choiceadd_detail_phone, "field 'edit_huodi_choiceadd_detail_phone'", EditText.class);
        target.map_huodi_choiceadd = Utils.findRequiredViewAsType(source, R.id.map_huodi_choiceadd, "field 'map_huodi_choiceadd'", MapView.class);
        // The next button is both a bound field and a click source, so it is found untyped, cast
        // separately to Button, and its description names both the field and the method.
        View view = Utils.findRequiredView(source, R.id.btn_huodi_choiceadd_next, "field 'btn_huodi_choiceadd_next' and method 'onClick'");
        target.btn_huodi_choiceadd_next = Utils.castView(view, R.id.btn_huodi_choiceadd_next, "field 'btn_huodi_choiceadd_next'", Button.class);
        nextButtonView = view;
        // ButterKnife's debouncing listener ignores a click that arrives before the previous
        // click's reset has run, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this constructor forwards to the same onClick, so the activity
                // must tell the sources apart by the view's id.
                target.onClick(p0);
            }
        });
        target.ll_huodi_choiceadd_listlayout_bg = Utils.findRequiredViewAsType(source, R.id.ll_huodi_choiceadd_listlayout_bg, "field 'll_huodi_choiceadd_listlayout_bg'", LinearLayout.class);
        target.ll_huodi_choiceadd_listlayout = Utils.findRequiredViewAsType(source, R.id.ll_huodi_choiceadd_listlayout, "field 'll_huodi_choiceadd_listlayout'", LinearLayout.class);
        target.ll_huodi_choiceadd_listlayout_title = Utils.findRequiredViewAsType(source, R.id.ll_huodi_choiceadd_listlayout_title, "field 'll_huodi_choiceadd_listlayout_title'", LinearLayout.class);
        target.recycle_huodi_choiceadd_address = Utils.findRequiredViewAsType(source, R.id.recycle_huodi_choiceadd_address, "field 'recycle_huodi_choiceadd_address'", RecyclerView.class);
        target.tv_address_text = Utils.findRequiredViewAsType(source, R.id.tv_address_text, "field 'tv_address_text'", TextView.class);
        // The back icon, location views, common-address view and detail link get listeners only;
        // no field on the activity points to them.
        view = Utils.findRequiredView(source, R.id.iv_huodi_choiceadd_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_huodi_choiceadd_listlayout_location, "method 'onClick'");
        listLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_huodi_choiceadd_location, "method 'onClick'");
        locationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_huodi_choiceadd_listlayout_common, "method 'onClick'");
        listCommonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_huodi_choiceadd_detail_link, "method 'onClick'");
        detailLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Must run on the UI thread and only once per binding; subclasses overriding it have to call
     * super.
     */
    @Override
    @CallSuper
    public void unbind() {
        HuodiChoiceAddressActivity target = this.target;
        // A second unbind() on the same binding fails here, because the first call already set
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields lets it drop its view references; code that reads them
        // after unbind() gets null.
        target.edit_huodi_choiceadd_search = null;
        target.tv_huodi_choiceadd_city = null;
        target.iv_huodi_choiceadd_center = null;
        target.tv_huodi_choiceadd_center_title = null;
        target.rl_huodi_choiceadd_bottom_layout = null;
        target.edit_huodi_choiceadd_detail_add = null;
        target.edit_huodi_choiceadd_detail_name = null;
        target.edit_huodi_choiceadd_detail_phone = null;
        target.map_huodi_choiceadd = null;
        target.btn_huodi_choiceadd_next = null;
        target.ll_huodi_choiceadd_listlayout_bg = null;
        target.ll_huodi_choiceadd_listlayout = null;
        target.ll_huodi_choiceadd_listlayout_title = null;
        target.recycle_huodi_choiceadd_address = null;
        target.tv_address_text = null;

        // Removing each listener breaks the link from the view to the anonymous listener, which
        // captures target.
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
        backView.setOnClickListener(null);
        backView = null;
        listLocationView.setOnClickListener(null);
        listLocationView = null;
        locationView.setOnClickListener(null);
        locationView = null;
        listCommonView.setOnClickListener(null);
        listCommonView = null;
        detailLinkView.setOnClickListener(null);
        detailLinkView = null;

    }
}
