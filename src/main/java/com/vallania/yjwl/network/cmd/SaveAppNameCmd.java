/*
 * Builds a request that sends the list of SaveAppInfo entries under "userAppList"; the list object
 * passed to the constructor is stored and put into the map as is.
 */
package com.vallania.yjwl.network.cmd;

import com.vallania.yjwl.bean.SaveAppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SaveAppNameCmd extends BaseCmd {
    private List<SaveAppInfo> userAppList;

    public SaveAppNameCmd(ArrayList<SaveAppInfo> userAppList) {
        this.userAppList = userAppList;
    }

    @Override
    protected Map getRequestMap() {
        Map<String, Object> map = getRequest();
        map.put("userAppList", userAppList);
        return map;
    }
}
