/*
 * Read-only nearby branch. It holds a name, address parts, contact person and phone, coordinates,
 * and the distance both in metres and as a kilometre string.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;

/**
 * 附近网点
 */
public class NearbyBranchBean implements Serializable {
    private String name;
    private String address;
    private String mapAddress;
    private String subAddress;
    private String linkMan;
    private String phone;
    /**
     * Coordinates default to 0.0 when absent.
     */
    private double latY;
    private double lngX;
    /**
     * distance and km are each supplied; neither is computed from the other in this class.
     */
    private int distance;//米
    private String km;//公里

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getMapAddress() {
        return mapAddress;
    }

    public String getSubAddress() {
        return subAddress;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public String getPhone() {
        return phone;
    }

    public double getLatY() {
        return latY;
    }

    public double getLngX() {
        return lngX;
    }

    public int getDistance() {
        return distance;
    }

    public String getKm() {
        return km;
    }
}
