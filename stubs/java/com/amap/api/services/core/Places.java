// Stand-in for the AMap search SDK (com.amap.api.services): search, geocoding and routes are AMap's servers; this computes them over the small place list shipped in stubs (places.tsv).
package com.amap.api.services.core;

import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.StreetNumber;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in internal (not an SDK type): the place list that POI search, geocoding, reverse geocoding
 * and location addresses are computed over. It is read once from places.tsv next to this class on
 * the class path (columns: name, type, address, province, city, district, township, adcode,
 * citycode, lat, lon).
 */
public final class Places {
    /** 逆地理编码时，最近的地点在这个距离（米）内才采用它所在的行政区 */
    private static final double AREA_RADIUS = 60000;
    private static final double EARTH_RADIUS = 6371000.79;
    private static final Pattern HOUSE_NUMBER = Pattern.compile("^(.*?)(\\d+号)$");
    /**
     * Loaded lazily by all() and never reset; because all() is synchronized, concurrent first
     * calls read the file only once.
     */
    private static List<Place> places;

    private Places() {
    }

    /** 地点表的一行 */
    public static final class Place {
        public final String id;
        public final String name;
        /** 大类;中类;小类，如 交通设施服务;火车站;火车站 */
        public final String type;
        public final String address;
        public final String province;
        public final String city;
        /** 区县；不设区的市（东莞）为空 */
        public final String district;
        public final String township;
        /** 区县的行政区划代码（不设区的市用市的代码） */
        public final String adCode;
        /** 城市电话区号 */
        public final String cityCode;
        public final double latitude;
        public final double longitude;

        Place(String id, String[] f) {
            this.id = id;
            this.name = f[0];
            this.type = f[1];
            this.address = f[2];
            this.province = f[3];
            this.city = f[4];
            this.district = f[5];
            this.township = f[6];
            this.adCode = f[7];
            this.cityCode = f[8];
            this.latitude = Double.parseDouble(f[9]);
            this.longitude = Double.parseDouble(f[10]);
        }
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            places = Collections.unmodifiableList(load());
        }
        return places;
    }

    private static List<Place> load() {
        InputStream in = Places.class.getResourceAsStream("places.tsv");
        if (in == null) {
            throw new IllegalStateException("com/amap/api/services/core/places.tsv is not on the class path");
        }
        List<Place> list = new ArrayList<Place>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.trim().isEmpty() || line.startsWith("#") || line.startsWith("name\t")) {
                        continue;
                    }
                    // The -1 limit keeps trailing empty columns, so a row whose last fields are
                    // blank still counts 11 fields; shorter rows are dropped without notice.
                    String[] f = line.split("\t", -1);
                    if (f.length < 11) {
                        continue;
                    }
                    // Ids follow the order of kept rows, so the first kept row gets B000000001;
                    // inserting or removing rows in the file shifts the ids of all later places.
                    list.add(new Place(String.format(Locale.US, "B0%08d", list.size() + 1), f));
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read places.tsv", e);
        }
        return list;
    }

    /** 两点间的大圆距离（米） */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double rad = Math.PI / 180.0;
        double dLat = (lat2 - lat1) * rad;
        double dLon = (lon2 - lon1) * rad;
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1 * rad) * Math.cos(lat2 * rad) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    /** 粗略判断是否在中国境内（经纬度外接矩形） */
    public static boolean inChina(double latitude, double longitude) {
        return latitude >= 3.8 && latitude <= 53.6 && longitude >= 73.5 && longitude <= 135.1;
    }

    /**
     * city 可以是城市名（带不带“市”都行）、区县名、城市区号或行政区划代码（市级代码匹配全市）。
     */
    public static boolean inCity(Place p, String city) {
        if (city == null || city.trim().isEmpty()) {
            return true;
        }
        String c = city.trim();
        if (c.matches("\\d{6}")) {
            // A six-digit code ending in 00 matches on its first four digits, so 440100 matches
            // every adcode starting with 4401, while 440106 must match exactly.
            return c.endsWith("00") ? p.adCode.startsWith(c.substring(0, 4)) : p.adCode.equals(c);
        }
        if (c.matches("\\d{3,4}")) {
            return p.cityCode.equals(c);
        }
        return p.city.equals(c) || p.city.equals(c + "市") || (!p.district.isEmpty() && p.district.equals(c))
                || p.province.equals(c);
    }

    /**
     * types 是以 | 分隔的 POI 类型（大类、中类或小类名）；空表示不限类型。
     */
    public static boolean matchesType(Place p, String types) {
        if (types == null || types.trim().isEmpty()) {
            return true;
        }
        String[] segments = p.type.split(";");
        for (String t : types.split("\\|")) {
            String want = t.trim();
            if (want.isEmpty()) {
                continue;
            }
            if (p.type.startsWith(want)) {
                return true;
            }
            for (String s : segments) {
                if (s.equals(want)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 关键字按空白分成几个词，每个词都要出现在名称、地址、行政区或类型里 */
    public static boolean matchesKeyword(Place p, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        String text = (p.name + " " + p.address + " " + p.province + p.city + p.district + p.township + " " + p.type)
                .toLowerCase(Locale.ROOT);
        for (String term : keyword.trim().toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!text.contains(term)) {
                return false;
            }
        }
        return true;
    }

    /** 名称与关键字的相关程度：0 名称相同，1 名称以它开头，2 名称包含它，3 其它 */
    public static int relevance(Place p, String keyword) {
        if (keyword == null) {
            return 3;
        }
        String k = keyword.trim();
        if (k.isEmpty()) {
            return 3;
        }
        if (p.name.equals(k)) {
            return 0;
        }
        if (p.name.startsWith(k)) {
            return 1;
        }
        return p.name.contains(k) ? 2 : 3;
    }

    public static PoiItem toPoiItem(Place p, int distance) {
        PoiItem item = new PoiItem(p.id, new LatLonPoint(p.latitude, p.longitude), p.name, p.address);
        item.setTypeDes(p.type);
        item.setProvinceName(p.province);
        item.setCityName(p.city);
        item.setAdName(p.district);
        item.setAdCode(p.adCode);
        item.setCityCode(p.cityCode);
        item.setBusinessArea(p.township);
        item.setDistance(distance);
        return item;
    }

    /** 半径 radius 米内的地点，按距离由近到远，距离写在 PoiItem 上 */
    public static List<PoiItem> around(final double latitude, final double longitude, double radius, String types) {
        List<Place> hits = new ArrayList<Place>();
        for (Place p : all()) {
            if (matchesType(p, types) && distance(latitude, longitude, p.latitude, p.longitude) <= radius) {
                hits.add(p);
            }
        }
        Collections.sort(hits, byDistance(latitude, longitude));
        List<PoiItem> items = new ArrayList<PoiItem>();
        for (Place p : hits) {
            items.add(toPoiItem(p, (int) Math.round(distance(latitude, longitude, p.latitude, p.longitude))));
        }
        return items;
    }

    public static Comparator<Place> byDistance(final double latitude, final double longitude) {
        return new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(latitude, longitude, a.latitude, a.longitude),
                        distance(latitude, longitude, b.latitude, b.longitude));
            }
        };
    }

    /**
     * 逆地理编码：行政区取自 60 公里内最近的地点；radius 米内的地点作为周边 POI，
     * 最近的一个给出街道门牌并接在格式化地址末尾。表覆盖不到的位置只有国家（境内为“中国”）。
     */
    public static RegeocodeAddress regeocode(double latitude, double longitude, float radius) {
        RegeocodeAddress a = new RegeocodeAddress();
        Place nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (Place p : all()) {
            double d = distance(latitude, longitude, p.latitude, p.longitude);
            if (d < nearestDistance) {
                nearest = p;
                nearestDistance = d;
            }
        }
        List<PoiItem> pois = around(latitude, longitude, radius, null);
        a.setPois(pois);
        // With an empty table or no place within AREA_RADIUS, only the country is set, but the
        // pois list from around() is still attached.
        if (nearest == null || nearestDistance > AREA_RADIUS) {
            a.setCountry(inChina(latitude, longitude) ? "中国" : "");
            return a;
        }
        a.setCountry("中国");
        a.setProvince(nearest.province);
        a.setCity(nearest.city);
        a.setCityCode(nearest.cityCode);
        a.setDistrict(nearest.district);
        a.setAdCode(nearest.adCode);
        a.setTownship(nearest.township);
        StringBuilder format = new StringBuilder()
                .append(nearest.province).append(nearest.city).append(nearest.district).append(nearest.township);
        if (!pois.isEmpty()) {
            PoiItem first = pois.get(0);
            format.append(first.getTitle());
            // A snippet ending in digits plus 号 is split, so 人民路12号 gives street 人民路 and number
            // 12号; any other snippet becomes the whole street with an empty number.
            Matcher m = HOUSE_NUMBER.matcher(first.getSnippet());
            StreetNumber number = m.matches()
                    ? new StreetNumber(m.group(1), m.group(2), first.getLatLonPoint(), first.getDistance())
                    : new StreetNumber(first.getSnippet(), "", first.getLatLonPoint(), first.getDistance());
            a.setStreetNumber(number);
            a.setBuilding(first.getTitle());
        }
        a.setFormatAddress(format.toString());
        return a;
    }
}
