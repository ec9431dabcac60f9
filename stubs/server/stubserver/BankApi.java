// Stands in for the app's backend (which can't be had here), doing the real work in memory:
// the banks a card can be bound at (core/bank → {"<pinyin initial>": [bean/BankInfoBean]}), keyed by
// their interbank (CNAPS) bank code, which the app sends back as bankCode.
package stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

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

    static void register(StubServer s) {
        // 按拼音首字母分组的银行列表（没有图标）
        s.on("core/bank", r -> {
            Map<String, List<Map<String, Object>>> groups = new TreeMap<>();
            for (String[] b : BANKS) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("icon", null);
                m.put("name", b[1]);
                m.put("unionCode", b[0]);
                m.put("initialAndName", b[2] + b[1]);
                groups.computeIfAbsent(b[2], k -> new java.util.ArrayList<>()).add(m);
            }
            return groups;
        });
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
