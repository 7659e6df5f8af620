/*
 * Lets the user pick photos from the device gallery into shared lists held in PhotoCache. onCreate
 * clears this screen's list and loads device photos into PhotoCache.allPhotos. PhotoSelectAdapter
 * shows them with uploadedPhotos as the checked set, and a receiver handles refresh and finish
 * broadcasts. Toggling a tile adds or removes a photo in both uploadedPhotos and the static
 * selectedPhotos, up to PhotoCache.count minus failedPhotos. confirmSelection copies failed and
 * uploaded photos, with a Base64 image each, into PhotoCache.selectedPhotos and returns RESULT_OK.
 * Back undoes picks that were never confirmed.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PhotoRespModel;

import java.util.ArrayList;
import java.util.List;

import mode.UserType;

import app.adapter.PhotoSelectAdapter;

import app.course2.ToastUtils;

import app.codec.FieldStyles;
import app.codec.ImageUtils;

import app.photo.PhotoCache;

import app.dialog.PhotoLoader;

public class AlbumActivity extends BaseActivity {

    @BindView(R.id.mgridview)
    @SuppressLint("NonConstantResourceId")
    GridView mGridView;//图片展示GridView
    @BindView(R.id.nophoto_text)
    @SuppressLint("NonConstantResourceId")
    TextView nophotoTxt;//当图片数量为0时的提示文字
    @BindView(R.id.photo_component_ok)
    @SuppressLint("NonConstantResourceId")
    TextView okTxt;//完成按钮
    @BindView(R.id.checkbox_original)
    @SuppressLint("NonConstantResourceId")
    CheckBox originalCheck;//原图复选框

    private PhotoSelectAdapter photoAdapter;//图片选择的适配器对象
    private PhotoRespModel currentPhoto;//当前图片对象
    /**
     * Static. init refills it from PhotoLoader each time the screen is created.
     */
    public static List<PhotoRespModel> allPhotos; //所有图片的路径集合
    /**
     * Static. It holds uploadedPhotos as they were at open, plus this visit's picks, so back can
     * undo those not yet confirmed.
     */
    public static final ArrayList<PhotoRespModel> selectedPhotos = new ArrayList<>();

    /**
     * "action_refresh_data" redraws the checks from uploadedPhotos. The other registered action,
     * "action_finishself_data", confirms the selection and closes.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "action_refresh_data")) {
                photoAdapter.setSelected(PhotoCache.uploadedPhotos);
                photoAdapter.notifyDataSetChanged();
            } else {
                confirmSelection();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.aty_gallery_photo;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleView.setText("选择图片");
        // Cleared before init refills it, because the static list outlives earlier instances.
        selectedPhotos.clear();
        init();           //初始化图片加载工具类
        // Must run after init, which creates photoAdapter in refreshAdapter.
        initListener();  //选择图片的监听
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_refresh_data");
        intentFilter.addAction("action_finishself_data");
        registerReceiver(refreshReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Removes a photo from uploadedPhotos unless PhotoCache.selectedPhotos already holds
            // it from an earlier confirm.
            for (PhotoRespModel photoRespModel : selectedPhotos) {
                if (PhotoCache.uploadedPhotos.contains(photoRespModel)
                        && !PhotoCache.selectedPhotos.contains(photoRespModel)) {
                    PhotoCache.uploadedPhotos.remove(photoRespModel);
                }
            }
            AlbumActivity.this.finish();
        }
        // Returns false for every key, including back after finishing.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //刷新视图
        photoAdapter.setSelected(PhotoCache.uploadedPhotos);
        photoAdapter.notifyDataSetChanged();
        //更新完成按钮上的数字
        this.updateOkButton();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.back, R.id.preview_text, R.id.photo_component_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Same undo as the back key.
                if (selectedPhotos.size() > 0) {
                    for (PhotoRespModel photoRespModel : selectedPhotos) {
                        if (PhotoCache.uploadedPhotos.contains(photoRespModel)
                                && !PhotoCache.selectedPhotos.contains(photoRespModel)) {
                            PhotoCache.uploadedPhotos.remove(photoRespModel);
                        }
                    }
                }
                finish();
                break;
            case R.id.preview_text:
                // Preview opens GalleryActivity with type "2" only when at least one photo is
                // checked.
                if (PhotoCache.uploadedPhotos.size() > 0) {
                    Intent intent = new Intent(AlbumActivity.this, GalleryActivity.class).putExtra("type", "2");
                    AlbumActivity.this.startActivity(intent);
                } else {
                    ToastUtils.showToast(AlbumActivity.this, "您还未选择图片哦！", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.photo_component_ok:
                confirmSelection();
                break;
        }
    }

    //初始化图片加载工具类
    private void init() {
        PhotoLoader photoLoader = PhotoLoader.getInstance();
        Context applicationContext = getApplicationContext();
        photoLoader.init(applicationContext);
        // 遍历图片
        allPhotos = photoLoader.refreshPhotos();
        // 非空判断
        if (allPhotos != null && allPhotos.size() > 0) {
            // Only growth is merged: num more photos on the device means the fresh list's first
            // num items are inserted at the cache's front. For example, with a cache of 10 and a
            // fresh list of 12, fresh items 0 and 1 go to positions 0 and 1. An equal or smaller
            // fresh list leaves the cache unchanged.
            int num = allPhotos.size() - PhotoCache.allPhotos.size();
            if (PhotoCache.allPhotos.size() == 0) {
                PhotoCache.allPhotos.addAll(allPhotos);
            } else if (num > 0) {
                for (int i = 0; i < num; i++) {
                    PhotoCache.allPhotos.add(i, allPhotos.get(i));
                }
            }
        }
        // Rebuilt only in confirmSelection; kept here while a confirmed selection exists.
        if (PhotoCache.selectedPhotos.isEmpty()) {
            PhotoCache.selectedPaths.clear();
        }
        // Seeds this visit's list with photos already checked, so back can remove them if they
        // were never confirmed.
        selectedPhotos.addAll(PhotoCache.uploadedPhotos);
        refreshAdapter();
        mGridView.setEmptyView(nophotoTxt);
    }

    //刷新GridView适配器
    private void refreshAdapter() {
        // Created once per instance. Later calls only reset the checked set and redraw.
        if (photoAdapter == null) {
            photoAdapter = new PhotoSelectAdapter(this, PhotoCache.allPhotos, PhotoCache.uploadedPhotos);
            mGridView.setAdapter(photoAdapter);
        } else {
            photoAdapter.setSelected(PhotoCache.uploadedPhotos);
            photoAdapter.notifyDataSetChanged();
        }
    }

    private void initListener() {// 设置添加图片 选择 和 取消的回调监听
        photoAdapter.setListener(this::onItemToggled);
    }

    private void onItemToggled(ToggleButton view, int position, boolean isChecked, ImageView selectedView) {
        // The limit is tested before the checked state. At the limit every toggle is forced off:
        // unchecking a picked photo still removes it without a toast, while checking a new one
        // shows the limit. For example, count 9 with 2 failed gives a limit of 7, so with 7
        // uploaded an eighth tap shows 7 in the toast.
        if (PhotoCache.uploadedPhotos.size() >= (PhotoCache.count - PhotoCache.failedPhotos.size())) {
            view.setChecked(false);
            selectedView.setBackgroundResource(R.drawable.ic_picture_circle_n);
            if (!removeSelectedPhoto(PhotoCache.allPhotos.get(position))) {
                ToastUtils.showToast(AlbumActivity.this, "最多只能选择" + (PhotoCache.count - PhotoCache.failedPhotos.size()) + "张照片", Toast.LENGTH_SHORT);
            }
            AlbumActivity.this.updateOkButton();
            return;
        }
        if (isChecked) {
            currentPhoto = PhotoCache.allPhotos.get(position);

            selectedView.setBackgroundResource(R.color.transparent);
            selectedPhotos.add(currentPhoto);
            PhotoCache.uploadedPhotos.add(currentPhoto);
        } else {
            ArrayList<PhotoRespModel> uploadedPhotos = PhotoCache.uploadedPhotos;
            currentPhoto = PhotoCache.allPhotos.get(position);
            uploadedPhotos.remove(currentPhoto);
            selectedPhotos.remove(PhotoCache.allPhotos.get(position));
            selectedView.setBackgroundResource(R.drawable.ic_picture_circle_n);
        }
        //每选中一个图片 就更新完成按钮的显示
        AlbumActivity.this.updateOkButton();
    }

    /**
     * Failed photos go first and uploaded ones after, so selectedPaths matches selectedPhotos
     * index for index. Each image is decoded sampled and encoded to Base64 with the fixed
     * arguments 1 and 60.
     */
    private void confirmSelection() {
        PhotoCache.selectedPhotos.clear();
        PhotoCache.selectedPaths.clear();
        if (PhotoCache.failedPhotos.size() > 0) {
            for (PhotoRespModel photoRespModel : PhotoCache.failedPhotos) {
                PhotoCache.selectedPhotos.add(photoRespModel);
                PhotoCache.selectedPaths.add(ImageUtils.bitmapToBase64Scaled(FieldStyles.decodeSampledBitmap(photoRespModel.getImagePath()), 1, 60));
            }
        }
        if (PhotoCache.uploadedPhotos.size() > 0) {
            for (PhotoRespModel photoRespModel : PhotoCache.uploadedPhotos) {
                PhotoCache.selectedPhotos.add(photoRespModel);
                PhotoCache.selectedPaths.add(ImageUtils.bitmapToBase64Scaled(FieldStyles.decodeSampledBitmap(photoRespModel.getImagePath()), 1, 60));
            }
        }
        selectedPhotos.clear();
        // A result is set only when something was selected, so otherwise the caller gets
        // RESULT_CANCELED. The extra keyed by a string resource carries the original-image
        // checkbox.
        if (!PhotoCache.selectedPhotos.isEmpty()) {
            Intent intent = new Intent();
            intent.putExtra(AlbumActivity.this.getString(R.string.getOriginalPhoto), originalCheck.isChecked());
            AlbumActivity.this.setResult(AlbumActivity.RESULT_OK, intent);
        }
        AlbumActivity.this.finish();
    }

    //更新ok按钮的显示状态的方法
    @SuppressLint("SetTextI18n")
    public void updateOkButton() {
        // Counts uploadedPhotos, so photos checked before this visit are included.
        int selectCount = PhotoCache.uploadedPhotos.size();
        if (selectCount > 0) {// 显示 已经选好图片的数量，并使ok按钮可以点击
            okTxt.setPressed(true);
            okTxt.setClickable(true);
            okTxt.setText("完成" + "(" + selectCount + ")");
        } else {//  数量为0的时候  ok按钮变灰，不能点击
            okTxt.setPressed(false);
            okTxt.setClickable(false);
            okTxt.setText("完成");
        }
    }

    /**
     * Reports whether the photo was in uploadedPhotos. onItemToggled shows the limit toast only
     * when it was not.
     */
    private boolean removeSelectedPhoto(PhotoRespModel currentPhoto) {
        if (PhotoCache.uploadedPhotos.contains(currentPhoto)) {
            PhotoCache.uploadedPhotos.remove(currentPhoto);
            selectedPhotos.remove(currentPhoto);
            return true;
        }
        return false;
    }
}
