package com.solsato.educationplatform.bases;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.codec.SettingsStore;
import app.util.AccountHelper;
import app.util.ActivityStack;

import com.qiyukf.unicorn.api.Unicorn;
import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.educationplatform.models.choice.cjkc.service.CjkcAudioPlayerService;
import com.solsato.educationplatform.models.choice.network.respmodel.WatchRecordRespModel;
import com.solsato.educationplatform.models.choice.ui.view.audioplayer.PlayerService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.litepal.LitePal;

/**
 * The app's Application: process-wide settings and state shared by the screens. Requests go
 * through the inherited sendRequest / sendLocalModifyCache.
 */
public class MainApplication extends BaseApplication {
    public static MainApplication instance;

    /**
     * Server address every request URL starts with. onCreate picks it from the index that the
     * debug SelectServerUrlDialog saves as "serverurl_index"; the production server otherwise.
     */
    public static String baseUrl = "https://mobile.edu-host.example";
    /**
     * Address of the update manifest (DebugAty switches it).
     */
    public static String updateManifestUrl = "http://updates.example/educationplatform/android/version.xml";
    public static boolean isReleaseBuild;
    public static String umengChannel = "";

    public static String userIds = "";
    public static String deviceToken = "";
    public static String userDeviceToken = "";
    /**
     * Screen size in pixels, sent as scrPixel.
     */
    public static String screenPixels = "";
    public static String appVersion = "";
    /**
     * "1" asks the server for error logs, "0" not.
     */
    public static String showErrlog = "0";

    public static WatchRecordRespModel watchRecord;
    public static WatchRecordRespModel currentItem;
    /**
     * Whether the mobile-data tip is still to be shown before playing.
     */
    public static boolean mobileDataTipPending = true;
    /**
     * Seconds played, counted by the players.
     */
    public static int dailyCount;
    public static boolean isInitialized;
    public static boolean floatWindowEnabled = true;
    public static boolean videoPrepared;
    public static String glideCachePath;
    /**
     * Event ids of the popups the user is not to be shown again.
     */
    public static List<String> hiddenPopupIds = new ArrayList<>();

    public PlayerService playerService;
    public CjkcAudioPlayerService cjkcAudioService;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        // ActivityStack.getCurrentActivity() serves the dialogs that need the screen on top.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityStack.getInstance().push(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (ActivityStack.getInstance().getCurrentActivity() != activity) {
                    ActivityStack.getInstance().push(activity);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStack.getInstance().removeActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        File cacheDir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File glideDir = new File(cacheDir, "glide");
        glideDir.mkdirs();
        glideCachePath = glideDir.getAbsolutePath();
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenPixels = metrics.widthPixels + "*" + metrics.heightPixels;
        userIds = SettingsStore.getStringOrDefault(this, "uids");
        userDeviceToken = SettingsStore.getStringOrDefault(this, "userDeviceToken", deviceToken);
        switch (SettingsStore.getStringOrDefault(this, "serverurl_index", "0")) {
            case "1":
                baseUrl = "http://mobile.edu-host-test.example:8888/dptweb";
                break;
            case "2":
                baseUrl = "https://preonline.edu-host.example";
                break;
            case "5":
                baseUrl = "http://preonline2.edu-host.example";
                break;
            default:
                baseUrl = "https://mobile.edu-host.example";
                break;
        }
        // Third-party services start only after the privacy agreement was accepted (PrivacyAty).
        if (AccountHelper.isPrivacyHidden()) {
            initUnicorn();
            initUmeng();
        }
    }

    public static boolean isDebuggable() {
        return instance != null && (instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Customer service (Qiyu).
     */
    public static void initUnicorn() {
        Unicorn.initSdk();
    }

    /**
     * Analytics (Umeng): the channel comes from the manifest's UMENG_CHANNEL meta-data.
     */
    public static void initUmeng() {
        try {
            Bundle metaData = instance.getPackageManager().getApplicationInfo(instance.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null && metaData.getString("UMENG_CHANNEL") != null) {
                umengChannel = metaData.getString("UMENG_CHANNEL");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * needPop: comma-separated popup event ids not to show again.
     */
    public static void setHiddenPopupIds(String needPop) {
        hiddenPopupIds = new ArrayList<>();
        if (!TextUtils.isEmpty(needPop)) {
            hiddenPopupIds.addAll(Arrays.asList(needPop.split(",")));
        }
    }
}
