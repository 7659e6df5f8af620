package app.imaging;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * JPEG bytes of a picture for upload (ImageUtils' Base64 helpers).
 */
public class BitmapCompressor {

    private BitmapCompressor() {
    }

    /**
     * The bitmap shrunk by the divisor (1 keeps its size) and compressed to JPEG at the given
     * quality (0-100). Null for a missing or recycled bitmap.
     */
    public static byte[] compress(Bitmap bitmap, int divisor, int quality) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        Bitmap source = bitmap;
        if (divisor > 1) {
            int width = Math.max(1, bitmap.getWidth() / divisor);
            int height = Math.max(1, bitmap.getHeight() / divisor);
            source = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.JPEG, Math.max(0, Math.min(100, quality)), out);
        if (source != bitmap) {
            source.recycle();
        }
        return out.toByteArray();
    }
}
