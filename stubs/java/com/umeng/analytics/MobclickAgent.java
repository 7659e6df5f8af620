/*
 * Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent. Analytics are not
 * sent anywhere from this build: the calls are no-ops.
 */
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    /** Would flush pending analytics before the app kills its process; nothing is pending here. */
    public static void onKillProcess(Context context) {
    }
}
