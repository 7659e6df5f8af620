/*
 * Hosts a configured WebView that loads a start URL from the fragment arguments and decides, page
 * by page, which navigations stay in the view and which go to app screens, dialogs or outside
 * apps. FragmentWebViewClient routes each navigation and drives a repeating hide-elements script
 * while a page loads. The page can call back through JsBridge, exposed to scripts as client_order.
 * Bridge calls and location fixes that touch the WebView post numbered messages to WebViewHandler,
 * which does the work on its looper. initViews registers three broadcast receivers and configures
 * the view before the first load, and onDestroyView unregisters them and stops location updates.
 */
package com.solsato.educationplatform.models.recommend.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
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
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;

import app.base.BaseFragment;

import app.config.GestureSequenceDetector;

import app.codec.SettingsStore;

import app.course2.KeyboardResizer;
import app.course2.TimeUtils;
import app.course2.ToastUtils;

import app.images.NavigationUtils;
import app.images.SessionManager;

import app.network.NetworkUtils;

import app.popup.PermissionDialog;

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
import com.solsato.educationplatform.models.recommend.ui.activity.EntranceAty;
import com.solsato.educationplatform.models.recommend.ui.activity.GoodsDetailActivity;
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

import app.util.LogUtil;

/**
 * Permission callbacks serve request code 123 (phone call) and 127 (location), and the long-click
 * listener handles long presses on images in the page.
 */
public class WebViewFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks, View.OnLongClickListener {

    @BindView(R.id.mProgressBar)
    @SuppressLint("NonConstantResourceId")
    ProgressBar mProgressBar;
    @BindView(R.id.mWebView)
    @SuppressLint("NonConstantResourceId")
    WebView mWebView;
    @BindView(R.id.failed_lyt)
    @SuppressLint("NonConstantResourceId")
    View failedLyt;
    /**
     * Container that receives the page's fullscreen video view while the WebView is hidden.
     */
    @BindView(R.id.flVideoContainer)
    @SuppressLint("NonConstantResourceId")
    FrameLayout flVideoContainer;
    /**
     * Start URL from the "web_key" argument, reused by retry and by the reload after login.
     */
    private String urlKey;
    /**
     * Title shown in the top bar and used for sharing; onReceivedTitle keeps replacing it as pages
     * load.
     */
    private String title;
    /**
     * Title passed in the arguments, kept so the first page in history keeps showing it instead of
     * the page's own title.
     */
    private String originalTitle;
    public boolean gestureEnabled;
    /**
     * Last fix from either location listener; message 333 reads both values when it builds the
     * page callback.
     */
    private double longitude, latitude;
    private LocationManager locationManager;
    private LocationListener gpsLocationListener, networkLocationListener;
    /**
     * locationSent blocks further sends after the first fix is delivered, until
     * startNetworkLocation clears it for the next request.
     */
    private boolean locationSent, hasLocationPermission;
    /**
     * First URL passed through loadUrl; later loads never replace it, and sharing falls back to
     * it.
     */
    private String currentUrl = "";
    private String shareTitle = "", shareDesc = "";
    /**
     * homeUrl starts as the raw start URL and is what message 666 with "1" and reloadHomeUrl load
     * again.
     */
    private String shareUrl, activityId, entryType, homeUrl, loginType = "", imageUrl;
    /**
     * firstUrlPending lets onPageStarted record homeUrl once; the login receiver sets it back to
     * true.
     */
    private boolean loggedIn, recordUrl = false, firstUrlPending = true, tryExerciseFlag = false, unusedFlag = false;
    /**
     * Id of the last PDF download queued by downloadFile; the completion receiver ignores every
     * other download.
     */
    private long downloadId;
    /**
     * Activity class to start when closePage runs, taken from a "start_close_msg" broadcast.
     */
    private Class closeTargetClass;
    /**
     * The "isTab" argument, appended to every loaded URL through UrlUtils.appendTabParams.
     */
    private int tabIndex = 0;
    /**
     * Opens a finished PDF download. It matches the stored id, requires a MIME type containing
     * "pdf", resolves the file's URI, reads the file path from the _data column and starts
     * PdfDetailsAty with that path and the document name. Any missing piece returns without a
     * message.
     */
    private final BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadId != id) {
                return;
            }
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri;
            String type = downloadManager.getMimeTypeForDownloadedFile(id);
            if (TextUtils.isEmpty(type)) {
                type = "*/*";
            }
            if (!type.contains("pdf")) {
                return;
            }
            uri = downloadManager.getUriForDownloadedFile(id);
            if (uri == null) {
                return;
            }
            String path = "";
            // Reads the path from the legacy _data column; the cursor is closed whether or not a
            // row came back.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int i = cursor.getColumnIndexOrThrow("_data");
                    if (i > -1) {
                        path = cursor.getString(i);
                    }
                }
                cursor.close();
            }
            if (TextUtils.isEmpty(path)) {
                return;
            }
            Intent pdfIntent = new Intent(getActivity(), PdfDetailsAty.class);
            pdfIntent.putExtra(getString(R.string.RequestIntent_URI), path);
            pdfIntent.putExtra(getString(R.string.RequestIntent_FileName), FileUtils2.getDocumentName(getActivity(), uri));
            startActivity(pdfIntent);
        }
    };
    /**
     * Runs on "action_login". It tells the open page about the login through its appLogin
     * function, then reloads the start URL with tab parameters and clears history, so back
     * navigation does not return to pages loaded before login.
     */
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            JSONObject json = new JSONObject();
            try {
                json.put("uids", MainApplication.userIds);
                json.put("nickName", SettingsStore.getStringOrDefault(getActivity(), "nickName"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (mWebView != null) {
                loggedIn = true;
                // JSONObject.quote wraps the nickname in quotes and escapes it, so a quote or
                // backslash in the name keeps the script a single valid string argument.
                mWebView.loadUrl("javascript:appLogin(\"" + MainApplication.userIds + "\"," + JSONObject.quote(SettingsStore.getStringOrDefault(getActivity(), "nickName")) + ",\"" + activityId + "\")");
                // Set again so the next page start can record homeUrl afresh when recordUrl is on.
                firstUrlPending = true;
                String key = urlKey;
                if (!TextUtils.isEmpty(key)) {
                    key = UrlUtils.appendTabParams(key, String.valueOf(tabIndex));
                    LogUtil.logInfo(getClass().getSimpleName(), key);
                    mWebView.loadUrl(key);
                    mWebView.clearHistory();
                }
            }
        }
    };
    /**
     * Holds the fragment only weakly, so queued or delayed messages do not keep a closed fragment
     * alive; every message is dropped once the fragment or its WebView is gone.
     */
    private final WebViewHandler handler = new WebViewHandler(this);
    /**
     * "start_close_msg" only stores the class to open later. The other registered actions close
     * the page, except when the intent carries "anywhere" or the activity is the task root.
     */
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "start_close_msg")) {
                closeTargetClass = (Class) intent.getSerializableExtra("class");
                return;
            }
            if (intent.hasExtra("anywhere") || isTaskRoot()) return;//首页里的标签页不随支付成功等关闭，否则首页整窗清空
            closePage();
        }
    };
    /**
     * Result of the long-press image fetch, written on the background thread that loadImageBitmap
     * runs on.
     */
    private Bitmap downloadedBitmap;
    /**
     * CSS class names whose first matching element the hide script sets to display none.
     */
    private final String[] hiddenClassNames = new String[]{"pet_head", "am-u-md-8", "bdsharebuttonbox", "blog-footer"};
    /**
     * One client instance serves the whole fragment, so lastUrl survives across page loads.
     */
    private final FragmentWebViewClient webViewClient = new FragmentWebViewClient();

    class FragmentWebViewClient extends WebViewClient {
        /**
         * URL of the latest page start; a navigation to that same URL is sent through the
         * fragment's loadUrl again.
         */
        private String lastUrl;

        /**
         * Hands a URL to whatever activity handles ACTION_VIEW; if none does, the exception is
         * swallowed and the WebView stays where it was.
         */
        private void openExternalApp(String url) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception ignored) {
            }
        }

        /**
         * True for the portal domain, any subdomain of it, or the host of MainApplication.baseUrl;
         * null gives false. The suffix test needs a leading dot, so a host that only starts with
         * the domain name does not match.
         */
        private boolean isOwnHost(String host) {
            return host != null && (host.equals("eduportal.example") || host.endsWith(".eduportal.example")
                    || host.equals(Uri.parse(String.valueOf(MainApplication.baseUrl)).getHost()));
        }

        /**
         * Runs for every resource a page loads, so these scripts run many times per page and keep
         * stripping the fixed word as content arrives.
         */
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            if (url.contains(".eduportal.example/goods/")) {// 商品详情页
                // Walks every text node under the body and removes every occurrence of the fixed
                // word, since the regular expression uses the global flag.
                mWebView.evaluateJavascript("(function() { function replaceTextInNode(node, target, replacement) { if (node.nodeType === Node.TEXT_NODE) { node.nodeValue = node.nodeValue.replace(new RegExp(target, 'g'), replacement);} else if (node.nodeType === Node.ELEMENT_NODE) { for (let child of node.childNodes){ replaceTextInNode(child, target, replacement);}}} replaceTextInNode(document.body, '推荐', ''); })();", null);
            } else if (url.contains(".eduportal.example/ce/")) {
                // Only touches the element with id sort_where; replace with a plain string removes
                // the first occurrence only.
                mWebView.evaluateJavascript("const element = document.getElementById(\"sort_where\");\nelement.innerHTML = element.innerHTML.replace('推荐', '');", null);
            }
        }

        /**
         * Copies the WebView's cookie for the finished URL into CookieStore and stops the
         * hide-elements loop.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            String cookie = CookieStore.getInstance().getCookie(url);
            if (!TextUtils.isEmpty(cookie)) {
                CookieStore.getInstance().saveWebCookie(url, cookie);
            }
            handler.removeMessages(999);
        }

        /**
         * Hides the error layout, shows the WebView and starts the hide loop 50 ms after each page
         * start.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.e("fragment 当前跳转地址 -  onPageStarted", "url:" + url);
            lastUrl = url;
            if (recordUrl && firstUrlPending) {
                homeUrl = url;
                firstUrlPending = false;
            }
            if (failedLyt.getVisibility() == View.VISIBLE) {
                failedLyt.setVisibility(View.GONE);
            }
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
            }
            // Removing first keeps a single 999 loop alive; without it every page start would add
            // another self-repeating chain.
            handler.removeMessages(999);
            handler.sendEmptyMessageDelayed(999, 50);
        }

        /**
         * This older overload reports main-page load errors. The hide loop stops, and PDF URLs are
         * excluded so a failed PDF load does not replace the page with the network error view.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            handler.removeMessages(999);
            if (!failingUrl.endsWith(".pdf")) {
                showNetworkError();
            }
        }

        /**
         * Checks run top to bottom and the first match wins; returning true stops the WebView from
         * loading the URL itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            Log.i("fragment 当前跳转地址: ", "url:" + url);
            // Login pages open the app login screen instead, passing the current page as Referer
            // and the WebView's user agent.
            if (url.contains("//m.eduportal.example/user/login") || url.contains("//o.eduportal.example/login")
                    || url.contains("//m.eduportal.example/login/index/")) {//如果页面需要登录，直接跳转app登陆页面
                Intent intent = new Intent(getActivity(), LoginAty.class);
                intent.putExtra("Referer", view.getUrl());
                intent.putExtra("User-Agent", view.getSettings().getUserAgentString());
                startActivity(intent);
                return true;
            } else if (url.contains("//m.eduportal.example/user/logout/")) {//如果是登出的页面，直接退出登录
                // Logout URL: sends the person-info request, logs the session out, broadcasts
                // "login_out_action", then closes the page unless it is the task root.
                fetchPersonInfo();
                SessionManager.getInstance(getActivity()).logout(getActivity());
                getContext().sendBroadcast(new Intent("login_out_action"));
                if (!isTaskRoot()) {
                    closePage();
                }
                return true;
            } else if (url.contains("tel:")) {// 如果是拨打电话
                String[] split = url.split("tel:");
                if (split.length > 1 && !TextUtils.isEmpty(split[1])) {
                    NavigationUtils.showCallDialog(getActivity(), TextUtils.isEmpty(split[1]) ? "" : split[1]);
                }
                return true;
            } else if (url.startsWith("weixin://") //微信
                    || url.startsWith("alipays:") || url.startsWith("alipay") //支付宝
                    || url.startsWith("mqqapi://")) {//qq
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    startActivity(intent);
                }
                return true;
            } else if (url.contains("https://wx.tenpay.com")) {// weChatPay
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", "https://www.eduportal.example/union/");
                view.loadUrl(url, extraHeaders);
                return true;
            }
            // Empty schemes are skipped because every URL starts with the empty string and would
            // otherwise be sent outside.
            Boolean flag = false;
            for (String scheme : AccountHelper.getUrlSchemes()) {
                if (!TextUtils.isEmpty(scheme) && url.startsWith(scheme)) {
                    flag = true;
                    break;
                }
            }
            if (flag) {
                openExternalApp(url);
                return true;
            } else if (TimeUtils.isEmpty(MainApplication.userIds) && (url.contains("/wx/login/toLogin") || url.contains("/toLoginH5"))) {//点击报名链接的时候如果是未登录的状态，跳转app的登录页面
                if (!TextUtils.isEmpty(url) && (url.contains("/wx/login/toLogin") || url.contains("/toLoginH5"))) {
                    if (url.contains("activityid=")) {
                        activityId = url.split("activityid=")[1];
                        if (activityId.contains("&uids=")) {
                            activityId = activityId.split("&uids=")[0];
                        }
                        if (activityId.contains("&uname=")) {
                            activityId = activityId.split("&uname=")[0];
                        }
                    }
                    if (!AccountHelper.isLoggedIn()) {
                        Intent intent = new Intent(getActivity(), LoginAty.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("EntryType", 12);
                        startActivity(intent);
                    }
                    return true;
                }
            } else if (url.contains("/h5/activity/toSignin")//进入报名完成
                    || url.contains("/h5/activity/signCard")//打卡的跳转页面
                    || url.contains("/activityH5/cancleSignIn.html") // 取消打卡
            ) {
                if (url.contains("activityid=")) {
                    activityId = url.split("activityid=")[1];
                    if (activityId.contains("&_type=")) {
                        activityId = activityId.split("&_type=")[0];
                    }
                }
                if (url.contains("&_type=")) {
                    entryType = url.split("&_type=")[1];
                }
                navigateByType(entryType);
                return true;
            } else if (url.contains("eduportal://host/openApp")) { // 如果在H5打开app,需要打开app，并且关闭webview控件
                getContext().sendBroadcast(new Intent("action_back_study"));
                closePage();
            } else if (url.contains("a.app.qq.com/o/simple.jsp")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else {
                // UNKNOWN_TYPE means the last touch hit no link, as with a scripted redirect, so
                // the WebView loads the URL itself.
                if (view.getHitTestResult().getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                    return false;
                }
                // A repeat of the last started URL goes through loadUrl so it gets tab parameters,
                // the cache header and synced cookies; the checks below still run.
                if (lastUrl != null && lastUrl.equals(url)) {
                    loadUrl(url);
                }
                String host = request.getUrl().getHost();
                // The two main portal hosts are always loaded through loadUrl for the same extra
                // parameters and cookies.
                if (TextUtils.equals(host, "m.eduportal.example") || TextUtils.equals(host, "www.eduportal.example")) {
                    loadUrl(url);
                    return true;
                }
                if (!isOwnHost(host) && !url.endsWith(".pdf")) {//站外页面交给外部应用打开，不在带 client_order 的页面里加载
                    openExternalApp(url);
                    return true;
                }
                // Other own-host pages and PDF links load normally, so PDF responses still reach
                // the download listener.
                return super.shouldOverrideUrlLoading(view, request);
            }
            return true;
        }
    }

    /**
     * Sends the person-info request after switching error suppression on; both logout paths call
     * it before the local session is cleared.
     */
    public void fetchPersonInfo(){
        setErrorSuppressed(true);
        BaseApplication.sendRequest(this, RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.url_http_person_info), new BaseRequestModel()), ResponseParser.create(PersonCenterBaseResponseModel.class, null));
    }

    /**
     * Swaps the WebView for the error layout; the next onPageStarted swaps them back. The null
     * checks let it run after closePage has dropped the WebView.
     */
    public void showNetworkError() {
        if (failedLyt != null) {
            NavigationUtils.setEmptyState(failedLyt, "network_error");
            failedLyt.setVisibility(View.VISIBLE);
        }
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
        }
    }

    /**
     * Type "2" opens sign-in for activityId and "3" opens EntranceAty with activityId as the goods
     * id; any other value, null included, does nothing.
     */
    private void navigateByType(String type) {
        if (TextUtils.equals(type, "2")) {//打卡完成返回
            SignInAty.start(getContext(), activityId);
        } else if (TextUtils.equals(type, "3")) {//报名完成返回
            startActivity(new Intent(getActivity(), EntranceAty.class).putExtra(getString(R.string.intent_key_goods_id), activityId));
        }
    }

    @OnClick({R.id.tv_retry, R.id.btn_share})
    @Optional
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_retry:
                loadUrl(urlKey);
                break;
            case R.id.btn_share:
                // When loginType is "2", sharing requires a login first and opens the login screen
                // instead.
                if (TextUtils.equals(loginType, "2") && !AccountHelper.isLoggedIn()) {
                    Intent intent = new Intent(getActivity(), LoginAty.class);
                    intent.putExtra("type", "007");
                    intent.putExtra("EntryType", 12);
                    startActivity(intent);
                    return;
                }
                // A title that is only the marker string or the fixed activity title leaves
                // shareTitle unchanged. A title ending in the marker is shared without it, so
                // "Course" followed by the marker shares as "Course".
                if (!TextUtils.isEmpty(title) && !title.equals("§¤¤§") && !TextUtils.equals(title, "现场活动")) {
                    if (title.endsWith("§¤¤§")) {
                        String[] split = title.split("§¤¤§");
                        shareTitle = split[0];
                    } else {
                        shareTitle = title;
                    }
                }
                // With no explicit share URL, the first loaded URL is shared.
                NavigationUtils.share(getActivity(), shareTitle, shareDesc, shareUrl == null ? currentUrl : shareUrl);
                break;
        }
    }

    /**
     * Adds tab parameters, asks for a 120-second cache lifetime and syncs stored cookies into the
     * WebView before loading, so the request carries them.
     */
    private void loadUrl(String urlKey) {
        String url = UrlUtils.appendTabParams(urlKey, String.valueOf(tabIndex));
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Cache-Control", "max-age=120");
        CookieStore.getInstance().syncWebCookie(url);
        mWebView.loadUrl(url, extraHeaders);
        LogUtil.logInfo(getClass().getSimpleName(), url);
        // Only the first load fills currentUrl; later loads leave it alone.
        if (TimeUtils.isEmpty(currentUrl)) {
            currentUrl = url;
        }
    }

    /**
     * Flips the requested orientation from the current one. Entering and leaving fullscreen each
     * flip once, which returns to the start if nothing else rotated the screen in between.
     */
    private void toggleOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Builds a "javascript:" URL that only defines hideElements. Each class name gets its own
     * variable, elements0 through elements3 for the four names, and its first match is hidden,
     * followed by the first share-button tag. Message 999 then calls the function in a second
     * load.
     */
    private String buildHideElementsScript() {
        StringBuilder builder = new StringBuilder("javascript:function hideElements() {");
        for (int i = 0; i < hiddenClassNames.length; i++) {
            builder.append("var elements").append(i).append(" = document.getElementsByClassName('")
                    .append(hiddenClassNames[i]).append("'); if (elements").append(i).append(" != null) elements")
                    .append(i).append("[0].style.display='none';");
        }
        builder.append("var iframeElement = document.getElementsByTagName('wb:share-button'); if (iframeElement != null) iframeElement[0].style.display='none';}");
        return builder.toString();
    }

    @Override
    protected UserType getTopBarStyle() {
        return UserType.STUDY;
    }

    /**
     * Only image hits are handled. Offline, a toast is shown and the press consumed; otherwise the
     * image URL is stored and fetched on a new thread. The false return leaves the WebView's own
     * long-press handling in place.
     */
    @Override
    public boolean onLongClick(View v) {
        WebView.HitTestResult result = mWebView.getHitTestResult();
        if (null == result) return false;
        int type = result.getType();
        if (type == WebView.HitTestResult.IMAGE_TYPE
                || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            if (NetworkUtils.getNetworkType(getActivity()).equals("unknown")) {
                ToastUtils.showToast(getActivity(), "当前没有网络连接", Toast.LENGTH_SHORT);
                return true;
            }
            imageUrl = result.getExtra();
            if (!TextUtils.isEmpty(imageUrl)) {
                Thread thread = new Thread(this::loadImageBitmap);
                thread.start();
            }
        }
        return false;
    }

    /**
     * Shows a dialog listing the denied permissions.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        PermissionDialog dialog = new PermissionDialog(getContext(), perms);
        dialog.show();
    }

    /**
     * 123 places the call; 127 is the code message 444 asks for, and a grant starts both location
     * listeners.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 123) {
            NavigationUtils.callPhone(getActivity());
        } else if (requestCode == 127) {
            startNetworkLocation();
            startGpsLocation();
        }
    }

    /**
     * Forwards results to EasyPermissions so that the grant and deny callbacks above fire.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Order matters: views bind before any field is used, receivers and settings are in place
     * before the first load, and homeUrl is set after it.
     */
    @SuppressLint({"ClickableViewAccessibility", "SetJavaScriptEnabled"})
    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this, view);
        urlKey = getArguments().getString("web_key");
        tabIndex = getArguments().getInt("isTab");
        KeyboardResizer.attach(getActivity());
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // The retry view is wired both here and through the @OnClick method; both reload the start
        // URL.
        failedLyt.findViewById(R.id.tv_retry).setOnClickListener(this::onRetryClick);
        mWebView.setOnLongClickListener(this);
        // Every download the page triggers goes to downloadFile.
        mWebView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> downloadFile(url, userAgent, contentDisposition, mimeType, contentLength));
        title = getArguments().getString("title");
        originalTitle = title;
        if (!TimeUtils.isEmpty(title)) {//设置标题
            leftText.setText(title);
            // The experience title adds a gesture detector to the title text; the live class title
            // lets the sensor pick the orientation.
            if (TextUtils.equals(title, getString(R.string.fragment_experience))) {
                gestureEnabled = true;
                GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getContext(), new GestureSequenceDetector());
                leftText.setLongClickable(true);
                leftText.setOnTouchListener((v, event) -> onGestureTouch(gestureDetector, v, event));
            } else if (TextUtils.equals(title, "直播课堂")) {//直播课堂旋转
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
        IntentFilter intentFilter = new IntentFilter();
        // The download receiver gets its own filter for the system completion action; intentFilter
        // is filled afterwards for the close receiver.
        getActivity().registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        intentFilter.addAction("action_pay_success");//支付成功
        intentFilter.addAction("finish_app_action");
        intentFilter.addAction("start_close_msg");
        // Not exported, so other apps cannot deliver these close and login actions.
        getActivity().registerReceiver(closeReceiver, new IntentFilter(intentFilter), Context.RECEIVER_NOT_EXPORTED);
        getActivity().registerReceiver(loginReceiver, new IntentFilter("action_login"), Context.RECEIVER_NOT_EXPORTED);

        mWebView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_mt));
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        String userAgentString = mWebView.getSettings().getUserAgentString();
        // Suffix on the default user agent that lets pages tell they are inside the app.
        mWebView.getSettings().setUserAgentString(userAgentString + ";educationPlatform-android;educationPlatform-eduportal-android");
        // 开启 database storage API 功能
        mWebView.getSettings().setDatabaseEnabled(true);
        //获取应用数据库目录
        String dir = getActivity().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // 开启地理定位
        mWebView.getSettings().setGeolocationEnabled(true);
        // 设置定位数据库路径
        mWebView.getSettings().setGeolocationDatabasePath(dir);
        // The cache mode is chosen once when the view is built; it stays cache-only even if the
        // network comes back later.
        if (TextUtils.equals(NetworkUtils.getNetworkType(getContext()), "unknown")) {
            // 不联网，只读取本地缓存数据
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        } else {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        // 开启DOM storage API 功能
        mWebView.getSettings().setDomStorageEnabled(true);
        // Hardware acceleration is set for the whole activity window, not only this fragment.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Lets an HTTPS page load some insecure content, the compatibility level between always
        // and never.
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Page scripts reach the JsBridge methods through a global object named client_order.
        mWebView.addJavascriptInterface(new JsBridge(), "client_order");
        mWebView.setWebViewClient(webViewClient);
        // Handles fullscreen video, the progress bar, titles and geolocation prompts.
        mWebView.setWebChromeClient(new WebChromeClient() {
            private View customView;
            CustomViewCallback customViewCallback;

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {//进入全屏模式
                // A second fullscreen request while one is showing is refused at once through its
                // callback.
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                // 隐藏当前页面内容
                toggleOrientation();
                customView = view;
                customView.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
                statusBarView.setVisibility(View.GONE);
                flVideoContainer.setVisibility(View.VISIBLE);
                flVideoContainer.addView(customView);
                flVideoContainer.bringToFront();
                customViewCallback = callback;
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {//退出全屏模式
                // Nothing to undo when no fullscreen view is showing.
                if (customView == null) {
                    return;
                }
                // 恢复之前隐藏的页面内容
                toggleOrientation();
                customView.setVisibility(View.GONE);
                flVideoContainer.removeView(customView);
                mWebView.setVisibility(View.VISIBLE);
                statusBarView.setVisibility(View.VISIBLE);
                flVideoContainer.setVisibility(View.GONE);
                customView = null;
                // If the callback throws, the container is emptied and the default handling runs
                // instead.
                try {
                    customViewCallback.onCustomViewHidden();
                } catch (Exception ex) {
                    flVideoContainer.removeAllViews();
                    super.onHideCustomView();
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Any progress update shows the bar; it hides again at 100.
                if (mProgressBar.getVisibility() == View.GONE) mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title) && !mWebView.canGoBack()) {
                    if (TextUtils.isEmpty(originalTitle)) {
                        WebViewFragment.this.title = title;
                    } else {
                        WebViewFragment.this.title = originalTitle;
                    }
                } else {
                    WebViewFragment.this.title = title;
                }
                leftText.setText(WebViewFragment.this.title);
                shareTitle = WebViewFragment.this.title;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants location to every origin without remembering it, so each page asks again.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
        // homeUrl keeps the start URL without tab parameters; loadUrl adds them again on every
        // later reload.
        loadUrl(urlKey);
        homeUrl = urlKey;
    }

    @Override
    protected void initData() {
    }

    /**
     * Unregisters the three receivers and stops both location listeners; the view itself is gone
     * by now.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(downloadCompleteReceiver);
        getActivity().unregisterReceiver(closeReceiver);
        getActivity().unregisterReceiver(loginReceiver);
        if (gpsLocationListener != null) {
            locationManager.removeUpdates(gpsLocationListener);
        }
        if (networkLocationListener != null) {
            locationManager.removeUpdates(networkLocationListener);
        }
    }

    /**
     * Stops loading and the hide loop, clears the whole activity window, destroys the WebView and
     * nulls it so later callbacks and handler messages skip it. It then starts the stored target
     * class, if any, with the finish flag set to false.
     */
    public void closePage() {
        if (mWebView != null) {
            mWebView.stopLoading();
            handler.removeMessages(999);
            ((ViewGroup) getActivity().getWindow().getDecorView()).removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        if (closeTargetClass != null) {
            Intent intent = new Intent(getContext(), closeTargetClass);
            intent.putExtra(getString(R.string.intent_key_is_finish), false);
            startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview_layout;
    }

    /**
     * For a URL ending in ".pdf", the file name comes from URLUtil.guessFileName, so
     * ".../notes.pdf" becomes notes.pdf in the public Documents folder. An existing file opens at
     * once; otherwise the download is queued to that same place and its id stored for the
     * completion receiver. Other URLs go to a browser, and failures are ignored.
     */
    private void downloadFile(String url, String userAgent,
                              String contentDisposition, String mimeType,
                              long contentLength) {
        if (url.endsWith(".pdf")) {
            String fileName = URLUtil.guessFileName(url, contentDisposition, "pdf");
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/" + fileName;
            if (FileUtils2.fileExists(path)) {
                Intent intent = new Intent(getActivity(), PdfDetailsAty.class);
                intent.putExtra(getString(R.string.RequestIntent_URI), path);
                intent.putExtra(getString(R.string.RequestIntent_FileName), fileName);
                startActivity(intent);
            } else {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setAllowedOverMetered(true);
                // Hidden from the downloads list, but a notification still shows on completion.
                request.setVisibleInDownloadsUi(false);
                request.setAllowedOverRoaming(true);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, fileName);
                downloadId = ((DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            try {
                startActivity(intent);
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Runs on the thread started by onLongClick; Glide's get() blocks until the 500 by 500 request
     * finishes, so it must stay off the main thread. Errors are printed and ignored.
     */
    private void loadImageBitmap() {
        try {
            // 使用Glide的方式直接获取bitmap
            downloadedBitmap = Glide.with(getActivity())
                    .asBitmap()
                    .load(imageUrl)
                    .submit(500, 500)
                    .get();
            onBitmapLoaded(downloadedBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBitmapLoaded(Bitmap bitmap) {
    }

    private void onRetryClick(View view) {
        loadUrl(urlKey);
    }

    /**
     * Returns whether the detector consumed the event, so other title touches pass through.
     */
    private static boolean onGestureTouch(GestureDetectorCompat gestureDetector, View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * False when the fragment has no activity, so a detached fragment is treated as closable.
     */
    private boolean isTaskRoot() {
        Activity activity = this.getActivity();
        return null != activity && activity.isTaskRoot();
    }

    /**
     * Needs fine location permission. It drops any earlier GPS listener, then asks for updates
     * every 1000 ms or 5 m; each fix stores the coordinates and tries to send them to the page.
     */
    private void startGpsLocation() {
        hasLocationPermission = EasyPermissions.hasPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasLocationPermission) {
            if (gpsLocationListener != null) {
                locationManager.removeUpdates(gpsLocationListener);
            }
            gpsLocationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    sendLocationToPage();
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }
            };
            try {
                // Either fine or coarse permission satisfies this check before updates are
                // requested; failures are printed and ignored.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 5, gpsLocationListener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as the GPS start but on the network provider, and it clears locationSent first. Both
     * callers run it before the GPS start, so each page request resets the flag once.
     */
    private void startNetworkLocation() {
        locationSent = false;
        hasLocationPermission = EasyPermissions.hasPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasLocationPermission) {
            if (networkLocationListener != null) {
                locationManager.removeUpdates(networkLocationListener);
            }
            networkLocationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    sendLocationToPage();
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }
            };
            try {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 5, networkLocationListener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts message 333 so the page callback runs on the handler's looper; nothing is sent once
     * the flag is set.
     */
    private void sendLocationToPage() {
        if (locationSent) return;
        Message message = Message.obtain();
        message.what = 333;
        handler.sendMessage(message);
    }

    /**
     * Message codes: 333 sends the location, 444 asks for location permission, 555 shows the call
     * dialog, 666 handles save or close results, 777 sets tryExerciseFlag, 999 repeats the hide
     * script, and any other code, such as 111 from cerUrl, loads msg.obj when arg1 is 200.
     */
    protected static class WebViewHandler extends Handler {
        private final WeakReference<WebViewFragment> fragmentRef;

        private WebViewHandler(WebViewFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            WebViewFragment fragment = fragmentRef.get();
            if (null != fragment && fragment.mWebView != null) {
                // The current URL is read once here; only case 666 uses it.
                String url = fragment.mWebView.getUrl();
                switch (msg.what) {
                    case 333:
                        double lon = fragment.longitude;
                        double lat = fragment.latitude;
                        // The page receives longitude, then latitude, the device token and the
                        // constant "2".
                        fragment.mWebView.loadUrl("javascript:resultMobileLocation(\"" + lon + "\",\"" + lat + "\",\"" + MainApplication.deviceToken + "\",\"2\")");
                        fragment.locationSent = true;
                        break;
                    case 444:
                        // The rationale asks for fine location with code 127, which
                        // onPermissionsGranted then matches.
                        SessionManager.getInstance(fragmentRef.get().getContext()).showPermissionRationale(127, Manifest.permission.ACCESS_FINE_LOCATION);
                        break;
                    case 555:
                        String phone = (String) msg.obj;
                        if (!TextUtils.isEmpty(phone)) {
                            // A non-empty number is also stored in NavigationUtils.phone before
                            // the dialog opens.
                            NavigationUtils.phone = phone;
                        }
                        NavigationUtils.showCallDialog(fragment.getContext(), TextUtils.isEmpty(phone) ? "" : phone);
                        break;
                    case 666:
                        String mainUrl = fragment.homeUrl;
                        String obj = (String) msg.obj;
                        if (TextUtils.equals(obj, "1")) {
                            if (!TimeUtils.isEmpty(mainUrl) && !TextUtils.isEmpty(url) && !TextUtils.equals(url.split(":")[1].split("\\?")[0], mainUrl.split(":")[1].split("\\?")[0])) {
                                // This load skips the loadUrl helper, so cookies are synced here
                                // by hand.
                                CookieStore.getInstance().syncWebCookie(mainUrl); // 重新同步cookie 使用
                                fragment.mWebView.loadUrl(mainUrl);
                            }
                        } else if (TextUtils.equals(obj, "0")) {
                            fragment.tryExerciseFlag = false;
                        }
                        break;
                    case 777:
                        fragment.tryExerciseFlag = true;
                        break;
                    // Defines and calls hideElements, then schedules itself 50 ms later; the loop
                    // runs until onPageFinished, onReceivedError, a new page start or closePage
                    // removes 999.
                    case 999:
                        fragment.mWebView.loadUrl(fragment.buildHideElementsScript());
                        fragment.mWebView.loadUrl("javascript:hideElements();");
                        sendEmptyMessageDelayed(999, 50);
                        break;
                    // For code 200 the WebView is shown, currentUrl is filled if still empty, and
                    // the URL is loaded; the payment check URL gets the fixed Referer header. Any
                    // other code shows the network error view.
                    default: // arg1 为网页返回码，200 表示访问成功
                        String originalUrl = (String) msg.obj;
                        int statusCode = msg.arg1;
                        if (statusCode == 200) {
                            if (!TimeUtils.isEmpty(originalUrl) && fragment.mWebView != null) {
                                fragment.mWebView.setVisibility(View.VISIBLE);
                                if (TimeUtils.isEmpty(fragment.currentUrl)) {
                                    fragment.currentUrl = originalUrl;
                                }
                                if (originalUrl.startsWith("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
                                    Map<String, String> extraHeaders = new HashMap<>();
                                    extraHeaders.put("Referer", "https://www.eduportal.example/union/");
                                    fragment.mWebView.loadUrl(originalUrl, extraHeaders);
                                } else {
                                    fragment.mWebView.loadUrl(originalUrl);
                                }
                            }
                        } else {
                            fragment.showNetworkError();
                        }
                        break;
                }
            }
        }
    }

    /**
     * WebView calls these methods on a background thread, so the ones that touch the WebView or
     * its views pass messages to the handler; the rest start activities directly.
     */
    public class JsBridge {
        @JavascriptInterface
        public void turnToDetails(String goodsId) {
            startActivity(new Intent(getActivity(), GoodsDetailActivity.class)
                    .putExtra(getString(R.string.intent_key_goods_id), goodsId).putExtra(getString(R.string.intent_key_open_detail), true));
        }

        @JavascriptInterface
        public void toShare(String title, String desc, String url, String picUrl) {
            shareTitle = title;
            shareDesc = desc;
            String mShareUrl = picUrl + "@_@_@" + title + "@_@_@" + url + "@_@_@" + desc;
            NavigationUtils.share(getActivity(), title, desc, mShareUrl);
        }

        @JavascriptInterface
        public void toShare(String url, String shareParam) {
            shareTitle = title;
            shareDesc = "";
            String mShareUrl = " @_@_@" + title + "@_@_@" + url + "@_@_@" + shareDesc;
            NavigationUtils.showShareDialog(getActivity(), "", "", mShareUrl, shareParam);
        }

        @JavascriptInterface
        public void wxBindSuccess(String json) {
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject object = new JSONObject(json);
                    String token = object.optString("token");
                    String userId = object.optString("user_id");
                    object.optString("user_name");
                    if (!TextUtils.isEmpty(token)) {
                        AccountHelper.saveToken(token);
                        CookieStore.getInstance().setCookie("token", token, true);
                        getContext().sendBroadcast(new Intent("action_change_menu"));
                        Intent intent = new Intent("action_login");
                        intent.putExtra(getString(R.string.intent_key_user_id), userId);
                        getContext().sendBroadcast(intent);
                        handler.post(WebViewFragment.this::closePage);
                    } else {
                        Toast.makeText(getActivity(), "绑定失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(getActivity(), "绑定失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getActivity(), "绑定失败", Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public void hasSaved(String obj) {
            Message message = Message.obtain();
            message.what = 666;
            message.obj = obj;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void callPhone(String phone) {
            Message message = Message.obtain();
            message.what = 555;
            message.obj = phone;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void closeWebView() {
            Message message = Message.obtain();
            message.what = 666;
            message.obj = "0";
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void toTryExercise() {
            handler.sendEmptyMessage(777);
        }

        @JavascriptInterface
        public void openBySafari(String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        }

        @JavascriptInterface
        public void callAppService() {
            NavigationUtils.openCustomerService(getActivity());
        }

        @JavascriptInterface
        public void appLogin() {
            if (!AccountHelper.isLoggedIn()) {
                Intent intent = new Intent(getActivity(), LoginAty.class);
                intent.putExtra("type", "1");
                intent.putExtra("EntryType", 12);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void getMobileLocation() {
            if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                Message message = Message.obtain();
                message.what = 444;
                handler.sendMessage(message);
            } else {
                startNetworkLocation();
                startGpsLocation();
            }
        }

        @JavascriptInterface
        public void mailClickInvoiceId(String invoice_id) {
            // Opens the invoice center; the invoice id from the page is not passed on.
            startActivity(new Intent(getActivity(), InvoiceCenterActivity.class));
        }

        @JavascriptInterface
        public void cerUrl(String url) {
            Message message = Message.obtain();
            message.what = 111;
            message.arg1 = 200;
            message.obj = url;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void logout() {
            fetchPersonInfo();
            SessionManager.getInstance(getActivity()).logout(getActivity());
            getContext().sendBroadcast(new Intent("login_out_action"));
        }
    }

    /**
     * Loads homeUrl through loadUrl, so tab parameters, the cache header and cookies are added
     * again.
     */
    public void reloadHomeUrl() {
        loadUrl(homeUrl);
    }
}
