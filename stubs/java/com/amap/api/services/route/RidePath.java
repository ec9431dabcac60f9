// Stand-in for the AMap search SDK (com.amap.api.services): search, geocoding and routes are AMap's servers; this computes them over the small place list shipped in stubs (places.tsv).
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条骑行路径：总距离、耗时和各步。
 */
public class RidePath extends Path {
    private List<RideStep> steps = new ArrayList<RideStep>();

    public List<RideStep> getSteps() {
        return steps;
    }

    public void setSteps(List<RideStep> steps) {
        this.steps = steps;
    }
}
