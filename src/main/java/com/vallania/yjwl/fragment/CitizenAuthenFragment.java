/*
 * Collects a real name and an ID number, checks them in turn, and on success opens
 * CitizenAuthentPhotoFragment on top with both values as arguments.
 * CitizenAuthenFragment_ViewBinding wires the views and the click handler, and initAllMembersView
 * sets up the title bar.
 */
package com.vallania.yjwl.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallania.yjwl.R;
import com.vallania.yjwl.base.BaseFragment;
import com.vallania.yjwl.utils.Utils;

public class CitizenAuthenFragment extends BaseFragment{
    @BindView(R.id.citizenauthen_name_edit)
    EditText citizenauthen_name_edit;
    @BindView(R.id.citizenauthen_identity_edit)
    EditText citizenauthen_identity_edit;
    @BindView(R.id.citizenauthen_authentication_btn)
    Button citizenauthen_authentication_btn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_citizen_authen;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initTitle();
    }

    /**
     * Sets the title text and makes the back arrow behave like the system back key.
     */
    private void initTitle() {
        TextView titile = (TextView) mRootView.findViewById(R.id.app_title_txt);
        titile.setText(getString(R.string.citizenauthen_title));
        ImageView back_btn = (ImageView) mRootView.findViewById(R.id.app_title_left_btn);
        back_btn.setOnClickListener(view -> getActivity().onBackPressed());

    }

    @OnClick(R.id.citizenauthen_authentication_btn)
    public void onClick() {
        if(TextUtils.isEmpty(citizenauthen_name_edit.getText())){
            Utils.shortToast(getContext(),getString(R.string.citizenauthen_hint_name));
        } else if(TextUtils.isEmpty(citizenauthen_identity_edit.getText())){
            Utils.shortToast(getContext(),getString(R.string.citizenauthen_hint_identity));
        } else if(!Utils.isIdentity(citizenauthen_identity_edit.getText().toString())){
            Utils.shortToast(getContext(),getString(R.string.citizenauthen_hint_identity_18));
        } else{//跳转到相机界面
            // The photo step is added, not replaced, into R.id.citizen_fragment and put on the
            // back stack, so Back removes it and shows this form again with its entries. Its
            // arguments carry the name as "name" and the ID as "idnum".
            FragmentManager fm = getFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            CitizenAuthentPhotoFragment citizenAuthentPhotoFragment = new CitizenAuthentPhotoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("name",citizenauthen_name_edit.getText().toString());
            bundle.putString("idnum",citizenauthen_identity_edit.getText().toString());
            citizenAuthentPhotoFragment.setArguments(bundle);
            transaction.add(R.id.citizen_fragment, citizenAuthentPhotoFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }


}
