/*
 * Sends the phone given to the constructor together with a channel that is always UserType.USER,
 * plus the base class's pubField.
 */
package com.vallania.yjwl.network.cmd;

import com.vallania.yjwl.bean.UserType;

import java.util.Map;

public class GetAccountInfoCmd extends BaseCmd {
    private String phone = "";
    public GetAccountInfoCmd(String s) {
        phone = s;
    }

    @Override
    protected Map getRequestMap() {
        Map<String,Object> requestData = getRequest();
        requestData.put("phone",phone );
        requestData.put("channel",UserType.USER );
        return requestData;
    }
}
