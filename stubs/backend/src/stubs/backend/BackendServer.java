// Stand-in for the app's backend: the /ocbs/app.do?cmd=… API, uploads and server pages on localhost, with in-memory state.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Requests come as the app's RequestEncryptInterceptor sends them: the query value "params" is APLibrary.encryptV2 of
 * a JSON object (plain JSON is accepted too). Answers are the JSON the app's beans read (status 0 = success, data,
 * errorMsg), encoded with the same encryptV2 form that ResponseDecryptInterceptor decrypts; with the system property
 * telmeno.backend.plain=true they go out as plain JSON, which the interceptor also keeps.
 */
public final class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Backend backend;
    private final boolean plain = Boolean.getBoolean("telmeno.backend.plain");

    private static volatile BackendServer started;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend = new Backend("http://127.0.0.1:" + http.getAddress().getPort());
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        started = this;
    }

    /** The verification code last sent to a phone or email by the server started last, as the user would read it. */
    public static String sentCode(String phoneOrEmail) {
        return started.backend.sentCode(phoneOrEmail);
    }

    /** The new password last sent to a phone or email after a reset, as the user would read it. */
    public static String sentPassword(String phoneOrEmail) {
        return started.backend.sentPassword(phoneOrEmail);
    }

    /** The pictures that came with the feedback that arrived last at the server started last. */
    public static java.util.List<byte[]> feedbackPictures() {
        return started.backend.feedbackPictures();
    }

    /** Releases the given app version (offered by cmd 411 to older apps) on the server started last. */
    public static void releaseApp(String version) {
        started.backend.releaseApp(version);
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in can't listen on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for telmeno.backend.url: scheme, host and port only, as HttpConstant.URL_PREFIX holds it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[backend] listening on " + server.baseUrl());
    }

    /** The stand-in of APLibrary.encryptV2: Base64 of the UTF-8 text (stubs/native/crypto.c does the same). */
    static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** The stand-in of APLibrary.decryptV2; null when the text is not in the encoded form. */
    static String decode(String text) {
        try {
            byte[] bytes = Base64.getDecoder().decode(text.trim());
            return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes)).toString();
        } catch (Exception e) {
            return null;
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    static JsonObject params(String raw) {
        if (raw == null || raw.isBlank()) return new JsonObject();
        String json = decode(raw);
        try {
            var el = JsonParser.parseString(json != null ? json : raw);
            return el.isJsonObject() ? el.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String cmd = q.getOrDefault("cmd", "");
            Object answer;
            if (path.endsWith("/app.do")) {
                answer = backend.dispatch(cmd, params(q.get("params")));
            } else if (path.endsWith("/upload.do")) {
                answer = backend.upload(q, ex.getRequestHeaders().getFirst("Content-Type"), body);
            } else if ("GET".equals(ex.getRequestMethod())) {
                Backend.Page page = backend.page(path);
                log(ex.getRequestMethod() + " " + path + " -> " + page.status());
                send(ex, page.status(), page.type(), page.body());
                return;
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String json = GSON.toJson(answer);
            log(ex.getRequestMethod() + " " + path + (cmd.isEmpty() ? "" : " cmd=" + cmd) + " -> " + json);
            send(ex, 200, "application/json; charset=utf-8", (plain ? json : encode(json)).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            log("error: " + e);
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }
}
