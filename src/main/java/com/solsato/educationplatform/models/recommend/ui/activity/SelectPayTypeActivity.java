/*
 * Lets the user pay an existing order through one of two channels and then detects success.
 * onCreate reads the order id, fee, order type and allowed payment method from the starting Intent
 * built by start2, and shows or hides the channel radio buttons. The pay button calls startPay,
 * which asks the server through doPay for a payment payload. For payType 0 the payload goes to the
 * Alipay PayTask on a worker thread, whose result returns to MessageHandler as message 1. For
 * payType 1 the returned URL is opened in a WebView created in code, which hands app-scheme links
 * to an external app and shows a confirm popup; confirming starts queryTimer, whose ticks make
 * queryOrderStatus poll the server until status 1 leads to onPaySuccess or time runs out.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.base.BaseActivity;
import app.course2.ToastUtils;
import app.dialog.BasePopupWindow;
import app.event.PaySuccessEvent;
import app.pay.AlipayResult;
import mode.UserType;
import app.util.PriceFormatter;

import com.alipay.sdk.app.PayTask;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.ui.activity.ShoppingOrderAty;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.CheckOrderStatusResponse;
import com.solsato.educationplatform.net.resp.DoPayResponseModel;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Expects the Intent extras written by start2. onPaySuccess reads from_key from that Intent, and
 * any PaySuccessEvent finishes the activity through onMessageEvent.
 */
public class SelectPayTypeActivity extends BaseActivity {

    RadioGroup payTypeGroup;
    /**
     * Built with the default Handler constructor while the activity is constructed, so it runs on
     * the main thread. Both the timer ticks and the payment worker thread funnel their results
     * back through it.
     */
    private final Handler handler = new MessageHandler(this);

    /**
     * Selected channel: 0 when rb_zhifubao is checked and 1 when rb_wxpay is checked, set by
     * onPayTypeChecked or onCreate. It is -1 when the payment-method extra is missing or -1.
     */
    private int payType = 0;
    private IWXAPI wxApi;
    TextView feeTextView;
    private String orderId;
    /**
     * Amount from the pay_fee_key extra, defaulting to 0; it is sent to doPay as its decimal
     * string and shown through PriceFormatter.formatInt.
     */
    private int fee;

    private String orderType;//订单类型
    Button payButton;
    ProgressDialog loadingDialog;
    /**
     * CountDownTimer calls onTick once right at start and then about every 2000 ms. A 10000 ms run
     * therefore sends roughly five status queries, at about 0, 2, 4, 6 and 8 s, before onFinish.
     */
    private final CountDownTimer queryTimer = new CountDownTimer(10000, 2000) { // 参数：总时长，每隔多少时间执行
        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick becomes message 0 on the handler, which calls queryOrderStatus on the main
            // thread.
            Message msg = new Message();
            msg.what = 0;
            Bundle bundle = new Bundle();
            bundle.putString("orderID", orderId);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }

        @Override
        public void onFinish() {
            // The timeout message only appears once the loading dialog exists, that is after
            // onPaymentConfirmed. Reaching onFinish means no poll returned status 1 in time,
            // because a paid status cancels the timer through stopQueryTimers.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                ToastUtils.showToast(SelectPayTypeActivity.this, "未查询到您的支付信息，请联系客服处理", Toast.LENGTH_SHORT);
            }
        }
    };

    /**
     * Writes every extra that onCreate and onPaySuccess read. paymentMethod 1 leaves rb_wxpay as
     * the only choice and 2 leaves rb_zhifubao; -1 hides the whole radio group and sets payType to
     * -1.
     */
    public static void start2(Context context, int fee, String orderType, String orderId, int shopGoodCount, String fromKey, int paymentMethod) {
        Intent starter = new Intent(context, SelectPayTypeActivity.class);
        //支付金额
        starter.putExtra("pay_fee_key", fee);
        //订单类型
        starter.putExtra("order_type_key", orderType);
        //订单id
        starter.putExtra("order_id_key", orderId);
        //购物车的商品个数
        starter.putExtra("shop_good_count", shopGoodCount);

        starter.putExtra("from_key", fromKey); //从哪个页面跳来
        starter.putExtra("KEY_PAYMENT_METHOD", paymentMethod);  //支付方式
        context.startActivity(starter);
    }

    /**
     * Maps the checked radio id to payType; a check of any other id leaves payType unchanged.
     */
    private void onPayTypeChecked(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.rb_zhifubao:
                payType = 0;
                break;
            case R.id.rb_wxpay:
                payType = 1;
                break;
        }
    }

    /**
     * Retry button of the popup: it only dismisses the popup so the user can tap pay again, and no
     * polling starts.
     */
    private static void closePopup(BasePopupWindow tipDialog, View view) {
        tipDialog.dismiss();
    }

    /**
     * Runs when the user reports that payment is done in the external app. The timer starts before
     * the spinner is shown, and the dialog is cancelable, so dismissing it does not stop the
     * polling.
     */
    private void onPaymentConfirmed(BasePopupWindow tipDialog, View s) {
        queryTimer.start();
        loadingDialog = new ProgressDialog(SelectPayTypeActivity.this);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage("支付结果查询中，请稍等。。。");
        loadingDialog.setIndeterminate(false);
        loadingDialog.setCancelable(true);
        loadingDialog.show();
        tipDialog.dismiss();
    }

    /**
     * Shown right after a payment link is handed to an external app. The finish button confirms
     * completion and starts polling; the retry button just closes the popup.
     */
    private void showPayPopup() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_web_pay, null);
        BasePopupWindow tipDialog = new BasePopupWindow(this);
        tipDialog.showCloseButton();
        tipDialog.hideButtonContainer();
        tipDialog.setAutoCloseOnDismiss(true);
        tipDialog.setCustomView(popupView);
        Button finishButton = popupView.findViewById(R.id.btn_pay_finish);
        Button reTryButton = popupView.findViewById(R.id.btn_re_pay);
        finishButton.setOnClickListener(v -> onPaymentConfirmed(tipDialog, v));
        reTryButton.setOnClickListener(v -> closePopup(tipDialog, v));
        tipDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Shared stop path for success, back press and destroy; it may run more than once for one
     * payment, for example from queryOrderStatus and again from onPaySuccess.
     */
    private void stopQueryTimers() {
        if (queryTimer != null) {
            queryTimer.cancel();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_select_pay_type;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    /**
     * payType 1 is rejected up front when wxApi reports its app is not installed. Otherwise the
     * server is asked for a payment payload: payType 0 sends "1" and "3", any other value sends
     * "2" and "4".
     */
    public void startPay() {
        if (payType == 1 && !wxApi.isWXAppInstalled()) {
            ToastUtils.showToast(this, "系统检查到您未安装微信客户端，无法进行支付，请安装微信后再支付。", Toast.LENGTH_SHORT);
            return;
        }
        // The fee is turned into text by concatenation, so fee 1990 is sent as "1990".
        BaseNetRepository.getInstance().doPay(this, orderId, fee + "", orderType,
                payType == 0 ? "1" : "2", payType == 0 ? "3" : "4",
                new BaseCallBack<DoPayResponseModel>() {
                    @Override
                    public void success(DoPayResponseModel doPayResponseModel, boolean isCache) {
                        if (payType == 0) {
                            try {
                                // payV2 is called on a new thread rather than the main thread, and
                                // its result map reaches the main-thread handler as message 1
                                // along with the order id.
                                Runnable payRunnable = () -> {
                                    PayTask alipay = new PayTask(SelectPayTypeActivity.this);
                                    Map<String, String> result = alipay.payV2(doPayResponseModel.getUrl(), true);

                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = result;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderID", orderId);
                                    msg.setData(bundle);
                                    handler.sendMessage(msg);
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (payType == 1) {
                            // Loads the returned payment URL in a WebView built here, with
                            // JavaScript, DOM storage, zoom and mixed content enabled and an
                            // app-specific suffix on the user agent.
                            String url = doPayResponseModel.getUrl();
                            WebView webView = new WebView(SelectPayTypeActivity.this);
                            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                            webView.getSettings().setJavaScriptEnabled(true);
                            //设置支持缩放
                            webView.getSettings().setSupportZoom(true);
                            //设置此属性，可任意比例缩放
                            webView.getSettings().setBuiltInZoomControls(true);
                            webView.getSettings().setUseWideViewPort(true);
                            webView.getSettings().setLoadWithOverviewMode(true);
                            String userAgent = webView.getSettings().getUserAgentString();
                            webView.getSettings().setUserAgentString(userAgent + ";educationPlatform-android;educationPlatform-jinku-android");
                            webView.getSettings().setDatabaseEnabled(true);
                            //开启本地DOM存储
                            webView.getSettings().setDomStorageEnabled(true);
                            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                            // Every navigation is intercepted because the method always returns
                            // true. App-scheme URLs go to an external app through ACTION_VIEW, and
                            // URLs containing the pay host are reloaded with a Referer header; any
                            // other URL is not loaded at all.
                            webView.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                    String url = request.getUrl().toString();
                                    if (url.startsWith("weixin://") || url.startsWith("alipays:") ||
                                            url.startsWith("alipay") ||
                                            url.startsWith("mqqapi://")
                                    ) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(url));
                                        // Only when an installed app can handle the scheme is it
                                        // launched and the confirm popup shown; otherwise the link
                                        // is dropped without a message.
                                        if (intent.resolveActivity(getPackageManager()) != null) {
                                            startActivity(intent);
                                            showPayPopup();
                                        }
                                        return true;
                                    } else if (url.contains("https://wx.tenpay.com")) {
                                        Map<String, String> header = new HashMap<>();
                                        header.put("Referer", "https://mobile.jinku.com");
                                        // Reloading with the header from inside the override, and
                                        // then returning true, replaces the default load so that
                                        // the Referer header is sent.
                                        view.loadUrl(url, header);
                                    }
                                    return true;
                                }

                                @Override
                                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                                    super.onReceivedError(view, request, error);
                                }

                                @Override
                                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                                    // Any certificate error cancels the load, and nothing is shown
                                    // to the user.
                                    sslErrorHandler.cancel();
                                }
                            });
                            // Applies the same Referer rule as the redirect path above to the
                            // first load.
                            if (url.contains("https://wx.tenpay.com")) {
                                Map<String, String> header = new HashMap<>();
                                header.put("Referer", "https://mobile.jinku.com");
                                webView.loadUrl(url, header);
                            } else {
                                webView.loadUrl(url);
                            }
                        }
                    }

                    @Override
                    public void fail(int code, String message) {

                    }
                });
    }

    @Override
    protected void initData() {

    }

    /**
     * Static, holding only a weak reference, so queued messages do not keep a finished activity
     * alive; messages arriving after the activity is collected are dropped.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<SelectPayTypeActivity> activityRef;

        public MessageHandler(SelectPayTypeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            SelectPayTypeActivity activity = activityRef.get();
            if (activity == null) return;
            switch (msg.what) {
                // One polling tick from queryTimer.
                case 0:
                    //查询
                    activity.queryOrderStatus();
                    break;
                case 1:
                    @SuppressWarnings("unchecked")
                    AlipayResult result = new AlipayResult((Map<String, String>) msg.obj);
                    // 判断resultStatus 为9000则代表支付成功
                    if ("9000".equals(result.getResultStatus())) {
                        activity.onPaySuccess();
                    } else {
                        // For any other status the memo from the result is shown. A memo
                        // containing the cancel phrase is replaced by a shorter cancel message.
                        String memo = result.getMemo();
                        if (memo.contains("操作已经取消")) {
                            ToastUtils.showToast(activity, "您已取消支付", Toast.LENGTH_SHORT);
                        } else {
                            ToastUtils.showToast(activity, memo, Toast.LENGTH_SHORT);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * This activity is registered with EventBus, so the posted event reaches its own
     * onMessageEvent and calls finish on the main thread whatever from_key holds. from_shop_cart
     * additionally opens ShoppingOrderAty.
     */
    public void onPaySuccess() {
        EventBus.getDefault().post(new PaySuccessEvent());
        stopQueryTimers();
        String fromKey = getIntent().getStringExtra("from_key");
        if (fromKey.equals("from_shop_cart")) {
            startActivity(new Intent(this, ShoppingOrderAty.class));
            finish();
        } else if (fromKey.equals("from_good_detail")) {
            finish();
        }
    }

    /**
     * Leaving by back also stops any running status polling and its spinner.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        stopQueryTimers();
    }

    /**
     * Only status 1 counts as paid. Any other status, or a failed request, leaves the timer
     * running so the next tick queries again.
     */
    private void queryOrderStatus() {
        BaseNetRepository.getInstance().checkOrderStatus(this, orderId, new BaseCallBack<CheckOrderStatusResponse>() {
            @Override
            public void success(CheckOrderStatusResponse checkOrderStatusResponse, boolean isCache) {
                if (checkOrderStatusResponse.getOrder_status() == 1) {
                    stopQueryTimers();
                    onPaySuccess();
                }
            }

            @Override
            public void fail(int code, String message) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("选择支付方式");
        EventBus.getDefault().register(this);
        feeTextView = findViewById(R.id.tv_pay_amount);
        payTypeGroup = findViewById(R.id.rg_pay_select);
        // The checked-change listener is only attached further down, so this check and the ones in
        // the switch do not go through onPayTypeChecked; payType is set by hand instead.
        payTypeGroup.check(R.id.rb_zhifubao);
        // By child position: case 1 hides children 0 and 1 and checks rb_wxpay, and case 2 hides
        // children 2 and 1 and checks rb_zhifubao. Any other value leaves all children visible
        // with payType 0.
        int paymentMethod = getIntent().getIntExtra("KEY_PAYMENT_METHOD", -1);
        if (paymentMethod != -1) {
            switch (paymentMethod) {
                case 1:
                    payTypeGroup.getChildAt(0).setVisibility(View.GONE);
                    payTypeGroup.getChildAt(1).setVisibility(View.GONE);
                    payTypeGroup.check(R.id.rb_wxpay);
                    payType = 1;
                    break;
                case 2:
                    payTypeGroup.getChildAt(2).setVisibility(View.GONE);
                    payTypeGroup.getChildAt(1).setVisibility(View.GONE);
                    payTypeGroup.check(R.id.rb_zhifubao);
                    payType = 0;
                    break;
                default:
                    break;
            }
        } else {
            // Without a payment method the user cannot pick a channel, and payType stays -1.
            payTypeGroup.setVisibility(View.GONE);
            payType = -1;
        }
        payButton = findViewById(R.id.btn_confirm_pay);
        orderId = getIntent().getStringExtra("order_id_key");
        fee = getIntent().getIntExtra("pay_fee_key", 0);
        orderType = getIntent().getStringExtra("order_type_key");
        // wxApi is only used in startPay to check that its app is installed, and it is detached in
        // onDestroy.
        wxApi = WXAPIFactory.createWXAPI(this, null);

        payTypeGroup.setOnCheckedChangeListener(this::onPayTypeChecked);
        feeTextView.setText(PriceFormatter.formatInt(fee));
        payButton.setOnClickListener(this::onPayButtonClick);
    }

    @Override
    protected void onDestroy() {
        // Stops polling and unregisters from EventBus, so a later PaySuccessEvent no longer
        // reaches this destroyed instance.
        super.onDestroy();
        if (wxApi != null) {
            wxApi.unregisterApp();
            wxApi.detach();
        }
        stopQueryTimers();
        EventBus.getDefault().unregister(this);
    }

    private void onPayButtonClick(View view) {
        startPay();
    }

    /**
     * Any PaySuccessEvent, including the one this activity posts itself, closes the screen on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onMessageEvent(PaySuccessEvent event) {
        finish();
    }


    @Override
    protected void refreshData(boolean useCache) {

    }
}
