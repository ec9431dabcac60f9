/*
 * Requests one page of bound accounts, nesting the page number and page size under pagingConfig in
 * the map from getRequest().
 */
package com.vallania.yjwl.network.cmd.lts;

import com.vallania.yjwl.network.cmd.BaseCmd;

import java.util.HashMap;
import java.util.Map;

public class BindingAccountCmd extends BaseCmd {

    private int page;
    private int size;

    //获取绑定账号列表
    public BindingAccountCmd(int page, int size){
        this.page = page;
        this.size = size;
    }

    /**
     * pagingConfig：分页信息
     * page： 当前页
     * size： 每页数量
     *
     * @return
     */

    @Override
    protected Map getRequestMap() {
        Map<String, Object> request = getRequest();

        // The paging map is a plain HashMap, not one from getRequest(), so it holds only page and
        // size; for example, page 1 and size 20 give pagingConfig {page=1, size=20}.
        Map<String, Object> pagingConfig = new HashMap<>();
        pagingConfig.put("page", page);
        pagingConfig.put("size", size);
        request.put("pagingConfig", pagingConfig);
        return request;
    }
}
