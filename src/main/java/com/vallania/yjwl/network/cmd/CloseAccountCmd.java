package com.vallania.yjwl.network.cmd;

import com.google.gson.Gson;

import java.util.Map;

public class CloseAccountCmd extends BaseCmd {


    /**
     * Sends no fields of its own, only the device fields.
     */
    @Override
    protected Object getRequestMap() {
        Gson gson  =new Gson();
        Map<String,Object> requestData = getRequest();
        return requestData;
    }
}
