// Stand-in for the AMap search SDK (com.amap.api.services): search, geocoding and routes are AMap's servers; this computes them over the small place list shipped in stubs (places.tsv).
package com.amap.api.services.route;

/**
 * 公交路径规划结果（应用只在监听接口里用到这个类型，不发起公交规划）。
 */
public class BusRouteResult extends RouteResult {
}
