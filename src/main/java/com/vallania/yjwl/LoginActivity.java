/*
 * Login host screen that adds LoginMainFragment to login_content_layout and registers itself as
 * the fragment's ILoginListener. When the fragment reports success, loginSuccess reads the saved
 * user info, stores the account, registers a JPush alias and tags, and restarts WebsocketService.
 * It then posts login events, may open the first-setting or set-password screen, and finishes.
 * What the back key does depends on tomain and on the fragment back stack.
 */
package com.vallania.yjwl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.vallania.yjwl.activity.LoginCodeActivity;
import com.vallania.yjwl.activity.MainActivity;
import com.vallania.yjwl.base.ActivityStackManager;
import com.vallania.yjwl.base.AppConfigInfo;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.base.ILoginListener;
import com.vallania.yjwl.base.event.LoginCouponEvent;
import com.vallania.yjwl.bean.LoginEvent;
import com.vallania.yjwl.bean.LoginJumpType;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.fragment.LoginMainFragment;
import com.vallania.yjwl.receiver.TagAliasOperatorHelper;
import com.vallania.yjwl.service.WebsocketService;
import com.vallania.yjwl.utils.KeyBoardUtils;
import com.vallania.yjwl.utils.MD5Util;
import com.vallania.yjwl.utils.Utils;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseFragmentActivity implements ILoginListener {
    /**
     * Set from the "tomain" extra; ForgetPwordActivity passes true after a password reset.
     */
    public boolean tomain;
    private int loginEnterType = 0;
    private AppConfigInfo appConfigInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginEnterType = getIntent().getIntExtra("loginEnterType", 0);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        LoginMainFragment loginMainFragment = new LoginMainFragment();
        loginMainFragment.setLoginListener(this);
        // The first fragment is added to the back stack, so onBackPressed treats a count of 1 as
        // the root login page.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.add(R.id.login_content_layout, loginMainFragment).commit();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initBundleData() {
        appConfigInfo = preferencesService.getAppConfig();
        String toast = getIntent().getStringExtra("toast");
        tomain = getIntent().getBooleanExtra("tomain", false);
        if (!TextUtils.isEmpty(toast)) {
            Utils.shortToast(mContext, toast);
        }
    }



    @Override
    public void onBackPressed() {
        // With tomain set, back opens MainActivity but does not finish this activity.
        if (tomain) {
            startActivity(new Intent(this, MainActivity.class));
        } else if(getSupportFragmentManager().getBackStackEntryCount()==1){
            preferencesService.saveInfoByKey("",preferencesService.AFTER_LOGIN_CLASS);
            finish();
        }else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void loginSuccess() {
        ActivityStackManager.getManager().finishOneActivity(LoginCodeActivity.class);
        // The user is parsed from the JSON string that preferencesService holds after login.
        UserInfo userInfo = new Gson().fromJson(preferencesService.getUserInfo(), UserInfo.class);
        preferencesService.saveAccount(userInfo.getPhone());
        // The push alias is the MD5 of the phone number concatenated with Utils.getUserMsgId().
        String alias = userInfo.getPhone() + Utils.getUserMsgId();
        String haha = MD5Util.encrypt(alias);
        setAlias(haha);
        if (isLogin()) {
            // Stopping and then starting the service restarts the socket service for the new
            // session.
            Intent bindIntent = new Intent(this, WebsocketService.class);
            stopService(bindIntent);
            startService(bindIntent);

        }
        // If the profile is not fully filled in, no screen is opened here; the keyboard is hidden
        // only when the jump type is MAIN.
        if (!userInfo.isFillFullInfo()) {
            LoginJumpType type = (LoginJumpType) getIntent().getSerializableExtra("loginJumpType");
            if (LoginJumpType.MAIN == type) {
                KeyBoardUtils.hideSoftInput(this);
            }
        } else {
            // If the user has a password, user info and a full profile, the activity just
            // finishes; otherwise UserFirstSettingActivity opens first.
            if (userInfo.isHasPassword() && userInfo.isHasUserinfo() && userInfo.isFillFullInfo()) {

                finish();
            } else {
                Intent intent = new Intent(this, UserFirstSettingActivity.class);
                startActivity(intent);
                finish();
            }
        }
        EventBus.getDefault().post(new LoginEvent());
        EventBus.getDefault().post(new LoginCouponEvent(true));
        // When the config's crypto status is non-zero and the user has no password,
        // SetPassActivity is also started, after the login events are posted.
        if (appConfigInfo.getYjhdCryptosystemStatus() != 0){
            if (!userInfo.isHasPassword()){
                Intent intent = new Intent(this,SetPassActivity.class);
                startActivity(intent);
            }
        }
        // This activity finishes in every case, even after the finish calls above.
        finish();
    }

    private void setAlias(String alias) {
        Set<String> tags = new HashSet<>();
        tags.add("ANDROID");
        tags.add("ANDROID_USER");
        tags.add("ANDROID_USER_" + Utils.getVerName());
        // sequence is post-incremented, so the alias and tags calls get different sequence
        // numbers.
        JPushInterface.setAlias(this, TagAliasOperatorHelper.sequence++, alias);
        JPushInterface.setTags(this, TagAliasOperatorHelper.sequence++, tags);
    }
}
