// Stands in for the app's backend (which can't be had here), doing the real work in memory:
// the LTS network the freight jobs ship through. Regions (province → city → district → town,
// adcodes of 6 digits, towns 8) with the branch that serves them, the branches (网点: whether they
// take goods in and collect payment on delivery, which adcodes they serve) and the door-pickup fee
// schedule of each city (bean/LtsInfo/HomeShouFeiBiaoZhunInfo). The tables are plain text below.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LtsSites {

    /** 行政区：省、市、区县、乡镇（level 1..4） */
    public static class Region {
        public final String adcode;
        public final String name;
        public final int level;
        public final double lat;
        public final double lng;
        public Region parent;
        public final List<Region> children = new ArrayList<>();

        Region(String adcode, String name, double lat, double lng) {
            this.adcode = adcode;
            this.name = name;
            this.level = adcode.length() == 8 ? 4 : adcode.endsWith("0000") ? 1 : adcode.endsWith("00") ? 2 : 3;
            this.lat = lat;
            this.lng = lng;
        }

        /** 上级中 level 为 l 的一个（自己也算） */
        public Region up(int l) {
            Region r = this;
            while (r != null && r.level > l) {
                r = r.parent;
            }
            return r != null && r.level == l ? r : null;
        }
    }

    /** 网点 */
    public static class Org {
        /** 编号（1 起，上门取货的 pointId） */
        public int id;
        public String no;
        public String name;
        public String adcode;
        public String address;
        public String linkMan;
        public String phone;
        public double lat;
        public double lng;
        /** 是否接货（false：暂停收货） */
        public boolean takeGood;
        /** 是否能代收货款 */
        public boolean collection;
        /** 负责的行政区编码（前缀） */
        public List<String> covers = new ArrayList<>();

        public boolean covers(String code) {
            for (String c : covers) {
                if (code != null && code.startsWith(c)) {
                    return true;
                }
            }
            return false;
        }
    }

    // adcode  name  lat  lng
    static final String REGIONS = """
        530000	云南省	25.0453	102.7100
        530100	昆明市	25.0406	102.7125
        530102	五华区	25.0405	102.7105
        53010201	华山街道	25.0480	102.7046
        53010202	护国街道	25.0389	102.7075
        530103	盘龙区	25.0681	102.7249
        53010301	东华街道	25.0681	102.7249
        530111	官渡区	24.9907	102.7595
        53011101	关上街道	24.9907	102.7595
        53011102	吴井街道	25.0157	102.7222
        53011103	大板桥街道	25.1019	102.9292
        530112	西山区	24.9998	102.6886
        53011201	前卫街道	24.9998	102.6886
        53011202	金碧街道	25.0360	102.7101
        53011203	福海街道	24.9870	102.6690
        530114	呈贡区	24.8801	102.8216
        53011401	龙城街道	24.8801	102.8216
        53011402	吴家营街道	24.8736	102.8600
        530115	晋宁区	24.6697	102.5954
        530300	曲靖市	25.4900	103.7960
        530302	麒麟区	25.4950	103.8050
        532900	大理白族自治州	25.6065	100.2676
        532901	大理市	25.6065	100.2676
        53290101	下关镇	25.5934	100.2413
        53290102	大理镇	25.6946	100.1644
        520000	贵州省	26.5982	106.7074
        520100	贵阳市	26.6470	106.6302
        520102	南明区	26.5680	106.7150
        520103	云岩区	26.6040	106.7130
        520300	遵义市	27.7256	106.9272
        520302	红花岗区	27.6940	106.9210
        52030201	老城街道	27.6960	106.9230
        520304	播州区	27.5360	106.8290
        """;

    // no  name  adcode  address  linkMan  phone  lat  lng  takeGood  collection  covers
    static final String ORGS = """
        KM001	昆明五华营业部	530102	东风西路9号	张丽	0871-63100001	25.0392	102.7080	true	true	530102
        KM002	昆明盘龙营业部	530103	北京路1188号	李强	0871-63100002	25.0670	102.7240	true	true	530103
        KM003	昆明官渡营业部	530111	北京路南段	王芳	0871-63100003	25.0165	102.7215	true	true	530111
        KM004	昆明西山营业部	530112	前兴路700号	赵敏	0871-63100004	25.0005	102.6895	true	true	530112
        KM005	昆明呈贡营业部	530114	锦绣大街12号	陈伟	0871-63100005	24.8810	102.8225	true	true	530114
        QJ001	曲靖麒麟营业部	530302	麒麟南路88号	周涛	0874-3100001	25.4900	103.7960	true	true	530302
        DL001	大理营业部	532901	建设路16号	杨洁	0872-2100001	25.6065	100.2676	true	false	532901
        GY001	贵阳南明营业部	520102	中华南路21号	吴刚	0851-85100001	26.5690	106.7140	true	true	520102
        GY002	贵阳云岩营业部	520103	中华北路120号	郑丹	0851-85100002	26.5830	106.7160	true	true	520103
        ZY001	遵义红花岗营业部	520302	丁字口6号	刘洋	0851-28100001	27.6940	106.9210	false	true	520302
        """;

    /**
     * 上门取货收费标准：城市  支持距离(公里)  里程区间1-3(公里)  起步价1-4  起步含件数1-3
     * 每加1件1-4  封顶1-3  第4段每公里（曲靖免费上门取货）
     */
    static final String HOME_FEES = """
        530100	30	5,10,20	10,15,25,30	3,3,3	2,3,4,5	30,45,60	2
        520100	30	5,10,20	12,18,28,35	3,3,3	2,3,4,5	35,50,70	2
        530300	20	5,10,20	0,0,0,0	3,3,3	0,0,0,0	0,0,0	0
        """;

    public final Map<String, Region> regions = new LinkedHashMap<>();
    public final List<Region> provinces = new ArrayList<>();
    public final Map<String, Org> orgs = new LinkedHashMap<>();
    /** 城市编码 → 收费标准（HomeShouFeiBiaoZhunInfo 的字段） */
    public final Map<String, Map<String, Object>> homeFees = new LinkedHashMap<>();

    LtsSites() {
        for (String line : REGIONS.strip().split("\n")) {
            String[] f = line.strip().split("\t");
            Region r = new Region(f[0], f[1], Double.parseDouble(f[2]), Double.parseDouble(f[3]));
            regions.put(r.adcode, r);
            String parentCode = r.level == 4 ? r.adcode.substring(0, 6)
                    : r.level == 3 ? r.adcode.substring(0, 4) + "00" : r.adcode.substring(0, 2) + "0000";
            r.parent = r.level == 1 ? null : regions.get(parentCode);
            if (r.parent == null) {
                provinces.add(r);
            } else {
                r.parent.children.add(r);
            }
        }
        for (String line : ORGS.strip().split("\n")) {
            String[] f = line.strip().split("\t");
            Org o = new Org();
            o.id = orgs.size() + 1;
            o.no = f[0];
            o.name = f[1];
            o.adcode = f[2];
            o.address = f[3];
            o.linkMan = f[4];
            o.phone = f[5];
            o.lat = Double.parseDouble(f[6]);
            o.lng = Double.parseDouble(f[7]);
            o.takeGood = Boolean.parseBoolean(f[8]);
            o.collection = Boolean.parseBoolean(f[9]);
            o.covers.addAll(List.of(f[10].split(",")));
            orgs.put(o.no, o);
        }
        for (String line : HOME_FEES.strip().split("\n")) {
            String[] f = line.strip().split("\t");
            String[] range = f[2].split(","), start = f[3].split(","), qty = f[4].split(","),
                    unit = f[5].split(","), max = f[6].split(",");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("adcode", f[0]);
            m.put("homeSupportDistance", Integer.parseInt(f[1]));
            for (int i = 1; i <= 4; i++) {
                m.put("startPrice" + i, Integer.parseInt(start[i - 1]));
                m.put("unitPrice" + i, Integer.parseInt(unit[i - 1]));
                if (i <= 3) {
                    m.put("distanceRange" + i, Integer.parseInt(range[i - 1]));
                    m.put("quantity" + i, Integer.parseInt(qty[i - 1]));
                    m.put("maxFee" + i, Integer.parseInt(max[i - 1]));
                }
            }
            m.put("unitKmPrice4", Integer.parseInt(f[7]));
            homeFees.put(f[0], m);
        }
    }

    /** 行政区，没有时报错 */
    public Region region(String adcode) {
        Region r = adcode == null ? null : regions.get(adcode);
        if (r == null) {
            throw new Fail("lts_v2_001", "请选择正确的省市区");
        }
        return r;
    }

    /** 某个行政区是否有网点负责 */
    public boolean served(Region r) {
        for (Org o : orgs.values()) {
            if (o.covers(r.adcode)) {
                return true;
            }
        }
        return false;
    }

    /** 负责 adcode 的网点里离 (lat, lng) 最近的一个，没有时报 lts_v2_002 */
    public Org destination(String adcode, double lat, double lng) {
        return orgs.values().stream().filter(o -> o.covers(adcode))
                .min(Comparator.comparingDouble(o -> distance(lat, lng, o.lat, o.lng)))
                .orElseThrow(() -> new Fail("lts_v2_002", "该地区暂未开通零担服务"));
    }

    public Org org(String no) {
        Org o = no == null ? null : orgs.get(no);
        if (o == null) {
            throw new Fail("lts_v2_003", "网点不存在");
        }
        return o;
    }

    /** 离 (lat, lng) 最近的网点 */
    public Org nearest(double lat, double lng) {
        return orgs.values().stream().min(Comparator.comparingDouble(o -> distance(lat, lng, o.lat, o.lng))).get();
    }

    /** 城市的上门取货收费标准：adCode 可以是区划代码，也可以是城市名 */
    public Map<String, Object> homeFee(String adCode) {
        String city = null;
        if (adCode != null && adCode.matches("\\d{6,8}")) {
            city = adCode.substring(0, 4) + "00";
        } else if (adCode != null) {
            for (Region r : regions.values()) {
                if (r.level == 2 && r.name.equals(adCode.trim())) {
                    city = r.adcode;
                }
            }
        }
        Map<String, Object> fee = city == null ? null : homeFees.get(city);
        if (fee == null) {
            throw new Fail("lts_v2_004", "该城市暂未开通上门取货");
        }
        return fee;
    }

    /**
     * 上门取货费（元）：按距离落在第 1-3 段时，起步价含 quantity 件，每多 1 件加 unitPrice，不超过该段封顶价；
     * 超出第 3 段时，起步价4 + 超出第 3 段的公里数（向上取整）× 每公里单价 + 超出第 3 段含件数的每件 unitPrice4。
     * 返回 {fee, band, quantity, overQuantity, overKm}
     */
    public static double[] homeFee(Map<String, Object> s, double km, int pieces) {
        for (int i = 1; i <= 3; i++) {
            if (km <= num(s, "distanceRange" + i)) {
                int included = (int) num(s, "quantity" + i);
                int over = Math.max(0, pieces - included);
                double fee = Math.min(num(s, "startPrice" + i) + over * num(s, "unitPrice" + i), num(s, "maxFee" + i));
                return new double[]{fee, i, included, over, 0};
            }
        }
        int included = (int) num(s, "quantity3");
        int over = Math.max(0, pieces - included);
        double overKm = Math.ceil(km - num(s, "distanceRange3"));
        double fee = num(s, "startPrice4") + overKm * num(s, "unitKmPrice4") + over * num(s, "unitPrice4");
        return new double[]{fee, 4, included, over, overKm};
    }

    static double num(Map<String, Object> m, String key) {
        return ((Number) m.get(key)).doubleValue();
    }

    /** 两点间的大圆距离（米） */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double rad = Math.PI / 180;
        double a = Math.pow(Math.sin((lat2 - lat1) * rad / 2), 2)
                + Math.cos(lat1 * rad) * Math.cos(lat2 * rad) * Math.pow(Math.sin((lng2 - lng1) * rad / 2), 2);
        return 2 * 6371000.79 * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
