/*
 * Screen for resetting the password of the phone number passed in the "phone" intent extra, which
 * is shown masked. Tapping the get-code text starts a countdown and asks ForgetPwordPresent to
 * send a reset code. The confirm button checks the code and the new password locally before asking
 * the presenter to reset. The presenter reports back through the IForgetPwordView callbacks below,
 * which dismiss the loading dialog, show messages or, on success, clear the stored user and reopen
 * login. The countdown timer is created in onCreate and cancelled in onDestroy.
 */
package com.vallania.yjwl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallania.yjwl.base.ActivityStackManager;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.bean.LoginJumpType;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.presenter.ForgetPwordPresent;
import com.vallania.yjwl.utils.MyCountTimer;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IForgetPwordView;
import com.vallania.yjwl.widget.PwdEditText;
import com.vallania.yjwl.widget.SearchEditText;
import com.vallania.yjwl.widget.dialog.AlertDialog;

public class ForgetPwordActivity extends BaseFragmentActivity implements IForgetPwordView {

    @BindView(R.id.forget_phone_num_tv)
    TextView forgetPhoneNumTv;
    @BindView(R.id.forget_phone_num_txt)
    TextView forget_phone_num_txt;
    @BindView(R.id.forget_code_edtxt)
    SearchEditText forget_code_edtxt;
    @BindView(R.id.forget_getcode_txt)
    TextView forget_getcode_txt;
    @BindView(R.id.forget_newpass_edtxt)
    PwdEditText forget_newpass_edtxt;
    @BindView(R.id.forget_confirm_btn)
    Button forget_confirm_btn;

    private ForgetPwordPresent forgetPwordPresent;
    /**
     * Starts as "" but is overwritten in initBundleData with getStringExtra, which gives null when
     * the intent has no "phone" extra.
     */
    private String phone = "";
    private MyCountTimer countTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        forgetPwordPresent = new ForgetPwordPresent(this, this);
        // forget_getcode_txt is read right after super.onCreate, so the timer drives whatever view
        // the base class has bound by then, switching it between the orange and gray colours.
        countTimer = new MyCountTimer(forget_getcode_txt, getResources().getColor(R.color.colorOranger),
                getResources().getColor(R.color.colorGray));
    }

    private void initTitle() {
        ((ImageView)findViewById(R.id.app_title_left_btn)).setOnClickListener(view -> this.finish());
        findViewById(R.id.app_bottom_line).setVisibility(View.GONE);
    }


    @OnClick({R.id.forget_getcode_txt, R.id.forget_confirm_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forget_confirm_btn:
                // Checks run in a fixed order and the first failure shows its toast and breaks out
                // of the switch without calling the presenter: empty code, code shorter than 4
                // characters, empty password, then Utils.isPassword rejecting it. For example,
                // code "123" stops at the length check.
                String code = forget_code_edtxt.getText().toString();
                String newPass = forget_newpass_edtxt.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    Utils.shortToast(this, getString(R.string.forget_hint_code));
                    break;
                } else if (code.length() < 4) {
                    Utils.shortToast(this, getString(R.string.forget_hint_code6));
                    break;
                } else if (TextUtils.isEmpty(newPass)) {
                    Utils.shortToast(this, getString(R.string.forget_hint_pass));
                    break;
                } else if (!Utils.isPassword(newPass)) {
                    Utils.shortToast(this, getString(R.string.set_pwd_hint));
                    break;
                }
                forgetPwordPresent.resetPassWord(phone, code, newPass);
                break;
            case R.id.forget_getcode_txt:
                // The countdown starts before the request is sent, and getResetCodeError only
                // shows a toast without stopping it.
                countTimer.start();
                forgetPwordPresent.getresetCode(phone);
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_forget_pword;
    }

    @Override
    protected void initBundleData() {
        phone = getIntent().getStringExtra("phone");
        forget_phone_num_txt.setText(Utils.phoneStar(phone));
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    /**
     * Presenter messages also close the loading dialog, so one call both reports the outcome and
     * ends the loading state.
     */
    @Override
    public void showToast(String msg) {
        Utils.shortToast(mContext, msg);
        loadingDialog.dismiss();
    }

    @Override
    public void resetPassSuccess() {
        loadingDialog.dismiss();
        // Once the user confirms, the stored user info is cleared, every activity except the main
        // one is finished and LoginActivity is opened with jump type MAIN and tomain true.
        // LoginActivity reads tomain so that pressing back there opens MainActivity.
        new AlertDialog(mContext).builder().setMsg("密码重置成功，请重新登录")
                .setPositiveButton("确定", (View.OnClickListener) v -> {
                    preferencesService.cleanUserInfo();
                    ActivityStackManager.getManager().finishAllActivityExceptMainActivity();
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("loginJumpType", LoginJumpType.MAIN);
                    intent.putExtra("tomain", true);
                    startActivity(intent);
                    finish();
                }).show();
    }

    @Override
    public void getResetCodeSuccess() {
        // forgetPhoneNumTv stays hidden until the presenter confirms that a code was sent.
        forgetPhoneNumTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void getResetCodeError(ApiException exception) {
        Utils.shortToast(mContext, exception.getMsg());
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled so that it stops updating forget_getcode_txt after the activity
        // is gone.
        if (countTimer != null) {
            countTimer.cancel();
        }
        super.onDestroy();
    }

}
