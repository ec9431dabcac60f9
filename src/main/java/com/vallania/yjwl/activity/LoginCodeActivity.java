/*
 * Runs one-tap login with the device's own phone number, with a fallback to password or code
 * login. On creation it sets up the phone-number auth helper with privacy links taken from the
 * cached app config. It adds an extra "other login" view to the auth screen and asks for a login
 * token. The token listener either passes the result to LoginCodePresent or opens LoginActivity.
 * The presenter then reports back through loginByAccessTokenSuccess, getUserInfoError or
 * openLoginActivity. On success the activity saves the account, registers push alias and tags,
 * restarts the websocket service, posts login events and picks the next screen.
 */
package com.vallania.yjwl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.vallania.yjwl.ImageViewPagerActivity;
import com.vallania.yjwl.LoginActivity;
import com.vallania.yjwl.R;
import com.vallania.yjwl.SetPassActivity;
import com.vallania.yjwl.UserFirstSettingActivity;
import com.vallania.yjwl.base.ActivityStackManager;
import com.vallania.yjwl.base.AppConfigInfo;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.base.event.LoginCouponEvent;
import com.vallania.yjwl.bean.LoginEvent;
import com.vallania.yjwl.bean.TokenResult;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.bean.WebHtmlInfo;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.presenter.LoginCodePresent;
import com.vallania.yjwl.receiver.TagAliasOperatorHelper;
import com.vallania.yjwl.service.WebsocketService;
import com.vallania.yjwl.utils.MD5Util;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.ILoginCodeView;
import com.vallania.yjwl.widget.dialog.AlertDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class LoginCodeActivity extends BaseActivity implements ILoginCodeView {

    /**
     * Created in initPhoneAuth and released in onDestroy; the token callbacks and the presenter
     * callbacks use it to close the auth screen.
     */
    private PhoneNumberAuthHelper mAlicomAuthHelper;
    LoginCodePresent mPresent;
    /**
     * Read from the launching intent in initBundleData. When it is non-null, every intent that
     * opens LoginActivity forwards it.
     */
    private String loginJumpType;

    /**
     * Receives the result of getLoginToken; each callback first dismisses the loading dialog shown
     * in initBundleData.
     */
    private TokenResultListener mTokenResultListener = new TokenResultListener() {
        @Override
        public void onTokenSuccess(String ret) {
            try {
                // Any exception from dismissing is only printed, so the token handling below still
                // runs.
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // the result carries the login token, so it is not written to the log
            Log.e("TokenFailedSuccess", "token result received");
            try {
                // Closes any open ImageViewPagerActivity before the result is handled.
                ActivityStackManager.getManager().finishOneActivity(ImageViewPagerActivity.class);
                gson.fromJson(ret, TokenResult.class);
            } catch (Exception e) {
                // The presenter is called only from this catch, that is, only when the result
                // string does not parse as TokenResult; it gets the raw string.
                mPresent.loginByAccessToken(ret);
            }
        }

        @Override
        public void onTokenFailed(String ret) {
            Log.e("TokenFailed", ret);
            // The auth screen is closed on every failure, before the fallback is chosen.
            mAlicomAuthHelper.quitAuthActivity();
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            TokenResult token;
            try {
                token = gson.fromJson(ret, TokenResult.class);
                // For the two listed codes the activity just finishes without opening another
                // screen. Any other code opens password login. So does a result that fails to
                // parse, or one with a null code, since getCode().equals then throws into the
                // catch.
                if (!token.getCode().equals("200020") && !token.getCode().equals("-72931")) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    if (loginJumpType != null) {
                        intent.putExtra("loginJumpType", loginJumpType);
                    }
                    intent.putExtra("isPhoneLogin", false);
                    startActivity(intent);
                }
            } catch (Exception e) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                if (loginJumpType != null) {
                    intent.putExtra("loginJumpType", loginJumpType);
                }
                intent.putExtra("isPhoneLogin", false);
                startActivity(intent);
            }
            // Reached on every failure path, so this activity never stays open after a failed
            // token request.
            finish();
        }
    };

    /**
     * Must run before getLoginToken, because the UI config has to be set before the token is
     * requested, as the comment below notes.
     */
    private void initPhoneAuth() {
        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenResultListener);
        mAlicomAuthHelper.setDebugMode(true);
        mAlicomAuthHelper.checkAuthEnvEnable();
        WebHtmlInfo zc = getAppConfig("yonghufuwuxieyi");
        WebHtmlInfo ys = getAppConfig("yinsizhengce");
        // The privacy-policy link has a fixed fallback URL. The service-agreement link falls back
        // to an empty string when its key is not in the cached terms.
        if (ys == null) {
            ys = new WebHtmlInfo();
            ys.setUrl("https://public.example/contentPage/legal/yinsizhengce.html");
        }
        //调用一键登录接口之前，务必调用setAuthUIConfig设置UI风格，隐藏授权页默认的切换登录方式按钮
        mAlicomAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setAppPrivacyOne("用户服务协议", zc != null ? zc.getUrl() : "")
                .setAppPrivacyTwo("隐私政策", ys.getUrl())
                .setUncheckedImgPath("icon_checkbox_normal")
                .setCheckedImgPath("icon_checkbox_checked")
                .setAppPrivacyColor(getResources().getColor(R.color.colorGray), getResources().getColor(R.color.colorOrange))
                .setLogoHidden(true)
                .setPrivacyState(true)
                .setCheckboxHidden(false)
                .setNavColor(getResources().getColor(R.color.colorWhite))
                .setNavText("")
                .setNavReturnImgPath("back_icon")
                .setNavReturnScaleType(ImageView.ScaleType.CENTER)
                .setSloganText("使用本机号码登录")
                .setSloganTextSize(25)
                .setSloganTextColor(getResources().getColor(R.color.colorBlack))
                .setSloganOffsetY(50)
                .setNumFieldOffsetY(130)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextSize(16)
                .setLogBtnBackgroundPath("orange_btn_f")
                .setLogBtnOffsetY(280)
                .setSwitchAccHidden(true)
                .create());
    }

    /**
     * Adds a custom view to the auth screen, then starts the token request; the result comes back
     * through mTokenResultListener.
     */
    public void getLoginToken() {
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        // The extra view is centred horizontally, 330 dp below the top, which puts it under the
        // login button placed at offset 280.
        mLayoutParams.setMargins(0, Utils.dp2px(this, 330.0F), 0, 0);

        View mInflatedView = getLayoutInflater().inflate(R.layout
                .include_login_other, null);
        RelativeLayout mOtherLoginRl = mInflatedView.findViewById(R.id.login_other_rl);
        mOtherLoginRl.setLayoutParams(mLayoutParams);

        // Tapping login_code opens LoginActivity with isPhoneLogin true. The token-failure
        // fallbacks pass false instead.
        mInflatedView.findViewById(R.id.login_code).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, LoginActivity.class);
            if (loginJumpType != null) {
                intent.putExtra("loginJumpType", loginJumpType);
            }
            intent.putExtra("isPhoneLogin", true);
            startActivity(intent);
        });
        AuthRegisterViewConfig mRegisterViewConfig = new AuthRegisterViewConfig.Builder()
                .setView(mInflatedView)
                .setRootViewId(0)
                .build();
        mAlicomAuthHelper.addAuthRegistViewConfig("my_tv", mRegisterViewConfig);
        //调用一键登录接口
        mAlicomAuthHelper.getLoginToken(2000);
    }

    /**
     * Returns the first cached term whose key equals the argument, or null when the term list is
     * null or has no match. The cached app config itself is assumed to be non-null.
     */
    private WebHtmlInfo getAppConfig(String key) {
        WebHtmlInfo termsBean = null;
        AppConfigInfo appConfigInfo = preferencesService.getAppConfig();
        List<WebHtmlInfo> terms = appConfigInfo.getTerms();
        if (terms != null) {
            for (WebHtmlInfo item : terms) {
                if (key.equals(item.getKey())) {
                    termsBean = item;
                    break;
                }
            }
        }
        return termsBean;
    }

    /**
     * The presenter is created before the token request, because onTokenSuccess can call it.
     * Tapping the root layout closes the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresent = new LoginCodePresent(this, this);
        initPhoneAuth();
        getLoginToken();
        findViewById(R.id.parent_cl).setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the auth screen and releases the helper when the activity is destroyed.
        if (mAlicomAuthHelper != null) {
            mAlicomAuthHelper.quitAuthActivity();
            mAlicomAuthHelper.onDestroy();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login_code;
    }

    @Override
    protected void initBundleData() {
        // Shown before the token request starts; it is dismissed by the token callbacks or by
        // showToast.
        loadingDialog.show();
        loginJumpType = getIntent().getStringExtra("loginJumpType");
    }

    @Override
    public void loginByAccessTokenSuccess(String result) {
        mAlicomAuthHelper.quitAuthActivity();
        // The user details come from the JSON cached in preferences, not from the result argument.
        UserInfo userInfoCache = new Gson().fromJson(preferencesService.getUserInfo(), UserInfo.class);
        preferencesService.saveAccount(userInfoCache.getPhone());
        // The push alias is the phone number joined with the user message id, then MD5-hashed in
        // setAlias.
        String alias = userInfoCache.getPhone() + Utils.getUserMsgId();
        setAlias(MD5Util.encrypt(alias));
        if (isLogin()) {
            // Stopping and then starting the websocket service makes it start fresh after this
            // login.
            Intent bindIntent = new Intent(this, WebsocketService.class);
            stopService(bindIntent);
            startService(bindIntent);
        }
        // finish() does not end this method. When UserFirstSettingActivity is started here, the
        // login events below are still posted, and the later checks can still start
        // SetPassActivity.
        if (userInfoCache.isFillFullInfo()) {
            if (!userInfoCache.isHasPassword() || !userInfoCache.isHasUserinfo() || !userInfoCache.isFillFullInfo()) {
                Intent intent = new Intent(this, UserFirstSettingActivity.class);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        }
        EventBus.getDefault().post(new LoginEvent());
        EventBus.getDefault().post(new LoginCouponEvent(true));
        // When this config status is 0 the activity closes without asking the user to set a
        // password.
        if (preferencesService.getAppConfig().getYjhdCryptosystemStatus() == 0) {
            finish();
            return;
        }
        // Otherwise a user without a password is sent to SetPassActivity before this activity
        // finishes.
        if (!userInfoCache.isHasPassword()) {
            Intent intent = new Intent(this, SetPassActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void getUserInfoError(ApiException e) {
        if (mAlicomAuthHelper != null) {
            mAlicomAuthHelper.quitAuthActivity();
        }
        // The "u0009" code shows an account-disabled dialog, and both of its buttons close the
        // activity. Any other error is only shown as a toast, and the activity stays open.
        if ("u0009".equals(e.getCode())) {
            String tel;
            // Uses the service number from the cached app config when it has an app section,
            // otherwise a fixed fallback number.
            if (preferencesService.getAppConfig().getApp() != null) {
                tel = preferencesService.getAppConfig().getApp().getServiceTel();
            } else {
                tel = "40000000000";
            }
            new AlertDialog(mContext).builder().setTitle("账号已被停用")
                    .setMsg("若有疑问请联系：" + tel)
                    .setPositiveButton("拨打客服电话", v -> {
                        Utils.callToServer(mContext, preferencesService);
                        finish();
                    })
                    .setNegativeButton("好的", v -> {
                        finish();
                    })
                    .show();
        } else {
            Utils.shortToast(mContext, e.getMsg());
        }
    }

    @Override
    public void openLoginActivity() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        if (loginJumpType != null) {
            intent.putExtra("loginJumpType", loginJumpType);
        }
        intent.putExtra("isPhoneLogin", false);
        startActivity(intent);
        finish();
    }

    /**
     * Registers the push alias and a fixed set of tags, one of which includes the app version
     * name.
     */
    private void setAlias(String alias) {
        Set<String> set = new HashSet<>();
        set.add("ANDROID");
        set.add("ANDROID_USER");
        set.add("ANDROID_USER_" + Utils.getVerName());
        // Each push call takes its own value from the shared sequence counter, so the alias and
        // tag requests carry different sequence numbers.
        JPushInterface.setAlias(this, TagAliasOperatorHelper.sequence++, alias);
        JPushInterface.setTags(this, TagAliasOperatorHelper.sequence++, set);
    }


    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    /**
     * Dismisses the loading dialog before showing the message; a failure to dismiss is only
     * printed.
     */
    @Override
    public void showToast(String msg) {
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utils.shortToast(mContext, msg);
    }
}
