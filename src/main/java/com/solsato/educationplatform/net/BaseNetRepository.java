/*
 * Gives the app one shared entry point for its server requests. Each public method takes the
 * caller's Context, the request values and a BaseCallBack, and hands all of them, unchanged and in
 * the same order, to the BaseNetRemoteSource built with the instance. The class implements the
 * same BaseNetDataSource interface as that remote source, so screens can depend on the interface
 * while this singleton sits in front of the remote calls. No method returns a value, caches,
 * converts or checks anything. Results reach the caller only through the callback, as the remote
 * source drives it. The single instance comes from getInstance and lives for the process, so every
 * call here goes through the one remote source held in the final field.
 */
package com.solsato.educationplatform.net;

import android.content.Context;

import com.solsato.educationplatform.net.req.PwdLoginRequest;
import com.solsato.educationplatform.net.req.UserSendCodeReqModel;
import com.solsato.educationplatform.net.req.WXLoginRequest;
import com.solsato.educationplatform.net.resp.AddOrderResponse;
import com.solsato.educationplatform.net.resp.BannerListResponse;
import com.solsato.educationplatform.net.resp.CalcResponse;
import com.solsato.educationplatform.net.resp.CancelAccountCodeResponse;
import com.solsato.educationplatform.net.resp.CateTreeResponse;
import com.solsato.educationplatform.net.resp.CatelogueResponseModel;
import com.solsato.educationplatform.net.resp.CheckEliteResponse;
import com.solsato.educationplatform.net.resp.CheckInvoiceCodeResponse;
import com.solsato.educationplatform.net.resp.CheckOrderStatusResponse;
import com.solsato.educationplatform.net.resp.CheckResponse;
import com.solsato.educationplatform.net.resp.ChooseListItemTypeResponse;
import com.solsato.educationplatform.net.resp.ChooseListResponse;
import com.solsato.educationplatform.net.resp.CollectCouponseBatchResponse;
import com.solsato.educationplatform.net.resp.CommentAddResponseModel;
import com.solsato.educationplatform.net.resp.CreateInvoiceNewResponse;
import com.solsato.educationplatform.net.resp.DoPayResponseModel;
import com.solsato.educationplatform.net.resp.GetAboutGoodsResponseModel;
import com.solsato.educationplatform.net.resp.GetAllAudioResponse;
import com.solsato.educationplatform.net.resp.GetAllProgressResponse;
import com.solsato.educationplatform.net.resp.GetCancelTextResponseModel;
import com.solsato.educationplatform.net.resp.GetCartListResponse;
import com.solsato.educationplatform.net.resp.GetCateResponseItem;
import com.solsato.educationplatform.net.resp.GetCityResponse;
import com.solsato.educationplatform.net.resp.GetCommentListResponse;
import com.solsato.educationplatform.net.resp.GetContentCouponsResponse;
import com.solsato.educationplatform.net.resp.GetCouponListResponse;
import com.solsato.educationplatform.net.resp.GetCouponseResponse;
import com.solsato.educationplatform.net.resp.GetCourseNounResponse;
import com.solsato.educationplatform.net.resp.GetGoodsAgreeResponse;
import com.solsato.educationplatform.net.resp.GetGoodsDetailResponse;
import com.solsato.educationplatform.net.resp.GetGoodsNounResponse;
import com.solsato.educationplatform.net.resp.GetGoodsTeacherResponse;
import com.solsato.educationplatform.net.resp.GetHomeDataResponse;
import com.solsato.educationplatform.net.resp.GetIndexFloorItemResponse;
import com.solsato.educationplatform.net.resp.GetIndexNavResponse;
import com.solsato.educationplatform.net.resp.GetInvoiceListResponse;
import com.solsato.educationplatform.net.resp.GetInvoicePopContentResponse;
import com.solsato.educationplatform.net.resp.GetIsThumbUpResponseModel;
import com.solsato.educationplatform.net.resp.GetMoreGoodsItemResponse;
import com.solsato.educationplatform.net.resp.GetNavigationItemResponse;
import com.solsato.educationplatform.net.resp.GetNewM3u8UrlResponseModel;
import com.solsato.educationplatform.net.resp.GetOrderDetailResponseModel;
import com.solsato.educationplatform.net.resp.GetOrderPayResponseModel;
import com.solsato.educationplatform.net.resp.GetPaperDetailResponse;
import com.solsato.educationplatform.net.resp.GetPaperListResponse;
import com.solsato.educationplatform.net.resp.GetRecommendResponse;
import com.solsato.educationplatform.net.resp.GetReportPeiodResponse;
import com.solsato.educationplatform.net.resp.GetTeachersGoodsStatisticsResponse;
import com.solsato.educationplatform.net.resp.GetTestPaperResponseModel;
import com.solsato.educationplatform.net.resp.GetThemesResponse;
import com.solsato.educationplatform.net.resp.GetThumbUpResponseModel;
import com.solsato.educationplatform.net.resp.GetTokenResponseModel;
import com.solsato.educationplatform.net.resp.GetTradeListResponse;
import com.solsato.educationplatform.net.resp.GetURLSchemeListResponse;
import com.solsato.educationplatform.net.resp.GetUseableCouponsResponse;
import com.solsato.educationplatform.net.resp.GetUserCerResponseModel;
import com.solsato.educationplatform.net.resp.GetUserInfoResponse;
import com.solsato.educationplatform.net.resp.GongGaoResponseModel;
import com.solsato.educationplatform.net.resp.HotWordResponse;
import com.solsato.educationplatform.net.resp.InvoiceDetailResponse;
import com.solsato.educationplatform.net.resp.LoginUserInfoResponse;
import com.solsato.educationplatform.net.resp.MemberPowerResponseModel;
import com.solsato.educationplatform.net.resp.MenuListResponse;
import com.solsato.educationplatform.net.resp.MyCertificateResponse;
import com.solsato.educationplatform.net.resp.OfflineListResponse;
import com.solsato.educationplatform.net.resp.OfflineSignUpResponse;
import com.solsato.educationplatform.net.resp.OrderConfirmResponse;
import com.solsato.educationplatform.net.resp.OrderListResponseModel;
import com.solsato.educationplatform.net.resp.SaveCertResponse;
import com.solsato.educationplatform.net.resp.ScoreListResponse;
import com.solsato.educationplatform.net.resp.ScoreReportResponse;
import com.solsato.educationplatform.net.resp.SearchResponseModel;
import com.solsato.educationplatform.net.resp.SearchTitleResponse;
import com.solsato.educationplatform.net.resp.SendCodeResponse;
import com.solsato.educationplatform.net.resp.ShipInfoResponse;
import com.solsato.educationplatform.net.resp.ShipListResponse;
import com.solsato.educationplatform.net.resp.StudyGoodsResponse;
import com.solsato.educationplatform.net.resp.SubmitPaperResponse;
import com.solsato.educationplatform.net.resp.TaskDetailResponse;
import com.solsato.educationplatform.net.resp.TaskGetCodeResponse;
import com.solsato.educationplatform.net.resp.TaskListResponse;
import com.solsato.educationplatform.net.resp.ThumbUpAndCancelResponseModel;

import java.util.List;

import org.litepal.LitePalApplication;

/**
 * Description：统一请求层
 */
public class BaseNetRepository implements BaseNetDataSource {

    /**
     * Written once under the lock in getInstance and read without the lock on the fast path.
     * Because the field is volatile, a thread that sees a non-null value also sees a fully
     * constructed instance, including its mRemoteSource. That remote source is created during
     * construction and is the only object every forwarding method talks to.
     */
    private static volatile BaseNetRepository baseNetRepository;
    // 远程数据源
    private final BaseNetDataSource mRemoteSource = new BaseNetRemoteSource();

    /**
     * Builds the single instance lazily with double-checked locking. Example: two threads call
     * this at once while the field is null. Both pass the outer check, and one enters the lock and
     * constructs. The other then enters, sees the field set at the inner check and returns the
     * same object. Later calls find it non-null and never take the lock.
     */
    public static BaseNetRepository getInstance() {
        if (null == baseNetRepository) {
            // The lock is whatever object LitePalApplication.getContext() returns, so that object
            // must be non-null the first time any thread reaches here, because synchronizing on
            // null throws NullPointerException. Any other code that locks the same object shares
            // this monitor and can briefly hold up first-time creation.
            synchronized (LitePalApplication.getContext()) {
                // This second check is needed inside the lock. Without it, the second thread in
                // the race above would build another instance with its own remote source and
                // overwrite the field.
                if (null == baseNetRepository) {
                    baseNetRepository = new BaseNetRepository();
                }
            }
        }
        // The field is never reassigned once set, so callers may keep the returned reference for
        // as long as they like.
        return baseNetRepository;
    }

    /**
     * The constructor is private, so getInstance is the only way to obtain an instance from
     * outside this class. It takes no Context, and no method stores the contexts it forwards, so
     * the singleton holds none of them.
     */
    private BaseNetRepository() {
    }

    /**
     * getMenuBeanList and getMenuList both fetch menu data with nothing but a callback, but they
     * reply with different types, GetIndexNavResponse here and MenuListResponse later, so a
     * callback written for one cannot be passed to the other.
     */
    @Override
    public void getMenuBeanList(Context context, BaseCallBack<GetIndexNavResponse> callBack) {
        mRemoteSource.getMenuBeanList(context, callBack);
    }

    /**
     * The callback gets a List of floor items rather than a wrapper object. This layer adds no
     * default, so an empty list reaches the caller exactly as the remote source hands it over.
     */
    @Override
    public void getIndexFloor(Context context, BaseCallBack<List<GetIndexFloorItemResponse>> callBack) {
        mRemoteSource.getIndexFloor(context, callBack);
    }

    @Override
    public void getURLSchemeList(Context context, BaseCallBack<GetURLSchemeListResponse> callBack) {
        mRemoteSource.getURLSchemeList(context, callBack);
    }

    /**
     * goods_id is an int here, as in getGoodsDetail and the product lookups below. Several course
     * and progress calls take the goods id as a String instead, so callers must convert it to fit
     * each signature.
     */
    @Override
    public void getThemes(Context context, int goods_id, BaseCallBack<GetThemesResponse> callBack) {
        mRemoteSource.getThemes(context, goods_id, callBack);
    }

    /**
     * code is forwarded as given, next to floor_id. This layer does not combine or validate the
     * two.
     */
    @Override
    public void getMoreGoods(Context context, int floor_id, String code, BaseCallBack<List<GetMoreGoodsItemResponse>> callBack) {
        mRemoteSource.getMoreGoods(context, floor_id, code, callBack);
    }

    /**
     * This method and the five after it, getRecommend through getGoodsAgree, each take only an int
     * goods_id and differ just in the remote method and reply type. getAboutGoods is the only one
     * of them whose callback receives a List.
     */
    @Override
    public void getGoodsDetail(Context context, int goods_id, BaseCallBack<GetGoodsDetailResponse> callBack) {
        mRemoteSource.getGoodsDetail(context, goods_id, callBack);
    }

    /**
     * type and page reach the remote source untouched. There is no range check, so the page base
     * is whatever the remote source expects.
     */
    @Override
    public void search(Context context, String keyword, int type, int page, BaseCallBack<SearchResponseModel> callBack) {
        mRemoteSource.search(context, keyword, type, page, callBack);
    }

    /**
     * keywords is one String with no type or page, unlike search above. This layer does not split
     * or trim it, so several words arrive at the remote source as a single value.
     */
    @Override
    public void searchTitle(Context context, String keywords, BaseCallBack<SearchTitleResponse> callBack) {
        mRemoteSource.searchTitle(context, keywords, callBack);
    }

    /**
     * Replies with a plain List of Strings and takes no count. getHotword further down takes num
     * instead and replies with HotWordResponse, so the two are not swappable even though both deal
     * with hot words.
     */
    @Override
    public void getHotKey(Context context, BaseCallBack<List<String>> callBack) {
        mRemoteSource.getHotKey(context, callBack);
    }

    @Override
    public void getRecommend(Context context, int goods_id, BaseCallBack<GetRecommendResponse> callBack) {
        mRemoteSource.getRecommend(context, goods_id, callBack);
    }

    @Override
    public void getGoodsTeacher(Context context, int goods_id, BaseCallBack<GetGoodsTeacherResponse> callBack) {
        mRemoteSource.getGoodsTeacher(context, goods_id, callBack);
    }

    @Override
    public void getAboutGoods(Context context, int goods_id, BaseCallBack<List<GetAboutGoodsResponseModel>> callBack) {
        mRemoteSource.getAboutGoods(context, goods_id, callBack);
    }

    @Override
    public void getGoodsNoun(Context context, int goods_id, BaseCallBack<GetGoodsNounResponse> callBack) {
        mRemoteSource.getGoodsNoun(context, goods_id, callBack);
    }

    @Override
    public void getGoodsAgree(Context context, int goods_id, BaseCallBack<GetGoodsAgreeResponse> callBack) {
        mRemoteSource.getGoodsAgree(context, goods_id, callBack);
    }

    /**
     * The types are mixed here: goods_id is an int but course_id is a String, while getTestPaper
     * takes both as ints. A caller holding an int course id must turn it into text for this call,
     * since no conversion happens here.
     */
    @Override
    public void getCourseNoun(Context context, int goods_id, String course_id, BaseCallBack<GetCourseNounResponse> callBack) {
        mRemoteSource.getCourseNoun(context, goods_id, course_id, callBack);
    }

    /**
     * is_buy is not checked here, so any value goes through as it is.
     */
    @Override
    public void addCart(Context context, int goods_id, int is_buy, BaseCallBack<Object> callBack) {
        mRemoteSource.addCart(context, goods_id, is_buy, callBack);
    }

    /**
     * goods_ids is a single String, while addCart takes one int goods_id. How several ids are
     * joined inside that String is neither built nor checked here.
     */
    @Override
    public void deleteShopCart(Context context, String goods_ids, BaseCallBack<Object> callBack) {
        mRemoteSource.deleteShopCart(context, goods_ids, callBack);
    }

    /**
     * page is sent unchanged, like every page argument in this class. Nothing here remembers the
     * last page fetched, so paging state has to live with the caller.
     */
    @Override
    public void getCartList(Context context, int page, BaseCallBack<GetCartListResponse> callBack) {
        mRemoteSource.getCartList(context, page, callBack);
    }

    @Override
    public void check(Context context, BaseCallBack<CheckResponse> callBack) {
        mRemoteSource.check(context, callBack);
    }

    @Override
    public void checkElite(Context context, int goods_id, BaseCallBack<CheckEliteResponse> callBack) {
        mRemoteSource.checkElite(context, goods_id, callBack);
    }

    /**
     * goods_ids is forwarded as raw text without parsing, so a malformed value is not caught in
     * this layer. Several neighbouring arguments share a type (int or String). Swapping two of
     * them still compiles, so the order must keep matching the interface.
     */
    @Override
    public void addOrder(Context context, String goods_ids, int total_fee, int balance_fee, String coupon_sn, int coupon_fee, int pay_fee, BaseCallBack<AddOrderResponse> callBack) {
        mRemoteSource.addOrder(context, goods_ids, total_fee, balance_fee, coupon_sn, coupon_fee, pay_fee, callBack);
    }

    /**
     * orderId, psw and isHy are three adjacent Strings, so swapping a pair still compiles and only
     * goes wrong at run time. doPay below carries the same risk with five Strings.
     */
    @Override
    public void getOrderPay(Context context, String orderId, String psw, String isHy, BaseCallBack<GetOrderPayResponseModel> callBack) {
        mRemoteSource.getOrderPay(context, orderId, psw, isHy, callBack);
    }

    @Override
    public void getCatelogue(Context context, int goods_id, BaseCallBack<CatelogueResponseModel> callBack) {
        mRemoteSource.getCatelogue(context, goods_id, callBack);
    }

    /**
     * goodsId is a String here, as in getAllVideoProgress, reportProgress and addScore.
     * getCatelogue just above takes the same kind of id as an int, so the caller picks the type by
     * method.
     */
    @Override
    public void getAudioUrl(Context context, String goodsId, BaseCallBack<GetAllAudioResponse> callBack) {
        mRemoteSource.getAudioUrl(context, goodsId, callBack);
    }

    /**
     * look_duration and video_id are both ints and are passed in this order. Swapping them still
     * compiles but reports the two values the wrong way round.
     */
    @Override
    public void reportProgress(Context context, String goods_id, String course_id, int look_duration, int video_id, BaseCallBack<Object> callBack) {
        mRemoteSource.reportProgress(context, goods_id, course_id, look_duration, video_id, callBack);
    }

    @Override
    public void getAllVideoProgress(Context context, String goods_id, BaseCallBack<GetAllProgressResponse> callBack) {
        mRemoteSource.getAllVideoProgress(context, goods_id, callBack);
    }

    /**
     * num goes out as given, with no bound applied, so zero or negative values are sent as they
     * are. getHotword handles its num the same way.
     */
    @Override
    public void getGongGao(Context context, int num, BaseCallBack<GongGaoResponseModel> callBack) {
        mRemoteSource.getGongGao(context, num, callBack);
    }

    @Override
    public void getCancelText(Context context, BaseCallBack<GetCancelTextResponseModel> callBack) {
        mRemoteSource.getCancelText(context, callBack);
    }

    /**
     * ticket and uids are both Strings and are not checked. The token comes back only through the
     * callback, and this class does not keep it.
     */
    @Override
    public void getToken(Context context, String ticket, String uids, BaseCallBack<GetTokenResponseModel> callBack) {
        mRemoteSource.getToken(context, ticket, uids, callBack);
    }

    /**
     * page passes through unchecked, so a page of zero or less is sent as is.
     */
    @Override
    public void getMyGoods(Context context, String cate_id, int page, int cert_id, int has_score, BaseCallBack<StudyGoodsResponse> callBack) {
        mRemoteSource.getMyGoods(context, cate_id, page, cert_id, has_score, callBack);
    }

    /**
     * thumbUp, getThumbUpNum and getIsThumbUp take the same (type, resource_id) int pair in the
     * same order, so one resource is addressed identically in all three. Because both are ints,
     * swapping them still compiles.
     */
    @Override
    public void thumbUp(Context context, int type, int resource_id, BaseCallBack<ThumbUpAndCancelResponseModel> callBack) {
        mRemoteSource.thumbUp(context, type, resource_id, callBack);
    }

    @Override
    public void getThumbUpNum(Context context, int type, int resource_id, BaseCallBack<GetThumbUpResponseModel> callBack) {
        mRemoteSource.getThumbUpNum(context, type, resource_id, callBack);
    }

    @Override
    public void getIsThumbUp(Context context, int type, int resource_id, BaseCallBack<GetIsThumbUpResponseModel> callBack) {
        mRemoteSource.getIsThumbUp(context, type, resource_id, callBack);
    }

    /**
     * getNavigation, getCate, getOneLevelCate and getCateTree each take only a callback and reply
     * with a List. Nothing is cached here, so every call goes to the remote source again.
     */
    @Override
    public void getNavigation(Context context, BaseCallBack<List<GetNavigationItemResponse>> callBack) {
        mRemoteSource.getNavigation(context, callBack);
    }

    @Override
    public void getCate(Context context, BaseCallBack<List<GetCateResponseItem>> callBack) {
        mRemoteSource.getCate(context, callBack);
    }

    /**
     * comment_score is an int with no range check, and content may be any String, empty included.
     * Both reach the remote source as the caller supplied them.
     */
    @Override
    public void commentAdd(Context context, int goods_id, String content, int comment_score, BaseCallBack<CommentAddResponseModel> callBack) {
        mRemoteSource.commentAdd(context, goods_id, content, comment_score, callBack);
    }

    @Override
    public void getCommentList(Context context, int goods_id, int page, BaseCallBack<GetCommentListResponse> callBack) {
        mRemoteSource.getCommentList(context, goods_id, page, callBack);
    }

    @Override
    public void getBannerList(Context context, BaseCallBack<BannerListResponse> callBack) {
        mRemoteSource.getBannerList(context, callBack);
    }

    @Override
    public void getMemberPower(Context context, BaseCallBack<MemberPowerResponseModel> callBack) {
        mRemoteSource.getMemberPower(context, callBack);
    }

    /**
     * question_id and option_id are adjacent ints, so swapping them still compiles. The reply type
     * is Object, so callers get no typed result from this call and must cast if they read one.
     */
    @Override
    public void paperSelect(Context context, int question_id, int option_id, BaseCallBack<Object> callBack) {
        mRemoteSource.paperSelect(context, question_id, option_id, callBack);
    }

    /**
     * paperAdd replies with Object, while submitPaper below also takes only paper_id but replies
     * with SubmitPaperResponse. They forward to different remote methods, and neither calls the
     * other here.
     */
    @Override
    public void paperAdd(Context context, int paper_id, BaseCallBack<Object> callBack) {
        mRemoteSource.paperAdd(context, paper_id, callBack);
    }

    @Override
    public void myCertificate(Context context, BaseCallBack<MyCertificateResponse> callBack) {
        mRemoteSource.myCertificate(context, callBack);
    }

    @Override
    public void getInvoicePopContent(Context context, BaseCallBack<GetInvoicePopContentResponse> callBack) {
        mRemoteSource.getInvoicePopContent(context, callBack);
    }

    /**
     * ids and type are both Strings. getUseableCoupons has the same shape with goods_ids and
     * goods_type, so a caller must choose between them by purpose, since the argument types cannot
     * tell them apart.
     */
    @Override
    public void getContentCoupons(Context context, String ids, String type, BaseCallBack<GetContentCouponsResponse> callBack) {
        mRemoteSource.getContentCoupons(context, ids, type, callBack);
    }

    /**
     * Collects one coupon by int coupon_id. collectCouponseBatch takes several ids as a single
     * String and replies with a different type, so the two cannot share a callback.
     */
    @Override
    public void collectCouponse(Context context, int coupon_id, BaseCallBack<GetCouponseResponse> callBack) {
        mRemoteSource.collectCouponse(context, coupon_id, callBack);
    }

    /**
     * type, status and page are three ints in a row, and only their position tells them apart. A
     * wrong order still compiles and sends, for example, the page number as the status.
     */
    @Override
    public void getCouponList(Context context, int type, int status, int page, BaseCallBack<GetCouponListResponse> callBack) {
        mRemoteSource.getCouponList(context, type, status, page, callBack);
    }

    /**
     * The task calls key on an int task_id, and this class records nothing about which tasks were
     * listed, applied for, checked or cancelled. Each call stands alone, so any sequence among
     * applyTask, checkUserTask, taskGetCode and cancelTask must be kept by the caller.
     */
    @Override
    public void getTaskList(Context context, int type, int page, BaseCallBack<TaskListResponse> callBack) {
        mRemoteSource.getTaskList(context, type, page, callBack);
    }

    @Override
    public void taskDetail(Context context, int task_id, BaseCallBack<TaskDetailResponse> callBack) {
        mRemoteSource.taskDetail(context, task_id, callBack);
    }

    @Override
    public void applyTask(Context context, int task_id, BaseCallBack<Object> callBack) {
        mRemoteSource.applyTask(context, task_id, callBack);
    }

    @Override
    public void checkUserTask(Context context, int task_id, BaseCallBack<Object> callBack) {
        mRemoteSource.checkUserTask(context, task_id, callBack);
    }

    @Override
    public void taskGetCode(Context context, int task_id, BaseCallBack<TaskGetCodeResponse> callBack) {
        mRemoteSource.taskGetCode(context, task_id, callBack);
    }

    /**
     * Paged like the order and ship lists. getInvoiceDetail, revokeInvoice and getShipInfo then
     * take a single int invoice_id, which is forwarded unchanged.
     */
    @Override
    public void getInvoiceHistoryList(Context context, int page, BaseCallBack<GetInvoiceListResponse> callBack) {
        mRemoteSource.getInvoiceHistoryList(context, page, callBack);
    }

    @Override
    public void getInvoiceDetail(Context context, int invoice_id, BaseCallBack<InvoiceDetailResponse> callBack) {
        mRemoteSource.getInvoiceDetail(context, invoice_id, callBack);
    }

    /**
     * Takes eighteen values besides context and callback: three ints, then title, then is_paper,
     * then thirteen Strings from email to remarks. Those thirteen share one type, so moving any of
     * them compiles yet sends, say, the bank name as the tax number. The forwarding call must
     * therefore keep the interface order exactly.
     */
    @Override
    public void changeInvoice(Context context, int invoice_id, int invoice_type, int title_type, String title, int is_paper, String email, String tax_no, String company_address, String company_phone, String bank_name, String bank_card_no, String receive_name, String receive_mobile, String province_name, String city_name, String area_name, String address, String remarks, BaseCallBack<Object> callBack) {
        mRemoteSource.changeInvoice(context, invoice_id, invoice_type, title_type, title, is_paper,
                email, tax_no, company_address, company_phone, bank_name,
                bank_card_no, receive_name, receive_mobile, province_name, city_name, area_name,
                address, remarks, callBack);
    }

    /**
     * This takes the same field list as changeInvoice, but it is keyed by order_sn_str instead of
     * invoice_id and adds invoice_token last, just before callBack. For the same reason as above, the
     * argument order must match the interface exactly.
     */
    @Override
    public void createInvoiceNew(Context context, String order_sn_str, int invoice_type, int title_type, String title, int is_paper, String email
            , String tax_no, String company_address, String company_phone, String bank_name, String bank_card_no, String receive_name
            , String receive_mobile, String province_name, String city_name, String area_name, String address, String remarks, String invoice_token, BaseCallBack<CreateInvoiceNewResponse> callBack) {
        mRemoteSource.createInvoiceNew(context, order_sn_str, invoice_type, title_type, title, is_paper,
                email, tax_no, company_address, company_phone, bank_name,
                bank_card_no, receive_name, receive_mobile, province_name, city_name, area_name,
                address, remarks, invoice_token, callBack);

    }

    @Override
    public void revokeInvoice(Context context, int invoice_id, BaseCallBack<Object> callBack) {
        mRemoteSource.revokeInvoice(context, invoice_id, callBack);
    }

    /**
     * Takes only a callback and keeps nothing afterwards. The code later passed to
     * checkInvoiceCode comes from the caller's own input, not from state held in this class.
     */
    @Override
    public void smsInvoiceSend(Context context, BaseCallBack<Object> callBack) {
        mRemoteSource.smsInvoiceSend(context, callBack);
    }

    /**
     * user_name, phone, phone_code and ask_pro are four adjacent Strings, forwarded without any
     * check on the phone format or code length.
     */
    @Override
    public void submitBuyer(Context context, String user_name, String phone, String phone_code, String ask_pro, BaseCallBack<SaveCertResponse> callBack) {
        mRemoteSource.submitBuyer(context, user_name, phone, phone_code, ask_pro, callBack);
    }

    @Override
    public void getUserCerType(Context context, BaseCallBack<List<GetUserCerResponseModel>> callBack) {
        mRemoteSource.getUserCerType(context, callBack);
    }

    /**
     * video_url goes through as given. This class neither parses nor rewrites the address, and the
     * new one comes back only inside GetNewM3u8UrlResponseModel.
     */
    @Override
    public void getNewM3u8Url(Context context, String video_url, BaseCallBack<GetNewM3u8UrlResponseModel> callBack) {
        mRemoteSource.getNewM3u8Url(context, video_url, callBack);
    }

    /**
     * getUnpayOrderList, getFinishedOrder, getAllOrder and getClosedOrder share the page-only
     * shape and the OrderListResponseModel reply, so one callback type serves all four, and only
     * the remote method differs.
     */
    @Override
    public void getUnpayOrderList(Context context, int page, BaseCallBack<OrderListResponseModel> callBack) {
        mRemoteSource.getUnpayOrderList(context, page, callBack);
    }

    @Override
    public void getFinishedOrder(Context context, int page, BaseCallBack<OrderListResponseModel> callBack) {
        mRemoteSource.getFinishedOrder(context, page, callBack);
    }

    @Override
    public void getAllOrder(Context context, int page, BaseCallBack<OrderListResponseModel> callBack) {
        mRemoteSource.getAllOrder(context, page, callBack);
    }

    /**
     * delOrder, getOrderDetail and cancelJinkuOrder identify the order by a String order_sn, and
     * checkOrderStatus by a String orderCode. Nothing here converts between them or rejects an
     * empty value.
     */
    @Override
    public void delOrder(Context context, String order_sn, BaseCallBack<Object> callBack) {
        mRemoteSource.delOrder(context, order_sn, callBack);
    }

    @Override
    public void checkOrderStatus(Context context, String orderCode, BaseCallBack<CheckOrderStatusResponse> callBack) {
        mRemoteSource.checkOrderStatus(context, orderCode, callBack);
    }

    /**
     * cert_id is an int while score_ids is one String holding the chosen ids. Any joining of
     * several ids into that String is done by the caller.
     */
    @Override
    public void scoreReport(Context context, int cert_id, String score_ids, BaseCallBack<ScoreReportResponse> callBack) {
        mRemoteSource.scoreReport(context, cert_id, score_ids, callBack);
    }

    /**
     * is_analysis comes before paper_id, the reverse of the id-first order most methods here use.
     * Both are ints, so reversing them compiles.
     */
    @Override
    public void getPaperDetail(Context context, int is_analysis, int paper_id, BaseCallBack<GetPaperDetailResponse> callBack) {
        mRemoteSource.getPaperDetail(context, is_analysis, paper_id, callBack);
    }

    @Override
    public void getPaperList(Context context, int page, BaseCallBack<GetPaperListResponse> callBack) {
        mRemoteSource.getPaperList(context, page, callBack);
    }

    /**
     * orderConfirm, calc and addOrder all take goods_ids as one String, passed unchanged. calc
     * also takes balance_fee and coupon_sn, which addOrder takes too, along with its other fee
     * values.
     */
    @Override
    public void orderConfirm(Context context, String goods_ids, BaseCallBack<OrderConfirmResponse> callBack) {
        mRemoteSource.orderConfirm(context, goods_ids, callBack);
    }

    @Override
    public void getHotword(Context context, int num, BaseCallBack<HotWordResponse> callBack) {
        mRemoteSource.getHotword(context, num, callBack);
    }

    /**
     * pwdLogin, smsCodeLogin and wxLogin each take a request object and reply with
     * LoginUserInfoResponse. The object reference is forwarded without a copy, so the remote
     * source sees whatever fields the caller set, and this class stores no login result.
     */
    @Override
    public void pwdLogin(Context context, PwdLoginRequest pwdLoginRequest, BaseCallBack<LoginUserInfoResponse> callBack) {
        mRemoteSource.pwdLogin(context, pwdLoginRequest, callBack);
    }

    @Override
    public void smsCodeLogin(Context context, UserSendCodeReqModel userSendCodeRequestModel, BaseCallBack<LoginUserInfoResponse> callBack) {
        mRemoteSource.smsCodeLogin(context, userSendCodeRequestModel, callBack);
    }

    @Override
    public void wxLogin(Context context, WXLoginRequest wxLoginRequest, BaseCallBack<LoginUserInfoResponse> callBack) {
        mRemoteSource.wxLogin(context, wxLoginRequest, callBack);
    }

    @Override
    public void calc(Context context, String goods_ids, int balance_fee, String coupon_sn, BaseCallBack<CalcResponse> callBack) {
        mRemoteSource.calc(context, goods_ids, balance_fee, coupon_sn, callBack);
    }

    @Override
    public void getHomeDataList(Context context, BaseCallBack<List<GetHomeDataResponse>> callBack) {
        mRemoteSource.getHomeDataList(context, callBack);
    }

    @Override
    public void getTeachersGoodsStatistics(Context context, int teacher_id, BaseCallBack<GetTeachersGoodsStatisticsResponse> callBack) {
        mRemoteSource.getTeachersGoodsStatistics(context, teacher_id, callBack);
    }

    @Override
    public void collectCouponseBatch(Context context, String coupon_ids, BaseCallBack<CollectCouponseBatchResponse> callBack) {
        mRemoteSource.collectCouponseBatch(context, coupon_ids, callBack);
    }

    @Override
    public void getUseableCoupons(Context context, String goods_ids, String goods_type, BaseCallBack<GetUseableCouponsResponse> callBack) {
        mRemoteSource.getUseableCoupons(context, goods_ids, goods_type, callBack);
    }

    @Override
    public void addScore(Context context, String goods_id, BaseCallBack<Object> callBack) {
        mRemoteSource.addScore(context, goods_id, callBack);
    }

    @Override
    public void getMenuList(Context context, BaseCallBack<MenuListResponse> callBack) {
        mRemoteSource.getMenuList(context, callBack);
    }

    @Override
    public void getReportPeiod(Context context, BaseCallBack<GetReportPeiodResponse> callBack) {
        mRemoteSource.getReportPeiod(context, callBack);
    }

    @Override
    public void checkInvoiceCode(Context context, String invoice_msg_code, BaseCallBack<CheckInvoiceCodeResponse> callBack) {
        mRemoteSource.checkInvoiceCode(context, invoice_msg_code, callBack);
    }

    /**
     * mobile and regionCode are two Strings here, while sendUserMobileCode takes a
     * UserSendCodeReqModel, the same type smsCodeLogin uses. Neither method checks the number.
     */
    @Override
    public void sendCode(Context context, String mobile, String regionCode, BaseCallBack<SendCodeResponse> callBack) {
        mRemoteSource.sendCode(context, mobile, regionCode, callBack);
    }

    /**
     * goods_id and course_id are both ints, so swapping them still compiles. This differs from
     * getCourseNoun, where course_id is a String.
     */
    @Override
    public void getTestPaper(Context context, int goods_id, int course_id, BaseCallBack<GetTestPaperResponseModel> callBack) {
        mRemoteSource.getTestPaper(context, goods_id, course_id, callBack);
    }

    @Override
    public void submitPaper(Context context, int paper_id, BaseCallBack<SubmitPaperResponse> callBack) {
        mRemoteSource.submitPaper(context, paper_id, callBack);
    }

    /**
     * start_auth_date and sort are Strings passed as given. No date parsing or check happens in
     * this layer.
     */
    @Override
    public void scoreList(Context context, int cert_id, int declare_status, String start_auth_date, String sort, BaseCallBack<ScoreListResponse> callBack) {
        mRemoteSource.scoreList(context, cert_id, declare_status, start_auth_date, sort, callBack);
    }

    @Override
    public void getUserInfo(Context context, BaseCallBack<GetUserInfoResponse> callBack) {
        mRemoteSource.getUserInfo(context, callBack);
    }

    @Override
    public void getOrderDetail(Context context, String order_sn, BaseCallBack<GetOrderDetailResponseModel> callBack) {
        mRemoteSource.getOrderDetail(context, order_sn, callBack);
    }

    @Override
    public void cancelJinkuOrder(Context context, String order_sn, String reason, BaseCallBack<Object> callBack) {
        mRemoteSource.cancelJinkuOrder(context, order_sn, reason, callBack);
    }

    /**
     * type is a String, and the reply is typed only as Object, so the caller must cast to whatever
     * shape the remote source delivers.
     */
    @Override
    public void getPayMethod(Context context, String type, BaseCallBack<Object> callBack) {
        mRemoteSource.getPayMethod(context, type, callBack);
    }

    /**
     * doCancelAccount, checkCancelAccountCondition, checkCancelAccountCode and cancelAccountCode
     * each forward on their own. This class tracks no progress between them, so it does not stop
     * doCancelAccount from being called before the checks.
     */
    @Override
    public void doCancelAccount(Context context, BaseCallBack<Object> callBack) {
        mRemoteSource.doCancelAccount(context, callBack);
    }

    @Override
    public void getOneLevelCate(Context context, BaseCallBack<List<ChooseListItemTypeResponse>> callBack) {
        mRemoteSource.getOneLevelCate(context, callBack);
    }

    @Override
    public void checkCancelAccountCondition(Context context, BaseCallBack<Object> callBack) {
        mRemoteSource.checkCancelAccountCondition(context, callBack);
    }

    @Override
    public void sendUserMobileCode(Context context, UserSendCodeReqModel codeReqModel, BaseCallBack<Object> callBack) {
        mRemoteSource.sendUserMobileCode(context, codeReqModel, callBack);
    }

    @Override
    public void checkCancelAccountCode(Context context, String code, BaseCallBack<Object> callBack) {
        mRemoteSource.checkCancelAccountCode(context, code, callBack);
    }

    /**
     * All five values, integral included, are Strings, so any two can be swapped without a compile
     * error. integral is not parsed into a number here.
     */
    @Override
    public void doPay(Context context, String orderId, String pswd, String cartoonId, String integral, String invoiceId, BaseCallBack<DoPayResponseModel> callBack) {
        mRemoteSource.doPay(context, orderId, pswd, cartoonId, integral, invoiceId, callBack);
    }

    @Override
    public void cancelAccountCode(Context context, BaseCallBack<CancelAccountCodeResponse> callBack) {
        mRemoteSource.cancelAccountCode(context, callBack);
    }

    @Override
    public void offlineList(Context context, BaseCallBack<OfflineListResponse> callBack) {
        mRemoteSource.offlineList(context, callBack);
    }

    /**
     * activity_id, latitude and longitude are all Strings, so their order must match the
     * interface; a swap still compiles.
     */
    @Override
    public void offlineSignUp(Context context, String activity_id, String latitude, String longitude, BaseCallBack<OfflineSignUpResponse> callBack) {
        mRemoteSource.offlineSignUp(context, activity_id, latitude, longitude, callBack);
    }

    /**
     * activity_id and user_ids are both Strings, and user_ids is passed as one value. How several
     * users are listed in it is left to the caller.
     */
    @Override
    public void offlineAdminSignUp(Context context, String activity_id, String user_ids, BaseCallBack<Object> callBack) {
        mRemoteSource.offlineAdminSignUp(context, activity_id, user_ids, callBack);
    }

    @Override
    public void getShipList(Context context, int page, BaseCallBack<ShipListResponse> callBack) {
        mRemoteSource.getShipList(context, page, callBack);
    }

    @Override
    public void getTradeList(Context context, int page, BaseCallBack<GetTradeListResponse> callBack) {
        mRemoteSource.getTradeList(context, page, callBack);
    }

    @Override
    public void getShipInfo(Context context, int invoice_id, BaseCallBack<ShipInfoResponse> callBack) {
        mRemoteSource.getShipInfo(context, invoice_id, callBack);
    }

    /**
     * pid is forwarded as given, so no check stops a zero or negative parent id from being sent.
     */
    @Override
    public void getCity(Context context, int pid, BaseCallBack<GetCityResponse> callBack) {
        mRemoteSource.getCity(context, pid, callBack);
    }

    @Override
    public void getCateTree(Context context, BaseCallBack<List<CateTreeResponse>> callBack) {
        mRemoteSource.getCateTree(context, callBack);
    }

    /**
     * page, cate_id, price, resource, series and member are six adjacent ints, the longest run of
     * ints in this class. Position is the only thing tying each value to its meaning, so the call
     * below must keep the interface order exactly.
     */
    @Override
    public void getChooseList(Context context, int page, int cate_id, int price, int resource, int series, int member, BaseCallBack<ChooseListResponse> callBack) {
        mRemoteSource.getChooseList(context, page, cate_id, price, resource, series, member, callBack);
    }

    @Override
    public void cancelTask(Context context, int task_id, BaseCallBack<Object> callBack) {
        mRemoteSource.cancelTask(context, task_id, callBack);
    }

    /**
     * The last of the four order-list variants. Like the others, it sends page unchanged and keeps
     * nothing between pages.
     */
    @Override
    public void getClosedOrder(Context context, int page, BaseCallBack<OrderListResponseModel> callBack) {
        mRemoteSource.getClosedOrder(context, page, callBack);
    }
}
