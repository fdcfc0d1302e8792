/*
 * Backend stand-in: a small in-memory HTTP server that replaces the app's own backend (the fixed hosts
 * api.service.example:8022/8023/8024/8030/8000, https://api.service.example/fencing/ and the image host
 * mp.app.example). The app reaches it through app.api.ServerHosts (system property fencing.server), which
 * maps http://api.service.example:8023/x to <this server>/8023/x, the pay host to /api/fencing/x and image
 * paths to /mp/<path>. Every call is POST with a JSON body (the request bean) and is answered with the
 * HttpResult envelope: rescode "0" success, "10002" missing or expired session, other codes with an info
 * message. Endpoints are registered by the *Routes classes (one per service) in a table keyed by
 * "port/path"; their records live in a Store keyed by kind. Files (uploads, cloud videos and images,
 * seed pictures) are kept in memory and served by GET.
 * Tests: Backend.start() (free port), Backend.address(), Backend.stop(); hooks authCode() and setOrderPaid().
 * By itself: java -cp <test classes>:<gson> backend.Backend [port].
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Backend {
    /** An endpoint: reads the call, changes the store, returns the payload fields of the reply (or null). */
    public interface Endpoint {
        JsonObject answer(Call c);
    }

    static final Gson GSON = new Gson();
    static final Object LOCK = new Object();
    private static final Map<String, Endpoint> OPEN = new HashMap<>();
    private static final Map<String, Endpoint> SIGNED_IN = new HashMap<>();
    static Store store = new Store();
    /** Served files by path: "mp/<relative path>" for images, "vod/<id>" for cloud media. */
    static final Map<String, byte[]> files = new HashMap<>();
    private static HttpServer server;

    static {
        UserRoutes.install();
        ApiRoutes.install();
        VideoRoutes.install();
        BlogRoutes.install();
        PayRoutes.install();
    }

    /** Registers an endpoint that needs no session, e.g. open("8022/login", ...). */
    static void open(String key, Endpoint e) {
        OPEN.put(key, e);
    }

    /** Registers an endpoint that needs a signed-in user (USERID + USER-TOKEN headers), else "10002". */
    static void user(String key, Endpoint e) {
        SIGNED_IN.put(key, e);
    }

    public static int start() throws IOException {
        return start(0);
    }

    /** Starts on the given port (0: a free one) with fresh state and the seed data; returns the port. */
    public static int start(int port) throws IOException {
        synchronized (LOCK) {
            stop();
            store = new Store();
            files.clear();
            Seeds.load(store, files);
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", Backend::serve);
            server.start();
            return server.getAddress().getPort();
        }
    }

    public static String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static void stop() {
        synchronized (LOCK) {
            if (server != null) {
                server.stop(0);
                server = null;
            }
        }
    }

    /** Test hook: the auth code last sent to a phone (the stand-in's SMS), or null. */
    public static String authCode(String cc, String phone) {
        synchronized (LOCK) {
            JsonObject rec = store.find("authcode", "phone", cc + phone);
            return rec == null ? null : Store.s(rec, "code");
        }
    }

    /** Test hook: marks an order paid, as WeChat's notification would; nothing else ever sets it. */
    public static void setOrderPaid(String tradeno) {
        synchronized (LOCK) {
            JsonObject order = store.find("order", "tradeno", tradeno);
            if (order == null) {
                throw new IllegalArgumentException("no order " + tradeno);
            }
            order.addProperty("status", "1");
            order.addProperty("paydate", Store.today(0));
        }
    }

    /** Test hook: the back office's review of the latest pending application to be bound to an athlete. */
    public static void reviewChildApply(String regcode, boolean pass, String remark) {
        synchronized (LOCK) {
            Athletes.review(regcode, pass, remark);
        }
    }

    /** Test hook: the review of the latest pending application to verify a club, as the back office would. */
    public static void reviewClubApply(String regcode, boolean pass, String remark) {
        synchronized (LOCK) {
            JsonObject apply = null;
            for (JsonObject r : store.where("clubapply", Store.is("regcode", regcode))) {
                apply = "0".equals(Store.s(r, "status")) ? r : apply;
            }
            if (apply == null) {
                throw new IllegalArgumentException("no pending application for " + regcode);
            }
            apply.addProperty("status", pass ? "1" : "2");
            apply.addProperty("remark", remark);
            String owner = Store.s(apply, "_owner");
            for (JsonObject mine : store.where("myclub", Store.is("regcode", regcode))) {
                if (owner.equals(Store.s(mine, "_owner"))) {
                    mine.addProperty("checkstatus", pass ? "1" : "3");
                }
            }
            if (pass) {
                store.find("club", "regcode", regcode).addProperty("authstatus", "1");
            }
        }
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in on " + address() + " (run the app with -D"
                + "fencing.server=" + address() + ")");
    }

    private static void serve(HttpExchange ex) throws IOException {
        String key = ex.getRequestURI().getPath().substring(1);
        byte[] in = ex.getRequestBody().readAllBytes();
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        synchronized (LOCK) {
            try {
                if ("GET".equals(ex.getRequestMethod())) {
                    out = files.get(key);
                    type = contentType(key);
                    if (out == null) {
                        status = 404;
                        out = new byte[0];
                    }
                } else if (key.startsWith("vod/")) {
                    status = receiveMedia(key.substring(4), ex.getRequestHeaders().getFirst("Authorization"), in);
                    out = ("{\"id\":\"" + key.substring(4) + "\"}").getBytes(StandardCharsets.UTF_8);
                } else {
                    out = GSON.toJson(call(key, ex, in)).getBytes(StandardCharsets.UTF_8);
                }
            } catch (NotFound e) {
                status = 404;
                out = new byte[0];
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject call(String key, HttpExchange ex, byte[] in) {
        Endpoint open = OPEN.get(key);
        Endpoint signed = SIGNED_IN.get(key);
        if (open == null && signed == null) {
            throw new NotFound();
        }
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        JsonObject body = new JsonObject();
        if (in.length > 0 && contentType != null && contentType.startsWith("application/json")) {
            JsonElement parsed = JsonParser.parseString(new String(in, StandardCharsets.UTF_8));
            if (parsed.isJsonObject()) {
                body = parsed.getAsJsonObject();
            }
        }
        Call c = new Call(body, ex.getRequestHeaders(), "http://" + ex.getRequestHeaders().getFirst("Host"), in);
        JsonObject reply = new JsonObject();
        try {
            c.user = session(c);
            if (signed != null) {
                if (c.user == null) {
                    throw new Call.Fail("10002", "登录已失效，请重新登录");
                }
            }
            JsonObject payload = (signed != null ? signed : open).answer(c);
            reply.addProperty("rescode", "0");
            reply.addProperty("info", "成功");
            if (payload != null) {
                payload.entrySet().forEach(e -> reply.add(e.getKey(), e.getValue()));
            }
        } catch (Call.Fail f) {
            reply.addProperty("rescode", f.code);
            reply.addProperty("info", f.getMessage());
        }
        return reply;
    }

    private static String contentType(String key) {
        if (key.startsWith("pay/")) {
            return "text/html; charset=utf-8";
        }
        JsonObject media = key.startsWith("vod/") ? store.find("vod", "id", key.substring(4)) : null;
        String type = URLConnection.guessContentTypeFromName(media != null ? Store.s(media, "filepath") : key);
        return type != null ? type : "application/octet-stream";
    }

    /** The signed-in user: USERID and USER-TOKEN must match a live login. */
    private static JsonObject session(Call c) {
        String token = c.header("USER-TOKEN");
        JsonObject user = store.find("user", "userid", c.header("USERID"));
        return user != null && !token.isEmpty() && token.equals(Store.s(user, "_token")) ? user : null;
    }

    /** Cloud video/image upload: the bytes go to the address the auth answer gave, with its Authorization. */
    private static int receiveMedia(String id, String auth, byte[] bytes) {
        JsonObject media = store.find("vod", "id", id);
        if (media == null) {
            return 404;
        }
        if (auth == null || !auth.equals(Store.s(media, "auth"))) {
            return 403;
        }
        files.put("vod/" + id, bytes);
        media.addProperty("size", bytes.length);
        media.addProperty("done", "1");
        return 200;
    }

    private static final class NotFound extends RuntimeException {
    }
}
