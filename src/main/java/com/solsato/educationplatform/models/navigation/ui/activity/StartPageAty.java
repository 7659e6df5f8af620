/*
 * Shows the launch screen for two seconds, then routes either to the home screen or, while the
 * privacy notice has not been accepted, to PrivacyAty. onCreate records the WebView user agent
 * once and exits at once when launched with the special extra. It shows a cached splash image only
 * if the file's MD5 matches the stored one. The delayed step is a message on StartPageHandler,
 * which openAdUrl restarts when the image is tapped.
 */
package com.solsato.educationplatform.models.navigation.ui.activity;

import android.app.NotificationManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.base.BaseActivity;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.ui.fragment.PdfFragment;

import app.util.AccountHelper;

import java.io.File;
import java.lang.ref.WeakReference;

import mode.UserType;
import app.codec.SettingsStore;
import app.images.NavigationUtils;

public class StartPageAty extends BaseActivity {
    /**
     * A fixed file location inside the cache directory path held by MainApplication, resolved when
     * the class loads.
     */
    public static final String SPLASH_IMAGE_PATH = MainApplication.glideCachePath + "/start_page.png";

    /**
     * Holds the activity weakly so a pending delayed message does not keep a destroyed screen
     * alive. If the activity has been collected, the message does nothing.
     */
    private static class StartPageHandler extends Handler {
        private final WeakReference<StartPageAty> activityRef;

        public StartPageHandler(StartPageAty activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            StartPageAty activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Routes by whether the privacy notice was accepted, which PrivacyAty records on
            // agree.
            if (AccountHelper.isPrivacyHidden()) {
                newHomePageAty.launch(activity);
            }
            else {
                PrivacyAty.start(activity);
            }
            activity.finish();
        }
    }

    private final StartPageHandler handler = new StartPageHandler(this);
    private final int delayMillis = 2000;

    private void openAdUrl(String url, View v) {
        NavigationUtils.openWebview(this, url, "");
        // Removing the pending message and posting it again restarts the two-second wait from the
        // tap.
        handler.removeMessages(0);
        scheduleFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        uiMode |= hideStatusBarFlag | lightStatusBarFlag;

        super.onCreate(savedInstanceState);
        // Save user agent
        WebView webView = new WebView(this);
        // A throwaway WebView supplies the default user agent, which is saved only when none is
        // stored yet.
        String userAgent = webView.getSettings().getUserAgentString();
        if (!TextUtils.isEmpty(userAgent) && TextUtils.isEmpty(AccountHelper.getUserAgent())) {
            AccountHelper.saveUserAgent(userAgent);
        }

        String action = getIntent().getStringExtra("SPECIAL_EXTRA_KEY");
        // Any non-null value of this extra cancels all notifications and ends the process.
        // Returning here skips scheduling the route.
        if (action != null) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            //取消所有的通知
            nm.cancelAll();
            finish();
            new Handler().post(StartPageAty::exitApp);
            return;
        }

        ImageView ivStart = findViewById(R.id.splash_image_view);
        String savedMd5 = SettingsStore.getStringOrDefault(this, "start_img_md5");
        File file = new File(SPLASH_IMAGE_PATH);
        // The image is used only if the file exists and its MD5 equals the stored one. Otherwise
        // the layout's own image stays and taps do nothing.
        if (file.exists() && TextUtils.equals(savedMd5, PdfFragment.computeFileMd5(file))) {
            ivStart.setImageDrawable(Drawable.createFromPath(SPLASH_IMAGE_PATH));
            String startUrl = SettingsStore.getStringOrDefault(this, "start_url");
            if (!TextUtils.isEmpty(startUrl)) {
                ivStart.setOnClickListener(v -> openAdUrl(startUrl, v));
            }
        }

        scheduleFinish();
    }

    private static void exitApp() {
        System.exit(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_page;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.NONE;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void refreshData(boolean fromServer) {
        finish();
    }

    /**
     * Posts message 0 after delayMillis; handleMessage ignores the message content.
     */
    public void scheduleFinish() {
        handler.sendEmptyMessageDelayed(0, delayMillis);
    }

}
