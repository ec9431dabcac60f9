/*
 * Builds a paged request: the page comes from the caller, and size is always 10, added to the map
 * from getRequest().
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

/**
 * 分页请求（我的评价 / 余额流水 / 理赔列表），每页 10 条
 */
public class GetMyCommentListCmd extends BaseCmd {
    /**
     * The initial 0 is always replaced by the constructor argument.
     */
    private int page = 0;
    private int size = 10;

    public GetMyCommentListCmd(int page) {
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
