/*
 * Turns prices given in cents into yuan strings by splitting the amount with
 * BigDecimal.divideAndRemainder by 100. formatInt and formatDouble hand off to formatCentsString
 * for a two-decimal result, while formatCents keeps only the whole-yuan part.
 */
package app.util;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 价格格式化文字
 */
public class PriceFormatter {
    /**
     * 格式化每一个价格
     *
     * @param cents 价格，单位分
     * @return 两位小数的格式化字符串
     */
    public static String formatInt(int cents) {
        return formatCentsString(cents + "");
    }

    /**
     * @param cents 价格，单位分
     * @return 两位小数的格式化字符串
     */
    public static String formatDouble(double cents) {
        // The cast drops any fraction, so 199.9 becomes 199 and formats as "1.99".
        return formatInt((int) cents);
    }

    /**
     * 格式化字符串价格文字
     *
     * @param cents 字符串形式的
     * @return 两位小数的格式化字符串
     */
    public static String formatCentsString(String cents) {
        if (TextUtils.isEmpty(cents))
            return "0.0";
        // 单位元
        String yuan = "";
        // 单位角分
        String fc = "";
        try {
            BigDecimal bd1 = new BigDecimal(cents);
            BigDecimal bd2 = new BigDecimal(100);
            // result[0] 商=元 result[1] 余数=分
            BigDecimal[] result = bd1.divideAndRemainder(bd2);
            if (result.length == 2) {
                // Remainders under 10 get a leading zero: 1205 gives quotient 12 and remainder 5,
                // so the result is "12.05", and 1234 gives "12.34". Empty input returns "0.0", and
                // text that BigDecimal cannot parse falls to the catch and also gives "0.0".
                if (result[1].compareTo(new BigDecimal(10)) < 0) {
                    fc = "0" + result[1];
                } else {
                    fc = result[1].toString();
                }
                yuan = result[0] + "." + fc;
            }
        } catch (Exception e) {
            yuan = "0.0";
        }
        return yuan;
    }

    /**
     * 格式化金额为元
     *
     * @param cents 价格，单位分
     * @return 返回一个元字符串
     */
    public static String formatCents(int cents) {
        String yuan = "";
        try {
            BigDecimal bd1 = new BigDecimal(cents);
            BigDecimal bd2 = new BigDecimal(100);
            // result[0] 商=元 result[1] 余数=分
            BigDecimal[] result = bd1.divideAndRemainder(bd2);
            if (result.length == 2) {
                // Only the quotient is kept, so 1299 gives "12".
                yuan = result[0] + "";
            }
        } catch (Exception e) {
            yuan = "0";
        }
        return yuan;
    }
}
