/*
 * Two-value state of a payment confirmation: PAID or UNPAID.
 */
package com.vallania.yjwl.emumBean;

public enum ConfirmPayStatus {
    PAID,
    UNPAID;
}
