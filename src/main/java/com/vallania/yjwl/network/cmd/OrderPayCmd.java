/*
 * Builds a payment request body carrying only the order number under "orderNo".
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

public class OrderPayCmd extends BaseCmd {
    private String orderNo;
    public OrderPayCmd(String orderNo) {
        this.orderNo = orderNo;
    }
    @Override
    protected Map getRequestMap() {
        Map<String, Object> map = getRequest();
        map.put("orderNo", orderNo);
        return map;
    }
}
