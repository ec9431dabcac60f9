/*
 * Sends the order number passed to the constructor as orderNo, with the base class's pubField
 * block.
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

public class CouponPayCmd extends BaseCmd {
    private String orderNo;

    public CouponPayCmd(String morderNo) {
        orderNo = morderNo;
    }

    @Override
    protected Object getRequestMap() {
        Map<String, Object> req = getRequest();
        req.put("orderNo", orderNo);

        return req;
    }
}
