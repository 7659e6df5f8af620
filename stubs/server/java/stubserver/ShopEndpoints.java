// Stand-in for the platform's shop servers (which can't be had): goods pages, cart, order
// confirmation and price quotes, orders and their payment state, coupons, invoices and mailing
// addresses, on both network paths, from seed data in stubs/server/data/shop_*.json.
//
// Payment: doPay answers a cashier address only; no payment is ever made here. An order becomes
// paid only through this server's own state (markPaid, as the real server would once the payment
// provider reported the money), and every check that reads "paid" reads that state.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubserver.StubServer.AReply;
import stubserver.StubServer.ARequest;
import stubserver.StubServer.BReply;
import stubserver.StubServer.BRequest;

/**
 * Tables (seeded): shop_goods (id, name, goods_type, goods_price and holder_price in fen,
 * goods_score in hundredths of a study hour, is_elite, teacher_ids, catalogue tree with free_hours
 * in seconds), shop_teachers, shop_comments, shop_coupons (goods_ids empty = any goods),
 * shop_user_coupons (coupon_status 0 unused / 1 used), shop_carts, shop_wallets (balance in fen),
 * shop_orders (status 0 unpaid / 1 paid / 2 closed; fees in fen; deleted), shop_refunds,
 * shop_invoices, shop_ships, shop_addresses, shop_regions.
 */
public final class ShopEndpoints implements StubServer.Endpoints {
    static final int UNPAID = 0;
    static final int PAID = 1;
    static final int CLOSED = 2;

    @Override
    public void register(StubServer server) {
        // goods page (models/choose/ui/activity/GoodDetailActivity, GoodDetailActivity2,
        // TeacherActivity); its detail, catalogue and comments are StudyEndpoints' (same goods rows)
        server.onPath("/app/goods/check-elite/", this::checkElite);
        server.onPath("/teacher/get-goods-teachers/", this::goodsTeachers);
        server.onPath("/teacher/get-teacher-goods-statistics/", this::teacherStatistics);
        server.onPath("/app/goods/get-recommend/", this::recommend);
        server.onPath("/app/goods/theme/", this::themes);
        server.onPath("/goods/get-goods-agree/", this::goodsAgree);
        // cart (ShoppingCartActivity)
        server.onPath("/cart/add-cart/", this::addCart);
        server.onPath("/cart/list/", this::cartList);
        server.onPath("/cart/del/", this::cartDelete);
        // coupons (CouponsActivity, coupon popups)
        server.onPath("/coupon/get-content-coupons/", this::contentCoupons);
        server.onPath("/coupon/get-usable/", this::usableCoupons);
        server.onPath("/coupon/collect-coupon/", this::collectCoupon);
        server.onPath("/coupon/batch-collect-coupon/", this::collectCouponsBatch);
        server.onPath("/coupon/get-user-coupons/", this::userCoupons);
        // order confirmation and payment (OrderConfirmActivity, OrderConfirmDialog,
        // SelectPayTypeActivity, FillOrderAty)
        server.onPath("/order/video/confirm/", this::orderConfirm);
        server.onPath("/order/video/calc/", this::calc);
        server.onPath("/order/video/add/", this::addOrder);
        server.onPath("/pay/do-pay/", this::doPay);
        server.onRaw("/pages/wxpay.html", this::wxPayPage);
        server.onPath("/order/check-order-status/", this::checkOrderStatus);
        server.onPath("/order/get-pay-method/", this::payMethod);
        server.onPath("/pay/get-order-pay/", this::orderPay);
        // orders (ShoppingOrderAty, ShoppingOrderItemFragment, OrderDetailsAty)
        server.onPath("/order/list/", r -> orderList(r, -1));
        server.onPath("/order/list-unpay/", r -> orderList(r, UNPAID));
        server.onPath("/order/list-finish/", r -> orderList(r, PAID));
        server.onPath("/order/list-close/", r -> orderList(r, CLOSED));
        server.onPath("/order/detail/", this::orderDetail);
        server.onPath("/order/cancel/", this::cancelOrder);
        server.onPath("/order/del/", this::deleteOrder);
        // invoices (models/personcenter/invoice/*, app/invoice/*, app/dialog/InvoiceVerifyDialog)
        server.onPath("/invoice/get-trade-list/", this::tradeList);
        server.onPath("/invoice/get-pop-content/", this::invoiceNotice);
        server.onPath("/sms/invoice-msg-send/", this::invoiceCodeSend);
        server.onPath("/sms/check-invoice-code/", this::invoiceCodeCheck);
        server.onPath("/invoice/create-invoice-new/", this::createInvoice);
        server.onPath("/invoice/upd-invoice/", this::changeInvoice);
        server.onPath("/invoice/get-invoice-list/", this::invoiceList);
        server.onPath("/invoice/invoice-detail/", this::invoiceDetail);
        server.onPath("/invoice/revoke-invoice/", this::revokeInvoice);
        server.onPath("/invoice/ship-list/", this::shipList);
        server.onPath("/invoice/ship-info/", this::shipInfo);
        server.onPath("/invoice/get-city/", this::regions);
        server.onPath("/invoice/search-title/", this::searchTitle);
        // mailing addresses (MailingBaseAddressAty, AddressDetailsAty) and the region picker
        // (TypeLevelAty through app/codec/OrderActions)
        server.onKey("APPCustomerAction_selectAddressList", this::addressList);
        server.onKey("personal_add_edit_address", this::editAddress);
        server.onKey("APPCustomerAction_updateFkDisplayNameRemarkStatus", this::mailForCourse);
        server.onKey("APPCustomerAction_selectByCertificatePayId", this::mailForCertificate);
        server.onKey("personalInfoNode", this::levels);
        // WeChat pay result (wxapi/WXPayEntryActivity) and the paid course (AliPaySuccessAty)
        server.onKey("url_reportOsPayStatus", this::reportPayStatus);
        server.onKey("get_pay_suceess_url", this::paidCourses);
        // refunds (OrderRefundDetailAty, OrderRefundAty through app/codec/OrderActions)
        server.onKey("interface_doQueryRefundDetails", this::refundDetail);
        server.onKey("deleteOrderNode", this::refundAction);
    }

    // ---- helpers ----

    /** The goods row, where StudyEndpoints finds it too (study_goods, else the shared goods table). */
    private static JsonObject goods(Store store, int id) {
        JsonObject g = store.find("study_goods", "id", String.valueOf(id));
        return g != null ? g : store.find("goods", "id", String.valueOf(id));
    }

    /** The shop's own data of a goods (type, holder price, hours, teachers, elite); {} when none. */
    private static JsonObject shop(Store store, int id) {
        JsonObject s = store.find("shop_goods", "id", String.valueOf(id));
        return s != null ? s : new JsonObject();
    }

    /** The list price in fen (goods rows hold yuan). */
    private static int listPrice(JsonObject g) {
        return g.has("goods_price") ? (int) Math.round(g.get("goods_price").getAsDouble() * 100) : 0;
    }

    /** Study hours in hundredths. */
    private static int hours(Store store, JsonObject g) {
        JsonObject s = shop(store, num(g, "id"));
        return s.has("goods_score") ? num(s, "goods_score") : g.has("score") ? (int) Math.round(g.get("score").getAsDouble() * 100) : 0;
    }

    private static JsonArray teacherIds(Store store, JsonObject g) {
        JsonObject s = shop(store, num(g, "id"));
        return s.has("teacher_ids") ? s.getAsJsonArray("teacher_ids") : new JsonArray();
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    private static int num(JsonObject row, String field) {
        return row != null && row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsInt() : 0;
    }

    private static List<Integer> ids(String text) {
        List<Integer> ids = new ArrayList<>();
        for (String s : text.split(",")) {
            try {
                if (!s.trim().isEmpty()) {
                    ids.add(Integer.parseInt(s.trim()));
                }
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return ids;
    }

    private static String uids(JsonObject user) {
        return Store.text(user, "uids");
    }

    /** The orders of a user, newest first, without deleted ones. */
    private static List<JsonObject> ordersOf(Store store, String uids) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : Store.rows(store.array("shop_orders"))) {
            if (Store.text(o, "uids").equals(uids) && !(o.has("deleted") && o.get("deleted").getAsBoolean())) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparingInt((JsonObject o) -> num(o, "add_time")).reversed());
        return list;
    }

    private static JsonObject order(Store store, String uids, String orderSn) {
        JsonObject o = store.find("shop_orders", "order_sn", orderSn);
        return o != null && Store.text(o, "uids").equals(uids) && !(o.has("deleted") && o.get("deleted").getAsBoolean()) ? o : null;
    }

    /** True when the user owns the goods (the goods row's owners, which StudyEndpoints reads too). */
    static boolean bought(Store store, String uids, int goodsId) {
        JsonObject g = goods(store, goodsId);
        return uids != null && !uids.isEmpty() && g != null && g.has("owners")
                && g.getAsJsonArray("owners").contains(new JsonPrimitive(uids));
    }

    /**
     * A paid order's goods become the buyer's: owners of the goods row, and a course enrolment
     * (the rows StudyEndpoints answers the course's order state from), valid and not yet started.
     */
    private static void grant(Store store, JsonObject o) {
        for (JsonElement e : o.getAsJsonArray("goods_ids")) {
            JsonObject enrolment = new JsonObject();
            enrolment.addProperty("uids", Store.text(o, "uids"));
            enrolment.addProperty("itemId", e.getAsString());
            enrolment.addProperty("orderId", Store.text(o, "order_sn"));
            enrolment.addProperty("addTime", java.time.LocalDate.now().toString());
            for (String f : new String[]{"studyStatus", "validTimeout", "isFirstExpired", "needMail", "hasMailAddress", "canRenew", "refundStatus"}) {
                enrolment.addProperty(f, "0");
            }
            enrolment.addProperty("renewalText", "");
            enrolment.addProperty("beginMsg", "");
            store.array("study_enrolments").add(enrolment);
            JsonObject g = goods(store, e.getAsInt());
            if (!g.has("owners")) {
                g.add("owners", new JsonArray());
            }
            if (!bought(store, Store.text(o, "uids"), e.getAsInt())) {
                g.getAsJsonArray("owners").add(Store.text(o, "uids"));
            }
        }
    }

    /**
     * The server's own record of a payment: the order becomes paid, its coupon used and its
     * balance share taken from the wallet. Only this server's state changes an order to paid (the
     * payment provider's notice would do it on the real server); tests call it to stand for that
     * notice. Answers false for an order that is not waiting for payment.
     */
    public static boolean markPaid(Store store, String orderSn) {
        synchronized (store) {
            JsonObject o = store.find("shop_orders", "order_sn", orderSn);
            if (o == null || num(o, "status") != UNPAID) {
                return false;
            }
            o.addProperty("status", PAID);
            o.addProperty("pay_time", now());
            grant(store, o);
            return true;
        }
    }

    private static int balance(Store store, String uids) {
        return num(store.find("shop_wallets", "uids", uids), "balance");
    }

    /** What the user pays for the goods, in fen: holders pay the holder price where there is one. */
    private static int price(Store store, JsonObject goods, JsonObject user) {
        JsonObject s = shop(store, num(goods, "id"));
        return num(user, "isHolder") == 1 && s.has("holder_price") ? num(s, "holder_price") : listPrice(goods);
    }

    // ---- goods page ----

    /**
     * The goods page's part of GetGoodsDetailResponse (models/choose GoodDetailActivity,
     * GoodDetailActivity2): price in fen, extra pictures, lesson count and what the shop keeps on the
     * goods (type, holder price, hours, counts, teachers). StudyEndpoints answers /goods/get-detail/
     * and adds these to its reply.
     */
    public static void goodsPageFields(Store store, JsonObject goods, JsonObject data) {
        JsonObject s = shop(store, num(goods, "id"));
        data.addProperty("goods_price", listPrice(goods));
        data.addProperty("holder_price", s.has("holder_price") ? num(s, "holder_price") : listPrice(goods));
        data.addProperty("goods_score", hours(store, goods));
        data.addProperty("goods_type", num(s, "goods_type"));
        data.addProperty("goods_type_name", Store.text(s, "goods_type_name"));
        data.addProperty("buy_number", num(s, "buy_number"));
        data.addProperty("play_number", num(s, "play_number"));
        data.addProperty("effective_days", num(s, "effective_days"));
        data.addProperty("video_number", leaves(goods.getAsJsonArray("catalogue")).size());
        data.add("goods_extra_pic", goods.has("goods_extra_pic") ? goods.get("goods_extra_pic") : new JsonArray());
        JsonArray teachers = new JsonArray();
        for (JsonElement e : teacherIds(store, goods)) {
            JsonObject t = store.find("shop_teachers", "id", e.getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("teacher_id", num(t, "id"));
            item.addProperty("teacher_real", Store.text(t, "teacher_real"));
            item.addProperty("teacher_headimg", Store.text(t, "teacher_headimg"));
            item.addProperty("good_field", Store.text(t, "good_field"));
            item.addProperty("teacher_detail", "<p>" + Store.text(t, "teacher_desc") + "</p>");
            teachers.add(item);
        }
        data.add("teacher_list", teachers);
    }

    /** CheckEliteRequest {goods_id} → CheckEliteResponse. */
    private BReply checkElite(BRequest r) {
        JsonObject g = goods(r.store, r.integer("goods_id", 0));
        if (g == null) {
            return BReply.fail(2001, "课程不存在");
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("is_elite", num(shop(r.store, num(g, "id")), "is_elite"));
        resp.addProperty("tpl", 1);
        return BReply.ok(resp);
    }

    private static List<JsonObject> leaves(JsonArray tree) {
        List<JsonObject> out = new ArrayList<>();
        if (tree != null) {
            for (JsonObject n : Store.rows(tree)) {
                if (n.has("son")) {
                    out.addAll(leaves(n.getAsJsonArray("son")));
                } else {
                    out.add(n);
                }
            }
        }
        return out;
    }

    /** Every goods of the shop: the goods rows the shop has data for. */
    private static List<JsonObject> shopGoods(Store store) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : Store.rows(store.array("shop_goods"))) {
            JsonObject g = goods(store, num(s, "id"));
            if (g != null) {
                list.add(g);
            }
        }
        return list;
    }

    private static boolean teaches(Store store, JsonObject g, int teacherId) {
        for (JsonElement e : teacherIds(store, g)) {
            if (e.getAsInt() == teacherId) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject goodsItem(Store store, JsonObject g) {
        JsonObject item = new JsonObject();
        item.addProperty("goods_id", num(g, "id"));
        item.addProperty("name", Store.text(g, "name"));
        item.addProperty("picture", Store.text(g, "picture"));
        item.addProperty("goods_price", listPrice(g));
        return item;
    }

    private static JsonObject teacherItem(Store store, JsonObject t) {
        JsonObject item = new JsonObject();
        int id = num(t, "id");
        int goodsNum = 0;
        int buyNum = 0;
        for (JsonObject g : shopGoods(store)) {
            if (teaches(store, g, id)) {
                goodsNum++;
                buyNum += num(shop(store, num(g, "id")), "buy_number");
            }
        }
        item.addProperty("id", id);
        item.addProperty("teacher_real", Store.text(t, "teacher_real"));
        item.addProperty("teacher_name", Store.text(t, "teacher_name"));
        item.addProperty("teacher_headimg", Store.text(t, "teacher_headimg"));
        item.addProperty("teacher_desc", Store.text(t, "teacher_desc"));
        item.addProperty("goods_num", goodsNum);
        item.addProperty("goods_buy_num", buyNum);
        return item;
    }

    /** GetGoodsTeachersRequest {goods_id, type} → GetGoodsTeacherResponse: the goods' teachers. */
    private BReply goodsTeachers(BRequest r) {
        JsonObject g = goods(r.store, r.integer("goods_id", 0));
        if (g == null) {
            return BReply.fail(2001, "课程不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : teacherIds(r.store, g)) {
            list.add(teacherItem(r.store, r.store.find("shop_teachers", "id", e.getAsString())));
        }
        JsonObject resp = new JsonObject();
        resp.add("list", list);
        return BReply.ok(resp);
    }

    /** GetTeachersGoodsStatisticsRequest {teacher_id, type} → GetTeachersGoodsStatisticsResponse with the teacher's goods. */
    private BReply teacherStatistics(BRequest r) {
        JsonObject t = r.store.find("shop_teachers", "id", String.valueOf(r.integer("teacher_id", 0)));
        if (t == null) {
            return BReply.fail(2002, "讲师不存在");
        }
        JsonObject resp = teacherItem(r.store, t);
        JsonArray goods = new JsonArray();
        for (JsonObject g : shopGoods(r.store)) {
            if (teaches(r.store, g, num(t, "id"))) {
                JsonObject item = goodsItem(r.store, g);
                item.remove("goods_id");
                item.addProperty("id", num(g, "id"));
                goods.add(item);
            }
        }
        resp.add("goods_arr", goods);
        return BReply.ok(resp);
    }

    /** GetRecommendRequest {goods_id} → GetRecommendResponse: the other goods; those sharing a teacher also by teacher. */
    private BReply recommend(BRequest r) {
        int goodsId = r.integer("goods_id", 0);
        JsonObject g = goods(r.store, goodsId);
        if (g == null) {
            return BReply.fail(2001, "课程不存在");
        }
        JsonArray recommend = new JsonArray();
        JsonArray byTeacher = new JsonArray();
        for (JsonObject other : shopGoods(r.store)) {
            if (num(other, "id") == goodsId) {
                continue;
            }
            JsonObject item = goodsItem(r.store, other);
            item.addProperty("goods_price", listPrice(other) / 100.0);
            recommend.add(item);
            for (JsonElement e : teacherIds(r.store, g)) {
                if (teaches(r.store, other, e.getAsInt())) {
                    JsonObject t = item.deepCopy();
                    t.addProperty("teacher_id", e.getAsInt());
                    t.addProperty("teacher_real", Store.text(r.store.find("shop_teachers", "id", e.getAsString()), "teacher_real"));
                    byTeacher.add(t);
                    break;
                }
            }
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("goodsId", goodsId);
        resp.add("recommendGoodsArr", recommend);
        resp.add("teacherGoodsArr", byTeacher);
        resp.add("cateGoodsArr", new JsonArray());
        return BReply.ok(resp);
    }

    /** GetThemesRequest {goods_id} → GetThemesResponse: the other goods of the same goods type. */
    private BReply themes(BRequest r) {
        JsonObject g = goods(r.store, r.integer("goods_id", 0));
        if (g == null) {
            return BReply.fail(2001, "课程不存在");
        }
        int type = num(shop(r.store, num(g, "id")), "goods_type");
        JsonArray list = new JsonArray();
        for (JsonObject other : shopGoods(r.store)) {
            if (num(shop(r.store, num(other, "id")), "goods_type") == type && num(other, "id") != num(g, "id")) {
                JsonObject item = goodsItem(r.store, other);
                item.addProperty("play_number", num(shop(r.store, num(other, "id")), "play_number"));
                item.addProperty("video_number", leaves(other.getAsJsonArray("catalogue")).size());
                item.addProperty("courseware_form", 1);
                list.add(item);
            }
        }
        JsonObject resp = new JsonObject();
        resp.add("list", list);
        return BReply.ok(resp);
    }

    /** GetGoodsAgreeRequest {goods_id} → GetGoodsAgreeResponse: paid goods carry a purchase agreement. */
    private BReply goodsAgree(BRequest r) {
        JsonObject g = goods(r.store, r.integer("goods_id", 0));
        if (g == null) {
            return BReply.fail(2001, "课程不存在");
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("is_agree", listPrice(g) > 0 ? 1 : 0);
        resp.addProperty("agree_name", "《课程购买协议》");
        resp.addProperty("agree_url", r.store.serverAddress() + "/pages/agreement.html?goods=" + num(g, "id"));
        return BReply.ok(resp);
    }

    // ---- cart ----

    /** AddCartRequest {goods_id, is_buy, token}: a bought goods or one already in the cart is refused. */
    private BReply addCart(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        int goodsId = r.integer("goods_id", 0);
        if (goods(r.store, goodsId) == null) {
            return BReply.fail(2001, "课程不存在");
        }
        if (bought(r.store, uids(user), goodsId)) {
            return BReply.fail(3001, "您已购买该课程");
        }
        for (JsonObject c : Store.rows(r.store.array("shop_carts"))) {
            if (Store.text(c, "uids").equals(uids(user)) && num(c, "goods_id") == goodsId) {
                return BReply.fail(3002, "该课程已在购物车中");
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", r.store.nextId("shop_carts"));
        row.addProperty("uids", uids(user));
        row.addProperty("goods_id", goodsId);
        row.addProperty("add_time", now());
        r.store.array("shop_carts").add(row);
        return BReply.ok(null);
    }

    /** GetCartListRequestModel {page, token} → GetCartListResponse, newest first, 10 a page. */
    private BReply cartList(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : Store.rows(r.store.array("shop_carts"))) {
            JsonObject g = goods(r.store, num(c, "goods_id"));
            if (!Store.text(c, "uids").equals(uids(user)) || g == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("cart_id", num(c, "id"));
            item.addProperty("goods_id", num(g, "id"));
            item.addProperty("goods_title", Store.text(g, "name"));
            item.addProperty("goods_pic", Store.text(g, "picture"));
            item.addProperty("goods_price", price(r.store, g, user) / 100.0);
            item.addProperty("goods_score", hours(r.store, g) / 100.0);
            item.addProperty("add_time", num(c, "add_time"));
            item.addProperty("is_checked", false);
            items.add(item);
        }
        items.sort(Comparator.comparingInt((JsonObject c) -> num(c, "add_time")).reversed());
        return BReply.ok(Store.page(items, r.integer("page", 1), 10));
    }

    /** ShopCartDeleteRequestModel {goods_ids "1,2", token}: removes those goods from the caller's cart. */
    private BReply cartDelete(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        List<Integer> ids = ids(r.str("goods_ids"));
        if (ids == null || ids.isEmpty()) {
            return BReply.fail(1001, "请选择商品");
        }
        JsonArray carts = r.store.array("shop_carts");
        int removed = 0;
        for (int i = carts.size() - 1; i >= 0; i--) {
            JsonObject c = carts.get(i).getAsJsonObject();
            if (Store.text(c, "uids").equals(uids(user)) && ids.contains(num(c, "goods_id"))) {
                carts.remove(i);
                removed++;
            }
        }
        return removed == 0 ? BReply.fail(3003, "购物车中没有这些商品") : BReply.ok(null);
    }

    // ---- coupons ----

    private static boolean couponFits(JsonObject coupon, List<Integer> goodsIds) {
        JsonArray range = coupon.getAsJsonArray("goods_ids");
        if (range.size() == 0) {
            return true;
        }
        for (JsonElement e : range) {
            if (goodsIds.contains(e.getAsInt())) {
                return true;
            }
        }
        return false;
    }

    private static boolean couponValid(JsonObject coupon) {
        int now = now();
        return num(coupon, "coupon_start") <= now && now <= num(coupon, "coupon_end");
    }

    private static JsonObject couponInfo(JsonObject c) {
        JsonObject info = new JsonObject();
        for (String f : new String[]{"coupon_id", "coupon_name", "coupon_type", "coupon_value", "coupon_min", "coupon_start",
                "coupon_end", "coupon_desc"}) {
            info.add(f, c.get(f));
        }
        info.addProperty("coupon_status", 1);
        info.addProperty("is_visible", 1);
        info.addProperty("coupon_range", c.getAsJsonArray("goods_ids").size() == 0 ? 1 : 2);
        info.addProperty("range_desc", c.getAsJsonArray("goods_ids").size() == 0 ? "全场通用" : "指定课程可用");
        return info;
    }

    /** The caller's unused, unexpired coupons that fit the goods (and their total, if min > 0). */
    private static List<JsonObject> usable(Store store, String uids, List<Integer> goodsIds, int total) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject uc : Store.rows(store.array("shop_user_coupons"))) {
            JsonObject c = store.find("shop_coupons", "coupon_id", Store.text(uc, "coupon_id"));
            if (Store.text(uc, "uids").equals(uids) && num(uc, "coupon_status") == 0 && c != null && couponValid(c)
                    && couponFits(c, goodsIds) && (total < 0 || total >= num(c, "coupon_min"))) {
                out.add(uc);
            }
        }
        return out;
    }

    private static JsonObject userCouponItem(Store store, JsonObject uc) {
        JsonObject c = store.find("shop_coupons", "coupon_id", Store.text(uc, "coupon_id"));
        JsonObject item = new JsonObject();
        item.addProperty("coupon_user_id", num(uc, "id"));
        item.addProperty("coupon_id", num(uc, "coupon_id"));
        item.addProperty("coupon_sn", Store.text(uc, "coupon_sn"));
        item.addProperty("coupon_status", num(uc, "coupon_status"));
        item.addProperty("order_sn", Store.text(uc, "order_sn"));
        item.addProperty("add_time", num(uc, "add_time"));
        item.addProperty("start_time", num(c, "coupon_start"));
        item.addProperty("end_time", num(c, "coupon_end"));
        item.add("range_id_arr", c.getAsJsonArray("goods_ids"));
        item.add("coupon_info", couponInfo(c));
        return item;
    }

    /** GetContentCouponsRequest {ids, type} → GetContentCouponsResponse: valid coupons for those goods. */
    private BReply contentCoupons(BRequest r) {
        List<Integer> goodsIds = ids(r.str("ids"));
        if (goodsIds == null || goodsIds.isEmpty()) {
            return BReply.fail(1001, "参数错误");
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : Store.rows(r.store.array("shop_coupons"))) {
            if (couponValid(c) && c.getAsJsonArray("goods_ids").size() > 0 && couponFits(c, goodsIds)) {
                list.add(couponInfo(c));
            }
        }
        JsonObject resp = new JsonObject();
        resp.add("list", list);
        return BReply.ok(resp);
    }

    /** GetUseableCouponsRequest {goods_ids, goods_type, token} → GetUseableCouponsResponse. */
    private BReply usableCoupons(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        List<Integer> goodsIds = ids(r.str("goods_ids"));
        if (goodsIds == null) {
            return BReply.fail(1001, "参数错误");
        }
        JsonArray list = new JsonArray();
        for (JsonObject uc : usable(r.store, uids(user), goodsIds, -1)) {
            list.add(userCouponItem(r.store, uc));
        }
        JsonObject resp = new JsonObject();
        resp.add("list", list);
        return BReply.ok(resp);
    }

    /** Gives the user one coupon; null with the refusal message in why[0] when it can't. */
    private static JsonObject collect(Store store, String uids, int couponId, String[] why) {
        JsonObject c = store.find("shop_coupons", "coupon_id", String.valueOf(couponId));
        if (c == null || !couponValid(c)) {
            why[0] = "优惠券不存在或已过期";
            return null;
        }
        for (JsonObject uc : Store.rows(store.array("shop_user_coupons"))) {
            if (Store.text(uc, "uids").equals(uids) && num(uc, "coupon_id") == couponId) {
                why[0] = "您已领取过该优惠券";
                return null;
            }
        }
        JsonObject row = new JsonObject();
        int id = store.nextId("shop_user_coupons");
        row.addProperty("id", id);
        row.addProperty("uids", uids);
        row.addProperty("coupon_id", couponId);
        row.addProperty("coupon_sn", String.format("CPN%010d", id));
        row.addProperty("coupon_status", 0);
        row.addProperty("order_sn", "");
        row.addProperty("add_time", now());
        store.array("shop_user_coupons").add(row);
        return row;
    }

    /** GetCouponsRequest {coupon_id, token} → GetCouponseResponse. */
    private BReply collectCoupon(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        String[] why = new String[1];
        JsonObject row = collect(r.store, uids(user), r.integer("coupon_id", 0), why);
        if (row == null) {
            return BReply.fail(4001, why[0]);
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("coupon_id", num(row, "coupon_id"));
        resp.addProperty("coupon_sn", Store.text(row, "coupon_sn"));
        resp.addProperty("order_sn", "");
        return BReply.ok(resp);
    }

    /** CollectCouponsBatchRequest {coupon_ids "1,2", token} → CollectCouponseBatchResponse: the ones collected now. */
    private BReply collectCouponsBatch(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        List<Integer> couponIds = ids(r.str("coupon_ids"));
        if (couponIds == null || couponIds.isEmpty()) {
            return BReply.fail(1001, "参数错误");
        }
        JsonArray list = new JsonArray();
        String[] why = new String[1];
        for (int id : couponIds) {
            if (collect(r.store, uids(user), id, why) != null) {
                JsonObject item = new JsonObject();
                item.addProperty("coupon_id", id);
                list.add(item);
            }
        }
        JsonObject resp = new JsonObject();
        resp.add("list", list);
        return BReply.ok(resp);
    }

    /**
     * GetCouponListRequest {status, type, page, token} → GetCouponListResponse. status 0: unused
     * and valid; 1: used; 2: expired and unused. type 1: largest value first; 2: soonest end
     * first; else newest first.
     */
    private BReply userCoupons(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        int status = r.integer("status", 0);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject uc : Store.rows(r.store.array("shop_user_coupons"))) {
            JsonObject c = r.store.find("shop_coupons", "coupon_id", Store.text(uc, "coupon_id"));
            if (!Store.text(uc, "uids").equals(uids(user)) || c == null) {
                continue;
            }
            int state = num(uc, "coupon_status") == 1 ? 1 : couponValid(c) ? 0 : 2;
            if (state != status) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("coupon_id", num(uc, "coupon_id"));
            item.addProperty("coupon_sn", Store.text(uc, "coupon_sn"));
            item.addProperty("coupon_name", Store.text(c, "coupon_name"));
            item.addProperty("coupon_type", num(c, "coupon_type"));
            item.addProperty("coupon_value", num(c, "coupon_value"));
            item.addProperty("coupon_min", num(c, "coupon_min"));
            item.addProperty("coupon_status", state);
            item.addProperty("start_time", num(c, "coupon_start"));
            item.addProperty("end_time", num(c, "coupon_end"));
            item.addProperty("add_time", num(uc, "add_time"));
            item.addProperty("order_sn", Store.text(uc, "order_sn"));
            items.add(item);
        }
        int sort = r.integer("type", 0);
        items.sort(sort == 1 ? Comparator.comparingInt((JsonObject c) -> num(c, "coupon_value")).reversed()
                : sort == 2 ? Comparator.comparingInt((JsonObject c) -> num(c, "end_time"))
                : Comparator.comparingInt((JsonObject c) -> num(c, "add_time")).reversed());
        return BReply.ok(Store.page(items, r.integer("page", 1), 10));
    }

    // ---- order confirmation ----

    /** The goods rows for ids, or null with the refusal in why[0] (unknown, bought, free mixed...). */
    private static List<JsonObject> orderGoods(Store store, String uids, List<Integer> ids, String[] why) {
        if (ids == null || ids.isEmpty()) {
            why[0] = "请选择商品";
            return null;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (int id : ids) {
            JsonObject g = goods(store, id);
            if (g == null) {
                why[0] = "课程不存在";
                return null;
            }
            if (bought(store, uids, id)) {
                why[0] = "您已购买过《" + Store.text(g, "name") + "》";
                return null;
            }
            rows.add(g);
        }
        return rows;
    }

    /** OrderConfirmRequestModel {goods_ids, token} → OrderConfirmResponse: goods, usable coupons, wallet balance. */
    private BReply orderConfirm(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        String[] why = new String[1];
        List<Integer> ids = ids(r.str("goods_ids"));
        List<JsonObject> rows = orderGoods(r.store, uids(user), ids, why);
        if (rows == null) {
            return BReply.fail(3004, why[0]);
        }
        int total = 0;
        JsonArray goods = new JsonArray();
        for (JsonObject g : rows) {
            JsonObject item = new JsonObject();
            item.addProperty("id", num(g, "id"));
            item.addProperty("goods_id", num(g, "id"));
            item.addProperty("name", Store.text(g, "name"));
            item.addProperty("picture", Store.text(g, "picture"));
            item.addProperty("goods_price", listPrice(g));
            item.addProperty("holder_price", num(shop(r.store, num(g, "id")), "holder_price"));
            item.addProperty("pay_price", price(r.store, g, user));
            item.addProperty("goods_score", hours(r.store, g) / 100.0);
            total += price(r.store, g, user);
            goods.add(item);
        }
        JsonArray coupons = new JsonArray();
        for (JsonObject uc : usable(r.store, uids(user), ids, total)) {
            coupons.add(userCouponItem(r.store, uc));
        }
        JsonObject resp = new JsonObject();
        resp.add("goods", goods);
        resp.add("coupon_list", coupons);
        resp.addProperty("user_balance", balance(r.store, uids(user)));
        return BReply.ok(resp);
    }

    /**
     * The price rule: total = sum of the caller's prices; the coupons (coupon_sn, comma-separated,
     * each usable for these goods and this total, none twice) come off first, at most down to 0,
     * then the balance asked for (at most the wallet and what is left). Answers {total_fee,
     * coupon_fee, wallet_fee, pay_fee, ...} or null with why[0].
     */
    private static JsonObject quote(Store store, JsonObject user, String goodsIds, String couponSn, int balanceFee, String[] why) {
        List<Integer> ids = ids(goodsIds);
        List<JsonObject> rows = orderGoods(store, uids(user), ids, why);
        if (rows == null) {
            return null;
        }
        if (balanceFee < 0) {
            why[0] = "余额抵扣金额错误";
            return null;
        }
        int total = 0;
        for (JsonObject g : rows) {
            total += price(store, g, user);
        }
        int couponFee = 0;
        List<String> chosen = new ArrayList<>();
        for (String sn : couponSns(couponSn)) {
            JsonObject found = null;
            for (JsonObject uc : usable(store, uids(user), ids, total)) {
                if (Store.text(uc, "coupon_sn").equals(sn)) {
                    found = uc;
                }
            }
            if (found == null || chosen.contains(sn)) {
                why[0] = "该优惠券不可用";
                return null;
            }
            chosen.add(sn);
            couponFee += num(store.find("shop_coupons", "coupon_id", Store.text(found, "coupon_id")), "coupon_value");
        }
        couponFee = Math.min(total, couponFee);
        int walletFee = Math.min(Math.min(balanceFee, balance(store, uids(user))), total - couponFee);
        JsonObject q = new JsonObject();
        q.addProperty("total_fee", total);
        q.addProperty("coupon_fee", couponFee);
        q.addProperty("wallet_fee", walletFee);
        q.addProperty("ecard_fee", 0);
        q.addProperty("point_fee", 0);
        q.addProperty("pay_fee", total - couponFee - walletFee);
        return q;
    }

    private static List<String> couponSns(String text) {
        List<String> sns = new ArrayList<>();
        for (String s : (text == null ? "" : text).split(",")) {
            if (!s.trim().isEmpty()) {
                sns.add(s.trim());
            }
        }
        return sns;
    }

    /** CalcRequestModel {goods_ids, coupon_sn, balance_fee, token} → CalcResponse. */
    private BReply calc(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        String[] why = new String[1];
        JsonObject q = quote(r.store, user, r.str("goods_ids"), r.str("coupon_sn"), r.integer("balance_fee", 0), why);
        return q == null ? BReply.fail(3005, why[0]) : BReply.ok(q);
    }

    /**
     * AddOrderRequestModel {goods_ids, total_fee, coupon_sn, coupon_fee, balance_fee, pay_fee,
     * token} → AddOrderResponse. The amounts must equal the server's own quote. The coupon is
     * reserved and the balance share taken; the goods leave the cart. An order with nothing to
     * pay is paid at once (no payment needed); any other stays unpaid.
     */
    private BReply addOrder(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        String[] why = new String[1];
        JsonObject q = quote(r.store, user, r.str("goods_ids"), r.str("coupon_sn"), r.integer("balance_fee", 0), why);
        if (q == null) {
            return BReply.fail(3005, why[0]);
        }
        if (num(q, "total_fee") != r.integer("total_fee", -1) || num(q, "coupon_fee") != r.integer("coupon_fee", -1)
                || num(q, "pay_fee") != r.integer("pay_fee", -1)) {
            return BReply.fail(3006, "订单金额有变化，请重新确认");
        }
        List<Integer> ids = ids(r.str("goods_ids"));
        JsonObject o = new JsonObject();
        int id = r.store.nextId("shop_orders");
        String sn = "EP" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%06d", id);
        o.addProperty("id", id);
        o.addProperty("order_sn", sn);
        o.addProperty("uids", uids(user));
        JsonArray goodsIds = new JsonArray();
        ids.forEach(goodsIds::add);
        o.add("goods_ids", goodsIds);
        o.addProperty("status", num(q, "pay_fee") == 0 ? PAID : UNPAID);
        for (String f : new String[]{"total_fee", "coupon_fee", "wallet_fee", "pay_fee"}) {
            o.addProperty(f, num(q, f));
        }
        o.addProperty("coupon_sn", r.str("coupon_sn"));
        o.addProperty("order_type", "video");
        o.addProperty("add_time", now());
        o.addProperty("deleted", false);
        r.store.array("shop_orders").add(o);
        if (num(o, "status") == PAID) {
            grant(r.store, o);
        }
        for (String couponSn : couponSns(r.str("coupon_sn"))) {
            JsonObject uc = r.store.find("shop_user_coupons", "coupon_sn", couponSn);
            uc.addProperty("coupon_status", 1);
            uc.addProperty("order_sn", sn);
        }
        if (num(q, "wallet_fee") > 0) {
            JsonObject w = r.store.find("shop_wallets", "uids", uids(user));
            w.addProperty("balance", num(w, "balance") - num(q, "wallet_fee"));
        }
        JsonArray carts = r.store.array("shop_carts");
        for (int i = carts.size() - 1; i >= 0; i--) {
            JsonObject c = carts.get(i).getAsJsonObject();
            if (Store.text(c, "uids").equals(uids(user)) && ids.contains(num(c, "goods_id"))) {
                carts.remove(i);
            }
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("id", String.valueOf(id));
        resp.addProperty("order_sn", sn);
        resp.addProperty("order_status", num(o, "status"));
        resp.addProperty("order_type", "video");
        for (String f : new String[]{"total_fee", "coupon_fee", "wallet_fee", "pay_fee"}) {
            resp.addProperty(f, num(q, f));
        }
        resp.addProperty("payment_method", 3);
        resp.addProperty("add_time", num(o, "add_time"));
        resp.addProperty("user_id", Integer.parseInt(uids(user)));
        return BReply.ok(resp);
    }

    // ---- payment ----

    /**
     * DoPayRequestModel {order_sn, total_fee, order_type, pay_type 1 Alipay / 2 WeChat, pay_scene,
     * token} → DoPayResponseModel: the cashier address for the provider (Alipay order string or
     * WeChat H5 page). The order stays unpaid: only the provider's notice would change that.
     */
    private BReply doPay(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        JsonObject o = order(r.store, uids(user), r.str("order_sn"));
        if (o == null) {
            return BReply.fail(3007, "订单不存在");
        }
        if (num(o, "status") != UNPAID) {
            return BReply.fail(3008, num(o, "status") == PAID ? "订单已支付" : "订单已关闭");
        }
        if (!String.valueOf(num(o, "pay_fee")).equals(r.str("total_fee").trim())) {
            return BReply.fail(3006, "支付金额与订单不符");
        }
        String payType = r.str("pay_type");
        String url;
        if ("1".equals(payType)) {
            // Alipay's app-pay order string also carries charset, timestamp, version, sign_type
            // and a sign computed over the parameters, and its values are URL-encoded. This one
            // holds only app_id, method and a biz_content that is not encoded, and it has no
            // signature.
            url = "app_id=stand-in&biz_content={\"out_trade_no\":\"" + Store.text(o, "order_sn") + "\",\"total_amount\":\""
                    + String.format("%.2f", num(o, "pay_fee") / 100.0) + "\"}&method=alipay.trade.app.pay";
        } else if ("2".equals(payType)) {
            url = r.store.serverAddress() + "/pages/wxpay.html?order_sn=" + Store.text(o, "order_sn");
        } else {
            return BReply.fail(1001, "不支持的支付方式");
        }
        o.addProperty("pay_type", payType);
        JsonObject resp = new JsonObject();
        resp.addProperty("url", url);
        return BReply.ok(resp);
    }

    /**
     * GET /pages/wxpay.html?order_sn= (doPay's WeChat address): the H5 cashier page
     * (data/pages/wxpay.html), which hands the order off to the WeChat app at weixin://. It pays
     * nothing; the app polls checkOrderStatus for the result.
     */
    private void wxPayPage(HttpExchange ex, Store store) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String orderSn = query != null && query.startsWith("order_sn=") ? query.substring("order_sn=".length()) : "";
        byte[] page = new String(Files.readAllBytes(store.dataDir().resolve("pages").resolve("wxpay.html")), StandardCharsets.UTF_8)
                .replace("{order_sn}", orderSn).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, page.length);
        ex.getResponseBody().write(page);
    }

    /** CheckOrderStatusRequest {order_sn, token} → CheckOrderStatusResponse {order_status 1 = paid}. */
    private BReply checkOrderStatus(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        JsonObject o = order(r.store, uids(user), r.str("order_sn"));
        if (o == null) {
            return BReply.fail(3007, "订单不存在");
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("order_status", num(o, "status") == PAID ? 1 : 0);
        return BReply.ok(resp);
    }

    /** {order_sn, token} → {"payment_method": 3} (both providers) for an unpaid order. */
    private BReply payMethod(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        JsonObject o = order(r.store, uids(user), r.str("order_sn"));
        if (o == null || num(o, "status") != UNPAID) {
            return BReply.fail(3007, o == null ? "订单不存在" : "订单无需支付");
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("payment_method", 3);
        return BReply.ok(resp);
    }

    /** GetOrderPayRequestModel {order_sn, total_fee, order_type, token} → GetOrderPayResponseModel for an unpaid order. */
    private BReply orderPay(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        JsonObject o = order(r.store, uids(user), r.str("order_sn"));
        if (o == null) {
            return BReply.fail(3007, "订单不存在");
        }
        if (num(o, "status") != UNPAID) {
            return BReply.fail(3008, num(o, "status") == PAID ? "订单已支付" : "订单已关闭");
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("id", String.valueOf(num(o, "id")));
        resp.addProperty("order_sn", Store.text(o, "order_sn"));
        resp.addProperty("order_status", String.valueOf(num(o, "status")));
        resp.addProperty("order_type", Store.text(o, "order_type"));
        resp.addProperty("user_id", uids(user));
        for (String f : new String[]{"total_fee", "coupon_fee", "wallet_fee", "pay_fee"}) {
            resp.addProperty(f, String.valueOf(num(o, f)));
        }
        resp.addProperty("discount_fee", String.valueOf(num(o, "coupon_fee")));
        return BReply.ok(resp);
    }

    // ---- orders ----

    private static JsonArray orderGoodsArr(Store store, JsonObject o, boolean detail) {
        JsonArray arr = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("goods_ids")) {
            JsonObject g = goods(store, e.getAsInt());
            JsonObject item = new JsonObject();
            item.addProperty("goods_id", e.getAsInt());
            item.addProperty("goods_title", Store.text(g, "name"));
            item.addProperty("goods_pic", Store.text(g, "picture"));
            item.addProperty("goods_price", String.valueOf(listPrice(g)));
            item.addProperty("score", (double) hours(store, g));
            if (detail) {
                item.addProperty("goods_detail_url", store.serverAddress() + "/pages/goods.html?id=" + e.getAsInt());
            }
            arr.add(item);
        }
        return arr;
    }

    private static final String[] STATUS_NAMES = {"待付款", "交易成功", "已关闭"};

    /** OrderListRequestModel {page, page_size, token} → OrderListResponseModel; status -1 = all. */
    private BReply orderList(BRequest r, int status) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : ordersOf(r.store, uids(user))) {
            if (status >= 0 && num(o, "status") != status) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("order_sn", Store.text(o, "order_sn"));
            item.addProperty("order_status", num(o, "status"));
            item.addProperty("order_status_name", STATUS_NAMES[num(o, "status")]);
            item.addProperty("order_type", "1");
            item.addProperty("company_name", "财经学堂");
            item.addProperty("add_time", (long) num(o, "add_time"));
            for (String f : new String[]{"total_fee", "coupon_fee", "wallet_fee", "pay_fee"}) {
                item.addProperty(f, String.valueOf(num(o, f)));
            }
            item.addProperty("discount_fee", String.valueOf(num(o, "coupon_fee")));
            item.addProperty("ecard_fee", "0");
            item.addProperty("point_fee", "0");
            item.add("goods_arr", orderGoodsArr(r.store, o, false));
            items.add(item);
        }
        return BReply.ok(Store.page(items, r.integer("page", 1), r.integer("page_size", 10)));
    }

    /**
     * GetOrderDetailRequestModel {order_sn, token} → GetOrderDetailResponseModel;
     * order_custom_status 1 unpaid, 2 paid, 8 closed; end_time = payment deadline (a day).
     */
    private BReply orderDetail(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        JsonObject o = order(r.store, uids(user), r.str("order_sn"));
        if (o == null) {
            return BReply.fail(3007, "订单不存在");
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("order_sn", Store.text(o, "order_sn"));
        resp.addProperty("order_type", "1");
        resp.addProperty("company_name", "财经学堂");
        resp.addProperty("add_time", (long) num(o, "add_time"));
        int status = num(o, "status");
        resp.addProperty("order_custom_status", status == UNPAID ? 1 : status == PAID ? 2 : 8);
        resp.addProperty("end_time", status == UNPAID ? (long) num(o, "add_time") + 86400 : 0L);
        resp.addProperty("pay_fee", String.valueOf(num(o, "pay_fee")));
        resp.addProperty("wallet_fee", String.valueOf(num(o, "wallet_fee")));
        resp.addProperty("discount_fee", String.valueOf(num(o, "coupon_fee")));
        resp.addProperty("ecard_fee", "0");
        resp.add("order_detail", orderGoodsArr(r.store, o, true));
        return BReply.ok(resp);
    }

    /** Gives back what an unpaid order held: its coupons and its balance share. */
    private static void release(Store store, JsonObject o) {
        for (String couponSn : couponSns(Store.text(o, "coupon_sn"))) {
            JsonObject uc = store.find("shop_user_coupons", "coupon_sn", couponSn);
            if (uc != null) {
                uc.addProperty("coupon_status", 0);
                uc.addProperty("order_sn", "");
            }
        }
        if (num(o, "wallet_fee") > 0) {
            JsonObject w = store.find("shop_wallets", "uids", Store.text(o, "uids"));
            w.addProperty("balance", num(w, "balance") + num(o, "wallet_fee"));
        }
    }

    /** CancelOrderRequestModel {order_sn, reason, token}: an unpaid order is closed. */
    private BReply cancelOrder(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        JsonObject o = order(r.store, uids(user), r.str("order_sn"));
        if (o == null) {
            return BReply.fail(3007, "订单不存在");
        }
        if (num(o, "status") != UNPAID) {
            return BReply.fail(3009, "只有待付款的订单可以取消");
        }
        o.addProperty("status", CLOSED);
        o.addProperty("cancel_reason", r.str("reason"));
        release(r.store, o);
        return BReply.ok(null);
    }

    /** DelOrderRequestModel {order_sn, token}: a closed order is hidden from the lists. */
    private BReply deleteOrder(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        JsonObject o = order(r.store, uids(user), r.str("order_sn"));
        if (o == null) {
            return BReply.fail(3007, "订单不存在");
        }
        if (num(o, "status") != CLOSED) {
            return BReply.fail(3010, "只有已关闭的订单可以删除");
        }
        o.addProperty("deleted", true);
        return BReply.ok(null);
    }

    // ---- path A: payment result ----

    /**
     * PaymentConfirmationReqModel {uids, orderID, fromCI} → PersonCenterBaseResponseModel: code 1
     * once the server holds the order as paid; "not paid yet" (code 20) before that.
     */
    private AReply reportPayStatus(ARequest r) {
        String uids = r.uids();
        if (r.store.user(uids) == null) {
            return AReply.fail(20, "请先登录");
        }
        JsonObject o = order(r.store, uids, r.str("orderID"));
        if (o == null) {
            return AReply.fail(20, "订单不存在");
        }
        if (num(o, "status") != PAID) {
            return AReply.fail(20, "订单尚未支付");
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("msg", "支付成功");
        return AReply.ok(resp);
    }

    /**
     * PaySuceessReqModel {uids, orderId, region} → CourseProductRespModel: the courses a paid order
     * gives (empty for an unpaid one, as nothing was bought); parents is the goods' product type
     * (shop_goods "parents", else "6_1").
     */
    private AReply paidCourses(ARequest r) {
        String uids = r.uids();
        if (r.store.user(uids) == null) {
            return AReply.fail(20, "请先登录");
        }
        JsonObject o = order(r.store, uids, r.str("orderId"));
        JsonArray list = new JsonArray();
        if (o != null && num(o, "status") == PAID) {
            for (JsonElement e : o.getAsJsonArray("goods_ids")) {
                JsonObject g = goods(r.store, e.getAsInt());
                String parents = Store.text(shop(r.store, num(g, "id")), "parents");
                JsonObject item = new JsonObject();
                item.addProperty("itemId", String.valueOf(num(g, "id")));
                item.addProperty("parents", parents.isEmpty() ? "6_1" : parents);
                item.addProperty("region", r.str("region"));
                item.addProperty("title", Store.text(g, "name"));
                item.addProperty("bigImgUrl", Store.text(g, "picture"));
                item.addProperty("imgUrl", Store.text(g, "picture"));
                item.addProperty("itemType", "1");
                item.addProperty("mediaType", "1");
                item.addProperty("structure", "2");
                item.addProperty("credit", String.valueOf(hours(r.store, g) / 100.0));
                item.addProperty("shareUrl", r.store.serverAddress() + "/pages/goods.html?id=" + num(g, "id"));
                item.addProperty("detailUrl", r.store.serverAddress() + "/pages/goods.html?id=" + num(g, "id"));
                list.add(item);
            }
        }
        JsonObject resp = new JsonObject();
        resp.add("list", list);
        return AReply.ok(resp);
    }

    // ---- path A: refunds ----

    private static JsonObject refund(ARequest r) {
        JsonObject f = r.store.find("shop_refunds", "refundId", r.str("refundId"));
        return f != null && Store.text(f, "uids").equals(r.uids()) && !Store.text(f, "refundSchedule").equals("closed") ? f : null;
    }

    /**
     * RefundDetailReqModel {refundId} → RefundDetailResponseModel; refundSchedule "0" refunded,
     * "1" in progress, "2" refused.
     */
    private AReply refundDetail(ARequest r) {
        if (r.store.user(r.uids()) == null) {
            return AReply.fail(20, "请先登录");
        }
        JsonObject f = refund(r);
        if (f == null) {
            return AReply.fail(20, "退款记录不存在");
        }
        JsonObject resp = f.deepCopy();
        resp.remove("uids");
        resp.addProperty("refundedId", Store.text(f, "refundId"));
        JsonObject goods = resp.getAsJsonObject("goods");
        goods.addProperty("refundId", Store.text(f, "refundId"));
        goods.addProperty("isRefunded", Store.text(f, "refundSchedule").equals("0") ? 1 : 0);
        return AReply.ok(resp);
    }

    /**
     * DeleteReqModel {type, orderId, itemIds, refundCause, cancelOrderId, refundId} →
     * PersonCenterBaseResponseModel. type "0": apply (again) for a refund of the order's items,
     * with a cause; type "2": close an open or refused refund request. A finished refund can do
     * neither.
     */
    private AReply refundAction(ARequest r) {
        if (r.store.user(r.uids()) == null) {
            return AReply.fail(20, "请先登录");
        }
        JsonObject f = refund(r);
        if (f == null || !Store.text(f, "orderID").equals(r.str("orderId"))) {
            return AReply.fail(20, "退款记录不存在");
        }
        if (Store.text(f, "refundSchedule").equals("0")) {
            return AReply.fail(20, "该订单已退款");
        }
        JsonArray items = r.body.has("itemIds") && r.body.get("itemIds").isJsonArray() ? r.body.getAsJsonArray("itemIds") : new JsonArray();
        String type = r.str("type");
        if ("0".equals(type)) {
            String cause = r.str("refundCause").trim();
            if (cause.isEmpty() || items.size() == 0) {
                return AReply.fail(20, "请填写退款原因并选择商品");
            }
            if (!items.contains(new JsonPrimitive(Store.text(f.getAsJsonObject("goods"), "itemId")))) {
                return AReply.fail(20, "所选商品不在该订单中");
            }
            f.addProperty("refundSchedule", "1");
            f.addProperty("refundedCause", cause);
            f.addProperty("failedCause", "");
            f.addProperty("refundedDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        } else if ("2".equals(type)) {
            f.addProperty("refundSchedule", "closed");
        } else {
            return AReply.fail(20, "不支持的操作");
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("msg", "ok");
        return AReply.ok(resp);
    }

    // ---- invoices ----

    static final int INVOICE_PENDING = 0;
    static final int INVOICE_REVOKED = 2;

    /** The invoice an order is on (not revoked), or null. */
    private static JsonObject invoiceOf(Store store, String orderSn) {
        for (JsonObject inv : Store.rows(store.array("shop_invoices"))) {
            if (num(inv, "status") != INVOICE_REVOKED && inv.getAsJsonArray("order_sns").contains(new JsonPrimitive(orderSn))) {
                return inv;
            }
        }
        return null;
    }

    private static JsonObject invoice(BRequest r, JsonObject user) {
        JsonObject inv = r.store.find("shop_invoices", "invoice_id", String.valueOf(r.integer("invoice_id", 0)));
        return inv != null && Store.text(inv, "uids").equals(uids(user)) ? inv : null;
    }

    /** GetTradeListRequestModel {page, token} → GetTradeListResponse: the caller's paid orders with their invoice state. */
    private BReply tradeList(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : ordersOf(r.store, uids(user))) {
            if (num(o, "status") != PAID || num(o, "pay_fee") + num(o, "wallet_fee") <= 0) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(num(o, "id")));
            item.addProperty("order_sn", Store.text(o, "order_sn"));
            item.addProperty("order_status", "1");
            item.addProperty("order_type", "1");
            item.addProperty("pay_fee", num(o, "pay_fee"));
            item.addProperty("wallet_fee", num(o, "wallet_fee"));
            item.addProperty("total_fee", String.valueOf(num(o, "total_fee")));
            item.addProperty("coupon_fee", String.valueOf(num(o, "coupon_fee")));
            item.addProperty("pay_time", (long) num(o, "pay_time"));
            item.addProperty("add_time", String.valueOf(num(o, "add_time")));
            JsonArray goods = orderGoodsArr(r.store, o, false);
            item.addProperty("goods_num", goods.size());
            item.addProperty("goods_title", Store.text(goods.get(0).getAsJsonObject(), "goods_title"));
            JsonObject inv = invoiceOf(r.store, Store.text(o, "order_sn"));
            if (inv != null) {
                item.addProperty("invoice_status", String.valueOf(num(inv, "status")));
                item.addProperty("invoice_id", num(inv, "invoice_id"));
            }
            items.add(item);
        }
        items.sort(Comparator.comparingLong((JsonObject i) -> i.get("pay_time").getAsLong()).reversed());
        return BReply.ok(Store.page(items, r.integer("page", 1), 10));
    }

    /** {} → GetInvoicePopContentResponse: the notice shown before an invoice is applied for. */
    private BReply invoiceNotice(BRequest r) {
        JsonObject resp = new JsonObject();
        resp.addProperty("content", "<p>发票将在审核通过后开具，电子发票发送至您填写的邮箱，纸质发票邮寄至收件地址。</p>");
        return BReply.ok(resp);
    }

    /** {token}: an SMS code to the caller's own mobile, for the invoice check. */
    private BReply invoiceCodeSend(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        if (Store.text(user, "mobile").isEmpty()) {
            return BReply.fail(5001, "请先绑定手机号");
        }
        if (r.store.issueSmsCode(Store.text(user, "areaCode"), Store.text(user, "mobile")) == null) {
            return BReply.fail(1003, "验证码已发送，请稍后再试");
        }
        return BReply.ok(null);
    }

    /** CheckInvoiceCodeRequest {invoice_msg_code, token} → CheckInvoiceCodeResponse: a one-time invoice token. */
    private BReply invoiceCodeCheck(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        if (!r.store.consumeSmsCode(Store.text(user, "areaCode"), Store.text(user, "mobile"), r.str("invoice_msg_code"))) {
            return BReply.fail(5002, "验证码错误或已失效");
        }
        JsonObject token = new JsonObject();
        token.addProperty("token", "INV-" + uids(user) + "-" + r.store.nextId("shop_invoice_tokens") + "-" + now());
        token.addProperty("id", r.store.nextId("shop_invoice_tokens"));
        token.addProperty("uids", uids(user));
        token.addProperty("used", false);
        r.store.array("shop_invoice_tokens").add(token);
        JsonObject resp = new JsonObject();
        resp.addProperty("invoice_token", Store.text(token, "token"));
        return BReply.ok(resp);
    }

    /**
     * The invoice fields of a create or change request, checked as the form checks them (title;
     * e-mail for an electronic invoice; tax number for a company title; company and bank details
     * for a special invoice; recipient and address for a paper one); null with why[0].
     */
    private static JsonObject invoiceFields(BRequest r, String[] why) {
        int type = r.integer("invoice_type", 1);
        int titleType = r.integer("title_type", 1);
        int paper = r.integer("is_paper", 0);
        String[][] required = {
                {"title", "请填写发票抬头", "1"},
                {"email", "请填写邮箱地址", paper == 0 ? "1" : "0"},
                {"tax_no", "请填写单位税号", titleType == 2 ? "1" : "0"},
                {"company_address", "请填写单位注册地址", type == 2 ? "1" : "0"},
                {"company_phone", "请填写单位注册电话", type == 2 ? "1" : "0"},
                {"bank_name", "请填写单位开户行名称", type == 2 ? "1" : "0"},
                {"bank_card_no", "请填写单位开户行账号", type == 2 ? "1" : "0"},
                {"receive_name", "请填写收件人姓名", paper == 1 ? "1" : "0"},
                {"receive_mobile", "请填写收件人电话", paper == 1 ? "1" : "0"},
                {"area_name", "收件地址不完整", paper == 1 ? "1" : "0"},
                {"address", "请填写收件地址", paper == 1 ? "1" : "0"}};
        for (String[] f : required) {
            if ("1".equals(f[2]) && r.str(f[0]).trim().isEmpty()) {
                why[0] = f[1];
                return null;
            }
        }
        JsonObject title = new JsonObject();
        for (String f : new String[]{"title", "tax_no", "company_address", "company_phone", "bank_name", "bank_card_no"}) {
            title.addProperty(f, r.str(f).trim());
        }
        title.addProperty("title_type", String.valueOf(titleType));
        JsonObject address = new JsonObject();
        for (String f : new String[]{"receive_name", "receive_mobile", "province_name", "city_name", "area_name", "address"}) {
            address.addProperty(f, paper == 1 ? r.str(f).trim() : "");
        }
        JsonObject inv = new JsonObject();
        inv.addProperty("invoice_type", type);
        inv.addProperty("title_type", titleType);
        inv.addProperty("is_paper", paper);
        inv.add("title_info", title);
        inv.add("address_info", address);
        inv.addProperty("email", r.str("email").trim());
        inv.addProperty("remark", r.str("remarks").trim());
        return inv;
    }

    /**
     * CreateInvoiceNewRequestModel {order_sn_str "A-B", invoice_token, invoice fields, token} →
     * CreateInvoiceNewResponse. The token from the SMS check is good once; each order must be the
     * caller's, paid and on no other invoice.
     */
    private BReply createInvoice(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        JsonObject token = r.store.find("shop_invoice_tokens", "token", r.str("invoice_token"));
        if (token == null || !Store.text(token, "uids").equals(uids(user)) || token.get("used").getAsBoolean()) {
            return BReply.fail(5003, "请先完成手机验证");
        }
        JsonArray orders = new JsonArray();
        int money = 0;
        for (String sn : r.str("order_sn_str").split("-")) {
            JsonObject o = order(r.store, uids(user), sn.trim());
            if (o == null || num(o, "status") != PAID) {
                return BReply.fail(5004, "订单不存在或未支付");
            }
            if (invoiceOf(r.store, sn.trim()) != null) {
                return BReply.fail(5005, "订单" + sn.trim() + "已开具发票");
            }
            orders.add(sn.trim());
            money += num(o, "pay_fee") + num(o, "wallet_fee");
        }
        String[] why = new String[1];
        JsonObject inv = invoiceFields(r, why);
        if (inv == null) {
            return BReply.fail(5006, why[0]);
        }
        int id = r.store.array("shop_invoices").size() + 1;
        inv.addProperty("invoice_id", id);
        inv.addProperty("invoice_sn", String.format("FP%s%04d", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")), id));
        inv.addProperty("uids", uids(user));
        inv.add("order_sns", orders);
        inv.addProperty("money", money);
        inv.addProperty("status", INVOICE_PENDING);
        inv.addProperty("step", 1);
        inv.addProperty("add_time", now());
        inv.addProperty("ship_status", 0);
        inv.addProperty("is_send", 0);
        r.store.array("shop_invoices").add(inv);
        token.addProperty("used", true);
        JsonObject resp = new JsonObject();
        resp.addProperty("invoice_id", id);
        return BReply.ok(resp);
    }

    /** ChangeInvoiceInfoRequestModel {invoice_id, invoice fields, token}: a pending invoice gets new details. */
    private BReply changeInvoice(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        JsonObject inv = invoice(r, user);
        if (inv == null) {
            return BReply.fail(5007, "发票不存在");
        }
        if (num(inv, "status") != INVOICE_PENDING) {
            return BReply.fail(5008, "发票已审核，不能修改");
        }
        String[] why = new String[1];
        JsonObject fields = invoiceFields(r, why);
        if (fields == null) {
            return BReply.fail(5006, why[0]);
        }
        for (String f : fields.keySet()) {
            inv.add(f, fields.get(f));
        }
        return BReply.ok(null);
    }

    private static JsonObject invoiceItem(Store store, JsonObject inv, boolean forShipList) {
        JsonObject item = new JsonObject();
        for (String f : new String[]{"invoice_id", "invoice_sn", "invoice_type", "is_paper", "money", "status", "step", "add_time",
                "email", "remark", "ship_name", "ship_sn", "ship_status", "is_send", "make_out_time"}) {
            if (inv.has(f)) {
                item.add(f, inv.get(f));
            }
        }
        item.addProperty("invoice_title_type", num(inv, "title_type"));
        item.addProperty("user_id", Integer.parseInt(Store.text(inv, "uids")));
        item.addProperty("receive_name", Store.text(inv.getAsJsonObject("address_info"), "receive_name"));
        item.addProperty("receive_mobile", Store.text(inv.getAsJsonObject("address_info"), "receive_mobile"));
        item.addProperty("status_reason", "");
        item.addProperty("url", num(inv, "status") == 1 ? store.serverAddress() + "/files/invoice-" + num(inv, "invoice_id") + ".pdf" : "");
        JsonArray content = new JsonArray();
        for (JsonElement sn : inv.getAsJsonArray("order_sns")) {
            JsonObject o = store.find("shop_orders", "order_sn", sn.getAsString());
            JsonObject c = new JsonObject();
            c.addProperty("order_sn", sn.getAsString());
            c.addProperty("goods_id", o.getAsJsonArray("goods_ids").get(0).getAsInt());
            c.addProperty("goods_title", Store.text(orderGoodsArr(store, o, false).get(0).getAsJsonObject(), "goods_title"));
            c.addProperty("pay_fee", num(o, "pay_fee"));
            c.addProperty("wallet_fee", num(o, "wallet_fee"));
            c.addProperty("user_id", Integer.parseInt(Store.text(inv, "uids")));
            content.add(c);
        }
        if (forShipList) {
            item.add("title_info", inv.get("title_info"));
            item.add("address_info", inv.get("address_info"));
            item.add("invoice_content", content);
        } else {
            // the list model declares these as text
            item.addProperty("title_info", inv.get("title_info").toString());
            item.addProperty("address_info", inv.get("address_info").toString());
            item.addProperty("invoice_content", content.toString());
        }
        return item;
    }

    /** GetInvoiceListRequestModel {page, token} → GetInvoiceListResponse, newest first. */
    private BReply invoiceList(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject inv : Store.rows(r.store.array("shop_invoices"))) {
            if (Store.text(inv, "uids").equals(uids(user))) {
                items.add(invoiceItem(r.store, inv, false));
            }
        }
        items.sort(Comparator.comparingInt((JsonObject i) -> num(i, "add_time")).reversed());
        return BReply.ok(Store.page(items, r.integer("page", 1), 10));
    }

    /** InvoiceDetailRequestModel {invoice_id, token} → InvoiceDetailResponse. */
    private BReply invoiceDetail(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        JsonObject inv = invoice(r, user);
        if (inv == null) {
            return BReply.fail(5007, "发票不存在");
        }
        return BReply.ok(invoiceItem(r.store, inv, true));
    }

    /** RevokeInvoiceRequestModel {invoice_id, token}: a pending invoice is withdrawn; its orders may be invoiced again. */
    private BReply revokeInvoice(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        JsonObject inv = invoice(r, user);
        if (inv == null) {
            return BReply.fail(5007, "发票不存在");
        }
        if (num(inv, "status") != INVOICE_PENDING) {
            return BReply.fail(5009, "发票已审核，不能撤销");
        }
        inv.addProperty("status", INVOICE_REVOKED);
        return BReply.ok(null);
    }

    /** ShipListRequestModel {page, token} → ShipListResponse: the caller's paper invoices sent by post. */
    private BReply shipList(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject inv : Store.rows(r.store.array("shop_invoices"))) {
            if (Store.text(inv, "uids").equals(uids(user)) && num(inv, "is_paper") == 1 && !Store.text(inv, "ship_sn").isEmpty()) {
                JsonObject item = invoiceItem(r.store, inv, true);
                item.addProperty("ref_id", num(inv, "invoice_id"));
                items.add(item);
            }
        }
        return BReply.ok(Store.page(items, r.integer("page", 1), 10));
    }

    /** ShipInfoRequestModel {invoice_id, token} → ShipInfoResponse: the parcel's tracking, newest first. */
    private BReply shipInfo(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        JsonObject inv = invoice(r, user);
        if (inv == null || Store.text(inv, "ship_sn").isEmpty()) {
            return BReply.fail(5010, "暂无物流信息");
        }
        JsonObject resp = new JsonObject();
        resp.add("shipInfo", inv.getAsJsonArray("track"));
        return BReply.ok(resp);
    }

    /** GetCityRequestModel {pid, token} → GetCityResponse: the regions under pid (1 = the provinces). */
    private BReply regions(BRequest r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : Store.rows(r.store.array("shop_regions"))) {
            if (num(c, "pid") == r.integer("pid", -1)) {
                JsonObject item = new JsonObject();
                item.addProperty("city_id", num(c, "city_id"));
                item.addProperty("city_name", Store.text(c, "city_name"));
                list.add(item);
            }
        }
        JsonObject resp = new JsonObject();
        resp.add("list", list);
        return BReply.ok(resp);
    }

    /** SearchTitleRequestModel {title, token} → SearchTitleResponse: company titles containing the text. */
    private BReply searchTitle(BRequest r) {
        String text = r.str("title").trim();
        JsonArray list = new JsonArray();
        for (JsonObject c : Store.rows(r.store.array("shop_invoice_titles"))) {
            if (!text.isEmpty() && Store.text(c, "title").contains(text)) {
                list.add(c.deepCopy());
            }
        }
        JsonObject resp = new JsonObject();
        resp.add("list", list);
        return BReply.ok(resp);
    }

    // ---- path A: mailing addresses ----

    static final int MAX_ADDRESSES = 10;

    private static List<JsonObject> addressesOf(Store store, String uids) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : Store.rows(store.array("shop_addresses"))) {
            if (Store.text(a, "uids").equals(uids)) {
                list.add(a);
            }
        }
        // the default address first, then the newest
        list.sort(Comparator.comparing((JsonObject a) -> !Store.text(a, "isDefaultAddress").equals("1"))
                .thenComparing(Comparator.comparingInt((JsonObject a) -> num(a, "add_time")).reversed()));
        return list;
    }

    /** PersonCenterGetDataReqModel {uids, intentFrom} → MailingAddressRespModel; the default one comes checked. */
    private AReply addressList(ARequest r) {
        if (r.store.user(r.uids()) == null) {
            return AReply.fail(20, "请先登录");
        }
        JsonArray list = new JsonArray();
        for (JsonObject a : addressesOf(r.store, r.uids())) {
            JsonObject item = a.deepCopy();
            item.remove("add_time");
            item.addProperty("isChecked", Store.text(a, "isDefaultAddress"));
            list.add(item);
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("uids", r.uids());
        resp.add("list", list);
        return AReply.ok(resp);
    }

    /** The region names of a location code "11_1101_110108" joined with "_", or null when the code is no region path. */
    private static String regionPath(Store store, String code) {
        StringBuilder names = new StringBuilder();
        int parent = 1;
        for (String part : code.split("_")) {
            JsonObject region = store.find("shop_regions", "city_id", part);
            if (region == null || num(region, "pid") != parent) {
                return null;
            }
            names.append(names.length() == 0 ? "" : "_").append(Store.text(region, "city_name"));
            parent = num(region, "city_id");
        }
        boolean leaf = true;
        for (JsonObject c : Store.rows(store.array("shop_regions"))) {
            leaf &= num(c, "pid") != parent;
        }
        return leaf ? names.toString() : null;
    }

    /**
     * ModifyAddressReqModel {type 0 add / 1 edit / 2 delete, addressID, uids, name, phone,
     * location {name, code}, adressDetail, defaultAddress} → PersonCenterBaseResponseModel. The
     * form's rules hold here too: name 2-14 characters, an 11-digit mobile, a complete region,
     * street 4-60 characters, at most ten addresses; one default address.
     */
    private AReply editAddress(ARequest r) {
        String uids = r.uids();
        if (r.store.user(uids) == null) {
            return AReply.fail(20, "请先登录");
        }
        int type = r.integer("type", -1);
        JsonObject existing = null;
        if (type == 1 || type == 2) {
            existing = r.store.find("shop_addresses", "addressID", r.str("addressID"));
            if (existing == null || !Store.text(existing, "uids").equals(uids)) {
                return AReply.fail(20, "地址不存在");
            }
        }
        JsonObject resp = new JsonObject();
        if (type == 2) {
            r.store.array("shop_addresses").remove(existing);
            resp.addProperty("msg", "删除成功");
            resp.addProperty("addressID", Store.text(existing, "addressID"));
            return AReply.ok(resp);
        }
        if (type != 0 && type != 1) {
            return AReply.fail(20, "不支持的操作");
        }
        String name = r.str("name").trim();
        String phone = r.str("phone").trim();
        String detail = r.str("adressDetail").trim();
        JsonObject location = r.body.has("location") && r.body.get("location").isJsonObject() ? r.body.getAsJsonObject("location") : new JsonObject();
        String path = regionPath(r.store, Store.text(location, "code"));
        if (name.length() < 2 || name.length() > 14) {
            return AReply.fail(20, "收货人姓名应该为2-14个字符");
        }
        if (!phone.matches("1\\d{10}")) {
            return AReply.fail(20, "请填写正确的手机号码");
        }
        if (path == null) {
            return AReply.fail(20, "请选择所在地区");
        }
        if (detail.length() < 4 || detail.length() > 60) {
            return AReply.fail(20, "详细地址必须是4-60个字符");
        }
        if (type == 0 && addressesOf(r.store, uids).size() >= MAX_ADDRESSES) {
            return AReply.fail(20, "最多只能添加10个邮寄地址");
        }
        JsonObject a = existing;
        if (a == null) {
            a = new JsonObject();
            a.addProperty("addressID", "A" + (10001 + r.store.array("shop_addresses").size() + now() % 100000));
            a.addProperty("uids", uids);
            a.addProperty("add_time", now());
            r.store.array("shop_addresses").add(a);
        }
        boolean makeDefault = "1".equals(r.str("defaultAddress")) || addressesOf(r.store, uids).size() == 1;
        if (makeDefault) {
            for (JsonObject other : addressesOf(r.store, uids)) {
                other.addProperty("isDefaultAddress", "0");
            }
        }
        a.addProperty("name", name);
        a.addProperty("mobile", phone);
        JsonObject loc = new JsonObject();
        loc.addProperty("name", path);
        loc.addProperty("code", Store.text(location, "code"));
        a.add("location", loc);
        a.addProperty("adressDetail", detail);
        a.addProperty("isDefaultAddress", makeDefault ? "1" : "0");
        resp.addProperty("msg", type == 0 ? "保存成功" : "修改成功");
        resp.addProperty("addressID", Store.text(a, "addressID"));
        return AReply.ok(resp);
    }

    /** Records where a course's (or a certificate's) paper material goes: one of the user's addresses. */
    private AReply mail(ARequest r, String kind, String addressId) {
        JsonObject a = r.store.find("shop_addresses", "addressID", addressId);
        if (a == null || !Store.text(a, "uids").equals(r.uids())) {
            return AReply.fail(20, "请选择邮寄地址");
        }
        if (r.str("itemId").trim().isEmpty()) {
            return AReply.fail(20, "缺少邮寄的课程");
        }
        JsonArray mailings = r.store.array("shop_mailings");
        for (int i = mailings.size() - 1; i >= 0; i--) {
            JsonObject m = mailings.get(i).getAsJsonObject();
            if (Store.text(m, "uids").equals(r.uids()) && Store.text(m, "kind").equals(kind) && Store.text(m, "itemId").equals(r.str("itemId"))) {
                mailings.remove(i);
            }
        }
        JsonObject m = new JsonObject();
        m.addProperty("uids", r.uids());
        m.addProperty("kind", kind);
        m.addProperty("itemId", r.str("itemId"));
        m.addProperty("addressID", addressId);
        mailings.add(m);
        JsonObject resp = new JsonObject();
        resp.addProperty("msg", "邮寄地址已确认，我们将尽快为您寄出");
        return AReply.ok(resp);
    }

    /** ConfirmAddressReqModel {itemId, addressID, uids} → CommitInfoRespModel: the course material's address. */
    private AReply mailForCourse(ARequest r) {
        if (r.store.user(r.uids()) == null) {
            return AReply.fail(20, "请先登录");
        }
        return mail(r, "course", r.str("addressID"));
    }

    /** ConfirmCertificateAddressReqModel {itemId, addressId, username} → CommitInfoRespModel: the certificate's address. */
    private AReply mailForCertificate(ARequest r) {
        JsonObject user = r.store.userByAccount(r.str("username"));
        if (user == null || !Store.text(user, "uids").equals(r.uids())) {
            return AReply.fail(20, "请先登录");
        }
        return mail(r, "certificate", r.str("addressId"));
    }

    /**
     * PersonalInfoBaseReqModel {type 0 region / 1 work unit, level, code} → PersonalLevelModel:
     * level 0 the top entries, else the entries under code (regions: shop_regions; work units: the
     * organizations tree).
     */
    private AReply levels(ARequest r) {
        int type = r.integer("type", 0);
        int level = r.integer("level", 0);
        String code = r.str("code");
        JsonArray list = new JsonArray();
        if (type == 0) {
            int parent = level == 0 ? 1 : -1;
            if (level > 0) {
                JsonObject region = r.store.find("shop_regions", "city_id", code);
                if (region == null) {
                    return AReply.fail(20, "地区不存在");
                }
                parent = num(region, "city_id");
            }
            for (JsonObject c : Store.rows(r.store.array("shop_regions"))) {
                if (num(c, "pid") == parent) {
                    JsonObject item = new JsonObject();
                    item.addProperty("code", Store.text(c, "city_id"));
                    item.addProperty("name", Store.text(c, "city_name"));
                    list.add(item);
                }
            }
        } else if (type == 1) {
            JsonArray nodes = level == 0 ? r.store.array("organizations") : childrenOf(r.store.array("organizations"), code);
            if (nodes == null) {
                return AReply.fail(20, "机构不存在");
            }
            for (JsonObject o : Store.rows(nodes)) {
                JsonObject item = new JsonObject();
                item.addProperty("code", Store.text(o, "code"));
                item.addProperty("name", Store.text(o, "name"));
                list.add(item);
            }
        } else {
            return AReply.fail(20, "参数错误");
        }
        JsonObject resp = new JsonObject();
        resp.add("list", list);
        return AReply.ok(resp);
    }

    private static JsonArray childrenOf(JsonArray nodes, String code) {
        for (JsonObject o : Store.rows(nodes)) {
            JsonArray children = o.has("children") ? o.getAsJsonArray("children") : new JsonArray();
            if (Store.text(o, "code").equals(code)) {
                return children;
            }
            JsonArray deeper = childrenOf(children, code);
            if (deeper != null) {
                return deeper;
            }
        }
        return null;
    }
}
