/*
 * Searches for branches by one text value and a page number, with paging settings nested inside
 * the request.
 */
package com.vallania.yjwl.network.cmd.lts;

import com.vallania.yjwl.network.cmd.BaseCmd;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索网点
 */
public class LtsSearchBrachCmd extends BaseCmd {
    private String text;
    private int page;

    public LtsSearchBrachCmd(String text, int page) {
        this.text = text;
        this.page = page;
    }

    @Override
    protected Object getRequestMap() {

        Map<String, Object> request = getRequest();
        request.put("name", text);
        // The same search text fills both name and adcode.
        request.put("adcode", text);
        // Paging goes in a nested pagingConfig map with the size fixed at ten, not at the top
        // level as in the order list commands.
        Map map = new HashMap();
        map.put("page", page);
        map.put("size", 10);
        request.put("pagingConfig", map);
        return request;

    }
}
