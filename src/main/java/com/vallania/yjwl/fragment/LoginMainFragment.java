/*
 * Runs the phone-number login screen. The user types a number and taps next, and the looked-up
 * account decides the next step: either a password form opens in place or a PhoneLoginFragment is
 * pushed over login_content_layout. Each click handler checks the input and the agreement checkbox
 * before handing work to LoginMainPresent, whose results come back through the ILoginMainView
 * callbacks here. WeChat login sends an auth request, takes the code from a LoginWxEvent, then
 * either logs in by openid or opens WxRegisterActivity. The account lookup sets userInfo and
 * afterPhone, which the phone watcher reads so the password form returns only for the same number.
 */
package com.vallania.yjwl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.vallania.yjwl.ForgetPwordActivity;
import com.vallania.yjwl.LoginActivity;
import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.MainActivity;
import com.vallania.yjwl.activity.ShowWebHtmlActivity;
import com.vallania.yjwl.activity.WxRegisterActivity;
import com.vallania.yjwl.base.AppConfigInfo;
import com.vallania.yjwl.base.BaseFragment;
import com.vallania.yjwl.base.ILoginListener;
import com.vallania.yjwl.base.event.LoginWxEvent;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.bean.WxAccessTokenAndUserInfo;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.presenter.LoginMainPresent;
import com.vallania.yjwl.utils.SoftKeyBoardListener;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.ILoginMainView;
import com.vallania.yjwl.widget.SearchEditText;
import com.vallania.yjwl.widget.dialog.AlertDialog;
import com.vallania.yjwl.wxapi.WxApiUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页登录
 **/
public class LoginMainFragment extends BaseFragment implements ILoginMainView,ILoginListener {

    /**
     * Created in initAllMembersView; the click handlers and the WeChat subscriber both call it, so
     * they must not run before initialization.
     */
    private LoginMainPresent loginMainPresent;

    /**
     * Latest WeChat token/user result, kept so loginError can still open registration with its
     * openid after a failed wxLogin.
     */
    WxAccessTokenAndUserInfo mWxAccessTokenAndUserInfo;
    /**
     * Read once from preferences during initialization; its crypto-system status and app section
     * steer getUserInfoSuccess and userLocked.
     */
    AppConfigInfo appConfigInfo;
    /**
     * Optional outer receiver of loginSuccess; while null, a successful login only dismisses the
     * loading dialog.
     */
    private ILoginListener loginListener;
    public void setLoginListener(ILoginListener loginListener) {
        this.loginListener = loginListener;
    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_login_main;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Launch extras come from the hosting activity's intent; that activity must be a
        // LoginActivity because the presenter constructor and the back button both cast it.
        mPhone = getActivity().getIntent().getStringExtra("phone");
        isPhoneLogin = getActivity().getIntent().getBooleanExtra("isPhoneLogin",false);
        // The login_code link shows only when the activity was started with isPhoneLogin true, and
        // clicking it finishes the activity.
        if(isPhoneLogin){
            login_code.setVisibility(View.VISIBLE);
        }else {
            login_code.setVisibility(View.GONE);
        }
        appConfigInfo = preferencesService.getAppConfig();
        loginMainPresent = new LoginMainPresent(this, (LoginActivity) getActivity());
        // A passed phone is shown with "+86" prepended, and that full text, prefix included, is
        // what the next-step check and the lookups later read.
        if(!TextUtils.isEmpty(mPhone)){
            isPhoneLogin = true;
            userphone_edtxt.setText("+86"+mPhone);
        }
        initTitle();
        setListener();
        // This runs last, so a non-empty saved account replaces any intent phone just written into
        // the field.
        if (!preferencesService.getAccount().equals("")){
            userphone_edtxt.setText(preferencesService.getAccount());
        }
    }
    private boolean isPhoneLogin;
    private String mPhone;

    private void setListener() {
        // Toggling swaps between plain and masked display, then puts the caret back at the end of
        // the text.
        togglePwd.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                userpass_edtxt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                userpass_edtxt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            userpass_edtxt.setSelection(userpass_edtxt.length());
        });

        userpass_edtxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Removes typed characters whose code falls in 0x4E00–0x9FFF from the password;
                // deleting from the Editable inside afterTextChanged runs this watcher again on
                // the shortened text.
                if (editable.length() > 0) {
                    for (int i = 0; i < editable.length(); i++) {
                        char temp = editable.charAt(i);
                        if (temp >= 0x4E00 && temp <= 0x9FFF) {
                            editable.delete(i, i + 1);
                        }
                    }
                }

                // The show-password toggle is visible only while the field has text, so clearing
                // the last character hides it.
                if (editable.toString().length() > 0) {
                    togglePwd_layout.setVisibility(View.VISIBLE);
                } else {
                    togglePwd_layout.setVisibility(View.GONE);
                }
            }
        });
        userphone_edtxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Under 11 characters the screen always falls back to the next-step state. At 11
                // or more, the password form returns only if a lookup already ran for exactly this
                // text and reported a password. For example, after such a lookup, deleting one
                // digit hides the form and retyping it shows the form again with the password
                // cleared.
                if (editable.toString().length() < 11) {
                    hidePassLayout();
                } else {
                    String phone = editable.toString();
                    if (userInfo == null || !phone.equals(afterPhone)) {
                    } else {
                        if (userInfo.isHasPassword()) {
                            //密码登录
                            showPassLayout();
                        }
                    }
                }
            }
        });
        // Hides the WeChat login row while the soft keyboard is open and shows it again when the
        // keyboard closes.
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                login_wx_layout.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                login_wx_layout.setVisibility(View.VISIBLE);
            }
        });
    }


    @BindView(R.id.login_code)
    TextView login_code;
    @BindView(R.id.userphone_edtxt)
    SearchEditText userphone_edtxt;

    @BindView(R.id.login_password_layout)
    LinearLayout login_password_layout;
    @BindView(R.id.userpass_edtxt)
    SearchEditText userpass_edtxt;
    @BindView(R.id.togglePwd_layout)
    LinearLayout togglePwd_layout;
    @BindView(R.id.togglePwd)
    ToggleButton togglePwd;

    @BindView(R.id.acclogin_user_check)
    CheckBox acclogin_user_check;
    @BindView(R.id.acclogin_forget_txt)
    TextView acclogin_forget_txt;
    @BindView(R.id.login_main_next_btn)
    Button login_main_next_btn;
    @BindView(R.id.login_main_login_btn)
    Button login_main_login_btn;
    @BindView(R.id.acclogin_userNotice_txt)
    TextView acclogin_userNotice_txt;

    @BindView(R.id.login_wx_layout)
    LinearLayout login_wx_layout;
    @BindView(R.id.login_wx)
    TextView login_wx;


    /**
     * Hides the shared title text and bottom line so that only the back button of the title bar
     * stays in use.
     */
    private void initTitle() {
        TextView titile = (TextView) mRootView.findViewById(R.id.app_title_txt);
        titile.setText(getString(R.string.login_title));
        titile.setVisibility(View.GONE);
        ImageView app_title_left_btn = (ImageView) mRootView.findViewById(R.id.app_title_left_btn);
        // When the hosting LoginActivity's tomain flag is set, Back starts MainActivity without
        // finishing this activity; otherwise it just finishes.
        app_title_left_btn.setOnClickListener(v -> {
            LoginActivity activity = (LoginActivity) getActivity();
            if(activity.tomain){
                startActivity(new Intent(getActivity(), MainActivity.class));
            }else {
                getActivity().finish();
            }
        });
        View app_bottom_line = (View) mRootView.findViewById(R.id.app_bottom_line);
        app_bottom_line.setVisibility(View.GONE);
    }

    /**
     * One handler serves every bound click, dispatched by view id. Each failed check shows a toast
     * and returns, so the presenter is called only after every check in that branch passes.
     */
    @OnClick({R.id.acclogin_forget_txt, R.id.acclogin_userNotice_txt, R.id.acclogin_yszc_txt, R.id.login_main_next_btn, R.id.login_wx, R.id.login_code, R.id.login_main_login_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_main_next_btn://下一步
                // The raw field text must pass Utils.isMobileNO and the agreement must be ticked
                // before the presenter's account lookup is requested.
                String phone = userphone_edtxt.getText().toString();
                if (!Utils.isMobileNO(phone)) {
                    Utils.shortToast(getContext(), getString(R.string.login_hint_phone));
                    return;
                }
                if (!acclogin_user_check.isChecked()) {
                    Utils.shortToast(getContext(), getString(R.string.login_hint_notice));
                    return;
                }
                loginMainPresent.getAccountInfo(phone);
                break;

            case R.id.login_main_login_btn://登录
                String phonenum = userphone_edtxt.getText().toString();
                // The empty check comes before the format check, so an empty field gets its own
                // message rather than the format message.
                if(TextUtils.isEmpty(userpass_edtxt.getText().toString())){
                    Utils.shortToast(getContext(), getString(R.string.login_hint_password));
                    return;
                }
                if (!Utils.isPassword(userpass_edtxt.getText().toString())) {
                    Utils.shortToast(getContext(), getString(R.string.login_hint_password8));
                    return;
                }


                if (!acclogin_user_check.isChecked()) {
                    Utils.shortToast(getContext(), getString(R.string.login_hint_notice));
                    return;
                }
                loginMainPresent.login(phonenum,userpass_edtxt.getText().toString());
                break;

            case R.id.acclogin_forget_txt://忘记密码
                Intent intent = new Intent(getContext(), ForgetPwordActivity.class);
                // The current field text is passed on as-is, even when empty or not a valid
                // number.
                intent.putExtra("phone", userphone_edtxt.getText().toString());
                startActivity(intent);
                break;
            case R.id.acclogin_yszc_txt://隐私政策
                // Both policy links open ShowWebHtmlActivity, differing only in the key extra that
                // selects the page.
                Intent yszcintent = new Intent(getActivity(), ShowWebHtmlActivity.class);
                yszcintent.putExtra("key", "yinsizhengce");
                startActivity(yszcintent);
                break;
            case R.id.acclogin_userNotice_txt://用户服务协议
                Intent myintent = new Intent(getActivity(), ShowWebHtmlActivity.class);
                myintent.putExtra("key", "yonghufuwuxieyi");
                startActivity(myintent);
                break;
            case R.id.login_wx://微信登录
                // The order is agreement, then installed check, then an auth request with scope
                // snsapi_userinfo. This handler does nothing further; getAccessToken continues the
                // flow when a LoginWxEvent carries a code.
                if (!acclogin_user_check.isChecked()) {
                    Utils.shortToast(getContext(), getString(R.string.login_hint_notice));
                    return;
                }
                if (!isWebchatAvaliable()) {
                    Utils.shortToast(getActivity(), "请先安装微信");
                    return;
                }
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                WxApiUtils.getWxApi(getActivity()).sendReq(req);
                break;
            case R.id.login_code:
                getActivity().finish();
                break;

        }
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        // Dismisses first, so a presenter message also ends any spinner started by showLoading.
        loadingDialog.dismiss();
        Utils.shortToast(getActivity(), msg);
    }

    /**显示密码框*/
    public void showPassLayout(){
        // Switches to password mode: shows the password row and forgot link, swaps next for login,
        // and wipes any earlier password.
        login_password_layout.setVisibility(View.VISIBLE);
        userpass_edtxt.setText("");
        acclogin_forget_txt.setVisibility(View.VISIBLE);
        login_main_next_btn.setVisibility(View.GONE);
        login_main_login_btn.setVisibility(View.VISIBLE);
    }

    /**隐藏密码框*/
    public void hidePassLayout(){
        // Reverses showPassLayout but leaves the password text in place.
        login_password_layout.setVisibility(View.GONE);
        acclogin_forget_txt.setVisibility(View.GONE);
        login_main_next_btn.setVisibility(View.VISIBLE);
        login_main_login_btn.setVisibility(View.GONE);
    }

    /**
     * Phone text at the time of the last successful lookup; it starts empty so the watcher cannot
     * match before any lookup.
     */
    private String afterPhone = "";
    /**
     * Result of the last account lookup; null until one succeeds, which keeps the watcher from
     * showing the password form.
     */
    private UserInfo userInfo;
    @Override
    public void getUserInfoSuccess(UserInfo userInfo) {
        loadingDialog.dismiss();
        this.userInfo = userInfo;
        // Records the result and the text it belongs to, then picks the flow. With crypto status 0
        // the PhoneLoginFragment is always pushed; otherwise an account with a password gets the
        // inline form and one without gets the fragment.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("phone", userphone_edtxt.getText().toString());
        afterPhone = userphone_edtxt.getText().toString();
        if (appConfigInfo.getYjhdCryptosystemStatus() == 0) {
            PhoneLoginFragment phoneLoginFragment = new PhoneLoginFragment();
            // This instance is the fragment's ILoginListener, so a loginSuccess call from it
            // reaches the outer listener through this class.
            phoneLoginFragment.setLoginListener(this);
            phoneLoginFragment.setArguments(bundle);
            transaction.add(R.id.login_content_layout, phoneLoginFragment);
            // Being on the back stack, the pushed fragment is popped by Back, which returns to
            // this screen.
            transaction.addToBackStack(null);//添加到fragment管理器回退栈
            transaction.commit();
        } else {
            if (userInfo.isHasPassword()) {
                //密码登录
                showPassLayout();
            } else {
                //短信验证码登录
                PhoneLoginFragment phoneLoginFragment = new PhoneLoginFragment();
                phoneLoginFragment.setLoginListener(this);
                phoneLoginFragment.setArguments(bundle);
                transaction.add(R.id.login_content_layout, phoneLoginFragment);
                transaction.addToBackStack(null);//添加到fragment管理器回退栈
                transaction.commit();
            }
        }
    }

    @Override
    public void loginSuccess() {
        loadingDialog.dismiss();
        // Forwards only when an outer listener was set.
        if (loginListener != null) {
            loginListener.loginSuccess();
        }
    }

    @Override
    public void getWxAccessTokenAndUserInfoSuccess(WxAccessTokenAndUserInfo userInfo) {
        // Stored before the null check so loginError always sees the latest result, even a null
        // one.
        this.mWxAccessTokenAndUserInfo = userInfo;
        loadingDialog.dismiss();
        if (mWxAccessTokenAndUserInfo == null) {
            Utils.shortToast(getActivity(), "登录失败");
            return;
        }
        // Three cases: a bound account with a token logs in by openid; a token without a binding
        // opens registration with that openid; a missing token shows a failure toast.
        if (mWxAccessTokenAndUserInfo.isBindUser() && mWxAccessTokenAndUserInfo.getWxAccessTokenInfo() != null) {
            loginMainPresent.wxLogin(mWxAccessTokenAndUserInfo.getWxAccessTokenInfo().getOpenid());
        } else if(mWxAccessTokenAndUserInfo.getWxAccessTokenInfo() != null) {
            Intent intent = new Intent(getActivity(), WxRegisterActivity.class);
            intent.putExtra("openId", mWxAccessTokenAndUserInfo.getWxAccessTokenInfo().getOpenid());
            startActivity(intent);
        }else {
            Utils.shortToast(getActivity(), "登录失败");
        }
    }

    @Override
    public void loginError(ApiException e) {
        loadingDialog.dismiss();
        // Code "u1001" leads to registration only if a WeChat openid from an earlier token result
        // is at hand; "u0009" shows the locked dialog; any other code shows the server message.
        if ("u1001".equals(e.getCode())) {
            if (mWxAccessTokenAndUserInfo != null && mWxAccessTokenAndUserInfo.getWxAccessTokenInfo() != null) {
                Intent intent = new Intent(getActivity(), WxRegisterActivity.class);
                intent.putExtra("openId", mWxAccessTokenAndUserInfo.getWxAccessTokenInfo().getOpenid());
                startActivity(intent);
            } else {
                Utils.shortToast(getActivity(), "登录失败");
            }
        } else if ("u0009".equals(e.getCode())) {
            userLocked();
        } else {
            Utils.shortToast(getActivity(), e.getMsg());
        }
    }

    @Override
    public void userLocked() {
        loadingDialog.dismiss();
        String tel;
        // Without an app section in the config, the dialog text falls back to a fixed number.
        if(appConfigInfo.getApp()!=null){
            tel = appConfigInfo.getApp().getServiceTel();
        }else {
            tel = "40000000000";
        }
        new AlertDialog(getActivity()).builder()
                .setTitle("账号已被停用")
                .setMsg("若有疑问请联系：" + tel)
                .setPositiveButton("拨打客服电话", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dialing goes through Utils.callToServer with the preferences, not
                        // through the tel value shown in the message.
                        Utils.callToServer(getActivity(), preferencesService);
                    }
                }).setNegativeButton("好的").show();
    }

    private boolean isWebchatAvaliable() {
        // Any exception while getting the API or checking the install counts as not installed.
        try {
            return WxApiUtils.getWxApi(getActivity()).isWXAppInstalled();
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on the main thread and passes the event's code to the presenter, which resolves the
     * WeChat token and user info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAccessToken(LoginWxEvent event) {
        loginMainPresent.getWxAccessTokenAndUserInfo(event.getCode());
    }


}
