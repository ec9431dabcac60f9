// Stands in for the app's backend (which can't be had here), doing the real work in memory:
// everything the server knows (users, login tokens, SMS codes, WeChat bindings, OSS objects).
// Handlers run one at a time while holding this object's lock (see StubServer.call).
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import com.google.gson.JsonObject;

public class State {
    static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 8-16 位，字母和数字都要有（与 app 的 Utils.isPassword 相同） */
    static final Pattern PASSWORD = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{8,16}$");

    public static class User {
        public String phone;
        /** 密码哈希的盐（换手机号后不变） */
        final String salt = UUID.randomUUID().toString();
        public String passwordHash;
        public String payPinHash;
        public String nickname = "";
        public String gender;        // MALE / FEMALE
        public String age;           // AgeGroup: FIVE_0 ... ZERO_0
        public String industry = "";
        public String company = "";
        public String career = "";
        public String fullHeadShot;
        public String wxHeadShot;
        public String wxOpenId;
        public String name;          // 实名
        public String idCardNum;
        public String citizenStatus = "UNDO";
        public String userStatus = "NORMAL";
        public double score = 5.0;
        public long balance;         // 余额，分
        public boolean staffPromoter;   // 运营设为推广员（设置页显示“推广人”一栏）
        /** 实名照片：CITIZEN_FRONT / CITIZEN_BACK / CITIZEN_HOLD → 图片地址 */
        public final Map<String, String> citizenPhotos = new HashMap<>();
        /** 照片实名认证不通过的原因 */
        public String citizenComments;
        /** 原手机号验证通过的时间（换手机号第二步用） */
        public long phoneVerifiedAt;
        /** 短信或登录密码验证通过的时间（设置支付密码用） */
        public long pinVerifiedAt;

        public boolean hasUserinfo() {
            return !nickname.isEmpty() && gender != null && age != null;
        }
    }

    public static class Blob {
        public final byte[] bytes;
        public final String contentType;

        Blob(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    /** 临时 OSS 凭证 */
    public static class Credential {
        public String accessKeyId;
        public String accessKeySecret;
        public String securityToken;
        public long expiresAt;
    }

    private final SecureRandom random = new SecureRandom();
    public final Map<String, User> users = new LinkedHashMap<>();          // phone → user
    public final Map<String, User> tokens = new HashMap<>();               // token → user
    public final Map<String, User> wxUsers = new HashMap<>();              // openid → user
    private final Map<String, String[]> codes = new HashMap<>();           // purpose:phone → {code, expiresAt}
    private final Map<String, String> lastCodes = new HashMap<>();         // phone → last code sent
    public final Map<String, Blob> objects = new LinkedHashMap<>();        // "bucket/key" → bytes
    public final Map<String, Credential> credentials = new HashMap<>();    // accessKeyId → credential
    /** OSS 回调收到的上传记录（理赔图片等，之后的接口按 orderNo 查） */
    public final List<JsonObject> uploads = new ArrayList<>();
    long smsSeconds = 300;

    public User byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    public User createUser(String phone) {
        User u = new User();
        u.phone = phone;
        users.put(phone, u);
        return u;
    }

    /** 新的登录 token */
    public String login(User u) {
        String token = hex(bytes(16));
        tokens.put(token, u);
        return token;
    }

    /** 让这个用户的所有 token 失效（改密码、换手机号后须重新登录） */
    public void logoutAll(User u) {
        Iterator<Map.Entry<String, User>> it = tokens.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue() == u) {
                it.remove();
            }
        }
    }

    /** 发短信验证码（打印到 stdout），purpose 区分登录、重置密码、换手机号等 */
    public String sendCode(String purpose, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + ":" + phone, new String[]{code, String.valueOf(System.currentTimeMillis() + smsSeconds * 1000)});
        lastCodes.put(phone, code);
        System.out.println("[sms] " + phone + " code " + code + " (" + purpose + ")");
        return code;
    }

    /** 发 digits 位的验证码（零担的银行卡、大客户绑定用 4 位） */
    public String sendCode(String purpose, String phone, int digits) {
        String code = String.format("%0" + digits + "d", random.nextInt((int) Math.pow(10, digits)));
        codes.put(purpose + ":" + phone, new String[]{code, String.valueOf(System.currentTimeMillis() + smsSeconds * 1000)});
        lastCodes.put(phone, code);
        System.out.println("[sms] " + phone + " code " + code + " (" + purpose + ")");
        return code;
    }

    /** 最近一次发给这个号码的验证码，没有时为 null */
    public String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /** 校验并用掉验证码 */
    public void checkCode(String purpose, String phone, String code) {
        String[] sent = codes.get(purpose + ":" + phone);
        if (sent == null || code == null || !sent[0].equals(code.trim())) {
            throw new Fail("u0010", "验证码错误");
        }
        if (System.currentTimeMillis() > Long.parseLong(sent[1])) {
            codes.remove(purpose + ":" + phone);
            throw new Fail("u0010", "验证码已过期，请重新获取");
        }
        codes.remove(purpose + ":" + phone);
    }

    public boolean checkPassword(User u, String password) {
        return u.passwordHash != null && password != null && u.passwordHash.equals(hash(u, password));
    }

    public boolean checkPayPin(User u, String pin) {
        return u.payPinHash != null && pin != null && u.payPinHash.equals(hash(u, "pin:" + pin));
    }

    public void setPassword(User u, String password) {
        if (password == null || !PASSWORD.matcher(password).matches()) {
            throw new Fail("u0012", "密码须为8-16位数字和字母组合");
        }
        u.passwordHash = hash(u, password);
    }

    public void setPayPin(User u, String pin) {
        if (pin == null || !pin.matches("\\d{6}")) {
            throw new Fail("u0012", "支付密码须为6位数字");
        }
        u.payPinHash = hash(u, "pin:" + pin);
    }

    private String hash(User u, String text) {
        return sha256(u.salt + ":" + text);
    }

    public String newId(int bytes) {
        return hex(bytes(bytes));
    }

    private byte[] bytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    static String sha256(String text) {
        return digest("SHA-256", text.getBytes(StandardCharsets.UTF_8));
    }

    static String digest(String algorithm, byte[] data) {
        try {
            return hex(MessageDigest.getInstance(algorithm).digest(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
