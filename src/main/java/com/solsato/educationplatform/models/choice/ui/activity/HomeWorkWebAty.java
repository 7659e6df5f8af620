/*
 * Hosts a homework web page in a WebView and connects it to native dialogs, orders and
 * certificates. onCreate records the start URL's host as homeHost, configures the WebView and
 * loads the page through loadPageUrl, which adds the user id to home-host URLs. Link taps go back
 * through the same path or out to other apps. Each page title decides whether leaving needs
 * confirmation. Script calls into OrderJsBridge either set fields or post messages to
 * ActionHandler, which shows dialogs on the main thread, and a payment-success broadcast or a
 * confirmed exit closes the screen.
 */
package com.solsato.educationplatform.models.choice.ui.activity;

import app.config.AnywherePopManager;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.network.reqmodel.OrderInfoReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.TestRenewModel;

import app.util.AccountHelper;
import app.codec.SettingsStore;
import app.course2.ToastUtils;
import app.dialog.BasePopupWindow;
import app.pay.InfoCompletionManager;
import app.popup.CertificateDialog;

import java.lang.ref.WeakReference;
import java.util.Objects;

import mode.UserType;

import request.RequestBuilder2;
import request.ResponseParser;

/**
 * 做作业
 */
public class HomeWorkWebAty extends BaseActivity implements BasePopupWindow.ClickListener {
    /**
     * Query parameter name that loadPageUrl appends; a URL that already contains this text is left
     * unchanged.
     */
    private static final String UID = "userId";
    /**
     * Created along with the activity, so it uses the main thread's looper; script-bridge calls go
     * through it to reach the UI.
     */
    private final ActionHandler uiHandler = new ActionHandler(this);
    @BindView(R.id.home_webView)
    @SuppressLint("NonConstantResourceId")
    WebView mWebView;
    @BindView(R.id.home_web_h5_progress)
    @SuppressLint("NonConstantResourceId")
    ProgressBar mProgressBar;
    @BindView(R.id.failed_lyt)
    @SuppressLint("NonConstantResourceId")
    LinearLayout failedLyt;
    private BasePopupWindow exitDialog;
    /**
     * Set from each received page title; while true, back and both title-bar buttons ask before
     * leaving instead of closing.
     */
    private boolean showExitDialog;
    private String title;
    /**
     * Text of the exit confirmation, supplied by the page through leaveMsg; null until the page
     * sends it.
     */
    private String leaveMessage;
    private String completeCode;
    private String sourceId;
    /**
     * Last URL handed to the WebView; the try-again button reloads it.
     */
    private String currentUrl;
    /**
     * Host of the start URL, or null when no URL was passed; isHomeHost counts it and the base
     * URL's host as home.
     */
    private String homeHost;
    private String certificateId;
    /**
     * Closes the screen on the payment-success action registered in onCreate; it must be
     * unregistered in onDestroy.
     */
    private final BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * A null or empty URL is ignored. For a logged-in user and a home-host URL without the userId
     * parameter, the stored uids value is appended after ? or &. For example, page?a=1 becomes
     * page?a=1&userId= plus that value, and page becomes page?userId= plus it.
     */
    private void loadPageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.contains(UID) && AccountHelper.isLoggedIn() && isHomeHost(url)) {
            url += (url.contains("?") ? "&" : "?") + UID + "=" + SettingsStore.getStringOrDefault(this, "uids");
        }
        currentUrl = url;
        mWebView.loadUrl(url);
    }

    /**
     * Hosts are compared without regard to case, and a URL with no host, such as a bare path,
     * never counts as home.
     */
    private boolean isHomeHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        return host.equalsIgnoreCase(homeHost)
                || host.equalsIgnoreCase(Uri.parse(String.valueOf(MainApplication.baseUrl)).getHost());
    }

    /**
     * Requests an order of type "2" for the given test and goods ids from the renew endpoint;
     * onRequestFinished handles the reply.
     */
    private void submitOrder(String id, String goodId) {
        OrderInfoReqModel model = new OrderInfoReqModel();
        model.setTestId(id);
        model.setGoodsId(goodId);
        model.setType("2");
        model.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.exam_renew), model),
                ResponseParser.create(TestRenewModel.class, null));
    }

    @OnClick(R.id.btn_try_again)
    public void OnClick(View view) {
        if (view.getId() == R.id.btn_try_again) {
            loadPageUrl(currentUrl);
        }
    }

    @Override
    public void onRequestFinished(long requestId, RequestModel request, ResponseModel response, boolean isFromCache) {
        super.onRequestFinished(requestId, request, response, isFromCache);
        if (request instanceof OrderInfoReqModel) {
            TestRenewModel result = (TestRenewModel) response;
            // A region containing a dash shows a short toast (duration 0 is Toast.LENGTH_SHORT);
            // nothing else happens with the reply.
            if (!TextUtils.isEmpty(result.getRegion()) && Objects.requireNonNull(result.getRegion()).contains("-")) {
                ToastUtils.showToast(this, "老系统订单，请到pc端支付", 0);
            }
        }
    }

    /**
     * Both title-bar buttons call this. While showExitDialog is set it shows the confirmation,
     * never twice at once; otherwise it closes the screen.
     */
    public void showExitConfirm() {
        if (showExitDialog) {
            if (!exitDialog.isShowing()) {
                exitDialog.setContent(leaveMessage);
                exitDialog.showAtLocation(mWebView, Gravity.CENTER, 0, 0);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Picks which queued popup key to show next, depending on whether a title was passed in.
        if (TextUtils.isEmpty(title)) {
            AnywherePopManager.getInstance(this).showNext(this, "7", "");
        } else {
            AnywherePopManager.getInstance(this).showNext(this, "8", "");
        }
    }

    /**
     * Back follows the same rule as the title-bar buttons but falls back to default back handling
     * instead of finish.
     */
    @Override
    public void onBackPressed() {
        if (showExitDialog) {
            if (!exitDialog.isShowing()) {
                exitDialog.setContent(leaveMessage);
                exitDialog.showAtLocation(mWebView, Gravity.CENTER, 0, 0);
            }
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setRefreshPending(true);
        searchButton.setOnClickListener(this::onLeftButtonClick);
        backButton.setOnClickListener(this::onRightButtonClick);
        exitDialog = new BasePopupWindow(this);
        exitDialog.setButtons("继续答题", "确认退出");
        exitDialog.setClickListener(this);
        // Registered as not exported, so only broadcasts from inside this app close the screen.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_pay_success");
        registerReceiver(payReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        String h5Url = getIntent().getStringExtra("web_key");
        // The start URL's host decides which later URLs stay in the app and receive the userId
        // parameter.
        homeHost = TextUtils.isEmpty(h5Url) ? null : Uri.parse(h5Url).getHost();
        title = getIntent().getStringExtra(getString(R.string.web_title));
        sourceId = getIntent().getStringExtra(getString(R.string.aty_found_webview));

        mWebView.setBackgroundColor(ContextCompat.getColor(this, R.color.webview_background));
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 设置 https 相关混合内容
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Page script reaches the bridge as the object client_order, and its methods run off the
        // main thread.
        mWebView.addJavascriptInterface(new OrderJsBridge(), "client_order");
        mWebView.setWebViewClient(new HomeWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            // Sets the title's right margin to the back button's width while that button is
            // visible, and to zero when it is gone.
            private void adjustTitleMargin() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                params.rightMargin = backButton.getVisibility() != View.GONE ? backButton.getMeasuredWidth() : 0;
                titleView.setLayoutParams(params);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Shows the bar when a load starts and hides it once progress reaches 100.
                if (mProgressBar.getVisibility() == View.GONE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                mProgressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }

                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (title == null) {
                    return;
                }
                // For titles with this prefix, the last character is dropped when the title has at
                // least three, so a five-character title shows four, and both title-bar buttons
                // are hidden.
                if (title.startsWith("选题")) {
                    if (title.length() >= 3) {
                        title = title.substring(0, title.length() - 1);
                    }
                    backButton.setVisibility(View.GONE);
                    searchButton.setVisibility(View.INVISIBLE);
                } else {
                    backButton.setVisibility(View.VISIBLE);
                    searchButton.setVisibility(View.VISIBLE);
                }
                // Exit confirmation is on only for the answering and selection titles; any other
                // title turns it off.
                showExitDialog = TextUtils.equals(title, "答题") || title.startsWith("选题");
                titleView.setText(title);
                // Posted so the margin is computed from the back button's width after the
                // visibility change has been laid out.
                backButton.post(this::adjustTitleMargin);
            }
        });
        loadPageUrl(h5Url);
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before it is destroyed, and the field is set to
        // null so later callbacks and the handler skip it.
        if (mWebView != null) {
            mWebView.stopLoading();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(payReceiver);
        super.onDestroy();
    }

    /**
     * Replaces the WebView with the failure layout; HomeWebViewClient.onPageStarted reverses this
     * on the next load.
     */
    public void showLoadError() {
        if (failedLyt != null) {
            failedLyt.setVisibility(View.VISIBLE);
        }
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
        }
    }

    private void onLeftButtonClick(View view) {
        showExitConfirm();
    }

    private void onRightButtonClick(View view) {
        showExitConfirm();
    }

    @Override
    protected void refreshData(boolean all) {
        finish();
    }

    @Override
    public void onAction(int position, boolean isCancelButton) {
        if (!isCancelButton) {
            if (mWebView != null) {
                mWebView.loadUrl("javascript:recordPaperLog()");
            }
            sendBroadcast(new Intent("refresh_action"));
            new Handler().postDelayed(HomeWorkWebAty.this::finish, 200);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_base_webview;
    }

    @Override
    protected void initData() {

    }

    /**
     * Methods exposed to page script. They run on a WebView background thread, so work that
     * touches views goes through uiHandler instead of running here.
     */
    public class OrderJsBridge {
        @JavascriptInterface
        public void completeInfo(String completeCode, String certId) {
            HomeWorkWebAty.this.completeCode = completeCode;
            HomeWorkWebAty.this.certificateId = certId;
            InfoCompletionManager.getInstance(HomeWorkWebAty.this).submitCompletion("", certId, sourceId, -1, "3", failedLyt);
            if (TextUtils.isEmpty(completeCode)) {
                return;
            }
            Message msg = Message.obtain();
            msg.what = 2;
            uiHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void singleNotice(String notice) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = notice;
            uiHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void leaveMsg(String message) {
            HomeWorkWebAty.this.leaveMessage = message;
        }

        @JavascriptInterface
        public void turnToOrderPage(String id, String goodId) {
            submitOrder(id, goodId);
        }
    }

    /**
     * Holds the activity weakly so queued messages do not keep a closed screen in memory; messages
     * that arrive after it has been collected are dropped.
     */
    protected static class ActionHandler extends Handler {
        private final WeakReference<HomeWorkWebAty> activityRef;

        private ActionHandler(HomeWorkWebAty mActivity) {
            activityRef = new WeakReference<>(mActivity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            HomeWorkWebAty activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Message 1 shows a notice popup with the text in msg.obj, and 2 shows the certificate
            // dialog for completeCode. Message 3 loads the URL in msg.obj when arg1 is 200 and
            // otherwise shows the load error.
            switch (msg.what) {
                case 1:
                    BasePopupWindow dialog = new BasePopupWindow(activity);
                    dialog.setContent(msg.obj.toString());
                    dialog.setButtons("", "好的");
                    dialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
                case 2:
                    dialog = new CertificateDialog(activity, activity.completeCode);
                    dialog.setClickListener((position, isCancelButton) -> {
                        openCertificate(activity, position, isCancelButton);
                    });
                    dialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
                case 3:
                    String url = (String) msg.obj;
                    if (msg.arg1 == 200) {
                        if (!TextUtils.isEmpty(url) && activity.mWebView != null) {
                            activity.mWebView.loadUrl(url);
                        }
                    } else {
                        activity.showLoadError();
                    }
                    break;
            }
        }

        /**
         * Opens certificate details for the stored certificateId whichever button was pressed;
         * position and isCancelButton are not read.
         */
        private static void openCertificate(HomeWorkWebAty activity, int position, boolean isCancelButton) {
            Intent intent = new Intent(activity, CertificateDetailsAty.class);
            intent.putExtra(activity.getString(R.string.study_scholarship), activity.certificateId);
            activity.startActivity(intent);
        }
    }

    class HomeWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Reverses showLoadError at the start of each load, so a retry shows the page again.
            if (failedLyt.getVisibility() == View.VISIBLE) {
                failedLyt.setVisibility(View.GONE);
            }
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            showLoadError();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // HTTP errors for sub-resources are ignored; the error layout appears only when the
            // main page fails.
            if (request.isForMainFrame()) {
                showLoadError();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isHomeHost(url)) {
                loadPageUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException ignored) {
                }
            }
            return true;
        }
    }
}
