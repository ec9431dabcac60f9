/*
 * Sends the search keyword to the server under the key phoneOrNo, as the only field added to the
 * map from getRequest().
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

//根据关键字搜索被推荐人
public class SearchPromoterCmd extends BaseCmd{
    private String phoneOrNo;

    public SearchPromoterCmd(String keywords) {
        this.phoneOrNo = keywords;
    }

    @Override
    protected Object getRequestMap() {
        Map<String, Object> request = getRequest();
        request.put("phoneOrNo", phoneOrNo);
        return request;
    }
}
