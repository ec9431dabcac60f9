// Stand-in for the AMap SDK (com.amap.api.maps.model): the map renderer is native and can't run here; this keeps the map's state as plain Java.
package com.amap.api.maps.model;

/**
 * 地图手势回调；坐标是地图控件内的像素位置（onFling 给出速度）。
 */
public interface AMapGestureListener {
    void onDoubleTap(float x, float y);

    void onSingleTap(float x, float y);

    void onFling(float velocityX, float velocityY);

    void onScroll(float distanceX, float distanceY);

    void onLongPress(float x, float y);

    void onDown(float x, float y);

    void onUp(float x, float y);

    /** 地图停止移动、稳定下来时回调 */
    void onMapStable();
}
