/*
 * Declares the app's remote operations as one interface, covering login and verification codes,
 * goods and course content, playback progress, likes and comments, orders and payment, coupons,
 * invoices, offline activities, tasks, papers and home page layout. Every method returns void,
 * takes a Context first and a BaseCallBack last whose type argument is the response model, so each
 * result reaches the caller through that callback rather than as a return value. Inputs are
 * positional ints and Strings with snake_case names such as goods_id and order_sn, and the same
 * identifier is an int in some methods and a String in others. The interface itself enforces no
 * order among calls.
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

public interface BaseNetDataSource {
    /**
     * Needs no parameters besides the context; whatever decides which banners come back lies
     * outside this signature.
     */
    void getBannerList(Context context, BaseCallBack<BannerListResponse> callBack);

    /**
     * Mobile number and region code are adjacent Strings, so swapping them compiles; this call
     * takes raw fields, while smsCodeLogin and sendUserMobileCode take a UserSendCodeReqModel
     * instead.
     */
    void sendCode(Context context, String mobile, String regionCode, BaseCallBack<SendCodeResponse> callBack);

    /**
     * wxLogin, smsCodeLogin and pwdLogin all deliver LoginUserInfoResponse, so one result handler
     * can serve the three login paths; only the request model differs.
     */
    void wxLogin(Context context, WXLoginRequest reqModel, BaseCallBack<LoginUserInfoResponse> callBack);

    void smsCodeLogin(Context context, UserSendCodeReqModel reqModel, BaseCallBack<LoginUserInfoResponse> callBack);

    void pwdLogin(Context context, PwdLoginRequest reqModel, BaseCallBack<LoginUserInfoResponse> callBack);

    /**
     * check and checkElite are unrelated despite the similar name: this one takes no id and yields
     * CheckResponse, while checkElite is keyed by a goods_id.
     */
    void check(Context context, BaseCallBack<CheckResponse> callBack);

    void getGongGao(Context context, int num, BaseCallBack<GongGaoResponseModel> callBack);

    /**
     * doCancelAccount, checkCancelAccountCode and checkCancelAccountCondition deliver a plain
     * Object, so their results carry no typed model; getCancelText and cancelAccountCode are the
     * only members of this group with typed results, and nothing here enforces an order among the
     * five.
     */
    void doCancelAccount(Context context, BaseCallBack<Object> callBack);

    /**
     * code is a String, so any leading zeros the caller holds survive; routing it through an int
     * would lose them.
     */
    void checkCancelAccountCode(Context context, String code, BaseCallBack<Object> callBack);

    void checkCancelAccountCondition(Context context, BaseCallBack<Object> callBack);

    void getCancelText(Context context, BaseCallBack<GetCancelTextResponseModel> callBack);

    void cancelAccountCode(Context context, BaseCallBack<CancelAccountCodeResponse> callBack);

    /**
     * goods_id is an int here and in most goods lookups, but getAllVideoProgress, reportProgress,
     * addScore, getAudioUrl and getPayMethod take it as a String, so values must be converted
     * between the two families.
     */
    void getGoodsDetail(Context context, int goods_id, BaseCallBack<GetGoodsDetailResponse> callBack);

    /**
     * The callback's type argument is the List itself rather than a wrapper model, the same shape
     * used by getUserCerType, getOneLevelCate, getCateTree, getAboutGoods, getHotKey, getCate,
     * getIndexFloor, getMoreGoods and getNavigation.
     */
    void getHomeDataList(Context context, BaseCallBack<List<GetHomeDataResponse>> callBack);

    /**
     * Despite the name, this delivers GetIndexNavResponse, a different model from the
     * MenuListResponse of getMenuList; the two are separate calls.
     */
    void getMenuBeanList(Context context, BaseCallBack<GetIndexNavResponse> callBack);

    /**
     * getIsThumbUp, thumbUp and getThumbUpNum share the (type, resource_id) pair. Pass the same
     * values to all three so that state, toggle and count refer to one target.
     */
    void getIsThumbUp(Context context, int type, int resource_id, BaseCallBack<GetIsThumbUpResponseModel> callBack);

    void thumbUp(Context context, int type, int resource_id, BaseCallBack<ThumbUpAndCancelResponseModel> callBack);

    void getThumbUpNum(Context context, int type, int resource_id, BaseCallBack<GetThumbUpResponseModel> callBack);

    void getThemes(Context context, int goods_id, BaseCallBack<GetThemesResponse> callBack);

    void getNewM3u8Url(Context context, String video_url, BaseCallBack<GetNewM3u8UrlResponseModel> callBack);

    void getCatelogue(Context context, int goods_id, BaseCallBack<CatelogueResponseModel> callBack);

    /**
     * goods_id also appears in reportProgress. Keep the value passed to both in step.
     */
    void getAllVideoProgress(Context context, String goods_id, BaseCallBack<GetAllProgressResponse> callBack);

    /**
     * getGoodsTeacher takes a goods_id while getTeachersGoodsStatistics takes a teacher_id; both
     * are ints, so passing one in place of the other compiles.
     */
    void getGoodsTeacher(Context context, int goods_id, BaseCallBack<GetGoodsTeacherResponse> callBack);

    void getTeachersGoodsStatistics(Context context, int teacher_id, BaseCallBack<GetTeachersGoodsStatisticsResponse> callBack);

    void getMemberPower(Context context, BaseCallBack<MemberPowerResponseModel> callBack);

    void myCertificate(Context context, BaseCallBack<MyCertificateResponse> callBack);

    /**
     * ticket and uids are adjacent Strings; swapping them compiles without warning.
     */
    void getToken(Context context, String ticket, String uids, BaseCallBack<GetTokenResponseModel> callBack);

    /**
     * Four adjacent Strings (user_name, phone, phone_code, ask_pro) let any reordering compile,
     * and the result type is SaveCertResponse rather than a buyer model.
     */
    void submitBuyer(Context context, String user_name, String phone, String phone_code, String ask_pro, BaseCallBack<SaveCertResponse> callBack);

    void getUserCerType(Context context, BaseCallBack<List<GetUserCerResponseModel>> callBack);

    /**
     * Besides page, every int is a filter of the list (cate_id, price, resource, series, member),
     * and nothing in the signature tells them apart.
     */
    void getChooseList(Context context, int page, int cate_id, int price, int resource, int series, int member, BaseCallBack<ChooseListResponse> callBack);

    void getGoodsAgree(Context context, int goods_id, BaseCallBack<GetGoodsAgreeResponse> callBack);

    void getGoodsNoun(Context context, int goods_id, BaseCallBack<GetGoodsNounResponse> callBack);

    /**
     * Mixed id types: goods_id is an int but course_id a String, while getTestPaper takes
     * course_id as an int and reportProgress takes it as a String.
     */
    void getCourseNoun(Context context, int goods_id, String course_id, BaseCallBack<GetCourseNounResponse> callBack);

    /**
     * getOneLevelCate, getCateTree and getCate all return category lists but with three different
     * element types (ChooseListItemTypeResponse, CateTreeResponse, GetCateResponseItem), so their
     * results are not interchangeable.
     */
    void getOneLevelCate(Context context, BaseCallBack<List<ChooseListItemTypeResponse>> callBack);

    void getCateTree(Context context, BaseCallBack<List<CateTreeResponse>> callBack);

    /**
     * Yields a HotWordResponse wrapper, whereas getHotKey takes no count and yields a bare List of
     * Strings.
     */
    void getHotword(Context context, int num, BaseCallBack<HotWordResponse> callBack);

    void getUserInfo(Context context, BaseCallBack<GetUserInfoResponse> callBack);

    /**
     * goods_id and comment_score are both ints separated by the content String; getCommentList
     * lists comments for the same int goods_id.
     */
    void commentAdd(Context context, int goods_id, String content, int comment_score, BaseCallBack<CommentAddResponseModel> callBack);

    /**
     * One page of a goods' comments; the remote source fixes the page size.
     */
    void getCommentList(Context context, int goods_id, int page, BaseCallBack<GetCommentListResponse> callBack);

    /**
     * type and page are adjacent ints, so their order must be checked; searchTitle takes only a
     * keywords String and yields a different model.
     */
    void search(Context context, String keyword, int type, int page, BaseCallBack<SearchResponseModel> callBack);

    void getRecommend(Context context, int goods_id, BaseCallBack<GetRecommendResponse> callBack);

    void searchTitle(Context context, String keywords, BaseCallBack<SearchTitleResponse> callBack);

    void getAudioUrl(Context context, String goodsId, BaseCallBack<GetAllAudioResponse> callBack);

    /**
     * Orders are identified by a String order_sn here, in delOrder and in cancelJinkuOrder, while
     * doPay, getOrderPay and checkOrderStatus take a String named orderNo.
     */
    void getOrderDetail(Context context, String order_sn, BaseCallBack<GetOrderDetailResponseModel> callBack);

    void getAboutGoods(Context context, int goods_id, BaseCallBack<List<GetAboutGoodsResponseModel>> callBack);

    /**
     * look_duration and video_id are adjacent ints, so passing them in swapped order still compiles.
     */
    void reportProgress(Context context, String goods_id, String course_id, int look_duration, int video_id, BaseCallBack<Object> callBack);

    void getReportPeiod(Context context, BaseCallBack<GetReportPeiodResponse> callBack);

    /**
     * Delivers a plain Object, so the result has no typed model; the callback parameter is named
     * call, as in doPay, getOrderPay and checkOrderStatus.
     */
    void getPayMethod(Context context, String goodsId, BaseCallBack<Object> call);

    /**
     * getAllOrder and the unpaid, finished and closed lists are separate methods, each taking the
     * page wanted.
     */
    void getAllOrder(Context context, int page, BaseCallBack<OrderListResponseModel> callBack);

    void getUnpayOrderList(Context context, int page, BaseCallBack<OrderListResponseModel> callBack);

    void getFinishedOrder(Context context, int page, BaseCallBack<OrderListResponseModel> callBack);

    void getClosedOrder(Context context, int page, BaseCallBack<OrderListResponseModel> callBack);

    void delOrder(Context context, String order_sn, BaseCallBack<Object> callBack);

    void getURLSchemeList(Context context, BaseCallBack<GetURLSchemeListResponse> callBack);

    void getHotKey(Context context, BaseCallBack<List<String>> callBack);

    void getCate(Context context, BaseCallBack<List<GetCateResponseItem>> callBack);

    /**
     * Five adjacent Strings (orderNo, payWay, totalPrice, relIds, wxCode) let a shifted argument
     * compile; totalPrice is a String here although calc and addOrder take their fees as ints, so
     * amounts must be converted.
     */
    void doPay(Context context, String orderNo, String payWay, String totalPrice, String relIds, String wxCode, BaseCallBack<DoPayResponseModel> call);

    /**
     * Shares its first three parameters, in the same order, with doPay but has no relIds or
     * wxCode.
     */
    void getOrderPay(Context context, String orderNo, String payWay, String totalPrice, BaseCallBack<GetOrderPayResponseModel> call);

    /**
     * goods_ids is one String here, in addOrder, orderConfirm and getUseableCoupons, while addCart
     * takes a single int goods_id. Convert when chaining these calls.
     */
    void calc(Context context, String goods_ids, int balance_fee, String coupon_sn, BaseCallBack<CalcResponse> callBack);

    /**
     * Several adjacent int parameters (total_fee, balance_fee; coupon_fee, pay_fee) let swapped
     * arguments compile silently, so check the order at each call site.
     */
    void addOrder(Context context, String goods_ids, int total_fee, int balance_fee, String coupon_sn, int coupon_fee, int pay_fee, BaseCallBack<AddOrderResponse> callBack);

    /**
     * type, status and page are three adjacent ints; swapping any two compiles.
     */
    void getCouponList(Context context, int type, int status, int page, BaseCallBack<GetCouponListResponse> callBack);

    /**
     * Takes a single int coupon_id, while collectCouponseBatch takes its ids as one String.
     */
    void collectCouponse(Context context, int coupon_id, BaseCallBack<GetCouponseResponse> callBack);

    void collectCouponseBatch(Context context, String coupon_ids, BaseCallBack<CollectCouponseBatchResponse> callBack);

    /**
     * ids and type are both Strings here, unlike the int type parameters of search, getCouponList
     * and getTaskList.
     */
    void getContentCoupons(Context context, String ids, String type, BaseCallBack<GetContentCouponsResponse> callBack);

    /**
     * goods_ids and goods_type are adjacent Strings, so swapping them compiles.
     */
    void getUseableCoupons(Context context, String goods_ids, String goods_type, BaseCallBack<GetUseableCouponsResponse> callBack);

    void getInvoicePopContent(Context context, BaseCallBack<GetInvoicePopContentResponse> callBack);

    void orderConfirm(Context context, String goods_ids, BaseCallBack<OrderConfirmResponse> callBack);

    /**
     * Takes the same orderNo String as doPay and getOrderPay, so the id passed to a pay call can
     * be passed here unchanged.
     */
    void checkOrderStatus(Context context, String orderNo, BaseCallBack<CheckOrderStatusResponse> call);

    void offlineList(Context context, BaseCallBack<OfflineListResponse> callBack);

    /**
     * latitude and longitude are adjacent Strings, so the caller formats coordinates as text and a
     * swapped pair still compiles.
     */
    void offlineSignUp(Context context, String activity_id, String latitude, String longitude, BaseCallBack<OfflineSignUpResponse> callBack);

    /**
     * Twenty positional parameters, mostly Strings, so a shifted argument compiles without error.
     * The invoice fields come in the same order as in changeInvoice.
     */
    void createInvoiceNew(Context context, String order_sn_str, int invoice_type, int title_type, String title, int is_paper, String email, String tax_no, String company_address, String company_phone, String bank_name, String bank_card_no, String receive_name, String receive_mobile, String province_name, String city_name, String area_name, String address, String remarks, String invoice_token, BaseCallBack<CreateInvoiceNewResponse> callBack);

    /**
     * user_ids is one String, the same single-String form used for goods_ids and coupon_ids
     * elsewhere.
     */
    void offlineAdminSignUp(Context context, String activity_id, String user_ids, BaseCallBack<Object> callBack);

    /**
     * Takes the same UserSendCodeReqModel as smsCodeLogin but delivers a plain Object.
     */
    void sendUserMobileCode(Context context, UserSendCodeReqModel reqModel, BaseCallBack<Object> callBack);

    /**
     * type and page are adjacent ints, so swapping them compiles.
     */
    void getTaskList(Context context, int type, int page, BaseCallBack<TaskListResponse> callBack);

    /**
     * Same invoice fields as createInvoiceNew in the same order, keyed by an int invoice_id instead
     * of the String order_sn_str and without invoice_token.
     */
    void changeInvoice(Context context, int invoice_id, int invoice_type, int title_type, String title, int is_paper, String email, String tax_no, String company_address,
                       String company_phone, String bank_name, String bank_card_no, String receive_name, String receive_mobile, String province_name, String city_name,
                       String area_name, String address, String remarks, BaseCallBack<Object> callBack);

    /**
     * Paged like the order lists; revokeInvoice, getInvoiceDetail and getShipInfo are keyed
     * instead by an int invoice_id, the same key changeInvoice takes.
     */
    void getInvoiceHistoryList(Context context, int page, BaseCallBack<GetInvoiceListResponse> callBack);

    void revokeInvoice(Context context, int invoice_id, BaseCallBack<Object> callBack);

    /**
     * Takes nothing but the context, while checkInvoiceCode takes an invoice_msg_code String and
     * yields a CheckInvoiceCodeResponse.
     */
    void smsInvoiceSend(Context context, BaseCallBack<Object> callBack);

    void checkInvoiceCode(Context context, String invoice_msg_code, BaseCallBack<CheckInvoiceCodeResponse> callBack);

    void addScore(Context context, String goods_id, BaseCallBack<Object> callBack);

    /**
     * start_auth_date and sort are passed as Strings, so their format is set by the caller;
     * cert_id and declare_status are adjacent ints.
     */
    void scoreList(Context context, int cert_id, int declare_status, String start_auth_date, String sort, BaseCallBack<ScoreListResponse> callBack);

    /**
     * Takes cert_id as an int, like scoreList, and the score ids as one String.
     */
    void scoreReport(Context context, int cert_id, String score_ids, BaseCallBack<ScoreReportResponse> callBack);

    void getShipList(Context context, int page, BaseCallBack<ShipListResponse> callBack);

    void getTradeList(Context context, int page, BaseCallBack<GetTradeListResponse> callBack);

    void getInvoiceDetail(Context context, int invoice_id, BaseCallBack<InvoiceDetailResponse> callBack);

    /**
     * Keyed by invoice_id, the same int that getInvoiceDetail takes, rather than by any shipping
     * id.
     */
    void getShipInfo(Context context, int invoice_id, BaseCallBack<ShipInfoResponse> callBack);

    void getCartList(Context context, int page, BaseCallBack<GetCartListResponse> callBack);

    /**
     * goods_id and is_buy are adjacent ints, so swapping them compiles.
     */
    void addCart(Context context, int goods_id, int is_buy, BaseCallBack<Object> callBack);

    /**
     * Takes the goods_ids as one String while addCart takes a single int goods_id.
     */
    void deleteShopCart(Context context, String goods_ids, BaseCallBack<Object> callBack);

    void getPaperList(Context context, int page, BaseCallBack<GetPaperListResponse> callBack);

    /**
     * is_analysis comes before paper_id and both are ints, so a swapped call compiles.
     */
    void getPaperDetail(Context context, int is_analysis, int paper_id, BaseCallBack<GetPaperDetailResponse> callBack);

    void paperAdd(Context context, int paper_id, BaseCallBack<Object> callBack);

    /**
     * question_id and option_id are adjacent ints; paperAdd and submitPaper take only the
     * paper_id.
     */
    void paperSelect(Context context, int question_id, int option_id, BaseCallBack<Object> callBack);

    void getCity(Context context, int pid, BaseCallBack<GetCityResponse> callBack);

    void checkElite(Context context, int goods_id, BaseCallBack<CheckEliteResponse> callBack);

    void getTestPaper(Context context, int goods_id, int course_id, BaseCallBack<GetTestPaperResponseModel> callBack);

    /**
     * cate_id is a String here although getChooseList takes it as an int; page, cert_id and
     * has_score follow as three adjacent ints.
     */
    void getMyGoods(Context context, String cate_id, int page, int cert_id, int has_score, BaseCallBack<StudyGoodsResponse> callBack);

    /**
     * taskDetail, applyTask, cancelTask, taskGetCode and checkUserTask are all keyed by one int
     * task_id; only taskDetail and taskGetCode deliver typed results.
     */
    void taskDetail(Context context, int task_id, BaseCallBack<TaskDetailResponse> callBack);

    void submitPaper(Context context, int paper_id, BaseCallBack<SubmitPaperResponse> callBack);

    void applyTask(Context context, int task_id, BaseCallBack<Object> callBack);

    void cancelTask(Context context, int task_id, BaseCallBack<Object> callBack);

    void taskGetCode(Context context, int task_id, BaseCallBack<TaskGetCodeResponse> callBack);

    void checkUserTask(Context context, int task_id, BaseCallBack<Object> callBack);

    /**
     * order_sn and reason are adjacent Strings; delOrder takes only the order_sn.
     */
    void cancelJinkuOrder(Context context, String order_sn, String reason, BaseCallBack<Object> callBack);

    void getMenuList(Context context, BaseCallBack<MenuListResponse> callBack);

    void getIndexFloor(Context context, BaseCallBack<List<GetIndexFloorItemResponse>> callBack);

    /**
     * floor_id is an int and code a String, and the callback type is a List of
     * GetMoreGoodsItemResponse.
     */
    void getMoreGoods(Context context, int floor_id, String code, BaseCallBack<List<GetMoreGoodsItemResponse>> callBack);

    /**
     * Like getIndexFloor, this takes only the context.
     */
    void getNavigation(Context context, BaseCallBack<List<GetNavigationItemResponse>> callBack);
}
