// Stand-in for the app's servers (REST API, Volley host, photo storage and its CDN), which can't be had: HTTP plumbing, upload/download, start API.
package com.evleto.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static StubServer current;
    private static volatile int slowMs;

    private final HttpServer http;
    private final String base;
    private final Api api;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> types = new HashMap<>();

    private StubServer(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        String seed = new String(read(StubServer.class.getClassLoader().getResourceAsStream("stubserver/seed.json")), StandardCharsets.UTF_8);
        JsonObject s = JsonParser.parseString(seed.replace("{cdn}", base)).getAsJsonObject();
        api = new Api(s);
        for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("images").entrySet()) put(e.getKey(), "image/png", png(e.getValue().getAsString()));
        for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("pages").entrySet()) put(e.getKey(), "text/html; charset=utf-8", e.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newSingleThreadExecutor(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
        http.start();
    }

    public static synchronized String start(int port) {
        if (current == null) {
            try { current = new StubServer(port); } catch (Exception e) { throw new IllegalStateException("stub server: " + e, e); }
        }
        return current.base;
    }

    public static synchronized String baseUrl() { return current == null ? null : current.base; }

    public static synchronized void stop() {
        if (current != null) { current.http.stop(0); current = null; }
        slowMs = 0;
    }

    // Each later request is answered after ms milliseconds, as from a slow server or network.
    public static void slow(int ms) { slowMs = ms; }

    public static synchronized String lastCode(String phone) { return current == null ? null : current.api.lastCode(phone); }

    public static synchronized JsonArray held(String list) { synchronized (current.api) { return current.api.held(list).deepCopy(); } }

    public static void main(String[] args) throws Exception {
        System.out.println("Stub server listening on " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
        new CountDownLatch(1).await();
    }

    private void put(String key, String type, byte[] data) { files.put(key, data); types.put(key, type); }

    private void handle(HttpExchange ex) {
        try {
            String m = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = read(ex.getRequestBody());
            if (slowMs > 0) Thread.sleep(slowMs);
            synchronized (api) {
                if ("POST".equals(m) && ct != null && ct.startsWith("multipart/")) { upload(ex, ct, body); return; }
                String key = path.substring(1);
                if ("GET".equals(m) && files.containsKey(key)) { send(ex, 200, types.get(key), files.get(key)); return; }
                Map<String, String> p = new TreeMap<>();
                String q = ex.getRequestURI().getRawQuery();
                decode(q, p);
                if (ct != null && ct.contains("json") && body.length > 0) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet())
                        p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                } else if (body.length > 0) decode(new String(body, StandardCharsets.UTF_8), p);
                JsonObject out = api.call(m, path, p, ex.getRequestHeaders().getFirst("token"), q != null && q.contains("check="));
                if (out == null) sendJson(ex, 404, Api.res(404, "not found: " + m + " " + path, null));
                else sendJson(ex, 200, out);
            }
        } catch (Exception e) {
            try { sendJson(ex, 500, Api.res(500, String.valueOf(e), null)); } catch (Exception ignored) { }
        }
    }

    private void upload(HttpExchange ex, String ct, byte[] body) throws Exception {
        Map<String, byte[]> parts = new HashMap<>();
        Map<String, String> partTypes = new HashMap<>();
        byte[] sep = ("--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
        int i = indexOf(body, sep, 0);
        while (i >= 0) {
            int start = i + sep.length + 2, next = indexOf(body, sep, start);
            if (next < 0) break;
            int hEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, hEnd - start, StandardCharsets.UTF_8);
            String name = head.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
            byte[] v = new byte[Math.max(0, next - 2 - (hEnd + 4))];
            System.arraycopy(body, hEnd + 4, v, 0, v.length);
            parts.put(name, v);
            partTypes.put(name, head.toLowerCase().contains("content-type:") ? head.replaceAll("(?is).*content-type:\\s*([^\\r\\n;]+).*", "$1").trim() : "application/octet-stream");
            i = next;
        }
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : api.upKey(token);
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        JsonObject out = new JsonObject();
        if (api.upKey(token) == null || !parts.containsKey("file")) {
            out.addProperty("error", api.upKey(token) == null ? "invalid upload token" : "file is missing");
            sendJson(ex, api.upKey(token) == null ? 401 : 400, out);
            return;
        }
        String type = partTypes.get("file");
        put(key, type.startsWith("image/") || type.startsWith("text/") ? type : "image/jpeg", parts.get("file"));
        out.addProperty("key", key);
        out.addProperty("hash", Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-1").digest(parts.get("file"))));
        sendJson(ex, 200, out);
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void decode(String s, Map<String, String> p) throws Exception {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) p.put(URLDecoder.decode(kv.substring(0, e), "UTF-8"), URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
        }
    }

    private static void sendJson(HttpExchange ex, int code, JsonObject o) throws Exception {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(data); }
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static byte[] png(String color) throws Exception {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Color c = Color.decode(color);
        for (int x = 0; x < 120; x++)
            for (int y = 0; y < 120; y++) img.setRGB(x, y, (x / 30 + y / 30) % 2 == 0 ? c.getRGB() : c.brighter().getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
