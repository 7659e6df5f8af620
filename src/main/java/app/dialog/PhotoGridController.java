package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;

import app.adapter.PhotoGridAdapter;
import app.codec.AppHelper;
import app.codec.CameraFileUtil;
import app.codec.ImageUtils;
import app.photo.PhotoCache;

/**
 * Drives a grid of the photos chosen for a post (PhotoCache.selectedPhotos) through
 * PhotoGridAdapter. The trailing add cell offers the camera (request code 2) or the gallery
 * (request code 1); the host's onActivityResult adds the picture to PhotoCache and calls
 * refreshAdapter. A camera shot is written to "&lt;temp dir&gt;/&lt;lastPhotoName&gt;.jpg", and
 * the host
 * clears lastPhotoName once it has read it. A cell's delete button removes that photo.
 */
public class PhotoGridController {

    public static final int REQUEST_GALLERY = 1;
    public static final int REQUEST_CAMERA = 2;

    /**
     * Name, without extension, of the last camera shot; null when none is pending.
     */
    public static String lastPhotoName;

    private final Activity activity;
    private GridView gridView;
    private final TextView countView;
    private PhotoGridAdapter adapter;

    public PhotoGridController(Activity activity) {
        this(activity, null, null);
    }

    public PhotoGridController(Activity activity, GridView gridView) {
        this(activity, gridView, null);
    }

    public PhotoGridController(Activity activity, GridView gridView, TextView countView) {
        this.activity = activity;
        this.countView = countView;
        if (gridView != null) {
            bindGridView(gridView);
        }
    }

    /**
     * Shows the selected photos in gridView, which replaces any grid bound before.
     */
    public void bindGridView(GridView gridView) {
        this.gridView = gridView;
        float density = activity.getResources().getDisplayMetrics().density;
        adapter = new PhotoGridAdapter(PhotoCache.selectedPhotos, activity, deleteListener, density);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the trailing add cell reacts; a photo cell is changed through its delete
                // button.
                if (position == PhotoCache.selectedPhotos.size() && position < PhotoCache.count) {
                    showPickDialog();
                }
            }
        });
        updateCount();
    }

    public GridView getGridView() {
        return gridView;
    }

    /**
     * Rebinds the grid to the current selection, e.g. when the host comes back to the front.
     */
    public void refresh() {
        if (gridView == null) {
            return;
        }
        if (adapter == null) {
            bindGridView(gridView);
            return;
        }
        adapter.setPhotos(PhotoCache.selectedPhotos);
        adapter.notifyDataSetChanged();
        updateCount();
    }

    /**
     * Redraws the grid after a photo was added to or removed from the selection.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateCount();
    }

    private void updateCount() {
        if (countView != null) {
            countView.setText(PhotoCache.selectedPhotos.size() + "/" + PhotoCache.count);
        }
    }

    private void showPickDialog() {
        AppHelper.showChoiceDialog(activity, new CharSequence[]{"", "拍照", "从相册选取", "取消"}, index -> {
            if (index == 0) {
                takePhoto();
            } else if (index == 1) {
                CameraFileUtil.openGallery(activity, REQUEST_GALLERY);
            }
        });
    }

    private void takePhoto() {
        lastPhotoName = "IMG_" + System.currentTimeMillis();
        File output = new File(ImageUtils.getTempDir(activity), lastPhotoName + ".jpg");
        try {
            activity.startActivityForResult(CameraFileUtil.buildCameraIntent(activity, output), REQUEST_CAMERA);
        } catch (Exception e) {
            lastPhotoName = null;
            e.printStackTrace();
        }
    }

    private final View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (!(tag instanceof Integer)) {
                return;
            }
            int position = (Integer) tag;
            if (position < 0 || position >= PhotoCache.selectedPhotos.size()) {
                return;
            }
            Object photo = PhotoCache.selectedPhotos.remove(position);
            PhotoCache.failedPhotos.remove(photo);
            PhotoCache.uploadedPhotos.remove(photo);
            PhotoCache.pendingPhotos.remove(photo);
            // The encoded copies are added in the same order as the photos.
            if (position < PhotoCache.selectedPaths.size()) {
                PhotoCache.selectedPaths.remove(position);
            }
            refreshAdapter();
        }
    };
}
