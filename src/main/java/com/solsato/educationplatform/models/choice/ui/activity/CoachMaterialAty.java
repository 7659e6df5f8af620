/*
 * Shows a grouped list of downloadable coaching materials and drives their downloads through the
 * shared OfflineDownloadManager. onCreate registers three broadcast receivers and requests the
 * list. onRequestFinished hands the response to renderMaterialList, which builds one bold title
 * per group and one inflated row per material, recording each row's state and count TextView by
 * download ID in statusViews and countViews. Tapping a row's state text stores the material and
 * its group, then checkNetworkBeforeDownload either calls startDownload directly or shows a popup
 * whose onAction callback calls it. The receivers later update those same row views from progress
 * and completion broadcasts, so they only have an effect once the list has been rendered.
 */
package com.solsato.educationplatform.models.choice.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.network.reqmodel.CoachReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CoachItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CoachRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.MaterialItemRespModel;
import com.solsato.educationplatform.models.choice.ui.fragment.PdfFragment;
import com.solsato.educationplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.educationplatform.models.offlinelearning.service.OfflineDownloadManager;

import app.download2.DownloadVideoCache;
import app.download2.CourseFileUtils;

import app.naming.PayCodes;

import mode.UserType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import request.RequestBuilder2;
import request.ResponseParser;

import app.dialog.BasePopupWindow;

import app.course2.ToastUtils;

import app.codec.SettingsStore;

import app.network.NetworkUtils;

import app.cachedb.DbCacheHandler;

public class CoachMaterialAty extends BaseActivity implements BasePopupWindow.ClickListener {

    @BindView(R.id.root_material_layout)
    @SuppressLint("NonConstantResourceId")
    LinearLayout rootLayout;

    private ProgressDialog progressDialog;
    /**
     * Maps a material's download ID to its row's state TextView; the progress and completion
     * receivers look rows up here, and a download ID repeated in two groups keeps only the last
     * row.
     */
    private final Map<String, TextView> statusViews = new HashMap<>();
    /**
     * Maps a material's download ID to its file-count TextView; unlike statusViews it is not
     * cleared on re-render, so an entry is only replaced when the same ID is rendered again.
     */
    private final Map<String, TextView> countViews = new HashMap<>();
    /**
     * Set only by onMaterialButtonClick; startDownload reads this field, not a parameter, and
     * shows a toast instead of downloading while it is null.
     */
    private MaterialItemRespModel selectedMaterial;
    /**
     * Group value of the selected material, used both for the key type in buildDownloadKey and as
     * the prefix of the "<parents>-<downloadId>" identifier.
     */
    private String coachParents;
    /**
     * Given bounds in onCreate, which setCompoundDrawables needs before it can draw the icon.
     */
    private Drawable downloadedIcon;

    /**
     * Picks the start path from the network type: "unknown" only shows a toast, any type other
     * than "wifi" asks for confirmation in a popup, and wifi starts at once.
     */
    private void checkNetworkBeforeDownload() {
        if (NetworkUtils.getNetworkType(this).equals("unknown")) { // 网络不可用
            ToastUtils.showToast(this, getString(R.string.str_network_interrupted), Toast.LENGTH_SHORT);
        } else if (!NetworkUtils.getNetworkType(this).equals("wifi")) { // 链接非wifi环境下
            // The saved "downloadVideo" flag chooses the popup message and second button label;
            // onAction turns this flag on.
            boolean isDownloadVideoByMobilePhone = SettingsStore.isFlagOn(this, "downloadVideo");
            BasePopupWindow popupWindow = new BasePopupWindow(this);
            popupWindow.setTitle("");
            popupWindow.setContent(getString(isDownloadVideoByMobilePhone ? R.string.download_not_wifi_message : R.string.not_wifi));
            popupWindow.setButtons("取消", isDownloadVideoByMobilePhone ? "继续下载" : "开启并下载");
            popupWindow.setClickListener(this);
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } else {
            startDownload();
        }
    }

    @SuppressLint("")
    private void renderMaterialList(CoachRespModel response) {
        statusViews.clear();
        rootLayout.removeAllViews();
        if (response.getList() == null || response.getList().isEmpty()) {
            rootLayout.setVisibility(View.GONE);
            return;
        }
        rootLayout.setVisibility(View.VISIBLE);

        // 遍历一级列表
        for (int groupIndex = 0; groupIndex < response.getList().size(); groupIndex++) {
            CoachItemRespModel item = response.getList().get(groupIndex);

            TextView titleView = new TextView(this);
            titleView.setTextColor(Color.parseColor("#333333"));
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19f);
            titleView.setText(item.getTitle());
            //布局设置
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 15dp becomes pixels through the display density, e.g. 15 × 2.0 = 30 px on a
            // density-2.0 screen.
            params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
            //越过第一个view
            if(groupIndex != 0){
                params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
            }
            rootLayout.addView(titleView,params);

            // A group whose list is null throws NullPointerException here and stops rendering the
            // remaining groups.
            for (MaterialItemRespModel material : Objects.requireNonNull(item.getList())) {
                View materialItemView = LayoutInflater.from(this).inflate(R.layout.content_material, rootLayout, false);
                ((TextView) materialItemView.findViewById(R.id.txt_material_name)).setText(material.getDownLoadName());
                ((TextView) materialItemView.findViewById(R.id.txt_material_size)).setText(material.getDownLoadSize());

                TextView tvDownloadCount = materialItemView.findViewById(R.id.txt_material_download_count);
                // 获取根目录
                String storageRoot = CourseFileUtils.getStorageRoot(this);
                String sep = File.separator;
                // 拼接路径：根目录/AESCourses/下载Key
                String TargetPath = storageRoot.concat(sep).concat("AESCourses").concat(sep).concat(buildDownloadKey(item.getParents(), material.getDownLoadId()));
                File folder = new File(TargetPath);
                // The count is the number of entries directly in that folder; with no folder the
                // count view keeps its layout text, and a null listFiles result throws.
                if (folder.exists()){
                    tvDownloadCount.setText(Objects.requireNonNull(folder.listFiles()).length + "");
                }
                countViews.put(material.getDownLoadId(), tvDownloadCount);

                ImageView statusIcon = materialItemView.findViewById(R.id.img_download_state);
                TextView statusText = materialItemView.findViewById(R.id.txt_download_state);

                statusViews.put(material.getDownLoadId(), statusText);
                // Uses the same "<parents>-<downloadId>" identifier that startDownload assigns, so
                // entries queued from this screen are found again after a re-render.
                DownloadVideoModel changeVideoModelByKey = DownloadVideoCache.getByKey(item.getParents() + "-" + material.getDownLoadId());
                if (changeVideoModelByKey != null) {
                    // For status 400 the local file's MD5 is checked first against the cached
                    // pdfMd5, then against the server's downLoadMd5; either mismatch shows a
                    // marker icon, otherwise the downloaded icon.
                    if (changeVideoModelByKey.getDownloadStatus() == 400) {
                        String currentLocalMd5 = PdfFragment.computeFileMd5(CourseFileUtils.getCourseFile(this, buildDownloadKey(item.getParents(), material.getDownLoadId()), "4"));
                        if (!TextUtils.isEmpty(changeVideoModelByKey.getPdfMd5()) && !TextUtils.equals(changeVideoModelByKey.getPdfMd5(), currentLocalMd5)) {
                            statusIcon.setImageResource(R.drawable.shape_update_mark);
                            statusIcon.setVisibility(View.VISIBLE);
                            statusText.setText("");
                        } else if (!TextUtils.isEmpty(material.getDownLoadMd5()) && !TextUtils.equals(currentLocalMd5, material.getDownLoadMd5())) {
                            statusIcon.setImageResource(R.drawable.mark_new_6);
                            statusIcon.setVisibility(View.VISIBLE);
                            statusText.setText("");
                        } else {
                            statusText.setText("");
                            statusText.setCompoundDrawables(downloadedIcon, null, null, null);
                        }
                    } else if (changeVideoModelByKey.getDownloadStatus() == 100) {
                        statusText.setText("");
                    } else {
                        // A cached progress of 42 shows as "42%".
                        statusText.setText("" + changeVideoModelByKey.getProgress() + "%");
                    }
                }

                // The state text and the whole row have separate handlers: the text can start or
                // resume a download, while the row only opens details.
                statusText.setOnClickListener(view -> onMaterialButtonClick(material, item, view));
                materialItemView.setOnClickListener(view -> onMaterialItemClick(item, material, view));
                rootLayout.addView(materialItemView);
            }
        }
    }

    private void onMaterialButtonClick(MaterialItemRespModel material, CoachItemRespModel parentItem, View view) {
        // Both fields are stored before branching because startDownload, possibly called later
        // from the popup's onAction, reads them instead of parameters.
        selectedMaterial = material;
        coachParents = parentItem.getParents();
        String actionText = ((TextView) view).getText().toString();
        if (TextUtils.equals(actionText, "")) {
            checkNetworkBeforeDownload();
        } else if (TextUtils.isEmpty(actionText)) { // 打开详情
            Intent intent = new Intent(this, CoachDetailsAty.class);
            intent.putExtra(getString(R.string.intent_courseKey), buildDownloadKey(parentItem.getParents(), material.getDownLoadId()));
            intent.putExtra(getString(R.string.str_material_title), material.getDownLoadName());
            startActivity(intent);
        } else if (TextUtils.equals(actionText, "")) {
            // Resumes the existing manager entry for this material, then runs the same network
            // check as a fresh download.
            OfflineDownloadManager.getInstance().resumeCourseVideo(parentItem.getParents(), material.getDownLoadId());
            checkNetworkBeforeDownload();
        }
    }

    private void onMaterialItemClick(CoachItemRespModel parentItem, MaterialItemRespModel material, View view) {
        TextView statusText = view.findViewById(R.id.txt_download_state);
        // The details screen opens only when the row's state text is empty; its key is the same
        // one used as the material's folder name.
        if (TextUtils.isEmpty(statusText.getText())) {
            Intent intent = new Intent(this, CoachDetailsAty.class);
            intent.putExtra(getString(R.string.intent_courseKey), buildDownloadKey(parentItem.getParents(), material.getDownLoadId()));
            intent.putExtra(getString(R.string.str_material_title), material.getDownLoadName());
            startActivity(intent);
        }
    }

    // 下载Key："<类型>_0_<资料ID>"
    public String buildDownloadKey(String coachId, String itemId) {
        // If PayCodes returns "A" for the group and the item ID is "12", the key is "A_0_12".
        return PayCodes.getPayType(coachId) + "_0_" + itemId;
    }

    private void requestCoachList() {
        CoachReqModel reqModel = new CoachReqModel();
        // The parser is built with a DbCacheHandler; onRequestFinished renders every CoachReqModel
        // result the same way regardless of its isCache flag.
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.url_course_coach_list), reqModel), ResponseParser.create(CoachRespModel.class, new DbCacheHandler()));
    }

    @Override
    public void onRequestFinished(long id, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        super.onRequestFinished(id, requestModel, responseModel, isCache);
        // Only responses to CoachReqModel are rendered, and the response is cast to CoachRespModel
        // without a check.
        if (requestModel instanceof CoachReqModel) {
            CoachRespModel res = (CoachRespModel) responseModel;
            renderMaterialList(res);
        }
    }

    @Override
    public void onAction(int btnIdx, boolean isDownloadVideoByMobilePhone) {
        // Acts only when the second argument is false: it saves the "downloadVideo" flag as on,
        // then starts the download unless the network is "unknown".
        if (!isDownloadVideoByMobilePhone) {
            if (!SettingsStore.isFlagOn(this, "downloadVideo")) { SettingsStore.saveBoolean(this, "downloadVideo", Boolean.TRUE); }
            if (!NetworkUtils.getNetworkType(this).equals("unknown")) { startDownload(); }
            else ToastUtils.showToast(this, getString(R.string.str_network_interrupted), Toast.LENGTH_SHORT);
        }
    }

    private final BroadcastReceiver downloadStartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String downloadedCate = intent.getStringExtra(getString(R.string.intent_Cate));
            // Only category "4" broadcasts show the dialog, matching the media type "4" that
            // startDownload sets.
            if (TextUtils.equals(downloadedCate, "4")) {
                progressDialog.show();
            }
        }
    };

    private final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @SuppressLint("")
        @Override
        public void onReceive(Context context, Intent intent) {
            // Takes the part after the first dash of "<parents>-<downloadId>", e.g. "7-31" gives
            // "31", which is the key used in statusViews.
            String key = intent.getStringExtra("videoUniqueIdentification").split("-")[1];
            if (statusViews.containsKey(key)) {
                Objects.requireNonNull(statusViews.get(key)).setText("" + intent.getIntExtra("progress", 0) + "%");
            }
        }
    };

    private final BroadcastReceiver zipCompleteReceiver = new BroadcastReceiver() {
        @SuppressLint("")
        @Override
        public void onReceive(Context context, Intent intent) {
            String downloadedCate = intent.getStringExtra(getString(R.string.intent_Cate));
            // On a category "4" completion it dismisses the dialog, marks the row with the
            // downloaded icon and recounts the files in that material's folder.
            if (TextUtils.equals(downloadedCate, "4")) {
                String parents = intent.getStringExtra(getString(R.string.intent_uniqueId));
                String mediaId = intent.getStringExtra(getString(R.string.intent_mediaID));
                if (progressDialog != null) { progressDialog.dismiss(); }
                if (statusViews.containsKey(mediaId)) {
                    Objects.requireNonNull(statusViews.get(mediaId)).setText("");
                    Objects.requireNonNull(statusViews.get(mediaId)).setCompoundDrawables(downloadedIcon, null, null, null);
                }
                // 获取根目录
                String storageRoot = CourseFileUtils.getStorageRoot(context);
                String sep = File.separator;
                // 拼接路径：根目录/AESCourses/下载Key
                String TargetPath = storageRoot.concat(sep).concat("AESCourses").concat(sep).concat(buildDownloadKey(parents,mediaId));
                File folder = new File(TargetPath);
                if (folder.exists() && countViews.containsKey(mediaId)){
                    Objects.requireNonNull(countViews.get(mediaId)).setText(Objects.requireNonNull(folder.listFiles()).length + "");
                }
            }
        }
    };

    public void startDownload() {
        if (selectedMaterial == null) { // 尚未选中资料时提示
            ToastUtils.showToast(this, "数据加载中，请稍后再试", Toast.LENGTH_SHORT);
            return;
        }
        // Queues a single-entry list describing the material chosen in onMaterialButtonClick.
        ArrayList<DownloadVideoModel> downloadList = new ArrayList<>();
        DownloadVideoModel model = new DownloadVideoModel();
        model.setTitle(selectedMaterial.getDownLoadName());
        model.setVideoUrl(selectedMaterial.getDownLoadUrl());
        model.setBelongsTitle("");
        model.setParents(coachParents);
        model.setItemId(selectedMaterial.getDownLoadId());
        model.setItemType("0");
        model.setPdfMd5(selectedMaterial.getDownLoadMd5());
        model.setMediaType("4");
        // Entries start at status 100, which renderMaterialList draws without a percentage.
        model.setDownloadStatus(100);
        // This identifier is what progressReceiver splits and what DownloadVideoCache.getByKey is
        // queried with.
        model.setVideoUniqueIdentification(coachParents + "-" + selectedMaterial.getDownLoadId());
        downloadList.add(model);
        OfflineDownloadManager.getInstance().downloadVideos(downloadList);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleView.setText("");

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("");
        progressDialog.setCanceledOnTouchOutside(false);

        downloadedIcon = getResources().getDrawable(R.drawable.shape_mark_viewed);
        if (downloadedIcon != null) {
            // Bounds use the intrinsic width and the minimum height of the drawable.
            downloadedIcon.setBounds(0, 0, downloadedIcon.getIntrinsicWidth(), downloadedIcon.getMinimumHeight());
        }

        // All three receivers are registered here and unregistered in onDestroy, so both lists
        // must change together.
        IntentFilter downloadedFilter = new IntentFilter();
        downloadedFilter.addAction("demo.service.downloaded");
        registerReceiver(downloadStartReceiver, downloadedFilter);

        IntentFilter progressFilter = new IntentFilter();
        progressFilter.addAction("demo.service.progress");
        registerReceiver(progressReceiver, progressFilter);

        IntentFilter zipFilter = new IntentFilter();
        zipFilter.addAction("action_zip_complete");
        registerReceiver(zipCompleteReceiver, zipFilter);

        // The request is sent last, once the dialog, icon and receivers exist for the response and
        // broadcasts to use.
        requestCoachList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(downloadStartReceiver);
        unregisterReceiver(progressReceiver);
        unregisterReceiver(zipCompleteReceiver);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_course_coachmaterial;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void refreshData(boolean networkChange) {
        // A network change closes this screen rather than reloading the list.
        finish();
    }

    @Override
    protected void initData() {

    }
}
