// Stands in for the app's backend (which can't be had here), doing the real work in memory:
// an HTTP server on 127.0.0.1 answering the app's POST calls (network/Api/YJWLApi) in the envelope of
// network/retrofit/HttpResponse, the OSS upload calls, a few pages and images, and a websocket
// server (PushServer) for service/WebsocketService. Endpoints live in AppApi, AccountApi and OssApi:
// each is `server.on(path, r -> data)`, throwing Fail(code, desc) for an error answer.
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StubServer {

    /** 一个接口：返回 data（null 时答 {}），出错时抛 Fail */
    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final State state = new State();
    public final Settings settings;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final PushServer push;
    /** 系统维护中：app 的接口都答 HTTP 503（/stub/ 控制接口除外），见 SettingsApi */
    public volatile boolean maintenance;

    /** port 0 = any free port; the websocket server takes port+1 (any free port when port is 0) */
    public static StubServer start(int port) throws IOException {
        return start(port, port == 0 ? 0 : port + 1);
    }

    public static StubServer start(int port, int wsPort) throws IOException {
        return new StubServer(port, wsPort);
    }

    private StubServer(int port, int wsPort) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        settings = new Settings(url());
        state.smsSeconds = settings.seconds("smsCodeSeconds");
        AppApi.register(this);
        AccountApi.register(this);
        OssApi.register(this);
        ProfileApi.register(this);
        PromoterApi.register(this);
        SettingsApi.register(this);
        BankApi.register(this);
        LtsApi.register(this);
        WalletApi.register(this);
        CouponApi.register(this);
        MessageApi.register(this);
        FeeApi.register(this);
        HuodiApi.register(this);
        HuodiAfterApi.register(this);
        AddressApi.register(this);
        LtsAfterApi.register(this);
        ClaimApi.register(this);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
        http.start();
        push = new PushServer(this, wsPort);
        try {
            push.startAndWait();
        } catch (IOException e) {
            http.stop(0);
            executor.shutdownNow();
            throw e;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public int wsPort() {
        return push.getPort();
    }

    /** the address WebsocketService connects to */
    public String wsUrl() {
        return "ws://127.0.0.1:" + wsPort() + PushServer.PATH;
    }

    /** 推送给这个用户（token 或手机号）当前的 websocket 连接，返回送到的连接数 */
    public int push(String tokenOrPhone, String json) {
        return push.push(tokenOrPhone, json);
    }

    /** 这个用户（token 或手机号）打开的 websocket 连接数 */
    public int connections(String tokenOrPhone) {
        return push.connections(tokenOrPhone);
    }

    /** 这个用户（token 或手机号）的 websocket 发来的心跳数 */
    public int heartbeats(String tokenOrPhone) {
        return push.heartbeats(tokenOrPhone);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        try {
            push.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** 注册接口；有没有开头的 "/" 都一样 */
    public void on(String path, Handler handler) {
        handlers.put(normalize(path), handler);
    }

    static String normalize(String path) {
        String p = ("/" + path).replaceAll("/+", "/");
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            byte[] in = ex.getRequestBody().readAllBytes();
            if ("PUT".equals(method)) {
                OssApi.put(this, ex, path, in);
            } else if ("GET".equals(method)) {
                get(ex, path);
            } else if ("POST".equals(method)) {
                post(ex, normalize(path), new String(in, StandardCharsets.UTF_8));
            } else {
                send(ex, 405, "text/plain", "method not allowed");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void post(HttpExchange ex, String path, String text) throws IOException {
        System.out.println("[req] " + path + " " + text);
        if (maintenance && !path.startsWith("/stub/")) {
            send(ex, 503, "text/plain;charset=UTF-8", "系统维护中");
            return;
        }
        if (!handlers.containsKey(path)) {
            System.out.println("[req] no handler for " + path);
            send(ex, 404, "application/json;charset=UTF-8", envelope("c0404", "接口不存在：" + path, null));
            return;
        }
        JsonObject body;
        try {
            JsonElement e = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text);
            body = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (Exception e) {
            send(ex, 200, "application/json;charset=UTF-8", envelope("c0001", "请求格式错误", null));
            return;
        }
        send(ex, 200, "application/json;charset=UTF-8", call(path, body, ex.getRequestHeaders().getFirst("token")));
    }

    /** 调一个接口，返回信封 JSON（OSS 回调也走这里） */
    String call(String path, JsonObject body, String token) {
        Handler h = handlers.get(normalize(path));
        if (h == null) {
            return envelope("c0404", "接口不存在：" + path, null);
        }
        String answer;
        try {
            Object data;
            synchronized (state) {
                data = h.handle(new Request(this, normalize(path), body, token));
            }
            answer = envelope("0000", "成功", data == null ? new JsonObject() : data);
        } catch (Fail f) {
            answer = envelope(f.code, f.desc, null);
        } catch (Exception e) {
            e.printStackTrace();
            answer = envelope("9999", "系统繁忙，请稍后再试", null);
        }
        System.out.println("[res] " + path + " " + (answer.length() > 600 ? answer.substring(0, 600) + "…" : answer));
        return answer;
    }

    private static String envelope(String code, String desc, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("desc", desc);
        m.put("errors", "0000".equals(code) ? null : Collections.singletonList(Collections.singletonMap("message", desc)));
        m.put("data", data);
        m.put("daytime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return GSON.toJson(m);
    }

    /** 协议页面、车型图片、OSS 里的文件 */
    private void get(HttpExchange ex, String path) throws IOException {
        JsonObject page = settings.page(url() + path);
        if (page != null) {
            String name = page.get("name").getAsString();
            send(ex, 200, "text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name
                    + "</title></head><body><h3>" + name + "</h3><p>" + name + "（测试服务器）</p></body></html>");
            return;
        }
        if (path.startsWith("/static/vehicle/") && path.endsWith(".png")) {
            BufferedImage img = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0xF8, 0x89, 0x00));
            g.fillRect(0, 0, 120, 80);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
            return;
        }
        State.Blob blob;
        synchronized (state) {
            blob = state.objects.get(path.substring(1));
        }
        if (blob != null) {
            send(ex, 200, blob.contentType, blob.bytes);
        } else {
            send(ex, 404, "text/plain", "not found");
        }
    }

    static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8669);
        System.out.println("stub server " + server.url() + "  websocket " + server.wsUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
    }
}
