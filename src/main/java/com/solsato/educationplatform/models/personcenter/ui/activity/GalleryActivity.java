/*
 * Shows images full-screen in a swipeable pager, taking them from the shared PhotoCache lists,
 * from a URL list or single URL in the intent, or from the whole album with a select toggle, as
 * chosen by the "type" extra. Each image becomes a ZoomImageView in imageViews, which
 * GalleryPagerAdapter hands to the ViewPagerFixed. The page-change listener keeps currentPosition,
 * and onClick uses it as an index into the PhotoCache list that matches the current mode. Deleting
 * or toggling a photo changes the static PhotoCache lists and AlbumActivity.selectedPhotos, and
 * can send broadcasts so other screens can refresh or close.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.course2.ToastUtils;
import app.images.NavigationUtils;
import app.photo.PhotoCache;
import app.photo.ZoomImageView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.personcenter.network.respmodel.ImageUrlsListRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PhotoRespModel;
import com.solsato.educationplatform.models.personcenter.ui.view.zoom.ViewPagerFixed;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import mode.UserType;

import app.util.LogUtil;

public class GalleryActivity extends BaseActivity {
    @BindView(R.id.pager)
    @SuppressLint("NonConstantResourceId")
    ViewPagerFixed pager;
    @BindView(R.id.title_layout)
    @SuppressLint("NonConstantResourceId")
    RelativeLayout titleLayout;
    @BindView(R.id.ok_tv)
    @SuppressLint("NonConstantResourceId")
    TextView okTv;
    @BindView(R.id.bottomr_lyt)
    @SuppressLint("NonConstantResourceId")
    RelativeLayout bottomrLyt;

    /**
     * Holds the "type" intent extra, "1" to "5"; it picks the image source in onCreate and which
     * cache lists the btn_left_ico click edits.
     */
    private String type;
    private GalleryPagerAdapter pagerAdapter;
    /**
     * Index of the page on screen; it stays 0 until onPageSelected reports a different page.
     */
    private int currentPosition = 0;
    /**
     * Page views in the same order as their source list, so index i here matches index i in that
     * list; created on first use.
     */
    private ArrayList<View> imageViews = null;

    /**
     * Builds a black full-screen zoomable view, starts an asynchronous Glide load of the path with
     * the shared banner options, and appends the view as the next page.
     */
    private void addImageView(String imgPath) {
        if (imageViews == null) {
            imageViews = new ArrayList<>();
        }
        ZoomImageView imageView = new ZoomImageView(this);
        imageView.setBackgroundColor(0xff000000);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(this).load(imgPath).apply(HomePageAty.optionsBanner).into(imageView);
        imageViews.add(imageView);
    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onPageSelected(int position) {
            // Title is 1-based, so position 2 of 5 pages shows "3/5".
            currentPosition = position;
            titleView.setText(currentPosition + 1 + "/" + imageViews.size());
            // The toggle is visible only in type 5, the one mode where pages follow
            // PhotoCache.allPhotos, so only then is currentPosition a valid index into it.
            if (messageButton.getVisibility() == View.VISIBLE) {
                if (AlbumActivity.selectedPhotos.contains(PhotoCache.allPhotos.get(currentPosition))) {
                    messageButton.setImageResource(R.drawable.btn_selected);
                } else {
                    messageButton.setImageResource(R.drawable.btn_photo_unselected);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Serves the held views as pages; imageCount is cached, so after the list changes setImages
     * must run before notifyDataSetChanged.
     */
    static class GalleryPagerAdapter extends PagerAdapter {
        private int imageCount;
        private ArrayList<View> images;

        public GalleryPagerAdapter(ArrayList<View> images) {
            this.images = images;
            this.imageCount = images == null ? 0 : images.size();
        }

        public void setImages(ArrayList<View> images) {
            this.images = images;
            this.imageCount = images == null ? 0 : images.size();
        }

        @Override
        public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
            ((ViewPagerFixed) container).removeView(images.get(position % imageCount));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull View container, int position) {
            // The view is added at child index 0; if adding throws, the error is only logged and
            // the same view is still returned as the page key.
            try {
                ((ViewPagerFixed) container).addView(images.get(position % imageCount), 0);
            } catch (Exception e) {
                LogUtil.logError(getClass().getSimpleName(), Log.getStackTraceString(e));
            }
            return images.get(position % imageCount);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is the view itself.
            return view == object;
        }

        @Override
        public int getCount() {
            return imageCount;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and re-create every page, which keeps
            // pages correct after a removal shifts the indices.
            return POSITION_NONE;
        }

        @Override
        public void finishUpdate(@NonNull View container) {

        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Pads the title bar below the status bar; see onApplyWindowInsets.
        ViewCompat.setOnApplyWindowInsetsListener(titleLayout, (v, insets) -> onApplyWindowInsets(v, insets));
        type = getIntent().getStringExtra("type");
        // Starting page index, 0 when the extra is absent.
        int pos = getIntent().getIntExtra("ID", 0);
        //1.已选择照片  2.已上传照片  3.图片循环 4.单张图片 5.相册里按钮操作
        if (TextUtils.equals(type, "1")) {
            for (int i = 0; i < PhotoCache.selectedPhotos.size(); i++) {
                addImageView(PhotoCache.selectedPhotos.get(i).getImagePath());
            }
        } else if (TextUtils.equals(type, "2")) {
            for (int i = 0; i < PhotoCache.uploadedPhotos.size(); i++) {
                addImageView(PhotoCache.uploadedPhotos.get(i).getImagePath());
            }
        } else if (TextUtils.equals(type, "3")) {
            // The URL modes build their views directly and start from an empty list.
            if (imageViews == null) {
                imageViews = new ArrayList<>();
            } else {
                imageViews.clear();
            }
            shopCarButton.setVisibility(View.GONE);
            messageButton.setVisibility(View.GONE);
            // URLs come either from an ImageUrlsListRespModel under "imgUrlsResp" or, when that
            // key is missing, from a serialized string list under "imgUrls".
            Bundle extras = getIntent().getBundleExtra("bundle");
            List<String> urls = null;
            if (extras.containsKey("imgUrlsResp")) {
                ImageUrlsListRespModel temp = (ImageUrlsListRespModel) extras.getSerializable("imgUrlsResp");
                urls = temp.getList();
            }else {
                 urls = (List<String>) extras.getSerializable("imgUrls");
            }
            for (String imgPath : urls) {
                ZoomImageView imageView = new ZoomImageView(this);
                // If loading the URL fails, Glide falls back to the local path that
                // NavigationUtils.getLocalImagePath gives for the same URL.
                Glide.with(GalleryActivity.this).load(imgPath).apply(HomePageAty.optionsBanner).error(Glide.with(GalleryActivity.this).load(NavigationUtils.getLocalImagePath(GalleryActivity.this, imgPath)).apply(HomePageAty.optionsBanner)).into(imageView);
                imageView.setBackgroundColor(0xff000000);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageViews.add(imageView);
            }
        } else if (TextUtils.equals(type, "4")) {
            if (imageViews == null) {
                imageViews = new ArrayList<>();
            } else {
                imageViews.clear();
            }
            // A single image needs no "n/total" counter, so the title is hidden.
            titleView.setVisibility(View.GONE);
            shopCarButton.setVisibility(View.GONE);
            messageButton.setVisibility(View.GONE);
            String path = getIntent().getStringExtra("imgUrl");
            ZoomImageView imageView = new ZoomImageView(this);
            Glide.with(GalleryActivity.this).load(path).apply(HomePageAty.optionsBanner).error(Glide.with(GalleryActivity.this).load(NavigationUtils.getLocalImagePath(GalleryActivity.this, path)).apply(HomePageAty.optionsBanner)).into(imageView);
            imageView.setBackgroundColor(0xff000000);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageViews.add(imageView);
        } else if (TextUtils.equals(type, "5")) {
            shopCarButton.setVisibility(View.GONE);
            messageButton.setVisibility(View.VISIBLE);
            bottomrLyt.setVisibility(View.VISIBLE);
            for (int i = 0; i < PhotoCache.allPhotos.size(); i++) {
                addImageView(PhotoCache.allPhotos.get(i).getImagePath());
            }
            // The toggle's first image shows whether the album photo at the start page is already
            // in AlbumActivity.selectedPhotos.
            if (AlbumActivity.selectedPhotos != null) {
                if (AlbumActivity.selectedPhotos.contains(PhotoCache.allPhotos.get(pos))) {
                    messageButton.setImageResource(R.drawable.btn_selected);
                } else {
                    messageButton.setImageResource(R.drawable.btn_photo_unselected);
                }
            }
        }
        // Uses pos because currentPosition has not been updated yet; pos 0 with 4 images shows
        // "1/4".
        titleView.setText(pos + 1 + "/" + imageViews.size());

        pagerAdapter = new GalleryPagerAdapter(imageViews);
        pager.setAdapter(pagerAdapter);
        int pageMargin = getResources().getDimensionPixelOffset(R.dimen.dp_20);
        pager.setPageMargin(pageMargin);

        // The listener is attached before setCurrentItem so that moving to pos can update
        // currentPosition and the title.
        pager.setOnPageChangeListener(pageChangeListener);
        pager.setCurrentItem(pos);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The upload list is static and shared, so the count can change while this screen is
        // hidden and is re-read on every resume.
        updateOkButton();
    }

    private WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Top padding equals the system window top inset, keeping the title clear of the status
        // bar.
        titleLayout.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
        return insets.consumeStableInsets();
    }

    /**
     * Returns true only when the photo was in uploadedPhotos; it is then also removed from
     * AlbumActivity.selectedPhotos.
     */
    private boolean deselectPhoto(PhotoRespModel image) {
        if (PhotoCache.uploadedPhotos.contains(image)) {
            PhotoCache.uploadedPhotos.remove(image);
            AlbumActivity.selectedPhotos.remove(image);
            return true;
        }
        return false;
    }

    @SuppressLint("SetTextI18n")
    public void updateOkButton() {
        // With 3 uploaded photos the label becomes "完成(3)" and is clickable; with none it shows
        // "完成" and ignores clicks.
        if (PhotoCache.uploadedPhotos.size() > 0) {
            okTv.setPressed(true);
            okTv.setClickable(true);
            okTv.setText("完成" + "(" + PhotoCache.uploadedPhotos.size() + ")");
        } else {
            okTv.setPressed(false);
            okTv.setClickable(false);
            okTv.setText("完成");
        }
    }

    @OnClick({R.id.btn_left_ico,R.id.ok_tv, R.id.select_ico})
    @SuppressLint({"NonConstantResourceId", "SetTextI18n"})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left_ico:
                // Deleting the last remaining page empties the relevant cache lists and closes the
                // screen instead of leaving an empty pager.
                if (imageViews.size() == 1) {
                    if (TextUtils.equals(type, "1")) {
                        PhotoCache.selectedPhotos.clear();
                        PhotoCache.failedPhotos.clear();
                        PhotoCache.uploadedPhotos.clear();
                    } else {
                        // Outside type 1 the pages mirror uploadedPhotos, so those photos are also
                        // taken out of selectedPhotos before the list is cleared.
                        PhotoCache.selectedPhotos.removeAll(PhotoCache.uploadedPhotos);
                        PhotoCache.uploadedPhotos.clear();
                        sendBroadcast(new Intent("action_refresh_data"));
                    }
                    finish();
                } else {
                    if (TextUtils.equals(type, "1")) {
                        // The photo is read by index and removed from uploadedPhotos and
                        // failedPhotos before the index-based removal from selectedPhotos, because
                        // that removal shifts later items.
                        PhotoCache.uploadedPhotos.remove(PhotoCache.selectedPhotos.get(currentPosition));
                        PhotoCache.failedPhotos.remove(PhotoCache.selectedPhotos.get(currentPosition));
                        PhotoCache.selectedPhotos.remove(currentPosition);
                        titleView.setText(currentPosition + 1 + "/" + PhotoCache.selectedPhotos.size());
                    } else {
                        PhotoCache.selectedPhotos.remove(PhotoCache.uploadedPhotos.get(currentPosition));
                        PhotoCache.uploadedPhotos.remove(currentPosition);
                        sendBroadcast(new Intent("action_refresh_data"));
                        titleView.setText(currentPosition + 1 + "/" + PhotoCache.uploadedPhotos.size());
                    }
                    // Detaching all views lets the adapter add them again; setImages refreshes the
                    // cached count and notifyDataSetChanged rebuilds every page through
                    // POSITION_NONE.
                    pager.removeAllViews();
                    imageViews.remove(currentPosition);
                    pagerAdapter.setImages(imageViews);
                    pagerAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.ok_tv:
                // Broadcasts "action_finishself_data" before finishing, so screens listening for
                // it are notified.
                sendBroadcast(new Intent("action_finishself_data"));
                finish();
                break;
            case R.id.select_ico:
                // Pages follow allPhotos only in type 5, the mode where this toggle is shown.
                PhotoRespModel photo = PhotoCache.allPhotos.get(currentPosition);
                if (PhotoCache.uploadedPhotos.contains(photo)) {
                    deselectPhoto(photo);
                    messageButton.setImageResource(R.drawable.btn_photo_unselected);
                    updateOkButton();
                } else {
                    // The limit is count minus failed photos: with count 9 and 2 failed, at most 7
                    // can be chosen. Here the photo is not in uploadedPhotos, so deselectPhoto
                    // returns false and the toast always shows.
                    if (PhotoCache.uploadedPhotos.size() >= PhotoCache.count - PhotoCache.failedPhotos.size()) {
                        if (!deselectPhoto(photo)) {
                            ToastUtils.showToast(this, "最多只能选择" + (PhotoCache.count - PhotoCache.failedPhotos.size()) + "张照片", Toast.LENGTH_SHORT);
                        }
                        updateOkButton();
                        return;
                    }
                    // Selecting adds the photo to both AlbumActivity.selectedPhotos and
                    // uploadedPhotos, so the album and this screen agree.
                    if (!PhotoCache.uploadedPhotos.contains(photo)) {
                        photo = PhotoCache.allPhotos.get(currentPosition);
                        messageButton.setImageResource(R.drawable.btn_selected);
                        AlbumActivity.selectedPhotos.add(photo);
                        PhotoCache.uploadedPhotos.add(photo);
                    } else {
                        photo = PhotoCache.allPhotos.get(currentPosition);
                        messageButton.setImageResource(R.drawable.btn_photo_unselected);
                        PhotoCache.uploadedPhotos.remove(photo);
                        AlbumActivity.selectedPhotos.remove(photo);
                    }
                    updateOkButton();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.SHOPCAR;
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // A data refresh request closes the screen instead of reloading the images.
        finish();
    }

}
