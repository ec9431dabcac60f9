/*
 * Sends only the constructor's string as orderNo plus pubField, the same body GetLogisticsOrderCmd
 * builds.
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

public class GetLogisticsQrCodeCmd extends BaseCmd {
    private String orderNo = "";

    public GetLogisticsQrCodeCmd(String s) {
        orderNo = s;
    }

    @Override
    protected Object getRequestMap() {
        Map<String,Object>map = getRequest();
        map.put("orderNo",orderNo);
        return map;
    }
}
