// Stands in for the app's backend (which can't be had here), doing the real work in memory:
// the settings area: deleting the account after an SMS code
// (logOffCode → logOffCodeVerify → logOff), closing it (closeAccount: the login password if the
// user has one, name and ID number if verified; the SMS code is not checked, as the app's 获取验证码
// sends none), feedback, and the
// maintenance switch (/stub/maintenance: while it is on, every app call is answered with HTTP 503,
// which the app shows as activity/MaintainActivity).
// Error codes: u0002 wrong password, u0010 wrong/expired code, u0013 phone is not this account's,
// u0015 verify first, u0017 name or ID number is not the verified one, f0001 feedback too long,
// c0001 missing parameter.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class SettingsApi {
    static final int FEEDBACK_MAX = 500;

    /** 这个服务器（State）上的设置数据 */
    public static class Book {
        /** 注销验证码验证通过的时间 */
        final Map<State.User, Long> logOffVerifiedAt = new HashMap<>();
        /** 收到的意见反馈：{phone, type, comments, time} */
        public final List<Map<String, String>> feedback = new ArrayList<>();
    }

    private static final Map<State, Book> BOOKS = new WeakHashMap<>();

    public static synchronized Book book(State state) {
        return BOOKS.computeIfAbsent(state, k -> new Book());
    }

    static void register(StubServer s) {
        // 注销账号：发验证码到本账号手机
        s.on("/sso/user/logOffCode", r -> {
            State.User u = r.user();
            r.state.sendCode("logOff", own(u, AccountApi.phone(r.body)));
            return null;
        });
        // 注销账号：验证验证码
        s.on("/sso/user/logOffCodeVerify", r -> {
            State.User u = r.user();
            r.state.checkCode("logOff", own(u, AccountApi.phone(r.body)), r.need("code", "验证码"));
            book(r.state).logOffVerifiedAt.put(u, System.currentTimeMillis());
            return null;
        });
        // 注销账号：验证码验证后一段时间内可注销
        s.on("/sso/user/logOff", r -> {
            State.User u = r.user();
            Long at = book(r.state).logOffVerifiedAt.remove(u);
            if (at == null || System.currentTimeMillis() - at > r.server.settings.seconds("verifySeconds") * 1000) {
                throw new Fail("u0015", "请先验证手机号");
            }
            delete(r.state, u);
            return null;
        });
        // 注销账户（第二种流程）：设了登录密码的核对密码，实名认证过的核对姓名和身份证号；
        // app 的“获取验证码”只是个提示，不发验证码，所以验证码不核对
        s.on("/sso/user/closeAccount", r -> {
            State.User u = r.user();
            if (u.passwordHash != null && !r.state.checkPassword(u, r.str("password"))) {
                throw new Fail("u0002", "登录密码错误");
            }
            if ("VALID".equals(u.citizenStatus)
                    && !(u.name.equals(r.str("name")) && u.idCardNum.equalsIgnoreCase(r.str("idCardNum")))) {
                throw new Fail("u0017", "姓名或身份证号与实名信息不一致");
            }
            delete(r.state, u);
            return null;
        });
        // 意见反馈
        s.on("core/feedback/apply", r -> {
            State.User u = r.user();
            String comments = r.need("comments", "反馈内容");
            if (comments.length() > FEEDBACK_MAX) {
                throw new Fail("f0001", "反馈内容不能超过" + FEEDBACK_MAX + "字");
            }
            Map<String, String> m = new LinkedHashMap<>();
            m.put("phone", u.phone);
            m.put("type", r.need("type", "type"));
            m.put("comments", comments);
            m.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            book(r.state).feedback.add(m);
            return null;
        });
        // 系统维护开关：{on: true|false}
        s.on("/stub/maintenance", r -> {
            r.server.maintenance = "true".equals(r.str("on"));
            return null;
        });
    }

    /** 删除账号：用户、登录 token、微信绑定都不再有效，手机号可重新注册 */
    static void delete(State state, State.User u) {
        state.users.remove(u.phone);
        state.logoutAll(u);
        if (u.wxOpenId != null) {
            state.wxUsers.remove(u.wxOpenId);
        }
    }

    /** 必须是当前账号的手机号 */
    private static String own(State.User u, String phone) {
        if (!u.phone.equals(phone)) {
            throw new Fail("u0013", "手机号与当前账号不一致");
        }
        return phone;
    }
}
