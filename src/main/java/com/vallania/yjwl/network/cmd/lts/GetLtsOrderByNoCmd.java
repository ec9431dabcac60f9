/*
 * Looks up a waybill by order number, sending the constructor's orderNo as the only field added to
 * the map from getRequest().
 */
package com.vallania.yjwl.network.cmd.lts;

import com.vallania.yjwl.network.cmd.BaseCmd;

import java.util.Map;

public class GetLtsOrderByNoCmd extends BaseCmd {

    private String orderNo;

    public GetLtsOrderByNoCmd(String orderNo){
        this.orderNo = orderNo;
    }

    /**
     * 按订单号搜索运单
     * body:
     * orderNo
     *
     * @return
     */

    @Override
    protected Map getRequestMap() {
        Map<String, Object> request = getRequest();
        request.put("orderNo", orderNo);
        return request;
    }
}
