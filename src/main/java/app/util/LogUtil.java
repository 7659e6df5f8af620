package app.util;

public class LogUtil {
    public static void logInfo(String tag,String msg){
    }

    public static void logError(String tag,String msg){
    }
}
