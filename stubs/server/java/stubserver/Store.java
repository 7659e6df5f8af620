// Stand-in state for the platform's servers (which can't be had): the data they would keep, in
// memory, seeded from the JSON files under stubs/server/data/ and changed by the endpoints.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Seeded tables plus the server-side session state. Every *.json file in the data directory is one
 * table, named after the file ("users.json" is table "users"); the text "{server}" in a file is
 * replaced with the server's own address (no trailing slash) when it is loaded. Endpoints change
 * the tables in place; {@link #reset()} reloads them and clears sessions, codes and uploads.
 *
 * All methods are synchronized on this store, and the server runs each request under the same
 * lock, so a test may read or change the state between requests.
 */
public final class Store {
    /** SMS codes are accepted for five minutes after sending. */
    static final long CODE_TTL_MILLIS = 5 * 60 * 1000L;
    /** A second code for the same number is refused within a minute of the first. */
    static final long CODE_RESEND_MILLIS = 60 * 1000L;

    private final Path dataDir;
    private final String serverAddress;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonElement> tables = new HashMap<>();
    /** token → session, for path B. */
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    /** areaCode + mobile → code sent to it. */
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    /** uids → userDeviceToken of the user's latest path-A login. */
    private final Map<String, String> loginDevices = new HashMap<>();
    private final List<Upload> uploads = new ArrayList<>();

    /** One issued login token. */
    public static final class Session {
        public final String token;
        public final String uids;
        public final String device;
        public final String ssoTgc;

        Session(String token, String uids, String device, String ssoTgc) {
            this.token = token;
            this.uids = uids;
            this.device = device;
            this.ssoTgc = ssoTgc;
        }
    }

    /** One SMS code the server sent. */
    public static final class SmsCode {
        public final String mobile;
        public final String code;
        public final long sentAt;
        boolean used;

        SmsCode(String mobile, String code, long sentAt) {
            this.mobile = mobile;
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    /** One file received in a multipart upload. */
    public static final class Upload {
        public final String endpoint;
        public final String field;
        public final String fileName;
        public final byte[] bytes;

        Upload(String endpoint, String field, String fileName, byte[] bytes) {
            this.endpoint = endpoint;
            this.field = field;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    Store(Path dataDir, String serverAddress) {
        this.dataDir = dataDir;
        this.serverAddress = serverAddress;
        reset();
    }

    public Path dataDir() {
        return dataDir;
    }

    /** The server's own address without a trailing slash, e.g. "http://127.0.0.1:40123". */
    public String serverAddress() {
        return serverAddress;
    }

    /** Reloads every table from the data directory and forgets sessions, codes and uploads. */
    public synchronized void reset() {
        tables.clear();
        sessions.clear();
        smsCodes.clear();
        loginDevices.clear();
        uploads.clear();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dataDir, "*.json")) {
            for (Path file : files) {
                String name = file.getFileName().toString();
                String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8)
                        .replace("{server}", serverAddress);
                tables.put(name.substring(0, name.length() - ".json".length()), JsonParser.parseString(text));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed data in " + dataDir.toAbsolutePath(), e);
        }
    }

    // ---- tables ----

    /** The table as an array; an absent table is created empty. */
    public synchronized JsonArray array(String table) {
        JsonElement e = tables.get(table);
        if (e == null) {
            e = new JsonArray();
            tables.put(table, e);
        }
        return e.getAsJsonArray();
    }

    /** The table as an object; an absent table is created empty. */
    public synchronized JsonObject object(String table) {
        JsonElement e = tables.get(table);
        if (e == null) {
            e = new JsonObject();
            tables.put(table, e);
        }
        return e.getAsJsonObject();
    }

    /** The first row of an array table whose field equals value (compared as text), or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : array(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(field) && !row.get(field).isJsonNull() && value.equals(row.get(field).getAsString())) {
                return row;
            }
        }
        return null;
    }

    /** The next free numeric id of an array table (one more than the largest "id"). */
    public synchronized int nextId(String table) {
        int max = 0;
        for (JsonElement e : array(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has("id")) {
                max = Math.max(max, row.get("id").getAsInt());
            }
        }
        return max + 1;
    }

    // ---- users ----

    public synchronized JsonObject user(String uids) {
        return find("users", "uids", uids);
    }

    /** The user with this mobile number (area code "+86" when none is given). */
    public synchronized JsonObject userByMobile(String areaCode, String mobile) {
        String area = normalizeArea(areaCode);
        for (JsonElement e : array("users")) {
            JsonObject row = e.getAsJsonObject();
            if (mobile != null && mobile.equals(text(row, "mobile")) && area.equals(normalizeArea(text(row, "areaCode")))) {
                return row;
            }
        }
        return null;
    }

    /** The user whose account name or mobile number is name. */
    public synchronized JsonObject userByAccount(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        JsonObject row = find("users", "userName", name);
        return row != null ? row : find("users", "mobile", name);
    }

    /** Adds a user registered by SMS code and returns it. */
    public synchronized JsonObject registerMobileUser(String areaCode, String mobile) {
        int uids = 10001;
        for (JsonElement e : array("users")) {
            uids = Math.max(uids, Integer.parseInt(text(e.getAsJsonObject(), "uids")) + 1);
        }
        JsonObject row = new JsonObject();
        row.addProperty("uids", String.valueOf(uids));
        row.addProperty("userName", mobile);
        row.addProperty("nickName", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
        row.addProperty("mobile", mobile);
        row.addProperty("areaCode", normalizeArea(areaCode));
        row.addProperty("userLevel", 0);
        row.addProperty("isOrg", "0");
        row.addProperty("loginState", 1);
        row.addProperty("status", 1);
        row.addProperty("registeredBySms", true);
        array("users").add(row);
        return row;
    }

    static String normalizeArea(String areaCode) {
        if (areaCode == null || areaCode.trim().isEmpty()) {
            return "+86";
        }
        String a = areaCode.trim();
        while (a.startsWith("+")) {
            a = a.substring(1);
        }
        return "+" + a;
    }

    // ---- path B sessions ----

    /**
     * Opens a session for uids on device and returns its token. Tokens the same user holds on
     * another device end here (the user is then "logged in elsewhere" there).
     */
    public synchronized String openSession(String uids, String device) {
        String dev = device == null ? "" : device;
        sessions.values().removeIf(s -> s.uids.equals(uids) && !s.device.equals(dev));
        String token = randomHex(16);
        sessions.put(token, new Session(token, uids, dev, "TGC-" + randomHex(12)));
        return token;
    }

    /** The live session of token, or null. */
    public synchronized Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** Ends every session of uids (as a server-side logout or password change would). */
    public synchronized void endSessions(String uids) {
        sessions.values().removeIf(s -> s.uids.equals(uids));
    }

    // ---- path A logins ----

    /** Records the device of a path-A login; an older device of the same user is then refused. */
    public synchronized void recordLoginDevice(String uids, String userDeviceToken) {
        loginDevices.put(uids, userDeviceToken == null ? "" : userDeviceToken);
    }

    /** True when uids logged in through path A on another device than userDeviceToken since. */
    public synchronized boolean loggedInElsewhere(String uids, String userDeviceToken) {
        String latest = loginDevices.get(uids);
        return latest != null && !latest.isEmpty() && userDeviceToken != null && !userDeviceToken.isEmpty()
                && !latest.equals(userDeviceToken);
    }

    /** True when uids has logged in through path A (its token may then be fetched by uids). */
    public synchronized boolean hasPathALogin(String uids) {
        return loginDevices.containsKey(uids);
    }

    // ---- SMS codes ----

    /**
     * "Sends" a six-digit code to the number: the server keeps it, and a test reads it back with
     * {@link #lastSmsCode(String)} as a phone would receive it. Returns null when a code went to
     * the same number less than a minute ago.
     */
    public synchronized String issueSmsCode(String areaCode, String mobile) {
        String key = normalizeArea(areaCode) + mobile;
        long now = System.currentTimeMillis();
        SmsCode last = smsCodes.get(key);
        if (last != null && !last.used && now - last.sentAt < CODE_RESEND_MILLIS) {
            return null;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(key, new SmsCode(mobile, code, now));
        return code;
    }

    /** True once for the code last sent to the number, within its time limit. */
    public synchronized boolean consumeSmsCode(String areaCode, String mobile, String code) {
        SmsCode sent = smsCodes.get(normalizeArea(areaCode) + mobile);
        if (sent == null || sent.used || code == null || !sent.code.equals(code.trim())
                || System.currentTimeMillis() - sent.sentAt > CODE_TTL_MILLIS) {
            return false;
        }
        sent.used = true;
        return true;
    }

    /** The code last sent to mobile (any area code), or null. */
    public synchronized String lastSmsCode(String mobile) {
        SmsCode found = null;
        for (SmsCode c : smsCodes.values()) {
            if (c.mobile.equals(mobile) && (found == null || c.sentAt >= found.sentAt)) {
                found = c;
            }
        }
        return found == null ? null : found.code;
    }

    // ---- uploads ----

    synchronized void addUpload(Upload upload) {
        uploads.add(upload);
    }

    /** Files received so far, oldest first. */
    public synchronized List<Upload> uploads() {
        return new ArrayList<>(uploads);
    }

    // ---- helpers ----

    /**
     * One page of rows: page counts from 1. Returns {"list": [...], "page": {page_index,
     * page_size, page_total, item_total, page_has}} in the shape of net/resp/PageDTO.
     */
    public static JsonObject page(List<? extends JsonElement> rows, int page, int pageSize) {
        int size = pageSize <= 0 ? 10 : pageSize;
        int index = page <= 0 ? 1 : page;
        int total = rows.size();
        int pages = (total + size - 1) / size;
        JsonArray list = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(total, index * size); i++) {
            list.add(rows.get(i));
        }
        JsonObject pageBean = new JsonObject();
        pageBean.addProperty("page_index", index);
        pageBean.addProperty("page_size", size);
        pageBean.addProperty("page_total", pages);
        pageBean.addProperty("item_total", total);
        pageBean.addProperty("page_has", index < pages);
        JsonObject result = new JsonObject();
        result.add("list", list);
        result.add("page", pageBean);
        return result;
    }

    public static List<JsonObject> rows(JsonArray array) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : array) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    /** A field as text, or "" when absent or null. */
    public static String text(JsonObject row, String field) {
        if (row == null || !row.has(field) || row.get(field).isJsonNull()) {
            return "";
        }
        JsonElement e = row.get(field);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
