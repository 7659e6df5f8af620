/*
 * Shows one web page, passed in through intent extras, inside a WebView, and connects that page to
 * the rest of the app. The page is loaded through loadPage, which syncs cookies first, and a
 * PageClient then steers navigation: login, logout, phone, payment, sign-in and other-app links
 * are diverted to screens or intents. Page scripts call the JsBridge registered as client_order.
 * Those calls arrive off the UI thread, so most of them post numbered messages to a
 * MessageHandler, which changes views and injects JavaScript on the main thread. Broadcast
 * receivers react to finished downloads, login results and close requests, and they share URL,
 * title, share and mode fields with the back-key logic. finish tears down the WebView and nulls
 * mWebView, so every later callback and queued message must check for null.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;
import com.solsato.educationplatform.models.choice.ui.activity.PdfDetailsAty;
import com.solsato.educationplatform.models.personcenter.invoice.InvoiceCenterActivity;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.educationplatform.models.personcenter.ui.activity.LoginAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.SignInAty;
import com.bumptech.glide.Glide;

import app.util.AccountHelper;
import app.util.CookieStore;
import app.util.FileUtils2;
import app.util.UrlUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mode.UserType;

import request.RequestBuilder2;
import request.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import app.course2.KeyboardResizer;
import app.course2.TimeUtils;
import app.course2.ToastUtils;

import app.codec.SettingsStore;

import app.images.NavigationUtils;
import app.images.SessionManager;

import app.network.NetworkUtils;

import app.config.GestureSequenceDetector;

import app.popup.PermissionDialog;

import app.dialog.ImageSaver;

public class WebviewAty extends BaseActivity implements EasyPermissions.PermissionCallbacks, View.OnLongClickListener {
    /**
     * The first element with each of these CSS class names is hidden by the script from
     * buildHideElementsScript. Message 999 runs that script again every 50 ms while a page loads.
     * Each array index becomes a variable suffix in the script (elements0 to elements3), so the
     * order here only affects the variable names.
     */
    private final String[] hiddenClassNames = {"pet_head", "am-u-md-8", "bdsharebuttonbox", "blog-footer"};
    @BindView(R.id.webView)
    @SuppressLint("NonConstantResourceId")
    WebView mWebView;
    @BindView(R.id.fl_video_container)
    @SuppressLint("NonConstantResourceId")
    FrameLayout flVideoContainer;
    @BindView(R.id.progressBar)
    @SuppressLint("NonConstantResourceId")
    ProgressBar mProgressBar;
    @BindView(R.id.failed_lyt)
    @SuppressLint("NonConstantResourceId")
    View failedLyt;
    /**
     * Set true only when the intent title equals the certificate string resource; that is also the
     * only case where the title view gets a gesture detector.
     */
    public boolean titleGestureEnabled;
    /**
     * Fallback link for sharing when no script has set shareText. onCreate seeds it from the
     * JUMP_URL extra, and loadPage fills it only while it is empty. onPageFinished overwrites it
     * on every page where the share button is shown.
     */
    private String currentPageUrl = "";
    private LocationManager locationManager;
    /**
     * Both location listeners write latitude and longitude, and message 333 reads them. Before the
     * first fix arrives they stay at 0.0.
     */
    private double latitude;
    private double longitude;
    private LocationListener gpsLocationListener;
    private LocationListener networkLocationListener;
    private boolean hasLocationPermission;
    /**
     * Set by message 333 once a position has been injected into the page, after which
     * notifyLocationChanged drops further fixes. startNetworkLocation clears it, so each new
     * location request can deliver again.
     */
    private boolean locationSent;
    /**
     * Both are parsed out of login and sign-in URLs in shouldOverrideUrlLoading. activityId is
     * also passed to the page's appLogin script and used as the product number for the entrance
     * screen.
     */
    private String activityId, signType;
    /**
     * Set by a start_close_msg broadcast. When it is non-null, finish opens this activity class
     * with the dataType extra set to false.
     */
    private Class closeTargetClass;
    /**
     * Starts as the web_key extra and is then replaced by the URL that loadPage actually loaded,
     * with tab parameters appended. The reload button, the post-login reload and the own-host
     * check in PageClient all use it.
     */
    private String webKey;
    /**
     * The URL that back presses and hasSaved("1") return to. onCreate sets it to webKey, and in
     * jiCong mode onPageStarted recaptures it while needCaptureUrl is true.
     */
    private String initialUrl, imageUrl;//起始页面地址
    private String originalTitle;
    private String title;
    private String shareTitle = "";
    private String shareDescription = "";
    private String shareType = "";
    private String shareText;
    private boolean jsLoginSent;// 发生js方法appLogin
    private boolean jiCongMode = false;
    private boolean tryExerciseMode = false;
    private boolean huoDongMode = false;//判断是不是活动页面的标志
    /**
     * Starts true so that the first page start in jiCong mode records initialUrl. loginReceiver
     * sets it again so that the reloaded page after login becomes the new start page.
     */
    private boolean needCaptureUrl = true;
    private Bitmap imageBitmap;
    /**
     * Id of the most recently queued PDF download. downloadReceiver ignores completions with any
     * other id, so only the last of several concurrent downloads opens automatically.
     */
    private long downloadId;
    /**
     * Opens a finished PDF download in PdfDetailsAty. The download's content URI is resolved to a
     * file path through the MediaStore DATA column, and nothing happens when no path comes back.
     */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @SuppressWarnings("ConstantConditions")
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the id extra yields -1, which never matches an id returned by
            // DownloadManager.enqueue.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadId != id) return;
            final DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            final String mimeType = dm.getMimeTypeForDownloadedFile(id);
            if ((TextUtils.isEmpty(mimeType) ? "*/*" : mimeType).contains("pdf")) {
                Uri uri = dm.getUriForDownloadedFile(id);
                if (uri != null) {
                    String path = "";
                    final ContentResolver resolver = context.getContentResolver();
                    Cursor cursor = resolver.query(uri, new String[]{MediaStore.Files.FileColumns.DATA}, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int id_ = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
                            if (id_ > -1) path = cursor.getString(id_);
                        }
                        cursor.close();
                    }
                    if (!TextUtils.isEmpty(path)) {
                        Intent in = new Intent(WebviewAty.this, PdfDetailsAty.class);
                        in.putExtra(WebviewAty.this.getString(R.string.PDF_PATH), path);
                        in.putExtra(WebviewAty.this.getString(R.string.PDF_NAME), FileUtils2.getDocumentName(WebviewAty.this, uri));
                        startActivity(in);
                    }
                }
            }
        }
    };
    /**
     * Receives the app-internal action_login broadcast. A type of "007" is the value the share
     * button sends when it requires login, and it is answered by clicking share again. Every other
     * type tells the page about the login and reloads the start page.
     */
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getStringExtra("type");
            if (TextUtils.equals(action, "007")) {
                shareButton.performClick();
                return;
            }

            if (mWebView != null) {
                jsLoginSent = true;
                // Builds a call such as javascript:appLogin("42","Ann","77","1"). The user id and
                // activityId are inserted raw between double quotes, while the nickname and type
                // go through JSONObject.quote, which adds the quotes and escapes the characters
                // inside. A null activityId is appended as the text null.
                StringBuilder name = new StringBuilder("javascript:appLogin(\"");
                name.append(MainApplication.userIds);
                name.append("\",");
                final String nickName = SettingsStore.getStringOrDefault(WebviewAty.this, "nickName");
                name.append(JSONObject.quote(nickName));
                name.append(",\"");
                name.append(activityId);
                name.append("\",");
                name.append(JSONObject.quote(String.valueOf(action)));
                name.append(")");
                mWebView.loadUrl(name.toString());
                // Ensures that, in jiCong mode, the page started by the reload below becomes the
                // new initialUrl.
                needCaptureUrl = true;
                String url = webKey;
                if (!TextUtils.isEmpty(url)) {
                    String mUrl = UrlUtils.appendTabParams(url, "0");
                    mWebView.loadUrl(mUrl);
                    mWebView.clearHistory();//在登录后清除网页初始页面以前的历史记录
                }
            }
        }
    };
    /**
     * Created with the activity, on the main thread, so handleMessage runs there. The bridge and
     * location callbacks post to it instead of touching views themselves.
     */
    private final MessageHandler messageHandler = new MessageHandler(this);
    /**
     * start_close_msg only stores the class to open on finish. Every other action this receiver is
     * registered for (action_pay_success and finish_app_action) closes the screen, unless the
     * intent carries an anywhere extra.
     */
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "start_close_msg")) {
                closeTargetClass = (Class) intent.getSerializableExtra("class");
            } else {
                if (!intent.hasExtra("anywhere")) finish();
            }
        }
    };
    private final PageClient webViewClient = new PageClient();


    @Override
    protected int getLayoutId() {
        return R.layout.act_webview;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void refreshData(boolean isRefresh) {
        // Any refresh request from the base class simply closes this screen.
        finish();
    }

    @Override
    protected void initData() {
    }

    /**
     * Appends the tab parameters with value "0", syncs the stored cookies for that exact URL
     * before loading, and sends a Cache-Control max-age=120 header with the request. The returned
     * URL is what onCreate keeps as webKey, and currentPageUrl is recorded only if nothing has
     * filled it yet.
     */
    private String loadPage(String url) {
        final String targetUrl = UrlUtils.appendTabParams(url, "0");
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Cache-Control", "max-age=120");
        CookieStore.getInstance().syncWebCookie(targetUrl);
        mWebView.loadUrl(targetUrl, extraHeaders);
        if (TimeUtils.isEmpty(currentPageUrl)) {
            currentPageUrl = targetUrl;
        }
        return targetUrl;
    }

    /**
     * The null check makes teardown run once: loading stops, the 999 hide loop is cancelled, and
     * the decor views are removed so the WebView is detached before it is destroyed. mWebView is
     * then nulled, which makes MessageHandler ignore any message still queued.
     */
    @Override
    public void finish() {
        if (mWebView != null) {
            mWebView.stopLoading();
            messageHandler.removeMessages(999);
            ((ViewGroup) getWindow().getDecorView()).removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        // Navigation to the class stored by closeReceiver happens after teardown and before the
        // activity itself finishes.
        if (closeTargetClass != null) {
            Intent intent = new Intent(this, closeTargetClass);
            intent.putExtra(getString(R.string.dataType), false);
            startActivity(intent);
        }
        super.finish();
    }

    /**
     * Any orientation other than portrait, including undefined, requests portrait. Because both
     * the show and hide paths of full-screen video call this method, it rotates into landscape and
     * back again.
     */
    private void toggleOrientation() {
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Produces a javascript: URL that only defines hideElements(). Message 999 loads it and then
     * loads a second URL that calls the function. For index 0 it emits: var elements0 =
     * document.getElementsByClassName('pet_head'); if (elements0 != null)
     * elements0[0].style.display='none'; and it ends with the same pattern for the wb:share-button
     * tag.
     */
    private String buildHideElementsScript() {
        StringBuilder script = new StringBuilder();
        script.append("javascript:" + "function hideElements() {");
        for (int i = 0; i < hiddenClassNames.length; i++) {
            String className = hiddenClassNames[i];
            script.append("var elements").append(i).append(" = document.getElementsByClassName('").append(className).append("'); if (elements").append(i).append(" != null) elements").append(i).append("[0].style.display='none';");
        }
        script.append("var iframeElement = document.getElementsByTagName('wb:share-button'); if (iframeElement != null) iframeElement[0].style.display='none';");
        script.append("}");
        return script.toString();
    }

    @OnClick({R.id.tv_reloadBtn, R.id.tv_shareBtn})
    @Optional
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reloadBtn:
                loadPage(webKey);
                break;
            case R.id.tv_shareBtn:
                // When shareType is "2", sharing needs a logged-in user. LoginAty is opened with
                // type "007", the same value loginReceiver answers by clicking share again, and no
                // share dialog is shown on this press.
                if (TextUtils.equals(shareType, "2") && !AccountHelper.isLoggedIn()) {
                    Intent intent = new Intent(this, LoginAty.class);
                    intent.putExtra("type", "007");
                    intent.putExtra("EntryType", 12);
                    startActivity(intent);
                    break;
                }
                // shareTitle keeps its previous value when the title is empty, equals the marker
                // string alone, or is the on-site event title. A title ending in the marker is cut
                // at the first occurrence of the marker, so "Course" followed by the marker
                // becomes "Course".
                if (!TextUtils.isEmpty(title) && !title.equals("§¤¤§") && !TextUtils.equals(title, "现场活动")) {
                    if (title.endsWith("§¤¤§")) {
                        shareTitle = title.split("§¤¤§")[0];
                    } else {
                        shareTitle = title;
                    }
                }
                //图片链接@_@_@标题@_@_@链接@_@_@描述
                NavigationUtils.share(this, shareTitle, shareDescription, shareText == null ? currentPageUrl : shareText);
                break;
        }
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility", "SetJavaScriptEnabled"})
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: views are bound and extras read, receivers are registered, settings
        // and clients are installed, and only then is the first page loaded, so every callback is
        // in place before a load starts.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        KeyboardResizer.attach(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        jiCongMode = getIntent().getBooleanExtra("isJiCong", false);
        huoDongMode = getIntent().getBooleanExtra("isHuoDong", false);
        shareType = getIntent().getStringExtra("shareType");
        // In jiCong mode the back button stays hidden, and onPageFinished never shows it in that
        // mode either.
        if (jiCongMode) backButton.setVisibility(View.GONE);
        // The base class's search button is reused as a back control and runs the same logic as
        // the hardware back key.
        searchButton.setOnClickListener(this::onBackClicked);
        failedLyt.findViewById(R.id.tv_reloadBtn).setOnClickListener(this::onReloadClicked);
        currentPageUrl = getIntent().getStringExtra(getString(R.string.JUMP_URL));
        mWebView.setOnLongClickListener(this);
        mWebView.setDownloadListener(this::handleDownload);
        title = getIntent().getStringExtra("title");
        originalTitle = title;
        // Only a certificate title gets the gesture detector on the title view. Only the
        // live-class title unlocks sensor-driven rotation.
        if (!TimeUtils.isEmpty(title)) {
            titleView.setText(title);
            if (TextUtils.equals(title, getString(R.string.certificate))) {
                titleGestureEnabled = true;
                GestureDetectorCompat detector = new GestureDetectorCompat(this, new GestureSequenceDetector());
                titleView.setLongClickable(true);
                titleView.setOnTouchListener((view, motionEvent) -> onTitleTouch(detector, view, motionEvent));
            } else if (TextUtils.equals(title, "直播课堂")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
        // The download receiver is registered with default flags because DOWNLOAD_COMPLETE comes
        // from the system. The close and login receivers use RECEIVER_NOT_EXPORTED, so broadcasts
        // from other apps do not reach them. onDestroy unregisters all three.
        IntentFilter filter = new IntentFilter();
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        filter.addAction("action_pay_success");
        filter.addAction("finish_app_action");
        filter.addAction("start_close_msg");
        registerReceiver(closeReceiver, new IntentFilter(filter), Context.RECEIVER_NOT_EXPORTED);
        registerReceiver(loginReceiver, new IntentFilter("action_login"), Context.RECEIVER_NOT_EXPORTED);
        webKey = getIntent().getStringExtra("web_key");
        mWebView.setBackgroundColor(ContextCompat.getColor(this, R.color.backgroundcolor));
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置是否可以执行JavaScript脚本
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        // 设置出现缩放工具
        mWebView.getSettings().setBuiltInZoomControls(true);
        // 将图片调整到适合webView的大小
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 缩放至屏幕的大小
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // The extra tokens travel in the User-Agent header of every page request, and
        // shouldOverrideUrlLoading forwards the full string to LoginAty.
        String userAgent = mWebView.getSettings().getUserAgentString();
        mWebView.getSettings().setUserAgentString(userAgent + ";educationPlatform-android;educationPlatform-sample-android");
        mWebView.getSettings().setDatabaseEnabled(true);
        // The geolocation database lives in the app's private database directory.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setGeolocationDatabasePath(dir);
        // With no network, the type reported is "unknown", and the WebView then serves only cached
        // content, so previously visited pages can still open offline.
        String type = NetworkUtils.getNetworkType(this);
        if (TextUtils.equals(type, "unknown")) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        } else {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        mWebView.getSettings().setDomStorageEnabled(true);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Compatibility mode lets the WebView decide which insecure subresources an HTTPS page may
        // still load.
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // JS交互
        mWebView.addJavascriptInterface(new JsBridge(), "client_order");
        mWebView.setWebViewClient(webViewClient);
        // customView and customViewCallback hold the single full-screen view a page may show,
        // usually a video, together with the callback needed to leave that state.
        mWebView.setWebChromeClient(new WebChromeClient() {
            private View customView;
            CustomViewCallback customViewCallback;

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Every origin that asks is granted location access, and the grant is not
                // retained.
                callback.invoke(origin, true, false);//注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onHideCustomView() {
                // A hide request with no full-screen view showing is ignored. Otherwise the
                // orientation flips back, the normal views are restored, and the page is told it
                // left full screen.
                if (customView == null) {
                    return;
                }
                toggleOrientation();
                customView.setVisibility(View.GONE);
                flVideoContainer.removeView(customView);
                mWebView.setVisibility(View.VISIBLE);
                rootView.setVisibility(View.VISIBLE);
                flVideoContainer.setVisibility(View.GONE);
                customView = null;
                // If the stored callback fails, the container is emptied and the default hide
                // handling runs instead.
                try {
                    customViewCallback.onCustomViewHidden();
                } catch (Exception e) {
                    flVideoContainer.removeAllViews();
                    super.onHideCustomView();
                }
            }

            @Override
            public void onProgressChanged(WebView web, int progress) {
                // The bar appears on any progress report and disappears at exactly 100.
                if (mProgressBar.getVisibility() == View.GONE) mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(progress);
                if (progress == 100) mProgressBar.setVisibility(View.GONE);
                super.onProgressChanged(web, progress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title_) {
                super.onReceivedTitle(view, title_);
                if (!TextUtils.isEmpty(title) && !mWebView.canGoBack()) {
                    if (TextUtils.isEmpty(originalTitle)) {
                        title = title_;
                    } else {
                        title = originalTitle;
                    }
                } else {
                    title = title_;
                }
                titleView.setText(title);
                shareTitle = title;
            }

            // A second full-screen request while one is already showing is refused by telling its
            // callback it was hidden. Otherwise the screen rotates, the page and root view are
            // hidden, and the view is placed in front inside the video container.
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                WebviewAty.this.toggleOrientation();
                customView = view;
                customView.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
                rootView.setVisibility(View.GONE);
                flVideoContainer.setVisibility(View.VISIBLE);
                flVideoContainer.addView(customView);
                flVideoContainer.bringToFront();
                customViewCallback = callback;
                super.onShowCustomView(view, callback);
            }
        });
        // The URL actually loaded, with parameters appended, replaces webKey and becomes the first
        // initialUrl.
        webKey = loadPage(webKey);
        initialUrl = webKey;
    }

    @Override
    protected void onDestroy() {
        // Location listeners are removed before the receivers, and any failure there is only
        // logged, so unregistering and stopping the 999 loop still happen.
        try {
            if (networkLocationListener != null) locationManager.removeUpdates(networkLocationListener);
            if (gpsLocationListener != null) locationManager.removeUpdates(gpsLocationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        unregisterReceiver(downloadReceiver);
        unregisterReceiver(closeReceiver);
        unregisterReceiver(loginReceiver);
        messageHandler.removeMessages(999);
        if (imageBitmap != null) {
            imageBitmap = null;
        }
        super.onDestroy();
    }

    /**
     * 使返回键能够返回网页的上一步，而不是退出软件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key press is consumed, even when handleBackPress ends up finishing the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return handleBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Always returns true. The checks run in a fixed order: practice mode first, then jiCong mode,
     * then ordinary history navigation. After finish, mWebView is null and the press does nothing.
     */
    private boolean handleBackPress() {
        if (mWebView != null) {
            // In practice mode the first back press only asks the page to run saveTest() and
            // leaves that mode. No navigation happens on this press.
            if (tryExerciseMode) {
                tryExerciseMode = false;
                mWebView.loadUrl("javascript:saveTest()");
                return true;
            }
            if (jiCongMode) {
                String pageUrl = mWebView.getUrl();
                if (TimeUtils.isEmpty(pageUrl)) finish();
                if (TimeUtils.isEmpty(initialUrl)
                        || TextUtils.isEmpty(pageUrl)
                        || TextUtils.equals(pageUrl.split(":")[1].split("\\?")[0], initialUrl.split(":")[1].split("\\?")[0])) {
                    finish();
                } else {
                    mWebView.loadUrl(initialUrl);
                }
            } else {
                // History is followed only while the back button is visible. In practice mode that
                // button is hidden, so back then closes the screen.
                if (mWebView.canGoBack() && backButton.getVisibility() == View.VISIBLE) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        }
        return true;
    }

    /**
     * The WebView calls this for downloads. URLs ending in .pdf open directly when the file
     * already exists in public Documents; otherwise they are queued with DownloadManager into that
     * same folder, and downloadReceiver opens them when they finish. Any other URL is handed to a
     * browsable activity, and a failure to start one is swallowed.
     */
    private void handleDownload(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        if (url.endsWith(".pdf")) {
            String fileName = URLUtil.guessFileName(url, contentDisposition, "pdf");
            String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/" + fileName;
            if (FileUtils2.fileExists(filePath)) {
                Intent it = new Intent(WebviewAty.this, PdfDetailsAty.class);
                it.putExtra(getString(R.string.PDF_PATH), filePath);
                it.putExtra(WebviewAty.this.getString(R.string.PDF_NAME), fileName);
                startActivity(it);
            } else {
                DownloadManager.Request down = new DownloadManager.Request(Uri.parse(url));
                down.allowScanningByMediaScanner();
                down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                down.setAllowedOverMetered(true);
                // The file is kept out of the downloads list, but a notification is still shown on
                // completion.
                down.setVisibleInDownloadsUi(false);
                down.setAllowedOverRoaming(true);
                down.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, fileName);

                DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                // Only this id is remembered, so a newer download replaces the one
                // downloadReceiver waits for.
                downloadId = downloadManager.enqueue(down);
            }
        } else {
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.addCategory(Intent.CATEGORY_BROWSABLE);
            it.setData(Uri.parse(url));
            try {
                startActivity(it);
            } catch (Exception e) {
                // ignored
            }
        }
    }

    /**
     * Acts only on long presses over images. Offline, a toast is shown and the press is consumed;
     * otherwise the image is fetched on a new thread. In both other cases false is returned, so
     * the WebView's default long-press handling still runs.
     */
    @Override
    public boolean onLongClick(View view) {
        WebView.HitTestResult result = mWebView.getHitTestResult();
        if (result == null) {
            return false;
        }
        int type = result.getType();
        if (type == WebView.HitTestResult.IMAGE_TYPE
                || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            String networkType = NetworkUtils.getNetworkType(WebviewAty.this);
            if (networkType.equals("unknown")) {
                ToastUtils.showToast(WebviewAty.this, "当前没有网络连接", Toast.LENGTH_SHORT);
                return true;
            }
            imageUrl = result.getExtra();
            if (!TextUtils.isEmpty(imageUrl)) {
                new Thread(this::fetchImageBitmap).start();
            }
        }
        return false;
    }

    /**
     * Runs off the UI thread because Glide's submit().get() blocks until a bitmap of at most 500
     * by 500 pixels is ready. The bitmap is then passed to SaveBitmapTask, and any load failure is
     * only logged.
     */
    private void fetchImageBitmap() {
        try {
            imageBitmap = Glide.with(this)
                    .asBitmap()
                    .load(imageUrl)
                    .submit(500, 500)
                    .get();
            saveBitmap(imageBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveBitmap(Bitmap bitmap) {
        new SaveBitmapTask(this, bitmap).execute();
    }

    /**
     * Type "2" opens the sign-in screen and type "3" opens the entrance screen, both keyed by
     * activityId. Any other value, including null, does nothing.
     */
    private void handleSignType(String signType) {
        if (TextUtils.equals(signType, "2")) {
            SignInAty.start(this, activityId);
        } else if (TextUtils.equals(signType, "3")) {
            startActivity(new Intent(this, EntranceAty.class).putExtra(getString(R.string.PRODUCT_NUM), activityId));
        }
    }

    /**
     * Shows the base class's loading state and posts the logout request to the base URL plus the
     * loginOut path, with an empty request model.
     */
    public void requestLogout() {
        setLoadingEnabled(true);
        BaseApplication.sendRequest(this, RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.loginOut), new BaseRequestModel()), ResponseParser.create(PersonCenterBaseResponseModel.class, null));
    }

    /**
     * A denial of any permission request shows a dialog listing the denied permissions.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        new PermissionDialog(this, perms).show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Code 123 continues to a phone call. Code 127, which message 444 requests, starts both
        // location sources; the network source starts first so that locationSent is reset before
        // any fix arrives.
        if (requestCode == 123) NavigationUtils.callPhone(this);
        else if (requestCode == 127) {
            startNetworkLocation();
            startGpsLocation();
        }
    }

    /**
     * Forwarding the result to EasyPermissions is what triggers the granted and denied callbacks
     * above.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void onBackClicked(View view) {
        handleBackPress();
    }

    private void onReloadClicked(View view) {
        loadPage(webKey);
    }

    /**
     * Returning the detector's result leaves touches it does not consume to the title view's
     * normal long-click handling.
     */
    private static boolean onTitleTouch(GestureDetectorCompat detector, View view, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    /**
     * Needs fine location permission. Any earlier GPS listener is removed first, so only one stays
     * registered. Updates are requested at most every 1000 ms or 5 m, and failures are only
     * logged.
     */
    private void startGpsLocation() {
        hasLocationPermission = EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasLocationPermission) {
            if (null != gpsLocationListener) locationManager.removeUpdates(gpsLocationListener);
            // 获取位置信息
            gpsLocationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    notifyLocationChanged();
                }

                @Override
                public void onProviderDisabled(String provider) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }
            };
            try {
                if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                        && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                    return;
                }
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 5, gpsLocationListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resets locationSent before anything else, so the first fix after a new request reaches the
     * page. It otherwise mirrors startGpsLocation but uses the network provider.
     */
    private void startNetworkLocation() {
        locationSent = false;
        hasLocationPermission = EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasLocationPermission) {
            if (null != networkLocationListener) locationManager.removeUpdates(networkLocationListener);
            // 获取位置信息
            networkLocationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    notifyLocationChanged();
                }

                @Override
                public void onProviderDisabled(String provider) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }
            };
            try {
                if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                        && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                    return;
                }
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 5, networkLocationListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Once one position has been delivered, later fixes are dropped. Delivery goes through message
     * 333, which builds the script on the handler's thread.
     */
    private void notifyLocationChanged() {
        if (locationSent) {
            return;
        }
        Message message = Message.obtain();
        message.what = 333;
        messageHandler.sendMessage(message);
    }

    /**
     * Swaps the WebView for the network-error empty state. onPageStarted reverses both changes on
     * the next load.
     */
    public void showLoadError() {
        if (failedLyt != null) {
            NavigationUtils.setEmptyState(failedLyt, "network_error");
            failedLyt.setVisibility(View.VISIBLE);
        }
        if (mWebView != null) mWebView.setVisibility(View.GONE);
    }

    /**
     * Methods called by page scripts through window.client_order. They run on a WebView background
     * thread, which is why most of them only post a message.
     */
    public class JsBridge {
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void cerUrl(String url) {
            // Message 111 only toggles the subtitle: it shows "My certificates" when a URL is
            // given and hides it otherwise.
            Message msg = Message.obtain();
            msg.what = 111;
            msg.arg1 = 200;
            msg.obj = url;
            messageHandler.sendMessage(msg);
        }

        /**
         * 未登录时打开登录界面
         */
        @JavascriptInterface
        public void appLogin() {
            // Type "1" and EntryType 12 are the same extras the login-URL branch of
            // shouldOverrideUrlLoading sends.
            if (!AccountHelper.isLoggedIn()) {
                Intent intent = new Intent(WebviewAty.this, LoginAty.class);
                intent.putExtra("type", "1");
                intent.putExtra("EntryType", 12);
                startActivity(intent);
            }
        }

        /**
         * 打开客服
         */
        @JavascriptInterface
        public void callAppService() {
            NavigationUtils.openCustomerService(WebviewAty.this);
        }

        /**
         * 退出登录并关闭当前界面
         */
        @JavascriptInterface
        public void logout() {
            // Sends the server request, clears the local session, tells the rest of the app with
            // login_out_action, and finishes on the UI thread because this method runs on the
            // bridge thread.
            requestLogout();
            SessionManager.getInstance(WebviewAty.this).logout(WebviewAty.this);
            sendBroadcast(new Intent("login_out_action"));
            runOnUiThread(WebviewAty.this::finish);
        }

        /**
         * 唤起系统浏览器打开链接
         */
        @JavascriptInterface
        public void openBySafari(String url) {
            // Hands the URL to whichever browsable activity handles it. Unlike handleDownload,
            // this call is not wrapped in a try.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }

        /**
         * 跳转商品详情
         */
        @JavascriptInterface
        public void turnToDetails(String payProductId) {
            // Opens the goods detail screen for the given product and always sets HAS_JUST_BUY to
            // true.
            Intent intent = new Intent(WebviewAty.this, GoodsDetailActivity.class);
            intent.putExtra(getString(R.string.PRODUCT_NUM), payProductId);
            intent.putExtra(getString(R.string.HAS_JUST_BUY), true);
            startActivity(intent);
        }

        @JavascriptInterface
        public void toShare(String path, String filePath) {
            // The image field is left as a single space and the description as empty. A title
            // "Quiz" with path "p" gives " @_@_@Quiz@_@_@p@_@_@". The text is stored in shareText,
            // so a later share-button press reuses it as the link field.
            shareTitle = title;
            shareDescription = "";
            //图片链接@_@_@标题@_@_@链接@_@_@描述
            String text = " @_@_@" + title + "@_@_@" + path + "@_@_@" + shareDescription;
            shareText = text;
            NavigationUtils.showShareDialog(WebviewAty.this, "", "", text, filePath);
        }

        /**
         * 分享使用
         */
        @JavascriptInterface
        public void toShare(String title, String description, String link, String imageLink) {
            // The text is also stored in shareText for the share button. For example,
            // ("T","D","L","I") gives "I@_@_@T@_@_@L@_@_@D".
            shareTitle = title;
            shareDescription = description;
            //图片链接@_@_@标题@_@_@链接@_@_@描述
            String text = imageLink + "@_@_@" + title + "@_@_@" + link + "@_@_@" + description;
            shareText = text;
            NavigationUtils.share(WebviewAty.this, title, description, text);
        }

        //获取GPS
        @JavascriptInterface
        public void getMobileLocation() {
            // With fine location permission both sources start at once. Without it, message 444
            // asks for the permission under code 127, and onPermissionsGranted starts the same two
            // sources once it is granted.
            if (EasyPermissions.hasPermissions(WebviewAty.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                startNetworkLocation();
                startGpsLocation();
            } else {
                Message msg = Message.obtain();
                msg.what = 444;
                messageHandler.sendMessage(msg);
            }
        }

        //关闭webView
        @JavascriptInterface
        public void closeWebView() {
            // Posts message 666 with "0", which ends practice mode and finishes the screen.
            Message msg = Message.obtain();
            msg.what = 666;
            msg.obj = "0";
            messageHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void callPhone(String phone) {
            // Message 555 stores a non-empty number in the static NavigationUtils.phone and then
            // shows the call dialog.
            Message msg = Message.obtain();
            msg.what = 555;
            msg.obj = phone;
            messageHandler.sendMessage(msg);
        }

        /**
         * 保存后返回起始页或关闭webview
         */
        @JavascriptInterface
        public void hasSaved(String isFinish) {
            // Message 666 treats "1" as returning to the start page (or closing when already
            // there) and "0" as closing. Any other value only hides the back button.
            Message msg = Message.obtain();
            msg.what = 666;
            msg.obj = isFinish;
            messageHandler.sendMessage(msg);
        }

        /**
         * 进入试卷模式
         */
        @JavascriptInterface
        public void toTryExercise() {
            // Message 777 hides back navigation and enables practice mode, so the next back press
            // calls saveTest() instead of navigating.
            Message msg = Message.obtain();
            msg.what = 777;
            messageHandler.sendMessage(msg);
        }

        /**
         * 邮件查看发票
         */
        @JavascriptInterface
        public void mailClickInvoiceId(String id) {
            // Opens the invoice center without passing any extras.
            Intent in = new Intent(WebviewAty.this, InvoiceCenterActivity.class);
            startActivity(in);
        }

        /**
         * 微信绑定成功回调
         */
        @JavascriptInterface
        public void wxBindSuccess(String returnJson) {
            // A non-empty token is saved, set as the token cookie, and broadcast twice: once to
            // change the menu and once with the token, user id and user name. The screen then
            // closes through message 666 with "0". Empty input, invalid JSON or a missing token
            // (which optString returns as "") each show a failure toast instead.
            if (!TextUtils.isEmpty(returnJson)) {
                try {
                    JSONObject json = new JSONObject(returnJson);
                    String token = json.optString("token");
                    String user_id = json.optString("user_id");
                    String user_name = json.optString("user_name");
                    if (!TextUtils.isEmpty(token)) {
                        AccountHelper.saveToken(token);
                        CookieStore.getInstance().setCookie("token", token, true);
                        sendBroadcast(new Intent("action_change_menu"));
                        Intent intent = new Intent("action_web_login_Bind");
                        intent.putExtra("token", token);
                        intent.putExtra("user_id", user_id);
                        intent.putExtra("user_name", user_name);
                        sendBroadcast(intent);
                        Message msg = Message.obtain();
                        msg.what = 666;
                        msg.obj = "0";
                        messageHandler.sendMessage(msg);
                    } else {
                        Toast.makeText(WebviewAty.this, "绑定失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(WebviewAty.this, "绑定失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(WebviewAty.this, "绑定失败", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * currentUrl holds the URL of the last page started; a link tap on that same URL reloads it
     * through loadPage.
     */
    class PageClient extends WebViewClient {
        private String currentUrl;

        /**
         * Failures to find or start a matching activity are swallowed.
         */
        private void openExternalUrl(String url) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                // do nothing...
            }
        }

        /**
         * A host counts as the app's own when it is the fixed domain or one of its subdomains, or
         * when it matches the host of webKey or of the base URL. A null webKey becomes the text
         * "null", which parses to no host and so never matches.
         */
        private boolean isOwnHost(String host) {
            return host != null && (host.equals("sample.example") || host.endsWith(".sample.example")
                    || host.equals(Uri.parse(String.valueOf(webKey)).getHost())
                    || host.equals(Uri.parse(String.valueOf(MainApplication.baseUrl)).getHost()));
        }

        /**
         * evaluateJavascript delivers the script result as JSON text. An undefined or null result
         * arrives as the text null and is skipped; a string result is stored in shareDescription
         * with its JSON quotes.
         */
        private void recordShareUrl(String url) {
            if (!TimeUtils.isEmpty(url)) {
                if (!TextUtils.equals(url, "null")) shareDescription = url;
            }
        }

        // 移除页面中的“推荐”文字
        @Override
        public void onLoadResource(WebView view, String url) {
            // Runs on every resource load of a matching page, so the removal is repeated. The
            // goods script walks every text node under body and removes all matches. The ce script
            // replaces only the first match inside the sort_where element.
            super.onLoadResource(view, url);
            if (url.contains(".sample.example/goods/")) {
                mWebView.evaluateJavascript("(function() { function replaceTextInNode(node, target, replacement) { if (node.nodeType === Node.TEXT_NODE) { node.nodeValue = node.nodeValue.replace(new RegExp(target, 'g'), replacement);} else if (node.nodeType === Node.ELEMENT_NODE) { for (let child of node.childNodes){ replaceTextInNode(child, target, replacement);}}} replaceTextInNode(document.body, '推荐', ''); })();", null);
            } else if (url.contains(".sample.example/ce/")) {
                mWebView.evaluateJavascript("const element = document.getElementById(\"sort_where\");\n" +
                        "element.innerHTML = element.innerHTML.replace('推荐', '');", null);
            }
        }

        @Override
        public void onPageFinished(WebView pageView, String pageUrl) {
            super.onPageFinished(pageView, pageUrl);
            String cookies = CookieStore.getInstance().getCookie(pageUrl);
            if (!TextUtils.isEmpty(cookies)) CookieStore.getInstance().saveWebCookie(pageUrl, cookies);
            if (mWebView != null) {
                if (mWebView.canGoBack() && !jiCongMode && !tryExerciseMode) {
                    backButton.setVisibility(View.VISIBLE);
                } else {
                    backButton.setVisibility(View.GONE);
                }

                if (TextUtils.equals(shareType, "1") || TextUtils.equals(shareType, "2") || (pageUrl.contains("activityid") && huoDongMode)) {
                    shareButton.setVisibility(View.VISIBLE);
                    String url = "javascript:getActivityTheme()";
                    mWebView.evaluateJavascript(url, this::recordShareUrl);
                    currentPageUrl = pageUrl;
                } else {
                    shareButton.setVisibility(View.GONE);
                }
            }
            messageHandler.removeMessages(999);
        }

        @Override
        public void onPageStarted(WebView view, String pageUrl, Bitmap bitmap) {
            super.onPageStarted(view, pageUrl, bitmap);
            Log.e("当前跳转地址 - " + "onPageStarted ", "url:" + pageUrl);
            currentUrl = pageUrl;
            if (jiCongMode && needCaptureUrl) {
                initialUrl = pageUrl;
                needCaptureUrl = false;
            }
            if (failedLyt.getVisibility() == View.VISIBLE) {
                failedLyt.setVisibility(View.GONE);
            }
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
            }
            messageHandler.removeMessages(999);
            messageHandler.sendEmptyMessageDelayed(999, 50);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            messageHandler.removeMessages(999);
            if (!failingUrl.endsWith(".pdf")) {
                showLoadError();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView pageView, WebResourceRequest request) {
            String specialUrl = request.getUrl().toString();
            Log.e("当前跳转地址 - " + "shouldOverrideUrlLoading ", "url:" + specialUrl);
            boolean byWebView = true;
            // A web login page is replaced by the native login screen, which receives the current
            // page as Referer and this WebView's User-Agent, and this screen closes.
            if (specialUrl.contains("//m.sample.example/user/login")
                    || specialUrl.contains("//o.sample.example/login")
                    || specialUrl.contains("//m.sample.example/login/index/")) {
                Intent it = new Intent(WebviewAty.this, LoginAty.class);
                it.putExtra("Referer", pageView.getUrl());
                it.putExtra("User-Agent", pageView.getSettings().getUserAgentString());
                startActivity(it);
                byWebView = true;
                finish();
            } else if (specialUrl.contains("//m.sample.example/user/logout/")) {
                requestLogout();
                SessionManager.getInstance(WebviewAty.this).logout(WebviewAty.this);
                sendBroadcast(new Intent("login_out_action"));
                finish();
            } else if (specialUrl.contains("tel:")) {//拨打电话操作
                // Text after the first "tel:" is offered in the call dialog. With no number,
                // nothing is shown, but the navigation is still blocked.
                String[] telUrl = specialUrl.split("tel:");
                if (telUrl.length > 1 && !TextUtils.isEmpty(telUrl[1])) {
                    NavigationUtils.showCallDialog(WebviewAty.this, TextUtils.isEmpty(telUrl[1]) ? "" : telUrl[1]);
                }
                return true;
            } else if (specialUrl.startsWith("weixin://")
                    || specialUrl.startsWith("alipays:")
                    || specialUrl.startsWith("alipay")
                    || specialUrl.startsWith("mqqapi://")) {
                // These app schemes open only when some installed activity resolves them; either
                // way, the WebView does not load them.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(specialUrl));
                if (intent.resolveActivity(WebviewAty.this.getPackageManager()) != null) {
                    startActivity(intent);
                }
                return true;
            } else if (specialUrl.contains("https://wx.tenpay.com")) {
                // The payment page is loaded again with a fixed Referer header, and this request
                // is blocked so that only the reload with that header goes through.
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", "https://www.sample.example/union/");
                pageView.loadUrl(specialUrl, extraHeaders);
            } else {
                // Schemes supplied by AccountHelper go to an external app. Empty entries in that
                // list are skipped, so they cannot match every URL.
                Boolean marked = false;
                for (String urlScheme : AccountHelper.getUrlSchemes()) {
                    if (!TextUtils.isEmpty(urlScheme) && specialUrl.startsWith(urlScheme)) {
                        marked = true;
                        break;
                    }
                }
                if (marked) {
                    openExternalUrl(specialUrl);
                    return true;
                }
                // This branch runs only while no user id is known. It extracts activityId and
                // opens login if the account is not logged in, and the WebView does not load the
                // page.
                if (TimeUtils.isEmpty(MainApplication.userIds)
                        && (specialUrl.contains("/wx/login/toLogin") || specialUrl.contains("/toLoginH5"))) {
                    if (!TextUtils.isEmpty(specialUrl)
                            && (specialUrl.contains("/wx/login/toLogin") || specialUrl.contains("/toLoginH5"))) {
                        if (specialUrl.contains("activityid=")) {
                            // activityId is everything after the first "activityid=", cut at
                            // &uids= and then at &uname=. For example,
                            // "toLogin?activityid=77&uids=5" gives "77"; any other parameter that
                            // follows stays attached.
                            activityId = specialUrl.split("activityid=")[1];
                            if (activityId.contains("&uids=")) {
                                activityId = activityId.split("&uids=")[0];
                            }
                            if (activityId.contains("&uname=")) {
                                activityId = activityId.split("&uname=")[0];
                            }
                        }
                        if (!AccountHelper.isLoggedIn()) {
                            Intent intent = new Intent(WebviewAty.this, LoginAty.class);
                            intent.putExtra("type", "1");
                            intent.putExtra("EntryType", 12);
                            startActivity(intent);
                        }
                    }
                } else if (specialUrl.contains("/h5/activity/toSignin")
                        || specialUrl.contains("/h5/activity/signCard")
                        || specialUrl.contains("/activityH5/cancleSignIn.html")) {
                    // For example, "toSignin?activityid=9&_type=2" gives activityId "9" and
                    // signType "2", which opens the sign-in screen. Without _type, signType keeps
                    // its value from an earlier URL.
                    if (specialUrl.contains("activityid=")) {
                        activityId = specialUrl.split("activityid=")[1];
                        if (activityId.contains("&_type=")) {
                            activityId = activityId.split("&_type=")[0];
                        }
                    }
                    if (specialUrl.contains("&_type=")) {
                        signType = specialUrl.split("&_type=")[1];
                    }
                    handleSignType(signType);
                    return true;
                } else if (specialUrl.contains("sample://host/openApp")) {
                    sendBroadcast(new Intent("action_back_study"));
                    finish();
                } else if (specialUrl.contains("a.app.qq.com/o/simple.jsp")) {
                    // This fixed app-download page is always handed to an external browser.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(specialUrl));
                    startActivity(intent);
                    byWebView = true;
                } else if (pageView.getHitTestResult().getType() != WebView.HitTestResult.UNKNOWN_TYPE) {
                    if (currentUrl != null && currentUrl.equals(specialUrl)) {
                        loadPage(specialUrl);
                        return true;
                    }
                    if (!isOwnHost(request.getUrl().getHost()) && !specialUrl.endsWith(".pdf")) {//站外页面交给外部应用打开，不在带 client_order 的页面里加载
                        openExternalUrl(specialUrl);
                        return true;
                    }
                    // The default WebViewClient answer lets own-host links and PDFs load inside
                    // this WebView.
                    byWebView = super.shouldOverrideUrlLoading(pageView, request);
                } else {
                    // Script-driven navigations with an unknown hit type always load inside the
                    // WebView.
                    byWebView = false;
                }
            }
            return byWebView;
        }
    }

    /**
     * Holds the activity only weakly, so queued or delayed messages do not keep a finished screen
     * alive. Every message is dropped once the activity is gone or its WebView has been destroyed.
     * The page URL is read once, before the switch.
     */
    protected static class MessageHandler extends Handler {
        private final WeakReference<WebviewAty> activityRef;

        private MessageHandler(WebviewAty activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            WebviewAty activity = activityRef.get();
            if (activity != null && activity.mWebView != null) {
                String url = activity.mWebView.getUrl();
                switch (msg.what) {
                    case 111:
                        if (!TextUtils.isEmpty((String) msg.obj)) {
                            activity.subtitleView.setText("我的证书");
                            activity.subtitleView.setVisibility(View.VISIBLE);
                        } else {
                            activity.subtitleView.setVisibility(View.GONE);
                        }
                        break;
                    // Defines and runs hideElements(), then posts itself again after 50 ms. The
                    // loop ends only when onPageFinished, onReceivedError, finish or onDestroy
                    // removes it, and onPageStarted restarts it.
                    case 999:
                        activity.mWebView.loadUrl(activity.buildHideElementsScript());
                        activity.mWebView.loadUrl("javascript:hideElements();");
                        //持续执行到网页加载完
                        sendEmptyMessageDelayed(999, 50);
                        break;
                    // Injects resultMobileLocation with longitude first, then latitude, the device
                    // token and "2". For example, longitude 116.4 and latitude 39.9 give
                    // resultMobileLocation("116.4","39.9","<token>","2"). Marking the position as
                    // sent stops further fixes.
                    case 333:
                        //js调用
                        StringBuilder bus = new StringBuilder("javascript:");
                        bus.append("resultMobileLocation(\"").append(activity.longitude);
                        bus.append("\",\"").append(activity.latitude);
                        bus.append("\",\"").append(MainApplication.deviceToken).append("\",\"");
                        bus.append("2").append("\")");
                        activity.mWebView.loadUrl(bus.toString());
                        activity.locationSent = true;
                        break;
                    case 444:
                        // Asks for fine location under code 127, which onPermissionsGranted turns
                        // into starting both location sources.
                        SessionManager.getInstance(activityRef.get()).showPermissionRationale(127, "android.permission.ACCESS_FINE_LOCATION");
                        break;
                    case 555:
                        // A non-empty number is also kept in the static NavigationUtils.phone. An
                        // empty or null number still opens the dialog, with an empty string.
                        String phone = (String) msg.obj;
                        if (!TextUtils.isEmpty(phone)) {
                            NavigationUtils.phone = phone;
                        }
                        NavigationUtils.showCallDialog(activity, TextUtils.isEmpty(phone) ? "" : phone);
                        break;
                    // Hides the back button for every value. "1" returns to the start page unless
                    // the page is already there, using the same colon-and-query comparison as
                    // handleBackPress, with cookies synced before the load. "0" leaves practice
                    // mode and closes the screen.
                    case 666:
                        //退出该界面
                        activity.backButton.setVisibility(View.GONE);
                        String initialUrl = activity.initialUrl;
                        String hasSaved = (String) msg.obj;
                        if (TextUtils.equals(hasSaved, "1")) {
                            //需要返回上一界面，否则直接结束该界面
                            if (TimeUtils.isEmpty(initialUrl)
                                    || TextUtils.isEmpty(url)
                                    || TextUtils.equals(url.split(":")[1].split("\\?")[0],
                                    initialUrl.split(":")[1].split("\\?")[0])) {
                                activity.finish();
                            } else {
                                CookieStore.getInstance().syncWebCookie(initialUrl);
                                activity.mWebView.loadUrl(initialUrl);
                            }
                        } else if (TextUtils.equals(hasSaved, "0")) {
                            activity.tryExerciseMode = false;
                            activity.finish();
                        }
                        break;
                    // From now on handleBackPress calls saveTest() on the next back press, and
                    // onPageFinished keeps the back button hidden.
                    case 777:
                        activity.backButton.setVisibility(View.GONE);
                        activity.tryExerciseMode = true;
                        break;
                    // Any other message code is read as a URL result. arg1 200 with a non-empty
                    // path shows the WebView and loads the path, with the fixed Referer for the
                    // payment check page. Any other arg1 shows the error screen.
                    default:
                        String path = (String) msg.obj;
                        if (msg.arg1 == 200) {
                            if (!TimeUtils.isEmpty(path) && activity.mWebView != null) {
                                activity.mWebView.setVisibility(View.VISIBLE);
                                if (TimeUtils.isEmpty(activity.currentPageUrl)) {
                                    activity.currentPageUrl = path;
                                }
                                if (path.startsWith("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
                                    Map<String, String> extraHeaders = new HashMap<>();
                                    extraHeaders.put("Referer", "https://www.sample.example/union/");
                                    activity.mWebView.loadUrl(path, extraHeaders);
                                } else {
                                    activity.mWebView.loadUrl(path);
                                }
                            }
                        } else {
                            activity.showLoadError();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Runs ImageSaver.decodeQrCode on the long-pressed image in the background, then opens the QR
     * dialog on the UI thread. The activity is held only weakly.
     */
    static class SaveBitmapTask extends AsyncTask<String, Integer, String> {
        private final WeakReference<Activity> activityRef;
        private final Bitmap bitmap;

        public SaveBitmapTask(Activity activity, Bitmap bitmap) {
            this.activityRef = new WeakReference<>(activity);
            this.bitmap = bitmap;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The cast holds because saveBitmap is the only place that creates this task, always
            // with a WebviewAty. A collected activity means no dialog is shown.
            WebviewAty activity = (WebviewAty) activityRef.get();
            if (activity != null) {
                NavigationUtils.showQrCodeDialog(activity, s, activity.imageUrl);
            }

        }

        @Override
        protected String doInBackground(String... strings) {
            // The decoded string, which may be null when no code is found, becomes the argument of
            // onPostExecute.
            return ImageSaver.decodeQrCode(bitmap);
        }
    }
}
