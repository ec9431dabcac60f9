package com.vallania.yjwl.bean.LtsInfo;

import java.io.Serializable;

/**
 * Every enum is already Serializable, so implementing it here changes nothing.
 */
public enum LtsOrderStatus implements Serializable {

    NEW, //订单已创建，待揽件
    DELIEVER,//订单已揽件,已发货(已发货,已揽件)
    CANCEL,//订单已取消
    EXPIRED,//已失效，过期(失效,超期)
    DELIVERING//派送中
}
