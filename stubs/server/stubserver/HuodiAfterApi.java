// Stands in for the app's backend (which can't be had here), doing the real work in memory:
// a city-delivery ("货的") order after it is placed: the free drivers near the
// ship address and inviting one, the driver's position, cancelling (paid money goes back: the balance
// at once, Alipay/WeChat as a refund), confirming the goods arrived, the user's rating and complaint,
// extra fees (those the driver asks for, and those the user adds up to EXTRA_FEE_MAX yuan until
// EXTRA_FEE_DAYS days after the order is done), paying an unpaid or pay-later order (balance with or
// without the PIN, a coupon, Alipay, WeChat Pay), the user's order lists and the share content of the
// home page. The driver's side is another app, played by HuodiDriverApi (/stub/driver/*).
// An Alipay or WeChat payment of an extra fee stays unpaid until the pay service confirms it: nothing
// here does that (the pay services are not rebuilt), only a test, calling paid(ExtraPay).
// Orders are HuodiApi.Order; what happens to them after placing is kept in their After.
// Error codes: o1001 no such order, o1050 order cancelled, o1051-o1053 cancel, o1054 confirm,
// o1055-o1056 rating, o1057-o1059 complaint, o1060 driver position, o1061-o1062 invite,
// o1040-o1043 coupon, o1071-o1074 extra fee, p1001 already paid, p1002 balance too low,
// p1003-p1005 pay PIN, p1007 extra fee not paid yet, c0001 missing or bad parameter.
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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class HuodiAfterApi {
    /** 用户自己加的额外费用，一个订单最多这么多元 */
    static final int EXTRA_FEE_MAX = 200;
    /** 订单完成后这么多天内还能加额外费用 */
    static final int EXTRA_FEE_DAYS = 3;
    static final long DAY = 24L * 3600 * 1000;
    /** 进行中的订单状态（utils/OrderStatus） */
    static final List<String> ACTIVE = List.of("PLACED", "RECEIVED", "PICKUP", "REQUEST_PAY", "DELIVERING", "ARRIVE", "FINISH");
    /** 司机装货之前可以取消 */
    static final List<String> CANCELABLE = List.of("PLACED", "RECEIVED", "PICKUP", "REQUEST_PAY");
    /** 首页分享图标（GET /static/share/icon.png） */
    static final String SHARE_ICON = "static/share/icon.png";

    /** 取消：bean/OrderCancel */
    public static class Cancel {
        public String cancelReason;
        public String tags;
        public String userType;
        public String cancelDate;
    }

    /** 用户对司机的评价：bean/UserComment */
    public static class Comment {
        public String content;
        public String tags;
        public int star;
        public String driverHelp;
        public String createDate;
    }

    /** 一笔额外费用（bean/ExtraFee），金额单位为分 */
    public static class Extra {
        public String name;
        public long fee;
        /** APP：在 app 里付（QRPAY 为扫司机的收款码） */
        public String payerType = "APP";
        public String payment;
        /** WAIT / SUCCESS / REFUND */
        public String status = "WAIT";
        /** 司机申请的（否则是用户自己加的） */
        public boolean byDriver;

        Extra(String name, long fee, boolean byDriver) {
            this.name = name;
            this.fee = fee;
            this.byDriver = byDriver;
        }
    }

    /** 一次额外费用的付款：付掉司机申请的各项，或用户自己加的一项 */
    public static class ExtraPay {
        public String extraNo;
        public HuodiApi.Order order;
        public long amount;
        public String payment;
        public String prepayId;
        public final List<Extra> extras = new ArrayList<>();
        public boolean paid;
    }

    /** 订单下单以后的事 */
    public static class After {
        public Cancel cancel;
        public Comment comment;
        public boolean complain;
        public String complainTags;
        public String complainReason;
        public final List<Extra> extras = new ArrayList<>();
        public final List<ExtraPay> extraPays = new ArrayList<>();
        /** 回单照片的地址 */
        public final List<String> receipts = new ArrayList<>();
        /** 邀请过的司机手机号 */
        public final Set<String> invited = new LinkedHashSet<>();
        /** 确认收货（完成）的时间，未完成为 0 */
        public long doneAt;
    }

    static void register(StubServer s) {
        HuodiApi api = HuodiApi.of(s);
        s.state.objects.put(SHARE_ICON, new State.Blob(icon(), "image/png"));
        // 发货地附近空闲的司机 {city, latY, lngX, radius(米), vhType}
        s.on("/core/hall/drivers", r -> {
            r.user();
            double[] at = HuodiApi.position(r);
            if (at == null) {
                throw new Fail("c0001", "请选择发货地址");
            }
            double radius = r.str("radius") == null ? 1000 : Double.parseDouble(r.str("radius"));
            String city = r.str("city") == null ? null : FeeApi.cityOf(r.str("city"));
            String vhType = r.str("vhType");
            List<HuodiApi.Driver> near = new ArrayList<>();
            for (HuodiApi.Driver d : api.drivers) {
                if ((city == null || city.equals(d.city)) && (vhType == null || vhType.equals(d.vhType)) && busy(api, d) == null
                        && FeeApi.distance(at, new double[]{d.latY, d.lngX}) <= radius) {
                    near.add(d);
                }
            }
            near.sort(Comparator.comparingDouble(d -> FeeApi.distance(at, new double[]{d.latY, d.lngX})));
            List<Map<String, Object>> list = new ArrayList<>();
            for (HuodiApi.Driver d : near) {
                list.add(HuodiApi.driverView(r.server, d, at));
            }
            return list;
        });
        // 邀请司机接单 {orderNo, phone}
        s.on("/core/order/invite", r -> {
            HuodiApi.Order o = api.order(r);
            if (!"PLACED".equals(o.status)) {
                throw new Fail("o1061", "运单已被接单或已取消");
            }
            HuodiApi.Driver d = byPhone(api, r.need("phone", "司机"));
            if (d == null || !d.vhType.equals(o.vhType) || busy(api, d) != null) {
                throw new Fail("o1062", "该司机暂时不能接单");
            }
            o.after.invited.add(d.phone);
            return null;
        });
        // 司机的位置 {phone(司机), type(车型)}：只给正在给本人拉货的司机
        s.on("/core/order/getGeo", r -> {
            State.User u = r.user();
            HuodiApi.Driver d = byPhone(api, r.need("phone", "司机"));
            HuodiApi.Order o = d == null ? null : busy(api, d);
            if (o == null || o.user != u) {
                throw new Fail("o1060", "未获取到司机的位置");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("latY", d.latY);
            m.put("lngX", d.lngX);
            return m;
        });
        // 取消订单 {orderNo, status(用户看到的状态), cancelReason, tags, userType}
        s.on("/core/order/cancel", r -> {
            HuodiApi.Order o = api.order(r);
            if (!CANCELABLE.contains(o.status)) {
                throw new Fail("o1051", "CANCELED".equals(o.status) ? "运单已取消" : "司机已装货，运单不能取消");
            }
            if (r.str("status") != null && !o.status.equals(r.str("status"))) {
                throw new Fail("o1052", "运单状态已更新，请刷新后再试");
            }
            String reason = r.str("cancelReason") == null ? "" : r.str("cancelReason").trim();
            String tags = r.str("tags") == null ? "" : r.str("tags").trim();
            if (reason.isEmpty() && tags.isEmpty()) {
                throw new Fail("o1053", "请选择取消原因");
            }
            Cancel c = new Cancel();
            c.cancelReason = reason;
            c.tags = tags;
            c.userType = "USER";
            c.cancelDate = time(System.currentTimeMillis());
            o.after.cancel = c;
            o.status = "CANCELED";
            refund(r.state, o);
            return api.view(r.server, o);
        });
        // 确认收货 {orderNo, status: DONE}：司机送达（FINISH）以后
        s.on("/core/order/confirmComplete", r -> {
            HuodiApi.Order o = api.order(r);
            if (!"FINISH".equals(o.status)) {
                throw new Fail("o1054", "司机还未送达，不能确认收货");
            }
            o.status = "DONE";
            o.after.doneAt = System.currentTimeMillis();
            o.driver.count++;
            return api.view(r.server, o);
        });
        // 评价司机 bean/OrderEvaluate {orderNo, content, star(1 差 2 中 3 好, 0 没选), tags, driverHelp}
        s.on("/core/order/v2/comment", r -> {
            HuodiApi.Order o = api.order(r);
            if (!"DONE".equals(o.status)) {
                throw new Fail("o1055", "运单完成后才能评价");
            }
            if (o.after.comment != null) {
                throw new Fail("o1056", "您已评价过该运单");
            }
            int star = r.str("star") == null ? 0 : (int) Double.parseDouble(r.str("star"));
            String content = r.str("content") == null ? "" : r.str("content").trim();
            String help = r.str("driverHelp");
            if (star < 0 || star > 3 || (star == 0 && content.isEmpty() && (help == null || help.isEmpty()))) {
                throw new Fail("c0001", "请选择评价");
            }
            Comment c = new Comment();
            c.star = star;
            c.content = content;
            c.tags = r.str("tags") == null ? "" : r.str("tags").trim();
            c.driverHelp = help;
            c.createDate = time(System.currentTimeMillis());
            o.after.comment = c;
            return api.view(r.server, o);
        });
        // 投诉 bean/ComplaintInfo {orderNo, tags, complainReason}
        s.on("/core/order/complain", r -> {
            HuodiApi.Order o = api.order(r);
            int hours = r.server.settings.appConfig().getAsJsonObject("timeout").get("complain").getAsInt();
            if (o.after.complain) {
                throw new Fail("o1057", "您已投诉过该运单");
            }
            if (o.driver == null || "EXPIRED".equals(o.status)) {
                throw new Fail("o1058", "司机接单后才能投诉");
            }
            if (o.after.doneAt > 0 && System.currentTimeMillis() - o.after.doneAt > hours * 3600L * 1000) {
                throw new Fail("o1059", "运单完成已超过" + hours + "小时，不能投诉");
            }
            String tags = r.need("tags", "投诉理由");
            String reason = r.str("complainReason") == null ? "" : r.str("complainReason").trim();
            if ("其他".equals(tags) && reason.isEmpty()) {
                throw new Fail("c0001", "请输入投诉原因");
            }
            o.after.complain = true;
            o.after.complainTags = tags;
            o.after.complainReason = reason;
            return null;
        });
        // 未付运费的订单（运后付、支付宝/微信没付成）付款
        s.on("/core/order/v2/balancePay", r -> balancePay(api, r, true));
        s.on("/core/hall/balancePay", r -> balancePay(api, r, false));
        s.on("/core/order/v2/aliPay", r -> {
            HuodiApi.Order o = unpaid(api, r);
            o.payment.payment = "ALIPAY";
            return api.aliPay(r.server, o);
        });
        s.on("/core/order/v2/wxPay", r -> {
            HuodiApi.Order o = unpaid(api, r);
            o.payment.payment = "WECHAT";
            return api.wxPay(o);
        });
        s.on("/core/order/v2/couponPay", r -> {
            HuodiApi.Order o = unpaid(api, r);
            if (o.payment.coupon == null || o.due() > 0) {
                throw new Fail("o1043", "优惠券不足以支付运费，请选择支付方式");
            }
            o.payment.payment = "COUPON_PAY";
            HuodiApi.paid(o);
            return api.view(r.server, o);
        });
        // 额外费用 {orderNo, payment, amount(分), paidPin}：答 OrderInfoWithPay，orderNo 为这笔付款的单号
        s.on("/core/order/v2/extraFee", r -> extraFee(api, r, true));
        s.on("/core/hall/extraFee", r -> extraFee(api, r, false));
        // 额外费用的付款结果 {orderNo: 付款单号}：支付服务没有确认的一直未支付
        s.on("/core/order/v2/aliExtraFeeQuery", r -> extraQuery(api, r));
        s.on("/core/order/v2/wxExtraFeeQuery", r -> extraQuery(api, r));
        // 司机申请、还没付的额外费用 {orderNo}
        s.on("/core/order/extraList", r -> {
            HuodiApi.Order o = api.order(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Extra e : asked(o)) {
                list.add(extraBean(e));
            }
            return list;
        });
        // 我的订单 {page, size, sort, type}：4 进行中，2 已完成，3 已取消或已过期
        s.on("/core/order/mine", r -> {
            State.User u = r.user();
            String type = r.str("type") == null ? "4" : String.valueOf((int) Double.parseDouble(r.str("type")));
            List<HuodiApi.Order> list = new ArrayList<>();
            for (HuodiApi.Order o : api.orders.values()) {
                boolean in = "4".equals(type) ? ACTIVE.contains(o.status) : "2".equals(type) ? "DONE".equals(o.status)
                        : "3".equals(type) && ("CANCELED".equals(o.status) || "EXPIRED".equals(o.status));
                if (o.user == u && in) {
                    list.add(o);
                }
            }
            return views(api, r, list);
        });
        // 待支付的订单：运费还没付、没取消的
        s.on("/core/order/v2/unpaidList", r -> {
            State.User u = r.user();
            List<HuodiApi.Order> list = new ArrayList<>();
            for (HuodiApi.Order o : api.orders.values()) {
                if (o.user == u && ACTIVE.contains(o.status) && !"SUCCESS".equals(o.payment.status)) {
                    list.add(o);
                }
            }
            return views(api, r, list);
        });
        // 首页广告：订单完成页的微信分享内容（bean/IndeAdvInfo）
        s.on("/core/app/indexAdv", r -> {
            Map<String, Object> share = new LinkedHashMap<>();
            share.put("enable", true);
            share.put("text", "邀请好友用车，得优惠券");
            share.put("textUrl", r.server.url() + "/h5/invite.html");
            share.put("textUrlTitle", "邀请有礼");
            share.put("icon", r.server.url() + "/" + SHARE_ICON);
            share.put("title", "云聚货滴：同城拉货，一键叫车");
            share.put("desc", "小面包车到中型货车，价格透明，准时送达");
            share.put("url", r.server.url() + "/h5/invite.html");
            Map<String, Object> gif = new LinkedHashMap<>();
            gif.put("enable", false);
            gif.put("type", "html");
            gif.put("title", "");
            gif.put("android", "");
            gif.put("shareGif", "");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("wxShare", share);
            m.put("sideGif", gif);
            return m;
        });
        HuodiDriverApi.register(s);
    }

    /** 司机正在拉的订单（已接单到已送达），空闲时为 null */
    static HuodiApi.Order busy(HuodiApi api, HuodiApi.Driver d) {
        for (HuodiApi.Order o : api.orders.values()) {
            if (o.driver == d && ACTIVE.contains(o.status)) {
                return o;
            }
        }
        return null;
    }

    static HuodiApi.Driver byPhone(HuodiApi api, String phone) {
        for (HuodiApi.Driver d : api.drivers) {
            if (d.phone.equals(phone)) {
                return d;
            }
        }
        return null;
    }

    /** 按 sort（ASC 先下的在前）排好、分好页的订单 */
    private static List<Map<String, Object>> views(HuodiApi api, Request r, List<HuodiApi.Order> list) {
        list.sort(Comparator.comparingLong(o -> o.createdAt));
        if ("DESC".equals(r.str("sort"))) {
            Collections.reverse(list);
        }
        List<Map<String, Object>> views = new ArrayList<>();
        for (HuodiApi.Order o : WalletApi.page(list, r)) {
            views.add(api.view(r.server, o));
        }
        return views;
    }

    /** 取消：付过的钱退回（余额当场退回余额，支付宝、微信退回原账户），占用的优惠券还回去 */
    private static void refund(State state, HuodiApi.Order o) {
        HuodiApi.Payment p = o.payment;
        if ("SUCCESS".equals(p.status)) {
            if ("BALANCE".equals(p.payment)) {
                o.user.balance += o.due();
                WalletApi.record(state, o.user, "ORDER_REFUND", true, o.due(), 0, "BALANCE");
            }
            p.status = "REFUND";
        } else {
            p.status = "CLOSED";
        }
        if (p.coupon != null && "USED".equals(p.coupon.status)) {
            p.coupon.status = "NORMAL";
            p.coupon.orderNo = null;
            p.coupon.state();
        }
        for (Extra e : o.after.extras) {
            if ("SUCCESS".equals(e.status)) {
                if ("BALANCE".equals(e.payment)) {
                    o.user.balance += e.fee;
                    WalletApi.record(state, o.user, "EXTRA_REFUND", true, e.fee, 0, "BALANCE");
                }
                e.status = "REFUND";
            }
        }
        o.after.extras.removeIf(e -> "WAIT".equals(e.status));
    }

    /** 还没付运费的本人订单；付过的答 p1001（app 按这个消息认出“此运单已支付”） */
    private static HuodiApi.Order unpaid(HuodiApi api, Request r) {
        HuodiApi.Order o = api.order(r);
        if ("SUCCESS".equals(o.payment.status)) {
            throw new Fail("p1001", "p1001");
        }
        if (!ACTIVE.contains(o.status)) {
            throw new Fail("o1050", "运单已取消，无需支付");
        }
        coupon(r, o);
        return o;
    }

    /** 付款时用的券 {myCouponId}：换券或不用券时把先前占用的券还回去 */
    private static void coupon(Request r, HuodiApi.Order o) {
        String id = r.str("myCouponId");
        CouponApi.Coupon c = null;
        if (id != null && !id.isEmpty() && Double.parseDouble(id) != 0) {
            if (o.assignDriver != null) {
                throw new Fail("o1041", "指定司机后不可使用优惠券");
            }
            if (o.fee.distance < 1000) {
                throw new Fail("o1042", "发货地与收货地距离过近，不能使用优惠券");
            }
            long couponId = (long) Double.parseDouble(id);
            if (o.payment.coupon != null && o.payment.coupon.id == couponId) {
                c = o.payment.coupon;
            } else {
                c = CouponApi.usable(r.state, o.user, couponId, o.vhType, o.fee.totalFee);
            }
        }
        if (o.payment.coupon != null && o.payment.coupon != c && o.orderNo.equals(o.payment.coupon.orderNo)) {
            o.payment.coupon.status = "NORMAL";
            o.payment.coupon.orderNo = null;
        }
        o.payment.coupon = c;
        o.payment.couponFee = CouponApi.deduct(c, o.fee.totalFee);
        if (c != null) {
            CouponApi.use(c, o.orderNo);
        }
    }

    /** 余额付运费（pin：核对支付密码） */
    private static Map<String, Object> balancePay(HuodiApi api, Request r, boolean pin) {
        HuodiApi.Order o = unpaid(api, r);
        takeBalance(r, o.user, o.due(), pin, "ORDER_PAID");
        o.payment.payment = "BALANCE";
        HuodiApi.paid(o);
        return api.view(r.server, o);
    }

    /** 从余额付 amount 分：核对支付密码（或配置不要密码），记流水 */
    private static void takeBalance(Request r, State.User u, long amount, boolean pin, String balanceType) {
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
        if (u.balance < amount) {
            throw new Fail("p1002", "余额不足，请充值或选择其他支付方式");
        }
        u.balance -= amount;
        WalletApi.record(r.state, u, balanceType, false, amount, 0, "BALANCE");
    }

    /**
     * 付额外费用：订单有司机申请、还没付的费用时付的就是它们（金额须相符），否则是用户自己加给司机的一笔，
     * 司机接单后到订单完成 EXTRA_FEE_DAYS 天内，合计不超过 EXTRA_FEE_MAX 元
     */
    private static Map<String, Object> extraFee(HuodiApi api, Request r, boolean pin) {
        HuodiApi.Order o = api.order(r);
        if (!ACTIVE.contains(o.status) && !"DONE".equals(o.status)) {
            throw new Fail("o1050", "运单已取消，无需支付");
        }
        String payment = r.need("payment", "支付方式");
        if (!List.of("BALANCE", "ALIPAY", "WECHAT").contains(payment)) {
            throw new Fail("c0001", "不支持的支付方式");
        }
        long amount = (long) Double.parseDouble(r.need("amount", "额外费用"));
        if (amount <= 0) {
            throw new Fail("c0001", "请输入额外费用");
        }
        ExtraPay p = new ExtraPay();
        p.order = o;
        p.amount = amount;
        p.payment = payment;
        p.extraNo = "EX" + o.orderNo.substring(2) + (o.after.extraPays.size() + 1);
        List<Extra> asked = asked(o);
        if (!asked.isEmpty()) {
            long total = 0;
            for (Extra e : asked) {
                total += e.fee;
            }
            if (amount != total) {
                throw new Fail("o1071", "司机申请的额外费用为" + FeeApi.money(total) + "元，请刷新后再付");
            }
            p.extras.addAll(asked);
        } else {
            if ("PLACED".equals(o.status)) {
                throw new Fail("o1072", "司机接单后才能支付额外费用");
            }
            if (o.after.doneAt > 0 && System.currentTimeMillis() - o.after.doneAt >= EXTRA_FEE_DAYS * DAY) {
                throw new Fail("o1073", "运单完成已超过" + EXTRA_FEE_DAYS + "天，不能再支付额外费用");
            }
            long added = amount;
            for (Extra e : o.after.extras) {
                added += e.byDriver ? 0 : e.fee;
            }
            if (added > EXTRA_FEE_MAX * 100L) {
                throw new Fail("o1074", "额外费用超过限制金额，请重新输入");
            }
            p.extras.add(new Extra("额外费用", amount, false));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderNo", p.extraNo);
        m.put("wxPay", null);
        m.put("aliPay", null);
        switch (payment) {
            case "BALANCE":
                takeBalance(r, o.user, amount, pin, "EXTRA_PAID");
                o.after.extraPays.add(p);
                paid(p);
                break;
            case "WECHAT":
                p.prepayId = HuodiApi.prepayId(p.extraNo);
                o.after.extraPays.add(p);
                m.put("wxPay", HuodiApi.wxParams(p.prepayId, p.extraNo));
                break;
            default:
                p.prepayId = p.extraNo;
                o.after.extraPays.add(p);
                m.put("aliPay", HuodiApi.aliOrder(r.server, p.extraNo, amount, "货的额外费用-" + o.orderNo));
                break;
        }
        m.put("order", api.view(r.server, o));
        return m;
    }

    /** 额外费用付款完成（余额当场完成；支付宝、微信要支付服务确认，这里只有测试会调用） */
    public static void paid(ExtraPay p) {
        p.paid = true;
        for (Extra e : p.extras) {
            e.status = "SUCCESS";
            e.payment = p.payment;
            if (!p.order.after.extras.contains(e)) {
                p.order.after.extras.add(e);
            }
        }
    }

    private static Map<String, Object> extraQuery(HuodiApi api, Request r) {
        State.User u = r.user();
        String no = r.need("orderNo", "付款单号");
        for (HuodiApi.Order o : api.orders.values()) {
            for (ExtraPay p : o.after.extraPays) {
                if (o.user == u && p.extraNo.equals(no)) {
                    if (!p.paid) {
                        throw new Fail("p1007", "额外费用尚未支付");
                    }
                    return api.payInfo(r.server, o);
                }
            }
        }
        throw new Fail("o1001", "订单不存在");
    }

    /** 司机申请、还没付的额外费用 */
    static List<Extra> asked(HuodiApi.Order o) {
        List<Extra> list = new ArrayList<>();
        for (Extra e : o.after.extras) {
            if (e.byDriver && "WAIT".equals(e.status)) {
                list.add(e);
            }
        }
        return list;
    }

    /** bean/ExtraPayment：没有额外费用时为 null */
    static Map<String, Object> extraPayment(HuodiApi.Order o) {
        if (o.after.extras.isEmpty()) {
            return null;
        }
        long total = 0;
        String status = "SUCCESS";
        List<Map<String, Object>> fees = new ArrayList<>();
        for (Extra e : o.after.extras) {
            total += e.fee;
            fees.add(extraBean(e));
            if ("WAIT".equals(e.status)) {
                status = "WAIT";
            } else if ("REFUND".equals(e.status) && !"WAIT".equals(status)) {
                status = "REFUND";
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("extraFees", fees);
        m.put("totalFee", FeeApi.money(total));
        m.put("status", status);
        return m;
    }

    private static Map<String, Object> extraBean(Extra e) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", e.name);
        m.put("fee", FeeApi.money(e.fee));
        m.put("payerType", e.payerType);
        m.put("payment", e.payment);
        return m;
    }

    /** 加到 bean/OrdersItemInfo 上的下单以后的字段 */
    static void view(StubServer s, HuodiApi.Order o, Map<String, Object> m) {
        After a = o.after;
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("phone", o.user.phone);
        user.put("nickname", o.user.nickname);
        m.put("user", user);
        m.put("extraPayment", extraPayment(o));
        m.put("complain", a.complain);
        m.put("orderCancel", a.cancel);
        m.put("userComment", a.comment);
        m.put("doneOrderDate", a.doneAt == 0 ? "" : time(a.doneAt));
        List<Map<String, String>> receipts = new ArrayList<>();
        for (String url : a.receipts) {
            receipts.add(Map.of("picUrl", url));
        }
        m.put("orderReceipts", receipts);
        m.put("receipt", a.receipts.isEmpty() ? null : "TRUE");
        m.put("extraFeeExpireDays", EXTRA_FEE_DAYS);
        m.put("extraFeeMaxAmount", EXTRA_FEE_MAX);
    }

    /** 推给下单的用户：type ORDER，data 为订单（WebsocketService 刷新打开着的订单页和列表） */
    static void push(StubServer s, HuodiApi.Order o, String title, String alert) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "0000");
        m.put("type", "ORDER");
        m.put("msgType", o.status);
        m.put("title", title);
        m.put("alert", alert);
        m.put("aosSound", "tips");
        m.put("resend", false);
        m.put("data", HuodiApi.of(s).view(s, o));
        m.put("daytime", time(System.currentTimeMillis()));
        s.push(o.user.phone, StubServer.GSON.toJson(m));
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static byte[] icon() {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF8, 0x89, 0x00));
        g.fillRect(0, 0, 120, 120);
        g.setColor(Color.WHITE);
        g.fillOval(30, 30, 60, 60);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
