// Stand-in for the AMap SDK (com.amap.api.maps): the map renderer is native and can't run here; this keeps the map's state as plain Java.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Web 墨卡托投影：缩放级别 z 时整个世界宽 256·2^z 像素，视图中心对准相机中心。
 */
final class Mercator {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;
    private static final double TILE = 256.0;
    private static final double MAX_LAT = 85.0511287798;

    private Mercator() {
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    static double worldSize(double zoom) {
        return TILE * Math.pow(2.0, zoom);
    }

    static double x(double longitude, double worldSize) {
        return (longitude + 180.0) / 360.0 * worldSize;
    }

    static double y(double latitude, double worldSize) {
        double lat = Math.max(-MAX_LAT, Math.min(MAX_LAT, latitude));
        double s = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * worldSize;
    }

    static double longitude(double x, double worldSize) {
        return x / worldSize * 360.0 - 180.0;
    }

    static double latitude(double y, double worldSize) {
        double n = Math.PI * (1 - 2 * y / worldSize);
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    /** 屏幕像素点 (px, py) 对应的经纬度；视图大小 width × height */
    static LatLng fromScreen(CameraPosition camera, int width, int height, double px, double py) {
        double ws = worldSize(camera.zoom);
        double cx = x(camera.target.longitude, ws);
        double cy = y(camera.target.latitude, ws);
        double wx = cx + (px - width / 2.0);
        double wy = cy + (py - height / 2.0);
        return new LatLng(latitude(wy, ws), longitude(wx, ws));
    }

    /** 经纬度对应的屏幕像素点（双精度） */
    static double[] toScreen(CameraPosition camera, int width, int height, LatLng point) {
        double ws = worldSize(camera.zoom);
        double cx = x(camera.target.longitude, ws);
        double cy = y(camera.target.latitude, ws);
        double dx = x(point.longitude, ws) - cx;
        // 跨越 180° 经线时取较近的一侧
        if (dx > ws / 2) {
            dx -= ws;
        } else if (dx < -ws / 2) {
            dx += ws;
        }
        double dy = y(point.latitude, ws) - cy;
        return new double[]{width / 2.0 + dx, height / 2.0 + dy};
    }
}
