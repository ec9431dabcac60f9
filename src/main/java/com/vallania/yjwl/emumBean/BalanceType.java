/*
 * Kinds of balance movement: recharges, order payments and extra payments, the refund of each, and
 * quota reverts.
 */
package com.vallania.yjwl.emumBean;

public enum BalanceType {
    RECHARGE,
    RECHARGE_REFUND,
    ORDER_PAID,
    ORDER_REFUND,
    EXTRA_PAID,
    EXTRA_REFUND,QUOTA_REVERT;
}
