/*
 * Builds the request for checking an SMS code by adding the phone and code from the constructor to
 * the base map from getRequest().
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

//验证短信验证码（注销账户）
public class CheckCodeCmd extends BaseCmd {
    private String phone;
    private String code;

    public CheckCodeCmd(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }

    @Override
    protected Map getRequestMap() {
        Map<String, Object> map = getRequest();
        map.put("phone", phone);
        map.put("code", code);
        return map;
    }
}
