// Stand-in for the platform's servers, which can't be had: a small HTTP server on the loopback
// interface that answers the app's two network paths from in-memory state seeded from
// stubs/server/data/. Tests and the start example start it in-process and point the app at url().
//
//  - Path A (framework, BaseApplication.sendRequest): POST <baseUrl><key>, the request model as JSON
//    (or a multipart body with the JSON in part "data" plus files). The reply is
//    {"statusCode":"<code>","content":"<text>"}: code 1 with the response model's JSON as text, or
//    another code with a message (login states 2-9 carry a LoginFailResModel as JSON, 999999 means
//    the account logged in on another device).
//  - Path B (Retrofit, net/BaseNetService): POST <baseUrl-host><ApiUrl path>, the common fields
//    and their signature "sg" as headers, the request's own fields as a form. The reply is
//    BaseResponse {"code":0,"data":...,"mess":"..."}: code 0 success, 1600001 session expired.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start with {@link #start()} (free loopback port, seed from the data directory) or use the one
 * instance of the JVM, {@link #shared()}: the app builds its Retrofit client once per process from
 * MainApplication.baseUrl, so one server should serve the whole test run; {@link #reset()} puts its
 * state back to the seed between tests. Point the app at it with
 * {@code MainApplication.baseUrl = server.url()} before the app's first request.
 *
 * The data directory is the system property "stubserver.data", else "stubs/server/data" relative
 * to the working directory (the project root under Maven).
 *
 * Endpoints live in {@link Endpoints} classes listed in {@link #ENDPOINTS}; each registers its
 * handlers with {@link #onKey} (path A, by the endpoint key, the last segment of the URL) and
 * {@link #onPath} (path B, by the ApiUrl path).
 */
public final class StubServer {

    /** The endpoint groups every server registers. A part adds its class here. */
    private static final List<Endpoints> ENDPOINTS = Arrays.asList(
            new AccountEndpoints(),
            new TopicEndpoints(),
            new DownloadEndpoints(),
            new StudyEndpoints(),
            new PersonEndpoints(),
            new StartHomeEndpoints(),
            new HomeEndpoints(),
            new GoodsEndpoints(),
            new ShopEndpoints());

    /** Path B reply code for a token the server doesn't know (any more). */
    public static final int SESSION_EXPIRED = 1600001;
    /** Path A status for an account that logged in on another device. */
    public static final int LOGGED_IN_ELSEWHERE = 999999;

    /** Salt RequestSigner appends before hashing (app/util/RequestSigner). */
    static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";
    /** The fields of net/BaseRequest, sent as headers and covered by the signature. */
    static final Set<String> SIGNED_HEADERS = new HashSet<>(Arrays.asList("ct", "di", "ts", "vn", "si", "nt", "im"));

    static final Gson GSON = new Gson();

    private static StubServer shared;

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Map<String, AHandler> keyHandlers = new HashMap<>();
    private final Set<String> openKeys = new HashSet<>();
    private final Map<String, BHandler> pathHandlers = new HashMap<>();
    private final Map<String, RawHandler> rawHandlers = new HashMap<>();
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    // ---- API for tests and the start example ----

    /** Starts a server on a free loopback port, seeded from the default data directory. */
    public static StubServer start() {
        return start(Paths.get(System.getProperty("stubserver.data", "stubs/server/data")));
    }

    /** Starts a server on a free loopback port, seeded from dataDir. */
    public static StubServer start(Path dataDir) {
        try {
            return new StubServer(dataDir);
        } catch (IOException e) {
            throw new IllegalStateException("stub server failed to start", e);
        }
    }

    /** The JVM's one server, started on first use and stopped when the JVM exits. */
    public static synchronized StubServer shared() {
        if (shared == null) {
            shared = start();
            Runtime.getRuntime().addShutdownHook(new Thread(shared::stop));
        }
        return shared;
    }

    /** Base address with a trailing slash, e.g. "http://127.0.0.1:40123/". */
    public String url() {
        return store.serverAddress() + "/";
    }

    public Store store() {
        return store;
    }

    /** Back to the seed state: tables reloaded, sessions, codes, uploads and the call log cleared. */
    public void reset() {
        store.reset();
        calls.clear();
    }

    /** Requests handled so far, oldest first: "A <key>" or "B <path>". */
    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---- registration ----

    /**
     * Path A endpoint: the handler for requests whose URL ends in key. Requests of a user who has
     * since logged in on another device are answered 999999 before the handler runs.
     */
    public void onKey(String key, AHandler handler) {
        if (keyHandlers.putIfAbsent(key, handler) != null) {
            throw new IllegalStateException("path A endpoint registered twice: " + key);
        }
    }

    /** Path A endpoint without the logged-in-elsewhere check (the login requests themselves). */
    public void onOpenKey(String key, AHandler handler) {
        onKey(key, handler);
        openKeys.add(key);
    }

    /**
     * Path B endpoint: the handler for an ApiUrl path. A request whose "token" field names no live
     * session is answered 1600001 before the handler runs; so is one with a wrong signature
     * (code 1000).
     */
    public void onPath(String path, BHandler handler) {
        if (pathHandlers.putIfAbsent(normalizePath(path), handler) != null) {
            throw new IllegalStateException("path B endpoint registered twice: " + path);
        }
    }

    /** Path A handler. */
    public interface AHandler {
        AReply handle(ARequest request);
    }

    /** Path B handler. */
    public interface BHandler {
        BReply handle(BRequest request);
    }

    /**
     * Raw endpoint: every request (any method) whose path starts with prefix is answered by the
     * handler itself, e.g. media files with HEAD and Range. Logged in calls() as "<METHOD> <path>".
     */
    public void onRaw(String prefix, RawHandler handler) {
        if (rawHandlers.putIfAbsent(prefix, handler) != null) {
            throw new IllegalStateException("raw endpoint registered twice: " + prefix);
        }
    }

    /** Raw handler: writes the whole reply to the exchange. */
    public interface RawHandler {
        void handle(HttpExchange exchange, Store store) throws IOException;
    }

    /** A group of endpoints (one part's jobs). */
    public interface Endpoints {
        void register(StubServer server);
    }

    /** A path A request: the request model as JSON, plus any uploaded files. */
    public static final class ARequest {
        public final String key;
        public final JsonObject body;
        public final List<Store.Upload> files;
        public final Store store;

        ARequest(String key, JsonObject body, List<Store.Upload> files, Store store) {
            this.key = key;
            this.body = body;
            this.files = files;
            this.store = store;
        }

        /** A body field as text, "" when absent. */
        public String str(String field) {
            return Store.text(body, field);
        }

        public int integer(String field, int fallback) {
            try {
                return Integer.parseInt(str(field).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The caller's user id: the model's own "uids", else BaseRequestModel's userInfoIds. */
        public String uids() {
            String uids = str("uids");
            return uids.isEmpty() ? str("userInfoIds") : uids;
        }

        /** The caller's user row, or null when not logged in or unknown. */
        public JsonObject user() {
            return store.user(uids());
        }
    }

    /** A path A reply: statusCode and content. */
    public static final class AReply {
        public final int statusCode;
        public final String content;

        private AReply(int statusCode, String content) {
            this.statusCode = statusCode;
            this.content = content;
        }

        /** Code 1, the response model (a JsonElement or any object) as JSON text. */
        public static AReply ok(Object model) {
            return new AReply(1, toJson(model));
        }

        /** A failure code with a message shown to the user. */
        public static AReply fail(int statusCode, String message) {
            return new AReply(statusCode, message);
        }

        /** A failure code whose content is a model as JSON text (login states 2-9). */
        public static AReply failWith(int statusCode, Object model) {
            return new AReply(statusCode, toJson(model));
        }
    }

    /** A path B request: signed header fields, form fields, query and the caller's session. */
    public static final class BRequest {
        public final String path;
        public final Map<String, String> fields;
        public final Map<String, String> headers;
        public final Map<String, String> query;
        public final Store store;
        Store.Session session;

        BRequest(String path, Map<String, String> fields, Map<String, String> headers, Map<String, String> query, Store store) {
            this.path = path;
            this.fields = fields;
            this.headers = headers;
            this.query = query;
            this.store = store;
        }

        /** A form field as text, "" when absent. */
        public String str(String field) {
            String v = fields.get(field);
            return v == null ? "" : v;
        }

        public int integer(String field, int fallback) {
            try {
                return Integer.parseInt(str(field).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The session of the request's token, or null when it sent none. */
        public Store.Session session() {
            return session;
        }

        /** The caller's user row, or null when it sent no token. */
        public JsonObject user() {
            return session == null ? null : store.user(session.uids);
        }

        /** The device id header (BaseRequest.di). */
        public String device() {
            String v = headers.get("di");
            return v == null ? "" : v;
        }
    }

    /** A path B reply: BaseResponse {code, data, mess}. */
    public static final class BReply {
        public final int code;
        public final JsonElement data;
        public final String mess;

        private BReply(int code, JsonElement data, String mess) {
            this.code = code;
            this.data = data;
            this.mess = mess;
        }

        /** Code 0 with data (a JsonElement or any object; null for none). */
        public static BReply ok(Object data) {
            return new BReply(0, data == null ? JsonNull.INSTANCE : toTree(data), "");
        }

        public static BReply fail(int code, String mess) {
            return new BReply(code, JsonNull.INSTANCE, mess);
        }

        /** The reply for a request that needs a logged-in user and has none. */
        public static BReply sessionExpired() {
            return fail(SESSION_EXPIRED, "登录已失效，请重新登录");
        }
    }

    // ---- the server ----

    private StubServer(Path dataDir) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String address = "http://127.0.0.1:" + http.getAddress().getPort();
        store = new Store(dataDir, address);
        for (Endpoints e : ENDPOINTS) {
            e.register(this);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            for (Map.Entry<String, RawHandler> raw : rawHandlers.entrySet()) {
                if (path.startsWith(raw.getKey())) {
                    calls.add(ex.getRequestMethod() + " " + path);
                    raw.getValue().handle(ex, store);
                    return;
                }
            }
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            BHandler b = pathHandlers.get(normalizePath(path));
            if (b != null) {
                handleB(ex, normalizePath(path), b, body);
                return;
            }
            String key = lastSegment(path);
            AHandler a = keyHandlers.get(key);
            if (a != null) {
                handleA(ex, key, a, body);
                return;
            }
            send(ex, 404, "text/plain; charset=utf-8", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void handleA(HttpExchange ex, String key, AHandler handler, byte[] raw) throws IOException {
        List<Store.Upload> files = new ArrayList<>();
        String text;
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            text = readMultipart(key, contentType, raw, files);
        } else {
            text = new String(raw, StandardCharsets.UTF_8);
        }
        JsonObject body = parseModel(text);
        AReply reply;
        synchronized (store) {
            calls.add("A " + key);
            for (Store.Upload f : files) {
                store.addUpload(f);
            }
            ARequest request = new ARequest(key, body, files, store);
            String uids = request.uids();
            if (!openKeys.contains(key) && !uids.isEmpty()
                    && store.loggedInElsewhere(uids, request.str("userDeviceToken"))) {
                reply = AReply.fail(LOGGED_IN_ELSEWHERE, "您的账号已在其他设备登录");
            } else {
                reply = handler.handle(request);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("statusCode", String.valueOf(reply.statusCode));
        out.addProperty("content", reply.content);
        send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void handleB(HttpExchange ex, String path, BHandler handler, byte[] raw) throws IOException {
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) {
                headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
            }
        }
        Map<String, String> fields = parseForm(new String(raw, StandardCharsets.UTF_8));
        Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
        BReply reply;
        synchronized (store) {
            calls.add("B " + path);
            BRequest request = new BRequest(path, fields, headers, query, store);
            String token = request.str("token");
            if (!signatureValid(headers, fields)) {
                reply = BReply.fail(1000, "签名错误");
            } else if (!token.isEmpty() && (request.session = store.session(token)) == null) {
                reply = BReply.sessionExpired();
            } else {
                reply = handler.handle(request);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("code", reply.code);
        out.add("data", reply.data);
        out.addProperty("mess", reply.mess);
        send(ex, 200, "application/json; charset=utf-8",
                GSON.newBuilder().serializeNulls().create().toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * RequestSigner's rule: every non-null field of the request (the headers of BaseRequest and the
     * form fields), sorted by name, written as name+value, the salt appended, MD5 in hex.
     */
    static boolean signatureValid(Map<String, String> headers, Map<String, String> fields) {
        String sg = headers.get("sg");
        if (sg == null || sg.isEmpty()) {
            return false;
        }
        TreeMap<String, String> signed = new TreeMap<>(fields);
        for (String name : SIGNED_HEADERS) {
            if (headers.containsKey(name)) {
                signed.put(name, headers.get(name));
            }
        }
        StringBuilder source = new StringBuilder();
        for (Map.Entry<String, String> e : signed.entrySet()) {
            source.append(e.getKey()).append(e.getValue());
        }
        return md5(source + SIGN_SALT).equalsIgnoreCase(sg.trim());
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path file = store.dataDir().resolve("files").resolve(name).normalize();
        if (name.contains("..") || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain; charset=utf-8", ("no file " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        synchronized (calls) {
            calls.add("GET /files/" + name);
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file));
    }

    // ---- parsing ----

    /** The model JSON of a path A body; a form body carries it in field "data". */
    private static JsonObject parseModel(String text) {
        String t = text == null ? "" : text.trim();
        if (!t.startsWith("{")) {
            String data = parseForm(t).get("data");
            t = data == null ? "{}" : data.trim();
        }
        try {
            JsonElement e = JsonParser.parseString(t.isEmpty() ? "{}" : t);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** Reads a multipart body: files into files, the text part "data" (else the first) returned. */
    private static String readMultipart(String key, String contentType, byte[] raw, List<Store.Upload> files) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            String s = p.trim();
            if (s.startsWith("boundary=")) {
                boundary = s.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return "";
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        String firstText = null;
        String data = null;
        int pos = indexOf(raw, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') {
                break;
            }
            int next = indexOf(raw, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String partHeaders = new String(raw, start, headerEnd - start, StandardCharsets.UTF_8);
            int contentEnd = next - 2; // CRLF before the delimiter
            byte[] content = Arrays.copyOfRange(raw, headerEnd + 4, Math.max(headerEnd + 4, contentEnd));
            String name = dispositionParam(partHeaders, "name");
            String fileName = dispositionParam(partHeaders, "filename");
            if (fileName != null) {
                files.add(new Store.Upload(key, name, fileName, content));
            } else {
                String value = new String(content, StandardCharsets.UTF_8);
                if ("data".equals(name)) {
                    data = value;
                } else if (firstText == null) {
                    firstText = value;
                }
            }
            pos = next;
        }
        return data != null ? data : firstText == null ? "" : firstText;
    }

    private static String dispositionParam(String headers, String param) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) {
                continue;
            }
            for (String p : line.split(";")) {
                String s = p.trim();
                if (s.startsWith(param + "=")) {
                    return s.substring(param.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static Map<String, String> parseForm(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** "/app/index/get-data" and "/app/index/get-data/ " both become "/app/index/get-data/". */
    static String normalizePath(String path) {
        String p = path.trim();
        if (!p.startsWith("/")) {
            p = "/" + p;
        }
        return p.endsWith("/") ? p : p + "/";
    }

    private static String lastSegment(String path) {
        String p = path;
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.substring(p.lastIndexOf('/') + 1);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String toJson(Object model) {
        if (model == null) {
            return "{}";
        }
        return model instanceof JsonElement ? model.toString() : GSON.toJson(model);
    }

    static JsonElement toTree(Object model) {
        return model instanceof JsonElement ? (JsonElement) model : GSON.toJsonTree(model);
    }
}
