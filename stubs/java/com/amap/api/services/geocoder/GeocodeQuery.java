// Stand-in for the AMap search SDK (com.amap.api.services): search, geocoding and routes are AMap's servers; this computes them over the small place list shipped in stubs (places.tsv).
package com.amap.api.services.geocoder;

/**
 * 地理编码请求：地址或地名，以及可选的城市（城市名、区号或行政区划代码）。
 */
public class GeocodeQuery {
    private String locationName;
    private String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
