/*
 * Shows course details in a WebView. If the "web_key" argument contains "http", the page is loaded
 * remotely; otherwise the product detail is requested and its HTML is rendered. initViews
 * configures the WebView, installs a JavaScript bridge named client_order and picks one of those
 * two paths, while loadPage records every URL it loads so the retry button can reload it. Page
 * scripts either post messages to a static Handler that holds only a weak reference to the
 * fragment, store text in leaveMsg, or send an order request. onRequestFinished handles the order
 * and product-detail responses, and onDestroyView tears down the WebView, after which the null
 * checks elsewhere skip it.
 */
package com.solsato.educationplatform.models.choice.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.network.reqmodel.OrderInfoReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.TestRenewModel;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.recommend.network.reqmodel.GoodsInfoReqModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.GoodsDetailRespModel;

import app.base.BaseFragment;
import app.codec.AppHelper;
import app.codec.SettingsStore;
import app.course2.ToastUtils;
import app.dialog.BasePopupWindow;
import app.education.cache.GoodsDetailDbAccess;
import app.images.NavigationUtils;
import app.naming.PayCodes;
import request.RequestBuilder2;
import request.ResponseParser;
import mode.UserType;
import app.util.AccountHelper;

import java.lang.ref.WeakReference;

public class CourseDetailsWebFragment extends BaseFragment {

    /**
     * Last text the page sent through the bridge's leaveMsg method.
     */
    public String leaveMsg;

    /**
     * Static, so it holds no implicit reference to the fragment. Through the weak reference, the
     * fragment can be collected while messages are still queued, and handleMessage then does
     * nothing.
     */
    protected static class MessageHandler extends Handler {

        private final WeakReference<CourseDetailsWebFragment> fragmentRef;

        private MessageHandler(CourseDetailsWebFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            CourseDetailsWebFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // With what 1, msg.obj is shown as a notice popup anchored on the WebView. With what 2
            // and arg1 200, msg.obj is loaded as a URL if it is non-empty; any other arg1 shows
            // the error page.
            switch (msg.what) {
                case 1:
                    fragment.showNoticeDialog(fragment.getActivity(), (String) msg.obj, fragment.mWebView);
                    break;
                case 2:
                    String code = (String) msg.obj;
                    switch (msg.arg1) {
                        case 200:
                            if (!TextUtils.isEmpty(code) && fragment.mWebView != null) {
                                fragment.mWebView.loadUrl(code);
                            }
                            break;
                        default:
                            fragment.showLoadError();
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * 标识{@link #mWebView}是否正在加载题库
     */
    public boolean isQuizPage;
    private ChoiceFragmentAty activity;

    /**
     * Created along with the fragment, so the Handler's no-argument constructor binds it to the
     * Looper of the thread that constructs the fragment; queued bridge messages run there.
     */
    private final MessageHandler messageHandler = new MessageHandler(this);
    /**
     * Stays true unless web_key is non-empty and lacks "http". An empty or missing key keeps the
     * remote path, which then shows the no-details text.
     */
    private boolean isRemoteUrl = true;

    @BindView(R.id.home_web_pb)
    @SuppressLint("NonConstantResourceId") ProgressBar mProgressBar;

    @BindView(R.id.home_no_tv)
    @SuppressLint("NonConstantResourceId") TextView mNoHomeTv;

    @BindView(R.id.web_view)
    @SuppressLint("NonConstantResourceId") WebView mWebView;

    @BindView(R.id.failed_lyt)
    @SuppressLint("NonConstantResourceId") View failedLyt;

    private String parents;
    /**
     * webUrl holds the argument. loadedUrl is the last URL actually passed to loadUrl, including
     * any userId suffix. currentUrl is the last URL given to showUrl before the suffix, used to
     * skip repeats.
     */
    private String webUrl, loadedUrl, currentUrl;
    /**
     * Read from the arguments in onCreate, where a missing key yields false; only the empty-URL
     * message in showUrl uses it.
     */
    private boolean purchased;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (ChoiceFragmentAty) getActivity();
        if (getArguments() != null) {
            purchased = getArguments().getBoolean(getString(R.string.arg_is_purchased));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_course_web;
    }

    @Override
    protected UserType getTopBarStyle() {
        return UserType.NONE;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews(View dynamicLyt) {
        ButterKnife.bind(this, dynamicLyt);
        // The parents argument is sent with the product-detail request.
        parents = getArguments().getString(getString(R.string.arg_parents));
        webUrl = getArguments().getString("web_key");
        if (!TextUtils.isEmpty(webUrl)) {
            // Any value containing "http", https included, counts as remote; otherwise
            // requestGoodsDetail treats the value as an item id.
            isRemoteUrl = webUrl.contains("http");
        }
        mWebView.setBackgroundColor(ContextCompat.getColor(this.getActivity(),R.color.white));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        // Zoom and wide-viewport settings apply only to remote pages; the product HTML keeps the
        // default scaling.
        if (isRemoteUrl) {
            mWebView.getSettings().setSupportZoom(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.getSettings().setLoadWithOverviewMode(true);
        }
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Page scripts reach the JsBridge methods through the global name client_order.
        mWebView.addJavascriptInterface(new JsBridge(), "client_order");
        mWebView.setWebViewClient(new PageClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The progress bar reappears on each new load and hides when progress reaches 100.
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
                if (title == null) return;
                // A null title keeps the previous value. Otherwise, titles starting with "选题" or
                // equal to "答题" mark the page as a quiz.
                isQuizPage = title.startsWith("选题") || TextUtils.equals(title, "答题");
            }
        });
        if (isRemoteUrl) {
            showUrl(webUrl);
        } else {
            requestGoodsDetail();
        }
    }

    @Override
    protected void initData() {

    }

    private void loadPage(String url) {
        // Every load and link navigation goes through here, so loadedUrl always holds what the
        // retry button should reload.
        loadedUrl = url;
        mWebView.loadUrl(loadedUrl);
    }

    private void requestGoodsDetail() {
        GoodsInfoReqModel reqModel = new GoodsInfoReqModel();
        reqModel.setParents(parents);
        // The non-http web_key value is sent as the item id.
        reqModel.setItemId(webUrl);
        recordRequest(RequestBuilder2.create(MainApplication.baseUrl + activity.getString(R.string.course_product_detail),
                        reqModel),
                ResponseParser.create(GoodsDetailRespModel.class, new GoodsDetailDbAccess()));
    }

    /**
     * 请求订单信息
     */
    private void requestOrder(String courseUrl, String goodId) {
        OrderInfoReqModel reqModel = new OrderInfoReqModel();
        // courseUrl is sent as the test id and the type is fixed to "2"; the parser is given no
        // database access object.
        reqModel.setTestId(courseUrl);
        reqModel.setGoodsId(goodId);
        reqModel.setType("2");
        reqModel.setUids(SettingsStore.getStringOrDefault(getActivity(), "uids"));
        recordRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.course_order),
                reqModel), ResponseParser.create(TestRenewModel.class, null));
    }

    public void showUrl(String url) {
        // For an empty URL, the text is set first by the parents type and then by purchased, so a
        // purchased course shows the practice text even when isType6 matches. With neither, the
        // layout's own text stays.
        if (TextUtils.isEmpty(url)) {
            if (mNoHomeTv != null && mWebView != null) {
                if (PayCodes.isType6(activity.parents)) {
                    mNoHomeTv.setText("该课程没有详情");
                }
                if (purchased) {
                    mNoHomeTv.setText("购买后可进行练习");
                }
                mNoHomeTv.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
            }
            return;
        }
        if (mNoHomeTv != null && mWebView != null) {
            mNoHomeTv.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
        }
        // The comparison uses the URL before userId is added, so a second call with the same
        // argument does nothing, even after a failed load; the refresh button goes through
        // loadPage instead.
        if (!TextUtils.equals(currentUrl, url)) {
            currentUrl = url;
            if (!url.contains("userId") && AccountHelper.isLoggedIn()) {
                url = url + (url.contains("?") ? "&" : "?") + "userId=" + SettingsStore.getStringOrDefault(getActivity(), "uids");
            }
            loadPage(url);
        }
    }

    /*******************************************************************************************
     * JavaScript绑定,js调用java
     *
     *******************************************************************************************
     */

    public class JsBridge {
        /**
         * Bridge methods run on the WebView's JavaScript thread, not the UI thread, so the notice
         * is posted to messageHandler and the popup is shown on its Looper.
         */
        @JavascriptInterface
        public void singleNotice(String notice) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = notice;
            messageHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void leaveMsg(String msg) {
            leaveMsg = msg;
        }

        @JavascriptInterface
        public void turnToOrderPage(String courseUrl, String goodId) {
            // Sends the order request straight from the bridge call; the result comes back through
            // onRequestFinished.
            requestOrder(courseUrl, goodId);
        }
    }

    /**
     * 显示提示的dialog
     */
    public void showNoticeDialog(Context context, String notice, View root) {
        // The popup sets only a confirm label, leaves the first button label empty, and is
        // centered over root.
        BasePopupWindow mPopup = new BasePopupWindow(context);
        mPopup.setContent(notice);
        mPopup.setButtons("", "好的");
        mPopup.showAtLocation(root, Gravity.CENTER, 0, 0);
    }

    class PageClient extends WebViewClient {
        @Override
        public void onPageStarted(final WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A new page start undoes showLoadError by hiding the failure layout and showing the
            // WebView again.
            if (failedLyt.getVisibility() == View.VISIBLE) {
                failedLyt.setVisibility(View.GONE);
            }
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any error reported through this callback replaces the page with the failure layout.
            super.onReceivedError(view, errorCode, description, failingUrl);
            showLoadError();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Only main-frame HTTP errors show the failure layout; errors for sub-resources such
            // as images or scripts are ignored.
            if (request != null && request.isForMainFrame()) {
                showLoadError();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link navigation is handled here through loadPage, so loadedUrl follows the
            // page. Returning true stops the WebView from loading the URL a second time on its
            // own.
            loadPage(url);
            return true;
        }
    }

    /**
     * 显示网络错误页面
     */
    public void showLoadError() {
        // The null checks cover calls that come from the handler or after onDestroyView, when the
        // views may be gone.
        if (failedLyt != null) {
            failedLyt.setVisibility(View.VISIBLE);
            NavigationUtils.setEmptyState(failedLyt,"network_error");
        }
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_refresh)
    public void OnClick(View view) {
        if (view.getId() == R.id.btn_refresh) {
            // Reloads loadedUrl directly, bypassing the duplicate check in showUrl.
            loadPage(loadedUrl);
        }
    }

    @Override
    public void onRequestFinished(long transId, RequestModel reqModel, ResponseModel respModel, boolean isCache) {
        super.onRequestFinished(transId, reqModel, respModel, isCache);
        if (reqModel instanceof OrderInfoReqModel) {
            TestRenewModel result = (TestRenewModel) respModel;
            // Shows a notice when the returned region contains "-"; a duration of 0 is the value
            // of Toast.LENGTH_SHORT.
            if (!TextUtils.isEmpty(result.getRegion()) && result.getRegion().contains("-")) {
                ToastUtils.showToast(activity, "老系统订单，请到pc端支付", 0);
            }
        } else if (reqModel instanceof GoodsInfoReqModel) {
            GoodsDetailRespModel result = (GoodsDetailRespModel) respModel;
            // Non-empty course details go through AppHelper.normalizeHtmlContent and load as HTML
            // with no base URL; empty details show the no-details text instead.
            if (!TextUtils.isEmpty(result.getCourseDetails())) {
                mWebView.setVisibility(View.VISIBLE);
                mWebView.loadDataWithBaseURL(null, AppHelper.normalizeHtmlContent(result.getCourseDetails()), "text/html", "UTF-8", null);
            } else {
                mNoHomeTv.setVisibility(View.VISIBLE);
                mNoHomeTv.setText("该课程没有详情");
                mWebView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            // Stops loading and detaches the WebView from its parent before destroying it. The
            // field is then set to null, so later handler messages and callbacks skip it.
            mWebView.stopLoading();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }
}
