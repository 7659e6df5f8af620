package app.capture;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.solsato.educationplatform.models.recommend.ui.activity.ScannerActivity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import app.camera.CameraManager;

/**
 * Drives the QR scanner once its camera is open: it starts the preview and hands preview frames,
 * one at a time, to a decoding thread (ZXing), which reads the scan frame's part of each. A read
 * code goes to ScannerActivity.handleDecode with a picture of the frame; a frame without a code
 * asks for the next one. quit stops both.
 */
public class CaptureHandler extends Handler {

    private static final int MSG_DECODE = 1;
    private static final int MSG_SUCCEEDED = 2;
    private static final int MSG_FAILED = 3;

    private final ScannerActivity activity;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean running;

    /**
     * @param decodeFormats the code formats to read; null reads QR codes
     * @param characterSet  the text encoding of the codes; null lets ZXing guess
     */
    public CaptureHandler(ScannerActivity activity, Collection<BarcodeFormat> decodeFormats, String characterSet,
                          CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS,
                decodeFormats == null || decodeFormats.isEmpty() ? EnumSet.of(BarcodeFormat.QR_CODE) : decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper(), this::decode);
        running = true;
        cameraManager.startPreview();
        requestNextFrame();
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        switch (message.what) {
            case MSG_SUCCEEDED:
                running = false;
                activity.handleDecode((Result) message.obj, (Bitmap) message.getData().getParcelable("barcode_bitmap"));
                break;
            case MSG_FAILED:
                requestNextFrame();
                break;
            default:
                break;
        }
    }

    public void quit() {
        running = false;
        cameraManager.stopPreview();
        decodeThread.quit();
        removeMessages(MSG_SUCCEEDED);
        removeMessages(MSG_FAILED);
    }

    private void requestNextFrame() {
        cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
        activity.drawViewfinder();
    }

    private boolean decode(Message message) {
        if (message.what != MSG_DECODE) {
            return false;
        }
        PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource((byte[]) message.obj, message.arg1, message.arg2);
        Result result = null;
        if (source != null) {
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException e) {
                // no code in this frame
            } finally {
                reader.reset();
            }
        }
        if (result != null) {
            Message success = obtainMessage(MSG_SUCCEEDED, result);
            int[] pixels = source.renderThumbnail();
            Bitmap bitmap = Bitmap.createBitmap(pixels, source.getThumbnailWidth(), source.getThumbnailHeight(),
                    Bitmap.Config.ARGB_8888);
            success.getData().putParcelable("barcode_bitmap", bitmap);
            success.sendToTarget();
        } else {
            obtainMessage(MSG_FAILED).sendToTarget();
        }
        return true;
    }
}
