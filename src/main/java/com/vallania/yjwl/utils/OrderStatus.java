package com.vallania.yjwl.utils;

/**
 * 货滴订单状态，按订单流转的先后排列。名称即服务器收发的字符串。
 * 同城物流订单用的是 bean.LtsInfo.LtsOrderStatus，与这里不同。
 */
public enum OrderStatus {
    PLACED,      // 待接单
    RECEIVED,    // 已接单
    PICKUP,      // 待接货（司机已到发货地）
    REQUEST_PAY, // 待支付后送货
    DELIVERING,  // 待送达
    ARRIVE,      // 已到达
    FINISH,      // 已交货
    DONE,        // 已完成
    CANCELED,    // 已取消
    EXPIRED      // 已过期
}
