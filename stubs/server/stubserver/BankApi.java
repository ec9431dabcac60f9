// Stands in for the app's backend (which can't be had here), doing the real work in memory:
// the banks a card may belong to (core/bank → {"<initial>": [BankInfoBean{icon,name,unionCode,
// initialAndName}]}, grouped by the pinyin initial of the name) and the card number rules. The bank
// icons are small pictures the server hosts in its public bucket.
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

public class BankApi {

    /** 一家银行：名称、拼音首字母、银联机构代码 */
    public static class Bank {
        public final String name;
        public final String initial;
        public final String unionCode;

        Bank(String name, String initial, String unionCode) {
            this.name = name;
            this.initial = initial;
            this.unionCode = unionCode;
        }
    }

    public static final List<Bank> BANKS = List.of(
            new Bank("工商银行", "G", "0102"),
            new Bank("农业银行", "N", "0103"),
            new Bank("中国银行", "Z", "0104"),
            new Bank("建设银行", "J", "0105"),
            new Bank("交通银行", "J", "0301"),
            new Bank("中信银行", "Z", "0302"),
            new Bank("光大银行", "G", "0303"),
            new Bank("华夏银行", "H", "0304"),
            new Bank("民生银行", "M", "0305"),
            new Bank("广发银行", "G", "0306"),
            new Bank("平安银行", "P", "0307"),
            new Bank("招商银行", "Z", "0308"),
            new Bank("兴业银行", "X", "0309"),
            new Bank("浦发银行", "P", "0310"),
            new Bank("邮政储蓄银行", "Y", "0403"),
            new Bank("富滇银行", "F", "3150"),
            new Bank("贵阳银行", "G", "3137"),
            new Bank("云南省农村信用社", "Y", "1473"));

    static void register(StubServer s) {
        String bucket = s.settings.oss("publicBucket");
        for (Bank b : BANKS) {
            s.state.objects.put(bucket + "/bank/" + b.unionCode + ".png", new State.Blob(icon(b), "image/png"));
        }
        // 银行列表，按名称拼音首字母分组
        s.on("core/bank", r -> {
            Map<String, List<Map<String, Object>>> groups = new TreeMap<>();
            for (Bank b : BANKS) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("icon", r.server.url() + "/" + bucket + "/bank/" + b.unionCode + ".png");
                m.put("name", b.name);
                m.put("unionCode", b.unionCode);
                m.put("initialAndName", b.initial + b.name);
                groups.computeIfAbsent(b.initial, k -> new ArrayList<>()).add(m);
            }
            return groups;
        });
    }

    /** 名称为 name 的银行，没有时报 c0001 */
    public static Bank byName(String name) {
        for (Bank b : BANKS) {
            if (b.name.equals(name)) {
                return b;
            }
        }
        throw new Fail("c0001", "请选择开户银行");
    }

    /** 银行卡号：8 到 20 位数字 */
    public static String cardNo(String cardNo) {
        String no = cardNo == null ? "" : cardNo.replace(" ", "");
        if (!no.matches("\\d{8,20}")) {
            throw new Fail("u0012", "请输入正确的银行卡号");
        }
        return no;
    }

    /** 18 位身份证号，末位校验码按 GB 11643 计算 */
    public static String idCard(String idCard) {
        String id = idCard == null ? "" : idCard.trim().toUpperCase();
        if (!id.matches("\\d{17}[0-9X]")) {
            throw new Fail("u0012", "请输入正确的身份证号");
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) {
            throw new Fail("u0012", "请输入正确的身份证号");
        }
        return id;
    }

    private static byte[] icon(Bank b) {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(Math.floorMod(b.unionCode.hashCode(), 360) / 360f, 0.6f, 0.8f));
        g.fillOval(0, 0, 48, 48);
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
