/*
 * Builds a request body whose only added entry is "channel", always UserType.USER, since no
 * constructor input feeds the map.
 */
package com.vallania.yjwl.network.cmd;

import com.vallania.yjwl.bean.UserType;

import java.util.Map;

public class GetUserMsgCmd extends BaseCmd {

    private MsgType channel = MsgType.USER;

    @Override
    protected Map getRequestMap() {
        Map<String, Object> map = getRequest();
        map.put("channel", UserType.USER);
        return map;
    }

    public enum MsgType {
        ALL,
        DRIVER,
        USER
    }

}
