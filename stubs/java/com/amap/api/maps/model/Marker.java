// Stand-in for the AMap SDK (com.amap.api.maps.model): the map renderer is native and can't run here; this keeps the map's state as plain Java.
package com.amap.api.maps.model;

/**
 * 地图上的标记。状态保存在自己的选项副本里；remove 之后不再出现在地图上。
 */
public final class Marker {
    private final MapOverlayHost host;
    private final String id;
    private final MarkerOptions options;
    private Object object;
    private volatile boolean removed;

    public Marker(MapOverlayHost host, MarkerOptions options, String id) {
        this.host = host;
        this.options = options == null ? new MarkerOptions() : options.copy();
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setPosition(LatLng position) {
        options.position(position);
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void setTitle(String title) {
        options.title(title);
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public void setSnippet(String snippet) {
        options.snippet(snippet);
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
    }

    public void setAnchor(float u, float v) {
        options.anchor(u, v);
    }

    public boolean isVisible() {
        return options.isVisible();
    }

    public void setVisible(boolean visible) {
        options.visible(visible);
        if (!visible) {
            hideInfoWindow();
        }
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void setZIndex(float zIndex) {
        options.zIndex(zIndex);
    }

    public float getZIndex() {
        return options.getZIndex();
    }

    public void setRotateAngle(float angle) {
        options.rotateAngle(angle);
    }

    /** 当前选项（副本的引用，随 set 方法变化） */
    public MarkerOptions getOptions() {
        return options;
    }

    public void showInfoWindow() {
        if (!removed && host != null) {
            host.showInfoWindow(this);
        }
    }

    public void hideInfoWindow() {
        if (host != null) {
            host.hideInfoWindow(this);
        }
    }

    public boolean isInfoWindowShown() {
        return host != null && host.isInfoWindowShown(this);
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        if (removed) {
            return;
        }
        removed = true;
        if (host != null) {
            host.removeMarker(this);
        }
    }

    public void destroy() {
        remove();
    }

    @Override
    public String toString() {
        return "Marker " + id + " " + options.getTitle() + " " + options.getPosition();
    }
}
