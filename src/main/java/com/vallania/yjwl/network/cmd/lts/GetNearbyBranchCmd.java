/*
 * Searches for nearby branches. The constructor takes paging, region code, coordinates and
 * keywords, and getRequestMap nests page and size under pagingConfig while the search values sit
 * at the top level.
 */
package com.vallania.yjwl.network.cmd.lts;

import com.vallania.yjwl.network.cmd.BaseCmd;

import java.util.HashMap;
import java.util.Map;

public class GetNearbyBranchCmd extends BaseCmd {

    private int page;
    private int size;
    private String adCode;
    private double latY;
    private double lngX;
    private String keywords;

    //获取附近网点
    public GetNearbyBranchCmd(int page, int size,String adCode,double latY,double lngX,String keywords){
        this.page = page;
        this.size = size;
        this.adCode = adCode;
        this.latY = latY;
        this.lngX = lngX;
        this.keywords = keywords;
    }

    /**
     * 获取附近网点
     *  pagingConfig：分页信息
    page： 当前页
    size： 每页数量
    adcode: 区域编号
    keywords: 关键字搜索
    latY: 搜索时判断用户当前搜索位置
    lngX: 搜索时判断用户当前搜索位置
     *
     * @return
     */

    @Override
    protected Map getRequestMap() {
        Map<String, Object> request = getRequest();
        // A plain HashMap holds only page and size; for example, page 1 and size 10 give
        // pagingConfig {page=1, size=10}.
        Map<String, Object> pagingConfig = new HashMap<>();
        pagingConfig.put("page", page);
        pagingConfig.put("size", size);
        request.put("pagingConfig", pagingConfig);
        // The adCode field is sent under the lower-case key adcode.
        request.put("adcode",adCode);
        request.put("keywords",keywords);
        request.put("latY",latY);
        request.put("lngX",lngX);
        return request;
    }
}
