/*
 * Adapts Glide to the customer-service SDK's UnicornImageLoader interface. It loads bitmaps either
 * asynchronously, reporting to a listener, or synchronously by blocking. Both paths use the
 * application context taken in the constructor.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

import java.util.concurrent.ExecutionException;

public class GlideImageLoader implements UnicornImageLoader {
    /**
     * Uses the application context so that requests are tied to the application's lifecycle rather
     * than an Activity's.
     */
    private final Context appContext;

    public GlideImageLoader(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener loaderListener) {

        // 注意大小设置
        if (width <= 0) {
            width = Target.SIZE_ORIGINAL;
        }
        if (height <= 0) {
            height = Target.SIZE_ORIGINAL;
        }

        Glide.with(appContext)
                .asBitmap()
                .load(uri)
                .into(new CustomTarget<Bitmap>(width, height) {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        if (loaderListener != null) {
                            // Only success is forwarded; on failure or clear, the listener gets no
                            // call.
                            loaderListener.onLoadComplete(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    @Nullable
    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        Bitmap bitmap = null;
        try {
            // Blocks until Glide finishes, so this must run off the main thread. Width and height
            // are not applied here, and an execution failure or interrupt returns null.
            bitmap = Glide.with(appContext)
                    .asBitmap()
                    .load(uri)
                    .submit()
                    .get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
