/*
 * Carries a located address to the server. The constructor stores the region code, address text,
 * coordinates, province and city, and getRequestMap copies each into the map from getRequest()
 * under its own field name.
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

public class SignGeoCmd extends BaseCmd {
    private String adcode;
    private String address;
    private double latY;
    private double lngX;
    private String province;
    private String city;

    public SignGeoCmd(String adcode, String address, double latY, double lngX, String province, String city) {
        this.adcode = adcode;
        this.address = address;
        this.latY = latY;
        this.lngX = lngX;
        this.province = province;
        this.city = city;
    }

    @Override
    protected Map getRequestMap() {
        Map<String, Object> request = getRequest();
        request.put("adcode", adcode);
        request.put("address", address);
        // Coordinates are put as boxed doubles, not as strings.
        request.put("latY", latY);
        request.put("lngX", lngX);
        request.put("province", province);
        request.put("city", city);
        return request;
    }
}
