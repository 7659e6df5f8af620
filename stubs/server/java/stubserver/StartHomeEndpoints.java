// Stand-in for the platform's servers (which can't be had) as the start and home screens use
// them: URL settings, splash image, crash-log upload, study-record sync, refunded courses, update
// check, messages, popups, play statistics (path A); home navigation, home sections, banners, URL
// schemes, the CTP check and the menu list (path B). Seeded from stubs/server/data/.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.ARequest;
import stubserver.StubServer.AReply;
import stubserver.StubServer.BReply;
import stubserver.StubServer.BRequest;

/**
 * Tables: config (urlconf, release, urlSchemes, indexNav, showPwdLogin), splashes, banners, home
 * (section definitions), goods, notices, lives, messages, popups, refunds, menus; written:
 * studyRecords, playStatistics, plus files in the store's upload list.
 */
final class StartHomeEndpoints implements StubServer.Endpoints {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    @Override
    public void register(StubServer server) {
        // path A (models/navigation/ui/activity/newHomePageAty, app/update/AppUpdateManager,
        // app/codec/MessageNotifier, app/config/AnywherePopManager, app/course2/VideoStatisticsManager)
        server.onKey("check_urlconf", this::urlConfig);
        server.onKey("require_splash", this::splash);
        server.onKey("crash_report", this::crashReport);
        server.onKey("offline_time", this::offlineTime);
        server.onKey("delete_clear", this::refundedCourses);
        server.onKey("service_refund_delete_v2", this::refundDeleted);
        server.onKey("update_address", this::update);
        server.onKey("messageCountNode", this::messageCount);
        server.onKey("messagePushNode", this::pushMessage);
        server.onKey("link_public_numberRedRpt", this::popups);
        server.onKey("service_video_statistics", this::playStatistics);
        // path B (models/recommend/ui/fragment/newRecommendFragment, newHomePageAty)
        server.onPath("/app/common/get-index-nav/", this::indexNav);
        server.onPath("/app/index/get-data/", this::homeData);
        server.onPath("/banner/list/", this::bannerList);
        server.onPath("/app/common/get-url-schemes/", this::urlSchemes);
        server.onPath("/special/ctp/check/", this::ctpCheck);
        server.onPath("/app/common/menu-list/", this::menuList);
    }

    // ---- path A ----

    /** RecommendReqModel → UrlRespModel: the configured settings, curYear from the clock. */
    private AReply urlConfig(ARequest r) {
        JsonObject resp = r.store.object("config").getAsJsonObject("urlconf").deepCopy();
        resp.addProperty("curYear", String.valueOf(LocalDate.now().getYear()));
        return AReply.ok(resp);
    }

    /**
     * StartImgReqModel → StartImgRespModel: the splash whose date range covers today (the latest
     * starting one), its image served from data/files with the file's real MD5; none → empty model.
     */
    private AReply splash(ARequest r) {
        String today = LocalDate.now().format(DATE);
        JsonObject chosen = null;
        for (JsonObject s : Store.rows(r.store.array("splashes"))) {
            if (Store.text(s, "startDate").compareTo(today) <= 0 && Store.text(s, "endDate").compareTo(today) >= 0
                    && (chosen == null || Store.text(s, "startDate").compareTo(Store.text(chosen, "startDate")) > 0)) {
                chosen = s;
            }
        }
        JsonObject resp = new JsonObject();
        if (chosen != null) {
            Path file = r.store.dataDir().resolve("files").resolve(Store.text(chosen, "file"));
            try {
                resp.addProperty("downLoadMd5", StubServer.md5(Files.readAllBytes(file)));
                resp.addProperty("id", chosen.get("id").getAsInt());
                resp.addProperty("startPictureUrl", r.store.serverAddress() + "/files/" + Store.text(chosen, "file"));
                resp.addProperty("detailUrl", Store.text(chosen, "detailUrl"));
            } catch (IOException e) {
                return AReply.fail(20, "启动图不存在");
            }
        }
        return AReply.ok(resp);
    }

    /** CrashReportReqModel {list: [{fileName, fileType}]} with the files as multipart parts. */
    private AReply crashReport(ARequest r) {
        JsonArray list = r.body.has("list") ? r.body.getAsJsonArray("list") : new JsonArray();
        if (r.files.isEmpty() || list.size() == 0) {
            return AReply.fail(20, "未收到日志文件");
        }
        for (JsonElement e : list) {
            String name = Store.text(e.getAsJsonObject(), "fileName");
            boolean received = false;
            for (Store.Upload f : r.files) {
                received |= f.fileName.equals(name);
            }
            if (!received) {
                return AReply.fail(20, "日志文件不完整: " + name);
            }
        }
        return AReply.ok(new JsonObject());
    }

    /**
     * CourseOfflineReqModel {uids, list: [items]} → CommitInfoRespModel: each item is stored as the
     * user's study record, replacing the record of the same itemId and parents.
     */
    private AReply offlineTime(ARequest r) {
        String uids = r.uids();
        if (r.store.user(uids) == null) {
            return AReply.fail(20, "请先登录");
        }
        JsonArray records = r.store.array("studyRecords");
        JsonArray items = r.body.has("list") ? r.body.getAsJsonArray("list") : new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("uids", uids);
            for (int i = records.size() - 1; i >= 0; i--) {
                JsonObject old = records.get(i).getAsJsonObject();
                if (Store.text(old, "uids").equals(uids) && Store.text(old, "itemId").equals(Store.text(item, "itemId"))
                        && Store.text(old, "parents").equals(Store.text(item, "parents"))) {
                    records.remove(i);
                }
            }
            records.add(item);
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("msg", "已同步" + items.size() + "条学习记录");
        return AReply.ok(resp);
    }

    /** RefundListReqModel {uids} → CourseDeleteRespModel: the user's refunded courses. */
    private AReply refundedCourses(ARequest r) {
        String uids = r.uids();
        if (r.store.user(uids) == null) {
            return AReply.fail(20, "请先登录");
        }
        JsonArray list = new JsonArray();
        for (JsonObject row : Store.rows(r.store.array("refunds"))) {
            if (Store.text(row, "uids").equals(uids)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", row.get("id").getAsInt());
                item.addProperty("itemId", Store.text(row, "itemId"));
                item.addProperty("parents", Store.text(row, "parents"));
                item.addProperty("deleteKey", Store.text(row, "deleteKey"));
                list.add(item);
            }
        }
        JsonObject resp = new JsonObject();
        resp.add("list", list);
        return AReply.ok(resp);
    }

    /**
     * CourseDeleteReqModel {uids, list [{itemId, parents}]} → CommitInfoRespModel: the client has
     * dropped these refunded courses locally, so they leave the user's refund list.
     */
    private AReply refundDeleted(ARequest r) {
        String uids = r.uids();
        if (r.store.user(uids) == null) {
            return AReply.fail(20, "请先登录");
        }
        JsonArray items = r.body.has("list") ? r.body.getAsJsonArray("list") : new JsonArray();
        if (items.size() == 0) {
            return AReply.fail(20, "没有要删除的课程");
        }
        JsonArray refunds = r.store.array("refunds");
        int removed = 0;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            for (int i = refunds.size() - 1; i >= 0; i--) {
                JsonObject row = refunds.get(i).getAsJsonObject();
                if (Store.text(row, "uids").equals(uids) && Store.text(row, "itemId").equals(Store.text(item, "itemId"))
                        && Store.text(row, "parents").equals(Store.text(item, "parents"))) {
                    refunds.remove(i);
                    removed++;
                }
            }
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("msg", "已删除" + removed + "条退费记录");
        return AReply.ok(resp);
    }

    /**
     * UpdateReqModel {clientVersion, isDebug, needPop} → UpdateRespModel. type "-1": up to date;
     * "0": the client is below the release's minVersion (forced update); "1": an optional update.
     */
    private AReply update(ARequest r) {
        JsonObject release = r.store.object("config").getAsJsonObject("release");
        String client = r.str("clientVersion");
        String latest = Store.text(release, "version");
        String type;
        if (client.isEmpty()) {
            return AReply.fail(20, "缺少客户端版本号");
        } else if (compareVersions(client, latest) >= 0) {
            type = "-1";
        } else if (compareVersions(client, Store.text(release, "minVersion")) < 0) {
            type = "0";
        } else {
            type = "1";
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("type", type);
        resp.addProperty("releaseVersion", latest);
        resp.addProperty("releaseInfo", Store.text(release, "info"));
        resp.addProperty("releaseUrl", Store.text(release, "url"));
        resp.addProperty("releaseMd5", Store.text(release, "md5"));
        resp.addProperty("releaseTime", Store.text(release, "time"));
        return AReply.ok(resp);
    }

    /** MessageCountReqModel {userInfoIds, topicId} → MessageCountRespModel: the user's unread messages. */
    private AReply messageCount(ARequest r) {
        String uids = r.uids();
        String topicId = r.str("topicId");
        int count = 0;
        for (JsonObject m : Store.rows(r.store.array("messages"))) {
            if (!uids.isEmpty() && Store.text(m, "uids").equals(uids) && !m.get("read").getAsBoolean()
                    && (topicId.isEmpty() || Store.text(m, "topicId").isEmpty() || Store.text(m, "topicId").equals(topicId))) {
                count++;
            }
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("count", String.valueOf(count));
        resp.addProperty("hasNew", count > 0 ? "1" : "0");
        return AReply.ok(resp);
    }

    /**
     * PushMessageReqModel {userInfoIds, itemId (the last push the client saw)} →
     * PushMessageRespModel: the newest push after it and how many there are; none → empty model.
     */
    private AReply pushMessage(ARequest r) {
        String uids = r.uids();
        int seen = r.integer("itemId", 0);
        JsonObject newest = null;
        int count = 0;
        for (JsonObject m : Store.rows(r.store.array("messages"))) {
            if (!uids.isEmpty() && Store.text(m, "uids").equals(uids) && m.has("push") && m.get("push").getAsBoolean()
                    && m.get("id").getAsInt() > seen) {
                count++;
                if (newest == null || m.get("id").getAsInt() > newest.get("id").getAsInt()) {
                    newest = m;
                }
            }
        }
        JsonObject resp = new JsonObject();
        if (newest != null) {
            resp.addProperty("itemId", String.valueOf(newest.get("id").getAsInt()));
            resp.addProperty("title", Store.text(newest, "title"));
            resp.addProperty("classify", Store.text(newest, "classify"));
            resp.addProperty("topicId", Store.text(newest, "topicId"));
            resp.addProperty("commentId", Store.text(newest, "commentId"));
            resp.addProperty("imgUrl", Store.text(newest, "imgUrl"));
            resp.addProperty("count", String.valueOf(count));
        }
        return AReply.ok(resp);
    }

    /**
     * AnywherePopWinReqModel {uids, list: the client's cached popups} → AnywherePopWinRespModel:
     * the popups for everyone or for this user that are running today; a popup the client already
     * has keeps the client's shown count.
     */
    private AReply popups(ARequest r) {
        String uids = r.uids();
        Map<String, String> shown = new HashMap<>();
        if (r.body.has("list")) {
            for (JsonElement e : r.body.getAsJsonArray("list")) {
                JsonObject c = e.getAsJsonObject();
                shown.put(Store.text(c, "eventId").replace("w", ""), Store.text(c, "count"));
            }
        }
        String today = LocalDate.now().format(DATE);
        JsonArray list = new JsonArray();
        for (JsonObject p : Store.rows(r.store.array("popups"))) {
            boolean forUser = !p.has("audience") || p.get("audience").isJsonPrimitive()
                    || (!uids.isEmpty() && p.getAsJsonArray("audience").contains(new JsonPrimitive(uids)));
            if (!forUser || Store.text(p, "startTime").compareTo(today) > 0 || Store.text(p, "endTime").compareTo(today) < 0) {
                continue;
            }
            JsonObject item = p.deepCopy();
            item.remove("audience");
            String count = shown.get(Store.text(p, "eventId"));
            item.addProperty("count", count == null ? "" : count);
            list.add(item);
        }
        JsonObject resp = new JsonObject();
        resp.add("list", list);
        return AReply.ok(resp);
    }

    /** VideoStatisticsReqModel {list} → CommitInfoRespModel: the records are kept. */
    private AReply playStatistics(ARequest r) {
        JsonArray items = r.body.has("list") ? r.body.getAsJsonArray("list") : new JsonArray();
        if (items.size() == 0) {
            return AReply.fail(20, "没有统计数据");
        }
        JsonArray kept = r.store.array("playStatistics");
        for (JsonElement e : items) {
            kept.add(e.deepCopy());
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("msg", "已接收" + items.size() + "条统计");
        return AReply.ok(resp);
    }

    // ---- path B ----

    /** BaseRequest → GetIndexNavResponse: the home header links and navigation entries. */
    private BReply indexNav(BRequest r) {
        JsonObject config = r.store.object("config");
        JsonObject data = config.getAsJsonObject("indexNav").deepCopy();
        data.addProperty("showPwdLogin", Store.text(config, "showPwdLogin"));
        return BReply.ok(data);
    }

    /**
     * RequestWithTokenModel → List&lt;GetHomeDataResponse&gt;: the sections of table "home" in order;
     * a section with a "source" gets its floors from the data: active banners, newest notices,
     * newest or free goods, live courses (is_reg 1 while live). Section keys "source", "limit"
     * and "enabled" stay on the server.
     */
    private BReply homeData(BRequest r) {
        JsonArray sections = new JsonArray();
        for (JsonObject def : Store.rows(r.store.array("home"))) {
            if (def.has("enabled") && !def.get("enabled").getAsBoolean()) {
                continue;
            }
            JsonObject section = def.deepCopy();
            section.remove("source");
            section.remove("limit");
            section.remove("enabled");
            int limit = def.has("limit") ? def.get("limit").getAsInt() : Integer.MAX_VALUE;
            String source = Store.text(def, "source");
            if (!source.isEmpty()) {
                section.add("floor_data", floors(r.store, source, limit));
            }
            sections.add(section);
        }
        return BReply.ok(sections);
    }

    private JsonArray floors(Store store, String source, int limit) {
        List<JsonObject> rows = new ArrayList<>();
        switch (source) {
            case "banners":
                for (JsonObject b : activeBanners(store)) {
                    JsonObject f = new JsonObject();
                    f.addProperty("id", b.get("id").getAsInt());
                    f.addProperty("name", Store.text(b, "banner_name"));
                    f.addProperty("picture", Store.text(b, "banner_pic"));
                    f.addProperty("detailUrl", Store.text(b, "banner_url"));
                    rows.add(f);
                }
                break;
            case "notices": {
                List<JsonObject> notices = Store.rows(store.array("notices"));
                notices.sort(Comparator.comparing((JsonObject n) -> Store.text(n, "publishDate")).reversed());
                for (JsonObject n : notices) {
                    JsonObject f = new JsonObject();
                    f.addProperty("id", n.get("id").getAsInt());
                    f.addProperty("name", Store.text(n, "name"));
                    f.addProperty("detailUrl", Store.text(n, "detailUrl"));
                    f.addProperty("time", Store.text(n, "publishDate"));
                    rows.add(f);
                }
                break;
            }
            case "goods_new":
            case "goods_free": {
                List<JsonObject> goods = Store.rows(store.array("goods"));
                goods.sort(Comparator.comparing((JsonObject g) -> Store.text(g, "addTime")).reversed());
                for (JsonObject g : goods) {
                    boolean free = g.get("goods_price").getAsFloat() == 0f;
                    if (source.equals("goods_free") && !free) {
                        continue;
                    }
                    JsonObject f = new JsonObject();
                    for (String k : new String[]{"id", "name", "subName", "picture", "goods_price", "free_level_name", "detailUrl", "teacherName"}) {
                        if (g.has(k)) {
                            f.add(k, g.get(k));
                        }
                    }
                    rows.add(f);
                }
                break;
            }
            case "lives": {
                LocalDateTime now = LocalDateTime.now();
                List<JsonObject> lives = Store.rows(store.array("lives"));
                lives.sort(Comparator.comparing((JsonObject l) -> Store.text(l, "start")));
                for (JsonObject l : lives) {
                    LocalDateTime start = LocalDateTime.parse(Store.text(l, "start"), DATE_TIME);
                    LocalDateTime end = LocalDateTime.parse(Store.text(l, "end"), DATE_TIME);
                    if (end.isBefore(now)) {
                        continue;
                    }
                    JsonObject f = new JsonObject();
                    f.addProperty("id", l.get("id").getAsInt());
                    f.addProperty("name", Store.text(l, "name"));
                    f.addProperty("teacherName", Store.text(l, "teacherName"));
                    f.addProperty("picture", Store.text(l, "picture"));
                    f.addProperty("detailUrl", Store.text(l, "detailUrl"));
                    f.addProperty("time", Store.text(l, "start"));
                    f.addProperty("is_reg", !now.isBefore(start) ? 1 : 0);
                    rows.add(f);
                }
                break;
            }
            default:
                throw new IllegalStateException("unknown home section source " + source);
        }
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(limit, rows.size()); i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    /** BaseRequest → BannerListResponse: the banners switched on and in their time window. */
    private BReply bannerList(BRequest r) {
        JsonArray list = new JsonArray();
        for (JsonObject b : activeBanners(r.store)) {
            list.add(b.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return BReply.ok(data);
    }

    /** Banners with banner_status 1, start_time passed and close_time (0 = none) not, by banner_order. */
    private static List<JsonObject> activeBanners(Store store) {
        long now = System.currentTimeMillis() / 1000;
        List<JsonObject> active = new ArrayList<>();
        for (JsonObject b : Store.rows(store.array("banners"))) {
            long close = b.get("close_time").getAsLong();
            if (b.get("banner_status").getAsInt() == 1 && b.get("start_time").getAsLong() <= now && (close == 0 || now < close)) {
                active.add(b);
            }
        }
        active.sort(Comparator.comparingInt((JsonObject b) -> b.get("banner_order").getAsInt()));
        return active;
    }

    /** BaseRequest → GetURLSchemeListResponse: the enabled schemes for the client's platform (ct). */
    private BReply urlSchemes(BRequest r) {
        String platform = r.headers.getOrDefault("ct", "");
        StringBuilder schemes = new StringBuilder();
        for (JsonElement e : r.store.object("config").getAsJsonArray("urlSchemes")) {
            JsonObject s = e.getAsJsonObject();
            String p = Store.text(s, "platform");
            if (s.get("enabled").getAsBoolean() && (p.equals("all") || p.equals(platform))) {
                if (schemes.length() > 0) {
                    schemes.append(',');
                }
                schemes.append(Store.text(s, "scheme"));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("url_schemes", schemes.toString());
        return BReply.ok(data);
    }

    /**
     * RequestWithTokenModel → CheckResponse: result 1 with the page path when the signed-in user
     * has a CTP activation waiting (users[].ctpPending), else 0.
     */
    private BReply ctpCheck(BRequest r) {
        JsonObject user = r.user();
        String pending = Store.text(user, "ctpPending");
        JsonObject data = new JsonObject();
        data.addProperty("result", pending.isEmpty() ? 0 : 1);
        data.addProperty("url", pending);
        return BReply.ok(data);
    }

    /**
     * MenuListRequestModel {from, token} → MenuListResponse: the menu of the asking screen
     * (menus.groups[from], else group "0"); entries with loginOnly are left out for guests.
     */
    private BReply menuList(BRequest r) {
        JsonObject menus = r.store.object("menus");
        JsonObject groups = menus.getAsJsonObject("groups");
        String from = String.valueOf(r.integer("from", 0));
        JsonArray group = groups.has(from) ? groups.getAsJsonArray(from) : groups.getAsJsonArray("0");
        boolean signedIn = r.user() != null;
        JsonArray menu = new JsonArray();
        for (JsonObject m : Store.rows(group)) {
            if (m.has("loginOnly") && m.get("loginOnly").getAsBoolean() && !signedIn) {
                continue;
            }
            JsonObject item = m.deepCopy();
            item.remove("loginOnly");
            menu.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("invoiceURL", Store.text(menus, "invoiceURL"));
        data.add("menu", menu);
        return BReply.ok(data);
    }

    /** Dotted versions compared part by part as numbers: "1.10" > "1.9". */
    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String part) {
        String digits = part.replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
