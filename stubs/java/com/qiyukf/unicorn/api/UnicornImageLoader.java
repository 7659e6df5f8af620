/*
 * Stand-in for the Qiyu customer-service SDK's com.qiyukf.unicorn.api.UnicornImageLoader: the
 * image loader the app hands the SDK (app.util.GlideImageLoader implements it with Glide).
 */
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {

    /** Loads synchronously; null when the image isn't at hand. */
    Bitmap loadImageSync(String uri, int width, int height);

    /** Loads asynchronously and hands the bitmap to the listener. */
    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
