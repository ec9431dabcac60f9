/*
 * Builds a payment-info request with the order number and the PayType, the latter sent under the
 * key "type" as the enum value itself.
 */
package com.vallania.yjwl.network.cmd;

import com.vallania.yjwl.bean.PayType;

import java.util.Map;

public class PayInfoCmd extends BaseCmd {
    private String orderNo;
    private PayType type;

    public PayInfoCmd(String orderNo, PayType type) {
        this.orderNo = orderNo;
        this.type = type;
    }

    @Override
    protected Map getRequestMap() {
        Map<String, Object> map = getRequest();
        map.put("orderNo", orderNo);
        map.put("type", type);
        return map;
    }
}
