/*
 * Stand-in for the Qiyu customer-service SDK's com.qiyukf.unicorn.api.ImageLoaderListener: told
 * when an UnicornImageLoader has the bitmap.
 */
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {

    void onLoadComplete(Bitmap bitmap);
}
