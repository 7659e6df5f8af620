/*
 * Collects answer photos for a course lesson into the shared PhotoCache lists and shows them
 * through PhotoGridController. onCreate reads the course, lesson, chapter and source IDs from the
 * intent. onActivityResult handles request codes 1 and 2: it resolves the image path, decodes a
 * sampled bitmap, appends the photo to selectedPhotos and failedPhotos, refreshes the grid and
 * appends a base64 copy to selectedPaths. onResume refreshes the grid again so it reflects the
 * cache contents.
 */
package com.solsato.educationplatform.models.choice.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.base.BaseActivity;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.ui.view.UploadQuestionPopWindow;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PhotoRespModel;

import java.io.File;

import app.dialog.PhotoGridController;

import app.photo.PhotoCache;

import app.codec.FieldStyles;
import app.codec.CameraFileUtil;
import app.codec.ImageUtils;

import mode.UserType;

public class CourseAnswerAty extends BaseActivity {

    public String courseId, chapterId, lessonId, sourceId;
    public Bitmap currentBitmap;

    public PhotoGridController adapter;

    public UploadQuestionPopWindow uploadPopWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("");
        adapter = new PhotoGridController(this);
        initFromIntent();
    }

    private void initFromIntent() {
        courseId = getIntent().getStringExtra(getString(R.string.intent_uniqueId));
        lessonId = getIntent().getStringExtra(getString(R.string.intent_mediaID));
        chapterId = getIntent().getStringExtra(getString(R.string.intent_chapterId));
        sourceId = getIntent().getStringExtra(getString(R.string.intent_sourceId));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The grid is refreshed only once the controller has a grid view.
        if (adapter != null && adapter.getGridView() != null) {
            adapter.refresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uriPath = (data == null) ? null : data.getData();
        // With no URI in the result, the image is assumed to be the temp-dir file
        // "<lastPhotoName>.jpg".
        if (uriPath == null) {
            uriPath = Uri.fromFile(new File(ImageUtils.getTempDir(this).getPath() + "/" + PhotoGridController.lastPhotoName + ".jpg"));
        }
        PhotoRespModel photoModel = new PhotoRespModel();
        switch (requestCode) {
            case 1:
                break;
            case 2:
                photoModel.setFileName(PhotoGridController.lastPhotoName);
                // For code 2 the name is copied into the model before lastPhotoName is cleared;
                // code 1 leaves it untouched.
                PhotoGridController.lastPhotoName = null;
                break;

            // Any other request code returns before a path is resolved or a cache touched.
            default:
                return;
        }
        String realPath = CameraFileUtil.getPath(this, uriPath);
        photoModel.setImagePath(realPath);
        currentBitmap = FieldStyles.decodeSampledBitmap(photoModel.getImagePath());
        // A failed decode returns before anything is added, so the three cache lists only grow for
        // decodable images.
        if (currentBitmap == null) {
            return;
        }
        photoModel.setBitmap(currentBitmap);
        PhotoCache.selectedPhotos.add(photoModel);
        PhotoCache.failedPhotos.add(photoModel);
        adapter.refreshAdapter();
        // Appended after the grid refresh, one base64 entry per photo added here, in the same
        // order as selectedPhotos.
        PhotoCache.selectedPaths.add(ImageUtils.bitmapToBase64Scaled(currentBitmap, 1, 60));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void refreshData(boolean networkChange) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_course_answer;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {
    }
}
