/*
 * Asks for one page of orders filtered by a scope string, with the size fixed at ten and the sort
 * at ASC, all put into the map from getRequest().
 */
package com.vallania.yjwl.network.cmd.lts;

import com.vallania.yjwl.network.cmd.BaseCmd;

import java.util.Map;

public class LtsOrdersCmd extends BaseCmd {
    private int page;
    private String scope;
    private int size = 10;
    private String sort = "ASC";

    public LtsOrdersCmd(int page, String scope) {
        this.page = page;
        this.scope = scope;
    }


    @Override
    protected Map getRequestMap() {
        Map<String, Object> map = getRequest();
        map.put("page", page);
        map.put("size", size);
        map.put("sort", sort);
        map.put("scope", scope);

        return map;
    }
}
