/*
 * Holds two boolean flags and one double amount, each with a plain getter and setter and
 * defaulting to false or 0.0. The accessor names repeat the upper-case field names, as in
 * isDOING_ORDER_DOT and setUSABLE_COUPON_AMOUNT.
 */
package com.vallania.yjwl.bean;

public class GetBriefInfo {
    /**
     * 我的订单（含进行中，已结束，待支付，被投诉）
     */
    private boolean DOING_ORDER_DOT;
    /**
     * 优惠券
     */
    private boolean USABLE_COUPON_DOT;
    /**
     * 优惠券可用总余额
     */
    private double USABLE_COUPON_AMOUNT;

    public boolean isDOING_ORDER_DOT() {
        return DOING_ORDER_DOT;
    }

    public void setDOING_ORDER_DOT(boolean DOING_ORDER_DOT) {
        this.DOING_ORDER_DOT = DOING_ORDER_DOT;
    }

    public boolean isUSABLE_COUPON_DOT() {
        return USABLE_COUPON_DOT;
    }

    public void setUSABLE_COUPON_DOT(boolean USABLE_COUPON_DOT) {
        this.USABLE_COUPON_DOT = USABLE_COUPON_DOT;
    }

    public double getUSABLE_COUPON_AMOUNT() {
        return USABLE_COUPON_AMOUNT;
    }

    public void setUSABLE_COUPON_AMOUNT(double USABLE_COUPON_AMOUNT) {
        this.USABLE_COUPON_AMOUNT = USABLE_COUPON_AMOUNT;
    }
}
