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

/**
 * Contract for every server call the app makes. No method returns a value; each result reaches the
 * caller only through the BaseCallBack passed last, so work that needs the data belongs inside
 * that callback. Context is always the first argument.
 */
public interface BaseNetDataSource {
    void getBannerList(Context context, BaseCallBack<BannerListResponse> call);

    void sendCode(Context context, String phone, String type, BaseCallBack<SendCodeResponse> call);

    /**
     * All three login paths deliver the same LoginUserInfoResponse, so code that stores the
     * logged-in user can handle them alike whichever method was used.
     */
    void wxLogin(Context context, WXLoginRequest reqModel, BaseCallBack<LoginUserInfoResponse> call);

    void smsCodeLogin(Context context, UserSendCodeReqModel reqModel, BaseCallBack<LoginUserInfoResponse> call);

    void pwdLogin(Context context, PwdLoginRequest reqModel, BaseCallBack<LoginUserInfoResponse> call);

    void check(Context context, BaseCallBack<CheckResponse> call);

    void getGongGao(Context context, int position, BaseCallBack<GongGaoResponseModel> call);

    /**
     * The account-cancel calls here report through BaseCallBack<Object>, so callers get no typed
     * payload and any field read from the result needs a cast.
     */
    void doCancelAccount(Context context, BaseCallBack<Object> call);

    void checkCancelAccountCode(Context context, String code, BaseCallBack<Object> call);

    void checkCancelAccountCondition(Context context, BaseCallBack<Object> call);

    void getCancelText(Context context, BaseCallBack<GetCancelTextResponseModel> call);

    /**
     * This is the only cancel-account call with a typed response.
     */
    void cancelAccountCode(Context context, BaseCallBack<CancelAccountCodeResponse> call);

    void getGoodsDetail(Context context, int id, BaseCallBack<GetGoodsDetailResponse> call);

    void getHomeDataList(Context context, BaseCallBack<List<GetHomeDataResponse>> call);

    void getMenuBeanList(Context context, BaseCallBack<GetIndexNavResponse> call);

    /**
     * getIsThumbUp, thumbUp and getThumbUpNum share the (type, targetId) pair. Pass the same
     * values to all three so that state, toggle and count refer to one target.
     */
    void getIsThumbUp(Context context, int type, int targetId, BaseCallBack<GetIsThumbUpResponseModel> call);

    void thumbUp(Context context, int type, int targetId, BaseCallBack<ThumbUpAndCancelResponseModel> call);

    void getThumbUpNum(Context context, int type, int targetId, BaseCallBack<GetThumbUpResponseModel> call);

    void getThemes(Context context, int courseId, BaseCallBack<GetThemesResponse> call);

    /**
     * bfId is a String here and in getCourseNoun, while course ids elsewhere are ints.
     */
    void getNewM3u8Url(Context context, String bfId, BaseCallBack<GetNewM3u8UrlResponseModel> call);

    void getCatelogue(Context context, int id, BaseCallBack<CatelogueResponseModel> call);

    /**
     * gid also appears in reportProgress. Keep the value passed to both in step.
     */
    void getAllVideoProgress(Context context, String gid, BaseCallBack<GetAllProgressResponse> call);

    void getGoodsTeacher(Context context, int id, BaseCallBack<GetGoodsTeacherResponse> call);

    void getTeachersGoodsStatistics(Context context, int teacherId, BaseCallBack<GetTeachersGoodsStatisticsResponse> call);

    void getMemberPower(Context context, BaseCallBack<MemberPowerResponseModel> call);

    void myCertificate(Context context, BaseCallBack<MyCertificateResponse> call);

    void getToken(Context context, String bfValue, String stminfo, BaseCallBack<GetTokenResponseModel> call);

    void submitBuyer(Context context, String title, String idCard, String region, String address, BaseCallBack<SaveCertResponse> call);

    void getUserCerType(Context context, BaseCallBack<List<GetUserCerResponseModel>> call);

    /**
     * Takes both page and start besides limit, and nothing in the signature ties them together.
     * Callers decide how they relate.
     */
    void getChooseList(Context context, int page, int start, int limit, int courseTypeId, int courseSubjectId, int courseGradeId, BaseCallBack<ChooseListResponse> call);

    void getGoodsAgree(Context context, int id, BaseCallBack<GetGoodsAgreeResponse> call);

    void getGoodsNoun(Context context, int id, BaseCallBack<GetGoodsNounResponse> call);

    void getCourseNoun(Context context, int courseId, String bfId, BaseCallBack<GetCourseNounResponse> call);

    void getOneLevelCate(Context context, BaseCallBack<List<ChooseListItemTypeResponse>> call);

    void getCateTree(Context context, BaseCallBack<List<CateTreeResponse>> call);

    void getHotword(Context context, int index, BaseCallBack<HotWordResponse> call);

    void getUserInfo(Context context, BaseCallBack<GetUserInfoResponse> call);

    void commentAdd(Context context, int courseId, String comment, int rate, BaseCallBack<CommentAddResponseModel> call);

    /**
     * Pages by start and limit, while most lists below page by pageNum alone. The two schemes are
     * not interchangeable at the call site.
     */
    void getCommentList(Context context, int start, int limit, BaseCallBack<GetCommentListResponse> call);

    void search(Context context, String title, int pageNum, int type, BaseCallBack<SearchResponseModel> call);

    void getRecommend(Context context, int id, BaseCallBack<GetRecommendResponse> call);

    void searchTitle(Context context, String title, BaseCallBack<SearchTitleResponse> call);

    void getAudioUrl(Context context, String courseId, BaseCallBack<GetAllAudioResponse> call);

    void getOrderDetail(Context context, String id, BaseCallBack<GetOrderDetailResponseModel> call);

    void getAboutGoods(Context context, int cId, BaseCallBack<List<GetAboutGoodsResponseModel>> call);

    /**
     * progress and time are adjacent ints, so passing them in swapped order still compiles.
     */
    void reportProgress(Context context, String courseId, String gid, int progress, int time, BaseCallBack<Object> call);

    void getReportPeiod(Context context, BaseCallBack<GetReportPeiodResponse> call);

    void getPayMethod(Context context, String goodsId, BaseCallBack<Object> call);

    /**
     * getAllOrder filters by type. The unpaid, finished and closed lists are separate methods that
     * page by pageNum instead.
     */
    void getAllOrder(Context context, int type, BaseCallBack<OrderListResponseModel> call);

    void getUnpayOrderList(Context context, int pageNum, BaseCallBack<OrderListResponseModel> call);

    void getFinishedOrder(Context context, int pageNum, BaseCallBack<OrderListResponseModel> call);

    void getClosedOrder(Context context, int pageNum, BaseCallBack<OrderListResponseModel> call);

    void delOrder(Context context, String orderNo, BaseCallBack<Object> call);

    void getURLSchemeList(Context context, BaseCallBack<GetURLSchemeListResponse> call);

    void getHotKey(Context context, BaseCallBack<List<String>> call);

    void getCate(Context context, BaseCallBack<List<GetCateResponseItem>> call);

    /**
     * Amounts and ids travel as Strings here (totalPrice, relIds), so no numeric type check guards
     * them. doPay and getOrderPay share their first three arguments in the same order.
     */
    void doPay(Context context, String orderNo, String payWay, String totalPrice, String relIds, String wxCode, BaseCallBack<DoPayResponseModel> call);

    void getOrderPay(Context context, String orderNo, String payWay, String totalPrice, BaseCallBack<GetOrderPayResponseModel> call);

    /**
     * goodsId is a String here, in orderConfirm and in the coupon lookups, but an int in addOrder
     * and addCart. Convert when chaining these calls.
     */
    void calc(Context context, String goodsId, int type, String couponId, BaseCallBack<CalcResponse> call);

    /**
     * Several adjacent int parameters (goodsId, num, invoiceId, type) let swapped arguments
     * compile silently, so check the order at each call site.
     */
    void addOrder(Context context, String receiver_id, int goodsId, int num, String couponId, int invoiceId, int type, BaseCallBack<AddOrderResponse> call);

    void getCouponList(Context context, int status, int pageNum, int pageSize, BaseCallBack<GetCouponListResponse> call);

    /**
     * The single collect takes an int id, while the batch form takes all ids in one String.
     */
    void collectCouponse(Context context, int couponId, BaseCallBack<GetCouponseResponse> call);

    void collectCouponseBatch(Context context, String couponIds, BaseCallBack<CollectCouponseBatchResponse> call);

    void getContentCoupons(Context context, String goodsId, String type, BaseCallBack<GetContentCouponsResponse> call);

    void getUseableCoupons(Context context, String goodsId, String type, BaseCallBack<GetUseableCouponsResponse> call);

    void getInvoicePopContent(Context context, BaseCallBack<GetInvoicePopContentResponse> call);

    void orderConfirm(Context context, String goodsId, BaseCallBack<OrderConfirmResponse> call);

    void checkOrderStatus(Context context, String orderNo, BaseCallBack<CheckOrderStatusResponse> call);

    void offlineList(Context context, BaseCallBack<OfflineListResponse> call);

    void offlineSignUp(Context context, String idCard, String phone, String time, BaseCallBack<OfflineSignUpResponse> call);

    /**
     * Twenty positional parameters, mostly Strings, so a shifted argument compiles without error.
     * The order differs from changeInvoice (contact, remarks and type sit elsewhere), so a call
     * cannot be copied from one to the other.
     */
    void createInvoiceNew(Context context, String orderId, int invoiceTitleId, int addressId, String contact, int companyId, String taxFileNumber, String email, String phone, String address, String bank, String accountNumber, String bankPhone, String remarks, String type, String title, String phone2, String address2, String city, String area, BaseCallBack<CreateInvoiceNewResponse> call);

    void offlineAdminSignUp(Context context, String idCard, String phone, BaseCallBack<Object> call);

    /**
     * Reuses UserSendCodeReqModel from smsCodeLogin but reports through BaseCallBack<Object>.
     */
    void sendUserMobileCode(Context context, UserSendCodeReqModel reqModel, BaseCallBack<Object> call);

    void getTaskList(Context context, int type, int courseId, BaseCallBack<TaskListResponse> call);

    /**
     * Same invoice fields as createInvoiceNew but in a different order, keyed by an int id instead
     * of a String orderId.
     */
    void changeInvoice(Context context, int id, int addressId, int companyId, String title, int type, String taxFileNumber, String email, String phone,
                       String address, String bank, String accountNumber, String bankPhone, String contact, String phone2, String address2,
                       String city, String area, String remarks, BaseCallBack<Object> call);

    void getInvoiceHistoryList(Context context, int pageNum, BaseCallBack<GetInvoiceListResponse> call);

    void revokeInvoice(Context context, int id, BaseCallBack<Object> call);

    void smsInvoiceSend(Context context, BaseCallBack<Object> call);

    void checkInvoiceCode(Context context, String id, BaseCallBack<CheckInvoiceCodeResponse> call);

    void addScore(Context context, String userDateTime, BaseCallBack<Object> call);

    void scoreList(Context context, int pageNum, int pageSize, String startTime, String endTime, BaseCallBack<ScoreListResponse> call);

    void scoreReport(Context context, int type, String date, BaseCallBack<ScoreReportResponse> call);

    void getShipList(Context context, int pageNum, BaseCallBack<ShipListResponse> call);

    void getTradeList(Context context, int pageNum, BaseCallBack<GetTradeListResponse> call);

    void getInvoiceDetail(Context context, int id, BaseCallBack<InvoiceDetailResponse> call);

    void getShipInfo(Context context, int id, BaseCallBack<ShipInfoResponse> call);

    void getCartList(Context context, int pageNum, BaseCallBack<GetCartListResponse> call);

    void addCart(Context context, int num, int goodsId, BaseCallBack<Object> call);

    /**
     * Takes a String orderId while addCart takes an int goodsId.
     */
    void deleteShopCart(Context context, String orderId, BaseCallBack<Object> call);

    void getPaperList(Context context, int pageNum, BaseCallBack<GetPaperListResponse> call);

    void getPaperDetail(Context context, int paperId, int pageType, BaseCallBack<GetPaperDetailResponse> call);

    void paperAdd(Context context, int sort, BaseCallBack<Object> call);

    void paperSelect(Context context, int pId, int sid, BaseCallBack<Object> call);

    void getCity(Context context, int pid, BaseCallBack<GetCityResponse> call);

    void checkElite(Context context, int courseId, BaseCallBack<CheckEliteResponse> call);

    void getTestPaper(Context context, int paperId, int type, BaseCallBack<GetTestPaperResponseModel> call);

    void getMyGoods(Context context, String middleName, int pageNumber, int pageSize, int status, BaseCallBack<StudyGoodsResponse> call);

    void taskDetail(Context context, int taskId, BaseCallBack<TaskDetailResponse> call);

    void submitPaper(Context context, int paperId, BaseCallBack<SubmitPaperResponse> call);

    void applyTask(Context context, int taskId, BaseCallBack<Object> call);

    void cancelTask(Context context, int taskId, BaseCallBack<Object> call);

    void taskGetCode(Context context, int taskId, BaseCallBack<TaskGetCodeResponse> call);

    void checkUserTask(Context context, int taskId, BaseCallBack<Object> call);

    void cancelJinkuOrder(Context context, String orderId, String secretKey, BaseCallBack<Object> call);

    void getMenuList(Context context, BaseCallBack<MenuListResponse> call);

    void getIndexFloor(Context context, BaseCallBack<List<GetIndexFloorItemResponse>> call);

    void getMoreGoods(Context context, int id, String type, BaseCallBack<List<GetMoreGoodsItemResponse>> call);

    void getNavigation(Context context, BaseCallBack<List<GetNavigationItemResponse>> call);
}
