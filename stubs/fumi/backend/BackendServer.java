package fumi.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Replacement of the ad library's backend (JDK http server), for runs and tests on this machine:
 * /getConfig?userName= answers the user's config from users/NAME.json, /zhiKe?fumiId=&type=1|2
 * the backend's own ad (a picture and a link), /tongJi records stats events and /report reward
 * reports. Start: java -cp target/classes fumi.backend.BackendServer [port]
 */
public class BackendServer {
    public final HttpServer server;
    /** user name -> the config's "data" object as JSON text; filled from users/NAME.json on first ask */
    public final Map<String, String> users = new ConcurrentHashMap<>();
    /** "fumiId format event" of each stats event */
    public final List<String> stats = Collections.synchronizedList(new ArrayList<String>());
    /** "fumiId id data" of each reward report */
    public final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        switch (path) {
            case "/getConfig": {
                String data = config(query.get("userName"));
                send(exchange, 200, data == null ? "{\"code\":1,\"msg\":\"用户不存在\"}" : "{\"code\":0,\"data\":" + data + "}");
                break;
            }
            case "/zhiKe": {
                String type = query.get("type");
                if (config(query.get("fumiId")) == null || !("1".equals(type) || "2".equals(type))) {
                    send(exchange, 200, "{\"code\":1,\"msg\":\"没有广告\"}");
                } else {
                    send(exchange, 200, "{\"code\":0,\"data\":{\"img\":\"" + host + "/zhike.png\",\"url\":\"" + host + "/zhikeLink?type=" + type + "\"}}");
                }
                break;
            }
            case "/zhike.png":
                send(exchange, 200, resource("zhike.png"), "image/png");
                break;
            case "/tongJi":
                stats.add(query.get("fumiId") + " " + query.get("format") + " " + query.get("event"));
                send(exchange, 200, "{\"code\":0}");
                break;
            case "/report":
                reports.add(query.get("fumiId") + " " + query.get("id") + " " + query.get("data"));
                send(exchange, 200, "{\"code\":0}");
                break;
            default:
                send(exchange, 404, "{\"code\":404}");
        }
    }

    private String config(String userName) throws IOException {
        if (userName == null || !userName.matches("[A-Za-z0-9_-]+")) return null;
        if (!users.containsKey(userName)) {
            byte[] file = resource("users/" + userName + ".json");
            if (file == null) return null;
            users.put(userName, new String(file, StandardCharsets.UTF_8));
        }
        return users.get(userName);
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
            if (in == null) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        send(exchange, code, body.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8233);
        System.out.println("backend at " + backend.url());
    }
}
