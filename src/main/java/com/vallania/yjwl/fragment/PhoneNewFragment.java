/*
 * Collects the new phone number in the change-phone flow. The button checks the entry with
 * Utils.isMobileNO and asks PhoneNewPresent for a code. On success it has the host add or show a
 * PhoneNewCodeFragment for that number, passing along the previous number received through
 * newInstance.
 */
package com.vallania.yjwl.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.PhoneChangeActivity;
import com.vallania.yjwl.base.BaseFragment;
import com.vallania.yjwl.presenter.PhoneNewPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IPhoneNewView;

public class PhoneNewFragment extends BaseFragment implements IPhoneNewView{
    Unbinder unbinder;
    @BindView(R.id.phone_tv)
    EditText mPhoneTv;
    PhoneNewPresent mPresent;
    private String mPrePhone;
    @Override
    public int getContentViewId() {
        return R.layout.fragment_phone_old;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be PhoneChangeActivity, which this fragment later uses to
        // switch to the code step.
        mPresent = new PhoneNewPresent(this,(PhoneChangeActivity) getActivity());
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        mPhoneTv.setHint("输入新手机号码");
        ((PhoneChangeActivity)getActivity()).setTitle("新号码设置");
        if(getArguments() != null){
            mPrePhone = getArguments().getString("prePhone");
        }
    }
    @OnClick(R.id.phone_get_code)
    public void onClick(){
        // Appending "" turns the editable text into a plain String for validation.
        String phone = mPhoneTv.getText()+"";
        // An invalid number only shows the login hint as a toast, and no request is sent.
        if(!Utils.isMobileNO(phone)){
            Utils.shortToast(getContext(),getString(R.string.login_hint_phone));
        }else{
            mPresent.getNewPhoneCode(phone);
        }
    }

    @Override
    public void getNewPhoneCodeSuccess(String phone) {
        loadingDialog.dismiss();
        PhoneChangeActivity activity = (PhoneChangeActivity) getActivity();
        PhoneNewCodeFragment codeFragment =PhoneNewCodeFragment.newInstance(phone,mPrePhone);
        // The code step gets the number handed back by the callback, and the host switches from
        // this fragment to it.
        activity.addOrShowFragment(PhoneNewFragment.this,codeFragment);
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
    /**
     * text is the number being replaced; it is stored under "prePhone" and passed on to the code
     * step.
     */
    public static PhoneNewFragment newInstance(String text) {
        PhoneNewFragment fragment =new PhoneNewFragment();
        Bundle bundle =new Bundle();
        bundle.putString("prePhone",text);
        fragment.setArguments(bundle);
        return fragment;
    }
}
