// Stands in for the app's backend (which can't be had here), doing the real work in memory:
// damage and loss claims on LTS waybills. The shipper or the receiver of a billed
// waybill applies (理赔申请) with photos uploaded through OSS beforehand (each under the claim's
// orderNumber "<waybill>:<form opened at>", confirmed by /core/tms/claims/query after its OSS
// callback); the claims office then handles it, accepts it (for an amount) or rejects it; once
// accepted the claimant gives the payee's bank card, and the office pays.
//
// Status (processingStatus, the text the app shows): 已申请 → 处理中 → 已受理 → 已提交收款人信息 → 已赔付,
// or 已驳回 (by the office) / 已撤销 (by the claimant, only while 已申请). A waybill has at most one
// claim that is not rejected or withdrawn. The amount is whole yuan, at most the insured amount,
// or three times the freight when the goods were not insured; a damage claim needs a photo of the
// damage. The claims office is another system: /stub/claims/{handle,accept,reject,pay} {id,
// comment, amount} plays it, and each step is pushed to the claimant as a SYSTEM message
// (msgType TMS_CLAIMS_ORDER_FOLLOWING, TMS_CLAIMS_AMOUNT when paid, data.key = the claim id) and
// kept as a claim message of the message centre (MessageApi, type CLAIMS_TRACKING: it opens the claim).
//
// Error codes: lts_v2_040 a photo the server did not receive, lts_v2_041 an amount over the limit,
// lts_v2_042 the waybill already has a claim, lts_v2_043 a step the claim's status does not allow,
// lts_v2_030 a waybill not billed yet, lts_v2_034 not the waybill's shipper or receiver,
// lts_v2_404 no such waybill or claim, c0001 missing input, u0012 bad input.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import com.google.gson.JsonObject;

public class ClaimApi {
    private static final Map<StubServer, ClaimApi> ALL = Collections.synchronizedMap(new WeakHashMap<>());
    /** 理赔类型 */
    static final Map<String, String> TYPES = Map.of("LPLX_HS", "破损", "LPLX_DS", "丢失", "LPLX_QT", "其他");
    static final List<String> IMAGE_TYPES = List.of("CLAIMS_ORDER_IMG", "CLAIMS_ORDER_GOODS_IMG", "CLAIMS_ORDER_DECLARED_GOODS_IMG");

    public static final String APPLIED = "已申请";
    public static final String HANDLING = "处理中";
    public static final String ACCEPTED = "已受理";
    public static final String PAYEE_GIVEN = "已提交收款人信息";
    public static final String PAID = "已赔付";
    public static final String REJECTED = "已驳回";
    public static final String WITHDRAWN = "已撤销";

    /** 一张理赔单 */
    public static class Claim {
        public int id;
        public State.User user;
        public LtsApi.Waybill waybill;
        public String claimTypeNo;
        public int applyAmount;
        public String applyName;
        public String applyPhone;
        public String goodsName;
        public boolean outerPack;
        public int abnormalNum;
        public String reasonsApplication;
        public final List<JsonObject> images = new ArrayList<>();
        public long applyTime;
        public String status = APPLIED;
        /** 受理意见、赔付金额 */
        public String acceptance;
        public int acceptedAmount;
        public String rejectionComment;
        public String payeeName;
        public String payeeCardNo;
        public String bankName;
        public String bankNum;
        public Long paidTime;
    }

    public final StubServer server;
    public final List<Claim> claims = new ArrayList<>();
    private int claimSeq = 100;

    private ClaimApi(StubServer server) {
        this.server = server;
    }

    public static ClaimApi of(StubServer s) {
        return ALL.get(s);
    }

    /** 在 LtsApi 之后注册 */
    static void register(StubServer s) {
        ClaimApi c = new ClaimApi(s);
        ALL.put(s, c);
        c.registerClaimant(s);
        c.registerOffice(s);
    }

    private LtsApi lts() {
        return LtsApi.of(server);
    }

    private void registerClaimant(StubServer s) {
        // 运单号（或运单条码）→ 运单号、件数、保价费（没有保价时为空）
        s.on("/core/tms/claims/orderInfo", r -> {
            LtsApi.Waybill w = claimable(r.user(), r.need("orderNo", "运单号"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("orderNo", w.orderNo);
            m.put("goodsNum", String.valueOf(w.goodsNum));
            m.put("premiumFee", w.insuredAmount > 0 ? LtsApi.money(w.premium) : "");
            return m;
        });
        // 上传后确认：OSS 回调已经记下这张图 {type, object, orderNo}
        s.on("/core/tms/claims/query", r -> {
            upload(r, false);
            return null;
        });
        // 删除一张已上传的图 {type, object, orderNo}
        s.on("/core/oss/delectPic", r -> {
            upload(r, true);
            return null;
        });
        // 申请 ApplyClaimBean
        s.on("/core/tms/claims/applyOrder", r -> {
            State.User u = r.user();
            LtsApi.Waybill w = claimable(u, r.need("orderNo", "运单号"));
            for (Claim x : claims) {
                if (x.waybill == w && !REJECTED.equals(x.status) && !WITHDRAWN.equals(x.status)) {
                    throw new Fail("lts_v2_042", "该运单已有理赔申请，请在理赔列表中查看");
                }
            }
            Claim c = new Claim();
            c.user = u;
            c.waybill = w;
            c.claimTypeNo = r.need("claimTypeNo", "理赔类型");
            if (!TYPES.containsKey(c.claimTypeNo)) {
                throw new Fail("u0012", "理赔类型不正确");
            }
            c.goodsName = r.need("goodsName", "货物名称");
            c.applyName = r.need("applyName", "申请人");
            c.applyPhone = LtsApi.phone(r.need("applyPhone", "联系电话"), "申请人");
            c.reasonsApplication = r.need("reasonsApplication", "申请理赔原因");
            if (c.reasonsApplication.length() > 2000) {
                throw new Fail("u0012", "理赔原因最多2000字");
            }
            c.applyAmount = wholeYuan(r.need("applyAmount", "理赔金额"));
            int limit = limit(w);
            if (c.applyAmount > limit) {
                throw new Fail("lts_v2_041", w.insuredAmount > 0 ? "理赔金额不能超过保价金额" + limit + "元"
                        : "货物未保价，理赔金额不能超过运费的3倍（" + limit + "元）");
            }
            String abnormal = r.str("abnormalNum");
            c.abnormalNum = abnormal == null || abnormal.trim().isEmpty() ? w.goodsNum : (int) LtsApi.num(r.body, "abnormalNum");
            if (c.abnormalNum < 1 || c.abnormalNum > w.goodsNum) {
                throw new Fail("u0012", "异常件数须在1到" + w.goodsNum + "之间");
            }
            c.outerPack = r.body.has("outerPack") && r.body.get("outerPack").getAsBoolean();
            String orderNumber = r.str("orderNumber");
            for (JsonObject up : r.state.uploads) {
                if (orderNumber != null && orderNumber.equals(Request.str(up, "orderNo")) && u.phone.equals(Request.str(up, "phone"))
                        && IMAGE_TYPES.contains(Request.str(up, "type"))) {
                    c.images.add(up);
                }
            }
            if ("LPLX_HS".equals(c.claimTypeNo) && c.images.stream().noneMatch(i -> "CLAIMS_ORDER_GOODS_IMG".equals(Request.str(i, "type")))) {
                throw new Fail("c0001", "破损理赔请上传货物破损照片");
            }
            c.id = ++claimSeq;
            c.applyTime = System.currentTimeMillis();
            claims.add(c);
            note(r.state, c, "理赔申请已提交", "您的运单" + w.orderNo + "的理赔申请已提交，请等待处理");
            return Map.of("id", c.id);
        });
        // 我的理赔，新的在前 {page, size}
        s.on("/core/tms/claims/appList", r -> {
            State.User u = r.user();
            List<Claim> mine = new ArrayList<>();
            for (Claim c : claims) {
                if (c.user == u) {
                    mine.add(0, c);
                }
            }
            List<Map<String, Object>> content = new ArrayList<>();
            for (Claim c : LtsApi.page(mine, r.body)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c.id);
                m.put("orderNo", c.waybill.orderNo);
                m.put("applyTime", LtsApi.time(c.applyTime));
                m.put("processingStatus", c.status);
                content.add(m);
            }
            return LtsAfterApi.pageOf(content, mine.size(), r.body);
        });
        // 理赔详情 {id}
        s.on("/core/tms/claims/claimDetailsInfo", r -> {
            Claim c = own(r);
            List<String> images = new ArrayList<>();
            for (JsonObject i : c.images) {
                images.add(Request.str(i, "url"));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("orderNo", c.waybill.orderNo);
            m.put("applyAmount", c.applyAmount);
            m.put("applyTime", LtsApi.time(c.applyTime));
            m.put("reasonsApplication", c.reasonsApplication);
            m.put("submitWhether", ACCEPTED.equals(c.status));
            m.put("acceptance", c.acceptance);
            m.put("rejectionComment", c.rejectionComment);
            m.put("imgList", images);
            m.put("processingStatus", c.status);
            return m;
        });
        // 撤销：只能在理赔处理之前 {id}
        s.on("/core/tms/claims/cancel", r -> {
            Claim c = own(r);
            if (!APPLIED.equals(c.status)) {
                throw new Fail("lts_v2_043", "理赔" + c.status + "，不能撤销");
            }
            c.status = WITHDRAWN;
            return null;
        });
        // 收款人信息 {id}：还没有时各项为空
        s.on("/core/tms/claims/payeeInfoList", r -> {
            Claim c = own(r);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("payeeName", c.payeeName);
            m.put("payeeCardNo", c.payeeCardNo);
            m.put("bankName", c.bankName);
            m.put("bankNum", c.bankNum);
            return m;
        });
        // 提交收款人信息：受理后一次 {id, bankName, bankNum, payeeCardNo, payeeName}
        s.on("/core/tms/claims/payeeInfo", r -> {
            Claim c = own(r);
            if (!ACCEPTED.equals(c.status)) {
                throw new Fail("lts_v2_043", "理赔" + c.status + "，不能提交收款人信息");
            }
            String name = r.need("payeeName", "收款人姓名");
            String bank = BankApi.byName(r.str("bankName")).name;
            String card = BankApi.cardNo(r.str("bankNum"));
            String idCard = BankApi.idCard(r.str("payeeCardNo"));
            c.payeeName = name;
            c.bankName = bank;
            c.bankNum = card;
            c.payeeCardNo = idCard;
            c.status = PAYEE_GIVEN;
            return null;
        });
    }

    /** 理赔处（另一个系统）一方：处理、受理、驳回、赔付 */
    private void registerOffice(StubServer s) {
        s.on("/stub/claims/handle", r -> {
            Claim c = claim(r);
            step(c, APPLIED);
            c.status = HANDLING;
            push(c, "TMS_CLAIMS_ORDER_FOLLOWING", "理赔处理中", "您的运单" + c.waybill.orderNo + "的理赔正在处理");
            return null;
        });
        // {id, comment, amount（默认申请金额）}
        s.on("/stub/claims/accept", r -> {
            Claim c = claim(r);
            step(c, APPLIED, HANDLING);
            int amount = r.str("amount") == null ? c.applyAmount : wholeYuan(r.str("amount"));
            if (amount < 1 || amount > c.applyAmount) {
                throw new Fail("u0012", "赔付金额须在1到" + c.applyAmount + "元之间");
            }
            c.acceptedAmount = amount;
            c.acceptance = r.str("comment") != null ? r.str("comment") : "同意赔付" + amount + "元，请提交收款人信息";
            c.status = ACCEPTED;
            push(c, "TMS_CLAIMS_ORDER_FOLLOWING", "理赔已受理", c.acceptance);
            return null;
        });
        // {id, comment}
        s.on("/stub/claims/reject", r -> {
            Claim c = claim(r);
            step(c, APPLIED, HANDLING);
            c.rejectionComment = r.need("comment", "驳回原因");
            c.status = REJECTED;
            push(c, "TMS_CLAIMS_ORDER_FOLLOWING", "理赔已驳回", c.rejectionComment);
            return null;
        });
        s.on("/stub/claims/pay", r -> {
            Claim c = claim(r);
            step(c, PAYEE_GIVEN);
            c.status = PAID;
            c.paidTime = System.currentTimeMillis();
            push(c, "TMS_CLAIMS_AMOUNT", "理赔已赔付", c.acceptedAmount + "元已转入" + c.bankName + "尾号"
                    + c.bankNum.substring(c.bankNum.length() - 4) + "的银行卡");
            return null;
        });
    }

    /** 能申请理赔的运单：已开单，申请人是寄件人或收货人 */
    private LtsApi.Waybill claimable(State.User u, String orderNo) {
        LtsApi.Waybill w = lts().waybills.get(orderNo);
        if (w == null) {
            throw new Fail("lts_v2_404", "运单不存在，请核对运单号");
        }
        if (w.order.user != u && !u.phone.equals(w.receivePhone)) {
            throw new Fail("lts_v2_034", "只能为您寄出或收到的运单申请理赔");
        }
        if (w.billingDate == null || "CANCEL".equals(w.status)) {
            throw new Fail("lts_v2_030", "运单还未开单，不能申请理赔");
        }
        return w;
    }

    /** 最多能赔：保价金额，没有保价时运费的 3 倍（元） */
    public static int limit(LtsApi.Waybill w) {
        return (int) Math.floor(w.insuredAmount > 0 ? w.insuredAmount : w.freight * 3);
    }

    static int wholeYuan(String text) {
        try {
            double v = Double.parseDouble(text.trim());
            if (v < 1 || v != Math.floor(v)) {
                throw new NumberFormatException();
            }
            return (int) v;
        } catch (NumberFormatException e) {
            throw new Fail("u0012", "理赔金额须为整数元");
        }
    }

    /** 这个用户上传的理赔图片（OSS 回调记下的）；remove 时删掉它 */
    private void upload(Request r, boolean remove) {
        State.User u = r.user();
        String object = r.need("object", "object");
        String orderNo = r.need("orderNo", "orderNo");
        Iterator<JsonObject> it = r.state.uploads.iterator();
        while (it.hasNext()) {
            JsonObject up = it.next();
            if (object.equals(Request.str(up, "object")) && orderNo.equals(Request.str(up, "orderNo"))
                    && u.phone.equals(Request.str(up, "phone"))) {
                if (remove) {
                    it.remove();
                    r.state.objects.remove(Request.str(up, "bucket") + "/" + object);
                }
                return;
            }
        }
        throw new Fail("lts_v2_040", "图片未上传成功，请重新上传");
    }

    private Claim own(Request r) {
        State.User u = r.user();
        Claim c = find((int) LtsApi.num(r.body, "id"));
        if (c == null || c.user != u) {
            throw new Fail("lts_v2_404", "理赔单不存在");
        }
        return c;
    }

    private Claim claim(Request r) {
        Claim c = find((int) LtsApi.num(r.body, "id"));
        if (c == null) {
            throw new Fail("lts_v2_404", "理赔单不存在");
        }
        return c;
    }

    private Claim find(int id) {
        for (Claim c : claims) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    private static void step(Claim c, String... from) {
        for (String f : from) {
            if (f.equals(c.status)) {
                return;
            }
        }
        throw new Fail("lts_v2_043", "理赔" + c.status + "，不能进行这一步");
    }

    /** 推给申请人：SYSTEM 消息，data.key 为理赔单号 */
    private void push(Claim c, String msgType, String title, String alert) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "0000");
        m.put("type", "SYSTEM");
        m.put("msgType", msgType);
        m.put("title", title);
        m.put("alert", alert);
        m.put("resend", false);
        m.put("data", Map.of("key", String.valueOf(c.id)));
        m.put("daytime", LtsApi.time(System.currentTimeMillis()));
        server.push(c.user.phone, StubServer.GSON.toJson(m));
        note(server.state, c, title, alert);
    }

    /** 理赔进度消息（消息中心的理赔消息，点开看这张理赔单） */
    private static void note(State state, Claim c, String title, String msg) {
        MessageApi.claim(state, c.user, c.id, title, msg).typeCode = "CLAIMS_TRACKING";
    }
}
