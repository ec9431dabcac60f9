// Stand-in for the AMap SDK (com.amap.api.maps.model): the map renderer is native and can't run here; this keeps the map's state as plain Java.
package com.amap.api.maps.model;

/**
 * Stand-in internal (not an SDK type): the map that owns markers, polylines and circles, so that
 * they can remove themselves and show their info window.
 */
public interface MapOverlayHost {
    void removeMarker(Marker marker);

    void showInfoWindow(Marker marker);

    void hideInfoWindow(Marker marker);

    boolean isInfoWindowShown(Marker marker);

    void removePolyline(Polyline polyline);

    void removeCircle(Circle circle);
}
