// Stand-in for the platform's servers (which can't be had) as the person center uses them: the
// "Me" hub's member power, the message center (list by type, read state, notice detail, mails and
// replies), course Q&A, feedback, points and daily sign-in, certificates and continuing-education
// hours, profile edits, the task center, offline-event admin, face-to-face classes, settings and
// release notes. Seeded from stubs/server/data/; message unread counts and pushes stay with
// StartHomeEndpoints (same "messages" table).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import stubserver.StubServer.ARequest;
import stubserver.StubServer.AReply;
import stubserver.StubServer.BReply;
import stubserver.StubServer.BRequest;

/**
 * Tables: messages (shared with StartHomeEndpoints; itemType, time, content, system, read), mails,
 * questions, memberPowers, creditTasks, creditAccounts, creditRecords; written: feedbacks.
 */
final class PersonEndpoints implements StubServer.Endpoints {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** Points for day 1..7 of a run of daily sign-ins; the run starts again after day 7. */
    private static final int[] SIGN_POINTS = {5, 5, 10, 10, 15, 15, 20};

    @Override
    public void register(StubServer server) {
        // path A: message center (MessageItemFragment, InfoCompletionManager, MessageNoticeDetatilAty,
        // MessageMailDetailAty, MessageMailDetailReplyAty)
        server.onKey("message_new_list_url", this::messageList);
        server.onKey("appMessageAction_updateReadState", this::messageRead);
        server.onKey("messageNoticeDetail", this::noticeDetail);
        server.onKey("student_answer_details", this::mailDetail);
        server.onKey("student_answer_reply", this::mailReply);
        // path A: course Q&A (QueAnswerFragment, AnswerDetailAty, AnswerDetailReplyAty)
        server.onKey("j_cquestion", this::questionList);
        server.onKey("answer_detail_url", this::answerDetail);
        server.onKey("answer_modify_state_url", this::answerModifyState);
        server.onKey("answer_date_url", this::answerDate);
        server.onKey("answer_detail_reply_url", this::answerReply);
        // path A: feedback (FeedBackAty)
        server.onKey("feedback_url", this::feedback);
        // path A: points (CreditManagerAty, CreditDetailAty)
        server.onKey("creditSignUrl", this::creditSign);
        server.onKey("creditTaskListUrl", this::creditTasks);
        server.onKey("creditSignInUrl", this::creditSignIn);
        server.onKey("creditDetailUrl", this::creditDetail);
        // path A: continuing-education records and declarations (MyCertificateRecordItemFragment,
        // DownloadServiceClient for ReportingPeriodAty, ReportingPeriodFragment)
        server.onKey("period_report_url", this::periodReport);
        server.onKey("certification_info", this::certificationInfo);
        server.onKey("person_reportinghistory", this::reportingHistory);
        // path A: profile (PersonalInformationAty, OrganizationAty, PersonSubBranchAty,
        // UploadingHeadPic, InfoCompletionManager)
        server.onKey("person_synch_info", this::synchInfo);
        server.onKey("getUserOrgInfo", this::organizations);
        server.onKey("modifyPersonalDataNode", this::modifyPersonalData);
        server.onKey("PersonCenter_uploadHeadPic", this::uploadPicture);
        server.onKey("getItemCollets", this::completeInfo);
        // path A: face-to-face classes (MyFaceListAty), about (AboutUsAty, VersionListAty,
        // NetworkCheckDialog)
        server.onKey("faceToFaceList", this::myFaceClasses);
        server.onKey("url_detail_set", this::debugSwitch);
        server.onKey("get_version_list", this::versionList);
        server.onKey("course_initalize_method_url", r -> AReply.ok(msg("ok")));
        // path B: the hub (PersonCenterFragment)
        server.onPath("/user/score/member-power/", this::memberPower);
        // path B: certificates and hours (MyCertificateAty, ScoreListActivity)
        server.onPath("/app/score/my-certificate/", this::myCertificates);
        server.onPath("/app/score/get-report-period/", this::reportPeriods);
        server.onPath("/app/score/list/", this::scoreList);
        server.onPath("/score/report/", this::scoreReport);
        // path B: task center (TaskCenterActivity, TaskAdapter, TaskDetailActivity)
        server.onPath("/task/task-list/", this::taskList);
        server.onPath("/task/apply-task/", this::applyTask);
        server.onPath("/task/check-user-task/", this::checkUserTask);
        server.onPath("/task/task-detail/", this::taskDetail);
        server.onPath("/task/get-code/", this::taskCode);
        server.onPath("/task/cancel-task/", this::cancelTask);
        // path B: offline-event admin (OfflineSignInActivity)
        server.onPath("/activity/offline-list/", this::offlineList);
        server.onPath("/activity/offline-admin-sign-up/", this::offlineAdminSignUp);
    }

    // ---- messages ----

    /**
     * MessageNewListReqModel {pageNum, type} → MessageNewListRespModel: the caller's messages,
     * newest first, 20 a page; type "2" only system messages, any other type all of them. Each
     * item's badge is the user's unread total (opening a message, the app stores one less).
     */
    private AReply messageList(ARequest r) {
        String uids = r.uids();
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        boolean systemOnly = "2".equals(r.str("type"));
        List<JsonObject> mine = new ArrayList<>();
        int unread = 0;
        for (JsonObject m : Store.rows(r.store.array("messages"))) {
            if (Store.text(m, "uids").equals(uids) && !m.get("read").getAsBoolean()) {
                unread++;
            }
            if (Store.text(m, "uids").equals(uids) && (!systemOnly || m.has("system") && m.get("system").getAsBoolean())) {
                mine.add(m);
            }
        }
        mine.sort(Comparator.comparing((JsonObject m) -> Long.parseLong(Store.text(m, "time"))).reversed());
        int page = Math.max(1, r.integer("pageNum", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 20; i < Math.min(mine.size(), page * 20); i++) {
            JsonObject m = mine.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("itemId", Store.text(m, "id"));
            item.addProperty("itemType", Store.text(m, "itemType"));
            item.addProperty("classify", Store.text(m, "classify"));
            item.addProperty("title", Store.text(m, "title"));
            item.addProperty("isRead", m.get("read").getAsBoolean() ? "1" : "0");
            item.addProperty("time", Store.text(m, "time"));
            item.addProperty("content", Store.text(m, "content"));
            item.addProperty("desc", Store.text(m, "content"));
            item.addProperty("topicId", Store.text(m, "topicId"));
            item.addProperty("commentId", Store.text(m, "commentId"));
            item.addProperty("questionId", Store.text(m, "questionId"));
            item.addProperty("imgUrl", Store.text(m, "imgUrl"));
            item.addProperty("badge", String.valueOf(unread));
            list.add(item);
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("type", r.str("type"));
        resp.addProperty("currentPage", String.valueOf(page));
        resp.add("list", list);
        return AReply.ok(resp);
    }

    /** MessageNewReadReqModel {itemId} → PersonCenterBaseResponseModel: one message, or all ("-1"), read. */
    private AReply messageRead(ARequest r) {
        String uids = r.uids();
        String itemId = r.str("itemId");
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        int changed = 0;
        boolean found = false;
        for (JsonObject m : Store.rows(r.store.array("messages"))) {
            if (!Store.text(m, "uids").equals(uids) || !("-1".equals(itemId) || Store.text(m, "id").equals(itemId))) {
                continue;
            }
            found = true;
            if (!m.get("read").getAsBoolean()) {
                m.addProperty("read", true);
                changed++;
            }
        }
        if (!found) {
            return AReply.fail(20, "消息不存在");
        }
        return AReply.ok(msg("已标记" + changed + "条消息为已读"));
    }

    /** MessageNoticeDetailReqModel {itemId, itemType} → MessageNoticeDetailRespModel. */
    private AReply noticeDetail(ARequest r) {
        JsonObject m = r.store.find("messages", "id", r.str("itemId"));
        if (m == null || !Store.text(m, "uids").equals(r.uids())) {
            return AReply.fail(20, "公告不存在");
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("title", Store.text(m, "title"));
        resp.addProperty("time", Store.text(m, "time"));
        resp.addProperty("content", Store.text(m, "content"));
        return AReply.ok(resp);
    }

    /** MessageMailDetailReqModel {uids, itemId, pageNum} → MessageMailDetailRespModel: the mail thread, 10 a page. */
    private AReply mailDetail(ARequest r) {
        JsonObject mail = ownMail(r);
        if (mail == null) {
            return AReply.fail(20, "站内信不存在");
        }
        int page = Math.max(1, r.integer("pageNum", 1));
        JsonArray entries = mail.getAsJsonArray("entries");
        JsonArray answers = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(entries.size(), page * 10); i++) {
            answers.add(entries.get(i).deepCopy());
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("itemId", Store.text(mail, "id"));
        resp.addProperty("pageNum", String.valueOf(page));
        resp.addProperty("uids", r.uids());
        resp.add("answers", answers);
        return AReply.ok(resp);
    }

    /** MessageMailDetailReplyReqModel {uids, itemId, content} → PersonCenterBaseResponseModel: appended to the thread. */
    private AReply mailReply(ARequest r) {
        JsonObject mail = ownMail(r);
        if (mail == null) {
            return AReply.fail(20, "站内信不存在");
        }
        String content = r.str("content").trim();
        if (content.isEmpty() || content.length() > 500) {
            return AReply.fail(20, "回复内容须为1到500个字");
        }
        JsonObject user = r.user();
        JsonObject entry = new JsonObject();
        entry.addProperty("author", Store.text(user, "nickName"));
        entry.addProperty("imgUrl", Store.text(user, "headImg"));
        entry.addProperty("content", content);
        entry.addProperty("time", LocalDateTime.now().format(MINUTE));
        mail.getAsJsonArray("entries").add(entry);
        return AReply.ok(msg("回复成功"));
    }

    private static JsonObject ownMail(ARequest r) {
        JsonObject mail = r.store.find("mails", "id", r.str("itemId"));
        return mail != null && Store.text(mail, "uids").equals(r.uids()) ? mail : null;
    }

    // ---- course Q&A ----

    /**
     * AnswerReqModel {itemId (a course, or empty for all), pageNum} → AnswerRespModel: the
     * caller's questions, newest first, 10 a page, and how many have an unread reply.
     */
    private AReply questionList(ARequest r) {
        String uids = r.uids();
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        String itemId = r.str("itemId");
        List<JsonObject> mine = new ArrayList<>();
        int unread = 0;
        for (JsonObject q : Store.rows(r.store.array("questions"))) {
            if (Store.text(q, "uids").equals(uids) && (itemId.isEmpty() || Store.text(q, "itemId").equals(itemId))) {
                mine.add(q);
                if ("1".equals(Store.text(q, "replyState"))) {
                    unread++;
                }
            }
        }
        mine.sort(Comparator.comparing((JsonObject q) -> Store.text(q, "time")).reversed());
        int page = Math.max(1, r.integer("pageNum", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(mine.size(), page * 10); i++) {
            JsonObject q = mine.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("questionId", Store.text(q, "id"));
            item.addProperty("replyState", Store.text(q, "replyState"));
            item.addProperty("question", Store.text(q, "question"));
            item.addProperty("time", Store.text(q, "time"));
            item.add("pictures", new JsonArray());
            list.add(item);
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("unreadNum", String.valueOf(unread));
        resp.addProperty("type", r.str("type"));
        resp.addProperty("pageNum", String.valueOf(page));
        resp.addProperty("uids", uids);
        resp.add("list", list);
        return AReply.ok(resp);
    }

    /**
     * AnswerDetailReqModel {uids, questionId, pageNum} → AnswerDetailRespModel: the question
     * followed by its replies, 10 a page, and its reply state.
     */
    private AReply answerDetail(ARequest r) {
        JsonObject q = ownQuestion(r);
        if (q == null) {
            return AReply.fail(20, "问题不存在");
        }
        List<JsonObject> thread = new ArrayList<>();
        JsonObject first = new JsonObject();
        first.addProperty("replyId", "q" + Store.text(q, "id"));
        first.addProperty("replyType", "1");
        first.addProperty("courseName", Store.text(q, "courseName"));
        first.addProperty("time", Store.text(q, "time"));
        first.addProperty("reply", Store.text(q, "question"));
        first.addProperty("author", Store.text(r.user(), "nickName"));
        first.addProperty("imgUrl", Store.text(r.user(), "headImg"));
        first.add("imgUrls", new JsonArray());
        thread.add(first);
        for (JsonObject reply : Store.rows(q.getAsJsonArray("replies"))) {
            JsonObject item = reply.deepCopy();
            item.remove("pictureCount");
            item.addProperty("courseName", Store.text(q, "courseName"));
            thread.add(item);
        }
        int page = Math.max(1, r.integer("pageNum", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(thread.size(), page * 10); i++) {
            list.add(thread.get(i));
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("pageNum", String.valueOf(page));
        resp.addProperty("replyState", Store.text(q, "replyState"));
        resp.addProperty("uids", r.uids());
        resp.addProperty("questionId", Store.text(q, "id"));
        resp.add("list", list);
        return AReply.ok(resp);
    }

    /** AnswerModifyStateReqModel {uids, questionId}: a new reply ("1") is now read ("2"). */
    private AReply answerModifyState(ARequest r) {
        JsonObject q = ownQuestion(r);
        if (q == null) {
            return AReply.fail(20, "问题不存在");
        }
        if ("1".equals(Store.text(q, "replyState"))) {
            q.addProperty("replyState", "2");
        }
        return AReply.ok(msg("ok"));
    }

    /** AnswerDateReqModel {uids, questionId}: a follow-up is allowed until the course's Q&A period ends. */
    private AReply answerDate(ARequest r) {
        JsonObject q = ownQuestion(r);
        if (q == null) {
            return AReply.fail(20, "问题不存在");
        }
        if (LocalDate.parse(Store.text(q, "answerEnd"), DATE).isBefore(LocalDate.now())) {
            return AReply.fail(20, "该课程的答疑服务已到期，无法继续提问");
        }
        return AReply.ok(msg("ok"));
    }

    /**
     * AnswerDetailReplyReqModel: askType "0" adds a follow-up to questionId (the question then
     * waits for the teacher, replyState "0"); askType "1" asks a new question on the course
     * (parents, itemId, itemType). pictures are Base64 images.
     */
    private AReply answerReply(ARequest r) {
        String content = r.str("content").trim();
        if (content.isEmpty() || content.length() > 200) {
            return AReply.fail(20, "提问内容须为1到200个字");
        }
        int pictures = countImages(r.body.get("pictures"));
        String now = LocalDateTime.now().format(MINUTE);
        if ("1".equals(r.str("askType"))) {
            if (r.user() == null || r.str("itemId").isEmpty()) {
                return AReply.fail(20, "课程信息缺失");
            }
            JsonObject q = new JsonObject();
            q.addProperty("id", r.store.nextId("questions"));
            q.addProperty("uids", r.uids());
            q.addProperty("itemId", r.str("itemId"));
            q.addProperty("itemType", r.str("itemType"));
            q.addProperty("parents", r.str("parents"));
            q.addProperty("courseName", "");
            q.addProperty("question", content);
            q.addProperty("time", now);
            q.addProperty("replyState", "0");
            q.addProperty("answerEnd", LocalDate.now().plusYears(1).format(DATE));
            q.addProperty("pictureCount", pictures);
            q.add("replies", new JsonArray());
            r.store.array("questions").add(q);
            return AReply.ok(msg("提问成功"));
        }
        JsonObject q = ownQuestion(r);
        if (q == null) {
            return AReply.fail(20, "问题不存在");
        }
        if (LocalDate.parse(Store.text(q, "answerEnd"), DATE).isBefore(LocalDate.now())) {
            return AReply.fail(20, "该课程的答疑服务已到期，无法继续提问");
        }
        JsonArray replies = q.getAsJsonArray("replies");
        JsonObject reply = new JsonObject();
        reply.addProperty("replyId", Store.text(q, "id") + "-" + (replies.size() + 1));
        reply.addProperty("replyType", "1");
        reply.addProperty("author", Store.text(r.user(), "nickName"));
        reply.addProperty("reply", content);
        reply.addProperty("time", now);
        reply.add("imgUrls", new JsonArray());
        reply.addProperty("pictureCount", pictures);
        replies.add(reply);
        q.addProperty("replyState", "0");
        return AReply.ok(msg("提问成功"));
    }

    private static JsonObject ownQuestion(ARequest r) {
        JsonObject q = r.store.find("questions", "id", r.str("questionId"));
        return q != null && Store.text(q, "uids").equals(r.uids()) ? q : null;
    }

    // ---- feedback ----

    /**
     * FeedbackReqModel {uids, content (5 characters or more), suggestType, contact,
     * imageDataArray (Base64 images; empty entries are skipped), extraContent} → MessageModel.
     */
    private AReply feedback(ARequest r) {
        String content = r.str("content").trim();
        if (content.length() < 5) {
            return AReply.fail(20, "反馈内容至少5个字");
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", r.store.nextId("feedbacks"));
        row.addProperty("uids", r.uids());
        row.addProperty("content", content);
        row.addProperty("suggestType", r.str("suggestType"));
        row.addProperty("contact", r.str("contact"));
        row.addProperty("imageCount", countImages(r.body.get("imageDataArray")));
        if (r.body.has("extraContent") && r.body.get("extraContent").isJsonObject()) {
            row.add("extraContent", r.body.getAsJsonObject("extraContent").deepCopy());
        }
        row.addProperty("time", LocalDateTime.now().format(MINUTE));
        r.store.array("feedbacks").add(row);
        return AReply.ok(msg("感谢您的反馈"));
    }

    /** How many entries of a JSON array are Base64 that decodes to an image (PNG, JPEG, GIF or WebP). */
    static int countImages(JsonElement array) {
        if (array == null || !array.isJsonArray()) {
            return 0;
        }
        int count = 0;
        for (JsonElement e : array.getAsJsonArray()) {
            if (e == null || e.isJsonNull() || e.getAsString().trim().isEmpty()) {
                continue;
            }
            try {
                byte[] b = Base64.getMimeDecoder().decode(e.getAsString().trim());
                if (b.length > 3 && ((b[0] & 0xff) == 0x89 && b[1] == 'P' || (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8
                        || b[0] == 'G' && b[1] == 'I' || b[0] == 'R' && b[1] == 'I')) {
                    count++;
                }
            } catch (IllegalArgumentException ignored) {
                // not Base64: not an image
            }
        }
        return count;
    }

    // ---- points and daily sign-in ----

    /** The caller's points account, created empty on first use. */
    private static JsonObject account(ARequest r) {
        JsonObject a = r.store.find("creditAccounts", "uids", r.uids());
        if (a == null) {
            a = new JsonObject();
            a.addProperty("uids", r.uids());
            a.addProperty("total", 0);
            a.add("signDates", new JsonArray());
            a.add("doneTasks", new JsonArray());
            a.addProperty("isBuy", "0");
            r.store.array("creditAccounts").add(a);
        }
        return a;
    }

    /** Days signed in a row up to yesterday, counted within the 7-day run. */
    private static int runBeforeToday(JsonObject account) {
        List<String> dates = new ArrayList<>();
        for (JsonElement e : account.getAsJsonArray("signDates")) {
            dates.add(e.getAsString());
        }
        int run = 0;
        LocalDate day = LocalDate.now().minusDays(1);
        while (dates.contains(day.format(DATE))) {
            run++;
            day = day.minusDays(1);
        }
        return run % SIGN_POINTS.length;
    }

    private static boolean signedToday(JsonObject account) {
        String today = LocalDate.now().format(DATE);
        for (JsonElement e : account.getAsJsonArray("signDates")) {
            if (e.getAsString().equals(today)) {
                return true;
            }
        }
        return false;
    }

    /**
     * BaseRequestModel → CreditSignBaseResponseModel: the total, today's sign-in state and the
     * seven days of the current run (date, points, signed).
     */
    private AReply creditSign(ARequest r) {
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        JsonObject a = account(r);
        boolean today = signedToday(a);
        int run = runBeforeToday(a);
        LocalDate start = LocalDate.now().minusDays(run);
        JsonArray days = new JsonArray();
        for (int i = 0; i < SIGN_POINTS.length; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("date", start.plusDays(i).format(DATE));
            d.addProperty("integralNum", SIGN_POINTS[i] + "积分");
            d.addProperty("signStatus", i < run || i == run && today ? "1" : "0");
            d.addProperty("signDay", "第" + (i + 1) + "天");
            days.add(d);
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("totalCredit", Store.text(a, "total"));
        resp.addProperty("signStatus", today ? "1" : "0");
        resp.addProperty("showText", today ? "今日已签到" : "签到领" + SIGN_POINTS[run] + "积分");
        resp.add("signList", days);
        return AReply.ok(resp);
    }

    /** BaseRequestModel → CreditSignResultResponseModel: type "0" signed now, "1" already signed today. */
    private AReply creditSignIn(ARequest r) {
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        JsonObject a = account(r);
        if (signedToday(a)) {
            JsonObject resp = new JsonObject();
            resp.addProperty("type", "1");
            resp.addProperty("msg", "今日已签到");
            return AReply.ok(resp);
        }
        int points = SIGN_POINTS[runBeforeToday(a)];
        a.getAsJsonArray("signDates").add(LocalDate.now().format(DATE));
        a.addProperty("total", a.get("total").getAsInt() + points);
        JsonObject record = new JsonObject();
        record.addProperty("uids", r.uids());
        record.addProperty("title", "每日签到");
        record.addProperty("time", LocalDateTime.now().format(MINUTE));
        record.addProperty("creditNum", "+" + points);
        r.store.array("creditRecords").add(record);
        JsonObject resp = new JsonObject();
        resp.addProperty("type", "0");
        resp.addProperty("msg", "签到成功，获得" + points + "积分");
        return AReply.ok(resp);
    }

    /**
     * BaseRequestModel → CreditTaskBaseResponseModel: the new-user and daily tasks with the
     * caller's progress (the sign-in task is done once signed today).
     */
    private AReply creditTasks(ARequest r) {
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        JsonObject a = account(r);
        JsonArray done = a.getAsJsonArray("doneTasks");
        JsonArray fresh = new JsonArray();
        JsonArray daily = new JsonArray();
        for (JsonObject t : Store.rows(r.store.array("creditTasks"))) {
            boolean finished = "sign".equals(Store.text(t, "key")) ? signedToday(a) : done.contains(t.get("key"));
            JsonObject item = new JsonObject();
            for (String k : new String[]{"title", "imgUrl", "totalCredit", "type", "content"}) {
                item.addProperty(k, Store.text(t, k));
            }
            item.addProperty("finishStatus", finished ? "1" : "0");
            item.addProperty("finishCredit", finished ? Store.text(t, "totalCredit") : "0");
            item.addProperty("isShowProgress", "0");
            ("new".equals(Store.text(t, "group")) ? fresh : daily).add(item);
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("isBuy", Store.text(a, "isBuy"));
        resp.add("newPersonTaskList", fresh);
        resp.add("dailyTaskList", daily);
        return AReply.ok(resp);
    }

    /**
     * CreditDetailReqModel {date "2024年5月", pageNum} → CreditDetailBaseResponseModel: the
     * caller's points records of that month, newest first, 20 a page.
     */
    private AReply creditDetail(ARequest r) {
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{4})年(\\d{1,2})月").matcher(r.str("date"));
        if (!m.matches()) {
            return AReply.fail(20, "日期格式不正确");
        }
        String month = String.format("%s-%02d", m.group(1), Integer.parseInt(m.group(2)));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : Store.rows(r.store.array("creditRecords"))) {
            if (Store.text(c, "uids").equals(r.uids()) && Store.text(c, "time").startsWith(month)) {
                rows.add(c);
            }
        }
        rows.sort(Comparator.comparing((JsonObject c) -> Store.text(c, "time")).reversed());
        int page = Math.max(1, r.integer("pageNum", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 20; i < Math.min(rows.size(), page * 20); i++) {
            JsonObject c = rows.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("title", Store.text(c, "title"));
            item.addProperty("time", Store.text(c, "time"));
            item.addProperty("creditNum", Store.text(c, "creditNum"));
            list.add(item);
        }
        JsonObject resp = new JsonObject();
        resp.add("list", list);
        return AReply.ok(resp);
    }

    // ---- path B ----

    /** MemberPowerRequestModel {token} → MemberPowerResponseModel: the member's hours per certificate. */
    private BReply memberPower(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : Store.rows(r.store.array("memberPowers"))) {
            if (Store.text(p, "uids").equals(Store.text(user, "uids"))) {
                JsonObject item = p.deepCopy();
                item.remove("uids");
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return BReply.ok(data);
    }

    // ---- continuing-education records and declarations (path A) ----

    /** The caller's certificate rows. */
    private static List<JsonObject> certificatesOf(Store store, String uids) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : Store.rows(store.array("certificates"))) {
            if (Store.text(c, "uids").equals(uids)) {
                out.add(c);
            }
        }
        return out;
    }

    /** Hundredths of an hour as hours, e.g. 250 → "2.5". */
    private static String hours(long hundredths) {
        return hundredths % 100 == 0 ? String.valueOf(hundredths / 100) : String.valueOf(hundredths / 100.0);
    }

    /**
     * ReportingPeriodReqModel {itemId (a certificate's identity_id, empty for all), type, sortType}
     * → MyReportingPeriodRespModel. type "1": the hours waiting to be declared (sortType "0"
     * newest first, "1" soonest expiring first); "2": hours that expired undeclared; otherwise all
     * records, current period and history (isCurrentReporting).
     */
    private AReply periodReport(ARequest r) {
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        String itemId = r.str("itemId");
        String type = r.str("type");
        long now = System.currentTimeMillis() / 1000;
        List<JsonObject> rows = new ArrayList<>();
        long declared = 0;
        long required = 0;
        boolean hasOutTime = false;
        String currentStart = "";
        for (JsonObject p : Store.rows(r.store.array("reportPeriods"))) {
            if (Store.text(p, "uids").equals(r.uids()) && Store.text(p, "start_auth_date").compareTo(currentStart) > 0) {
                currentStart = Store.text(p, "start_auth_date");
            }
        }
        for (JsonObject c : certificatesOf(r.store, r.uids())) {
            if (itemId.isEmpty() || Store.text(c, "identity_id").equals(itemId)) {
                required += Math.max(0, c.get("required_score").getAsLong() + c.get("elective_score").getAsLong()
                        - c.get("gian_required_score").getAsLong() - c.get("gian_elective_score").getAsLong());
            }
        }
        for (JsonObject s : Store.rows(r.store.array("scores"))) {
            if (!Store.text(s, "uids").equals(r.uids()) || !itemId.isEmpty() && !Store.text(s, "cert_id").equals(itemId)) {
                continue;
            }
            int status = s.get("declare_status").getAsInt();
            if (status == 2) {
                declared += s.get("cert_score").getAsLong();
            }
            if (status == 3) {
                hasOutTime = true;
            }
            if ("1".equals(type) && status != 1 || "2".equals(type) && status != 3) {
                continue;
            }
            rows.add(s);
        }
        if ("1".equals(type)) {
            rows.sort("1".equals(r.str("sortType"))
                    ? Comparator.comparingLong((JsonObject s) -> s.get("end_time").getAsLong())
                    : Comparator.comparingLong((JsonObject s) -> s.get("add_time").getAsLong()).reversed());
        } else {
            rows.sort(Comparator.comparingLong((JsonObject s) -> s.get("add_time").getAsLong()).reversed());
        }
        JsonArray list = new JsonArray();
        for (JsonObject s : rows) {
            JsonObject item = new JsonObject();
            item.addProperty("id", s.get("score_id").getAsInt());
            item.addProperty("courseId", Store.text(s, "course_id"));
            item.addProperty("courseName", Store.text(s, "name"));
            item.addProperty("courseCredit", hours(s.get("cert_score").getAsLong()));
            long declaredAt = s.get("declare_time").getAsLong();
            item.addProperty("declareDate", declaredAt == 0 ? "" : java.time.Instant.ofEpochSecond(declaredAt).atZone(java.time.ZoneId.systemDefault()).toLocalDate().format(DATE));
            item.addProperty("isCurrentReporting", Store.text(s, "period_start").equals(currentStart) ? "1" : "0");
            item.addProperty("isRequired", s.get("score_type").getAsInt() == 2 ? "1" : "0");
            item.addProperty("infoMsg", s.get("declare_status").getAsInt() == 3 ? "已过期" : s.get("end_time").getAsLong() < now ? "已失效" : "");
            item.addProperty("markUrl", "");
            list.add(item);
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("currentTitle", currentStart.isEmpty() ? "" : "当前报告期（" + currentStart + "起）");
        resp.addProperty("historyTitle", "历史报告期");
        resp.addProperty("declaredScore", hours(declared));
        resp.addProperty("requiredScore", hours(required));
        resp.addProperty("hasOutTime", hasOutTime ? "1" : "0");
        resp.addProperty("helpTip", "待申报学时须在报告期内申报，逾期失效。");
        resp.addProperty("infoLongMsg", rows.isEmpty() ? "暂无学时记录，去学习继续教育课程" : "");
        resp.addProperty("linkMsg", rows.isEmpty() ? "继续教育课程" : "");
        resp.addProperty("turnVc", "1");
        resp.add("list", list);
        return AReply.ok(resp);
    }

    /** OnlyUidsReqModel {uids} → SyncCertificationBaseRespModel: the caller's certificates. */
    private AReply certificationInfo(ARequest r) {
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        JsonArray status = new JsonArray();
        for (JsonObject c : certificatesOf(r.store, r.uids())) {
            JsonObject item = new JsonObject();
            item.addProperty("itemId", Store.text(c, "identity_id"));
            item.addProperty("title", Store.text(c, "cert_name"));
            item.addProperty("certImgUrl", r.store.serverAddress() + "/files/icon.png");
            status.add(item);
        }
        JsonObject resp = new JsonObject();
        resp.add("statusInfo", status);
        return AReply.ok(resp);
    }

    /**
     * ReportingPeriodReqModel {uids, itemId (a certificate, empty for all)} →
     * ReportingPeriodRespModel: the declaration history, declared and undeclared hours.
     */
    private AReply reportingHistory(ARequest r) {
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        String itemId = r.str("itemId");
        long applied = 0;
        long unapplied = 0;
        JsonArray list = new JsonArray();
        for (JsonObject s : Store.rows(r.store.array("scores"))) {
            if (!Store.text(s, "uids").equals(r.uids()) || !itemId.isEmpty() && !Store.text(s, "cert_id").equals(itemId)) {
                continue;
            }
            int status = s.get("declare_status").getAsInt();
            if (status == 1) {
                unapplied += s.get("cert_score").getAsLong();
            } else if (status == 2) {
                applied += s.get("cert_score").getAsLong();
                JsonObject item = new JsonObject();
                item.addProperty("courseName", Store.text(s, "name"));
                item.addProperty("courseTime", s.get("cert_score").getAsLong() / 100.0);
                item.addProperty("declareDate", java.time.Instant.ofEpochSecond(s.get("declare_time").getAsLong()).atZone(java.time.ZoneId.systemDefault()).toLocalDate().format(DATE));
                item.addProperty("hasRegisterGrade", "1");
                item.addProperty("courseCredit", hours(s.get("cert_score").getAsLong()));
                item.addProperty("isRequired", s.get("score_type").getAsInt() == 2 ? "1" : "0");
                item.addProperty("isCurrentReporting", "1");
                list.add(item);
            }
        }
        JsonObject cert = null;
        for (JsonObject c : certificatesOf(r.store, r.uids())) {
            if (itemId.isEmpty() || Store.text(c, "identity_id").equals(itemId)) {
                cert = c;
                break;
            }
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("getCerDate", cert == null ? "" : epochDate(cert.get("firstauth_date").getAsLong()));
        resp.addProperty("duringDate", cert == null ? "" : epochDate(cert.get("start_date").getAsLong()) + "至" + epochDate(cert.get("authvalid_date").getAsLong()));
        resp.addProperty("appliedTime", hours(applied));
        resp.addProperty("unappliedTime", hours(unapplied));
        resp.addProperty("declared", applied > 0 ? "1" : "0");
        resp.add("list", list);
        return AReply.ok(resp);
    }

    private static String epochDate(long seconds) {
        return java.time.Instant.ofEpochSecond(seconds).atZone(java.time.ZoneId.systemDefault()).toLocalDate().format(DATE);
    }

    // ---- profile (path A) ----

    /** SynchInfoReqModel {uids} → LoginResModel: the caller's profile as the server keeps it. */
    private AReply synchInfo(ARequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return AReply.fail(20, "请先登录");
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("id", Integer.parseInt(Store.text(user, "uids")));
        resp.addProperty("uids", Store.text(user, "uids"));
        resp.addProperty("nickName", Store.text(user, "nickName"));
        resp.addProperty("userName", Store.text(user, "userName"));
        resp.addProperty("realName", Store.text(user, "realName"));
        resp.addProperty("mobile", Store.text(user, "mobile"));
        resp.addProperty("email", Store.text(user, "email"));
        resp.addProperty("photoUrl", Store.text(user, "headImg"));
        resp.addProperty("certUrl", Store.text(user, "certUrl"));
        resp.addProperty("positions", Store.text(user, "positions"));
        resp.addProperty("street", Store.text(user, "street"));
        resp.addProperty("isCanEditing", user.has("nickNameChanged") ? "0" : "1");
        resp.addProperty("writePwdType", user.has("password") ? "1" : "0");
        if (user.has("organization")) {
            resp.add("organization", user.getAsJsonObject("organization").deepCopy());
        }
        return AReply.ok(resp);
    }

    /**
     * PersonalInfoBaseReqModel → PersonalLevelModel: level 1 the organization kinds whose name
     * holds inputText; level 2 the organizations under code.
     */
    private AReply organizations(ARequest r) {
        int level = r.integer("level", 1);
        JsonArray list = new JsonArray();
        if (level == 1) {
            String text = r.str("inputText").trim();
            for (JsonObject o : Store.rows(r.store.array("organizations"))) {
                if (text.isEmpty() || Store.text(o, "name").contains(text)) {
                    list.add(codeName(o));
                }
            }
        } else {
            JsonObject parent = r.store.find("organizations", "code", r.str("code"));
            if (parent == null) {
                return AReply.fail(20, "机构不存在");
            }
            for (JsonObject o : Store.rows(parent.getAsJsonArray("children"))) {
                list.add(codeName(o));
            }
        }
        JsonObject resp = new JsonObject();
        resp.add("list", list);
        return AReply.ok(resp);
    }

    private static JsonObject codeName(JsonObject o) {
        JsonObject item = new JsonObject();
        item.addProperty("code", Store.text(o, "code"));
        item.addProperty("name", Store.text(o, "name"));
        return item;
    }

    /**
     * ModifyPersonalDataReqModel {uids, and one of: organizationCode ("1_11"), position (branch
     * [, ...]), nickName, userName} → PersonCenterBaseResponseModel. A user name another account
     * has is refused.
     */
    private AReply modifyPersonalData(ARequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return AReply.fail(20, "请先登录");
        }
        String orgCode = r.str("organizationCode");
        if (!orgCode.isEmpty()) {
            String[] codes = orgCode.split("_");
            JsonObject level1 = r.store.find("organizations", "code", codes[0]);
            if (level1 == null) {
                return AReply.fail(20, "机构不存在");
            }
            String name = Store.text(level1, "name");
            if (codes.length > 1) {
                JsonObject level2 = null;
                for (JsonObject c : Store.rows(level1.getAsJsonArray("children"))) {
                    if (Store.text(c, "code").equals(codes[1])) {
                        level2 = c;
                    }
                }
                if (level2 == null) {
                    return AReply.fail(20, "机构不存在");
                }
                name += "_" + Store.text(level2, "name");
            }
            JsonObject org = new JsonObject();
            org.addProperty("name", name);
            org.addProperty("code", orgCode);
            user.add("organization", org);
            user.addProperty("positions", "");
            return AReply.ok(msg("修改成功"));
        }
        if (r.body.has("position") && r.body.get("position").isJsonArray()) {
            List<String> parts = new ArrayList<>();
            for (JsonElement e : r.body.getAsJsonArray("position")) {
                if (!e.isJsonNull() && !e.getAsString().trim().isEmpty()) {
                    parts.add(e.getAsString().trim());
                }
            }
            if (parts.isEmpty()) {
                return AReply.fail(20, "请输入支行内容");
            }
            user.addProperty("positions", String.join("_", parts));
            return AReply.ok(msg("修改成功"));
        }
        String nickName = r.str("nickName").trim();
        if (!nickName.isEmpty()) {
            user.addProperty("nickName", nickName);
            user.addProperty("nickNameChanged", true);
            return AReply.ok(msg("修改成功"));
        }
        String userName = r.str("userName").trim();
        if (!userName.isEmpty()) {
            JsonObject other = r.store.userByAccount(userName);
            if (other != null && other != user) {
                return AReply.fail(20, "该用户名已被使用");
            }
            user.addProperty("userName", userName);
            return AReply.ok(msg("修改成功"));
        }
        return AReply.fail(20, "没有要修改的资料");
    }

    /**
     * UploadingPicReqModel {uids, type (0 head picture, 1 certificate photo), imgData (Base64
     * image)} → UploadingPicRespModel: kept, with the address it gets.
     */
    private AReply uploadPicture(ARequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return AReply.fail(20, "请先登录");
        }
        JsonArray one = new JsonArray();
        one.add(r.str("imgData"));
        if (countImages(one) != 1) {
            return AReply.fail(20, "图片格式不正确");
        }
        int type = r.integer("type", 0);
        JsonObject row = new JsonObject();
        row.addProperty("id", r.store.nextId("pictures"));
        row.addProperty("uids", r.uids());
        row.addProperty("type", type);
        row.addProperty("bytes", Base64.getMimeDecoder().decode(r.str("imgData").trim()).length);
        r.store.array("pictures").add(row);
        String url = r.store.serverAddress() + "/files/upload-" + row.get("id").getAsInt() + ".jpg";
        user.addProperty(type == 1 ? "certUrl" : "headImg", url);
        JsonObject resp = new JsonObject();
        resp.addProperty("imgUrl", url);
        resp.addProperty("msg", type == 1 ? "证件照上传成功" : "头像上传成功");
        return AReply.ok(resp);
    }

    /**
     * CompleteInfoReqModel {uids, itemId, parents, collectWays} → CompleteInfoResponseModel: after
     * buying an item, which profile fields the buyer still has to fill in (1 real name, 2
     * organization, 3 branch); isCompleting 1 while any is missing.
     */
    private AReply completeInfo(ARequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return AReply.fail(20, "请先登录");
        }
        JsonArray mustfill = new JsonArray();
        if (Store.text(user, "realName").isEmpty()) {
            mustfill.add(1);
        }
        if (!user.has("organization")) {
            mustfill.add(2);
        }
        if (Store.text(user, "positions").isEmpty()) {
            mustfill.add(3);
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("isCompleting", mustfill.size() > 0 ? 1 : 0);
        resp.add("mustfill", mustfill);
        JsonObject info = com.google.gson.JsonParser.parseString(synchInfo(r).content).getAsJsonObject();
        resp.add("info", info);
        return AReply.ok(resp);
    }

    // ---- face-to-face classes, about (path A) ----

    /**
     * FaceListReqModel {uids, isBuyOnly} → MyFaceListRespModel: the classes the caller signed up
     * for (faceSignUps) or teaches (faceTeachers).
     */
    private AReply myFaceClasses(ARequest r) {
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        JsonArray list = new JsonArray();
        for (JsonObject f : Store.rows(r.store.array("faceClasses"))) {
            String id = Store.text(f, "itemId");
            boolean student = false;
            int signed = 0;
            for (JsonObject s : Store.rows(r.store.array("faceSignUps"))) {
                if (Store.text(s, "itemId").equals(id)) {
                    signed++;
                    student |= Store.text(s, "uids").equals(r.uids());
                }
            }
            JsonObject teacher = null;
            for (JsonObject t : Store.rows(r.store.array("faceTeachers"))) {
                if (Store.text(t, "itemId").equals(id) && Store.text(t, "uids").equals(r.uids())) {
                    teacher = t;
                }
            }
            if (!student && teacher == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String k : new String[]{"itemId", "title", "address", "imgUrl", "region", "parents"}) {
                item.addProperty(k, Store.text(f, k));
            }
            item.addProperty("time", Store.text(f, "startTime"));
            item.addProperty("status", "0".equals(Store.text(f, "status")) ? "3" : Store.text(f, "status"));
            item.addProperty("itemType", "4");
            item.addProperty("serviceId", "face-" + id);
            item.addProperty("isTeacher", teacher != null ? "1" : "0");
            item.addProperty("isSignTeacher", teacher != null ? Store.text(teacher, "isSignTeacher") : "0");
            item.addProperty("studyNum", String.valueOf(f.get("baseStudyNum").getAsInt() + signed));
            item.addProperty("uids", r.uids());
            list.add(item);
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("uids", r.uids());
        resp.addProperty("isBuyOnly", r.str("isBuyOnly"));
        resp.add("facetoface", list);
        return AReply.ok(resp);
    }

    /**
     * SwichSetReqModel {randomNum} → SwichSetRespModel: the number is echoed only to a device on
     * the debug list (table debugDevices, by userDeviceToken); others get an empty one.
     */
    private AReply debugSwitch(ARequest r) {
        boolean allowed = false;
        for (JsonElement d : r.store.array("debugDevices")) {
            allowed |= d.getAsString().equals(r.str("userDeviceToken")) && !r.str("userDeviceToken").isEmpty();
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("randomNum", allowed ? r.str("randomNum") : "");
        return AReply.ok(resp);
    }

    /** VersionListReqModel → VersionListRespModel: the release notes, newest first. */
    private AReply versionList(ARequest r) {
        List<JsonObject> rows = Store.rows(r.store.array("versions"));
        rows.sort(Comparator.comparing((JsonObject v) -> Store.text(v, "releaseTime")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject v : rows) {
            list.add(v.deepCopy());
        }
        JsonObject resp = new JsonObject();
        resp.add("list", list);
        return AReply.ok(resp);
    }

    // ---- certificates and hours (path B) ----

    /** RequestWithTokenModel → MyCertificateResponse: the caller's certificates. */
    private BReply myCertificates(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : certificatesOf(r.store, Store.text(user, "uids"))) {
            JsonObject item = c.deepCopy();
            item.remove("uids");
            item.addProperty("user_id", Integer.parseInt(Store.text(user, "uids")));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return BReply.ok(data);
    }

    /** RequestWithTokenModel → GetReportPeiodResponse: the caller's report periods, newest first. */
    private BReply reportPeriods(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : Store.rows(r.store.array("reportPeriods"))) {
            if (Store.text(p, "uids").equals(Store.text(user, "uids"))) {
                rows.add(p);
            }
        }
        rows.sort(Comparator.comparing((JsonObject p) -> Store.text(p, "start_auth_date")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject p : rows) {
            JsonObject item = new JsonObject();
            item.addProperty("start_auth_date", Store.text(p, "start_auth_date"));
            item.addProperty("end_auth_date", Store.text(p, "end_auth_date"));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return BReply.ok(data);
    }

    private static JsonObject ownCertificate(BRequest r, JsonObject user) {
        for (JsonObject c : certificatesOf(r.store, Store.text(user, "uids"))) {
            if (Store.text(c, "identity_id").equals(r.str("cert_id"))) {
                return c;
            }
        }
        return null;
    }

    /**
     * ScoreListRequest {cert_id, declare_status (1 undeclared, 2 declared, 3 expired),
     * start_auth_date (a report period, empty for all), sort asc|desc} → ScoreListResponse: the
     * hours by date got, the certificate's requirement and the totals.
     */
    private BReply scoreList(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        JsonObject cert = ownCertificate(r, user);
        if (cert == null) {
            return BReply.fail(1001, "证书不存在");
        }
        int status = r.integer("declare_status", 1);
        String period = r.str("start_auth_date");
        List<JsonObject> rows = new ArrayList<>();
        long required = 0;
        long elective = 0;
        for (JsonObject s : Store.rows(r.store.array("scores"))) {
            if (!Store.text(s, "uids").equals(Store.text(user, "uids")) || !Store.text(s, "cert_id").equals(r.str("cert_id"))
                    || s.get("declare_status").getAsInt() != status || !period.isEmpty() && !Store.text(s, "period_start").equals(period)) {
                continue;
            }
            rows.add(s);
            if (s.get("score_type").getAsInt() == 2) {
                required += s.get("cert_score").getAsLong();
            } else {
                elective += s.get("cert_score").getAsLong();
            }
        }
        Comparator<JsonObject> byTime = Comparator.comparingLong((JsonObject s) -> s.get("add_time").getAsLong());
        rows.sort("desc".equals(r.str("sort")) ? byTime.reversed() : byTime);
        JsonArray list = new JsonArray();
        for (JsonObject s : rows) {
            JsonObject item = new JsonObject();
            for (String k : new String[]{"score_id", "cert_id", "cert_score", "declare_status", "get_type", "course_id", "goods_id", "add_time", "end_time", "score_type"}) {
                item.add(k, s.get(k));
            }
            item.addProperty("name", Store.text(s, "name"));
            item.addProperty("surplus_score", s.get("cert_score").getAsInt());
            item.addProperty("user_id", Integer.parseInt(Store.text(user, "uids")));
            item.addProperty("data_source", s.get("get_type").getAsInt());
            item.addProperty("last_time", s.get("add_time").getAsInt());
            list.add(item);
        }
        JsonObject certInfo = cert.deepCopy();
        certInfo.remove("uids");
        JsonObject count = new JsonObject();
        count.addProperty("require_score_total", required);
        count.addProperty("elective_score_total", elective);
        JsonObject data = new JsonObject();
        data.add("cert_info", certInfo);
        data.add("list", list);
        data.add("report_count", count);
        return BReply.ok(data);
    }

    /**
     * ScoreReportRequest {cert_id, score_ids "1,2"} → ScoreReportResponse: the undeclared hours
     * are declared and counted to the certificate; any id that isn't the caller's undeclared
     * hours of that certificate refuses the whole report.
     */
    private BReply scoreReport(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        JsonObject cert = ownCertificate(r, user);
        if (cert == null) {
            return BReply.fail(1001, "证书不存在");
        }
        List<JsonObject> chosen = new ArrayList<>();
        for (String id : r.str("score_ids").split(",")) {
            JsonObject s = r.store.find("scores", "score_id", id.trim());
            if (s == null || !Store.text(s, "uids").equals(Store.text(user, "uids")) || !Store.text(s, "cert_id").equals(r.str("cert_id"))
                    || s.get("declare_status").getAsInt() != 1) {
                return BReply.fail(1001, "所选学时不可申报");
            }
            chosen.add(s);
        }
        long required = 0;
        long course = 0;
        long activity = 0;
        long now = System.currentTimeMillis() / 1000;
        for (JsonObject s : chosen) {
            long score = s.get("cert_score").getAsLong();
            s.addProperty("declare_status", 2);
            s.addProperty("declare_time", now);
            if (s.get("score_type").getAsInt() == 2) {
                required += score;
                cert.addProperty("gian_required_score", cert.get("gian_required_score").getAsLong() + score);
            } else {
                if (s.get("get_type").getAsInt() == 3) {
                    activity += score;
                } else {
                    course += score;
                }
                cert.addProperty("gian_elective_score", cert.get("gian_elective_score").getAsLong() + score);
            }
            cert.addProperty("unapply_score", Math.max(0, cert.get("unapply_score").getAsLong() - score));
        }
        JsonObject data = new JsonObject();
        data.addProperty("require_score", required);
        data.addProperty("course_elective_score", course);
        data.addProperty("activity_elective_score", activity);
        return BReply.ok(data);
    }

    // ---- task center (path B) ----

    private static JsonObject userTask(Store store, String uids, String taskId) {
        for (JsonObject t : Store.rows(store.array("userTasks"))) {
            if (Store.text(t, "uids").equals(uids) && Store.text(t, "task_id").equals(taskId)) {
                return t;
            }
        }
        return null;
    }

    private static int applied(Store store, String taskId) {
        int n = 0;
        for (JsonObject t : Store.rows(store.array("userTasks"))) {
            if (Store.text(t, "task_id").equals(taskId)) {
                n++;
            }
        }
        return n;
    }

    /**
     * TaskListRequest {type (0 open to take, 1 in progress, 2 ended), page} → TaskListResponse, 10
     * a page, with how many users took each task type.
     */
    private BReply taskList(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        String uids = Store.text(user, "uids");
        int type = r.integer("type", 0);
        long now = System.currentTimeMillis() / 1000;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : Store.rows(r.store.array("tasks"))) {
            JsonObject mine = userTask(r.store, uids, Store.text(t, "task_id"));
            boolean open = t.get("task_start").getAsLong() <= now && now < t.get("task_end").getAsLong();
            boolean ended = mine != null && (mine.get("task_step").getAsInt() == 5 || mine.get("is_finish").getAsInt() == 1);
            if (type == 0 && mine == null && open || type == 1 && mine != null && !ended || type == 2 && ended) {
                JsonObject item = new JsonObject();
                for (String k : new String[]{"task_id", "task_name", "task_desc", "task_type", "theme_pic", "task_total", "task_start", "task_end"}) {
                    item.add(k, t.get(k));
                }
                JsonObject a = t.getAsJsonObject("activity");
                item.addProperty("activity_id", a.get("id").getAsInt());
                item.addProperty("activity_name", Store.text(a, "activity_name"));
                item.addProperty("activity_start_time", a.get("activity_start_time").getAsInt());
                item.addProperty("task_apply_num", applied(r.store, Store.text(t, "task_id")));
                item.addProperty("is_finish", mine == null ? 0 : mine.get("is_finish").getAsInt());
                item.addProperty("task_status", 1);
                rows.add(item);
            }
        }
        JsonObject data = Store.page(rows, r.integer("page", 1), 10);
        JsonArray nums = new JsonArray();
        for (JsonObject t : Store.rows(r.store.array("tasks"))) {
            JsonObject n = new JsonObject();
            n.addProperty("task_type", t.get("task_type").getAsInt());
            n.addProperty("num", applied(r.store, Store.text(t, "task_id")));
            nums.add(n);
        }
        data.add("task_num", nums);
        data.addProperty("total_num", r.store.array("tasks").size() == 0 ? 0 : r.store.array("tasks").get(0).getAsJsonObject().get("task_total").getAsInt());
        return BReply.ok(data);
    }

    /** TaskWithIdRequest {task_id}: the caller takes the task (then invites friends, step 2). */
    private BReply applyTask(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        JsonObject t = r.store.find("tasks", "task_id", r.str("task_id"));
        if (t == null) {
            return BReply.fail(1001, "任务不存在");
        }
        if (userTask(r.store, Store.text(user, "uids"), r.str("task_id")) != null) {
            return BReply.fail(1001, "您已领取该任务");
        }
        if (applied(r.store, r.str("task_id")) >= t.get("task_total").getAsInt()) {
            return BReply.fail(1001, "任务名额已满");
        }
        JsonObject mine = new JsonObject();
        mine.addProperty("uids", Store.text(user, "uids"));
        mine.addProperty("task_id", t.get("task_id").getAsInt());
        mine.addProperty("task_step", 2);
        mine.addProperty("is_finish", 0);
        mine.addProperty("add_time", System.currentTimeMillis() / 1000);
        mine.add("invites", new JsonArray());
        r.store.array("userTasks").add(mine);
        return BReply.ok(null);
    }

    /** TaskWithIdRequest {task_id}: fine when the caller has taken the task. */
    private BReply checkUserTask(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        if (userTask(r.store, Store.text(user, "uids"), r.str("task_id")) == null) {
            return BReply.fail(1001, "您尚未领取该任务");
        }
        return BReply.ok(null);
    }

    /** TaskWithIdRequest {task_id} → TaskDetailResponse: the activity, the steps and the caller's progress. */
    private BReply taskDetail(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        JsonObject t = r.store.find("tasks", "task_id", r.str("task_id"));
        JsonObject mine = t == null ? null : userTask(r.store, Store.text(user, "uids"), r.str("task_id"));
        if (mine == null) {
            return BReply.fail(1001, "您尚未领取该任务");
        }
        JsonObject a = t.getAsJsonObject("activity");
        JsonObject activity = new JsonObject();
        activity.addProperty("id", a.get("id").getAsInt());
        activity.addProperty("activity_name", Store.text(a, "activity_name"));
        activity.addProperty("keywords", Store.text(a, "keywords"));
        activity.addProperty("activity_start_time", a.get("activity_start_time").getAsLong());
        activity.addProperty("activity_url", Store.text(a, "activity_url"));
        activity.addProperty("theme_pic", Store.text(a, "theme_pic"));
        activity.addProperty("sign_num", mine.get("task_step").getAsInt() >= 4 ? 1 : 0);
        JsonObject teacher = new JsonObject();
        teacher.addProperty("teacher_name", Store.text(a, "teacher_name"));
        activity.add("teacher_info", teacher);
        JsonArray activities = new JsonArray();
        activities.add(activity);
        JsonArray steps = new JsonArray();
        String[] names = {"领取 任务", "邀请 好友", "报名 成功", "听课 签到", "任务 完成"};
        for (int i = 0; i < names.length; i++) {
            JsonObject step = new JsonObject();
            step.addProperty("step_num", i + 1);
            step.addProperty("step_txt", names[i]);
            steps.add(step);
        }
        int max = t.get("invite_max").getAsInt();
        JsonObject rule = new JsonObject();
        rule.addProperty("rule_id", 1);
        rule.addProperty("rule_name", "邀请好友");
        rule.addProperty("rule_type", 1);
        rule.addProperty("rule_condition_num", max);
        JsonArray ruleArr = new JsonArray();
        ruleArr.add(rule);
        JsonObject reward = new JsonObject();
        reward.addProperty("rule_level", 1);
        reward.addProperty("reward_name", "直播回放");
        reward.add("rule_arr", ruleArr);
        JsonObject rewardActivity = new JsonObject();
        rewardActivity.addProperty("id", a.get("id").getAsInt());
        rewardActivity.addProperty("activity_name", Store.text(a, "activity_name"));
        reward.add("activity_info", rewardActivity);
        JsonArray rewards = new JsonArray();
        rewards.add(reward);
        JsonObject my = new JsonObject();
        my.addProperty("task_id", t.get("task_id").getAsInt());
        my.addProperty("task_step", mine.get("task_step").getAsInt());
        my.addProperty("is_finish", mine.get("is_finish").getAsInt());
        my.addProperty("invite_number", mine.getAsJsonArray("invites").size());
        JsonObject data = new JsonObject();
        data.add("activityInfoArr", activities);
        data.add("stepArr", steps);
        data.add("myTaskInfo", my);
        data.add("rewardRuleArr", rewards);
        data.add("inviteUserList", mine.getAsJsonArray("invites").deepCopy());
        data.addProperty("ruleInviteMaxNum", max);
        data.addProperty("taskFailMsg", "很遗憾，任务未完成");
        data.addProperty("taskSignMsg", "恭喜，任务已完成");
        data.addProperty("rewardMsg", "奖励已发放到您的账户");
        return BReply.ok(data);
    }

    /** TaskWithIdRequest {task_id} → TaskGetCodeResponse: the caller's invitation poster. */
    private BReply taskCode(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        if (userTask(r.store, Store.text(user, "uids"), r.str("task_id")) == null) {
            return BReply.fail(1001, "您尚未领取该任务");
        }
        JsonObject data = new JsonObject();
        data.addProperty("poster_url", r.store.serverAddress() + "/pages/task-poster.html?task_id=" + r.str("task_id") + "&uids=" + Store.text(user, "uids"));
        return BReply.ok(data);
    }

    /** TaskWithIdRequest {task_id}: a task still at the invitation step is given back. */
    private BReply cancelTask(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        JsonObject mine = userTask(r.store, Store.text(user, "uids"), r.str("task_id"));
        if (mine == null) {
            return BReply.fail(1001, "您尚未领取该任务");
        }
        if (mine.get("task_step").getAsInt() != 2) {
            return BReply.fail(1001, "报名成功后不能取消任务");
        }
        r.store.array("userTasks").remove(mine);
        return BReply.ok(null);
    }

    // ---- offline-event admin (path B) ----

    private static boolean adminOf(Store store, String uids, int activityId) {
        for (JsonObject a : Store.rows(store.array("offlineAdmins"))) {
            if (Store.text(a, "uids").equals(uids)) {
                for (JsonElement id : a.getAsJsonArray("activityIds")) {
                    if (id.getAsInt() == activityId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** RequestWithTokenModel → OfflineListResponse: the running events the caller administers. */
    private BReply offlineList(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        JsonArray list = new JsonArray();
        for (JsonObject a : Store.rows(r.store.array("offlineActivities"))) {
            if (!a.get("ended").getAsBoolean() && adminOf(r.store, Store.text(user, "uids"), a.get("id").getAsInt())) {
                JsonObject item = new JsonObject();
                item.addProperty("id", a.get("id").getAsInt());
                item.addProperty("activity_name", Store.text(a, "title"));
                item.addProperty("activity_point", Store.text(a, "address"));
                item.addProperty("activity_status", "1");
                item.addProperty("activity_way", "1");
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return BReply.ok(data);
    }

    /**
     * OfflineAdminSignUpRequest {activity_id, user_ids "10001,10003"}: an administrator signs the
     * scanned users in to a running event; every id must be a known user.
     */
    private BReply offlineAdminSignUp(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        int activityId = r.integer("activity_id", 0);
        JsonObject activity = r.store.find("offlineActivities", "id", String.valueOf(activityId));
        if (activity == null || activity.get("ended").getAsBoolean()) {
            return BReply.fail(1001, "活动不存在或已结束");
        }
        if (!adminOf(r.store, Store.text(user, "uids"), activityId)) {
            return BReply.fail(1001, "您不是该活动的管理员");
        }
        List<String> ids = new ArrayList<>();
        for (String id : r.str("user_ids").split(",")) {
            if (r.store.user(id.trim()) == null) {
                return BReply.fail(1001, "用户不存在：" + id.trim());
            }
            ids.add(id.trim());
        }
        for (String id : ids) {
            boolean already = false;
            for (JsonObject s : Store.rows(r.store.array("offlineAdminSignUps"))) {
                already |= Store.text(s, "uids").equals(id) && s.get("activityId").getAsInt() == activityId;
            }
            if (!already) {
                JsonObject s = new JsonObject();
                s.addProperty("activityId", activityId);
                s.addProperty("uids", id);
                s.addProperty("by", Store.text(user, "uids"));
                r.store.array("offlineAdminSignUps").add(s);
            }
        }
        return BReply.ok(null);
    }

    private static JsonObject msg(String text) {
        JsonObject resp = new JsonObject();
        resp.addProperty("msg", text);
        return resp;
    }
}
