/*
 * Builds a logout request carrying the token under "value" and a channel fixed to UserType.USER.
 */
package com.vallania.yjwl.network.cmd;

import com.vallania.yjwl.bean.UserType;

import java.util.Map;

public class LogoutCmd extends BaseCmd {
    private String token = "";


    public LogoutCmd(String token) {
        this.token = token;
    }

    @Override
    protected Map getRequestMap() {
        Map<String, Object> map = getRequest();
        map.put("value", token);
        map.put("channel", UserType.USER);
        return map;
    }
}
