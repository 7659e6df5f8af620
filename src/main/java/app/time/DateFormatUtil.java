/*
 * Turns the current time, a millisecond timestamp or a Date into text using a caller-chosen
 * SimpleDateFormat pattern such as datePattern or dateTimePattern. Each call builds its own
 * formatter in the default locale and time zone, so calls share no formatter state.
 */
package app.time;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil {
    /**
     * 年月日格式
     */
    public static String datePattern = "yyyy-MM-dd";

    /**
     * 年月日时分秒格式
     */
    public static String dateTimePattern = "yyyy-MM-dd HH:mm:ss";

    /**
     * 获取当前时间，转换成String
     * @param pattern 年月日还是年月日时分秒格式
     */
    public static String formatNow(String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        simpleDateFormat.applyPattern(pattern);
        java.util.GregorianCalendar gcalendar = new java.util.GregorianCalendar();
        return simpleDateFormat.format(gcalendar.getTime());
    }


    /**
     * 时间戳转date，根据pattern转成String
     * @param timeMills 13位毫秒时间戳
     * @param pattern 年月日还是年月日时分秒格式
     */
    public static String formatMillis(long timeMills, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        simpleDateFormat.applyPattern(pattern);
        // format accepts a Number as epoch milliseconds: 0 with datePattern gives "1970-01-01"
        // when the default zone is UTC.
        return simpleDateFormat.format(timeMills);
    }

    /**
     * 把时间类型格式化为String
     * @param date Date时间类型
     * @param pattern 年月日还是年月日时分秒格式
     */
    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        simpleDateFormat.applyPattern(pattern);
        return simpleDateFormat.format(date);
    }

}
