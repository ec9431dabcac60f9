// Stands in for the app's backend (which can't be had here), doing the real work in memory:
// accounts: SMS codes, log-in by code / password / WeChat, profile,
// passwords, phone change, log-out and the payment PIN. Answers are shaped as bean/UserInfo.
// Error codes: u0001 no such user, u0002 wrong password, u0005 not logged in (UserErrorCode),
// u0006 phone taken, u0009 account disabled and u1001 WeChat not bound (checked by the app),
// u0010 wrong/expired code, u0011 one-tap number token invalid, u0012 bad format, u0013 phone is not
// this account's, u0014 password already set, u0015 verify first, u0016 WeChat code invalid,
// c0001 missing parameter. /stub/wx/authorize plays WeChat's side (a code for a WeChat account).
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonObject;

public class AccountApi {
    static final List<String> GENDERS = Arrays.asList("MALE", "FEMALE");
    static final List<String> AGES = Arrays.asList("FIVE_0", "SIX_0", "SEVEN_0", "EIGHT_0", "NINE_0", "ZERO_0");
    /** 号码认证 token 的有效期 */
    static final long ACCESS_TOKEN_SECONDS = 600;
    /** 微信授权 code 的有效期 */
    static final long WX_CODE_SECONDS = 300;

    static void register(StubServer s) {
        // 手机号是否注册、有没有密码（登录页决定走密码还是验证码）
        s.on("/sso/user/userCheckPhone", r -> {
            String phone = phone(r.body);
            State.User u = r.state.users.get(phone);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("phone", phone);
            m.put("hasPassword", u != null && u.passwordHash != null);
            m.put("hasUserinfo", u != null && u.hasUserinfo());
            m.put("userStatus", u == null ? null : u.userStatus);
            return m;
        });
        // 登录验证码（也用于微信注册绑定手机号）
        s.on("/sso/user/v2/logonCode", r -> {
            r.state.sendCode("logon", phone(r.body));
            return null;
        });
        // 验证码登录，新号码自动注册
        s.on("/sso/user/logon", r -> {
            JsonObject sms = r.obj("smsCode");
            String phone = phone(sms);
            r.state.checkCode("logon", phone, Request.need(sms, "code", "验证码"));
            State.User u = r.state.users.get(phone);
            return login(r, u != null ? u : r.state.createUser(phone));
        });
        // 密码登录
        s.on("/sso/user/pwdLogon", r -> {
            JsonObject pwd = r.obj("pwdLogon");
            State.User u = r.state.users.get(phone(pwd));
            if (u == null) {
                throw new Fail("u0001", "该手机号未注册");
            }
            if (u.passwordHash == null) {
                throw new Fail("u0002", "未设置登录密码，请使用验证码登录");
            }
            if (!r.state.checkPassword(u, Request.need(pwd, "password", "密码"))) {
                throw new Fail("u0002", "手机号或密码错误");
            }
            return login(r, u);
        });
        // 本机号码一键登录：号码认证的 accessToken 换出手机号（替阿里云 GetMobile），一次有效，新号码自动注册
        Set<String> usedAccessTokens = new HashSet<>();
        s.on("/sso/user/mobile/logon", r -> {
            String accessToken = r.need("accessToken", "accessToken");
            String phone = mobileOf(accessToken);
            if (phone == null || !usedAccessTokens.add(accessToken)) {
                throw new Fail("u0011", "本机号码认证失败，请使用其他方式登录");
            }
            State.User u = r.state.users.get(phone);
            return login(r, u != null ? u : r.state.createUser(phone));
        });
        // 用户信息（header token，或 {value: token}）
        s.on("/sso/user/info", r -> {
            String token = r.str("value") != null ? r.str("value") : r.token;
            return info(r, r.user(token), token);
        });
        // 设置登录密码（还没有密码时）
        s.on("/sso/user/setPassword", r -> {
            State.User u = r.user();
            if (u.passwordHash != null) {
                throw new Fail("u0014", "已设置登录密码，请使用修改密码");
            }
            r.state.setPassword(u, r.need("password", "密码"));
            return null;
        });
        // 忘记密码：验证码 + 新密码
        s.on("/sso/user/v2/resetPwdCode", r -> {
            String phone = phone(r.body);
            if (!r.state.users.containsKey(phone)) {
                throw new Fail("u0001", "该手机号未注册");
            }
            r.state.sendCode("resetPwd", phone);
            return null;
        });
        s.on("/sso/user/resetPassword", r -> {
            JsonObject sms = r.obj("smsCode");
            String phone = phone(sms);
            State.User u = r.state.users.get(phone);
            if (u == null) {
                throw new Fail("u0001", "该手机号未注册");
            }
            String password = r.need("password", "新密码");
            r.state.checkCode("resetPwd", phone, Request.need(sms, "code", "验证码"));
            r.state.setPassword(u, password);
            r.state.logoutAll(u);
            return null;
        });
        // 修改密码，之后要重新登录
        s.on("/sso/user/modifyPassword", r -> {
            State.User u = r.user();
            if (u.passwordHash == null) {
                throw new Fail("u0002", "未设置登录密码");
            }
            if (!r.state.checkPassword(u, r.need("oldPassword", "原密码"))) {
                throw new Fail("u0002", "原密码错误");
            }
            r.state.setPassword(u, r.need("newPassword", "新密码"));
            r.state.logoutAll(u);
            return null;
        });
        // 换手机号：原号码验证码 → 验证 → 新号码验证码 → 换号，之后要重新登录
        s.on("sso/user/v2/changePhoneCode", r -> {
            State.User u = r.user();
            r.state.sendCode("changePhone", own(u, phone(r.body)));
            return null;
        });
        s.on("sso/user/changePhone", r -> {
            State.User u = r.user();
            r.state.checkCode("changePhone", own(u, phone(r.body)), r.need("code", "验证码"));
            u.phoneVerifiedAt = System.currentTimeMillis();
            return null;
        });
        s.on("sso/user/v2/setPhoneCode", r -> {
            r.user();
            r.state.sendCode("setPhone", free(r, phone(r.body)));
            return null;
        });
        s.on("sso/user/setNewPhone", r -> {
            State.User u = r.user();
            own(u, r.need("prePhone", "原手机号"));
            if (!recent(r, u.phoneVerifiedAt)) {
                throw new Fail("u0015", "请先验证原手机号");
            }
            String phone = free(r, phone(r.body));
            r.state.checkCode("setPhone", phone, r.need("code", "验证码"));
            r.state.users.remove(u.phone);
            u.phone = phone;
            r.state.users.put(phone, u);
            u.phoneVerifiedAt = 0;
            r.state.logoutAll(u);
            return null;
        });
        // 首次登录填资料（可带密码）
        s.on("/sso/user/setUserinfo", r -> {
            State.User u = r.user();
            profile(r, u, true);
            return null;
        });
        // 已有密码（如刚在 SetPassActivity 设过）时也照设，资料页打开时读到的还是没有密码
        s.on("/sso/user/setUserinfoWithPwd", r -> {
            State.User u = r.user();
            String password = r.need("password", "密码");
            profile(r, u, true);
            r.state.setPassword(u, password);
            return null;
        });
        // 个人资料修改（body 是整个 UserInfo，只取可改的字段）
        s.on("/sso/user/updateUser", r -> {
            State.User u = r.user();
            profile(r, u, false);
            return null;
        });
        // 退出登录：{value: token}
        s.on("/sso/user/logout", r -> {
            String token = r.str("value") != null ? r.str("value") : r.token;
            if (token != null) {
                r.state.tokens.remove(token);
            }
            return null;
        });

        // 微信这一方（微信 app 和开放平台）：用户在微信里同意授权后，微信把 code 交给 app（WXEntryActivity）。
        // 扮演微信的测试或运行用这个接口为某个微信账号取 code
        Map<String, Object[]> wxCodes = new HashMap<>();   // code → {微信账号, 过期时间}
        s.on("/stub/wx/authorize", r -> {
            String code = r.state.newId(16);
            wxCodes.put(code, new Object[]{r.need("account", "微信账号"), System.currentTimeMillis() + WX_CODE_SECONDS * 1000});
            return Collections.singletonMap("code", code);
        });
        // 微信登录：code 一次有效，换出该微信账号在本应用下的 openid
        s.on("/sso/wx/getWxAccessTokenAndUserInfo", r -> {
            Object[] auth = wxCodes.remove(r.need("code", "code"));
            if (auth == null || System.currentTimeMillis() > (Long) auth[1]) {
                throw new Fail("u0016", "微信授权已失效，请重新授权");
            }
            String openid = "o" + State.sha256("wx:" + auth[0]).substring(0, 27);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bindUser", r.state.wxUsers.containsKey(openid));
            m.put("wxAccessTokenInfo", Collections.singletonMap("openid", openid));
            return m;
        });
        s.on("/sso/wx/appWxLogon", r -> {
            State.User u = r.state.wxUsers.get(r.need("wxLogonOpenId", "openid"));
            if (u == null) {
                throw new Fail("u1001", "该微信未绑定手机号");
            }
            return login(r, u);
        });
        // 微信绑定手机号（验证码来自 /sso/user/v2/logonCode），新号码自动注册
        s.on("/sso/wx/appWxRegister", r -> {
            String openid = r.need("wxLogonOpenId", "openid");
            JsonObject sms = r.obj("smsCode");
            String phone = phone(sms);
            r.state.checkCode("logon", phone, Request.need(sms, "code", "验证码"));
            State.User u = r.state.users.get(phone);
            if (u == null) {
                u = r.state.createUser(phone);
            }
            checkStatus(u);
            if (u.wxOpenId != null) {
                r.state.wxUsers.remove(u.wxOpenId);
            }
            State.User old = r.state.wxUsers.put(openid, u);
            if (old != null && old != u) {
                old.wxOpenId = null;
            }
            u.wxOpenId = openid;
            return login(r, u);
        });

        // 支付密码：短信验证或登录密码验证后设置
        s.on("core/order/v2/fourPayPinCode", r -> {
            State.User u = r.user();
            r.state.sendCode("payPin", own(u, phone(r.body)));
            return null;
        });
        s.on("core/order/v2/verifyPaidPin", r -> {
            State.User u = r.user();
            r.state.checkCode("payPin", own(u, phone(r.body)), r.need("code", "验证码"));
            u.pinVerifiedAt = System.currentTimeMillis();
            return null;
        });
        s.on("/core/order/v2/checkLogonPassword", r -> {
            State.User u = r.user();
            if (!r.state.checkPassword(u, r.need("loginPassword", "登录密码"))) {
                throw new Fail("u0002", "登录密码错误");
            }
            u.pinVerifiedAt = System.currentTimeMillis();
            return null;
        });
        s.on("/core/order/v2/payPinSetting", r -> {
            State.User u = r.user();
            String loginPassword = r.str("loginPassword");
            if (loginPassword != null && !loginPassword.isEmpty()) {
                if (!r.state.checkPassword(u, loginPassword)) {
                    throw new Fail("u0002", "登录密码错误");
                }
            } else if (!recent(r, u.pinVerifiedAt)) {
                throw new Fail("u0015", "请先完成身份验证");
            }
            r.state.setPayPin(u, r.need("payPin", "支付密码"));
            u.pinVerifiedAt = 0;
            return null;
        });
    }

    /** 登录成功：新 token + 用户信息；禁用的账号答 u0009 */
    static Map<String, Object> login(Request r, State.User u) {
        checkStatus(u);
        return info(r, u, r.state.login(u));
    }

    static void checkStatus(State.User u) {
        if (!"NORMAL".equals(u.userStatus)) {
            throw new Fail("u0009", "账号已被禁用，请联系客服");
        }
    }

    /** bean/UserInfo 的样子 */
    static Map<String, Object> info(Request r, State.User u, String token) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", token);
        m.put("phone", u.phone);
        m.put("hasPassword", u.passwordHash != null);
        m.put("hasUserinfo", u.hasUserinfo());
        m.put("fillFullInfo", r.server.settings.flag("fillFullInfo"));
        m.put("nickname", u.nickname);
        m.put("gender", u.gender);
        m.put("age", u.age);
        m.put("ageGroup", u.age);
        m.put("industry", u.industry);
        m.put("company", u.company);
        m.put("career", u.career);
        m.put("fullHeadShot", u.fullHeadShot);
        m.put("wxHeadShot", u.wxHeadShot);
        m.put("name", u.name);
        m.put("idCardNum", u.idCardNum);
        m.put("citizenStatus", u.citizenStatus);
        // 实名信息总是一个对象，未实名时其中为空（分享页按 name 是否为空判断）
        Map<String, Object> citizen = new LinkedHashMap<>();
        citizen.put("name", u.name);
        citizen.put("idCardNum", u.idCardNum);
        citizen.put("comments", u.citizenComments);
        m.put("citizen", citizen);
        m.put("userStatus", u.userStatus);
        m.put("userScore", u.score);
        m.put("doingOrders", 0);
        m.put("userOrders", 0);
        m.put("messageCount", 0);
        m.put("paidPin", u.payPinHash != null);
        m.put("totalBalance", String.format("%d.%02d", u.balance / 100, u.balance % 100));
        m.put("sideAdvEnable", r.server.settings.appConfig().get("sideAdvEnable").getAsBoolean());
        m.put("couldBindEnvoy", false);
        m.put("signGeo", false);
        m.put("staffPromoter", u.staffPromoter);
        return m;
    }

    /** 昵称、性别、年龄段、行业（first = 首次填写，昵称性别年龄段必填） */
    private static void profile(Request r, State.User u, boolean first) {
        String nickname = first ? r.need("nickname", "昵称") : r.str("nickname");
        String gender = r.str("gender");
        String age = r.str("age") != null ? r.str("age") : r.str("ageGroup");
        if (first && (gender == null || age == null)) {
            throw new Fail("c0001", gender == null ? "请选择性别" : "请选择年龄段");
        }
        if (nickname != null && nickname.trim().length() > 20) {
            throw new Fail("u0012", "昵称不能超过20个字");
        }
        if (gender != null && !GENDERS.contains(gender)) {
            throw new Fail("u0012", "性别不正确");
        }
        if (age != null && !AGES.contains(age)) {
            throw new Fail("u0012", "年龄段不正确");
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            u.nickname = nickname.trim();
        }
        if (gender != null) {
            u.gender = gender;
        }
        if (age != null) {
            u.age = age;
        }
        if (r.str("industry") != null) {
            u.industry = r.str("industry").trim();
        }
        if (r.str("company") != null) {
            u.company = r.str("company").trim();
        }
        if (r.str("career") != null) {
            u.career = r.str("career").trim();
        }
    }

    /**
     * 号码认证 token 里的手机号；不是有效期内的 token 时为 null。
     * token = "NAT1." + base64url("手机号:签发时间毫秒:随机数")（号码认证替身 PhoneNumberAuthHelper 签发）
     */
    static String mobileOf(String accessToken) {
        if (!accessToken.startsWith("NAT1.")) {
            return null;
        }
        String[] parts;
        try {
            parts = new String(Base64.getUrlDecoder().decode(accessToken.substring(5)), StandardCharsets.UTF_8).split(":");
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (parts.length != 3 || !State.PHONE.matcher(parts[0]).matches() || !parts[1].matches("\\d{1,18}")) {
            return null;
        }
        long age = System.currentTimeMillis() - Long.parseLong(parts[1]);
        // 手机时钟可能比服务器快一点
        return age >= -60000 && age <= ACCESS_TOKEN_SECONDS * 1000 ? parts[0] : null;
    }

    /** 取 phone 字段并检查格式 */
    static String phone(JsonObject o) {
        String phone = Request.need(o, "phone", "手机号");
        if (!State.PHONE.matcher(phone).matches()) {
            throw new Fail("u0012", "手机号格式不正确");
        }
        return phone;
    }

    /** 必须是当前账号的手机号 */
    private static String own(State.User u, String phone) {
        if (!u.phone.equals(phone)) {
            throw new Fail("u0013", "手机号与当前账号不一致");
        }
        return phone;
    }

    /** 必须是还没注册的手机号 */
    private static String free(Request r, String phone) {
        if (r.state.users.containsKey(phone)) {
            throw new Fail("u0006", "该手机号已注册");
        }
        return phone;
    }

    private static boolean recent(Request r, long time) {
        return time > 0 && System.currentTimeMillis() - time <= r.server.settings.seconds("verifySeconds") * 1000;
    }
}
