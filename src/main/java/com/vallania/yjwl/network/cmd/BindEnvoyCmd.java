/*
 * Sends the envoyUserId given to the constructor; the base class adds pubField before serializing.
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

/**
 * 绑定业务员
 */
public class BindEnvoyCmd extends BaseCmd {
    private String envoyUserId;

    public BindEnvoyCmd(String id) {
        envoyUserId = id;
    }

    @Override
    protected Object getRequestMap() {
        Map<String, Object> req = getRequest();
        req.put("envoyUserId", envoyUserId);
        return req;
    }
}
