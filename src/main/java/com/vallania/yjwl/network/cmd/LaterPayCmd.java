/*
 * Builds a request body carrying only the order number under "orderNo", added to the map from
 * getRequest().
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

public class LaterPayCmd extends BaseCmd {
    private String orderNo;

    public LaterPayCmd(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    protected Map getRequestMap() {
        Map<String, Object> map = getRequest();
        map.put("orderNo", orderNo);
        return map;
    }
}
