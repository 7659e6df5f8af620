package app.util;

import com.solsato.educationplatform.bases.MainApplication;

public class LogUtil {
    // Whether logging is switched on: off in release mode, toggled from DebugAty.
    private static boolean logEnabled = true;

    public static void init() {
        logEnabled = !MainApplication.isReleaseBuild;
    }

    public static void setReleaseMode() {
        logEnabled = false;
    }

    public static void enableLog() {
        logEnabled = true;
    }

    public static void disableLog() {
        logEnabled = false;
    }

    public static void logInfo(String tag,String msg){
    }

    public static void logError(String tag,String msg){
    }
}
