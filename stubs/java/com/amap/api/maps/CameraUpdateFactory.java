// Stand-in for the AMap SDK (com.amap.api.maps): the map renderer is native and can't run here; this keeps the map's state as plain Java.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * 创建相机变化。
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height) {
                return position;
            }
        });
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return changeLatLng(target);
    }

    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(target, current.zoom, current.tilt, current.bearing);
            }
        });
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(target, zoom, current.tilt, current.bearing);
            }
        });
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(current.target, zoom, current.tilt, current.bearing);
            }
        });
    }

    public static CameraUpdate zoomBy(final float amount) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(current.target, current.zoom + amount, current.tilt, current.bearing);
            }
        });
    }

    public static CameraUpdate zoomIn() {
        return zoomBy(1f);
    }

    public static CameraUpdate zoomOut() {
        return zoomBy(-1f);
    }

    /**
     * 让范围落在视图内、四周留 padding 像素的最大缩放级别，中心取范围的中心。
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height) {
                if (bounds == null || bounds.southwest == null || bounds.northeast == null) {
                    return current;
                }
                double ws = Mercator.worldSize(0);
                double west = Mercator.x(bounds.southwest.longitude, ws);
                double east = Mercator.x(bounds.northeast.longitude, ws);
                double north = Mercator.y(bounds.northeast.latitude, ws);
                double south = Mercator.y(bounds.southwest.latitude, ws);
                LatLng center = new LatLng(Mercator.latitude((north + south) / 2, ws),
                        Mercator.longitude((west + east) / 2, ws));
                double availableWidth = width - 2.0 * padding;
                double availableHeight = height - 2.0 * padding;
                if (availableWidth <= 0 || availableHeight <= 0) {
                    availableWidth = width;
                    availableHeight = height;
                }
                double zoomX = east - west > 0 ? log2(availableWidth / (east - west)) : Mercator.MAX_ZOOM;
                double zoomY = south - north > 0 ? log2(availableHeight / (south - north)) : Mercator.MAX_ZOOM;
                return new CameraPosition(center, (float) Math.min(zoomX, zoomY), current.tilt, current.bearing);
            }
        });
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2.0);
    }
}
