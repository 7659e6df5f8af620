/*
 * Builds Glide RequestOptions that crop images to a circle, or to a rounded rectangle with chosen
 * corners rounded. The rounded variant uses a private Transformation. It cuts a centered region
 * matching the target aspect ratio out of the source, then paints it through a bitmap shader into
 * a pooled bitmap. Corners meant to stay square are painted over after the rounded rectangle. The
 * two rounded factory methods differ only in which corner flags they set.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.security.MessageDigest;

import app.images.NavigationUtils;

public class GlideTransforms {

    /**
     * 4圆角
     *
     * @return RoundedCorners TopLeft、TopRight、BottomLeft、BottomRight
     */
    public static RequestOptions allRoundedCorners(Context context, float radius) {
        // The radius goes through NavigationUtils.dpToPx before reaching the transformation, which
        // later rescales it to the crop size.
        final RoundedCornersTransformation transform = new RoundedCornersTransformation(context, NavigationUtils.dpToPx(context, radius));
        transform.setRoundedCorners(true, true, true, true);
        return new RequestOptions().transform(transform);
    }

    /**
     * 顶部2圆角
     *
     * @return RoundedCorners TopLeft、TopRight
     */
    public static RequestOptions topRoundedCorners(Context context, float radius) {
        final RoundedCornersTransformation transform = new RoundedCornersTransformation(context, NavigationUtils.dpToPx(context, radius));
        transform.setRoundedCorners(true, true, false, false);
        return new RequestOptions().transform(transform);
    }

    /**
     * 图片裁切成圆形
     */
    public static RequestOptions circleCrop() {
        // Delegates to Glide's own CircleCrop.
        return RequestOptions.bitmapTransform(new CircleCrop());
    }

    private static class RoundedCornersTransformation implements Transformation<Bitmap> {
        /**
         * Pool used both to get the output bitmap and to take it back when the returned resource
         * is released.
         */
        private final BitmapPool bitmapPool;
        private float radius;
        private boolean roundTopLeft;
        private boolean roundTopRight;
        private boolean roundBottomLeft;
        private boolean roundBottomRight;


        /**
         * All corner flags start false; the factories set them right after construction, before
         * the options are used.
         */
        public RoundedCornersTransformation(Context context, float radius) {
            bitmapPool = Glide.get(context).getBitmapPool();
            this.radius = radius;
        }

        public void setRoundedCorners(boolean roundTopLeft, boolean roundTopRight,
                                      boolean roundBottomLeft, boolean roundBottomRight) {
            this.roundTopLeft = roundTopLeft;
            this.roundTopRight = roundTopRight;
            this.roundBottomLeft = roundBottomLeft;
            this.roundBottomRight = roundBottomRight;
        }

        @NonNull
        @Override
        public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
            Bitmap bitmap = resource.get();
            int width;
            int height;
            // For a wide target, the full source width is kept and the height is derived from the
            // target ratio. For example, a 1000x800 source and a 200x100 target give 1000x500. If
            // that height exceeds the source, the height is capped and the width derived instead,
            // so a 1000x400 source gives 800x400.
            if (outWidth > outHeight) {
                //宽图：
                float extraRate = (float) outHeight / (float) outWidth;
                width = bitmap.getWidth();
                height = (int) (bitmap.getWidth() * extraRate);
                if (height > bitmap.getHeight()) {
                    height = bitmap.getHeight();
                    extraRate = (float) outWidth / (float) outHeight;
                    width = (int) (bitmap.getHeight() * extraRate);
                }
            } else if (outWidth < outHeight) {
                //高图：
                float extraRate = (float) outWidth / (float) outHeight;
                // A tall target mirrors the wide case with width and height swapped. For example,
                // an 800x1000 source and a 100x200 target give 500x1000.
                height = bitmap.getHeight();
                width = (int) (bitmap.getHeight() * extraRate);
                if (width > bitmap.getWidth()) {
                    width = bitmap.getWidth();
                    extraRate = (float) outHeight / (float) outWidth;
                    height = (int) (bitmap.getWidth() * extraRate);
                }
            } else {
                //正方形：
                height = bitmap.getHeight();
                // A square target takes the source height for both sides.
                width = height;
            }

            // Converts the radius from target pixels to crop pixels by the crop-to-target height
            // ratio. For example, radius 20 with crop height 500 and target height 100 becomes
            // 100, so the corners keep their proportion relative to the image.
            float radius2 = radius * ((float) height / outHeight);
            float radius = radius2;

            // Uses a pooled ARGB_8888 bitmap of the crop size, creating one if the pool returns
            // null.
            Bitmap dstBitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
            if (dstBitmap == null) {
                dstBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(dstBitmap);
            Paint paint = new Paint();
            Shader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Takes half the surplus on each axis, and translating the shader by its negative
            // centers the crop on the source. For example, a 1000x800 source cropped to 1000x500
            // shifts up by 150.
            int offsetX = (bitmap.getWidth() - width) / 2;
            int offsetY = (bitmap.getHeight() - height) / 2;
            if (offsetX != 0 || offsetY != 0) {
                Matrix matrix = new Matrix();
                matrix.setTranslate(-offsetX, -offsetY);
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
            paint.setAntiAlias(true);

            RectF rectF = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());

            // Paints the whole canvas as one rounded rectangle, with the source showing through
            // the shader.
            canvas.drawRoundRect(rectF, radius, radius, paint);

            // Each corner that should stay square is painted back as a radius-sized square with
            // the same shader, covering the rounded cut there.
            if (!roundTopLeft) {
                canvas.drawRect(0, 0, radius, radius, paint);
            }
            if (!roundTopRight) {
                canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
            }
            if (!roundBottomLeft) {
                canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
            }
            if (!roundBottomRight) {
                canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
            }

            // Wraps the result so Glide can return the bitmap to the pool when it is done.
            return BitmapResource.obtain(dstBitmap, bitmapPool);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            //no-op
        }
    }
}
