// Stands in for the app's backend (which can't be had here), doing the real work in memory:
// the users' cash coupons (jobs.md jobs 54-55): counts per state, pages per state (bean/MyCoupon),
// and the coupons usable for an order (the vehicle type matches, the fee reaches the minimum).
// A coupon is NORMAL until it is used on an order (USED) or its expiry passes (EXPIRED). Coupons
// are issued by the server's own rules (recharge awards) through issue(...). Amounts are in fen.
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

import com.google.gson.JsonElement;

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
        /** 用户在优惠券页看过 */
        public boolean read;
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
        // 优惠券列表（看过的标为已读）与下单时可用的券（不标已读）
        s.on("/core/userCashCoupon/pageListRead", r -> list(r, true));
        s.on("/core/userCashCoupon/pageList", r -> list(r, false));
    }

    /**
     * {status, page, size, placeOrder, vhType, minAmount}：placeOrder 为 true 时只列这个车型、这个
     * 金额（minAmount，元）能用的券，面额大的在前；否则按状态列出，快到期的在前
     */
    private static List<Map<String, Object>> list(Request r, boolean markRead) {
        State.User u = r.user();
        String status = r.str("status") == null ? "NORMAL" : r.str("status");
        boolean placeOrder = "true".equals(r.str("placeOrder"));
        String vhType = r.str("vhType");
        String fee = r.str("minAmount");
        List<Coupon> found = new ArrayList<>();
        for (Coupon c : mine(r, u)) {
            if (!c.status.equals(status)) {
                continue;
            }
            if (placeOrder) {
                if (c.vhType != null && !c.vhType.equals(vhType)) {
                    continue;
                }
                if (fee != null && !fee.isEmpty() && c.minAmount > new BigDecimal(fee).movePointRight(2).longValue()) {
                    continue;
                }
            }
            found.add(c);
        }
        found.sort(placeOrder ? Comparator.comparingLong((Coupon c) -> -c.amount) : Comparator.comparingLong((Coupon c) -> c.expiresAt));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Coupon c : WalletApi.page(found, r)) {
            if (markRead) {
                c.read = true;
            }
            list.add(bean(r, c));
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

    /** 这个用户的券；过了有效期还没用的改为 EXPIRED */
    static List<Coupon> mine(Request r, State.User u) {
        List<Coupon> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Coupon c : store(r.state).coupons) {
            if (c.owner == u) {
                if ("NORMAL".equals(c.status) && now > c.expiresAt) {
                    c.status = "EXPIRED";
                }
                list.add(c);
            }
        }
        return list;
    }

    /** bean/MyCoupon 的样子 */
    static Map<String, Object> bean(Request r, Coupon c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("name", c.name);
        m.put("type", c.type);
        m.put("amount", BigDecimal.valueOf(c.amount, 2));
        m.put("minAmount", BigDecimal.valueOf(c.minAmount, 2));
        m.put("vehicle", c.vhType);
        m.put("vhTypeName", vehicleName(r, c.vhType));
        m.put("status", c.status);
        m.put("expiredDateAsString", "有效期至" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(c.expiresAt)));
        // 三天内到期
        m.put("verdictExpiredDate", "NORMAL".equals(c.status) && c.expiresAt - System.currentTimeMillis() < 3 * DAY);
        return m;
    }

    private static String vehicleName(Request r, String vhType) {
        if (vhType == null) {
            return null;
        }
        for (JsonElement e : r.server.settings.appConfig().getAsJsonArray("vehicleList")) {
            if (vhType.equals(e.getAsJsonObject().get("vhType").getAsString())) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return null;
    }
}
