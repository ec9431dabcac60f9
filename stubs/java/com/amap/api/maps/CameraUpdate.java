// Stand-in for the AMap SDK (com.amap.api.maps): the map renderer is native and can't run here; this keeps the map's state as plain Java.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/**
 * 一次相机变化：由当前相机位置和视图大小算出新的相机位置。
 */
public final class CameraUpdate {

    interface Change {
        CameraPosition apply(CameraPosition current, int width, int height);
    }

    private final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }

    CameraPosition apply(CameraPosition current, int width, int height) {
        CameraPosition next = change.apply(current, width, height);
        if (next == null || next.target == null) {
            return current;
        }
        return new CameraPosition(next.target, Mercator.clampZoom(next.zoom), next.tilt, next.bearing);
    }
}
