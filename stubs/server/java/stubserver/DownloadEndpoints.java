// Stand-in for the platform's media hosts and player service (which can't be had), as downloads
// and offline learning use them: the course files under /media/ (video, audio, PDF, zip, m3u8
// playlists and their segments) with HEAD for the size probes (app/download2/VideoSizeFetcher,
// VideoSizeProbe) and Range for resumed downloads (app/download2/DownloadTask2), and the m3u8
// address refresh of path B (/player/check-video-status/, NewDownloadService). The files are
// generated from stubs/server/data/media.json.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.StubServer.BReply;
import stubserver.StubServer.BRequest;

/**
 * Table "media": name, kind (video, audio, pdf, zip, m3u8), size (bytes of a video, audio or
 * segment), text (a PDF's text), entries (a zip's files: path to text, a ".pdf" one a PDF of
 * that text; names in GBK, as ZipExtractor reads them), segments (an m3u8's count). Media files
 * carry the platform's plain-file marker the app checks before protecting a download
 * (DownloadService.processEncryptionFile): 'W' as the last byte of a video, the first byte of an
 * audio file. An address with "expires" (unix seconds) is signed for a while: after
 * that it answers 403 until the player service hands out a fresh one.
 */
final class DownloadEndpoints implements StubServer.Endpoints {
    static final String MEDIA = "/media/";
    /** How long a refreshed address stays valid. */
    static final long SIGNED_SECONDS = 3600;

    @Override
    public void register(StubServer server) {
        server.onRaw(MEDIA, this::media);
        // path B (models/offlinelearning/service/NewDownloadService)
        server.onPath("/player/check-video-status/", this::checkVideoStatus);
    }

    // ---- files ----

    /** GET (whole or a byte range) or HEAD of /media/<name> or /media/<m3u8 base>/<n>.ts. */
    private void media(HttpExchange ex, Store store) throws IOException {
        String method = ex.getRequestMethod();
        URI uri = ex.getRequestURI();
        if (!"GET".equals(method) && !"HEAD".equals(method)) {
            send(ex, 405, new byte[0], method);
            return;
        }
        if (expired(uri.getRawQuery())) {
            send(ex, 403, "address expired".getBytes(StandardCharsets.UTF_8), method);
            return;
        }
        byte[] bytes = content(store, uri.getPath().substring(MEDIA.length()));
        if (bytes == null) {
            send(ex, 404, ("no media " + uri.getPath()).getBytes(StandardCharsets.UTF_8), method);
            return;
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        JsonObject row = store.find("media", "name", uri.getPath().substring(MEDIA.length()));
        int rate = row != null && row.has("rate") ? row.get("rate").getAsInt() : 0;
        if (range == null || !range.startsWith("bytes=")) {
            send(ex, 200, bytes, method, rate);
            return;
        }
        String[] span = range.substring("bytes=".length()).split("-", 2);
        long from;
        long to;
        try {
            from = Long.parseLong(span[0].trim());
            to = span.length > 1 && !span[1].trim().isEmpty() ? Long.parseLong(span[1].trim()) : bytes.length - 1;
        } catch (NumberFormatException e) {
            send(ex, 400, "bad range".getBytes(StandardCharsets.UTF_8), method);
            return;
        }
        if (from >= bytes.length || from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
            send(ex, 416, new byte[0], method);
            return;
        }
        to = Math.min(to, bytes.length - 1);
        byte[] part = new byte[(int) (to - from + 1)];
        System.arraycopy(bytes, (int) from, part, 0, part.length);
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        send(ex, 206, part, method, rate);
    }

    /** True when the query carries an "expires" time that has passed (or isn't a time). */
    static boolean expired(String query) {
        String expires = StubServer.parseForm(query).get("expires");
        if (expires == null) {
            return false;
        }
        try {
            return Long.parseLong(expires) < System.currentTimeMillis() / 1000;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /** The bytes of a media path, or null when the table has no such file. */
    static byte[] content(Store store, String path) {
        int slash = path.indexOf('/');
        if (slash > 0) {
            // a segment of a playlist: <base>/<n>.ts
            JsonObject row = store.find("media", "name", path.substring(0, slash) + ".m3u8");
            String segment = path.substring(slash + 1);
            if (row == null || !segment.matches("\\d+\\.ts")) {
                return null;
            }
            int n = Integer.parseInt(segment.substring(0, segment.length() - 3));
            if (n >= row.get("segments").getAsInt()) {
                return null;
            }
            return noise(path, row.get("size").getAsInt());
        }
        JsonObject row = store.find("media", "name", path);
        if (row == null) {
            return null;
        }
        switch (Store.text(row, "kind")) {
            case "video": {
                byte[] b = noise(path, row.get("size").getAsInt());
                b[b.length - 1] = 'W';
                return b;
            }
            case "audio": {
                byte[] b = noise(path, row.get("size").getAsInt());
                b[0] = 'W';
                return b;
            }
            case "pdf":
                return pdf(Store.text(row, "text"));
            case "zip":
                return zip(row.getAsJsonObject("entries"));
            case "m3u8":
                return playlist(path.substring(0, path.length() - ".m3u8".length()), row.get("segments").getAsInt());
            default:
                return null;
        }
    }

    /** Stand-in media data: the same bytes for the same name every time. */
    private static byte[] noise(String name, int size) {
        byte[] b = new byte[size];
        new Random(name.hashCode()).nextBytes(b);
        return b;
    }

    private static byte[] pdf(String text) {
        String body = "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
                + "2 0 obj << /Type /Pages /Kids [3 0 R] /Count 1 >> endobj\n"
                + "3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >> endobj\n"
                + "% " + text + "\ntrailer << /Root 1 0 R >>\n%%EOF\n";
        return body.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] zip(JsonObject entries) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out, Charset.forName("GBK"))) {
            for (Map.Entry<String, JsonElement> e : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                String text = e.getValue().getAsString();
                zip.write(e.getKey().endsWith(".pdf") ? pdf(text) : text.getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A VOD playlist whose segment lines are relative to the playlist's address. */
    private static byte[] playlist(String base, int segments) {
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
        for (int i = 0; i < segments; i++) {
            sb.append("#EXTINF:10.0,\n").append(base).append('/').append(i).append(".ts\n");
        }
        sb.append("#EXT-X-ENDLIST\n");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, String method) throws IOException {
        send(ex, status, bytes, method, 0);
    }

    /** Sends the reply; a positive rate paces the body at that many bytes a second (a tenth each 100 ms). */
    private static void send(HttpExchange ex, int status, byte[] bytes, String method, int rate) throws IOException {
        String name = ex.getRequestURI().getPath();
        ex.getResponseHeaders().set("Content-Type", status >= 400 ? "text/plain; charset=utf-8"
                : name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".m3u8") ? "application/vnd.apple.mpegurl"
                : "application/octet-stream");
        if ("HEAD".equals(method)) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            int step = rate > 0 ? Math.max(1, rate / 10) : bytes.length;
            for (int at = 0; at < bytes.length; at += step) {
                out.write(bytes, at, Math.min(step, bytes.length - at));
                if (rate > 0) {
                    out.flush();
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
        }
    }

    // ---- path B ----

    /**
     * GetNewM3u8UrlRequestModel {token, video_url} → GetNewM3u8UrlResponseModel {video_url}: a
     * fresh signed address of the same playlist, for a signed-in user and a playlist this host
     * serves.
     */
    private BReply checkVideoStatus(BRequest r) {
        if (r.session() == null) {
            return BReply.sessionExpired();
        }
        String old = r.str("video_url").trim();
        String prefix = r.store.serverAddress() + MEDIA;
        if (!old.startsWith(prefix)) {
            return BReply.fail(1, "视频不存在");
        }
        String name = old.substring(prefix.length());
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        JsonObject row = r.store.find("media", "name", name);
        if (row == null || !"m3u8".equals(Store.text(row, "kind"))) {
            return BReply.fail(1, "视频不存在");
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("video_url", prefix + name + "?expires=" + (System.currentTimeMillis() / 1000 + SIGNED_SECONDS));
        return BReply.ok(resp);
    }
}
