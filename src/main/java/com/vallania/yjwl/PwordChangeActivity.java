/*
 * Lets a signed-in user change the login password by typing the old and new one, or jump to the
 * reset flow instead. onClick checks both inputs locally and only then calls changePassWord.
 * changePassWord posts a PwordChangeCmd and sends the observer callbacks to showLoading, showToast
 * or changePassSuccess. The phone number copied from the stored user info in initBundleData is the
 * only state the reset path uses. A successful change forces a fresh login: stored user info is
 * cleared and the activity stack is cut back before LoginActivity opens.
 */
package com.vallania.yjwl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.base.ActivityStackManager;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.bean.LoginJumpType;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.PwordChangeCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.widget.PwdEditText;
import com.vallania.yjwl.widget.dialog.AlertDialog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class PwordChangeActivity extends BaseFragmentActivity {

    @BindView(R.id.change_pwd_oldpwd_ed)
    PwdEditText mOldpwdEd;
    @BindView(R.id.change_pwd_newpwd_ed)
    PwdEditText mNewPwdEd;
    /**
     * Empty until initBundleData copies the phone from the saved UserInfo; it is forwarded as the
     * "phone" extra to ForgetPwordActivity.
     */
    private String phone="";


    @Override
    protected int getContentViewId() {
        return R.layout.activity_pwd_change;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("修改登录密码");
    }

    @OnClick({R.id.change_pwd_confirm_btn,R.id.change_pwd_reset_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_pwd_confirm_btn:
                String newpwd = mNewPwdEd.getText().toString();
                String oldpass=mOldpwdEd.getText().toString();

                // Checks run in a fixed order and stop at the first failure, so only one toast
                // shows: old empty, old fails Utils.isPassword, new empty, new fails the format,
                // then new equals old. For example, old and new both "abc12345" pass every format
                // check and are stopped by the equality test.
                if (TextUtils.isEmpty(oldpass)) {
                    Utils.shortToast(this, "请输入旧登录密码");
                    return;
                }else if (!Utils.isPassword(oldpass)){
                    Utils.shortToast(this, "旧密码错误，请重新输入");
                    return;
                }
                if (TextUtils.isEmpty(newpwd)) {
                    Utils.shortToast(this, "请输入新登录密码");
                    return;
                } else if (!Utils.isPassword(newpwd)) {
                    Utils.shortToast(this, "新密码为8-16位，至少包含字母、数字");
                    return;
                }else if(newpwd.equals(oldpass)){
                    Utils.shortToast(this, "新旧密码相同，无需修改");
                    return;
                }
                changePassWord(newpwd,oldpass);
                break;
            // Opens the forgot-password flow with the stored phone and type "finish"; this screen
            // stays on the stack underneath.
            case R.id.change_pwd_reset_tv:
                Intent intent = new Intent(mContext,ForgetPwordActivity.class);
                intent.putExtra("phone",phone);
                intent.putExtra("type","finish");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void initBundleData() {
        // Parses the JSON user info saved in preferences; only the phone is kept, for the reset
        // link.
        UserInfo userInfo = new Gson().fromJson(preferencesService.getUserInfo(),
                UserInfo.class);
        phone = userInfo.getPhone();
    }
    public void showLoading() {
        loadingDialog.show();
    }
    /**
     * Used for error messages, so it also closes the loading dialog opened by showLoading.
     */
    public void showToast(String msg) {
        Utils.shortToast(mContext,msg);
        loadingDialog.dismiss();
    }
    public void changePassSuccess() {
        loadingDialog.dismiss();
        // The dialog button clears saved user info, finishes every activity except the main one
        // and opens LoginActivity with jump type MAIN and tomain set, so the user must sign in
        // again with the new password.
        new AlertDialog(mContext).builder().setMsg("密码修改成功，请重新登录")
                .setPositiveButton("确定", (v)->{
                    preferencesService.cleanUserInfo();
                    ActivityStackManager.getManager().finishAllActivityExceptMainActivity();
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("loginJumpType",LoginJumpType.MAIN);
                    intent.putExtra("tomain",true);
                    startActivity(intent);
                })
                .show();
    }
    /**
     * Arguments come in new-then-old order, matching the PwordChangeCmd constructor call below;
     * swapping them at a call site would send the two passwords reversed.
     */
    public void changePassWord(String newpass,String oldpass) {
        // onStart shows the loading dialog, and both onError and onSuccess dismiss it, through
        // showToast or changePassSuccess.
        HttpRxObserver httpRxObserver = new HttpRxObserver<Object>()
        {
            @Override
            protected void onStart(Disposable d)
            {
                showLoading();
            }

            @Override
            protected void onError(ApiException e)
            {
                showToast(e.getMsg());
            }

            @Override
            protected void onSuccess(Object response)
            {
                changePassSuccess();
            }
        };
        Observable<Object> observable = ApiUtils.getUserApi(mContext).changePwd(new PwordChangeCmd(newpass,oldpass).getRequestBody());
        HttpRxObservable.getObservable(observable,this, ActivityEvent.DESTROY).subscribe(httpRxObserver);

    }
}
