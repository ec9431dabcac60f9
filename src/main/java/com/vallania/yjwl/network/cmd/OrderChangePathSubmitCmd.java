/*
 * Builds a request body carrying just the order number under "orderNo", added to the map returned
 * by getRequest().
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

public class OrderChangePathSubmitCmd extends BaseCmd {
    private String orderNo;

    public OrderChangePathSubmitCmd(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    protected Map getRequestMap() {
        Map<String, Object> request = getRequest();
        request.put("orderNo",orderNo);
        return request;
    }
}
