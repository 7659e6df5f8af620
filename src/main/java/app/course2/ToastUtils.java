package app.course2;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    /**
     * duration should be Toast.LENGTH_SHORT or LENGTH_LONG. Call from a thread with a Looper.
     */
    public static void showToast(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
