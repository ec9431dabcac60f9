/*
 * Runs the verification-code step of phone login. It shows the number passed under the "phone"
 * argument, starts the resend countdown and requests a code from LoginbyPhonePresent as soon as
 * its views are set up. When every code box is filled, the number and code go to the presenter's
 * login. The ILoginbyPhoneView callbacks then pass success on to the listener set through
 * setLoginListener, or show errors as a toast or, for one error code, a disabled-account dialog.
 * The countdown is cancelled when the view is destroyed.
 */
package com.vallania.yjwl.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalimao.corelibrary.VerificationCodeInput;
import com.vallania.yjwl.LoginActivity;
import com.vallania.yjwl.R;
import com.vallania.yjwl.base.BaseFragment;
import com.vallania.yjwl.base.ILoginListener;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.presenter.LoginbyPhonePresent;
import com.vallania.yjwl.utils.KeyBoardUtils;
import com.vallania.yjwl.utils.MyCountTimer;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.ILoginbyPhoneView;
import com.vallania.yjwl.widget.dialog.AlertDialog;

/**
 * 手机号登录Fragment.
 */
public class PhoneLoginFragment extends BaseFragment implements ILoginbyPhoneView{
    @BindView(R.id.phonelogin_num_txt)
    TextView phonelogin_num_txt;
    @BindView(R.id.lgoin_getcode_txt)
    TextView lgoin_getcode_txt;
    @BindView(R.id.phonelogin_code_Input)
    VerificationCodeInput phonelogin_code_Input;

    //处理验证码化的类
    private MyCountTimer countTimer;
    //登录监听
    private ILoginListener loginListener;
    //持有的逻辑层
    private LoginbyPhonePresent loginbyPhonePresent;
    //要登录的手机号
    private String phone;




    //设置登录监听，通知登录成功
    public void setLoginListener(ILoginListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, before initAllMembersView uses it; the cast requires the host to be
        // LoginActivity.
        loginbyPhonePresent = new LoginbyPhonePresent(this, (LoginActivity) getActivity());
        if(getArguments() != null){
            // phone is read once here and reused for the display, every code request and the login
            // call.
            phone = getArguments().getString("phone");//要登录的手机号
        }
    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_phonelogin;
    }


    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initTitle();
        phonelogin_num_txt.setText(phone);//显示手机号
        // The timer drives lgoin_getcode_txt between the two given colours, and it is restarted on
        // every resend click.
        countTimer = new MyCountTimer(lgoin_getcode_txt, getResources().getColor(R.color.colorOranger), getResources().getColor(R.color.colorGray));
        setListener();
        //开始验证码计时,请求服务器发送验证码
        countTimer.start();
        // The first code is requested automatically, so opening the screen already asks for one to
        // be sent.
        loginbyPhonePresent.getCode(phone);
        //自动弹起键盘
        phonelogin_code_Input.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBoardUtils.showSoftInput(getActivity(),phonelogin_code_Input.getFirstView());//只有第一个输入栏自动弹出键盘
                phonelogin_code_Input.focusFirstView();
            }
        },150);
    }


    //初始化Title
    private void initTitle() {
        ImageView back_btn = (ImageView) mRootView.findViewById(R.id.app_title_left_btn);
        // Back first hides the keyboard and then triggers the activity's back handling 100 ms
        // later.
        back_btn.setOnClickListener(view->{
            KeyBoardUtils.hideSoftInput(getActivity());
            back_btn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().onBackPressed();
                }
            },100);
        });
        mRootView.findViewById(R.id.app_bottom_line).setVisibility(View.GONE);
    }


    //设置监听
    private void setListener() {
       //监听是否输入完
        phonelogin_code_Input.setOnCompleteListener(content-> loginbyPhonePresent.login(phone,content));
    }


    //重新获取验证码
    @OnClick(R.id.lgoin_getcode_txt)
    public void onClick(View view) {
        // Only the resend text restarts the countdown and requests a new code for the same number.
        if (view.getId() == R.id.lgoin_getcode_txt) {
            countTimer.start();//开始验证码计时
            loginbyPhonePresent.getCode(phone);//请求服务器重新发送验证码
        }
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }



    @Override
    public void showToast(String msg) {
        loadingDialog.cancel();
        Utils.shortToast(getContext(),msg);
    }

    @Override
    public void getCodeSuccess() {

    }

    @Override
    public void getCodeError(ApiException e) {
        Utils.shortToast(getActivity(),e.getMsg());
    }

    //登录成功
    @Override
    public void loginSuccess() {
        // The listener is optional; with none set, success only closes the loading dialog.
        loadingDialog.dismiss();
        //通知调用者登录成功
        if(loginListener != null) {
            loginListener.loginSuccess();
        }
    }

    /**登录错误
     * 登录出现错误时
     */
    @Override
    public void loginError(ApiException e) {
        loadingDialog.dismiss();
        // Only the "u0009" error code opens the disabled-account dialog; every other error becomes
        // a toast with its message.
        if ("u0009".equals(e.getCode())) {
            String tel;
            // The number shown comes from the stored app config, with a fixed fallback when that
            // config has no app section.
            if (preferencesService.getAppConfig().getApp() != null) {
                tel = preferencesService.getAppConfig().getApp().getServiceTel();
            }else{
                tel = "40000000000";
            }
            new AlertDialog(getActivity()).builder().setTitle("账号已被停用").setMsg("若有疑问请联系：" + tel).setPositiveButton("拨打客服电话", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dialing goes through Utils.callToServer with the preferences service, not
                    // through the tel string built above.
                    Utils.callToServer(getActivity(),preferencesService);
                }
            }).setNegativeButton("好的").show();
        }else {
            Utils.shortToast(getActivity(), e.getMsg());
        }
    }

    //短信输入错误   清空验证码输入框
    @Override
    public void smsError() {
        // A wrong SMS code empties all the boxes and reopens the keyboard on the first one after
        // 150 ms so the user can type again.
        phonelogin_code_Input.clearDate();
        phonelogin_code_Input.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBoardUtils.showSoftInput(getActivity(),phonelogin_code_Input.getFirstView());
            }
        },150);
    }

    @Override
    public void onDestroyView() {
        // Stopping the countdown keeps it from updating the resend text after this fragment's
        // views are gone.
        if (countTimer != null) {
            countTimer.cancel();
        }
        super.onDestroyView();
    }

}
