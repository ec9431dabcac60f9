// Stands in for the app's backend (which can't be had here), doing the real work in memory:
// the banks a card can be bound at (core/bank → {"<pinyin initial>": [bean/BankInfoBean]}), keyed by
// their interbank (CNAPS) bank code, which the app sends back as bankCode. Each bank's icon is a
// plain square kept in the public OSS bucket (bank/<code>.png).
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
    /** 银行：{行号, 名称, 名称的拼音首字母} */
    static final String[][] BANKS = {
            {"102", "中国工商银行", "Z"},
            {"103", "中国农业银行", "Z"},
            {"104", "中国银行", "Z"},
            {"105", "中国建设银行", "Z"},
            {"301", "交通银行", "J"},
            {"302", "中信银行", "Z"},
            {"303", "中国光大银行", "Z"},
            {"304", "华夏银行", "H"},
            {"305", "中国民生银行", "Z"},
            {"306", "广发银行", "G"},
            {"307", "平安银行", "P"},
            {"308", "招商银行", "Z"},
            {"309", "兴业银行", "X"},
            {"310", "上海浦东发展银行", "S"},
            {"313", "北京银行", "B"},
            {"403", "中国邮政储蓄银行", "Z"},
    };

    static void register(StubServer s) throws IOException {
        for (String[] b : BANKS) {
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0xC0, 0x20 + Integer.parseInt(b[0]) % 0xC0, 0x30));
            g.fillRect(0, 0, 48, 48);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            s.state.objects.put(key(s, b[0]), new State.Blob(out.toByteArray(), "image/png"));
        }
        // 按拼音首字母分组的银行列表
        s.on("core/bank", r -> {
            Map<String, List<Map<String, Object>>> groups = new TreeMap<>();
            for (String[] b : BANKS) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("icon", icon(r.server, b[0]));
                m.put("name", b[1]);
                m.put("unionCode", b[0]);
                m.put("initialAndName", b[2] + b[1]);
                groups.computeIfAbsent(b[2], k -> new ArrayList<>()).add(m);
            }
            return groups;
        });
    }

    /** 银行图标的地址 */
    static String icon(StubServer s, String code) {
        return s.url() + "/" + key(s, code);
    }

    private static String key(StubServer s, String code) {
        return s.settings.oss("publicBucket") + "/bank/" + code + ".png";
    }

    /** 行号对应的银行名，没有时为 null */
    static String name(String code) {
        for (String[] b : BANKS) {
            if (b[0].equals(code)) {
                return b[1];
            }
        }
        return null;
    }
}
