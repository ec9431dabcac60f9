/*
 * Carries the fee breakdown for an order: start fee and start distance, per-unit price beyond it,
 * over-distance fee, service rate and service fee, driver fee, total fee, return fee with its rate
 * text, added-destination fee, and kilometre display strings. Nothing is calculated here; each
 * value is stored and returned exactly as given. Money values mix double and BigDecimal, so a
 * caller combining them must convert one side first. addDestinationFee, backFee and backRateStr
 * have getters but no setters.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class FeeBean implements Serializable {
    /**
     * With no setter, this stays 0.0 unless filled by reflection, such as deserialization.
     */
    private double addDestinationFee;
    private String overKm;
    /**
     * backFee and backRateStr have no setters, so their getters return null unless the fields are
     * filled by deserialization.
     */
    private BigDecimal backFee;
    private String backRateStr;
    //总公里数显示
    private String totalKm;
    //超出距离的费用
    private double overDisFee;
    /**
     * 服务费比例
     */
    private double serviceRate;
    /**
     * Distance is held as a whole long, while totalKm and overKm hold text for display.
     */
    private long distance;
    /**
     * 货源费
     */
    private BigDecimal totalFee;
    /**
     * 服务费
     */
    private BigDecimal serviceFee;
    /**
     * 司机的费用
     */
    private BigDecimal driverFee;
    /**
     * 起步价
     */
    private double startFee;
    /**
     * 起步公里
     */
    private double startKm;
    /**
     * 超出费用
     */
    private double unitPrice;

    public double getAddDestinationFee() {
        return addDestinationFee;
    }

    public String getOverKm() {
        return overKm;
    }

    public void setOverKm(String overKm) {
        this.overKm = overKm;
    }

    public String getTotalKm() {
        return totalKm;
    }

    public void setTotalKm(String totalKm) {
        this.totalKm = totalKm;
    }

    public double getOverDisFee() {
        return overDisFee;
    }

    public void setOverDisFee(double overDisFee) {
        this.overDisFee = overDisFee;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public double getServiceRate() {
        return serviceRate;
    }

    public void setServiceRate(double serviceRate) {
        this.serviceRate = serviceRate;
    }

    public BigDecimal getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(BigDecimal totalFee) {
        this.totalFee = totalFee;
    }

    public BigDecimal getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(BigDecimal serviceFee) {
        this.serviceFee = serviceFee;
    }

    public BigDecimal getDriverFee() {
        return driverFee;
    }

    public void setDriverFee(BigDecimal driverFee) {
        this.driverFee = driverFee;
    }

    public double getStartFee() {
        return startFee;
    }

    public void setStartFee(double startFee) {
        this.startFee = startFee;
    }

    public double getStartKm() {
        return startKm;
    }

    public void setStartKm(double startKm) {
        this.startKm = startKm;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public BigDecimal getBackFee() {
        return backFee;
    }

    public String getBackRateStr() {
        return backRateStr;
    }
}
