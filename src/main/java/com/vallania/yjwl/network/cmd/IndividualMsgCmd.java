/*
 * Builds a paged message-list request: channel is UserAuthenType.USER, size 10 and sort "ASC" are
 * fixed, page comes from the caller, and "refreshRead" is always sent as false.
 */
package com.vallania.yjwl.network.cmd;

import com.vallania.yjwl.bean.UserAuthenType;

import java.util.Map;

public class IndividualMsgCmd extends BaseCmd {
    private int size = 10;
    private String sort = "ASC";
    private int page;

    public IndividualMsgCmd(int page) {
        this.page = page;
    }

    @Override
    protected Object getRequestMap() {
        Map<String, Object> map = getRequest();
        map.put("channel", UserAuthenType.USER);
        map.put("page", page);
        map.put("size", size);
        map.put("sort", sort);
        map.put("refreshRead", false);
        return map;
    }
}
