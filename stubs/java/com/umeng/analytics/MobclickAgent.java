/*
 * Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent. Analytics are not
 * sent anywhere from this build: the calls are no-ops.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    /** Would flush pending analytics before the app kills its process; nothing is pending here. */
    public static void onKillProcess(Context context) {
    }

    /** Would start timing the page named viewName. */
    public static void onPageStart(String viewName) {
    }

    /** Would end timing the page named viewName. */
    public static void onPageEnd(String viewName) {
    }

    /** Would count one occurrence of eventId with the given attributes (null for none). */
    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }

    /** Would start the session time of the screen context. */
    public static void onResume(Context context) {
    }

    /** Would end the session time of the screen context. */
    public static void onPause(Context context) {
    }
}
