// Stands in for the app's backend (which can't be had here), doing the real work in memory:
// promotion. Envoys (云聚大使): a user applies with name and ID number, the
// back office reviews (/stub/envoy/review plays it), a valid envoy has an invitation code, a
// commission balance and its invitees; a user binds one envoy as referrer (ReferrerPopWindow).
// Staff promoters: the company's staff list below; a user the operators mark (/stub/ops/staffPromoter)
// binds one of them (PromoterPopWindow).
// The invitation share (/core/ops/wxShare) and the invitation pages (GET /h5/invite.html calls the
// app's JavaScript bridge "appNotification"). Answers are shaped as bean/EnvoyBean, PromoterInfo,
// CommissionDetailVO, EnvoyEtpEnterprise, EnvoyUserEnterprise and WXShareBean.
// Error codes: e0001 not an envoy / not valid yet, e0002 application pending or already valid,
// e0003 no such envoy or staff member, e0004 already bound, e0005 bad ID number, e0006 ID number
// taken, e0007 cannot bind oneself, c0001 missing parameter.
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

import com.google.gson.JsonNull;

public class PromoterApi {
    /** 公司的推广员（员工）名录：姓名、手机号、工号 */
    static final String[][] STAFF = {
            {"王芳", "13800010001", "YJ0001"},
            {"李强", "13800010002", "YJ0002"},
            {"张敏", "13800010003", "YJ0003"},
    };

    /** 一个云聚大使 */
    static class Envoy {
        final String id;
        final State.User user;
        String name;
        String idCardNo;
        String invitationCode;
        String applyStatus = "PENDING";     // PENDING / VALID / INVALID
        String status = "NORMAL";           // NORMAL / STOP
        long balance;                       // 佣金余额，分
        final List<Map<String, Object>> commissions = new ArrayList<>();   // 佣金明细，按时间先后
        final List<Map<String, Object>> enterprises = new ArrayList<>();   // 邀请的企业
        final List<Map<String, Object>> users = new ArrayList<>();         // 邀请的用户（绑定推荐人）

        Envoy(String id, State.User user) {
            this.id = id;
            this.user = user;
        }
    }

    /** 这个服务器（State）上的推广数据 */
    static class Book {
        final Map<State.User, Envoy> envoys = new HashMap<>();
        final Map<State.User, Envoy> referrers = new HashMap<>();      // 用户 → 绑定的推荐人
        final Map<State.User, String[]> promoters = new HashMap<>();   // 用户 → 绑定的推广员
        final Map<State.User, String> inviteCodes = new HashMap<>();   // 用户 → 邀请码
        int nextId = 1001;
    }

    private static final Map<State, Book> BOOKS = new WeakHashMap<>();

    static synchronized Book book(State state) {
        return BOOKS.computeIfAbsent(state, k -> new Book());
    }

    static void register(StubServer s) {
        s.state.objects.put("h5/invite.html", html(INVITE_PAGE));
        s.state.objects.put("h5/invite-register.html", html(REGISTER_PAGE));
        s.state.objects.put("static/share/invite.png", icon());

        // 我的云聚大使资料，未申请时为 null
        s.on("/core/envoyuser/detail", r -> {
            Envoy e = book(r.state).envoys.get(r.user());
            return e == null ? JsonNull.INSTANCE : envoy(e, true);
        });
        // 申请成为云聚大使（被拒后可带原 id 重新申请）
        s.on("/core/envoyuser/register", r -> {
            State.User u = r.user();
            Book b = book(r.state);
            String name = r.need("name", "姓名");
            String idCardNo = idCard(r.need("idCardNo", "身份证号"));
            Envoy e = b.envoys.get(u);
            if (e != null && !"INVALID".equals(e.applyStatus)) {
                throw new Fail("e0002", "VALID".equals(e.applyStatus) ? "您已是云聚大使" : "申请审核中，请耐心等待");
            }
            for (Envoy other : b.envoys.values()) {
                if (other != e && idCardNo.equals(other.idCardNo)) {
                    throw new Fail("e0006", "该身份证号已注册云聚大使");
                }
            }
            if (e == null) {
                e = new Envoy(String.valueOf(b.nextId++), u);
                b.envoys.put(u, e);
            }
            e.name = name;
            e.idCardNo = idCardNo;
            e.applyStatus = "PENDING";
            return null;
        });
        // 邀请企业数、佣金余额、邀请用户数
        s.on("/core/envoyuser/numamount", r -> {
            Envoy e = valid(r);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("enterpriseNum", e.enterprises.size());
            m.put("amountStr", yuan(e.balance));
            m.put("userNum", e.users.size());
            return m;
        });
        // 佣金明细（CommissionDetailVO）
        s.on("/core/envoyuser/commission/list", r -> {
            Envoy e = valid(r);
            Map<String, Object> m = new LinkedHashMap<>();
            List<Map<String, Object>> all = e.commissions;
            m.put("content", page(r, all));
            m.put("totalElements", all.size());
            return m;
        });
        // 邀请的企业
        s.on("/core/envoyuser/invited/list", r -> page(r, valid(r).enterprises));
        // 邀请的用户
        s.on("/core/envoyuser/invited/userList", r -> page(r, valid(r).users));
        // 按手机号或邀请码找云聚大使（绑定推荐人用）
        s.on("/core/envoyuser/search", r -> {
            r.user();
            String key = r.need("keywords", "手机号");
            for (Envoy e : book(r.state).envoys.values()) {
                if ("VALID".equals(e.applyStatus) && "NORMAL".equals(e.status)
                        && (key.equals(e.user.phone) || key.equalsIgnoreCase(e.invitationCode))) {
                    return envoy(e, false);
                }
            }
            throw new Fail("e0003", "未找到该推荐人");
        });
        // 绑定推荐人：只能绑一次，不能绑自己；绑定后出现在推荐人的“已邀请用户”里
        s.on("/core/envoyuser/bind", r -> {
            State.User u = r.user();
            Book b = book(r.state);
            String id = r.need("envoyUserId", "推荐人");
            Envoy e = null;
            for (Envoy x : b.envoys.values()) {
                if (x.id.equals(id) && "VALID".equals(x.applyStatus) && "NORMAL".equals(x.status)) {
                    e = x;
                }
            }
            if (e == null) {
                throw new Fail("e0003", "未找到该推荐人");
            }
            if (e.user == u) {
                throw new Fail("e0007", "不能绑定自己为推荐人");
            }
            if (b.referrers.containsKey(u)) {
                throw new Fail("e0004", "您已绑定推荐人");
            }
            b.referrers.put(u, e);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("phone", u.phone.substring(0, 3) + "****" + u.phone.substring(7));
            m.put("fullHeadShot", u.fullHeadShot);
            m.put("bindTime", now());
            e.users.add(m);
            return null;
        });

        // 我绑定的推广员，没有时为 null
        s.on("/core/staff/findPromoter", r -> {
            String[] staff = book(r.state).promoters.get(r.user());
            return staff == null ? JsonNull.INSTANCE : staff(staff);
        });
        // 按手机号或工号找推广员
        s.on("/core/staff/searchPromoter", r -> {
            r.user();
            return staff(findStaff(r.need("phoneOrNo", "手机号或员工工号")));
        });
        // 绑定推广员：只能绑一次
        s.on("/core/staff/bindPromoter", r -> {
            State.User u = r.user();
            String[] staff = findStaff(r.need("phoneOrNo", "手机号或员工工号"));
            Book b = book(r.state);
            if (b.promoters.containsKey(u)) {
                throw new Fail("e0004", "您已绑定推广人");
            }
            b.promoters.put(u, staff);
            return null;
        });

        // 邀请好友的分享内容：邀请码 + 邀请页
        s.on("/core/ops/wxShare", r -> {
            State.User u = r.user();
            if (!"OPS_INVITE".equals(r.str("flag"))) {
                throw new Fail("c0001", "不支持的分享");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", inviteCode(r.state, u));
            m.put("icon", r.server.url() + "/static/share/invite.png");
            m.put("title", "邀请您使用云聚货滴");
            m.put("shareDesc", "同城货运、零担物流，一键下单");
            m.put("url", r.server.url() + "/h5/invite-register.html");
            return m;
        });

        // 后台审核云聚大使申请：{phone, pass}
        s.on("/stub/envoy/review", r -> {
            Envoy e = book(r.state).envoys.get(userByPhone(r));
            if (e == null || !"PENDING".equals(e.applyStatus)) {
                throw new Fail("e0001", "没有待审核的申请");
            }
            if ("true".equals(r.str("pass"))) {
                e.applyStatus = "VALID";
                e.invitationCode = inviteCode(r.state, e.user);
            } else {
                e.applyStatus = "INVALID";
            }
            return envoy(e, true);
        });
        // 运营后台设置用户是否推广员：{phone, staffPromoter}
        s.on("/stub/ops/staffPromoter", r -> {
            userByPhone(r).staffPromoter = "true".equals(r.str("staffPromoter"));
            return null;
        });
        // 企业端用邀请码注册企业：{invitationCode, shortName}
        s.on("/stub/envoy/enterprise", r -> {
            String code = r.need("invitationCode", "邀请码");
            for (Envoy e : book(r.state).envoys.values()) {
                if ("VALID".equals(e.applyStatus) && code.equalsIgnoreCase(e.invitationCode)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("shortName", r.need("shortName", "企业简称"));
                    m.put("bindTime", now());
                    e.enterprises.add(m);
                    return null;
                }
            }
            throw new Fail("e0003", "邀请码无效");
        });
        // 结算系统发放佣金：{phone, amount（分）, content}
        s.on("/stub/envoy/commission", r -> {
            Envoy e = book(r.state).envoys.get(userByPhone(r));
            if (e == null || !"VALID".equals(e.applyStatus)) {
                throw new Fail("e0001", "不是有效的云聚大使");
            }
            long amount = Long.parseLong(r.need("amount", "金额"));
            e.balance += amount;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("amountStr", "+" + yuan(amount));
            m.put("content", r.str("content"));
            m.put("createTime", now());
            m.put("dealTypeStr", "推广佣金");
            m.put("serviceFee", 0);
            m.put("serviceFeeStr", "0.00");
            e.commissions.add(m);
            return null;
        });
    }

    /** 当前用户必须是有效的云聚大使 */
    private static Envoy valid(Request r) {
        Envoy e = book(r.state).envoys.get(r.user());
        if (e == null || !"VALID".equals(e.applyStatus)) {
            throw new Fail("e0001", "您还不是云聚大使");
        }
        return e;
    }

    /** bean/EnvoyBean 的样子；给别人看时不带身份证号 */
    private static Map<String, Object> envoy(Envoy e, boolean own) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", e.id);
        m.put("name", e.name);
        m.put("phone", e.user.phone);
        m.put("idCardNo", own ? e.idCardNo.substring(0, 4) + "**********" + e.idCardNo.substring(14) : null);
        m.put("invitationCode", e.invitationCode);
        m.put("headShot", e.user.fullHeadShot);
        m.put("plateNo", null);
        m.put("source", "APP_HD");
        m.put("status", e.status);
        m.put("applyStatus", e.applyStatus);
        return m;
    }

    /** bean/PromoterInfo 的样子 */
    private static Map<String, Object> staff(String[] staff) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", staff[0]);
        m.put("phone", staff[1]);
        m.put("no", staff[2]);
        m.put("headShot", null);
        return m;
    }

    private static String[] findStaff(String key) {
        for (String[] staff : STAFF) {
            if (staff[1].equals(key) || staff[2].equalsIgnoreCase(key)) {
                return staff;
            }
        }
        throw new Fail("e0003", "未找到该推广人");
    }

    private static State.User userByPhone(Request r) {
        State.User u = r.state.users.get(r.need("phone", "手机号"));
        if (u == null) {
            throw new Fail("u0001", "该手机号未注册");
        }
        return u;
    }

    /** 用户的邀请码（第一次用到时生成，6 位大写字母数字） */
    static String inviteCode(State state, State.User u) {
        return book(state).inviteCodes.computeIfAbsent(u, k -> state.newId(3).toUpperCase());
    }

    /** 分页：{page (从 0 起), size, sort: ASC 旧的在前 / DESC 新的在前} */
    private static List<Map<String, Object>> page(Request r, List<Map<String, Object>> all) {
        List<Map<String, Object>> list = new ArrayList<>(all);
        if ("DESC".equals(r.str("sort"))) {
            Collections.reverse(list);
        }
        int page = r.str("page") == null ? 0 : Integer.parseInt(r.str("page"));
        int size = r.str("size") == null ? 10 : Integer.parseInt(r.str("size"));
        int from = Math.min(page * size, list.size());
        return list.subList(from, Math.min(from + size, list.size()));
    }

    /** 18 位身份证号：前 17 位数字，最后一位按 GB 11643 校验（X 可小写） */
    static String idCard(String no) {
        String id = no.toUpperCase();
        if (!id.matches("\\d{17}[\\dX]")) {
            throw new Fail("e0005", "身份证号格式不正确");
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) {
            throw new Fail("e0005", "身份证号校验不通过");
        }
        return id;
    }

    static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static State.Blob html(String html) {
        return new State.Blob(html.getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8");
    }

    private static State.Blob icon() {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF8, 0x89, 0x00));
        g.fillRect(0, 0, 120, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new State.Blob(out.toByteArray(), "image/png");
    }

    /** 邀请好友页：按钮调用 app 的 JS 接口 appNotification（ShowWebHtmlActivity.AndroidtoJs） */
    static final String INVITE_PAGE = """
        <!DOCTYPE html>
        <html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">
        <title>邀请好友</title></head>
        <body>
        <h3>邀请好友使用云聚货滴</h3>
        <p id="login"></p>
        <p><button onclick="appNotification.wxFriend('')">分享给微信好友</button></p>
        <p><button onclick="appNotification.wxGroup('')">分享到朋友圈</button></p>
        <p><button onclick="appNotification.showQRCode(location.origin + '/h5/invite-register.html')">面对面邀请（二维码）</button></p>
        <p><button onclick='appNotification.androidEvent(JSON.stringify({type: "activity",
            android: "com.vallania.yjwl.activity.VallaniaSpreadListActivity", listType: 2}))'>我邀请的用户</button></p>
        <script>
          document.getElementById('login').innerText = appNotification.getToken() ? '' : '登录后可邀请好友';
        </script>
        </body></html>
        """;

    /** 被邀请人打开的页面 */
    static final String REGISTER_PAGE = """
        <!DOCTYPE html>
        <html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">
        <title>云聚货滴</title></head>
        <body>
        <h3>云聚货滴</h3>
        <p>您的好友邀请您使用云聚货滴，邀请码：<b id="code"></b></p>
        <script>
          document.getElementById('code').innerText = new URLSearchParams(location.search).get('code') || '';
        </script>
        </body></html>
        """;
}
