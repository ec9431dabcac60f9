/*
 * Builds a registration request with name, idCardNo and id from the constructor, plus a "source"
 * entry that is always the fixed string "APP_HD".
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

public class RegisterSpreadCmd extends BaseCmd {
    private String name;
    private String idCardNo;
    private String id;
    public RegisterSpreadCmd(String name, String idCardNo,String id) {
        this.name = name;
        this.idCardNo = idCardNo;
        this.id = id;
    }

    @Override
    protected Map getRequestMap() {
        Map<String, Object> map = getRequest();
        map.put("name",name);
        map.put("source", "APP_HD");
        map.put("idCardNo",idCardNo);
        map.put("id",id);
        return map;
    }
}
