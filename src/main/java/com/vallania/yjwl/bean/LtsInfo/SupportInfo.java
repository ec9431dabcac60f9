/*
 * Read-only branch support info: point id and name plus the coordinate used for fee calculation.
 */
package com.vallania.yjwl.bean.LtsInfo;

import com.vallania.yjwl.bean.GeoPoint;

import java.io.Serializable;

/**
 * 网点支持信息
 */
public class SupportInfo implements Serializable {
    private int pointId;
    private String pointName;
    private FeePointBean feePoint;

    /**
     * pointId is a primitive int, so an absent id reads 0.
     */
    public int getPointId() {
        return pointId;
    }

    public String getPointName() {
        return pointName;
    }

    public FeePointBean getFeePoint() {
        return feePoint;
    }

    /**
     * 计费用的经纬度点
     */
    public static class FeePointBean extends GeoPoint {
    }
}
