/*
 * Binds the phone-login fragment's three view fields from the root view and sends clicks on the
 * resend text to its onClick. It keeps that view so unbind can remove the listener it set.
 */
package com.vallania.yjwl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalimao.corelibrary.VerificationCodeInput;
import com.vallania.yjwl.R;

public class PhoneLoginFragment_ViewBinding implements Unbinder {
    private PhoneLoginFragment target;

    private View lgoinGetcodeTxtView;

    @UiThread
    public PhoneLoginFragment_ViewBinding(final PhoneLoginFragment target, View source) {
        this.target = target;

        target.phonelogin_num_txt = Utils.findRequiredViewAsType(source, R.id.phonelogin_num_txt, "field 'phonelogin_num_txt'", TextView.class);
        // One lookup serves both the field and the click handler, so a missing view is reported
        // for both.
        View view = Utils.findRequiredView(source, R.id.lgoin_getcode_txt, "field 'lgoin_getcode_txt' and method 'onClick'");
        target.lgoin_getcode_txt = Utils.castView(view, R.id.lgoin_getcode_txt, "field 'lgoin_getcode_txt'", TextView.class);
        lgoinGetcodeTxtView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before they reach
        // target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.phonelogin_code_Input = Utils.findRequiredViewAsType(source, R.id.phonelogin_code_Input, "field 'phonelogin_code_Input'", VerificationCodeInput.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhoneLoginFragment target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phonelogin_num_txt = null;
        target.lgoin_getcode_txt = null;
        target.phonelogin_code_Input = null;

        // The listener is removed so the view no longer refers back to the fragment through the
        // anonymous handler.
        lgoinGetcodeTxtView.setOnClickListener(null);
        lgoinGetcodeTxtView = null;
    }
}
