/*
 * Stand-in for the servers the game talks to (they can't be reached here): one small HTTP server
 * on this machine, at the address the shipped settings name. It plays the TPF proxy (logins, real
 * name, the pay proxy paths), the TPF pay host, the event-report host and the game's token login.
 * It answers from what it is sent and from the state it keeps (users, orders, events), never with
 * canned replies, and checks the signatures the SDK computes. Billing here answers unpaid, so an
 * order is paid only when a test's own call marks it so.
 * Start it with main (port as in the settings) or in-process with start(port).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {
    public static final int PORT = 18080;
    public static final String SETTINGS = "src/main/assets/tpf_sdk.config";

    /** Order states: created (not paid), paid, delivered. */
    static final String UNPAID = "0";
    static final String PAID = "1";
    static final String DELIVERED = "2";

    private final JSONObject settings;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Integer> ages = new HashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final List<JSONObject> events = new ArrayList<>();
    private HttpServer server;
    private int orderSeq;

    /** A server for the shipped settings. */
    public StandInServer() throws IOException {
        this(readSettings());
    }

    /** A server whose app keys and secrets are these settings'. */
    public StandInServer(JSONObject settings) {
        this.settings = settings;
    }

    public static JSONObject readSettings() throws IOException {
        try {
            return new JSONObject(new String(Files.readAllBytes(Paths.get(SETTINGS)), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        new StandInServer().start(port);
        System.out.println("stand-in server on http://127.0.0.1:" + port);
    }

    public StandInServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    // ---- a test's own calls ----

    /** Marks an order paid, as a paid channel purchase would; false for an unknown order. */
    public synchronized boolean markPaid(String orderId) {
        JSONObject order = orders.get(orderId);
        if (order == null) {
            return false;
        }
        put(order, "status", PAID);
        return true;
    }

    /** Records a user's verified age. */
    public synchronized void verifyRealName(String userId, int age) {
        ages.put(userId, age);
    }

    public synchronized List<JSONObject> events() {
        return new ArrayList<>(events);
    }

    // ---- dispatch ----

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String body = read(exchange.getRequestBody());
        try {
            JSONObject answer = route(path, query, body, exchange);
            send(exchange, answer == null ? 404 : 200, answer == null ? "{}" : answer.toString());
        } catch (Exception e) {
            send(exchange, 200, "{\"retcode\":-1,\"msg\":" + JSONObject.quote("bad request: " + e) + "}");
        }
    }

    private JSONObject route(String path, Map<String, String> query, String body, HttpExchange exchange) throws Exception {
        String payProxy = "/tpf/httpForward/pay/" + setting("tpf_app_id") + "/";
        if (path.equals("/login")) {
            return tokenLogin(query);
        } else if (path.equals("/tpf")) {
            return proxy(body, exchange);
        } else if (path.startsWith(payProxy)) {
            return payProxy(path.substring(payProxy.length()), new JSONObject(body), exchange);
        } else if (path.startsWith("/pay/")) {
            return payHost(path.substring("/pay/".length()), query);
        } else if (path.equals("/data/report")) {
            return report(new JSONObject(body));
        }
        return null;
    }

    // ---- the game's token login ----

    /** A token becomes the account it stands for. */
    private JSONObject tokenLogin(Map<String, String> query) throws Exception {
        String code = query.get("code");
        String time = query.get("time");
        if (code == null || code.isEmpty() || time == null || !time.matches("\\d+")) {
            return new JSONObject().put("retcode", -1).put("msg", "code and time are required");
        }
        return new JSONObject().put("retcode", 0).put("third_account", "acc_" + md5(code).substring(0, 12));
    }

    // ---- TPF proxy: {srcService, msgId, msgContent} signed in X-Tpf-Signature ----

    private JSONObject proxy(String body, HttpExchange exchange) throws Exception {
        JSONObject request = new JSONObject(body);
        String msgId = request.getString("msgId");
        String bodyMd5 = Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(body.getBytes(StandardCharsets.UTF_8)));
        String expected = md5(setting("tpf_app_id") + "\n" + msgId + "\n" + bodyMd5 + "\n" + setting("tpf_app_secret"));
        boolean signed = setting("tpf_app_id").equals(exchange.getRequestHeaders().getFirst("X-Tpf-App-Id"))
                && expected.equalsIgnoreCase(exchange.getRequestHeaders().getFirst("X-Tpf-Signature"));
        JSONObject content = new JSONArray(request.getString("msgContent")).getJSONObject(0);
        switch (request.getString("srcService")) {
            case "login":
            case "channel_login":
                return signed ? login(content) : new JSONObject().put("ErrorCode", 5).put("ErrorMsg", "bad signature");
            case "real_name":
                return signed ? realName(content) : new JSONObject().put("code", -2).put("msg", "bad signature");
            default:
                return null;
        }
    }

    /** A channel login: the channel account gets its TPF user id and a fresh token. */
    private JSONObject login(JSONObject content) throws Exception {
        JSONObject detail = new JSONObject(content.optString("SdkLoginDetail", "{}"));
        String channelUid = detail.optString("ssoid");
        String session = detail.optString("token");
        if (channelUid.isEmpty() || session.isEmpty()) {
            return new JSONObject().put("ErrorCode", 5).put("ErrorMsg", "no channel account");
        }
        String userId = "u" + md5(setting("tpf_app_id") + ":" + channelUid).substring(0, 15).toLowerCase();
        String token = md5(userId + ":" + session + ":" + System.nanoTime()).toLowerCase();
        tokens.put(token, userId);
        JSONObject extra = new JSONObject().put("age", String.valueOf(ages.getOrDefault(userId, -1)));
        return new JSONObject().put("ErrorCode", 4).put("ErrorMsg", "success").put("UserId", userId)
                .put("Token", token).put("ChannelUid", channelUid).put("SdkExtra", extra.toString());
    }

    /** The real-name state held for the user: unverified (status 0, age -1) until verified. */
    private JSONObject realName(JSONObject content) throws Exception {
        String userId = content.optString("userId");
        if (!userId.equals(tokens.get(content.optString("token")))) {
            return new JSONObject().put("code", -1).put("msg", "token invalid");
        }
        Integer age = ages.get(userId);
        JSONObject data = new JSONObject().put("age", age == null ? "-1" : String.valueOf(age))
                .put("status", age == null ? "0" : "1").put("realName", "").put("idCard", "")
                .put("cardType", age == null ? "" : "1").put("overS", -1);
        return new JSONObject().put("code", 0).put("msg", "success").put("data", data);
    }

    // ---- TPF pay proxy: JSON bodies signed with MD5(params + MD5(pt_key)), token in headers ----

    private JSONObject payProxy(String action, JSONObject body, HttpExchange exchange) throws Exception {
        String userId = exchange.getRequestHeaders().getFirst("X-Tpf-User-Id");
        String token = exchange.getRequestHeaders().getFirst("X-Tpf-Token");
        if (userId == null || !userId.equals(tokens.get(token)) || !userId.equals(body.optString("user_id"))) {
            return new JSONObject().put("retcode", -5).put("msg", "not logged in");
        }
        String app = "app_id=" + setting("tpf_app_id") + "&user_id=" + userId;
        switch (action) {
            case "create_order":
                if (!signed(body.optString("sign"), app + "&item_id=" + body.optString("item_id") + "&total_price=" + body.optString("total_price") + "&")) {
                    return signError();
                }
                return createOrder(userId, body.optString("item_id"), body.optString("item_name"),
                        body.optString("total_price"), body.optString("item_count", "1"), body.optString("cp_param"));
            case "confirm_order":
                String orderId = body.optString("order_id");
                if (!signed(body.optString("sign"), "app_id=" + setting("tpf_app_id") + "&order_id=" + orderId + "&user_id=" + userId + "&")) {
                    return signError();
                }
                return confirm(orderId);
            case "query_order_list":
                if (!signed(body.optString("sign"), app + "&pre_hours=" + body.optString("pre_hours") + "&query_status=" + body.optString("query_status") + "&")) {
                    return signError();
                }
                return orderList(userId, body.getInt("pre_hours"), body.optString("query_status"));
            case "resume_paid_orders":
                if (!signed(body.optString("sign"), app + "&")) {
                    return signError();
                }
                JSONArray paid = new JSONArray();
                for (JSONObject order : orders.values()) {
                    if (order.getString("account").equals(userId) && PAID.equals(order.getString("status"))) {
                        put(order, "status", DELIVERED);
                        paid.put(order);
                    }
                }
                return new JSONObject().put("retcode", 0).put("msg", "success").put("orders", paid);
            default:
                return null;
        }
    }

    /** Whether sign is MD5(params + MD5(pt_key)), the pay signature the SDK computes. */
    private boolean signed(String sign, String params) throws Exception {
        return md5(params + md5(setting("tpf_pt_key"))).equalsIgnoreCase(sign);
    }

    private static JSONObject signError() throws JSONException {
        return new JSONObject().put("retcode", -3).put("msg", "sign error");
    }

    // ---- TPF pay host: GET with the sign in the query ----

    private JSONObject payHost(String action, Map<String, String> q) throws Exception {
        String sign = q.getOrDefault("sign", "");
        switch (action) {
            case "pre_buy_request":
                String account = q.getOrDefault("account", "");
                String params = "account=" + account + "&app_id=" + q.get("app_id") + "&item_id=" + q.get("item_id")
                        + "&pay_id=" + q.get("pay_id") + "&pf_id=" + q.get("pf_id") + "&pk_id=" + q.get("pk_id")
                        + "&total_price=" + q.get("total_price") + "&";
                if (!signed(sign, params) || !setting("tpf_app_id").equals(q.get("app_id"))) {
                    return signError();
                }
                String total = q.getOrDefault("total_price", "");
                if (!total.matches("\\d+") || q.getOrDefault("item_id", "").isEmpty()) {
                    return new JSONObject().put("retcode", -4).put("msg", "item_id and a whole total_price are required");
                }
                int refusal = ageRefusal(account, Integer.parseInt(total));
                if (refusal != 0) {
                    return new JSONObject().put("retcode", refusal).put("msg", "refused for the player's age");
                }
                return createOrder(account, q.get("item_id"), q.getOrDefault("item_name", ""), total,
                        q.getOrDefault("item_count", "1"), q.getOrDefault("cp_param", ""));
            case "query_order":
            case "confirm_order":
                String orderId = q.getOrDefault("order_id", "");
                if (!signed(sign, "order_id=" + orderId + "&")) {
                    return signError();
                }
                if (action.equals("confirm_order")) {
                    return confirm(orderId);
                }
                JSONObject order = orders.get(orderId);
                return order == null ? new JSONObject().put("retcode", -2).put("msg", "order not found")
                        : new JSONObject().put("retcode", 0).put("msg", "success").put("order", order);
            case "query_order_list":
                String listParams = "app_id=" + q.get("app_id") + "&account=" + q.get("account") + "&pre_hours=" + q.get("pre_hours")
                        + "&query_status=" + q.get("query_status") + "&";
                if (!signed(sign, listParams)) {
                    return signError();
                }
                return orderList(q.get("account"), Integer.parseInt(q.get("pre_hours")), q.get("query_status"));
            default:
                return null;
        }
    }

    /** Refusals for a verified minor: under 8 always, 8-15 above 50 yuan, 16-17 above 100 yuan. */
    private int ageRefusal(String account, int totalFen) {
        Integer age = ages.get(account);
        if (age == null || age >= 18) {
            return 0;
        }
        if (age < 8) {
            return 1;
        }
        if (age < 16) {
            return totalFen > 5000 ? 2 : 0;
        }
        return totalFen > 10000 ? 3 : 0;
    }

    private JSONObject createOrder(String account, String itemId, String itemName, String total, String count, String cpParam) throws Exception {
        String orderId = String.format("%d%04d", System.currentTimeMillis(), ++orderSeq);
        JSONObject order = new JSONObject().put("order_id", orderId).put("account", account).put("item_id", itemId)
                .put("item_name", itemName).put("total_price", total).put("item_count", count)
                .put("status", UNPAID).put("time", System.currentTimeMillis());
        orders.put(orderId, order);
        JSONObject extra = new JSONObject().put("ProductId", itemId).put("BuyNum", count).put("Amount", total).put("CpExtra", cpParam);
        return new JSONObject().put("retcode", 0).put("msg", "success").put("order_id", orderId).put("extra", extra.toString());
    }

    /** A paid order becomes delivered (0; 3 when it already was); unpaid answers 2, unknown 1. */
    private JSONObject confirm(String orderId) throws Exception {
        JSONObject order = orders.get(orderId);
        if (order == null) {
            return new JSONObject().put("retcode", 1).put("msg", "order not found");
        }
        switch (order.getString("status")) {
            case PAID:
                put(order, "status", DELIVERED);
                return new JSONObject().put("retcode", 0).put("msg", "success").put("order", order);
            case DELIVERED:
                return new JSONObject().put("retcode", 3).put("msg", "already delivered").put("order", order);
            default:
                return new JSONObject().put("retcode", 2).put("msg", "not paid").put("order", order);
        }
    }

    private JSONObject orderList(String account, int hours, String status) throws Exception {
        long since = System.currentTimeMillis() - hours * 3_600_000L;
        JSONArray list = new JSONArray();
        for (JSONObject order : orders.values()) {
            if (order.getString("account").equals(account) && order.getLong("time") >= since
                    && (status == null || status.isEmpty() || status.equals(order.getString("status")))) {
                list.put(order);
            }
        }
        return new JSONObject().put("retcode", 0).put("msg", "success").put("orders", list);
    }

    // ---- event reports ----

    private JSONObject report(JSONObject event) throws Exception {
        if (!setting("tpf_event_report_app_key").equals(event.optString("app_key")) || event.optString("category").isEmpty()) {
            return new JSONObject().put("retcode", -1).put("msg", "unknown app key or no category");
        }
        events.add(event);
        return new JSONObject().put("retcode", 0).put("msg", "success");
    }

    // ---- helpers ----

    private String setting(String key) {
        return settings.optString(key);
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
