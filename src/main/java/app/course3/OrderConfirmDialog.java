/*
 * Bottom popup that confirms a course purchase. It shows the goods' cover, name, lesson count and
 * price, loads usable coupons (preselecting the largest) and the purchase agreement, and lets the
 * user switch between Alipay and WeChat Pay. A pay click first obtains a price calculation, then
 * submitOrder creates the order and startPay requests payment data for it; an order whose pay fee
 * is zero skips payment entirely. Alipay runs on a worker thread and reports back through
 * PayResultHandler, while WeChat loads the returned page in a WebView. Success posts a
 * PaySuccessEvent that this popup also receives, which dismisses it.
 */
package app.course3;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alipay.sdk.app.PayTask;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.ui.activity.AliPaySuccessAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.FillOrderAty;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.AddOrderResponse;
import com.solsato.educationplatform.net.resp.CalcResponse;
import com.solsato.educationplatform.net.resp.DoPayResponseModel;
import com.solsato.educationplatform.net.resp.GetGoodsAgreeResponse;
import com.solsato.educationplatform.net.resp.GetGoodsDetailResponse;
import com.solsato.educationplatform.net.resp.GetUseableCouponsResponse;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.DeviceUtils;
import app.util.GlideTransforms;
import app.util.UrlUtils;

import app.event.PaySuccessEvent;

import app.course2.ToastUtils;

import app.images.NavigationUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.pay.AlipayResult;

import org.greenrobot.eventbus.ThreadMode;

import app.dialog.BasePopupWindow;

public class OrderConfirmDialog extends BasePopupWindow {
    TextView payTypeText;
    private final IWXAPI wxApi;
    LinearLayout agreementLayout;
    CheckBox agreeCheckBox;
    TextView agreementText;
    /**
     * Static, so it is shared by every instance. showPopup sets it and release clears it, and the
     * Alipay success branch starts result polling only while it is true.
     */
    public static boolean popupShown = false;
    LinearLayout payTypeLayout;
    ImageView payIcon;
    TextView payButton;
    GetGoodsDetailResponse goodsDetail;
    private int payType = PAY_TYPE_ALI;  // 默认支付宝支付

    // 支付类型常量
    private static final int PAY_TYPE_ALI = 0;  // 支付宝
    private static final int PAY_TYPE_WECHAT = 1;  // 微信

    ImageView coverImage;
    TextView courseNameView;
    TextView videoCountView;
    TextView priceView;
    TextView payAmountView;
    TextView discountView;
    LinearLayout couponLayout;
    RelativeLayout couponRow;

    /**
     * Null until loadCoupons succeeds. Each entry's selected flag is kept in step with
     * selectedCoupons by loadCoupons and onCouponsSelected.
     */
    List<GetUseableCouponsResponse.ListDTO> couponList;
    /**
     * Holds the coupons whose sns are sent to calc and addOrder. It starts empty, so an order
     * placed without a coupon sends an empty sn string.
     */
    List<GetUseableCouponsResponse.ListDTO> selectedCoupons = new ArrayList<>();

    ProgressDialog progressDialog;
    // 回调计步器(用于监听支付结果)
    private final CountDownTimer payTimer;
    Context context;

    public OrderConfirmDialog(Context context, GetGoodsDetailResponse goodsDetail) {
        super(context);
        // Registered here and unregistered only in release, so onMessage keeps receiving events
        // until release is called.
        EventBus.getDefault().register(this);
        this.context = context;
        this.goodsDetail = goodsDetail;
        initViews();
        loadCoupons();
        // couponRow is looked up inside initViews, so this listener can only be attached after
        // that call.
        couponRow.setOnClickListener(this::onCouponRowClick);
        // Ticks every 10 seconds for at most 60 seconds. Each tick posts a what=0 message with the
        // current order's sn, so the timer must only start after submitOrder has set order.
        payTimer = new CountDownTimer(60000, 10000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 动态查询支付结果
                Message message = new Message();
                message.what = 0;
                Bundle bundle = new Bundle();
                bundle.putString("orderID", order.getOrder_sn());
                message.setData(bundle);
                payHandler.sendMessage(message);

            }

            @Override
            public void onFinish() {
                // When the minute runs out, only the spinner is closed; no further query is made.
                if (progressDialog != null) {
                    // 消除进度条弹窗
                    progressDialog.dismiss();
                }
            }
        };
        wxApi = WXAPIFactory.createWXAPI(context, null);
    }

    private void initViews() {
        setTitle("确认订单");
        showCloseButton();
        setTouchInterceptEnabled(true);
        hideButtonContainer();

        // Inflating against a throwaway parent without attaching lets the layout's root parameters
        // apply before the view is handed to setCustomView.
        View customView = LayoutInflater.from(context).inflate(R.layout.activity_course_buy, new LinearLayout(context, null, 1), false);
        coverImage = customView.findViewById(R.id.img_cover_full);
        courseNameView = customView.findViewById(R.id.txv_course_name_full);
        videoCountView = customView.findViewById(R.id.txv_course_num);
        priceView = customView.findViewById(R.id.txv_course_price);
        couponLayout = customView.findViewById(R.id.ll_course_coupon);
        payAmountView = customView.findViewById(R.id.txv_pay_amount);
        couponRow = customView.findViewById(R.id.rl_select_coupon);
        discountView = customView.findViewById(R.id.txv_disc_amount);
        agreementLayout = customView.findViewById(R.id.ll_pay_agreement);
        agreeCheckBox = customView.findViewById(R.id.chk_read);
        agreementText = customView.findViewById(R.id.txv_pay_agreemnet);
        payTypeLayout = customView.findViewById(R.id.ll_pay_select_type);
        payIcon = customView.findViewById(R.id.img_pay_icon);
        payTypeText = customView.findViewById(R.id.txv_pay_type);
        payButton = customView.findViewById(R.id.txv_pay_amount_pay);
        payTypeLayout.setOnClickListener(this::onPayTypeClick);
        payButton.setOnClickListener(this::onPayClick);
        setCustomView(customView);
        // The popup spans the full screen width. The cast requires the context to be an Activity,
        // as the other casts in this class do.
        setWidth(DeviceUtils.getScreenWidth((Activity) context));
        Glide.with(context)
                .load(UrlUtils.ensureHttps(goodsDetail.getPicture()))
                .apply(GlideTransforms.allRoundedCorners(context, 5))
                .into(coverImage);
        courseNameView.setText(goodsDetail.getName());
        videoCountView.setText("共" + goodsDetail.getVideo_number() + "节");
        // Prices are held in cents and shown in yuan through formatYuan.
        priceView.setText(formatYuan(goodsDetail.getGoods_price()));

        loadAgreement();
        updatePayIcon();
    }

    private void updatePayIcon() {
        if (payType == PAY_TYPE_ALI) {
            payIcon.setImageResource(R.mipmap.ali_pay);
            payTypeText.setText(" 支付宝支付");
        } else {
            payIcon.setImageResource(R.mipmap.weixin_pay);
            payTypeText.setText(" 微信支付");
        }
    }

    /**
     * Sums the face values of the given coupons and subtracts the total from the goods price. For
     * example, a price of 9900 with one 1000 coupon shows a pay amount of "89" and a discount of
     * "10". An empty list shows the full price and a discount of "0".
     */
    private void showCouponTotal(List<GetUseableCouponsResponse.ListDTO> coupons) {
        int value = 0;
        for (int i = 0; i < coupons.size(); i++) {
            value += coupons.get(i).getCoupon_info().getCoupon_value();
        }
        payAmountView.setText(formatYuan(goodsDetail.getGoods_price() - value));
        payButton.setText("立即支付 " + formatYuan(goodsDetail.getGoods_price() - value) + " 元");
        discountView.setText(formatYuan(value));
    }

    /**
     * Scales cents by two decimal places and drops trailing zeros. For example, 1990 becomes
     * "19.9" and 1000 becomes "10" rather than "10.00"; toPlainString keeps the second case from
     * printing in exponent form.
     */
    private static String formatYuan(long cents) {
        return BigDecimal.valueOf(cents, 2).stripTrailingZeros().toPlainString();
    }

    /**
     * Set by onPaySuccess and read by PayResultHandler on each polling tick.
     */
    private boolean paySucceeded = false;

    private void showCouponDialog() {
        // The popup receives the current list and selection, and returns the chosen coupons
        // together with a fresh calculation through onCouponsSelected.
        CouponSelectPopup couponSelectPopup = new CouponSelectPopup(context, goodsDetail, couponList, selectedCoupons);
        couponSelectPopup.setOnSelectListener(this::onCouponsSelected);
        couponSelectPopup.showAtBottom();
    }

    /**
     * Cached price calculation used by submitOrder. It is filled either by the coupon popup or by
     * onPayClick's own calc request, so a second pay click reuses it.
     */
    private CalcResponse calcResult;

    /**
     * Stops polling and closes the spinner. The null check is needed because progressDialog is
     * only created on the success paths.
     */
    private void cancelTimers() {
        if (payTimer != null) {
            payTimer.cancel();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Holds the popup weakly and runs on the looper of the thread that built the popup. It
     * receives what=0 from the polling timer and what=1 from the Alipay worker thread.
     */
    private static class PayResultHandler extends Handler {
        private final WeakReference<OrderConfirmDialog> owner;

        public PayResultHandler(OrderConfirmDialog caller) {
            owner = new WeakReference<>(caller);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            OrderConfirmDialog dialog = owner.get();
            Context context = dialog.context;
            switch (msg.what) {
                case 0:
                    if (dialog.paySucceeded) {
                        dialog.cancelTimers();
                    } else {
                        dialog.onPaySuccess();
                    }
                    break;
                case 1:
                    // 支付宝返回的同步结果
                    AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // The status compared here is the one this branch treats as success. Any other
                    // status is reported to the user as either a cancellation or the returned
                    // memo.
                    if ("9000".equals(resultStatus)) {
                        dialog.onPaySuccess();
                        Activity activity = (Activity) context;
                        // 弹出遮罩，阻止用户交互操作
                        if (activity.getWindow() != null) {
                            // Polling and the spinner only start while a popup is marked as shown.
                            if (popupShown) {
                                // 计步器启动
                                dialog.payTimer.start();
                                // 构造进度条弹窗
                                dialog.progressDialog = new ProgressDialog(context);
                                dialog.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                dialog.progressDialog.setMessage("支付结果查询中，请稍等。。。");
                                dialog.progressDialog.setIndeterminate(false);
                                // 设置取消键可以取消弹窗
                                dialog.progressDialog.setCancelable(true);
                                // The spinner is shown only while the activity is alive; showing a
                                // dialog on a finishing activity would fail.
                                if (!activity.isDestroyed() && !activity.isFinishing()) {
                                    dialog.progressDialog.show();
                                }
                            }
                        }
                    } else if (payResult.getMemo().contains("操作已经取消")) {
                        // 支付被取消
                        ToastUtils.showToast(context, "您已取消支付", Toast.LENGTH_SHORT);
                    } else {
                        // 其他支付结果都不会跳转到success界面，而是直接回到支付界面重新支付
                        ToastUtils.showToast(context, payResult.getMemo(), Toast.LENGTH_SHORT);
                    }
                    break;
            }

        }
    }

    /**
     * Created during field initialisation, which runs before the constructor body, so the handler
     * binds to the constructing thread.
     */
    private final Handler payHandler = new PayResultHandler(OrderConfirmDialog.this);

    // 调用下单接口后获得
    private AddOrderResponse order;

    /**
     * Joins the selected coupon sns with commas and no trailing separator, so two coupons give
     * "sn1,sn2" and an empty selection gives "".
     */
    private String buildCouponSns() {
        StringBuilder cb = new StringBuilder();
        for (int i = 0; i < selectedCoupons.size(); i++) {
            cb.append(selectedCoupons.get(i).getCoupon_sn());
            if (i < selectedCoupons.size() - 1) {
                cb.append(",");
            }
        }
        return cb.toString();
    }

    private void onPayClick(View view) {
        // The agreement box must be ticked only when the agreement row is visible. loadAgreement
        // shows the row only when the server enables the agreement.
        if (agreementLayout.getVisibility() == View.VISIBLE
                && !agreeCheckBox.isChecked()) {
            ToastUtils.showToast(OrderConfirmDialog.this.context, "请勾选同意支付协议", Toast.LENGTH_SHORT);
            return;
        }
        //计算订单金额
        if (calcResult == null) {
            // Asks the server to price the goods with the selected coupon sns, caches the
            // response, and then continues with submitOrder.
            BaseNetRepository.getInstance().calc(context, goodsDetail.getId() + "", 0, buildCouponSns(), new BaseCallBack<CalcResponse>() {
                @Override
                public void success(CalcResponse response, boolean isEffective) {
                    calcResult = response;
                    submitOrder();
                }

                @Override
                public void fail(int errorCode, String errorMsg) {

                }
            });
        } else {
            submitOrder();
        }
    }

    /**
     * Replaces calcResult and the selection with what the coupon popup returned, and then
     * refreshes the amounts shown.
     */
    private void onCouponsSelected(List<GetUseableCouponsResponse.ListDTO> coupons, CalcResponse response) {
        calcResult = response;
        selectedCoupons.clear();
        selectedCoupons.addAll(coupons);
        showCouponTotal(selectedCoupons);
        // All flags are cleared first and then set again for every entry whose coupon id matches a
        // chosen coupon, so coupons the user removed lose their mark.
        for (int i = 0; i < couponList.size(); i++) {
            couponList.get(i).set_selected(false);
        }
        for (int j = 0; j < couponList.size(); j++) {
            for (int i = 0; i < coupons.size(); i++) {
                if (couponList.get(j).getCoupon_id() == coupons.get(i).getCoupon_id()) {
                    couponList.get(j).set_selected(true);
                }
            }
        }
    }


    /**
     * Requests payment data for an order that is already created. The branch taken, and the two
     * codes sent to doPay, both follow the current payType.
     */
    public void startPay(AddOrderResponse orderFD) {
        BaseCallBack<DoPayResponseModel> iaCallback;
        //微信支付->检测手机是否安装微信
        if (payType == PAY_TYPE_WECHAT && !isWechatInstalled()) {
            ToastUtils.showToast(context, "系统检查到您未安装微信客户端，无法进行支付，请安装微信后再支付。", Toast.LENGTH_SHORT);
            return;

        }
        iaCallback = new BaseCallBack<DoPayResponseModel>() {
            @Override
            public void success(DoPayResponseModel data, boolean onCache) {
                // 支付宝支付
                if (payType == PAY_TYPE_ALI) {
                    // 以data.getUrl()为实际支付信息，接入支付宝支付SDK
                    try {
                        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and
                        // hands its result back to the main thread as a what=1 message.
                        Runnable payRunnable = () -> {
                            PayTask alipay = new PayTask((Activity) context);
                            // 获取支付宝支付的结果信息Map
                            Map<String, String> result = alipay.payV2(data.getUrl(), true);
                            Message message = new Message();
                            message.what = 1;
                            message.obj = result;
                            Bundle bundle = new Bundle();
                            bundle.putString("orderID", orderFD.getOrder_sn());
                            message.setData(bundle);
                            payHandler.sendMessage(message);
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if (payType == PAY_TYPE_WECHAT) {
                    // Publishes the order sn and an item count of 1 through FillOrderAty's static
                    // fields before the WeChat page loads.
                    FillOrderAty.orderId = orderFD.getOrder_sn();
                    FillOrderAty.itemCount = 1;
                    // 这里url为服务器返回的地址
                    String url = data.getUrl();
                    WebView webView = new WebView(context);
                    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setSupportZoom(true);
                    webView.getSettings().setBuiltInZoomControls(true);
                    webView.getSettings().setUseWideViewPort(true);
                    webView.getSettings().setLoadWithOverviewMode(true);
                    String ua = webView.getSettings().getUserAgentString();
                    // Appends app identifiers to the default user agent rather than replacing it.
                    webView.getSettings().setUserAgentString(ua + ";educationPlatform-android;educationPlatform-shop-android");
                    webView.getSettings().setDatabaseEnabled(true);
                    webView.getSettings().setDomStorageEnabled(true);
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                            String url = request.getUrl().toString();
                            // URLs with these app schemes are handed to an external app through an
                            // intent, and the host activity is finished once a handler app
                            // resolves. When no app resolves, nothing happens.
                            if (url.startsWith("weixin://") || url.startsWith("alipays:") ||
                                    url.startsWith("alipay") || url.startsWith("mqqapi://")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                if (intent.resolveActivity(context.getPackageManager()) != null) {
                                    context.startActivity(intent);
                                    ((Activity) context).finish();
                                }
                                return true;
                            } else if (url.contains("https://wx.tenpay.com")) {
                                Map<String, String> extraHeaders = new HashMap<>();
                                extraHeaders.put("Referer", "https://mobile.shop.example");
                                view.loadUrl(url, extraHeaders);
                                return true;
                            }
                            return true;
                        }

                        @Override
                        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                            super.onReceivedError(webView, webResourceRequest, webResourceError);
                        }

                        @Override
                        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                            // Any SSL error cancels the load instead of proceeding.
                            sslErrorHandler.cancel();
                        }

                    });
                    // The first load applies the same Referer rule that shouldOverrideUrlLoading
                    // uses for later navigations.
                    if (url.contains("https://wx.tenpay.com")) {
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", "https://mobile.shop.example");
                        webView.loadUrl(url, extraHeaders);
                    } else {
                        webView.loadUrl(url);
                    }
                }
            }

            @Override
            public void fail(int errorCode, String errorMsg) {

            }
        };
        // Sends the order sn, the pay fee as a string and the order type. Alipay sends "1" and
        // "3", and WeChat sends "2" and "4".
        BaseNetRepository.getInstance().doPay(context, orderFD.getOrder_sn(), orderFD.getPay_fee() + "", orderFD.getOrder_type(), payType == PAY_TYPE_ALI ? "1":"2", payType==PAY_TYPE_ALI?"3":"4", iaCallback);
    }

    private boolean isWechatInstalled() {
        // Creates a separate IWXAPI for this check instead of using the wxApi field.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, null);
        return wxApi.isWXAppInstalled();
    }

    private void setPayType(int type) {
        payType = type;
        updatePayIcon();
    }

    private void onPayTypeClick(View v) {
        // Opens the method picker preselected with the current type; the choice comes back through
        // setPayType, which also updates the icon.
        PayMethodPopup payMethodPopup = new PayMethodPopup(context, payType);
        payMethodPopup.setOnPayListener(this::setPayType);
        payMethodPopup.showAtBottom();
    }

    /**
     * Needs order to be set, because the order sn goes into the success screen's intent. The
     * posted PaySuccessEvent also reaches onMessage, which dismisses this popup.
     */
    public void onPaySuccess() {
        cancelTimers();
        paySucceeded = true;
        // 成功后跳转到“成功”界面
        Intent intent = new Intent(context, AliPaySuccessAty.class);
        intent.putExtra("orderId", order.getOrder_sn());
        intent.putExtra("region", "");
        intent.putExtra("count", "1");
        EventBus.getDefault().post(new PaySuccessEvent());
        context.startActivity(intent);
    }

    public void showPopup() {
        // Anchored to the bottom of the activity's decor view, which requires an Activity context.
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        popupShown = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PaySuccessEvent event) {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Reads the "pay_result" extra and ignores intents that lack it. "success" runs the success
     * path and starts polling, "cancel" shows a toast, and "fail" shows an alert.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null)
            return;
        if (!data.hasExtra("pay_result")) {
            return;
        }
        String result = data.getExtras().getString("pay_result");
        String msg = "";
        if (result.equalsIgnoreCase("success")) {
            onPaySuccess();
            // 计步器启动
            payTimer.start();
            // 构造进度条弹窗
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("支付结果查询中，请稍等。。。");
            progressDialog.setIndeterminate(false);
            // 设置取消键可以取消弹窗
            progressDialog.setCancelable(true);
            progressDialog.show();
            return;
        } else if (result.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
        } else if (result.equalsIgnoreCase("cancel")) {
            ToastUtils.showToast(context, "您已取消支付", Toast.LENGTH_SHORT);
            return;
        }

        // Reached for "fail" and for any unrecognised value; an unrecognised value shows the alert
        // with an empty message.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("支付结果通知");
        builder.setMessage(msg);
        builder.setInverseBackgroundForced(true);
        builder.setNegativeButton("确定", OrderConfirmDialog::onNegativeClick);
        builder.create().show();

    }

    /**
     * Detaches the WeChat API, clears the shared shown flag, stops polling and unregisters from
     * EventBus. It is the only place the registration made in the constructor is undone.
     */
    public void release() {
        if (wxApi != null) {
            wxApi.unregisterApp();
            wxApi.detach();
        }
        popupShown = false;
        cancelTimers();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Needs calcResult to be non-null; its total, coupon and pay fees are sent together with the
     * same coupon sns used for the calculation.
     */
    private void submitOrder() {
        BaseNetRepository.getInstance().addOrder(context, goodsDetail.getId() + "", calcResult.getTotal_fee(), 0, buildCouponSns(), calcResult.getCoupon_fee(), calcResult.getPay_fee(), new BaseCallBack<AddOrderResponse>() {
            @Override
            public void success(AddOrderResponse response, boolean isEffective) {
                // 优惠后价格为0，直接进订单，不用跳转支付
                order = response;
                // An order with a pay fee of zero skips startPay. It posts PaySuccessEvent
                // directly and shows a success alert, and closing the alert also dismisses the
                // popup.
                if (order.getPay_fee() == 0) {
                    EventBus.getDefault().post(new PaySuccessEvent());
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("支付结果通知");
                    builder.setMessage("支付成功");
                    builder.setInverseBackgroundForced(true);
                    builder.setNegativeButton("确定", (dialog, which) -> {
                        dialog.dismiss();
                        OrderConfirmDialog.this.dismiss();

                    });
                    builder.create().show();
                } else {
                    // 调用支付接口
                    startPay(response);
                }
            }

            @Override
            public void fail(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Loads the coupons usable for this goods. The coupon row is hidden when the list is empty,
     * and the largest coupon is preselected otherwise.
     */
    private void loadCoupons() {
        BaseNetRepository.getInstance().getUseableCoupons(context, goodsDetail.getId() + "", "video", new BaseCallBack<GetUseableCouponsResponse>() {
            @Override
            public void success(GetUseableCouponsResponse response, boolean isCache) {
                if (response.getList().isEmpty()) {
                    couponRow.setVisibility(View.GONE);
                } else {
                    couponRow.setVisibility(View.VISIBLE);
                }
                couponList = response.getList();
                if (couponList.size() > 0) {
                    couponLayout.setVisibility(View.VISIBLE);
                    // 优惠券算法是找到优惠金额最大的
                    int selectIndex = -1;
                    int selectValue = 0;
                    // Only a strictly larger value replaces the current pick, so ties keep the
                    // first coupon. For example, values 500, 800, 800 select index 1, leaving
                    // exactly one coupon in selectedCoupons.
                    for (int i = 0; i < couponList.size(); i++) {
                        if (couponList.get(i).getCoupon_info().getCoupon_value() > selectValue) {
                            selectValue = couponList.get(i).getCoupon_info().getCoupon_value();
                            selectIndex = i;
                            selectedCoupons.clear();
                            selectedCoupons.add(couponList.get(i));
                        }
                    }
                    // selectIndex stays -1 when no coupon value is above zero. In that case
                    // nothing is marked and showCouponTotal shows the full price.
                    if (selectIndex >= 0) {
                        couponList.get(selectIndex).set_selected(true);
                    }
                    showCouponTotal(selectedCoupons);
                } else {
                    couponLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(int errorCode, String errorMsg) {

            }
        });
    }

    private void loadAgreement() {
        // Requests the agreement settings for this goods; the result decides whether onPayClick
        // requires the checkbox.
        BaseNetRepository.getInstance().getGoodsAgree(context, goodsDetail.getId(), new BaseCallBack<GetGoodsAgreeResponse>() {
            @Override
            public void success(GetGoodsAgreeResponse response, boolean isCache) {
                // 1：显示，其他：隐藏
                if (response.is_agree() == 1) {
                    agreementLayout.setVisibility(View.VISIBLE);
                    agreementText.setText(response.getAgree_name());
                    agreementText.setOnClickListener(v -> openAgreement(response, v));
                } else {
                    agreementLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(int errorCode, String errorMsg) {

            }

            // Opens the agreement page inside the app, after passing its URL through ensureHttps.
            private void openAgreement(GetGoodsAgreeResponse response, View v) {
                // app内部跳转
                NavigationUtils.openWebview(context, UrlUtils.ensureHttps(response.getAgree_url()), response.getAgree_name());
            }
        });
    }

    private void onCouponRowClick(View v) {
        showCouponDialog();
    }

    /**
     * Used only by the payment result alert, where the button just closes that alert.
     */
    private static void onNegativeClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
