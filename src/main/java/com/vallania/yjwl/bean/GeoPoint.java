/*
 * Mutable coordinate pair with plain setters. Both values read 0.0 until set, and subclasses reuse
 * it for other point roles.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;

/**
 * 经纬度点
 */
public class GeoPoint implements Serializable {
    private double latY;
    private double lngX;

    public double getLatY() {
        return latY;
    }

    public void setLatY(double latY) {
        this.latY = latY;
    }

    public double getLngX() {
        return lngX;
    }

    public void setLngX(double lngX) {
        this.lngX = lngX;
    }
}
