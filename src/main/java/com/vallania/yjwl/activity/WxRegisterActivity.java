/*
 * Finishes a WeChat sign-in by binding a phone number. The user enters a phone and an SMS code,
 * and the register button sends both, together with the openId from the intent, to the presenter.
 * A shared watcher on the two fields keeps the button disabled until both are filled and the code
 * has at least four characters. When loginSuccess is called, it saves the account, registers the
 * push alias and tags, and restarts the websocket service for a logged-in user. It then opens
 * first-time settings if the profile is incomplete, closes the login screens, posts login events
 * and finishes.
 */
package com.vallania.yjwl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.vallania.yjwl.LoginActivity;
import com.vallania.yjwl.R;
import com.vallania.yjwl.UserFirstSettingActivity;
import com.vallania.yjwl.base.ActivityStackManager;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.base.event.LoginCouponEvent;
import com.vallania.yjwl.bean.LoginEvent;
import com.vallania.yjwl.bean.LoginJumpType;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.presenter.WxRegisterPresent;
import com.vallania.yjwl.receiver.TagAliasOperatorHelper;
import com.vallania.yjwl.service.WebsocketService;
import com.vallania.yjwl.utils.KeyBoardUtils;
import com.vallania.yjwl.utils.MD5Util;
import com.vallania.yjwl.utils.MyCountTimer;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IWxRegisterView;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class WxRegisterActivity extends BaseActivity implements IWxRegisterView {
    @BindView(R.id.wx_register_btn)
    Button mNextView;
    @BindView(R.id.wx_register_phone)
    EditText mPhoneView;
    @BindView(R.id.wx_register_code)
    EditText mCodeView;
    @BindView(R.id.wx_register_get_code)
    TextView mGetCodeView;
    private MyCountTimer mTimer;
    WxRegisterPresent mPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("");
        findViewById(R.id.app_bottom_line).setVisibility(View.GONE);
        // Stays disabled until the field watcher sees a phone and a code of at least four
        // characters.
        mNextView.setEnabled(false);
        mPresent = new WxRegisterPresent(this, this);
        mTimer = new MyCountTimer(mGetCodeView, getResources().getColor(R.color.colorOranger),
                getResources().getColor(R.color.colorGray), "", R.drawable.shape_orange_s, R.drawable.shape_gray_s);
        // Both fields share one watcher class because its check reads both fields, so editing
        // either one re-checks the button.
        mPhoneView.addTextChangedListener(new TextChangedListener());
        mCodeView.addTextChangedListener(new TextChangedListener());
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_wx_register;
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    public void getCodeError(ApiException e) {
        Utils.shortToast(mContext, e.getMsg());
    }

    @Override
    public void loginSuccess() {
        loadingDialog.dismiss();
        // loginSuccess receives no data, so the user record is read back from the JSON saved in
        // preferences.
        UserInfo userInfo = new Gson().fromJson(preferencesService.getUserInfo(), UserInfo.class);
        preferencesService.saveAccount(userInfo.getPhone());
        // The push alias is the MD5 of the phone joined with the message id, so the raw phone
        // number is not used as the alias.
        String alias = userInfo.getPhone() + Utils.getUserMsgId();
        String haha = MD5Util.getStringMD5(alias);
        setAlias(haha);
        if (isLogin()) {
            // Stopping before starting makes the websocket service start over for this login
            // instead of keeping whatever state it had.
            Intent bindIntent = new Intent(this, WebsocketService.class);
            stopService(bindIntent);
            startService(bindIntent);//启动websocket
        }
        // A complete profile with a password and user info just closes this screen; any gap opens
        // the first-time settings screen.
        if (userInfo.isFillFullInfo()) {
            if (userInfo.isHasPassword() && userInfo.isHasUserinfo() && userInfo.isFillFullInfo()) {
                finish();
            } else {
                //跳转至设置页面
                Intent intent = new Intent(this, UserFirstSettingActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            // When the full-info flag is off, the only extra step is hiding the keyboard if the
            // screen was launched from the main screen.
            LoginJumpType type = (LoginJumpType) getIntent().getSerializableExtra("loginJumpType");
            if (LoginJumpType.MAIN == type) {
                KeyBoardUtils.hideSoftInput(this);
            }
        }
        // Removes the login screens from the stack so back navigation does not return to them
        // after signing in.
        ActivityStackManager.getManager().finishOneActivity(LoginActivity.class);
        ActivityStackManager.getManager().finishOneActivity(LoginCodeActivity.class);
        // Notifies subscribers of the login; the coupon event carries true.
        EventBus.getDefault().post(new LoginEvent());
        EventBus.getDefault().post(new LoginCouponEvent(true));
        finish();
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        loadingDialog.dismiss();
        Utils.shortToast(mContext, msg);
    }

    @OnClick({R.id.wx_register_btn, R.id.wx_register_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wx_register_btn: {
                String phone = mPhoneView.getText() + "";
                String code = mCodeView.getText() + "";
                String openId = getIntent().getStringExtra("openId");
                // Only the phone is checked here; the button cannot be pressed until the code has
                // four or more characters.
                if (!Utils.isMobileNO(phone)) {
                    Utils.shortToast(mContext, "请输入正确的手机号码");
                    break;
                }
                mPresent.wxRegister(openId, phone, code);
                break;
            }
            case R.id.wx_register_get_code: {
                String phone = mPhoneView.getText() + "";
                if (TextUtils.isEmpty(phone)) {
                    Utils.shortToast(mContext, "请输入手机号码");
                    break;
                }
                if (!Utils.isMobileNO(phone)) {
                    Utils.shortToast(mContext, "请输入正确的手机号码");
                    break;
                }
                // The countdown starts before the request is sent and runs whatever the request's
                // outcome.
                mTimer.start();
                mPresent.getCode(phone);
                break;
            }
        }
    }

    /**
     * 极光设置tag和alias
     *
     * @param alias
     */
    private void setAlias(String alias) {
        Set<String> tags = new HashSet<>();
        tags.add("ANDROID");
        tags.add("ANDROID_USER");
        // The tags mark the platform, a user device and the app version, e.g. ANDROID_USER_
        // followed by the version name.
        tags.add("ANDROID_USER_" + Utils.getVerName());
        // Each JPush call takes the next shared sequence number, so the two requests can be told
        // apart.
        JPushInterface.setAlias(this, TagAliasOperatorHelper.sequence++, alias);
        JPushInterface.setTags(this, TagAliasOperatorHelper.sequence++, tags);
    }

    private class TextChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String phone = mPhoneView.getText() + "";
            String code = mCodeView.getText() + "";
            // Example: with a phone filled in, the code 123 keeps the button disabled and a fourth
            // digit enables it; the phone format is only checked on click.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || code.length() < 4) {
                mNextView.setEnabled(false);
            } else {
                mNextView.setEnabled(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so it does not keep running after the screen is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
