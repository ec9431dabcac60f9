/*
 * Pairs an OrdersItemInfo order with an int type code. The type is fixed by the constructor, while
 * the order can be swapped later through setOrder.
 */
package com.vallania.yjwl.base.event;

import com.vallania.yjwl.bean.OrdersItemInfo;

/**
 * EventBus
 */
public class WebSocketEvent {
    private int type = 0;
    private OrdersItemInfo order;

    public WebSocketEvent(OrdersItemInfo order,int type) {
        this.type = type;
        this.order = order;
    }

    public int getType() {
        return type;
    }

    public OrdersItemInfo getOrder() {
        return order;
    }

    public void setOrder(OrdersItemInfo order) {
        this.order = order;
    }
}
