/*
 * Holds app-wide photo lists, plus the chosen file paths and a counter, in static mutable fields
 * shared by every caller with no synchronization. The lists group photos by selection and by
 * upload outcome.
 */
package app.photo;

import com.solsato.educationplatform.models.personcenter.network.respmodel.PhotoRespModel;

import java.util.ArrayList;
import java.util.List;

public class PhotoCache {
    public static final ArrayList<PhotoRespModel> allPhotos = new ArrayList<PhotoRespModel>();
    public static final ArrayList<PhotoRespModel> selectedPhotos = new ArrayList<PhotoRespModel>();
    public static final ArrayList<PhotoRespModel> uploadedPhotos = new ArrayList<PhotoRespModel>();
    public static final ArrayList<PhotoRespModel> failedPhotos = new ArrayList<PhotoRespModel>();
    public static final ArrayList<PhotoRespModel> pendingPhotos = new ArrayList<PhotoRespModel>();

    public static final List<String> selectedPaths = new ArrayList<>();
    public static int count = 0;

    /**
     * Resets selection and upload state, but allPhotos and count keep their contents.
     */
    public static void clearAll() {
        selectedPaths.clear();
        selectedPhotos.clear();
        uploadedPhotos.clear();
        failedPhotos.clear();
        pendingPhotos.clear();
    }
}
