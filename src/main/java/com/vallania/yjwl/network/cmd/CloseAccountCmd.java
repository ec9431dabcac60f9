package com.vallania.yjwl.network.cmd;

import com.google.gson.Gson;

import java.util.Map;

public class CloseAccountCmd extends BaseCmd {
    private String code;
    private String name;
    private String idCardNum;
    private String password;

    public CloseAccountCmd() {
    }

    public CloseAccountCmd(String code, String name, String idCardNum, String password) {
        this.code = code;
        this.name = name;
        this.idCardNum = idCardNum;
        this.password = password;
    }

    /**
     * Sends the code, name, ID number and password given to the constructor (none from the no-arg
     * one), with the device fields.
     */
    @Override
    protected Object getRequestMap() {
        Gson gson  =new Gson();
        Map<String,Object> requestData = getRequest();
        requestData.put("code",code);
        requestData.put("name",name);
        requestData.put("idCardNum",idCardNum);
        requestData.put("password",password);
        return requestData;
    }
}
