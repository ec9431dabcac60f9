/*
 * Read-only coupon. It holds an id and a name, a face amount and a minimum spend as BigDecimal, a
 * vehicle restriction with its type name, expiry text and a near-expiry flag.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 优惠券
 */
public class MyCoupon implements Serializable {
    /**
     * Boxed Long, so an absent id is null, not 0; unboxing it then throws NullPointerException.
     */
    private Long id;
    private String name;
    /**
     * BigDecimal keeps the comparison of amount with minAmount free of floating-point rounding.
     */
    private BigDecimal amount;
    private BigDecimal minAmount;//满多少可用
    private String vehicle;//限用车型，空为通用
    private String vhTypeName;
    private String expiredDateAsString;
    private boolean verdictExpiredDate;//是否快过期

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public BigDecimal getMinAmount() {
        return minAmount;
    }

    public String getVehicle() {
        return vehicle;
    }

    public String getVhTypeName() {
        return vhTypeName;
    }

    public String getExpiredDateAsString() {
        return expiredDateAsString;
    }

    public boolean getVerdictExpiredDate() {
        return verdictExpiredDate;
    }
}
