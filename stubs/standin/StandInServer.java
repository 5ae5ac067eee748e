/*
 * Stand-in for the servers the game talks to (they can't be reached here): one small HTTP server
 * on this machine. It answers from what it is sent and from the state it keeps, never with canned
 * replies. Start it with main (port as in the shipped settings) or in-process with start(port).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class StandInServer {
    public static final int PORT = 18080;

    private HttpServer server;

    public static void main(String[] args) throws IOException {
        new StandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("stand-in server on http://127.0.0.1:" + (args.length > 0 ? args[0] : PORT));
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

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        try {
            JSONObject answer = route(path, query);
            send(exchange, answer == null ? 404 : 200, answer == null ? "{}" : answer.toString());
        } catch (Exception e) {
            send(exchange, 200, "{\"retcode\":-1,\"msg\":" + JSONObject.quote("bad request: " + e) + "}");
        }
    }

    private JSONObject route(String path, Map<String, String> query) throws Exception {
        if (path.equals("/login")) {
            return tokenLogin(query);
        }
        return null;
    }

    /** The game's token login: a token becomes the account it stands for. */
    private JSONObject tokenLogin(Map<String, String> query) throws Exception {
        String code = query.get("code");
        String time = query.get("time");
        if (code == null || code.isEmpty() || time == null || !time.matches("\\d+")) {
            return new JSONObject().put("retcode", -1).put("msg", "code and time are required");
        }
        return new JSONObject().put("retcode", 0).put("third_account", "acc_" + md5(code).substring(0, 12));
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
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
