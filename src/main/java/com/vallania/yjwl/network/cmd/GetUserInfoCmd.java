/*
 * Builds a request body that carries the given token under the key "value", on top of whatever
 * entries getRequest() supplies.
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

public class GetUserInfoCmd extends BaseCmd {
    private String token = "";

    public GetUserInfoCmd(String token) {
        this.token = token;
    }

    @Override
    protected Map getRequestMap() {
        Map<String, Object> map = getRequest();
        map.put("value", token);
        return map;
    }
}
