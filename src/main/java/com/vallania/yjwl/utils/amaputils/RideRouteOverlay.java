/*
 * Draws a planned cycling route on an AMap map. The constructor stores the map, the route, and the
 * start and end points converted to map coordinates. addToMap then puts two markers and one
 * textured polyline on the map through the base class, which keeps them so removeFromMap can take
 * them off.
 */
package com.vallania.yjwl.utils.amaputils;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideStep;
import com.vallania.yjwl.R;
import com.vallania.yjwl.utils.AmapUtils;

/**
 * 骑行路线覆盖物
 */
public class RideRouteOverlay extends RouteOverlay {
    /**
     * 高德骑行路线规划
     */
    private RidePath ridePath;

    /**
     * 骑行规划
     *
     * @param start 起点
     * @param end   终点
     */
    public RideRouteOverlay(Context context, AMap amap, RidePath ridePath, LatLonPoint start, LatLonPoint end) {
        super(context);
        this.mAMap = amap;
        this.ridePath = ridePath;
        this.startPoint = AmapUtils.convertToLatLng(start);
        this.endPoint = AmapUtils.convertToLatLng(end);
    }

    /**
     * 把骑行路线画到地图上：起终点 Marker 和一条经过每一步路线点的折线。
     * 重复调用会先去掉上一次画的起终点 Marker
     */
    public void addToMap() {
        // Nothing is drawn without both a map and a route, so markers and line are skipped
        // together.
        if (mAMap == null || ridePath == null) {
            return;
        }
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
        addStartAndEndMarker();

        // Points go in route order: the start, then every point of each step that has a polyline,
        // then the end, so the line joins both markers even when steps lack points. Polylines from
        // earlier calls stay on the map until removeFromMap.
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_de));
        polylineOptions.width(27);
        polylineOptions.add(startPoint);
        if (ridePath.getSteps() != null) {
            for (RideStep step : ridePath.getSteps()) {
                if (step.getPolyline() == null) {
                    continue;
                }
                for (LatLonPoint point : step.getPolyline()) {
                    polylineOptions.add(AmapUtils.convertToLatLng(point));
                }
            }
        }
        polylineOptions.add(endPoint);
        polylineOptions.setUseTexture(true);
        addPolyLine(polylineOptions);
    }
}
