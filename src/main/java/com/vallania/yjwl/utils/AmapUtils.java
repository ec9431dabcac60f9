/*
 * Helpers around the AMap map: adding icon markers, measuring straight-line distance and
 * converting search-service LatLonPoint values to map LatLng. The driver and branch overloads of
 * addMarker call the basic one and then attach their object to the marker, so a click handler can
 * read it back with getObject().
 */
package com.vallania.yjwl.utils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.vallania.yjwl.bean.DriverView;
import com.vallania.yjwl.bean.NearbyBranchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德地图常用方法
 */
public class AmapUtils {

    /**
     * 在地图上添加一个图标 Marker
     *
     * @param resId 图标资源
     * @param title 标题，可为 null
     */
    public static Marker addMarker(AMap aMap, LatLng latLng, int resId, String title) {
        MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng)
                .title(title)
                .icon(BitmapDescriptorFactory.fromResource(resId));
        return aMap.addMarker(markerOptions);
    }

    /**
     * 在司机位置添加 Marker，marker.getObject() 为该司机
     */
    public static Marker addMarker(AMap aMap, DriverView driverView, int resId, String title) {
        // The marker is placed at (getLatY, getLngX), so latY is the latitude and lngX the
        // longitude.
        Marker marker = addMarker(aMap, new LatLng(driverView.getLatY(), driverView.getLngX()), resId, title);
        marker.setObject(driverView);
        return marker;
    }

    /**
     * 在网点位置添加 Marker，marker.getObject() 为该网点
     */
    public static Marker addMarker(AMap aMap, LatLng latLng, NearbyBranchBean branch, int resId, String title) {
        Marker marker = addMarker(aMap, latLng, resId, title);
        marker.setObject(branch);
        return marker;
    }

    /**
     * 两点间的直线距离（米），由高德 AMapUtils 计算；任一点为 null 时返回 -1
     */
    public static double calculateLineDistance(LatLng start, LatLng end) {
        // AMapUtils returns a float, which is widened to double here.
        return AMapUtils.calculateLineDistance(start, end);
    }

    /**
     * 把搜索服务的 LatLonPoint 转为地图的 LatLng
     */
    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * Each point is converted in order, so the result has the same size and order as points. An
     * empty list gives an empty list.
     */
    public static ArrayList<LatLng> convertToLatLngList(List<LatLonPoint> points) {
        ArrayList<LatLng> latLngs = new ArrayList<LatLng>();
        for (LatLonPoint point : points) {
            latLngs.add(convertToLatLng(point));
        }
        return latLngs;
    }
}
