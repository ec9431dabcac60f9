/*
 * Shows and edits a payee's bank details (holder name, bank, card number, ID number) for the claim
 * id passed in the intent. initBundleData asks PayeeInfoPresent for any saved record. If one
 * exists, getPayeeInfoSuccess locks the form and relabels the button 返回 (back); otherwise it
 * leaves the form editable with 提交 (submit). Text watchers and the bank picker's result keep name,
 * bank, cardnum and persionnum in step with the inputs, and refreshBtn enables the button only
 * when all four are non-empty. Saving checks the lengths, then calls updatePayeeInfo, and
 * updateSuccess shows a dialog that closes the screen.
 */
package com.vallania.yjwl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.lts.ChooseBankActivity;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.LtsInfo.BankInfoBean;
import com.vallania.yjwl.bean.PayeeInfoBean;
import com.vallania.yjwl.presenter.PayeeInfoPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IPayeeInfoView;
import com.vallania.yjwl.widget.dialog.AlertDialog;

/**
 * @Description 收款人信息
 */
public class PayeeInfoActivity extends BaseActivity implements IPayeeInfoView {

    @BindView(R.id.tv_shipmsg_bank)
    TextView tv_shipmsg_bank;
    @BindView(R.id.edit_shipmsg_bank_name)
    EditText edit_shipmsg_bank_name;
    @BindView(R.id.edit_shipmsg_bank_cardnum)
    EditText edit_shipmsg_bank_cardnum;
    @BindView(R.id.tv_ship_msg_persion_cardnum)
    EditText tv_ship_msg_persion_cardnum;
    @BindView(R.id.btn_ship_msg_save)
    Button btn_ship_msg_save;
    @BindView(R.id.rl_shipmsg_bank)
    RelativeLayout rl_shipmsg_bank;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;

    /**
     * Last bank returned by ChooseBankActivity; only its name is used, and that name is copied
     * into bank.
     */
    private BankInfoBean bankInfoBean;
    private PayeeInfoPresent payeeInfoPresent;

    /**
     * Parsed from the string extra claim_id; stays 0 when the extra is missing or empty.
     */
    private int claim_id;
    private String bank;
    /**
     * Mirror the three text inputs, and the watchers update them after every edit. They are null
     * until the first edit or setText.
     */
    private String cardnum, persionnum, name;
    /**
     * Request code that matches the bank picker's result in onActivityResult.
     */
    private static final int CHOOSE_BANK = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are used right after super.onCreate, so they must already be bound by then.
        // Each watcher copies its input into a member and recomputes the button state. The
        // watchers also fire when getPayeeInfoSuccess fills the inputs with setText.
        edit_shipmsg_bank_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                name = s.toString();
                refreshBtn();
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
                cardnum = s.toString();
                refreshBtn();
            }
        });

        tv_ship_msg_persion_cardnum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                persionnum = s.toString();
                refreshBtn();
            }
        });
    }

    /**
     * TextUtils.isEmpty treats null and an empty string alike. For example, with name, bank and
     * cardnum set but persionnum still null, the button stays disabled.
     */
    private void refreshBtn() {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(bank) || TextUtils.isEmpty(cardnum) || TextUtils.isEmpty(persionnum)) {
            btn_ship_msg_save.setEnabled(false);
        } else {
            btn_ship_msg_save.setEnabled(true);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_payee_info;
    }

    @Override
    protected void initBundleData() {
        initTitle("收款人信息");
        // When present, the extra must be a decimal integer string; an empty or missing extra
        // leaves claim_id at 0.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("claim_id"))){
            claim_id = Integer.parseInt(getIntent().getStringExtra("claim_id"));
        }
        payeeInfoPresent = new PayeeInfoPresent(this, this);
        // Loads any saved payee record; the result arrives through getPayeeInfoSuccess.
        payeeInfoPresent.getPayeeInfo(claim_id);
    }

    @OnClick({R.id.btn_ship_msg_save, R.id.rl_shipmsg_bank})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.rl_shipmsg_bank:
                Intent intent = new Intent(PayeeInfoActivity.this, ChooseBankActivity.class);
                startActivityForResult(intent, CHOOSE_BANK);
                break;
            case R.id.btn_ship_msg_save:
                // In read-only mode the button reads 返回, so a press just closes the screen without
                // validating or submitting.
                if (btn_ship_msg_save.getText().toString().equals("返回")) {
                    finish();
                    return;
                }
                // The card number must be 8 to 20 characters long. A length of 7 or 21 shows the
                // toast and stops here. Only the length is checked, not the characters.
                if (cardnum.length() < 8 || cardnum.length() > 20) {
                    showToast("请输入正确的银行卡号");
                    return;
                }
                // The ID number must be exactly 18 characters long.
                if (persionnum.length() != 18) {
                    showToast("请输入正确的身份证号");
                    return;
                }
                payeeInfoPresent.updatePayeeInfo(claim_id,bank,cardnum,persionnum,name);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data, such as when the picker closes without setting one, is ignored.
        if (data == null) return;
        switch (requestCode) {
            case CHOOSE_BANK:
                // The picker returns a BankInfoBean under the key bankbean. Its name is shown in
                // the label and also becomes the bank value that refreshBtn checks.
                bankInfoBean = (BankInfoBean) data.getSerializableExtra("bankbean");
                tv_shipmsg_bank.setText(bankInfoBean.getName());
                bank = bankInfoBean.getName();
                refreshBtn();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void updateSuccess() {
        // The loading dialog opened by showLoading is closed here and in the other callbacks
        // before any feedback appears.
        loadingDialog.dismiss();
        new AlertDialog(PayeeInfoActivity.this).builder().setMsg("提交成功").setPositiveButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).show();
    }

    @Override
    public void getPayeeInfoSuccess(PayeeInfoBean data) {
        loadingDialog.dismiss();
        // A record counts as existing only when it has a non-empty bank name; otherwise the form
        // stays editable.
        if (data != null&&!TextUtils.isEmpty(data.getBankName())) {
            btn_ship_msg_save.setText("返回");
            iv_arrow.setVisibility(View.GONE);
            edit_shipmsg_bank_name.setText(data.getPayeeName());
            tv_shipmsg_bank.setText(data.getBankName());
            edit_shipmsg_bank_cardnum.setText(data.getBankNum());
            tv_ship_msg_persion_cardnum.setText(data.getPayeeCardNo());
            // Disabling the inputs and the bank row makes the form read-only. A disabled
            // rl_shipmsg_bank also stops receiving clicks, so the bank picker can no longer open.
            edit_shipmsg_bank_name.setEnabled(false);
            rl_shipmsg_bank.setEnabled(false);
            edit_shipmsg_bank_cardnum.setEnabled(false);
            tv_ship_msg_persion_cardnum.setEnabled(false);
            // Set last because the setText calls above fire the watchers, and refreshBtn disables
            // the button while bank is still null. This line re-enables it so 返回 can be pressed.
            btn_ship_msg_save.setEnabled(true);
        } else {
            btn_ship_msg_save.setText("提交");
        }
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        // Dismissing first means any message also ends the loading state.
        loadingDialog.dismiss();
        Utils.shortToast(mContext,msg);
    }
}
