// Stands in for the shop's HTTP API server: every ApiService endpoint over an in-memory store loaded from /shop-data.json.
package localshop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 本地商城服务：HTTP 200 + {"code":1|0,"msg","time","data"}，拒绝时 code 0 + 中文 msg。
 * 图片字段是本服务的绝对地址（数据文件里的 "{img}" 换成 http://127.0.0.1:端口/img），/img/* 一律回同一张占位 PNG。
 * 地区：region_id 是区县 id，region_name_merger 为 "省 市 区"（空格分隔，如 "广东省 深圳市 南山区"）。
 */
public class ShopServer {
    private static final int PAGE_SIZE = 10;
    private static final String NOT_LOGGED_IN = "请先登录";
    private static final String BAD_STATUS = "订单状态不允许此操作";
    /** 8x8 纯灰占位图 */
    private static final byte[] PLACEHOLDER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR42mM4gwMwDC0JAMg9mQGdaa52AAAAAElFTkSuQmCC");

    private final HttpServer server;
    private final ExecutorService pool;
    private final String host;
    private JsonObject data;
    private final Map<Integer, String> regionNames = new HashMap<>();
    private final Map<String, String> issuedCodes = new HashMap<>();  // 手机号 -> 最近发出的验证码
    private final Map<String, String> pendingCodes = new HashMap<>(); // 手机号 -> 尚未使用的验证码
    private final Map<String, Route> routes = new HashMap<>();
    private final Random random = new Random();

    private interface Route {
        JsonElement handle(Req r);
    }

    /** 业务拒绝：code 0 + msg */
    private static class Refusal extends RuntimeException {
        Refusal(String msg) {
            super(msg);
        }
    }

    /** 一次请求的参数（query、表单、multipart 文本部分）和上传文件 */
    private class Req {
        final Map<String, String> params = new HashMap<>();
        final List<JsonObject> files = new ArrayList<>();
        String headerToken;

        String str(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        int integer(String key) {
            String v = str(key).trim();
            if (v.isEmpty()) return 0;
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Refusal("参数错误");
            }
        }

        double number(String key, double def) {
            try {
                return str(key).trim().isEmpty() ? def : Double.parseDouble(str(key).trim());
            } catch (NumberFormatException e) {
                throw new Refusal("参数错误");
            }
        }

        int page() {
            return Math.max(1, integer("page"));
        }

        JsonObject userOrNull() {
            String token = params.containsKey("token") ? str("token") : headerToken;
            if (token == null || token.isEmpty()) return null;
            for (JsonObject u : list("users")) {
                if (token.equals(s(u, "token"))) return u;
            }
            return null;
        }

        JsonObject user() {
            JsonObject u = userOrNull();
            if (u == null) throw new Refusal(NOT_LOGGED_IN);
            return u;
        }
    }

    private ShopServer() throws IOException {
        String regionsPath = System.getProperty("shop.regions", "src/main/assets/regions.json");
        JsonArray provinces = JsonParser.parseString(Files.readString(Paths.get(regionsPath))).getAsJsonArray();
        for (JsonElement pe : provinces) {
            JsonObject p = pe.getAsJsonObject();
            for (JsonElement ce : p.getAsJsonArray("cities")) {
                JsonObject c = ce.getAsJsonObject();
                for (JsonElement de : c.getAsJsonArray("districts")) {
                    JsonObject d = de.getAsJsonObject();
                    regionNames.put(i(d, "id"), s(p, "name") + " " + s(c, "name") + " " + s(d, "name"));
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host = "http://127.0.0.1:" + server.getAddress().getPort();
        reset();
        registerRoutes();
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::exchange);
    }

    /** 载入数据并启动 */
    public static ShopServer start() {
        try {
            ShopServer s = new ShopServer();
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** (Re)loads the data file, dropping every change and issued code. */
    public synchronized void reset() {
        try (InputStream in = ShopServer.class.getResourceAsStream("/shop-data.json")) {
            if (in == null) throw new IOException("shop-data.json not on the classpath");
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{img}", host + "/img");
            data = JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        issuedCodes.clear();
        pendingCodes.clear();
    }

    /** 例如 http://127.0.0.1:PORT/api/ */
    public String baseUrl() {
        return host + "/api/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** sms/send 最近给该手机号发出的验证码，没有则 null */
    public synchronized String lastSmsCode(String mobile) {
        return issuedCodes.get(mobile);
    }

    /** 内存中的数据（活对象；读写请在 synchronized (server) 内） */
    public JsonObject data() {
        return data;
    }

    public static void main(String[] args) {
        ShopServer s = start();
        System.out.println("Shop server running at " + s.baseUrl());
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body;
            if (path.startsWith("/img/")) {
                ex.getResponseHeaders().set("Content-Type", "image/png");
                body = PLACEHOLDER_PNG;
            } else {
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                body = answer(ex, path.startsWith("/api/") ? path.substring(5) : path).getBytes(StandardCharsets.UTF_8);
            }
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } finally {
            ex.close();
        }
    }

    private String answer(HttpExchange ex, String path) {
        JsonObject rsp = new JsonObject();
        JsonElement result = null;
        try {
            Route route = routes.get(path);
            if (route == null) throw new Refusal("接口不存在");
            Req r = parse(ex);
            synchronized (this) {
                result = route.handle(r);
                rsp.addProperty("code", 1);
                rsp.addProperty("msg", "成功");
            }
        } catch (Refusal e) {
            rsp.addProperty("code", 0);
            rsp.addProperty("msg", e.getMessage());
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            rsp.addProperty("code", 0);
            rsp.addProperty("msg", "服务器错误");
        }
        rsp.addProperty("time", String.valueOf(now()));
        rsp.add("data", result == null ? JsonNull.INSTANCE : result);
        System.out.println("[shop] " + ex.getRequestMethod() + " /api/" + path + " -> " + rsp.get("code")
                + (rsp.get("code").getAsInt() == 0 ? " " + rsp.get("msg").getAsString() : ""));
        synchronized (this) {
            return rsp.toString();
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.headerToken = ex.getRequestHeaders().getFirst("token");
        parseForm(ex.getRequestURI().getRawQuery(), r);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) return r;
        if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) parseMultipart(body, m.group(1), r);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), r);
        }
        return r;
    }

    private static void parseForm(String text, Req r) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            r.params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data：文本部分按 JSON 解码（app 经 Gson 转换器发送），文件部分只记名字和大小 */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEndMark = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, headEndMark, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4, dataEnd = Math.max(dataStart, next - 2);
            String name = headerAttr(head, "name"), filename = headerAttr(head, "filename");
            if (name != null && !name.isEmpty()) {
                if (filename != null) {
                    JsonObject f = new JsonObject();
                    f.addProperty("name", name);
                    f.addProperty("filename", filename);
                    f.addProperty("size", dataEnd - dataStart);
                    r.files.add(f);
                } else {
                    r.params.put(name, jsonText(new String(body, dataStart, dataEnd - dataStart, StandardCharsets.UTF_8)));
                }
            }
            pos = next;
        }
    }

    private static String headerAttr(String head, String attr) {
        Matcher m = Pattern.compile("[;\\s]" + attr + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static String jsonText(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonNull()) return "";
            return e.isJsonPrimitive() ? e.getAsString() : text;
        } catch (RuntimeException ex) {
            return text;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- 数据工具

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int i(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject find(String key, String idKey, int id) {
        for (JsonObject o : list(key)) {
            if (i(o, idKey) == id) return o;
        }
        return null;
    }

    private int nextId(String key, String idKey) {
        int max = 0;
        for (JsonObject o : list(key)) max = Math.max(max, i(o, idKey));
        return max + 1;
    }

    private static JsonArray page(List<JsonObject> items, int page) {
        JsonArray out = new JsonArray();
        for (int k = (page - 1) * PAGE_SIZE; k < Math.min(items.size(), page * PAGE_SIZE); k++) out.add(items.get(k));
        return out;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (from.has(k)) o.add(k, from.get(k).deepCopy());
        }
        return o;
    }

    private static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonArray rows(List<JsonObject> products) {
        JsonArray out = new JsonArray();
        for (JsonObject p : products) out.add(copy(p, "id", "image", "title", "price", "original_price", "discount", "sell_num"));
        return out;
    }

    private static BigDecimal price(JsonObject p) {
        return new BigDecimal(s(p, "price"));
    }

    private static final Comparator<JsonObject> BY_SALES = Comparator.comparingInt((JsonObject p) -> i(p, "sell_num")).reversed();
    private static final Comparator<JsonObject> BY_PRICE = Comparator.comparing(ShopServer::price);
    private static final Comparator<JsonObject> BY_NEW = Comparator.comparingLong((JsonObject o) -> o.get("createtime").getAsLong())
            .thenComparingInt(o -> i(o, "id")).reversed();

    private JsonObject product(int id) {
        JsonObject p = find("products", "id", id);
        if (p == null) throw new Refusal("商品不存在");
        return p;
    }

    private Set<Integer> categoryAndDescendants(int id) {
        Set<Integer> ids = new HashSet<>();
        ids.add(id);
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JsonObject c : list("categories")) {
                if (ids.contains(i(c, "pid")) && ids.add(i(c, "id"))) grew = true;
            }
        }
        return ids;
    }

    private boolean isCollected(JsonObject user, String type, int id) {
        for (JsonObject c : list("collections")) {
            if (i(c, "user_id") == i(user, "user_id") && type.equals(s(c, "type")) && i(c, "id") == id) return true;
        }
        return false;
    }

    private JsonObject addressBean(JsonObject a) {
        JsonObject o = copy(a, "id", "receiver", "telephone", "region_id");
        o.addProperty("region_name_merger", regionNames.getOrDefault(i(a, "region_id"), ""));
        o.add("street", a.get("street"));
        o.add("if_default", a.get("if_default"));
        return o;
    }

    private JsonObject userAddress(JsonObject user, int id) {
        JsonObject a = find("addresses", "id", id);
        if (a == null || i(a, "user_id") != i(user, "user_id")) throw new Refusal("收货地址不存在");
        return a;
    }

    private List<JsonObject> userList(String key, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(key)) {
            if (i(o, "user_id") == i(user, "user_id")) out.add(o);
        }
        return out;
    }

    private JsonObject userOrder(JsonObject user, int id) {
        JsonObject o = find("orders", "id", id);
        if (o == null || i(o, "user_id") != i(user, "user_id")) throw new Refusal("订单不存在");
        return o;
    }

    private static void requireStatus(JsonObject order, int... allowed) {
        for (int st : allowed) {
            if (i(order, "type") == st) return;
        }
        throw new Refusal(BAD_STATUS);
    }

    private JsonObject orderBean(JsonObject o) {
        JsonObject out = copy(o, "id", "order_sn", "type", "store_id", "order_goods", "order_address", "coupon_text",
                "amount", "pay_method", "createtime", "pay_time", "shipping_time");
        JsonObject store = find("stores", "id", i(o, "store_id"));
        out.addProperty("store_name", store == null ? "" : s(store, "name"));
        out.addProperty("store_logo", store == null ? "" : s(store, "logo_image"));
        return out;
    }

    /** 一个 SKU 的属性：[{product_attribute_group_id, product_attribute_id, product_attribute_group_text, product_attribute_text}] */
    private static JsonArray skuAttributes(JsonObject product, JsonObject sku) {
        JsonArray out = new JsonArray();
        for (JsonElement idEl : sku.getAsJsonArray("attr")) {
            for (JsonElement ge : product.getAsJsonArray("attribute_group")) {
                JsonObject g = ge.getAsJsonObject();
                for (JsonElement ae : g.getAsJsonArray("attribute_list")) {
                    JsonObject a = ae.getAsJsonObject();
                    if (i(a, "id") != idEl.getAsInt()) continue;
                    JsonObject pa = new JsonObject();
                    pa.add("product_attribute_group_id", g.get("product_attribute_group_id"));
                    pa.add("product_attribute_id", a.get("id"));
                    pa.add("product_attribute_group_text", g.get("product_attribute_group_text"));
                    pa.add("product_attribute_text", a.get("value"));
                    out.add(pa);
                }
            }
        }
        return out;
    }

    private static List<JsonObject> skus(JsonObject product) {
        List<JsonObject> out = new ArrayList<>();
        if (product.has("skus")) {
            for (JsonElement e : product.getAsJsonArray("skus")) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private List<JsonObject> productComments(int productId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list("comments")) {
            if (i(c, "product_id") == productId) out.add(c);
        }
        out.sort(BY_NEW);
        return out;
    }

    private static JsonObject commentBean(JsonObject c) {
        return copy(c, "avatar", "nickname", "content", "images", "attribute");
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // ---------------------------------------------------------------- 接口

    private void registerRoutes() {
        // 商品与分类
        routes.put("category/index", this::categories);
        routes.put("product/index", r -> {
            Set<Integer> cates = categoryAndDescendants(r.integer("cateId"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : list("products")) {
                if (cates.contains(i(p, "cate_id"))) found.add(p);
            }
            return obj("rows", page(listOf(rows(found)), r.page()));
        });
        routes.put("product/recommend", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : list("products")) {
                if (p.has("recommend") && p.get("recommend").getAsBoolean()) found.add(p);
            }
            return obj("rows", page(listOf(rows(found)), r.page()));
        });
        routes.put("product/search", this::search);
        routes.put("product/info", this::productInfo);
        routes.put("product/store", this::store);
        routes.put("Index/appIndex", this::index);
        routes.put("Comment/getList", r -> {
            List<JsonObject> all = productComments(r.integer("product_id"));
            List<JsonObject> beans = new ArrayList<>();
            for (JsonObject c : all) beans.add(commentBean(c));
            JsonObject d = new JsonObject();
            d.addProperty("total", all.size());
            d.add("rows", page(beans, r.page()));
            return d;
        });
        routes.put("Collection/Collect", this::collect);
        // 用户
        routes.put("sms/send", this::sendSms);
        routes.put("user/mobilelogin", this::mobileLogin);
        routes.put("address", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : userList("addresses", r.user())) out.add(addressBean(a));
            return obj("list", out);
        });
        routes.put("address/replace", this::replaceAddress);
        routes.put("address/delete", r -> {
            JsonObject a = userAddress(r.user(), r.integer("address_id"));
            data.getAsJsonArray("addresses").remove(a);
            return null;
        });
        routes.put("coupon/getCouponList", this::coupons);
        routes.put("coupon/getUserCouponList", this::coupons);
        // 订单
        routes.put("pay/prepare", this::prepare);
        routes.put("order/create", this::createOrder);
        routes.put("pay", this::pay);
        routes.put("order/getList", r -> {
            JsonObject user = r.user();
            int type = r.integer("type");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : userList("orders", user)) {
                if (type == 0 || i(o, "type") == type) found.add(o);
            }
            found.sort(BY_NEW);
            List<JsonObject> beans = new ArrayList<>();
            for (JsonObject o : found) beans.add(orderBean(o));
            return obj("list", page(beans, r.page()));
        });
        routes.put("order/orderInfo", r -> orderBean(userOrder(r.user(), r.integer("id"))));
        routes.put("order/cancel", r -> {
            JsonObject o = userOrder(r.user(), r.integer("id"));
            requireStatus(o, 1);
            o.addProperty("type", 6);
            return null;
        });
        routes.put("order/del", r -> {
            JsonObject o = userOrder(r.user(), r.integer("order_id"));
            requireStatus(o, 4, 5, 6);
            data.getAsJsonArray("orders").remove(o);
            return null;
        });
        routes.put("order/confirm", r -> {
            JsonObject o = userOrder(r.user(), r.integer("order_id"));
            requireStatus(o, 3);
            o.addProperty("type", 4);
            return null;
        });
        routes.put("order/update", r -> {
            JsonObject user = r.user();
            JsonObject o = userOrder(user, r.integer("order_id"));
            requireStatus(o, 1);
            o.add("order_address", copy(addressBean(userAddress(user, r.integer("address_id"))),
                    "receiver", "telephone", "region_name_merger", "street"));
            return null;
        });
        routes.put("order/updatePayMethod", r -> {
            JsonObject o = userOrder(r.user(), r.integer("order_id"));
            requireStatus(o, 1);
            o.addProperty("pay_method", payMethod(r));
            return null;
        });
        routes.put("order/logistics", r -> {
            JsonObject o = userOrder(r.user(), r.integer("order_id"));
            JsonObject l = o.has("logistics") ? o.getAsJsonObject("logistics") : new JsonObject();
            JsonObject out = new JsonObject();
            out.addProperty("EBusinessID", "1000000");
            for (String k : new String[]{"LogisticCode", "ShipperCode", "ShipperName"}) out.addProperty(k, s(l, k));
            out.addProperty("State", l.has("State") ? s(l, "State") : "0");
            out.addProperty("Success", l.has("Traces"));
            out.add("Traces", l.has("Traces") ? l.get("Traces").deepCopy() : new JsonArray());
            return out;
        });
        routes.put("comment/add", this::addComment);
    }

    private static List<JsonObject> listOf(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    /** id=X：X 的直接子分类，各带其 sonList */
    private JsonElement categories(Req r) {
        int id = r.integer("id");
        JsonArray rows = new JsonArray();
        for (JsonObject c : list("categories")) {
            if (i(c, "pid") != id) continue;
            JsonObject row = copy(c, "id", "pid", "type", "name", "nickname", "image");
            JsonArray sons = new JsonArray();
            for (JsonObject son : list("categories")) {
                if (i(son, "pid") == i(c, "id")) sons.add(copy(son, "id", "pid", "type", "name", "nickname", "image"));
            }
            row.add("sonList", sons);
            rows.add(row);
        }
        return obj("rows", rows);
    }

    private JsonElement index(Req r) {
        JsonObject d = new JsonObject();
        JsonArray cates = new JsonArray();
        for (JsonObject c : list("categories")) {
            if (i(c, "pid") == 0) cates.add(copy(c, "id", "name"));
        }
        d.add("category", cates);
        d.add("banner", data.get("banners").deepCopy());
        List<JsonObject> hot = list("products");
        hot.sort(BY_SALES);
        d.add("products", obj("rows", page(listOf(rows(hot)), r.page())));
        return d;
    }

    /** sell: down/true/desc 按销量降序；price: up/asc/true 升序，down/desc/false 降序；min/max_price -1 不限 */
    private JsonElement search(Req r) {
        String name = r.str("name").trim();
        double min = r.number("min_price", -1), max = r.number("max_price", -1);
        BigDecimal highest = BigDecimal.ZERO;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : list("products")) {
            if (!s(p, "title").contains(name)) continue;
            BigDecimal price = price(p);
            highest = highest.max(price);
            if (min >= 0 && price.doubleValue() < min) continue;
            if (max >= 0 && price.doubleValue() > max) continue;
            found.add(p);
        }
        String sell = r.str("sell"), order = r.str("price");
        if (sell.equals("down") || sell.equals("true") || sell.equals("desc")) {
            found.sort(BY_SALES);
        } else if (order.equals("up") || order.equals("asc") || order.equals("true")) {
            found.sort(BY_PRICE);
        } else if (order.equals("down") || order.equals("desc") || order.equals("false")) {
            found.sort(BY_PRICE.reversed());
        }
        JsonObject d = new JsonObject();
        d.addProperty("max_price", highest);
        d.add("rows", page(listOf(rows(found)), r.page()));
        return d;
    }

    private JsonElement store(Req r) {
        int storeId = r.integer("id");
        if (find("stores", "id", storeId) == null) throw new Refusal("店铺不存在");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : list("products")) {
            if (i(p, "store_id") == storeId) found.add(p);
        }
        String price = r.str("price");
        if ("new".equals(r.str("tags"))) {
            found.sort(BY_NEW);
        } else if (!r.str("sell").isEmpty()) {
            found.sort(BY_SALES);
        } else if (price.equals("up") || price.equals("asc") || price.equals("true")) {
            found.sort(BY_PRICE);
        } else if (price.equals("down") || price.equals("desc") || price.equals("false")) {
            found.sort(BY_PRICE.reversed());
        }
        JsonObject user = r.userOrNull();
        JsonObject d = new JsonObject();
        d.addProperty("collected", user != null && isCollected(user, "store", storeId));
        d.add("rows", page(listOf(rows(found)), r.page()));
        return d;
    }

    private JsonElement productInfo(Req r) {
        JsonObject p = product(r.integer("id"));
        int id = i(p, "id");
        JsonObject d = copy(p, "id", "title", "image", "images", "price", "original_price", "discount", "discount_text",
                "sell_num", "description", "description_content");
        // 规格：attribute_group + productList（每个 SKU 一项），无规格时两者皆为 []
        BigDecimal lo = price(p), hi = price(p);
        JsonArray productList = new JsonArray();
        for (JsonObject sku : skus(p)) {
            BigDecimal sp = new BigDecimal(s(sku, "price"));
            lo = productList.size() == 0 ? sp : lo.min(sp);
            hi = productList.size() == 0 ? sp : hi.max(sp);
            JsonObject item = new JsonObject();
            item.add("id", sku.get("id"));
            item.addProperty("attribute_image", sku.has("image") ? s(sku, "image") : s(p, "image"));
            item.add("attribute_price", sku.get("price"));
            item.add("product_attribute", skuAttributes(p, sku));
            productList.add(item);
        }
        d.addProperty("price_min", lo.toPlainString());
        d.addProperty("price_max", hi.toPlainString());
        d.add("attribute_group", p.has("attribute_group") ? p.get("attribute_group").deepCopy() : new JsonArray());
        d.add("productList", productList);
        JsonObject user = r.userOrNull();
        d.addProperty("collected", user != null && isCollected(user, "product", id));
        // 店铺
        JsonObject store = find("stores", "id", i(p, "store_id"));
        JsonObject storeData = copy(store, "id", "name", "logo_image", "description_score", "attitude_score", "logistics_score");
        List<JsonObject> storeProducts = new ArrayList<>();
        int sold = 0;
        for (JsonObject sp : list("products")) {
            if (i(sp, "store_id") != i(store, "id")) continue;
            storeProducts.add(sp);
            sold += i(sp, "sell_num");
        }
        storeData.addProperty("products_num", storeProducts.size());
        storeData.addProperty("sell_num", sold);
        storeProducts.sort(BY_SALES);
        storeData.add("product", rows(storeProducts.subList(0, Math.min(6, storeProducts.size()))));
        d.add("storeData", storeData);
        // 相似宝贝：同一顶级分类下的其他商品
        int top = i(p, "cate_id");
        for (JsonObject c = find("categories", "id", top); c != null && i(c, "pid") != 0; c = find("categories", "id", i(c, "pid"))) {
            top = i(c, "pid");
        }
        Set<Integer> cates = categoryAndDescendants(top);
        List<JsonObject> related = new ArrayList<>();
        for (JsonObject rp : list("products")) {
            if (i(rp, "id") != id && cates.contains(i(rp, "cate_id")) && related.size() < 6) related.add(rp);
        }
        d.add("related_product", rows(related));
        // 评价：总数 + 最新两条
        List<JsonObject> comments = productComments(id);
        JsonObject comment = new JsonObject();
        comment.addProperty("total", comments.size());
        JsonArray latest = new JsonArray();
        for (JsonObject c : comments.subList(0, Math.min(2, comments.size()))) latest.add(commentBean(c));
        comment.add("list", latest);
        d.add("comment", comment);
        return d;
    }

    /** type: product|store，operate: add|cancel */
    private JsonElement collect(Req r) {
        JsonObject user = r.user();
        String type = r.str("type");
        int id = r.integer("id");
        if (type.equals("product")) product(id);
        else if (!type.equals("store")) throw new Refusal("参数错误");
        else if (find("stores", "id", id) == null) throw new Refusal("店铺不存在");
        boolean has = isCollected(user, type, id);
        if ("add".equals(r.str("operate"))) {
            if (!has) {
                JsonObject c = new JsonObject();
                c.add("user_id", user.get("user_id"));
                c.addProperty("type", type);
                c.addProperty("id", id);
                data.getAsJsonArray("collections").add(c);
            }
        } else if ("cancel".equals(r.str("operate"))) {
            for (JsonObject c : list("collections")) {
                if (i(c, "user_id") == i(user, "user_id") && type.equals(s(c, "type")) && i(c, "id") == id) {
                    data.getAsJsonArray("collections").remove(c);
                }
            }
        } else {
            throw new Refusal("参数错误");
        }
        return new JsonObject();
    }

    /** 短信网关的替身：随机 4-6 位验证码，打印到日志 */
    private JsonElement sendSms(Req r) {
        String mobile = r.str("mobile").trim();
        if (!mobile.matches("1\\d{10}")) throw new Refusal("手机号格式不正确");
        StringBuilder code = new StringBuilder();
        for (int k = 4 + random.nextInt(3); k > 0; k--) code.append(random.nextInt(10));
        issuedCodes.put(mobile, code.toString());
        pendingCodes.put(mobile, code.toString());
        System.out.println("[shop] sms code for " + mobile + ": " + code);
        return null;
    }

    private JsonElement mobileLogin(Req r) {
        String mobile = r.str("mobile").trim();
        String captcha = r.str("captcha").trim();
        if (captcha.isEmpty() || !captcha.equals(pendingCodes.get(mobile))) throw new Refusal("验证码错误");
        pendingCodes.remove(mobile);
        JsonObject user = null;
        for (JsonObject u : list("users")) {
            if (mobile.equals(s(u, "mobile"))) user = u;
        }
        if (user == null) {
            int id = nextId("users", "user_id");
            user = new JsonObject();
            user.addProperty("user_id", id);
            user.addProperty("mobile", mobile);
            user.addProperty("nickname", "用户" + mobile.substring(7));
            user.addProperty("avatar", host + "/img/avatar" + id + ".jpg");
            user.addProperty("im_user_id", "user" + id);
            // im_user_sig is only a text pattern built from the user id. A Tencent IM UserSig is a
            // signed ticket computed with the app's secret key.
            user.addProperty("im_user_sig", "sig-user" + id);
            data.getAsJsonArray("users").add(user);
        }
        if (s(user, "token").isEmpty()) user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        return obj("userinfo", copy(user, "token", "mobile", "user_id", "nickname", "im_user_id", "im_user_sig", "avatar"));
    }

    /** address_id 0 新增，否则修改；if_default "1" 设为默认并取消原默认 */
    private JsonElement replaceAddress(Req r) {
        JsonObject user = r.user();
        String receiver = r.str("receiver").trim(), telephone = r.str("telephone").trim(), street = r.str("street").trim();
        if (receiver.isEmpty() || telephone.isEmpty() || street.isEmpty()) throw new Refusal("请填写完整的收货信息");
        int regionId = r.integer("region_id");
        if (!regionNames.containsKey(regionId)) throw new Refusal("请选择所在地区");
        int id = r.integer("address_id");
        JsonObject a;
        if (id == 0) {
            a = new JsonObject();
            a.addProperty("id", nextId("addresses", "id"));
            a.add("user_id", user.get("user_id"));
            a.addProperty("if_default", "0");
            data.getAsJsonArray("addresses").add(a);
        } else {
            a = userAddress(user, id);
        }
        a.addProperty("receiver", receiver);
        a.addProperty("telephone", telephone);
        a.addProperty("region_id", regionId);
        a.addProperty("street", street);
        if ("1".equals(r.str("if_default"))) {
            for (JsonObject other : userList("addresses", user)) other.addProperty("if_default", "0");
            a.addProperty("if_default", "1");
        }
        return addressBean(a);
    }

    /** status: "1" 未使用 / "2" 已使用 / "3" 已过期（"usable" 同 "1"） */
    private JsonElement coupons(Req r) {
        JsonObject user = r.user();
        String st = r.str("status");
        int status = st.equals("usable") || st.isEmpty() ? 1 : r.integer("status");
        int limit = r.integer("limit") > 0 ? r.integer("limit") : PAGE_SIZE;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : userList("coupons", user)) {
            if (i(c, "status") == status) found.add(c);
        }
        JsonArray out = new JsonArray();
        for (int k = (r.page() - 1) * limit; k < Math.min(found.size(), r.page() * limit); k++) {
            out.add(copy(found.get(k), "id", "coupon_name", "discount_type", "discount", "reduction", "full",
                    "createtime", "expiretime", "status"));
        }
        return obj("list", out);
    }

    /** 默认地址（无默认取第一个，没有则 null）+ 未使用优惠券数 */
    private JsonElement prepare(Req r) {
        JsonObject user = r.user();
        product(r.integer("product_id"));
        JsonObject address = null;
        for (JsonObject a : userList("addresses", user)) {
            if (address == null || "1".equals(s(a, "if_default"))) address = a;
            if ("1".equals(s(a, "if_default"))) break;
        }
        int count = 0;
        for (JsonObject c : userList("coupons", user)) {
            if (i(c, "status") == 1) count++;
        }
        JsonObject d = new JsonObject();
        d.add("address", address == null ? JsonNull.INSTANCE : addressBean(address));
        d.addProperty("coupon_count", count);
        return d;
    }

    private static String payMethod(Req r) {
        int m = r.integer("pay_method");
        if (m != 1 && m != 2) throw new Refusal("支付方式不正确");
        return String.valueOf(m);
    }

    /** 金额 = 单价×数量，折扣券 ×discount×0.1，满减券 −reduction；ROUND_DOWN 保留两位 */
    private JsonElement createOrder(Req r) {
        JsonObject user = r.user();
        JsonObject p = product(r.integer("product_id"));
        int num = r.integer("num");
        if (num < 1) throw new Refusal("购买数量不正确");
        String unitPrice = s(p, "price");
        JsonArray attribute = new JsonArray();
        String image = s(p, "image");
        int skuId = r.integer("attribute_product_id");
        List<JsonObject> skus = skus(p);
        if (!skus.isEmpty()) {
            JsonObject sku = null;
            for (JsonObject k : skus) {
                if (i(k, "id") == skuId) sku = k;
            }
            if (sku == null) throw new Refusal("请选择商品规格");
            unitPrice = s(sku, "price");
            attribute = skuAttributes(p, sku);
            if (sku.has("image")) image = s(sku, "image");
        }
        String method = payMethod(r);
        JsonObject address = copy(addressBean(userAddress(user, r.integer("address_id"))),
                "receiver", "telephone", "region_name_merger", "street");
        BigDecimal subtotal = new BigDecimal(unitPrice).multiply(new BigDecimal(num));
        BigDecimal amount = subtotal;
        String couponText = "";
        int couponId = r.integer("coupon_user_id");
        if (couponId != 0) {
            JsonObject c = find("coupons", "id", couponId);
            if (c == null || i(c, "user_id") != i(user, "user_id") || i(c, "status") != 1) throw new Refusal("优惠券不可用");
            if (new BigDecimal(i(c, "full")).compareTo(subtotal) > 0) throw new Refusal("未达到优惠券使用门槛");
            if ("2".equals(s(c, "discount_type"))) {
                amount = subtotal.multiply(new BigDecimal(s(c, "discount"))).multiply(new BigDecimal("0.1"));
            } else {
                amount = subtotal.subtract(new BigDecimal(s(c, "reduction"))).max(BigDecimal.ZERO);
            }
            couponText = s(c, "coupon_name");
            c.addProperty("status", 2);
        }
        int id = nextId("orders", "id");
        JsonObject goods = new JsonObject();
        goods.add("product_id", p.get("id"));
        goods.addProperty("attribute_product_id", skus.isEmpty() ? 0 : skuId);
        goods.add("product_name", p.get("title"));
        goods.addProperty("product_image", image);
        goods.add("attribute", attribute);
        goods.addProperty("price", unitPrice);
        goods.addProperty("product_num", num);
        JsonArray orderGoods = new JsonArray();
        orderGoods.add(goods);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.add("user_id", user.get("user_id"));
        o.addProperty("order_sn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", id));
        o.addProperty("type", 1);
        o.add("store_id", p.get("store_id"));
        o.add("order_goods", orderGoods);
        o.add("order_address", address);
        o.addProperty("coupon_user_id", couponId);
        o.addProperty("coupon_text", couponText);
        o.addProperty("amount", amount.setScale(2, RoundingMode.DOWN).toPlainString());
        o.addProperty("pay_method", method);
        o.addProperty("createtime", now());
        o.addProperty("pay_time", 0);
        o.addProperty("shipping_time", 0);
        data.getAsJsonArray("orders").add(o);
        return obj("order_id", new JsonPrimitive(String.valueOf(id)));
    }

    /** 按订单的支付方式返回支付 SDK 参数；订单不在此标记为已付（付款确认属于支付 SDK） */
    private JsonElement pay(Req r) {
        JsonObject user = r.user();
        JsonObject o = userOrder(user, r.integer("order_id"));
        requireStatus(o, 1);
        JsonObject d = new JsonObject();
        String timestamp = String.valueOf(now());
        if ("2".equals(s(o, "pay_method"))) {
            String nonce = UUID.randomUUID().toString().replace("-", "");
            String prepay = "wx" + timestamp + s(o, "order_sn");
            d.addProperty("partnerid", "1900000109");
            // The prepay id is made here from the time and the order number, whereas WeChat Pay
            // issues it from its unified-order call.
            d.addProperty("prepayid", prepay);
            d.addProperty("noncestr", nonce);
            d.addProperty("timestamp", timestamp);
            // The sign is the uppercase hex MD5 of these fields alone. WeChat Pay's app sign also
            // covers appid and appends the merchant's API key before hashing.
            d.addProperty("sign", md5("noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000109&prepayid=" + prepay
                    + "&timestamp=" + timestamp));
        } else {
            String biz = "{\"out_trade_no\":\"" + s(o, "order_sn") + "\",\"total_amount\":\"" + s(o, "amount")
                    + "\",\"subject\":\"" + s(o.getAsJsonArray("order_goods").get(0).getAsJsonObject(), "product_name") + "\"}";
            String params = "app_id=2021000000000000&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8)
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + timestamp + "&version=1.0";
            // This signs with an uppercase hex MD5 of the query even though sign_type names RSA2.
            // Alipay's RSA2 sign is a Base64 RSA-SHA256 signature made with the merchant's private
            // key.
            d.addProperty("params", params + "&sign=" + md5(params));
        }
        return d;
    }

    /** multipart：token 在请求头；订单须为待评价（4），评价后变为已评价（5） */
    private JsonElement addComment(Req r) {
        JsonObject user = r.user();
        JsonObject o = userOrder(user, r.integer("order_id"));
        requireStatus(o, 4);
        int productId = r.integer("product_id");
        JsonObject goods = null;
        for (JsonElement g : o.getAsJsonArray("order_goods")) {
            if (i(g.getAsJsonObject(), "product_id") == productId) goods = g.getAsJsonObject();
        }
        if (goods == null) throw new Refusal("参数错误");
        String content = r.str("content").trim();
        if (content.isEmpty()) throw new Refusal("请填写评价内容");
        int id = nextId("comments", "id");
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("product_id", productId);
        c.add("order_id", o.get("id"));
        c.add("user_id", user.get("user_id"));
        c.add("nickname", user.get("nickname"));
        c.add("avatar", user.get("avatar"));
        c.addProperty("content", content);
        JsonArray images = new JsonArray(), files = new JsonArray();
        for (JsonObject f : r.files) {
            images.add(obj("img", new JsonPrimitive(host + "/img/comment" + id + "_" + images.size() + ".jpg")));
            files.add(f);
        }
        c.add("images", images);
        c.add("files", files);
        c.add("attribute", goods.get("attribute").deepCopy());
        for (String k : new String[]{"score_desc", "score_logistics", "score_attitude"}) {
            c.addProperty(k, Math.max(0, Math.min(5, r.integer(k))));
        }
        c.addProperty("createtime", now());
        data.getAsJsonArray("comments").add(c);
        o.addProperty("type", 5);
        return null;
    }
}
