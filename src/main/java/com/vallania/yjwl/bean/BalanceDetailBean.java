/*
 * One read-only balance ledger row. It holds a typed balance category with its display text and an
 * income/expense flag. The amount, reward and total come as preformatted strings, alongside a date
 * and the payment method.
 */
package com.vallania.yjwl.bean;

import com.vallania.yjwl.emumBean.BalanceType;

import java.io.Serializable;

/**
 * 余额明细
 */
public class BalanceDetailBean implements Serializable {
    private BalanceType balanceType;
    private String balanceTypeAsString;
    private String feeType;//INCOME / EXPENSES
    private String amountAsString;
    /**
     * bounty is the only numeric amount; the other amounts are strings and need parsing before any
     * arithmetic.
     */
    private double bounty;//奖励金
    private String bountyAsString;
    private String totalAmountAsString;
    private String createDate;
    private PaymentType payment;

    public BalanceType getBalanceType() {
        return balanceType;
    }

    public String getBalanceTypeAsString() {
        return balanceTypeAsString;
    }

    public String getFeeType() {
        return feeType;
    }

    public String getAmountAsString() {
        return amountAsString;
    }

    public double getBounty() {
        return bounty;
    }

    public String getBountyAsString() {
        return bountyAsString;
    }

    public String getTotalAmountAsString() {
        return totalAmountAsString;
    }

    public String getCreateDate() {
        return createDate;
    }

    public PaymentType getPayment() {
        return payment;
    }
}
