// Stand-in for the AMap SDK (com.amap.api.maps): the map renderer is native and can't run here; this keeps the map's state as plain Java.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

/**
 * 屏幕像素坐标（相对地图控件左上角）与经纬度的换算，按地图当前的相机和控件大小计算。
 */
public class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point point) {
        return Mercator.fromScreen(map.getCameraPosition(), map.viewWidth(), map.viewHeight(), point.x, point.y);
    }

    public Point toScreenLocation(LatLng latLng) {
        double[] p = Mercator.toScreen(map.getCameraPosition(), map.viewWidth(), map.viewHeight(), latLng);
        return new Point((int) Math.round(p[0]), (int) Math.round(p[1]));
    }
}
