/*
 * Sends only the phone under phone, using its own String map that getRequestBody then extends with
 * pubField through a raw cast.
 */
package com.vallania.yjwl.network.cmd;

import java.util.HashMap;
import java.util.Map;

public class GetResetPwCmd extends BaseCmd {
    private String phone = "";
    public GetResetPwCmd(String s) {
        phone = s;
    }

    @Override
    protected Map getRequestMap() {
        Map<String,String>paramsMap=new HashMap<String, String>();
        paramsMap.put("phone",phone);
        return paramsMap;
    }
}
