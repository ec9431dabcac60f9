// Stands in for the app's backend (which can't be had here), doing the real work in memory:
// LTS freight after sending, over the orders and waybills of LtsApi.
// - Lists: the shipper's orders (core/tms/orders, all or those with cash on delivery) and the
//   waybills (运单: a receiver's part of an order once its branch has billed it) the user sent or,
//   by the receiver's phone number, receives (core/tms/lts/orders), with their route
//   (core/tms/lts/orderRouters; anyone holding a waybill number may track it).
// - Ratings of a waybill's service: the shipper rates the billing (开单, PJLX_KDFW) once the waybill
//   is billed, the receiver the delivery (派送, PJLX_PSFW) once it is signed; a new rating replaces
//   the old one. Ratings of branch staff found by staff number or by the QR code on their badge
//   (STAFF below): one rating of a staff member a day per user, none of staff who have left;
//   a user may edit past ratings. A dissatisfied rating needs a reason.
// - Cash on delivery (代收货款): the receiver pays it when signing (/stub/branch/route SIGN); the
//   branch's finance pays what was collected out to the bank card kept on the order, less the
//   service charge (collectCharge), in batches (/stub/branch/payout {phone}, the branch's side);
//   each batch is also a payout message of MessageApi, whose detail endpoint shows the batch.
// - Complaints about a waybill by its shipper or receiver, of one of the complaint types.
//
// Error codes: lts_v2_404 no such waybill, lts_v2_030 a rating not (yet) allowed, lts_v2_031 no such
// staff member, lts_v2_032 a staff member rated today already or not to be rated, lts_v2_033
// nothing to pay out, lts_v2_034 not the waybill's shipper or receiver, c0001 missing input, u0012
// bad input.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import com.google.gson.JsonObject;

public class LtsAfterApi {
    private static final Map<StubServer, LtsAfterApi> ALL = Collections.synchronizedMap(new WeakHashMap<>());
    static final List<String> SATISFACTION = List.of("PJNR_MY", "PJNR_YB", "PJNR_BMY");

    /** 对一张运单的服务评价 */
    public static class Evaluation {
        public String satisfactionCode;
        public String otherSuggestions;
        public boolean wearWhether;
    }

    /** 网点员工 */
    public static class Staff {
        public int empId;
        public String staffNo;
        public String name;
        public String position;
        public LtsSites.Org org;
        public int orgId;
        /** 工牌二维码的内容 */
        public String badge;
        /** 在职 */
        public boolean active;
    }

    /** 用户对员工的一次评价 */
    public static class StaffRating {
        public int id;
        public State.User user;
        public Staff staff;
        public String satisfactionCode;
        public String otherSuggestions;
        public long createTime;
        public long modifyTime;
    }

    /** 一次代收款发放（批次，号与它的代收款消息相同） */
    public static class Payout {
        public long id;
        public State.User user;
        public String bankName;
        public String accountNo;
        public String bankAccount;
        public long time;
        public final List<LtsApi.Waybill> waybills = new ArrayList<>();

        /** 实际发放金额（元） */
        public int amount() {
            int sum = 0;
            for (LtsApi.Waybill w : waybills) {
                sum += w.collectionFee - collectCharge(w.collectionFee);
            }
            return sum;
        }
    }

    /** 投诉 */
    public static class Complaint {
        public int id;
        public State.User user;
        public LtsApi.Waybill waybill;
        public String caller;
        public String phone;
        public String complaintType;
        public String complaintTypeCode;
        public String callReason;
        public long time;
    }

    // staffNo  name  position  orgNo  badge  active
    static final String STAFF = """
        KM00101	张丽	网点经理	KM001	YJB-7Q2M4X	true
        KM00102	孙浩	开单员	KM001	YJB-3K8P1D	true
        KM00103	何静	派送员	KM001	YJB-9T5W6R	false
        KM00301	王芳	网点经理	KM003	YJB-2H7L5C	true
        KM00302	钱亮	派送员	KM003	YJB-8V1N3Z	true
        GY00101	吴刚	开单员	GY001	YJB-5F4J9S	true
        """;

    /** 投诉类型：identification  name */
    static final String COMPLAINT_TYPES = """
        TSLX_FWTD	服务态度
        TSLX_HWPS	货物破损
        TSLX_HWDS	货物丢失
        TSLX_SXYC	时效延误
        TSLX_SFWT	收费问题
        TSLX_QT	其他
        """;

    /** 重大投诉类别 */
    static final String COMPLAINT_CORE = """
        TSHX_ZDSG	重大事故
        TSHX_YQTS	延期未处理
        """;

    public final StubServer server;
    /** 运单号 → 评价类型（PJLX_KDFW / PJLX_PSFW）→ 评价 */
    public final Map<String, Map<String, Evaluation>> evaluations = new LinkedHashMap<>();
    public final Map<String, Staff> staff = new LinkedHashMap<>();
    public final List<StaffRating> ratings = new ArrayList<>();
    /** 已发放的代收款：运单号 → 批次 */
    public final Map<String, Payout> paid = new LinkedHashMap<>();
    public final List<Payout> payouts = new ArrayList<>();
    public final List<Complaint> complaints = new ArrayList<>();
    private int ratingSeq;
    private int complaintSeq;

    private LtsAfterApi(StubServer server) {
        this.server = server;
        LtsSites sites = LtsApi.of(server).sites;
        List<String> orgNos = new ArrayList<>(sites.orgs.keySet());
        int id = 0;
        for (String line : STAFF.strip().split("\n")) {
            String[] f = line.strip().split("\t");
            Staff s = new Staff();
            s.empId = ++id;
            s.staffNo = f[0];
            s.name = f[1];
            s.position = f[2];
            s.org = sites.org(f[3]);
            s.orgId = orgNos.indexOf(f[3]) + 1;
            s.badge = f[4];
            s.active = Boolean.parseBoolean(f[5]);
            staff.put(s.staffNo, s);
        }
    }

    /** 这个服务器的数据（测试里读写时先锁 server.state） */
    public static LtsAfterApi of(StubServer s) {
        return ALL.get(s);
    }

    /** 在 LtsApi 之后注册 */
    static void register(StubServer s) {
        LtsAfterApi a = new LtsAfterApi(s);
        ALL.put(s, a);
        a.registerLists(s);
        a.registerEvaluations(s);
        a.registerStaff(s);
        a.registerCollections(s);
        a.registerComplaints(s);
    }

    private LtsApi lts() {
        return LtsApi.of(server);
    }

    // ---------------------------------------------------------------- 订单、运单列表与路由

    private void registerLists(StubServer s) {
        // 我的寄件单，新的在前 {page, size, sort, collection: 只要有代收货款的}
        s.on("core/tms/orders", r -> {
            State.User u = r.user();
            boolean collection = r.body.has("collection") && r.body.get("collection").getAsBoolean();
            List<LtsApi.Order> mine = new ArrayList<>();
            for (LtsApi.Order o : lts().orders.values()) {
                if (o.user == u && (!collection || o.items.stream().anyMatch(w -> w.collectionFee > 0))) {
                    mine.add(0, o);
                }
            }
            List<Map<String, Object>> content = new ArrayList<>();
            for (LtsApi.Order o : LtsApi.page(mine, r.body)) {
                content.add(lts().info(o));
            }
            return pageOf(content, mine.size(), r.body);
        });
        // 我发的（SHIP）或我收的（RECEIVE，按收货人手机号）已开单的运单，新的在前 {page, size, sort, scope}
        s.on("core/tms/lts/orders", r -> {
            State.User u = r.user();
            String scope = r.need("scope", "scope");
            if (!"SHIP".equals(scope) && !"RECEIVE".equals(scope)) {
                throw new Fail("u0012", "scope 须为 SHIP 或 RECEIVE");
            }
            List<LtsApi.Waybill> list = new ArrayList<>();
            for (LtsApi.Waybill w : lts().waybills.values()) {
                boolean mine = "SHIP".equals(scope) ? w.order.user == u : u.phone.equals(w.receivePhone);
                if (mine && w.billingDate != null && !"CANCEL".equals(w.status)) {
                    list.add(0, w);
                }
            }
            List<Map<String, Object>> answer = new ArrayList<>();
            for (LtsApi.Waybill w : LtsApi.page(list, r.body)) {
                answer.add(waybill(w, "SHIP".equals(scope) ? "PJLX_KDFW" : "PJLX_PSFW"));
            }
            return answer;
        });
        // 运单跟踪：运单和它的路由（先发生的在前）{orderNo}
        s.on("core/tms/lts/orderRouters", r -> {
            LtsApi.Waybill w = lts().waybills.get(r.need("orderNo", "运单号"));
            if (w == null) {
                throw new Fail("lts_v2_404", "运单不存在，请核对运单号");
            }
            List<Map<String, Object>> routers = new ArrayList<>();
            for (LtsApi.Route x : w.routes) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("routeType", x.routeType);
                m.put("createTime", LtsApi.time(x.createTime));
                m.put("routeDescription", x.routeDescription);
                m.put("routeNode", x.routeNode);
                m.put("operationOrg", x.operationOrg);
                routers.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("order", waybill(w, "PJLX_KDFW"));
            m.put("routers", routers);
            return m;
        });
    }

    /** bean/LtsOrdersBean：一张运单，评价为 type 那一种 */
    Map<String, Object> waybill(LtsApi.Waybill w, String type) {
        LtsApi.Order o = w.order;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderNo", w.orderNo);
        m.put("status", w.status);
        m.put("orderStatusAsString", statusText(w));
        m.put("takeOrg", o.origin == null ? null : o.origin.name);
        m.put("arriveOrg", w.dest.name);
        m.put("billingDateAsString", LtsApi.time(w.billingDate));
        m.put("collectAmount", w.collectionFee);
        m.put("goodName", w.goodsName);
        m.put("num", w.goodsNum);
        Evaluation e = evaluations.getOrDefault(w.orderNo, Map.of()).get(type);
        m.put("satisfactionCode", e == null ? null : e.satisfactionCode);
        m.put("otherSuggestions", e == null ? null : e.otherSuggestions);
        m.put("wearWhether", e == null ? null : e.wearWhether);
        m.put("sign", w.signed);
        m.put("receiveName", w.receiveName);
        m.put("receivePhone", w.receivePhone);
        m.put("receiveProvince", w.receiveProvince);
        m.put("receiveCity", w.receiveCity);
        m.put("receiveDistrict", w.receiveDistrict);
        m.put("receiveTownship", w.receiveTownship);
        m.put("receiveMapAddress", w.receiveMapAddress);
        m.put("receiveSubAddress", w.receiveSubAddress);
        m.put("receiveDetailAddress", w.receiveDetailAddress);
        m.put("adcode", w.adcode);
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
        return m;
    }

    /** 运单状态的中文：未开单的按状态，已开单的按最近的一步路由 */
    static String statusText(LtsApi.Waybill w) {
        if (w.signed) {
            return "已签收";
        }
        switch (w.status) {
            case "NEW":
                return "待收货";
            case "DELIVERING":
                return "待开单";
            case "CANCEL":
                return "已取消";
            case "EXPIRED":
                return "已失效";
            default:
                break;
        }
        String last = w.routes.isEmpty() ? "" : w.routes.get(w.routes.size() - 1).routeType;
        switch (last) {
            case "DEPART":
                return "运输中";
            case "ARRIVE":
                return "已到达";
            case "DELIVERY":
                return "派送中";
            default:
                return "已开单";
        }
    }

    /** 分页结果 {content, size, totalElements, totalPages}（bean/LtsInfo/HisAddrListInfo 等） */
    static Map<String, Object> pageOf(List<?> content, int total, JsonObject paging) {
        int size = paging.has("size") ? (int) LtsApi.num(paging, "size") : 10;
        size = size <= 0 ? 10 : size;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("content", content);
        m.put("size", size);
        m.put("totalElements", total);
        m.put("totalPages", (total + size - 1) / size);
        return m;
    }

    // ---------------------------------------------------------------- 运单服务评价

    private void registerEvaluations(StubServer s) {
        // {evaluationTypeCode, orderNo, otherSuggestions, satisfactionCode, wearWhether}
        s.on("/core/tms/comment/saveOrderEvaluate", r -> {
            State.User u = r.user();
            String type = r.need("evaluationTypeCode", "评价类型");
            LtsApi.Waybill w = lts().waybills.get(r.need("orderNo", "运单号"));
            if (w == null) {
                throw new Fail("lts_v2_404", "运单不存在");
            }
            if ("PJLX_KDFW".equals(type)) {
                if (w.order.user != u) {
                    throw new Fail("lts_v2_034", "只有寄件人能评价开单服务");
                }
                if (w.billingDate == null) {
                    throw new Fail("lts_v2_030", "运单开单后才能评价开单服务");
                }
            } else if ("PJLX_PSFW".equals(type)) {
                if (!u.phone.equals(w.receivePhone)) {
                    throw new Fail("lts_v2_034", "只有收货人能评价派送服务");
                }
                if (!w.signed) {
                    throw new Fail("lts_v2_030", "签收后才能评价派送服务");
                }
            } else {
                throw new Fail("u0012", "评价类型不正确");
            }
            Evaluation e = new Evaluation();
            e.satisfactionCode = satisfaction(r);
            e.otherSuggestions = suggestions(r, e.satisfactionCode);
            e.wearWhether = !r.body.has("wearWhether") || r.body.get("wearWhether").getAsBoolean();
            evaluations.computeIfAbsent(w.orderNo, k -> new LinkedHashMap<>()).put(type, e);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("wearWhether", e.wearWhether);
            m.put("satisfactionCode", e.satisfactionCode);
            m.put("otherSuggestions", e.otherSuggestions);
            return m;
        });
    }

    private static String satisfaction(Request r) {
        String code = r.need("satisfactionCode", "满意度");
        if (!SATISFACTION.contains(code)) {
            throw new Fail("u0012", "满意度不正确");
        }
        return code;
    }

    /** 其他意见：最多 100 字，不满意时必填 */
    private static String suggestions(Request r, String satisfaction) {
        String text = r.str("otherSuggestions") == null ? "" : r.str("otherSuggestions").trim();
        if (text.length() > 100) {
            throw new Fail("u0012", "意见最多100字");
        }
        if ("PJNR_BMY".equals(satisfaction) && text.isEmpty()) {
            throw new Fail("c0001", "请写下不满意的原因");
        }
        return text;
    }

    // ---------------------------------------------------------------- 员工评价

    private void registerStaff(StubServer s) {
        s.on("/core/tms/comment/searchEmployee", r -> {
            Staff st = staff.get(r.need("staffNo", "员工工号"));
            if (st == null) {
                throw new Fail("lts_v2_031", "没有找到该工号的员工");
            }
            return employee(st, r.user());
        });
        // 工牌二维码 {code}
        s.on("/core/tms/comment/qrCodeSearchEmployee", r -> {
            String code = r.need("code", "二维码");
            for (Staff st : staff.values()) {
                if (st.badge.equals(code)) {
                    return employee(st, r.user());
                }
            }
            throw new Fail("lts_v2_031", "不是有效的员工工牌二维码");
        });
        // {empId, orgCode, orgId, orgName, otherSuggestions, satisfactionCode, staffNo}
        s.on("/core/tms/comment/submit", r -> {
            State.User u = r.user();
            Staff st = staff.get(r.need("staffNo", "员工工号"));
            if (st == null || st.empId != (int) LtsApi.num(r.body, "empId")) {
                throw new Fail("lts_v2_031", "没有找到该员工");
            }
            if (!st.active) {
                throw new Fail("lts_v2_032", "该员工已离职，不能评价");
            }
            if (ratedToday(u, st)) {
                throw new Fail("lts_v2_032", "您今天已评价过该员工");
            }
            StaffRating x = new StaffRating();
            x.id = ++ratingSeq;
            x.user = u;
            x.staff = st;
            x.satisfactionCode = satisfaction(r);
            x.otherSuggestions = suggestions(r, x.satisfactionCode);
            x.createTime = x.modifyTime = System.currentTimeMillis();
            ratings.add(x);
            return null;
        });
        // 我评价过的，新的在前 {page, size, sort}
        s.on("/core/tms/comment/history", r -> {
            State.User u = r.user();
            List<StaffRating> mine = new ArrayList<>();
            for (StaffRating x : ratings) {
                if (x.user == u) {
                    mine.add(0, x);
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (StaffRating x : LtsApi.page(mine, r.body)) {
                list.add(rating(x));
            }
            return list;
        });
        // 修改一条评价 {id, ...}
        s.on("/core/tms/comment/update", r -> {
            State.User u = r.user();
            int id = (int) LtsApi.num(r.body, "id");
            StaffRating x = ratings.stream().filter(y -> y.id == id && y.user == u).findFirst()
                    .orElseThrow(() -> new Fail("lts_v2_404", "评价不存在"));
            x.satisfactionCode = satisfaction(r);
            x.otherSuggestions = suggestions(r, x.satisfactionCode);
            x.modifyTime = System.currentTimeMillis();
            return rating(x);
        });
    }

    private boolean ratedToday(State.User u, Staff st) {
        String today = day(System.currentTimeMillis());
        return ratings.stream().anyMatch(x -> x.user == u && x.staff == st && day(x.createTime).equals(today));
    }

    /** bean/EmployeeInfo：找到的员工，以及这个用户现在能不能评价他 */
    private Map<String, Object> employee(Staff st, State.User u) {
        Map<String, Object> m = staffInfo(st);
        boolean over = ratedToday(u, st);
        m.put("evaluable", st.active);
        m.put("overEvaluationTimes", over);
        m.put("overEvaluationTimesContent", over ? "您今天已评价过" + st.name + "，可在历史评价中修改" : null);
        return m;
    }

    private Map<String, Object> rating(StaffRating x) {
        Map<String, Object> m = staffInfo(x.staff);
        m.put("id", x.id);
        m.put("satisfactionCode", x.satisfactionCode);
        m.put("otherSuggestions", x.otherSuggestions);
        m.put("modifyTime", LtsApi.time(x.modifyTime));
        return m;
    }

    private static Map<String, Object> staffInfo(Staff st) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("empId", st.empId);
        m.put("staffNo", st.staffNo);
        m.put("name", st.name);
        m.put("headImg", null);
        m.put("position", st.position);
        m.put("orgId", st.orgId);
        m.put("orgCode", st.org.no);
        m.put("orgName", st.org.name);
        return m;
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    // ---------------------------------------------------------------- 代收货款

    /** 代收货款服务费：0.5%，向上取整到元，至少 1 元 */
    public static int collectCharge(int fee) {
        return fee <= 0 ? 0 : Math.max(1, (int) Math.ceil(fee * 0.005));
    }

    private void registerCollections(StubServer s) {
        // 我的代收货款 {status: "TRUE" 已到账 / "FALSE" 未到账, billingDate, month, orderNo, page, size, sort}
        s.on("core/tms/findCollectAmount", r -> {
            State.User u = r.user();
            boolean done = "TRUE".equals(r.str("status"));
            String date = r.str("billingDate");
            boolean month = r.body.has("month") && r.body.get("month").getAsBoolean();
            String no = r.str("orderNo") == null ? "" : r.str("orderNo").trim();
            List<LtsApi.Waybill> hits = new ArrayList<>();
            for (LtsApi.Waybill w : lts().waybills.values()) {
                if (w.order.user != u || w.collectionFee <= 0 || w.billingDate == null || "CANCEL".equals(w.status)
                        || paid.containsKey(w.orderNo) != done || !w.orderNo.contains(no)) {
                    continue;
                }
                if (date != null && !date.isEmpty() && !LtsApi.time(w.billingDate).startsWith(date.substring(0, month ? 7 : 10))) {
                    continue;
                }
                hits.add(0, w);
            }
            int collect = 0, practical = 0;
            for (LtsApi.Waybill w : hits) {
                collect += w.collectionFee;
                practical += w.collectionFee - collectCharge(w.collectionFee);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (LtsApi.Waybill w : LtsApi.page(hits, r.body)) {
                int net = w.collectionFee - collectCharge(w.collectionFee);
                Payout p = paid.get(w.orderNo);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("orderNo", w.orderNo);
                m.put("arriveOrg", w.dest.name);
                m.put("receiveName", w.receiveName);
                m.put("billingDateAsString", LtsApi.time(w.billingDate));
                m.put("collectAmountTotal", w.collectionFee);
                m.put("collectAmountTotalAsString", String.valueOf(w.collectionFee));
                m.put("practicalAmountTotal", p == null ? 0 : net);
                m.put("practicalAmountTotalAsString", String.valueOf(p == null ? 0 : net));
                m.put("receivableAmountTotal", net);
                m.put("receivableAmountTotalAsString", String.valueOf(net));
                m.put("payTimeAsString", p == null ? null : LtsApi.time(p.time));
                m.put("status", w.signed ? "已签收" : "未签收");
                list.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("collectAmountTotal", collect);
            m.put("collectAmountTotalAsString", String.valueOf(collect));
            m.put("orderNumTotal", hits.size());
            m.put("orderNumTotalAsString", String.valueOf(hits.size()));
            m.put("practicalAmountTotal", practical);
            m.put("practicalAmountTotalAsString", String.valueOf(practical));
            m.put("list", list);
            return m;
        });
        // 发放批次，新的在前 {pagingConfig {page, size, sort}}
        s.on("/core/tms/getCollectAmountGrantHD", r -> {
            State.User u = r.user();
            List<Payout> mine = new ArrayList<>();
            int sum = 0, count = 0;
            for (Payout p : payouts) {
                if (p.user == u) {
                    mine.add(0, p);
                    sum += p.amount();
                    count += p.waybills.size();
                }
            }
            List<Map<String, Object>> content = new ArrayList<>();
            for (Payout p : LtsApi.page(mine, r.obj("pagingConfig"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", p.id);
                m.put("signPerson", String.valueOf(p.amount()));
                m.put("bankNum", maskCard(p.accountNo));
                m.put("bankName", p.bankName);
                m.put("count", p.waybills.size());
                m.put("modifyTime", LtsApi.time(p.time));
                content.add(m);
            }
            Map<String, Object> m = pageOf(content, mine.size(), r.obj("pagingConfig"));
            Map<String, Object> total = new LinkedHashMap<>();
            total.put("signPersonAsString", String.valueOf(sum));
            total.put("count", count);
            m.put("totalObject", total);
            return m;
        });
        // 网点财务发放代收款：这个寄件人已签收、未发放的代收货款，按订单上的银行卡各成一批，每批给寄件人
        // 一条代收款消息（MessageApi，批次号即消息的号，消息里能看这一批的明细）{phone}
        s.on("/stub/branch/payout", r -> {
            State.User u = r.state.users.get(r.need("phone", "寄件人手机号"));
            Map<String, Payout> byCard = new LinkedHashMap<>();
            for (LtsApi.Waybill w : lts().waybills.values()) {
                if (w.order.user == u && w.collectionFee > 0 && w.signed && !paid.containsKey(w.orderNo)) {
                    Payout p = byCard.computeIfAbsent(w.order.accountNo, k -> {
                        Payout x = new Payout();
                        x.user = u;
                        x.bankName = w.order.bankName;
                        x.accountNo = w.order.accountNo;
                        x.bankAccount = w.order.bankAccount;
                        x.time = System.currentTimeMillis();
                        return x;
                    });
                    p.waybills.add(w);
                }
            }
            if (byCard.isEmpty()) {
                throw new Fail("lts_v2_033", "没有可发放的代收货款");
            }
            List<Long> ids = new ArrayList<>();
            for (Payout p : byCard.values()) {
                List<MessageApi.Payout> detail = new ArrayList<>();
                for (LtsApi.Waybill w : p.waybills) {
                    MessageApi.Payout d = new MessageApi.Payout();
                    d.orderNo = w.orderNo;
                    d.orgName = w.dest.name;
                    d.payee = p.bankAccount;
                    d.collectAmount = w.collectionFee;
                    d.collectServiceCharge = collectCharge(w.collectionFee);
                    d.billingDate = w.billingDate;
                    d.signForDate = signTime(w);
                    d.payDate = p.time;
                    detail.add(d);
                    paid.put(w.orderNo, p);
                }
                p.id = MessageApi.payout(r.state, u, detail).id;
                payouts.add(p);
                ids.add(p.id);
            }
            return Map.of("ids", ids);
        });
    }

    /** 签收的时间 */
    static long signTime(LtsApi.Waybill w) {
        for (LtsApi.Route x : w.routes) {
            if ("SIGN".equals(x.routeType)) {
                return x.createTime;
            }
        }
        return 0;
    }

    /** 卡号只显示末四位 */
    static String maskCard(String no) {
        return no == null || no.length() < 4 ? no : "**** **** **** " + no.substring(no.length() - 4);
    }

    // ---------------------------------------------------------------- 投诉

    private void registerComplaints(StubServer s) {
        s.on("/core/tms/complaint/getComplaintType", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("typeList", types(COMPLAINT_TYPES));
            m.put("coreList", types(COMPLAINT_CORE));
            return m;
        });
        // {caller, phone, orderNo, complaintType, complaintTypeCode, callReason}
        s.on("/core/tms/complaint/create", r -> {
            State.User u = r.user();
            LtsApi.Waybill w = lts().waybills.get(r.need("orderNo", "运单号"));
            if (w == null) {
                throw new Fail("lts_v2_404", "运单不存在，请核对运单号");
            }
            if (w.order.user != u && !u.phone.equals(w.receivePhone)) {
                throw new Fail("lts_v2_034", "只能投诉您寄出或收到的运单");
            }
            String code = r.need("complaintTypeCode", "投诉类型");
            String name = null;
            for (Map<String, Object> t : types(COMPLAINT_TYPES)) {
                if (t.get("identification").equals(code)) {
                    name = (String) t.get("name");
                }
            }
            if (name == null) {
                throw new Fail("u0012", "投诉类型不正确");
            }
            String reason = r.need("callReason", "投诉备注");
            if (reason.length() > 500) {
                throw new Fail("u0012", "投诉备注最多500字");
            }
            Complaint c = new Complaint();
            c.id = ++complaintSeq;
            c.user = u;
            c.waybill = w;
            c.caller = r.str("caller");
            c.phone = r.str("phone") != null ? r.str("phone") : u.phone;
            c.complaintType = name;
            c.complaintTypeCode = code;
            c.callReason = reason;
            c.time = System.currentTimeMillis();
            complaints.add(c);
            return null;
        });
    }

    private static List<Map<String, Object>> types(String table) {
        List<Map<String, Object>> list = new ArrayList<>();
        int n = 0;
        for (String line : table.strip().split("\n")) {
            String[] f = line.strip().split("\t");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("sortNo", ++n);
            m.put("name", f[1]);
            m.put("identification", f[0]);
            list.add(m);
        }
        return list;
    }
}
