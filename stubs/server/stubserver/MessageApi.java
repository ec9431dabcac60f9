// Stands in for the app's backend (which can't be had here), doing the real work in memory:
// the user's messages: system notices (for every user, bean/SysMsgListItemInfo),
// events (bean/PopupsBean), personal messages (bean/PersonEventBean, written by the server's own
// business, e.g. a recharge or a withdrawal), claim messages and cash-on-delivery payout messages
// (bean/LoansMsgInfo) with each payout batch's detail (bean/LoansDetailInfo), and the unread counts
// (one path, two shapes: bean/MsgNumBean and bean/UnreadMsgBean). Reading a list marks what it
// shows as read; a personal message is marked read by /core/app/updateRead.
// Notices and events are published by the operators and claims and payouts come from the branch
// system: neither is part of this server, so those lists are filled through publish/event/claim/
// payout.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class MessageApi {

    /** 系统消息（所有用户） */
    public static class Notice {
        public String id;
        public String title;
        public String comment;
        public String url;
        public long time;
        public boolean deleted;
        final Set<State.User> readBy = new HashSet<>();
    }

    /** 活动（所有用户）：type "html" 时 android 是网址，否则是页面类名 */
    public static class Event {
        public int id;
        public String title;
        public String type;
        public String android;
        public String param;
        public boolean shouldLogon;
        public String imgUrl;
        public String comment;
        public long time;
        final Set<State.User> readBy = new HashSet<>();
    }

    /** 个人消息 */
    public static class Personal {
        public int id;
        public State.User user;
        public String typeCode;
        public String title;
        public long amount;
        public long serviceAmount;
        public String remark;
        public String jumpType;
        public String androidJumpUrl;
        public String param;
        public long time;
        public boolean read;
    }

    /** 理赔消息、代收款发放消息（id 为理赔单号或发放批次号） */
    public static class Note {
        public int id;
        public State.User user;
        public String typeCode;
        public String title;
        public String msg;
        public long time;
        public boolean read;
        /** 代收款发放批次的明细 */
        public List<Payout> payouts;
    }

    /** 一笔代收款的发放（金额，元） */
    public static class Payout {
        public String orderNo;
        public String orgName;
        public String payee;
        public int collectAmount;
        public int collectServiceCharge;
        public int agencyFreight;
        public long billingDate;
        public long signForDate;
        public long payDate;
    }

    public static class Store {
        public final List<Notice> notices = new ArrayList<>();
        public final List<Event> events = new ArrayList<>();
        public final List<Personal> personals = new ArrayList<>();
        public final List<Note> claims = new ArrayList<>();
        public final List<Note> payouts = new ArrayList<>();
        int nextId = 1;
    }

    private static final Map<State, Store> STORES = new WeakHashMap<>();

    /** 这个服务器（State）上的消息数据 */
    public static synchronized Store store(State state) {
        return STORES.computeIfAbsent(state, k -> new Store());
    }

    static void register(StubServer s) {
        // 未读数：消息列表页（eventNum, sysNum, individualNum, totalNum）和消息中心（sysMsgNum,
        // claimMsgNum, collectAmountMsgNum 与各自最新的一条）用同一个接口
        s.on("/core/app/msg/v2/refresh", r -> {
            State.User u = r.user();
            Store st = store(r.state);
            int sys = 0, events = 0, personal = 0;
            Notice firstSys = null;
            for (Notice n : notices(st)) {
                firstSys = firstSys == null ? n : firstSys;
                sys += n.readBy.contains(u) ? 0 : 1;
            }
            for (Event e : st.events) {
                events += e.readBy.contains(u) ? 0 : 1;
            }
            for (Personal p : st.personals) {
                personal += p.user == u && !p.read ? 1 : 0;
            }
            List<Note> claims = notes(st.claims, u);
            List<Note> payouts = notes(st.payouts, u);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("eventNum", events);
            m.put("sysNum", sys);
            m.put("individualNum", personal);
            m.put("totalNum", events + sys + personal);
            m.put("sysMsgNum", sys);
            m.put("claimMsgNum", unread(claims));
            m.put("collectAmountMsgNum", unread(payouts));
            m.put("firstSysMsg", firstSys == null ? null : notice(firstSys));
            m.put("firstClaimMsg", claims.isEmpty() ? null : note(claims.get(0)));
            m.put("firstCollectAmountMsg", payouts.isEmpty() ? null : note(payouts.get(0)));
            return m;
        });
        // 系统消息 {page, size, sort, id}：flag 为 id 指的消息还在；列出的标为已读
        s.on("/core/app/newMsg", r -> {
            State.User u = r.user();
            List<Notice> all = notices(store(r.state));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Notice n : WalletApi.page(all, r)) {
                n.readBy.add(u);
                list.add(notice(n));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("flag", r.str("id") == null || findNotice(r) != null);
            m.put("messageList", list);
            return m;
        });
        // 打开一条系统消息之前：还在不在
        s.on("/core/app/checkMsgDetail", r -> {
            State.User u = r.user();
            Notice n = findNotice(r);
            if (n != null) {
                n.readBy.add(u);
            }
            return Map.of("flag", n != null);
        });
        // 活动，新的在前；列出的标为已读
        s.on("/core/app/getEvent", r -> {
            State.User u = r.user();
            List<Event> all = new ArrayList<>(store(r.state).events);
            Collections.reverse(all);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Event e : WalletApi.page(all, r)) {
                e.readBy.add(u);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", String.valueOf(e.id));
                m.put("title", e.title);
                m.put("type", e.type);
                m.put("android", e.android);
                m.put("param", e.param);
                m.put("shouldLogon", e.shouldLogon);
                m.put("listImgUrl", e.imgUrl);
                m.put("listTitle", e.title);
                m.put("listComment", e.comment);
                m.put("time", WalletApi.time(e.time));
                m.put("isEvent", true);
                list.add(m);
            }
            return list;
        });
        // 个人消息，新的在前（bean/PersonEventBean）
        s.on("/core/app/individualMsg", r -> {
            State.User u = r.user();
            List<Personal> all = new ArrayList<>();
            for (Personal p : store(r.state).personals) {
                if (p.user == u) {
                    all.add(0, p);
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Personal p : WalletApi.page(all, r)) {
                if ("true".equals(r.str("refreshRead"))) {
                    p.read = true;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", p.id);
                m.put("typeCode", p.typeCode);
                m.put("messageChannel", "USER");
                m.put("createDate", WalletApi.time(p.time));
                m.put("title", p.title);
                m.put("amount", p.amount / 100.0);
                m.put("serviceAmount", p.serviceAmount / 100.0);
                m.put("amountAsString", WalletApi.yuan(p.amount));
                m.put("serviceAmountAsString", WalletApi.yuan(p.serviceAmount));
                m.put("jump", p.androidJumpUrl != null);
                m.put("jumpType", p.jumpType);
                m.put("androidJumpUrl", p.androidJumpUrl);
                m.put("iosJumpUrl", null);
                m.put("param", p.param);
                m.put("remark", p.remark);
                m.put("read", p.read);
                list.add(m);
            }
            return list;
        });
        // 个人消息标为已读 {id}：答还有几条未读
        s.on("/core/app/updateRead", r -> {
            State.User u = r.user();
            int id = WalletApi.number(r, "id", "消息").intValue();
            Personal found = null;
            int unread = 0;
            for (Personal p : store(r.state).personals) {
                if (p.user == u && p.id == id) {
                    found = p;
                    p.read = true;
                }
                unread += p.user == u && !p.read ? 1 : 0;
            }
            if (found == null) {
                throw new Fail("m0001", "消息不存在");
            }
            return unread;
        });
        // 理赔消息、代收款消息 {page, size}：新的在前，列出的标为已读
        s.on("/core/tms/claims/getClaimsMsgList", r -> notePage(r, store(r.state).claims));
        s.on("/core/tms/msg/getUserMsg", r -> notePage(r, store(r.state).payouts));
        // 一个代收款发放批次的明细 {collectAmountBatchId, page, size, summation}
        s.on("/core/tms/msg/getCollectAmountGrantDetail", r -> {
            State.User u = r.user();
            String batchId = r.need("collectAmountBatchId", "批次");
            Note batch = null;
            for (Note n : notes(store(r.state).payouts, u)) {
                if (String.valueOf(n.id).equals(batchId)) {
                    batch = n;
                }
            }
            if (batch == null) {
                throw new Fail("m0001", "发放批次不存在");
            }
            int collect = 0, charge = 0, freight = 0;
            for (Payout p : batch.payouts) {
                collect += p.collectAmount;
                charge += p.collectServiceCharge;
                freight += p.agencyFreight;
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Payout p : WalletApi.page(batch.payouts, r)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("orgName", p.orgName);
                m.put("payee", p.payee);
                m.put("payDate", WalletApi.time(p.payDate));
                m.put("collectAmount", p.collectAmount);
                m.put("collectServiceCharge", p.collectServiceCharge);
                m.put("sumFee", p.collectAmount - p.collectServiceCharge - p.agencyFreight);
                m.put("modifyTime", WalletApi.time(p.payDate));
                m.put("orderNo", p.orderNo);
                m.put("billingDate", WalletApi.time(p.billingDate));
                m.put("signForDate", WalletApi.time(p.signForDate));
                list.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("collectAmount", collect);
            m.put("collectServiceCharge", charge);
            m.put("agencyFreight", freight);
            m.put("sumFee", collect - charge - freight);
            m.put("collectAmountSum", collect);
            m.put("list", list);
            return m;
        });
    }

    /** 运营发一条系统消息 */
    public static Notice publish(State state, String title, String comment, String url) {
        Notice n = new Notice();
        n.id = String.valueOf(store(state).nextId++);
        n.title = title;
        n.comment = comment;
        n.url = url;
        n.time = System.currentTimeMillis();
        store(state).notices.add(n);
        return n;
    }

    /** 运营发一个活动 */
    public static Event event(State state, String title, String type, String android, String param) {
        Event e = new Event();
        e.id = store(state).nextId++;
        e.title = title;
        e.type = type;
        e.android = android;
        e.param = param;
        e.comment = title;
        e.time = System.currentTimeMillis();
        store(state).events.add(e);
        return e;
    }

    /** 业务给用户发一条个人消息（不跳转） */
    public static Personal personal(State state, State.User u, String typeCode, String title, long amount, long serviceAmount, String remark) {
        Personal p = new Personal();
        p.id = store(state).nextId++;
        p.user = u;
        p.typeCode = typeCode;
        p.title = title;
        p.amount = amount;
        p.serviceAmount = serviceAmount;
        p.remark = remark;
        p.time = System.currentTimeMillis();
        store(state).personals.add(p);
        return p;
    }

    /** 理赔单的进度消息（id 为理赔单号，点开看理赔进度） */
    public static Note claim(State state, State.User u, int claimId, String title, String msg) {
        Note n = note(store(state).claims, u, "TMS_CLAIMS_ORDER_FOLLOWING", title, msg);
        n.id = claimId;
        return n;
    }

    /** 代收款发放：一个批次一条消息（id 为批次号），金额合计写在消息里 */
    public static Note payout(State state, State.User u, List<Payout> payouts) {
        int sum = 0;
        for (Payout p : payouts) {
            sum += p.collectAmount - p.collectServiceCharge - p.agencyFreight;
        }
        Note n = note(store(state).payouts, u, "TMS_COLLECT_AMOUNT", "代收款已发放",
                "您有<font color='#F88900'>" + payouts.size() + "</font>笔代收款已发放，合计<font color='#F88900'>" + sum + "</font>元");
        n.id = store(state).nextId++;
        n.payouts = new ArrayList<>(payouts);
        return n;
    }

    private static Note note(List<Note> to, State.User u, String typeCode, String title, String msg) {
        Note n = new Note();
        n.user = u;
        n.typeCode = typeCode;
        n.title = title;
        n.msg = msg;
        n.time = System.currentTimeMillis();
        to.add(n);
        return n;
    }

    private static Object notePage(Request r, List<Note> from) {
        List<Note> all = notes(from, r.user());
        List<Map<String, Object>> content = new ArrayList<>();
        for (Note n : WalletApi.page(all, r)) {
            n.read = true;
            content.add(note(n));
        }
        int size = r.str("size") == null ? 10 : (int) Double.parseDouble(r.str("size"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("totalElements", all.size());
        m.put("totalPages", (all.size() + size - 1) / size);
        m.put("size", size);
        m.put("content", content);
        return m;
    }

    /** 这个用户的理赔或代收款消息，新的在前 */
    private static List<Note> notes(List<Note> from, State.User u) {
        List<Note> list = new ArrayList<>();
        for (Note n : from) {
            if (n.user == u) {
                list.add(0, n);
            }
        }
        return list;
    }

    private static int unread(List<Note> notes) {
        int n = 0;
        for (Note note : notes) {
            n += note.read ? 0 : 1;
        }
        return n;
    }

    /** 还在的系统消息，新的在前 */
    private static List<Notice> notices(Store st) {
        List<Notice> list = new ArrayList<>();
        for (Notice n : st.notices) {
            if (!n.deleted) {
                list.add(0, n);
            }
        }
        return list;
    }

    private static Notice findNotice(Request r) {
        for (Notice n : notices(store(r.state))) {
            if (n.id.equals(r.str("id"))) {
                return n;
            }
        }
        return null;
    }

    private static Map<String, Object> notice(Notice n) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", n.id);
        m.put("title", n.title);
        m.put("comment", n.comment);
        m.put("url", n.url);
        m.put("imgUrl", null);
        m.put("createTime", WalletApi.time(n.time));
        m.put("modifyTime", WalletApi.time(n.time));
        return m;
    }

    private static Map<String, Object> note(Note n) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", n.id);
        m.put("typeCode", n.typeCode);
        m.put("msg", n.msg);
        m.put("title", n.title);
        m.put("dateString", WalletApi.time(n.time));
        return m;
    }
}
