package com.solsato.educationplatform.common.account.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import app.course2.ToastUtils;
import app.util.Md5Util;

/**
 * Helpers of the phone registration screen: the SMS verification code check, the password as it
 * is sent (its MD5 digest, never the plain text) and the system navigation bar's presence and height, used to keep the form
 * above the soft keyboard.
 */
public class CommonUtils {

    /**
     * The code must be the 6 digits the SMS carries; otherwise a toast says what is wrong.
     */
    public static boolean checkVerificationCode(Context context, EditText codeView) {
        String code = String.valueOf(codeView.getText()).trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(context, "请输入验证码", Toast.LENGTH_SHORT);
            return false;
        }
        if (!code.matches("\\d{6}")) {
            ToastUtils.showToast(context, "请输入6位数字验证码", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    public static String encryptPassword(String password) {
        return Md5Util.md5(password);
    }

    /**
     * Whether the device draws an on-screen navigation bar (the system's config_showNavigationBar).
     */
    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    /**
     * Height in pixels of the navigation bar (portrait), 0 when the system does not say.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
