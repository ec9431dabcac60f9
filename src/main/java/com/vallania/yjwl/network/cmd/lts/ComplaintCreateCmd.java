/*
 * Builds a complaint body from a ComplaintCreate by converting it through Gson JSON into a HashMap
 * of its fields.
 */
package com.vallania.yjwl.network.cmd.lts;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallania.yjwl.bean.LtsInfo.ComplaintCreate;
import com.vallania.yjwl.network.cmd.BaseCmd;

import java.util.HashMap;
import java.util.Map;

public class ComplaintCreateCmd extends BaseCmd {

    ComplaintCreate info;

    public ComplaintCreateCmd(ComplaintCreate info){
        this.info = info;
    }

    /**
     * 投诉接口
     * @return
     */
    @Override
    protected Object getRequestMap() {
        getRequest();
        String s = new Gson().toJson(info);
        // The returned map is built only from info, so the getRequest() result above does not
        // reach the body.
        Map<String, Object> map = new Gson().fromJson(s, new TypeToken<HashMap<String, Object>>(){}.getType());
        return map;
    }
}
