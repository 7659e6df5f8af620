package app.camera;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.solsato.educationplatform.R;

import java.io.IOException;
import java.util.List;

/**
 * The back camera of the QR scanner (ScannerActivity), shown in portrait. The scan frame is the
 * bg_qrcode picture centred on the screen; getPreviewFrameRect gives the same area in the
 * coordinates of the (landscape) preview frames, which is the part handed to the decoder.
 */
@SuppressWarnings("deprecation")
public class CameraManager {

    private final Context context;
    private Camera camera;
    private Camera.Size previewSize;
    private boolean previewing;
    private Rect frameRect;
    private Rect previewFrameRect;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * Opens the back camera and attaches its preview to holder. Throws IOException when there is
     * no camera or it can't show on the surface.
     */
    public synchronized void open(SurfaceHolder holder) throws IOException {
        Camera theCamera = Camera.open();
        if (theCamera == null) {
            throw new IOException("No camera");
        }
        try {
            Camera.Parameters parameters = theCamera.getParameters();
            Camera.Size size = bestPreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            theCamera.setParameters(parameters);
            theCamera.setDisplayOrientation(90);
            theCamera.setPreviewDisplay(holder);
            previewSize = theCamera.getParameters().getPreviewSize();
        } catch (IOException | RuntimeException e) {
            theCamera.release();
            throw e;
        }
        camera = theCamera;
    }

    public synchronized void close() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
            frameRect = null;
            previewFrameRect = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as message what, with the frame's width and height
     * in arg1/arg2 and its YUV bytes in obj.
     */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing && previewSize != null) {
            final int width = previewSize.width;
            final int height = previewSize.height;
            camera.setOneShotPreviewCallback((data, theCamera) ->
                    handler.obtainMessage(what, width, height, data).sendToTarget());
        }
    }

    /**
     * Switches the torch on or off, where the camera has one.
     */
    public synchronized void toggleLight() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes == null || !flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            return;
        }
        boolean on = Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode());
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
    }

    /**
     * The scan frame in screen coordinates; null until the camera is open.
     */
    public synchronized Rect getFrameRect() {
        if (frameRect == null) {
            if (camera == null) {
                return null;
            }
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            Drawable frame = context.getResources().getDrawable(R.drawable.bg_qrcode);
            int width = Math.min(frame.getIntrinsicWidth(), metrics.widthPixels);
            int height = Math.min(frame.getIntrinsicHeight(), metrics.heightPixels);
            int left = (metrics.widthPixels - width) / 2;
            int top = (metrics.heightPixels - height) / 2;
            frameRect = new Rect(left, top, left + width, top + height);
        }
        return frameRect;
    }

    /**
     * The scan frame in the coordinates of the preview frames, which are landscape and turned a
     * quarter right against the screen.
     */
    public synchronized Rect getPreviewFrameRect() {
        if (previewFrameRect == null) {
            Rect frame = getFrameRect();
            if (frame == null || previewSize == null) {
                return null;
            }
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            int left = frame.top * previewSize.width / screenHeight;
            int right = frame.bottom * previewSize.width / screenHeight;
            int top = (screenWidth - frame.right) * previewSize.height / screenWidth;
            int bottom = (screenWidth - frame.left) * previewSize.height / screenWidth;
            previewFrameRect = new Rect(Math.max(0, left), Math.max(0, top),
                    Math.min(previewSize.width, right), Math.min(previewSize.height, bottom));
        }
        return previewFrameRect;
    }

    /**
     * The scan frame's part of one preview frame, as the decoder reads it; null without a frame.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getPreviewFrameRect();
        if (rect == null || rect.width() <= 0 || rect.height() <= 0) {
            return null;
        }
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }

    /**
     * The supported size whose long side is nearest the screen's long side.
     */
    private Camera.Size bestPreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenLong = Math.max(metrics.widthPixels, metrics.heightPixels);
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            if (Math.abs(size.width - screenLong) < Math.abs(best.width - screenLong)) {
                best = size;
            }
        }
        return best;
    }
}
