/*
 * Shows one notice or announcement as a title, a relative time and an HTML body in a WebView. When
 * the starting intent already carries a title, the extras are shown directly; otherwise
 * loadNoticeDetail requests the detail and onRequestFinished fills the same views from the cached
 * or network response. Link taps inside the WebView are routed by a custom WebViewClient, either
 * to another screen or to a broadcast that closes this page. Long-pressing an image stores its
 * address in imageUrl, loads the bitmap on a worker thread and hands it to ImageSaveTask, which
 * scans it for a QR code and then opens a dialog from the main thread.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.MessageNoticeDetailReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MessageNoticeDetailRespModel;
import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;

import mode.UserType;

import html.HtmlTextHelper;

import request.RequestBuilder2;
import request.ResponseParser;

import app.course2.ToastUtils;

import app.codec.AppHelper;
import app.codec.TimeFormatUtils;

import app.cachedb.DbCacheHandler;

import app.network.NetworkUtils;

import app.images.NavigationUtils;

import app.dialog.ImageSaver;

/**
 * 公告通知详情
 */

public class MessageNoticeDetatilAty extends BaseActivity implements View.OnLongClickListener {

    /**
     * Filled by MessageNoticeDetatilAty_ViewBinding when ButterKnife.bind runs in onCreate; all
     * three views are null before that call.
     */
    @BindView(R.id.notice_titleTxt) @SuppressLint("NonConstantResourceId")
    TextView noticeTitleTxt;
    @BindView(R.id.notice_timeTxt) @SuppressLint("NonConstantResourceId")
    TextView noticeTimeTxt;
    @BindView(R.id.notice_content_WebView) @SuppressLint("NonConstantResourceId")
    WebView noticeContentWebView;
    /**
     * Request key for the detail call, read only from the intent; it is sent even when null.
     */
    private String itemId;
    /**
     * 公告模块   7通知   其他公告
     */
    private String itemType;
    /**
     * Stays null until the first detail response arrives; onRequestFinished uses it to decide
     * whether a cached response may still be shown.
     */
    private MessageNoticeDetailRespModel noticeDetail;
    /**
     * Written by onLongClick on the main thread, then read by loadImageFromUrl on a worker thread
     * and by ImageSaveTask.onPostExecute, so a later long press replaces the address the dialog
     * shows.
     */
    private String imageUrl;
    private Bitmap noticeImage = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate and come before any view access below, because the bound
        // fields are assigned here.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        itemId = intent.getStringExtra("itemId");
        itemType = intent.getStringExtra("itemType");
        // TextUtils.equals accepts null, so a missing itemType extra gives the announcement title
        // instead of throwing.
        if (TextUtils.equals(itemType, "7")){
            titleView.setText("通知详情");
        }else{
            titleView.setText("公告详情");
        }
        // The title extra alone decides between showing extras and making a request; time and
        // content are used as they are, even if null.
        String title = intent.getStringExtra("title");
        String time = intent.getStringExtra("time");
        String content = intent.getStringExtra("content");
        noticeContentWebView.setOnLongClickListener(this);
        noticeContentWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The target comes from the hit test of the last touch rather than from the
                // request, so only taps on a link element are rerouted.
                WebView.HitTestResult hit = view.getHitTestResult();
                if (hit != null) {
                    int hitType = hit.getType();
                    if (hitType == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                        String urlStr = hit.getExtra();
                        // Any address without the in-app marker is opened outside this WebView; an
                        // address with the marker instead closes this screen.
                        if (!urlStr.contains("jinku://host/openApp")) {
                            // Addresses containing this host go to the system as an ACTION_VIEW
                            // intent; every other address opens in the app's own web page screen.
                            if (urlStr.contains("pan.baidu.com")) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(urlStr)));
                            } else {
                                NavigationUtils.openWebview(MessageNoticeDetatilAty.this, urlStr, "");
                            }
                            // Returning true stops this WebView from also loading the tapped
                            // address.
                            return true;
                        } else {
                            // Both broadcasts go out before finish; this branch returns nothing
                            // itself, so control still reaches the super call at the end.
                            sendBroadcast(new Intent("action_message_study"));
                            sendBroadcast(new Intent("action_change_course").putExtra("module", 2));
                            finish();
                        }
                    }else if(hitType == WebView.HitTestResult.EMAIL_TYPE){
                        // E-mail links are consumed here, so tapping one opens nothing.
                        return true;
                    }
                }
                // Handles every tap that is not a link or e-mail hit; WebViewClient's default
                // returns false, so the WebView loads the address itself.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        // 如果已有详情数据  直接显示
        if (title != null){
            noticeTitleTxt.setText(title);
            // The relative-time text is built from the raw time extra; the response path does the
            // same with the server's time.
            noticeTimeTxt.setText(TimeFormatUtils.formatTimeAgo(time));
            showNoticeContent(content);
        }else{
            loadNoticeDetail();
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * 请求公告/通知详情
     */
    private void loadNoticeDetail() {
        // The request holds only itemId and itemType; both may be null if the intent lacked them.
        MessageNoticeDetailReqModel reqModel = new MessageNoticeDetailReqModel();
        reqModel.setItemId(itemId);
        reqModel.setItemType(itemType);
        String url = MainApplication.baseUrl + getString(R.string.messageNoticeDetail);
        // The DbCacheHandler lets the answer arrive once from the local cache and again from the
        // network, and onRequestFinished is written to handle both.
        trackRequest(RequestBuilder2.create(url, reqModel), ResponseParser.create(MessageNoticeDetailRespModel.class, new DbCacheHandler()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_notice_detatil;
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // Any refresh request closes this screen instead of reloading it.
        finish();
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    public void onRequestFinished(long requestId, RequestModel reqModel, ResponseModel response, boolean fromDb) {
        super.onRequestFinished(requestId, reqModel, response, fromDb);
        if (reqModel instanceof MessageNoticeDetailReqModel) {
            // 如果已经有数据 本地数据页面没有再展示
            if (noticeDetail == null || !fromDb) {
                // Runs for the first response from either source and for every network response; a
                // cached response that arrives after data is already shown is skipped. Example:
                // cache then network renders twice and the network copy stays; network then cache
                // renders once.
                noticeDetail = (MessageNoticeDetailRespModel) response;
                noticeTitleTxt.setText(noticeDetail.getTitle());
                noticeTimeTxt.setText(TimeFormatUtils.formatTimeAgo(noticeDetail.getTime()));
                // 详情内html处理
                showNoticeContent(noticeDetail.getContent());
            }
        }
    }

    @Override
    public void onAccessResult(long requestId, RequestModel reqModel, AccessResult accessResult) {
        // Only delegates; access failures for this request get no extra handling here.
        super.onAccessResult(requestId, reqModel, accessResult);
    }

    @Override
    public boolean onLongClick(View v) {
        // The hit test describes the element under the last touch, so it must be read inside the
        // long-click callback.
        final WebView.HitTestResult hitTestResult = noticeContentWebView.getHitTestResult();
        if (hitTestResult == null) {
            // Returning false leaves the long press unconsumed for other handlers.
            return false;
        }
        int type = hitTestResult.getType();

        // Plain images and images inside links are treated the same; every other element type
        // falls through to return false.
        if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.IMAGE_ANCHOR_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            String currentType = NetworkUtils.getNetworkType(this);
            // NetworkUtils reports the string "unknown" when there is no connection; the toast is
            // shown and the press is consumed without loading anything.
            if (currentType.equals("unknown")) {
                ToastUtils.showToast(this, "当前没有网络连接", Toast.LENGTH_SHORT);
                return true;
            }
            imageUrl = hitTestResult.getExtra();
            if (!TextUtils.isEmpty(imageUrl)) {
                // The download blocks until the bitmap is ready, so it runs on a new thread; an
                // empty or null address starts nothing.
                new Thread(this::loadImageFromUrl).start();
            }
        }
        // Also returned after a download starts, so the long press is never marked consumed on
        // that path.
        return false;
    }

    private void loadImageFromUrl() {
        try {
            // submit(500, 500) asks Glide for a bitmap sized for a 500 by 500 target, and get()
            // waits on this worker thread for it.
            noticeImage = Glide.with(this).asBitmap().load(imageUrl).submit(500, 500).get();
            // 保存图片
            saveNoticeImage(noticeImage);
        } catch (Exception e) {
            // Any load or decode failure is only logged; no dialog or toast follows.
            e.printStackTrace();
        }
    }

    private void saveNoticeImage(Bitmap bitmap) {
        // The scan runs in doInBackground, and the result reaches onPostExecute, which shows the
        // dialog.
        new ImageSaveTask(this,bitmap).execute();
    }

    /**
     * Static, with only a weak reference to the activity, so a pending task does not keep a closed
     * screen alive; if the screen is gone, no dialog appears.
     */
    static class ImageSaveTask extends AsyncTask<String,Integer,String>{

        private final WeakReference<Activity> activityRef;
        private final Bitmap bitmap;
        public ImageSaveTask(Activity activity,Bitmap bitmap) {
            this.activityRef = new WeakReference<>(activity);
            this.bitmap = bitmap;
        }

        @Override
        protected void onPostExecute(String qrcode) {
            super.onPostExecute(qrcode);
            // 保存后回调
            MessageNoticeDetatilAty activity = (MessageNoticeDetatilAty) activityRef.get();
            if (activity != null) {
                // qrcode is the result of ImageSaver.decodeQrCode, passed together with the image URL
                // that was long-pressed.
                NavigationUtils.showQrCodeDialog(activity, qrcode, activity.imageUrl);
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            // The string arguments are unused; the returned value becomes the qrcode parameter of
            // onPostExecute.
            return ImageSaver.decodeQrCode(bitmap);
        }
    }

    private void showNoticeContent(String htmlContent) {
        // Wrapping the body in this style lets long unbroken words or addresses wrap instead of
        // widening the page.
        String divStyle = "<div style=\"word-wrap:break-word;\">";
        htmlContent = divStyle + htmlContent;
        // The wrapped markup goes through AppHelper.normalizeHtmlContent before it is loaded, so
        // the WebView receives the normalized text, not the raw content.
        htmlContent = AppHelper.normalizeHtmlContent(htmlContent);
        // The encoding is passed explicitly so that non-ASCII text is read as UTF-8.
        noticeContentWebView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy on every destroy of this screen, whichever path filled the
        // content.
        HtmlTextHelper.release();
        // The downloaded bitmap is owned by Glide, so only the reference is cleared here.
        if (noticeImage != null) {
            noticeImage = null;
        }
    }
}
