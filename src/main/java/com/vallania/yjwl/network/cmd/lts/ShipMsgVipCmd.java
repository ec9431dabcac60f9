/*
 * Builds a request for a VIP customer with a binding flag. The phone is sent twice: as
 * customerPhone at the top level, and inside the nested smsCode map next to the verification code.
 */
package com.vallania.yjwl.network.cmd.lts;

import com.vallania.yjwl.network.cmd.BaseCmd;

import java.util.HashMap;
import java.util.Map;

/**
 *   增加VIP客户
 **/
public class ShipMsgVipCmd extends BaseCmd {
    private String phone;
    private String code;
    private boolean binding;

    public ShipMsgVipCmd(String phone, String code, boolean binding) {
        this.phone = phone;
        this.code = code;
        this.binding = binding;
    }

    @Override
    protected Object getRequestMap() {
        Map<String, Object> map = getRequest();
        map.put("binding", binding);
        map.put("customerPhone", phone);
        Map map1 = new HashMap();
        map1.put("code", code);
        map1.put("phone", phone);
        map.put("smsCode", map1);
        return map;
    }
}
