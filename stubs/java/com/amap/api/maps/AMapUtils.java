// Stand-in for the AMap SDK (com.amap.api.maps): the map renderer is native and can't run here; this keeps the map's state as plain Java.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * 地图工具：两点间的球面距离。
 */
public class AMapUtils {

    /** 地球平均半径（米），与 12742001.58 米的直径一致 */
    private static final double EARTH_RADIUS = 6371000.79;

    /**
     * 两点间的直线（大圆）距离，单位米；任一点为 null 时返回 -1。
     */
    public static float calculateLineDistance(LatLng start, LatLng end) {
        if (start == null || end == null) {
            return -1f;
        }
        double rad = Math.PI / 180.0;
        double dLat = (end.latitude - start.latitude) * rad;
        double dLon = (end.longitude - start.longitude) * rad;
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(start.latitude * rad) * Math.cos(end.latitude * rad)
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return (float) (2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(a))));
    }
}
