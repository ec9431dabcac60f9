// Stand-in for the AMap search SDK (com.amap.api.services): search, geocoding and routes are AMap's servers; this computes them over the small place list shipped in stubs (places.tsv).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 地理编码与逆地理编码，按随附的地点表计算，结果在主线程回调（rCode 1000 表示成功）。
 */
public class GeocodeSearch {
    /** 高德（GCJ-02）坐标 */
    public static final String AMAP = "autonavi";
    /** GPS 坐标；这里不做坐标转换，按高德坐标处理 */
    public static final String GPS = "gps";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** 逆地理编码：行政区、格式化地址和 radius（最大 3000）米内的 POI */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        // Unlike the SDK, which sends the request to AMap's servers off the calling thread, this
        // lookup runs synchronously on the caller's thread. Only the listener call is posted to
        // the main looper, so calling from the main thread blocks it for the whole scan of the
        // place list.
        final RegeocodeResult result;
        final int code;
        if (query == null || query.getPoint() == null) {
            result = null;
            code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        } else {
            LatLonPoint p = query.getPoint();
            float radius = Math.max(0f, Math.min(3000f, query.getRadius()));
            result = new RegeocodeResult(query, Places.regeocode(p.getLatitude(), p.getLongitude(), radius));
            code = AMapException.CODE_AMAP_SUCCESS;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, code);
                }
            }
        });
    }

    /**
     * 地理编码：名称就是区县名或城市名时按区县、城市匹配；否则先按地点名称或地址匹配
     * （级别“兴趣点”），没有再看名称里含有的区县名、城市名。区县、城市的坐标取其中地点的平均位置。
     */
    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        // As in reverse geocoding, the lookup runs synchronously on the calling thread, unlike the
        // SDK's request to AMap's servers, and only the callback is deferred to the main looper.
        final GeocodeResult result;
        final int code;
        String name = query == null || query.getLocationName() == null ? "" : query.getLocationName().trim();
        if (name.isEmpty()) {
            result = null;
            code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        } else {
            result = new GeocodeResult(query, geocode(name, query.getCity()));
            code = AMapException.CODE_AMAP_SUCCESS;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(result, code);
                }
            }
        });
    }

    private static List<GeocodeAddress> geocode(final String name, String city) {
        List<Places.Place> candidates = new ArrayList<Places.Place>();
        for (Places.Place p : Places.all()) {
            if (Places.inCity(p, city)) {
                candidates.add(p);
            }
        }
        List<GeocodeAddress> result = new ArrayList<GeocodeAddress>();

        // 只写了区县名或城市名时按区县、城市匹配
        List<GeocodeAddress> exact = areas(candidates, name, true);
        if (!exact.isEmpty()) {
            return exact;
        }

        List<Places.Place> pois = new ArrayList<Places.Place>();
        for (Places.Place p : candidates) {
            if (p.name.contains(name) || name.contains(p.name) || (!p.address.isEmpty() && name.contains(p.address))) {
                pois.add(p);
            }
        }
        Collections.sort(pois, new Comparator<Places.Place>() {
            @Override
            public int compare(Places.Place a, Places.Place b) {
                return Places.relevance(a, name) - Places.relevance(b, name);
            }
        });
        for (Places.Place p : pois) {
            GeocodeAddress a = area(p, "兴趣点", p.adCode);
            a.setTownship(p.township);
            a.setFormatAddress(p.province + p.city + p.district + p.name);
            a.setLatLonPoint(new LatLonPoint(p.latitude, p.longitude));
            result.add(a);
        }
        if (!result.isEmpty()) {
            return result;
        }

        return areas(candidates, name, false);
    }

    /**
     * 按区县、再按城市匹配；exact 为 true 时名称须与区县名或城市名（可省“市”）相同，否则包含即可。
     */
    private static List<GeocodeAddress> areas(List<Places.Place> candidates, String name, boolean exact) {
        List<GeocodeAddress> result = new ArrayList<GeocodeAddress>();
        Map<String, List<Places.Place>> districts = new LinkedHashMap<String, List<Places.Place>>();
        for (Places.Place p : candidates) {
            if (!p.district.isEmpty() && (exact ? name.equals(p.district) : name.contains(p.district))) {
                add(districts, p.city + p.district, p);
            }
        }
        for (List<Places.Place> group : districts.values()) {
            Places.Place first = group.get(0);
            GeocodeAddress a = area(first, "区县", first.adCode);
            a.setFormatAddress(first.province + first.city + first.district);
            a.setLatLonPoint(centroid(group));
            result.add(a);
        }
        if (!result.isEmpty()) {
            return result;
        }

        Map<String, List<Places.Place>> cities = new LinkedHashMap<String, List<Places.Place>>();
        for (Places.Place p : candidates) {
            String shortName = p.city.endsWith("市") ? p.city.substring(0, p.city.length() - 1) : p.city;
            boolean match = exact ? name.equals(p.city) || name.equals(shortName) : name.contains(shortName);
            if (match) {
                add(cities, p.city, p);
            }
        }
        for (List<Places.Place> group : cities.values()) {
            Places.Place first = group.get(0);
            GeocodeAddress a = area(first, "市", first.adCode.substring(0, 4) + "00");
            a.setDistrict("");
            a.setFormatAddress(first.province + first.city);
            a.setLatLonPoint(centroid(group));
            result.add(a);
        }
        return result;
    }

    private static GeocodeAddress area(Places.Place p, String level, String adcode) {
        GeocodeAddress a = new GeocodeAddress();
        a.setProvince(p.province);
        a.setCity(p.city);
        a.setDistrict(p.district);
        a.setAdcode(adcode);
        a.setLevel(level);
        return a;
    }

    private static void add(Map<String, List<Places.Place>> groups, String key, Places.Place p) {
        List<Places.Place> group = groups.get(key);
        if (group == null) {
            group = new ArrayList<Places.Place>();
            groups.put(key, group);
        }
        group.add(p);
    }

    private static LatLonPoint centroid(List<Places.Place> group) {
        double lat = 0;
        double lon = 0;
        for (Places.Place p : group) {
            lat += p.latitude;
            lon += p.longitude;
        }
        return new LatLonPoint(lat / group.size(), lon / group.size());
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
