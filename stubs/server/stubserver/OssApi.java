// Stands in for the app's backend and for Aliyun OSS (neither can be had here), doing the real work
// in memory: /core/oss/credential hands out short-lived keys (bean/OssCreadentialInfo), PUT
// /<bucket>/<key> stores the bytes (the OSS SDK uses that path form for an IP endpoint, and /<key>
// for other host names), and the upload callback the SDK asks for (x-oss-callback) is run here
// against /core/oss/callback, which sets the avatar or records the picture.
package stubserver;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

public class OssApi {
    private static final Pattern VAR = Pattern.compile("\\$\\{([^}]+)\\}");

    static void register(StubServer s) {
        // 上传图片用的临时凭证（endpoint 指回本服务器）
        s.on("core/oss/credential", r -> {
            r.user();
            State.Credential c = new State.Credential();
            c.accessKeyId = "STS." + r.state.newId(8);
            c.accessKeySecret = r.state.newId(16);
            c.securityToken = r.state.newId(32);
            c.expiresAt = System.currentTimeMillis() + Long.parseLong(r.server.settings.oss("credentialSeconds")) * 1000;
            r.state.credentials.put(c.accessKeyId, c);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("accessKeyId", c.accessKeyId);
            m.put("accessKeySecret", c.accessKeySecret);
            m.put("securityToken", c.securityToken);
            m.put("expiration", c.expiresAt);
            m.put("endpoint", r.server.url());
            return m;
        });

        // 上传回调：{token, type, object, bucket, etag, size, mimeType, format, width, height, (index, orderNo)}
        s.on("/core/oss/callback", r -> {
            State.User u = r.user(r.str("token"));
            String type = r.need("type", "type");
            String url = r.server.url() + "/" + r.need("bucket", "bucket") + "/" + r.need("object", "object");
            if ("HEAD_SHOT".equals(type)) {
                u.fullHeadShot = url;
            } else if (type.startsWith("CITIZEN_")) {
                u.citizenPhotos.put(type, url);
            }
            JsonObject record = r.body.deepCopy();
            record.remove("token");
            record.addProperty("phone", u.phone);
            record.addProperty("url", url);
            r.state.uploads.add(record);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("url", url);
            m.put("object", r.str("object"));
            return m;
        });
    }

    /** PUT 一个文件 */
    static void put(StubServer s, HttpExchange ex, String path, byte[] bytes) throws IOException {
        String p = path.substring(1);
        int slash = p.indexOf('/');
        String bucket;
        String key;
        if (slash > 0 && isBucket(s, p.substring(0, slash))) {
            bucket = p.substring(0, slash);
            key = p.substring(slash + 1);
        } else {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            String label = host.contains(".") ? host.substring(0, host.indexOf('.')) : "";
            bucket = isBucket(s, label) ? label : s.settings.oss("publicBucket");
            key = p;
        }
        String requestId = s.state.newId(12).toUpperCase();
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        String keyId = auth.startsWith("OSS ") && auth.contains(":") ? auth.substring(4, auth.lastIndexOf(':')) : "";
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        String etag = State.digest("MD5", bytes).toUpperCase();
        synchronized (s.state) {
            State.Credential c = s.state.credentials.get(keyId);
            // Only the key id taken from the Authorization header and the x-oss-security-token
            // header are checked here. The signature after the last colon is never verified,
            // unlike OSS, which refuses a request whose signature does not match the secret with
            // SignatureDoesNotMatch.
            if (c == null || !c.securityToken.equals(ex.getRequestHeaders().getFirst("x-oss-security-token"))) {
                ossError(ex, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.", requestId);
                return;
            }
            if (System.currentTimeMillis() > c.expiresAt) {
                ossError(ex, 403, "SecurityTokenExpired", "The security token you provided has expired.", requestId);
                return;
            }
            if (key.isEmpty()) {
                ossError(ex, 400, "InvalidObjectName", "The specified object is not valid.", requestId);
                return;
            }
            s.state.objects.put(bucket + "/" + key, new State.Blob(bytes, contentType == null ? "application/octet-stream" : contentType));
        }
        System.out.println("[oss] PUT " + bucket + "/" + key + " " + bytes.length + " bytes");
        ex.getResponseHeaders().set("ETag", "\"" + etag + "\"");
        ex.getResponseHeaders().set("x-oss-request-id", requestId);
        String callback = ex.getRequestHeaders().getFirst("x-oss-callback");
        if (callback == null) {
            StubServer.send(ex, 200, "application/octet-stream", new byte[0]);
            return;
        }
        // 和 OSS 一样：按 callbackBody 模板填好变量，调用回调地址，把回调的答复作为上传的答复
        JsonObject cb = json(callback);
        JsonObject vars = json(ex.getRequestHeaders().getFirst("x-oss-callback-var"));
        vars.addProperty("bucket", bucket);
        vars.addProperty("object", key);
        vars.addProperty("etag", etag);
        vars.addProperty("size", bytes.length);
        vars.addProperty("mimeType", contentType == null ? "application/octet-stream" : contentType);
        imageInfo(bytes, vars);
        Matcher m = VAR.matcher(Request.str(cb, "callbackBody"));
        StringBuffer body = new StringBuffer();
        while (m.find()) {
            JsonElement v = vars.get(m.group(1));
            m.appendReplacement(body, Matcher.quoteReplacement(v == null ? "\"\"" : v.toString()));
        }
        m.appendTail(body);
        JsonObject callbackBody;
        try {
            // The filled template is always parsed as JSON, whatever callbackBodyType says, while
            // OSS takes the body as application/x-www-form-urlencoded when that field is absent.
            callbackBody = JsonParser.parseString(body.toString()).getAsJsonObject();
        } catch (Exception e) {
            ossError(ex, 203, "CallbackFailed", "Error status : 400. callback body is not json: " + body, requestId);
            return;
        }
        // Only the path of callbackUrl is kept and the handler is called inside this process,
        // where OSS sends an HTTP POST to the full URL, host included.
        String callbackPath = URI.create(Request.str(cb, "callbackUrl")).getPath();
        System.out.println("[oss] callback " + callbackPath + " " + callbackBody);
        StubServer.send(ex, 200, "application/json;charset=UTF-8", s.call(callbackPath, callbackBody, null));
    }

    private static boolean isBucket(StubServer s, String name) {
        return name.equals(s.settings.oss("privateBucket")) || name.equals(s.settings.oss("publicBucket"));
    }

    private static JsonObject json(String base64) {
        if (base64 == null) {
            return new JsonObject();
        }
        return JsonParser.parseString(new String(Base64.getDecoder().decode(base64.trim()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** imageInfo.format / width / height，不是图片时为空 */
    private static void imageInfo(byte[] bytes, JsonObject vars) {
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes))) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (readers.hasNext()) {
                ImageReader reader = readers.next();
                reader.setInput(in);
                vars.addProperty("imageInfo.format", reader.getFormatName().toLowerCase());
                vars.add("imageInfo.width", new JsonPrimitive(reader.getWidth(0)));
                vars.add("imageInfo.height", new JsonPrimitive(reader.getHeight(0)));
                reader.dispose();
            }
        } catch (Exception e) {
            // 不是图片
        }
    }

    private static void ossError(HttpExchange ex, int status, String code, String message, String requestId) throws IOException {
        ex.getResponseHeaders().set("x-oss-request-id", requestId);
        StubServer.send(ex, status, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code
                + "</Code><Message>" + message.replace("&", "&amp;").replace("<", "&lt;") + "</Message><RequestId>" + requestId
                + "</RequestId><HostId>127.0.0.1</HostId></Error>");
    }
}
