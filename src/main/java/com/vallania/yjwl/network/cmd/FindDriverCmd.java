/*
 * Sends a plate number, a vehicle type and a position taken from an AddressInfo: longitude as
 * lngX, latitude as latY, plus its city.
 */
package com.vallania.yjwl.network.cmd;

import com.vallania.yjwl.bean.AddressInfo;

import java.util.Map;

public class FindDriverCmd extends BaseCmd{

    private String vehicleType;
    private AddressInfo addressInfo;
    private String palteNo;

    /**
     * Argument order is plate, vehicle type, address; a null address makes getRequestMap throw.
     */
    public FindDriverCmd(String  mpalteNo,String type, AddressInfo maddressInfo) {
        palteNo = mpalteNo;
        vehicleType = type;
        addressInfo = maddressInfo;
    }

    @Override
    protected Object getRequestMap() {
        Map<String,Object>map = getRequest();
        map.put("plateNo",palteNo);
        map.put("vhType",vehicleType);
        map.put("lngX", addressInfo.getLon());
        map.put("latY", addressInfo.getLat());
        map.put("city", addressInfo.getCity());
        return map;
    }
}
