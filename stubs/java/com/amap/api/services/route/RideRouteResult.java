// Stand-in for the AMap search SDK (com.amap.api.services): search, geocoding and routes are AMap's servers; this computes them over the small place list shipped in stubs (places.tsv).
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

/**
 * 骑行路径规划结果。
 */
public class RideRouteResult extends RouteResult {
    private List<RidePath> paths = new ArrayList<RidePath>();
    private RouteSearch.RideRouteQuery rideQuery;

    public List<RidePath> getPaths() {
        return paths;
    }

    public void setPaths(List<RidePath> paths) {
        this.paths = paths;
    }

    public RouteSearch.RideRouteQuery getRideQuery() {
        return rideQuery;
    }

    public void setRideQuery(RouteSearch.RideRouteQuery rideQuery) {
        this.rideQuery = rideQuery;
    }
}
