/*
 * Screen that sets a payment PIN once the user has proved their identity, either with the login
 * password or with an SMS code sent to their phone. onCreate fetches user info through the
 * presenter. If appConfigInfo.getYjhdCryptosystemStatus() is nonzero and the user already has a
 * password, it shows the login-password form; otherwise it requests an SMS code and starts a
 * resend countdown. mLayoutType records the current step. The presenter reports back through the
 * IPayPwordSetView callbacks, which dismiss the loading dialog and then either move on to PIN
 * entry or, after a successful save, mark the stored user info and finish with RESULT_OK.
 */
package com.vallania.yjwl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalimao.corelibrary.VerificationCodeInput;
import com.google.gson.Gson;
import com.vallania.yjwl.R;
import com.vallania.yjwl.base.AppConfigInfo;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.base.UserInfoCallback;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.presenter.PayPwordSetPresent;
import com.vallania.yjwl.utils.KeyBoardUtils;
import com.vallania.yjwl.utils.MyCountTimer;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IPayPwordSetView;
import com.vallania.yjwl.widget.PwdEditText;

public class PayPwordSetActivity extends BaseActivity implements IPayPwordSetView {

  @BindView(R.id.iv_login_back)
  ImageView mBackView;

  @BindView(R.id.tv_login_title)
  TextView mTitleView;

  @BindView(R.id.ed_pay_loginpwd)
  PwdEditText mPassView;

  @BindView(R.id.pay_pwd_set_new)
  VerificationCodeInput mPwdView;

  @BindView(R.id.pay_pwd_set_comfirm)
  VerificationCodeInput mComfirmPwdView;

  @BindView(R.id.btn_login_next)
  Button mNextView;


  @BindView(R.id.pay_pwd_set_one)
  LinearLayout mPwdSetOne;
  @BindView(R.id.pay_pwd_set_phone_one)
  LinearLayout mPwdSetPhoneOne;
  @BindView(R.id.pay_pwd_set_code)
  VerificationCodeInput mInputCode;
  @BindView(R.id.tv_login_explain)
  TextView mExplainView;
  @BindView(R.id.pay_pwd_set_time)
  TextView mCodeTime;
  /**
   * Loaded from preferences in initBundleData. Its status value chooses the verification path in
   * onCreate's user-info callback.
   */
  private AppConfigInfo appConfigInfo;
  /**
   * 0 验证登录密码或手机号码
   * 1：设置6位支付密码
   * 2：确认密码
   */

  int mLayoutType = 0;

  /**
   * mPayPwd holds the first PIN entry and mPayPwdComfrim holds the confirmation. Both start empty,
   * so the length check and equals in onViewClicked never see null.
   */
  String mPayPwd = "";
  private String mPayPwdComfrim = "";
  /**
   * Set only in step 0. On the SMS path it stays empty, so payPinSetting then receives an empty
   * login password.
   */
  private String mLoginPwd = "";

  PayPwordSetPresent mPresent;
  UserInfo mUserInfo;

  /**
   * Created only on the SMS path, so other code must allow for it being null.
   */
  private MyCountTimer countTimer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mPresent = new PayPwordSetPresent(this, this);
    // The layout is switched inside the callback because which form to show depends on the user's
    // password flag, and that is known only once user info arrives.
    mPresent.getUserInfo(new UserInfoCallback() {
      @Override
      public void callback(UserInfo userInfo) {
        mUserInfo = userInfo;
        // Only a nonzero status combined with an existing password shows the login-password form.
        // Every other case takes the SMS path, and the two SMS branches below do the same thing.
        if(appConfigInfo.getYjhdCryptosystemStatus()!=0){
          if (mUserInfo.isHasPassword() )
          {
            mPwdSetOne.setVisibility(View.VISIBLE);
            mPwdSetPhoneOne.setVisibility(View.GONE);
            mNextView.setVisibility(View.VISIBLE);
            mExplainView.setVisibility(View.GONE);
          }
          else
          {
            // Requests the code and hides the next button, because completing the code input
            // submits it directly. It then starts the resend countdown shown in mCodeTime.
            mPresent.getPhoneCode(mUserInfo.getPhone());
            mPwdSetOne.setVisibility(View.GONE);
            mPwdSetPhoneOne.setVisibility(View.VISIBLE);
            mExplainView.setText("短信已发至 " + mUserInfo.getPhone());
            mTitleView.setText("验证手机号码");
            mNextView.setVisibility(View.GONE);
            KeyBoardUtils.showSoftInput(mContext,mInputCode.getFirstView());
            mInputCode.focusFirstView();

            countTimer = new MyCountTimer(mCodeTime,getResources().getColor(R.color.colorOranger),
                    getResources().getColor(R.color.colorGray));
            countTimer.start();
          }
        }else {
          mPresent.getPhoneCode(mUserInfo.getPhone());
          mPwdSetOne.setVisibility(View.GONE);
          mPwdSetPhoneOne.setVisibility(View.VISIBLE);
          mExplainView.setText("短信已发至 " + mUserInfo.getPhone());
          mTitleView.setText("验证手机号码");
          mNextView.setVisibility(View.GONE);
          KeyBoardUtils.showSoftInput(mContext,mInputCode.getFirstView());
          mInputCode.focusFirstView();

          countTimer = new MyCountTimer(mCodeTime,getResources().getColor(R.color.colorOranger),
                  getResources().getColor(R.color.colorGray));
          countTimer.start();
        }

      }
    });
    initListener();
  }

  private void initListener() {
    mBackView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Going back from the confirm step (2) returns to the first PIN entry and clears both
        // inputs, so a mismatched pair cannot carry over. From any other step, back closes the
        // screen.
        KeyBoardUtils.hideSoftInput(mContext);

        if (mLayoutType == 2) {
          mLayoutType = 1;
          mTitleView.setText("设置六位数字支付密码");
          mExplainView.setText("请设置当前账户的支付密码");
          mExplainView.setVisibility(View.VISIBLE);
          mPwdView.setVisibility(View.VISIBLE);
          mComfirmPwdView.clearDate();
          mComfirmPwdView.setVisibility(View.GONE);
          mNextView.setVisibility(View.GONE);
          mPwdView.clearDate();

          mPwdView.focusFirstView();
          KeyBoardUtils.showSoftInput(mContext, mPwdView.getFirstView());
        } else {
          finish();
        }
      }
    });
    // Completing the first PIN moves straight to step 2. The short delay lets the confirm input
    // become visible before focus moves to it.
    mPwdView.setOnCompleteListener(new VerificationCodeInput.Listener() {
      @Override
      public void onComplete(String content) {
        mPayPwd = content;
        //再次输入
        mTitleView.setText("再次输入");
        mNextView.setText("确定");
        mNextView.setVisibility(View.VISIBLE);
        mExplainView.setVisibility(View.INVISIBLE);
        mPwdView.setVisibility(View.GONE);
        mComfirmPwdView.setVisibility(View.VISIBLE);
        mLayoutType = 2;
        mComfirmPwdView.postDelayed(() -> mComfirmPwdView.focusFirstView(), 150);

      }
    });

    // A complete SMS code is sent for checking at once. Success arrives in checkPhoneSuccess and a
    // rejected code in smsError.
    mInputCode.setOnCompleteListener((String smsCode)->{
      mPresent.checkPhone(mUserInfo.getPhone(),smsCode);
    });

    // Tapping the countdown text restarts the countdown and requests a fresh code.
    mCodeTime.setOnClickListener((View view)->{
      countTimer.start();
      mPresent.getPhoneCode(mUserInfo.getPhone());
    });


    // Both listeners store the confirm text, so deleting digits also shrinks mPayPwdComfrim and
    // the length check always sees the current value.
    mComfirmPwdView.setOnCompleteListener(new VerificationCodeInput.Listener() {
      @Override
      public void onComplete(String content) {
        mPayPwdComfrim = content;

      }
    });

    mComfirmPwdView.setOnChageListener(new VerificationCodeInput.OnChangeListener() {
      @Override
      public void onChage(String content) {
        mPayPwdComfrim = content;

      }
    });
  }


  @Override
  protected int getContentViewId() {
    return R.layout.activity_pay_pword_set;
  }

  @Override
  protected void initBundleData() {
    appConfigInfo = preferencesService.getAppConfig();
  }

  @Override
  protected void onDestroy() {
    // Stops the countdown so it does not keep running after the screen is destroyed.
    if (countTimer != null) {
      countTimer.cancel();
    }
    super.onDestroy();
  }

  @OnClick(R.id.btn_login_next)
  public void onViewClicked() {
    // Step 0 checks the login password locally before asking the presenter to verify it. Any other
    // step treats the button as the confirm action.
    if (mLayoutType == 0) {
      //输入登录密码
      mLoginPwd = mPassView.getText().toString().trim();
      if (TextUtils.isEmpty(mLoginPwd)) {
        Utils.shortToast(mContext, "请输入登录密码");
      } else if (!Utils.isPassword(mLoginPwd)) {
        Utils.shortToast(this,"登录密码错误");
      }else {
        //校验密码
        mPresent.checkPassWord(mLoginPwd);
      }
    } else {
      //输入支付密码
      if (mPayPwdComfrim.length() >= 6) {
        KeyBoardUtils.closeKeybord(mComfirmPwdView.getFirstView(), mContext);
        // A mismatch clears only the confirmation and keeps mPayPwd, so the user retypes just the
        // second entry.
        if (mPayPwd.equals(mPayPwdComfrim)) {
          mPresent.payPinSetting(mLoginPwd, mPayPwd);
          //开始设置支付密码
        } else {
          //两次支付密码不一致
          mComfirmPwdView.clearDate();
          mComfirmPwdView.focusFirstView();
          KeyBoardUtils.showSoftInput(mContext, mComfirmPwdView.getFirstView());
          Utils.shortToast(mContext, "两次输入的支付密码不一致，请重新输入");
        }
      } else {
        Utils.shortToast(mContext, "请输入6位支付密码");
      }
    }
  }

  @Override
  public void showLoading() {
    loadingDialog.show();
  }

  @Override
  public void showToast(String msg) {
    // Error messages arrive here, so this also ends the loading state started by showLoading.
    loadingDialog.dismiss();
    Utils.shortToast(mContext, msg);
  }

  @Override
  public void checkPassWordSuccess() {
    loadingDialog.dismiss();
    showSetPayPwdUi();
  }

  @Override
  public void payPinSettingSuccess() {
    loadingDialog.dismiss();
    // Rewrites the cached user JSON with setPaidPin(true) so that later reads of the stored user
    // info see the PIN as set. RESULT_OK tells the caller that setting succeeded.
    UserInfo userInfo = new Gson().fromJson(preferencesService.getUserInfo(), UserInfo.class);
    userInfo.setPaidPin(true);
    preferencesService.saveUserInfo(new Gson().toJson(userInfo));
    Utils.shortToast(mContext, "设置成功");
    setResult(Activity.RESULT_OK, new Intent());
    finish();
  }

  @Override
  public void getCodeSuccess() {
    loadingDialog.dismiss();
  }

  @Override
  public void checkPhoneSuccess() {
    loadingDialog.dismiss();
    showSetPayPwdUi();
  }

  @Override
  public void smsError() {
    // Clears the rejected code and reopens the keyboard after a short delay so the user can type
    // it again.
    mInputCode.clearDate();
    mInputCode.postDelayed(new Runnable() {
      @Override
      public void run() {
        KeyBoardUtils.showSoftInput(PayPwordSetActivity.this,
                mInputCode.getFirstView());

      }
    }, 150);
  }

  private void showSetPayPwdUi() {
    // Shared by both verification paths. It hides both forms and the next button, because
    // completing the PIN input is what moves on to step 2.
    mLayoutType = 1;
    mTitleView.setText("设置六位数字支付密码");
    mExplainView.setText("请设置当前账户的支付密码");
    mExplainView.setVisibility(View.VISIBLE);
    mPwdSetOne.setVisibility(View.GONE);
    mPwdSetPhoneOne.setVisibility(View.GONE);
    mNextView.setVisibility(View.GONE);
    mPwdView.setVisibility(View.VISIBLE);

    // The 150 ms delay lets the newly visible input get ready before the keyboard is shown for it
    // and focus moves to it.
    mPwdView.postDelayed(new Runnable() {
      @Override
      public void run() {
        KeyBoardUtils.showSoftInput(mContext,
                mPwdView.getFirstView());
        mPwdView.focusFirstView();
      }
    }, 150);
  }
}
