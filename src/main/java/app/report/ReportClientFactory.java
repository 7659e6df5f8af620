/*
 * Static entry points that return the shared report client or a new tracker, each only when given
 * a non-null context; getSessionId always returns null.
 */
package app.report;

import android.content.Context;

import app.tracker.Tracker;
import app.tracker.TrackerFactory;

public class ReportClientFactory {


    public static GestureOverlay createClient(Context context, String sessionId) {
        return context != null ? ReportClient.getInstance(context, sessionId) : null;
    }

    public static String getSessionId() {
        return null;
    }

    public static Tracker createTracker(Context appContext, String appId) {
        return appContext != null ? TrackerFactory.create(appContext, appId) : null;
    }
}
