/*
 * Read-only destination branch: number, city, area code, address parts, coordinates and two
 * capability flags.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;

/**
 * 目的地网点
 */
public class ScreenCityInfo implements Serializable {
    private String no;//网点编号
    private String city;
    private String adcode;
    private String mapAddress;
    private String subAddress;
    /**
     * Coordinates default to 0.0 when absent.
     */
    private double latY;
    private double lngX;
    /**
     * Both capability flags are primitive booleans, so an absent value reads false.
     */
    private boolean collection;//是否可代收货款
    private boolean takeGood;//是否能接货

    public String getNo() {
        return no;
    }

    public String getCity() {
        return city;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getMapAddress() {
        return mapAddress;
    }

    public String getSubAddress() {
        return subAddress;
    }

    public double getLatY() {
        return latY;
    }

    public double getLngX() {
        return lngX;
    }

    public boolean isCollection() {
        return collection;
    }

    public boolean isTakeGood() {
        return takeGood;
    }
}
