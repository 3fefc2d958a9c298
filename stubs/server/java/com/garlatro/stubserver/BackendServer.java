// Stand-in backend replacement for tests and local runs: the HTTP side of a small working copy of
// the app's backend (every ApiService endpoint, api/ocr/idcard and the files it hands out).
// It listens on 127.0.0.1 only; Backend holds the state and the rules.
package com.garlatro.stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final StringBuilder log = new StringBuilder();
    private final Backend backend;
    private final Gson gson = new Gson();

    private BackendServer(int port) throws IOException {
        backend = new Backend(new Seed(), this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port (see getPort()). */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        server.log("BackendServer listening on http://127.0.0.1:" + server.getPort() + "/");
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Everything logged so far (one line each), e.g. "SMS 13800000000 reg 123456". */
    public String log() {
        synchronized (log) {
            return log.toString();
        }
    }

    void log(String line) {
        synchronized (log) {
            log.append(line).append('\n');
        }
        System.out.println(line);
    }

    /** args[0] = port (default 65001). Blocks until the process is stopped. */
    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 65001);
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // xUtils posts to "host//api/ocr/idcard" (which URI reads as authority "api") and
            // Retrofit to "/api/fans/follow": both mean the same endpoint path.
            URI uri = ex.getRequestURI();
            String path = uri.getScheme() == null && uri.getRawAuthority() != null
                    ? uri.getRawAuthority() + uri.getPath() : uri.getPath();
            path = path.replaceAll("/+", "/").replaceFirst("^/", "");
            byte[] body = readAll(ex.getRequestBody());
            log(ex.getRequestMethod() + " " + ex.getRequestURI());
            if ("GET".equals(ex.getRequestMethod())) {
                Backend.StoredFile file = backend.file(path);
                if (file != null) {
                    send(ex, 200, file.type, file.data);
                    return;
                }
            }
            Map<String, String> params = new HashMap<>();
            List<Multipart.Part> files = new ArrayList<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                for (Multipart.Part part : Multipart.parse(body, type)) {
                    if (part.filename == null) {
                        params.putIfAbsent(part.name, new String(part.data, StandardCharsets.UTF_8));
                    } else {
                        files.add(part);
                    }
                }
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Object answer = backend.call(path, params, files);
            if (answer == null) {
                Map<String, Object> none = new LinkedHashMap<>();
                none.put("code", 0);
                none.put("msg", "接口不存在: " + path);
                sendJson(ex, 404, none);
            } else {
                sendJson(ex, 200, answer);
            }
        } catch (Exception e) {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("code", 0);
            error.put("msg", "服务器错误: " + e);
            sendJson(ex, 500, error);
        } finally {
            ex.close();
        }
    }

    private void sendJson(HttpExchange ex, int status, Object answer) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    private static void parseForm(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.putIfAbsent(key, value);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
