/*
 * Device helpers: random alphanumeric strings, screen width and height from an Activity's default
 * display, and a device id. getDeviceId returns the id cached in PreferenceStore. Otherwise it
 * builds one from the Android id, model and serial, hashes it with MD5 and stores it, so later
 * calls return the same value.
 */
package app.util;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.solsato.educationplatform.models.personcenter.ui.activity.UnRegisteVerifyActivity;

import java.util.Random;

public class DeviceUtils {
    public static String randomString(int length) {
        // Draws each character uniformly from the 62 letters and digits; a length of 0 gives an
        // empty string.
        char[] range = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();
        StringBuilder buffer = new StringBuilder(length);
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            buffer.append(range[random.nextInt(range.length)]);
        }
        return buffer.toString();
    }

    /**
     * 获取设备 id.
     */
    public static String getDeviceId() {
        String deviceId = PreferenceStore.getInstance().getString("device_id");
        // PreferenceStore returns "" for a missing key, so the empty check is what sends the first
        // call to generateDeviceId.
        if (null != deviceId && !"".equals(deviceId)) {
            return deviceId;
        }
        return generateDeviceId();
    }

    private static Point getDisplaySize(Activity context) {
        WindowManager windowManager = context.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point;
    }

    /**
     * 获取屏幕的高度
     */
    public static int getScreenHeight(UnRegisteVerifyActivity context) {
        Point point = getDisplaySize(context);
        return point.y;
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(Activity context) {
        Point point = getDisplaySize(context);
        return point.x;
    }

    /**
     * 生成并存储设备 id.
     */
    private static String generateDeviceId() {
        String androidId = AccountHelper.getAndroidId();
        StringBuilder buffer = new StringBuilder();
        buffer.append(androidId);
        buffer.append(Build.MODEL);
        String serial = Build.SERIAL;
        if (!TextUtils.isEmpty(serial)) {
            buffer.append(serial);
        }
        // With no Android id, the current time is mixed in, so the hash differs on each generation
        // and only the stored copy keeps the id stable.
        if (TextUtils.isEmpty(androidId)) {
            buffer.append(System.currentTimeMillis());
        }

        // Stored before returning so that getDeviceId finds the cached value next time.
        String deviceId = Md5Util.md5(buffer.toString());
        PreferenceStore.getInstance().putString("device_id", deviceId);
        return deviceId;
    }
}
