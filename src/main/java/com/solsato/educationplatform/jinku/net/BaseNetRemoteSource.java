/*
 * Implements the order, payment, score and token calls over Retrofit. Each public method builds a
 * request model, fills it with its arguments and either the stored token or user ids, and signs it
 * with RequestSigner into a header map and a body map. It then hands the resulting Call to
 * getData. getData runs the shared flow: it shows a loading dialog for a BaseActivity, may answer
 * first from a BaseDBC cache, then enqueues the call. When the call returns, it dismisses the
 * dialog and routes the server code to success, a forced logout or fail. Every public method here
 * passes a null cache, so only the network answer reaches callers.
 */
package com.solsato.educationplatform.jinku.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.jinku.net.database.BaseDBC;
import com.solsato.educationplatform.jinku.net.req.AddScoreRequestModel;
import com.solsato.educationplatform.jinku.net.req.CancelOrderRequestModel;
import com.solsato.educationplatform.jinku.net.req.DoPayRequestModel;
import com.solsato.educationplatform.jinku.net.req.GetOrderDetailRequestModel;
import com.solsato.educationplatform.jinku.net.req.GetOrderPayRequestModel;
import com.solsato.educationplatform.jinku.net.req.GetTokenRequestModel;
import com.solsato.educationplatform.jinku.net.req.UnpayRequestModel;
import com.solsato.educationplatform.models.personcenter.ui.activity.LoginAty;
import com.solsato.educationplatform.net.BaseNetService;
import com.solsato.educationplatform.net.BaseResponse;
import com.solsato.educationplatform.net.resp.GetTokenResponseModel;

import app.base.BaseActivity;
import app.base.LoadingController;
import app.course2.ToastUtils;
import app.images.SessionManager;
import app.util.AccountHelper;
import app.util.JsonUtils;
import app.util.RequestSigner;

import java.lang.ref.WeakReference;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求
 */
public class BaseNetRemoteSource implements BaseNetDataSource {
  /**
   * Built in the constructor; its base URL decides the host of every call this instance makes.
   */
  Retrofit          retrofit;
  /**
   * Retrofit-generated proxy for BaseNetService; every public method takes its Call from here.
   */
  BaseNetService    service;
  /**
   * Shared by every request of this instance; showLoading and dismissLoading on it are paired
   * through the same BaseActivity check in getData.
   */
  LoadingController dialogManager;

  public BaseNetRemoteSource() {

    if (this.retrofit == null) {
      dialogManager = new LoadingController();

      // Same server setting as the newer copy in net/BaseNetRemoteSource.
      String baseUrl = TextUtils.isEmpty(MainApplication.baseUrl) ? "https://api.example" : MainApplication.baseUrl;
      // Retrofit rejects a base URL without a trailing slash, so one is appended when missing; for
      // example, host/api becomes host/api/, and the relative endpoint paths resolve beneath it.
      retrofit = new Retrofit.Builder()
              .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
              .addConverterFactory(GsonConverterFactory.create())
              .client(new OkHttpClient())
              .build();

      service = retrofit.create(BaseNetService.class);
    }
  }

  /**
   * 统一网络请求
   *
   * @param request  请求
   * @param callBack 回调
   */
  private <T, T2> void getData(Context context, T model, Call<BaseResponse<T2>> request,
                               final BaseCallBack callBack, final BaseDBC<T, T2> baseDBC) {
    // The loading dialog is shown only for a BaseActivity. Both callbacks dismiss it under the
    // same check.
    if (context != null && context instanceof BaseActivity) {
      dialogManager.showLoading(context, 0, 0L);
    }
    // The dialog dismissal and error toasts in the callbacks read the context through this weak
    // reference and are skipped when it returns null.
    final WeakReference<Context> weakReference = new WeakReference<>(context);
    //如果有缓存，先返回
    boolean isCallBack = false;
    if (baseDBC != null) {
      T2 data;
      // Cache first: when a cache is given and returns non-null for this model, the caller gets
      // success(data, true) at once, before the network call is enqueued.
      if ((data = baseDBC.query(model)) != null && callBack != null) {
        isCallBack = true;
        callBack.success(data,true);
      }
    }
    // When true, the later network result still refreshes the cache, but the code-0 and error-code
    // branches no longer call success or fail. For example, with a cached list already shown and a
    // server reply of code 0, the cache is updated and no second success is sent.
    final boolean finalIsCallBack = isCallBack;
    // enqueue runs the call asynchronously; Retrofit on Android delivers onResponse and onFailure
    // on the main thread, so the dialog and toast calls inside them run on the UI thread.
    request.enqueue(new Callback<BaseResponse<T2>>() {
      @Override
      public void onResponse(Call<BaseResponse<T2>> call, Response<BaseResponse<T2>> response) {
        try {
          Context currentContext = weakReference.get();
          if (currentContext != null && currentContext instanceof BaseActivity) {
            dialogManager.dismissLoading();
          }
          // A null body covers HTTP error statuses and empty bodies; both go to the else branch
          // below, which uses the HTTP status as the code.
          if (response != null && response.body() != null) {
            BaseResponse<T2> responseModel = response.body();
            // Code 0 is the only success code; 1600001 leads to logout, and any other code is
            // treated as a business failure.
            if ( 0 == responseModel.getCode()) {
              //更新数据
              if (baseDBC != null) {
                Log.d("-net-", "response:" + JsonUtils.toJson(response.body()));
                // The cache is written before success runs, so a caller notified in the next step
                // already finds the fresh data in it.
                baseDBC.update(model, responseModel.getData());
              }
              //成功回调
              if (callBack != null && !finalIsCallBack) {
                callBack.success(responseModel.getData(),false);
              }
            }else if(1600001==responseModel.getCode()){//token失效
              String msg = responseModel.getMess();
              if (!TextUtils.isEmpty(msg)){
                ToastUtils.showToast(context, msg, Toast.LENGTH_LONG);
              }
              // This branch uses the original context rather than the weak one. It clears the
              // session and opens the login screen only when the context is an Activity. No
              // callback runs, so the caller gets neither success nor fail.
              SessionManager.getInstance(context).logout(context);
              //发送退出登录广播
              context.sendBroadcast(new Intent("login_out_action"));
              //跳转登录页面
              Intent intent = new Intent(context, LoginAty.class);
              if(context instanceof Activity){
                context.startActivity(intent);
              }
            } else {
              //失败回调
              BaseResponse errorResponse = new BaseResponse<T2>();
              errorResponse.setCode(responseModel.getCode());
              errorResponse.setMess(responseModel.getMess());
              // The server message is shown as a short toast before fail runs, and also when a
              // cached answer suppresses fail.
              if (!TextUtils.isEmpty(errorResponse.getMess())&&currentContext!=null) {
                ToastUtils.showToast(currentContext, errorResponse.getMess(), Toast.LENGTH_SHORT);
              }
              if (callBack != null && !finalIsCallBack) {
                callBack.fail(errorResponse);
              }
            }
          } else {
            // With no parsed body, the HTTP status becomes the error code with a fixed message,
            // and fail is called whether or not cached data was already delivered.
            BaseResponse errorResponse = new BaseResponse();
            errorResponse.setCode(response.code());
            errorResponse.setMess("网络开小差了");
            if (callBack != null) {
              callBack.fail(errorResponse);
            }
          }
        } catch (Exception e) {
          // Any exception while handling the response is reported here as a failure with the HTTP
          // status as its code, including one thrown from the caller's own success or fail.
          ToastUtils.showToast(context, "网络开小差了", Toast.LENGTH_SHORT);
          BaseResponse errorResponse = new BaseResponse();
          errorResponse.setCode(response.code());
          errorResponse.setMess("网络开小差了");
          if (callBack != null && !finalIsCallBack) {
            callBack.fail(errorResponse);
          }
        }
      }

      @Override
      public void onFailure(Call<BaseResponse<T2>> call, Throwable t) {
        // A transport failure, such as no connection, a timeout or an I/O error, has no HTTP
        // status, so the fixed code -101 is used below.
        Context context = weakReference.get();
        if (context != null && context instanceof BaseActivity) {
          dialogManager.dismissLoading();
        }
        if (context != null ) {
          ToastUtils.showToast(context, "网络开小差了", Toast.LENGTH_SHORT);
        }
        //失败回调
        BaseResponse errorResponse = new BaseResponse();
        errorResponse.setCode(-101);
        errorResponse.setMess("网络开小差了");
        // Unlike the response branches, this fail call also runs when cached data was already
        // delivered.
        if (callBack != null) {
          callBack.fail(errorResponse);
        }
      }
    });
  }

  /**
   * 积分加成
   *
   * @param callBack 回调
   */
  @Override
  public void addScore(Context context,String goods_id,BaseCallBack callBack) {
    // Identifies the user by MainApplication.userIds instead of the stored token.
    AddScoreRequestModel model = new AddScoreRequestModel(context);
    model.setGoods_id(goods_id);
    model.setUids(MainApplication.userIds);
    // Both maps are built from the model as it stands, so every setter has to run before these two
    // calls; the same holds in each method below.
    Map<String, String> header = RequestSigner.buildSignedParams(model);
    Map<String, String> body = RequestSigner.toParamMap(model);
    getData(context, model, service.addScore(header, body), callBack, null);
  }

  /**
   * 取消订单
   *
   * @param callBack 回调
   */
  @Override
  public void cancelJinkuOrder(Context context,String order_sn,String reason,BaseCallBack callBack) {
    CancelOrderRequestModel model = new CancelOrderRequestModel(context);
    model.setOrder_sn(order_sn);
    model.setReason(reason);
    model.setToken(AccountHelper.getToken());
    Map<String, String> header = RequestSigner.buildSignedParams(model);
    Map<String, String> body = RequestSigner.toParamMap(model);
    getData(context, model, service.cancelJinkuOrder(header, body), callBack, null);
  }

  /**
   * 支付订单
   *
   * @param callBack 回调
   */
  @Override
  public void doPay(Context context,String order_sn,String total_fee,String order_type,String pay_type,String openid,BaseCallBack callBack) {
    // The token, order and fee fields are always set, and the payment scene is the same fixed
    // value for every call.
    DoPayRequestModel model = new DoPayRequestModel(context);
    model.setToken(AccountHelper.getToken());
    model.setOrder_sn(order_sn);
    model.setTotal_fee(total_fee);
    model.setOrder_type(order_type);
    model.setPay_type(pay_type);
    model.setPay_scene("3");//支付场景
    // A null or empty openid leaves the model's openid field untouched.
    if (!TextUtils.isEmpty(openid)){
      model.setOpenid(openid);
    }
    Map<String, String> header = RequestSigner.buildSignedParams(model);
    Map<String, String> body = RequestSigner.toParamMap(model);
    //不需要缓存的数据
    getData(context, model, service.doPay(header, body), callBack, null);
  }

  /**
   * 获取订单详情
   *
   * @param callBack 回调
   */
  @Override
  public void getOrderDetail(Context context,String order_sn,BaseCallBack callBack) {
    GetOrderDetailRequestModel model = new GetOrderDetailRequestModel(context);
    model.setOrder_sn(order_sn);
    model.setToken(AccountHelper.getToken());
    Map<String, String> header = RequestSigner.buildSignedParams(model);
    Map<String, String> body = RequestSigner.toParamMap(model);
    getData(context, model, service.getOrderDetail(header, body), callBack, null);
  }

  /**
   * 获取订单支付信息
   *
   * @param callBack 回调
   */
  @Override
  public void getOrderPay(Context context,String order_sn,String total_fee,String order_type,BaseCallBack callBack) {
    GetOrderPayRequestModel model = new GetOrderPayRequestModel(context);
    model.setOrder_sn(order_sn);
    model.setTotal_fee(total_fee);
    model.setOrder_type(order_type);
    model.setToken(AccountHelper.getToken());
    Map<String, String> header = RequestSigner.buildSignedParams(model);
    Map<String, String> body = RequestSigner.toParamMap(model);
    //不需要缓存的数据
    getData(context, model, service.getOrderPay(header, body), callBack, null);
  }

  /**
   * 获取token
   *
   * @param callBack 回调
   */
  @Override
  public void getToken(Context context,String uids, final BaseCallBack callBack) {
    // The caller's callback is wrapped so that on success the new token is saved through
    // AccountHelper before the caller sees the response; later requests that read
    // AccountHelper.getToken() then pick it up. callBack must be non-null here, because the
    // wrapper calls it without a check.
    GetTokenRequestModel model = new GetTokenRequestModel(context);
    model.setUids(uids);
    Map<String, String> header = RequestSigner.buildSignedParams(model);
    Map<String, String> body = RequestSigner.toParamMap(model);
    getData(context, model, service.getToken(null, header, body), new BaseCallBack<GetTokenResponseModel>() {
      @Override
      public void success(GetTokenResponseModel response, boolean isCache) {
        String token = response.getToken();
        AccountHelper.saveToken(token);
        callBack.success(response,isCache);
      }

      @Override
      public void fail(BaseResponse message) {
        callBack.fail(message);
      }
    }, null);
  }

  /**
   * 获取未支付订单列表
   *
   * @param callBack 回调
   */
  @Override
  public void getUnpayOrderList(Context context, int page, BaseCallBack callBack) {
    UnpayRequestModel model = new UnpayRequestModel(context);
    model.setToken(AccountHelper.getToken());
    model.setPage(page);
    // The page size is fixed at 100, and page is passed through from the caller with no bounds
    // check.
    model.setPage_size(100);
    Map<String, String> header = RequestSigner.buildSignedParams(model);
    Map<String, String> body = RequestSigner.toParamMap(model);
    getData(context, model, service.getUnpayOrderList(header, body), callBack, null);
  }
}
