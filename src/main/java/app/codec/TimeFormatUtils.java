/*
 * Turns timestamps into short relative labels such as minutes or hours ago, or into plain dates.
 * formatTimeAgo takes epoch milliseconds as text, formatTimeAgoFromDate takes a "yyyy-MM-dd
 * HH:mm:ss" string, and formatDate takes epoch seconds. All three format in the device's default
 * time zone.
 */
package app.codec;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化工具类
 */
public class TimeFormatUtils {

    /**
     * 格式化时间
     *
     * @param timeStr 输入时间（毫秒时间戳）
     * @return 格式化后的时间
     */
    public static String formatTimeAgo(String timeStr) {
        if (timeStr == null) {
            return null;
        }

        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(Long.parseLong(timeStr));
            String dateString = formatter.format(new Date(Long.parseLong(timeStr)));
            // The year is cut from the formatted string so that calendar years are compared, not
            // elapsed time.
            String yearStr = dateString.substring(0, 4);
            int dateYear = Integer.parseInt(yearStr);
            Date now = new Date();
            int curYear = Integer.parseInt(new SimpleDateFormat("yyyy").format(now));

            long diff = now.getTime() - date.getTime();

            if (curYear > dateYear) {
                // For an earlier calendar year, keeps the "yyyy-MM-dd" part plus the space after
                // it.
                return dateString.substring(0, 11);
            }

            if (diff >= 24 * 60 * 60 * 1000) {
                // For a day or more in the same year, gives "MM-dd HH:mm".
                return dateString.substring(5, 16);
            }

            if (diff > 60 * 60 * 1000) {
                // Hours are truncated. A 90-minute diff gives "1小时前", and exactly one hour falls
                // through to "60分钟前".
                return diff / (60 * 60 * 1000) + "小时前";
            }

            if (diff > 60 * 1000) {
                return diff / (60 * 1000) + "分钟前";
            }

        } catch (Exception e) {
            // Unparseable input is logged and yields "刚刚", the same result as a diff of one minute
            // or less or a future time.
            e.printStackTrace();
        }

        return "刚刚";
    }

    /**
     * 格式化时间
     *
     * @param timeStr 输入时间
     * @return 格式化后的时间
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatTimeAgoFromDate(String timeStr) {
        if (timeStr == null) {
            return null;
        }

        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = formatter.parse(timeStr);
            long diff = new Date().getTime() - date.getTime();

            // This is 24 days in milliseconds (2,073,600,000, which fits in an int); anything
            // older returns the input unchanged.
            if (diff > 24 * 60 * 60 * 1000 * 24) {
                return timeStr;
            }

            if (diff >= 24 * 60 * 60 * 1000) {
                // Anything from one day up to 24 days reports "1天前".
                return "1天前";
            }

            if (diff > 60 * 60 * 1000) {
                return diff / (60 * 60 * 1000) + "小时前";
            }

            if (diff > 60 * 1000) {
                return diff / (60 * 1000) + "分钟前";
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "刚刚";
    }

    /**
     * 日期格式化
     *
     * @param createTime 创建时间（秒）
     * @return 格式化后的日期字符串
     */
    public static String formatDate(long createTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        // Seconds are scaled to milliseconds, and the long is formatted as a Number.
        return format.format(createTime * 1000);
    }
}
