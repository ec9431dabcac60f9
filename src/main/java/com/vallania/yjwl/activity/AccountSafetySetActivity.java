/*
 * Presents the account and security menu and opens the matching screen for each row: phone change,
 * login password set or change, pay password set, and account removal. Row visibility comes from
 * the stored app config and user info. initBundleData hides the pay password row when its status
 * is 0, and onResume re-reads the user each time to show either the set row or the change row for
 * the login password. The phone change is started for a result, so this menu closes once that
 * screen returns RESULT_OK.
 */
package com.vallania.yjwl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.vallania.yjwl.PwordChangeActivity;
import com.vallania.yjwl.PwordSetActivity;
import com.vallania.yjwl.R;
import com.vallania.yjwl.base.AppConfigInfo;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.UserInfo;

public class AccountSafetySetActivity extends BaseActivity {

    @BindView(R.id.set_loginpwd_layout)
    RelativeLayout set_loginpwd_layout;
    @BindView(R.id.update_loginpwd_layout)
    RelativeLayout update_loginpwd_layout;
    @BindView(R.id.set_payPwd_layout)
    RelativeLayout set_payPwd_layout;

    private AppConfigInfo appConfigInfo;
    /**
     * Request code for the phone change screen, matched in onActivityResult.
     */
    private int CHANGEPHONE = 1000;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_account_safety_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("账号与安全");
    }

    @OnClick({R.id.set_loginpwd_layout, R.id.update_loginpwd_layout, R.id.update_phoneNum_layout,R.id.set_account_remove_layout,R.id.set_payPwd_layout})
    public void onClick(View view) {
        Intent intent;
        UserInfo userInfo;
        switch (view.getId()) {
            case R.id.update_phoneNum_layout://修改手机号
                intent = new Intent(mContext, PhoneChangeActivity.class);
                startActivityForResult(intent, CHANGEPHONE);
                break;
            case R.id.set_loginpwd_layout://登录密码设置
                 intent = new Intent(mContext, PwordSetActivity.class);
                startActivity(intent);
                break;
            case R.id.set_payPwd_layout://支付密码设置
                 intent = new Intent(mContext, PayPwordSetActivity.class);
                startActivity(intent);
                break;
            case R.id.update_loginpwd_layout://登录密码修改
                // The user is parsed from the stored JSON at click time, so the value passed under
                // the "phone" key is the current one.
                userInfo = new Gson().fromJson(preferencesService.getUserInfo(), UserInfo.class);
                intent = new Intent(mContext, PwordChangeActivity.class);
                intent.putExtra("phone", userInfo.getPhone());
                startActivity(intent);
                break;
            case R.id.set_account_remove_layout://账号注销
                intent = new Intent(this, AccountSmsCodeActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the phone change screen closes this menu; any other result leaves
        // it open.
        if (resultCode == RESULT_OK && requestCode == CHANGEPHONE) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserInfo userInfo = new Gson().fromJson(preferencesService.getUserInfo(), UserInfo.class);
        // Needs appConfigInfo from initBundleData. With status 0 neither row is touched, so both
        // keep their layout visibility; otherwise hasPassword shows exactly one of the two rows.
        if (appConfigInfo.getYjhdCryptosystemStatus() != 0) {
            if (userInfo.isHasPassword()) {
                update_loginpwd_layout.setVisibility(View.VISIBLE);
                set_loginpwd_layout.setVisibility(View.GONE);
            } else {
                update_loginpwd_layout.setVisibility(View.GONE);
                set_loginpwd_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initBundleData() {
        appConfigInfo = preferencesService.getAppConfig();
        // Status 0 hides the pay password row; any other value leaves it as laid out.
        if (appConfigInfo.getYjhdPaymentCryptosystemStatus() == 0) {
            set_payPwd_layout.setVisibility(View.GONE);
        }
    }
}
