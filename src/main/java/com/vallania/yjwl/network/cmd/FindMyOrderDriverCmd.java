/*
 * Same position query as FindDriverCmd without a plate: vehicle type as vhType, the AddressInfo's
 * longitude as lngX, latitude as latY and its city.
 */
package com.vallania.yjwl.network.cmd;

import com.vallania.yjwl.bean.AddressInfo;

import java.util.Map;

public class FindMyOrderDriverCmd extends BaseCmd{

    private String vehicleType;
    private AddressInfo addressInfo;

    public FindMyOrderDriverCmd(String type, AddressInfo maddressInfo) {
        vehicleType = type;
        addressInfo = maddressInfo;
    }

    @Override
    protected Object getRequestMap() {
        Map<String,Object>map = getRequest();
        map.put("vhType",vehicleType);
        // A null addressInfo makes this throw.
        map.put("lngX", addressInfo.getLon());
        map.put("latY", addressInfo.getLat());
        map.put("city", addressInfo.getCity());
        return map;
    }
}
