/*
 * Sends the code and new phone number given to the constructor as code and phone, alongside the
 * base class's pubField block.
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

public class ChangePhoneCmd extends BaseCmd {

    private String code;
    private String phone;


    public ChangePhoneCmd(String code, String newPhone) {
        this.code = code;
        this.phone = newPhone;
    }

    @Override
    protected Map getRequestMap() {
        Map<String, Object> req = getRequest();

        req.put("code", code);
        req.put("phone", phone);

        return req;
    }
}
