/*
 * Sends the integer id of the history address to delete, under the key id in the map from
 * getRequest().
 */
package com.vallania.yjwl.network.cmd.lts;

import com.vallania.yjwl.network.cmd.BaseCmd;

import java.util.Map;

public class DeleteHisAddrCmd extends BaseCmd {

    private int id;

    public DeleteHisAddrCmd(int id){
        this.id = id;
    }
    /**
     *
     * 删除历史地址
     * id 要删除的地址
     *
     */

    @Override
    protected Object getRequestMap() {
        Map<String, Object> request = getRequest();
        request.put("id", id);
        return request;
    }
}
