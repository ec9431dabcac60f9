// Stands in for the app's backend (which can't be had here), doing the real work in memory:
// the wallet: the balance (State.User.balance) and its statement, top-ups by
// recharge tier through WeChat Pay or Alipay, bank cards (banks from BankApi), and withdrawals of
// an envoy's commission (the envoy and its balance are PromoterApi's). Amounts are kept in fen and
// answered in yuan.
// A top-up stays unpaid until its payment channel holds the money (Recharge.channelPaid). Nothing
// here sets that: the payment services are not rebuilt, so only a test does, playing the channel.
// Error codes: p10019 the recharge tier is gone (the app reloads the list), w0001 bad value,
// w0002 no such record, w0003 real-name check needed, w0004 not a withdrawal day, e0001 not an
// envoy, c0001 missing value.
package stubserver;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

public class WalletApi {
    /** 提现手续费：100 元及以下收 1 元，以上免费（与 app 的 WithdrawActivity.getServiceMoney 相同） */
    static final long FEE_LIMIT = 10000;
    static final long FEE = 100;

    /** 充值档位：充 amount 送 bounty（奖励金），另送 coupons 张 couponAmount 的优惠券 */
    public static class Tier {
        public int sequence;
        public long amount;
        public long bounty;
        public int coupons;
        public long couponAmount;

        public Tier(int sequence, long amount, long bounty, int coupons, long couponAmount) {
            this.sequence = sequence;
            this.amount = amount;
            this.bounty = bounty;
            this.coupons = coupons;
            this.couponAmount = couponAmount;
        }
    }

    /** 一笔充值单（下单时的档位内容） */
    public static class Recharge {
        public String outTradeNo;
        public State.User user;
        public Tier tier;
        public String payment;      // WECHAT / ALIPAY
        public long createdAt;
        /** 支付渠道已收到钱（只有测试会设置，代替微信/支付宝） */
        public boolean channelPaid;
        /** 已入账 */
        public boolean credited;
    }

    /** 余额流水一条（bean/BalanceDetailBean） */
    public static class Entry {
        public String balanceType;  // emumBean/BalanceType
        public boolean income;
        public long amount;
        public long bounty;
        public String payment;
        public long time;
    }

    /** 绑定的银行卡 */
    public static class Card {
        public int id;
        public State.User user;
        public String bankCode;
        public String bankName;
        public String cardNum;
        public String cardholder;
        public String phone;
    }

    public static class Store {
        public final List<Tier> tiers = new ArrayList<>(Arrays.asList(
                new Tier(0, 5000, 0, 0, 0),
                new Tier(1, 10000, 500, 0, 0),
                new Tier(2, 20000, 1500, 0, 0),
                new Tier(3, 50000, 5000, 2, 2000)));
        public final Map<String, Recharge> recharges = new LinkedHashMap<>();
        public final Map<State.User, List<Entry>> statements = new HashMap<>();
        public final List<Card> cards = new ArrayList<>();
        /** 上次提现用的卡（提现页的默认卡） */
        public final Map<State.User, Card> lastCards = new HashMap<>();
        /** 每月可以提现的日子（"5"、"20"），空表示每天都可以 */
        public final List<String> withdrawDays = new ArrayList<>();
        /** 最低提现金额，元 */
        public int minWithdraw = 10;
        /** 微信支付商户密钥（给 app 的支付参数签名） */
        final String mchKey = Long.toHexString(Double.doubleToLongBits(Math.random()));
        int nextCardId = 1;
    }

    private static final Map<State, Store> STORES = new WeakHashMap<>();

    /** 这个服务器（State）上的钱包数据 */
    public static synchronized Store store(State state) {
        return STORES.computeIfAbsent(state, k -> new Store());
    }

    static void register(StubServer s) {
        // 余额
        s.on("/core/wallet/myBalance", r -> {
            State.User u = r.user();
            return Map.of("totalBalanceStr", yuan(u.balance));
        });
        // 余额流水，新的在前，{page, size}
        s.on("/core/wallet/balanceStatement", r -> {
            State.User u = r.user();
            List<Entry> all = new ArrayList<>(store(r.state).statements.getOrDefault(u, List.of()));
            Collections.reverse(all);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Entry e : page(all, r)) {
                list.add(entry(e));
            }
            return list;
        });
        // 充值档位
        s.on("/core/wallet/rechargeList", r -> {
            r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Tier t : store(r.state).tiers) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("sequence", t.sequence);
                m.put("amountDesc", money(t.amount) + "元");
                m.put("bountyDesc", bountyDesc(t));
                list.add(m);
            }
            return list;
        });
        // 充值下单 {sequence, payment}：答 outTradeNo 和微信或支付宝的支付参数
        s.on("/core/wallet/rechargeBalance", r -> {
            State.User u = r.user();
            String payment = payment(r);
            int sequence = number(r, "sequence", "充值金额").intValue();
            Tier tier = null;
            for (Tier t : store(r.state).tiers) {
                if (t.sequence == sequence) {
                    tier = t;
                }
            }
            if (tier == null) {
                throw new Fail("p10019", "充值活动已更新，请重新选择充值金额");
            }
            Recharge rc = new Recharge();
            rc.outTradeNo = "R" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + r.state.newId(4);
            rc.user = u;
            rc.tier = new Tier(tier.sequence, tier.amount, tier.bounty, tier.coupons, tier.couponAmount);
            rc.payment = payment;
            rc.createdAt = System.currentTimeMillis();
            store(r.state).recharges.put(rc.outTradeNo, rc);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("outTradeNo", rc.outTradeNo);
            m.put("wxPay", "WECHAT".equals(payment) ? wxPay(r, rc) : null);
            m.put("aliPay", "ALIPAY".equals(payment) ? aliPay(r, rc) : null);
            return m;
        });
        // 充值结果 {outTradeNo, payment}：渠道收到钱才入账，否则一直是 WAIT
        s.on("/core/wallet/rechargeBalanceQuery", r -> {
            State.User u = r.user();
            Recharge rc = store(r.state).recharges.get(r.need("outTradeNo", "充值单号"));
            if (rc == null || rc.user != u) {
                throw new Fail("w0002", "充值单不存在");
            }
            if (rc.channelPaid && !rc.credited) {
                credit(r, rc);
            }
            Tier t = rc.tier;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("payment", rc.payment);
            m.put("status", rc.credited ? "SUCCESS" : "WAIT");
            m.put("amountAsSrting", money(t.amount));
            m.put("bountyAsString", money(t.bounty));
            m.put("totalBalanceAsString", yuan(u.balance));
            List<Map<String, String>> awards = new ArrayList<>();
            if (rc.credited) {
                awards.add(Map.of("label", "充值金额", "value", money(t.amount) + "元"));
                if (t.bounty > 0) {
                    awards.add(Map.of("label", "赠送奖励金", "value", money(t.bounty) + "元"));
                }
                if (t.coupons > 0) {
                    awards.add(Map.of("label", "赠送优惠券", "value", money(t.couponAmount) + "元×" + t.coupons));
                }
                awards.add(Map.of("label", "账户余额", "value", yuan(u.balance) + "元"));
            }
            m.put("rechargAwards", awards);
            return m;
        });

        // 已绑定的银行卡
        s.on("core/wallet/cardList", r -> {
            State.User u = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Card c : store(r.state).cards) {
                if (c.user == u) {
                    list.add(card(r, c));
                }
            }
            return list;
        });
        // 绑定银行卡 {bankCode, cardNum, cardholder, smsCode{phone}}：只能绑实名本人的卡
        s.on("core/wallet/cardBind", r -> {
            State.User u = r.user();
            verified(u);
            String bankCode = r.need("bankCode", "银行");
            String bankName = null;
            for (BankApi.Bank b : BankApi.BANKS) {
                if (b.unionCode.equals(bankCode)) {
                    bankName = b.name;
                }
            }
            if (bankName == null) {
                throw new Fail("w0001", "不支持该银行");
            }
            String cardNum = BankApi.cardNo(r.need("cardNum", "银行卡号"));
            if (!u.name.equals(r.need("cardholder", "持卡人"))) {
                throw new Fail("w0001", "持卡人须为实名认证本人");
            }
            String phone = AccountApi.phone(r.obj("smsCode"));
            for (Card c : store(r.state).cards) {
                if (c.user == u && c.cardNum.equals(cardNum)) {
                    throw new Fail("w0001", "该银行卡已绑定");
                }
            }
            Card c = new Card();
            c.id = store(r.state).nextCardId++;
            c.user = u;
            c.bankCode = bankCode;
            c.bankName = bankName;
            c.cardNum = cardNum;
            c.cardholder = u.name;
            c.phone = phone;
            store(r.state).cards.add(c);
            return card(r, c);
        });

        // 提现规则：最低金额、提现日、默认卡（上次提现用的卡）
        s.on("/core/envoyuser/balance/withdraw/freedays", r -> {
            State.User u = r.user();
            Card last = store(r.state).lastCards.get(u);
            if (last != null && !store(r.state).cards.contains(last)) {
                last = null;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("minMoney", store(r.state).minWithdraw);
            m.put("debitCard", last == null ? null : card(r, last));
            m.put("withdrawDays", store(r.state).withdrawDays);
            m.put("freeWithdraw", withdrawDay(r));
            return m;
        });
        // 云聚大使佣金提现 {cardNumId, amount, type:2}：实名、提现日、最低金额、佣金余额
        // （PromoterApi 的大使），手续费从提现金额里扣
        s.on("core/envoyuser/balance/withdraw", r -> {
            State.User u = r.user();
            verified(u);
            if (number(r, "type", "type").intValue() != 2) {
                throw new Fail("w0001", "提现类型不正确");
            }
            PromoterApi.Envoy envoy = PromoterApi.book(r.state).envoys.get(u);
            if (envoy == null || !"VALID".equals(envoy.applyStatus)) {
                throw new Fail("e0001", "您还不是云聚大使");
            }
            Card card = null;
            int cardId = number(r, "cardNumId", "银行卡").intValue();
            for (Card c : store(r.state).cards) {
                if (c.user == u && c.id == cardId) {
                    card = c;
                }
            }
            if (card == null) {
                throw new Fail("w0002", "请选择银行卡");
            }
            if (!withdrawDay(r)) {
                throw new Fail("w0004", "今天不是提现日");
            }
            long amount = fen(number(r, "amount", "提现金额"));
            if (amount < store(r.state).minWithdraw * 100L) {
                throw new Fail("w0001", "提现金额不低于" + store(r.state).minWithdraw + "元");
            }
            if (amount > envoy.balance) {
                throw new Fail("w0001", "金额已超过可提现余额");
            }
            long fee = amount > FEE_LIMIT ? 0 : FEE;
            String content = "提现到" + card.bankName + "（尾号" + end4(card) + "），到账" + yuan(amount - fee) + "元";
            envoy.balance -= amount;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("amountStr", "-" + yuan(amount));
            m.put("content", content);
            m.put("createTime", time(System.currentTimeMillis()));
            m.put("dealTypeStr", "提现");
            m.put("serviceFee", fee / 100.0);
            m.put("serviceFeeStr", yuan(fee));
            envoy.commissions.add(m);
            store(r.state).lastCards.put(u, card);
            MessageApi.personal(r.state, u, "WITHDRAW", "提现申请已提交", amount, fee, content);
            return null;
        });
    }

    /** 余额变动记一条流水（充值入账；余额付款、退款时也应记） */
    public static void record(State state, State.User u, String balanceType, boolean income, long amount, long bounty, String payment) {
        Entry e = new Entry();
        e.balanceType = balanceType;
        e.income = income;
        e.amount = amount;
        e.bounty = bounty;
        e.payment = payment;
        e.time = System.currentTimeMillis();
        store(state).statements.computeIfAbsent(u, k -> new ArrayList<>()).add(e);
    }

    /** 充值入账：余额加上充值金额和奖励金，记流水，送优惠券，发个人消息 */
    private static void credit(Request r, Recharge rc) {
        Tier t = rc.tier;
        State.User u = rc.user;
        u.balance += t.amount + t.bounty;
        record(r.state, u, "RECHARGE", true, t.amount, t.bounty, rc.payment);
        for (int i = 0; i < t.coupons; i++) {
            CouponApi.issue(r.state, u, "充值赠送券", t.couponAmount, 0, null, 30);
        }
        rc.credited = true;
        MessageApi.Personal p = MessageApi.personal(r.state, u, "RECHARGE", "余额充值成功", t.amount, 0,
                "充值" + money(t.amount) + "元" + (t.bounty > 0 ? "，赠送奖励金" + money(t.bounty) + "元" : "") + "，当前余额" + yuan(u.balance) + "元");
        // 点开看余额明细
        p.jumpType = "activity";
        p.androidJumpUrl = "com.vallania.yjwl.activity.MyBalanceDetailActivity";
    }

    private static String bountyDesc(Tier t) {
        String desc = t.bounty > 0 ? "送" + money(t.bounty) + "元" : "";
        if (t.coupons > 0) {
            desc += (desc.isEmpty() ? "送" : "+") + t.coupons + "张" + money(t.couponAmount) + "元券";
        }
        return desc;
    }

    private static Map<String, Object> entry(Entry e) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("balanceType", e.balanceType);
        m.put("balanceTypeAsString", TYPE_NAMES.get(e.balanceType));
        m.put("feeType", e.income ? "INCOME" : "EXPENSES");
        m.put("amountAsString", yuan(e.amount));
        m.put("bounty", e.bounty / 100.0);
        m.put("bountyAsString", yuan(e.bounty));
        m.put("totalAmountAsString", yuan(e.amount + e.bounty));
        m.put("createDate", time(e.time));
        m.put("payment", e.payment);
        return m;
    }

    static final Map<String, String> TYPE_NAMES = Map.of(
            "RECHARGE", "余额充值", "RECHARGE_REFUND", "充值退款", "ORDER_PAID", "订单支付", "ORDER_REFUND", "订单退款",
            "EXTRA_PAID", "附加费支付", "EXTRA_REFUND", "附加费退款", "QUOTA_REVERT", "额度返还");

    private static Map<String, Object> card(Request r, Card c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("bankName", c.bankName);
        m.put("end4Nums", end4(c));
        // 与 BankApi 的银行图标相同
        m.put("wxIcon", r.server.url() + "/" + r.server.settings.oss("publicBucket") + "/bank/" + c.bankCode + ".png");
        return m;
    }

    private static String end4(Card c) {
        return c.cardNum.substring(c.cardNum.length() - 4);
    }

    /** 微信 App 支付的参数（appid 是 app 的 WxApiUtils.wxKey），按微信的规则用商户密钥 MD5 签名 */
    private static Map<String, String> wxPay(Request r, Recharge rc) {
        Map<String, String> p = new TreeMap<>();
        p.put("appid", "YOUR_WX_APP_ID");
        p.put("partnerid", "1900000109");
        // The prepayid is built here from the trade number and random hex. In WeChat Pay it is the
        // id returned by the merchant's unified-order call, and partnerid is the merchant's own id
        // rather than a fixed value.
        p.put("prepayid", "wx" + rc.outTradeNo.substring(1) + r.state.newId(4));
        p.put("package", "Sign=WXPay");
        p.put("noncestr", r.state.newId(8));
        p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=").append(store(r.state).mchKey);
        p.put("sign", State.digest("MD5", sb.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase());
        return p;
    }

    /** 支付宝 App 支付的订单串（alipay.trade.app.pay） */
    private static String aliPay(Request r, Recharge rc) {
        String biz = "{\"out_trade_no\":\"" + rc.outTradeNo + "\",\"total_amount\":\"" + money(rc.tier.amount)
                + "\",\"subject\":\"余额充值\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        String content = "app_id=YOUR_ALIPAY_APP_ID&biz_content=" + enc(biz) + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&notify_url=" + enc(r.server.url() + "/core/wallet/aliNotify") + "&sign_type=RSA2&timestamp="
                + enc(time(rc.createdAt)) + "&version=1.0";
        // The sign is the Base64 of a hex SHA-256 digest of the merchant key followed by the
        // content. Alipay's sign_type=RSA2 instead means a SHA256withRSA signature made with the
        // merchant's RSA private key, so this string would not pass Alipay's verification.
        String sign = Base64.getEncoder().encodeToString(
                State.sha256(store(r.state).mchKey + content).getBytes(StandardCharsets.UTF_8));
        return content + "&sign=" + enc(sign);
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String payment(Request r) {
        String payment = r.need("payment", "支付方式");
        if (!"WECHAT".equals(payment) && !"ALIPAY".equals(payment)) {
            throw new Fail("w0001", "不支持的支付方式");
        }
        return payment;
    }

    private static boolean withdrawDay(Request r) {
        List<String> days = store(r.state).withdrawDays;
        return days.isEmpty() || days.contains(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
    }

    private static void verified(State.User u) {
        if (!"VALID".equals(u.citizenStatus) || u.name == null) {
            throw new Fail("w0003", "请先进行实名认证");
        }
    }

    static BigDecimal number(Request r, String key, String name) {
        try {
            return new BigDecimal(r.need(key, name));
        } catch (NumberFormatException e) {
            throw new Fail("w0001", name + "不正确");
        }
    }

    /** 元（最多两位小数）→ 分 */
    static long fen(BigDecimal yuan) {
        if (yuan.signum() <= 0 || yuan.stripTrailingZeros().scale() > 2) {
            throw new Fail("w0001", "金额不正确");
        }
        return yuan.movePointRight(2).longValueExact();
    }

    /** 分页：{page(从 0 开始), size} */
    static <T> List<T> page(List<T> all, Request r) {
        int page = r.str("page") == null ? 0 : (int) Double.parseDouble(r.str("page"));
        int size = r.str("size") == null ? 10 : (int) Double.parseDouble(r.str("size"));
        int from = Math.max(0, page) * Math.max(1, size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** 分 → "12.50" */
    static String yuan(long fen) {
        return (fen < 0 ? "-" : "") + String.format("%d.%02d", Math.abs(fen) / 100, Math.abs(fen) % 100);
    }

    /** 分 → 去掉末尾 0 的元："100"、"12.5" */
    static String money(long fen) {
        return BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
