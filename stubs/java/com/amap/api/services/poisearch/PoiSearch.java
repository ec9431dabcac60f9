// Stand-in for the AMap search SDK (com.amap.api.services): search, geocoding and routes are AMap's servers; this computes them over the small place list shipped in stubs (places.tsv).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * POI 搜索：关键字（可限城市）或周边（中心点 + 半径）搜索，按随附的地点表计算，
 * 结果在主线程回调（rCode 1000 表示成功，没有匹配时是空列表）。
 */
public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public Query getQuery() {
        return query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public SearchBound getBound() {
        return bound;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        final SearchBound b = bound;
        final PoiResult result;
        final int code;
        // Unlike the SDK, which queries AMap's servers off the calling thread, the search and
        // paging below run synchronously on the caller's thread. Only the onPoiSearched call is
        // deferred to the main looper.
        boolean around = b != null && b.getCenter() != null;
        if (q == null || (!around && isEmpty(q.getQueryString()) && isEmpty(q.getCategory()))) {
            result = null;
            code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        } else {
            result = around ? searchAround(q, b) : searchByKeyword(q);
            code = AMapException.CODE_AMAP_SUCCESS;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, code);
                }
            }
        });
    }

    /** 周边搜索：半径内、类型和关键字都匹配的地点，默认按距离排序 */
    private static PoiResult searchAround(final Query q, SearchBound b) {
        final LatLonPoint c = b.getCenter();
        List<Places.Place> hits = new ArrayList<Places.Place>();
        for (Places.Place p : Places.all()) {
            if (Places.matchesType(p, q.getCategory()) && Places.matchesKeyword(p, q.getQueryString())
                    && Places.distance(c.getLatitude(), c.getLongitude(), p.latitude, p.longitude) <= b.getRange()) {
                hits.add(p);
            }
        }
        final Comparator<Places.Place> byDistance = Places.byDistance(c.getLatitude(), c.getLongitude());
        if (b.isDistanceSort() && q.isDistanceSort()) {
            Collections.sort(hits, byDistance);
        } else {
            Collections.sort(hits, new Comparator<Places.Place>() {
                @Override
                public int compare(Places.Place x, Places.Place y) {
                    int r = Places.relevance(x, q.getQueryString()) - Places.relevance(y, q.getQueryString());
                    return r != 0 ? r : byDistance.compare(x, y);
                }
            });
        }
        List<PoiItem> items = new ArrayList<PoiItem>();
        for (Places.Place p : hits) {
            int d = (int) Math.round(Places.distance(c.getLatitude(), c.getLongitude(), p.latitude, p.longitude));
            items.add(Places.toPoiItem(p, d));
        }
        return page(q, b, items);
    }

    /** 关键字搜索：先在指定城市里找；不限城市时城市里没有就全表找；按名称相关程度排序 */
    private static PoiResult searchByKeyword(final Query q) {
        List<Places.Place> all = new ArrayList<Places.Place>();
        List<Places.Place> inCity = new ArrayList<Places.Place>();
        for (Places.Place p : Places.all()) {
            if (Places.matchesType(p, q.getCategory()) && Places.matchesKeyword(p, q.getQueryString())) {
                all.add(p);
                if (Places.inCity(p, q.getCity())) {
                    inCity.add(p);
                }
            }
        }
        List<Places.Place> hits = q.getCityLimit() || !inCity.isEmpty() ? inCity : all;
        Collections.sort(hits, new Comparator<Places.Place>() {
            @Override
            public int compare(Places.Place x, Places.Place y) {
                return Places.relevance(x, q.getQueryString()) - Places.relevance(y, q.getQueryString());
            }
        });
        List<PoiItem> items = new ArrayList<PoiItem>();
        for (Places.Place p : hits) {
            items.add(Places.toPoiItem(p, -1));
        }
        return page(q, null, items);
    }

    /** 页码从 1 开始（0 按第 1 页算） */
    private static PoiResult page(Query q, SearchBound b, List<PoiItem> items) {
        int size = q.getPageSize() > 0 ? q.getPageSize() : 20;
        int index = Math.max(q.getPageNum(), 1) - 1;
        int from = Math.min(items.size(), index * size);
        int to = Math.min(items.size(), from + size);
        int pageCount = (items.size() + size - 1) / size;
        return new PoiResult(q, b, new ArrayList<PoiItem>(items.subList(from, to)), pageCount);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * 搜索条件：关键字、POI 类型（以 | 分隔）、城市（城市名、区号或行政区划代码，可为空串）。
     */
    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;
        private boolean cityLimit;
        private boolean distanceSort = true;
        private boolean requireSubPois;

        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.category = ctgr;
            this.city = city;
        }

        public Query(String query, String ctgr) {
            this(query, ctgr, "");
        }

        public String getQueryString() {
            return query;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }

        /** 为 true 时只返回指定城市的结果 */
        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public boolean getCityLimit() {
            return cityLimit;
        }

        /** 周边搜索是否按距离排序（默认是） */
        public void setDistanceSort(boolean distanceSort) {
            this.distanceSort = distanceSort;
        }

        public boolean isDistanceSort() {
            return distanceSort;
        }

        /** 地点表没有子 POI，这个开关只被记下 */
        public void requireSubPois(boolean requireSubPois) {
            this.requireSubPois = requireSubPois;
        }

        public boolean isRequireSubPois() {
            return requireSubPois;
        }
    }

    /**
     * 周边搜索的范围：中心点和半径（米）。
     */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this(center, radiusInMeters, true);
        }

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.range = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }

        public boolean isDistanceSort() {
            return distanceSort;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
