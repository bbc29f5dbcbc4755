// Stand-in for the rider app's backend, which can't be reached here: a small in-process HTTP
// server (JDK com.sun.net.httpserver + Gson) on 127.0.0.1, seeded from the class-path resource
// /backend/seed.json. Used by the tests and by the start command; every start() gives fresh state.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

public final class StaffBackend {
    private static final Set<String> OPEN_PATHS = Set.of("magic/privacy", "magic/appver", "staff/entry/login");
    private static final int PAGE_SIZE = 10;
    private static final double MAX_FINISH_DISTANCE_M = 1000;

    /** A business failure: answered as HTTP 200 with a non-"0" error code. */
    @SuppressWarnings("serial")
    private static final class Failure extends RuntimeException {
        final String code;

        Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();

    // In-memory state, only touched inside the synchronized handler / setters.
    private Map<String, String> account; // null once the account is cancelled
    private String password;
    private final Map<String, String> pages;
    private final Map<String, String> appVersion;
    private final List<Map<String, String>> orders;
    private final List<Map<String, String>> messages;
    private final List<Map<String, String>> figures;
    private final Set<String> tokens = new HashSet<>();
    private int transfersLeft;

    // Per-request values (safe: requests are handled one at a time).
    private String token;
    private String message;

    private StaffBackend() throws IOException {
        JsonObject seed = loadSeed();
        account = strings(seed.getAsJsonObject("account"));
        password = account.remove("password");
        pages = strings(seed.getAsJsonObject("pages"));
        appVersion = strings(seed.getAsJsonObject("app_version"));
        transfersLeft = Integer.parseInt(strings(seed.getAsJsonObject("transfer")).get("has_total"));
        orders = list(seed, "orders", "dateline");
        messages = list(seed, "messages", "dateline");
        figures = list(seed, "figures", "day");

        routes.put("magic/privacy", d -> pages);
        routes.put("magic/appver", d -> appVersion);
        routes.put("staff/entry/login", this::login);
        routes.put("staff/entry/logout", d -> { tokens.remove(token); return Map.of(); });
        routes.put("staff/account/index", this::accountIndex);
        routes.put("staff/account/set_status", d -> storeSwitch(d, "status"));
        routes.put("client/jpush/onOff", d -> storeSwitch(d, "jpush"));
        routes.put("staff/account/verify", this::verify);
        routes.put("client/staff/staff/accountCancel", this::cancelAccount);
        routes.put("staff/paotui/order/index", this::orderList);
        routes.put("staff/waimai/order/detail", this::orderDetail);
        routes.put("staff/paotui/order/detail", this::orderDetail);
        routes.put("staff/waimai/order/is_transfer", d -> Map.of("has_total", String.valueOf(transfersLeft)));
        routes.put("staff/waimai/order/transfer_new", this::transfer);
        routes.put("staff/waimai/order/finshed", this::finish);
        routes.put("staff/msg/index", d -> Map.of("items", page(sortedDesc(messages, "id"), d.get("page"))));
        routes.put("staff/msg/allread", d -> { messages.forEach(m -> m.put("is_read", "1")); return Map.of(); });
        routes.put("staff/tongji/index", this::statistics);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a fresh server on 127.0.0.1 on a free port, with state freshly loaded from the seed. */
    public static StaffBackend start() {
        try {
            StaffBackend backend = new StaffBackend();
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in backend", e);
        }
    }

    /** E.g. "http://127.0.0.1:41234/" (with trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Publishes another app version (e.g. a newer one, force "1" = forced update). */
    public synchronized void setAppVersion(String version, String force) {
        appVersion.put("apk_staff_version", version);
        appVersion.put("apk_staff_force_update", force);
    }

    /** Runs the backend on its own, printing its base URL. */
    public static void main(String[] args) {
        System.out.println(start().baseUrl());
    }

    // ---- HTTP plumbing ----

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try (exchange) {
            try {
                String path = exchange.getRequestURI().toString().replaceAll("\\?.*", "").replaceAll("^/+|/+$", "");
                Map<String, String> form = parseForm(exchange);
                Function<Map<String, String>, Object> route = routes.get(path);
                if (route == null) throw new Failure("404", "接口不存在：" + path);
                token = form.getOrDefault("TOKEN", "");
                if (!OPEN_PATHS.contains(path) && (account == null || !tokens.contains(token))) {
                    throw new Failure("101", "登录已过期，请重新登录");
                }
                message = "操作成功";
                JsonElement data = gson.toJsonTree(route.apply(parseData(form.get("data")))); // may set message
                reply = reply("0", message, data);
            } catch (Failure f) {
                reply = reply(f.code, f.getMessage(), new JsonObject());
            } catch (RuntimeException e) {
                reply = reply("500", "服务器内部错误：" + e, new JsonObject());
            }
            byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static JsonObject reply(String code, String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", code);
        reply.addProperty("message", message);
        reply.add("data", data);
        return reply;
    }

    private static Map<String, String> parseForm(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> form = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    /** The `data` field as a map of strings; absent, empty or "null" give an empty map. */
    private static Map<String, String> parseData(String raw) {
        if (raw == null || raw.isBlank()) return new HashMap<>();
        try {
            JsonElement json = new JsonParser().parse(raw);
            if (json.isJsonNull()) return new HashMap<>();
            if (json.isJsonObject()) return strings(json.getAsJsonObject());
        } catch (RuntimeException ignored) {
            // falls through to the failure below
        }
        throw new Failure("1", "请求参数格式错误");
    }

    // ---- seed and helpers ----

    private static JsonObject loadSeed() throws IOException {
        try (InputStream in = StaffBackend.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) throw new IOException("resource /backend/seed.json not found on the class path");
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Seed entries as string maps; "days_ago" (+ "time") becomes `dateKey`, relative to today. */
    private static List<Map<String, String>> list(JsonObject seed, String name, String dateKey) {
        List<Map<String, String>> result = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) {
            Map<String, String> item = strings(e.getAsJsonObject());
            String day = LocalDate.now().minusDays(Integer.parseInt(item.remove("days_ago"))).toString();
            String time = item.remove("time");
            item.put(dateKey, time == null ? day : day + " " + time);
            result.add(item);
        }
        return result;
    }

    /** A JSON object read leniently: every value as a string. */
    private static Map<String, String> strings(JsonObject json) {
        Map<String, String> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            JsonElement v = e.getValue();
            map.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return map;
    }

    private static String field(Map<String, String> data, String key) {
        return data.getOrDefault(key, "").trim();
    }

    private static <T> List<T> page(List<T> items, String pageParam) {
        int page;
        try {
            page = Math.max(1, (int) Double.parseDouble(pageParam));
        } catch (RuntimeException e) {
            page = 1;
        }
        int from = Math.min(items.size(), (page - 1) * PAGE_SIZE);
        return items.subList(from, Math.min(items.size(), from + PAGE_SIZE));
    }

    /** Newest first: by dateline, then by id (both compare fine as strings). */
    private static List<Map<String, String>> sortedDesc(List<Map<String, String>> items, String idKey) {
        return items.stream()
                .sorted(Comparator.<Map<String, String>, String>comparing(m -> m.get("dateline"))
                        .thenComparing(m -> m.get(idKey)).reversed())
                .collect(Collectors.toList());
    }

    private List<Map<String, String>> riderOrders() {
        String staffId = account.get("staff_id");
        return orders.stream().filter(o -> staffId.equals(o.get("staff_id"))).collect(Collectors.toList());
    }

    private Map<String, String> riderOrder(String orderId) {
        return riderOrders().stream().filter(o -> o.get("order_id").equals(orderId)).findFirst()
                .orElseThrow(() -> new Failure("1", "订单不存在"));
    }

    private static double distanceMetres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    // ---- endpoints ----

    private Object login(Map<String, String> d) {
        String mobile = field(d, "mobile"), passwd = field(d, "passwd");
        if (mobile.isEmpty() || passwd.isEmpty()) throw new Failure("1", "请输入手机号和密码");
        if (account == null || !mobile.equals(account.get("mobile")) || !passwd.equals(password)) {
            throw new Failure("1", "账号或密码错误");
        }
        String newToken = UUID.randomUUID().toString();
        tokens.add(newToken);
        message = "登录成功";
        return Map.of("token", newToken);
    }

    private Object accountIndex(Map<String, String> d) {
        Map<String, Object> info = new LinkedHashMap<>();
        for (String key : List.of("status", "intro", "verify", "face", "mobile", "name", "from", "jpush", "staff_id")) {
            info.put(key, key.equals("verify") ? Map.of("verify", account.get("verify")) : account.get(key));
        }
        return info;
    }

    /** set_status (work/rest) and jpush on/off: data.status "0" or "1" goes into the account's `key`. */
    private Object storeSwitch(Map<String, String> d, String key) {
        String status = field(d, "status");
        if (!status.equals("0") && !status.equals("1")) throw new Failure("1", "状态参数错误");
        account.put(key, status);
        return Map.of();
    }

    private Object verify(Map<String, String> d) {
        if (field(d, "name").isEmpty() || field(d, "id_number").isEmpty()) throw new Failure("1", "请填写完整信息");
        account.put("verify", "0");
        return Map.of();
    }

    private Object cancelAccount(Map<String, String> d) {
        if (!field(d, "staff_id").equals(account.get("staff_id")) || !field(d, "mobile").equals(account.get("mobile"))) {
            throw new Failure("1", "账号信息不匹配");
        }
        account = null;
        tokens.clear();
        return Map.of();
    }

    private Object orderList(Map<String, String> d) {
        String status = field(d, "status"), day = field(d, "time"), orderNo = field(d, "order_no");
        String start = field(d, "start_time"), end = field(d, "end_time");
        List<Map<String, String>> found = sortedDesc(riderOrders(), "order_id").stream()
                .filter(o -> status.isEmpty() || status.equals(o.get("status")))
                .filter(o -> day.isEmpty() || o.get("dateline").startsWith(day))
                .filter(o -> start.isEmpty() || o.get("dateline").substring(0, 10).compareTo(start) >= 0)
                .filter(o -> end.isEmpty() || o.get("dateline").substring(0, 10).compareTo(end) <= 0)
                .filter(o -> orderNo.isEmpty() || o.get("order_id").contains(orderNo))
                .collect(Collectors.toList());
        return Map.of("items", page(found, d.get("page")), "total", String.valueOf(found.size()));
    }

    private Object orderDetail(Map<String, String> d) {
        String orderId = field(d, "order_id");
        return Map.of("detail", orders.stream().filter(o -> o.get("order_id").equals(orderId)).findFirst()
                .orElseThrow(() -> new Failure("1", "订单不存在")));
    }

    private Object transfer(Map<String, String> d) {
        if (transfersLeft <= 0) throw new Failure("1", "今日转派次数已用完");
        if (field(d, "reason").isEmpty()) throw new Failure("1", "请填写转派原因");
        Map<String, String> order = riderOrder(field(d, "order_id"));
        order.put("staff_id", "0");
        transfersLeft--;
        message = "转派成功";
        return Map.of("has_total", String.valueOf(transfersLeft));
    }

    private Object finish(Map<String, String> d) {
        Map<String, String> order = riderOrder(field(d, "order_id"));
        double distance;
        try {
            distance = distanceMetres(Double.parseDouble(field(d, "lat")), Double.parseDouble(field(d, "lng")),
                    Double.parseDouble(order.get("lat")), Double.parseDouble(order.get("lng")));
        } catch (NumberFormatException e) {
            distance = Double.POSITIVE_INFINITY;
        }
        if (!(distance <= MAX_FINISH_DISTANCE_M) && !field(d, "is_forced").equals("1")) {
            message = "您距离送达地址超过1公里，确定要完成订单吗？";
            return Map.of("is_forced", "1", "order_id", order.get("order_id"));
        }
        order.put("status", "4");
        message = "订单已完成";
        return Map.of("is_forced", "0", "order_id", order.get("order_id"));
    }

    private Object statistics(Map<String, String> d) {
        List<Map<String, String>> done = riderOrders().stream()
                .filter(o -> o.get("status").equals("4")).collect(Collectors.toList());
        double income = done.stream().mapToDouble(o -> Double.parseDouble(o.get("amount"))).sum();
        return Map.of("order_count", String.valueOf(done.size()),
                "income_count", String.format(Locale.ROOT, "%.2f", income),
                "items", figures);
    }
}
