/*
 * Builds a fee request from an area code, two point ids and a quantity. Origin coordinates are
 * given directly, and destination coordinates are read from a SupportInfo.FeePointBean. Both sets
 * go in as nested origin and destination maps, each holding latY and lngX.
 */
package com.vallania.yjwl.network.cmd.lts;

import com.vallania.yjwl.bean.LtsInfo.SupportInfo;
import com.vallania.yjwl.network.cmd.BaseCmd;

import java.util.Map;

public class getFeeCmd extends BaseCmd {
    private String adCode;
    private int pointId;
    private int quantity;
    private int receivedPointId;//收件点
    private double LatY;
    private double LngX;
    private SupportInfo.FeePointBean destination;

    public getFeeCmd(String adCode, double latY, double lngX, SupportInfo.FeePointBean destination, int pointId, int quantity, int receivedPointId) {
        this.adCode = adCode;
        this.pointId = pointId;
        this.quantity = quantity;
        this.receivedPointId = receivedPointId;
        // The fields LatY and LngX are capitalised, so the parameters latY and lngX assign to them
        // without needing this.
        LatY = latY;
        LngX = lngX;
        this.destination = destination;
    }

    @Override
    protected Object getRequestMap() {
        Map<String, Object> map = getRequest();
        map.put("adcode", adCode);
        map.put("pointId", pointId);
        map.put("receivedPointId", receivedPointId);
        map.put("quantity", quantity);
        // The origin and destination maps are each taken from getRequest() and then nested under
        // the top-level map.
        Map<String, Object> map1 = getRequest();
        map1.put("latY", LatY);
        map1.put("lngX", LngX);
        Map<String, Object> map2 = getRequest();
        // destination is only read here, so a null destination passed to the constructor fails
        // with NullPointerException when getRequestMap runs, not at construction.
        map2.put("latY", destination.getLatY());
        map2.put("lngX", destination.getLngX());
        map.put("origin", map1);
        map.put("destination", map2);
        return map;
    }
}
