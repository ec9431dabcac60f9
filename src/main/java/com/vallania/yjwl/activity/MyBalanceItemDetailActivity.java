/*
 * Shows one balance entry taken from the intent: its signed amount, its type name and its creation
 * time, plus bounty and payment-channel rows for recharge and recharge-refund entries. initView
 * renders it once from onCreate and reads balanceDetailBean throughout, so it needs initBundleData
 * to have set the entry beforehand.
 */
package com.vallania.yjwl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.vallania.yjwl.R;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.BalanceDetailBean;
import com.vallania.yjwl.bean.PaymentType;
import com.vallania.yjwl.emumBean.BalanceType;
import com.vallania.yjwl.utils.DateHelper;

public class MyBalanceItemDetailActivity extends BaseActivity {


    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_prive)
    TextView tvPrive;
    @BindView(R.id.tv_type)
    TextView tvType;

    @BindView(R.id.tv_bounty_type)
    TextView tv_bounty_type;
    @BindView(R.id.tv_bounty)
    TextView tv_bounty;

    @BindView(R.id.tv_paytype_type)
    TextView tv_paytype_type;
    @BindView(R.id.tv_paytype)
    TextView tv_paytype;
    @BindView(R.id.rl_bounty)
    RelativeLayout rl_bounty;
    @BindView(R.id.rl_paytype)
    RelativeLayout rl_paytype;

    /**
     * Set only in initBundleData from the "balanceDetailBean" extra; it stays null if that extra
     * is absent.
     */
    BalanceDetailBean balanceDetailBean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_balance_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("明细详情");
        initView();
    }

    /**
     * 初始化界面数据
     */
    private void initView() {
        // Sign and amount: fee type "EXPENSES" gives "-", any other fee type gives "+"; recharge
        // and recharge-refund entries use the amount, all others the total amount. For example, a
        // non-recharge expense whose total string is "12.50" becomes "-12.50", and "元" is appended
        // when it is shown below.
        String name = balanceDetailBean.getBalanceTypeAsString();
        String prive = "";
        String bounty;
        if (balanceDetailBean.getFeeType().equals("EXPENSES")) {
            if (balanceDetailBean.getBalanceType() == BalanceType.RECHARGE || balanceDetailBean.getBalanceType() == BalanceType.RECHARGE_REFUND) {
                prive = "-" + balanceDetailBean.getAmountAsString();
            } else {
                prive = "-" + balanceDetailBean.getTotalAmountAsString();
            }

            bounty = "-" + balanceDetailBean.getBountyAsString();
        } else {
            if (balanceDetailBean.getBalanceType() == BalanceType.RECHARGE || balanceDetailBean.getBalanceType() == BalanceType.RECHARGE_REFUND) {
                prive = "+" + balanceDetailBean.getAmountAsString();
            } else {
                prive = "+" + balanceDetailBean.getTotalAmountAsString();
            }

            bounty = "+" + balanceDetailBean.getBountyAsString();
        }
        // Only recharge and recharge-refund entries use the bounty and payment rows, with
        // different labels; every other type hides both rows. The bounty row is made visible and
        // then hidden again when the bounty is not above zero.
        if (balanceDetailBean.getBalanceType() == BalanceType.RECHARGE) {
            rl_bounty.setVisibility(View.VISIBLE);
            rl_paytype.setVisibility(View.VISIBLE);
            tv_bounty_type.setText("赠送奖励金");
            tv_paytype_type.setText("充值方式");
            if (balanceDetailBean.getBounty() > 0.0) {
                rl_bounty.setVisibility(View.VISIBLE);
                tv_bounty.setText(bounty + "元");
            } else {
                rl_bounty.setVisibility(View.GONE);
            }
            // A payment other than ALIPAY or WECHAT leaves tv_paytype with whatever text it
            // already had.
            if (balanceDetailBean.getPayment() == PaymentType.ALIPAY) {
                tv_paytype.setText("支付宝");
            } else if (balanceDetailBean.getPayment() == PaymentType.WECHAT) {
                tv_paytype.setText("微信");
            }
        } else if (balanceDetailBean.getBalanceType() == BalanceType.RECHARGE_REFUND) {
            rl_bounty.setVisibility(View.VISIBLE);
            rl_paytype.setVisibility(View.VISIBLE);
            tv_bounty_type.setText("扣除奖励金");
            tv_paytype_type.setText("退款渠道");
            if (balanceDetailBean.getBounty() > 0.0) {
                rl_bounty.setVisibility(View.VISIBLE);
                tv_bounty.setText(bounty + "元");
            } else {
                rl_bounty.setVisibility(View.GONE);
            }
            if (balanceDetailBean.getPayment() == PaymentType.ALIPAY) {
                tv_paytype.setText("支付宝");
            } else if (balanceDetailBean.getPayment() == PaymentType.WECHAT) {
                tv_paytype.setText("微信");
            }
        } else {
            rl_bounty.setVisibility(View.GONE);
            rl_paytype.setVisibility(View.GONE);
        }

        // Runs after the type branch, so a null payment hides the payment row even for a recharge
        // entry.
        if (balanceDetailBean.getPayment() == null) {
            rl_paytype.setVisibility(View.GONE);
        }

        tvType.setText(name);
        tvPrive.setText(prive + "元");
        tvTime.setText(new DateHelper(balanceDetailBean.getCreateDate()).getYMDhs());
    }

    @Override
    protected void initBundleData() {
        // Cast from the serializable extra; a missing extra leaves the field null.
        balanceDetailBean = (BalanceDetailBean) getIntent().getSerializableExtra("balanceDetailBean");
    }
}
