// Stands in for the app's backend (which can't be had here), doing the real work in memory:
// LTS freight (零担). A shipper's profile (sender, the bank card for cash on
// delivery, the big customer it is bound to, past receivers), and the orders: one sender, one or
// more waybills (one per receiver), each going to a destination branch (LtsSites).
//
// States (bean/LtsInfo/LtsOrderStatus), per waybill: NEW (placed) → DELIVERING (taken in at a
// branch, 待开单) → DELIEVER (billed with its freight, 已开单; then moves along its route) or
// CANCEL / EXPIRED. The order's status follows its waybills (Order.status()). A door pickup
// (HomeOrder: a branch's driver collects the goods, fee by the city's schedule) and its receipts
// hang off the order.
//
// The branch is another app: /stub/branch/* lets a test or a run play it (take in, bill, route
// events, door pickup, receipts); each change is pushed as an LTS_ORDER message over the
// websocket to the shipper. The shipper books a door pickup itself (/core/home/order/*: the branch
// that reaches the ship address, the fee, the booking); a fee paid by Alipay or WeChat Pay stays
// unpaid until the pay service confirms it: nothing here does that, only a test, calling paid(Order).
//
// Error codes: lts_v2_001-004 regions and branches (LtsSites), lts_v2_010 a collection without a
// bank card, lts_v2_011 bank card kept by the bound big customer, lts_v2_012 binding refused,
// lts_v2_015 the order can no longer be edited, lts_v2_016 it can no longer be cancelled,
// lts_v2_017 a branch step out of order, lts_v2_024 the destination branch refuses the goods or the
// collection (the app shows these two in a dialog), lts_v2_404 no such order, c0001 missing input,
// u0012 bad format, u0010 wrong code, p1007 the door-pickup fee not paid yet.
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class LtsApi {
    static final List<String> PAY_TYPES = List.of("CASH", "PRESENTATION");
    private static final Map<StubServer, LtsApi> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    /** 代收货款银行卡 */
    public static class BankCard {
        public String bankName;
        public String bankAccount;   // 开户人
        public String accountNo;     // 卡号
        public String idCard;
    }

    /** 一个用户的零担资料 */
    public static class Shipper {
        public final long id;
        public final State.User user;
        public String shipName;
        public String shipPhone;
        public String shipProvince;
        public String shipCity;
        public String shipDistrict;
        public String shipMapAddress;
        public String shipSubAddress;
        public String shipDetailAddress;
        public String adcode;
        public double shipLatY;
        public double shipLngX;
        /** 自己维护的银行卡 */
        public BankCard card;
        /** 绑定的大客户：代收货款用大客户的银行卡 */
        public Shipper master;
        public final List<ReceiveAddress> addresses = new ArrayList<>();

        Shipper(long id, State.User user) {
            this.id = id;
            this.user = user;
        }

        /** 下单时用的银行卡：绑定了大客户时是大客户的 */
        public BankCard effectiveCard() {
            return master != null ? master.card : card;
        }
    }

    /** 历史收货人（bean/LtsInfo/LtsReceiveAddressInfo） */
    public static class ReceiveAddress {
        public int id;
        public String receiveName;
        public String receivePhone;
        public String receiveProvince;
        public String receiveCityName;
        public String adcode;
        public String receiveDistrict;
        public String receiveTownship;
        public String receiveMapAddress;
        public String receiveSubAddress;
        public String receiveDetailAddress;
        public double receiveLatY;
        public double receiveLngX;
        public String destination;
        public String destinationNo;
        public int useFrequency;
        public long updateTime;
    }

    /** 一个寄件单 */
    public static class Order {
        public String orderNo;
        /** 取件码（开单号），寄件人到网点时出示 */
        public String pickupNo;
        public State.User user;
        public long createTime;
        public Long pickupTime;
        public Long cancelTime;
        public String remark;
        public String adcode;
        public String hoPayType;
        public String shipName;
        public String shipPhone;
        public String shipProvince;
        public String shipCity;
        public String shipDistrict;
        public String shipMapAddress;
        public String shipSubAddress;
        public String shipDetailAddress;
        public double shipLatY;
        public double shipLngX;
        public String bankName;
        public String bankAccount;
        public String accountNo;
        public boolean settled;
        /** 收件网点（接货或开单的网点） */
        public LtsSites.Org origin;
        public final List<Waybill> items = new ArrayList<>();
        /** 上门取货单，没有时为 null */
        public HomeOrder homeOrder;
        /** 发货人预约、还没付款的上门取货单 */
        public HomeOrder booking;

        /**
         * 全部取消为 CANCEL；其余全部过期为 EXPIRED；其余全部开单为 DELIEVER；有的已接货或已开单为 DELIVERING；
         * 否则 NEW
         */
        public String status() {
            List<String> live = new ArrayList<>();
            for (Waybill w : items) {
                if (!"CANCEL".equals(w.status)) {
                    live.add(w.status);
                }
            }
            if (live.isEmpty()) {
                return "CANCEL";
            }
            live.removeIf("EXPIRED"::equals);
            if (live.isEmpty()) {
                return "EXPIRED";
            }
            if (live.stream().allMatch("DELIEVER"::equals)) {
                return "DELIEVER";
            }
            return live.stream().anyMatch(s -> !"NEW".equals(s)) ? "DELIVERING" : "NEW";
        }
    }

    /** 一个收货人的运单 */
    public static class Waybill {
        public String orderNo;
        public Order order;
        public String receiveName;
        public String receivePhone;
        public String receiveProvince;
        public String receiveCity;
        public String receiveDistrict;
        public String receiveTownship;
        public String receiveMapAddress;
        public String receiveSubAddress;
        public String receiveDetailAddress;
        public double receiveLatY;
        public double receiveLngX;
        public String adcode;
        public LtsSites.Org dest;
        public String goodsName;
        public int goodsNum;
        public boolean collection;
        public int collectionFee;
        public String payType;
        public String remark;
        public double insuredAmount;
        public boolean needReceipt;
        public String status = "NEW";
        public Long billingDate;
        public Long cancelTime;
        /** 运费、保价费（元），开单时算出 */
        public double freight;
        public double premium;
        public boolean signed;
        public final List<Route> routes = new ArrayList<>();

        void copyFrom(Waybill w) {
            receiveName = w.receiveName;
            receivePhone = w.receivePhone;
            receiveProvince = w.receiveProvince;
            receiveCity = w.receiveCity;
            receiveDistrict = w.receiveDistrict;
            receiveTownship = w.receiveTownship;
            receiveMapAddress = w.receiveMapAddress;
            receiveSubAddress = w.receiveSubAddress;
            receiveDetailAddress = w.receiveDetailAddress;
            receiveLatY = w.receiveLatY;
            receiveLngX = w.receiveLngX;
            adcode = w.adcode;
            dest = w.dest;
            goodsName = w.goodsName;
            goodsNum = w.goodsNum;
            collection = w.collection;
            collectionFee = w.collectionFee;
            payType = w.payType;
            remark = w.remark;
            insuredAmount = w.insuredAmount;
            needReceipt = w.needReceipt;
        }
    }

    /** 运单路由（轨迹）的一步 */
    public static class Route {
        /** RECEIVE 收货 / BILLING 开单 / DEPART 发车 / ARRIVE 到达 / DELIVERY 派送 / SIGN 签收 / CANCEL 取消 */
        public String routeType;
        public String routeDescription;
        public String routeNode;
        public String operationOrg;
        public long createTime;
    }

    /** 上门取货单（bean/LtsInfo/HomeOrderVOBean） */
    public static class HomeOrder {
        public String orderNo;
        /** bean/LtsInfo/HomeOrderStatus */
        public String orderStatus = "RECEIVED";
        public String statusContent;
        public String cancelReasonStatus;
        public String nickName;
        public String phone;
        public String plateNo;
        /** 距离（米）、件数、票数与费用 */
        public double distance;
        public int totalQuantity;
        public int ltsOrderQuantity;
        public double[] fee;
        /** 取件的网点；预约时的支付方式（WECHAT / ALIPAY）和给支付服务的单号 */
        public LtsSites.Org org;
        public String payment;
        public String prepayId;
        public final List<String> receipts = new ArrayList<>();
    }

    public final StubServer server;
    public final LtsSites sites = new LtsSites();
    /** 用户 → 零担资料 */
    public final Map<State.User, Shipper> shippers = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final Map<String, Waybill> waybills = new LinkedHashMap<>();
    private long orderSeq;
    private long waybillSeq;
    private long homeSeq;
    private int addressSeq;

    private LtsApi(StubServer server) {
        this.server = server;
    }

    /** 这个服务器的零担数据（测试里读写时先锁 server.state） */
    public static LtsApi of(StubServer s) {
        return ALL.get(s);
    }

    static void register(StubServer s) {
        LtsApi lts = new LtsApi(s);
        ALL.put(s, lts);
        lts.registerShipper(s);
        lts.registerSites(s);
        lts.registerOrders(s);
        lts.registerBranch(s);
        lts.registerHome(s);
    }

    // ---------------------------------------------------------------- 发货人、银行卡、大客户

    private void registerShipper(StubServer s) {
        // 发货人信息：姓名电话、代收货款银行卡（绑定了大客户时是大客户的）、绑定的大客户手机号
        s.on("core/tms/shipAddress", r -> shipInfo(shipper(r.user())));
        // 发货地址：发货人选址页（isShipMsg）保存的发货人和地址（UpdateShipInfoCmd，bean/ShipInfoBean 的 ship* 字段和 adcode）
        s.on("/core/tms/updateShipAddress", r -> {
            Shipper sh = shipper(r.user());
            sh.shipName = r.need("shipName", "发货人姓名");
            sh.shipPhone = r.need("shipPhone", "联系电话");
            sh.shipProvince = r.str("shipProvince");
            sh.shipCity = r.str("shipCity");
            sh.shipDistrict = r.str("shipDistrict");
            sh.shipMapAddress = r.need("shipMapAddress", "发货地址");
            sh.shipSubAddress = r.str("shipSubAddress");
            sh.shipDetailAddress = r.str("shipDetailAddress");
            sh.adcode = r.str("adcode");
            sh.shipLatY = num(r.body, "shipLatY");
            sh.shipLngX = num(r.body, "shipLngX");
            return null;
        });
        // 维护银行卡的验证码（4 位），发到本账号的手机
        s.on("/core/tms/tmsBankSmsCode", r -> {
            State.User u = r.user();
            String phone = AccountApi.phone(r.body);
            if (!phone.equals(u.phone)) {
                throw new Fail("u0013", "手机号与当前账号不一致");
            }
            r.state.sendCode("tmsBank", phone, 4);
            return null;
        });
        s.on("/core/tms/updateUserBankCard", r -> {
            Shipper sh = shipper(r.user());
            if (sh.master != null) {
                throw new Fail("lts_v2_011", "已绑定大客户账户，请联系该账户维护银行卡");
            }
            JsonObject sms = r.obj("smsCode");
            BankCard card = new BankCard();
            card.bankName = BankApi.byName(r.str("bankName")).name;
            card.bankAccount = r.need("bankAccount", "开户人姓名");
            card.accountNo = BankApi.cardNo(r.str("accountNo"));
            card.idCard = BankApi.idCard(r.str("idCard"));
            String phone = AccountApi.phone(sms);
            if (!phone.equals(sh.user.phone)) {
                throw new Fail("u0013", "手机号与当前账号不一致");
            }
            r.state.checkCode("tmsBank", phone, Request.need(sms, "code", "验证码"));
            sh.card = card;
            return null;
        });
        // 绑定大客户：验证码发到大客户的手机，由大客户同意
        s.on("/core/tms/tmsBinding", r -> {
            Shipper sh = shipper(r.user());
            String phone = AccountApi.phone(r.body);
            bindable(r, sh, phone);
            r.state.sendCode("tmsBinding", phone, 4);
            return null;
        });
        // binding true 绑定，false 解绑
        s.on("/core/tms/bindingBigCustomer", r -> {
            Shipper sh = shipper(r.user());
            String phone = r.need("customerPhone", "账号（手机号）");
            JsonObject sms = r.obj("smsCode");
            boolean binding = r.body.has("binding") && r.body.get("binding").getAsBoolean();
            if (binding) {
                Shipper master = bindable(r, sh, phone);
                r.state.checkCode("tmsBinding", phone, Request.need(sms, "code", "验证码"));
                sh.master = master;
            } else {
                if (sh.master == null || !sh.master.user.phone.equals(phone)) {
                    throw new Fail("lts_v2_012", "未绑定该账户");
                }
                r.state.checkCode("tmsBinding", phone, Request.need(sms, "code", "验证码"));
                sh.master = null;
            }
            return null;
        });
        // 谁绑定了我
        s.on("/core/tms/findBindingUser", r -> {
            Shipper me = shipper(r.user());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Shipper sh : shippers.values()) {
                if (sh.master == me) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", sh.id);
                    m.put("phone", sh.user.phone);
                    m.put("shipName", sh.shipName != null ? sh.shipName : sh.user.nickname);
                    list.add(m);
                }
            }
            return page(list, r.obj("pagingConfig"));
        });
        // 大客户解除某个用户的绑定
        s.on("/core/tms/masterUntyingUser", r -> {
            Shipper me = shipper(r.user());
            long id = (long) num(r.body, "untyingUserId");
            for (Shipper sh : shippers.values()) {
                if (sh.id == id && sh.master == me) {
                    sh.master = null;
                    return null;
                }
            }
            throw new Fail("lts_v2_012", "该账户没有绑定您");
        });
    }

    /** 能绑定为大客户的账户：已注册、不是自己、自己还没绑定、对方没有绑定别人 */
    private Shipper bindable(Request r, Shipper sh, String phone) {
        State.User u = r.state.users.get(phone);
        if (u == null) {
            throw new Fail("lts_v2_012", "该账号不存在");
        }
        if (u == sh.user) {
            throw new Fail("lts_v2_012", "不能绑定自己的账户");
        }
        if (sh.master != null) {
            throw new Fail("lts_v2_012", "已绑定大客户账户，请先解绑");
        }
        Shipper master = shipper(u);
        if (master.master != null) {
            throw new Fail("lts_v2_012", "该账户已绑定其他大客户，不能被绑定");
        }
        return master;
    }

    public Shipper shipper(State.User u) {
        return shippers.computeIfAbsent(u, k -> new Shipper(shippers.size() + 1, k));
    }

    /** bean/ShipInfoBean */
    Map<String, Object> shipInfo(Shipper sh) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("shipName", sh.shipName);
        m.put("shipPhone", sh.shipPhone != null ? sh.shipPhone : sh.user.phone);
        m.put("shipProvince", sh.shipProvince);
        m.put("shipCity", sh.shipCity);
        m.put("shipDistrict", sh.shipDistrict);
        m.put("shipMapAddress", sh.shipMapAddress);
        m.put("shipSubAddress", sh.shipSubAddress);
        m.put("shipDetailAddress", sh.shipDetailAddress);
        m.put("shipLatY", sh.shipLatY);
        m.put("shipLngX", sh.shipLngX);
        m.put("adcode", sh.adcode);
        BankCard card = sh.effectiveCard();
        m.put("bankName", card == null ? null : card.bankName);
        m.put("bankAccount", card == null ? null : card.bankAccount);
        m.put("accountNo", card == null ? null : card.accountNo);
        m.put("idCard", sh.master == null && card != null ? card.idCard : null);
        m.put("customerPhone", sh.master == null ? null : sh.master.user.phone);
        m.put("id", sh.id);
        m.put("phone", sh.user.phone);
        return m;
    }

    // ---------------------------------------------------------------- 区域、网点、历史收货人

    private void registerSites(StubServer s) {
        // 可发货区域（省市区镇）
        s.on("/core/tms/matchingRegion", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (LtsSites.Region p : sites.provinces) {
                list.add(region(p, true));
            }
            return list;
        });
        // 按名称搜区域，同时搜历史收货人
        s.on("/core/tms/searchMatchingRegion", r -> {
            Shipper sh = shipper(r.user());
            String text = r.str("name") == null ? "" : r.str("name").trim();
            List<Map<String, Object>> regions = new ArrayList<>();
            if (!text.isEmpty()) {
                for (LtsSites.Region g : sites.regions.values()) {
                    if (g.level > 1 && g.name.contains(text)) {
                        regions.add(region(g, false));
                    }
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("regionMapObjects", regions);
            m.put("addrList", page(addresses(sh, text), r.obj("pagingConfig")));
            return m;
        });
        // 收货地区对应的目的网点（离收货位置最近的负责网点）
        s.on("/core/tms/matchingDestination", r -> {
            String adcode = r.need("adcode", "收货地区");
            LtsSites.Org o = sites.destination(adcode, num(r.body, "shipLatY"), num(r.body, "shipLngX"));
            Map<String, Object> m = screenCity(o);
            m.put("adcode", adcode);
            return m;
        });
        // 历史收货人 {page, size, name}
        s.on("core/tms/receiveAddresses", r -> {
            Shipper sh = shipper(r.user());
            JsonObject paging = new JsonObject();
            paging.addProperty("page", (int) num(r.body, "page"));
            paging.addProperty("size", r.body.has("size") ? (int) num(r.body, "size") : 10);
            return page(addresses(sh, r.str("name") == null ? "" : r.str("name").trim()), paging);
        });
        s.on("/core/tms/deleteReceiveAddress", r -> {
            Shipper sh = shipper(r.user());
            int id = (int) num(r.body, "id");
            if (!sh.addresses.removeIf(a -> a.id == id)) {
                throw new Fail("lts_v2_404", "地址不存在");
            }
            return null;
        });
        // 附近网点，按距离由近到远 {pagingConfig, adcode, keywords, latY, lngX}
        s.on("core/tms/nearOrgsV1", r -> {
            String adcode = r.str("adcode");
            String keywords = r.str("keywords") == null ? "" : r.str("keywords").trim();
            double lat = num(r.body, "latY");
            double lng = num(r.body, "lngX");
            List<LtsSites.Org> hits = new ArrayList<>();
            for (LtsSites.Org o : sites.orgs.values()) {
                boolean sameCity = adcode == null || adcode.length() < 4 || o.adcode.startsWith(adcode.substring(0, 4));
                if (sameCity && (o.name.contains(keywords) || o.address.contains(keywords))) {
                    hits.add(o);
                }
            }
            hits.sort(Comparator.comparingDouble(o -> LtsSites.distance(lat, lng, o.lat, o.lng)));
            List<Map<String, Object>> list = new ArrayList<>();
            for (LtsSites.Org o : hits) {
                int d = (int) Math.round(LtsSites.distance(lat, lng, o.lat, o.lng));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", o.name);
                m.put("address", o.address);
                m.put("mapAddress", "");
                m.put("subAddress", path(sites.region(o.adcode)));
                m.put("linkMan", o.linkMan);
                m.put("phone", o.phone);
                m.put("latY", o.lat);
                m.put("lngX", o.lng);
                m.put("distance", d);
                m.put("km", String.format("%.1f", d / 1000.0));
                list.add(m);
            }
            return page(list, r.obj("pagingConfig"));
        });
        // 上门取货收费标准 {adCode}：区划代码或城市名
        s.on("core/home/order/getCityFeeByAdcode", r -> sites.homeFee(r.str("adCode")));
    }

    /** bean/CityTownBean；flag：有网点负责，可以发货；artificial：乡镇，不必在地图上选详细地址 */
    private Map<String, Object> region(LtsSites.Region g, boolean withChildren) {
        Map<String, Object> m = new LinkedHashMap<>();
        boolean flag = g.level >= 3 && sites.served(g);
        m.put("adcode", g.adcode);
        m.put("name", g.name);
        m.put("provName", g.level == 1 ? "" : g.up(1).name);
        m.put("cityName", g.level >= 3 ? g.up(2).name : "");
        m.put("districtName", g.level == 4 ? g.up(3).name : "");
        m.put("latY", g.lat);
        m.put("lngX", g.lng);
        m.put("flag", flag);
        m.put("artificial", g.level == 4);
        m.put("selected", !flag);
        List<Map<String, Object>> sub = new ArrayList<>();
        if (withChildren) {
            for (LtsSites.Region c : g.children) {
                sub.add(region(c, true));
            }
        }
        m.put("subList", sub);
        return m;
    }

    /** 如 “云南省昆明市五华区” */
    static String path(LtsSites.Region g) {
        StringBuilder sb = new StringBuilder();
        for (int l = 1; l <= Math.min(g.level, 3); l++) {
            sb.append(g.up(l).name);
        }
        return sb.toString();
    }

    /** bean/ScreenCityInfo：city 是网点名（下单时的目的地） */
    private Map<String, Object> screenCity(LtsSites.Org o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("no", o.no);
        m.put("city", o.name);
        m.put("adcode", o.adcode);
        m.put("mapAddress", o.address);
        m.put("subAddress", path(sites.region(o.adcode)));
        m.put("latY", o.lat);
        m.put("lngX", o.lng);
        m.put("collection", o.collection);
        m.put("takeGood", o.takeGood);
        return m;
    }

    /** 历史收货人，最近用过的在前；text 匹配姓名或电话 */
    private List<Map<String, Object>> addresses(Shipper sh, String text) {
        List<ReceiveAddress> hits = new ArrayList<>();
        for (ReceiveAddress a : sh.addresses) {
            if (a.receiveName.contains(text) || a.receivePhone.contains(text)) {
                hits.add(a);
            }
        }
        hits.sort(Comparator.comparingLong((ReceiveAddress a) -> a.updateTime).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (ReceiveAddress a : hits) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", a.id);
            m.put("receiveName", a.receiveName);
            m.put("receivePhone", a.receivePhone);
            m.put("receiveProvince", a.receiveProvince);
            m.put("receiveCityName", a.receiveCityName);
            m.put("adcode", a.adcode);
            m.put("receiveDistrict", a.receiveDistrict);
            m.put("receiveTownship", a.receiveTownship);
            m.put("receiveMapAddress", a.receiveMapAddress);
            m.put("receiveSubAddress", a.receiveSubAddress);
            m.put("receiveDetailAddress", a.receiveDetailAddress);
            m.put("receiveLatY", a.receiveLatY);
            m.put("receiveLngX", a.receiveLngX);
            m.put("destination", a.destination);
            m.put("destinationNo", a.destinationNo);
            m.put("userId", (int) sh.id);
            m.put("useFrequency", a.useFrequency);
            m.put("updateTime", time(a.updateTime));
            m.put("creator", sh.user.phone);
            list.add(m);
        }
        return list;
    }

    /** 下单或修改后记下收货人：同一人同一地址只记一条，次数加一 */
    private void remember(Shipper sh, Waybill w) {
        ReceiveAddress a = null;
        for (ReceiveAddress x : sh.addresses) {
            if (x.receiveName.equals(w.receiveName) && x.receivePhone.equals(w.receivePhone) && x.adcode.equals(w.adcode)
                    && String.valueOf(x.receiveMapAddress).equals(String.valueOf(w.receiveMapAddress))
                    && String.valueOf(x.receiveDetailAddress).equals(String.valueOf(w.receiveDetailAddress))) {
                a = x;
            }
        }
        if (a == null) {
            a = new ReceiveAddress();
            a.id = ++addressSeq;
            sh.addresses.add(a);
        }
        a.receiveName = w.receiveName;
        a.receivePhone = w.receivePhone;
        a.receiveProvince = w.receiveProvince;
        a.receiveCityName = w.receiveCity;
        a.adcode = w.adcode;
        a.receiveDistrict = w.receiveDistrict;
        a.receiveTownship = w.receiveTownship;
        a.receiveMapAddress = w.receiveMapAddress;
        a.receiveSubAddress = w.receiveSubAddress;
        a.receiveDetailAddress = w.receiveDetailAddress;
        a.receiveLatY = w.receiveLatY;
        a.receiveLngX = w.receiveLngX;
        a.destination = w.dest.name;
        a.destinationNo = w.dest.no;
        a.useFrequency++;
        a.updateTime = System.currentTimeMillis();
    }

    // ---------------------------------------------------------------- 下单、修改、取消、详情

    private void registerOrders(StubServer s) {
        // 寄件：一个发货人，每个收货人一张运单
        s.on("core/tms/create", r -> {
            Shipper sh = shipper(r.user());
            Order o = new Order();
            o.user = sh.user;
            sender(r, o);
            JsonArray items = r.body.has("ltsOrderItems") && r.body.get("ltsOrderItems").isJsonArray()
                    ? r.body.getAsJsonArray("ltsOrderItems") : new JsonArray();
            if (items.isEmpty()) {
                throw new Fail("c0001", "请添加收货人");
            }
            List<Waybill> parsed = new ArrayList<>();
            for (JsonElement e : items) {
                parsed.add(item(e.getAsJsonObject()));
            }
            o.items.addAll(parsed);
            bank(sh, o);
            o.orderNo = String.format("LT%s%04d", new SimpleDateFormat("yyyyMMdd").format(new Date()), ++orderSeq);
            o.pickupNo = pickupNo();
            o.createTime = System.currentTimeMillis();
            o.remark = r.str("remark");
            o.hoPayType = r.str("hoPayType");
            o.adcode = r.str("adcode") != null ? r.str("adcode") : sh.adcode;
            // 发货地址：请求带了（LtsOrderSendInfo 的 ship* 字段）时用它，否则用发货人资料里的
            JsonObject ship = num(r.body, "shipLatY") != 0 ? r.body : StubServer.GSON.toJsonTree(shipInfo(sh)).getAsJsonObject();
            o.shipProvince = Request.str(ship, "shipProvince");
            o.shipCity = Request.str(ship, "shipCity");
            o.shipDistrict = Request.str(ship, "shipDistrict");
            o.shipMapAddress = Request.str(ship, "shipMapAddress");
            o.shipSubAddress = Request.str(ship, "shipSubAddress");
            o.shipDetailAddress = Request.str(ship, "shipDetailAddress");
            o.shipLatY = num(ship, "shipLatY");
            o.shipLngX = num(ship, "shipLngX");
            for (Waybill w : o.items) {
                w.order = o;
                w.orderNo = String.format("YD%010d", ++waybillSeq);
                waybills.put(w.orderNo, w);
                remember(sh, w);
            }
            orders.put(o.orderNo, o);
            sh.shipName = o.shipName;
            sh.shipPhone = o.shipPhone;
            push(o, "SYSTEM", "TMS_CREATE_ORDER", "下单成功", "您的寄件单" + o.orderNo + "已生成，开单号" + o.pickupNo);
            return info(o);
        });
        // 修改：只能改还没开单的运单
        s.on("/core/tms/update", r -> {
            Order o = own(r, r.need("orderNo", "订单号"));
            Shipper sh = shipper(o.user);
            if (o.homeOrder != null && !"CANCELED".equals(o.homeOrder.orderStatus)) {
                throw new Fail("lts_v2_015", "上门取货的订单不能修改");
            }
            JsonArray items = r.body.has("ltsOrderItems") && r.body.get("ltsOrderItems").isJsonArray()
                    ? r.body.getAsJsonArray("ltsOrderItems") : new JsonArray();
            Map<Waybill, Waybill> changes = new LinkedHashMap<>();
            for (JsonElement e : items) {
                JsonObject it = e.getAsJsonObject();
                Waybill w = waybills.get(Request.str(it, "orderNo"));
                if (w == null || w.order != o) {
                    throw new Fail("lts_v2_404", "运单不存在");
                }
                if (!"NEW".equals(w.status) && !"DELIVERING".equals(w.status)) {
                    throw new Fail("lts_v2_015", "运单" + w.orderNo + (("DELIEVER".equals(w.status)) ? "已开单" : "已失效") + "，不能修改");
                }
                changes.put(w, item(it));
            }
            Order check = new Order();
            sender(r, check);
            for (Waybill w : o.items) {
                check.items.add(changes.getOrDefault(w, w));
            }
            bank(sh, check);
            o.shipName = check.shipName;
            o.shipPhone = check.shipPhone;
            o.bankName = check.bankName;
            o.bankAccount = check.bankAccount;
            o.accountNo = check.accountNo;
            for (Map.Entry<Waybill, Waybill> c : changes.entrySet()) {
                c.getKey().copyFrom(c.getValue());
                remember(sh, c.getKey());
            }
            sh.shipName = o.shipName;
            sh.shipPhone = o.shipPhone;
            return null;
        });
        // 取消整单：已有运单开单或司机已取件时不能取消
        s.on("core/tms/cancel", r -> {
            Order o = own(r, r.need("orderNo", "订单号"));
            if (o.items.stream().anyMatch(w -> "DELIEVER".equals(w.status))) {
                throw new Fail("lts_v2_016", "已有运单开单，不能取消");
            }
            if (o.homeOrder != null && ("PICKED_UP".equals(o.homeOrder.orderStatus) || "DISTRIBUTION".equals(o.homeOrder.orderStatus))) {
                throw new Fail("lts_v2_016", "司机已取件，不能取消");
            }
            List<Waybill> live = new ArrayList<>();
            for (Waybill w : o.items) {
                if ("NEW".equals(w.status) || "DELIVERING".equals(w.status)) {
                    live.add(w);
                }
            }
            if (live.isEmpty()) {
                throw new Fail("lts_v2_016", "订单已取消或已失效");
            }
            for (Waybill w : live) {
                cancel(w);
            }
            o.cancelTime = System.currentTimeMillis();
            if (o.homeOrder != null) {
                o.homeOrder.orderStatus = "CANCELED";
                o.homeOrder.cancelReasonStatus = "USER_CANCEL";
                o.homeOrder.statusContent = "您已取消上门取货，费用将原路退回";
            }
            return null;
        });
        // 取消一张运单（还没开单的）
        s.on("core/tms/cancelItem", r -> {
            Waybill w = waybills.get(r.need("orderNo", "运单号"));
            if (w == null || w.order.user != r.user()) {
                throw new Fail("lts_v2_404", "运单不存在");
            }
            if (!"NEW".equals(w.status) && !"DELIVERING".equals(w.status)) {
                throw new Fail("lts_v2_016", "运单已开单或已取消，不能取消");
            }
            cancel(w);
            if ("CANCEL".equals(w.order.status())) {
                w.order.cancelTime = w.cancelTime;
            }
            return null;
        });
        s.on("core/tms/detail", r -> info(own(r, r.need("orderNo", "订单号"))));
        // 订单各目的网点现在的状态（再来一单时用）
        s.on("core/tms/orderOrgs", r -> {
            Order o = own(r, r.need("orderNo", "订单号"));
            Map<String, Map<String, Object>> list = new LinkedHashMap<>();
            for (Waybill w : o.items) {
                list.computeIfAbsent(w.dest.no, k -> screenCity(w.dest));
            }
            return new ArrayList<>(list.values());
        });
        // 上门取货单的发货凭据（回单照片）{orderNo: 上门取货单号}
        s.on("core/orderReceipt/list", r -> {
            State.User u = r.user();
            String no = r.need("orderNo", "订单号");
            for (Order o : orders.values()) {
                if (o.user == u && o.homeOrder != null && o.homeOrder.orderNo.equals(no)) {
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (String url : o.homeOrder.receipts) {
                        list.add(Collections.singletonMap("picUrl", url));
                    }
                    return list;
                }
            }
            throw new Fail("lts_v2_404", "订单不存在");
        });
    }

    /** 发货人姓名电话 */
    private void sender(Request r, Order o) {
        o.shipName = r.need("shipName", "发货人姓名");
        o.shipPhone = phone(r.need("shipPhone", "发货人电话"), "发货人");
    }

    /** 一张运单的收货人和货物；目的网点须接货，有代收货款时须能代收 */
    private Waybill item(JsonObject it) {
        Waybill w = new Waybill();
        w.receiveName = Request.need(it, "receiveName", "收货人姓名");
        w.receivePhone = phone(Request.need(it, "receivePhone", "收货人电话"), "收货人");
        w.adcode = Request.need(it, "adcode", "收货地区");
        w.dest = sites.org(Request.need(it, "destinationOrgNo", "目的地"));
        w.receiveProvince = Request.str(it, "receiveProvince");
        w.receiveCity = Request.str(it, "receiveCity");
        w.receiveDistrict = Request.str(it, "receiveDistrict");
        w.receiveTownship = Request.str(it, "receiveTownship");
        w.receiveMapAddress = Request.str(it, "receiveMapAddress");
        w.receiveSubAddress = Request.str(it, "receiveSubAddress");
        w.receiveDetailAddress = Request.str(it, "receiveDetailAddress");
        w.receiveLatY = num(it, "receiveLatY");
        w.receiveLngX = num(it, "receiveLngX");
        w.goodsName = Request.str(it, "goodsName");
        w.goodsNum = (int) num(it, "goodsNum");
        if (w.goodsNum < 1 || w.goodsNum > 999) {
            throw new Fail("c0001", "请输入货物件数（1-999）");
        }
        w.collectionFee = (int) num(it, "collectionFee");
        if (w.collectionFee < 0 || w.collectionFee > 50000) {
            throw new Fail("u0012", "代收货款须在0-50000元之间");
        }
        w.payType = Request.str(it, "payType") == null ? "PRESENTATION" : Request.str(it, "payType");
        if (!PAY_TYPES.contains(w.payType)) {
            throw new Fail("u0012", "付款方式不正确");
        }
        w.remark = Request.str(it, "remark");
        w.insuredAmount = num(it, "insuredAmount");
        w.needReceipt = it.has("needReceipt") && it.get("needReceipt").getAsBoolean();
        if (!w.dest.takeGood) {
            throw new Fail("lts_v2_024", w.dest.name + "暂停收货，请选择其他目的地");
        }
        w.collection = w.dest.collection;
        if (w.collectionFee > 0 && !w.dest.collection) {
            throw new Fail("lts_v2_024", w.dest.name + "暂不支持代收货款");
        }
        return w;
    }

    /** 有代收货款时用发货人（或其大客户）的银行卡，没有卡时不能下单 */
    private void bank(Shipper sh, Order o) {
        o.bankName = null;
        o.bankAccount = null;
        o.accountNo = null;
        if (o.items.stream().noneMatch(w -> w.collectionFee > 0)) {
            return;
        }
        BankCard card = sh.effectiveCard();
        if (card == null) {
            throw new Fail("lts_v2_010", sh.master != null ? "有代收货款需维护代收货款银行卡信息，请联系已绑定的账户进行维护"
                    : "有代收货款需维护代收货款银行卡信息");
        }
        o.bankName = card.bankName;
        o.bankAccount = card.bankAccount;
        o.accountNo = card.accountNo;
    }

    private void cancel(Waybill w) {
        w.status = "CANCEL";
        w.cancelTime = System.currentTimeMillis();
        route(w, "CANCEL", "寄件人已取消运单", null);
    }

    /** 当前用户自己的寄件单 */
    private Order own(Request r, String orderNo) {
        State.User u = r.user();
        Order o = orders.get(orderNo);
        if (o == null || o.user != u) {
            throw new Fail("lts_v2_404", "订单不存在");
        }
        return o;
    }

    /** 手机 11 位，固话 7-12 位 */
    static String phone(String phone, String who) {
        String p = phone.replace("-", "").replace(" ", "");
        if (!(p.matches("1\\d{10}") || (!p.startsWith("1") && p.matches("\\d{7,12}")))) {
            throw new Fail("u0012", "请输入正确的" + who + "电话");
        }
        return p;
    }

    private String pickupNo() {
        while (true) {
            String no = String.format("%06d", (int) (Math.random() * 1000000));
            if (orders.values().stream().noneMatch(o -> no.equals(o.pickupNo))) {
                return no;
            }
        }
    }

    /** bean/LtsInfo/LtsOrderInfo（也是 core/tms/create 答的 LtsOrderSendInfo） */
    public Map<String, Object> info(Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderNo", o.orderNo);
        m.put("freightOrderNo", null);
        m.put("pickupNo", o.pickupNo);
        m.put("createTime", time(o.createTime));
        m.put("cancelTime", time(o.cancelTime));
        m.put("pickupTime", time(o.pickupTime));
        m.put("remark", o.remark);
        m.put("adcode", o.adcode);
        m.put("shipName", o.shipName);
        m.put("shipPhone", o.shipPhone);
        m.put("shipProvince", o.shipProvince);
        m.put("shipCity", o.shipCity);
        m.put("shipDistrict", o.shipDistrict);
        m.put("shipMapAddress", o.shipMapAddress);
        m.put("shipSubAddress", o.shipSubAddress);
        m.put("shipDetailAddress", o.shipDetailAddress);
        m.put("shipLatY", o.shipLatY);
        m.put("shipLngX", o.shipLngX);
        m.put("hoPayType", o.hoPayType);
        m.put("hasReceipt", o.homeOrder != null && !o.homeOrder.receipts.isEmpty());
        m.put("status", o.status());
        m.put("pickup", o.homeOrder != null);
        m.put("settled", o.settled);
        m.put("bankName", o.bankName);
        m.put("bankAccount", o.bankAccount);
        m.put("accountNo", o.accountNo);
        m.put("homeOrderVO", o.homeOrder == null ? null : homeOrder(o.homeOrder));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Waybill w : o.items) {
            items.add(item(w));
        }
        m.put("ltsOrderItems", items);
        return m;
    }

    /** network/cmd/lts/LtsOrderItemsBean */
    public Map<String, Object> item(Waybill w) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderNo", w.orderNo);
        m.put("adcode", w.adcode);
        m.put("receiveName", w.receiveName);
        m.put("receivePhone", w.receivePhone);
        m.put("receiveProvince", w.receiveProvince);
        m.put("receiveCity", w.receiveCity);
        m.put("receiveDistrict", w.receiveDistrict);
        m.put("receiveTownship", w.receiveTownship);
        m.put("receiveMapAddress", w.receiveMapAddress);
        m.put("receiveSubAddress", w.receiveSubAddress);
        m.put("receiveDetailAddress", w.receiveDetailAddress);
        m.put("receiveLatY", w.receiveLatY);
        m.put("receiveLngX", w.receiveLngX);
        m.put("destination", w.dest.name);
        m.put("destinationOrgNo", w.dest.no);
        m.put("goodsName", w.goodsName);
        m.put("goodsNum", w.goodsNum);
        m.put("collection", w.collection);
        m.put("collectionFee", w.collectionFee);
        m.put("payType", w.payType);
        m.put("remark", w.remark);
        m.put("insuredAmount", w.insuredAmount);
        m.put("insuredRate", INSURED_RATE);
        m.put("premium", w.premium);
        m.put("needReceipt", w.needReceipt);
        m.put("status", w.status);
        m.put("createTime", time(w.order.createTime));
        m.put("pickupTime", time(w.order.pickupTime));
        m.put("billingDate", time(w.billingDate));
        m.put("cancelTime", time(w.cancelTime));
        m.put("freight", w.freight);
        m.put("freightAsString", money(w.freight));
        m.put("bankName", w.order.bankName);
        m.put("bankAccount", w.order.bankAccount);
        m.put("accountNo", w.order.accountNo);
        m.put("transformed", false);
        return m;
    }

    /** bean/LtsInfo/HomeOrderVOBean */
    private Map<String, Object> homeOrder(HomeOrder h) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderNo", h.orderNo);
        m.put("orderStatus", h.orderStatus);
        m.put("statusContent", h.statusContent);
        m.put("cancelReasonStatus", h.cancelReasonStatus);
        m.put("phone", h.phone);
        m.put("nickName", h.nickName);
        m.put("plateNo", h.plateNo);
        m.put("fullHeadShot", null);
        m.put("payment", payment(h));
        return m;
    }

    /** bean/LtsInfo/HomeOrderPayment */
    private static Map<String, Object> payment(HomeOrder h) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("orderNo", h.orderNo);
        p.put("distance", h.distance);
        p.put("totalKmAsString", String.format("%.1f", h.distance / 1000));
        p.put("startFee", h.fee[5]);
        p.put("startFeeAsString", money(h.fee[5]));
        p.put("initialFee", h.fee[0]);
        p.put("initialFeeAsString", money(h.fee[0]));
        p.put("discountFee", 0);
        p.put("discountFeeAsString", money(0));
        p.put("totalFee", h.fee[0]);
        p.put("totalFeeAsString", money(h.fee[0]));
        p.put("overKm", h.fee[4]);
        p.put("overQuantity", h.fee[3]);
        p.put("quantity", (int) h.fee[2]);
        p.put("totalQuantity", h.totalQuantity);
        p.put("ltsOrderQuantity", h.ltsOrderQuantity);
        return p;
    }

    // ---------------------------------------------------------------- 网点一方（另一个 app）

    /** 运费：50 公里内每件 8 元，300 公里内 12 元，更远 18 元，每票不低于 15 元 */
    public static double freight(int pieces, double meters) {
        double perPiece = meters <= 50000 ? 8 : meters <= 300000 ? 12 : 18;
        return Math.max(15, pieces * perPiece);
    }

    /** 保价费率 3‰ */
    static final double INSURED_RATE = 0.003;

    private void registerBranch(StubServer s) {
        // 网点收货：{orderNo（寄件单或运单）, orgNo（上门取货时可省）}，运单 NEW → DELIVERING（待开单）
        s.on("/stub/branch/takeIn", r -> {
            List<Waybill> list = target(r);
            Order o = list.get(0).order;
            LtsSites.Org org = r.str("orgNo") != null ? sites.org(r.str("orgNo")) : o.origin;
            if (org == null) {
                throw new Fail("c0001", "请给出收货网点 orgNo");
            }
            for (Waybill w : list) {
                if (!"NEW".equals(w.status)) {
                    throw new Fail("lts_v2_017", "运单" + w.orderNo + "不是待收货状态");
                }
            }
            o.origin = org;
            o.pickupTime = System.currentTimeMillis();
            for (Waybill w : list) {
                w.status = "DELIVERING";
                route(w, "RECEIVE", "【" + org.name + "】已收货，待开单", org);
            }
            if (o.homeOrder != null && "RECEIVED".equals(o.homeOrder.orderStatus)) {
                o.homeOrder.orderStatus = "PICKED_UP";
                o.homeOrder.statusContent = "司机已取件";
            }
            push(o, "LTS_ORDER", "TMS_TAKE_IN", "网点已收货", "您的寄件单" + o.orderNo + "已由" + org.name + "收货");
            return info(o);
        });
        // 开单：{orderNo}，运单 DELIVERING → DELIEVER，按件数和始发到目的网点的距离算运费
        s.on("/stub/branch/bill", r -> {
            List<Waybill> list = target(r);
            Order o = list.get(0).order;
            for (Waybill w : list) {
                if (!"DELIVERING".equals(w.status)) {
                    throw new Fail("lts_v2_017", "运单" + w.orderNo + "还没有收货");
                }
            }
            for (Waybill w : list) {
                w.status = "DELIEVER";
                w.billingDate = System.currentTimeMillis();
                w.freight = freight(w.goodsNum, LtsSites.distance(o.origin.lat, o.origin.lng, w.dest.lat, w.dest.lng));
                w.premium = Math.round(w.insuredAmount * INSURED_RATE * 100) / 100.0;
                route(w, "BILLING", "【" + o.origin.name + "】已开单，运单号" + w.orderNo + "，运费" + money(w.freight) + "元", o.origin);
            }
            push(o, "LTS_ORDER", "TMS_BILLING", "运单已开单", "您的寄件单" + o.orderNo + "已开单");
            return info(o);
        });
        // 路由：{orderNo（运单）, routeType, routeDescription, orgNo}，已开单的运单才能在路上走；SIGN 为签收
        s.on("/stub/branch/route", r -> {
            Waybill w = waybills.get(r.need("orderNo", "运单号"));
            if (w == null) {
                throw new Fail("lts_v2_404", "运单不存在");
            }
            if (!"DELIEVER".equals(w.status) || w.signed) {
                throw new Fail("lts_v2_017", "运单没有在运输中");
            }
            String type = r.need("routeType", "routeType");
            LtsSites.Org org = r.str("orgNo") != null ? sites.org(r.str("orgNo")) : null;
            route(w, type, r.str("routeDescription") != null ? r.str("routeDescription") : type, org);
            if ("SIGN".equals(type)) {
                w.signed = true;
            }
            push(w.order, "LTS_ORDER", "TMS_ROUTE", "运单动态", "运单" + w.orderNo + "：" + w.routes.get(w.routes.size() - 1).routeDescription);
            return info(w.order);
        });
        // 上门取货：网点派司机到发货地址取件 {orderNo, shipLatY, shipLngX, shipMapAddress, nickName, phone, plateNo}，
        // 费用按发货城市的收费标准，距离为发货地址到最近网点
        s.on("/stub/branch/pickup", r -> {
            List<Waybill> list = target(r);
            Order o = list.get(0).order;
            double lat = num(r.body, "shipLatY");
            double lng = num(r.body, "shipLngX");
            HomeOrder h = book(list, lat, lng);
            LtsSites.Region city = sites.region(h.org.adcode).up(2);
            h.nickName = r.need("nickName", "司机");
            h.phone = r.need("phone", "司机电话");
            h.plateNo = r.need("plateNo", "车牌号");
            h.statusContent = "司机" + h.nickName + "已接单，正在前往取货";
            o.homeOrder = h;
            o.origin = h.org;
            o.shipLatY = lat;
            o.shipLngX = lng;
            o.shipMapAddress = r.str("shipMapAddress");
            o.shipProvince = city.up(1).name;
            o.shipCity = city.name;
            push(o, "LTS_ORDER", "TMS_HOME_ORDER", "上门取货", h.statusContent);
            return info(o);
        });
        // 发货凭据：网点给上门取货单加一张回单照片 {orderNo}
        s.on("/stub/branch/receipt", r -> {
            Order o = target(r).get(0).order;
            if (o.homeOrder == null) {
                throw new Fail("lts_v2_017", "该订单没有上门取货单");
            }
            String key = r.server.settings.oss("publicBucket") + "/receipt/" + o.homeOrder.orderNo + "-" + (o.homeOrder.receipts.size() + 1) + ".png";
            r.state.objects.put(key, new State.Blob(receiptImage(), "image/png"));
            o.homeOrder.receipts.add(r.server.url() + "/" + key);
            push(o, "LTS_ORDER", "TMS_RECEIPT", "发货凭据", "寄件单" + o.orderNo + "的发货凭据已上传");
            return info(o);
        });
    }

    // ---------------------------------------------------------------- 发货人预约上门取货

    private void registerHome(StubServer s) {
        // 能到发货地址取件的网点 {adcode, latY, lngX}（bean/LtsInfo/SupportInfo）
        s.on("/core/home/order/support", r -> {
            LtsSites.Org org = quote(num(r.body, "latY"), num(r.body, "lngX"), 0).org;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("pointId", org.id);
            m.put("pointName", org.name);
            m.put("feePoint", Map.of("latY", org.lat, "lngX", org.lng));
            return m;
        });
        // 上门取货费 {adcode, pointId, receivedPointId, quantity, origin{latY, lngX}, destination}：
        // 按发货地址到取件网点的距离和件数（bean/LtsInfo/HomeOrderPayment）
        s.on("/core/home/order/fee2", r -> payment(quote(num(r.obj("origin"), "latY"), num(r.obj("origin"), "lngX"),
                (int) num(r.body, "quantity"))));
        // 预约 {orderNo, distance, hoPayType}：到寄件单的发货地址取件；费用为 0 时当场预约成功（createSuccess），
        // 否则答微信或支付宝的支付参数（bean/LtsInfo/LtsOrderInfoWithPay），付款后才成功
        s.on("/core/home/order/appointment", r -> {
            Order o = own(r, r.need("orderNo", "订单号"));
            HomeOrder h = book(target(r), o.shipLatY, o.shipLngX);
            h.orderStatus = "PLACED";
            h.statusContent = "已预约上门取货，等待网点派司机";
            h.payment = r.str("hoPayType");
            o.booking = h;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("ltsOrderNo", o.orderNo);
            m.put("hoOrder", h.orderNo);
            if (h.fee[0] == 0) {
                paid(o);
                m.put("createSuccess", true);
            } else if ("WECHAT".equals(h.payment)) {
                h.prepayId = HuodiApi.prepayId(h.orderNo);
                m.put("wxPay", HuodiApi.wxParams(h.prepayId, h.orderNo));
            } else if ("ALIPAY".equals(h.payment)) {
                h.prepayId = h.orderNo;
                m.put("aliPay", HuodiApi.aliOrder(r.server, h.orderNo, Math.round(h.fee[0] * 100), "上门取货费-" + o.orderNo));
            } else {
                throw new Fail("c0001", "请选择支付方式");
            }
            o.hoPayType = h.payment;
            return m;
        });
        // 付款结果 {orderNo: 寄件单号}：支付服务确认前答 p1007
        s.on("/core/home/order/wxQuery", this::bookingPaid);
        s.on("/core/home/order/aliQuery", this::bookingPaid);
    }

    private Map<String, Object> bookingPaid(Request r) {
        Order o = own(r, r.need("orderNo", "订单号"));
        if (o.booking == null || o.homeOrder != o.booking) {
            throw new Fail("p1007", "上门取货费尚未支付");
        }
        return homeOrder(o.homeOrder);
    }

    /** 上门取货费付款完成（费用为 0 时当场完成；支付宝、微信要支付服务确认，这里只有测试会调用）：取货单挂到寄件单上 */
    public static void paid(Order o) {
        o.booking.orderStatus = "PAID";
        o.homeOrder = o.booking;
        o.origin = o.booking.org;
    }

    /** 刚下的、还没有上门取货的单（list 为它的运单）在 (lat, lng) 取件的取货单 */
    private HomeOrder book(List<Waybill> list, double lat, double lng) {
        Order o = list.get(0).order;
        if (!"NEW".equals(o.status()) || o.homeOrder != null) {
            throw new Fail("lts_v2_017", "只有刚下的单能预约上门取货");
        }
        int pieces = 0;
        for (Waybill w : list) {
            pieces += w.goodsNum;
        }
        HomeOrder h = quote(lat, lng, pieces);
        h.orderNo = String.format("HO%s%04d", new SimpleDateFormat("yyyyMMdd").format(new Date()), ++homeSeq);
        h.ltsOrderQuantity = list.size();
        return h;
    }

    /** 离 (lat, lng) 最近的网点来取 pieces 件：须在它所在城市收费标准的支持距离内，费用按距离和件数 */
    private HomeOrder quote(double lat, double lng, int pieces) {
        HomeOrder h = new HomeOrder();
        h.org = sites.nearest(lat, lng);
        Map<String, Object> schedule = sites.homeFee(h.org.adcode);
        double meters = LtsSites.distance(lat, lng, h.org.lat, h.org.lng);
        if (meters > LtsSites.num(schedule, "homeSupportDistance") * 1000) {
            throw new Fail("lts_v2_017", "发货地址超出上门取货范围");
        }
        h.distance = Math.round(meters);
        h.totalQuantity = pieces;
        double[] fee = LtsSites.homeFee(schedule, meters / 1000, pieces);
        int band = (int) fee[1];
        h.fee = new double[]{fee[0], fee[1], fee[2], fee[3], fee[4], LtsSites.num(schedule, "startPrice" + band)};
        return h;
    }

    /** orderNo 是寄件单号时为它的全部运单（不含已取消的），是运单号时为这一张 */
    private List<Waybill> target(Request r) {
        String no = r.need("orderNo", "订单号");
        Order o = orders.get(no);
        if (o != null) {
            List<Waybill> list = new ArrayList<>();
            for (Waybill w : o.items) {
                if (!"CANCEL".equals(w.status)) {
                    list.add(w);
                }
            }
            if (list.isEmpty()) {
                throw new Fail("lts_v2_017", "订单已取消");
            }
            return list;
        }
        Waybill w = waybills.get(no);
        if (w == null) {
            throw new Fail("lts_v2_404", "订单不存在");
        }
        return new ArrayList<>(List.of(w));
    }

    private void route(Waybill w, String type, String description, LtsSites.Org org) {
        Route x = new Route();
        x.routeType = type;
        x.routeDescription = description;
        x.routeNode = org == null ? null : org.name;
        x.operationOrg = org == null ? null : org.name;
        x.createTime = System.currentTimeMillis();
        w.routes.add(x);
    }

    /** 推给发货人：type LTS_ORDER，或 SYSTEM + msgType TMS_CREATE_ORDER（下单成功） */
    private void push(Order o, String type, String msgType, String title, String alert) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "0000");
        m.put("type", type);
        m.put("msgType", msgType);
        m.put("title", title);
        m.put("alert", alert);
        m.put("aosSound", "tips");
        m.put("resend", false);
        m.put("data", info(o));
        m.put("daytime", time(System.currentTimeMillis()));
        server.push(o.user.phone, StubServer.GSON.toJson(m));
    }

    private static byte[] receiptImage() {
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 160, 120);
        g.setColor(Color.GRAY);
        g.drawRect(10, 10, 140, 100);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- 小工具

    static String time(Long millis) {
        return millis == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String money(double yuan) {
        return String.format("%.2f", yuan);
    }

    /** 数字字段，没有或为空时为 0 */
    static double num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull() || (e.isJsonPrimitive() && e.getAsString().trim().isEmpty())) {
            return 0;
        }
        try {
            return e.getAsDouble();
        } catch (NumberFormatException ex) {
            throw new Fail("u0012", "数字格式不正确：" + key);
        }
    }

    /** pagingConfig {page（从 0 起）, size} 取一页 */
    static <T> List<T> page(List<T> list, JsonObject paging) {
        int size = paging.has("size") ? (int) num(paging, "size") : 10;
        int page = (int) num(paging, "page");
        if (size <= 0) {
            size = 10;
        }
        int from = Math.min(list.size(), Math.max(0, page) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }
}
