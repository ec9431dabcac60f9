/*
 * Runs the withdrawal screen. It reads the available balance and the bound bank cards from the
 * launching intent, then asks the presenter for the withdrawal rules. Once getWithdrawSuccess
 * delivers those rules, it fills in the card, builds the minimum-amount hint and the
 * withdrawal-day notice, and starts checking typed amounts. The isBalnce flag, set from those
 * rules, decides whether any typed amount can enable the apply button. A card choice flows through
 * onActivityResult into chooseBank and then initUi, which copies the card's id into bankCardId;
 * the apply button sends applyAmout with that id, and withdrawSuccess closes the screen with
 * RESULT_OK.
 */
package com.vallania.yjwl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.vallania.yjwl.R;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.BankCardInfo;
import com.vallania.yjwl.bean.WithdrawInfo;
import com.vallania.yjwl.presenter.WithdrawPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IWithdrawView;
import com.vallania.yjwl.widget.dialog.AlertDialog;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * <p>Title WithdrawActivity.java</P>
 * <p>Description 申请提现</P>
 */

public class WithdrawActivity extends BaseActivity implements IWithdrawView {

    @BindView(R.id.cashin_num_edit)
    EditText cashin_num_edit;
    @BindView(R.id.cashin_bank_img)
    ImageView cashin_bank_img;
    @BindView(R.id.cashin_bankname_txt)
    TextView cashin_bankname_txt;
    @BindView(R.id.cashin_cardnum_txt)
    TextView cashin_cardnum_txt;
    @BindView(R.id.cashin_cardtype_txt)
    TextView cashin_cardtype_txt;
    @BindView(R.id.cashin_balance_txt)
    TextView cashin_balance_txt;
    @BindView(R.id.cashIn_apply_btn)
    Button cashIn_apply_btn;
    @BindView(R.id.balance_cashIn_title)
    TextView balance_cashIn_title;
    /**
     * Request codes for onActivityResult: BANK_SELECT marks a return from the card picker,
     * BANK_ADD a return from adding a new card.
     */
    private final int BANK_SELECT = 1000;
    private final int BANK_ADD = 1001;
    /**
     * Parsed from the "amountStr" extra in initBundleData; it is the upper bound for typed amounts
     * and the value used by the withdraw-all action.
     */
    private BigDecimal amount; //可用余额
    /**
     * Last amount parsed from the input box or set by withdraw-all; the apply button sends it, so
     * it stays null until one of those has run.
     */
    private BigDecimal applyAmout; //提现金额
    /**
     * Computed by getServiceMoney: 1 for amounts up to 100 and 0 above; setText shows it only when
     * it is positive.
     */
    private BigDecimal serviceMoney; //手续费
    /**
     * -1 means no card has been picked yet, and the apply button then offers to add a card instead
     * of withdrawing; initUi overwrites it with the chosen card's id.
     */
    private int bankCardId = -1;
    private WithdrawPresent withdrawPresent;
    private BankCardInfo chooseBank;
    private WithdrawInfo mWalletInfo;
    private List<BankCardInfo> mBankList; //绑定列表
    /**
     * Set to true when today is an allowed withdrawal day or no day rule applies, and forced back
     * to false when the balance is below the minimum; while it is false, the text watcher keeps
     * the apply button disabled for every input.
     */
    private boolean isBalnce; //是否符合提现规范

    @Override
    protected int getContentViewId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initBundleData() {
        // new BigDecimal fails on a missing or non-numeric string, so the launching screen must
        // pass a numeric "amountStr".
        amount = new BigDecimal(getIntent().getStringExtra("amountStr"));
        withdrawPresent = new WithdrawPresent(this, this);
        // Starts the request for withdrawal rules; amount checking is only wired up once
        // getWithdrawSuccess runs.
        withdrawPresent.getFreedays();
        /**
         * 获取绑定列表
         */
        String bankLists = getIntent().getStringExtra("bankList");
        // A missing or empty extra leaves mBankList null, which the card-choice click treats as
        // having no cards.
        if (!TextUtils.isEmpty(bankLists)) {
            mBankList = gson.fromJson(bankLists, new TypeToken<List<BankCardInfo>>() {
            }.getType());
        }
        cashin_balance_txt.setText("可用余额 " + amount + "元");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("申请提现");
    }

    @OnClick({R.id.cashin_all_txt, R.id.cashin_choicecard_layout, R.id.cashIn_apply_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cashin_choicecard_layout://选择银行卡
                // A null or empty list sends the user straight to adding a card; otherwise the
                // picker gets the current selection and the whole list as JSON.
                if (mBankList == null || mBankList.size() == 0) {
                    //没有数据跳转到添加银行卡
                    Intent intent = new Intent(mContext, AddBankCardActivity.class);
                    startActivityForResult(intent, BANK_ADD);
                } else {
                    //有数据跳转选择界面
                    Intent intent = new Intent(mContext, BankListSelectActivity.class);
                    intent.putExtra("bankCardId", bankCardId);
                    intent.putExtra("bankList", gson.toJson(mBankList));
                    startActivityForResult(intent, BANK_SELECT);
                }
                break;
            case R.id.cashin_all_txt://全部提现
                // Fills the box with the full balance; if the watcher is installed, setText also
                // fires it, so it re-parses the same value and re-checks the button.
                applyAmout = amount;
                cashin_num_edit.setText(amount+"");
                serviceMoney = getServiceMoney(applyAmout);
                setText();
                // Moves the cursor to the end of the inserted amount, e.g. after the 6 characters
                // of 500.00.
                cashin_num_edit.setSelection(amount.toString().length());
                break;
            case R.id.cashIn_apply_btn://申请提现
                if (bankCardId == -1) {
                    new AlertDialog(mContext).builder().setMsg("您还未添加银行卡，是否先添加银行卡？")
                            .setPositiveButton("是", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, AddBankCardActivity.class);
                                    startActivityForResult(intent, BANK_ADD);
                                }
                            }).setNegativeButton("否").show();
                } else {
                    // Sends the last value parsed by the text watcher or set by withdraw-all.
                    withdrawPresent.withdraw(applyAmout, bankCardId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result leaves the current card and list untouched.
        if (resultCode == RESULT_OK) {
            // The picker returns both the chosen card and the list, so the local list is replaced
            // rather than merged.
            if (requestCode == BANK_SELECT) {
                /**
                 * 获取选择银行卡信息
                 */
                chooseBank = (BankCardInfo) data.getSerializableExtra("bankInfo");
                /**
                 * 获取绑定列表
                 */
                String bankLists = data.getStringExtra("bankList");
                if (!TextUtils.isEmpty(bankLists)) {
                    mBankList = gson.fromJson(bankLists, new TypeToken<List<BankCardInfo>>() {
                    }.getType());
                }
                initUi();
            } else {
                /**
                 * 获取选择银行卡信息
                 */
                chooseBank = (BankCardInfo) data.getSerializableExtra("bankInfo");
                // Any other request code is handled as a card-add result: the new card becomes the
                // selection and is appended, and the list is created if this is the first card.
                if (mBankList == null) {
                    mBankList = new ArrayList<>();
                }
                mBankList.add(chooseBank);
                initUi();
            }
        }
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        // Any message from the presenter also ends the loading state, so an error does not leave
        // the dialog showing.
        loadingDialog.dismiss();
        Utils.shortToast(this, msg);
    }

    @Override
    public void getWithdrawSuccess(WithdrawInfo withdrawInfo) {
        // The button starts disabled; only the text watcher installed below can enable it once a
        // valid amount is typed.
        cashIn_apply_btn.setEnabled(false);
        loadingDialog.dismiss();
        mWalletInfo = withdrawInfo;
        SpannableString ss = null;
        if (mWalletInfo != null) {
            // Prefers the card the server returns, then falls back to the first bound card; if
            // neither exists, the current choice is kept.
            if (mWalletInfo.getDebitCard() != null) {
                chooseBank = mWalletInfo.getDebitCard();
            } else if (mBankList != null && mBankList.size() > 0) {
                chooseBank = mBankList.get(0);
            }
            initUi();

            // The hint shows the minimum amount, or a generic prompt when the minimum is zero or
            // negative.
            ss = new SpannableString("提现金额不低于" + mWalletInfo.getMoney() + "元");
            if (mWalletInfo.getMoney() <= 0) {
                ss = new SpannableString("请输入提现金额");
            }
            // Withdrawal is allowed when the server flags today as free, when today's day of month
            // is in the withdrawal-day list, or when that list is null or empty.
            if (mWalletInfo.isFreeWithdraw()) {//是否在提现日内
                isBalnce = true;
            } else {
                if (mWalletInfo.getWithdrawDays() != null && mWalletInfo.getWithdrawDays().size() > 0) {
                    StringBuilder title = new StringBuilder("温馨提示：");
                    String dataTitle = "";

                    Calendar calendar = Calendar.getInstance();
                    // The day of month comes from the server time string, not the device clock;
                    // Calendar gives it unpadded, e.g. the 5th becomes "5", so list entries must
                    // use the same form to match.
                    calendar.setTime(getDate(Utils.SEVERTODAYTIME));
                    String day = calendar.get(Calendar.DAY_OF_MONTH) + "";
                    dataTitle += "每月";
                    // Also builds the notice text: days "1" and "15" give 每月1日、15日为提现日, with the
                    // separator added before every entry except the first.
                    for (int i = 0; i < mWalletInfo.getWithdrawDays().size(); i++) {
                        String item = mWalletInfo.getWithdrawDays().get(i);
                        if (item.equals(day)) {
                            isBalnce = true;
                        }
                        if (i < mWalletInfo.getWithdrawDays().size()) {
                            if (i != 0) {
                                dataTitle += "、";
                            }
                        }
                        dataTitle += item + "日";
                    }
                    dataTitle += "为提现日";
                    title.append(dataTitle);
                    balance_cashIn_title.setText(title);
                } else {
                    isBalnce = true;
                }
            }

            // A balance below the minimum overrides the day rules and blocks every amount.
            if (amount.doubleValue() < mWalletInfo.getMoney()) {
                isBalnce = false;
            }

        }

        if (ss != null) {
            cashin_num_edit.setHint(new SpannedString(ss));
        }
        // afterTextChanged reads mWalletInfo only when isBalnce is true, and isBalnce is only set
        // inside the non-null branch above.
        cashin_num_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 监听文本 判断，改变大小
                if (s.length() == 0) {
                    // Uses a smaller size while the box is empty and the hint shows, and a larger
                    // one once anything is typed.
                    cashin_num_edit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18); //此处设置最小字号
                } else {
                    cashin_num_edit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34); //此处设置最大字号
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input or a disallowed day resets the balance line and disables the button;
                // otherwise the amount is parsed and checked against the minimum and the balance.
                if (!"".equals(cashin_num_edit.getText() + "") && isBalnce) {
                    BigDecimal miniMoneyDecimal = new BigDecimal(mWalletInfo.getMoney());
                    try {
                        // Partial entries such as "." fail to parse; the catch resets the display
                        // and disables the button without changing applyAmout.
                        applyAmout = new BigDecimal(cashin_num_edit.getText() + "");
                    } catch (NumberFormatException e) {
                        cashin_balance_txt.setText("可用余额 " + String.valueOf(amount) + "元");
                        cashin_balance_txt.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                        cashIn_apply_btn.setEnabled(false);
                        return;
                    }
                    serviceMoney = getServiceMoney(applyAmout);
                    // Example with minimum 10 and balance 500: typing 5 disables the button, 50
                    // enables it and shows a fee of 1, and 600 shows the over-balance message in
                    // red.
                    if (applyAmout.compareTo(miniMoneyDecimal) < 0) {
                        cashIn_apply_btn.setEnabled(false);
                        setText();
                    } else {
                        if (applyAmout.compareTo(amount) <= 0) {
                            cashIn_apply_btn.setEnabled(true);
                            setText();
                        } else {
                            cashin_balance_txt.setText("金额已超过可提现余额");
                            cashin_balance_txt.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                            cashIn_apply_btn.setEnabled(false);
                        }
                    }

                } else {
                    cashin_balance_txt.setText("可用余额 " + String.valueOf(amount) + "元");
                    cashin_balance_txt.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                    cashIn_apply_btn.setEnabled(false);
                }
            }
        });

    }

    private void setText() {
        // Shows the fee line when a fee applies, otherwise the balance line; serviceMoney must
        // already be set, and both callers set it first.
        if (serviceMoney.compareTo(BigDecimal.ZERO) > 0) {
            cashin_balance_txt.setText("提现手续费" + serviceMoney + "元");
        } else {
            cashin_balance_txt.setText("可用余额 " + amount + "元");
        }
        cashin_balance_txt.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
    }

    private BigDecimal getServiceMoney(BigDecimal applyAmout) {
        BigDecimal serviem;
        // Amounts strictly above 100 carry no fee, while 100 and anything below cost 1; e.g. 100
        // gives 1 and 100.01 gives 0.
        if (applyAmout.compareTo(new BigDecimal(100)) > 0) {
            serviem = new BigDecimal(0);
        } else {
            serviem = new BigDecimal(1);
        }
        return serviem;
    }

    @Override
    public void withdrawSuccess() {
        loadingDialog.dismiss();
        // Confirming returns RESULT_OK to the caller and closes this screen.
        new AlertDialog(mContext).builder().setTitle("提现申请成功").setMsg("预计1个工作日到账，以实际为准")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }).show();
    }

    public void initUi() {
        // Does nothing when no card is known, so bankCardId keeps its previous value, which is -1
        // if no card was ever chosen.
        if (chooseBank != null) {
            bankCardId = chooseBank.getId();
            cashin_bank_img.setVisibility(View.VISIBLE);
            // The placeholder shows until the card icon loads.
            Picasso.with(mContext).load(chooseBank.getWxIcon()).placeholder(R.drawable.icon_bank_de).into(cashin_bank_img);
            cashin_bankname_txt.setText(chooseBank.getBankName());
            cashin_cardnum_txt.setText("尾号" + chooseBank.getEnd4Nums());
            cashin_cardtype_txt.setText(" 储蓄卡");
        }
    }

    /**
     * 将String日期数据转化为Date类型
     *
     * @param startdate
     * @return
     */
    public Date getDate(String startdate) {
        Date date = null;
        // Tries the most detailed pattern first, then drops the milliseconds and seconds, then the
        // time. A value with only hours and minutes fails the first pattern and parses with the
        // second; if no pattern matches, null is returned.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        try {
            date = sdf.parse(startdate);
        } catch (ParseException e) {
            SimpleDateFormat ssdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                date = ssdf.parse(startdate);
            } catch (ParseException e1) {
                SimpleDateFormat sssdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    date = sssdf.parse(startdate);
                } catch (ParseException e2) {
                }
            }
        }
        return date;
    }
}
