package com.solsato.educationplatform.common.tools.app.util;

import android.content.Context;
import android.text.TextUtils;

import com.solsato.educationplatform.bases.MainApplication;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import app.images.SessionManager;

/**
 * Page and event statistics of the screens, sent through the Umeng analytics agent, plus the two
 * things the screens do from the same place: opening the login screen and asking for permissions
 * (both through SessionManager). A page is named by its class's simple name; onResume/onPause
 * and onPageStart/onPageEnd are paired in the screens' own onResume and onPause.
 */
public class PageStatistics {

    /**
     * Name of the page that opened the current one; set by a screen right before it starts
     * another.
     */
    public static String lastPageName = "";

    private PageStatistics() {
    }

    public static String getPageName(Object page) {
        return page == null ? "" : page.getClass().getSimpleName();
    }

    /**
     * Now, as the "yyyy-MM-dd HH:mm:ss" text the statistics requests carry.
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onPageStart(Context context) {
        MobclickAgent.onPageStart(getPageName(context));
    }

    public static void onPageEnd(Context context) {
        MobclickAgent.onPageEnd(getPageName(context));
    }

    /**
     * Counts one eventId, with label (may be null) as its attribute; an empty id is not counted.
     */
    public static void onEvent(Context context, String label, String eventId) {
        if (context == null || TextUtils.isEmpty(eventId)) {
            return;
        }
        Map<String, String> attributes = label == null ? null : Collections.singletonMap("label", label);
        MobclickAgent.onEvent(context, eventId, attributes);
    }

    /**
     * Opens the login screen; fromCode tells it which entry sent the user there.
     */
    public static void openLogin(Context context, int... fromCode) {
        SessionManager.getInstance(context).openLogin(context, fromCode);
    }

    /**
     * Explains and asks for perms on the screen in front; the answer comes back to that screen
     * with requestCode.
     */
    public static void requestPermissions(int requestCode, String... perms) {
        SessionManager.getInstance(MainApplication.instance).showPermissionRationale(requestCode, perms);
    }
}
