/*
 * Sends one integer id under the key id in the map from getRequest().
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

//修改已读消息
public class UpdateReadCmd extends BaseCmd {

    private int id;

    public UpdateReadCmd(int id) {
        this.id = id;
    }

    @Override
    protected Object getRequestMap() {
        Map<String, Object> request = getRequest();
        request.put("id", id);
        return request;
    }
}
