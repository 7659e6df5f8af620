/*
 * Formats a duration in seconds as hours, minutes and seconds, and formats timestamps given in
 * seconds as dates in several patterns. Each date method multiplies its argument by 1000 before
 * building a Date and uses a new SimpleDateFormat, which takes the device's default locale and
 * time zone.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间文字格式化
 */
public class TimeFormatter {
    /**
     * 格式化时间
     *
     * @param duration 总持续时间
     * @return 格式化过后的文字
     */
    public static String formatDuration(int duration) {
        // For example, 3725 seconds gives 1 hour, 2 minutes and 5 seconds, shown as "01:02:05".
        // Hours have no cap, so 360000 seconds prints "100:00:00".
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;

        String durationStr = "";
        durationStr += hours > 9 ? hours + ":" : "0" + hours + ":";
        durationStr += minutes > 9 ? minutes + ":" : "0" + minutes + ":";
        durationStr += seconds > 9 ? seconds + "" : "0" + seconds + "";
        return durationStr;
    }

    /**
     * 格式化日期
     *
     * @param millis 秒级时间戳
     * @return 返回日期文字
     */
    public static String formatDate(long millis) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // The argument is in seconds, while Date expects milliseconds; 86400 becomes 86400000, one
        // day after the epoch, before formatting.
        long lcc_time = Long.parseLong(millis * 1000 + "");
        return formatter.format(new Date(lcc_time));
    }

    public static String formatDateMinutes(long millis) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long lcc_time = Long.parseLong(millis * 1000 + "");
        return formatter.format(new Date(lcc_time));
    }

    /**
     * 格式化时间
     *
     * @param millis 秒级时间戳
     * @return 格式化后的时间文字
     */
    public static String formatDateTime(long millis) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lcc_time = Long.parseLong(millis * 1000 + "");
        return formatter.format(new Date(lcc_time));
    }

    /**
     * 格式化时间
     *
     * @param millis 秒级时间戳
     * @return 格式化后的时间文字
     */
    public static String formatDateTimeSlash(long millis) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        long lcc_time = Long.parseLong(millis * 1000 + "");
        return formatter.format(new Date(lcc_time));
    }
}
