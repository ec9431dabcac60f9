/*
 * Builds a request with an order number, a whole-number distance and a pay-type string, all fixed
 * at construction and added to the map from getRequest().
 */
package com.vallania.yjwl.network.cmd.lts;

import com.vallania.yjwl.network.cmd.BaseCmd;

import java.util.Map;

public class LtsOrderSendAppointmentCmd extends BaseCmd {

    private int distance;
    private String orderNo;
    private String hoPayType;

    /**
     * The argument order differs from the field order: orderNo comes first here.
     */
    public LtsOrderSendAppointmentCmd(String orderNo, int distance, String hoPayType) {
        this.distance = distance;
        this.orderNo = orderNo;
        this.hoPayType = hoPayType;
    }


    @Override
    protected Map getRequestMap() {
        Map<String, Object> map = getRequest();
        map.put("distance", distance);
        map.put("orderNo", orderNo);
        map.put("hoPayType", hoPayType);
        return map;
    }
}
