// Stands in for the app's backend (which can't be had here), doing the real work in memory:
// the users' cash coupons (bean/MyCoupon). A coupon has an amount, a minimum order fee, an optional
// vehicle type and an expiry; an order may use one NORMAL coupon that fits it, which then becomes
// USED. Coupons are handed out by the operator's side, played here by /stub/coupon/give.
// Error codes: c0001 missing parameter, o1040 coupon not usable for this order.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class CouponApi {
    private static final Map<StubServer, CouponApi> AREAS = Collections.synchronizedMap(new WeakHashMap<>());
    /** 到期前这么多天内算“快过期” */
    static final long SOON_DAYS = 3;

    /** 一张优惠券，金额单位为分 */
    public static class Coupon {
        public long id;
        public State.User user;
        public String name;
        public long amount;
        public long minAmount;
        /** 限用车型，null 为通用 */
        public String vehicle;
        public long expiresAt;
        /** NORMAL / USED（过期由 expiresAt 判断） */
        public String status = "NORMAL";
        /** 用在哪个订单 */
        public String orderNo;
        /** 用户在优惠券列表里看过 */
        public boolean read;

        /** NORMAL / USED / EXPIRED */
        public String state() {
            if ("NORMAL".equals(status) && System.currentTimeMillis() > expiresAt) {
                return "EXPIRED";
            }
            return status;
        }
    }

    public final List<Coupon> coupons = new ArrayList<>();
    private long nextId = 1;

    public static CouponApi of(StubServer s) {
        return AREAS.get(s);
    }

    static void register(StubServer s) {
        CouponApi api = new CouponApi();
        AREAS.put(s, api);
        // 优惠券列表（placeOrder: 下单时选券，这个订单能用的排在前面）
        s.on("/core/userCashCoupon/pageList", r -> api.page(r, false));
        // 同上，并把列出的券设为已读
        s.on("/core/userCashCoupon/pageListRead", r -> api.page(r, true));
        // 运营发券（测试和演示用）：{phone, name, amount, minAmount, vehicle, days}
        s.on("/stub/coupon/give", r -> {
            State.User u = r.state.users.get(r.need("phone", "手机号"));
            if (u == null) {
                throw new Fail("u0001", "该手机号未注册");
            }
            String minAmount = r.str("minAmount");
            String days = r.str("days");
            Coupon c = api.give(u, r.need("name", "名称"), FeeApi.fen(r.need("amount", "金额")),
                    minAmount == null ? 0 : FeeApi.fen(minAmount), r.str("vehicle"), days == null ? 30 : Integer.parseInt(days));
            return api.view(r.server, c);
        });
    }

    /** 发一张券给用户 */
    public Coupon give(State.User u, String name, long amount, long minAmount, String vehicle, int days) {
        Coupon c = new Coupon();
        c.id = nextId++;
        c.user = u;
        c.name = name;
        c.amount = amount;
        c.minAmount = minAmount;
        c.vehicle = vehicle == null || vehicle.isEmpty() ? null : vehicle;
        c.expiresAt = System.currentTimeMillis() + days * 24L * 3600 * 1000;
        coupons.add(c);
        return c;
    }

    /** 这张券能不能用在这个车型、这个运费（分）的订单上（vhType 为空时不限车型） */
    public boolean fits(Coupon c, String vhType, long fee) {
        return "NORMAL".equals(c.state()) && (c.vehicle == null || vhType == null || vhType.isEmpty() || c.vehicle.equals(vhType))
                && fee >= c.minAmount;
    }

    /** 订单要用的券：须是本人的、可用的 */
    public Coupon usable(State.User u, long id, String vhType, long fee) {
        for (Coupon c : coupons) {
            if (c.id == id && c.user == u) {
                if (!fits(c, vhType, fee)) {
                    throw new Fail("o1040", "该优惠券不能用于此订单");
                }
                return c;
            }
        }
        throw new Fail("o1040", "优惠券不存在");
    }

    /** 抵扣金额：不超过券面额和运费 */
    public static long deduct(Coupon c, long fee) {
        return c == null ? 0 : Math.min(c.amount, fee);
    }

    public void use(Coupon c, String orderNo) {
        c.status = "USED";
        c.orderNo = orderNo;
    }

    private List<Map<String, Object>> page(Request r, boolean read) {
        State.User u = r.user();
        String status = r.str("status") == null ? "NORMAL" : r.str("status");
        boolean placeOrder = "true".equals(r.str("placeOrder"));
        String vhType = r.str("vhType");
        String minAmount = r.str("minAmount");
        long fee = minAmount == null || minAmount.trim().isEmpty() ? -1 : FeeApi.fen(minAmount);
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : coupons) {
            if (c.user == u && status.equals(c.state())) {
                list.add(c);
            }
        }
        // 下单时这个订单（车型 vhType、运费 minAmount）能用的在前，面额大的在前；其余按到期先后
        Comparator<Coupon> order = Comparator.comparingLong(c -> c.expiresAt);
        if (placeOrder) {
            order = Comparator.<Coupon>comparingInt(c -> fits(c, vhType, fee < 0 ? Long.MAX_VALUE : fee) ? 0 : 1)
                    .thenComparingLong(c -> -c.amount).thenComparing(order);
        }
        list.sort(order);
        int size = r.str("size") == null ? 10 : (int) Double.parseDouble(r.str("size"));
        int page = r.str("page") == null ? 0 : (int) Double.parseDouble(r.str("page"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = page * size; i < list.size() && i < (page + 1) * size; i++) {
            if (read) {
                list.get(i).read = true;
            }
            out.add(view(r.server, list.get(i)));
        }
        return out;
    }

    /** bean/MyCoupon 的样子 */
    Map<String, Object> view(StubServer s, Coupon c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("name", c.name);
        m.put("amount", FeeApi.money(c.amount));
        m.put("minAmount", FeeApi.money(c.minAmount));
        m.put("vehicle", c.vehicle);
        m.put("vhTypeName", c.vehicle == null ? "通用" : FeeApi.vehicleName(s, c.vehicle));
        m.put("status", c.state());
        m.put("expiredDateAsString", new SimpleDateFormat("yyyy-MM-dd").format(new Date(c.expiresAt)));
        m.put("verdictExpiredDate", c.expiresAt - System.currentTimeMillis() < SOON_DAYS * 24 * 3600 * 1000);
        return m;
    }
}
