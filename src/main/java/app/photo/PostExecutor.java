package app.photo;

import android.view.View;

/**
 * Runs a runnable on a view's next animation frame (ViewPoster).
 */
public class PostExecutor {

    public static void post(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
