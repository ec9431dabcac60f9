/*
 * Fetches history addresses in one of two body shapes, chosen by type, which only the constructors
 * set.
 */
package com.vallania.yjwl.network.cmd.lts;

import com.vallania.yjwl.network.cmd.BaseCmd;

import java.util.HashMap;
import java.util.Map;

public class HisAddrCmd extends BaseCmd {

    private int page;
    private String sort = "ASC";
    private String name;
    private int type = 0;
    public HisAddrCmd(int page){
        this.page= page;
        // Page-only lookups set type 1; the name constructor leaves it 0.
        type = 1;
    }

    /**
     * 名字查询
     * @param page
     * @param name
     */
    public HisAddrCmd(int page, String  name){
        this.page= page;
        this.name = name;
    }

    /*
     * 获取历史地址
     * type 为 1 时分页查址，否则按名字查址
     * "page": 页码
     * "sort": "ASC"
     * "size":10, 每页数量
     */


    @Override
    protected Map getRequestMap() {
        Map<String, Object> request = getRequest();

        // For example, new HisAddrCmd(2) sends pagingConfig {page=2, size=10, sort=ASC}, while new
        // HisAddrCmd(2, "x") sends page=2, size=10 and name=x at top level with no sort.
        if (type == 1){
            Map<String, Object> pagingConfig = new HashMap<>();
            pagingConfig.put("page", page);
            pagingConfig.put("size", 10);
            pagingConfig.put("sort", sort);
            request.put("pagingConfig", pagingConfig);
        }else{
            request.put("page", page);
            request.put("size", 10);
            request.put("name", name);
        }

        return request;
    }
}
