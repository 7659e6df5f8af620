// Stand-in for the platform's servers (which can't be had) as the topics forum uses them: topic
// tabs, topic lists, posting, detail pages with comments, likes, reports, deletion, the author's
// page and the posting ban (path A). Seeded from stubs/server/data/topic_*.json and topics.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import stubserver.StubServer.ARequest;
import stubserver.StubServer.AReply;

/**
 * Tables: topic_types (the tabs: typeName, typeValue; "" is the caller's own topics), topics
 * (topicId, uids of the author, title, content HTML, essence, status "1" shown / "0" deleted /
 * "2" hidden after reports / "3" refused, time in ms, browseNum, top), topic_comments (commentId,
 * topicId, uids, content, replyTo, time), topic_likes (topicId, commentId "" for the topic, uids),
 * topic_reports (topicId, commentId, uids, reportType), topic_bans (uids who may not post).
 */
final class TopicEndpoints implements StubServer.Endpoints {
    /** Items in one page of a list (the app's AppUtils.PAGE_SIZE; detail pages page comments by it too). */
    static final int PAGE_SIZE = 20;
    /** Reports from this many users hide a topic (status "2") or a comment. */
    static final int REPORTS_TO_HIDE = 3;
    /** Fewest characters of text a topic needs (the editor asks for the same). */
    static final int MIN_TOPIC_CHARS = 5;
    static final int MAX_PICTURES = 3;
    private static final Pattern LINK = Pattern.compile("(https?://|www\\.)\\S+", Pattern.CASE_INSENSITIVE);
    private static final Pattern TAG = Pattern.compile("<[^>]*>");

    @Override
    public void register(StubServer server) {
        // models/topic/ui/fragment/TopicFragment, TopicItemFragment; support/core/util/PlayHistoryManager
        server.onKey("base_api_topic_titles", this::titles);
        server.onKey("base_api_check_banned", this::bannedState);
        server.onKey("key_topic_list_minor", this::typeList);
        server.onKey("key_topic_list_other", this::ownList);
        server.onKey("key_topic_delete", this::delete);
        server.onKey("base_api_topic_publish", this::publish);
        // models/topic/ui/activity/TopicDetailAty, TopicAuthorAty; core/praise/helper/LikeHelper
        server.onKey("base_pv_topic_detail", this::detail);
        server.onKey("base_pv_topic_comment", this::detail);
        server.onKey("base_pv_topic_add_comment", this::addComment);
        server.onKey("base_pv_topic_single_delete", this::delete);
        server.onKey("base_pv_topic_comment_report", this::report);
        server.onKey("base_pv_topic_like", this::like);
        server.onKey("question_searchauthor_url", this::author);
    }

    // ---- tabs, ban, lists ----

    /** BaseRequestModel → TopicTitleRespModel {typeList}. */
    private AReply titles(ARequest r) {
        JsonObject resp = new JsonObject();
        resp.add("typeList", r.store.array("topic_types").deepCopy());
        return AReply.ok(resp);
    }

    /** BannedStateReqModel {uids} → BannedStateRespModel {userStatus "1" banned, "0" not}. */
    private AReply bannedState(ARequest r) {
        JsonObject resp = new JsonObject();
        resp.addProperty("userStatus", banned(r.store, r.uids()) ? "1" : "0");
        return AReply.ok(resp);
    }

    /**
     * CourseListReqModel {typeValue, pageNum} → TopicListRespModel: the shown topics of the tab
     * ("new" all, "essence" the marked ones), pinned ones first, then newest first.
     */
    private AReply typeList(ARequest r) {
        String type = r.str("typeValue");
        if (r.store.find("topic_types", "typeValue", type) == null || type.isEmpty()) {
            return AReply.fail(20, "话题分类不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : Store.rows(r.store.array("topics"))) {
            if ("1".equals(Store.text(t, "status")) && ("new".equals(type) || t.get("essence").getAsBoolean())) {
                rows.add(t);
            }
        }
        rows.sort(Comparator.comparing((JsonObject t) -> !"1".equals(Store.text(t, "top")))
                .thenComparing(t -> -t.get("time").getAsLong()));
        return AReply.ok(listPage(r, rows, type));
    }

    /** CourseListReqModel {typeValue "", pageNum, uids} → the caller's own topics not deleted, newest first. */
    private AReply ownList(ARequest r) {
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : Store.rows(r.store.array("topics"))) {
            if (Store.text(t, "uids").equals(r.uids()) && !"0".equals(Store.text(t, "status"))) {
                rows.add(t);
            }
        }
        rows.sort(Comparator.comparing(t -> -t.get("time").getAsLong()));
        return AReply.ok(listPage(r, rows, r.str("typeValue")));
    }

    private JsonObject listPage(ARequest r, List<JsonObject> rows, String type) {
        int page = Math.max(1, r.integer("pageNum", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            list.add(item(r.store, rows.get(i)));
        }
        JsonObject resp = new JsonObject();
        resp.add("list", list);
        resp.addProperty("activityImgUrl", "");
        resp.addProperty("activityUrl", "");
        resp.addProperty("pageNum", String.valueOf(page));
        resp.addProperty("typeValue", type);
        return resp;
    }

    /** A topic as TopicItemRespModel. */
    private JsonObject item(Store store, JsonObject t) {
        JsonObject author = store.user(Store.text(t, "uids"));
        String text = plainText(Store.text(t, "content"));
        JsonObject item = new JsonObject();
        item.addProperty("topicId", Store.text(t, "topicId"));
        item.addProperty("title", Store.text(t, "title"));
        item.addProperty("subTitle", text.length() > 40 ? text.substring(0, 40) + "…" : text);
        item.addProperty("browseNum", Store.text(t, "browseNum"));
        item.addProperty("commentNum", String.valueOf(comments(store, Store.text(t, "topicId")).size()));
        item.addProperty("headImgUrl", Store.text(author, "headImg"));
        item.addProperty("imgUrl", "");
        item.addProperty("top", Store.text(t, "top"));
        item.addProperty("topicStatus", Store.text(t, "status"));
        item.addProperty("typeValue", t.get("essence").getAsBoolean() ? "essence" : "new");
        return item;
    }

    // ---- posting, deleting ----

    /**
     * CommitTopicReqModel {content (pictures named picture1..n), pictures (Base64)} →
     * CommitTopicRespModel {item, msg, topicId}. Refused for users not signed in or banned, text
     * shorter than five characters, links, more than three pictures or a picture that isn't Base64.
     * The pictures are kept in the content as data URIs.
     */
    private AReply publish(ARequest r) {
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        if (banned(r.store, r.uids())) {
            return AReply.fail(20, "您已被禁言，如有问题请联系客服");
        }
        String content = r.str("content");
        String text = plainText(content);
        if (text.replaceAll("\\s", "").length() < MIN_TOPIC_CHARS) {
            return AReply.fail(20, "话题内容至少5个字");
        }
        if (LINK.matcher(content).find()) {
            return AReply.fail(20, "内容含有超链接,请删除后再发布");
        }
        JsonArray pictures = r.body.has("pictures") && r.body.get("pictures").isJsonArray()
                ? r.body.getAsJsonArray("pictures") : new JsonArray();
        if (pictures.size() > MAX_PICTURES) {
            return AReply.fail(20, "最多只能上传三张图片");
        }
        for (int i = pictures.size(); i >= 1; i--) {
            String data = pictures.get(i - 1).getAsString().replaceAll("\\s", "");
            try {
                Base64.getDecoder().decode(data);
            } catch (IllegalArgumentException e) {
                return AReply.fail(20, "图片" + i + "格式错误");
            }
            content = content.replace("picture" + i, "data:image/jpeg;base64," + data);
        }
        int id = 0;
        for (JsonObject t : Store.rows(r.store.array("topics"))) {
            id = Math.max(id, Integer.parseInt(Store.text(t, "topicId")));
        }
        String title = text.trim();
        JsonObject topic = new JsonObject();
        topic.addProperty("topicId", String.valueOf(id + 1));
        topic.addProperty("uids", r.uids());
        topic.addProperty("title", title.length() > 30 ? title.substring(0, 30) : title);
        topic.addProperty("content", content);
        topic.addProperty("essence", false);
        topic.addProperty("status", "1");
        topic.addProperty("time", System.currentTimeMillis());
        topic.addProperty("browseNum", 0);
        topic.addProperty("top", "0");
        r.store.array("topics").add(topic);
        JsonObject resp = new JsonObject();
        resp.add("item", item(r.store, topic));
        resp.addProperty("msg", "话题发布成功");
        resp.addProperty("topicId", String.valueOf(id + 1));
        return AReply.ok(resp);
    }

    /** DeleteReqModel {topicId} → {msg}: the caller's own topic is marked deleted (status "0"). */
    private AReply delete(ARequest r) {
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        JsonObject topic = r.store.find("topics", "topicId", r.str("topicId"));
        if (topic == null || "0".equals(Store.text(topic, "status"))) {
            return AReply.fail(20, "话题不存在或已删除");
        }
        if (!Store.text(topic, "uids").equals(r.uids())) {
            return AReply.fail(20, "只能删除自己的话题");
        }
        topic.addProperty("status", "0");
        JsonObject resp = new JsonObject();
        resp.addProperty("msg", "删除成功");
        return AReply.ok(resp);
    }

    // ---- detail, comments ----

    /**
     * TopicDetailReqModel {topicId, pageNum} → TopicDetailRespModel: the topic as the caller sees it
     * (isOneself, isLike, isReport, isBeBanned), its comment count, page pageNum of all comments
     * (newest first) and, on page 1, the most liked comments (hostList). Page 1 counts a view. A
     * deleted, hidden or refused topic comes with its status only.
     */
    private AReply detail(ARequest r) {
        JsonObject topic = r.store.find("topics", "topicId", r.str("topicId"));
        if (topic == null) {
            return AReply.fail(20, "话题不存在");
        }
        String topicId = Store.text(topic, "topicId");
        String uids = r.uids();
        int page = Math.max(1, r.integer("pageNum", 1));
        JsonObject resp = new JsonObject();
        resp.addProperty("topicId", topicId);
        resp.addProperty("pageNum", String.valueOf(page));
        resp.addProperty("topicStatus", Store.text(topic, "status"));
        resp.add("allList", new JsonArray());
        resp.add("hostList", new JsonArray());
        if (!"1".equals(Store.text(topic, "status"))) {
            resp.addProperty("commentCount", "0");
            return AReply.ok(resp);
        }
        if (page == 1) {
            topic.addProperty("browseNum", topic.get("browseNum").getAsInt() + 1);
        }
        JsonObject author = r.store.user(Store.text(topic, "uids"));
        int likes = likes(r.store, topicId, "").size();
        List<JsonObject> comments = comments(r.store, topicId);
        resp.addProperty("title", Store.text(topic, "title"));
        resp.addProperty("topicDetails", Store.text(topic, "content"));
        resp.addProperty("headImgUrl", Store.text(author, "headImg"));
        resp.addProperty("issueUserName", Store.text(author, "nickName"));
        resp.addProperty("issueTime", Store.text(topic, "time"));
        resp.addProperty("originalUserId", Store.text(topic, "uids"));
        resp.addProperty("likeCount", String.valueOf(likes));
        resp.addProperty("likeCountReal", String.valueOf(likes));
        resp.addProperty("isLike", likes(r.store, topicId, "").contains(uids) ? "1" : "0");
        resp.addProperty("isOneself", Store.text(topic, "uids").equals(uids) ? "1" : "0");
        resp.addProperty("isBeBanned", banned(r.store, uids) ? "1" : "0");
        resp.addProperty("isReport", reporters(r.store, topicId, "").contains(uids) ? "1" : "0");
        resp.addProperty("isShare", "1");
        resp.addProperty("shareTitle", Store.text(topic, "title"));
        resp.addProperty("shareUrl", r.store.serverAddress() + "/topic/" + topicId);
        resp.addProperty("commentCount", String.valueOf(comments.size()));
        JsonArray all = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(comments.size(), page * PAGE_SIZE); i++) {
            all.add(comment(r.store, comments.get(i), uids));
        }
        resp.add("allList", all);
        if (page == 1) {
            List<JsonObject> hot = new ArrayList<>();
            for (JsonObject c : comments) {
                if (!likes(r.store, topicId, Store.text(c, "commentId")).isEmpty()) {
                    hot.add(c);
                }
            }
            hot.sort(Comparator.comparing(c -> -likes(r.store, topicId, Store.text(c, "commentId")).size()));
            JsonArray host = new JsonArray();
            for (int i = 0; i < Math.min(3, hot.size()); i++) {
                host.add(comment(r.store, hot.get(i), uids));
            }
            resp.add("hostList", host);
        }
        return AReply.ok(resp);
    }

    /** A comment as TopicDetailItemRespModel, as the caller sees it. */
    private JsonObject comment(Store store, JsonObject c, String uids) {
        String topicId = Store.text(c, "topicId");
        String commentId = Store.text(c, "commentId");
        JsonObject writer = store.user(Store.text(c, "uids"));
        List<String> likes = likes(store, topicId, commentId);
        JsonObject item = new JsonObject();
        item.addProperty("commentId", commentId);
        item.addProperty("comment", Store.text(c, "content"));
        item.addProperty("username", Store.text(writer, "nickName"));
        item.addProperty("headImgUrl", Store.text(writer, "headImg"));
        item.addProperty("originalUserId", Store.text(c, "uids"));
        item.addProperty("issueTime", Store.text(c, "time"));
        item.addProperty("likeCount", String.valueOf(likes.size()));
        item.addProperty("likeCountReal", String.valueOf(likes.size()));
        item.addProperty("isLike", likes.contains(uids) ? "1" : "0");
        item.addProperty("isReport", reporters(store, topicId, commentId).contains(uids) ? "1" : "0");
        item.addProperty("isShowItems", "1");
        JsonObject original = store.find("topic_comments", "commentId", Store.text(c, "replyTo"));
        item.addProperty("type", original == null ? "1" : "2");
        item.addProperty("orgComment", Store.text(original, "content"));
        item.addProperty("orgUserName", original == null ? "" : Store.text(store.user(Store.text(original, "uids")), "nickName"));
        return item;
    }

    /**
     * TopicDetailCommentReqModel {topicId, type "1" new / "2" reply, commentId (the one replied to),
     * content} → TopicDetailCommentRespModel {msg}. Refused for users not signed in or banned,
     * empty text, links, a topic not shown or a reply to a comment not on it.
     */
    private AReply addComment(ARequest r) {
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        if (banned(r.store, r.uids())) {
            return AReply.fail(20, "您已被禁言，如有问题请联系客服");
        }
        JsonObject topic = r.store.find("topics", "topicId", r.str("topicId"));
        if (topic == null || !"1".equals(Store.text(topic, "status"))) {
            return AReply.fail(20, "话题不存在或已删除");
        }
        String content = r.str("content").trim();
        if (content.isEmpty()) {
            return AReply.fail(20, "评论内容不能为空！");
        }
        if (LINK.matcher(content).find()) {
            return AReply.fail(20, "内容含有超链接,请删除后再发布");
        }
        String replyTo = "";
        if ("2".equals(r.str("type"))) {
            JsonObject original = r.store.find("topic_comments", "commentId", r.str("commentId"));
            if (original == null || !Store.text(original, "topicId").equals(Store.text(topic, "topicId"))) {
                return AReply.fail(20, "回复的评论不存在");
            }
            replyTo = Store.text(original, "commentId");
        }
        int id = 0;
        for (JsonObject c : Store.rows(r.store.array("topic_comments"))) {
            id = Math.max(id, Integer.parseInt(Store.text(c, "commentId")));
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", String.valueOf(id + 1));
        comment.addProperty("topicId", Store.text(topic, "topicId"));
        comment.addProperty("uids", r.uids());
        comment.addProperty("content", content);
        comment.addProperty("replyTo", replyTo);
        comment.addProperty("time", System.currentTimeMillis());
        r.store.array("topic_comments").add(comment);
        JsonObject resp = new JsonObject();
        resp.addProperty("msg", "评论成功");
        return AReply.ok(resp);
    }

    /**
     * TopicDetailReportReqModel {topicId, commentId ("" for the topic), reportType} → {msg}. One
     * report per user and target; enough reports hide the topic or comment.
     */
    private AReply report(ARequest r) {
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        JsonObject topic = r.store.find("topics", "topicId", r.str("topicId"));
        if (topic == null || !"1".equals(Store.text(topic, "status"))) {
            return AReply.fail(20, "话题不存在或已删除");
        }
        String topicId = Store.text(topic, "topicId");
        String commentId = r.str("commentId");
        if (!commentId.isEmpty()) {
            JsonObject c = r.store.find("topic_comments", "commentId", commentId);
            if (c == null || !Store.text(c, "topicId").equals(topicId)) {
                return AReply.fail(20, "评论不存在");
            }
        }
        List<String> reporters = reporters(r.store, topicId, commentId);
        if (reporters.contains(r.uids())) {
            return AReply.fail(20, "您已经举报过了");
        }
        JsonObject report = new JsonObject();
        report.addProperty("topicId", topicId);
        report.addProperty("commentId", commentId);
        report.addProperty("uids", r.uids());
        report.addProperty("reportType", r.str("reportType"));
        r.store.array("topic_reports").add(report);
        if (commentId.isEmpty() && reporters.size() + 1 >= REPORTS_TO_HIDE) {
            topic.addProperty("status", "2");
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("msg", "举报成功");
        return AReply.ok(resp);
    }

    /**
     * TopicDetailLikeReqModel {topicId, commentId ("" for the topic), type "0" like / "1" take back}
     * → TopicDetailLikeRespModel {likeCount, likeCountReal}.
     */
    private AReply like(ARequest r) {
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        JsonObject topic = r.store.find("topics", "topicId", r.str("topicId"));
        if (topic == null || !"1".equals(Store.text(topic, "status"))) {
            return AReply.fail(20, "话题不存在或已删除");
        }
        String topicId = Store.text(topic, "topicId");
        String commentId = r.str("commentId");
        if (!commentId.isEmpty() && r.store.find("topic_comments", "commentId", commentId) == null) {
            return AReply.fail(20, "评论不存在");
        }
        String type = r.str("type");
        if (!"0".equals(type) && !"1".equals(type)) {
            return AReply.fail(20, "操作类型错误");
        }
        JsonArray table = r.store.array("topic_likes");
        for (int i = table.size() - 1; i >= 0; i--) {
            JsonObject l = table.get(i).getAsJsonObject();
            if (Store.text(l, "topicId").equals(topicId) && Store.text(l, "commentId").equals(commentId)
                    && Store.text(l, "uids").equals(r.uids())) {
                table.remove(i);
            }
        }
        if ("0".equals(type)) {
            JsonObject l = new JsonObject();
            l.addProperty("topicId", topicId);
            l.addProperty("commentId", commentId);
            l.addProperty("uids", r.uids());
            table.add(l);
        }
        int count = likes(r.store, topicId, commentId).size();
        JsonObject resp = new JsonObject();
        resp.addProperty("likeCount", String.valueOf(count));
        resp.addProperty("likeCountReal", String.valueOf(count));
        return AReply.ok(resp);
    }

    // ---- author ----

    /**
     * TopicAuthorReqModel {originalUserId, pageNum} → TopicAuthorRespModel: the author's name,
     * picture, count of shown topics and one page of them, newest first.
     */
    private AReply author(ARequest r) {
        JsonObject author = r.store.user(r.str("originalUserId"));
        if (author == null) {
            return AReply.fail(20, "用户不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : Store.rows(r.store.array("topics"))) {
            if (Store.text(t, "uids").equals(Store.text(author, "uids")) && "1".equals(Store.text(t, "status"))) {
                rows.add(t);
            }
        }
        rows.sort(Comparator.comparing(t -> -t.get("time").getAsLong()));
        int page = Math.max(1, r.integer("pageNum", 1));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            JsonObject t = rows.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("topicId", Store.text(t, "topicId"));
            item.addProperty("title", Store.text(t, "title"));
            item.addProperty("time", day.format(new Date(t.get("time").getAsLong())));
            item.addProperty("browseNum", Store.text(t, "browseNum"));
            item.addProperty("commentNum", String.valueOf(comments(r.store, Store.text(t, "topicId")).size()));
            item.addProperty("imgUrl", "");
            list.add(item);
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("userName", Store.text(author, "nickName"));
        resp.addProperty("headImgUrl", Store.text(author, "headImg"));
        resp.addProperty("topicCount", String.valueOf(rows.size()));
        resp.add("topicList", list);
        return AReply.ok(resp);
    }

    // ---- helpers ----

    private static boolean banned(Store store, String uids) {
        return !uids.isEmpty() && store.find("topic_bans", "uids", uids) != null;
    }

    /** The topic's comments still shown (fewer reports than REPORTS_TO_HIDE), newest first. */
    private static List<JsonObject> comments(Store store, String topicId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : Store.rows(store.array("topic_comments"))) {
            if (Store.text(c, "topicId").equals(topicId)
                    && reporters(store, topicId, Store.text(c, "commentId")).size() < REPORTS_TO_HIDE) {
                rows.add(c);
            }
        }
        rows.sort(Comparator.comparing(c -> -c.get("time").getAsLong()));
        return rows;
    }

    /** uids who like the topic (commentId "") or the comment. */
    private static List<String> likes(Store store, String topicId, String commentId) {
        return users(store.array("topic_likes"), topicId, commentId);
    }

    private static List<String> reporters(Store store, String topicId, String commentId) {
        return users(store.array("topic_reports"), topicId, commentId);
    }

    private static List<String> users(JsonArray table, String topicId, String commentId) {
        List<String> uids = new ArrayList<>();
        for (JsonElement e : table) {
            JsonObject row = e.getAsJsonObject();
            if (Store.text(row, "topicId").equals(topicId) && Store.text(row, "commentId").equals(commentId)) {
                uids.add(Store.text(row, "uids"));
            }
        }
        return uids;
    }

    private static String plainText(String html) {
        return TAG.matcher(html.replace("<br/>", "\n").replace("&nbsp;", " ")).replaceAll("");
    }
}
