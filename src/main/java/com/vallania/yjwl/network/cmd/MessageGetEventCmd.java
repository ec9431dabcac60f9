/*
 * Builds a paged event-message request: channel is UserAuthenType.USER, page comes from the
 * constructor, and size 10 with sort "ASC" are fixed field defaults with no setter.
 */
package com.vallania.yjwl.network.cmd;

import com.vallania.yjwl.bean.UserAuthenType;

import java.util.Map;

public class MessageGetEventCmd extends BaseCmd {
    private int size = 10;
    private String sort = "ASC";
    private int page;

    public MessageGetEventCmd(int page) {
        this.page = page;
    }

    @Override
    protected Object getRequestMap() {
        Map<String, Object> map = getRequest();
        map.put("channel", UserAuthenType.USER);
        map.put("page", page);
        map.put("size", size);
        map.put("sort", sort);
        return map;
    }
}
