// Stand-in for the platform's course-study services (which can't be had): the study centre, the
// course pages and their players, comments, questions, certificates, live lessons, one-to-one
// tutors, coaching materials, news, exam papers and play history, as models/choice, app/course*,
// app/exam and the personcenter paper and history screens call them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubserver.StubServer.ARequest;
import stubserver.StubServer.AReply;
import stubserver.StubServer.BReply;
import stubserver.StubServer.BRequest;

/**
 * Tables: study_cates, study_certs, study_goods (cjkc goods with their owners), study_modules,
 * study_courses (courses of the study centre), study_enrolments (a user's courses: order, expiry,
 * renewal state).
 */
final class StudyEndpoints implements StubServer.Endpoints {

    @Override
    public void register(StubServer server) {
        // path B (cjkc/activity/StudyCjkcActivity, cjkc/fragment/CjkcListFragment)
        server.onPath("/app/study/get-cate/", this::cates);
        server.onPath("/app/study/get-user-cert/", this::userCerts);
        server.onPath("/app/study/my-goods/", this::myGoods);
        // path A (controller/StudyRzpxController, fragment/StudyHomeListFragment, app/course2/CourseRefundManager)
        server.onKey("study_home_course_center", this::studyModules);
        server.onKey("study_courseProduct_action", this::studyCourses);
        server.onKey("service_refund_request", this::refundCheck);
        server.onKey("service_start_study", this::startStudy);
        // path A (ui/fragment/CourseChapterListFragment) and path B (its audio and progress look-ups,
        // controller/CourseDetailsFragmentAtyController's progress report)
        server.onKey("GetModuleList", this::courseTree);
        server.onPath("/goods/get-video/", this::courseMedia);
        server.onPath("/goods/get-all-play-progress/", this::playProgress);
        server.onPath("/goods/report-progress/", this::reportProgress);
        server.onKey("SaveStudy", this::saveStudy);
        server.onKey("SaveVideoPlay", this::savePlayTime);
        // path B (cjkc/activity/CjkcStudyDetailActivity: its controllers, chapter list, comments, audio service)
        server.onPath("/goods/catalogue/get-list/", this::catalogue);
        server.onPath("/goods/get-detail/", this::goodsDetail);
        server.onPath("/goods/relation-goods/", this::relatedGoods);
        server.onPath("/thumb-up/is-thumb-up/", this::isThumbUp);
        server.onPath("/thumb-up/thumb-up-num/", this::thumbUpCount);
        server.onPath("/thumb-up/do-thumb-up/", this::thumbUp);
        server.onPath("/comment/goods/list/", this::goodsComments);
        server.onPath("/comment/goods/add/", this::addGoodsComment);
        server.onPath("/video/get-goods-noun/", r -> nouns(r, false));
        // path B (cjkc/fragment/StudyCjkcTestPaperFragment, app/exam/PaperFragment, PaperQuestionFragment,
        // personcenter MyHomeWorkActivity)
        server.onPath("/paper/get-test-paper/", this::testPaper);
        server.onPath("/paper/detail/", this::paperDetail);
        server.onPath("/paper/select/", this::paperSelect);
        server.onPath("/paper/add/", this::paperFavorite);
        server.onPath("/paper/finish/", this::paperFinish);
        server.onPath("/paper/list/", this::paperList);
        server.onPath("/video/get-course-noun/", r -> nouns(r, true));
        // path A (ui/view/audioplayer/PlayerService)
        server.onKey("api_course_maptable", this::audioMapTable);
        server.onKey("api_course_bigseries", this::audioSeries);
        server.onKey("api_course_record", this::saveStudy);
        // path A (controller/NewAudioController, CourseDetailsFragmentAtyController; the course
        // comment screens ui/activity/CourseCommentAty, ui/fragment/CommentFragment,
        // ui/view/CourseCommentPopWindow)
        server.onKey("api_goods_info", this::courseInfo);
        server.onKey("api_other_info", this::courseCounts);
        server.onKey("getGoodsData", this::courseCounts);
        server.onKey("api_course_about", this::courseAbout);
        server.onKey("api_praise_click", this::praise);
        server.onKey("ClickLike", this::praise);
        for (String key : new String[]{"api_course_comment", "url_class_comment_list", "url_comment_getItemRemarks"}) {
            server.onKey(key, this::courseComments);
        }
        for (String key : new String[]{"api_commit_comment", "url_comment_commit", "url_comment_commitComment", "SubmitComment"}) {
            server.onKey(key, this::commitCourseComment);
        }
        for (String key : new String[]{"api_report_comment", "url_class_comment_report", "url_comment_reportComment"}) {
            server.onKey(key, this::reportCourseComment);
        }
        server.onPath("/score/add-score/", this::addScore);
        // path A (ui/fragment/AnswerFragment, ui/view/UploadQuestionPopWindow)
        server.onKey("course_answer", this::courseQuestions);
        server.onKey("submitQA_url", this::askQuestion);
        // path A (controller/ModuleFragmentAtyController, ui/fragment/CourseListFragment,
        // ui/activity/HomeWorkWebAty, CertificateDetailsAty)
        server.onKey("url_info_categories", this::certificateModules);
        server.onKey("url_certificateCourse", this::certificateCourses);
        server.onKey("url_can_test", this::canTest);
        server.onKey("exam_renew", this::examRenew);
        server.onKey("certificate", this::certificate);
        // path A (ui/activity/NewLiveAty, ui/fragment/CoursePlanFragment, CourseOneToOneFragment)
        server.onKey("url_live_plan", this::livePlan);
        server.onKey("url_one_to_one", this::liveTeachers);
        server.onKey("teacherTimeAction", this::teacherTimes);
        server.onKey("liveSubscribeAction", this::bookTeacher);
        server.onKey("classOrLiveAction", this::canEnterLive);
        server.onKey("updateCaseDownloadAction", this::caseDownloaded);
        // path A (controller/CarefreeDetailsController, ui/activity/CourseLiveAty)
        server.onKey("carefree_service_url", this::carefreeEntries);
        server.onKey("app_live_list", this::liveRoom);
        // path A (ui/activity/CoachMaterialAty)
        server.onKey("url_course_coach_list", this::coachMaterials);
        // path A (ui/activity/OneToOneAty, OneToOneDetailAty)
        server.onKey("one2oneTeacherAction", this::tutors);
        server.onKey("ketool_getoneToone_detail", this::tutorDetail);
        server.onKey("one_detail_apply", this::applyTutor);
        // path A (ui/activity/NewsDetailsAty)
        server.onKey("zxInfo", this::newsDetail);
        server.onKey("zxComment", this::newsComments);
        server.onKey("zxCommitInfo", this::commentNews);
        server.onKey("zxPraise", this::praiseNews);
        server.onKey("zxReport", this::newsReading);
        server.onKey("zxReportInfo", this::reportNewsComment);
        // path A (personcenter/ui/activity/PlayHistoryAty)
        server.onKey("getskuPlayHistory", this::playHistory);
        server.onKey("deleteskuPlayHistory", this::deletePlayHistory);
    }

    // ---- cjkc study centre (path B) ----

    /** The cjkc goods the signed-in user owns. */
    private static List<JsonObject> ownedGoods(BRequest r) {
        JsonObject user = r.user();
        List<JsonObject> owned = new ArrayList<>();
        if (user == null) {
            return owned;
        }
        JsonPrimitive uids = new JsonPrimitive(Store.text(user, "uids"));
        for (JsonObject g : Store.rows(r.store.array("study_goods"))) {
            if (g.getAsJsonArray("owners").contains(uids)) {
                owned.add(g);
            }
        }
        return owned;
    }

    /** RequestWithTokenModel → List&lt;GetCateResponseItem&gt;: the categories of the user's goods. */
    private BReply cates(BRequest r) {
        if (r.user() == null) {
            return BReply.sessionExpired();
        }
        List<JsonObject> owned = ownedGoods(r);
        JsonArray list = new JsonArray();
        for (JsonObject c : Store.rows(r.store.array("study_cates"))) {
            if (owned.stream().anyMatch(g -> Store.text(g, "cate_id").equals(Store.text(c, "id")))) {
                list.add(c.deepCopy());
            }
        }
        return BReply.ok(list);
    }

    /** RequestWithTokenModel → List&lt;GetUserCerResponseModel&gt;: the certificate types of the user's goods. */
    private BReply userCerts(BRequest r) {
        if (r.user() == null) {
            return BReply.sessionExpired();
        }
        List<JsonObject> owned = ownedGoods(r);
        JsonArray list = new JsonArray();
        for (JsonObject c : Store.rows(r.store.array("study_certs"))) {
            if (owned.stream().anyMatch(g -> Store.text(g, "cert_id").equals(Store.text(c, "identity_id")))) {
                JsonObject item = c.deepCopy();
                item.addProperty("isCheck", false);
                list.add(item);
            }
        }
        return BReply.ok(list);
    }

    /**
     * StudyGoodsRequestModel {cate_id, cert_id (0 = all), has_score (1 = only goods with study
     * hours), page, page_size} → StudyGoodsResponse: one page of the user's goods.
     */
    private BReply myGoods(BRequest r) {
        if (r.user() == null) {
            return BReply.sessionExpired();
        }
        String cate = r.str("cate_id");
        int cert = r.integer("cert_id", 0);
        boolean scored = r.integer("has_score", 0) == 1;
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject g : ownedGoods(r)) {
            if ((cate.isEmpty() || Store.text(g, "cate_id").equals(cate))
                    && (cert == 0 || g.get("cert_id").getAsInt() == cert)
                    && (!scored || g.get("score").getAsDouble() > 0)) {
                JsonObject item = new JsonObject();
                for (String k : new String[]{"id", "name", "picture", "score", "courseware_form", "share_url", "avg_score", "status", "status_name"}) {
                    item.add(k, g.get(k));
                }
                rows.add(item);
            }
        }
        return BReply.ok(Store.page(rows, r.integer("page", 1), r.integer("page_size", 10)));
    }

    // ---- certification-training study centre (path A) ----

    /** The user's enrolment in a course, or null. */
    private static JsonObject enrolment(Store store, String uids, String itemId) {
        for (JsonObject e : Store.rows(store.array("study_enrolments"))) {
            if (Store.text(e, "uids").equals(uids) && Store.text(e, "itemId").equals(itemId)) {
                return e;
            }
        }
        return null;
    }

    private static JsonObject course(Store store, String itemId) {
        return store.find("study_courses", "itemId", itemId);
    }

    /** The courses the user is enrolled in, newest order first. */
    private static List<JsonObject> enrolledCourses(Store store, String uids) {
        List<JsonObject> enrolments = new ArrayList<>();
        for (JsonObject e : Store.rows(store.array("study_enrolments"))) {
            if (!uids.isEmpty() && Store.text(e, "uids").equals(uids)) {
                enrolments.add(e);
            }
        }
        enrolments.sort(Comparator.comparing((JsonObject e) -> Store.text(e, "addTime")).reversed());
        List<JsonObject> courses = new ArrayList<>();
        for (JsonObject e : enrolments) {
            JsonObject c = course(store, Store.text(e, "itemId"));
            if (c != null) {
                courses.add(c);
            }
        }
        return courses;
    }

    /**
     * StudyHomeReqModel {userInfoIds} → StudyModuleRespModel: the study-centre modules the user has
     * courses in (dataStatus "1" while one of them has lapsed).
     */
    private AReply studyModules(ARequest r) {
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        List<JsonObject> courses = enrolledCourses(r.store, r.uids());
        JsonArray list = new JsonArray();
        for (JsonObject m : Store.rows(r.store.array("study_modules"))) {
            if (courses.stream().anyMatch(c -> Store.text(c, "module").equals(Store.text(m, "itemId")))) {
                list.add(m.deepCopy());
            }
        }
        boolean lapsed = false;
        for (JsonObject e : Store.rows(r.store.array("study_enrolments"))) {
            lapsed |= Store.text(e, "uids").equals(r.uids()) && !Store.text(e, "validTimeout").equals("0");
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("dataStatus", lapsed ? "1" : "0");
        resp.addProperty("userInfoIds", r.uids());
        resp.add("list", list);
        return AReply.ok(resp);
    }

    /**
     * CourseProductListReqModel {itemId (module), pageNum, orderType ("1" by title, else newest
     * first), learnStatus ("0" not started, "1" studying, empty all)} → CourseProductRespModel:
     * 20 courses a page.
     */
    private AReply studyCourses(ARequest r) {
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        String module = r.str("itemId");
        String learnStatus = r.str("learnStatus");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : enrolledCourses(r.store, r.uids())) {
            JsonObject e = enrolment(r.store, r.uids(), Store.text(c, "itemId"));
            if (Store.text(c, "module").equals(module)
                    && (learnStatus.isEmpty() || Store.text(e, "studyStatus").equals(learnStatus))) {
                JsonObject item = c.deepCopy();
                item.remove("module");
                item.remove("chapters");
                item.remove("modules");
                item.remove("certificate");
                item.remove("carefree");
                item.addProperty("studyStatus", Store.text(e, "studyStatus"));
                item.addProperty("deleteKey", Store.text(c, "parents").split("_")[0] + "_" + Store.text(c, "itemId"));
                rows.add(item);
            }
        }
        if ("1".equals(r.str("orderType"))) {
            rows.sort(Comparator.comparing((JsonObject c) -> Store.text(c, "title")));
        }
        JsonObject page = Store.page(rows, r.integer("pageNum", 1), 20);
        JsonObject resp = new JsonObject();
        resp.addProperty("itemId", module);
        resp.addProperty("pageNum", r.str("pageNum"));
        resp.add("list", page.getAsJsonArray("list"));
        return AReply.ok(resp);
    }

    /**
     * CourseRefundReqModel {uids, parents, itemId, region, sectionParents, sectionItemId} →
     * CourseRefundRespModel: the state of the user's order for the course (expiry, first expiry
     * with its renewal text, mail, begin message). Not enrolled: code 20.
     */
    private AReply refundCheck(ARequest r) {
        JsonObject e = enrolment(r.store, r.uids(), r.str("itemId"));
        if (e == null) {
            return AReply.fail(20, "您尚未购买该课程");
        }
        JsonObject resp = new JsonObject();
        for (String k : new String[]{"orderId", "validTimeout", "isFirstExpired", "renewalText", "beginMsg", "needMail",
                "hasMailAddress", "canRenew", "refundStatus", "studyStatus", "declareValidateMsg"}) {
            resp.addProperty(k, Store.text(e, k));
        }
        resp.addProperty("isCourseGone", "0");
        return AReply.ok(resp);
    }

    /**
     * StartStudyReqModel {uids, orderId} → CommitInfoRespModel: a lapsed order's one free renewal
     * is granted (valid again, no longer first-expired); an order that can't be renewed: code 20.
     */
    private AReply startStudy(ARequest r) {
        JsonObject found = null;
        for (JsonObject e : Store.rows(r.store.array("study_enrolments"))) {
            if (Store.text(e, "uids").equals(r.uids()) && Store.text(e, "orderId").equals(r.str("orderId"))) {
                found = e;
            }
        }
        if (found == null) {
            return AReply.fail(20, "订单不存在");
        }
        if (!Store.text(found, "isFirstExpired").equals("1")) {
            return AReply.fail(20, "该订单不能免费续期");
        }
        found.addProperty("validTimeout", "0");
        found.addProperty("isFirstExpired", "0");
        found.addProperty("studyStatus", "1");
        JsonObject resp = new JsonObject();
        resp.addProperty("msg", "已为您开通学习");
        return AReply.ok(resp);
    }

    // ---- course page: chapters, sections, media, progress ----

    /** The chapter with this itemId and its course, or null. */
    private static JsonObject[] chapter(Store store, String itemId) {
        for (JsonObject c : Store.rows(store.array("study_courses"))) {
            if (c.has("chapters")) {
                for (JsonObject ch : Store.rows(c.getAsJsonArray("chapters"))) {
                    if (Store.text(ch, "itemId").equals(itemId)) {
                        return new JsonObject[]{c, ch};
                    }
                }
            }
        }
        return null;
    }

    /**
     * CourseDetailsReqModel / CourseDetailsSectionReqModel {uids, parents, itemId, itemType, region}:
     * a course's itemId → CourseDetailsRespModel (its chapters, curCourseIndex the section last
     * played as "chapter-section"); a chapter's itemId → CourseSectionRespModel (its sections with
     * the user's progress). Courses need an enrolment; an unknown item: code 20.
     */
    private AReply courseTree(ARequest r) {
        String itemId = r.str("itemId");
        JsonObject course = course(r.store, itemId);
        if (course != null) {
            if (enrolment(r.store, r.uids(), itemId) == null) {
                return AReply.fail(20, "您尚未购买该课程");
            }
            JsonArray list = new JsonArray();
            String childParents = Store.text(course, "parents") + "," + itemId;
            for (JsonObject ch : Store.rows(course.getAsJsonArray("chapters"))) {
                JsonObject item = new JsonObject();
                item.addProperty("itemId", Store.text(ch, "itemId"));
                item.addProperty("title", Store.text(ch, "title"));
                item.addProperty("parents", childParents);
                item.addProperty("itemType", "3");
                item.addProperty("region", Store.text(course, "region"));
                list.add(item);
            }
            JsonObject resp = new JsonObject();
            resp.addProperty("itemId", itemId);
            resp.addProperty("parents", Store.text(course, "parents"));
            resp.addProperty("uids", r.uids());
            resp.addProperty("curCourseIndex", lastPlayed(r.store, r.uids(), course));
            resp.add("list", list);
            return AReply.ok(resp);
        }
        JsonObject[] found = chapter(r.store, itemId);
        if (found == null) {
            return AReply.fail(20, "课程不存在");
        }
        if (enrolment(r.store, r.uids(), Store.text(found[0], "itemId")) == null) {
            return AReply.fail(20, "您尚未购买该课程");
        }
        JsonArray list = new JsonArray();
        for (JsonObject s : Store.rows(found[1].getAsJsonArray("sections"))) {
            JsonObject item = s.deepCopy();
            item.addProperty("parents", r.str("parents"));
            item.addProperty("itemType", "4");
            item.addProperty("mediaType", "2"); // a video section (DownloadService protects its tail)
            item.addProperty("region", Store.text(found[0], "region"));
            JsonObject p = progress(r.store, r.uids(), Store.text(found[0], "itemId"), Store.text(s, "course_id"));
            int seconds = p == null ? 0 : p.get("look_duration").getAsInt();
            int total = durationSeconds(Store.text(s, "goodsTime"));
            item.addProperty("startPosition", seconds);
            item.addProperty("playPercent", total == 0 ? 0 : Math.min(100, seconds * 100 / total));
            list.add(item);
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("itemId", itemId);
        resp.addProperty("parents", r.str("parents"));
        resp.addProperty("uids", r.uids());
        resp.add("list", list);
        return AReply.ok(resp);
    }

    /** "mm:ss" or "hh:mm:ss" as seconds. */
    private static int durationSeconds(String time) {
        int seconds = 0;
        for (String part : time.split(":")) {
            try {
                seconds = seconds * 60 + Integer.parseInt(part.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return seconds;
    }

    /** The user's progress row of one lesson of a course, or null. */
    private static JsonObject progress(Store store, String uids, String goodsId, String courseId) {
        for (JsonObject p : Store.rows(store.array("study_progress"))) {
            if (Store.text(p, "uids").equals(uids) && Store.text(p, "goods_id").equals(goodsId)
                    && Store.text(p, "course_id").equals(courseId)) {
                return p;
            }
        }
        return null;
    }

    /** "chapterId-sectionId" of the lesson the user played last, "" when none. */
    private static String lastPlayed(Store store, String uids, JsonObject course) {
        JsonObject last = null;
        for (JsonObject p : Store.rows(store.array("study_progress"))) {
            if (Store.text(p, "uids").equals(uids) && Store.text(p, "goods_id").equals(Store.text(course, "itemId"))
                    && (last == null || p.get("last_time").getAsLong() > last.get("last_time").getAsLong())) {
                last = p;
            }
        }
        if (last != null) {
            for (JsonObject ch : Store.rows(course.getAsJsonArray("chapters"))) {
                for (JsonObject s : Store.rows(ch.getAsJsonArray("sections"))) {
                    if (Store.text(s, "course_id").equals(Store.text(last, "course_id"))) {
                        return Store.text(ch, "itemId") + "-" + Store.text(s, "itemId");
                    }
                }
            }
        }
        return "";
    }

    /** GetAudioUrlRequest {goods_id} → GetAllAudioResponse: each lesson's video and audio address. */
    private BReply courseMedia(BRequest r) {
        JsonObject course = course(r.store, r.str("goods_id"));
        if (course == null || !course.has("chapters")) {
            return BReply.fail(1, "课程不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject ch : Store.rows(course.getAsJsonArray("chapters"))) {
            for (JsonObject s : Store.rows(ch.getAsJsonArray("sections"))) {
                JsonObject item = new JsonObject();
                item.addProperty("audio_url", Store.text(s, "audioUrl"));
                item.addProperty("course_id", Store.text(s, "course_id"));
                item.addProperty("video_name", Store.text(s, "title"));
                item.addProperty("video_url", Store.text(s, "videoUrl"));
                item.addProperty("video_id", Store.text(s, "video_id"));
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return BReply.ok(data);
    }

    /** GetAllPlayProgressRequest {goods_id, token} → GetAllProgressResponse: the user's progress per lesson. */
    private BReply playProgress(BRequest r) {
        if (r.user() == null) {
            return BReply.sessionExpired();
        }
        String uids = Store.text(r.user(), "uids");
        JsonArray list = new JsonArray();
        for (JsonObject p : Store.rows(r.store.array("study_progress"))) {
            if (Store.text(p, "uids").equals(uids) && Store.text(p, "goods_id").equals(r.str("goods_id"))) {
                JsonObject item = p.deepCopy();
                item.remove("uids");
                item.remove("goods_id");
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return BReply.ok(data);
    }

    /**
     * ReportProgressRequest {goods_id, course_id, look_duration (seconds), video_id, token}: the
     * user's progress of the lesson is kept (the furthest point watched) and marked last played.
     */
    private BReply reportProgress(BRequest r) {
        if (r.user() == null) {
            return BReply.sessionExpired();
        }
        String uids = Store.text(r.user(), "uids");
        String goodsId = r.str("goods_id");
        String courseId = r.str("course_id");
        if (enrolment(r.store, uids, goodsId) == null && ownedGoodsIds(r).stream().noneMatch(goodsId::equals)) {
            return BReply.fail(1, "您尚未购买该课程");
        }
        if (courseId.isEmpty()) {
            return BReply.fail(1, "缺少课程节");
        }
        JsonObject p = progress(r.store, uids, goodsId, courseId);
        if (p == null) {
            p = new JsonObject();
            p.addProperty("uids", uids);
            p.addProperty("goods_id", goodsId);
            p.addProperty("course_id", courseId);
            p.addProperty("look_duration", 0);
            p.addProperty("add_time", System.currentTimeMillis() / 1000);
            r.store.array("study_progress").add(p);
        }
        p.addProperty("look_duration", Math.max(p.get("look_duration").getAsInt(), r.integer("look_duration", 0)));
        p.addProperty("last_time", System.currentTimeMillis());
        p.addProperty("is_play", true);
        return BReply.ok(null);
    }

    private static List<String> ownedGoodsIds(BRequest r) {
        List<String> ids = new ArrayList<>();
        for (JsonObject g : ownedGoods(r)) {
            ids.add(Store.text(g, "id"));
        }
        return ids;
    }

    /**
     * CourseOfflineReqModel {uids, list of CourseOfflineItemReqModel: parents, itemId, itemType,
     * playDate, videoName, isFinish ("1" started, "2" finished), progress (seconds) ...} →
     * CommitInfoRespModel: each item becomes the user's latest study record of that lesson (a
     * finished lesson stays finished).
     */
    private AReply saveStudy(ARequest r) {
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        JsonArray items = r.body.has("list") ? r.body.getAsJsonArray("list") : new JsonArray();
        if (items.size() == 0) {
            return AReply.fail(20, "没有学习记录");
        }
        JsonArray history = r.store.array("study_history");
        for (JsonObject item : Store.rows(items)) {
            JsonObject kept = null;
            for (JsonObject h : Store.rows(history)) {
                if (Store.text(h, "uids").equals(r.uids()) && Store.text(h, "parents").equals(Store.text(item, "parents"))
                        && Store.text(h, "itemId").equals(Store.text(item, "itemId"))) {
                    kept = h;
                }
            }
            boolean finished = kept != null && Store.text(kept, "isFinish").equals("2");
            if (kept != null) {
                history.remove(kept);
            }
            JsonObject row = item.deepCopy();
            row.addProperty("uids", r.uids());
            if (finished) {
                row.addProperty("isFinish", "2");
            }
            history.add(row);
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("msg", "已保存" + items.size() + "条学习记录");
        return AReply.ok(resp);
    }

    /**
     * StatisticsTimeReqModel {parents, itemId, videoName, startPlayTime, endPlayTime, duration
     * (seconds), playSpeed, triggerStartAction, triggerEndAction} → CommitInfoRespModel: one
     * stretch of playing is kept in table study_play_times; a stretch without a lesson or with a
     * negative duration: code 20.
     */
    private AReply savePlayTime(ARequest r) {
        if (r.str("itemId").isEmpty() || r.integer("duration", -1) < 0) {
            return AReply.fail(20, "统计数据不完整");
        }
        JsonObject row = r.body.deepCopy();
        row.addProperty("uids", r.uids());
        r.store.array("study_play_times").add(row);
        JsonObject resp = new JsonObject();
        resp.addProperty("msg", "已记录");
        return AReply.ok(resp);
    }

    // ---- audio lessons (PlayerService) ----

    /** The audio series holding a lesson the user is enrolled in (an enrolment opens its whole series). */
    private static List<JsonObject> ownedSeries(Store store, String uids) {
        List<JsonObject> owned = new ArrayList<>();
        for (JsonObject s : Store.rows(store.array("study_audio_series"))) {
            for (JsonObject item : Store.rows(s.getAsJsonArray("items"))) {
                if (enrolment(store, uids, Store.text(item, "itemId")) != null) {
                    owned.add(s);
                    break;
                }
            }
        }
        return owned;
    }

    /** MapTableReqModel {uids} → MapTableRespModel: each of the user's series with its lessons' ids. */
    private AReply audioMapTable(ARequest r) {
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        JsonArray list = new JsonArray();
        int total = 0;
        for (JsonObject s : ownedSeries(r.store, r.uids())) {
            JsonArray ids = new JsonArray();
            for (JsonObject item : Store.rows(s.getAsJsonArray("items"))) {
                JsonObject id = new JsonObject();
                id.addProperty("itemId", Store.text(item, "itemId"));
                ids.add(id);
                total++;
            }
            JsonObject row = new JsonObject();
            row.addProperty("seriesTag", Store.text(s, "seriesTag"));
            row.addProperty("timestamp", Store.text(s, "timestamp"));
            row.add("list", ids);
            list.add(row);
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("totalCount", String.valueOf(total));
        resp.add("list", list);
        return AReply.ok(resp);
    }

    /**
     * BigSeriesReqModel {uids, seriesTag, parents, itemId, actionState ("0" first load: the whole
     * series; "1" earlier, "2" later lessons: none left), roundCount} → BigSeriesRespModel: the
     * series' lessons with the user's progress. A series the user doesn't own: code 20.
     */
    private AReply audioSeries(ARequest r) {
        JsonObject series = null;
        for (JsonObject s : ownedSeries(r.store, r.uids())) {
            if (Store.text(s, "seriesTag").equals(r.str("seriesTag"))) {
                series = s;
            }
        }
        if (series == null) {
            return AReply.fail(20, "您尚未购买该系列课程");
        }
        JsonArray items = new JsonArray();
        if ("0".equals(r.str("actionState"))) {
            for (JsonObject item : Store.rows(series.getAsJsonArray("items"))) {
                JsonObject row = item.deepCopy();
                row.addProperty("seriesTag", Store.text(series, "seriesTag"));
                row.addProperty("groupName", Store.text(series, "title"));
                row.addProperty("isBuy", "1");
                row.addProperty("deleteKey", "4_" + Store.text(item, "itemId"));
                JsonObject p = progress(r.store, r.uids(), Store.text(item, "itemId"), Store.text(item, "itemId"));
                int seconds = p == null ? 0 : p.get("look_duration").getAsInt();
                int total = durationSeconds(Store.text(item, "goodsTime"));
                row.addProperty("startPosition", seconds * 1000);
                row.addProperty("playPercent", total == 0 ? 0 : Math.min(100, seconds * 100 / total));
                items.add(row);
            }
        }
        JsonObject group = new JsonObject();
        group.addProperty("seriesTag", Store.text(series, "seriesTag"));
        group.addProperty("timestamp", Store.text(series, "timestamp"));
        group.add("list", items);
        JsonArray groups = new JsonArray();
        if (items.size() > 0) {
            groups.add(group);
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("isView", Store.text(series, "isView"));
        resp.add("list", groups);
        return AReply.ok(resp);
    }

    // ---- cjkc goods: catalogue, detail, likes, comments (path B) ----

    /** A goods row by id: the cjkc study goods, else the shop's goods table. */
    private static JsonObject goods(Store store, String id) {
        JsonObject g = store.find("study_goods", "id", id);
        return g != null ? g : store.find("goods", "id", id);
    }

    private static String uidsOf(BRequest r) {
        return r.user() == null ? "" : Store.text(r.user(), "uids");
    }

    private static boolean owns(JsonObject goods, String uids) {
        return goods.has("owners") && goods.getAsJsonArray("owners").contains(new JsonPrimitive(uids));
    }

    /**
     * GetCatelogueRequestModel {goods_id, token} → CatelogueResponseModel: the goods' chapters and
     * their lessons, with the user's progress on each lesson (look_duration, is_play, is_finish).
     * Lessons of goods the user doesn't own carry no media address, but for their free trial (free_hours).
     */
    private BReply catalogue(BRequest r) {
        JsonObject g = goods(r.store, r.str("goods_id"));
        if (g == null) {
            return BReply.fail(1, "课程不存在");
        }
        String uids = uidsOf(r);
        boolean owned = owns(g, uids);
        JsonArray list = new JsonArray();
        if (g.has("catalogue")) {
            for (JsonObject chapter : Store.rows(g.getAsJsonArray("catalogue"))) {
                JsonObject ch = new JsonObject();
                ch.addProperty("course_id", chapter.get("course_id").getAsInt());
                ch.addProperty("name", Store.text(chapter, "name"));
                ch.addProperty("has_son", true);
                JsonArray sons = new JsonArray();
                for (JsonObject lesson : Store.rows(chapter.getAsJsonArray("son"))) {
                    JsonObject son = lesson.deepCopy();
                    if (!owned && !(lesson.has("free_hours") && lesson.get("free_hours").getAsInt() > 0)) { // a trial lesson keeps its address
                        son.remove("video_url");
                        son.remove("audio_url");
                    }
                    JsonObject p = progress(r.store, uids, Store.text(g, "id"), Store.text(lesson, "course_id"));
                    int seconds = p == null ? 0 : p.get("look_duration").getAsInt();
                    son.addProperty("has_son", false);
                    son.addProperty("look_duration", seconds);
                    son.addProperty("is_play", p != null && p.get("is_play").getAsBoolean());
                    son.addProperty("is_finish", seconds >= lesson.get("course_duration").getAsInt() ? 1 : 0);
                    son.addProperty("pic", Store.text(g, "picture"));
                    son.addProperty("teacher_id", g.has("teacher_id") ? g.get("teacher_id").getAsInt() : 0);
                    sons.add(son);
                }
                ch.add("son", sons);
                list.add(ch);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return BReply.ok(data);
    }

    /** {goods_id, token} → GetGoodsDetailResponse: the goods' page (detail html, tags, counts, bought or not). */
    private BReply goodsDetail(BRequest r) {
        JsonObject g = goods(r.store, r.str("goods_id"));
        if (g == null) {
            return BReply.fail(1, "课程不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", g.get("id").getAsInt());
        data.addProperty("name", Store.text(g, "name"));
        data.addProperty("picture", Store.text(g, "picture"));
        data.addProperty("share_url", Store.text(g, "share_url"));
        data.addProperty("goods_detail", Store.text(g, "goods_detail"));
        data.add("goods_tag", g.has("goods_tag") ? g.get("goods_tag") : new JsonArray());
        data.addProperty("courseware_form", g.has("courseware_form") ? g.get("courseware_form").getAsInt() : 1);
        data.addProperty("is_buy", owns(g, uidsOf(r)) ? 1 : 0);
        data.addProperty("comment_number", comments(r.store, Store.text(g, "id")).size());
        data.addProperty("total_duration", Store.text(g, "total_duration"));
        ShopEndpoints.goodsPageFields(r.store, g, data); // the shop's goods page reads the same reply
        return BReply.ok(data);
    }

    /** {goods_id} → List&lt;GetAboutGoodsResponseModel&gt;: the other goods of the same category. */
    private BReply relatedGoods(BRequest r) {
        JsonObject g = goods(r.store, r.str("goods_id"));
        if (g == null) {
            return BReply.fail(1, "课程不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject other : Store.rows(r.store.array("study_goods"))) {
            if (!Store.text(other, "id").equals(Store.text(g, "id")) && Store.text(other, "cate_id").equals(Store.text(g, "cate_id"))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", other.get("id").getAsInt());
                item.addProperty("name", Store.text(other, "name"));
                item.addProperty("goods_price", other.get("goods_price").getAsDouble());
                item.addProperty("holder_price", other.get("goods_price").getAsDouble());
                item.addProperty("picture", Store.text(other, "picture"));
                item.addProperty("buy_number", other.getAsJsonArray("owners").size());
                item.addProperty("total_duration", Store.text(other, "total_duration"));
                item.addProperty("chapter_number", other.has("catalogue") ? other.getAsJsonArray("catalogue").size() : 0);
                item.addProperty("detail_url", Store.text(other, "share_url"));
                list.add(item);
            }
        }
        return BReply.ok(list);
    }

    private static List<JsonObject> thumbs(Store store, int type, String resourceId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : Store.rows(store.array("study_thumbs"))) {
            if (t.get("type").getAsInt() == type && Store.text(t, "resource_id").equals(resourceId)) {
                found.add(t);
            }
        }
        return found;
    }

    /** {type, resource_id, token} → GetIsThumbUpResponseModel: is_thumb_up 1 when the user liked it. */
    private BReply isThumbUp(BRequest r) {
        String uids = uidsOf(r);
        boolean liked = thumbs(r.store, r.integer("type", 0), r.str("resource_id")).stream()
                .anyMatch(t -> !uids.isEmpty() && Store.text(t, "uids").equals(uids));
        JsonObject data = new JsonObject();
        data.addProperty("is_thumb_up", liked ? 1 : 0);
        return BReply.ok(data);
    }

    /** {type, resource_id} → GetThumbUpResponseModel: how many users liked it. */
    private BReply thumbUpCount(BRequest r) {
        JsonObject data = new JsonObject();
        data.addProperty("num", thumbs(r.store, r.integer("type", 0), r.str("resource_id")).size());
        return BReply.ok(data);
    }

    /** {type, resource_id, token} → ThumbUpAndCancelResponseModel: a like, or taking it back (status 1 liked, 0 not). */
    private BReply thumbUp(BRequest r) {
        String uids = uidsOf(r);
        if (uids.isEmpty()) {
            return BReply.sessionExpired();
        }
        int type = r.integer("type", 0);
        String resource = r.str("resource_id");
        if (goods(r.store, resource) == null) {
            return BReply.fail(1, "内容不存在");
        }
        JsonObject mine = null;
        for (JsonObject t : thumbs(r.store, type, resource)) {
            if (Store.text(t, "uids").equals(uids)) {
                mine = t;
            }
        }
        if (mine != null) {
            r.store.array("study_thumbs").remove(mine);
        } else {
            JsonObject t = new JsonObject();
            t.addProperty("type", type);
            t.addProperty("resource_id", Integer.parseInt(resource));
            t.addProperty("uids", uids);
            r.store.array("study_thumbs").add(t);
        }
        JsonObject data = new JsonObject();
        data.addProperty("num", thumbs(r.store, type, resource).size());
        data.addProperty("status", mine == null ? 1 : 0);
        return BReply.ok(data);
    }

    private static List<JsonObject> comments(Store store, String goodsId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : Store.rows(store.array("study_comments"))) {
            if (Store.text(c, "goods_id").equals(goodsId)) {
                found.add(c);
            }
        }
        found.sort(Comparator.comparing((JsonObject c) -> c.get("add_time").getAsLong()).reversed());
        return found;
    }

    private static JsonObject commentItem(JsonObject c, String uids) {
        JsonObject item = new JsonObject();
        item.addProperty("id", c.get("id").getAsInt());
        item.addProperty("_remark_id", c.get("id").getAsInt());
        item.addProperty("goods_id", c.get("goods_id").getAsInt());
        item.addProperty("user_id", Store.text(c, "uids"));
        item.addProperty("user_name", Store.text(c, "user_name"));
        item.addProperty("user_headimg", "");
        item.addProperty("comment_context", Store.text(c, "comment_context"));
        item.addProperty("comment_score", c.get("comment_score").getAsInt());
        item.addProperty("comment_type", c.get("comment_type").getAsInt());
        item.addProperty("add_time", c.get("add_time").getAsLong());
        item.addProperty("look_duration", Store.text(c, "look_duration"));
        item.addProperty("is_report", c.has("reportedBy") && c.getAsJsonArray("reportedBy").contains(new JsonPrimitive(uids)) ? 1 : 0);
        item.add("reply_list", new JsonArray());
        return item;
    }

    /** {goods_id, page, page_size, token} → GetCommentListResponse: a page of the goods' comments, newest first, with the share of good ones. */
    private BReply goodsComments(BRequest r) {
        List<JsonObject> all = comments(r.store, r.str("goods_id"));
        List<JsonElement> items = new ArrayList<>();
        int good = 0;
        for (JsonObject c : all) {
            items.add(commentItem(c, uidsOf(r)));
            good += c.get("comment_score").getAsInt() >= 4 ? 1 : 0;
        }
        JsonObject data = Store.page(items, r.integer("page", 1), r.integer("page_size", 20));
        data.addProperty("like_rate", all.isEmpty() ? 0 : good * 100 / all.size());
        return BReply.ok(data);
    }

    /**
     * {goods_id, content, comment_score (1-5), token} → CommentAddResponseModel: the user's comment
     * on goods they own; empty text, a score out of range or goods not bought: code 1.
     */
    private BReply addGoodsComment(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        JsonObject g = goods(r.store, r.str("goods_id"));
        if (g == null) {
            return BReply.fail(1, "课程不存在");
        }
        if (!owns(g, Store.text(user, "uids"))) {
            return BReply.fail(1, "购买后才能评价");
        }
        String content = r.str("content").trim();
        int score = r.integer("comment_score", 0);
        if (content.isEmpty()) {
            return BReply.fail(1, "评价内容不能为空");
        }
        if (score < 1 || score > 5) {
            return BReply.fail(1, "请选择评分");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", r.store.nextId("study_comments"));
        c.addProperty("goods_id", g.get("id").getAsInt());
        c.addProperty("uids", Store.text(user, "uids"));
        c.addProperty("user_name", Store.text(user, "nickName"));
        c.addProperty("comment_context", content);
        c.addProperty("comment_score", score);
        c.addProperty("comment_type", 1);
        c.addProperty("add_time", System.currentTimeMillis() / 1000);
        c.addProperty("look_duration", "");
        r.store.array("study_comments").add(c);
        JsonObject data = commentItem(c, Store.text(user, "uids"));
        data.addProperty("goods_id", Store.text(g, "id"));
        data.addProperty("comment_score", String.valueOf(score));
        return BReply.ok(data);
    }

    // ---- course pages (path A): info, counts, related, likes, comments ----

    /** A course-page item: a study-centre course, else a lesson of an audio series (with its series). */
    private static JsonObject courseItem(Store store, String itemId) {
        JsonObject c = course(store, itemId);
        if (c != null) {
            return c;
        }
        for (JsonObject s : Store.rows(store.array("study_audio_series"))) {
            for (JsonObject item : Store.rows(s.getAsJsonArray("items"))) {
                if (Store.text(item, "itemId").equals(itemId)) {
                    JsonObject found = item.deepCopy();
                    found.addProperty("seriesTag", Store.text(s, "seriesTag"));
                    found.addProperty("courseDetails", "<p>" + Store.text(s, "title") + "：" + Store.text(item, "title") + "</p>");
                    found.addProperty("releaseTime", "2024-04-01");
                    return found;
                }
            }
        }
        return null;
    }

    /** GoodsInfoReqModel {parents, itemType, itemId} → GoodsDetailRespModel: the course's details, labels and learners. */
    private AReply courseInfo(ARequest r) {
        JsonObject c = courseItem(r.store, r.str("itemId"));
        if (c == null) {
            return AReply.fail(20, "课程不存在");
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("itemId", r.str("itemId"));
        resp.addProperty("parents", Store.text(c, "parents"));
        resp.addProperty("courseDetails", Store.text(c, "courseDetails"));
        resp.add("label", c.has("label") ? c.get("label") : new JsonArray());
        resp.addProperty("releaseTime", Store.text(c, "releaseTime"));
        resp.addProperty("studyNum", Store.text(c, "studyNum"));
        return AReply.ok(resp);
    }

    private static List<JsonObject> courseComments(Store store, String itemId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : Store.rows(store.array("study_course_comments"))) {
            if (Store.text(c, "itemId").equals(itemId)) {
                found.add(c);
            }
        }
        found.sort(Comparator.comparing((JsonObject c) -> Long.parseLong(Store.text(c, "issueTime"))).reversed());
        return found;
    }

    /** AudioOtherInfoReqModel {itemId, parents} → AudioOtherInfoRespModel: likes and comments of the course, and the user's own. */
    private AReply courseCounts(ARequest r) {
        String itemId = r.str("itemId");
        if (courseItem(r.store, itemId) == null) {
            return AReply.fail(20, "课程不存在");
        }
        int praises = 0;
        boolean praised = false;
        for (JsonObject p : Store.rows(r.store.array("study_praises"))) {
            if (Store.text(p, "itemId").equals(itemId)) {
                praises++;
                praised |= Store.text(p, "uids").equals(r.uids());
            }
        }
        List<JsonObject> comments = courseComments(r.store, itemId);
        JsonObject resp = new JsonObject();
        resp.addProperty("praiseCount", String.valueOf(praises));
        resp.addProperty("isPraised", praised ? "1" : "0");
        resp.addProperty("dislikeCount", "0");
        resp.addProperty("commentCount", String.valueOf(comments.size()));
        resp.addProperty("isCommented", comments.stream().anyMatch(c -> Store.text(c, "uids").equals(r.uids())) ? "1" : "0");
        return AReply.ok(resp);
    }

    /** CourseAboutReqModel {parents, itemType, itemId, region} → AudioCourseAboutRespModel: the other courses and lessons of the same kind. */
    private AReply courseAbout(ARequest r) {
        JsonObject c = courseItem(r.store, r.str("itemId"));
        if (c == null) {
            return AReply.fail(20, "课程不存在");
        }
        String kind = Store.text(c, "parents").split("_")[0];
        JsonArray list = new JsonArray();
        for (JsonObject other : Store.rows(r.store.array("study_courses"))) {
            if (!Store.text(other, "itemId").equals(r.str("itemId")) && Store.text(other, "parents").split("_")[0].equals(kind)) {
                JsonObject item = new JsonObject();
                for (String k : new String[]{"itemId", "itemType", "parents", "title", "imgUrl", "bigImgUrl", "region", "shareUrl", "detailUrl", "structure", "mediaType", "studyNum"}) {
                    item.addProperty(k, Store.text(other, k));
                }
                list.add(item);
            }
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("itemId", r.str("itemId"));
        resp.addProperty("parents", Store.text(c, "parents"));
        resp.addProperty("itemType", r.str("itemType"));
        resp.add("list", list);
        return AReply.ok(resp);
    }

    /** CommitPraiseReqModel {uids, parents, itemId, itemType, ifclicklike "1"} → CommitInfoRespModel: the user's like (once). */
    private AReply praise(ARequest r) {
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        String itemId = r.str("itemId");
        if (courseItem(r.store, itemId) == null) {
            return AReply.fail(20, "课程不存在");
        }
        for (JsonObject p : Store.rows(r.store.array("study_praises"))) {
            if (Store.text(p, "itemId").equals(itemId) && Store.text(p, "uids").equals(r.uids())) {
                return AReply.fail(20, "您已赞过");
            }
        }
        JsonObject p = new JsonObject();
        p.addProperty("uids", r.uids());
        p.addProperty("itemId", itemId);
        p.addProperty("parents", r.str("parents"));
        r.store.array("study_praises").add(p);
        JsonObject resp = new JsonObject();
        resp.addProperty("msg", "点赞成功");
        return AReply.ok(resp);
    }

    /**
     * CourseCommentReqModel {parents, itemId, itemType, pageNum, uids} → CourseCommentRespModel:
     * 20 comments a page, newest first, the average score as grade, whether the user reported each.
     */
    private AReply courseComments(ARequest r) {
        List<JsonObject> all = courseComments(r.store, r.str("itemId"));
        int page = Math.max(1, r.integer("pageNum", 1));
        JsonArray list = new JsonArray();
        double total = 0;
        for (int i = 0; i < all.size(); i++) {
            JsonObject c = all.get(i);
            total += Double.parseDouble(Store.text(c, "score"));
            if (i >= (page - 1) * 20 && i < page * 20) {
                JsonObject item = new JsonObject();
                for (String k : new String[]{"remarkId", "username", "comment", "score", "issueTime", "answer", "answerUserName", "levelNumber"}) {
                    item.addProperty(k, Store.text(c, k));
                }
                item.addProperty("headImgUrl", "");
                item.addProperty("isReport", c.getAsJsonArray("reportedBy").contains(new JsonPrimitive(r.uids())) ? "1" : "0");
                list.add(item);
            }
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("grade", all.isEmpty() ? "0" : String.format(java.util.Locale.ROOT, "%.1f", total / all.size()));
        resp.addProperty("totalSize", String.valueOf(all.size()));
        resp.add("list", list);
        return AReply.ok(resp);
    }

    /**
     * CommitCommentReqModel {uids, parents, itemId, itemType, content, score (1-5)} →
     * CommitInfoRespModel: the user's comment on a course they are enrolled in (a lesson of an
     * owned series counts). Empty text, a score out of range, not enrolled: code 20.
     */
    private AReply commitCourseComment(ARequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return AReply.fail(20, "请先登录");
        }
        String itemId = r.str("itemId");
        JsonObject c = courseItem(r.store, itemId);
        if (c == null) {
            return AReply.fail(20, "课程不存在");
        }
        boolean enrolled = enrolment(r.store, r.uids(), itemId) != null
                || ownedSeries(r.store, r.uids()).stream().anyMatch(s -> Store.text(s, "seriesTag").equals(Store.text(c, "seriesTag")));
        if (!enrolled) {
            return AReply.fail(20, "购买课程后才能评价");
        }
        String content = r.str("content").trim();
        int score;
        try {
            score = (int) Double.parseDouble(r.str("score").trim());
        } catch (NumberFormatException e) {
            score = 0;
        }
        if (content.isEmpty()) {
            return AReply.fail(20, "评论内容不能为空");
        }
        if (score < 1 || score > 5) {
            return AReply.fail(20, "请为课程评分");
        }
        JsonObject row = new JsonObject();
        row.addProperty("remarkId", String.valueOf(6000 + r.store.array("study_course_comments").size() + 1));
        row.addProperty("parents", r.str("parents"));
        row.addProperty("itemId", itemId);
        row.addProperty("uids", r.uids());
        row.addProperty("username", Store.text(user, "nickName"));
        row.addProperty("comment", content);
        row.addProperty("score", String.valueOf(score));
        row.addProperty("issueTime", String.valueOf(System.currentTimeMillis()));
        row.addProperty("answer", "");
        row.addProperty("answerUserName", "");
        row.addProperty("levelNumber", String.valueOf(Store.text(user, "userLevel")));
        row.add("reportedBy", new JsonArray());
        r.store.array("study_course_comments").add(row);
        JsonObject resp = new JsonObject();
        resp.addProperty("msg", "评论成功");
        return AReply.ok(resp);
    }

    /** CommentReportReqModel {remarkId, itemId, content (the reason)} → CommitInfoRespModel: the user's report, once per comment. */
    private AReply reportCourseComment(ARequest r) {
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        if (r.str("content").trim().isEmpty()) {
            return AReply.fail(20, "请选择举报原因");
        }
        JsonObject c = r.store.find("study_course_comments", "remarkId", r.str("remarkId"));
        if (c == null) {
            return AReply.fail(20, "评论不存在");
        }
        JsonArray by = c.getAsJsonArray("reportedBy");
        if (by.contains(new JsonPrimitive(r.uids()))) {
            return AReply.fail(20, "您已举报过该评论");
        }
        by.add(r.uids());
        JsonObject resp = new JsonObject();
        resp.addProperty("msg", "举报成功");
        return AReply.ok(resp);
    }

    /**
     * AddScoreRequestModel {goods_id, uids}: the study credit of the course (or cjkc goods, its
     * "score") goes to the user once, when they are enrolled (own the goods) and have studied some
     * of it; otherwise code 1.
     */
    private BReply addScore(BRequest r) {
        String uids = r.str("uids");
        String goodsId = r.str("goods_id");
        JsonObject c = course(r.store, goodsId);
        JsonObject g = r.store.find("study_goods", "id", goodsId);
        boolean enrolled = c != null && enrolment(r.store, uids, goodsId) != null;
        if (!enrolled && (g == null || !owns(g, uids))) {
            return BReply.fail(1, "未报名该课程");
        }
        boolean studied = Store.rows(r.store.array("study_progress")).stream()
                .anyMatch(p -> Store.text(p, "uids").equals(uids) && Store.text(p, "goods_id").equals(goodsId));
        if (!studied) {
            return BReply.fail(1, "尚未开始学习");
        }
        JsonArray scores = r.store.array("study_scores");
        if (Store.rows(scores).stream().noneMatch(s -> Store.text(s, "uids").equals(uids) && Store.text(s, "goods_id").equals(goodsId))) {
            JsonObject s = new JsonObject();
            s.addProperty("uids", uids);
            s.addProperty("goods_id", goodsId);
            s.addProperty("credit", enrolled ? Store.text(c, "credit") : Store.text(g, "score"));
            scores.add(s);
        }
        return BReply.ok(null);
    }

    /**
     * {goods_id, token} → GetGoodsNounResponse: the goods' glossary; with course_id (a lesson) →
     * GetCourseNounResponse: the lesson's terms with the second each first comes up.
     */
    private BReply nouns(BRequest r, boolean ofLesson) {
        if (goods(r.store, r.str("goods_id")) == null) {
            return BReply.fail(1, "课程不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject n : Store.rows(r.store.array("study_nouns"))) {
            if (Store.text(n, "goods_id").equals(r.str("goods_id"))
                    && (!ofLesson || Store.text(n, "course_id").equals(r.str("course_id")))) {
                JsonObject item = n.deepCopy();
                if (!ofLesson) {
                    item.remove("course_id");
                    item.remove("video_id");
                    item.remove("first_time");
                } else {
                    item.addProperty("status", "1");
                }
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return BReply.ok(data);
    }

    // ---- practice papers (path B) ----

    private static JsonObject paper(Store store, String uids, int paperId) {
        for (JsonObject p : Store.rows(store.array("study_papers"))) {
            if (p.get("paper_id").getAsInt() == paperId && Store.text(p, "uids").equals(uids)) {
                return p;
            }
        }
        return null;
    }

    private static JsonObject question(Store store, String questionId) {
        return store.find("study_questions", "question_id", questionId);
    }

    /** How many of the paper's questions are answered right. */
    private static int rightCount(Store store, JsonObject paper) {
        int right = 0;
        for (JsonObject q : Store.rows(paper.getAsJsonArray("questions"))) {
            right += Store.text(q, "selected").equals(Store.text(question(store, Store.text(q, "question_id")), "answer")) ? 1 : 0;
        }
        return right;
    }

    private static JsonObject paperInfo(Store store, JsonObject p) {
        JsonObject info = new JsonObject();
        for (String k : new String[]{"paper_id", "goods_id", "course_id", "paper_title", "type", "paper_start", "paper_status", "paper_score", "last_time", "paper_duration"}) {
            info.add(k, p.get(k));
        }
        info.addProperty("paper_total", p.getAsJsonArray("questions").size());
        info.addProperty("paper_right", p.get("paper_status").getAsInt() == 1 ? rightCount(store, p) : 0);
        info.addProperty("add_time", p.get("paper_start").getAsInt());
        return info;
    }

    /**
     * {goods_id, course_id (the lesson), token} → GetTestPaperResponseModel: the user's paper on the
     * lesson, a new one from its questions when there is none; paper_id 0 when the lesson has none.
     */
    private BReply testPaper(BRequest r) {
        String uids = uidsOf(r);
        if (uids.isEmpty()) {
            return BReply.sessionExpired();
        }
        JsonObject g = goods(r.store, r.str("goods_id"));
        if (g == null || !owns(g, uids)) {
            return BReply.fail(1, "购买课程后才能测试");
        }
        int goodsId = g.get("id").getAsInt();
        int courseId = r.integer("course_id", 0);
        JsonObject found = null;
        for (JsonObject p : Store.rows(r.store.array("study_papers"))) {
            if (Store.text(p, "uids").equals(uids) && p.get("goods_id").getAsInt() == goodsId && p.get("course_id").getAsInt() == courseId) {
                found = p;
            }
        }
        if (found == null) {
            JsonArray questions = new JsonArray();
            String title = "";
            for (JsonObject q : Store.rows(r.store.array("study_questions"))) {
                if (q.get("goods_id").getAsInt() == goodsId && q.get("course_id").getAsInt() == courseId) {
                    JsonObject pq = new JsonObject();
                    pq.addProperty("question_id", q.get("question_id").getAsInt());
                    pq.addProperty("selected", "");
                    questions.add(pq);
                }
            }
            for (JsonObject ch : Store.rows(g.has("catalogue") ? g.getAsJsonArray("catalogue") : new JsonArray())) {
                for (JsonObject s : Store.rows(ch.getAsJsonArray("son"))) {
                    title = s.get("course_id").getAsInt() == courseId ? Store.text(s, "name") + " 随堂测试" : title;
                }
            }
            if (questions.size() > 0) {
                int paperId = 9000;
                for (JsonObject p : Store.rows(r.store.array("study_papers"))) {
                    paperId = Math.max(paperId, p.get("paper_id").getAsInt());
                }
                found = new JsonObject();
                found.addProperty("paper_id", paperId + 1);
                found.addProperty("uids", uids);
                found.addProperty("goods_id", goodsId);
                found.addProperty("course_id", courseId);
                found.addProperty("paper_title", title);
                found.addProperty("type", 1);
                found.addProperty("paper_start", System.currentTimeMillis() / 1000);
                found.addProperty("paper_duration", 1800);
                found.addProperty("paper_status", 0);
                found.addProperty("paper_score", 0);
                found.addProperty("last_time", System.currentTimeMillis() / 1000);
                found.addProperty("favorite", false);
                for (int i = 0; i < questions.size(); i++) {
                    questions.get(i).getAsJsonObject().addProperty("paper_question_id", (paperId + 1) * 10 + i + 1);
                }
                found.add("questions", questions);
                r.store.array("study_papers").add(found);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("paper_id", found == null ? 0 : found.get("paper_id").getAsInt());
        data.addProperty("is_finish", found != null && found.get("paper_status").getAsInt() == 1 ? 1 : 0);
        data.addProperty("score", found == null ? 0 : found.get("paper_score").getAsInt());
        data.addProperty("analysis_url", "");
        return BReply.ok(data);
    }

    /**
     * {paper_id, is_analysis, token} → GetPaperDetailResponse: the paper's questions with the
     * user's choices; the right answers and analysis only once it is handed in (or for analysis).
     */
    private BReply paperDetail(BRequest r) {
        JsonObject p = paper(r.store, uidsOf(r), r.integer("paper_id", 0));
        if (p == null) {
            return BReply.fail(1, "试卷不存在");
        }
        boolean reveal = p.get("paper_status").getAsInt() == 1;
        JsonArray list = new JsonArray();
        for (JsonObject pq : Store.rows(p.getAsJsonArray("questions"))) {
            JsonObject q = question(r.store, Store.text(pq, "question_id"));
            JsonObject item = new JsonObject();
            item.addProperty("question_title", Store.text(q, "title"));
            item.addProperty("question_id", q.get("question_id").getAsInt());
            item.addProperty("paper_question_id", pq.get("paper_question_id").getAsInt());
            item.addProperty("question_analysis", reveal ? Store.text(q, "analysis") : "");
            item.addProperty("question_right", reveal && Store.text(pq, "selected").equals(Store.text(q, "answer")) ? 1 : 0);
            JsonArray options = new JsonArray();
            JsonArray texts = new JsonArray();
            int i = 0;
            for (JsonObject o : Store.rows(q.getAsJsonArray("options"))) {
                i++;
                JsonObject po = new JsonObject();
                po.addProperty("paper_option_id", pq.get("paper_question_id").getAsInt() * 10 + i);
                po.addProperty("paper_option_key", Store.text(o, "key"));
                po.addProperty("paper_option_value", Store.text(o, "text"));
                po.addProperty("paper_id", p.get("paper_id").getAsInt());
                po.addProperty("paper_question_id", pq.get("paper_question_id").getAsInt());
                po.addProperty("option_selected", Store.text(o, "key").equals(Store.text(pq, "selected")) ? 1 : 0);
                po.addProperty("option_right", reveal && Store.text(o, "key").equals(Store.text(q, "answer")) ? 1 : 0);
                options.add(po);
                JsonObject qo = new JsonObject();
                qo.addProperty("option_key", Store.text(o, "key"));
                qo.addProperty("option_text", Store.text(o, "text"));
                qo.addProperty("question_id", q.get("question_id").getAsInt());
                texts.add(qo);
            }
            item.add("paper_option", options);
            item.add("question_option", texts);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("paper_duration", p.get("paper_duration").getAsInt());
        data.add("paper_info", paperInfo(r.store, p));
        data.add("list", list);
        return BReply.ok(data);
    }

    /** {paper_question_id, paper_option_id, token}: the user's choice on a question of an open paper (one a question). */
    private BReply paperSelect(BRequest r) {
        String uids = uidsOf(r);
        int pqId = r.integer("paper_question_id", 0);
        int optionId = r.integer("paper_option_id", 0);
        for (JsonObject p : Store.rows(r.store.array("study_papers"))) {
            if (!Store.text(p, "uids").equals(uids)) {
                continue;
            }
            for (JsonObject pq : Store.rows(p.getAsJsonArray("questions"))) {
                if (pq.get("paper_question_id").getAsInt() == pqId) {
                    if (p.get("paper_status").getAsInt() == 1) {
                        return BReply.fail(1, "试卷已交卷");
                    }
                    JsonArray options = question(r.store, Store.text(pq, "question_id")).getAsJsonArray("options");
                    int index = optionId - pqId * 10;
                    if (index < 1 || index > options.size()) {
                        return BReply.fail(1, "选项不存在");
                    }
                    pq.addProperty("selected", Store.text(options.get(index - 1).getAsJsonObject(), "key"));
                    p.addProperty("last_time", System.currentTimeMillis() / 1000);
                    return BReply.ok(null);
                }
            }
        }
        return BReply.fail(1, "题目不存在");
    }

    /**
     * {paper_id, token}: an answering attempt starts (PaperFragment registers it before loading the
     * questions): a handed-in paper starts over with no choices and a new clock.
     */
    private BReply paperFavorite(BRequest r) {
        JsonObject p = paper(r.store, uidsOf(r), r.integer("paper_id", 0));
        if (p == null) {
            return BReply.fail(1, "试卷不存在");
        }
        if (p.get("paper_status").getAsInt() == 1) {
            for (JsonObject pq : Store.rows(p.getAsJsonArray("questions"))) {
                pq.addProperty("selected", "");
            }
            p.addProperty("paper_status", 0);
            p.addProperty("paper_score", 0);
            p.addProperty("paper_start", System.currentTimeMillis() / 1000);
        }
        p.addProperty("last_time", System.currentTimeMillis() / 1000);
        return BReply.ok(null);
    }

    /** {paper_id, token} → SubmitPaperResponse: the paper is handed in and scored (right answers out of 100). */
    private BReply paperFinish(BRequest r) {
        JsonObject p = paper(r.store, uidsOf(r), r.integer("paper_id", 0));
        if (p == null) {
            return BReply.fail(1, "试卷不存在");
        }
        if (p.get("paper_status").getAsInt() != 1) {
            int total = p.getAsJsonArray("questions").size();
            p.addProperty("paper_status", 1);
            p.addProperty("paper_score", total == 0 ? 0 : rightCount(r.store, p) * 100 / total);
            p.addProperty("last_time", System.currentTimeMillis() / 1000);
        }
        JsonObject data = paperInfo(r.store, p);
        data.addProperty("paper_id", Store.text(p, "paper_id"));
        data.addProperty("user_id", Integer.parseInt(Store.text(p, "uids")));
        return BReply.ok(data);
    }

    /** {page, page_size, token} → GetPaperListResponse: the user's papers, latest first. */
    private BReply paperList(BRequest r) {
        String uids = uidsOf(r);
        if (uids.isEmpty()) {
            return BReply.sessionExpired();
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject p : Store.rows(r.store.array("study_papers"))) {
            if (Store.text(p, "uids").equals(uids)) {
                mine.add(p);
            }
        }
        mine.sort(Comparator.comparing((JsonObject p) -> p.get("last_time").getAsLong()).reversed());
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject p : mine) {
            JsonObject item = paperInfo(r.store, p);
            item.addProperty("user_id", Integer.parseInt(uids));
            rows.add(item);
        }
        return BReply.ok(Store.page(rows, r.integer("page", 1), r.integer("page_size", 20)));
    }

    // ---- course questions (path A) ----

    /**
     * CourseAnswerReqModel {parents, itemId, itemType, type (a question kind, empty all), pageNum,
     * questionId (the last one shown, for later pages)} → CourseAnswerRespModel: the course's
     * questions with their answers, pinned first then newest, 10 a page, and the kinds to filter by.
     */
    private AReply courseQuestions(ARequest r) {
        String itemId = r.str("itemId");
        if (courseItem(r.store, itemId) == null) {
            return AReply.fail(20, "课程不存在");
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject q : Store.rows(r.store.array("study_qa"))) {
            if (Store.text(q, "itemId").equals(itemId) && (r.str("type").isEmpty() || Store.text(q, "type").equals(r.str("type")))) {
                all.add(q);
            }
        }
        all.sort(Comparator.comparing((JsonObject q) -> Store.text(q, "isTop").equals("1") ? 0 : 1)
                .thenComparing(Comparator.comparing((JsonObject q) -> q.get("time").getAsLong()).reversed()));
        int start = 0;
        String after = r.str("questionId");
        if (r.integer("pageNum", 1) > 1 && !after.isEmpty()) {
            for (int i = 0; i < all.size(); i++) {
                start = Store.text(all.get(i), "questionId").equals(after) ? i + 1 : start;
            }
        }
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(all.size(), start + 10); i++) {
            JsonObject q = all.get(i);
            JsonObject item = new JsonObject();
            for (String k : new String[]{"questionId", "question", "username", "richAnswer", "isTop", "isValuable"}) {
                item.addProperty(k, Store.text(q, k));
            }
            item.addProperty("headImgUrl", "");
            item.add("imgUrls", new JsonArray());
            item.add("answerImgUrls", new JsonArray());
            JsonArray more = new JsonArray();
            for (JsonObject reply : Store.rows(q.getAsJsonArray("replies"))) {
                JsonObject m = new JsonObject();
                m.addProperty("question", Store.text(reply, "content"));
                m.addProperty("richAnswer", "");
                m.add("imgUrls", new JsonArray());
                m.add("answerImgUrls", new JsonArray());
                more.add(m);
            }
            item.add("moreAnswerList", more);
            list.add(item);
        }
        JsonArray types = new JsonArray();
        String[][] kinds = {{"", "全部问题"}, {"1", "课程内容"}, {"2", "学习方法"}};
        for (String[] k : kinds) {
            JsonObject type = new JsonObject();
            type.addProperty("typeValue", k[0]);
            type.addProperty("typeName", k[1]);
            types.add(type);
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("itemId", itemId);
        resp.addProperty("parents", r.str("parents"));
        resp.addProperty("itemType", r.str("itemType"));
        resp.addProperty("pageNum", r.str("pageNum"));
        resp.add("list", list);
        resp.add("typeList", types);
        return AReply.ok(resp);
    }

    /**
     * AnswerDetailReplyReqModel {askType "1" a new question on parents/itemId/itemType, "0" a
     * follow-up to questionId; content; pictures (base64 images, at most 5)} →
     * PersonCenterBaseResponseModel. Empty content, too many pictures, not enrolled: code 20.
     */
    private AReply askQuestion(ARequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return AReply.fail(20, "请先登录");
        }
        String content = r.str("content").trim();
        if (content.isEmpty()) {
            return AReply.fail(20, "提问内容不能为空");
        }
        JsonArray pictures = r.body.has("pictures") && r.body.get("pictures").isJsonArray() ? r.body.getAsJsonArray("pictures") : new JsonArray();
        if (pictures.size() > 5) {
            return AReply.fail(20, "最多上传5张图片");
        }
        for (JsonElement p : pictures) {
            try {
                java.util.Base64.getMimeDecoder().decode(p.getAsString());
            } catch (IllegalArgumentException e) {
                return AReply.fail(20, "图片格式有误");
            }
        }
        JsonObject resp = new JsonObject();
        if ("0".equals(r.str("askType"))) {
            JsonObject q = r.store.find("study_qa", "questionId", r.str("questionId"));
            if (q == null) {
                return AReply.fail(20, "问题不存在");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("uids", r.uids());
            reply.addProperty("content", content);
            reply.addProperty("pictures", pictures.size());
            q.getAsJsonArray("replies").add(reply);
            resp.addProperty("msg", "追问成功");
            return AReply.ok(resp);
        }
        String itemId = r.str("itemId");
        if (enrolment(r.store, r.uids(), itemId) == null) {
            return AReply.fail(20, "购买课程后才能提问");
        }
        JsonObject q = new JsonObject();
        q.addProperty("questionId", String.valueOf(8000 + r.store.array("study_qa").size() + 1));
        q.addProperty("parents", r.str("parents"));
        q.addProperty("itemId", itemId);
        q.addProperty("uids", r.uids());
        q.addProperty("username", Store.text(user, "nickName"));
        q.addProperty("question", content);
        q.addProperty("type", "1");
        q.addProperty("isTop", "0");
        q.addProperty("isValuable", "0");
        q.addProperty("richAnswer", "");
        q.addProperty("pictures", pictures.size());
        q.addProperty("time", System.currentTimeMillis());
        q.add("replies", new JsonArray());
        r.store.array("study_qa").add(q);
        resp.addProperty("msg", "提问成功，老师会尽快解答");
        return AReply.ok(resp);
    }

    // ---- certificate training: modules, courses, exams, certificate (path A) ----

    /** Whether the user finished a study item (a study record marked finished). */
    private static boolean finished(Store store, String uids, String itemId) {
        for (JsonObject h : Store.rows(store.array("study_history"))) {
            if (Store.text(h, "uids").equals(uids) && Store.text(h, "itemId").equals(itemId) && Store.text(h, "isFinish").equals("2")) {
                return true;
            }
        }
        return false;
    }

    private static boolean passed(Store store, String uids, String examId) {
        for (JsonObject e : Store.rows(store.array("study_exam_results"))) {
            if (Store.text(e, "uids").equals(uids) && Store.text(e, "itemId").equals(examId) && e.get("passed").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** A module item's done state: every exam passed and every other item finished. */
    private static boolean itemDone(Store store, String uids, JsonObject item) {
        return Store.text(item, "itemType").equals("12") ? passed(store, uids, Store.text(item, "itemId"))
                : finished(store, uids, Store.text(item, "itemId"));
    }

    /** The module (and its course) holding a module itemId, or null. */
    private static JsonObject[] module(Store store, String moduleId) {
        for (JsonObject c : Store.rows(store.array("study_courses"))) {
            for (JsonObject m : Store.rows(c.has("modules") ? c.getAsJsonArray("modules") : new JsonArray())) {
                if (Store.text(m, "itemId").equals(moduleId)) {
                    return new JsonObject[]{c, m};
                }
            }
        }
        return null;
    }

    /**
     * CertificateModuleReqModel {uids, parents, itemId (the course), itemType, region} →
     * CertificateModuleRespModel: the course's modules, each finished when all its items are, the
     * last one studied marked. Not enrolled: code 20.
     */
    private AReply certificateModules(ARequest r) {
        JsonObject c = course(r.store, r.str("itemId"));
        if (c == null || !c.has("modules")) {
            return AReply.fail(20, "课程不存在");
        }
        if (enrolment(r.store, r.uids(), r.str("itemId")) == null) {
            return AReply.fail(20, "您尚未购买该课程");
        }
        JsonArray list = new JsonArray();
        for (JsonObject m : Store.rows(c.getAsJsonArray("modules"))) {
            boolean done = true;
            boolean studied = false;
            for (JsonObject item : Store.rows(m.getAsJsonArray("courses"))) {
                done &= itemDone(r.store, r.uids(), item);
                studied |= Store.rows(r.store.array("study_history")).stream()
                        .anyMatch(h -> Store.text(h, "uids").equals(r.uids()) && Store.text(h, "itemId").equals(Store.text(item, "itemId")));
            }
            JsonObject row = new JsonObject();
            row.addProperty("itemId", Store.text(m, "itemId"));
            row.addProperty("title", Store.text(m, "title"));
            row.addProperty("itemType", Store.text(m, "itemType"));
            row.addProperty("parents", Store.text(c, "parents"));
            row.addProperty("region", Store.text(c, "region"));
            row.addProperty("isFinish", done ? "1" : "0");
            row.addProperty("lastStudy", studied ? "1" : "0");
            list.add(row);
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("itemId", r.str("itemId"));
        resp.addProperty("parents", Store.text(c, "parents"));
        resp.add("list", list);
        return AReply.ok(resp);
    }

    /** CertificateCourseReqModel {uids, itemId (a module), pageNum} → CertificateCourseRespModel: the module's items, 20 a page. */
    private AReply certificateCourses(ARequest r) {
        JsonObject[] found = module(r.store, r.str("itemId"));
        if (found == null) {
            return AReply.fail(20, "模块不存在");
        }
        List<JsonObject> items = Store.rows(found[1].getAsJsonArray("courses"));
        int page = Math.max(1, r.integer("pageNum", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 20; i < Math.min(items.size(), page * 20); i++) {
            JsonObject item = items.get(i);
            JsonObject row = new JsonObject();
            for (String k : new String[]{"itemId", "itemType", "title", "serverId", "productId", "homeworkUrl", "videoCount"}) {
                row.addProperty(k, Store.text(item, k));
            }
            row.addProperty("parents", Store.text(found[0], "parents"));
            row.addProperty("region", Store.text(found[0], "region"));
            row.addProperty("isFinish", itemDone(r.store, r.uids(), item) ? "1" : "0");
            row.addProperty("deleteKey", Store.text(found[0], "parents").split("_")[0] + "_" + Store.text(item, "itemId"));
            list.add(row);
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("itemId", r.str("itemId"));
        resp.addProperty("parents", Store.text(found[0], "parents"));
        resp.add("list", list);
        return AReply.ok(resp);
    }

    /** The module item (and its course) with this itemId, or null. */
    private static JsonObject[] moduleItem(Store store, String itemId) {
        for (JsonObject c : Store.rows(store.array("study_courses"))) {
            for (JsonObject m : Store.rows(c.has("modules") ? c.getAsJsonArray("modules") : new JsonArray())) {
                for (JsonObject item : Store.rows(m.getAsJsonArray("courses"))) {
                    if (Store.text(item, "itemId").equals(itemId)) {
                        return new JsonObject[]{c, item};
                    }
                }
            }
        }
        return null;
    }

    /**
     * CanTestReqModel {uids, itemId (an exam or tutoring item), itemType, parents, serverId,
     * productId} → CanTestRespModel: canTest "1" when the user's order is valid and the items the
     * exam requires are finished; otherwise "0" with the reason.
     */
    private AReply canTest(ARequest r) {
        JsonObject[] found = moduleItem(r.store, r.str("itemId"));
        if (found == null) {
            return AReply.fail(20, "考试不存在");
        }
        JsonObject e = enrolment(r.store, r.uids(), Store.text(found[0], "itemId"));
        JsonObject resp = new JsonObject();
        if (e == null) {
            resp.addProperty("canTest", "0");
            resp.addProperty("errorMessage", "您尚未购买该课程");
        } else if (!Store.text(e, "validTimeout").equals("0")) {
            resp.addProperty("canTest", "0");
            resp.addProperty("errorMessage", "课程已失效，请续费后参加考试");
        } else {
            String missing = "";
            for (JsonElement need : found[1].has("needFinished") ? found[1].getAsJsonArray("needFinished") : new JsonArray()) {
                if (!finished(r.store, r.uids(), need.getAsString())) {
                    JsonObject[] n = moduleItem(r.store, need.getAsString());
                    missing = n == null ? need.getAsString() : Store.text(n[1], "title");
                }
            }
            resp.addProperty("canTest", missing.isEmpty() ? "1" : "0");
            resp.addProperty("errorMessage", missing.isEmpty() ? "" : "请先学完“" + missing + "”再参加考试");
        }
        return AReply.ok(resp);
    }

    /**
     * OrderInfoReqModel {uids, testId (the exam), goodsId, type "2" a retake} → TestRenewModel: an
     * order for another attempt at an exam the user didn't pass (the first retake is free).
     */
    private AReply examRenew(ARequest r) {
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        JsonObject[] found = moduleItem(r.store, r.str("testId"));
        if (found == null || !Store.text(found[1], "itemType").equals("12")) {
            return AReply.fail(20, "考试不存在");
        }
        if (passed(r.store, r.uids(), r.str("testId"))) {
            return AReply.fail(20, "您已通过该考试");
        }
        JsonArray orders = r.store.array("study_exam_orders");
        boolean first = Store.rows(orders).stream().noneMatch(o -> Store.text(o, "uids").equals(r.uids()) && Store.text(o, "testId").equals(r.str("testId")));
        JsonObject order = new JsonObject();
        order.addProperty("orderID", "E" + (20240000 + orders.size() + 1));
        order.addProperty("uids", r.uids());
        order.addProperty("testId", r.str("testId"));
        order.addProperty("price", first ? "0" : "100");
        order.addProperty("paid", first);
        orders.add(order);
        JsonObject resp = new JsonObject();
        resp.addProperty("orderID", Store.text(order, "orderID"));
        resp.addProperty("isFirstOrder", first ? "1" : "0");
        resp.addProperty("price", Store.text(order, "price"));
        resp.addProperty("studyPoint", "0");
        resp.addProperty("region", Store.text(found[0], "region"));
        return AReply.ok(resp);
    }

    /**
     * CertificateReqModel {itemId (the course)} → CertificateRespModel: the course's certificate
     * once every exam of it is passed, with the mailing state (needMail "1" requested); otherwise
     * code 20.
     */
    private AReply certificate(ARequest r) {
        JsonObject c = course(r.store, r.str("itemId"));
        JsonObject e = enrolment(r.store, r.uids(), r.str("itemId"));
        if (c == null || !c.has("certificate") || e == null) {
            return AReply.fail(20, "暂无证书");
        }
        for (JsonObject m : Store.rows(c.getAsJsonArray("modules"))) {
            for (JsonObject item : Store.rows(m.getAsJsonArray("courses"))) {
                if (Store.text(item, "itemType").equals("12") && !passed(r.store, r.uids(), Store.text(item, "itemId"))) {
                    return AReply.fail(20, "通过全部考试后颁发证书");
                }
            }
        }
        JsonObject resp = c.getAsJsonObject("certificate").deepCopy();
        resp.addProperty("hasMailAddress", Store.text(e, "hasMailAddress"));
        resp.addProperty("needMail", Store.text(e, "certificateMail"));
        return AReply.ok(resp);
    }

    // ---- live classes and one-to-one booking (path A) ----

    private static JsonObject liveClass(Store store, String serviceId) {
        return store.find("study_lives", "serviceId", serviceId);
    }

    private static JsonObject teacher(JsonObject live, String teacherId) {
        for (JsonObject t : Store.rows(live.getAsJsonArray("teachers"))) {
            if (Store.text(t, "teacherId").equals(teacherId)) {
                return t;
            }
        }
        return null;
    }

    private static List<JsonObject> bookings(Store store, String serviceId, String teacherId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject b : Store.rows(store.array("study_bookings"))) {
            if (Store.text(b, "serviceId").equals(serviceId) && Store.text(b, "teacherId").equals(teacherId)) {
                found.add(b);
            }
        }
        return found;
    }

    /** CoursePlanReqModel {itemId (the live class)} → CoursePlanRespModel: the class's lessons, with replays of the ended ones. */
    private AReply livePlan(ARequest r) {
        JsonObject live = liveClass(r.store, r.str("itemId"));
        if (live == null) {
            return AReply.fail(20, "直播课不存在");
        }
        if (enrolment(r.store, r.uids(), r.str("itemId")) == null) {
            return AReply.fail(20, "报名后才能查看课表");
        }
        JsonObject resp = new JsonObject();
        for (String k : new String[]{"classTitle", "attendClassInfo", "classTeacherList", "liveUrl"}) {
            resp.addProperty(k, Store.text(live, k));
        }
        JsonArray lessons = new JsonArray();
        for (JsonObject l : Store.rows(live.getAsJsonArray("lessons"))) {
            JsonObject item = l.deepCopy();
            if (!Store.text(l, "liveStatus").equals("2")) {
                item.add("videoUrls", new JsonArray());
            }
            lessons.add(item);
        }
        resp.add("liveCourseList", lessons);
        return AReply.ok(resp);
    }

    /**
     * CarefreeReqModel {itemId} → CourseCarefreeRespModel: the entries of an enrolled live (carefree)
     * course (type -1 lapsed, 0 course page, 1 certificate, 2 live room, 3 live web page). Not
     * enrolled: code 20.
     */
    private AReply carefreeEntries(ARequest r) {
        JsonObject c = course(r.store, r.str("itemId"));
        if (c == null || !c.has("carefree")) {
            return AReply.fail(20, "课程不存在");
        }
        if (enrolment(r.store, r.uids(), r.str("itemId")) == null) {
            return AReply.fail(20, "您尚未购买该课程");
        }
        JsonObject resp = new JsonObject();
        resp.add("list", c.getAsJsonArray("carefree").deepCopy());
        return AReply.ok(resp);
    }

    /**
     * CourseLiveReqModel {itemId, liveServerId} → CourseLiveRespModel: the lessons of a live room one
     * of the enrolled course's entries opens (replays only for ended lessons); another room: code 20.
     */
    private AReply liveRoom(ARequest r) {
        JsonObject c = course(r.store, r.str("itemId"));
        JsonObject live = liveClass(r.store, r.str("liveServerId"));
        boolean ofCourse = c != null && c.has("carefree") && Store.rows(c.getAsJsonArray("carefree")).stream()
                .anyMatch(e -> Store.text(e, "liveServerId").equals(r.str("liveServerId")));
        if (live == null || !ofCourse || r.str("liveServerId").isEmpty()) {
            return AReply.fail(20, "直播间不存在");
        }
        if (enrolment(r.store, r.uids(), r.str("itemId")) == null) {
            return AReply.fail(20, "您尚未购买该课程");
        }
        JsonArray lessons = new JsonArray();
        for (JsonObject l : Store.rows(live.getAsJsonArray("lessons"))) {
            JsonObject item = new JsonObject();
            for (String k : new String[]{"lecturer", "lecturerId", "liveDate", "liveName", "liveStatus", "liveUrl", "shareType"}) {
                item.addProperty(k, Store.text(l, k));
            }
            item.add("videoUrls", Store.text(l, "liveStatus").equals("2") ? l.getAsJsonArray("videoUrls").deepCopy() : new JsonArray());
            lessons.add(item);
        }
        JsonObject resp = new JsonObject();
        resp.add("list", lessons);
        return AReply.ok(resp);
    }

    /**
     * CoursePlanReqModel {itemId} → CourseTeacherRespModel: the class's tutors with the user's
     * booking state (0 bookable, 1 booked and waiting, 2 done with a case to download).
     */
    private AReply liveTeachers(ARequest r) {
        JsonObject live = liveClass(r.store, r.str("itemId"));
        if (live == null) {
            return AReply.fail(20, "直播课不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject t : Store.rows(live.getAsJsonArray("teachers"))) {
            JsonObject item = new JsonObject();
            for (String k : new String[]{"teacherId", "teacherName", "teacherDescription", "photoUrl", "liveCourseId", "liveUrl", "caseUrl", "shareType"}) {
                item.addProperty(k, Store.text(t, k));
            }
            item.addProperty("classId", Store.text(live, "classId"));
            item.addProperty("serviceId", Store.text(live, "serviceId"));
            JsonObject mine = null;
            for (JsonObject b : bookings(r.store, Store.text(live, "serviceId"), Store.text(t, "teacherId"))) {
                mine = Store.text(b, "uids").equals(r.uids()) ? b : mine;
            }
            if (mine == null) {
                item.addProperty("state", "0");
                item.addProperty("appointmentInfo", "预约辅导");
            } else {
                String slot = "";
                for (JsonObject s : Store.rows(t.getAsJsonArray("slots"))) {
                    slot = Store.text(s, "labelNum").equals(Store.text(mine, "labelNum")) ? Store.text(s, "title") : slot;
                }
                item.addProperty("state", "1");
                item.addProperty("appointmentInfo", "已预约 " + slot);
            }
            list.add(item);
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("warnMsg", "每位学员每位老师限预约一次");
        resp.add("teacherList", list);
        return AReply.ok(resp);
    }

    /** TeacherTimeReqModel {classId, serviceId, teacherId, liveCourseId} → TeacherTimeListRespModel: the tutor's slots: state "1" free, "0" taken, "2" the user's own. */
    private AReply teacherTimes(ARequest r) {
        JsonObject live = liveClass(r.store, r.str("serviceId"));
        JsonObject t = live == null ? null : teacher(live, r.str("teacherId"));
        if (t == null) {
            return AReply.fail(20, "老师不存在");
        }
        List<JsonObject> taken = bookings(r.store, r.str("serviceId"), r.str("teacherId"));
        JsonArray list = new JsonArray();
        for (JsonObject s : Store.rows(t.getAsJsonArray("slots"))) {
            JsonObject item = new JsonObject();
            item.addProperty("labelNum", Store.text(s, "labelNum"));
            item.addProperty("title", Store.text(s, "title"));
            JsonObject holder = null;
            for (JsonObject bk : taken) {
                holder = Store.text(bk, "labelNum").equals(Store.text(s, "labelNum")) ? bk : holder;
            }
            item.addProperty("state", holder == null ? "1" : Store.text(holder, "uids").equals(r.uids()) ? "2" : "0");
            list.add(item);
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("warnMsg", "预约后请准时参加");
        resp.add("list", list);
        return AReply.ok(resp);
    }

    /**
     * SubscribeTimeReqModel {classId, serviceId, teacherId, liveCourseId, labelNum} →
     * CommitInfoRespModel: the slot is booked for the user; a slot already taken, a second booking
     * with the same tutor or not enrolled: code 20.
     */
    private AReply bookTeacher(ARequest r) {
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        String serviceId = r.str("serviceId");
        JsonObject live = liveClass(r.store, serviceId);
        JsonObject t = live == null ? null : teacher(live, r.str("teacherId"));
        if (t == null) {
            return AReply.fail(20, "老师不存在");
        }
        if (enrolment(r.store, r.uids(), serviceId) == null) {
            return AReply.fail(20, "报名后才能预约");
        }
        boolean slotExists = Store.rows(t.getAsJsonArray("slots")).stream().anyMatch(s -> Store.text(s, "labelNum").equals(r.str("labelNum")));
        if (!slotExists) {
            return AReply.fail(20, "请选择预约时间");
        }
        for (JsonObject b : bookings(r.store, serviceId, r.str("teacherId"))) {
            if (Store.text(b, "uids").equals(r.uids())) {
                return AReply.fail(20, "您已预约过该老师");
            }
            if (Store.text(b, "labelNum").equals(r.str("labelNum"))) {
                return AReply.fail(20, "该时间已被预约");
            }
        }
        JsonObject b = new JsonObject();
        b.addProperty("uids", r.uids());
        b.addProperty("serviceId", serviceId);
        b.addProperty("teacherId", r.str("teacherId"));
        b.addProperty("labelNum", r.str("labelNum"));
        r.store.array("study_bookings").add(b);
        JsonObject resp = new JsonObject();
        resp.addProperty("msg", "预约成功");
        return AReply.ok(resp);
    }

    /** CheckIsEnterReqModel {classId, serviceId, teacherId, liveCourseId} → CheckIsEnterRespModel: isToLive "1" for a user with a booking. */
    private AReply canEnterLive(ARequest r) {
        boolean booked = bookings(r.store, r.str("serviceId"), r.str("teacherId")).stream().anyMatch(b -> Store.text(b, "uids").equals(r.uids()));
        JsonObject resp = new JsonObject();
        resp.addProperty("isToLive", booked ? "1" : "0");
        return AReply.ok(resp);
    }

    /** UpdateCaseDownloadReqModel {classId, serviceId}: one download of a tutoring case is counted. */
    private AReply caseDownloaded(ARequest r) {
        JsonObject live = liveClass(r.store, r.str("serviceId"));
        if (live == null) {
            return AReply.fail(20, "直播课不存在");
        }
        live.addProperty("caseDownloads", (live.has("caseDownloads") ? live.get("caseDownloads").getAsInt() : 0) + 1);
        JsonObject resp = new JsonObject();
        resp.addProperty("msg", "");
        return AReply.ok(resp);
    }

    /** CoachReqModel {userInfoIds} → CoachRespModel: the coaching materials of the courses the user is enrolled in. */
    private AReply coachMaterials(ARequest r) {
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        JsonArray list = new JsonArray();
        for (JsonObject group : Store.rows(r.store.array("study_coach"))) {
            if (enrolment(r.store, r.uids(), Store.text(group, "courseItemId")) != null) {
                JsonObject item = group.deepCopy();
                item.remove("courseItemId");
                list.add(item);
            }
        }
        JsonObject resp = new JsonObject();
        resp.add("list", list);
        return AReply.ok(resp);
    }

    // ---- news articles (path A) ----

    private static JsonObject news(Store store, String zxId) {
        return store.find("study_news", "zxId", zxId);
    }

    /** A page of an article's comments, newest first, 10 a page, with the user's like and report on each. */
    private static JsonArray newsCommentPage(JsonObject news, String uids, int page) {
        List<JsonObject> comments = Store.rows(news.getAsJsonArray("comments"));
        comments.sort(Comparator.comparing((JsonObject c) -> Long.parseLong(Store.text(c, "issueTime"))).reversed());
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(comments.size(), page * 10); i++) {
            JsonObject c = comments.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("commentId", Store.text(c, "commentId"));
            item.addProperty("username", Store.text(c, "username"));
            item.addProperty("originalUserId", Store.text(c, "uids"));
            item.addProperty("comment", Store.text(c, "comment"));
            item.addProperty("issueTime", Store.text(c, "issueTime"));
            item.addProperty("headImgUrl", "");
            item.addProperty("likeCount", String.valueOf(c.getAsJsonArray("likes").size()));
            item.addProperty("likeCountReal", String.valueOf(c.getAsJsonArray("likes").size()));
            item.addProperty("isLike", c.getAsJsonArray("likes").contains(new JsonPrimitive(uids)) ? "1" : "0");
            item.addProperty("isReport", c.getAsJsonArray("reportedBy").contains(new JsonPrimitive(uids)) ? "1" : "0");
            item.addProperty("type", "1");
            list.add(item);
        }
        return list;
    }

    /** NewsInfoReqModel {zxId, commentId} → NewsDetailRespModel: the article, its counts, the user's like, comments and related articles; one more view. */
    private AReply newsDetail(ARequest r) {
        JsonObject n = news(r.store, r.str("zxId"));
        if (n == null) {
            return AReply.fail(20, "资讯不存在或已下线");
        }
        n.addProperty("browseNum", n.get("browseNum").getAsInt() + 1);
        JsonObject resp = new JsonObject();
        for (String k : new String[]{"zxId", "title", "subTitle", "time", "imgUrl", "courseDetails", "videoUrl", "goodsTime", "shareUrl", "shareTitle", "originalUserName"}) {
            resp.addProperty(k, Store.text(n, k));
        }
        resp.addProperty("sourceVideoUrl", Store.text(n, "videoUrl"));
        resp.addProperty("browseNum", Store.text(n, "browseNum"));
        resp.addProperty("likeCount", String.valueOf(n.getAsJsonArray("likes").size()));
        resp.addProperty("likeCountReal", String.valueOf(n.getAsJsonArray("likes").size()));
        resp.addProperty("isLike", n.getAsJsonArray("likes").contains(new JsonPrimitive(r.uids())) ? "1" : "0");
        resp.addProperty("commentCount", String.valueOf(n.getAsJsonArray("comments").size()));
        resp.addProperty("zxStatus", "1");
        resp.addProperty("isBeBanned", "0");
        resp.addProperty("isPlaylist", "0");
        resp.add("commAdvList", newsCommentPage(n, r.uids(), 1));
        JsonArray related = new JsonArray();
        for (JsonElement id : n.getAsJsonArray("related")) {
            JsonObject other = news(r.store, id.getAsString());
            if (other != null) {
                JsonObject item = new JsonObject();
                item.addProperty("itemId", Store.text(other, "zxId"));
                item.addProperty("title", Store.text(other, "title"));
                item.addProperty("imgUrl", Store.text(other, "imgUrl"));
                item.addProperty("mediaType", Store.text(other, "videoUrl").isEmpty() ? "0" : "1");
                item.addProperty("browseNum", Store.text(other, "browseNum"));
                item.addProperty("likeCount", String.valueOf(other.getAsJsonArray("likes").size()));
                related.add(item);
            }
        }
        resp.add("zxList", related);
        resp.add("zxAdvList", new JsonArray());
        return AReply.ok(resp);
    }

    /** ZxCommentReqModel {zxId, pageNum} → NewsDetailRespModel: a page of the article's comments in commAdvList. */
    private AReply newsComments(ARequest r) {
        JsonObject n = news(r.store, r.str("zxId"));
        if (n == null) {
            return AReply.fail(20, "资讯不存在或已下线");
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("zxId", r.str("zxId"));
        resp.addProperty("commentCount", String.valueOf(n.getAsJsonArray("comments").size()));
        resp.add("commAdvList", newsCommentPage(n, r.uids(), Math.max(1, r.integer("pageNum", 1))));
        return AReply.ok(resp);
    }

    /**
     * NewsDetailCommentReqModel {zxId, type, commentId (the comment answered, if any), content,
     * originalUserId, originalUserName} → CommitInfoRespModel: the user's comment; empty: code 20.
     */
    private AReply commentNews(ARequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return AReply.fail(20, "请先登录");
        }
        JsonObject n = news(r.store, r.str("zxId"));
        if (n == null) {
            return AReply.fail(20, "资讯不存在或已下线");
        }
        String content = r.str("content").trim();
        if (content.isEmpty()) {
            return AReply.fail(20, "评论内容不能为空");
        }
        JsonObject c = new JsonObject();
        c.addProperty("commentId", String.valueOf(6100 + n.getAsJsonArray("comments").size() + 1));
        c.addProperty("uids", r.uids());
        c.addProperty("username", Store.text(user, "nickName"));
        c.addProperty("comment", r.str("commentId").isEmpty() ? content : "回复" + r.str("originalUserName") + "：" + content);
        c.addProperty("issueTime", String.valueOf(System.currentTimeMillis()));
        c.add("likes", new JsonArray());
        c.add("reportedBy", new JsonArray());
        n.getAsJsonArray("comments").add(c);
        JsonObject resp = new JsonObject();
        resp.addProperty("msg", "评论成功");
        return AReply.ok(resp);
    }

    /**
     * NewsPraiseReqModel {zxId, commentId (empty: the article), type "0" like, "1" take back} →
     * NewsPraiseRespModel: the new counts; liking twice or taking back an absent like: code 20.
     */
    private AReply praiseNews(ARequest r) {
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        JsonObject n = news(r.store, r.str("zxId"));
        if (n == null) {
            return AReply.fail(20, "资讯不存在或已下线");
        }
        JsonArray likes = n.getAsJsonArray("likes");
        if (!r.str("commentId").isEmpty()) {
            JsonObject c = null;
            for (JsonObject x : Store.rows(n.getAsJsonArray("comments"))) {
                c = Store.text(x, "commentId").equals(r.str("commentId")) ? x : c;
            }
            if (c == null) {
                return AReply.fail(20, "评论不存在");
            }
            likes = c.getAsJsonArray("likes");
        }
        JsonPrimitive me = new JsonPrimitive(r.uids());
        boolean like = "0".equals(r.str("type"));
        if (like == likes.contains(me)) {
            return AReply.fail(20, like ? "您已赞过" : "您还没有点赞");
        }
        if (like) {
            likes.add(me);
        } else {
            likes.remove(me);
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("likeCount", String.valueOf(likes.size()));
        resp.addProperty("likeCountReal", String.valueOf(likes.size()));
        resp.addProperty("msg", like ? "点赞成功" : "已取消点赞");
        return AReply.ok(resp);
    }

    /** ReportNewsReqModel {zxId, isPlay, browseTime, isLike}: one reading of the article is counted. */
    private AReply newsReading(ARequest r) {
        JsonObject n = news(r.store, r.str("zxId"));
        if (n == null) {
            return AReply.fail(20, "资讯不存在或已下线");
        }
        JsonObject row = r.body.deepCopy();
        row.addProperty("uids", r.uids());
        r.store.array("study_news_reads").add(row);
        JsonObject resp = new JsonObject();
        resp.addProperty("msg", "");
        return AReply.ok(resp);
    }

    /** NewsDetailReportReqModel {zxId, commentId, reportType, reportContent} → CommitInfoRespModel: the user's report on a comment, once. */
    private AReply reportNewsComment(ARequest r) {
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        JsonObject n = news(r.store, r.str("zxId"));
        JsonObject c = null;
        for (JsonObject x : Store.rows(n == null ? new JsonArray() : n.getAsJsonArray("comments"))) {
            c = Store.text(x, "commentId").equals(r.str("commentId")) ? x : c;
        }
        if (c == null) {
            return AReply.fail(20, "评论不存在");
        }
        if (r.str("reportType").isEmpty() && r.str("reportContent").isEmpty()) {
            return AReply.fail(20, "请选择举报原因");
        }
        JsonArray by = c.getAsJsonArray("reportedBy");
        if (by.contains(new JsonPrimitive(r.uids()))) {
            return AReply.fail(20, "您已举报过该评论");
        }
        by.add(r.uids());
        JsonObject resp = new JsonObject();
        resp.addProperty("msg", "举报成功");
        return AReply.ok(resp);
    }

    // ---- play history (path A) ----

    /** The user's study records, latest play first. */
    private static List<JsonObject> history(Store store, String uids) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject h : Store.rows(store.array("study_history"))) {
            if (Store.text(h, "uids").equals(uids)) {
                mine.add(h);
            }
        }
        mine.sort(Comparator.comparing((JsonObject h) -> Store.text(h, "playDate")).reversed());
        return mine;
    }

    /** One page of the user's history (10 a page, after the cursor row parents/itemId when given). */
    private static JsonObject historyPage(Store store, String uids, String parents, String itemId, int page) {
        List<JsonObject> all = history(store, uids);
        int start = (page - 1) * 10;
        if (page > 1 && !itemId.isEmpty()) {
            for (int i = 0; i < all.size(); i++) {
                if (Store.text(all.get(i), "itemId").equals(itemId) && Store.text(all.get(i), "parents").equals(parents)) {
                    start = i + 1;
                }
            }
        }
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(all.size(), start + 10); i++) {
            JsonObject h = all.get(i);
            JsonObject item = new JsonObject();
            // a lesson's record opens its course page at that lesson
            String courseParents = Store.text(h, "courseParents").isEmpty() ? Store.text(h, "parents") : Store.text(h, "courseParents");
            String courseId = Store.text(h, "courseItemId").isEmpty() ? Store.text(h, "itemId") : Store.text(h, "courseItemId");
            JsonObject c = courseItem(store, courseId);
            item.addProperty("parents", courseParents);
            item.addProperty("itemId", courseId);
            item.addProperty("itemType", c == null ? Store.text(h, "itemType") : Store.text(c, "itemType"));
            item.addProperty("title", Store.text(h, "videoName"));
            item.addProperty("imgUrl", Store.text(h, "imgUrl"));
            item.addProperty("bigImgUrl", Store.text(h, "imgUrl"));
            item.addProperty("playDate", Store.text(h, "playDate"));
            item.addProperty("playProgress", Store.text(h, "progress"));
            item.addProperty("mediaType", c == null ? Store.text(h, "mediaType") : Store.text(c, "mediaType"));
            item.addProperty("structure", c == null ? "3_1" : Store.text(c, "structure"));
            item.addProperty("region", Store.text(h, "region"));
            item.addProperty("homeworkUrl", Store.text(h, "homeworkUrl"));
            item.addProperty("pdfUrl", Store.text(h, "pdfUrl"));
            item.addProperty("shareUrl", Store.text(h, "shareUrl"));
            item.addProperty("relateProductType", Store.text(h, "relateProductType"));
            item.addProperty("deleteKey", courseParents.split("_")[0] + "_" + Store.text(h, "itemId"));
            item.addProperty("serialTag", "");
            item.addProperty("uids", uids);
            list.add(item);
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("pageNum", String.valueOf(page));
        resp.addProperty("uids", uids);
        resp.addProperty("lastGroupNum", String.valueOf(all.size()));
        resp.add("list", list);
        return resp;
    }

    /** PlayHistoryReqModel {uids, pageNum, parents/itemId (the last row shown, for later pages)} → PlayHistoryRespModel. */
    private AReply playHistory(ARequest r) {
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        return AReply.ok(historyPage(r.store, r.uids(), r.str("parents"), r.str("itemId"), Math.max(1, r.integer("pageNum", 1))));
    }

    /**
     * PlayHistoryDeleteReqModel {uids, isClearAll "1" everything / "0" the rows in clearList
     * (parents, itemId of each course), pageNum, parents/itemId cursor} → PlayHistoryRespModel:
     * the records go; the list from page 1 is sent back.
     */
    private AReply deletePlayHistory(ARequest r) {
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        JsonArray history = r.store.array("study_history");
        List<JsonObject> gone = new ArrayList<>();
        if ("1".equals(r.str("isClearAll"))) {
            gone.addAll(history(r.store, r.uids()));
        } else {
            JsonArray clear = r.body.has("clearList") && r.body.get("clearList").isJsonArray() ? r.body.getAsJsonArray("clearList") : new JsonArray();
            if (clear.size() == 0) {
                return AReply.fail(20, "请选择要删除的记录");
            }
            for (JsonObject h : history(r.store, r.uids())) {
                String courseId = Store.text(h, "courseItemId").isEmpty() ? Store.text(h, "itemId") : Store.text(h, "courseItemId");
                for (JsonObject c : Store.rows(clear)) {
                    if (Store.text(c, "itemId").equals(courseId)) {
                        gone.add(h);
                    }
                }
            }
        }
        for (JsonObject h : gone) {
            history.remove(h);
        }
        return AReply.ok(historyPage(r.store, r.uids(), "", "", 1));
    }

    // ---- one-to-one tutors (path A) ----

    /** The tutor with this id, or null. */
    private static JsonObject tutor(Store store, String tchId) {
        return store.find("study_tutors", "tchId", tchId);
    }

    /**
     * OneToOneReqModel {parents, or classId and serviceId; region, pageNum, uids} → OneToOneRespModel:
     * the course's tutors, 10 a page, each with the user's state ("0" may apply, "2" applied: the
     * ticket page opens).
     */
    private AReply tutors(ARequest r) {
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject t : Store.rows(r.store.array("study_tutors"))) {
            if (r.str("parents").isEmpty() ? Store.text(t, "classId").equals(r.str("classId")) && Store.text(t, "serviceId").equals(r.str("serviceId"))
                    : Store.text(t, "parents").equals(r.str("parents"))) {
                mine.add(t);
            }
        }
        int page = Math.max(1, r.integer("pageNum", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(mine.size(), page * 10); i++) {
            JsonObject t = mine.get(i);
            JsonObject item = new JsonObject();
            for (String k : new String[]{"territory", "tchName", "tchId", "enterTicketUrl", "tchParents", "tchHeadImg"}) {
                item.addProperty(k, Store.text(t, k));
            }
            item.addProperty("applyState", t.getAsJsonArray("applicants").contains(new JsonPrimitive(r.uids())) ? "2" : "0");
            list.add(item);
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("classId", mine.isEmpty() ? r.str("classId") : Store.text(mine.get(0), "classId"));
        resp.addProperty("serviceId", mine.isEmpty() ? r.str("serviceId") : Store.text(mine.get(0), "serviceId"));
        resp.addProperty("pageNum", String.valueOf(page));
        resp.addProperty("parents", r.str("parents"));
        resp.addProperty("uids", r.uids());
        resp.add("list", list);
        return AReply.ok(resp);
    }

    /** OneToOneDetailReqModel {classId, serviceId, tchId, pageNum, uids} → OneToOneDetailRespModel: the tutor's introduction and students' comments, 10 a page. */
    private AReply tutorDetail(ARequest r) {
        JsonObject t = tutor(r.store, r.str("tchId"));
        if (t == null || !Store.text(t, "classId").equals(r.str("classId"))) {
            return AReply.fail(20, "导师不存在");
        }
        List<JsonObject> students = Store.rows(t.getAsJsonArray("students"));
        int page = Math.max(1, r.integer("pageNum", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(students.size(), page * 10); i++) {
            list.add(students.get(i).deepCopy());
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("tchId", Store.text(t, "tchId"));
        resp.addProperty("tchparents", Store.text(t, "tchParents"));
        resp.addProperty("Uids", r.uids());
        resp.addProperty("classId", Store.text(t, "classId"));
        resp.addProperty("serviceId", Store.text(t, "serviceId"));
        resp.addProperty("tchIntro", Store.text(t, "tchIntro"));
        resp.addProperty("pageNum", String.valueOf(page));
        resp.add("list", list);
        return AReply.ok(resp);
    }

    /** OneToOneDetailApplyReqModel {classId, serviceId, tchId, tchparents, uids}: the user applies for the tutor, once. */
    private AReply applyTutor(ARequest r) {
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        JsonObject t = tutor(r.store, r.str("tchId"));
        if (t == null || !Store.text(t, "serviceId").equals(r.str("serviceId"))) {
            return AReply.fail(20, "导师不存在");
        }
        JsonArray applicants = t.getAsJsonArray("applicants");
        if (applicants.contains(new JsonPrimitive(r.uids()))) {
            return AReply.fail(20, "您已申请过该导师");
        }
        applicants.add(r.uids());
        return AReply.ok(new JsonObject());
    }
}
