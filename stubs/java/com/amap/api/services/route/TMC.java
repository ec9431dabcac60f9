// Stand-in for the AMap search SDK (com.amap.api.services): search, geocoding and routes are AMap's servers; this computes them over the small place list shipped in stubs (places.tsv).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * 一段路的路况：长度（米）、状态（畅通、缓行、拥堵、未知）和折线。
 * 没有实时路况数据，状态都是“未知”。
 */
public class TMC {
    private int distance;
    private String status;
    private List<LatLonPoint> polyline;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public void setPolyline(List<LatLonPoint> polyline) {
        this.polyline = polyline;
    }
}
