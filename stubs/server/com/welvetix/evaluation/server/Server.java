// Stands in for the app's server, which can't be had here: the JDK's HTTP server and Gson, state in memory (Store).
package com.welvetix.evaluation.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * Adding routes: write a class with `static void register(Server s)` and call it from routes() below. It runs once
 * at start, after Store.init(), so it may also load its data (Store.load) and publish files. In it:
 *   s.get("testreport/mobile/flip-exam/{test_id}/{examItem}/", r -> ...);   s.post(pattern, handler);
 * A pattern without a leading slash sits under /api/, one with a leading slash at the origin root. A trailing
 * slash is optional on both sides; {name} matches one path segment and is read with r.path("name").
 * A handler gets a Req and returns
 *   Server.ok(message, data) / Server.reply(code, message, data)  -> HTTP 200 {code, message, data};
 *   a Server.Raw                                                  -> that status, type and bytes;
 *   anything else                                                 -> HTTP 200, the object as JSON.
 * `throw new Server.Fail(code, message[, data])` answers HTTP 200 {code, message, data}; r.auth() throws the 401.
 * Server.publish(path, type, bytes) serves a file at the origin root and returns its absolute URL.
 * Requests run one at a time on the server's thread, so Store needs no locks.
 */
public class Server {

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    public static class Fail extends RuntimeException {
        final int code;
        final Object data;

        public Fail(int code, String message) {
            this(code, message, null);
        }

        public Fail(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    public static class Raw {
        final int status;
        final String type;
        final byte[] body;

        public Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static class Route {
        String method;
        boolean api;
        Pattern regex;
        List<String> names = new ArrayList<>();
        Handler handler;
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String JSON = "application/json; charset=utf-8";
    private static final Map<String, Raw> FILES = new HashMap<>();
    private static String base;
    private final List<Route> routes = new ArrayList<>();

    private void routes() {
        Accounts.register(this);
        Tests.register(this);
        Ads.register(this);
        Sections.register(this);
        Reports.register(this);
    }

    public void get(String pattern, Handler h) {
        add("GET", pattern, h);
    }

    public void post(String pattern, Handler h) {
        add("POST", pattern, h);
    }

    private void add(String method, String pattern, Handler h) {
        Route rt = new Route();
        rt.method = method;
        rt.api = !pattern.startsWith("/");
        rt.handler = h;
        StringBuilder re = new StringBuilder();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(strip(pattern));
        int at = 0;
        while (m.find()) {
            re.append(Pattern.quote(strip(pattern).substring(at, m.start()))).append("([^/]+)");
            rt.names.add(m.group(1));
            at = m.end();
        }
        rt.regex = Pattern.compile(re.append(Pattern.quote(strip(pattern).substring(at))).toString());
        routes.add(rt);
    }

    private static String strip(String path) {
        return path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    public static Map<String, Object> reply(int code, String message, Object data) {
        return map("code", code, "message", message, "data", data);
    }

    public static Map<String, Object> ok(String message, Object data) {
        return reply(200, message, data);
    }

    /** A JSON object from key, value pairs; null values are left out. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The origin the server answers on, e.g. http://127.0.0.1:8765, which media URLs start with. */
    public static String base() {
        return base;
    }

    public static String publish(String path, String type, byte[] body) {
        FILES.put(path, new Raw(200, type, body));
        return base + path;
    }

    public static void log(String line) {
        System.out.println("[server] " + line);
    }

    private Object dispatch(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getRawPath();
        boolean api = path.startsWith("/api/");
        String key = strip(api ? path.substring(5) : path);
        for (Route rt : routes) {
            Matcher m = rt.regex.matcher(key);
            if (rt.api == api && rt.method.equals(ex.getRequestMethod()) && m.matches()) {
                Map<String, String> groups = new HashMap<>();
                for (int i = 0; i < rt.names.size(); i++) {
                    groups.put(rt.names.get(i), URLDecoder.decode(m.group(i + 1), "UTF-8"));
                }
                return rt.handler.handle(new Req(ex, groups));
            }
        }
        Raw file = FILES.get(path);
        return file != null ? file : new Raw(404, JSON, GSON.toJson(reply(404, "not found", null)).getBytes(StandardCharsets.UTF_8));
    }

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        try {
            out = dispatch(ex);
        } catch (Fail f) {
            out = reply(f.code, f.getMessage(), f.data);
        } catch (Exception e) {
            e.printStackTrace();
            out = new Raw(500, JSON, GSON.toJson(reply(500, String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8));
        }
        Raw raw = out instanceof Raw ? (Raw) out : new Raw(200, JSON, GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && raw.status == 200 && raw.body.length > 0) {
            String[] ab = range.substring(6).split("-", -1);
            int n = raw.body.length;
            int a = ab[0].isEmpty() ? Math.max(0, n - Integer.parseInt(ab[1])) : Integer.parseInt(ab[0]);
            int b = ab[0].isEmpty() || ab[1].isEmpty() ? n - 1 : Math.min(n - 1, Integer.parseInt(ab[1]));
            ex.getResponseHeaders().set("Content-Range", "bytes " + a + "-" + b + "/" + n);
            raw = new Raw(206, raw.type, Arrays.copyOfRange(raw.body, a, b + 1));
        }
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(raw.body);
        }
    }

    /** Starts a server on 127.0.0.1 (port 0: any free port) and returns its origin. */
    public static String start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        Store.init();
        Server s = new Server();
        s.routes();
        http.createContext("/", s::serve);
        http.start();
        log("listening on " + base + "/api/");
        return base;
    }

    /**
     * Starts the JVM's one server on a free port the first time, sets service.host to its origin (read by the
     * app's Constants) and returns the origin.
     */
    public static synchronized String startShared() throws IOException {
        String b = System.getProperty("server.base");
        if (b == null) {
            b = start(0);
            System.setProperty("server.base", b);
            System.setProperty("service.host", b);
        }
        return b;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }
}
