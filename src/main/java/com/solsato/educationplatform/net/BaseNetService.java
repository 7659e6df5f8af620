/*
 * Declares the app's HTTP endpoints for Retrofit, which generates the implementation. Each method
 * returns an unstarted Call that sends nothing until execute or enqueue, and a Call runs only
 * once, so a retry needs clone. All methods are form-encoded POSTs taking the same header and
 * field maps, so calls differ only in the path constant, the payload type inside BaseResponse and,
 * for getToken, one extra query parameter. The payload type tells the converter how to read the
 * reply data: a model class for an object, List for an array, Object where no model is named.
 */
package com.solsato.educationplatform.net;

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
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit interface behind BaseNetRemoteSource: one method per endpoint, each posted to its ApiUrl
 * path. The headers are the signed common fields from RequestSigner.buildSignedParams (ct, di, ts,
 * vn, si, nt, im and the signature sg); the form fields are the request's own fields from
 * RequestSigner.toParamMap. Every reply is a BaseResponse envelope.
 */
public interface BaseNetService {

    /**
     * Retrofit throws IllegalArgumentException when the call is built if either map is null or
     * holds a null key or value. An empty params map sends an empty form body. Object as payload
     * leaves the data in the converter's generic form.
     */
    @FormUrlEncoded
    @POST(ApiUrl.API_ADD_CART)
    Call<BaseResponse<Object>> addCart(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * The path comes from the compile-time constant in ApiUrl, so changing the constant moves this
     * endpoint on the next build.
     */
    @FormUrlEncoded
    @POST(ApiUrl.API_ADD_ORDER)
    Call<BaseResponse<AddOrderResponse>> addOrder(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    // ApiUrl.API_ADD_SCORE holds this path as a full address on the page host; the path alone
    // resolves against the configured server like every other call here.
    @FormUrlEncoded
    @POST("/score/add-score/")
    Call<BaseResponse<Object>> addScore(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * applyTask, cancelTask and checkUserTask all reply with an untyped payload, while task list,
     * detail and code replies have models.
     */
    @FormUrlEncoded
    @POST(ApiUrl.API_APPLY_TASK)
    Call<BaseResponse<Object>> applyTask(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Whatever the endpoint answers, it is read into CalcResponse; fields missing from the reply
     * stay at their defaults.
     */
    @FormUrlEncoded
    @POST(ApiUrl.API_CALC)
    Call<BaseResponse<CalcResponse>> calc(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * This is the only account-cancelling call with a reply model. The code check, condition check
     * and final cancel all return Object payloads.
     */
    @FormUrlEncoded
    @POST(ApiUrl.API_CANCEL_ACCOUNT_CODE)
    Call<BaseResponse<CancelAccountCodeResponse>> cancelAccountCode(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * The path constant is API_CANCEL_JINKU_ORDER_URL; search for that constant, not the method
     * name, when tracing the endpoint.
     */
    @FormUrlEncoded
    @POST(ApiUrl.API_CANCEL_JINKU_ORDER_URL)
    Call<BaseResponse<Object>> cancelJinkuOrder(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_CANCEL_TASK)
    Call<BaseResponse<Object>> cancelTask(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_CHANGE_INVOICE)
    Call<BaseResponse<Object>> changeInvoice(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * The method name check does not match its path constant API_CHECK_CTP_ACTIVE, so find the
     * endpoint by the constant.
     */
    @FormUrlEncoded
    @POST(ApiUrl.API_CHECK_CTP_ACTIVE)
    Call<BaseResponse<CheckResponse>> check(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_CHECK_CANCEL_ACCOUNT_CODE)
    Call<BaseResponse<Object>> checkCancelAccountCode(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_CHECK_CANCEL_CONDITION)
    Call<BaseResponse<Object>> checkCancelAccountCondition(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_CHECK_ELITE)
    Call<BaseResponse<CheckEliteResponse>> checkElite(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Invoice calls split by reply: checkInvoiceCode, createInvoiceNew, getInvoiceDetail,
     * getInvoiceHistoryList and getInvoicePopContent have models, while changeInvoice,
     * revokeInvoice and smsInvoiceSend do not.
     */
    @FormUrlEncoded
    @POST(ApiUrl.API_CHECK_INVOICE_CODE)
    Call<BaseResponse<CheckInvoiceCodeResponse>> checkInvoiceCode(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_CHECK_ORDER_STATUS)
    Call<BaseResponse<CheckOrderStatusResponse>> checkOrderStatus(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_CHECK_USER_TASK)
    Call<BaseResponse<Object>> checkUserTask(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * The payload type is GetCouponseResponse, spelled as it stands; getCouponseBatch below has
     * its own CollectCouponseBatchResponse model.
     */
    @FormUrlEncoded
    @POST(ApiUrl.API_GET_COUPONS)
    Call<BaseResponse<GetCouponseResponse>> getCoupons(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_GET_COUPONS_BATCH)
    Call<BaseResponse<CollectCouponseBatchResponse>> getCouponseBatch(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * addComment posts to API_ADD_COMMENT and reads its reply into CommentAddResponseModel.
     */
    @FormUrlEncoded
    @POST(ApiUrl.API_ADD_COMMENT)
    Call<BaseResponse<CommentAddResponseModel>> addComment(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_CREATE_INVOICE)
    Call<BaseResponse<CreateInvoiceNewResponse>> createInvoiceNew(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Deleting an order and deleting cart entries both return an untyped payload, so results are
     * judged from the envelope alone.
     */
    @FormUrlEncoded
    @POST(ApiUrl.API_ORDER_DEL)
    Call<BaseResponse<Object>> delOrder(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_SHOP_CART_DELETE)
    Call<BaseResponse<Object>> deleteShopCart(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_DO_CANCEL_ACCOUNT)
    Call<BaseResponse<Object>> doCancelAccount(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_DOPAY)
    Call<BaseResponse<DoPayResponseModel>> doPay(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * The data must be a JSON array. Each element becomes a GetAboutGoodsResponseModel, and an
     * object there fails conversion.
     */
    @FormUrlEncoded
    @POST(ApiUrl.API_ABOUT_GOODS)
    Call<BaseResponse<List<GetAboutGoodsResponseModel>>> getAboutGoods(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * getAllOrder, getCloseOrder, getFinishOrder and getUnpayOrderList all read
     * OrderListResponseModel, so a change to that model affects all four replies.
     */
    @FormUrlEncoded
    @POST(ApiUrl.API_GET_ALL_ORDER)
    Call<BaseResponse<OrderListResponseModel>> getAllOrder(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_GET_ALL_PROGRESS)
    Call<BaseResponse<GetAllProgressResponse>> getAllProgress(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_GET_AUDIOURL)
    Call<BaseResponse<GetAllAudioResponse>> getAudioUrl(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_GET_BANNER_LIST)
    Call<BaseResponse<BannerListResponse>> getBannerList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_GET_CANCEL_TEXT)
    Call<BaseResponse<GetCancelTextResponseModel>> getCancelText(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_GET_CART_LIST)
    Call<BaseResponse<GetCartListResponse>> getCartList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * getCate and getCateTree both expect an array payload, of GetCateResponseItem and
     * CateTreeResponse respectively.
     */
    @FormUrlEncoded
    @POST(ApiUrl.API_GET_CATE)
    Call<BaseResponse<List<GetCateResponseItem>>> getCate(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_GET_CATE_TREE)
    Call<BaseResponse<List<CateTreeResponse>>> getCateTree(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_GET_CATELOGUE)
    Call<BaseResponse<CatelogueResponseModel>> getCatelogue(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_CHOOSE_LIST)
    Call<BaseResponse<ChooseListResponse>> chooseList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_GET_CITY)
    Call<BaseResponse<GetCityResponse>> getCity(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_GET_LIST_CLOSE)
    Call<BaseResponse<OrderListResponseModel>> getCloseOrder(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_GET_COMMENT_LIST)
    Call<BaseResponse<GetCommentListResponse>> getCommentList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_GET_CONTENT_COUPONS)
    Call<BaseResponse<GetContentCouponsResponse>> getContentCoupons(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * The method getUserCoupons posts to API_GET_USER_COUPONS but reads GetCouponListResponse, not
     * one of the coupon models above.
     */
    @FormUrlEncoded
    @POST(ApiUrl.API_GET_USER_COUPONS)
    Call<BaseResponse<GetCouponListResponse>> getUserCoupons(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_GET_COURSE_NOUN)
    Call<BaseResponse<GetCourseNounResponse>> getCourseNoun(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_GET_LIST_FINISH)
    Call<BaseResponse<OrderListResponseModel>> getFinishOrder(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * getZixun reads its reply as GongGaoResponseModel, a model type that is not named after the
     * method.
     */
    @FormUrlEncoded
    @POST(ApiUrl.API_ZIXUN)
    Call<BaseResponse<GongGaoResponseModel>> getZixun(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_GET_GOODS_AGREE)
    Call<BaseResponse<GetGoodsAgreeResponse>> getGoodsAgree(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * The course detail endpoint is read as GetGoodsDetailResponse, the same naming family as the
     * goods calls around it.
     */
    @FormUrlEncoded
    @POST(ApiUrl.API_GET_COURSE_DETAIL)
    Call<BaseResponse<GetGoodsDetailResponse>> getCourseDetail(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_GET_GOODS_NOUN)
    Call<BaseResponse<GetGoodsNounResponse>> getGoodsNoun(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_GET_GOODS_TEACHERS)
    Call<BaseResponse<GetGoodsTeacherResponse>> getGoodsTeachers(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * The home data payload is an array, with one GetHomeDataResponse per element.
     */
    @FormUrlEncoded
    @POST(ApiUrl.API_GET_HOME_DATA)
    Call<BaseResponse<List<GetHomeDataResponse>>> getHomeDataList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * The hot key payload is a plain array of strings; no model class is involved.
     */
    @FormUrlEncoded
    @POST(ApiUrl.API_GET_HOTKEY)
    Call<BaseResponse<List<String>>> getHotKey(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_HOTWORD)
    Call<BaseResponse<HotWordResponse>> getHotword(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * The floor payload is an array of GetIndexFloorItemResponse, like getMoreGoods and
     * getNavigation further down.
     */
    @FormUrlEncoded
    @POST(ApiUrl.API_GET_INDEX_FLOOR)
    Call<BaseResponse<List<GetIndexFloorItemResponse>>> getIndexFloor(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_INVOICE_DETAIL)
    Call<BaseResponse<InvoiceDetailResponse>> getInvoiceDetail(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_GET_INVOICE_HISTORY_LIST)
    Call<BaseResponse<GetInvoiceListResponse>> getInvoiceHistoryList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_GET_INVOICE_POP_CONTENT)
    Call<BaseResponse<GetInvoicePopContentResponse>> getInvoicePopContent(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * getIsThumbUp and getThumbUp hit different constants and models. thumbUp further down is the
     * call that posts the change.
     */
    @FormUrlEncoded
    @POST(ApiUrl.API_GET_IS_THUMBUP)
    Call<BaseResponse<GetIsThumbUpResponseModel>> getIsThumbUp(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_MEMBER_POWER)
    Call<BaseResponse<MemberPowerResponseModel>> getMemberPower(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * The method name getMenuBeanList does not match its path constant API_GET_URL_INDEX_NAV or
     * its model GetIndexNavResponse.
     */
    @FormUrlEncoded
    @POST(ApiUrl.API_GET_URL_INDEX_NAV)
    Call<BaseResponse<GetIndexNavResponse>> getMenuBeanList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_MENU_LIST)
    Call<BaseResponse<MenuListResponse>> getMenuList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_GET_MORE_GOODS)
    Call<BaseResponse<List<GetMoreGoodsItemResponse>>> getMoreGoods(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_GET_MY_GOODS)
    Call<BaseResponse<StudyGoodsResponse>> getMyGoods(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_GET_NAVIGATION)
    Call<BaseResponse<List<GetNavigationItemResponse>>> getNavigation(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * The reply is read into GetNewM3u8UrlResponseModel; the endpoint is named only by
     * API_GET_NEW_M3U8_URL.
     */
    @FormUrlEncoded
    @POST(ApiUrl.API_GET_NEW_M3U8_URL)
    Call<BaseResponse<GetNewM3u8UrlResponseModel>> getNewM3u8Url(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * chooseListItemType posts to API_GET_ONE_LEVEL_CATE and expects an array of
     * ChooseListItemTypeResponse.
     */
    @FormUrlEncoded
    @POST(ApiUrl.API_GET_ONE_LEVEL_CATE)
    Call<BaseResponse<List<ChooseListItemTypeResponse>>> chooseListItemType(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_GET_ORDER_DETAIL_URL)
    Call<BaseResponse<GetOrderDetailResponseModel>> getOrderDetail(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_GET_ORDER_PAY)
    Call<BaseResponse<GetOrderPayResponseModel>> getOrderPay(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_GET_PAPER_DETAIL)
    Call<BaseResponse<GetPaperDetailResponse>> getPaperDetail(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_GET_PAPER_LIST)
    Call<BaseResponse<GetPaperListResponse>> getPaperList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * The pay method reply has no model; only the envelope is typed.
     */
    @FormUrlEncoded
    @POST(ApiUrl.API_ORDER_GET_PAY_METHOD)
    Call<BaseResponse<Object>> getPayMethod(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_GET_RECOMMEND)
    Call<BaseResponse<GetRecommendResponse>> getRecommend(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * The names getReportPeiod, API_GET_REPORT_PEIOD and GetReportPeiodResponse are spelled as
     * they stand and must stay matched.
     */
    @FormUrlEncoded
    @POST(ApiUrl.API_GET_REPORT_PEIOD)
    Call<BaseResponse<GetReportPeiodResponse>> getReportPeiod(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_SHIP_INFO)
    Call<BaseResponse<ShipInfoResponse>> getShipInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_SHIP_LIST)
    Call<BaseResponse<ShipListResponse>> getShipList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_TASK_LIST)
    Call<BaseResponse<TaskListResponse>> getTaskList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_GET_TEACHER_GOODS_STATISTIC)
    Call<BaseResponse<GetTeachersGoodsStatisticsResponse>> getTeachersGoodsStatistics(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_GET_TEST_PAPER)
    Call<BaseResponse<GetTestPaperResponseModel>> getTestPaper(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_GET_THEME)
    Call<BaseResponse<GetThemesResponse>> getThemes(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_GET_THUMUP)
    Call<BaseResponse<GetThumbUpResponseModel>> getThumbUp(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * The ticket goes into the URL query string, not the form body, so it is outside the field map
     * and whatever fills that map never sees it. Retrofit leaves the parameter out when ticket is
     * null.
     */
    @FormUrlEncoded
    @POST(ApiUrl.API_GET_TOKEN)
    Call<BaseResponse<GetTokenResponseModel>> getToken(@Query("ticket") String ticket,
                                                       @HeaderMap Map<String, String> headers,
                                                       @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_GET_TRADE_LIST)
    Call<BaseResponse<GetTradeListResponse>> getTradeList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_GET_URL_SCHEME_LIST)
    Call<BaseResponse<GetURLSchemeListResponse>> getURLSchemeList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_GET_UNPAY_URL)
    Call<BaseResponse<OrderListResponseModel>> getUnpayOrderList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_GET_USEABLE_COUPONS)
    Call<BaseResponse<GetUseableCouponsResponse>> getUseableCoupons(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * The certificate type payload is an array of GetUserCerResponseModel.
     */
    @FormUrlEncoded
    @POST(ApiUrl.API_GET_USER_CER_TYPE)
    Call<BaseResponse<List<GetUserCerResponseModel>>> getUserCerType(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_GET_USERINFO)
    Call<BaseResponse<GetUserInfoResponse>> getUserInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_MY_CERTIFICATE)
    Call<BaseResponse<MyCertificateResponse>> myCertificate(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * The admin sign-up returns an untyped payload, while offlineSignUp below reads
     * OfflineSignUpResponse.
     */
    @FormUrlEncoded
    @POST(ApiUrl.API_OFFLINE_ADMIN_SIGN_UP)
    Call<BaseResponse<Object>> offlineAdminSignUp(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_OFFLINE_LIST)
    Call<BaseResponse<OfflineListResponse>> offlineList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_OFFLINE_SIGN_UP)
    Call<BaseResponse<OfflineSignUpResponse>> offlineSignUp(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_ORDER_CONFIRM)
    Call<BaseResponse<OrderConfirmResponse>> orderConfirm(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * paperAdd and paperSelect both reply with untyped payloads.
     */
    @FormUrlEncoded
    @POST(ApiUrl.API_PAPER_ADD)
    Call<BaseResponse<Object>> paperAdd(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_PAPER_SELECT)
    Call<BaseResponse<Object>> paperSelect(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * pwdLogin, smsCodeLogin and wxLogin all read LoginUserInfoResponse, so the three login paths
     * share one reply model.
     */
    @FormUrlEncoded
    @POST(ApiUrl.API_PWD_LOGIN)
    Call<BaseResponse<LoginUserInfoResponse>> pwdLogin(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Reporting progress returns an untyped payload; getAllProgress above reads progress back as
     * GetAllProgressResponse.
     */
    @FormUrlEncoded
    @POST(ApiUrl.API_REPORT_PROGRESS)
    Call<BaseResponse<Object>> reportProgress(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_REVOKE_INVOICE)
    Call<BaseResponse<Object>> revokeInvoice(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_SCORE_LIST)
    Call<BaseResponse<ScoreListResponse>> scoreList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_SCORE_REPORT)
    Call<BaseResponse<ScoreReportResponse>> scoreReport(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_SEARCH)
    Call<BaseResponse<SearchResponseModel>> search(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_SEARCH_TITLE)
    Call<BaseResponse<SearchTitleResponse>> searchTitle(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * sendCode reads SendCodeResponse. sendUserMobileCode below posts to API_LOGIN_SEND_CODE and
     * has no reply model.
     */
    @FormUrlEncoded
    @POST(ApiUrl.API_SEND_CODE)
    Call<BaseResponse<SendCodeResponse>> sendCode(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_LOGIN_SEND_CODE)
    Call<BaseResponse<Object>> sendUserMobileCode(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_SMS_CODE_LOGIN)
    Call<BaseResponse<LoginUserInfoResponse>> smsCodeLogin(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_SMS_INVOICE_SEND)
    Call<BaseResponse<Object>> smsInvoiceSend(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * submitBuyer reads SaveCertResponse, a model type that is not named after the method.
     */
    @FormUrlEncoded
    @POST(ApiUrl.API_SUBMIT_BUYER)
    Call<BaseResponse<SaveCertResponse>> submitBuyer(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_SUBMIT_PAPER)
    Call<BaseResponse<SubmitPaperResponse>> submitPaper(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_TASK_DETAIL)
    Call<BaseResponse<TaskDetailResponse>> taskDetail(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_TASK_GET_CODE)
    Call<BaseResponse<TaskGetCodeResponse>> taskGetCode(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * A single endpoint, API_THUMBUP_ORCANCEL, both gives and withdraws a thumb-up, and it replies
     * with ThumbUpAndCancelResponseModel.
     */
    @FormUrlEncoded
    @POST(ApiUrl.API_THUMBUP_ORCANCEL)
    Call<BaseResponse<ThumbUpAndCancelResponseModel>> thumbUp(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiUrl.API_WX_LOGIN)
    Call<BaseResponse<LoginUserInfoResponse>> wxLogin(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);
}
