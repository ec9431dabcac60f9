package com.vallania.yjwl.bean.LtsInfo;

/**
 * Status of a home order; each comment lists the labels that match it.
 */
public enum HomeOrderStatus {
    PLACED,//已下单，未缴费，缴费
    PAID,//已支付，已付款，配单
    RECEIVED,//已接单，派单，已指派
    PICKED_UP,//已揽件，已取件，揽件
    DISTRIBUTION,//配送中
    CANCELED//已取消
}
