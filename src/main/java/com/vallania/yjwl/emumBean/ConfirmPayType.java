/*
 * The two ways a payment can be confirmed: ARRIVAL_PAYMENT and LIVE_PAYMENT.
 */
package com.vallania.yjwl.emumBean;

public enum ConfirmPayType {
    ARRIVAL_PAYMENT,
    LIVE_PAYMENT;
}
