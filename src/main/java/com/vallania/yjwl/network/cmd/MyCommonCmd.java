/*
 * Builds a paged request whose page comes from the caller while size stays fixed at 10, added to
 * getRequest()'s map.
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

/**
 * 我的评价（个人主页），分页，每页 10 条
 */
public class MyCommonCmd extends BaseCmd {
    private int page = 0;
    private int size = 10;

    public MyCommonCmd(int page) {
        this.page = page;
    }

    @Override
    protected Map getRequestMap() {
        Map<String, Object> map = getRequest();
        map.put("page", page);
        map.put("size", size);
        return map;
    }
}
