// Stand-in for the AMap search SDK (com.amap.api.services): search, geocoding and routes are AMap's servers; this computes them over the small place list shipped in stubs (places.tsv).
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路径的一步，另有路况（TMC）。
 */
public class DriveStep extends Step {
    private List<TMC> tmcs = new ArrayList<TMC>();

    public List<TMC> getTMCs() {
        return tmcs;
    }

    public void setTMCs(List<TMC> tmcs) {
        this.tmcs = tmcs;
    }
}
