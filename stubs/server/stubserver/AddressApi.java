// Stands in for the app's backend (which can't be had here), doing the real work in memory:
// the user's frequent ship (SHIPPER) and receive (RECEIVER) addresses
// (UsualAddressActivity, HuodiChoiceAddressActivity), stored as the bean/AddressInfo JSON the app
// sends, newest first.
// Error codes: a0001 bad address, a0002 no such address, c0001 missing value.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import com.google.gson.JsonObject;

public class AddressApi {
    static final int MAX = 50;

    public static class Address {
        public int id;
        public State.User user;
        public JsonObject info;
    }

    public static class Store {
        public final List<Address> addresses = new ArrayList<>();
        int nextId = 1;
    }

    private static final Map<State, Store> STORES = new WeakHashMap<>();

    /** 这个服务器（State）上的常用地址数据 */
    public static synchronized Store store(State state) {
        return STORES.computeIfAbsent(state, k -> new Store());
    }

    static void register(StubServer s) {
        // 列表 {page, size, sort, type}，新的在前
        s.on("/core/address", r -> {
            State.User u = r.user();
            String type = type(r);
            List<Address> all = new ArrayList<>();
            for (Address a : store(r.state).addresses) {
                if (a.user == u && type.equals(a.info.get("type").getAsString())) {
                    all.add(0, a);
                }
            }
            List<JsonObject> list = new ArrayList<>();
            for (Address a : WalletApi.page(all, r)) {
                list.add(a.info);
            }
            return list;
        });
        // 添加：答存下的地址（带 id）
        s.on("/core/address/add", r -> add(r.state, r.user(), check(r)));
        // 修改（按 id）
        s.on("/core/address/update", r -> {
            Address a = find(r, WalletApi.number(r, "id", "地址").intValue());
            JsonObject info = check(r);
            info.addProperty("id", a.id);
            a.info = info;
            return null;
        });
        // 删除 {phone, value: id}
        s.on("/core/address/del", r -> {
            Address a = find(r, WalletApi.number(r, "value", "地址").intValue());
            store(r.state).addresses.remove(a);
            return null;
        });
    }

    /** 存下一条地址（bean/AddressInfo，带 type），答带 id 的地址 */
    public static JsonObject add(State state, State.User u, JsonObject info) {
        int count = 0;
        for (Address a : store(state).addresses) {
            count += a.user == u && info.get("type").getAsString().equals(a.info.get("type").getAsString()) ? 1 : 0;
        }
        if (count >= MAX) {
            throw new Fail("a0001", "常用地址最多保存" + MAX + "个");
        }
        Address a = new Address();
        a.id = store(state).nextId++;
        a.user = u;
        info.addProperty("id", a.id);
        a.info = info;
        store(state).addresses.add(a);
        return info;
    }

    private static String type(Request r) {
        String type = r.need("type", "地址类型");
        if (!"SHIPPER".equals(type) && !"RECEIVER".equals(type)) {
            throw new Fail("a0001", "地址类型不正确");
        }
        return type;
    }

    /** 地图上选的位置必填，联系电话可空（手机 11 位，固话 7-12 位，与 app 相同） */
    private static JsonObject check(Request r) {
        type(r);
        r.need("mapAddress", "地址");
        if (WalletApi.number(r, "latY", "位置").signum() == 0 || WalletApi.number(r, "lngX", "位置").signum() == 0) {
            throw new Fail("a0001", "请在地图上选择位置");
        }
        String phone = r.str("phone");
        if (phone != null && !phone.isEmpty() && !(phone.startsWith("1") ? phone.matches("1\\d{10}") : phone.matches("[\\d-]{7,12}"))) {
            throw new Fail("a0001", "请输入正确的联系电话");
        }
        JsonObject info = r.body.deepCopy();
        info.remove("pubField");
        return info;
    }

    private static Address find(Request r, int id) {
        State.User u = r.user();
        for (Address a : store(r.state).addresses) {
            if (a.user == u && a.id == id) {
                return a;
            }
        }
        throw new Fail("a0002", "地址不存在");
    }
}
