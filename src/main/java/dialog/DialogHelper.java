/*
 * Shows a choice dialog and turns the picked position into a camera or gallery launch, using the
 * fragment or activity variant of CameraFileUtil as isFromActivity selects.
 */
package dialog;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.codec.AppHelper;
import app.codec.CameraFileUtil;

public class DialogHelper {
    private DialogHelper() {
    }

    private static DialogHelper instance = null;

    /**
     * The single instance is created on the first call and reused on every later call.
     */
    public static DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    private static void showByType(boolean isFromActivity, Fragment fragment,
                                   Activity activity, int cameraRequestCode, int galleryRequestCode, int which) {
        // Position 0 opens the camera and position 1 the gallery; any other position does nothing.
        switch (which) {
            case 0:
                if (!isFromActivity)
                    CameraFileUtil.openCameraForFragment(fragment, activity, cameraRequestCode);
                else
                    CameraFileUtil.openCamera(activity, cameraRequestCode);
                break;
            case 1:
                if (!isFromActivity)
                    CameraFileUtil.openGalleryForFragment(fragment, activity, galleryRequestCode);
                else
                    CameraFileUtil.openGallery(activity, galleryRequestCode);
                break;
        }
    }

    public void showDialog(boolean isFromActivity, final Fragment fragment, final Activity activity, final int galleryRequestCode, final int cameraRequestCode) {
        AppHelper.showChoiceDialog(activity, new CharSequence[]{"", "", "", ""}, which -> {
            // Request codes are passed camera first and gallery second, the reverse of the order
            // in showDialog's own parameters.
            showByType(isFromActivity, fragment, activity, cameraRequestCode, galleryRequestCode, which);
        });
    }
}
