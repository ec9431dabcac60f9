// Stand-in for the AMap search SDK (com.amap.api.services): search, geocoding and routes are AMap's servers; this computes them over the small place list shipped in stubs (places.tsv).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * 逆地理编码结果中最近的门牌：街道、门牌号、位置和距离（米）。
 */
public class StreetNumber {
    private String street;
    private String number;
    private LatLonPoint latLonPoint;
    private float distance;

    public StreetNumber(String street, String number, LatLonPoint latLonPoint, float distance) {
        this.street = street;
        this.number = number;
        this.latLonPoint = latLonPoint;
        this.distance = distance;
    }

    public String getStreet() {
        return street;
    }

    public String getNumber() {
        return number;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public float getDistance() {
        return distance;
    }
}
