/*
 * Second step of changing the phone number: it shows the number the SMS went to, runs a resend
 * countdown, focuses the code input, and sends the code to the presenter as soon as every box is
 * filled. The presenter answers through the IPhoneOldCodeView callbacks. showLoading, showToast
 * and getCodeSuccess open or close the loading dialog, smsError clears the input for another try,
 * and changePhoneSuccess moves on to PhoneNewFragment. The fragment needs the "phone" argument
 * that newInstance stores, and it needs a PhoneChangeActivity host, because it casts getActivity()
 * to that type.
 */
package com.vallania.yjwl.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.dalimao.corelibrary.VerificationCodeInput;
import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.PhoneChangeActivity;
import com.vallania.yjwl.base.BaseFragment;
import com.vallania.yjwl.presenter.PhoneOldCodePresent;
import com.vallania.yjwl.utils.KeyBoardUtils;
import com.vallania.yjwl.utils.MyCountTimer;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IPhoneOldCodeView;

/**
 * 修改手机号码  短信验证码确认界面
 * 1.用上次获取手机时的mPhone
 */
public class PhoneOldCodeFragment extends BaseFragment implements IPhoneOldCodeView {


    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.phone_input_code)
    VerificationCodeInput mInputCode;
    @BindView(R.id.phone_code_time)
    TextView mCodeTime;
    Unbinder unbinder;

    private String mPhone;//上次输入的手机号
    private MyCountTimer countTimer; //倒计时
    PhoneOldCodePresent mPresent;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_phone_old_code;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the host activity is a PhoneChangeActivity.
        mPresent = new PhoneOldCodePresent(this, (PhoneChangeActivity) getActivity());
    }

    private void setListener() {
        //输入完成验证码后立马给服务器发送请求 验证
        mInputCode.setOnCompleteListener(s -> mPresent.changePhone(mPhone,s));
        //重发验证码
        mCodeTime.setOnClickListener(view -> {
            // A tap on the countdown text restarts the timer and asks for a fresh code for the
            // same mPhone.
            countTimer.start();
            mPresent.getPhoneCode(mPhone);
        });
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // The listeners are registered before mPhone and countTimer are assigned. This works
        // because the lambdas read those fields only when they fire.
        setListener();
        mPhone = getArguments().getString("phone");
        mPhoneTv.setText("短信已发至 " + mPhone);
        //开启倒计时
        countTimer = new MyCountTimer(mCodeTime, getResources().getColor(R.color.colorOranger),
                getResources().getColor(R.color.colorGray));
        countTimer.start();
        // Opening the keyboard and focusing the first box is posted on the input view with a 150
        // ms delay, so it runs after this setup has returned.
        mInputCode.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBoardUtils.showSoftInput(getActivity(), mInputCode.getFirstView());
                mInputCode.focusFirstView();
            }
        }, 150);
    }

    /**
     * fragment hidden 状态变化时：
     * 如果旧页面被显示了，修改title
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden){
            ((PhoneChangeActivity)getActivity()).setTitle(getString(R.string.change_phone));
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((PhoneChangeActivity)getActivity()).setTitle("修改手机号码");

    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        loadingDialog.dismiss();
        // This is the failure path: the input is enabled again so the user can retry.
        mInputCode.setEnabled(true);
        Utils.shortToast(getActivity(),msg);
    }

    @Override
    public void getCodeSuccess() {
        loadingDialog.dismiss();
    }

    @Override
    public void changePhoneSuccess() {
        loadingDialog.dismiss();
        // The old number is passed on to PhoneNewFragment, and the activity switches from this
        // fragment to it.
        PhoneChangeActivity activity = (PhoneChangeActivity) getActivity();
        PhoneNewFragment phoneNewfragment = PhoneNewFragment.newInstance(mPhone);
        activity.addOrShowFragment(this,phoneNewfragment);
    }

    @Override
    public void smsError() {
        // Wrong code: the entered digits are wiped and the keyboard reopens after the same 150 ms
        // delay. The first box is not refocused here.
        mInputCode.clearDate();
        mInputCode.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBoardUtils.showSoftInput(getActivity(), mInputCode.getFirstView());
            }
        }, 150);
    }

    /**
     * Stores the number under "phone", the key that initAllMembersView reads back.
     */
    public static PhoneOldCodeFragment newInstance(String text) {
        PhoneOldCodeFragment fragment = new PhoneOldCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", text);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // countTimer is still null if the view is torn down before initAllMembersView ran.
        // Cancelling it stops ticks from touching mCodeTime after its view is gone.
        if (countTimer != null) {
            countTimer.cancel();
        }
        super.onDestroyView();
    }

}
