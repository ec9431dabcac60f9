/*
 * Builds a claim application body from an ApplyClaimBean by serializing it with Gson and reading
 * the JSON back as a HashMap.
 */
package com.vallania.yjwl.network.cmd.lts;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallania.yjwl.bean.ApplyClaimBean;
import com.vallania.yjwl.network.cmd.BaseCmd;

import java.util.HashMap;
import java.util.Map;

public class ApplyClaimCmd extends BaseCmd {

    private ApplyClaimBean applyClaimBean;

    public ApplyClaimCmd(ApplyClaimBean applyClaimBean){
        this.applyClaimBean = applyClaimBean;
    }
    /**
     * 申请理赔
     * 请求体为理赔信息本身
     * @return
     */
    @Override
    protected Object getRequestMap() {
        getRequest();
        String s = new Gson().toJson(applyClaimBean);
        // Only this converted map is returned, so nothing from the getRequest() call above is part
        // of the body; numeric fields come back as Double.
        Map<String, Object> map = new Gson().fromJson(s, new TypeToken<HashMap<String, Object>>(){}.getType());
        return map;
    }
}
