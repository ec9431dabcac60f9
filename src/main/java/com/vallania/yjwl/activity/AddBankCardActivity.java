/*
 * Collects a new bank card and submits it through AddBankPresent. The cardholder name is filled
 * from the stored user info JSON. The bank is picked in ChooseBankActivity and comes back through
 * onActivityResult, and the card and phone numbers are typed in. On confirm, the checks run in
 * order and the first failure shows a toast and stops. A successful add returns the BankCardInfo
 * to the caller as "bankInfo" with RESULT_OK, while a failure only shows the returned message.
 */
package com.vallania.yjwl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.vallania.yjwl.R;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.BankCardInfo;
import com.vallania.yjwl.bean.BankInfoBean;
import com.vallania.yjwl.bean.BindBankCardInfo;
import com.vallania.yjwl.bean.SmsCodeInfo;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.presenter.AddBankPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IAddBankCardView;

public class AddBankCardActivity extends BaseActivity implements IAddBankCardView {
    @BindView(R.id.add_bankcard_num_edit)
    EditText add_bankcard_num_edit;//银行卡号

    @BindView(R.id.add_bankcard_userphone_edtxt)
    EditText add_bankcard_userphone_edtxt;//手机号

    @BindView(R.id.add_bankcard_confirm_btn)
    Button add_bankcard_confirm_btn;//确定添加银行卡

    @BindView(R.id.add_bankcard_name_edit)
    TextView add_bankcard_name_edit;//用户姓名


    @BindView(R.id.tv_bankname)
    TextView tv_bankname;

    /**
     * Bank picked in ChooseBankActivity; it stays null until a picker result arrives, and while it
     * is null confirm is refused. Its union code is what is sent as the bank code.
     */
    private BankInfoBean bankBean;

    AddBankPresent addBankPresent;

    /**
     * Request code for the bank picker; onActivityResult takes a bank only from results carrying
     * this code.
     */
    private int BANK_REQUEST = 1001;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBankPresent = new AddBankPresent(this,this);

        initTitle("添加银行卡");

        UserInfo userInfo = new Gson().fromJson(preferencesService.getUserInfo(),UserInfo.class);

        // The name comes from the citizen record in the stored user info and is shown in a
        // TextView, so it is sent as cardholder exactly as loaded.
        add_bankcard_name_edit.setText(userInfo.getCitizen().getName());
    }

    @OnClick({R.id.ll_choose_bank, R.id.add_bankcard_confirm_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_bankcard_confirm_btn:
                // Order of checks: bank chosen, card number present, card length, phone present,
                // phone format; each failure returns, so a tap shows at most one toast.
                if (bankBean == null) {
                    Utils.shortToast(this, "请选择银行");
                    return;
                }
                if (TextUtils.isEmpty(add_bankcard_num_edit.getText().toString())) {
                    Utils.shortToast(this, "请输入银行卡号");
                    return;
                }
                if(!checkBankCard(add_bankcard_num_edit.getText().toString())){
                    Utils.shortToast(this, "请输入正确的银行卡号");
                    return;
                }

                if (TextUtils.isEmpty(add_bankcard_userphone_edtxt.getText().toString())) {
                    Utils.shortToast(this, "请输入银行预留手机号");
                    return;
                }
                if (!Utils.isMobileNO(add_bankcard_userphone_edtxt.getText().toString())) {
                    Utils.shortToast(this, "请输入正确的手机号");
                    return;
                }
                // The reserved phone travels inside an SmsCodeInfo nested in the request, not as a
                // field of the card itself.
                BindBankCardInfo bindBankCardInfo = new BindBankCardInfo();
                SmsCodeInfo smsCodeInfo = new SmsCodeInfo();
                smsCodeInfo.setPhone(add_bankcard_userphone_edtxt.getText().toString());
                bindBankCardInfo.setSmsCode(smsCodeInfo);
                bindBankCardInfo.setCardholder(add_bankcard_name_edit.getText().toString());
                bindBankCardInfo.setCardNum(add_bankcard_num_edit.getText().toString());
                bindBankCardInfo.setBankCode(bankBean.getUnionCode());
                addBankPresent.addBankCard(bindBankCardInfo);
                break;
            case R.id.ll_choose_bank:
                startActivityForResult(new Intent(this,ChooseBankActivity.class),BANK_REQUEST);
                break;
        }
    }


    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        loadingDialog.dismiss();
        Utils.shortToast(this,msg);
    }

    @Override
    public void addBankSuccess(BankCardInfo info) {
        // RESULT_OK with a "bankInfo" extra is what BankListSelectActivity reads to append the new
        // card to its list.
        Utils.shortToast(mContext,"添加成功");
        loadingDialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("bankInfo",info);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }
    /**
     * Only the length is tested: a 16-character number passes, while 7 or 21 characters fail; the
     * characters themselves are not examined here.
     */
    public boolean checkBankCard(String cardNo){
        if(cardNo.length() >= 8 && cardNo.length() <= 20){
            return true;
        }
        return false;
    }

    @Override
    public void addBankFail(String code, String msg) {
        loadingDialog.dismiss();
        Utils.shortToast(mContext,msg);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker does not return RESULT_OK, so bankBean keeps whatever it held before.
        if(resultCode == Activity.RESULT_OK &&
                requestCode == this.BANK_REQUEST  ){
            // The key "bankbean" matches the one ChooseBankActivity puts in its result intent.
            bankBean = (BankInfoBean) data.getSerializableExtra("bankbean");
            tv_bankname.setText(bankBean.getName());
        }
    }
}
