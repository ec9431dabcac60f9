/*
 * Pairs an LtsOrderInfo order with an int type code; both are set only in the constructor and
 * exposed read-only.
 */
package com.vallania.yjwl.base.event;

import com.vallania.yjwl.bean.LtsInfo.LtsOrderInfo;

public class LtsWebSocketEvent {

    private int type = 0;
    private LtsOrderInfo order;

    public LtsWebSocketEvent(LtsOrderInfo order,int type) {
        this.type = type;
        this.order = order;
    }

    public int getType() {
        return type;
    }

    public LtsOrderInfo getOrder() {
        return order;
    }
}
