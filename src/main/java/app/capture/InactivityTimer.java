package app.capture;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the QR scanner after five minutes without a scan, so the camera is not left running.
 * onActivity restarts the count; it stops while the scanner is paused.
 */
public class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask;
    private boolean paused;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        this.finishTask = activity::finish;
    }

    public void onActivity() {
        handler.removeCallbacks(finishTask);
        if (!paused) {
            handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
        }
    }

    public void onPause() {
        paused = true;
        handler.removeCallbacks(finishTask);
    }

    public void onResume() {
        paused = false;
        onActivity();
    }

    public void shutdown() {
        paused = true;
        handler.removeCallbacks(finishTask);
    }
}
