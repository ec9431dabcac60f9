/*
 * Asks for one page of orders, ten per page and sorted ASC. A flag fixed at construction is sent
 * as collection, and getRequestMap adds these four entries to the map from getRequest().
 */
package com.vallania.yjwl.network.cmd.lts;

import com.vallania.yjwl.network.cmd.BaseCmd;

import java.util.Map;

public class LtsOrderListCmd extends BaseCmd {
    private boolean collection;
    private int page;
    private int size = 10;
    private String sort = "ASC";

    public LtsOrderListCmd(int page) {
        this.page = page;
    }

    /**
     * isNeedPay is stored as collection; the one-argument constructor leaves it false.
     */
    public LtsOrderListCmd(int page, boolean isNeedPay) {
        this.page = page;
        this.collection = isNeedPay;
    }


    @Override
    protected Map getRequestMap() {
        Map<String, Object> map = getRequest();
        map.put("page", page);
        map.put("size", size);
        map.put("sort", sort);
        map.put("collection", collection);
        return map;
    }
}
