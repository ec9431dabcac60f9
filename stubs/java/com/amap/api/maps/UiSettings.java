// Stand-in for the AMap SDK (com.amap.api.maps): the map renderer is native and can't run here; this keeps the map's state as plain Java.
package com.amap.api.maps;

/**
 * 地图控件与手势开关。缩放、平移手势开关会作用于地图控件的触摸处理。
 */
public final class UiSettings {
    private boolean zoomControlsEnabled = true;
    private int zoomPosition;
    private boolean myLocationButtonEnabled;
    private boolean scrollGesturesEnabled = true;
    private boolean zoomGesturesEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public void setZoomPosition(int position) {
        this.zoomPosition = position;
    }

    public int getZoomPosition() {
        return zoomPosition;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        this.scrollGesturesEnabled = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        this.zoomGesturesEnabled = enabled;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }

    /**
     * This stub switches only the scroll and zoom gestures, unlike AMap, where this call also
     * switches the rotate and tilt gestures.
     */
    public void setAllGesturesEnabled(boolean enabled) {
        this.scrollGesturesEnabled = enabled;
        this.zoomGesturesEnabled = enabled;
    }
}
