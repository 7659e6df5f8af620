/*
 * Stand-in for LitePal's org.litepal.LitePalApplication. LitePal (org.litepal) is served by no
 * reachable registry, so this project carries a small ORM of its own on Android's SQLite under
 * the same names. The app's Application (MainApplication, through BaseApplication) extends this
 * class, and the app reads the global context through getContext().
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    static volatile Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    /**
     * The application context the database is opened with. Throws when no application of this
     * type was created and LitePal.initialize was not called.
     */
    public static Context getContext() {
        Context context = sContext;
        if (context == null) {
            throw new IllegalStateException("Application context is null: extend org.litepal.LitePalApplication"
                    + " or call LitePal.initialize(context) first.");
        }
        return context;
    }
}
