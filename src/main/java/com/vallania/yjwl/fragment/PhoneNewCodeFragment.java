/*
 * Handles the code step of changing the phone number. It shows where the SMS was sent, starts the
 * resend countdown and waits for the full code, then asks PhoneNewCodePresent to switch from the
 * previous number to the new one. Both numbers arrive through the arguments set by newInstance.
 * Opening the screen does not request a code; only the resend click does. On success, a dialog
 * clears the stored session, saves the new number as the account, starts LoginActivity and
 * finishes the host with RESULT_OK.
 */
package com.vallania.yjwl.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.dalimao.corelibrary.VerificationCodeInput;
import com.vallania.yjwl.LoginActivity;
import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.PhoneChangeActivity;
import com.vallania.yjwl.base.BaseFragment;
import com.vallania.yjwl.presenter.PhoneNewCodePresent;
import com.vallania.yjwl.utils.KeyBoardUtils;
import com.vallania.yjwl.utils.MyCountTimer;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IPhoneNewCodeView;
import com.vallania.yjwl.widget.dialog.AlertDialog;

public class PhoneNewCodeFragment extends BaseFragment implements IPhoneNewCodeView{
    @BindView(R.id.phone_code_time)
    TextView mCodeTime;
    Unbinder unbinder;
    private MyCountTimer countTimer;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.phone_input_code)
    VerificationCodeInput mInputCode;
    PhoneNewCodePresent mPresent;
    private String mNewPhone;
    private String mPrePhone;
    @Override
    public int getContentViewId() {
        return R.layout.fragment_phone_old_code;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be PhoneChangeActivity.
        mPresent = new PhoneNewCodePresent(this,(PhoneChangeActivity) getActivity());
    }

    private void setListener() {
        // The lambda reads mNewPhone and mPrePhone only when the code is complete, so registering
        // it before the arguments are read is fine.
        mInputCode.setOnCompleteListener(s -> mPresent.changeNewPhone(mNewPhone,s,mPrePhone));
        // A resend click restarts the countdown and requests a code for the new number only.
        mCodeTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countTimer.start();//开始验证码计时
                mPresent.getPhoneCode(mNewPhone);

            }
        });
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setListener();
        if(getArguments() != null){
            mNewPhone = getArguments().getString("newPhone");//要修改的手机号
            mPrePhone = getArguments().getString("prePhone");
        }
        mPhoneTv.setText("短信已发至 "+ mNewPhone);
        // The countdown starts at once because PhoneNewFragment requested the code before adding
        // this fragment.
        countTimer = new MyCountTimer(mCodeTime, getResources().getColor(R.color.colorOranger), getResources().getColor(R.color.colorGray));
        countTimer.start();

        mInputCode.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBoardUtils.showSoftInput(getActivity(),mInputCode.getFirstView());//只有第一个输入栏自动弹出键盘
                mInputCode.focusFirstView();
            }
        },150);
    }


    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        loadingDialog.dismiss();
        Utils.shortToast(getActivity(), msg);
    }

    @Override
    public void getCodeSuccess() {
        loadingDialog.dismiss();
    }

    @Override
    public void changePhoneSuccess() {
        loadingDialog.dismiss();
       new AlertDialog(getActivity()).builder().setMsg("新号码设置成功,请用新号码重新登录").setPositiveButton("好的", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token and user info are emptied and the account is set to the new number
                // before LoginActivity starts, so the old session is not kept.
                preferencesService.saveToken("");
                preferencesService.saveUserInfo("");
                preferencesService.saveAccount(mNewPhone);
                Intent intent=new Intent(getActivity(),LoginActivity.class);
                startActivity(intent);
                // RESULT_OK reports the successful change to whatever started the host activity,
                // and finish then closes it.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        }).show();
    }

    @Override
    public void smsError() {
        // A wrong code empties the boxes and reopens the keyboard after 150 ms; unlike the first
        // open, focus is not moved here.
        mInputCode.clearDate();
        mInputCode.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBoardUtils.showSoftInput(getActivity(),mInputCode.getFirstView());//只有第一个输入栏自动弹出键盘
            }
        },150);
    }

    @Override
    public void onDestroyView() {
        if (countTimer != null) {
            countTimer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * text is the new number and prePhoe the number being replaced; they are stored under
     * "newPhone" and "prePhone".
     */
    public static PhoneNewCodeFragment newInstance(String text,String prePhoe) {
        PhoneNewCodeFragment fragment=new PhoneNewCodeFragment();
        Bundle bundle =new Bundle();
        bundle.putString("newPhone",text);
        bundle.putString("prePhone",prePhoe);
        fragment.setArguments(bundle);
        return fragment;
    }
}
