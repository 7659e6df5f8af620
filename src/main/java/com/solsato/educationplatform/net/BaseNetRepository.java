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
     * Holds the single shared instance. volatile makes the write in getInstance visible to threads
     * that read this field without taking the lock, so no thread can pick up a reference to an
     * object that is still being built.
     */
    private static volatile BaseNetRepository baseNetRepository;
    // 远程数据源
    private final BaseNetDataSource mRemoteSource = new BaseNetRemoteSource();

    /**
     * Returns the one process-wide repository and creates it on the first call. Creation is lazy
     * and uses double-checked locking, so every caller gets the same object and therefore the same
     * remote source.
     */
    public static BaseNetRepository getInstance() {
        // This first check runs without the lock, so once the instance exists, later calls never
        // contend for the monitor.
        if (null == baseNetRepository) {
            // The monitor is whatever LitePalApplication.getContext() returns. If that is null,
            // entering this block throws NullPointerException, so the first call must come after
            // that context has been set. Any other code that synchronizes on the same context
            // object shares this lock.
            synchronized (LitePalApplication.getContext()) {
                // Second check, inside the lock. Two threads can both pass the outer check; the
                // one that enters second finds the instance already set and must not replace it.
                if (null == baseNetRepository) {
                    // This is the only place the repository is constructed, and it happens at most
                    // once per process, while the lock is held.
                    baseNetRepository = new BaseNetRepository();
                }
            }
        }
        // Never null here: the instance was either set before this call or set just above.
        return baseNetRepository;
    }

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private BaseNetRepository() {
    }

    /**
     * Every method below passes its arguments unchanged and in the same order to mRemoteSource.
     * Nothing is cached, checked or transformed in this layer, and a null argument is passed on as
     * null. Results and failures reach the caller only through callBack, at whatever time and on
     * whatever thread the remote source uses.
     */
    @Override
    public void getMenuBeanList(Context context, BaseCallBack<GetIndexNavResponse> callBack) {
        mRemoteSource.getMenuBeanList(context, callBack);
    }

    @Override
    public void getIndexFloor(Context context, BaseCallBack<List<GetIndexFloorItemResponse>> callBack) {
        mRemoteSource.getIndexFloor(context, callBack);
    }

    @Override
    public void getURLSchemeList(Context context, BaseCallBack<GetURLSchemeListResponse> callBack) {
        mRemoteSource.getURLSchemeList(context, callBack);
    }

    @Override
    public void getThemes(Context context, int themeId, BaseCallBack<GetThemesResponse> callBack) {
        mRemoteSource.getThemes(context, themeId, callBack);
    }

    /**
     * moreUrl is forwarded as given, next to goodsLabelId. This layer does not combine or validate
     * the two.
     */
    @Override
    public void getMoreGoods(Context context, int goodsLabelId, String moreUrl, BaseCallBack<List<GetMoreGoodsItemResponse>> callBack) {
        mRemoteSource.getMoreGoods(context, goodsLabelId, moreUrl, callBack);
    }

    @Override
    public void getGoodsDetail(Context context, int goodsId, BaseCallBack<GetGoodsDetailResponse> callBack) {
        mRemoteSource.getGoodsDetail(context, goodsId, callBack);
    }

    /**
     * page and modeId reach the remote source untouched. There is no range check, so the page base
     * is whatever the remote source expects.
     */
    @Override
    public void search(Context context, String keyword, int page, int modeId, BaseCallBack<SearchResponseModel> callBack) {
        mRemoteSource.search(context, keyword, page, modeId, callBack);
    }

    @Override
    public void searchTitle(Context context, String keyword, BaseCallBack<SearchTitleResponse> callBack) {
        mRemoteSource.searchTitle(context, keyword, callBack);
    }

    @Override
    public void getHotKey(Context context, BaseCallBack<List<String>> callBack) {
        mRemoteSource.getHotKey(context, callBack);
    }

    @Override
    public void getRecommend(Context context, int pcPageType, BaseCallBack<GetRecommendResponse> callBack) {
        mRemoteSource.getRecommend(context, pcPageType, callBack);
    }

    @Override
    public void getGoodsTeacher(Context context, int teacherId, BaseCallBack<GetGoodsTeacherResponse> callBack) {
        mRemoteSource.getGoodsTeacher(context, teacherId, callBack);
    }

    @Override
    public void getAboutGoods(Context context, int categoryId, BaseCallBack<List<GetAboutGoodsResponseModel>> callBack) {
        mRemoteSource.getAboutGoods(context, categoryId, callBack);
    }

    @Override
    public void getGoodsNoun(Context context, int goodsId, BaseCallBack<GetGoodsNounResponse> callBack) {
        mRemoteSource.getGoodsNoun(context, goodsId, callBack);
    }

    @Override
    public void getGoodsAgree(Context context, int userId, BaseCallBack<GetGoodsAgreeResponse> callBack) {
        mRemoteSource.getGoodsAgree(context, userId, callBack);
    }

    @Override
    public void getCourseNoun(Context context, int goodsId, String nounId, BaseCallBack<GetCourseNounResponse> callBack) {
        mRemoteSource.getCourseNoun(context, goodsId, nounId, callBack);
    }

    /**
     * goodsNum is not bounded here, so zero or negative values go through as they are.
     */
    @Override
    public void addCart(Context context, int goodsId, int goodsNum, BaseCallBack<Object> callBack) {
        mRemoteSource.addCart(context, goodsId, goodsNum, callBack);
    }

    @Override
    public void deleteShopCart(Context context, String goodsId, BaseCallBack<Object> callBack) {
        mRemoteSource.deleteShopCart(context, goodsId, callBack);
    }

    @Override
    public void getCartList(Context context, int goodsHide, BaseCallBack<GetCartListResponse> callBack) {
        mRemoteSource.getCartList(context, goodsHide, callBack);
    }

    @Override
    public void check(Context context, BaseCallBack<CheckResponse> callBack) {
        mRemoteSource.check(context, callBack);
    }

    @Override
    public void checkElite(Context context, int goodsId, BaseCallBack<CheckEliteResponse> callBack) {
        mRemoteSource.checkElite(context, goodsId, callBack);
    }

    /**
     * jsonString is forwarded as raw text without parsing, so a malformed value is not caught in
     * this layer. Several neighbouring arguments share a type (int or String). Swapping two of
     * them still compiles, so the order must keep matching the interface.
     */
    @Override
    public void addOrder(Context context, String jsonString, int fromType, int buyer, String elitePaperId, int orderFromId, int invoiceType, BaseCallBack<AddOrderResponse> callBack) {
        mRemoteSource.addOrder(context, jsonString, fromType, buyer, elitePaperId, orderFromId, invoiceType, callBack);
    }

    /**
     * psw is forwarded in the form it was given. No hashing or masking happens in this layer.
     */
    @Override
    public void getOrderPay(Context context, String orderId, String psw, String isHy, BaseCallBack<GetOrderPayResponseModel> callBack) {
        mRemoteSource.getOrderPay(context, orderId, psw, isHy, callBack);
    }

    @Override
    public void getCatelogue(Context context, int goodsId, BaseCallBack<CatelogueResponseModel> callBack) {
        mRemoteSource.getCatelogue(context, goodsId, callBack);
    }

    @Override
    public void getAudioUrl(Context context, String videoId, BaseCallBack<GetAllAudioResponse> callBack) {
        mRemoteSource.getAudioUrl(context, videoId, callBack);
    }

    /**
     * videoTime and videoPlayTime are both ints and are passed in this order. Swapping them still
     * compiles but reports the two values the wrong way round.
     */
    @Override
    public void reportProgress(Context context, String videoId, String goodsId, int videoTime, int videoPlayTime, BaseCallBack<Object> callBack) {
        mRemoteSource.reportProgress(context, videoId, goodsId, videoTime, videoPlayTime, callBack);
    }

    @Override
    public void getAllVideoProgress(Context context, String goodsId, BaseCallBack<GetAllProgressResponse> callBack) {
        mRemoteSource.getAllVideoProgress(context, goodsId, callBack);
    }

    @Override
    public void getGongGao(Context context, int position, BaseCallBack<GongGaoResponseModel> callBack) {
        mRemoteSource.getGongGao(context, position, callBack);
    }

    @Override
    public void getCancelText(Context context, BaseCallBack<GetCancelTextResponseModel> callBack) {
        mRemoteSource.getCancelText(context, callBack);
    }

    @Override
    public void getToken(Context context, String publicId, String code, BaseCallBack<GetTokenResponseModel> callBack) {
        mRemoteSource.getToken(context, publicId, code, callBack);
    }

    /**
     * pageNo and pageSize pass through unchecked, so a pageSize of zero or less is sent as is.
     */
    @Override
    public void getMyGoods(Context context, String searchText, int buyType, int pageNo, int pageSize, BaseCallBack<StudyGoodsResponse> callBack) {
        mRemoteSource.getMyGoods(context, searchText, buyType, pageNo, pageSize, callBack);
    }

    @Override
    public void thumbUp(Context context, int thumbsUpType, int commodityId, BaseCallBack<ThumbUpAndCancelResponseModel> callBack) {
        mRemoteSource.thumbUp(context, thumbsUpType, commodityId, callBack);
    }

    @Override
    public void getThumbUpNum(Context context, int thumbsUpType, int commodityId, BaseCallBack<GetThumbUpResponseModel> callBack) {
        mRemoteSource.getThumbUpNum(context, thumbsUpType, commodityId, callBack);
    }

    @Override
    public void getIsThumbUp(Context context, int thumbsUpType, int commodityId, BaseCallBack<GetIsThumbUpResponseModel> callBack) {
        mRemoteSource.getIsThumbUp(context, thumbsUpType, commodityId, callBack);
    }

    @Override
    public void getNavigation(Context context, BaseCallBack<List<GetNavigationItemResponse>> callBack) {
        mRemoteSource.getNavigation(context, callBack);
    }

    @Override
    public void getCate(Context context, BaseCallBack<List<GetCateResponseItem>> callBack) {
        mRemoteSource.getCate(context, callBack);
    }

    @Override
    public void commentAdd(Context context, int goodsId, String commentIntro, int commentRate, BaseCallBack<CommentAddResponseModel> callBack) {
        mRemoteSource.commentAdd(context, goodsId, commentIntro, commentRate, callBack);
    }

    @Override
    public void getCommentList(Context context, int goodsId, int commentType, BaseCallBack<GetCommentListResponse> callBack) {
        mRemoteSource.getCommentList(context, goodsId, commentType, callBack);
    }

    @Override
    public void getBannerList(Context context, BaseCallBack<BannerListResponse> callBack) {
        mRemoteSource.getBannerList(context, callBack);
    }

    @Override
    public void getMemberPower(Context context, BaseCallBack<MemberPowerResponseModel> callBack) {
        mRemoteSource.getMemberPower(context, callBack);
    }

    @Override
    public void paperSelect(Context context, int paperId, int questionId, BaseCallBack<Object> callBack) {
        mRemoteSource.paperSelect(context, paperId, questionId, callBack);
    }

    @Override
    public void paperAdd(Context context, int questionId, BaseCallBack<Object> callBack) {
        mRemoteSource.paperAdd(context, questionId, callBack);
    }

    @Override
    public void myCertificate(Context context, BaseCallBack<MyCertificateResponse> callBack) {
        mRemoteSource.myCertificate(context, callBack);
    }

    @Override
    public void getInvoicePopContent(Context context, BaseCallBack<GetInvoicePopContentResponse> callBack) {
        mRemoteSource.getInvoicePopContent(context, callBack);
    }

    @Override
    public void getContentCoupons(Context context, String goodsId, String couponType, BaseCallBack<GetContentCouponsResponse> callBack) {
        mRemoteSource.getContentCoupons(context, goodsId, couponType, callBack);
    }

    @Override
    public void collectCouponse(Context context, int couponId, BaseCallBack<GetCouponseResponse> callBack) {
        mRemoteSource.collectCouponse(context, couponId, callBack);
    }

    @Override
    public void getCouponList(Context context, int status, int goodsHide, int couponType, BaseCallBack<GetCouponListResponse> callBack) {
        mRemoteSource.getCouponList(context, status, goodsHide, couponType, callBack);
    }

    @Override
    public void getTaskList(Context context, int status, int pageNo, BaseCallBack<TaskListResponse> callBack) {
        mRemoteSource.getTaskList(context, status, pageNo, callBack);
    }

    @Override
    public void taskDetail(Context context, int id, BaseCallBack<TaskDetailResponse> callBack) {
        mRemoteSource.taskDetail(context, id, callBack);
    }

    @Override
    public void applyTask(Context context, int taskId, BaseCallBack<Object> callBack) {
        mRemoteSource.applyTask(context, taskId, callBack);
    }

    @Override
    public void checkUserTask(Context context, int id, BaseCallBack<Object> callBack) {
        mRemoteSource.checkUserTask(context, id, callBack);
    }

    @Override
    public void taskGetCode(Context context, int taskId, BaseCallBack<TaskGetCodeResponse> callBack) {
        mRemoteSource.taskGetCode(context, taskId, callBack);
    }

    @Override
    public void getInvoiceHistoryList(Context context, int pageIndex, BaseCallBack<GetInvoiceListResponse> callBack) {
        mRemoteSource.getInvoiceHistoryList(context, pageIndex, callBack);
    }

    @Override
    public void getInvoiceDetail(Context context, int invoiceId, BaseCallBack<InvoiceDetailResponse> callBack) {
        mRemoteSource.getInvoiceDetail(context, invoiceId, callBack);
    }

    /**
     * Eighteen values are passed in a fixed order, most of them Strings. Adjacent Strings can be
     * swapped without a compile error, so this call must list them in exactly the order the
     * interface declares. After any edit, compare the lists name by name.
     */
    @Override
    public void changeInvoice(Context context, int invoiceId, int invoiceType, int useType, String deliveryEmail, int deliveryType, String deliveryPhone, String deliveryLocation, String deliveryName, String openBankName, String openBankCode, String corpOrNameOrThirdParty, String taxCode, String bankName, String bankCode, String bankAddress, String bankTel, String invoiceAddress, String invoiceTel, BaseCallBack<Object> callBack) {
        mRemoteSource.changeInvoice(context, invoiceId, invoiceType, useType, deliveryEmail, deliveryType,
                deliveryPhone, deliveryLocation, deliveryName, openBankName, openBankCode,
                corpOrNameOrThirdParty, taxCode, bankName, bankCode, bankAddress, bankTel,
                invoiceAddress, invoiceTel, callBack);
    }

    /**
     * This takes the same field list as changeInvoice, but it is keyed by orderCode instead of
     * invoiceId and adds historyId last, just before callBack. For the same reason as above, the
     * argument order must match the interface exactly.
     */
    @Override
    public void createInvoiceNew(Context context, String orderCode, int invoiceType, int useType, String deliveryEmail, int deliveryType, String deliveryPhone
            , String deliveryLocation, String deliveryName, String openBankName, String openBankCode, String corpOrNameOrThirdParty, String taxCode
            , String bankName, String bankCode, String bankAddress, String bankTel, String invoiceAddress, String invoiceTel, String historyId, BaseCallBack<CreateInvoiceNewResponse> callBack) {
        mRemoteSource.createInvoiceNew(context, orderCode, invoiceType, useType, deliveryEmail, deliveryType,
                deliveryPhone, deliveryLocation, deliveryName, openBankName, openBankCode,
                corpOrNameOrThirdParty, taxCode, bankName, bankCode, bankAddress, bankTel,
                invoiceAddress, invoiceTel, historyId, callBack);

    }

    @Override
    public void revokeInvoice(Context context, int invoiceId, BaseCallBack<Object> callBack) {
        mRemoteSource.revokeInvoice(context, invoiceId, callBack);
    }

    @Override
    public void smsInvoiceSend(Context context, BaseCallBack<Object> callBack) {
        mRemoteSource.smsInvoiceSend(context, callBack);
    }

    @Override
    public void submitBuyer(Context context, String mobile, String msgCode, String college, String headImg, BaseCallBack<SaveCertResponse> callBack) {
        mRemoteSource.submitBuyer(context, mobile, msgCode, college, headImg, callBack);
    }

    @Override
    public void getUserCerType(Context context, BaseCallBack<List<GetUserCerResponseModel>> callBack) {
        mRemoteSource.getUserCerType(context, callBack);
    }

    @Override
    public void getNewM3u8Url(Context context, String videoId, BaseCallBack<GetNewM3u8UrlResponseModel> callBack) {
        mRemoteSource.getNewM3u8Url(context, videoId, callBack);
    }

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

    @Override
    public void delOrder(Context context, String orderId, BaseCallBack<Object> callBack) {
        mRemoteSource.delOrder(context, orderId, callBack);
    }

    @Override
    public void checkOrderStatus(Context context, String orderCode, BaseCallBack<CheckOrderStatusResponse> callBack) {
        mRemoteSource.checkOrderStatus(context, orderCode, callBack);
    }

    @Override
    public void scoreReport(Context context, int goodsId, String user_code, BaseCallBack<ScoreReportResponse> callBack) {
        mRemoteSource.scoreReport(context, goodsId, user_code, callBack);
    }

    @Override
    public void getPaperDetail(Context context, int goodsId, int pageSize, BaseCallBack<GetPaperDetailResponse> callBack) {
        mRemoteSource.getPaperDetail(context, goodsId, pageSize, callBack);
    }

    @Override
    public void getPaperList(Context context, int goodsId, BaseCallBack<GetPaperListResponse> callBack) {
        mRemoteSource.getPaperList(context, goodsId, callBack);
    }

    @Override
    public void orderConfirm(Context context, String orderCode, BaseCallBack<OrderConfirmResponse> callBack) {
        mRemoteSource.orderConfirm(context, orderCode, callBack);
    }

    @Override
    public void getHotword(Context context, int source, BaseCallBack<HotWordResponse> callBack) {
        mRemoteSource.getHotword(context, source, callBack);
    }

    /**
     * The request object is passed on by reference; this layer makes no copy of it.
     */
    @Override
    public void pwdLogin(Context context, PwdLoginRequest pwdLoginRequest, BaseCallBack<LoginUserInfoResponse> callBack) {
        mRemoteSource.pwdLogin(context, pwdLoginRequest, callBack);
    }

    /**
     * The code request model is handed over by reference, as in pwdLogin.
     */
    @Override
    public void smsCodeLogin(Context context, UserSendCodeReqModel userSendCodeRequestModel, BaseCallBack<LoginUserInfoResponse> callBack) {
        mRemoteSource.smsCodeLogin(context, userSendCodeRequestModel, callBack);
    }

    @Override
    public void wxLogin(Context context, WXLoginRequest wxLoginRequest, BaseCallBack<LoginUserInfoResponse> callBack) {
        mRemoteSource.wxLogin(context, wxLoginRequest, callBack);
    }

    @Override
    public void calc(Context context, String orderSubmit, int orderFrom, String couponId, BaseCallBack<CalcResponse> callBack) {
        mRemoteSource.calc(context, orderSubmit, orderFrom, couponId, callBack);
    }

    @Override
    public void getHomeDataList(Context context, BaseCallBack<List<GetHomeDataResponse>> callBack) {
        mRemoteSource.getHomeDataList(context, callBack);
    }

    @Override
    public void getTeachersGoodsStatistics(Context context, int teacherId, BaseCallBack<GetTeachersGoodsStatisticsResponse> callBack) {
        mRemoteSource.getTeachersGoodsStatistics(context, teacherId, callBack);
    }

    @Override
    public void collectCouponseBatch(Context context, String batchId, BaseCallBack<CollectCouponseBatchResponse> callBack) {
        mRemoteSource.collectCouponseBatch(context, batchId, callBack);
    }

    @Override
    public void getUseableCoupons(Context context, String submit, String coupon, BaseCallBack<GetUseableCouponsResponse> callBack) {
        mRemoteSource.getUseableCoupons(context, submit, coupon, callBack);
    }

    @Override
    public void addScore(Context context, String scores, BaseCallBack<Object> callBack) {
        mRemoteSource.addScore(context, scores, callBack);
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
    public void checkInvoiceCode(Context context, String invoiceHistoryCode, BaseCallBack<CheckInvoiceCodeResponse> callBack) {
        mRemoteSource.checkInvoiceCode(context, invoiceHistoryCode, callBack);
    }

    @Override
    public void sendCode(Context context, String userCode, String sendTo, BaseCallBack<SendCodeResponse> callBack) {
        mRemoteSource.sendCode(context, userCode, sendTo, callBack);
    }

    @Override
    public void getTestPaper(Context context, int goodsId, int chapterTestPaperParentId, BaseCallBack<GetTestPaperResponseModel> callBack) {
        mRemoteSource.getTestPaper(context, goodsId, chapterTestPaperParentId, callBack);
    }

    @Override
    public void submitPaper(Context context, int resultId, BaseCallBack<SubmitPaperResponse> callBack) {
        mRemoteSource.submitPaper(context, resultId, callBack);
    }

    /**
     * beginTime and endTime are Strings passed as given. No date parsing or ordering check happens
     * here, so a begin time later than the end time is not rejected in this layer.
     */
    @Override
    public void scoreList(Context context, int pageNo, int itemCount, String beginTime, String endTime, BaseCallBack<ScoreListResponse> callBack) {
        mRemoteSource.scoreList(context, pageNo, itemCount, beginTime, endTime, callBack);
    }

    @Override
    public void getUserInfo(Context context, BaseCallBack<GetUserInfoResponse> callBack) {
        mRemoteSource.getUserInfo(context, callBack);
    }

    @Override
    public void getOrderDetail(Context context, String orderNo, BaseCallBack<GetOrderDetailResponseModel> callBack) {
        mRemoteSource.getOrderDetail(context, orderNo, callBack);
    }

    @Override
    public void cancelJinkuOrder(Context context, String orderCode, String reason, BaseCallBack<Object> callBack) {
        mRemoteSource.cancelJinkuOrder(context, orderCode, reason, callBack);
    }

    @Override
    public void getPayMethod(Context context, String type, BaseCallBack<Object> callBack) {
        mRemoteSource.getPayMethod(context, type, callBack);
    }

    /**
     * This method runs no precondition of its own. checkCancelAccountCondition and
     * checkCancelAccountCode are separate calls, and nothing here requires them to have run first.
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
     * pswd, cartoonId, integral and invoiceId are consecutive Strings. Keeping their order
     * identical to the interface is the only thing that stops a value from landing in the wrong
     * field.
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
     * name, phone and classId are all Strings, so their order must match the interface; a swap
     * still compiles.
     */
    @Override
    public void offlineSignUp(Context context, String name, String phone, String classId, BaseCallBack<OfflineSignUpResponse> callBack) {
        mRemoteSource.offlineSignUp(context, name, phone, classId, callBack);
    }

    @Override
    public void offlineAdminSignUp(Context context, String name, String phone, BaseCallBack<Object> callBack) {
        mRemoteSource.offlineAdminSignUp(context, name, phone, callBack);
    }

    @Override
    public void getShipList(Context context, int addressId, BaseCallBack<ShipListResponse> callBack) {
        mRemoteSource.getShipList(context, addressId, callBack);
    }

    @Override
    public void getTradeList(Context context, int pageNo, BaseCallBack<GetTradeListResponse> callBack) {
        mRemoteSource.getTradeList(context, pageNo, callBack);
    }

    @Override
    public void getShipInfo(Context context, int shipId, BaseCallBack<ShipInfoResponse> callBack) {
        mRemoteSource.getShipInfo(context, shipId, callBack);
    }

    @Override
    public void getCity(Context context, int fatherId, BaseCallBack<GetCityResponse> callBack) {
        mRemoteSource.getCity(context, fatherId, callBack);
    }

    @Override
    public void getCateTree(Context context, BaseCallBack<List<CateTreeResponse>> callBack) {
        mRemoteSource.getCateTree(context, callBack);
    }

    /**
     * Six int parameters sit in a row. Their order must follow the interface exactly, because any
     * swap still compiles and sends wrong filters or paging values.
     */
    @Override
    public void getChooseList(Context context, int goodsCateParendId, int typeId, int learningType, int order, int pageIndex, int pageSize, BaseCallBack<ChooseListResponse> callBack) {
        mRemoteSource.getChooseList(context, goodsCateParendId, typeId, learningType, order, pageIndex, pageSize, callBack);
    }

    @Override
    public void cancelTask(Context context, int taskId, BaseCallBack<Object> callBack) {
        mRemoteSource.cancelTask(context, taskId, callBack);
    }

    @Override
    public void getClosedOrder(Context context, int page, BaseCallBack<OrderListResponseModel> callBack) {
        mRemoteSource.getClosedOrder(context, page, callBack);
    }
}
