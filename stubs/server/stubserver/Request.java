// Stands in for the app's backend (which can't be had here), doing the real work in memory:
// one POST call as a handler sees it (path, JSON body, "token" header) with small readers.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Request {
    public final StubServer server;
    public final State state;
    public final String path;
    public final JsonObject body;
    /** header "token" (RetrofitUtils), null when not logged in */
    public final String token;

    Request(StubServer server, String path, JsonObject body, String token) {
        this.server = server;
        this.state = server.state;
        this.path = path;
        this.body = body;
        this.token = token;
    }

    public String str(String key) {
        return str(body, key);
    }

    /** 子对象，没有时为空对象 */
    public JsonObject obj(String key) {
        JsonElement e = body.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** 必填字段，空时报 c0001 */
    public String need(String key, String name) {
        return need(body, key, name);
    }

    /** 当前登录用户（header token），未登录报 u0005 */
    public State.User user() {
        return user(token);
    }

    public State.User user(String token) {
        State.User u = state.byToken(token);
        if (u == null) {
            throw new Fail("u0005", "登录已失效，请重新登录");
        }
        return u;
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static String need(JsonObject o, String key, String name) {
        String v = str(o, key);
        if (v == null || v.trim().isEmpty()) {
            throw new Fail("c0001", "请输入" + name);
        }
        return v.trim();
    }
}
