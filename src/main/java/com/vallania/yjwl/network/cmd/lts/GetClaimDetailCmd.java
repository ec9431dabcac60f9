/*
 * Asks for the details of one claim by sending its integer id under the key id in the map from
 * getRequest().
 */
package com.vallania.yjwl.network.cmd.lts;

import com.vallania.yjwl.network.cmd.BaseCmd;

import java.util.Map;

public class GetClaimDetailCmd extends BaseCmd {
    private int id;

    public GetClaimDetailCmd(int id){
        this.id = id;
    }
    /**
     * 查询申请理赔的订单信息
     *
     * @return
     */
    @Override
    protected Map getRequestMap() {
        Map<String, Object> request = getRequest();
        request.put("id", id);
        return request;
    }
}
