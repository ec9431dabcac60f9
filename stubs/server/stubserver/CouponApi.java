// Stands in for the app's backend (which can't be had here), doing the real work in memory:
// the users' cash coupons: counts per state, pages per state (bean/MyCoupon),
// and the coupons for an order (those that fit it first: the vehicle type matches, the fee reaches
// the minimum). A coupon is NORMAL until it is used on an order (USED) or its expiry passes
// (EXPIRED); an order may use one NORMAL coupon of its user that fits it. Coupons are issued by the
// server's own rules (recharge awards) through issue(...), and by the operator's side, played here by
// /stub/coupon/give. Amounts are in fen.
// Error codes: c0001 missing parameter, u0001 no such user, o1040 coupon not usable for this order.
package stubserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class CouponApi {
    static final long DAY = 24L * 3600 * 1000;

    public static class Coupon {
        public long id;
        public State.User owner;
        public String name;
        public String type = "CASH";
        public long amount;
        public long minAmount;
        /** 限用车型，null 为通用 */
        public String vhType;
        public String status = "NORMAL";   // NORMAL / USED / EXPIRED
        public long expiresAt;
        /** 用在哪个订单 */
        public String orderNo;
        /** 用户在优惠券页看过 */
        public boolean read;

        /** 当前状态：过了有效期还没用的改为 EXPIRED */
        public String state() {
            if ("NORMAL".equals(status) && System.currentTimeMillis() > expiresAt) {
                status = "EXPIRED";
            }
            return status;
        }
    }

    public static class Store {
        public final List<Coupon> coupons = new ArrayList<>();
        long nextId = 1;
    }

    private static final Map<State, Store> STORES = new WeakHashMap<>();

    /** 这个服务器（State）上的优惠券数据 */
    public static synchronized Store store(State state) {
        return STORES.computeIfAbsent(state, k -> new Store());
    }

    static void register(StubServer s) {
        // 各状态的张数
        s.on("/core/userCashCoupon/count", r -> {
            State.User u = r.user();
            int[] n = new int[3];
            for (Coupon c : mine(r, u)) {
                n["NORMAL".equals(c.status) ? 0 : "USED".equals(c.status) ? 1 : 2]++;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("unusedCount", n[0]);
            m.put("usedCount", n[1]);
            m.put("expiredCount", n[2]);
            return m;
        });
        // 优惠券列表（看过的标为已读）与下单时选券（不标已读）
        s.on("/core/userCashCoupon/pageListRead", r -> list(r, true));
        s.on("/core/userCashCoupon/pageList", r -> list(r, false));
        // 运营发券（测试和演示用）：{phone, name, amount, minAmount, vehicle, days}
        s.on("/stub/coupon/give", r -> {
            State.User u = r.state.users.get(r.need("phone", "手机号"));
            if (u == null) {
                throw new Fail("u0001", "该手机号未注册");
            }
            String minAmount = r.str("minAmount");
            String vehicle = r.str("vehicle");
            String days = r.str("days");
            Coupon c = issue(r.state, u, r.need("name", "名称"), FeeApi.fen(r.need("amount", "金额")),
                    minAmount == null ? 0 : FeeApi.fen(minAmount), vehicle == null || vehicle.isEmpty() ? null : vehicle,
                    days == null ? 30 : Integer.parseInt(days));
            return bean(r.server, c);
        });
    }

    /**
     * {status, page, size, placeOrder, vhType, minAmount}：按状态列出，快到期的在前；placeOrder 为 true 时
     * 这个车型、这个金额（minAmount，元）能用的券在前，面额大的在前（不能用的券 app 置灰）
     */
    private static List<Map<String, Object>> list(Request r, boolean markRead) {
        State.User u = r.user();
        String status = r.str("status") == null ? "NORMAL" : r.str("status");
        boolean placeOrder = "true".equals(r.str("placeOrder"));
        String vhType = r.str("vhType");
        String minAmount = r.str("minAmount");
        long fee = minAmount == null || minAmount.trim().isEmpty() ? Long.MAX_VALUE : FeeApi.fen(minAmount);
        List<Coupon> found = new ArrayList<>();
        for (Coupon c : mine(r, u)) {
            if (c.status.equals(status)) {
                found.add(c);
            }
        }
        Comparator<Coupon> order = Comparator.comparingLong(c -> c.expiresAt);
        if (placeOrder) {
            order = Comparator.<Coupon>comparingInt(c -> fits(c, vhType, fee) ? 0 : 1)
                    .thenComparingLong(c -> -c.amount).thenComparing(order);
        }
        found.sort(order);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Coupon c : WalletApi.page(found, r)) {
            if (markRead) {
                c.read = true;
            }
            list.add(bean(r.server, c));
        }
        return list;
    }

    /** 发一张券，days 天后到期 */
    public static Coupon issue(State state, State.User u, String name, long amount, long minAmount, String vhType, int days) {
        Coupon c = new Coupon();
        c.id = store(state).nextId++;
        c.owner = u;
        c.name = name;
        c.amount = amount;
        c.minAmount = minAmount;
        c.vhType = vhType;
        c.expiresAt = System.currentTimeMillis() + days * DAY;
        store(state).coupons.add(c);
        return c;
    }

    /** 这张券能不能用在这个车型、这个运费（分）的订单上（vhType 为空时不限车型） */
    public static boolean fits(Coupon c, String vhType, long fee) {
        return "NORMAL".equals(c.state()) && (c.vhType == null || vhType == null || vhType.isEmpty() || c.vhType.equals(vhType))
                && fee >= c.minAmount;
    }

    /** 订单要用的券：须是本人的、可用的 */
    public static Coupon usable(State state, State.User u, long id, String vhType, long fee) {
        for (Coupon c : store(state).coupons) {
            if (c.id == id && c.owner == u) {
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

    public static void use(Coupon c, String orderNo) {
        c.status = "USED";
        c.orderNo = orderNo;
    }

    /** 这个用户的券 */
    static List<Coupon> mine(Request r, State.User u) {
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : store(r.state).coupons) {
            if (c.owner == u) {
                c.state();
                list.add(c);
            }
        }
        return list;
    }

    /** bean/MyCoupon 的样子 */
    static Map<String, Object> bean(StubServer s, Coupon c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("name", c.name);
        m.put("type", c.type);
        m.put("amount", BigDecimal.valueOf(c.amount, 2));
        m.put("minAmount", BigDecimal.valueOf(c.minAmount, 2));
        m.put("vehicle", c.vhType);
        m.put("vhTypeName", c.vhType == null ? null : FeeApi.vehicleName(s, c.vhType));
        m.put("status", c.state());
        m.put("expiredDateAsString", "有效期至" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(c.expiresAt)));
        // 三天内到期
        m.put("verdictExpiredDate", "NORMAL".equals(c.status) && c.expiresAt - System.currentTimeMillis() < 3 * DAY);
        return m;
    }
}
