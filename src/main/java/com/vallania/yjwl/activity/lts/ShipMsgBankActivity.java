/*
 * Lets the user enter bank card details (account name, bank, card number, ID number and SMS code)
 * and submit them through ShipMsgBankPresent. Text watchers copy each field into name, cardNo,
 * code and idCard and call setBtnEnable, so the submit button always reflects the current fields
 * plus the bank label. The bank is picked in ChooseBankActivity and comes back through
 * onActivityResult. Sending a code calls getShipMsgCode and getCodeSuccess starts the countdown on
 * tv_getcode, while updateSuccess returns RESULT_OK and finishes. A ShipInfoBean passed in the
 * intent pre-fills the form, with the ID number shown masked.
 */
package com.vallania.yjwl.activity.lts;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallania.yjwl.R;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.LtsInfo.BankInfoBean;
import com.vallania.yjwl.bean.ShipInfoBean;
import com.vallania.yjwl.presenter.lts.ShipMsgBankPresent;
import com.vallania.yjwl.utils.MyCountTimer;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.lts.IShipMsgBankView;

public class ShipMsgBankActivity extends BaseActivity implements IShipMsgBankView {
    /**
     * Created in initBundleData with this activity as both context and view; both requests go
     * through it, and results come back through the IShipMsgBankView methods below.
     */
    private ShipMsgBankPresent shipMsgBankPresent;
    /**
     * Read from the intent extra "mShipInfoBean"; when null the form starts empty and the
     * masked-ID handling in onClick and the focus listener is skipped.
     */
    private ShipInfoBean shipInfoBean;
    /**
     * Started only in getCodeSuccess and cancelled in onDestroy.
     */
    private MyCountTimer mTimer;
    /**
     * Set from the ChooseBankActivity result; only its name is used, and it is shown through
     * tv_shipmsg_bank.
     */
    private BankInfoBean bankInfoBean;
    @BindView(R.id.tv_getcode)//获取验证码
            TextView tv_getcode;
    @BindView(R.id.tv_shipmsg_bank)//开户银行
            TextView tv_shipmsg_bank;
    @BindView(R.id.edit_shipmsg_bank_name)//开户银行预留姓名
            EditText edit_shipmsg_bank_name;
    @BindView(R.id.edit_shipmsg_bank_cardnum)//银行卡号
            EditText edit_shipmsg_bank_cardnum;
    @BindView(R.id.tv_shipmsg_bank_phone)//手机号码
            TextView tv_shipmsg_bank_phone;
    @BindView(R.id.edit_shipmsg_bank_codenum)//验证码
            EditText edit_shipmsg_bank_codenum;
    @BindView(R.id.edit_shipmsg_bank_iccardnum)//身份证号
            EditText edit_shipmsg_bank_iccardnum;
    @BindView(R.id.btn_msg_bank)
    Button btn_msg_bank;

    /**
     * Latest text of the name, card number, code and ID fields, written by the text watchers; each
     * stays null until its field first changes.
     */
    private String name, cardNo, code, idCard;

    /**
     * Request code for ChooseBankActivity, matched in onActivityResult.
     */
    private static final int CHOOSE_BANK = 0x65;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The timer is given tv_getcode and the orange and gray colours, and it is started only
        // after a code request succeeds.
        mTimer = new MyCountTimer(tv_getcode, getResources().getColor(R.color.colorOranger),
                getResources().getColor(R.color.colorGray), "后重试", 0, 0);
        // initView must run before the pre-fill below so the setText calls reach the watchers,
        // filling name, cardNo and idCard and updating the button state.
        initView();

        /**
         * 数据回显
         */

        if(shipInfoBean != null) {
            edit_shipmsg_bank_name.setText(shipInfoBean.getBankAccount());
            tv_shipmsg_bank.setText(shipInfoBean.getBankName());
            edit_shipmsg_bank_cardnum.setText(shipInfoBean.getAccountNo());
            // The ID is displayed masked by Utils.idCardStar, and onClick swaps the real number
            // back if the user leaves the masked value untouched.
            edit_shipmsg_bank_iccardnum.setText(Utils.idCardStar(shipInfoBean.getIdCard()));
        // The phone comes from the ship info, falling back to the logged-in user's phone; if
        // neither is available the label stays empty.
        if(!TextUtils.isEmpty(shipInfoBean.getCustomerPhone())) {
            tv_shipmsg_bank_phone.setText(shipInfoBean.getCustomerPhone());
        }else if(preferencesService.getUserInfoBean()!=null){
            tv_shipmsg_bank_phone.setText(preferencesService.getUserInfoBean().getPhone());
        }

        }
    }
    @Override
    protected int getContentViewId() {
        return R.layout.activity_ship_msg_bank;
    }

    @Override
    protected void initBundleData() {
        initTitle("添加银行卡");
        shipMsgBankPresent = new ShipMsgBankPresent(this, this);
        shipInfoBean = (ShipInfoBean) getIntent().getSerializableExtra("mShipInfoBean");

    }
    @OnClick({R.id.tv_getcode, R.id.rl_shipmsg_bank,R.id.btn_msg_bank})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getcode://获取验证码
                // The code is requested for the displayed phone label, which the user does not
                // type into on this screen.
                shipMsgBankPresent.getShipMsgCode(tv_shipmsg_bank_phone.getText().toString().trim());
                break;
            case R.id.rl_shipmsg_bank://开户银行选择
                Intent intent = new Intent(this, ChooseBankActivity.class);
                startActivityForResult(intent, CHOOSE_BANK);
                break;
            case R.id.btn_msg_bank://完成
                // The enabled button already guarantees cardNo and idCard are non-empty, so only
                // lengths are checked here: a 16-character card passes, while 7 or 21 characters
                // are rejected.
                if (cardNo.length() < 8 || cardNo.length() > 20) {
                    showToast("请输入正确的银行卡号");
                    return;
                }
                // The ID must be exactly 18 characters; anything else stops the submit with a
                // toast.
                if (idCard.length() != 18) {
                    Utils.shortToast(mContext, "请输入正确的身份证号");
                    return;
                }

                // If the field still holds exactly the masked form of the stored ID, the stored
                // real ID is sent instead; an edited value is sent as typed.
                if (shipInfoBean != null&&!TextUtils.isEmpty(shipInfoBean.getIdCard())&&Utils.idCardStar(shipInfoBean.getIdCard()).equals(idCard)) {
                        idCard = shipInfoBean.getIdCard();
                }
                // The bank name is read from the label, so it is either the pre-filled name or the
                // one chosen in ChooseBankActivity.
                shipMsgBankPresent.updateUserBankCard(tv_shipmsg_bank_phone.getText().toString().trim(),
                        code, cardNo, name, tv_shipmsg_bank.getText().toString(), idCard);
                break;
        }
    }

    @Override
    public void getCodeSuccess() {
        loadingDialog.dismiss();
        // The countdown starts only once the presenter reports the code was sent.
        mTimer.start();
    }

    private void initView() {
        // Focusing the ID field clears any value containing "***" so the user types a full number,
        // and the cleared text also empties idCard through its watcher. Leaving the field empty
        // restores the masked stored ID.
        edit_shipmsg_bank_iccardnum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String cardNum = edit_shipmsg_bank_iccardnum.getText()+"";
                if (hasFocus) {
                    if (cardNum.contains("***")) {
                        edit_shipmsg_bank_iccardnum.setText("");
                    }
                } else {
                    if (TextUtils.isEmpty(cardNum) && shipInfoBean != null)
                        edit_shipmsg_bank_iccardnum.setText(Utils.idCardStar(shipInfoBean.getIdCard()));
                }
            }
        });
        edit_shipmsg_bank_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting inside afterTextChanged fires this watcher again, so leading spaces are
                // removed one per pass: "  Li" becomes " Li" and then "Li". The last pass sets
                // name to the final text.
                if (s.toString().startsWith(" ")){
                    s.delete(0,1);
                }
                name = s.toString();
                setBtnEnable();
            }
        });
        edit_shipmsg_bank_cardnum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                    // The card number is stored untrimmed, and its length is checked only on
                    // submit.
                    cardNo = s.toString();
                setBtnEnable();
            }
        });
        edit_shipmsg_bank_codenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                code = s.toString();
                setBtnEnable();
            }
        });
        edit_shipmsg_bank_iccardnum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                idCard = s.toString();
                setBtnEnable();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no result data the method returns before reading a bank and before calling super.
        if (data == null) {
            return;
        }
        if (requestCode == CHOOSE_BANK) {//开户银行选择
            // resultCode is not consulted, so any returned data for this request is read as the
            // chosen bank.
            bankInfoBean = (BankInfoBean) data.getSerializableExtra("bankbean");
            tv_shipmsg_bank.setText(bankInfoBean.getName());
            setBtnEnable();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setBtnEnable() {
        // The button is enabled only when the bank label, name, card number and ID are all
        // non-empty and the code has exactly four characters. For example, a code of "123" or
        // "12345" keeps it disabled.
        if (TextUtils.isEmpty(tv_shipmsg_bank.getText().toString()) || TextUtils.isEmpty(name) || TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(code) || TextUtils.isEmpty(idCard) || code.length()!=4) {
            btn_msg_bank.setEnabled(false);
        } else {
            btn_msg_bank.setEnabled(true);
        }
    }

    @Override
    public void updateSuccess() {
        loadingDialog.dismiss();
        Intent intent = new Intent();
        // Reports RESULT_OK with no extras to the caller and closes the screen.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        // Every toast also dismisses the loading dialog, so showing a message ends any loading
        // state started by showLoading.
        loadingDialog.dismiss();
        Utils.shortToast(mContext, msg);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the countdown from updating tv_getcode after the activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
