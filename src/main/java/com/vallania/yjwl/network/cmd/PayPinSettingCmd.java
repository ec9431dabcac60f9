/*
 * Builds a request to set the payment PIN, with the login password sent only when one is given.
 */
package com.vallania.yjwl.network.cmd;

import android.text.TextUtils;

import java.util.Map;

public class PayPinSettingCmd extends BaseCmd {
    private String payPin;
    private String loginPassword;

    public PayPinSettingCmd( String loginPassword,String payPin) {
        this.loginPassword = loginPassword;
        this.payPin = payPin;
    }

    @Override
    protected Object getRequestMap() {
        Map<String, Object> map = getRequest();
        // A null or empty loginPassword leaves the key out, while payPin is put even if null.
        if (!TextUtils.isEmpty(loginPassword)){
        map.put("loginPassword", loginPassword);}
        map.put("payPin", payPin);
        return map;
    }
}
