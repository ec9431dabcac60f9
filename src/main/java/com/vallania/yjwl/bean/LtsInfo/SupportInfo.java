package com.vallania.yjwl.bean.LtsInfo;

import com.vallania.yjwl.bean.GeoPoint;

import java.io.Serializable;

/**
 * 网点支持信息
 */
public class SupportInfo implements Serializable {
    private String pointName;

    public String getPointName() {
        return pointName;
    }

    /**
     * 计费用的经纬度点
     */
    public static class FeePointBean extends GeoPoint {
    }
}
