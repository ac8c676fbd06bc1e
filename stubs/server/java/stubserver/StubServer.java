// Stub: small working stand-in for the app's two back ends (/api/ and /buss/), which cannot be had: answers from
// data.json, keeps users, orders, device reports and feedback in memory, serves files/ and generated h5/ pages.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Every answer is {"code":..,"msg":..,"data":..}, code 200 on success. Reads take query parameters,
 * writes form fields (both are accepted everywhere); the user is the "user-id" header (unknown: 401).
 * Data directory: system property stub.dir, default stubs/server under the working directory.
 */
public class StubServer {

    public static final int PORT = 18765;
    /** The key MainActivity passes to AESEncrypUtil.Encrypt for PhoneInfoCode1's content. */
    public static final String AES_KEY = "YOUR_AES_KEY_16B";

    private static final Map<String, String> PAGES = new LinkedHashMap<>();

    static {
        PAGES.put("user_agreement", "用户协议");
        PAGES.put("privacy", "隐私政策");
        PAGES.put("user_manifest", "用户须知");
        PAGES.put("user_manifest_share", "分享须知");
        PAGES.put("service", "在线客服");
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final File filesDir;
    private final String base;
    private final JsonObject data;

    // In-memory state, guarded by this.
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> logins = new HashMap<>();
    public final List<JsonObject> orders = new ArrayList<>();
    public final List<JsonObject> reports = new ArrayList<>();
    public final List<JsonObject> advices = new ArrayList<>();
    private int nextUser = 10001;
    private int nextOrder = 1;

    /** A non-success answer. */
    private static class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private StubServer(int port) throws IOException {
        File dir = new File(System.getProperty("stub.dir", "stubs/server"));
        filesDir = new File(dir, "files");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        String text = new String(Files.readAllBytes(new File(dir, "data.json").toPath()), StandardCharsets.UTF_8);
        data = gson.fromJson(text.replace("{base}", base), JsonObject.class);
        fillMd5(data);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /** Starts a server on 127.0.0.1:port (0: any free port) with fresh state. */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server: " + e.getMessage(), e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("stub server on http://127.0.0.1:" + (args.length > 0 ? args[0] : PORT) + "/");
    }

    /** Sets every "md5"/"file_md5" next to a url that points at files/ to that file's real MD5. */
    private void fillMd5(JsonElement e) throws IOException {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) {
                fillMd5(c);
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            String url = o.has("url") ? str(o, "url") : str(o, "appUrl");
            String key = o.has("md5") ? "md5" : o.has("file_md5") ? "file_md5" : null;
            if (key != null && url != null && url.startsWith(base + "files/")) {
                o.addProperty(key, md5(new File(filesDir, url.substring((base + "files/").length()))));
            }
            for (Map.Entry<String, JsonElement> c : o.entrySet()) {
                fillMd5(c.getValue());
            }
        }
    }

    private static String md5(File f) throws IOException {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(f.toPath()))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                String name = path.substring(7);
                File f = new File(filesDir, name);
                if (name.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*") && f.isFile()) {
                    send(ex, 200, type(name), Files.readAllBytes(f.toPath()));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            if (path.startsWith("/h5/") && path.endsWith(".html")
                    && PAGES.containsKey(path.substring(4, path.length() - 5))) {
                String title = PAGES.get(path.substring(4, path.length() - 5));
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                        + "<body><h1>" + title + "</h1><p>" + title + "页面，由测试服务器生成。</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> p = params(ex);
            String userId = ex.getRequestHeaders().getFirst("user-id");
            JsonObject answer = new JsonObject();
            int status = 200;
            try {
                JsonElement result;
                synchronized (this) {
                    result = answer(path, p, userId);
                }
                answer.addProperty("code", 200);
                answer.addProperty("msg", "ok");
                answer.add("data", result);
            } catch (Fail f) {
                if (f.code == 404 && f.getMessage() == null) {
                    status = 404;
                }
                answer.addProperty("code", f.code);
                answer.addProperty("msg", f.getMessage() == null ? "接口不存在: " + path : f.getMessage());
            }
            send(ex, status, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String type(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".mp4")) return "video/mp4";
        if (name.endsWith(".ttf")) return "font/ttf";
        if (name.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    /** Query parameters and form fields, URL-decoded; the later of two equal names wins. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        parse(new String(body.toByteArray(), StandardCharsets.UTF_8), p);
        return p;
    }

    private static void parse(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            p.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private JsonElement answer(String path, Map<String, String> p, String userId) throws Fail {
        switch (path) {
            case "/api/getConfig":
                return data.get("web_config").deepCopy();
            case "/api/getFontConfig":
                return data.get("font_config").deepCopy();
            case "/api/shareConfig":
                return data.get("share").deepCopy();
            case "/api/getContact":
                return data.get("contact").deepCopy();
            case "/api/home":
                return home();
            case "/api/getBanner":
                return banners(need(p, "type"));
            case "/api/getFont":
                return fonts(p.get("sign_type"));
            case "/api/signInfo":
                return signInfo(p.get("sign_type"), p.get("series_id"), p.get("font_id"));
            case "/api/userRegister":
                return register(p);
            case "/api/userCancel":
                return cancel(user(userId));
            case "/api/orderList":
                return orderList(user(userId));
            case "/api/createOrder":
                return createOrder(user(userId), p);
            case "/api/payOrder":
                return payOrder(user(userId), p);
            case "/api/getOrderInfo":
                return orderInfo(user(userId), need(p, "order_id"));
            case "/api/advice":
                return advice(userId == null || userId.isEmpty() ? null : user(userId), p);
            case "/buss/GetAppAD":
                return advert(need(p, "body"));
            case "/buss/GetAppUpdate":
                return version(need(p, "package"));
            case "/buss/PhoneInfoCode1":
                return report(need(p, "type"), need(p, "content"));
            default:
                throw new Fail(404, null);
        }
    }

    // ---------------------------------------------------------------- goods

    private JsonObject home() throws Fail {
        JsonObject home = data.getAsJsonObject("home");
        JsonObject out = new JsonObject();
        out.add("icon_list", home.get("icon_list").deepCopy());
        JsonArray series = new JsonArray();
        for (JsonElement id : home.getAsJsonArray("series_ids")) {
            series.add(pick(findSeries(id.getAsString()), "show_name", "price", "buy_amount", "img", "series_id"));
        }
        out.add("series_list", series);
        JsonArray fonts = new JsonArray();
        for (JsonElement id : home.getAsJsonArray("font_ids")) {
            fonts.add(signModel(findFont(id.getAsString())));
        }
        out.add("font_list", fonts);
        return out;
    }

    private JsonArray banners(String type) throws Fail {
        JsonArray out = new JsonArray();
        for (JsonElement b : data.getAsJsonArray("banners")) {
            if (type.equals(str(b.getAsJsonObject(), "type"))) {
                out.add(b.deepCopy());
            }
        }
        if (out.size() == 0) throw new Fail(404, "未知的轮播图类型: " + type);
        return out;
    }

    /** The fonts of every goods of the sign type; an empty type lists all. */
    private JsonArray fonts(String signType) throws Fail {
        JsonArray out = new JsonArray();
        for (JsonObject g : goods()) {
            if (empty(signType) || signType.equals(str(g, "sign_type"))) {
                for (JsonElement f : g.getAsJsonArray("font_list")) {
                    out.add(signModel(f.getAsJsonObject()));
                }
            }
        }
        if (out.size() == 0) throw new Fail(404, "未知的签名类型: " + signType);
        return out;
    }

    private static JsonObject signModel(JsonObject f) {
        return pick(f, "show_name", "price", "buy_amount", "img", "font_id");
    }

    /** A new object with just these members of o. */
    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            out.add(k, o.get(k));
        }
        return out;
    }

    /**
     * The first goods that matches every given argument. Its show price is the chosen package's,
     * else the chosen font's, else the first package's.
     */
    private JsonObject signInfo(String signType, String seriesId, String fontId) throws Fail {
        if (empty(signType) && empty(seriesId) && empty(fontId)) throw new Fail(400, "缺少商品参数");
        JsonObject g = findGoods(signType, seriesId, fontId);
        JsonObject out = g.deepCopy();
        JsonObject series = empty(seriesId) ? null : find(g.getAsJsonArray("series_list"), "series_id", seriesId);
        JsonObject font = empty(fontId) ? null : find(g.getAsJsonArray("font_list"), "font_id", fontId);
        JsonObject first = g.getAsJsonArray("series_list").get(0).getAsJsonObject();
        JsonObject priced = series != null ? series : font != null ? font : first;
        out.add("show_price", priced.get("price"));
        out.add("show_origin_price", (series != null ? series : first).get("origin_price"));
        return out;
    }

    private JsonObject findGoods(String signType, String seriesId, String fontId) throws Fail {
        for (JsonObject g : goods()) {
            if ((empty(signType) || signType.equals(str(g, "sign_type")))
                    && (empty(seriesId) || find(g.getAsJsonArray("series_list"), "series_id", seriesId) != null)
                    && (empty(fontId) || find(g.getAsJsonArray("font_list"), "font_id", fontId) != null)) {
                return g;
            }
        }
        throw new Fail(404, "商品不存在");
    }

    private JsonObject findSeries(String id) throws Fail {
        return find(findGoods(null, id, null).getAsJsonArray("series_list"), "series_id", id);
    }

    private JsonObject findFont(String id) throws Fail {
        return find(findGoods(null, null, id).getAsJsonArray("font_list"), "font_id", id);
    }

    private List<JsonObject> goods() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement g : data.getAsJsonArray("goods")) {
            list.add(g.getAsJsonObject());
        }
        return list;
    }

    // ---------------------------------------------------------------- users

    private JsonObject user(String userId) throws Fail {
        if (empty(userId)) throw new Fail(401, "请先登录");
        JsonObject u = users.get(userId);
        if (u == null) throw new Fail(401, "用户不存在，请重新登录");
        return u;
    }

    /** The same platform account or phone number always gets the same user back. */
    private JsonObject register(Map<String, String> p) throws Fail {
        String platform = p.get("target_platform");
        String platformUserId = p.get("platform_user_id");
        String phone = p.get("mobile_phone");
        String key;
        if (!empty(platformUserId)) {
            if (empty(platform)) throw new Fail(400, "缺少登录平台");
            key = platform + ":" + platformUserId;
        } else if (!empty(phone)) {
            if (!phone.matches("1[3-9]\\d{9}")) throw new Fail(400, "手机号格式错误");
            key = "mobile:" + phone;
        } else {
            throw new Fail(400, "缺少登录信息");
        }
        String userId = logins.get(key);
        JsonObject u = userId == null ? null : users.get(userId);
        if (u == null) {
            u = new JsonObject();
            userId = String.valueOf(nextUser++);
            u.addProperty("user_id", userId);
            u.addProperty("nickname", !empty(p.get("nick_name")) ? p.get("nick_name")
                    : "用户" + (empty(phone) ? userId : phone.substring(phone.length() - 4)));
            u.addProperty("avatar", !empty(p.get("avatar")) ? p.get("avatar") : base + "files/sign.png");
            u.addProperty("target_platform", platform);
            u.addProperty("mobile_phone", phone);
            u.addProperty("region", p.get("region"));
            users.put(userId, u);
            logins.put(key, userId);
        }
        u.addProperty("device_id", p.get("device_id"));
        return u.deepCopy();
    }

    /** Deletes the user with its logins and orders. */
    private JsonObject cancel(JsonObject u) {
        String userId = str(u, "user_id");
        users.remove(userId);
        logins.values().removeIf(userId::equals);
        orders.removeIf(o -> userId.equals(str(o, "user_id")));
        JsonObject out = new JsonObject();
        out.addProperty("user_id", userId);
        return out;
    }

    // ---------------------------------------------------------------- orders

    private JsonArray orderList(JsonObject u) {
        JsonArray out = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (str(u, "user_id").equals(str(orders.get(i), "user_id"))) {
                out.add(orders.get(i).deepCopy());
            }
        }
        return out;
    }

    /** An unpaid order; the goods arguments, when given, must name known goods. */
    private JsonObject createOrder(JsonObject u, Map<String, String> p) throws Fail {
        if (empty(p.get("content"))) throw new Fail(400, "请输入签名内容");
        String payType = payType(p.get("pay_type"));
        String price = p.get("price");
        try {
            if (price == null || new BigDecimal(price).signum() <= 0) throw new Fail(400, "订单金额错误");
        } catch (NumberFormatException e) {
            throw new Fail(400, "订单金额错误");
        }
        String title = p.get("title");
        if (!empty(p.get("sign_type")) || !empty(p.get("series_id"))) {
            JsonObject g = findGoods(p.get("sign_type"), p.get("series_id"), null);
            title = empty(title) ? str(g, "title") : title;
        }
        if (!empty(p.get("font_id"))) {
            for (String id : p.get("font_id").split(",")) {
                findFont(id.trim());
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("order_id", String.format("SO%08d", nextOrder++));
        o.addProperty("title", empty(title) ? "艺术签名" : title);
        o.addProperty("price", price);
        o.addProperty("pay_type", payType);
        o.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        o.addProperty("status", 0);
        for (String k : new String[]{"sign_type", "series_id", "font_id", "content", "phone", "order_note", "options"}) {
            o.addProperty(k, p.get(k));
        }
        o.addProperty("user_id", str(u, "user_id"));
        orders.add(o);
        return o.deepCopy();
    }

    private JsonObject payOrder(JsonObject u, Map<String, String> p) throws Fail {
        JsonObject o = order(u, need(p, "order_id"));
        if (!empty(p.get("pay_type"))) {
            o.addProperty("pay_type", payType(p.get("pay_type")));
        }
        if (o.get("status").getAsInt() != 1) {
            o.addProperty("status", 1);
            o.addProperty("pay_time", System.currentTimeMillis());
        }
        return o.deepCopy();
    }

    /** A paid order's media (imgs, png, video, each {url, md5}). */
    private JsonObject orderInfo(JsonObject u, String orderId) throws Fail {
        JsonObject o = order(u, orderId);
        if (o.get("status").getAsInt() != 1) throw new Fail(402, "订单未支付");
        JsonObject out = data.getAsJsonObject("order_media").deepCopy();
        out.addProperty("order_id", orderId);
        return out;
    }

    private JsonObject order(JsonObject u, String orderId) throws Fail {
        for (JsonObject o : orders) {
            if (orderId.equals(str(o, "order_id")) && str(u, "user_id").equals(str(o, "user_id"))) {
                return o;
            }
        }
        throw new Fail(404, "订单不存在");
    }

    private JsonObject advice(JsonObject u, Map<String, String> p) throws Fail {
        String content = p.get("content") == null ? "" : p.get("content").trim();
        if (content.isEmpty()) throw new Fail(400, "请输入反馈内容");
        JsonObject a = new JsonObject();
        a.addProperty("advice_id", advices.size() + 1);
        a.addProperty("content", content);
        a.addProperty("user_id", u == null ? null : str(u, "user_id"));
        advices.add(a);
        return a.deepCopy();
    }

    // ---------------------------------------------------------------- buss

    private JsonObject advert(String body) throws Fail {
        JsonObject request;
        try {
            request = gson.fromJson(body, JsonObject.class);
        } catch (RuntimeException e) {
            request = null;
        }
        if (request == null) throw new Fail(400, "广告请求参数错误");
        JsonObject out = data.getAsJsonObject("advert_control").deepCopy();
        out.add("adPlace", request.get("adPlace"));
        return out;
    }

    private JsonObject version(String packageName) throws Fail {
        JsonObject v = data.getAsJsonObject("version");
        if (!packageName.equals(str(v, "package"))) throw new Fail(404, "未知的应用: " + packageName);
        return v.deepCopy();
    }

    /** Decrypts the AES (ECB, PKCS5, Base64) device report and keeps it. */
    private JsonObject report(String type, String content) throws Fail {
        JsonObject info;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(content));
            info = gson.fromJson(new String(plain, StandardCharsets.UTF_8), JsonObject.class);
        } catch (Exception e) {
            info = null;
        }
        if (info == null) throw new Fail(400, "设备信息解密失败");
        info.addProperty("type", type);
        reports.add(info);
        JsonObject out = new JsonObject();
        out.addProperty("count", reports.size());
        return out;
    }

    // ---------------------------------------------------------------- helpers

    private static String need(Map<String, String> p, String name) throws Fail {
        String v = p.get(name);
        if (empty(v)) throw new Fail(400, "缺少参数: " + name);
        return v;
    }

    private static String payType(String payType) throws Fail {
        if (!"wx".equals(payType) && !"alipay".equals(payType)) throw new Fail(400, "不支持的支付方式");
        return payType;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
