/*
 * First step of changing the phone number: a tap on confirm reads the number from the input field
 * and checks its format. A valid number goes to the presenter, which sends an SMS code. On
 * success, getOldPhoneCodeSuccess opens PhoneOldCodeFragment for that number through the
 * PhoneChangeActivity host. showLoading and showToast open and close the loading dialog around the
 * request.
 */
package com.vallania.yjwl.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.PhoneChangeActivity;
import com.vallania.yjwl.base.BaseFragment;
import com.vallania.yjwl.presenter.PhoneOldPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IPhoneOldView;
import com.vallania.yjwl.widget.SearchEditText;

public class PhoneOldFragment extends BaseFragment implements IPhoneOldView {


    Unbinder unbinder;
    @BindView(R.id.phone_tv)
    SearchEditText mPhoneTv;

    PhoneOldPresent mPresent;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_phone_old;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be a PhoneChangeActivity.
        mPresent = new PhoneOldPresent(this, (PhoneChangeActivity) getActivity());

    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

    }

    @OnClick(R.id.confirm)
    public void onClick() {
        //从键入框获取手机号
        String phone = mPhoneTv.getText() + "";
        // The number is the field text joined with "", which gives a String. An invalid number
        // only shows the hint toast and sends no request.
        if (!Utils.isMobileNO(phone)) {
            Utils.shortToast(getContext(), getString(R.string.login_hint_phone));
        } else {
            mPresent.getOldPhoneCode(phone);
        }
    }

    /**
     * 发送短信后  跳转下一页面
     */
    @Override
    public void getOldPhoneCodeSuccess(String phone) {
        loadingDialog.dismiss();
        PhoneChangeActivity activity = (PhoneChangeActivity) getActivity();
        // The number the presenter reports back becomes the "phone" argument of the code-entry
        // fragment.
        PhoneOldCodeFragment phoneOldCodefragment = PhoneOldCodeFragment.newInstance(phone);
        activity.addOrShowFragment(this,phoneOldCodefragment);
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        loadingDialog.dismiss();
        Utils.shortToast(getActivity(),msg);
    }

}
