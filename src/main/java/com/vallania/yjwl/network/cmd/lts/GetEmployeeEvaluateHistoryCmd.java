/*
 * Requests one page of evaluation history with a fixed page size of 10 and ascending sort.
 */
package com.vallania.yjwl.network.cmd.lts;

import com.vallania.yjwl.network.cmd.BaseCmd;

import java.util.Map;

public class GetEmployeeEvaluateHistoryCmd extends BaseCmd {

    private int page;
    private String sort = "ASC";
    public GetEmployeeEvaluateHistoryCmd(int page){
        this.page= page;
    }

    /*
     * 员工评价   分页获取评价列表
     *  "page": 页码
     * "sort": "ASC"
     * "size":10, 每页数量
     */


    @Override
    protected Map getRequestMap() {
        Map<String, Object> request = getRequest();
        // Paging keys go at the top level of the body, not nested under pagingConfig as in
        // BindingAccountCmd.
        request.put("page", page);
        request.put("size", 10);
        request.put("sort", sort);
        return request;
    }
}
