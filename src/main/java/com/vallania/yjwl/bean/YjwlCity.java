/*
 * One supported city with two codes, two names and a latitude/longitude pair. Only adCode and name
 * can be reset; cityCode, cityName and the coordinates are read-only.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;

/**
 * 支持的城市
 */
public class YjwlCity implements Serializable {
    private String adCode;
    private String cityCode;//高德城市编码
    private String name;
    private String cityName;
    /**
     * Primitive doubles, so a city without coordinates reads as 0.0, 0.0 rather than null.
     */
    private double latY;
    private double lngX;

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCityName() {
        return cityName;
    }

    public double getLatY() {
        return latY;
    }

    public double getLngX() {
        return lngX;
    }
}
