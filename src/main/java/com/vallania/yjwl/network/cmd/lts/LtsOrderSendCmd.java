/*
 * Turns a LtsOrderSendInfo into a request map by serializing it to JSON with Gson and reading the
 * JSON back as a HashMap, so the keys follow Gson's field names.
 */
package com.vallania.yjwl.network.cmd.lts;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallania.yjwl.bean.LtsOrderSendInfo;
import com.vallania.yjwl.network.cmd.BaseCmd;

import java.util.HashMap;

public class LtsOrderSendCmd extends BaseCmd {

    private LtsOrderSendInfo sendInfo;

    public LtsOrderSendCmd(LtsOrderSendInfo sendInfo) {
        this.sendInfo = sendInfo;
    }


    @Override
    protected Object getRequestMap() {
        String jsonStrAdd = new Gson().toJson(sendInfo);
        // Gson reads JSON numbers into Object as Double, so an int field of 3 arrives as 3.0, and
        // the default toJson leaves null fields out.
        HashMap<String, Object> result = new Gson().fromJson(jsonStrAdd,new TypeToken<HashMap<String, Object>>() {}.getType());
        return result;
    }
}
