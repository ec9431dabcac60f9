/*
 * Shared base for route overlays. Subclasses fill the protected map, start and end fields, then
 * call addStartAndEndMarker and addPolyLine, and every polyline the map returns is kept in
 * allPolyLines. removeFromMap takes the markers and recorded lines off the map, and zoomToSpan
 * animates the camera to a box around start, end and any through points.
 */
package com.vallania.yjwl.utils.amaputils;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.vallania.yjwl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线覆盖物基类：起点、终点 Marker 和路线折线。子类设置 mAMap、startPoint、endPoint 后画线。
 */
public class RouteOverlay {
    /**
     * 缩放到整条路线时四周留的边距（px）
     */
    private static final int BOUNDS_PADDING = 100;

    protected Context mContext;
    protected AMap mAMap;
    protected LatLng startPoint;
    protected LatLng endPoint;
    /**
     * Set by addStartAndEndMarker and cleared by removeFromMap. Adding only overwrites these
     * references, so a subclass removes old markers before adding new ones.
     */
    protected Marker startMarker;
    protected Marker endMarker;
    /**
     * 途经点，没有时为 null
     */
    protected List<LatLng> mThroughPointList;
    /**
     * 已画到地图上的折线，removeFromMap 时一起删除
     */
    protected List<Polyline> allPolyLines = new ArrayList<Polyline>();

    public RouteOverlay(Context context) {
        this.mContext = context;
    }

    /**
     * 添加起点、终点 Marker（发货地、收货地图标）
     */
    protected void addStartAndEndMarker() {
        if (mAMap == null) {
            return;
        }
        // Each marker is added only when its point is set, so one marker can be null while the
        // other exists.
        if (startPoint != null) {
            startMarker = mAMap.addMarker(new MarkerOptions()
                    .position(startPoint)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.city_send_address_icon))
                    .title("起点"));
        }
        if (endPoint != null) {
            endMarker = mAMap.addMarker(new MarkerOptions()
                    .position(endPoint)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.city_receive_address_icon))
                    .title("终点"));
        }
    }

    /**
     * 画一条折线并记下来
     */
    protected void addPolyLine(PolylineOptions options) {
        if (mAMap == null || options == null) {
            return;
        }
        Polyline polyline = mAMap.addPolyline(options);
        // Only lines the map actually returned are recorded, so removeFromMap never meets a null
        // entry.
        if (polyline != null) {
            allPolyLines.add(polyline);
        }
    }

    /**
     * 从地图上删除起终点 Marker 和所有折线；可重复调用
     */
    public void removeFromMap() {
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
        for (Polyline line : allPolyLines) {
            line.remove();
        }
        // Clearing after removing keeps a second call from touching lines that are already gone.
        allPolyLines.clear();
    }

    /**
     * 路线范围：起点、终点和途经点
     */
    protected LatLngBounds getLatLngBounds() {
        // Start and end are included unconditionally, so both must be set; zoomToSpan checks this
        // before calling.
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(startPoint);
        b.include(endPoint);
        if (mThroughPointList != null) {
            for (LatLng point : mThroughPointList) {
                b.include(point);
            }
        }
        return b.build();
    }

    /**
     * 移动地图，使整条路线可见
     */
    public void zoomToSpan() {
        if (mAMap == null || startPoint == null || endPoint == null) {
            return;
        }
        // The 100 px padding keeps the markers at the box edge away from the screen border.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(getLatLngBounds(), BOUNDS_PADDING));
    }
}
