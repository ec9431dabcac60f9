/*
 * Sends the constructor's ticket under the JSON key value, with the base class's pubField added.
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

public class CheckCitizenStateCmd extends BaseCmd {
    private String value;
    public CheckCitizenStateCmd(String ticket) {
        value = "";
        value = ticket;
    }

    @Override
    protected Map getRequestMap() {
        Map<String,Object> req = getRequest();
        req.put("value",value);

        return  req;
    }
}
