/*
 * Static helpers that hide the soft keyboard for an activity, read the platform API level, and
 * look up an installed package's version code and name.
 */
package keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard and device/version helpers.
 */
public class KeyboardUtils {

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // When nothing has focus, the decor view supplies the window token, so the hide request
        // still targets this activity's window.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the input method service is unavailable, nothing is hidden and no error is raised.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * {versionCode, versionName} of the package, or null when it is not installed.
     */
    public static String[] getVersionInfo(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // The version code is turned into a string so both values fit one array: index 0 holds
            // the code and index 1 holds the name.
            return new String[]{String.valueOf(info.versionCode), info.versionName};
        } catch (PackageManager.NameNotFoundException e) {
            // Callers must check for null before indexing into the result.
            return null;
        }
    }
}
