package standin;

import com.google.gson.Gson;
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stand-in for the channel's game server (both hosts that the code names; a game's server is not
 * rebuilt). It listens on loopback, prints each request, and answers:
 * OtherUser/GetLoginInfo gives the appuser its uid and a new signkey; Order/Create gives a new
 * orderId when the cookie "user" holds a signkey it gave out, else status 1 "请先登录";
 * Game/Info and Game/Role answer status 0. Repeated slashes in a path are folded.
 */
public class GameServer {

    /** One request as the server got it. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final String user;

        Request(String path, Map<String, String> params, String user) {
            this.path = path;
            this.params = params;
            this.user = user;
        }
    }

    public final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private final HttpServer server;
    private final Map<String, String> uids = new HashMap<String, String>();
    private final Set<String> signkeys = new HashSet<String>();
    private int orders;

    public GameServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to give the OkGo replacement's setting okgo.server. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().toString().split("\\?")[0].replaceAll("/+", "/");
        Map<String, String> params = parse(read(exchange.getRequestBody()));
        String user = cookie(exchange.getRequestHeaders().getFirst("Cookie"), "user");
        System.out.println("server: " + path + " " + params + (user == null ? "" : " cookie user=" + user));
        requests.add(new Request(path, params, user));

        Map<String, Object> reply = new HashMap<String, Object>();
        Map<String, Object> data = new HashMap<String, Object>();
        synchronized (this) {
            if (path.equals("/OtherUser/GetLoginInfo")) {
                String appuser = params.get("appuser");
                if (appuser == null || appuser.isEmpty()) {
                    status(reply, 1, "用户不存在");
                } else {
                    if (!uids.containsKey(appuser)) {
                        uids.put(appuser, String.valueOf(10001 + uids.size()));
                    }
                    String signkey = UUID.randomUUID().toString().replace("-", "");
                    signkeys.add(signkey);
                    data.put("uid", uids.get(appuser));
                    data.put("username", appuser);
                    data.put("signkey", signkey);
                    reply.put("data", data);
                    status(reply, 0, "登录成功");
                }
            } else if (path.equals("/Order/Create")) {
                if (user != null && signkeys.contains(user)) {
                    data.put("orderId", "CD" + (++orders));
                    reply.put("data", data);
                    status(reply, 0, "下单成功");
                } else {
                    status(reply, 1, "请先登录");
                }
            } else if (path.equals("/Game/Info") || path.equals("/Game/Role")) {
                status(reply, 0, "成功");
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        }
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void status(Map<String, Object> reply, int status, String msg) {
        reply.put("status", status);
        reply.put("msg", msg);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new TreeMap<String, String>();
        for (String pair : form.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String cookie(String header, String name) {
        if (header != null) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv[0].equals(name)) {
                    return kv.length > 1 ? kv[1] : "";
                }
            }
        }
        return null;
    }
}
