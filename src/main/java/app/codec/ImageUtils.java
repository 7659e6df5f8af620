/*
 * Encodes bitmaps as Base64 after compressing them with BitmapCompressor. Also computes a
 * BitmapFactory sample size from target dimensions. Resolves a cache directory that prefers the
 * external cache when storage is mounted and falls back to the internal cache. getTempDir builds
 * on getBestCacheDir to give a personcenter_temp folder marked with .nomedia.
 */
package app.codec;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;

import app.imaging.BitmapCompressor;

/**
 * 图片处理工具类
 */
public class ImageUtils {

    /**
     * 将Bitmap转换为Base64字符串
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        // The fixed arguments 1 and 50 go straight to BitmapCompressor. A null or empty result
        // yields an empty string, not null.
        byte[] imgByte = BitmapCompressor.compress(bitmap, 1, 50);
        String base64 = "";
        if (imgByte != null && imgByte.length > 0) {
            // Base64.DEFAULT wraps the output with line breaks, so the string is multi-line for
            // larger images.
            base64 = Base64.encodeToString(imgByte, Base64.DEFAULT);
        }
        return base64;
    }

    /**
     * 将Bitmap转换为Base64字符串
     */
    public static String bitmapToBase64Scaled(Bitmap bitmap, int originalWidth, int displayWidth) {
        String base64 = "";
        // A null bitmap returns "" right away without calling the compressor.
        if (bitmap == null) {
            return base64;
        }

        byte[] imgByte = BitmapCompressor.compress(bitmap, originalWidth, displayWidth);
        if (imgByte != null && imgByte.length > 0) {
            base64 = Base64.encodeToString(imgByte, Base64.DEFAULT);
        }

        return base64;
    }

    /**
     * 计算图片采样大小
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 图片的实际尺寸
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Stays at 1 (no subsampling) unless the image is larger than requested in at least one
        // dimension.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Takes the smaller rounded ratio, so the decoded image stays roughly at least the
            // requested size on both sides. For example, 4000x3000 against 1000x1000 gives ratios
            // 4 and 3, so 3. The result is not forced to a power of two.
            inSampleSize = Math.min(heightRatio, widthRatio);
        }

        return inSampleSize;
    }

    /**
     * 获取个人中心临时目录
     */
    public static File getTempDir(Context context) {
        File dir = new File(getBestCacheDir(context), "personcenter_temp");
        // The .nomedia marker, which makes Android's media scanner skip the folder, is created
        // only when the folder is first made. If creating it fails, the error is logged and
        // ignored.
        if (!dir.exists()) {
            dir.mkdirs();
            // 创建.nomedia文件
            File nomedia = new File(dir, ".nomedia");
            try {
                nomedia.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dir;
    }

    /**
     * 获取最佳缓存目录
     */
    public static File getBestCacheDir(Context context) {
        File cacheDir = getExternalCacheDirOrNull(context);
        // Falls back to the internal cache when external storage isn't mounted or
        // getExternalCacheDir returned null.
        if (cacheDir == null || TextUtils.isEmpty(cacheDir.getPath())) {
            cacheDir = getInternalCacheDir(context);
        }
        return cacheDir;
    }

    /**
     * 获取外部缓存目录（如果可用）
     */
    public static File getExternalCacheDirOrNull(Context context) {
        File cacheDir = null;
        // Returns null unless external storage reports MEDIA_MOUNTED.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            cacheDir = context.getExternalCacheDir();
        }
        return cacheDir;
    }

    /**
     * 获取内部缓存目录
     */
    public static File getInternalCacheDir(Context context) {
        return context.getCacheDir();
    }
}
