// Stands in for the app's backend (which can't be had here), doing the real work in memory:
// city-delivery ("货的") orders: placing an order with its fee checked against
// FeeApi, its payment (balance with or without the PIN, a coupon that covers the fee, pay later,
// Alipay and WeChat Pay: a payment no real pay service confirmed stays WAIT), the order's detail
// and pay status, remarks checked for goods that may not be carried, the drivers (plates, vehicle
// types, positions) a user can name for an order. A balance payment takes the user's balance
// (State.User.balance, WalletApi's /core/wallet/myBalance) and is entered in WalletApi's statement.
// Orders: Order (orderNo, status = utils/OrderStatus, fee Quote, Payment, assigned plate, driver);
// their JSON is bean/OrdersItemInfo, the payment's bean/OrderPayment. What happens to an order after
// it is placed (drivers, cancel, rating, extra fees, later payment, lists) is HuodiAfterApi's.
// Error codes: o1001 no such order, o1006 booking time, o1020 remark names forbidden goods,
// o1024 fee changed, o1030-o1033 driver search, o1040-o1043 coupon, p1002 balance too low,
// p1003 no pay PIN, p1004 wrong pay PIN, p1005 PIN required, c0001 missing parameter.
package stubserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class HuodiApi {
    private static final Map<StubServer, HuodiApi> AREAS = Collections.synchronizedMap(new WeakHashMap<>());
    static final List<String> PAYMENTS = List.of("ALIPAY", "WECHAT", "LATER_PAY", "BALANCE", "COUPON_PAY");
    /** 禁运物品：备注里写了就不接单 */
    static final List<String> FORBIDDEN = List.of("枪支", "弹药", "炸药", "雷管", "毒品", "烟花爆竹", "汽油", "管制刀具");
    /** 预约用车至少提前这么多分钟 */
    static final long MIN_BOOKING_MINUTES = 10;
    /** 商户号与签名密钥（支付服务的替身参数，与真实服务无关） */
    static final String WX_APP_ID = "YOUR_WX_APP_ID";
    static final String WX_MCH_ID = "1900000001";
    static final String ALI_APP_ID = "2021000000000001";
    static final String SIGN_KEY = "stub-merchant-key";

    /** 司机：车牌、车型、所在城市与位置 */
    public static class Driver {
        public String phone;
        public String nickname;
        public String plateNo;
        public String vhType;
        /** 所在城市（市级 adcode） */
        public String city;
        public double latY;
        public double lngX;
        public double score;
        /** 完成的订单数 */
        public int count;
        public String fullHeadShot;

        Driver(String phone, String nickname, String plateNo, String vhType, String city, double latY, double lngX, double score, int count) {
            this.phone = phone;
            this.nickname = nickname;
            this.plateNo = plateNo;
            this.vhType = vhType;
            this.city = city;
            this.latY = latY;
            this.lngX = lngX;
            this.score = score;
            this.count = count;
        }
    }

    /** 订单的支付：金额单位为分 */
    public static class Payment {
        /** ALIPAY / WECHAT / BALANCE / COUPON_PAY / LATER_PAY */
        public String payment;
        /** bean/PaymentStatus：WAIT 未支付，SUCCESS 已支付 */
        public String status = "WAIT";
        public long tipFee;
        public long couponFee;
        public CouponApi.Coupon coupon;
        public String paidDate;
        /** 给支付服务的单号（微信 prepayid / 支付宝 out_trade_no） */
        public String prepayId;
    }

    /** 一个同城订单 */
    public static class Order {
        public String orderNo;
        public State.User user;
        /** utils/OrderStatus 的名称 */
        public String status = "PLACED";
        public String vhType;
        public String city;
        public String cityName;
        public String province;
        public boolean now;
        public String aptTime;
        public String comments;
        public String cmtTags;
        public String ltsOrderNo;
        /** 下单时的地址（bean/AddressInfo 的 JSON）：一个发货地，收货地按 index 排好 */
        public JsonObject ship;
        public List<JsonObject> receives = new ArrayList<>();
        public FeeApi.Quote fee;
        public Payment payment = new Payment();
        /** 指定司机的车牌，没有指定为 null */
        public String assignDriver;
        /** 接单的司机，未接单为 null */
        public Driver driver;
        public long createdAt = System.currentTimeMillis();
        /** 下单以后的事：取消、评价、投诉、额外费用、回单（HuodiAfterApi） */
        public final HuodiAfterApi.After after = new HuodiAfterApi.After();

        /** 应付金额：运费 + 小费 - 优惠 */
        public long due() {
            return fee.totalFee + payment.tipFee - payment.couponFee;
        }
    }

    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<Driver> drivers = new ArrayList<>();
    private int serial;

    public static HuodiApi of(StubServer s) {
        return AREAS.get(s);
    }

    HuodiApi() {
        drivers.add(new Driver("13900001001", "李师傅", "云A12345", "MINI_VAN", "530100", 25.0423, 102.7101, 4.9, 312));
        drivers.add(new Driver("13900001002", "王师傅", "云A23456", "VAN", "530100", 25.0301, 102.7230, 4.8, 158));
        drivers.add(new Driver("13900001003", "赵师傅", "云A34567", "SMALL_TRUCK", "530100", 25.0598, 102.7012, 4.7, 96));
        drivers.add(new Driver("13900001004", "张师傅", "云AD4567", "MEDIUM_TRUCK", "530100", 24.9921, 102.7533, 5.0, 41));
        drivers.add(new Driver("13900002001", "陈师傅", "粤B12345", "MINI_VAN", "440300", 22.5405, 114.0551, 4.9, 520));
        drivers.add(new Driver("13900002002", "刘师傅", "粤B23456", "VAN", "440300", 22.5332, 114.1109, 4.6, 87));
        drivers.add(new Driver("13900003001", "黄师傅", "粤A12345", "MINI_VAN", "440100", 23.1301, 113.2650, 4.8, 203));
    }

    static void register(StubServer s) {
        HuodiApi api = new HuodiApi();
        AREAS.put(s, api);
        // 下单：余额支付要支付密码
        s.on("/core/order/v2/send", r -> api.send(r, true));
        // 下单：余额支付不要支付密码（配置 yjhdPaymentCryptosystemStatus 为 0 时）
        s.on("/core/hall/send", r -> api.send(r, false));
        // 订单详情
        s.on("/core/order/detail", r -> api.view(r.server, api.order(r)));
        // 支付状态：没有真实的支付服务确认，未支付的订单一直是 WAIT
        s.on("/core/order/v2/aliQuery", r -> api.payInfo(r.server, api.order(r)));
        s.on("/core/order/v2/wxQuery", r -> api.payInfo(r.server, api.order(r)));
        // 备注检查：写了禁运物品的不让下单
        s.on("/core/hall/check/commont", r -> {
            String comment = r.str("comment") == null ? "" : r.str("comment");
            if (comment.length() > 50) {
                throw new Fail("o1020", "备注不能超过50个字");
            }
            for (String word : FORBIDDEN) {
                if (comment.contains(word)) {
                    throw new Fail("o1020", "备注中含有禁运物品“" + word + "”，平台不予承运");
                }
            }
            return null;
        });
        // 指定司机：我用过的司机（同车型，按最近的订单）
        s.on("/core/order/findMyOrderDriver", r -> {
            State.User u = r.user();
            String vhType = r.str("vhType");
            double[] from = position(r);
            List<Driver> used = new ArrayList<>();
            List<Order> mine = new ArrayList<>(api.orders.values());
            Collections.reverse(mine);
            for (Order o : mine) {
                if (o.user == u && o.driver != null && !used.contains(o.driver) && (vhType == null || vhType.equals(o.driver.vhType))) {
                    used.add(o.driver);
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Driver d : used) {
                list.add(driverView(r.server, d, from));
            }
            return list;
        });
        // 指定司机：按车牌或手机号找
        s.on("/core/order/findDriver", r -> {
            r.user();
            String key = r.need("plateNo", "手机号码/车牌号").replace(" ", "").replace("·", "").toUpperCase();
            Driver found = null;
            for (Driver d : api.drivers) {
                if (d.plateNo.equals(key) || d.phone.equals(key)) {
                    found = d;
                }
            }
            if (found == null) {
                throw new Fail("o1030", "搜索不到司机");
            }
            String vhType = r.str("vhType");
            if (vhType != null && !vhType.equals(found.vhType)) {
                throw new Fail("o1032", "该司机的车型与所选车型不符");
            }
            String city = r.str("city");
            if (city != null && city.matches("\\d{6}") && !FeeApi.cityOf(city).equals(found.city)) {
                throw new Fail("o1033", "该司机不在当前城市");
            }
            return driverView(r.server, found, position(r));
        });
    }

    /** 下单（pin：余额支付时核对支付密码） */
    private Map<String, Object> send(Request r, boolean pin) {
        State.User u = r.user();
        String vhType = r.need("vhType", "车型");
        String payment = r.need("payment", "支付方式");
        if (!PAYMENTS.contains(payment)) {
            throw new Fail("c0001", "不支持的支付方式");
        }
        JsonArray ships = array(r.body, "shipAddresses");
        JsonArray receives = array(r.body, "receiveAddresses");
        if (ships.size() == 0) {
            throw new Fail("c0001", "请选择发货地址");
        }
        if (receives.size() == 0) {
            throw new Fail("c0001", "请选择收货地址");
        }
        Order o = new Order();
        o.user = u;
        o.vhType = vhType;
        o.ship = ships.get(0).getAsJsonObject().deepCopy();
        for (JsonElement e : receives) {
            o.receives.add(e.getAsJsonObject().deepCopy());
        }
        o.receives.sort((a, b) -> Double.compare(number(a, "index"), number(b, "index")));
        o.city = r.str("city") != null ? r.str("city") : Request.str(o.ship, "city");
        o.cityName = r.str("cityName");
        o.province = r.str("province");
        o.now = !"false".equals(r.str("now"));
        o.aptTime = r.str("aptTime");
        o.comments = r.str("comments");
        o.cmtTags = r.str("cmtTags");
        o.ltsOrderNo = r.str("ltsOrderNo");

        // 运费由服务器重新计算，与用户确认的金额不同时要重新确认
        List<double[]> points = new ArrayList<>();
        points.add(FeeApi.point(o.ship));
        for (JsonObject a : o.receives) {
            points.add(FeeApi.point(a));
        }
        o.fee = FeeApi.quote(o.city, vhType, points, "true".equals(r.str("back")));
        String totalFee = r.str("totalFee");
        if (totalFee != null && FeeApi.fen(totalFee) != o.fee.totalFee) {
            throw new Fail("o1024", "运费已更新为" + FeeApi.money(o.fee.totalFee) + "元，请重新确认");
        }
        if (!o.now) {
            checkBooking(o.aptTime);
        }

        String plateNo = r.str("plateNo");
        if (plateNo != null && !plateNo.isEmpty()) {
            Driver d = driver(plateNo);
            if (d == null || !d.vhType.equals(vhType)) {
                throw new Fail("o1031", "指定的司机不可用，请重新选择");
            }
            o.assignDriver = d.plateNo;
        }

        String couponId = r.str("myCouponId");
        if (couponId != null && !couponId.isEmpty()) {
            if (o.assignDriver != null) {
                throw new Fail("o1041", "指定司机后不可使用优惠券");
            }
            if (o.fee.distance < 1000) {
                throw new Fail("o1042", "发货地与收货地距离过近，不能使用优惠券");
            }
            if ("LATER_PAY".equals(payment)) {
                throw new Fail("o1040", "运后付的订单请在支付时使用优惠券");
            }
            o.payment.coupon = CouponApi.usable(r.state, u, (long) Double.parseDouble(couponId), vhType, o.fee.totalFee);
            o.payment.couponFee = CouponApi.deduct(o.payment.coupon, o.fee.totalFee);
        }

        o.payment.payment = payment;
        switch (payment) {
            case "COUPON_PAY":
                if (o.payment.coupon == null || o.due() > 0) {
                    throw new Fail("o1043", "优惠券不足以支付运费，请选择支付方式");
                }
                break;
            case "BALANCE":
                if (pin) {
                    if (u.payPinHash == null) {
                        throw new Fail("p1003", "请先设置支付密码");
                    }
                    if (!r.state.checkPayPin(u, r.str("paidPin"))) {
                        throw new Fail("p1004", "支付密码错误");
                    }
                } else if (r.server.settings.appConfig().get("yjhdPaymentCryptosystemStatus").getAsInt() != 0) {
                    throw new Fail("p1005", "请输入支付密码");
                }
                if (u.balance < o.due()) {
                    throw new Fail("p1002", "余额不足，请充值或选择其他支付方式");
                }
                u.balance -= o.due();
                WalletApi.record(r.state, u, "ORDER_PAID", false, o.due(), 0, "BALANCE");
                break;
            default:
                break;
        }

        o.orderNo = newOrderNo();
        if ("COUPON_PAY".equals(payment) || "BALANCE".equals(payment)) {
            paid(o);
        } else if (o.payment.coupon != null) {
            // 支付宝、微信付款前先占用这张券
            CouponApi.use(o.payment.coupon, o.orderNo);
        }
        orders.put(o.orderNo, o);

        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderNo", o.orderNo);
        m.put("order", view(r.server, o));
        m.put("wxPay", "WECHAT".equals(payment) ? wxPay(o) : null);
        m.put("aliPay", "ALIPAY".equals(payment) ? aliPay(r.server, o) : null);
        return m;
    }

    /** 付款完成（余额、优惠券当场完成；支付宝、微信要支付服务确认，这里只有测试会替它调用） */
    public static void paid(Order o) {
        o.payment.status = "SUCCESS";
        o.payment.paidDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        if (o.payment.coupon != null) {
            o.payment.coupon.status = "USED";
            o.payment.coupon.orderNo = o.orderNo;
        }
    }

    private static void checkBooking(String aptTime) {
        Date time;
        try {
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(aptTime == null ? "" : aptTime);
        } catch (ParseException e) {
            throw new Fail("o1006", "请选择用车时间");
        }
        if (time.getTime() - System.currentTimeMillis() < MIN_BOOKING_MINUTES * 60 * 1000) {
            throw new Fail("o1006", "预约时间过近，司机可能无法赶到，请重新选择");
        }
    }

    /** 本人的订单（{orderNo}） */
    Order order(Request r) {
        State.User u = r.user();
        Order o = orders.get(r.need("orderNo", "订单号"));
        if (o == null || o.user != u) {
            throw new Fail("o1001", "订单不存在");
        }
        return o;
    }

    public Driver driver(String plateNo) {
        for (Driver d : drivers) {
            if (d.plateNo.equalsIgnoreCase(plateNo.replace("·", "").trim())) {
                return d;
            }
        }
        return null;
    }

    private String newOrderNo() {
        serial = (serial + 1) % 10000;
        return "HD" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", serial);
    }

    /** bean/OrdersItemInfo 的样子 */
    public Map<String, Object> view(StubServer s, Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderNo", o.orderNo);
        m.put("orderStatus", o.status);
        m.put("vhType", o.vhType);
        m.put("vhTypeName", FeeApi.vehicleName(s, o.vhType));
        m.put("city", o.city);
        m.put("aptTime", o.aptTime);
        m.put("comments", o.comments);
        m.put("cmtTags", o.cmtTags);
        m.put("distance", o.fee.distance);
        m.put("ship", o.ship);
        m.put("receive", o.receives.get(0));
        m.put("receiveAddresses", o.receives);
        m.put("driver", o.driver == null ? null : driverView(s, o.driver, FeeApi.point(o.ship)));
        m.put("payment", paymentView(s, o));
        m.put("assignDriver", o.assignDriver);
        m.put("ltsOrderNo", o.ltsOrderNo);
        HuodiAfterApi.view(s, o, m);
        return m;
    }

    /** bean/OrderPayment 的样子 */
    public Map<String, Object> paymentView(StubServer s, Order o) {
        FeeApi.Quote q = o.fee;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("totalFee", FeeApi.money(q.totalFee + o.payment.tipFee));
        m.put("driverFee", FeeApi.money(q.driverFee));
        m.put("serviceFee", FeeApi.money(q.serviceFee));
        m.put("tipFee", FeeApi.money(o.payment.tipFee));
        m.put("extraFee", FeeApi.money(0));
        m.put("overDisFee", FeeApi.money(q.overDisFee));
        m.put("startFee", FeeApi.money(q.startFee));
        m.put("backFee", FeeApi.money(q.backFee));
        m.put("sumFee", FeeApi.money(o.due()));
        m.put("couponFee", FeeApi.money(o.payment.couponFee));
        m.put("paidDate", o.payment.paidDate);
        m.put("totalKm", String.valueOf(q.totalKm()));
        m.put("overKm", String.valueOf(q.overKm()));
        m.put("startKm", q.rate.startKm);
        m.put("backRateStr", q.back ? FeeApi.percent(q.rate.backRate) : "");
        m.put("addDestinationFeeStr", q.addDestinationFee > 0 ? FeeApi.money(q.addDestinationFee).toPlainString() : "");
        m.put("payment", o.payment.payment);
        m.put("status", o.payment.status);
        m.put("myCoupons", o.payment.coupon == null ? null : CouponApi.bean(s, o.payment.coupon));
        return m;
    }

    /** bean/OrderPayInfo：{orderPayment, extraPayment} */
    Map<String, Object> payInfo(StubServer s, Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderPayment", paymentView(s, o));
        m.put("extraPayment", HuodiAfterApi.extraPayment(o));
        return m;
    }

    /** bean/DriverView 的样子，distance 为到 from（{lat, lng}）的直线距离（米） */
    static Map<String, Object> driverView(StubServer s, Driver d, double[] from) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("nickname", d.nickname);
        m.put("phone", d.phone);
        m.put("plateNo", d.plateNo);
        m.put("count", d.count);
        m.put("fullHeadShot", d.fullHeadShot);
        m.put("score", d.score);
        m.put("vhType", d.vhType);
        m.put("vhTypeName", FeeApi.vehicleName(s, d.vhType));
        m.put("latY", d.latY);
        m.put("lngX", d.lngX);
        m.put("distance", from == null ? 0 : Math.round(FeeApi.distance(from, new double[]{d.latY, d.lngX})));
        m.put("driverMapId", d.phone);
        return m;
    }

    /** 请求里的 {latY, lngX}，没有坐标时为 null */
    static double[] position(Request r) {
        String lat = r.str("latY");
        String lng = r.str("lngX");
        if (lat == null || lng == null || (Double.parseDouble(lat) == 0 && Double.parseDouble(lng) == 0)) {
            return null;
        }
        return new double[]{Double.parseDouble(lat), Double.parseDouble(lng)};
    }

    /** 微信 App 支付的调起参数（prepayid 由这里编号，没有真实的微信支付确认） */
    Map<String, String> wxPay(Order o) {
        o.payment.prepayId = prepayId(o.orderNo);
        return wxParams(o.payment.prepayId, o.orderNo);
    }

    /** 给支付单号 tradeNo 编一个微信预付单号 */
    static String prepayId(String tradeNo) {
        // WeChat Pay issues a prepay id in its reply to a unified order. This stub makes one up
        // locally from the current time and the start of a SHA-256 hex of the trade number, so
        // WeChat never sees it and the app's pay call can't complete against the real service.
        return "wx" + new SimpleDateFormat("ddHHmmss").format(new Date()) + State.sha256(tradeNo).substring(0, 20);
    }

    /** 微信 App 支付的调起参数，按商户密钥签名 */
    static Map<String, String> wxParams(String prepayId, String tradeNo) {
        Map<String, String> m = new TreeMap<>();
        m.put("appid", WX_APP_ID);
        m.put("partnerid", WX_MCH_ID);
        m.put("prepayid", prepayId);
        m.put("package", "Sign=WXPay");
        m.put("noncestr", State.sha256(tradeNo + System.nanoTime()).substring(0, 32));
        m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : m.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        m.put("sign", State.digest("MD5", (text + "key=" + SIGN_KEY).getBytes(StandardCharsets.UTF_8)).toUpperCase());
        return m;
    }

    /** 支付宝 App 支付的订单串 */
    String aliPay(StubServer s, Order o) {
        o.payment.prepayId = o.orderNo;
        return aliOrder(s, o.orderNo, o.due(), "货的运费-" + o.orderNo);
    }

    /** 支付宝 App 支付的订单串：商户单号 tradeNo，金额 amount（分） */
    static String aliOrder(StubServer s, String tradeNo, long amount, String subject) {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", tradeNo);
        biz.addProperty("total_amount", FeeApi.money(amount).toPlainString());
        biz.addProperty("subject", subject);
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> m = new TreeMap<>();
        m.put("app_id", ALI_APP_ID);
        m.put("biz_content", biz.toString());
        m.put("charset", "utf-8");
        m.put("method", "alipay.trade.app.pay");
        m.put("notify_url", s.url() + "/core/pay/aliNotify");
        m.put("sign_type", "RSA2");
        m.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        m.put("version", "1.0");
        StringBuilder text = new StringBuilder();
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : m.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            query.append(query.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        // The string says sign_type RSA2, which for Alipay means a SHA256withRSA signature made
        // with the merchant's private key over the sorted, unencoded parameters. Here the sign is
        // instead Base64 of the SHA-256 hex digest of that text with SIGN_KEY appended, a value
        // Alipay would not verify.
        String sign = Base64.getEncoder().encodeToString(State.sha256(text + SIGN_KEY).getBytes(StandardCharsets.UTF_8));
        return query + "&sign=" + URLEncoder.encode(sign, StandardCharsets.UTF_8);
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static double number(JsonObject o, String key) {
        String v = Request.str(o, key);
        return v == null ? 0 : Double.parseDouble(v);
    }
}
