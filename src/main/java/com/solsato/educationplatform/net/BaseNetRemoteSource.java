/*
 * Implements BaseNetDataSource by turning each data-source call into a signed Retrofit request
 * against BaseNetService, and routes every result through one shared dispatcher, getData. The
 * constructor builds an OkHttp client whose interceptor adds a User-Agent suffix and logs the URL,
 * timing, request parameters and response body, then creates the service with a Gson converter and
 * main-thread callbacks. Most public methods fill a request model, usually with the AccountHelper
 * token, derive two parameter maps from it with RequestSigner, ask the service for a Call and pass
 * it to getData. getData may answer first from a BaseBean cache, then enqueues the call, stores
 * successful data back into the cache, and maps server codes to success, failure or a forced
 * logout. Login, token, user-info and score-report methods wrap the caller's callback so they can
 * store tokens, cookies or user info, or close a loading dialog, before forwarding the result.
 */
package com.solsato.educationplatform.net;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.base.LoadingController;

import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.bean.BannerBean;
import com.solsato.educationplatform.bean.BaseBean;
import com.solsato.educationplatform.bean.ChooseListItemTypeBean;
import com.solsato.educationplatform.bean.GongGaoBean;
import com.solsato.educationplatform.bean.IndexFloorBean;
import com.solsato.educationplatform.bean.NavigationBean;
import com.solsato.educationplatform.bean.PersonCenterMenuItemBean;
import com.solsato.educationplatform.models.personcenter.ui.activity.LoginAty;
import com.solsato.educationplatform.net.req.AddCartRequest;
import com.solsato.educationplatform.net.req.AddOrderRequestModel;
import com.solsato.educationplatform.net.req.AddScoreRequestModel;
import com.solsato.educationplatform.net.req.CalcRequestModel;
import com.solsato.educationplatform.net.req.CancelOrderRequestModel;
import com.solsato.educationplatform.net.req.ChangeInvoiceInfoRequestModel;
import com.solsato.educationplatform.net.req.CheckCancelAccountCodeRequestModel;
import com.solsato.educationplatform.net.req.CheckEliteRequest;
import com.solsato.educationplatform.net.req.CheckInvoiceCodeRequest;
import com.solsato.educationplatform.net.req.CheckOrderStatusRequest;
import com.solsato.educationplatform.net.req.ChooseListItemTypeRequestModel;
import com.solsato.educationplatform.net.req.ChooseListRequestModel;
import com.solsato.educationplatform.net.req.CollectCouponsBatchRequest;
import com.solsato.educationplatform.net.req.CommentAddRequestModel;
import com.solsato.educationplatform.net.req.CommentRequestModel;
import com.solsato.educationplatform.net.req.CreateInvoiceNewRequestModel;
import com.solsato.educationplatform.net.req.DelOrderRequestModel;
import com.solsato.educationplatform.net.req.DoPayRequestModel;
import com.solsato.educationplatform.net.req.GetAboutGoodsRequestModel;
import com.solsato.educationplatform.net.req.GetAllPlayProgressRequest;
import com.solsato.educationplatform.net.req.GetAudioUrlRequest;
import com.solsato.educationplatform.net.req.GetCartListRequestModel;
import com.solsato.educationplatform.net.req.GetCatelogueRequestModel;
import com.solsato.educationplatform.net.req.GetCityRequestModel;
import com.solsato.educationplatform.net.req.GetContentCouponsRequest;
import com.solsato.educationplatform.net.req.GetCouponListRequest;
import com.solsato.educationplatform.net.req.GetCouponsRequest;
import com.solsato.educationplatform.net.req.GetCourseDetailRequestModel;
import com.solsato.educationplatform.net.req.GetCourseNounRequestModel;
import com.solsato.educationplatform.net.req.GetGongGaoRequestModel;
import com.solsato.educationplatform.net.req.GetGoodsAgreeRequest;
import com.solsato.educationplatform.net.req.GetGoodsNounRequestModel;
import com.solsato.educationplatform.net.req.GetGoodsTeachersRequest;
import com.solsato.educationplatform.net.req.GetHotKeyRequestModel;
import com.solsato.educationplatform.net.req.GetInvoiceListRequestModel;
import com.solsato.educationplatform.net.req.GetIsThumbUpRequestModel;
import com.solsato.educationplatform.net.req.GetMoreGoodsRequest;
import com.solsato.educationplatform.net.req.GetNewM3u8UrlRequestModel;
import com.solsato.educationplatform.net.req.GetOrderDetailRequestModel;
import com.solsato.educationplatform.net.req.GetOrderPayRequestModel;
import com.solsato.educationplatform.net.req.GetPaperDetailRequest;
import com.solsato.educationplatform.net.req.GetPaperListRequest;
import com.solsato.educationplatform.net.req.GetRecommendRequest;
import com.solsato.educationplatform.net.req.GetTeachersGoodsStatisticsRequest;
import com.solsato.educationplatform.net.req.GetTestPaperRequestModel;
import com.solsato.educationplatform.net.req.GetThemesRequest;
import com.solsato.educationplatform.net.req.GetThumbUpRequestModel;
import com.solsato.educationplatform.net.req.GetTokenRequestModel;
import com.solsato.educationplatform.net.req.GetTradeListRequestModel;
import com.solsato.educationplatform.net.req.GetUseableCouponsRequest;
import com.solsato.educationplatform.net.req.GetUserInfoRequestModel;
import com.solsato.educationplatform.net.req.HotWordRequest;
import com.solsato.educationplatform.net.req.InvoiceDetailRequestModel;
import com.solsato.educationplatform.net.req.MemberPowerRequestModel;
import com.solsato.educationplatform.net.req.MenuListRequestModel;
import com.solsato.educationplatform.net.req.OfflineAdminSignUpRequest;
import com.solsato.educationplatform.net.req.OfflineSignUpRequest;
import com.solsato.educationplatform.net.req.OrderConfirmRequestModel;
import com.solsato.educationplatform.net.req.OrderListRequestModel;
import com.solsato.educationplatform.net.req.PaperAddRequest;
import com.solsato.educationplatform.net.req.PaperSelectRequest;
import com.solsato.educationplatform.net.req.PwdLoginRequest;
import com.solsato.educationplatform.net.req.ReportProgressRequest;
import com.solsato.educationplatform.net.req.RequestWithTokenModel;
import com.solsato.educationplatform.net.req.RevokeInvoiceRequestModel;
import com.solsato.educationplatform.net.req.SaveCertRequestModel;
import com.solsato.educationplatform.net.req.ScoreListRequest;
import com.solsato.educationplatform.net.req.ScoreReportRequest;
import com.solsato.educationplatform.net.req.SearchRequestModel;
import com.solsato.educationplatform.net.req.SearchTitleRequestModel;
import com.solsato.educationplatform.net.req.SendCodeRequestModel;
import com.solsato.educationplatform.net.req.ShipInfoRequestModel;
import com.solsato.educationplatform.net.req.ShipListRequestModel;
import com.solsato.educationplatform.net.req.ShopCartDeleteRequestModel;
import com.solsato.educationplatform.net.req.StudyGoodsRequestModel;
import com.solsato.educationplatform.net.req.SubmitPaperRequest;
import com.solsato.educationplatform.net.req.TaskListRequest;
import com.solsato.educationplatform.net.req.TaskWithIdRequest;
import com.solsato.educationplatform.net.req.ThumbUpAndCancelThumbRequestModel;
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

import app.codec.SettingsStore;
import app.course2.ToastUtils;
import app.images.SessionManager;
import app.util.AccountHelper;
import app.util.CookieStore;
import app.util.LogUtil;
import app.util.RequestSigner;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseNetRemoteSource implements BaseNetDataSource {

    /**
     * Built once per instance in the constructor; it is only used to create service.
     */
    private Retrofit retrofit= null;
    /**
     * Retrofit proxy for BaseNetService. Every public method gets its Call from it, so it must be
     * set before any request method runs, which the constructor guarantees.
     */
    private BaseNetService service;

    public BaseNetRemoteSource(){

        // The field initializer has already set retrofit to null when this runs, so the block
        // executes on every construction and each instance gets its own OkHttpClient, interceptor
        // and service proxy.
        if(retrofit == null) {
            //拦截器
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Application-level interceptor: it runs once per call, wraps the whole exchange, and
            // is the only place where the request is altered and where request and response are
            // logged.
            builder.addInterceptor(chain -> {
                // The start time both measures the duration and prefixes every log tag for this
                // call, so a start of 5000 yields tags such as "5000:EP_Network——url" and the url,
                // request and response lines of one call can be matched.
                long start = System.currentTimeMillis();
                Request request = chain.request();
                String url = request.url().toString();

                Request.Builder realRequestBuilder = request.newBuilder();
                // The header is added only when AccountHelper returns a non-empty agent; the value
                // is that agent followed by two fixed semicolon-separated suffixes, so an agent
                // "X" becomes "X;educationPlatform-android;educationPlatform-sample-android". With
                // an empty agent the request goes out unchanged.
                if (!TextUtils.isEmpty(AccountHelper.getUserAgent())) {
                    realRequestBuilder.addHeader("User-Agent", AccountHelper.getUserAgent() +
                            ";educationPlatform-android;educationPlatform-sample-android");
                }
                Request realRequest = realRequestBuilder.build();
                // The rebuilt request, with any added header, is the one sent on; everything
                // before this line is preparation and everything after it handles the reply.
                Response response = chain.proceed(realRequest);
                // Measured as soon as proceed returns, before the body is read below, so the
                // logged time covers the exchange up to the response headers and not the body
                // download.
                long duration = System.currentTimeMillis() - start;
                LogUtil.logInfo(start + ":EP_Network——url", url + "   请求耗时:" + duration + "毫秒");
                if (response.body() != null) {
                    // string() reads the entire body into memory and closes the source, so from
                    // here on the original body can no longer be read by anyone else.
                    String bodyStr = response.body().string();

                    // The body comes from the request as it arrived in the interceptor; newBuilder
                    // keeps the same body, so it matches what was sent. GET-style requests without
                    // a body skip the parameter log.
                    RequestBody requestBody = request.body();
                    if (requestBody != null) {
                       printParams(start, requestBody);
                    }

                    LogUtil.logInfo(start + ":EP_Network——response", bodyStr);
                    // The media type is kept from the consumed body so the replacement below
                    // carries the same content type and charset to the Gson converter.
                    MediaType mediaType = response.body().contentType();
                    // The response is rebuilt around the string copy because the original body was
                    // consumed at the read above; returning the original would leave Retrofit's
                    // converter nothing to parse.
                    return response.newBuilder()
                            .body(ResponseBody.create(mediaType, bodyStr))
                            .build();
                } else {
                    // A response without a body is passed through untouched and nothing is logged
                    // for its content or request parameters.
                    return response;
                }
            });

            // The base URL is the app's server setting, MainApplication.baseUrl, read once here;
            // "https://app.sample.example" is used only while that setting is empty.
            String baseUrl = TextUtils.isEmpty(MainApplication.baseUrl) ? "https://app.sample.example" : MainApplication.baseUrl;
            // Callbacks are posted to the main thread, as Retrofit does by itself on a device, so
            // getData's toasts and the login screen start run there on every platform.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(builder.build())
                    .callbackExecutor(mainHandler::post)
                    .build();
            // The service proxy is created once here and every public method below draws its Call
            // from it.
            service = retrofit.create(BaseNetService.class);
        }

    }


    /**
     * 发起请求
     */
    private <T1,T2> void getData(final Context context, final T1 requestT, Call<BaseResponse<T2>> call,
                                 final BaseCallBack callBack, BaseBean baseBean){
        // Five-argument form: it forwards with toasts enabled, so every caller that does not pass
        // false gets error messages shown as toasts.
        getData(context, requestT, call, callBack, baseBean,true);

    }

    /**
     * 请求参数
     *
     * @param startTime  开始时间
     * @param requestBody 参数体
     */
    private void printParams(long startTime ,RequestBody requestBody) {
        // printParams is called from the interceptor for requests that carry a body; it only logs
        // and returns nothing, so its outcome never changes the request or response.
        String paramsStr;
        // An okio Buffer receives a copy of the body bytes so they can be turned into text without
        // touching the request itself.
        Buffer requestBuffer = new Buffer();
        try {
            // writeTo serialises the body into the buffer; for form bodies this yields the encoded
            // field string that the server receives.
            requestBody.writeTo(requestBuffer);
            // UTF-8 is the fallback charset when the body declares none.
            Charset charset = StandardCharsets.UTF_8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                // OkHttp's charset(default) returns the charset parameter of the content type, or
                // the given default when there is none; a body typed
                // "application/x-www-form-urlencoded" without a charset parameter is therefore
                // decoded as UTF-8.
                charset = contentType.charset(charset);
            }
            paramsStr = null;
            // paramsStr stays null when no charset is available, which the log below treats the
            // same as an empty body.
            if (charset != null) {
                paramsStr = requestBuffer.readString(charset);
            }
            // An empty or null parameter string is logged as a fixed placeholder text rather than
            // an empty line, so every request with a body produces exactly one request log entry.
            LogUtil.logInfo(startTime + ":EP_Network——request",
                    TextUtils.isEmpty(paramsStr) ? "无内容" : paramsStr);

        } catch (IOException e) {
            // An IOException while copying the body is only logged under the error tag and
            // swallowed, so a logging failure never aborts the request.
            LogUtil.logInfo(startTime + ":EP_Network——error", e.toString());
        }
    }

    /**
     * 发起请求
     *
     * @param isShowToast 是否提示错误信息
     */
    private <T1,T2> void getData(final Context context, final T1 requestT, Call<BaseResponse<T2>> call,
                                 final BaseCallBack callBack, BaseBean baseBean,boolean isShowToast){
        // The context is held weakly for the toast decisions below, so a pending request alone
        // does not keep a finished screen reachable; when it has been collected, those toasts are
        // skipped.
        final WeakReference<Context> weakReference = new WeakReference<>(context);

        //是否有本地缓存
         boolean isCallBack = false;
        //查找本地缓存
        if (baseBean != null) {
            // The cache is keyed by the request object itself; how a BaseBean matches a key is up
            // to the bean passed in. A null baseBean disables both the lookup and the save on
            // success.
            Object cachedData = baseBean.get(requestT);
            if (cachedData != null) {
                if (callBack != null) {
                    // Cached data is delivered synchronously on the caller's thread, before the
                    // network call is even enqueued, with isCache true; if the network call then
                    // succeeds, the same callback receives success a second time with isCache
                    // false.
                    callBack.success(cachedData, true);
                    // The cache-hit flag is set only when a callback actually received the cached
                    // data; a cache hit with a null callback leaves it false.
                    isCallBack = true;
                }
            }
        }
        // Copied into an effectively final local so the anonymous Callback can read it; it decides
        // below whether server errors and exceptions are reported after cached data was shown.
        final boolean finalIsCallBack = isCallBack;
        // enqueue runs the call on OkHttp's threads and, through the callback executor set in the
        // constructor, invokes onResponse or onFailure on the main thread.
        call.enqueue(new Callback<BaseResponse<T2>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<T2>> call, @NonNull retrofit2.Response<BaseResponse<T2>> response) {
                // Everything in onResponse, including the caller's success and fail handlers, runs
                // inside this try, so an exception thrown by the caller's own handler also lands
                // in the catch block below.
                try {

                    // Read once per response; null means the screen's context has been collected,
                    // which suppresses the short error toast in the generic error branch.
                    Context toastContext = weakReference.get();

                    // Retrofit leaves body() null for non-2xx HTTP statuses, so such replies reach
                    // the caller as fail(-1) with the generic data-error text, without a toast and
                    // even when cached data was already delivered.
                    if (response.body() == null) {
                        if (callBack != null) {
                            callBack.fail(-1,"数据错误");
                        }
                        return;
                    }
                    BaseResponse<T2> responseInfo = response.body();
                    // Server code 0 is the only success code; any other value, including a missing
                    // code if it parses to a different number, takes the error branches.
                    if (responseInfo.getCode() == 0) {
                        if (baseBean != null) {
                            // Saved before the callback runs, so a request made from inside the
                            // success handler already finds the fresh data in the cache.
                            baseBean.save(requestT, responseInfo.getData());
                        }
                        if (callBack != null) {
                            // Fresh data is delivered with isCache false; the data may be null if
                            // the server sent code 0 without a data field, and callers must cope
                            // with that.
                            callBack.success(responseInfo.getData(), false);
                        }
                    } else {
                        // Code 1600001 is treated as an expired session: the user is logged out, a
                        // broadcast is sent and the login screen is started. No callback method is
                        // called in this branch, so the caller gets neither success nor fail.
                        if (responseInfo.getCode() == 1600001) {
                            String msg = responseInfo.getMess();
                            if (!TextUtils.isEmpty(msg) && isShowToast) {
                                // This long toast uses the strongly captured context, not the weak
                                // reference, and is shown for any context type; it still respects
                                // the isShowToast flag, although the logout below does not.
                                ToastUtils.showToast(context, msg, Toast.LENGTH_LONG);
                            }
                            //token失效
                            SessionManager.getInstance(context).logout(context);
                            // The "login_out_action" broadcast goes out after the session logout
                            // so receivers already see the logged-out state, and before the login
                            // screen is started.
                            context.sendBroadcast(new Intent("login_out_action"));
                            //跳转登录页面
                            LoginAty.startLoginActivity(context);
                        } else {
                            // Other error codes show the server message as a short toast only when
                            // a message exists, toasts are enabled, and the weakly held context is
                            // still alive and is an Activity; an application context never shows
                            // it.
                            if (!TextUtils.isEmpty(responseInfo.getMess()) && isShowToast) {
                                if (toastContext instanceof Activity) {
                                    ToastUtils.showToast(toastContext, responseInfo.getMess(), Toast.LENGTH_SHORT);
                                }
                            }
                            // When cached data was already delivered, the server error is not
                            // forwarded, so the screen keeps showing the cached content; without a
                            // cache hit the caller gets the server's code and message unchanged.
                            if (callBack != null && !finalIsCallBack) {
                                callBack.fail(responseInfo.getCode(), responseInfo.getMess());
                            }
                        }

                    }
                } catch (Exception e) {
                    // Built from the HTTP status and the generic data-error text; only its message
                    // is used below, for the toast.
                    BaseResponse errorResponse = new BaseResponse();
                        errorResponse.setCode(response.code());
                        errorResponse.setMess("数据错误");
                    // Exceptions are logged between separator lines under the EP_Network tag so
                    // they stand out in the log.
                    Log.e("EP_Network","========================================");
                    Log.e("EP_Network",e.toString());
                    Log.e("EP_Network","========================================");

                    // The catch covers failures anywhere in the try block, including a throwing
                    // success handler, so a caller can get success followed by fail(-1). After a
                    // cache hit both the toast and fail are suppressed.
                    if (callBack != null && !finalIsCallBack) {
                            if (isShowToast) {
                                // Unlike the server-error branch, this toast uses the strongly
                                // captured context and does not check for an Activity.
                                ToastUtils.showToast(context, errorResponse.getMess(), Toast.LENGTH_SHORT);
                            }
                            callBack.fail(-1,"数据错误");
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<T2>> call, @NonNull Throwable t) {
                // onFailure covers network errors, timeouts and conversion errors such as
                // malformed JSON; the throwable is only logged, never passed on.
                Log.e("EP_Network","========================================");
                Log.e("EP_Network",t.toString());
                Log.e("EP_Network","========================================");
                Context toastContext = weakReference.get();
                // The generic toast appears only while the weakly held context is still alive and
                // toasts are enabled.
                if(toastContext!=null && isShowToast) {
                    ToastUtils.showToast(toastContext, "数据错误", Toast.LENGTH_SHORT);
                }

                // Unlike the server-error and exception branches, this fail is sent even when
                // cached data was already delivered, so a cached screen may receive success from
                // the cache and then fail from the network.
                if (callBack != null) {
                    callBack.fail(-1,"数据错误");
                }

            }
        });

    }


    /**
     * Adds a goods item to the cart for the current token, with is_buy passed through unchanged.
     * There is no cache and toasts stay on, and the data is returned as a plain Object.
     */
    @Override
    public void addCart(Context context, int goods_id, int is_buy, BaseCallBack<Object> callBack) {
        AddCartRequest requestT = new AddCartRequest();
        requestT.setToken(AccountHelper.getToken());
        requestT.setGoods_id(goods_id);
        requestT.set_buy(is_buy);
        // Both maps are produced from requestT as it stands here, so every field must be set
        // before these two calls; the service method receives the signed map and the plain
        // parameter map together.
        Map<String,String> pairs= RequestSigner.buildSignedParams(requestT);
        Map<String,String> map= RequestSigner.toParamMap(requestT);
        Call<BaseResponse<Object>> call=service.addCart(pairs,map);
        // No BaseBean is passed, so each call goes straight to the network and isCache is always
        // false for this callback.
        getData(context,requestT,call,callBack,null);
    }

    /**
     * Creates an order from the given goods id string and the fee and coupon values, all sent
     * exactly as passed; nothing here checks that the fees add up, so callers are expected to use
     * values from calc.
     */
    @Override
    public void addOrder(Context context, String goods_ids, int total_fee, int balance_fee, String coupon_sn, int coupon_fee, int pay_fee, BaseCallBack<AddOrderResponse> callBack) {
        AddOrderRequestModel requestT = new AddOrderRequestModel();
        requestT.setToken(AccountHelper.getToken());
        requestT.setGoods_ids(goods_ids);
        requestT.setTotal_fee(total_fee);
        requestT.setBalance_fee(balance_fee);
        requestT.setCoupon_sn(coupon_sn);
        requestT.setCoupon_fee(coupon_fee);
        requestT.setPay_fee(pay_fee);

        // The signed pairs are built after all seven fields are set, so every fee and the coupon
        // serial are covered by the same snapshot of requestT that the plain map uses.
        Map<String,String> pairs=RequestSigner.buildSignedParams(requestT);
        Map<String,String> map=RequestSigner.toParamMap(requestT);
        Call<BaseResponse<AddOrderResponse>> call=service.addOrder(pairs,map);

        getData(context,requestT,call,callBack,null);
    }

    /**
     * Sends the goods id together with MainApplication.userIds; it sets no token, so the request
     * is identified by the user-id value held in the application class at call time.
     */
    @Override
    public void addScore(Context context, String goods_id, BaseCallBack<Object> callBack) {
        AddScoreRequestModel requestT = new AddScoreRequestModel();
        requestT.setGoods_id(goods_id);
        requestT.setUids(MainApplication.userIds);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<Object>> call = service.addScore(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Applies for the task with the given id as the current user; no cache, toasts on, plain
     * Object result.
     */
    @Override
    public void applyTask(Context context, int task_id, BaseCallBack<Object> callBack) {
        TaskWithIdRequest requestT = new TaskWithIdRequest();
        requestT.setTask_id(task_id);
        requestT.setToken(AccountHelper.getToken());

        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<Object>> call = service.applyTask(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Asks the server to compute the amounts for the given goods ids, balance and coupon serial;
     * the CalcResponse is passed back unchanged and nothing is cached.
     */
    @Override
    public void calc(Context context, String goods_ids, int balance_fee, String coupon_sn, BaseCallBack<CalcResponse> callBack) {
        CalcRequestModel requestT = new CalcRequestModel();
        requestT.setToken(AccountHelper.getToken());
        requestT.setBalance_fee(balance_fee);
        requestT.setCoupon_sn(coupon_sn);
        requestT.setGoods_ids(goods_ids);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<CalcResponse>> call = service.calc(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Token-only request with no other fields; the CancelAccountCodeResponse goes straight to the
     * caller.
     */
    @Override
    public void cancelAccountCode(Context context, BaseCallBack<CancelAccountCodeResponse> callBack) {
        RequestWithTokenModel requestT = new RequestWithTokenModel();
        requestT.setToken(AccountHelper.getToken());
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<CancelAccountCodeResponse>> call = service.cancelAccountCode(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Cancels the order with the given serial, sending the caller's reason text along with the
     * token; the result is a plain Object.
     */
    @Override
    public void cancelJinkuOrder(Context context, String order_sn, String reason, BaseCallBack<Object> callBack) {
        CancelOrderRequestModel requestT = new CancelOrderRequestModel();
        requestT.setOrder_sn(order_sn);
        requestT.setReason(reason);
        requestT.setToken(AccountHelper.getToken());
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<Object>> call = service.cancelJinkuOrder(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Same request shape as applyTask and taskDetail (task id plus token), sent to the cancelTask
     * endpoint.
     */
    @Override
    public void cancelTask(Context context, int task_id, BaseCallBack<Object> callBack) {
        TaskWithIdRequest requestT = new TaskWithIdRequest();
        requestT.setTask_id(task_id);
        requestT.setToken(AccountHelper.getToken());
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<Object>> call = service.cancelTask(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Sends every invoice field the caller supplies for an existing invoice id; empty strings and
     * zero ints go out as they are, so clearing a field is done by passing an empty value.
     */
    @Override
    public void changeInvoice(Context context, int invoice_id, int invoice_type, int title_type, String title, int is_paper, String email, String tax_no, String company_address, String company_phone, String bank_name, String bank_card_no, String receive_name, String receive_mobile, String province_name, String city_name, String area_name, String address, String remarks, BaseCallBack<Object> callBack) {
        ChangeInvoiceInfoRequestModel requestT = new ChangeInvoiceInfoRequestModel();
        requestT.setToken(AccountHelper.getToken());
        requestT.setInvoice_id(invoice_id);
        requestT.setInvoice_type(invoice_type);
        requestT.setTitle_type(title_type);
        requestT.setTitle(title);
        // is_paper is set through set_paper, following the request model's setter naming; the
        // value is sent unchanged.
        requestT.set_paper(is_paper);
        requestT.setEmail(email);
        requestT.setTax_no(tax_no);
        requestT.setCompany_address(company_address);
        requestT.setCompany_phone(company_phone);
        requestT.setBank_name(bank_name);
        requestT.setBank_card_no(bank_card_no);
        requestT.setReceive_name(receive_name);
        requestT.setReceive_mobile(receive_mobile);
        requestT.setProvince_name(province_name);
        requestT.setCity_name(city_name);
        requestT.setArea_name(area_name);
        requestT.setAddress(address);
        requestT.setRemarks(remarks);

        // The signature is taken after all eighteen fields plus the token are set; adding a field
        // later in this method would leave it out of both maps.
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<Object>> call = service.changeInvoice(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Token-only check whose result feeds CheckResponse; toasts are off, so server errors,
     * exceptions and network failures reach the callback silently, while an expired-session code
     * still triggers the logout path.
     */
    @Override
    public void check(Context context, BaseCallBack<CheckResponse> callBack) {
        RequestWithTokenModel requestT = new RequestWithTokenModel();
        requestT.setToken(AccountHelper.getToken());
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<CheckResponse>> call = service.check(pairs, map);
        getData(context, requestT, call, callBack, null, false);
    }

    /**
     * Sends the verification code with the token; context is declared final but is used only for
     * the shared getData path.
     */
    @Override
    public void checkCancelAccountCode(final Context context, String code, BaseCallBack<Object> callBack) {
        CheckCancelAccountCodeRequestModel requestT = new CheckCancelAccountCodeRequestModel();
        requestT.setToken(AccountHelper.getToken());
        requestT.setCode(code);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<Object>> call = service.checkCancelAccountCode(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Token-only request to the cancel-condition endpoint; any non-zero code comes back through
     * fail with the server's message, so callers read the outcome from success versus fail.
     */
    @Override
    public void checkCancelAccountCondition(Context context, BaseCallBack<Object> callBack) {
        RequestWithTokenModel requestT = new RequestWithTokenModel();
        requestT.setToken(AccountHelper.getToken());
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<Object>> call = service.checkCancelAccountCondition(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Sends only the goods id, with no token, and returns a CheckEliteResponse; no cache.
     */
    @Override
    public void checkElite(Context context, int goods_id, BaseCallBack<CheckEliteResponse> callBack) {
        CheckEliteRequest requestT = new CheckEliteRequest();
        requestT.setGoods_id(goods_id);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<CheckEliteResponse>> call = service.checkElite(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Sends the SMS code the user entered for invoicing with the token; the server's verdict comes
     * back in CheckInvoiceCodeResponse or through fail.
     */
    @Override
    public void checkInvoiceCode(Context context, String invoice_msg_code, BaseCallBack<CheckInvoiceCodeResponse> callBack) {
        CheckInvoiceCodeRequest requestT = new CheckInvoiceCodeRequest();
        requestT.setToken(AccountHelper.getToken());
        requestT.setInvoice_msg_code(invoice_msg_code);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<CheckInvoiceCodeResponse>> call = service.checkInvoiceCode(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Polls the status of one order serial for the current token; each call is a fresh network
     * request because no cache is passed.
     */
    @Override
    public void checkOrderStatus(Context context, String order_sn, BaseCallBack<CheckOrderStatusResponse> callBack) {
        CheckOrderStatusRequest requestT = new CheckOrderStatusRequest();
        requestT.setOrder_sn(order_sn);
        requestT.setToken(AccountHelper.getToken());


        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<CheckOrderStatusResponse>> call = service.checkOrderStatus(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Unlike applyTask and cancelTask, only the task id is set and no token is added to the
     * request.
     */
    @Override
    public void checkUserTask(Context context, int task_id, BaseCallBack<Object> callBack) {
        TaskWithIdRequest requestT = new TaskWithIdRequest();
        requestT.setTask_id(task_id);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<Object>> call = service.checkUserTask(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Collects one coupon for the current token through the service's getCoupons endpoint,
     * returning a GetCouponseResponse.
     */
    @Override
    public void collectCouponse(Context context, int coupon_id, BaseCallBack<GetCouponseResponse> callBack) {
        GetCouponsRequest requestT = new GetCouponsRequest();
        requestT.setToken(AccountHelper.getToken());
        requestT.setCoupon_id(coupon_id);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<GetCouponseResponse>> call = service.getCoupons(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Collects several coupons at once; coupon_ids is a single string sent unchanged, so any
     * joining of ids is done by the caller.
     */
    @Override
    public void collectCouponseBatch(Context context, String coupon_ids, BaseCallBack<CollectCouponseBatchResponse> callBack) {
        CollectCouponsBatchRequest requestT = new CollectCouponsBatchRequest();
        requestT.setToken(AccountHelper.getToken());
        requestT.setCoupon_ids(coupon_ids);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<CollectCouponseBatchResponse>> call = service.getCouponseBatch(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Posts a comment with its score for a goods item; toasts are off, so the caller must show any
     * error message it receives through fail.
     */
    @Override
    public void commentAdd(Context context, int goods_id, String content, int comment_score, BaseCallBack<CommentAddResponseModel> callBack) {
        CommentAddRequestModel requestT = new CommentAddRequestModel();
        requestT.setContent(content);
        requestT.setGoods_id(goods_id);
        requestT.setComment_score(comment_score);
        requestT.setToken(AccountHelper.getToken());
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<CommentAddResponseModel>> call = service.addComment(pairs, map);
        getData(context, requestT, call, callBack, null, false);
    }

    /**
     * Like changeInvoice but for new invoices: it takes a string of order serials instead of an
     * invoice id and also sends invoice_token, which callers obtain elsewhere before this request.
     */
    @Override
    public void createInvoiceNew(Context context, String order_sn_str, int invoice_type, int title_type, String title, int is_paper, String email, String tax_no, String company_address, String company_phone, String bank_name, String bank_card_no, String receive_name, String receive_mobile, String province_name, String city_name, String area_name, String address, String remarks, String invoice_token, BaseCallBack<CreateInvoiceNewResponse> callBack) {
        CreateInvoiceNewRequestModel requestT = new CreateInvoiceNewRequestModel();
        requestT.setToken(AccountHelper.getToken());
        requestT.setOrder_sn_str(order_sn_str);
        requestT.setInvoice_type(invoice_type);
        requestT.setTitle_type(title_type);
        requestT.setTitle(title);
        requestT.set_paper(is_paper);
        requestT.setEmail(email);
        requestT.setTax_no(tax_no);
        requestT.setCompany_address(company_address);
        requestT.setCompany_phone(company_phone);
        requestT.setBank_name(bank_name);
        requestT.setBank_card_no(bank_card_no);
        requestT.setReceive_name(receive_name);
        requestT.setReceive_mobile(receive_mobile);
        requestT.setProvince_name(province_name);
        requestT.setCity_name(city_name);
        requestT.setArea_name(area_name);
        requestT.setAddress(address);
        requestT.setRemarks(remarks);
        // invoice_token is the last field set before signing, so it is included in both maps like
        // the rest.
        requestT.setInvoice_token(invoice_token);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<CreateInvoiceNewResponse>> call = service.createInvoiceNew(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Deletes the order with the given serial for the current token; the same request model is
     * reused by getPayMethod.
     */
    @Override
    public void delOrder(Context context, String order_sn, BaseCallBack<Object> callBack) {
        DelOrderRequestModel requestT=new DelOrderRequestModel();
        requestT.setToken(AccountHelper.getToken());
        requestT.setOrder_sn(order_sn);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<Object>> call = service.delOrder(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Removes the goods in the goods_ids string from the cart; the string is sent exactly as
     * given.
     */
    @Override
    public void deleteShopCart(Context context, String goods_ids, BaseCallBack<Object> callBack) {
        ShopCartDeleteRequestModel requestT = new ShopCartDeleteRequestModel();
        requestT.setToken(AccountHelper.getToken());
        requestT.setGoods_ids(goods_ids);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<Object>> call = service.deleteShopCart(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Token-only request that performs the account cancellation; if the server then answers
     * another request with the expired-session code, getData's logout path takes over.
     */
    @Override
    public void doCancelAccount(Context context, BaseCallBack<Object> callBack) {
        RequestWithTokenModel requestT = new RequestWithTokenModel();
        requestT.setToken(AccountHelper.getToken());
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<Object>> call = service.doCancelAccount(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * All payment values are strings here and are sent unchanged; the DoPayResponseModel returned
     * is passed to the caller without inspection.
     */
    @Override
    public void doPay(Context context, String order_sn, String total_fee, String order_type, String pay_type, String pay_scene, BaseCallBack<DoPayResponseModel> callBack) {
        DoPayRequestModel requestT = new DoPayRequestModel();
        requestT.setToken(AccountHelper.getToken());
        requestT.setOrder_sn(order_sn);
        requestT.setTotal_fee(total_fee);
        requestT.setOrder_type(order_type);
        requestT.setPay_type(pay_type);
        requestT.setPay_scene(pay_scene);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<DoPayResponseModel>> call = service.doPay(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Fetches goods related to one goods id as a list; toasts are off and no token is sent.
     */
    @Override
    public void getAboutGoods(Context context, int goods_id, BaseCallBack<List<GetAboutGoodsResponseModel>> callBack) {
        GetAboutGoodsRequestModel requestT = new GetAboutGoodsRequestModel();
        requestT.setGoods_id(goods_id);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<List<GetAboutGoodsResponseModel>>> call = service.getAboutGoods(pairs, map);
        getData(context, requestT, call, callBack, null, false);
    }

    /**
     * Orders are requested 100 to a page, so page 2 asks for the next 100; the same size is used
     * by the closed, finished and unpaid order lists.
     */
    @Override
    public void getAllOrder(Context context, int page, BaseCallBack<OrderListResponseModel> callBack) {
        OrderListRequestModel requestT = new OrderListRequestModel();
        requestT.setToken(AccountHelper.getToken());
        requestT.setPage(page);
        requestT.setPage_size(100);

        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<OrderListResponseModel>> call = service.getAllOrder(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * The token is read from SettingsStore under the "token" key instead of from AccountHelper, so
     * this request carries whatever that store holds; toasts are off.
     */
    @Override
    public void getAllVideoProgress(Context context, String goods_id, BaseCallBack<GetAllProgressResponse> callBack) {
        GetAllPlayProgressRequest requestT=new GetAllPlayProgressRequest();
        requestT.setGoods_id(goods_id);
        requestT.setToken(SettingsStore.getStringOrDefault(context,"token"));
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<GetAllProgressResponse>> call = service.getAllProgress(pairs, map);
        getData(context, requestT, call, callBack, null, false);
    }

    /**
     * Fetches the audio data for one goods id without a token; failures arrive silently because
     * toasts are off.
     */
    @Override
    public void getAudioUrl(Context context, String goodsId, BaseCallBack<GetAllAudioResponse> callBack) {
        GetAudioUrlRequest requestT = new GetAudioUrlRequest();
        requestT.setGoods_id(goodsId);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<GetAllAudioResponse>> call = service.getAudioUrl(pairs, map);
        getData(context, requestT, call, callBack, null, false);
    }

    /**
     * Uses a BannerBean cache with toasts off: a cached banner list is delivered at once with
     * isCache true, then fresh data replaces it; server errors after a cache hit are not reported.
     */
    @Override
    public void getBannerList(Context context, BaseCallBack<BannerListResponse> callBack) {
        BaseRequest requestT = new BaseRequest();
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<BannerListResponse>> call = service.getBannerList(pairs, map);
        getData(context, requestT, call, callBack, new BannerBean(), false);
    }

    /**
     * Token-only request for the cancellation text shown to the user; the result type is
     * GetCancelTextResponseModel.
     */
    @Override
    public void getCancelText(Context context, BaseCallBack<GetCancelTextResponseModel> callBack) {
        RequestWithTokenModel requestT=new RequestWithTokenModel();
        requestT.setToken(AccountHelper.getToken());
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<GetCancelTextResponseModel>> call = service.getCancelText(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Page of the cart for the current token; no page size is set here, so whatever default the
     * request model or server uses applies.
     */
    @Override
    public void getCartList(Context context,int page ,BaseCallBack<GetCartListResponse> callBack) {
        GetCartListRequestModel requestT=new GetCartListRequestModel();
        requestT.setToken(AccountHelper.getToken());
        requestT.setPage(page);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<GetCartListResponse>> call = service.getCartList(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Token-based category list, returned as a list of GetCateResponseItem with toasts off.
     */
    @Override
    public void getCate(Context context, BaseCallBack<List<GetCateResponseItem>> callBack) {
        RequestWithTokenModel requestT=new RequestWithTokenModel();
        requestT.setToken(AccountHelper.getToken());
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<List<GetCateResponseItem>>> call = service.getCate(pairs, map);
        getData(context, requestT, call, callBack, null,false);
    }

    /**
     * The request model is created but no token is set on it before signing, so only the model's
     * own fields are sent; toasts are off.
     */
    @Override
    public void getCateTree(Context context, BaseCallBack<List<CateTreeResponse>> callBack) {
        RequestWithTokenModel requestT=new RequestWithTokenModel();
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<List<CateTreeResponse>>> call = service.getCateTree(pairs, map);
        getData(context, requestT, call, callBack, null,false);
    }

    /**
     * Catalogue of one goods item for the current token; toasts are off, so the caller must handle
     * errors itself.
     */
    @Override
    public void getCatelogue(Context context, int goods_id, BaseCallBack<CatelogueResponseModel> callBack) {
        GetCatelogueRequestModel requestT=new GetCatelogueRequestModel();
        requestT.setToken(AccountHelper.getToken());
        requestT.setGoods_id(goods_id);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<CatelogueResponseModel>> call = service.getCatelogue(pairs, map);
        getData(context, requestT, call, callBack, null,false);
    }

    /**
     * Filter query for the choose list: category, price, resource, series and member values plus
     * the page are all sent as given, with no page size.
     */
    @Override
    public void getChooseList(Context context,int page, int cate_id, int price, int resource,int series ,int member ,BaseCallBack<ChooseListResponse> callBack) {
        ChooseListRequestModel requestT= new ChooseListRequestModel();
        requestT.setCate_id(cate_id);
        requestT.setToken(AccountHelper.getToken());
        requestT.setPrice(price);
        requestT.setResource(resource);
        requestT.setSeries(series);
        requestT.setMember(member);
        requestT.setPage(page);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<ChooseListResponse>> call = service.chooseList(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Child regions of the region with id pid; the caller walks the levels by calling again with
     * an id taken from the previous result.
     */
    @Override
    public void getCity(Context context, int pid, BaseCallBack<GetCityResponse> callBack) {
        GetCityRequestModel requestT=new GetCityRequestModel();
        requestT.setToken(AccountHelper.getToken());
        requestT.setPid(pid);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<GetCityResponse>> call = service.getCity(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Same request as getAllOrder, 100 per page, sent to the service's getCloseOrder endpoint.
     */
    @Override
    public void getClosedOrder(Context context, int page, BaseCallBack<OrderListResponseModel> callBack) {
        OrderListRequestModel requestT=new OrderListRequestModel();
        requestT.setToken(AccountHelper.getToken());
        requestT.setPage(page);
        requestT.setPage_size(100);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<OrderListResponseModel>> call = service.getCloseOrder(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Comments are requested 20 to a page for the goods id; toasts are off.
     */
    @Override
    public void getCommentList(Context context, int goods_id, int page, BaseCallBack<GetCommentListResponse> callBack) {
        CommentRequestModel requestT=new CommentRequestModel();
        requestT.setGoods_id(goods_id);
        requestT.setPage(page);
        requestT.setPage_size(20);
        requestT.setToken(AccountHelper.getToken());
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<GetCommentListResponse>> call = service.getCommentList(pairs, map);
        getData(context, requestT, call, callBack, null,false);
    }

    /**
     * Coupons for the content ids and type string as given, without a token.
     */
    @Override
    public void getContentCoupons(Context context, String ids, String type, BaseCallBack<GetContentCouponsResponse> callBack) {
        GetContentCouponsRequest requestT = new GetContentCouponsRequest();
        requestT.setIds(ids);
        requestT.setType(type);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<GetContentCouponsResponse>> call = service.getContentCoupons(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Coupons of the current user filtered by type and status, one page at a time, through the
     * service's getUserCoupons endpoint.
     */
    @Override
    public void getCouponList(Context context, int type, int status, int page, BaseCallBack<GetCouponListResponse> callBack) {
        GetCouponListRequest requestT = new GetCouponListRequest();
        requestT.setToken(AccountHelper.getToken());
        requestT.setType(type);
        requestT.setStatus(status);
        requestT.setPage(page);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<GetCouponListResponse>> call = service.getUserCoupons(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Looks up details for a course inside a goods item; goods_id is an int while course_id is a
     * string, as the request model expects.
     */
    @Override
    public void getCourseNoun(Context context, int goods_id, String course_id, BaseCallBack<GetCourseNounResponse> callBack) {
        GetCourseNounRequestModel requestT = new GetCourseNounRequestModel();
        requestT.setToken(AccountHelper.getToken());
        requestT.setGoods_id(goods_id);
        requestT.setCourse_id(course_id);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<GetCourseNounResponse>> call = service.getCourseNoun(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Same request as getAllOrder, 100 per page, sent to the getFinishOrder endpoint.
     */
    @Override
    public void getFinishedOrder(Context context, int page, BaseCallBack<OrderListResponseModel> callBack) {
        OrderListRequestModel requestT=new OrderListRequestModel();
        requestT.setToken(AccountHelper.getToken());
        requestT.setPage(page);
        requestT.setPage_size(100);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<OrderListResponseModel>> call = service.getFinishOrder(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Fetches num items from the service's getZixun endpoint and caches them in a GongGaoBean, so
     * a cached list is delivered first with isCache true; toasts stay on for network failures.
     */
    @Override
    public void getGongGao(Context context, int num, BaseCallBack<GongGaoResponseModel> callBack) {
        GetGongGaoRequestModel model=new GetGongGaoRequestModel();
        model.setNum(num);
        Map<String, String> pairs= RequestSigner.buildSignedParams(model);
        Map<String, String> map=RequestSigner.toParamMap(model);
        Call<BaseResponse<GongGaoResponseModel>> call=service.getZixun(pairs,map);
        getData(context,model,call,callBack,new GongGaoBean());
    }

    /**
     * Agreement content for one goods id, sent without a token.
     */
    @Override
    public void getGoodsAgree(Context context, int goods_id, BaseCallBack<GetGoodsAgreeResponse> callBack) {
        GetGoodsAgreeRequest requestT = new GetGoodsAgreeRequest();
        requestT.setGoods_id(goods_id);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<GetGoodsAgreeResponse>> call = service.getGoodsAgree(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Goods detail for the current token through the getCourseDetail endpoint; toasts are off, so
     * load errors arrive through fail only.
     */
    @Override
    public void getGoodsDetail(Context context, int goods_id, BaseCallBack<GetGoodsDetailResponse> callBack) {
        GetCourseDetailRequestModel requestT = new GetCourseDetailRequestModel();
        requestT.setGoods_id(goods_id);
        requestT.setToken(AccountHelper.getToken());
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<GetGoodsDetailResponse>> call = service.getCourseDetail(pairs, map);
        getData(context, requestT, call, callBack, null,false);
    }

    /**
     * Token and goods id request; the GetGoodsNounResponse is passed back unchanged.
     */
    @Override
    public void getGoodsNoun(Context context, int goods_id, BaseCallBack<GetGoodsNounResponse> callBack) {
        GetGoodsNounRequestModel requestT = new GetGoodsNounRequestModel();
        requestT.setToken(AccountHelper.getToken());
        requestT.setGoods_id(goods_id);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<GetGoodsNounResponse>> call = service.getGoodsNoun(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Teacher list for a goods item; the type field is fixed at 2 here and is not taken from the
     * caller.
     */
    @Override
    public void getGoodsTeacher(Context context, int goods_id, BaseCallBack<GetGoodsTeacherResponse> callBack) {
        GetGoodsTeachersRequest requestT = new GetGoodsTeachersRequest();
        requestT.setGoods_id(goods_id);
        requestT.setType(2);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<GetGoodsTeacherResponse>> call = service.getGoodsTeachers(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Token-based home data returned as a list; there is no cache, unlike the other home sections
     * that pass a BaseBean.
     */
    @Override
    public void getHomeDataList(Context context, BaseCallBack<List<GetHomeDataResponse>> callBack) {
        RequestWithTokenModel model=new RequestWithTokenModel();
        model.setToken(AccountHelper.getToken());

        Map<String, String> pairs= RequestSigner.buildSignedParams(model);
        Map<String, String> map=RequestSigner.toParamMap(model);
        Call<BaseResponse<List<GetHomeDataResponse>>> call=service.getHomeDataList(pairs,map);
        getData(context,model,call,callBack,null);
    }

    /**
     * Hot search keys as a plain list of strings; no token and no toasts.
     */
    @Override
    public void getHotKey(Context context, BaseCallBack<List<String>> callBack) {
        GetHotKeyRequestModel model=new GetHotKeyRequestModel();

        Map<String, String> pairs= RequestSigner.buildSignedParams(model);
        Map<String, String> map=RequestSigner.toParamMap(model);
        Call<BaseResponse<List<String>>> call=service.getHotKey(pairs,map);
        getData(context,model,call,callBack,null,false);
    }

    /**
     * Requests num hot words without a token; the HotWordResponse is passed on as is.
     */
    @Override
    public void getHotword(Context context, int num, BaseCallBack<HotWordResponse> callBack) {
        HotWordRequest requestT = new HotWordRequest();
        requestT.setNum(num);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<HotWordResponse>> call = service.getHotword(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Home floor list cached in an IndexFloorBean with toasts off: cached floors appear first, and
     * a failing server only hides errors when that cache was used.
     */
    @Override
    public void getIndexFloor(Context context, BaseCallBack<List<GetIndexFloorItemResponse>> callBack) {
        RequestWithTokenModel model=new RequestWithTokenModel();
        model.setToken(AccountHelper.getToken());
        Map<String, String> pairs= RequestSigner.buildSignedParams(model);
        Map<String, String> map=RequestSigner.toParamMap(model);
        Call<BaseResponse<List<GetIndexFloorItemResponse>>> call=service.getIndexFloor(pairs,map);
        getData(context,model,call,callBack,new IndexFloorBean(),false);
    }

    /**
     * Detail of one invoice for the current token.
     */
    @Override
    public void getInvoiceDetail(Context context, int invoice_id, BaseCallBack<InvoiceDetailResponse> callBack) {
        InvoiceDetailRequestModel requestT = new InvoiceDetailRequestModel();
        requestT.setToken(AccountHelper.getToken());
        requestT.setInvoice_id(invoice_id);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<InvoiceDetailResponse>> call = service.getInvoiceDetail(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Invoice history by page for the current token; no page size is set here.
     */
    @Override
    public void getInvoiceHistoryList(Context context, int page, BaseCallBack<GetInvoiceListResponse> callBack) {
        GetInvoiceListRequestModel requestT = new GetInvoiceListRequestModel();
        requestT.setToken(AccountHelper.getToken());
        requestT.setPage(page);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<GetInvoiceListResponse>> call = service.getInvoiceHistoryList(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Request with no fields besides those of BaseRequest; returns the invoice pop-up content.
     */
    @Override
    public void getInvoicePopContent(Context context, BaseCallBack<GetInvoicePopContentResponse> callBack) {
        BaseRequest requestT = new BaseRequest();
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<GetInvoicePopContentResponse>> call = service.getInvoicePopContent(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Asks whether the current user has liked the resource of the given type and id; toasts are
     * off.
     */
    @Override
    public void getIsThumbUp(Context context, int type, int resource_id, BaseCallBack<GetIsThumbUpResponseModel> callBack) {
        GetIsThumbUpRequestModel requestT = new GetIsThumbUpRequestModel();
        requestT.setToken(AccountHelper.getToken());
        requestT.setType(type);
        requestT.setResource_id(resource_id);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<GetIsThumbUpResponseModel>> call = service.getIsThumbUp(pairs, map);
        getData(context, requestT, call, callBack,null,false);
    }

    /**
     * Token-only request for the member-power data.
     */
    @Override
    public void getMemberPower(Context context, BaseCallBack<MemberPowerResponseModel> callBack) {
        MemberPowerRequestModel requestT=new MemberPowerRequestModel();
        requestT.setToken(AccountHelper.getToken());
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<MemberPowerResponseModel>> call = service.getMemberPower(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Navigation menu data without a token; no cache, toasts on.
     */
    @Override
    public void getMenuBeanList(Context context, BaseCallBack<GetIndexNavResponse> callBack) {
        BaseRequest request=new BaseRequest();
        Map<String,String> pairs= RequestSigner.buildSignedParams(request);
        Map<String,String> map=RequestSigner.toParamMap(request);
        Call<BaseResponse<GetIndexNavResponse>> call= service.getMenuBeanList(pairs,map);
        getData(context,request,call,callBack,null);
    }

    /**
     * Person-center menu cached in a PersonCenterMenuItemBean; when called from an Activity, the
     * "KEY_GET_MENU_LIST_FROM" int extra of its launch intent is sent as from, defaulting to 0
     * when absent.
     */
    @Override
    public void getMenuList(Context context, BaseCallBack<MenuListResponse> callBack) {
        MenuListRequestModel model=new MenuListRequestModel();
        // With a non-Activity context the from field is never set, so the request model's default
        // value is what the server receives.
        if(context instanceof Activity) {
            int from = ((Activity) context).getIntent().getIntExtra("KEY_GET_MENU_LIST_FROM", 0);
            model.setFrom(from);
        }
        model.setToken(AccountHelper.getToken());

        Map<String, String> pairs= RequestSigner.buildSignedParams(model);
        Map<String, String> map=RequestSigner.toParamMap(model);
        Call<BaseResponse<MenuListResponse>> call=service.getMenuList(pairs,map);
        // The model object is the cache key, so the from value and the token both take part in
        // finding cached data, according to how the bean compares keys.
        getData(context,model,call,callBack,new PersonCenterMenuItemBean());
    }

    /**
     * Goods list for one floor and code, sent with the token; toasts are off.
     */
    @Override
    public void getMoreGoods(Context context, int floor_id, String code, BaseCallBack<List<GetMoreGoodsItemResponse>> callBack) {
        GetMoreGoodsRequest requestT = new GetMoreGoodsRequest();
        requestT.setToken(AccountHelper.getToken());
        requestT.setFloor_id(floor_id);
        requestT.setCode(code);
        Map<String,String> pairs= RequestSigner.buildSignedParams(requestT);
        Map<String,String> map= RequestSigner.toParamMap(requestT);
        Call<BaseResponse<List<GetMoreGoodsItemResponse>>> call = service.getMoreGoods(pairs,map);
        getData(context, requestT, call, callBack, null,false);
    }

    /**
     * The page size is fixed at 20, and toasts are off.
     */
    @Override
    public void getMyGoods(Context context, String cate_id, int page, int cert_id, int has_score, BaseCallBack<StudyGoodsResponse> callBack) {
        StudyGoodsRequestModel requestT=new StudyGoodsRequestModel();
        requestT.setToken(AccountHelper.getToken());
        requestT.setCert_id(cert_id);
        requestT.setHas_score(has_score);
        // cate_id is sent only when non-empty; a null or empty value leaves the field at the
        // model's default rather than sending an empty string.
        if(!TextUtils.isEmpty(cate_id)){
            requestT.setCate_id(cate_id);
        }
        requestT.setPage(page);
        requestT.setPage_size(20);

        Map<String,String> pairs= RequestSigner.buildSignedParams(requestT);
        Map<String,String> map=RequestSigner.toParamMap(requestT);
        Call<BaseResponse<StudyGoodsResponse>> call=service.getMyGoods(pairs,map);
        getData(context,requestT,call,callBack,null,false);
    }

    /**
     * Navigation items cached in a NavigationBean with toasts off, following the same cache-first
     * flow as getIndexFloor.
     */
    @Override
    public void getNavigation(Context context, BaseCallBack<List<GetNavigationItemResponse>> callBack) {
        RequestWithTokenModel model=new RequestWithTokenModel();
        model.setToken(AccountHelper.getToken());
        Map<String, String> pairs= RequestSigner.buildSignedParams(model);
        Map<String, String> map=RequestSigner.toParamMap(model);
        Call<BaseResponse<List<GetNavigationItemResponse>>> call=service.getNavigation(pairs,map);
        getData(context,model,call,callBack,new NavigationBean(),false);
    }

    /**
     * Sends the video URL and token and returns a GetNewM3u8UrlResponseModel; toasts are off, so
     * playback code must handle failures itself.
     */
    @Override
    public void getNewM3u8Url(Context context, String video_url, BaseCallBack<GetNewM3u8UrlResponseModel> callBack) {
        GetNewM3u8UrlRequestModel requestT = new GetNewM3u8UrlRequestModel();
        requestT.setToken(AccountHelper.getToken());
        requestT.setVideo_url(video_url);

        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<GetNewM3u8UrlResponseModel>> call = service.getNewM3u8Url(pairs, map);
        getData(context, requestT, call, callBack,null,false);
    }

    /**
     * First-level categories cached in a ChooseListItemTypeBean; the request carries no token and
     * toasts stay on.
     */
    @Override
    public void getOneLevelCate(Context context, BaseCallBack<List<ChooseListItemTypeResponse>> callBack) {
        ChooseListItemTypeRequestModel model=new ChooseListItemTypeRequestModel();

        Map<String,String> pairs=RequestSigner.buildSignedParams(model);
        Map<String,String> map=RequestSigner.toParamMap(model);
        Call<BaseResponse<List<ChooseListItemTypeResponse>>> call=service.chooseListItemType(pairs,map);
        getData(context,model,call,callBack,new ChooseListItemTypeBean());
    }

    /**
     * Detail of one order serial for the current token.
     */
    @Override
    public void getOrderDetail(Context context, String order_sn, BaseCallBack<GetOrderDetailResponseModel> callBack) {
        GetOrderDetailRequestModel requestT = new GetOrderDetailRequestModel();
        requestT.setOrder_sn(order_sn);
        requestT.setToken(AccountHelper.getToken());
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<GetOrderDetailResponseModel>> call = service.getOrderDetail(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Payment information for an order; fees and type are strings sent unchanged.
     */
    @Override
    public void getOrderPay(Context context, String order_sn, String total_fee, String order_type, BaseCallBack<GetOrderPayResponseModel> callBack) {
        GetOrderPayRequestModel requestT = new GetOrderPayRequestModel();
        requestT.setOrder_sn(order_sn);
        requestT.setTotal_fee(total_fee);
        requestT.setOrder_type(order_type);
        requestT.setToken(AccountHelper.getToken());
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<GetOrderPayResponseModel>> call = service.getOrderPay(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Paper detail for the current token; is_analysis is set through set_analysis and passed
     * through unchanged.
     */
    @Override
    public void getPaperDetail(Context context, int is_analysis, int paper_id, BaseCallBack<GetPaperDetailResponse> callBack) {
        GetPaperDetailRequest requestT = new GetPaperDetailRequest();
        requestT.setToken(AccountHelper.getToken());
        requestT.setPaper_id(paper_id);
        requestT.set_analysis(is_analysis);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<GetPaperDetailResponse>> call = service.getPaperDetail(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Papers are requested 20 to a page for the current token.
     */
    @Override
    public void getPaperList(Context context, int page, BaseCallBack<GetPaperListResponse> callBack) {
        GetPaperListRequest requestT = new GetPaperListRequest();
        requestT.setPage(page);
        requestT.setPage_size(20);
        requestT.setToken(AccountHelper.getToken());
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<GetPaperListResponse>> call = service.getPaperList(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Reuses DelOrderRequestModel because it carries exactly an order serial and a token; only the
     * endpoint differs from delOrder.
     */
    @Override
    public void getPayMethod(Context context, String order_sn, BaseCallBack<Object> callBack) {
        DelOrderRequestModel requestT=new DelOrderRequestModel();
        requestT.setToken(AccountHelper.getToken());
        requestT.setOrder_sn(order_sn);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<Object>> call = service.getPayMethod(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Recommendations for a goods id, without a token.
     */
    @Override
    public void getRecommend(Context context, int goods_id, BaseCallBack<GetRecommendResponse> callBack) {
        GetRecommendRequest requestT = new GetRecommendRequest();
        requestT.setGoods_id(goods_id);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<GetRecommendResponse>> call = service.getRecommend(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Token-only request returning the report period data.
     */
    @Override
    public void getReportPeiod(Context context, BaseCallBack<GetReportPeiodResponse> callBack) {
        RequestWithTokenModel requestT=new RequestWithTokenModel();
        requestT.setToken(AccountHelper.getToken());
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<GetReportPeiodResponse>> call = service.getReportPeiod(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Shipping information for an invoice id, for the current token.
     */
    @Override
    public void getShipInfo(Context context, int invoice_id, BaseCallBack<ShipInfoResponse> callBack) {
        ShipInfoRequestModel requestT = new ShipInfoRequestModel();
        requestT.setToken(AccountHelper.getToken());
        requestT.setInvoice_id(invoice_id);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<ShipInfoResponse>> call = service.getShipInfo(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Shipping list by page for the current token; no page size is set here.
     */
    @Override
    public void getShipList(Context context, int page, BaseCallBack<ShipListResponse> callBack) {
        ShipListRequestModel requestT = new ShipListRequestModel();
        requestT.setToken(AccountHelper.getToken());
        requestT.setPage(page);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<ShipListResponse>> call = service.getShipList(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Task list by type and page; no token is set on this request.
     */
    @Override
    public void getTaskList(Context context, int type, int page, BaseCallBack<TaskListResponse> callBack) {
        TaskListRequest requestT = new TaskListRequest();
        requestT.setType(type);
        requestT.setPage(page);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<TaskListResponse>> call = service.getTaskList(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Statistics for one teacher with the type fixed at 2, as in getGoodsTeacher; no token is
     * sent.
     */
    @Override
    public void getTeachersGoodsStatistics(Context context, int teacher_id, BaseCallBack<GetTeachersGoodsStatisticsResponse> callBack) {
        GetTeachersGoodsStatisticsRequest requestT = new GetTeachersGoodsStatisticsRequest();
        requestT.setType(2);
        requestT.setTeacher_id(teacher_id);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<GetTeachersGoodsStatisticsResponse>> call = service.getTeachersGoodsStatistics(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Test paper for a goods and course id pair; both ids are ints here and toasts are off.
     */
    @Override
    public void getTestPaper(Context context, int goods_id, int course_id, BaseCallBack<GetTestPaperResponseModel> callBack) {
        GetTestPaperRequestModel requestT = new GetTestPaperRequestModel();
        requestT.setGoods_id(goods_id);
        requestT.setCourse_id(course_id);
        requestT.setToken(AccountHelper.getToken());
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<GetTestPaperResponseModel>> call = service.getTestPaper(pairs, map);
        getData(context, requestT, call, callBack, null,false);
    }

    /**
     * Themes for a goods id without a token; toasts are off.
     */
    @Override
    public void getThemes(Context context, int goods_id, BaseCallBack<GetThemesResponse> callBack) {
        GetThemesRequest requestT = new GetThemesRequest();
        requestT.setGoods_id(goods_id);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<GetThemesResponse>> call = service.getThemes(pairs, map);
        getData(context, requestT, call, callBack, null,false);
    }

    /**
     * Like count for a resource of the given type and id, with the token; toasts are off.
     */
    @Override
    public void getThumbUpNum(Context context, int type, int resource_id, BaseCallBack<GetThumbUpResponseModel> callBack) {
        GetThumbUpRequestModel requestT = new GetThumbUpRequestModel();
        requestT.setType(type);
        requestT.setToken(AccountHelper.getToken());
        requestT.setResource_id(resource_id);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<GetThumbUpResponseModel>> call = service.getThumbUp(pairs, map);
        getData(context, requestT, call, callBack, null,false);
    }

    /**
     * Exchanges ticket and uids for a token: ticket goes to the service as its own argument, and
     * uids is the only field that is signed. The wrapper stores the token before forwarding, and
     * callBack must be non-null because it is called without a check.
     */
    @Override
    public void getToken(final Context context,String ticket, String uids, final BaseCallBack<GetTokenResponseModel> callBack) {
        GetTokenRequestModel requestT = new GetTokenRequestModel();
        requestT.setUids(uids);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<GetTokenResponseModel>> call = service.getToken(ticket, pairs, map);
        getData(context, requestT, call, new BaseCallBack<GetTokenResponseModel>() {
            @Override
            public void success(GetTokenResponseModel response, boolean isCache) {
                String token = response.getToken();
                // An empty token skips storing and the broadcast but still forwards success, so
                // callers must check the token themselves.
                if (!TextUtils.isEmpty(token)) {
                    // The token is saved in AccountHelper first, so every request built after this
                    // point, including those triggered by the broadcast below, already carries it.
                    AccountHelper.saveToken(token);
                    CookieStore.getInstance().setCookie("token", token,true);
                    CookieStore.getInstance().setCookie("ssoTGC", response.getSsoTGC(),true);
                    CookieStore.getInstance().setCookie("ssoTGCL", response.getSsoTGC(),true);
                    // "action_change_menu" is sent only after the token and cookies are stored, so
                    // receivers that reload menus see the new session.
                    context.sendBroadcast(new Intent("action_change_menu"));
                }
                // isCache is always false here because no BaseBean is passed for this request.
                callBack.success(response, isCache);
            }

            @Override
            public void fail(int code, String msg) {
                // Failures pass through unchanged; an expired-session code never reaches here
                // because getData handles it with a logout instead.
                callBack.fail(code, msg);
            }
        }, null);
    }

    /**
     * Trade records by page for the current token.
     */
    @Override
    public void getTradeList(Context context, int page, BaseCallBack<GetTradeListResponse> callBack) {
        GetTradeListRequestModel requestT = new GetTradeListRequestModel();
        requestT.setToken(AccountHelper.getToken());
        requestT.setPage(page);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<GetTradeListResponse>> call = service.getTradeList(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * URL scheme list without a token, using a bare BaseRequest.
     */
    @Override
    public void getURLSchemeList(Context context, BaseCallBack<GetURLSchemeListResponse> callBack) {
        BaseRequest requestT = new BaseRequest();
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<GetURLSchemeListResponse>> call = service.getURLSchemeList(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Same request as getAllOrder, 100 per page, sent to the getUnpayOrderList endpoint.
     */
    @Override
    public void getUnpayOrderList(Context context, int page, BaseCallBack<OrderListResponseModel> callBack) {
        OrderListRequestModel requestT = new OrderListRequestModel();
        requestT.setToken(AccountHelper.getToken());
        requestT.setPage(page);
        requestT.setPage_size(100);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<OrderListResponseModel>> call = service.getUnpayOrderList(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Coupons usable for the given goods ids and goods type string, for the current token.
     */
    @Override
    public void getUseableCoupons(Context context, String goods_ids, String goods_type, BaseCallBack<GetUseableCouponsResponse> callBack) {
        GetUseableCouponsRequest requestT = new GetUseableCouponsRequest();
        requestT.setToken(AccountHelper.getToken());
        requestT.setGoods_ids(goods_ids);
        requestT.setGoods_type(goods_type);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<GetUseableCouponsResponse>> call = service.getUseableCoupons(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Certificate types of the current user as a list; toasts are off.
     */
    @Override
    public void getUserCerType(Context context, BaseCallBack<List<GetUserCerResponseModel>> callBack) {
        RequestWithTokenModel requestT=new RequestWithTokenModel();
        requestT.setToken(AccountHelper.getToken());
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<List<GetUserCerResponseModel>>> call = service.getUserCerType(pairs, map);
        getData(context, requestT, call, callBack, null,false);
    }

    /**
     * Loads the user profile and stores it through AccountHelper before the caller sees it;
     * callBack may be null here, unlike the login wrappers.
     */
    @Override
    public void getUserInfo(final Context context, final BaseCallBack<GetUserInfoResponse> callBack) {
        GetUserInfoRequestModel requestT = new GetUserInfoRequestModel();
        requestT.setToken(AccountHelper.getToken());

        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<GetUserInfoResponse>> call = service.getUserInfo(pairs, map);

        getData(context, requestT, call, new BaseCallBack<GetUserInfoResponse>() {
            @Override
            public void fail(int code, String msg) {
                if (callBack != null) {
                    callBack.fail(code, msg);
                }
            }

            @SuppressLint("SuspiciousIndentation")
            @Override
            public void success(GetUserInfoResponse response, boolean isCache) {
                    // Saved on every success, including a null response if the server sends code 0
                    // without data; what saveUserInfo does with null is up to AccountHelper.
                    AccountHelper.saveUserInfo(response);
                if (callBack != null) {
                    callBack.success(response,isCache);
                }
            }
        }, null);
    }

    /**
     * Token-only request for the user's certificates.
     */
    @Override
    public void myCertificate(Context context, BaseCallBack<MyCertificateResponse> callBack) {
        RequestWithTokenModel requestT=new RequestWithTokenModel();
        requestT.setToken(AccountHelper.getToken());
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<MyCertificateResponse>> call = service.myCertificate(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Signs the users in the user_ids string up for an offline activity; the string is sent as
     * given.
     */
    @Override
    public void offlineAdminSignUp(Context context, String activity_id, String user_ids, BaseCallBack<Object> callBack) {
        OfflineAdminSignUpRequest requestT = new OfflineAdminSignUpRequest();
        requestT.setToken(AccountHelper.getToken());
        requestT.setActivity_id(activity_id);
        requestT.setUser_ids(user_ids);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<Object>> call = service.offlineAdminSignUp(pairs, map);
        getData(context, requestT, call, callBack,null);
    }

    /**
     * Token-only list of offline activities.
     */
    @Override
    public void offlineList(Context context, BaseCallBack<OfflineListResponse> callBack) {
        RequestWithTokenModel requestT=new RequestWithTokenModel();
        requestT.setToken(AccountHelper.getToken());
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<OfflineListResponse>> call = service.offlineList(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Self sign-up for an offline activity; latitude and longitude are strings passed through
     * without checks.
     */
    @Override
    public void offlineSignUp(Context context, String activity_id, String latitude, String longitude, BaseCallBack<OfflineSignUpResponse> callBack) {
        OfflineSignUpRequest requestT = new OfflineSignUpRequest();
        requestT.setToken(AccountHelper.getToken());
        requestT.setLatitude(latitude);
        requestT.setLongitude(longitude);
        requestT.setActivity_id(activity_id);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<OfflineSignUpResponse>> call = service.offlineSignUp(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Order confirmation data for the goods id string, for the current token; usually called
     * before calc and addOrder.
     */
    @Override
    public void orderConfirm(Context context, String goods_ids, BaseCallBack<OrderConfirmResponse> callBack) {
        OrderConfirmRequestModel requestT=new OrderConfirmRequestModel();
        requestT.setToken(AccountHelper.getToken());
        requestT.setGoods_ids(goods_ids);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<OrderConfirmResponse>> call = service.orderConfirm(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Adds the paper with the given id for the current token; toasts are off.
     */
    @Override
    public void paperAdd(Context context, int paper_id, BaseCallBack<Object> callBack) {
        PaperAddRequest requestT = new PaperAddRequest();
        requestT.setToken(AccountHelper.getToken());
        requestT.setPaper_id(paper_id);

        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<Object>> call = service.paperAdd(pairs, map);
        getData(context, requestT, call, callBack, null,false);
    }

    /**
     * Records the selected option for one question; both ids plus the token are sent.
     */
    @Override
    public void paperSelect(Context context, int question_id, int option_id, BaseCallBack<Object> callBack) {
        PaperSelectRequest requestT = new PaperSelectRequest();
        requestT.setToken(AccountHelper.getToken());
        requestT.setPaper_option_id(option_id);
        requestT.setPaper_question_id(question_id);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<Object>> call = service.paperSelect(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * The caller builds the login request itself; on success a non-empty token is stored in
     * AccountHelper and as a cookie, and "action_change_menu" is broadcast before callBack, which
     * must be non-null, receives the response.
     */
    @Override
    public void pwdLogin(final Context context, PwdLoginRequest requestT, final BaseCallBack<LoginUserInfoResponse> callBack) {
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<LoginUserInfoResponse>> call = service.pwdLogin(pairs, map);
        getData(context, requestT, call, new BaseCallBack<LoginUserInfoResponse>() {
            @Override
            public void success(LoginUserInfoResponse response, boolean isCache) {
                String token = response.getToken();
                if (!TextUtils.isEmpty(token)) {
                    AccountHelper.saveToken(token);
                    // Unlike getToken, only the token cookie is set here; no SSO cookies are
                    // written.
                    CookieStore.getInstance().setCookie("token", token,true);
                    context.sendBroadcast(new Intent("action_change_menu"));
                }
                callBack.success(response, isCache);
            }

            @Override
            public void fail(int code, String msg) {
                callBack.fail(code, msg);
            }
        }, null);
    }

    /**
     * Reports watch progress: goods and course ids as strings, watched duration and video id as
     * ints; like getAllVideoProgress, the token comes from SettingsStore under "token", and toasts
     * are off.
     */
    @Override
    public void reportProgress(Context context, String goods_id, String course_id, int look_duration, int video_id, BaseCallBack<Object> callBack) {
            ReportProgressRequest requestT = new ReportProgressRequest();
            requestT.setGoods_id(goods_id);
            requestT.setCourse_id(course_id);
            requestT.setLook_duration(look_duration);
            requestT.setVideo_id(video_id);
            requestT.setToken(SettingsStore.getStringOrDefault(context,"token"));
            Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
            Map<String, String> map = RequestSigner.toParamMap(requestT);
            Call<BaseResponse<Object>> call = service.reportProgress(pairs, map);
            getData(context, requestT, call, callBack, null,false);
    }

    /**
     * Revokes one invoice for the current token.
     */
    @Override
    public void revokeInvoice(Context context, int invoice_id, BaseCallBack<Object> callBack) {
        RevokeInvoiceRequestModel requestT=new RevokeInvoiceRequestModel();
        requestT.setToken(AccountHelper.getToken());
        requestT.setInvoice_id(invoice_id);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<Object>> call = service.revokeInvoice(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Score list filtered by certificate, declaration status, start date string and sort string,
     * all sent as given.
     */
    @Override
    public void scoreList(Context context, int cert_id, int declare_status, String start_auth_date, String sort, BaseCallBack<ScoreListResponse> callBack) {
        ScoreListRequest requestT = new ScoreListRequest();
        requestT.setToken(AccountHelper.getToken());
        requestT.setCert_id(cert_id);
        requestT.setSort(sort);
        requestT.setDeclare_status(declare_status);
        requestT.setStart_auth_date(start_auth_date);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<ScoreListResponse>> call = service.scoreList(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Shows a loading dialog before enqueueing and closes it in both wrapper branches; callBack is
     * called without a null check, so it must be non-null.
     */
    @Override
    public void scoreReport(Context context, int cert_id, String score_ids, final BaseCallBack<ScoreReportResponse> callBack) {
        ScoreReportRequest requestT = new ScoreReportRequest();
        requestT.setToken(AccountHelper.getToken());
        requestT.setCert_id(cert_id);
        requestT.setScore_ids(score_ids);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<ScoreReportResponse>> call = service.scoreReport(pairs, map);

        LoadingController dialogManager = new LoadingController();
        // The dialog is shown on the calling thread before the request starts, so this method must
        // be called from the main thread.
        dialogManager.showLoading(context, 3, 1L);

        getData(context, requestT, call, new BaseCallBack<ScoreReportResponse>() {
            @Override
            public void fail(int code, String msg) {
                // isLoadingShowing guards against closing a dialog that is already gone; the
                // expired-session branch of getData calls neither handler, so in that case the
                // dialog is not closed here.
                if (dialogManager.isLoadingShowing()) {
                    dialogManager.dismissLoading();
                }
                callBack.fail(code,msg);
            }

            @Override
            public void success(ScoreReportResponse response, boolean isCache) {
                if (dialogManager.isLoadingShowing()) {
                    dialogManager.dismissLoading();
                }
                callBack.success(response, isCache);
            }
        }, null);
    }

    /**
     * Search results are requested 10 to a page for the keyword and type; toasts are off.
     */
    @Override
    public void search(Context context, String keyword, int type, int page, BaseCallBack<SearchResponseModel> callBack) {
        SearchRequestModel requestT = new SearchRequestModel();
        requestT.setKeyword(keyword);
        requestT.setToken(AccountHelper.getToken());
        requestT.setType(type);
        requestT.setPage(page);
        requestT.setPage_size(10);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<SearchResponseModel>> call = service.search(pairs, map);
        getData(context, requestT, call, callBack, null,false);
    }

    /**
     * Title search with the token; keywords is stored in the title field.
     */
    @Override
    public void searchTitle(Context context, String keywords, BaseCallBack<SearchTitleResponse> callBack) {
        SearchTitleRequestModel requestT = new SearchTitleRequestModel();
        requestT.setToken(AccountHelper.getToken());
        requestT.setTitle(keywords);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<SearchTitleResponse>> call = service.searchTitle(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Sends a code to the mobile number with its region code, both given to the model's
     * constructor; no token is sent.
     */
    @Override
    public void sendCode(Context context, String mobile, String regionCode, BaseCallBack<SendCodeResponse> callBack) {
        SendCodeRequestModel requestT = new SendCodeRequestModel(mobile, regionCode);
        Map<String,String> pairs= RequestSigner.buildSignedParams(requestT);
        Map<String,String> map= RequestSigner.toParamMap(requestT);
        Call<BaseResponse<SendCodeResponse>> call=service.sendCode(pairs,map);
        getData(context,requestT,call,callBack,null);
    }

    /**
     * The caller builds and owns the request model; it is signed and sent unchanged.
     */
    @Override
    public void sendUserMobileCode(Context context, UserSendCodeReqModel requestT, BaseCallBack<Object> callBack) {
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<Object>> call = service.sendUserMobileCode(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * SMS-code login using the same model type as sendUserMobileCode; on success it stores the
     * token and cookie and broadcasts "action_change_menu", just like pwdLogin.
     */
    @Override
    public void smsCodeLogin(final Context context, UserSendCodeReqModel requestT, final BaseCallBack<LoginUserInfoResponse> callBack) {
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<LoginUserInfoResponse>> call = service.smsCodeLogin(pairs, map);
        getData(context, requestT, call, new BaseCallBack<LoginUserInfoResponse>() {
            @Override
            public void success(LoginUserInfoResponse response, boolean isCache) {
               String token= response.getToken();
               if(!TextUtils.isEmpty(token)){
                   AccountHelper.saveToken(token);
                   CookieStore.getInstance().setCookie("token", token,true);
                   context.sendBroadcast(new Intent("action_change_menu"));
               }
               callBack.success(response,isCache);
            }

            @Override
            public void fail(int code, String msg) {
                callBack.fail(code, msg);
            }
        }, null);
    }

    /**
     * Token-only request that asks the server to send the invoice SMS code later checked by
     * checkInvoiceCode.
     */
    @Override
    public void smsInvoiceSend(Context context, BaseCallBack<Object> callBack) {
        RequestWithTokenModel requestT=new RequestWithTokenModel();
        requestT.setToken(AccountHelper.getToken());
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<Object>> call = service.smsInvoiceSend(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Name, phone, phone code and the ask_pro value go into the model's constructor; no token is
     * set.
     */
    @Override
    public void submitBuyer(Context context, String user_name, String phone,String phone_code ,String ask_pro,BaseCallBack<SaveCertResponse> callBack) {
        SaveCertRequestModel requestT=new SaveCertRequestModel(user_name,phone,phone_code,ask_pro);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<SaveCertResponse>> call = service.submitBuyer(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Submits the paper with the given id for the current token; the SubmitPaperResponse comes
     * back unchanged.
     */
    @Override
    public void submitPaper(Context context, int paper_id, BaseCallBack<SubmitPaperResponse> callBack) {
        SubmitPaperRequest requestT = new SubmitPaperRequest();
        requestT.setToken(AccountHelper.getToken());
        requestT.setPaper_id(paper_id);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<SubmitPaperResponse>> call = service.submitPaper(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Task detail by id, with the token.
     */
    @Override
    public void taskDetail(Context context, int task_id, BaseCallBack<TaskDetailResponse> callBack) {
        TaskWithIdRequest requestT=new TaskWithIdRequest();
        requestT.setTask_id(task_id);
        requestT.setToken(AccountHelper.getToken());

        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<TaskDetailResponse>> call = service.taskDetail(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Like checkUserTask, only the task id is sent, without a token.
     */
    @Override
    public void taskGetCode(Context context, int task_id, BaseCallBack<TaskGetCodeResponse> callBack) {
        TaskWithIdRequest requestT=new TaskWithIdRequest();
        requestT.setTask_id(task_id);

        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<TaskGetCodeResponse>> call = service.taskGetCode(pairs, map);
        getData(context, requestT, call, callBack, null);
    }

    /**
     * Likes the resource of the given type and id for the current token; toasts are off.
     */
    @Override
    public void thumbUp(Context context, int type, int resource_id, BaseCallBack<ThumbUpAndCancelResponseModel> callBack) {
        ThumbUpAndCancelThumbRequestModel requestT=new ThumbUpAndCancelThumbRequestModel();
        requestT.setToken(AccountHelper.getToken());
        requestT.setType(type);
        requestT.setResource_id(resource_id);
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<ThumbUpAndCancelResponseModel>> call = service.thumbUp(pairs, map);
        getData(context, requestT, call, callBack, null,false);
    }

    /**
     * Third-party login with a caller-built request; on success it stores the token and cookie and
     * broadcasts "action_change_menu" like the other login methods, and callBack must be non-null.
     */
    @Override
    public void wxLogin(final Context context, WXLoginRequest requestT, final BaseCallBack<LoginUserInfoResponse> callBack) {
        Map<String, String> pairs = RequestSigner.buildSignedParams(requestT);
        Map<String, String> map = RequestSigner.toParamMap(requestT);
        Call<BaseResponse<LoginUserInfoResponse>> call = service.wxLogin(pairs, map);
        getData(context, requestT, call, new BaseCallBack<LoginUserInfoResponse>() {
            @Override
            public void success(LoginUserInfoResponse response, boolean isCache) {
               String token= response.getToken();
               if(!TextUtils.isEmpty(token)){
                   AccountHelper.saveToken(token);
                   CookieStore.getInstance().setCookie("token", token,true);
                   context.sendBroadcast(new Intent("action_change_menu"));
               }
               callBack.success(response,isCache);
            }

            @Override
            public void fail(int code, String msg) {
                callBack.fail(code, msg);
            }
        }, null);
    }
}
