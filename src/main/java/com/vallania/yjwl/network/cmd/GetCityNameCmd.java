/*
 * Sends the code given to the constructor under the key adcode, with the base class's pubField.
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

public class GetCityNameCmd extends BaseCmd {
    private String code = "";
    public GetCityNameCmd(String s) {
        code = s;
    }

    @Override
    protected Object getRequestMap() {
        Map<String,Object>map = getRequest();
        map.put("adcode",code);
        return map;
    }
}
