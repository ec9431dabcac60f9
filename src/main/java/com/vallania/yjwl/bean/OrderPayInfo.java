/*
 * Wraps an OrderPayment; extraPayment is typed Object and has no accessor here.
 */
package com.vallania.yjwl.bean;

/**
 * 补差价 优惠券分离
 */
public class OrderPayInfo {

    private Object extraPayment;
    private OrderPayment orderPayment;

    public OrderPayment getOrderPayment() {
        return orderPayment;
    }

}
