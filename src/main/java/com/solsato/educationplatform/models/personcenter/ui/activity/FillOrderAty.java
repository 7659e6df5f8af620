/*
 * Shows an order's items and totals before payment, then pays through either the Alipay SDK or a
 * WeChat payment page loaded in a WebView. onCreate reads the launch intent into fields, and
 * initView fills the labels, asks the server which pay methods to offer and wires the pay button.
 * onPayClick blocks repeat taps with isPay and calls startPay, which asks the server for a pay
 * URL. Alipay results come back on a worker thread and reach PayHandler, which either opens the
 * success screen or starts a timer that posts to it while a spinner shows. Several fields are
 * public static (orderId, price, orderType, itemCount, appVisible and others), so their values
 * outlive any single instance.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.network.respmodel.ShoppingCartItemResponseModel;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.DoPayResponseModel;
import com.google.gson.internal.LinkedTreeMap;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.PriceFormatter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter.ShoppingCartAdapter;

import app.course2.ToastUtils;

import app.network.NetworkUtils;

import app.pay.AlipayResult;

import mode.UserType;

public class FillOrderAty extends BaseActivity {

    @BindView(R.id.txt_fill_order_price)
    @SuppressLint("NonConstantResourceId")
    TextView txt_fill_order_price;
    @BindView(R.id.txt_fill_order_price1)
    @SuppressLint("NonConstantResourceId")
    TextView txt_fill_order_price1;
    @BindView(R.id.txt_fill_order_tatol_num)
    @SuppressLint("NonConstantResourceId")
    TextView txt_fill_order_tatol_num;

    @BindView(R.id.txt_fill_qici)
    @SuppressLint("NonConstantResourceId")
    TextView txt_fill_qici;
    @BindView(R.id.txt_studyCard)
    @SuppressLint("NonConstantResourceId")
    TextView txt_studyCard;
    @BindView(R.id.studyCardRe)
    @SuppressLint("NonConstantResourceId")
    LinearLayout studyCardRe;
    @BindView(R.id.txt_fill_order_to_pay)
    @SuppressLint("NonConstantResourceId")
    TextView txt_fill_order_to_pay;

    /**
     * String form of the order sum, set by computeTotal and later parsed with Double.parseDouble,
     * so it must stay numeric.
     */
    public String totalPrice = "0";
    private CountDownTimer countDownTimer;
    /**
     * studyPoint and studyCard default to "0" until the bundle overwrites them; initView parses
     * studyCard as a double when orderType is 4.
     */
    private String studyPoint = "0", createTime, studyCard = "0";
    /**
     * Raw price string from the bundle; it is shown through formatCentsString, sent unchanged to
     * doPay, and parsed as a double in initView.
     */
    public static String price;
    public static String wxPayAmount;
    /**
     * 0 means Alipay and 1 means WeChat; it stays 0 until onPayTypeChanged sees another radio
     * checked.
     */
    private int selectedPayType = 0;
    private List<ShoppingCartItemResponseModel> items = new ArrayList<>();
    public static int orderType, itemCount;
    public static String orderId, payState;
    private ShoppingCartAdapter adapter;
    private int payType;
    public static int itemId;
    public static String mailingFlag;
    private String combinationType;
    @BindView(R.id.radioZhifubao)
    @SuppressLint("NonConstantResourceId")
    RadioButton radioZhifubao;
    @BindView(R.id.radioWeixin)
    @SuppressLint("NonConstantResourceId")
    RadioButton radioWeixin;
    @BindView(R.id.payTypeBtn)
    @SuppressLint("NonConstantResourceId")
    RadioGroup payTypeBtn;
    /**
     * PayHandler holds the activity only weakly, so messages still queued from the pay thread or
     * the timer do not keep a closed screen alive.
     */
    private final Handler handler = new PayHandler(this);
    ProgressDialog progressDialog;
    private IWXAPI api;

    @BindView(R.id.order_list_view)
    @SuppressLint("NonConstantResourceId")
    ListView orderListView;

    @BindView(R.id.order_info_toppr_lyt)
    @SuppressLint("NonConstantResourceId")
    RelativeLayout orderInfoToprLyt;

    @BindView(R.id.orderID_tv)
    @SuppressLint("NonConstantResourceId")
    TextView orderIDTv;

    @BindView(R.id.order_time_tv)
    @SuppressLint("NonConstantResourceId")
    TextView orderTimeTv;

    @BindView(R.id.third_pay)
    @SuppressLint("NonConstantResourceId")
    LinearLayout third_pay;

    @BindView(R.id.tv_list_order_score)
    @SuppressLint("NonConstantResourceId")
    TextView tv_list_score;
    @BindView(R.id.fillScrollView)
    @SuppressLint("NonConstantResourceId")
    ScrollView fillScrollView;

    /**
     * Gate against double payment: onPayClick clears it, and only a failed doPay, a missing WeChat
     * app or a non-success Alipay result set it back to true.
     */
    private boolean isPay = true;


    /**
     * Reads the from-cart flag and the order id from the intent, then the order details from the
     * "bundle" extra if that extra exists. Any exception in the try is swallowed, so the fields it
     * has not reached yet keep their earlier values.
     */
    private void getIntentData() {
        Intent fromIntent = getIntent();
        fromCart = fromIntent.getBooleanExtra(getString(R.string.from_shopping_cart), false);
        Bundle bundle = fromIntent.getBundleExtra("bundle");
        try {
            orderId = getIntent().getStringExtra("orderID");
            if (bundle != null) {
                orderType = bundle.getInt("orderType", 0);
                studyPoint = bundle.getString("studyPoint", "0");
                createTime = bundle.getString("createTime");
                studyCard = bundle.getString("studyCard", "0");
                price = bundle.getString("price");
                combinationType = bundle.getString("combinationtype");
                // Unchecked cast of the serialized "list" extra; itemId is then taken from the
                // first element, so the list must not be empty.
                items = (List<ShoppingCartItemResponseModel>) bundle.getSerializable("list");
                itemId = items.get(0).getItemId();
            }
        } catch (Exception e) {
        }
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        // A missing or empty studyPoint is normalised to "0".
        if (TextUtils.isEmpty(studyPoint)) {
            studyPoint = "0";
        }
        // Only orderType 4 shows the study-card row, with the card amount prefixed by "- " as a
        // deduction.
        if (orderType == 4) {
            studyCardRe.setVisibility(View.VISIBLE);
            txt_studyCard.setText("- " + getString(R.string.study_card) + studyCard);
        } else {
            studyCardRe.setVisibility(View.GONE);
        }

        // The order number header is shown only for an existing order; the creation time line also
        // needs createTime to be present.
        if (TextUtils.isEmpty(orderId)) {
            orderInfoToprLyt.setVisibility(View.GONE);
        } else {
            orderInfoToprLyt.setVisibility(View.VISIBLE);
            orderIDTv.setText("订单编号: " + orderId);
            if (createTime != null) {
                orderTimeTv.setVisibility(View.VISIBLE);
                orderTimeTv.setText("下单时间: " + createTime);
            } else {
                orderTimeTv.setVisibility(View.GONE);
            }
        }
        // Only non-empty, positive credit values are added. For example, credits "2", "" and "1"
        // give 3.0, shown as "共3.0学时"; the label is hidden when the sum is 0.
        double creditTotal = 0;
        for (ShoppingCartItemResponseModel i : items) {
            if (!TextUtils.isEmpty(i.getCredit()) && Double.parseDouble(i.getCredit()) > 0) {
                creditTotal += Double.parseDouble(i.getCredit());
            }
        }
        if (creditTotal > 0) {
            tv_list_score.setVisibility(View.VISIBLE);
            tv_list_score.setText("共" + creditTotal + "学时");
        } else {
            tv_list_score.setVisibility(View.GONE);
        }
        // The title depends on whether an order id was passed in.
        if (!TextUtils.isEmpty(orderId)) {
            titleView.setText("订单支付");
        } else {
            titleView.setText("提交支付");
        }
        // Must run before the price labels below, because it sets totalPrice and itemCount.
        computeTotal();
        txt_fill_order_price.setText("￥" + PriceFormatter.formatCentsString(price));
        // For orderType 4 with a zero price, the branch runs when the study card covers the total.
        // For example, studyCard "100" and totalPrice "80.0" give 100 < 80, which is false, so the
        // negation holds: the button switches to the learn label and the note is shown.
        if (orderType == 4 && Double.parseDouble(price) == 0) {
            if (!(Double.parseDouble(studyCard) < Double.parseDouble(totalPrice))) {
                txt_fill_order_to_pay.setText(getString(R.string.fill_order_btn_to_learn));
                // The offsets are fixed character positions in the note's current text; setSpan
                // throws IndexOutOfBoundsException if that text is shorter than 42 characters.
                txt_fill_qici.setText(highlightText(txt_fill_qici.getText().toString(), 19, 25, 36, 42));
                txt_fill_qici.setVisibility(View.VISIBLE);
            }
        }
        txt_fill_order_price1.setText("￥" + PriceFormatter.formatDouble(Double.parseDouble(totalPrice)));
        txt_fill_order_tatol_num.setText("共" + itemCount + "件商品，合计  ");
        // Gson gives back a LinkedTreeMap whose numbers are Doubles, so the value goes through
        // String and parseDouble and is truncated to int; for example, 2.0 becomes "2.0" and then
        // 2. On failure the pay choices keep their layout state.
        BaseNetRepository.getInstance().getPayMethod(this, orderId, new BaseCallBack<Object>() {
            @Override
            public void success(Object respModel, boolean cache) {
                LinkedTreeMap<String, Object> map = (LinkedTreeMap<String, Object>) respModel;
                Object payMethod = map.get("payment_method");
                showPayMethods((int) Double.parseDouble(String.valueOf(payMethod)));
            }

            @Override
            public void fail(int code, String failMsg) {

            }
        });
        txt_fill_order_to_pay.setOnClickListener(view -> {
            onPayClick(view);
        });

        // Runs after items is final so the adapter and list height match the loaded order.
        refreshOrderList();
    }

    /**
     * Code 1 shows only WeChat and checks it, and code 2 shows only Alipay and checks it. Codes 0,
     * 3 and any unknown value show both without changing the check. This method only ever makes
     * views visible and never hides them.
     */
    public void showPayMethods(int payMethod) {
        third_pay.setVisibility(View.VISIBLE);
        payTypeBtn.setVisibility(View.VISIBLE);
        switch (payMethod) {
            default:
            case 0:
            case 3:
                radioZhifubao.setVisibility(View.VISIBLE);
                radioWeixin.setVisibility(View.VISIBLE);
                break;
            case 1://仅微信
                radioWeixin.setVisibility(View.VISIBLE);
                radioWeixin.setChecked(true);
                break;
            case 2://仅支付宝
                radioZhifubao.setVisibility(View.VISIBLE);
                radioZhifubao.setChecked(true);
                break;
        }
    }

    /**
     * Applies the same price colour to two half-open ranges [start1, end1) and [start2, end2) of a
     * copy of the text.
     */
    public SpannableStringBuilder highlightText(String text, int start1, int end1, int start2, int end2) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.courset_price_text_color)), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.courset_price_text_color)), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Uses its own throwaway IWXAPI instance rather than the api field.
     */
    private boolean isWeixinInstalled() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        return api.isWXAppInstalled();
    }

    /**
     * Handles the "pay_result" extra. "success" starts the timer and the spinner, "cancel" only
     * shows a toast, and "fail" or any other value shows a dialog. For an unrecognised value that
     * dialog's message is empty. Results without that extra are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data==null){
            return;
        }
        if(!data.hasExtra("pay_result")){
            return;
        }
        String result = data.getExtras().getString("pay_result");
        if (result.equalsIgnoreCase("success")) {
            // countDownTimer is created in onCreate, so it is non-null by the time any result
            // arrives.
            countDownTimer.start();
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("支付结果查询中，请稍等。。。");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(true);
            progressDialog.show();
        } else {
            //用户在线支付失败
            String returnMessage = "";
            if (result.equalsIgnoreCase("fail")) {
                returnMessage = "支付失败！";
            } else if (result.equalsIgnoreCase("cancel")) {
                ToastUtils.showToast(this, "您已取消支付", Toast.LENGTH_SHORT);
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("支付结果通知");
            builder.setMessage(returnMessage);
            builder.setInverseBackgroundForced(true);
            builder.setNegativeButton("确定", (dialog, which) -> dismissDialog(dialog, which));
            builder.create().show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the timer and spinner so nothing fires a success screen after the user has left.
        dismissDialogs();
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility", "NonConstantResourceId"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        getIntentData();
        initView();
        // onTick fires once on start and then about every 10 s for up to 60 s. Each tick posts a
        // what-0 message that PayHandler answers with openPaySuccess, whose dismissDialogs cancels
        // this timer, so the first delivered tick ends the countdown. onFinish only clears the
        // spinner if no tick got through.
        countDownTimer = new CountDownTimer(60000, 10000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Message msg = new Message();
                msg.what = 0;
                Bundle bundle = new Bundle();
                bundle.putString("orderID", orderId);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFinish() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        };
        // Kept so onDestroy can unregister and detach it.
        api = WXAPIFactory.createWXAPI(this, null);
        payTypeBtn.setOnCheckedChangeListener((group, checkedId) -> onPayTypeChanged(group, checkedId));
        payState = "0";
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_pay_success");
        // Not exported, so only broadcasts from within the app reach it. It must stay paired with
        // unregisterReceiver in onDestroy, or the receiver leaks.
        registerReceiver(paymentReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        orderListView.setOnTouchListener((view, event) -> onOrderListTouch(view, event));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_fill_order;
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        finish();
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (api != null) {
            api.unregisterApp();
            api.detach();
        }
        // appVisible is cleared only here and set only in onStart, so it stays true while the
        // activity is stopped but not yet destroyed.
        appVisible = false;
        dismissDialogs();
        unregisterReceiver(paymentReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        appVisible = true;
    }

    /**
     * Runs on the looper of the thread that built it, which is the main thread since it is created
     * as a field initialiser, so payment results are handled on the UI thread.
     */
    private static class PayHandler extends Handler {
        private final WeakReference<FillOrderAty> activityRef;

        public PayHandler(FillOrderAty activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            FillOrderAty activity = activityRef.get();
            if (activity == null) return;
            switch (msg.what) {
                // Posted by the countdown timer.
                case 0:
                    activity.openPaySuccess();
                    break;
                // Posted by the Alipay worker thread; msg.obj is the result map from payV2.
                case 1:
                    AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // Status "9000" is treated as success. If the app is not marked visible, the
                    // success screen opens at once. Otherwise the timer and spinner start, and the
                    // spinner is shown only if the activity is neither finishing nor destroyed.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (!appVisible) activity.openPaySuccess();
                        if (activity.getWindow() == null) return;
                        if (appVisible) {
                            activity.countDownTimer.start();
                            activity.progressDialog = new ProgressDialog(activity);
                            activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            activity.progressDialog.setMessage("支付结果查询中，请稍等。。。");
                            activity.progressDialog.setIndeterminate(false);
                            activity.progressDialog.setCancelable(true);
                            if (activity.isDestroyed() || activity.isFinishing()) {
                                return;
                            } else {
                                activity.progressDialog.show();
                            }
                        }
                    } else {
                        // Any other status shows either a fixed cancel toast, when the memo
                        // contains the cancel phrase, or the memo itself. isPay is then reset so
                        // the user can try again.
                        if (payResult.getMemo().contains("操作已经取消")) {
                            ToastUtils.showToast(activity, "您已取消支付", Toast.LENGTH_SHORT);
                        } else {
                            ToastUtils.showToast(activity, payResult.getMemo(), Toast.LENGTH_SHORT);
                        }
                        activity.isPay = true;
                    }
                    break;
            }
        }
    }


    /**
     * A local "action_pay_success" broadcast closes this order screen.
     */
    private final BroadcastReceiver paymentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * While a gesture is in progress, the outer ScrollView is told not to steal it, so the
     * fixed-height list can scroll by itself; ACTION_UP releases that hold. Returning false lets
     * the ListView still handle the event.
     */
    private boolean onOrderListTouch(View view, MotionEvent motionEvent) {
        fillScrollView.requestDisallowInterceptTouchEvent(motionEvent.getAction() != MotionEvent.ACTION_UP);
        return false;
    }

    /**
     * The first call creates the adapter and later calls reuse it with the new items. More than
     * two items get the fixed list height, exactly two get the two-item height, and zero or one
     * wrap their content. The cast requires the list's parent to be a LinearLayout.
     */
    private void refreshOrderList() {
        if (adapter == null) {
            adapter = new ShoppingCartAdapter(this, items);
            adapter.setPriceFlag(combinationType);
            orderListView.setAdapter(adapter);
        } else {
            adapter.setItems(items);
            adapter.setPriceFlag(combinationType);
            adapter.notifyDataSetChanged();
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) orderListView.getLayoutParams();
        if (items.size() > 2) {
            lp.height = (int) getResources().getDimension(R.dimen.shopping_cart_listview_height);
            orderListView.setLayoutParams(lp);
        } else if (items.size() == 2) {
            lp.height = (int) getResources().getDimension(R.dimen.shopping_cart_listview_item_height);
            orderListView.setLayoutParams(lp);
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            orderListView.setLayoutParams(lp);
        }
    }

    /**
     * With no combination type the item prices are summed, so 30.0 and 20.5 give "50.5". With a
     * combination type the bundle price is used as the whole total. A null or empty list leaves
     * totalPrice and the static itemCount unchanged.
     */
    private void computeTotal() {
        if (items != null && !items.isEmpty()) {
            if (TextUtils.isEmpty(combinationType)) {
                double total = 0;
                for (ShoppingCartItemResponseModel i : items) {
                    total += i.getPrice();
                }
                totalPrice = "" + total;
            } else {
                totalPrice = price;
            }
            itemCount = items.size();
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Safe to call repeatedly; cancelling a stopped timer or dismissing a hidden dialog does
     * nothing.
     */
    private void dismissDialogs() {
        if (countDownTimer != null) countDownTimer.cancel();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The network check comes before the isPay gate, so a tap without a network does not lock the
     * button.
     */
    private void onPayClick(View view) {
        if ("unknown".equals(NetworkUtils.getNetworkType(this))) {
            ToastUtils.showToast(this, "网络不给力" + getString(R.string.network_not_available), Toast.LENGTH_SHORT);
            return;
        }
        if (!isPay) return;
        isPay = false;
        payType = selectedPayType;
        if (payType == 0) {
            startPay(0);
        } else if (payType == 1) {
            startPay(1);
        }
    }

    /**
     * Radio ids other than the two known ones leave the previous selection unchanged.
     */
    private void onPayTypeChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radioZhifubao:
                selectedPayType = 0;
                break;
            case R.id.radioWeixin:
                selectedPayType = 1;
                break;
        }
    }

    public static boolean fromCart;

    public static boolean appVisible;

    /**
     * Clears the timer and spinner before opening the success screen; this screen stays open until
     * the pay-success broadcast finishes it.
     */
    public void openPaySuccess() {
        dismissDialogs();
        Intent intent = new Intent(FillOrderAty.this, AliPaySuccessAty.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("region", "");
        intent.putExtra("count", String.valueOf(itemCount));
        startActivity(intent);
    }

    /**
     * For WeChat, the app must be installed and the formatted amount is stored in the static
     * wxPayAmount before the server call.
     */
    public void startPay(int payMethod) {
        if (payMethod == 1) {
            // 先判断用户手机是否安装微信客户端
            if (!isWeixinInstalled()) {
                ToastUtils.showToast(this, "系统检查到您未安装微信客户端，无法进行支付，请安装微信后再支付。", Toast.LENGTH_SHORT);
                isPay = true;
                return;
            }
            wxPayAmount = PriceFormatter.formatCentsString(price);
        }

        // Pay method 0 is sent as "1" and "3", and method 1 as "2" and "4". For example, a WeChat
        // payment sends "2" and "4" along with the order id, price and type.
        BaseNetRepository.getInstance().doPay(this, orderId, price, orderType + "", payMethod == 0 ? "1" : "2", payMethod == 0 ? "3" : "4", new BaseCallBack<DoPayResponseModel>() {
            @Override
            public void success(DoPayResponseModel respModel, boolean cache) {
                if (payMethod == 0) {
                    try {
                        // payV2 blocks, so it runs on a new thread, and its result map is posted
                        // back as a what-1 message for PayHandler to handle on the UI thread.
                        Runnable runnable = () -> {
                            // 构造PayTask 对象
                            PayTask alipay = new PayTask(FillOrderAty.this);
                            // 调用支付接口，获取支付结果
                            Map<String, String> result = alipay.payV2(respModel.getUrl(), true);

                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            Bundle bundle = new Bundle();
                            bundle.putString("orderID", orderId);
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        };
                        Thread payThread = new Thread(runnable);
                        payThread.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (payMethod == 1) {
                    // The WebView is built in code to load the pay URL returned by the server,
                    // with JavaScript, DOM storage and database storage on.
                    String url = respModel.getUrl();
                    WebView webView = new WebView(FillOrderAty.this);
                    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setSupportZoom(true);
                    webView.getSettings().setBuiltInZoomControls(true);
                    webView.getSettings().setUseWideViewPort(true);
                    webView.getSettings().setLoadWithOverviewMode(true);
                    String ua = webView.getSettings().getUserAgentString();
                    // Adds app tokens to the default user agent string.
                    webView.getSettings().setUserAgentString(ua + ";educationPlatform-android;educationPlatform-sample-android");
                    webView.getSettings().setDatabaseEnabled(true);
                    webView.getSettings().setDomStorageEnabled(true);
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                            String url = request.getUrl().toString();
                            if (url.startsWith("weixin://") || url.startsWith("alipays:") || url.startsWith("alipay") || url.startsWith("mqqapi://")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                if (intent.resolveActivity(FillOrderAty.this.getPackageManager()) != null) {
                                    startActivity(intent);
                                    finish();
                                }
                                return true;
                            } else if (url.contains("https://wx.tenpay.com")) {
                                Map<String, String> extraHeaders = new HashMap<>();
                                extraHeaders.put("Referer", "https://mobile.sample.example");
                                view.loadUrl(url, extraHeaders);
                            }
                            return true;
                        }

                        @Override
                        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                            super.onReceivedError(view, request, error);
                        }

                        @Override
                        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                            // Any SSL error cancels the load instead of continuing.
                            handler.cancel();
                        }
                    });
                    // The first load adds the same Referer header as the redirect handler above
                    // when the URL is on the pay host.
                    if (url.contains("https://wx.tenpay.com")) {
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", "https://mobile.sample.example");
                        webView.loadUrl(url, extraHeaders);
                    } else {
                        webView.loadUrl(url);
                    }
                }
            }

            @Override
            public void fail(int code, String failMsg) {
                // A failed doPay re-enables the pay button.
                isPay = true;
            }
        });

    }

}
