/*
 * Formats a duration given in milliseconds, and formats the current time or a date with a given
 * pattern in the default locale and time zone.
 */
package app.course2;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    @SuppressLint("DefaultLocale")
    public static String formatDuration(long time) {
        // Whole seconds only: 3725000 ms gives 3725 s, shown as "01:02:05"; 125000 ms has no hours
        // and is shown as "02:05".
        int duration = (int) (time / 1000); // 总时长(秒)
        int durS = duration % 60; // 末尾秒数
        int durM = duration / 60 % 60; // 分钟数
        int durH = duration / 3600; // 小时数
        if (durH > 0) {
            return String.format("%02d:%02d:%02d", durH, durM, durS);
        } else {
            return String.format("%02d:%02d", durM, durS);
        }
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static String currentTimeString() {
        return formatDate(Calendar.getInstance().getTime(), "HH:mm");
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatDate(Date d, String pattern) {
        return new SimpleDateFormat(pattern).format(d);
    }
}
