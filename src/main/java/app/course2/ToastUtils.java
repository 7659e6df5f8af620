package app.course2;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast lastToast;

    /**
     * duration should be Toast.LENGTH_SHORT or LENGTH_LONG. Call from a thread with a Looper.
     */
    public static void showToast(Context context, CharSequence text, int duration) {
        lastToast = Toast.makeText(context, text, duration);
        lastToast.show();
    }

    /**
     * longDuration true shows for Toast.LENGTH_LONG, false for LENGTH_SHORT.
     */
    public static void showToast(Context context, CharSequence text, boolean longDuration) {
        showToast(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    /**
     * Hides the toast shown last, if any.
     */
    public static void cancel() {
        if (lastToast != null) {
            lastToast.cancel();
            lastToast = null;
        }
    }
}
