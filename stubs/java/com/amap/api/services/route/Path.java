// Stand-in for the AMap search SDK (com.amap.api.services): search, geocoding and routes are AMap's servers; this computes them over the small place list shipped in stubs (places.tsv).
package com.amap.api.services.route;

/**
 * 一条路径的距离（米）和预计耗时（秒）。
 */
public class Path {
    private float distance;
    private long duration;

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
