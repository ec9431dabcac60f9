/*
 * Like ChangePhoneCmd but also sends the previous number: the constructor's newPhone goes out as
 * phone and prePhone as prePhone, next to code.
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

public class ChangePhoneNewCmd extends BaseCmd {

    private String code;
    private String phone;
    private String prePhone;


    public ChangePhoneNewCmd(String code, String newPhone, String prePhone) {
        this.code = code;
        this.phone = newPhone;
        this.prePhone = prePhone;
    }

    @Override
    protected Map getRequestMap() {
        Map<String, Object> req = getRequest();
        req.put("code", code);
        req.put("phone", phone);
        req.put("prePhone", prePhone);

        return req;
    }
}
