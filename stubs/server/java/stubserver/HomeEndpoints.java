// Stand-in for the platform's servers (which can't be had): the endpoints of home, the feed's
// channels, offline-class sign-in, face-to-face classes, offline activities, continuing education
// and exam tutoring, answered from the tables under stubs/server/data/.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import stubserver.StubServer.ARequest;
import stubserver.StubServer.AReply;
import stubserver.StubServer.BReply;
import stubserver.StubServer.BRequest;

final class HomeEndpoints implements StubServer.Endpoints {

    /** Reply code of offline-sign-up for a position outside the activity's radius (SignInAty). */
    static final int OUT_OF_RANGE = 2209608;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Override
    public void register(StubServer server) {
        server.onPath("/activity/offline-sign-up/", this::offlineSignUp);
        server.onKey("entrance", this::entrance);
        server.onKey("personcenter_interface_activitieslist", this::myActivities);
        server.onKey("his_my_activities_manager", this::myActivity);
        server.onKey("his_my_activities_manager_cancle", this::cancelCheck);
        server.onKey("his_my_activities_manager_refund", this::cancelSignUp);
        server.onKey("his_my_activities_manager_apply_credit", this::declareCredit);
        server.onKey("dy_isSign", this::signState);
        server.onKey("dy_studentSign", this::signAtActivity);
        server.onKey("api_special", this::special);
        server.onKey("api_more", this::specialMore);
        server.onKey("url_recommend", this::information);
        server.onKey("url_listby_rectopmore", this::informationMore);
        server.onKey("url_special_more", this::informationList);
        server.onKey("continuing_education_url", this::continuingEducation);
        server.onKey("api_lifelong_education_certificate_holder", this::certificateHolder);
        server.onKey("api_lifelong_education_load_reporting_period", this::reportingPeriods);
        server.onKey("personcenter_quickbuy_url", this::quickBuy);
        server.onKey("certificate_training", this::certificateTraining);
        server.onKey("hard_code_recommend_list", this::dailyVault);
        server.onKey("user_edu_explain", this::educationExplain);
        server.onKey("method_face_list", this::faceList);
        server.onKey("get_face_detail", this::faceDetail);
        server.onKey("get_face_signup", this::faceSignUp);
        server.onKey("list_test_tutor_url", this::testTutors);
        server.onKey("subscribe_or_unsubscribe_url", this::subscribe);
        server.onKey("test_schedule", this::testSchedule);
        server.onPath("/search/hot-key/", this::hotKeys);
        server.onPath("/search/search/", this::search);
    }

    // ---- offline-class sign-in ----

    /**
     * OfflineSignUpRequest {token, activity_id, latitude, longitude} → OfflineSignUpResponse {url}:
     * a signed-in user within the activity's radius is signed in (the first sign-in's time stays)
     * and gets the activity's live page.
     */
    private BReply offlineSignUp(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        JsonObject activity = r.store.find("offlineActivities", "id", r.str("activity_id"));
        if (activity == null) {
            return BReply.fail(2209601, "活动不存在");
        }
        if (activity.get("ended").getAsBoolean()) {
            return BReply.fail(2209602, "活动已结束");
        }
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(r.str("latitude"));
            lon = Double.parseDouble(r.str("longitude"));
        } catch (NumberFormatException e) {
            return BReply.fail(2209603, "缺少定位信息");
        }
        double meters = distance(lat, lon, activity.get("latitude").getAsDouble(), activity.get("longitude").getAsDouble());
        if (meters > activity.get("radius").getAsDouble()) {
            return BReply.fail(OUT_OF_RANGE, "您不在定位范围内");
        }
        signIn(r.store, Store.text(activity, "id"), Store.text(user, "uids"));
        JsonObject data = new JsonObject();
        data.addProperty("url", Store.text(activity, "liveUrl"));
        return BReply.ok(data);
    }

    /** Records the user's sign-in to the activity unless there is one already; returns the record. */
    static JsonObject signIn(Store store, String activityId, String uids) {
        for (JsonObject s : Store.rows(store.array("offlineSignIns"))) {
            if (Store.text(s, "activityId").equals(activityId) && Store.text(s, "uids").equals(uids)) {
                return s;
            }
        }
        JsonObject s = new JsonObject();
        s.addProperty("activityId", activityId);
        s.addProperty("uids", uids);
        s.addProperty("signTime", LocalDateTime.now().format(TIME));
        s.addProperty("admission", String.format("%s%06d", activityId, store.array("offlineSignIns").size() + 1));
        store.array("offlineSignIns").add(s);
        return s;
    }

    /** Great-circle distance in meters. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * EntranceReqModel {itemId} → EntranceRespModel: the caller's ticket for the activity:
     * regStatus "0" when it has ended, "1" when the user has signed in (with time and admission
     * code), "" before that.
     */
    private AReply entrance(ARequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return AReply.fail(20, "请先登录");
        }
        JsonObject activity = r.store.find("offlineActivities", "id", r.str("itemId"));
        if (activity == null) {
            return AReply.fail(20, "活动不存在");
        }
        JsonObject signed = null;
        for (JsonObject s : Store.rows(r.store.array("offlineSignIns"))) {
            if (Store.text(s, "activityId").equals(Store.text(activity, "id")) && Store.text(s, "uids").equals(Store.text(user, "uids"))) {
                signed = s;
            }
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("title", Store.text(activity, "title"));
        resp.addProperty("applyPerson", Store.text(user, "realName"));
        resp.addProperty("idPhotoUrl", Store.text(user, "headImg"));
        resp.addProperty("regStatus", activity.get("ended").getAsBoolean() ? "0" : signed != null ? "1" : "");
        resp.addProperty("signTime", Store.text(signed, "signTime"));
        resp.addProperty("admission", Store.text(signed, "admission"));
        resp.addProperty("isGetCredit", signed != null ? Store.text(activity, "isGetCredit") : "");
        resp.add("couponList", signed != null ? activity.getAsJsonArray("coupons").deepCopy() : new JsonArray());
        return AReply.ok(resp);
    }

    // ---- the user's offline activities ----

    /** The user's sign-up to the activity (siteActivitySignUps), or null. */
    private static JsonObject signUp(ARequest r) {
        for (JsonObject s : Store.rows(r.store.array("siteActivitySignUps"))) {
            if (Store.text(s, "itemId").equals(r.str("itemId")) && Store.text(s, "uids").equals(r.uids())) {
                return s;
            }
        }
        return null;
    }

    /** ShopCartListReqModel {pageNum, uids} → ActivitiesListRespModel: the user's sign-ups, 20 a page. */
    private AReply myActivities(ARequest r) {
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject s : Store.rows(r.store.array("siteActivitySignUps"))) {
            if (Store.text(s, "uids").equals(r.uids())) {
                JsonObject item = new JsonObject();
                for (String k : new String[]{"itemId", "title", "activityType", "time", "city", "imgUrl", "theme", "credit", "coupon", "detailUrl"}) {
                    item.addProperty(k, Store.text(s, k));
                }
                item.addProperty("type", "1");
                rows.add(item);
            }
        }
        JsonObject resp = new JsonObject();
        resp.add("list", Store.page(rows, r.integer("pageNum", 1), 20).getAsJsonArray("list"));
        return AReply.ok(resp);
    }

    /**
     * MyActivitiesManagerReqModel {itemId} (user from userInfoIds) → MyActivitiesManagerRespModel:
     * the sign-up's state; a cancelled one reads signStatus "0" (free) or "3" (paid, refunded) and
     * can't be cancelled again.
     */
    private AReply myActivity(ARequest r) {
        JsonObject s = signUp(r);
        if (s == null) {
            return AReply.fail(20, "未找到报名记录");
        }
        boolean cancelled = s.get("cancelled").getAsBoolean();
        boolean paid = !"0".equals(Store.text(s, "applyPrice"));
        JsonObject resp = new JsonObject();
        for (String k : new String[]{"title", "activityType", "theme", "time", "address", "credit", "coupon", "imgUrl", "detailUrl", "applyTime", "applyPrice", "isNeedSign"}) {
            resp.addProperty(k, Store.text(s, k));
        }
        resp.addProperty("applyPerson", Store.text(r.user(), "realName"));
        resp.addProperty("signStatus", cancelled ? (paid ? "3" : "0") : Store.text(s, "signStatus"));
        resp.addProperty("regStatus", cancelled ? "2" : Store.text(s, "regStatus"));
        resp.addProperty("isCancel", cancelled ? "0" : "1");
        resp.addProperty("refundId", cancelled && paid ? "R" + Store.text(s, "itemId") : "");
        resp.addProperty("failureReasons", Store.text(s, "cancelCause"));
        boolean creditable = !cancelled && "2".equals(Store.text(s, "signStatus")) && !Store.text(s, "credit").isEmpty();
        boolean declared = s.has("declared") && s.get("declared").getAsBoolean();
        resp.addProperty("isViewCredit", creditable ? "1" : "0");
        resp.addProperty("creditStatus", creditable ? (declared ? "1" : "2") : "");
        resp.addProperty("creditStatusText", creditable ? (declared ? "已申报" : "申报学分") : "");
        resp.addProperty("creditJumpType", "1".equals(Store.text(r.user(), "isHolder")) ? "1" : "0");
        resp.addProperty("signTime", Store.text(s, "signTime"));
        resp.addProperty("isViewCoupon", "0");
        return AReply.ok(resp);
    }

    /** MyActivitiesManagerReqModel {itemId} → DeclareResponseModel {isSuccess}: declares the credit of an activity the user signed in to. */
    private AReply declareCredit(ARequest r) {
        JsonObject s = signUp(r);
        if (s == null) {
            return AReply.fail(20, "未找到报名记录");
        }
        if (s.get("cancelled").getAsBoolean() || !"2".equals(Store.text(s, "signStatus"))) {
            return AReply.fail(20, "签到后才能申报学分");
        }
        s.addProperty("declared", true);
        JsonObject resp = new JsonObject();
        resp.addProperty("isSuccess", "1");
        return AReply.ok(resp);
    }

    /** The signed-in user's live sign-up to the activity, for the sign-in screen's itemId/activityId. */
    private static JsonObject liveSignUp(ARequest r, String itemId) {
        for (JsonObject s : Store.rows(r.store.array("siteActivitySignUps"))) {
            if (Store.text(s, "itemId").equals(itemId) && Store.text(s, "uids").equals(r.uids()) && !s.get("cancelled").getAsBoolean()) {
                return s;
            }
        }
        return null;
    }

    /** Whether a position is needed (needPosition "1") and, if so, lies within the activity's radius. */
    private static boolean inPlace(ARequest r, JsonObject s) {
        if (!"1".equals(r.str("needPosition"))) {
            return true;
        }
        return distance(Double.parseDouble(r.str("latitude")), Double.parseDouble(r.str("longitude")),
                s.get("latitude").getAsDouble(), s.get("longitude").getAsDouble()) <= s.get("radius").getAsDouble();
    }

    /**
     * SignInReqModel {itemId, latitude, longitude, needPosition} → SignInRespModel: the sign-up's
     * sign-in state: actsStatus "0" without a live sign-up; signStatus "2" when signed in, "0" with
     * signStart (ms) before the sign-up's signStart, else "1" with isPosition "1" when the user may
     * sign in from here.
     */
    private AReply signState(ARequest r) {
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        JsonObject s = liveSignUp(r, r.str("itemId"));
        JsonObject resp = new JsonObject();
        if (s == null) {
            resp.addProperty("actsStatus", "0");
            resp.addProperty("actText", "您未报名该活动");
            return AReply.ok(resp);
        }
        resp.addProperty("actsStatus", "1");
        for (String k : new String[]{"title", "activityType", "theme", "time", "address", "credit", "coupon", "imgUrl"}) {
            resp.addProperty(k, Store.text(s, k));
        }
        boolean signed = "2".equals(Store.text(s, "signStatus"));
        boolean early = !signed && s.has("signStart") && s.get("signStart").getAsLong() > System.currentTimeMillis();
        resp.addProperty("signStatus", signed ? "2" : early ? "0" : "1");
        resp.addProperty("signStart", Store.text(s, "signStart"));
        resp.addProperty("isPosition", inPlace(r, s) ? "1" : "0");
        resp.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        return AReply.ok(resp);
    }

    /** SignReqModel {activityId, latitude, longitude, needPosition, signWay} → SignRespModel {type, msg}: signs the user in once. */
    private AReply signAtActivity(ARequest r) {
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        JsonObject s = liveSignUp(r, r.str("activityId"));
        JsonObject resp = new JsonObject();
        resp.addProperty("type", "0");
        if (s == null) {
            resp.addProperty("msg", "您未报名该活动");
        } else if ("2".equals(Store.text(s, "signStatus"))) {
            resp.addProperty("msg", "您已签到，请不要重复签到");
        } else if (!inPlace(r, s)) {
            resp.addProperty("msg", "您不在定位范围内");
        } else {
            s.addProperty("signStatus", "2");
            s.addProperty("regStatus", "1");
            s.addProperty("signTime", LocalDateTime.now().format(TIME));
            resp.addProperty("type", "1");
            resp.addProperty("msg", "签到成功");
        }
        return AReply.ok(resp);
    }

    /**
     * MyActivitiesManagerReqModel {itemId} → ActivitiesManagerCancelRespModel {msg, type}: type "1"
     * (may cancel, give a reason), "0" (an invoice was issued), "2" (already cancelled).
     */
    private AReply cancelCheck(ARequest r) {
        JsonObject s = signUp(r);
        if (s == null) {
            return AReply.fail(20, "未找到报名记录");
        }
        JsonObject resp = new JsonObject();
        String type = s.get("cancelled").getAsBoolean() ? "2" : s.get("invoiced").getAsBoolean() ? "0" : "1";
        resp.addProperty("type", type);
        resp.addProperty("msg", type.equals("2") ? "报名已取消" : type.equals("0") ? "已开具发票，无法取消" : "取消后名额将释放，确定取消报名吗？");
        return AReply.ok(resp);
    }

    /** MyActivitiesManagerReqModel {itemId, refundCause} → PersonCenterBaseResponseModel {msg}: cancels the sign-up (a paid one is refunded). */
    private AReply cancelSignUp(ARequest r) {
        JsonObject s = signUp(r);
        if (s == null) {
            return AReply.fail(20, "未找到报名记录");
        }
        if (s.get("cancelled").getAsBoolean() || s.get("invoiced").getAsBoolean()) {
            return AReply.fail(20, "该报名不能取消");
        }
        if (r.str("refundCause").trim().length() < 5) {
            return AReply.fail(20, "原因须大于5个字");
        }
        s.addProperty("cancelled", true);
        s.addProperty("cancelCause", r.str("refundCause").trim());
        if (!"0".equals(Store.text(s, "applyPrice"))) { // the refund the sign-up's detail names ("R" + item id), in progress
            JsonObject f = new JsonObject();
            f.addProperty("refundId", "R" + Store.text(s, "itemId"));
            f.addProperty("uids", r.uids());
            f.addProperty("orderID", "AC" + Store.text(s, "itemId"));
            f.addProperty("type", "0");
            f.addProperty("coupon", "0");
            f.addProperty("refundSchedule", "1");
            f.addProperty("refundedPay", Double.parseDouble(Store.text(s, "applyPrice")));
            f.addProperty("refundedCause", r.str("refundCause").trim());
            f.addProperty("refundedDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            JsonObject goods = new JsonObject();
            for (String k : new String[]{"itemId", "title", "imgUrl", "credit"}) {
                goods.addProperty(k, Store.text(s, k));
            }
            goods.addProperty("parents", "9_1");
            goods.addProperty("subTitle", Store.text(s, "time"));
            goods.addProperty("price", Double.parseDouble(Store.text(s, "applyPrice")));
            goods.addProperty("teachingType", "面授");
            goods.addProperty("type", "1");
            f.add("goods", goods);
            r.store.array("shop_refunds").remove(r.store.find("shop_refunds", "refundId", "R" + Store.text(s, "itemId"))); // an earlier request of the same sign-up
            r.store.array("shop_refunds").add(f);
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("msg", "取消报名成功");
        return AReply.ok(resp);
    }

    // ---- channels and continuing education ----

    /** SpecialReqModel {specialId} → RecommendRespModel: the channel page's sections ("" = the channel home). */
    private AReply special(ARequest r) {
        JsonObject specials = r.store.object("channels").getAsJsonObject("specials");
        String id = r.str("specialId");
        if (!specials.has(id)) {
            return AReply.fail(20, "专题不存在");
        }
        JsonObject page = specials.getAsJsonObject(id).deepCopy();
        page.remove("creditJumpType");
        return AReply.ok(page);
    }

    /** RecommendMoreReqModel {listType, pageNum} → RecommendMoreRespModel: a channel section's goods (channels' "more", by list type), 10 a page. */
    private AReply specialMore(ARequest r) {
        JsonObject more = r.store.object("channels").getAsJsonObject("more");
        String listType = r.str("listType");
        if (more == null || !more.has(listType)) {
            return AReply.fail(20, "栏目不存在");
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("listType", listType);
        resp.addProperty("pageNum", String.valueOf(r.integer("pageNum", 1)));
        resp.add("special_list", Store.page(Store.rows(more.getAsJsonArray(listType)), r.integer("pageNum", 1), 10).getAsJsonArray("list"));
        return AReply.ok(resp);
    }

    /** The information items of a list type, in table order. */
    private static java.util.List<JsonObject> informationItems(Store store, String listType) {
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject i : Store.rows(store.object("topInformation").getAsJsonArray("items"))) {
            if (Store.text(i, "listType").equals(listType)) {
                rows.add(i.deepCopy());
            }
        }
        return rows;
    }

    /** SpecialReqModel {specialId, uids} → RecommendRespModel: the information page's sections, each with its first items. */
    private AReply information(ARequest r) {
        JsonArray lists = new JsonArray();
        for (JsonObject def : Store.rows(r.store.object("topInformation").getAsJsonArray("sections"))) {
            JsonObject section = def.deepCopy();
            section.remove("limit");
            JsonArray items = new JsonArray();
            java.util.List<JsonObject> rows = informationItems(r.store, Store.text(def, "listType"));
            for (int i = 0; i < Math.min(def.get("limit").getAsInt(), rows.size()); i++) {
                items.add(rows.get(i));
            }
            section.add("special_list", items);
            lists.add(section);
        }
        JsonObject resp = new JsonObject();
        resp.add("lists", lists);
        return AReply.ok(resp);
    }

    /** RecommendMoreReqModel {listType, pageNum} → SpecialMoreListRespModel: the list type's items, 10 a page. */
    private AReply informationMore(ARequest r) {
        String listType = r.str("listType");
        java.util.List<JsonObject> rows = informationItems(r.store, listType);
        if (rows.isEmpty()) {
            return AReply.fail(20, "栏目不存在");
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("listType", listType);
        resp.addProperty("pageNum", String.valueOf(r.integer("pageNum", 1)));
        resp.add("list", Store.page(rows, r.integer("pageNum", 1), 10).getAsJsonArray("list"));
        return AReply.ok(resp);
    }

    /** RecommendMoreReqModel {listType ("": the page's list section, showType "2"), pageNum} → SpecialMoreListRespModel: its items, 20 a page. */
    private AReply informationList(ARequest r) {
        String listType = r.str("listType");
        for (JsonObject def : Store.rows(r.store.object("topInformation").getAsJsonArray("sections"))) {
            if (listType.isEmpty() && Store.text(def, "showType").equals("2")) {
                listType = Store.text(def, "listType");
            }
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("listType", listType);
        resp.addProperty("pageNum", String.valueOf(r.integer("pageNum", 1)));
        resp.add("list", Store.page(informationItems(r.store, listType), r.integer("pageNum", 1), 20).getAsJsonArray("list"));
        return AReply.ok(resp);
    }

    /**
     * ContinuingEducationReqModel {pageNum (from 1), specialId, filterList [{filterId "group_choice"}]}
     * → ContinuingEducationRespModel: the courses matching every chosen filter, 20 a page; page 1
     * also carries the filter groups. creditJumpType comes from the special ("1": the user's
     * reporting periods).
     */
    private AReply continuingEducation(ARequest r) {
        JsonObject table = r.store.object("ceCourses");
        JsonObject values = table.getAsJsonObject("filterValues");
        int page = r.integer("pageNum", 1);
        if (page < 1) {
            return AReply.fail(20, "页码错误");
        }
        JsonArray chosen = r.body.has("filterList") ? r.body.getAsJsonArray("filterList") : new JsonArray();
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject c : Store.rows(table.getAsJsonArray("courses"))) {
            boolean match = true;
            for (JsonElement e : chosen) {
                String filterId = Store.text(e.getAsJsonObject(), "filterId");
                if (values.has(filterId)) {
                    JsonArray rule = values.getAsJsonArray(filterId);
                    match &= Store.text(c, rule.get(0).getAsString()).equals(rule.get(1).getAsString());
                }
            }
            if (match) {
                JsonObject item = c.deepCopy();
                item.remove("year");
                item.remove("category");
                rows.add(item);
            }
        }
        JsonObject special = r.store.object("channels").getAsJsonObject("specials").getAsJsonObject(r.str("specialId"));
        JsonObject resp = new JsonObject();
        resp.addProperty("creditJumpType", special == null ? "0" : Store.text(special, "creditJumpType"));
        if (page == 1) {
            resp.add("filter", table.getAsJsonArray("filter").deepCopy());
        }
        resp.add("list", Store.page(rows, page, 20).getAsJsonArray("list"));
        return AReply.ok(resp);
    }

    /** The user's continuing-education record (ceRecords), or null. */
    private static JsonObject ceRecord(Store store, String uids) {
        return store.find("ceRecords", "uids", uids);
    }

    /** CertificateHolderReqModel {uids} → CertificateHolderRespModel {isCerHolder, isAuthorized}. */
    private AReply certificateHolder(ARequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return AReply.fail(20, "请先登录");
        }
        JsonObject record = ceRecord(r.store, r.uids());
        JsonObject resp = new JsonObject();
        resp.addProperty("isCerHolder", "1".equals(Store.text(user, "isHolder")) ? "1" : "0");
        resp.addProperty("isAuthorized", record != null && record.get("authorized").getAsBoolean() ? "1" : "0");
        return AReply.ok(resp);
    }

    /**
     * ReportingPeriodReqModel {uids} → ReportingPeriodRespModel: a holder's reporting periods (asking
     * for them is the holder's consent, so the record becomes authorized); isQuickBuy "1" while the
     * period's credits fall short.
     */
    private AReply reportingPeriods(ARequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return AReply.fail(20, "请先登录");
        }
        if (!"1".equals(Store.text(user, "isHolder"))) {
            return AReply.fail(20, "您还不是持证人");
        }
        JsonObject record = ceRecord(r.store, r.uids());
        JsonObject resp = new JsonObject();
        if (record == null) {
            resp.add("list", new JsonArray());
            resp.addProperty("isQuickBuy", "0");
            resp.addProperty("showQuickBuy", "0");
            return AReply.ok(resp);
        }
        record.addProperty("authorized", true);
        int missing = record.get("need").getAsInt() - record.get("credit").getAsInt();
        resp.add("list", record.getAsJsonArray("periods").deepCopy());
        resp.addProperty("isQuickBuy", missing > 0 ? "1" : "0");
        resp.addProperty("showQuickBuy", missing > 0 ? "1" : "0");
        resp.addProperty("noBuyTip", "");
        resp.addProperty("tip", missing > 0 ? "本周期还差" + missing + "学时" : "本周期学时已修满");
        return AReply.ok(resp);
    }

    /**
     * CertificateHolderReqModel {uids} → QuickBuyRespModel {credit, creditDesc, price, lists}: the
     * newest year's courses, most credits first, until the period's missing credits are covered.
     */
    private AReply quickBuy(ARequest r) {
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        JsonObject record = ceRecord(r.store, r.uids());
        if (record == null) {
            return AReply.fail(20, "没有报告期");
        }
        int missing = record.get("need").getAsInt() - record.get("credit").getAsInt();
        java.util.List<JsonObject> courses = Store.rows(r.store.object("ceCourses").getAsJsonArray("courses"));
        String newest = "";
        for (JsonObject c : courses) {
            newest = Store.text(c, "year").compareTo(newest) > 0 ? Store.text(c, "year") : newest;
        }
        courses.sort((a, b) -> Integer.compare(b.get("credit").getAsInt(), a.get("credit").getAsInt()));
        JsonArray lists = new JsonArray();
        int covered = 0;
        double price = 0;
        for (JsonObject c : courses) {
            if (covered >= missing || !Store.text(c, "year").equals(newest)) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String k : new String[]{"itemId", "title", "price", "studyNum", "imgUrl", "detailUrl"}) {
                item.addProperty(k, Store.text(c, k));
            }
            item.addProperty("originalPrice", Store.text(c, "price"));
            lists.add(item);
            covered += c.get("credit").getAsInt();
            price += c.get("price").getAsDouble();
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("credit", String.valueOf(record.get("credit").getAsInt()));
        resp.addProperty("creditDesc", missing > 0 ? "本周期还差" + missing + "学时" : "");
        resp.addProperty("price", lists.size() == 0 ? "" : String.valueOf((int) price));
        resp.add("lists", lists);
        return AReply.ok(resp);
    }

    /** SpecialReqModel {specialId} → SpecialCertificateTrainingRespModel {advertisement, certificate}: the training special's banners and certificates. */
    private AReply certificateTraining(ARequest r) {
        JsonObject trainings = r.store.object("channels").getAsJsonObject("trainings");
        if (!trainings.has(r.str("specialId"))) {
            return AReply.fail(20, "专题不存在");
        }
        return AReply.ok(trainings.getAsJsonObject(r.str("specialId")).deepCopy());
    }

    /** SpecialReqModel {specialId, currentPage (from 1)} → SpecialDailyVaultRespModel: the vault's head items and its daily updates, 20 a page. */
    private AReply dailyVault(ARequest r) {
        JsonObject vaults = r.store.object("channels").getAsJsonObject("dailyVaults");
        int page = r.integer("currentPage", 1);
        if (!vaults.has(r.str("specialId")) || page < 1) {
            return AReply.fail(20, "专题不存在");
        }
        JsonObject vault = vaults.getAsJsonObject(r.str("specialId"));
        JsonObject resp = new JsonObject();
        resp.addProperty("currentPage", String.valueOf(page));
        resp.add("bigImg", vault.getAsJsonArray("bigImg").deepCopy());
        resp.add("top", vault.getAsJsonArray("top").deepCopy());
        resp.add("dayUpdate", Store.page(Store.rows(vault.getAsJsonArray("dayUpdate")), page, 20).getAsJsonArray("list"));
        return AReply.ok(resp);
    }

    /** BaseRequestModel → EducationExplainRespModel {explain}: the rules page; a signed-in holder with a record also reads the period's hours. */
    private AReply educationExplain(ARequest r) {
        String explain = Store.text(r.store.object("channels"), "eduExplain");
        JsonObject record = r.user() == null ? null : ceRecord(r.store, r.uids());
        if (record != null) {
            explain += "<p>您本周期须修满" + record.get("need").getAsInt() + "学时，已修" + record.get("credit").getAsInt() + "学时。</p>";
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("explain", explain);
        return AReply.ok(resp);
    }

    // ---- face-to-face classes ----

    private static int faceSignUps(Store store, String itemId) {
        int n = 0;
        for (JsonObject s : Store.rows(store.array("faceSignUps"))) {
            if (Store.text(s, "itemId").equals(itemId)) {
                n++;
            }
        }
        return n;
    }

    private static boolean faceSignedUp(Store store, String itemId, String uids) {
        for (JsonObject s : Store.rows(store.array("faceSignUps"))) {
            if (Store.text(s, "itemId").equals(itemId) && Store.text(s, "uids").equals(uids)) {
                return true;
            }
        }
        return false;
    }

    /** FaceListReqModel {region, isBuyOnly, uids} → SpecialFaceListRespModel: the classes (of the region), with the user's sign-ups marked isBuy "1". */
    private AReply faceList(ARequest r) {
        String region = r.str("region");
        boolean onlyMine = "1".equals(r.str("isBuyOnly"));
        JsonArray list = new JsonArray();
        for (JsonObject f : Store.rows(r.store.array("faceClasses"))) {
            boolean mine = faceSignedUp(r.store, Store.text(f, "itemId"), r.uids());
            if ((!region.isEmpty() && !region.equals(Store.text(f, "region"))) || (onlyMine && !mine)) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String k : new String[]{"itemId", "title", "subTitle", "address", "detailAddress", "imgUrl", "region", "parents", "status", "signTime"}) {
                item.addProperty(k, Store.text(f, k));
            }
            item.addProperty("time", Store.text(f, "startTime"));
            item.addProperty("isBuy", mine ? "1" : "0");
            list.add(item);
        }
        JsonObject resp = new JsonObject();
        resp.add("facetoface", list);
        return AReply.ok(resp);
    }

    /** FaceDetailReqModel {itemId, uids} → FaceDetailRespModel: the class; isLogin "1" when the user has signed up (the ticket shows). */
    private AReply faceDetail(ARequest r) {
        JsonObject f = r.store.find("faceClasses", "itemId", r.str("itemId"));
        if (f == null) {
            return AReply.fail(20, "课程不存在");
        }
        String id = Store.text(f, "itemId");
        int signed = faceSignUps(r.store, id);
        JsonObject detail = new JsonObject();
        for (String k : new String[]{"itemId", "title", "subTitle", "address", "detailAddress", "teacher", "theme", "startTime", "endTime", "region", "imgUrl", "ticketUrl", "classUrl"}) {
            detail.addProperty(k, Store.text(f, k));
        }
        detail.addProperty("signNum", String.valueOf(signed));
        detail.addProperty("freeNum", String.valueOf(Math.max(0, Integer.parseInt(Store.text(f, "freeNum")) - signed)));
        detail.addProperty("studyNum", String.valueOf(f.get("baseStudyNum").getAsInt() + signed));
        detail.addProperty("isLogin", faceSignedUp(r.store, id, r.uids()) ? "1" : "0");
        detail.addProperty("isHasTeacher", "0");
        JsonObject resp = new JsonObject();
        resp.addProperty("itemId", id);
        resp.add("facedetail", detail);
        return AReply.ok(resp);
    }

    /** FaceSignUpReqModel {itemId, uids} → FaceSignUpRespModel {msg, studyNum}: signs the user up while the class takes sign-ups and has seats. */
    private AReply faceSignUp(ARequest r) {
        if (r.user() == null) {
            return AReply.fail(20, "请先登录");
        }
        JsonObject f = r.store.find("faceClasses", "itemId", r.str("itemId"));
        if (f == null) {
            return AReply.fail(20, "课程不存在");
        }
        String id = Store.text(f, "itemId");
        if (!"1".equals(Store.text(f, "status"))) {
            return AReply.fail(20, "报名已结束");
        }
        if (faceSignedUp(r.store, id, r.uids())) {
            return AReply.fail(20, "您已报名该课程");
        }
        if (faceSignUps(r.store, id) >= Integer.parseInt(Store.text(f, "freeNum"))) {
            return AReply.fail(20, "名额已满");
        }
        JsonObject s = new JsonObject();
        s.addProperty("itemId", id);
        s.addProperty("uids", r.uids());
        r.store.array("faceSignUps").add(s);
        JsonObject resp = new JsonObject();
        resp.addProperty("msg", "报名成功");
        resp.addProperty("studyNum", String.valueOf(f.get("baseStudyNum").getAsInt() + faceSignUps(r.store, id)));
        return AReply.ok(resp);
    }

    // ---- exam tutoring ----

    /**
     * TestScheduleReqModel {pageNum (from 1), project, uids} → TestScheduleRespModel {courseName, pageNum, list}:
     * the project's lectures in order, 10 a page (the schedule screen counts pages of 10).
     */
    private AReply testSchedule(ARequest r) {
        JsonObject table = r.store.object("tutorSchedules");
        String project = r.str("project");
        if (!table.getAsJsonObject("courseNames").has(project)) {
            return AReply.fail(20, "项目不存在");
        }
        int page = r.integer("pageNum", 1);
        if (page < 1) {
            return AReply.fail(20, "页码错误");
        }
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject t : Store.rows(table.getAsJsonArray("lectures"))) {
            if (Store.text(t, "project").equals(project)) {
                JsonObject item = t.deepCopy();
                item.remove("project");
                item.addProperty("isCheckByMyself", "0");
                rows.add(item);
            }
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("courseName", table.getAsJsonObject("courseNames").get(project).getAsString());
        resp.addProperty("pageNum", String.valueOf(page));
        resp.addProperty("uids", r.uids());
        resp.add("list", Store.page(rows, page, 10).getAsJsonArray("list"));
        return AReply.ok(resp);
    }

    private static boolean subscribed(Store store, String itemId, String uids) {
        for (JsonObject s : Store.rows(store.array("tutorSubscriptions"))) {
            if (Store.text(s, "itemId").equals(itemId) && Store.text(s, "uids").equals(uids)) {
                return true;
            }
        }
        return false;
    }

    private static int subscribers(Store store, String itemId) {
        int n = 0;
        for (JsonObject s : Store.rows(store.array("tutorSubscriptions"))) {
            if (Store.text(s, "itemId").equals(itemId)) {
                n++;
            }
        }
        return n;
    }

    /**
     * TestTutorReqModel {pageNum, uids, searchKey, filterList} → TestTutorRespModel: the lectures
     * whose title holds the search key (and of the chosen project), 10 a page (the screen counts pages of 10), with the filter groups; state "3" for a replay, "2" subscribed by the user, else "1".
     */
    private AReply testTutors(ARequest r) {
        String key = r.str("searchKey");
        String project = "";
        if (r.body.has("filterList")) {
            for (JsonElement e : r.body.getAsJsonArray("filterList")) {
                String filterId = Store.text(e.getAsJsonObject(), "filterId");
                project = filterId.equals("30_2") ? "AFP" : filterId.equals("30_3") ? "CFP" : project;
            }
        }
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject t : Store.rows(r.store.array("testTutors"))) {
            if ((!key.isEmpty() && !Store.text(t, "title").contains(key)) || (!project.isEmpty() && !project.equals(Store.text(t, "project")))) {
                continue;
            }
            String id = Store.text(t, "itemId");
            JsonObject item = new JsonObject();
            for (String k : new String[]{"itemId", "title", "subTitle", "playDate", "playTime", "detailUrl", "imgUrl"}) {
                item.addProperty(k, Store.text(t, k));
            }
            item.addProperty("state", t.get("replay").getAsBoolean() ? "3" : subscribed(r.store, id, r.uids()) ? "2" : "1");
            item.addProperty("studyNum", String.valueOf(t.get("baseStudyNum").getAsInt() + subscribers(r.store, id)));
            item.addProperty("isCheckByMyself", "0");
            rows.add(item);
        }
        JsonObject resp = Store.page(rows, r.integer("pageNum", 1), 10);
        resp.remove("page");
        resp.add("filter", r.store.array("tutorFilters").deepCopy());
        return AReply.ok(resp);
    }

    /**
     * SubscribeReqModel {itemId, type (the row's state), uids} → SubscribeRespModel: "2" cancels the
     * user's subscription, "1" subscribes a certificate holder (isHolder "1"; others get "0" and
     * no subscription), "3" hands a replay's page over.
     */
    private AReply subscribe(ARequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return AReply.fail(20, "请先登录");
        }
        JsonObject t = r.store.find("testTutors", "itemId", r.str("itemId"));
        if (t == null) {
            return AReply.fail(20, "讲次不存在");
        }
        String id = Store.text(t, "itemId");
        String type = r.str("type");
        boolean holder = "1".equals(Store.text(user, "isHolder"));
        JsonObject resp = new JsonObject();
        resp.addProperty("isHolder", holder ? "1" : "0");
        resp.addProperty("title", Store.text(t, "title"));
        if ("2".equals(type)) {
            JsonArray subs = r.store.array("tutorSubscriptions");
            for (int i = subs.size() - 1; i >= 0; i--) {
                JsonObject s = subs.get(i).getAsJsonObject();
                if (Store.text(s, "itemId").equals(id) && Store.text(s, "uids").equals(r.uids())) {
                    subs.remove(i);
                }
            }
            resp.addProperty("content", "已取消预约");
        } else if ("1".equals(type)) {
            if (t.get("replay").getAsBoolean()) {
                return AReply.fail(20, "直播已结束");
            }
            if (holder && !subscribed(r.store, id, r.uids())) {
                JsonObject s = new JsonObject();
                s.addProperty("itemId", id);
                s.addProperty("uids", r.uids());
                r.store.array("tutorSubscriptions").add(s);
            }
            resp.addProperty("content", holder ? "预约成功" : "持证会员可预约");
        } else {
            resp.addProperty("type", "3");
            resp.addProperty("detailUrl", Store.text(t, "detailUrl"));
        }
        return AReply.ok(resp);
    }

    // ---- search ----

    /** GetHotKeyRequestModel → the hot search words. */
    private BReply hotKeys(BRequest r) {
        return BReply.ok(r.store.array("searchHotKeys").deepCopy());
    }

    /**
     * SearchRequestModel {keyword, type (1 courses, 2 activities, 3 news), page, page_size} →
     * SearchResponseModel {list, page_info, teacher}: the entries whose name holds the keyword.
     */
    private BReply search(BRequest r) {
        String keyword = r.str("keyword").trim();
        if (keyword.isEmpty()) {
            return BReply.fail(20, "请输入搜索关键词");
        }
        int type = r.integer("type", 1);
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        JsonArray teachers = new JsonArray();
        if (type == 1) {
            for (JsonObject g : Store.rows(r.store.array("goods"))) {
                if (Store.text(g, "name").contains(keyword)) {
                    JsonObject item = new JsonObject();
                    item.add("id", g.get("id"));
                    item.addProperty("name", Store.text(g, "name"));
                    item.addProperty("picture", Store.text(g, "picture"));
                    item.addProperty("goods_price", String.valueOf(Math.round(g.get("goods_price").getAsDouble() * 100))); // goods rows hold yuan, the app reads fen
                    JsonObject shop = r.store.find("shop_goods", "id", Store.text(g, "id")); // the goods' type is the shop's
                    item.addProperty("goods_type", shop != null && shop.has("goods_type") ? shop.get("goods_type").getAsInt() : 1);
                    rows.add(item);
                }
            }
        } else if (type == 2) {
            for (JsonObject a : Store.rows(r.store.array("offlineActivities"))) {
                if (Store.text(a, "title").contains(keyword)) {
                    JsonObject item = new JsonObject();
                    item.add("id", a.get("id"));
                    item.addProperty("activity_name", Store.text(a, "title"));
                    rows.add(item);
                }
            }
        }
        JsonObject page = Store.page(rows, r.integer("page", 1), r.integer("page_size", 10));
        JsonObject data = new JsonObject();
        data.add("list", page.get("list"));
        data.add("page_info", page.get("page"));
        data.add("teacher", teachers);
        return BReply.ok(data);
    }
}
