// Stand-in for the AMap navigation SDK (com.amap.api.navi), which no registry serves: only the members this app calls.
package com.amap.api.navi.model;

/** 经纬度 */
public class NaviLatLng {

    private double latitude;
    private double longitude;

    public NaviLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
