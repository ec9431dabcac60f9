/*
 * An order's extra charges: the list of fees, their total and a status string.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 订单的额外费用
 */
public class ExtraPayment implements Serializable {
    private List<ExtraFee> extraFees;
    /**
     * totalFee is supplied, not summed from extraFees here, so replacing the list with
     * setExtraFees leaves the total unchanged.
     */
    private BigDecimal totalFee;
    private String status;//REFUND ...

    public List<ExtraFee> getExtraFees() {
        return extraFees;
    }

    public void setExtraFees(List<ExtraFee> extraFees) {
        this.extraFees = extraFees;
    }

    public BigDecimal getTotalFee() {
        return totalFee;
    }

    public String getStatus() {
        return status;
    }
}
