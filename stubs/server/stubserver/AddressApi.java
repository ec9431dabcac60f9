// Stands in for the app's backend (which can't be had here), doing the real work in memory:
// the users' frequent ship and receive addresses (jobs.md jobs 19 and 58; UsualAddressActivity,
// HuodiChoiceAddressActivity): list by type, add, update, delete. Answers are shaped as
// bean/AddressInfo. Error codes: c0001 missing parameter, a0001 no such address.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import com.google.gson.JsonObject;

public class AddressApi {
    private static final Map<StubServer, AddressApi> AREAS = Collections.synchronizedMap(new WeakHashMap<>());
    static final List<String> TYPES = List.of("SHIPPER", "RECEIVER");
    /** 每种地址最多保存的条数 */
    static final int MAX = 50;

    /** 一条常用地址：用户和 bean/AddressInfo 的 JSON（带 id、type） */
    public static class Address {
        public State.User user;
        public JsonObject info;

        int id() {
            return info.get("id").getAsInt();
        }

        String type() {
            return info.get("type").getAsString();
        }
    }

    public final List<Address> addresses = new ArrayList<>();
    private int nextId = 1;

    public static AddressApi of(StubServer s) {
        return AREAS.get(s);
    }

    static void register(StubServer s) {
        AddressApi api = new AddressApi();
        AREAS.put(s, api);
        // 常用地址列表：{page, size, sort: DESC, type}，新加的在前
        s.on("/core/address", r -> {
            State.User u = r.user();
            String type = type(r.need("type", "地址类型"));
            List<JsonObject> list = new ArrayList<>();
            for (Address a : api.addresses) {
                if (a.user == u && a.type().equals(type)) {
                    list.add(a.info);
                }
            }
            if (!"ASC".equals(r.str("sort"))) {
                Collections.reverse(list);
            }
            int size = r.str("size") == null ? 10 : (int) Double.parseDouble(r.str("size"));
            int page = r.str("page") == null ? 0 : (int) Double.parseDouble(r.str("page"));
            return list.subList(Math.min(list.size(), page * size), Math.min(list.size(), (page + 1) * size));
        });
        // 添加（body 是整个 AddressInfo）
        s.on("/core/address/add", r -> api.add(r.user(), fields(r)));
        // 修改
        s.on("/core/address/update", r -> {
            Address a = api.find(r.user(), (int) Double.parseDouble(r.need("id", "地址")));
            JsonObject info = fields(r);
            info.addProperty("id", a.id());
            a.info = info;
            return info;
        });
        // 删除：{phone, value: id}
        s.on("/core/address/del", r -> {
            api.addresses.remove(api.find(r.user(), (int) Double.parseDouble(r.need("value", "地址"))));
            return null;
        });
    }

    /** 保存一条常用地址，返回带 id 的地址 */
    public JsonObject add(State.User u, JsonObject info) {
        long count = addresses.stream().filter(a -> a.user == u && a.type().equals(info.get("type").getAsString())).count();
        if (count >= MAX) {
            throw new Fail("a0002", "常用地址最多保存" + MAX + "条");
        }
        Address a = new Address();
        a.user = u;
        a.info = info;
        info.addProperty("id", nextId++);
        addresses.add(a);
        return info;
    }

    private Address find(State.User u, int id) {
        for (Address a : addresses) {
            if (a.user == u && a.id() == id) {
                return a;
            }
        }
        throw new Fail("a0001", "地址不存在");
    }

    /** 要保存的地址：地图地址、坐标和类型必填 */
    private static JsonObject fields(Request r) {
        JsonObject info = r.body.deepCopy();
        info.remove("pubField");
        r.need("mapAddress", "地址");
        FeeApi.point(info);
        info.addProperty("type", type(r.need("type", "地址类型")));
        return info;
    }

    private static String type(String type) {
        if (!TYPES.contains(type)) {
            throw new Fail("c0001", "地址类型不正确");
        }
        return type;
    }
}
