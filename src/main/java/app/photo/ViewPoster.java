/*
 * Passes a view and runnable straight to PostExecutor.post.
 */
package app.photo;

import android.view.View;

public class ViewPoster {

    public static void post(View view, final Runnable runnable) {
        PostExecutor.post(view, runnable);
    }

}
