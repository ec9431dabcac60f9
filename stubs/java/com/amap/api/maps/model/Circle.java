// Stand-in for the AMap SDK (com.amap.api.maps.model): the map renderer is native and can't run here; this keeps the map's state as plain Java.
package com.amap.api.maps.model;

/**
 * 地图上的圆。半径可以在任意线程里改（应用在定时器线程里做水波效果）。
 */
public final class Circle {
    private final MapOverlayHost host;
    private final String id;
    private volatile LatLng center;
    private volatile double radius;
    private volatile int fillColor;
    private volatile int strokeColor;
    private volatile float strokeWidth;
    private volatile boolean visible;
    private volatile boolean removed;

    public Circle(MapOverlayHost host, CircleOptions options, String id) {
        this.host = host;
        this.id = id;
        this.center = options.getCenter();
        this.radius = options.getRadius();
        this.fillColor = options.getFillColor();
        this.strokeColor = options.getStrokeColor();
        this.strokeWidth = options.getStrokeWidth();
        // The options' z-index is not copied and this stub's Circle has no z-index of its own,
        // unlike AMap's Circle, which keeps one and lets it be read and changed.
        this.visible = options.isVisible();
    }

    public String getId() {
        return id;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** 点是否落在圆内（球面距离不大于半径） */
    public boolean contains(LatLng point) {
        LatLng c = center;
        if (point == null || c == null) {
            return false;
        }
        double rad = Math.PI / 180.0;
        double dLat = (point.latitude - c.latitude) * rad;
        double dLon = (point.longitude - c.longitude) * rad;
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(c.latitude * rad) * Math.cos(point.latitude * rad) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double meters = 2 * 6371008.8 * Math.asin(Math.min(1.0, Math.sqrt(a)));
        return meters <= radius;
    }

    public void remove() {
        if (removed) {
            return;
        }
        removed = true;
        if (host != null) {
            host.removeCircle(this);
        }
    }
}
