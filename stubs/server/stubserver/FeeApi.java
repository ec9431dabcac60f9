// Stands in for the app's backend (which can't be had here), doing the real work in memory:
// city-delivery fees. Each open city has its rates per vehicle type; a fee
// is computed from them and the route distance (/core/hall/v3/fee → bean/FeeBean), the rates are
// listed per city (/core/app/cityFeeRates → bean/huodi/CityFeeRateBean) and shown as a plain fee
// page, packed in the resource zip the app config names (AppConfigInfo.resource{url, md5}).
// Error codes: o1010 city not open, o1011 vehicle type not offered, o1012 no route.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class FeeApi {
    /** 没有路网：路程 = 各段直线距离之和 × 道路系数（与 AMap 替身的驾车路线相同） */
    static final double ROAD_FACTOR = 1.3;
    static final double EARTH_RADIUS = 6371000.79;
    /** 资源包在服务器上的位置（GET /static/resource/resource.zip） */
    static final String RESOURCE_KEY = "static/resource/resource.zip";

    /** 一个城市一种车型的收费标准，金额单位为分 */
    public static class Rate {
        public final String vhType;
        public final long startFee;      // 起步价
        public final double startKm;     // 起步公里
        public final long unitPrice;     // 超出起步公里后每公里
        public final long addDestinationFee; // 每多一个卸货点
        public final double backRate;    // 返程费：运费的比例

        Rate(String vhType, long startFee, double startKm, long unitPrice, long addDestinationFee, double backRate) {
            this.vhType = vhType;
            this.startFee = startFee;
            this.startKm = startKm;
            this.unitPrice = unitPrice;
            this.addDestinationFee = addDestinationFee;
            this.backRate = backRate;
        }
    }

    /** 开通城市（市级 adcode）→ 各车型收费标准 */
    static final Map<String, List<Rate>> RATES = new LinkedHashMap<>();
    /** 平台服务费占运费的比例（运费 = 司机所得 + 服务费） */
    static final double SERVICE_RATE = 0.1;

    static {
        RATES.put("530100", List.of(
                new Rate("MINI_VAN", 2800, 5, 250, 1000, 0.5),
                new Rate("VAN", 3800, 5, 300, 1000, 0.5),
                new Rate("SMALL_TRUCK", 5500, 5, 350, 1500, 0.5),
                new Rate("MEDIUM_TRUCK", 9000, 5, 500, 2000, 0.6)));
        RATES.put("440300", List.of(
                new Rate("MINI_VAN", 3200, 5, 300, 1000, 0.5),
                new Rate("VAN", 4500, 5, 350, 1000, 0.5),
                new Rate("SMALL_TRUCK", 6500, 5, 400, 1500, 0.5),
                new Rate("MEDIUM_TRUCK", 11000, 5, 600, 2000, 0.6)));
        RATES.put("440100", List.of(
                new Rate("MINI_VAN", 3000, 5, 280, 1000, 0.5),
                new Rate("VAN", 4200, 5, 330, 1000, 0.5),
                new Rate("SMALL_TRUCK", 6000, 5, 380, 1500, 0.5),
                new Rate("MEDIUM_TRUCK", 10000, 5, 550, 2000, 0.6)));
    }

    /** 一次计价的结果，金额单位为分 */
    public static class Quote {
        public Rate rate;
        public long distance;        // 米
        public int destinationNum;
        public boolean back;
        public long startFee;
        public long overDisFee;
        public long addDestinationFee;
        public long backFee;
        public long totalFee;
        public long serviceFee;
        public long driverFee;

        /** 公里数，保留一位小数 */
        public double totalKm() {
            return totalKm10() / 10.0;
        }

        /** 超出起步公里的公里数，保留一位小数 */
        public double overKm() {
            return overKm10() / 10.0;
        }

        long totalKm10() {
            return Math.round(distance / 100.0);
        }

        long overKm10() {
            return Math.max(0, totalKm10() - Math.round(rate.startKm * 10));
        }
    }

    static void register(StubServer s) {
        // 城市各车型的返程费率（HuodiOrderFragment 勾选返程时询问）
        s.on("/core/app/cityFeeRates", r -> {
            String city = cityOf(r.need("adCode", "城市"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Rate rate : rates(city)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("backRate", rate.backRate);
                m.put("backRateStr", percent(rate.backRate));
                m.put("vehicleConfig", vehicle(r.server, rate.vhType));
                list.add(m);
            }
            return list;
        });
        // 预估运费：起点、途经点、终点，车型，是否返程
        s.on("/core/hall/v3/fee", r -> {
            List<double[]> points = new ArrayList<>();
            points.add(point(r.obj("origin")));
            JsonElement way = r.body.get("wayPoints");
            if (way != null && way.isJsonArray()) {
                for (JsonElement e : way.getAsJsonArray()) {
                    points.add(point(e.getAsJsonObject()));
                }
            }
            if (r.body.get("destination") == null || !r.body.get("destination").isJsonObject()) {
                throw new Fail("o1012", "请选择收货地址");
            }
            points.add(point(r.obj("destination")));
            Quote q = quote(r.need("city", "城市"), r.need("vhType", "车型"), points, "true".equals(r.str("back")));
            return feeBean(q);
        });
        // 收费标准页的城市名：{adcode}
        s.on("/core/order/feeCity", r -> {
            String city = cityOf(r.need("adcode", "城市"));
            rates(city);
            for (JsonElement e : r.server.settings.appConfig().getAsJsonArray("supportCities")) {
                if (city.equals(e.getAsJsonObject().get("adCode").getAsString())) {
                    return e;
                }
            }
            throw new Fail("o1010", "当前城市暂未开通");
        });
        // 资源包：收费标准页（resource/fee/index.html）
        byte[] zip = resourceZip(s);
        synchronized (s.state) {
            s.state.objects.put(RESOURCE_KEY, new State.Blob(zip, "application/zip"));
        }
    }

    /** 应用配置里的 resource：资源包地址和 md5 */
    public static JsonObject resource(StubServer s) {
        JsonObject o = new JsonObject();
        o.addProperty("url", s.url() + "/" + RESOURCE_KEY);
        synchronized (s.state) {
            o.addProperty("md5", State.digest("MD5", s.state.objects.get(RESOURCE_KEY).bytes));
        }
        return o;
    }

    /** 按城市、车型、途经的点（起点在前，终点在后）计价 */
    public static Quote quote(String adCode, String vhType, List<double[]> points, boolean back) {
        Rate rate = null;
        for (Rate x : rates(cityOf(adCode))) {
            if (x.vhType.equals(vhType)) {
                rate = x;
            }
        }
        if (rate == null) {
            throw new Fail("o1011", "当前城市暂不提供该车型");
        }
        if (points.size() < 2) {
            throw new Fail("o1012", "请选择收货地址");
        }
        Quote q = new Quote();
        q.rate = rate;
        q.back = back;
        q.destinationNum = points.size() - 1;
        double meters = 0;
        for (int i = 1; i < points.size(); i++) {
            meters += distance(points.get(i - 1), points.get(i)) * ROAD_FACTOR;
        }
        q.distance = Math.round(meters);
        q.startFee = rate.startFee;
        q.overDisFee = yuan(q.overKm10() * rate.unitPrice / 10);
        q.addDestinationFee = (q.destinationNum - 1) * rate.addDestinationFee;
        long fee = q.startFee + q.overDisFee + q.addDestinationFee;
        q.backFee = back ? yuan(Math.round(fee * rate.backRate)) : 0;
        q.totalFee = fee + q.backFee;
        q.serviceFee = Math.round(q.totalFee * SERVICE_RATE);
        q.driverFee = q.totalFee - q.serviceFee;
        return q;
    }

    /** bean/FeeBean 的样子 */
    static Map<String, Object> feeBean(Quote q) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("distance", q.distance);
        m.put("totalKm", String.valueOf(q.totalKm()));
        m.put("overKm", String.valueOf(q.overKm()));
        m.put("startKm", q.rate.startKm);
        m.put("startFee", q.startFee / 100.0);
        m.put("unitPrice", q.rate.unitPrice / 100.0);
        m.put("overDisFee", q.overDisFee / 100.0);
        m.put("addDestinationFee", q.addDestinationFee / 100.0);
        m.put("backFee", money(q.backFee));
        m.put("backRateStr", q.back ? percent(q.rate.backRate) : "");
        m.put("serviceRate", SERVICE_RATE);
        m.put("serviceFee", money(q.serviceFee));
        m.put("driverFee", money(q.driverFee));
        m.put("totalFee", money(q.totalFee));
        return m;
    }

    /** 区县或城市的 adcode → 开通城市的 adcode（市级，末两位 00） */
    static String cityOf(String adCode) {
        String code = adCode == null ? "" : adCode.trim();
        if (!code.matches("\\d{6}")) {
            throw new Fail("o1010", "当前城市暂未开通");
        }
        return code.substring(0, 4) + "00";
    }

    static List<Rate> rates(String city) {
        List<Rate> list = RATES.get(city);
        if (list == null) {
            throw new Fail("o1010", "当前城市暂未开通");
        }
        return list;
    }

    /** 配置里的车型（bean/CarTypeInfo） */
    static JsonObject vehicle(StubServer s, String vhType) {
        for (JsonElement e : s.settings.appConfig().getAsJsonArray("vehicleList")) {
            if (vhType.equals(e.getAsJsonObject().get("vhType").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("vhType", vhType);
        return o;
    }

    static String vehicleName(StubServer s, String vhType) {
        JsonElement name = vehicle(s, vhType).get("name");
        return name == null ? vhType : name.getAsString();
    }

    /** {latY, lngX} */
    static double[] point(JsonObject o) {
        String lat = Request.str(o, "latY");
        String lng = Request.str(o, "lngX");
        if (lat == null || lng == null) {
            throw new Fail("o1012", "地址没有坐标");
        }
        double[] p = {Double.parseDouble(lat), Double.parseDouble(lng)};
        if (p[0] == 0 && p[1] == 0) {
            throw new Fail("o1012", "地址没有坐标");
        }
        return p;
    }

    /** 两点间的大圆距离（米），点为 {lat, lng} */
    static double distance(double[] a, double[] b) {
        double rad = Math.PI / 180.0;
        double dLat = (b[0] - a[0]) * rad;
        double dLon = (b[1] - a[1]) * rad;
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(a[0] * rad) * Math.cos(b[0] * rad) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    /** 分 → 元（两位小数） */
    public static BigDecimal money(long fen) {
        return BigDecimal.valueOf(fen, 2);
    }

    /** 元 → 分 */
    public static long fen(String yuan) {
        return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
    }

    /** 按整元四舍五入（分） */
    static long yuan(long fen) {
        return (fen + 50) / 100 * 100;
    }

    static String percent(double rate) {
        return Math.round(rate * 100) + "%";
    }

    /** 收费标准页：每个开通城市一张表，页面按地址里的 adCode、type 显示对应的城市和车型 */
    static byte[] resourceZip(StubServer s) {
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>收费标准</title>\n")
                .append("<style>section{display:none}table{border-collapse:collapse}td,th{border:1px solid #ccc;padding:4px}"
                        + "tr.on{color:#F88900}</style></head>\n<body>\n");
        JsonArray cities = s.settings.appConfig().getAsJsonArray("supportCities");
        for (JsonElement e : cities) {
            JsonObject city = e.getAsJsonObject();
            String adCode = city.get("adCode").getAsString();
            List<Rate> rates = RATES.get(adCode);
            if (rates == null) {
                continue;
            }
            html.append("<section id=\"city-").append(adCode).append("\">\n<h3>").append(city.get("name").getAsString())
                    .append("收费标准</h3>\n<table>\n<tr><th>车型</th><th>起步价</th><th>超里程费</th><th>多卸货点</th><th>返程费</th></tr>\n");
            for (Rate rate : rates) {
                html.append("<tr class=\"vh-").append(rate.vhType).append("\"><td>").append(vehicleName(s, rate.vhType))
                        .append("</td><td>").append(money(rate.startFee)).append("元（").append((int) rate.startKm).append("公里内）</td><td>")
                        .append(money(rate.unitPrice)).append("元/公里</td><td>").append(money(rate.addDestinationFee))
                        .append("元/个</td><td>运费的").append(percent(rate.backRate)).append("</td></tr>\n");
            }
            html.append("</table>\n</section>\n");
        }
        html.append("<p>平台服务费已含在运费内；过路过桥停车费由用户承担。</p>\n")
                .append("<script>\nvar q = new URLSearchParams(location.search);\n")
                .append("var c = document.getElementById('city-' + (q.get('adCode') || '').substring(0, 4) + '00')"
                        + " || document.querySelector('section');\n")
                .append("if (c) { c.style.display = 'block';\n")
                .append("  var t = q.get('type'); if (t) { var row = c.querySelector('.vh-' + t); if (row) row.className += ' on'; } }\n")
                .append("</script>\n</body></html>\n");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (String name : new String[]{"resource/", "resource/fee/", "resource/fee/index.html"}) {
                ZipEntry entry = new ZipEntry(name);
                entry.setTime(0); // 内容不变时 md5 不变
                zip.putNextEntry(entry);
                if (!name.endsWith("/")) {
                    zip.write(html.toString().getBytes(StandardCharsets.UTF_8));
                }
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
