// Stand-in for the app's MAIN, ADMIN and quote servers, which can't be had here.
// This file: start-up, the two HTTP ports (plumbing, routing, the /stub/* helper URLs,
// placeholder images) and the socket.io quote feed.
package stubs.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketConfig;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * args: mainPort adminPort quotePort. MAIN and ADMIN are plain HTTP on 127.0.0.1; the quote
 * feed is a socket.io 2 server that pushes one tick per goods each second. Everything the
 * app calls is answered from the in-memory {@link Store}.
 */
public final class StubServer {

    /** A failed call: MAIN answers ResultCD=code with ErrorMsg, ADMIN state "fail" with msg. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }

        ApiError(String msg) {
            this("EC01", msg);
        }
    }

    /** A non-JSON reply. */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Raw text(int status, String s) {
            return new Raw(status, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One uploaded multipart part. */
    static final class Part {
        String name, filename, type;
        byte[] data;
    }

    /** A request: query and form fields merged, looked up case- and space-insensitively. */
    static final class Req {
        String method, path, base;
        boolean admin;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, Part> parts = new LinkedHashMap<>();

        /** The trimmed value of a field, or null when absent or blank. */
        String p(String name) {
            String v = params.get(name);
            if (v == null) {
                for (Map.Entry<String, String> e : params.entrySet())
                    if (e.getKey().equalsIgnoreCase(name)) v = e.getValue();
            }
            if (v == null) return null;
            v = v.trim();
            return v.isEmpty() ? null : v;
        }

        String need(String name, String msg) {
            String v = p(name);
            if (v == null) throw new ApiError(msg);
            return v;
        }

        int num(String name, int def) {
            String v = p(name);
            if (v == null) return def;
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String verb;
        final boolean admin;
        final Handler h;

        Route(String verb, boolean admin, Handler h) {
            this.verb = verb;
            this.admin = admin;
            this.h = h;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, byte[]> imageCache = new LinkedHashMap<>();
    final Store store;

    StubServer(Store store) {
        this.store = store;
    }

    void main(String verb, String path, Handler h) {
        routes.put(norm(path), new Route(verb, false, h));
    }

    void admin(String verb, String path, Handler h) {
        routes.put(norm(path), new Route(verb, true, h));
    }

    /** "/api//x/" and "api/x" both become "/api/x"; matching ignores case. */
    static String norm(String path) {
        String p = ("/" + path).replaceAll("/+", "/");
        if (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p.toLowerCase();
    }

    /** A MAIN success reply. */
    static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ResultCD", "I001");
        return m;
    }

    /** An ADMIN success reply. */
    static Map<String, Object> okA(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("state", "ok");
        m.put("msg", "操作成功");
        if (data != null) m.put("data", data);
        return m;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void serve(HttpExchange ex, boolean adminPort) {
        String label = adminPort ? "ADMIN" : "MAIN";
        Req r = null;
        try {
            r = parse(ex, adminPort);
            Object out;
            int status = 200;
            boolean adminReply = adminPort;
            if (r.path.startsWith("/stub/")) {
                out = helper(r);
            } else {
                Route rt = routes.get(r.path);
                if (rt != null) adminReply = rt.admin;
                if (rt == null) {
                    status = 404;
                    out = failure(adminReply, "EC04", "接口不存在: " + r.path);
                } else if (!rt.verb.equals(r.method)) {
                    status = 405;
                    out = failure(adminReply, "EC05", "请求方式错误，应为 " + rt.verb);
                } else {
                    try {
                        synchronized (store) {
                            out = rt.h.handle(r);
                        }
                    } catch (ApiError e) {
                        out = failure(adminReply, e.code, e.getMessage());
                    }
                }
            }
            if (out instanceof Raw) {
                Raw raw = (Raw) out;
                send(ex, raw.status, raw.type, raw.body);
                System.out.println("[stub] " + label + " " + r.method + " " + r.path + " -> " + raw.status);
            } else {
                String json = GSON.toJson(out);
                send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
                System.out.println("[stub] " + label + " " + r.method + " " + r.path + " " + r.params + " -> "
                        + (json.length() > 300 ? json.substring(0, 300) + "..." : json));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                String json = GSON.toJson(failure(adminPort, "EC99", "服务器内部错误: " + t));
                send(ex, 500, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // client gone
            }
        } finally {
            ex.close();
        }
    }

    private static Map<String, Object> failure(boolean admin, String code, String msg) {
        return admin ? map("state", "fail", "msg", msg) : map("ResultCD", code, "ErrorMsg", msg);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream o = ex.getResponseBody()) {
                o.write(body);
            }
        }
    }

    private static Req parse(HttpExchange ex, boolean admin) throws IOException {
        Req r = new Req();
        r.admin = admin;
        r.method = ex.getRequestMethod().toUpperCase();
        r.path = norm(ex.getRequestURI().getRawPath() == null ? "/" : URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8"));
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        r.base = "http://" + host;
        form(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        ct = ct == null ? "" : ct.toLowerCase();
        if (ct.startsWith("multipart/")) {
            multipart(body, ex.getRequestHeaders().getFirst("Content-Type"), r);
        } else if (body.length > 0 && (ct.isEmpty() || ct.startsWith("application/x-www-form-urlencoded"))) {
            form(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    private static void form(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            into.put(k, v);
        }
    }

    /** Splits a multipart/form-data body; text parts become fields, file parts are kept as bytes. */
    private static void multipart(byte[] body, String contentType, Req r) throws IOException {
        int bi = contentType.toLowerCase().indexOf("boundary=");
        if (bi < 0) return;
        String boundary = contentType.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4, dataEnd = next - 2;
            Part p = new Part();
            for (String line : head.split("\r\n")) {
                String low = line.toLowerCase();
                if (low.startsWith("content-disposition:")) {
                    p.name = attr(line, "name");
                    p.filename = attr(line, "filename");
                } else if (low.startsWith("content-type:")) {
                    p.type = line.substring(13).trim();
                }
            }
            p.data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
            if (p.name != null) {
                if (p.filename == null) r.params.put(p.name, new String(p.data, StandardCharsets.UTF_8));
                else r.parts.put(p.name, p);
            }
            pos = next;
        }
    }

    private static String attr(String line, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(line);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- /stub/* helper URLs (both ports)

    private Object helper(Req r) throws IOException {
        String path = r.path;
        if (path.equals("/stub/health")) return Raw.text(200, "ok");
        if (path.equals("/stub/sms")) {
            synchronized (store) {
                String[] c = r.p("phone") == null ? null : store.smsCodes.get(r.p("phone"));
                return c == null ? Raw.text(404, "") : Raw.text(200, c[0]);
            }
        }
        if (path.equals("/stub/pay")) {
            synchronized (store) {
                return payPage(r);
            }
        }
        if (path.equals("/stub/withdraw")) {
            synchronized (store) {
                return settleWithdraw(r);
            }
        }
        if (path.startsWith("/stub/img/")) return image(r);
        if (path.startsWith("/stub/upload/")) {
            synchronized (store) {
                byte[] b = store.uploads.get(path);
                if (b == null) return Raw.text(404, "not found");
                return new Raw(200, sniff(b), b);
            }
        }
        return Raw.text(404, "not found");
    }

    /** The bank/Alipay/WeChat pay page a deposit points to: opening it completes the deposit. */
    private Raw payPage(Req r) {
        // No payment provider is contacted here, unlike a real bank, Alipay or WeChat payment:
        // just loading this page turns a pending deposit (status 3) into paid (status 2) and
        // credits its amount to the account balance.
        int id = r.num("id", -1);
        Store.Deposit d = null;
        for (Store.Deposit x : store.deposits) if (x.ID == id) d = x;
        String msg;
        if (d == null) {
            msg = "订单不存在";
        } else if (d.Status == 3) {
            d.Status = 2;
            d.PayTime = store.nowText();
            Store.Account a = store.accountById(d.CustomerID);
            if (a != null) a.Balance = Store.round2(a.Balance + d.Amount);
            msg = "支付成功：" + d.Amount + " 元（" + d.DepositTypeName + "）";
            System.out.println("[stub] deposit " + d.ID + " paid, " + d.Amount);
        } else {
            msg = d.Status == 2 ? "该订单已支付" : "该订单已失效";
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>支付</title></head><body><h3>"
                + msg + "</h3></body></html>";
        return new Raw(d == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** /stub/withdraw?id=N&status=2 pays a withdrawal out, status=3 rejects it and refunds. */
    private Raw settleWithdraw(Req r) {
        // Unlike a real payout, no money moves to a bank: a withdrawal stays at status 1 until
        // this URL is called by hand, and a rejection (status 3) only adds the amount and fee back
        // to the in-memory balance.
        int id = r.num("id", -1), status = r.num("status", 2);
        for (Store.Withdraw w : store.withdraws) {
            if (w.ID != id) continue;
            if (w.Status != 1) return Raw.text(409, "already settled: " + w.Status);
            if (status != 2 && status != 3) return Raw.text(400, "status must be 2 (paid) or 3 (rejected)");
            w.Status = status;
            if (status == 3) {
                Store.Account a = store.accountById(w.CustomerID);
                if (a != null) a.Balance = Store.round2(a.Balance + w.Amount + w.Fee);
            }
            return Raw.text(200, "ok");
        }
        return Raw.text(404, "not found");
    }

    /** /stub/img/NAME.png?w=&h=&c=RRGGBB: a solid-colour PNG (colour from c, else from NAME). */
    private Raw image(Req r) throws IOException {
        int w = Math.max(1, Math.min(2000, r.num("w", 64))), h = Math.max(1, Math.min(3000, r.num("h", 64)));
        String c = r.p("c");
        int rgb;
        try {
            rgb = c != null ? Integer.parseInt(c.replace("#", ""), 16) : 0;
        } catch (NumberFormatException e) {
            rgb = 0;
        }
        if (c == null) {
            int hash = r.path.hashCode();
            rgb = Color.HSBtoRGB((hash & 0xff) / 255f, 0.45f, 0.85f) & 0xffffff;
        }
        String key = w + "x" + h + "#" + rgb;
        byte[] png;
        synchronized (imageCache) {
            png = imageCache.get(key);
            if (png == null) {
                png = png(w, h, rgb);
                if (imageCache.size() > 200) imageCache.clear();
                imageCache.put(key, png);
            }
        }
        return new Raw(200, "image/png", png);
    }

    static byte[] png(int w, int h, int rgb) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(img, "png", o);
        return o.toByteArray();
    }

    static String sniff(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P') return "image/png";
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        if (b.length > 11 && b[8] == 'W' && b[9] == 'E' && b[10] == 'B') return "image/webp";
        return "application/octet-stream";
    }

    // ---------------------------------------------------------------- start-up

    private HttpServer http(int port, boolean admin) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 64);
        s.createContext("/", ex -> serve(ex, admin));
        s.setExecutor(Executors.newFixedThreadPool(8));
        s.start();
        return s;
    }

    private SocketIOServer quotes(int port) {
        Configuration cfg = new Configuration();
        cfg.setHostname("127.0.0.1");
        cfg.setPort(port);
        SocketConfig sc = new SocketConfig();
        sc.setReuseAddress(true);
        cfg.setSocketConfig(sc);
        SocketIOServer io = new SocketIOServer(cfg);
        io.addConnectListener(c -> System.out.println("[stub] quote client connected " + c.getSessionId()));
        io.addDisconnectListener(c -> System.out.println("[stub] quote client left " + c.getSessionId()));
        io.start();
        ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "quote-ticker");
            t.setDaemon(true);
            return t;
        });
        timer.scheduleAtFixedRate(() -> {
            try {
                synchronized (store) {
                    store.sweep();
                }
                for (Store.Goods g : store.seed.goods)
                    io.getBroadcastOperations().sendEvent(g.TypeCode, store.market.tick(g.TypeCode));
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }, 1, 1, TimeUnit.SECONDS);
        return io;
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int mainPort = args.length > 0 ? Integer.parseInt(args[0]) : 18082;
        int adminPort = args.length > 1 ? Integer.parseInt(args[1]) : 18080;
        int quotePort = args.length > 2 ? Integer.parseInt(args[2]) : 19999;
        Store store = new Store("/seed.json");
        StubServer srv = new StubServer(store);
        new MainApi(store).register(srv);
        new AdminApi(store).register(srv);
        srv.quotes(quotePort);
        srv.http(mainPort, false);
        srv.http(adminPort, true);
        System.out.println("[stub] MAIN http://127.0.0.1:" + mainPort + "  ADMIN http://127.0.0.1:" + adminPort
                + "  quotes http://127.0.0.1:" + quotePort + "  (" + srv.routes.size() + " routes; GET /stub/health)");
    }
}
