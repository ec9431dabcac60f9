/*
 * Fieldless class; its type alone serves as the signal, with no payload.
 */
package com.vallania.yjwl.base.event;

public class OrderRedDotEvent {
    //订单显示小红点事件
}
