/*
 * Builds a request body carrying the adCode given at construction under the key "adCode"; a null
 * adCode is still put as a null entry.
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

public class HomeShouFeiBiaoZhunCmd extends BaseCmd {
    private String adCode;

    public HomeShouFeiBiaoZhunCmd(String adCode) {
        this.adCode = adCode;
    }

    @Override
    protected Map getRequestMap() {
        Map<String, Object> map = getRequest();
        map.put("adCode", adCode);
        return map;
    }
}
