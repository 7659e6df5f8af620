/*
 * Rounds the corners of a bitmap for Glide by painting the source through a bitmap shader as a
 * rounded rectangle on a pooled bitmap of the same size. Corners whose bit is clear in the mask
 * are then painted back as square patches, so any subset of the four corners can stay round.
 */
package app.images;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.security.MessageDigest;

public class RoundedCornerTransform extends BitmapTransformation {
    /**
     * These fields belong to each instance, so every instance draws with the values from its own
     * constructor call.
     */
    public float cornerRadius;
    public int cornerMask;

    public RoundedCornerTransform(int radius, int cornerMask) {
        // The radius is taken in dp and scaled by the system display density, so 8 at density 2.0
        // gives 16 px.
        cornerRadius = radius * Resources.getSystem().getDisplayMetrics().density;
        this.cornerMask = cornerMask;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The result keeps the source size; outWidth and outHeight are not used.
        return roundBitmap(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {}

    private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        Bitmap roundedBitmap;
        if (source == null) return null;

        RoundedCorners roundedCorners = new RoundedCorners(16);
        int width = source.getWidth();
        int height = source.getHeight();
        // The output bitmap matches the source dimensions, so the shader maps each source pixel to
        // the same coordinate without scaling.
        roundedBitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(roundedBitmap);
        Paint paint = new Paint();
        paint.setShader(
                new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        RectF rect = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        // 掩码中未选中的角用矩形覆盖成直角
        int different = ~cornerMask & 0xF;
        if ((different & 0x1) != 0) {
            canvas.drawRect(0, 0, cornerRadius, cornerRadius, paint);
        }
        if ((different & 0x2) != 0) {
            canvas.drawRect(rect.right - cornerRadius, 0, rect.right, cornerRadius, paint);
        }
        if ((different & 0x4) != 0) {
            canvas.drawRect(0, rect.bottom - cornerRadius, cornerRadius, rect.bottom, paint);
        }
        if ((different & 0x8) != 0) {
            canvas.drawRect(
                    rect.right - cornerRadius,
                    rect.bottom - cornerRadius,
                    rect.right,
                    rect.bottom,
                    paint);
        }
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        return roundedBitmap;
    }
}
