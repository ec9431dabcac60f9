/*
 * Builds a request body carrying a single "code" value supplied at construction, added to the map
 * from getRequest().
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

public class GetWxAccessTokenAndUserInfoCmd extends BaseCmd {
    private String code;

    public GetWxAccessTokenAndUserInfoCmd(String code) {
        this.code = code;
    }

    @Override
    protected Object getRequestMap() {
        Map<String, Object> map = getRequest();
        map.put("code", code);
        return map;
    }
}
