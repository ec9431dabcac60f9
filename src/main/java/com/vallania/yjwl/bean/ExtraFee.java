/*
 * One read-only extra charge: a name, a BigDecimal amount, who pays it as a string code, and the
 * payment method.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 额外费用项
 */
public class ExtraFee implements Serializable {
    private String name;
    private BigDecimal fee;
    private String payerType;//QRPAY ...
    private PaymentType payment;

    public String getName() {
        return name;
    }

    public BigDecimal getFee() {
        return fee;
    }

    public String getPayerType() {
        return payerType;
    }

    public PaymentType getPayment() {
        return payment;
    }
}
