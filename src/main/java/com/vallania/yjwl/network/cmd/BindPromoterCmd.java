/*
 * Sends the phone or number given to the constructor under the key phoneOrNo, plus the base
 * class's pubField.
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

/**
 * 绑定推广员
 */
public class BindPromoterCmd extends BaseCmd {
    private String phoneOrNo;

    public BindPromoterCmd(String phone) {
        phoneOrNo = phone;
    }

    @Override
    protected Object getRequestMap() {
        Map<String,Object> req = getRequest();
        req.put("phoneOrNo",phoneOrNo);
        return req;
    }
}
