/*
 * Logging entry points with empty bodies, so calls such as logError from FileSizeUtil produce no
 * output.
 */
package app.util;

public class LogUtil {
    public static void init() {
    }

    public static void setReleaseMode() {
    }

    public static void enableLog() {
    }

    public static void disableLog() {
    }

    public static void logInfo(String tag,String msg){
    }

    public static void logError(String tag,String msg){
    }
}
