/*
 * Sends the constructor's argument as loginPassword, the only field besides the pubField block the
 * base class appends.
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

public class CheckLogonPasswordCmd extends BaseCmd {
    private String loginPassword;

    public CheckLogonPasswordCmd(String value) {
        loginPassword = value;
    }

    @Override
    protected Object getRequestMap() {
        Map<String, Object> req = getRequest();
        req.put("loginPassword", loginPassword);
        return req;
    }
}
