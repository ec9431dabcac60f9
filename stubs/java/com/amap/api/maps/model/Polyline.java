// Stand-in for the AMap SDK (com.amap.api.maps.model): the map renderer is native and can't run here; this keeps the map's state as plain Java.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图上的折线。
 */
public final class Polyline {
    private final MapOverlayHost host;
    private final String id;
    private List<LatLng> points;
    private float width;
    private int color;
    private boolean visible;
    private float zIndex;
    private boolean removed;

    public Polyline(MapOverlayHost host, PolylineOptions options, String id) {
        this.host = host;
        this.id = id;
        // Only the points, width, colour, visibility and z-index are taken from the options. The
        // custom texture and dotted-line settings are dropped here, whereas AMap draws a polyline
        // with them.
        this.points = new ArrayList<LatLng>(options.getPoints());
        this.width = options.getWidth();
        this.color = options.getColor();
        this.visible = options.isVisible();
        this.zIndex = options.getZIndex();
    }

    public String getId() {
        return id;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<LatLng>(points);
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void remove() {
        if (removed) {
            return;
        }
        removed = true;
        if (host != null) {
            host.removePolyline(this);
        }
    }
}
