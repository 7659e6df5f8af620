/*
 * Reads display sizes and the status-bar height in pixels, either from the context's resource
 * display metrics or from the window manager's default display.
 */
package screen;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen size and status-bar height in pixels.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        // These are the resource display metrics, which can leave out the area taken by system
        // bars.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * realSize true gives the whole display, system bars included.
     */
    public static int getScreenHeight(Context context, boolean realSize) {
        if (!realSize) {
            return getScreenHeight(context);
        }
        // The real-size path asks the default display for its real metrics, which count the system
        // bars as part of the height.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks the status-bar dimension up by name in the android package. getIdentifier returns
        // 0 when the name is absent, so the method falls back to a height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
