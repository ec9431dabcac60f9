// Stands in for the app's backend (which can't be had here), doing the real work in memory:
// the profile pages: the ratings drivers gave the user
// (/core/wallet/myComment), the real-name check by face (sso/user/citizen/times, token, verify) and
// by ID photos (sso/user/citizen/apply, then a manual review), and the promotion QR code
// (/sso/user/qrCode). Avatar and ID photo uploads are OssApi's.
// The other sides are played through control endpoints:
//   /stub/driver/rateUser {phone, nickname, star 1-3, tags, content}: the driver app rates the user;
//   /stub/rp/person {phone, name, idCardNum}: what Aliyun's real-person service sees in this user's
//     next face check (the face and the ID card in front of the camera); without it the check fails;
//   /stub/citizen/review {phone, pass, comment}: the review office passes an application by ID photos,
//     or rejects it with a comment;
//   /stub/invite/register {code, phone}: a new user registers through the invite page of a QR code.
// Error codes: uc006 too many checks today (checked by the app), uc007 already verified, uc008 ticket
// not issued to this user, used or expired, uc009 check not passed, uc010 ID card bound to another
// account, uc011 ID photos not all uploaded, uc012 no application under review, u0012 bad format,
// c0001 missing parameter.
package stubserver;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;

public class ProfileApi {
    /** 每人每天最多发起的刷脸认证次数 */
    static final int CITIZEN_DAILY_TRIES = 3;
    /** 刷脸认证 token 的有效期 */
    static final int CITIZEN_TOKEN_SECONDS = 600;

    /** 一次刷脸认证 */
    static class Ticket {
        State.User user;
        String token;
        long expiresAt;
        boolean used;
    }

    static void register(StubServer s) {
        // 本服务器的数据（每个服务器实例一份，处理时都持有 state 的锁）
        Map<State.User, List<Map<String, Object>>> comments = new HashMap<>();
        Map<State.User, Object[]> tries = new HashMap<>();           // user → {日期, 次数}
        Map<String, Ticket> tickets = new HashMap<>();               // ticketId → 认证
        Map<String, String[]> persons = new HashMap<>();             // phone → {姓名, 身份证号}
        Map<State.User, String> inviteCodes = new HashMap<>();
        Map<String, List<State.User>> invited = new HashMap<>();     // 推广码 → 注册的用户

        // 我的评价（个人主页、我的主页）：{page, size} → {comments:[MyCommentView], tagStatus:[{tagName,count}]}
        s.on("/core/wallet/myComment", r -> {
            State.User u = r.user();
            List<Map<String, Object>> all = comments.getOrDefault(u, new ArrayList<>());
            int size = Math.max(1, r.body.has("size") ? r.body.get("size").getAsInt() : 10);
            int page = Math.max(0, r.body.has("page") ? r.body.get("page").getAsInt() : 0);
            int from = Math.min(all.size(), page * size);
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonElement tag : r.server.settings.appConfig().getAsJsonArray("orderCommentDriverTags")) {
                counts.put(tag.getAsString(), 0);
            }
            for (Map<String, Object> c : all) {
                for (String tag : String.valueOf(c.get("tags")).split(",")) {
                    if (!tag.isEmpty() && !"null".equals(tag)) {
                        counts.merge(tag, 1, Integer::sum);
                    }
                }
            }
            List<Map<String, Object>> tagStatus = new ArrayList<>();
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("tagName", e.getKey());
                t.put("count", e.getValue());
                tagStatus.add(t);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("comments", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
            m.put("tagStatus", tagStatus);
            return m;
        });
        // 司机端给用户评价（司机端是另一个 app）：新的在前
        s.on("/stub/driver/rateUser", r -> {
            State.User u = r.state.users.get(AccountApi.phone(r.body));
            if (u == null) {
                throw new Fail("u0001", "该手机号未注册");
            }
            int star = Integer.parseInt(r.need("star", "评价"));
            if (star < 1 || star > 3) {
                throw new Fail("u0012", "评价须为1（差评）到3（好评）");
            }
            List<String> allowed = new ArrayList<>();
            for (JsonElement tag : r.server.settings.appConfig().getAsJsonArray("orderCommentDriverTags")) {
                allowed.add(tag.getAsString());
            }
            String tags = r.str("tags");
            if (tags != null && !tags.isEmpty()) {
                for (String tag : tags.split(",")) {
                    if (!allowed.contains(tag)) {
                        throw new Fail("u0012", "没有这个评价标签：" + tag);
                    }
                }
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("nickname", r.str("nickname") == null ? "司机" : r.str("nickname"));
            c.put("fullHeadShot", null);
            c.put("content", r.str("content"));
            c.put("tags", tags == null || tags.isEmpty() ? null : tags);
            c.put("star", star);
            c.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            comments.computeIfAbsent(u, k -> new ArrayList<>()).add(0, c);
            return c;
        });

        // 刷脸实名认证：查今天还能不能认证
        s.on("sso/user/citizen/times", r -> {
            State.User u = r.user();
            int used = checkTries(u, tries);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("times", used);
            m.put("maxTimes", CITIZEN_DAILY_TRIES);
            return m;
        });
        // 发起一次认证：给 RPSDK 的 token 和之后校验用的 ticketId，计入当天次数
        s.on("sso/user/citizen/token", r -> {
            State.User u = r.user();
            int used = checkTries(u, tries);
            tries.put(u, new Object[]{LocalDate.now(), used + 1});
            Ticket t = new Ticket();
            t.user = u;
            t.token = r.state.newId(16);
            t.expiresAt = System.currentTimeMillis() + CITIZEN_TOKEN_SECONDS * 1000L;
            String ticketId = r.state.newId(12);
            tickets.put(ticketId, t);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("token", t.token);
            m.put("durationSeconds", CITIZEN_TOKEN_SECONDS);
            m.put("ticketId", ticketId);
            return m;
        });
        // 认证结果：票据须是发给本人的、未用过、未过期；结果是实人认证服务看到的人（/stub/rp/person）
        s.on("sso/user/citizen/verify", r -> {
            State.User u = r.user();
            Ticket t = tickets.get(r.need("value", "ticketId"));
            if (t == null || t.user != u || t.used) {
                throw new Fail("uc008", "认证票据无效，请重新认证");
            }
            t.used = true;
            if (System.currentTimeMillis() > t.expiresAt) {
                throw new Fail("uc008", "认证已超时，请重新认证");
            }
            String[] person = persons.remove(u.phone);
            if (person == null) {
                throw new Fail("uc009", "实名认证未通过");
            }
            checkIdCardFree(r.state, u, person[1]);
            u.name = person[0];
            u.idCardNum = person[1];
            u.citizenStatus = "VALID";
            return AccountApi.info(r, u, r.token);
        });
        // 实人认证服务这次会看到的人（刷脸和身份证是设备上的事）
        s.on("/stub/rp/person", r -> {
            String phone = AccountApi.phone(r.body);
            String name = r.need("name", "姓名");
            String idCardNum = r.need("idCardNum", "身份证号").toUpperCase();
            if (!isIdCard(idCardNum)) {
                throw new Fail("u0012", "身份证号不正确");
            }
            persons.put(phone, new String[]{name, idCardNum});
            return null;
        });
        // 照片实名认证：三张身份证照片已由 OSS 回调记在本人名下，提交姓名和身份证号后等人工审核
        s.on("sso/user/citizen/apply", r -> {
            State.User u = r.user();
            String name = r.need("name", "姓名");
            String idCardNum = r.need("idCardNum", "身份证号").toUpperCase();
            if ("VALID".equals(u.citizenStatus)) {
                throw new Fail("uc007", "您已完成实名认证");
            }
            if (!isIdCard(idCardNum)) {
                throw new Fail("u0012", "身份证号不正确");
            }
            if (!u.citizenPhotos.keySet().containsAll(Arrays.asList("CITIZEN_FRONT", "CITIZEN_BACK", "CITIZEN_HOLD"))) {
                throw new Fail("uc011", "请上传身份证正反面照片和手持身份证照片");
            }
            checkIdCardFree(r.state, u, idCardNum);
            u.name = name;
            u.idCardNum = idCardNum;
            u.citizenStatus = "DOING";
            u.citizenComments = null;
            return null;
        });
        // 审核（另一个系统）：通过，或写明原因不通过
        s.on("/stub/citizen/review", r -> {
            State.User u = r.state.users.get(AccountApi.phone(r.body));
            if (u == null || !"DOING".equals(u.citizenStatus)) {
                throw new Fail("uc012", "没有待审核的实名认证申请");
            }
            if (r.body.has("pass") && r.body.get("pass").getAsBoolean()) {
                checkIdCardFree(r.state, u, u.idCardNum);
                u.citizenStatus = "VALID";
            } else {
                u.citizenComments = r.need("comment", "不通过的原因");
                u.citizenStatus = "INVALID";
            }
            return null;
        });

        // 我的推广码：二维码内容是带推广码的邀请页地址，count 是通过它注册的人数
        s.on("/sso/user/qrCode", r -> {
            State.User u = r.user();
            String type = r.str("type") == null ? "USER" : r.str("type");
            if (!"USER".equals(type) && !"DRIVER".equals(type)) {
                throw new Fail("u0012", "推广类型不正确");
            }
            String code = inviteCodes.computeIfAbsent(u, k -> r.state.newId(4).toUpperCase());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("qrCode", r.server.url() + "/h5/invite.html?type=" + type + "&code=" + code);
            m.put("count", invited.getOrDefault(code, new ArrayList<>()).size());
            return m;
        });
        // 新用户在邀请页（网页）用推广码注册
        s.on("/stub/invite/register", r -> {
            String code = r.need("code", "推广码");
            if (!inviteCodes.containsValue(code)) {
                throw new Fail("u0012", "推广码不存在");
            }
            String phone = AccountApi.phone(r.body);
            if (r.state.users.containsKey(phone)) {
                throw new Fail("u0006", "该手机号已注册");
            }
            invited.computeIfAbsent(code, k -> new ArrayList<>()).add(r.state.createUser(phone));
            return null;
        });
    }

    /** 已认证报 uc007，今天次数用完报 uc006；返回今天已用的次数 */
    private static int checkTries(State.User u, Map<State.User, Object[]> tries) {
        if ("VALID".equals(u.citizenStatus)) {
            throw new Fail("uc007", "您已完成实名认证");
        }
        Object[] today = tries.get(u);
        int used = today != null && LocalDate.now().equals(today[0]) ? (Integer) today[1] : 0;
        if (used >= CITIZEN_DAILY_TRIES) {
            throw new Fail("uc006", "实名认证日累计次数超限，请明天再试");
        }
        return used;
    }

    /** 身份证号已认证其他账号时报 uc010 */
    private static void checkIdCardFree(State state, State.User u, String idCardNum) {
        for (State.User other : state.users.values()) {
            if (other != u && "VALID".equals(other.citizenStatus) && idCardNum.equalsIgnoreCase(other.idCardNum)) {
                throw new Fail("uc010", "该身份证已认证其他账号");
            }
        }
    }

    /** 18 位身份证号及校验位 */
    static boolean isIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }
}
