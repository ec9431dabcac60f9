/*
 * Sends the phone under the key phone in its own String-to-String map; the base class's raw cast
 * still lets it add the pubField map.
 */
package com.vallania.yjwl.network.cmd;

import java.util.HashMap;
import java.util.Map;

public class GetLogonCodeCmd extends BaseCmd {
    private String phone = "";
    public GetLogonCodeCmd(String s) {
        phone = s;
    }
    @Override
    protected Map getRequestMap() {
        Map<String,String>paramsMap=new HashMap<String, String>();
        paramsMap.put("phone",phone);
        return paramsMap;
    }
}
