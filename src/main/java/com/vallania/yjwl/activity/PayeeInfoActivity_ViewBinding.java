/*
 * Binds PayeeInfoActivity's seven @BindView fields from its layout. It also sends clicks on the
 * save button and on the bank row to the activity's onclick, passing the clicked view so onclick
 * can switch on its id. The one-argument constructor binds against the window's decor view. A
 * missing id or a wrong view type throws during binding. unbind clears the fields and listeners
 * and throws if called twice.
 */
package com.vallania.yjwl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallania.yjwl.R;

public class PayeeInfoActivity_ViewBinding implements Unbinder {
    private PayeeInfoActivity target;

    /**
     * References to the save button and the bank row, kept so unbind can detach their listeners.
     */
    private View view2131296456;
    private View view2131297788;

    @UiThread
    public PayeeInfoActivity_ViewBinding(PayeeInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayeeInfoActivity_ViewBinding(final PayeeInfoActivity target, View source) {
        this.target = target;

        target.tv_shipmsg_bank = Utils.findRequiredViewAsType(source, R.id.tv_shipmsg_bank, "field 'tv_shipmsg_bank'", TextView.class);
        target.edit_shipmsg_bank_name = Utils.findRequiredViewAsType(source, R.id.edit_shipmsg_bank_name, "field 'edit_shipmsg_bank_name'", EditText.class);
        target.edit_shipmsg_bank_cardnum = Utils.findRequiredViewAsType(source, R.id.edit_shipmsg_bank_cardnum, "field 'edit_shipmsg_bank_cardnum'", EditText.class);
        target.tv_ship_msg_persion_cardnum = Utils.findRequiredViewAsType(source, R.id.tv_ship_msg_persion_cardnum, "field 'tv_ship_msg_persion_cardnum'", EditText.class);
        // Found as a plain View and then cast, so one reference fills the field and also receives
        // the listener.
        View view = Utils.findRequiredView(source, R.id.btn_ship_msg_save, "field 'btn_ship_msg_save' and method 'onclick'");
        target.btn_ship_msg_save = Utils.castView(view, R.id.btn_ship_msg_save, "field 'btn_ship_msg_save'", Button.class);
        view2131296456 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes p0 through, and onclick tells the two sources apart by view id.
                target.onclick(p0);
            }
        });
        // Reuses the local variable for the second clickable view; view2131296456 already holds
        // the first reference.
        view = Utils.findRequiredView(source, R.id.rl_shipmsg_bank, "field 'rl_shipmsg_bank' and method 'onclick'");
        target.rl_shipmsg_bank = Utils.castView(view, R.id.rl_shipmsg_bank, "field 'rl_shipmsg_bank'", RelativeLayout.class);
        view2131297788 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied and cleared first, so a second unbind sees null and throws.
        PayeeInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_shipmsg_bank = null;
        target.edit_shipmsg_bank_name = null;
        target.edit_shipmsg_bank_cardnum = null;
        target.tv_ship_msg_persion_cardnum = null;
        target.btn_ship_msg_save = null;
        target.rl_shipmsg_bank = null;
        target.iv_arrow = null;

        // Detaching both listeners drops their references to the activity.
        view2131296456.setOnClickListener(null);
        view2131296456 = null;
        view2131297788.setOnClickListener(null);
        view2131297788 = null;
    }
}
