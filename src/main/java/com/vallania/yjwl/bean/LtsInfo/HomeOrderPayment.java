/*
 * Serializable fee breakdown for one home order, identified by orderNo. Most amounts come twice,
 * as a number and as a matching AsString text, and the class converts neither into the other, so
 * the two can disagree if filled separately. Only quantity and totalQuantity have setters; every
 * other field is only read here.
 */
package com.vallania.yjwl.bean.LtsInfo;

import java.io.Serializable;

public class HomeOrderPayment implements Serializable {

    private double distance;
    /**
     * discountFee is a boxed Long while the other amounts are primitives defaulting to 0.
     * getDiscountFee can therefore return null, and unboxing that into a long throws
     * NullPointerException.
     */
    private Long discountFee;
    private String discountFeeAsString;
    private double initialFee;
    private String orderNo;
    private double overKm;
    private double overQuantity;
    private double startFee;
    private double totalFee;
    private String totalFeeAsString;
    private String totalKmAsString;
    private String initialFeeAsString;
    private String startFeeAsString;
    /**
     * ltsOrderQuantity is a double, while quantity and totalQuantity are ints.
     */
    private double ltsOrderQuantity;
    private int quantity;
    private int totalQuantity;

    public String getOrderNo() {
        return orderNo;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getDistance() {
        return distance;
    }

    public double getOverQuantity() {
        return overQuantity;
    }

    public double getLtsOrderQuantity() {
        return ltsOrderQuantity;
    }

    public double getOverKm() {
        return overKm;
    }

    public double getStartFee() {
        return startFee;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public double getInitialFee() {
        return initialFee;
    }

    public Long getDiscountFee() {
        return discountFee;
    }

    public String getTotalFeeAsString() {
        return totalFeeAsString;
    }

    public String getTotalKmAsString() {
        return totalKmAsString;
    }

    public String getStartFeeAsString() {
        return startFeeAsString;
    }

    public String getDiscountFeeAsString() {
        return discountFeeAsString;
    }

    public String getInitialFeeAsString() {
        return initialFeeAsString;
    }
}
