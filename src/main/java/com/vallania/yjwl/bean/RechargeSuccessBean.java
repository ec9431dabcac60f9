/*
 * Holds the outcome of a recharge: the payment channel, the payment status, formatted amount,
 * bounty and total balance strings, and a list of award label/value pairs, all exposed read-only
 * through getters.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;
import java.util.List;

public class RechargeSuccessBean implements Serializable {

    private PaymentType payment;
    private String amountAsSrting;
    private  String bountyAsString;
    private PaymentStatus status;
    private String totalBalanceAsString;

    private List<RechargAward> rechargAwards;

    public List<RechargAward> getRechargAwards() {
        return rechargAwards;
    }

    public String getAmountAsSrting() {
        return amountAsSrting;
    }

    public String getBountyAsString() {
        return bountyAsString;
    }

    public PaymentType getPayment() {
        return payment;
    }

    public PaymentStatus getStatus() {
        return status;
    }

    public String getTotalBalanceAsString() {
        return totalBalanceAsString;
    }

    /**
     * A non-static inner class, so each award instance holds a reference to its enclosing
     * RechargeSuccessBean.
     */
    public class RechargAward implements Serializable {

        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }
}
