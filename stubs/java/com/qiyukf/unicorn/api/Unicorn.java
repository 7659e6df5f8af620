/*
 * Stand-in for the Qiyu customer-service SDK's com.qiyukf.unicorn.api.Unicorn. The SDK and its
 * chat service can't be had here, so no chat host exists: the SDK can be initialised and told
 * who the user is, but opening a service session starts no chat; it logs that and returns
 * false.
 */
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.util.Log;

public final class Unicorn {

    private static final String TAG = "Unicorn";

    private static volatile boolean sInitialized;
    private static volatile YSFUserInfo sUserInfo;

    private Unicorn() {
    }

    /** Marks the SDK initialised. */
    public static void initSdk() {
        sInitialized = true;
    }

    public static boolean isInit() {
        return sInitialized;
    }

    /** Remembers the user that a chat would be opened for. */
    public static boolean setUserInfo(YSFUserInfo userInfo) {
        sUserInfo = userInfo;
        return true;
    }

    /** Forgets the user set by setUserInfo. */
    public static void logout() {
        sUserInfo = null;
    }

    /**
     * Would open the customer-service chat screen. There is no chat host here, so no screen opens
     * and no session starts: logs why and returns false.
     */
    public static boolean openServiceActivity(Context context, String title, ConsultSource source) {
        YSFUserInfo user = sUserInfo;
        Log.w(TAG, "openServiceActivity(\"" + title + "\"): no customer-service host in this build, no chat started"
                + (user != null ? " (user " + user.userId + ")" : ""));
        return false;
    }
}
