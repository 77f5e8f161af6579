// Stand-in for the app's own backend (not reachable here): a small HTTP server on the JDK's
// com.sun.net.httpserver that answers the APIUrls endpoints from catalog.json and in-memory state.
package com.cyrevex.hgb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Usage: {@code StubServer server = StubServer.start(); server.pointAppAtMe();}. Every endpoint
 * answers {code, msg, data} with code 200 on success; a missing or unknown login token on an
 * endpoint that needs one answers HTTP 401 with {code:401}, which the app's OnErrorCallBack turns
 * into a new login. SMS codes are printed to stdout ("SMS code for 138...: 123456").
 */
public final class StubServer {

    /** One endpoint: gets the parsed request, returns the whole reply envelope. */
    interface Handler {
        JsonObject handle(Req r) throws Exception;
    }

    private static final class Route {
        final boolean needsLogin;
        final Handler handler;

        Route(boolean needsLogin, Handler handler) {
            this.needsLogin = needsLogin;
            this.handler = handler;
        }
    }

    /** Thrown by handlers for a request that needs a login it does not carry. */
    static final class NotLoggedIn extends RuntimeException {
        private static final long serialVersionUID = 1L;
    }

    /** A file part of a multipart request. */
    static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] data;
    }

    /** One parsed request. */
    static final class Req {
        String path;
        JsonObject body = new JsonObject();
        Map<String, String> query = new HashMap<>();
        List<Part> parts = new ArrayList<>();
        List<String> tokens = new ArrayList<>();
        Store.User user;

        Store.User user() {
            if (user == null) {
                throw new NotLoggedIn();
            }
            return user;
        }

        boolean has(String key) {
            JsonElement e = body.get(key);
            return e != null && !e.isJsonNull() && !(e.isJsonPrimitive() && e.getAsString().isEmpty());
        }

        /** A text value; numbers written by the app's Gson map (e.g. 12.0) come back as "12". */
        String s(String key) {
            JsonElement e = body.get(key);
            if (e == null || e.isJsonNull()) {
                return query.containsKey(key) ? query.get(key) : "";
            }
            if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
                double d = e.getAsDouble();
                return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
            }
            return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }

        long l(String key, long def) {
            try {
                return (long) Double.parseDouble(s(key));
            } catch (NumberFormatException ex) {
                return def;
            }
        }

        int i(String key, int def) {
            return (int) l(key, def);
        }

        double d(String key, double def) {
            try {
                return Double.parseDouble(s(key));
            } catch (NumberFormatException ex) {
                return def;
            }
        }

        /** A JSON array sent either as an array or as the text of one ("[1,2]"). */
        JsonArray arr(String key) {
            JsonElement e = body.get(key);
            try {
                if (e != null && e.isJsonPrimitive()) {
                    e = JsonParser.parseString(e.getAsString());
                }
            } catch (RuntimeException ex) {
                e = null;
            }
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    final Store store;
    private HttpServer http;
    private String baseUrl;
    /** The key these servers sign their public key with, made once; pointAppAtMe makes it the app's trusted key. */
    static final KeyPair SIGNING = signingKey();

    private static KeyPair signingKey() {
        try {
            return KeyPairGenerator.getInstance("RSA").generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private StubServer() {
        store = new Store(this);
        new UserApi(this).register();
        new RecycleApi(this).register();
        new MallApi(this).register();
        new AccountApi(this).register();
        new SecondHandApi(this).register();
    }

    /** Starts on a free port of 127.0.0.1. */
    public static StubServer start() throws IOException {
        StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        s.http.createContext("/", s::serve);
        // The dispatcher thread takes the daemon flag of the thread that starts it, so a server
        // left running never keeps the JVM alive.
        Thread starter = new Thread(s.http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        s.baseUrl = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:&lt;port&gt;/", with the trailing slash Retrofit needs. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code this server "sent" to a number, as printed on stdout; null if none. */
    public String smsCodeSentTo(String mobile) {
        synchronized (store) {
            Store.Sms sms = store.sms.get(mobile);
            return sms == null ? null : sms.code;
        }
    }

    /**
     * Points the app at this server: Constant.URL.BASEURL, and the two page links that name
     * outside hosts, go to this server, the app trusts this server's signing key, and the cached
     * Retrofit APIs are dropped so the next call builds them on the new base URL. Found by reflection; the server has no compile-time tie to
     * the app.
     */
    public void pointAppAtMe() {
        try {
            Class<?> url = Class.forName("com.sydedex.hgb.common.Constant$URL");
            url.getField("BASEURL").set(null, baseUrl);
            url.getField("NEWSURL").set(null, baseUrl + "h5/news.html");
            url.getField("CUSTOMER_SERVICE_URL").set(null, baseUrl + "h5/customer_service.html");
            Class.forName("com.sydedex.hgb.util.encrypt.VideoEncryptUtil").getField("puk")
                    .set(null, Base64.getEncoder().encodeToString(SIGNING.getPublic().getEncoded()));
            for (String holder : new String[]{"com.sydedex.hgb.network.RetrofitService.mApiUrls",
                    "com.sydedex.hgb.network.RetrofitService.mShowApiUrls",
                    "com.sydedex.hgb.presenter.service.RetrofitClient.mApiUrls"}) {
                int dot = holder.lastIndexOf('.');
                java.lang.reflect.Field f = Class.forName(holder.substring(0, dot)).getDeclaredField(holder.substring(dot + 1));
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("app classes not on the classpath", e);
        }
    }

    void route(String path, boolean needsLogin, Handler h) {
        routes.put(path, new Route(needsLogin, h));
    }

    // ---- envelopes ----

    static JsonObject ok(Object data) {
        return envelope(200, "操作成功", data);
    }

    static JsonObject fail(String msg) {
        return envelope(400, msg, null);
    }

    /** A refusal whose data still has the declared shape (false, [] ...), for callers that read it. */
    static JsonObject fail(String msg, Object data) {
        return envelope(400, msg, data);
    }

    static JsonObject envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", Json.of(data));
        return o;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                String name = path.substring(5, path.length() - 4);
                send(ex, 200, "image/png", Png.solid(store.imageColor(name), store.imageSize(name)));
            } else if (path.startsWith("/upload/")) {
                Part p;
                synchronized (store) {
                    p = store.uploads.get(path.substring(8).split("/")[0]);
                }
                if (p == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, p.contentType, p.data);
                }
            } else if (path.startsWith("/h5/") || path.startsWith("/pay/") || path.equals("/")) {
                String html;
                synchronized (store) {
                    html = store.page(path, query(ex.getRequestURI().getRawQuery()));
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "not found" : html).getBytes(StandardCharsets.UTF_8));
            } else {
                Route route = routes.get(path);
                if (route == null) {
                    sendJson(ex, 404, envelope(404, "接口不存在: " + path, null));
                    return;
                }
                Req r = parse(ex, path);
                JsonObject reply;
                synchronized (store) {
                    r.user = store.userByToken(r.tokens);
                    try {
                        if (route.needsLogin && r.user == null) {
                            throw new NotLoggedIn();
                        }
                        reply = route.handler.handle(r);
                    } catch (NotLoggedIn e) {
                        sendJson(ex, 401, envelope(401, "登录已过期，请重新登录", null));
                        return;
                    }
                }
                sendJson(ex, 200, reply);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 500, envelope(500, "服务器出错", null));
        } finally {
            ex.close();
        }
    }

    private Req parse(HttpExchange ex, String path) throws IOException {
        Req r = new Req();
        r.path = path;
        r.query = query(ex.getRequestURI().getRawQuery());
        List<String> auth = ex.getRequestHeaders().get("Authorization");
        if (auth != null) {
            r.tokens.addAll(auth);
        }
        byte[] raw = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            r.parts = Multipart.parse(raw, type);
            for (Part p : r.parts) {
                if (p.filename == null) {
                    r.body.addProperty(p.name, new String(p.data, StandardCharsets.UTF_8));
                }
            }
        } else if (raw.length > 0) {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                r.body = JsonParser.parseString(text).getAsJsonObject();
            } else {
                for (Map.Entry<String, String> e : query(text).entrySet()) {
                    r.body.addProperty(e.getKey(), e.getValue());
                }
            }
        }
        return r;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                m.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException ignored) {
                // a malformed pair is skipped
            }
        }
        return m;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Reads a resource next to this class as UTF-8 JSON. */
    static JsonObject resource(String name) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException("missing resource " + name);
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** multipart/form-data bodies (the app's @PartMap uploads). */
    static final class Multipart {
        static List<Part> parse(byte[] body, String contentType) {
            List<Part> parts = new ArrayList<>();
            int b = contentType.indexOf("boundary=");
            if (b < 0) {
                return parts;
            }
            byte[] delim = ("--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim())
                    .getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF after the boundary
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, start);
                if (headEnd < 0 || next < 0) {
                    break;
                }
                Part p = new Part();
                for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        p.name = attr(line, "name");
                        p.filename = attr(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        p.contentType = line.substring(13).trim();
                    }
                }
                int dataEnd = next - 2; // CRLF before the next boundary
                p.data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
                System.arraycopy(body, headEnd + 4, p.data, 0, p.data.length);
                parts.add(p);
                pos = next;
            }
            return parts;
        }

        private static String attr(String header, String name) {
            java.util.regex.Matcher m = java.util.regex.Pattern
                    .compile("(?:^|[;\\s])" + name + "=\"([^\"]*)\"").matcher(header);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }

    /** Solid-colour PNGs for the catalogue images. */
    static final class Png {
        static byte[] solid(int rgb, int[] size) throws IOException {
            int w = size[0];
            int h = size[1];
            byte[] raw = new byte[h * (1 + 3 * w)];
            for (int y = 0, k = 0; y < h; y++) {
                raw[k++] = 0; // filter: none
                for (int x = 0; x < w; x++) {
                    raw[k++] = (byte) (rgb >> 16);
                    raw[k++] = (byte) (rgb >> 8);
                    raw[k++] = (byte) rgb;
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw);
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!deflater.finished()) {
                z.write(buf, 0, deflater.deflate(buf));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            int32(ihdr, w);
            int32(ihdr, h);
            ihdr.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        }

        private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
            int32(out, data.length);
            byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
            out.write(t);
            out.write(data);
            CRC32 crc = new CRC32();
            crc.update(t);
            crc.update(data);
            int32(out, (int) crc.getValue());
        }

        private static void int32(ByteArrayOutputStream out, int v) {
            out.write(v >>> 24);
            out.write(v >>> 16);
            out.write(v >>> 8);
            out.write(v);
        }
    }
}
