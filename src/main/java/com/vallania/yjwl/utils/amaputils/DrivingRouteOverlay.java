/*
 * Draws a DrivePath on an AMap map as one textured polyline with start and end markers, and also
 * computes map bounds and straight-line distances. The constructor stores the map, the path and
 * the converted endpoints. addToMap then replaces any existing start and end markers and builds
 * the polyline from each step's points, filling mLatLngsOfPath and tmcs along the way.
 * getLatLngBounds covers the start, the end and the waypoints. removeFromMap calls the parent's
 * removal, then removes the markers held in throughPointMarkerList.
 */
package com.vallania.yjwl.utils.amaputils;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;
import com.vallania.yjwl.R;
import com.vallania.yjwl.utils.AmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线覆盖物
 */
public class DrivingRouteOverlay extends RouteOverlay {
    private Context mContext;
    /**
     * 高德驾车路线规划
     */
    private DrivePath drivePath;
    /**
     * 途经点
     */
    private List<LatLonPoint> throughPointList;
    /**
     * 途径点Marker
     */
    private List<Marker> throughPointMarkerList = new ArrayList<Marker>();
    /**
     * Every polyline point of all steps, in step order, without startPoint and endPoint; a new
     * list is made on each addToMap call, so repeated calls do not pile up points.
     */
    private List<LatLng> mLatLngsOfPath;
    /**
     * TMC entries of all steps joined in step order; this list is also replaced on each addToMap
     * call.
     */
    private List<TMC> tmcs;

    /**
     * 驾车规划
     * @param context
     * @param amap
     * @param drivePath
     * @param start
     * @param end
     * @param throughPointList
     */
    public DrivingRouteOverlay(Context context, AMap amap, DrivePath drivePath,
                               LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPointList) {
        super(context);
        this.mContext = context;
        this.mAMap = amap;
        this.drivePath = drivePath;
        this.startPoint = AmapUtils.convertToLatLng(start);
        this.endPoint = AmapUtils.convertToLatLng(end);
        this.throughPointList = throughPointList;
        // mThroughPointList is set only for a non-empty list; for a null or empty one this
        // constructor leaves it unassigned.
        if (throughPointList != null && throughPointList.size() > 0) {
            this.mThroughPointList = AmapUtils.convertToLatLngList(throughPointList);
        }
    }


    /**
     * 添加驾车路线规划添加到地图上显示。
     */
    public void addToMap() {

        // Any Throwable raised while drawing is caught and printed, so the call returns normally
        // and anything added before the failure stays on the map.
        try {
            // With no map or no path, nothing is drawn and the old markers and lists stay as they
            // were.
            if (mAMap == null) {
                return;
            }
            if (drivePath == null) {
                return;
            }

            mLatLngsOfPath = new ArrayList<LatLng>();
            tmcs = new ArrayList<TMC>();

            List<DriveStep> drivePaths = drivePath.getSteps();
            // Old markers are removed first so that a second addToMap does not leave duplicate
            // start or end markers.
            if (startMarker != null) {
                startMarker.remove();
                startMarker = null;
            }
            if (endMarker != null) {
                endMarker.remove();
                endMarker = null;
            }
            addStartAndEndMarker();
            showcolorPolyline(drivePaths);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    // 绘制路线颜色
    private void showcolorPolyline(List<DriveStep> drivePaths) {
        // Builds one polyline in this order: startPoint, then each step's points in order, then
        // endPoint; the icon_map_de drawable is the texture, and it takes effect only because
        // setUseTexture(true) is called before the line is added.
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_de));
        polylineOptions.width(27);
        polylineOptions.add(startPoint);
        for (DriveStep step : drivePaths) {
            List<LatLonPoint> latlonPoints = step.getPolyline();
            List<TMC> tmclist = step.getTMCs();
            tmcs.addAll(tmclist);

            for (LatLonPoint latlonpoint : latlonPoints) {
                // Two separate LatLng objects are made per point: one for the polyline and one for
                // mLatLngsOfPath.
                polylineOptions.add(convertToLatLng(latlonpoint));
                mLatLngsOfPath.add(convertToLatLng(latlonpoint));
            }
        }
        polylineOptions.add(endPoint);
        polylineOptions.setUseTexture(true);
        addPolyLine(polylineOptions);
    }


    /**
     * 把LatLonPoint对象转化为LatLon对象
     */
    public LatLng convertToLatLng(LatLonPoint point) {
        // LatLng takes latitude first, so the order here must match the point's getters.
        return new LatLng(point.getLatitude(), point.getLongitude());
    }



    /**
     * 自动根据已有的路线缩放地图级别
     * getSouthwest 左下  getNortheast 右上
     *
     * @return 自适应地图
     */
    @Override
    protected LatLngBounds getLatLngBounds() {

        // Each include widens the box to contain that point. Only the waypoints are used, not the
        // route polyline, so parts of the route that stray beyond these points can fall outside
        // the bounds; startPoint and endPoint must not be null.
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(new LatLng(startPoint.latitude, startPoint.longitude));
        b.include(new LatLng(endPoint.latitude, endPoint.longitude));

        // For a null or empty waypoint list the box spans only the start and the end.
        if (throughPointList != null && throughPointList.size() > 0) {
            for (int i = 0; i < throughPointList.size(); i++) {
                b.include(new LatLng(throughPointList.get(i).getLatitude(),
                        throughPointList.get(i).getLongitude()));// 中间点
            }
        }
        return b.build();
    }


    /**
     * 计算两地的距离
     *
     * @param start
     * @param end
     * @return
     */
    public static int calculateDistance(LatLng start, LatLng end) {
        // The overload below takes longitude before latitude, so the fields are passed in that
        // order.
        return calculateDistance(start.longitude, start.latitude, end.longitude, end.latitude);
    }

    /**
     * 计算两地的距离
     *
     * @param lng1
     * @param lat1
     * @param lng2
     * @param lat2
     * @return 米
     */
    public static int calculateDistance(double lng1, double lat1, double lng2, double lat2) {
        // 0.01745329251994329 is π/180, which turns degrees into radians. Example: (0°,0°) to
        // (1°,0°) gives a chord of about 0.017453, asin(0.0087265) ≈ 0.0087266, and times
        // 12742001.58 that is about 111195 m; the int cast drops the fraction, and identical
        // points give 0.
        double radLng1 = lng1 * 0.01745329251994329;
        double radLat1 = lat1 * 0.01745329251994329;
        double radLng2 = lng2 * 0.01745329251994329;
        double radLat2 = 0.01745329251994329 * lat2;
        double sinLng1 = Math.sin(radLng1);
        double sinLat1 = Math.sin(radLat1);
        double cosLng1 = Math.cos(radLng1);
        double cosLat1 = Math.cos(radLat1);
        double sinLng2 = Math.sin(radLng2);
        double sinLat2 = Math.sin(radLat2);
        double cosLng2 = Math.cos(radLng2);
        double cosLat2 = Math.cos(radLat2);
        // 两点在单位球面上的直角坐标之差，其长度即弦长
        double[] diff = {cosLat1 * cosLng1 - cosLat2 * cosLng2, cosLat1 * sinLng1 - cosLat2 * sinLng2, sinLat1 - sinLat2};
        // 由弦长求圆心角，再乘以地球直径（米）得到弧长
        return (int) (Math.asin(Math.sqrt(diff[0] * diff[0] + diff[1] * diff[1] + diff[2] * diff[2]) / 2.0) * 1.27420015798544E07);
    }


    /**
     * 删除从地图
     */
    @Override
    public void removeFromMap() {
        // The parent's items are removed first; any Throwable is caught and printed.
        try {
            super.removeFromMap();
            if (throughPointMarkerList != null && throughPointMarkerList.size() > 0) {
                for (int i = 0; i < throughPointMarkerList.size(); i++) {
                    throughPointMarkerList.get(i).remove();
                }
                // Clearing the list means a second call finds no markers and skips this loop.
                throughPointMarkerList.clear();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

}
