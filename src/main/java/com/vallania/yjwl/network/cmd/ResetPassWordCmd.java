/*
 * Builds a password-reset request: the new password sits at the top level, and the phone with its
 * verification code is nested under "smsCode".
 */
package com.vallania.yjwl.network.cmd;

import java.util.HashMap;
import java.util.Map;

public class ResetPassWordCmd extends BaseCmd {
    private String phone = "";
    private String code = "";
    private String passw = "";

    public ResetPassWordCmd(String phone, String code, String passw) {
        this.phone = phone;
        this.code = code;
        this.passw = passw;
    }

    @Override
    protected Map getRequestMap() {
        Map<String, Object> map = getRequest();
        // The nested map is a plain HashMap rather than one from getRequest(), so it holds only
        // code and phone.
        Map<String, Object> smsmap = new HashMap<>();
        smsmap.put("code", code);
        smsmap.put("phone", phone);
        map.put("password", passw);
        map.put("smsCode", smsmap);
        return map;
    }
}
