/*
 * Builds a paged system-message request: channel is UserAuthenType.USER, size 10 and sort "ASC"
 * are fixed, and page comes from the caller.
 */
package com.vallania.yjwl.network.cmd;

import com.vallania.yjwl.bean.UserAuthenType;

import java.util.Map;

public class GetSysMsgListCmd extends BaseCmd {
    private int page = 0;
    private int size = 10;
    private String sort = "ASC";
    private String id;

    public GetSysMsgListCmd(int page) {
        this.page = page;
    }

    public GetSysMsgListCmd(int page, String id) {
        this.page = page;
        this.id = id;
    }

    @Override
    protected Object getRequestMap() {
        Map<String, Object> map = getRequest();
        map.put("channel", UserAuthenType.USER);
        map.put("page", page);
        map.put("size", size);
        map.put("sort", sort);
        // The one-argument constructor leaves id null, and it is still put into the map as a null
        // entry.
        map.put("id", id);
        return map;
    }
}
