/*
 * Lets a user set a login password. onClick checks the input with Utils.isPassword and calls
 * setPassWord only when it passes. setPassWord posts a SetPassWordCmd and sends the callbacks to
 * showLoading, showToast or setPwdSuccess. On success the saved UserInfo is marked as having a
 * password, and then the user is sent back to log in.
 */
package com.vallania.yjwl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.base.ActivityStackManager;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.LoginJumpType;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.SetPassWordCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.widget.PwdEditText;
import com.vallania.yjwl.widget.dialog.AlertDialog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 *
 *  app用户设置登录密码功能
 */
public class PwordSetActivity extends BaseActivity
{
    @BindView(R.id.set_newpass_edtxt)
    PwdEditText set_newpass_edtxt;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initTitle();
    }
    @Override
    protected int getContentViewId()
    {
        return R.layout.activity_set_pword;
    }
    private void initTitle()
    {
        TextView titile = (TextView) findViewById(R.id.app_title_txt);
        titile.setText(getString(R.string.set_pwd));
        ImageView app_title_left_btn = (ImageView) findViewById(R.id.app_title_left_btn);
        // The title bar's back icon just finishes this screen.
        app_title_left_btn.setOnClickListener((v)->finish());

    }
    @Override
    protected void initBundleData()
    {

    }
    @OnClick(R.id.set_pwd_btn)
    public void onClick()
    {
        String newpass = set_newpass_edtxt.getText().toString();
        // An invalid password only shows the format hint; nothing is sent.
        if (!Utils.isPassword(newpass)){
                Utils.shortToast(this,getString(R.string.set_pwd_hint));
        }else {
            setPassWord(newpass);
        }
    }
    public void setPassWord(String passw)
    {
        // onStart shows the loading dialog, onError dismisses it in showToast, and onSuccess
        // dismisses it in setPwdSuccess.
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
                setPwdSuccess();
            }
        };
        Observable<Object> observable = ApiUtils.getUserApi(mContext).setPwd(new SetPassWordCmd(passw).getRequestBody());
        HttpRxObservable.getObservable(observable,this, ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }
    private void setPwdSuccess()
    {
        loadingDialog.dismiss();
        //设置成功将用户信息中的【是否设置登录密码】改为true
        UserInfo userInfo= new Gson().fromJson(preferencesService.getUserInfo(),UserInfo.class);
        userInfo.setHasPassword(true);
        // Writes the whole UserInfo back as JSON so later reads from preferences see the updated
        // flag.
        preferencesService.saveUserInfo(new Gson().toJson(userInfo));

        // Confirming clears saved user info, finishes all activities except the main one and opens
        // LoginActivity with jump type MAIN; unlike the change-password screen, no tomain extra is
        // added.
        new AlertDialog(mContext).builder().setMsg("设置成功，请重新登录")
                .setPositiveButton("好的", (v)->{
                    preferencesService.cleanUserInfo();
                    ActivityStackManager.getManager().finishAllActivityExceptMainActivity();
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("loginJumpType",LoginJumpType.MAIN);
                    startActivity(intent);
                })
                .show();
    }
    public void showLoading() {
        loadingDialog.show();
    }
    /**
     * Error path: closes the loading dialog before showing the server message.
     */
    public void showToast(String msg) {
        loadingDialog.dismiss();
        Utils.shortToast(mContext,msg);
    }
}
