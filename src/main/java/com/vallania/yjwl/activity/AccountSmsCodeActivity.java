/*
 * Runs the SMS code step that leads to AccountRemoveActivity. The phone number comes from the
 * stored user info and is shown masked, while the raw number goes with every request. Tapping
 * tv_get_code starts the countdown and asks the presenter to send a code. getCodeSuccess then
 * enables the code input, and filling every box sends phone and code for checking. The presenter
 * answers through the IAccountSafetySetView callbacks: success opens AccountRemoveActivity and
 * closes this screen, and failure clears the boxes and refocuses them.
 */
package com.vallania.yjwl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalimao.corelibrary.VerificationCodeInput;
import com.vallania.yjwl.R;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.presenter.AccountSafetySetPresent;
import com.vallania.yjwl.utils.KeyBoardUtils;
import com.vallania.yjwl.utils.MyCountTimer;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IAccountSafetySetView;

public class AccountSmsCodeActivity extends BaseActivity implements IAccountSafetySetView {

    /**
     * Created in initBundleData with this activity passed as both arguments; each code request and
     * each code check goes through it.
     */
    private AccountSafetySetPresent accountSafetySetPresent;

    @BindView(R.id.tv_phone_number)
    TextView tv_phone_number;//手机号

    @BindView(R.id.CodeInput_sms_code)
    VerificationCodeInput CodeInput_sms_code;//验证码输入框

    @BindView(R.id.tv_get_code)
    TextView tv_get_code;//重新获取验证码

    /**
     * Countdown bound to tv_get_code; it is started on each tap of that view and cancelled in
     * onDestroy so it does not keep running after the screen is gone.
     */
    private MyCountTimer mTimer;

    /**
     * Unmasked number from the stored user info; the same value is sent with both the code request
     * and the code check.
     */
    private String phone;
    @Override
    protected int getContentViewId() {

        return R.layout.activity_account_sms_code;
    }

    @Override
    protected void initBundleData() {
        accountSafetySetPresent = new AccountSafetySetPresent(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        phone = preferencesService.getUserInfoBean().getPhone();
        tv_phone_number.setText(Utils.phoneStar(phone));

        mTimer = new MyCountTimer(tv_get_code, getResources().getColor(R.color.colorOranger),
                getResources().getColor(R.color.colorGray), "后重试", 0, 0);

        // Disabled so no code can be typed before one has been requested; getCodeSuccess is the
        // only place that enables it.
        CodeInput_sms_code.setEnabled(false);
        CodeInput_sms_code.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {
                // Fires once every box is filled; the answer comes back as checkCodeSuccess or
                // checkCodeFail.
                accountSafetySetPresent.checkLogOffCode(phone, content);
            }
        });
    }

    @Override
    public void getCodeSuccess() {
        loadingDialog.dismiss();
        CodeInput_sms_code.setEnabled(true);
        showToast("验证码获取成功");
        // The 150 ms delay makes the keyboard and focus requests run after the input has been
        // re-enabled rather than in the same step.
        CodeInput_sms_code.postDelayed(() -> {
            KeyBoardUtils.showSoftInput(this, CodeInput_sms_code.getFirstView());
            CodeInput_sms_code.focusFirstView();
        }, 150);
    }

    @Override
    public void checkCodeSuccess() {
        loadingDialog.dismiss();
        startActivity(new Intent(this,AccountRemoveActivity.class));
        finish();
    }

    @Override
    public void checkCodeFail() {
        loadingDialog.dismiss();
        // Empties the boxes so a new code can be typed; the input stays enabled, so no new request
        // is needed to retry.
        CodeInput_sms_code.clearDate();
        CodeInput_sms_code.postDelayed(() -> {
            KeyBoardUtils.showSoftInput(this, CodeInput_sms_code.getFirstView());
            CodeInput_sms_code.focusFirstView();
        }, 150);
    }

    @OnClick({R.id.app_title_left_btn, R.id.tv_get_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_title_left_btn:
                finish();
                break;
            case R.id.tv_get_code:
                // The countdown starts before the request, so it runs whether or not the request
                // later succeeds.
                mTimer.start();
                accountSafetySetPresent.getLogOffCode(phone);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        // Every message also dismisses the loading dialog, so errors the presenter reports this
        // way end the loading state.
        loadingDialog.dismiss();
        Utils.shortToast(this,msg);
    }
}
