/*
 * Binds the views of PayPwordSetActivity's layout into its fields, sends clicks on the Next button
 * to onViewClicked, and undoes both in unbind. The two-argument constructor does every lookup
 * against one root view. The one-argument form passes the activity window's decor view as that
 * root. Each lookup throws if the id is absent or the view has another type, so the layout must
 * contain every id named here. unbind may run once per instance; a second call throws
 * IllegalStateException.
 */
package com.vallania.yjwl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalimao.corelibrary.VerificationCodeInput;
import com.vallania.yjwl.R;
import com.vallania.yjwl.widget.PwdEditText;

public class PayPwordSetActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. unbind sets it to null, and a later unbind detects that.
     */
    private PayPwordSetActivity target;

    /**
     * Holds the Next button view so unbind can remove the click listener installed on it.
     */
    private View view2131296444;

    @UiThread
    public PayPwordSetActivity_ViewBinding(PayPwordSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayPwordSetActivity_ViewBinding(final PayPwordSetActivity target, View source) {
        this.target = target;

        target.mBackView = Utils.findRequiredViewAsType(source, R.id.iv_login_back, "field 'mBackView'", ImageView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_login_title, "field 'mTitleView'", TextView.class);
        target.mExplainView = Utils.findRequiredViewAsType(source, R.id.tv_login_explain, "field 'mExplainView'", TextView.class);
        target.mPassView = Utils.findRequiredViewAsType(source, R.id.ed_pay_loginpwd, "field 'mPassView'", PwdEditText.class);
        target.mPwdSetOne = Utils.findRequiredViewAsType(source, R.id.pay_pwd_set_one, "field 'mPwdSetOne'", LinearLayout.class);
        target.mPwdView = Utils.findRequiredViewAsType(source, R.id.pay_pwd_set_new, "field 'mPwdView'", VerificationCodeInput.class);
        target.mComfirmPwdView = Utils.findRequiredViewAsType(source, R.id.pay_pwd_set_comfirm, "field 'mComfirmPwdView'", VerificationCodeInput.class);
        // The Next button is looked up once as a plain View, so the same reference fills the typed
        // field and receives the listener. The description string names both the field and the
        // method for the error raised when the id is missing.
        View view = Utils.findRequiredView(source, R.id.btn_login_next, "field 'mNextView' and method 'onViewClicked'");
        target.mNextView = Utils.castView(view, R.id.btn_login_next, "field 'mNextView'", Button.class);
        view2131296444 = view;
        // DebouncingOnClickListener suppresses repeat clicks that arrive before the previous one
        // has been handled, so rapid taps give a single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mPwdSetPhoneOne = Utils.findRequiredViewAsType(source, R.id.pay_pwd_set_phone_one, "field 'mPwdSetPhoneOne'", LinearLayout.class);
        target.mCodeTime = Utils.findRequiredViewAsType(source, R.id.pay_pwd_set_time, "field 'mCodeTime'", TextView.class);
        target.mInputCode = Utils.findRequiredViewAsType(source, R.id.pay_pwd_set_code, "field 'mInputCode'", VerificationCodeInput.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local before clearing the field, so the nulling below still has a
        // reference while this instance already counts as unbound.
        PayPwordSetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackView = null;
        target.mTitleView = null;
        target.mExplainView = null;
        target.mPassView = null;
        target.mPwdSetOne = null;
        target.mPwdView = null;
        target.mComfirmPwdView = null;
        target.mNextView = null;
        target.mPwdSetPhoneOne = null;
        target.mCodeTime = null;
        target.mInputCode = null;

        // Removing the listener drops the anonymous class's reference to target, so the button no
        // longer keeps the activity reachable.
        view2131296444.setOnClickListener(null);
        view2131296444 = null;
    }
}
