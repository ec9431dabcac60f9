/*
 * Sends the type field, which no constructor or setter changes, so its value is always
 * PromotionType.USER.
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

public class GetPromotionCmd extends BaseCmd {

    public enum PromotionType {
        USER,
        DRIVER
    }

    private PromotionType type = PromotionType.USER;

    @Override
    protected Object getRequestMap() {
        Map<String, Object> req = getRequest();
        req.put("type", type);
        return req;
    }
}
