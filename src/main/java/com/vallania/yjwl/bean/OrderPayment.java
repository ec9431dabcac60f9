/*
 * Holds a payment's fee breakdown as BigDecimal amounts, together with distances, a paid date,
 * payment type and status, and an attached MyCoupon. No method computes anything: sumFee, totalFee
 * and the component fees are stored separately, so a total equals its parts only if the source
 * provides it that way. totalKm, overKm, backFee, backRateStr, payment and addDestinationFeeStr
 * have getters but no setters.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderPayment implements Serializable {
    private BigDecimal totalFee;
    private BigDecimal driverFee;
    private BigDecimal serviceFee;
    private BigDecimal tipFee;
    private BigDecimal extraFee;
    private BigDecimal overDisFee;
    private BigDecimal startFee;
    private BigDecimal backFee;
    private BigDecimal sumFee;
    /**
     * couponFee and myCoupons are stored separately; setting one does not update the other.
     */
    private BigDecimal couponFee;
    private String paidDate;
    /**
     * totalKm and overKm are strings while startKm below is a double, so comparing them requires
     * parsing the strings first.
     */
    private String totalKm;
    private String overKm;
    private String backRateStr;
    private String addDestinationFeeStr;      //补差额
    /**
     * Primitive, so it reads 0.0 when never set, unlike the BigDecimal fields, which read null.
     */
    private double startKm;
    private PaymentType payment;
    private PaymentStatus status;
    private MyCoupon myCoupons;

    public String getAddDestinationFeeStr() {
        return addDestinationFeeStr;
    }

    /**
     * Returns null when unset; BigDecimal arithmetic such as add with a null argument throws
     * NullPointerException, so callers check first.
     */
    public BigDecimal getSumFee() {
        return sumFee;
    }

    public void setSumFee(BigDecimal sumFee) {
        this.sumFee = sumFee;
    }

    public String getTotalKm() {
        return totalKm;
    }

    public BigDecimal getCouponFee() {
        return couponFee;
    }

    public void setCouponFee(BigDecimal couponFee) {
        this.couponFee = couponFee;
    }

    public MyCoupon getMyCoupons() {
        return myCoupons;
    }

    public void setMyCoupons(MyCoupon myCoupons) {
        this.myCoupons = myCoupons;
    }

    public String getPaidDate() {
        return paidDate;
    }

    public void setPaidDate(String paidDate) {
        this.paidDate = paidDate;
    }

    public BigDecimal getStartFee() {
        return startFee;
    }

    public void setStartFee(BigDecimal startFee) {
        this.startFee = startFee;
    }


    public BigDecimal getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(BigDecimal totalFee) {
        this.totalFee = totalFee;
    }

    public BigDecimal getDriverFee() {
        return driverFee;
    }

    public void setDriverFee(BigDecimal driverFee) {
        this.driverFee = driverFee;
    }

    public BigDecimal getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(BigDecimal serviceFee) {
        this.serviceFee = serviceFee;
    }

    public BigDecimal getTipFee() {
        return tipFee;
    }

    public void setTipFee(BigDecimal tipFee) {
        this.tipFee = tipFee;
    }

    public BigDecimal getExtraFee() {
        return extraFee;
    }

    public void setExtraFee(BigDecimal extraFee) {
        this.extraFee = extraFee;
    }

    public BigDecimal getOverDisFee() {
        return overDisFee;
    }

    public void setOverDisFee(BigDecimal overDisFee) {
        this.overDisFee = overDisFee;
    }

    public double getStartKm() {
        return startKm;
    }

    public void setStartKm(double startKm) {
        this.startKm = startKm;
    }

    public PaymentStatus getStatus() {
        return status;
    }

    public void setStatus(PaymentStatus status) {
        this.status = status;
    }

    /**
     * payment has no setter, unlike status, so it keeps whatever value the field was filled with.
     */
    public PaymentType getPayment() {
        return payment;
    }

    public String getOverKm() {
        return overKm;
    }

    public BigDecimal getBackFee() {
        return backFee;
    }

    public String getBackRateStr() {
        return backRateStr;
    }
}
