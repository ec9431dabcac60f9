/*
 * Sends the constructor's search string under the key keywords, with pubField added by the base
 * class.
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

/**
 * 业务员查询
 */
public class EnvoyQuaryCmd extends BaseCmd {
    private String keywords;

    public EnvoyQuaryCmd(String s) {
        keywords = s;
    }

    @Override
    protected Object getRequestMap() {
        Map<String, Object> req = getRequest();
        req.put("keywords", keywords);
        return req;
    }
}
