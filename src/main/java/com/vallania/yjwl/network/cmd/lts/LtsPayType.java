/*
 * Pay types held by LtsOrderItemsBean.payType; CASH is the cash account.
 */
package com.vallania.yjwl.network.cmd.lts;

public enum LtsPayType {
    CASH, //现金账户
    PRESENTATION,
}
