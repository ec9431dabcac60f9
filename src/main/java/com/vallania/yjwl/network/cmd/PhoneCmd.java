/*
 * Builds one of four request shapes chosen by type, each fed by a different constructor: the phone
 * and car-type constructor leaves type at 0, and the others take type as an argument. Any type
 * other than 0 to 3 returns the map from getRequest() with nothing added.
 */
package com.vallania.yjwl.network.cmd;

import java.util.List;
import java.util.Map;

public class PhoneCmd extends BaseCmd {
    private String phone;
    private String city;
    private double latY;
    private double lngX;
    private String carType;
    private double radius;
    private int type = 0;
    private List<String> mapId;
    private String orderNo;
    private int tipFee;


    public PhoneCmd(String city, double latY, double lngX, double radius, String carType,
                    int type) {
        this.city = city;
        this.latY = latY;
        this.lngX = lngX;
        this.radius = radius;
        this.carType = carType;
        this.type = type;
    }

    public PhoneCmd(String orderNo, int tipFee, int type) {
        this.orderNo = orderNo;
        this.tipFee = tipFee;
        this.type = type;
    }

    public PhoneCmd(String phone, String carType) {
        this.phone = phone;
        this.city = city;
        this.carType = carType;
    }

    public PhoneCmd(String carType, List<String> mapId, int type) {
        this.carType = carType;
        this.mapId = mapId;
        this.type = type;
    }

    @Override
    protected Object getRequestMap() {
        Map<String, Object> map = getRequest();
        // Type 0 sends city as an empty string and both coordinates as 0 regardless of any stored
        // values, with carType under "type".
        if (type == 0) {
            map.put("phone", phone);
            map.put("city", "");
            map.put("latY", 0);
            map.put("lngX", 0);
            map.put("type", carType);
        } else if (type == 1) {
            map.put("type", carType);
            map.put("driverMapId", mapId);
        } else if (type == 2) {
            map.put("orderNo", orderNo);
            map.put("tipFee", tipFee);
        } else if (type == 3) {
            map.put("city", city);
            map.put("latY", latY);
            map.put("lngX", lngX);
            map.put("radius", radius);
            map.put("vhType", carType);
        }
        return map;
    }
}
