/*
 * Shows a course's chapters in an expandable list, loads each chapter's sections on its first tap
 * through a cached database request, and lets the user check sections to queue as offline video
 * downloads. Chapters come from the launching intent. Loaded sections are kept in chapterSections
 * under the chapter's item id, and loadedChapterIds stops a chapter from being requested twice.
 * The adapter reads both collections to draw rows and to build DownloadVideoModel objects for
 * OfflineDownloadManager. onDbQueryDone files each reply under the item id in sectionRequest and
 * expands groupPosition, both set by the latest group tap. Two broadcast receivers redraw the list
 * when download status or video size broadcasts arrive.
 */
package com.solsato.educationplatform.models.offlinelearning.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.base.BaseActivity;
import app.cachedb.DbCacheHandler;
import app.course.db.CourseSectionDbAccess;
import app.dialog.BasePopupWindow;
import app.naming.PayCodes;
import app.network.NetworkUtils;
import app.codec.SettingsStore;
import app.pay.DownloadFiles;
import mode.UserType;
import app.course2.ToastUtils;
import app.download2.DownloadVideoCache;
import app.download2.VideoSizeProbe;
import app.ui.ViewUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.network.reqmodel.CourseDetailsSectionReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseChapterRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseDetailsRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseSectionItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseSectionRespModel;
import com.solsato.educationplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.educationplatform.models.offlinelearning.service.DownloadService;
import com.solsato.educationplatform.models.offlinelearning.service.OfflineDownloadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 下载课程的界面，选择章，点击下载
 */
public class DownloadCourseManager extends BaseActivity implements OnGroupClickListener, OnChildClickListener,
        BasePopupWindow.ClickListener {
    /**
     * Filled by DownloadCourseManager_ViewBinding when ButterKnife.bind runs in onCreate, so it is
     * null before that call.
     */
    @BindView(R.id.download_list_view)
    @SuppressLint("NonConstantResourceId")
    ExpandableListView downloadListView;
    @BindView(R.id.storage_size_text)
    @SuppressLint("NonConstantResourceId")
    TextView storage_size_text;
    /**
     * Stays null until showChapters runs, and several methods treat null as meaning that no
     * chapter list is shown yet.
     */
    private CourseChapterAdapter chapterAdapter;
    private DownloadStatusReceiver statusReceiver;
    private VideoSizeReceiver videoSizeReceiver;
    private CourseDetailsSectionReqModel sectionRequest;
    private List<CourseChapterRespModel> chapters;
    private String courseTitle, courseImageUrl, detailUrl, shareUrl, pdfUrl, relateType;
    /**
     * The group most recently tapped, which onDbQueryDone expands once that chapter's sections
     * arrive.
     */
    private int groupPosition;
    /**
     * Item ids of chapters whose sections have already arrived, checked in onGroupClick to skip a
     * second request.
     */
    private final List<String> loadedChapterIds = new ArrayList<>();
    /**
     * Section lists keyed by chapter item id; a chapter with no entry is drawn with no children
     * and is skipped when collecting downloads.
     */
    private final Map<String, CourseSectionRespModel> chapterSections = new HashMap<>();
    /**
     * Both callbacks are empty: binding with BIND_AUTO_CREATE only creates DownloadService and
     * keeps it alive while this activity stays bound.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    //全选或全不选
    private void onSelectAllClick(View v) {
        // The subtitle's text acts as the toggle state. initTitleBar sets the same literal that is
        // compared here, so the first tap passes true and checks every selectable item.
        String title = subtitleView.getText().toString();
        if (chapterAdapter != null) {
            chapterAdapter.setAllChecked(title.equals(""));
            //计算课程大小
            updateStorageText();
        }
    }

    //更新容量信息
    @SuppressLint("")
    private void updateStorageText() {
        // Two cases show a selected size of zero: no adapter yet, or no checked item that is not
        // already in DownloadVideoCache.
        if (null == chapterAdapter) {
            storage_size_text.setText("" + Formatter.formatFileSize(this, DownloadFiles.getAvailableStorage()) + ""
                    + Formatter.formatFileSize(this, 0));
        } else {
            ArrayList<DownloadVideoModel> videoModels = chapterAdapter.getCheckedDownloadModels();
            if (videoModels.size() == 0) {
                storage_size_text.setText("" + Formatter.formatFileSize(this, DownloadFiles.getAvailableStorage()) + ""
                        + Formatter.formatFileSize(this, 0));
            } else {
                // Sums the sizes of the checked items; for example, three items of 10 MB each
                // display as 30 MB next to the free space.
                long videoSize = 0;
                for (DownloadVideoModel videoModel : videoModels) {
                    videoSize += videoModel.getVideoSize();
                }
                storage_size_text.setText("" + Formatter.formatFileSize(this, DownloadFiles.getAvailableStorage()) + ""
                        + Formatter.formatFileSize(this, videoSize));
                // Only warns: the text is still updated and the download button is not disabled.
                if (videoSize > DownloadFiles.getAvailableStorage()) {
                    ToastUtils.showToast(this, "剩余空间不足", Toast.LENGTH_SHORT);
                }
            }
        }
    }

    private void requestChapterSections(CourseChapterRespModel chapterRespModel) {
        // The "Type" extra of 1 is what onDbQueryDone matches to recognise this reply.
        DbCacheHandler dbHandler = new CourseSectionDbAccess();
        dbHandler.getExtras().putInt("Type", 1);
        // Kept in a field so that onDbQueryDone can file the reply under this chapter's item id.
        sectionRequest = new CourseDetailsSectionReqModel();
        sectionRequest.setParents(chapterRespModel.getParents());
        sectionRequest.setItemId(chapterRespModel.getItemId());
        sectionRequest.setItemType(chapterRespModel.getItemType());
        sectionRequest.setRegion(chapterRespModel.getRegion());
        sectionRequest.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        dbHandler.getExtras().putSerializable("key_mode", sectionRequest);
        // The reply is handled in onDbQueryDone, which recognises it by the CourseSectionDbAccess
        // class and the Type extra.
        sendLocalModifyCache(dbHandler);
    }

    //开始下载
    private void startDownloads() {
        // The checked list is rebuilt at the moment of the call, so items that entered
        // DownloadVideoCache since the last redraw are left out.
        ArrayList<DownloadVideoModel> models = chapterAdapter.getCheckedDownloadModels();
        OfflineDownloadManager.getInstance().startVideoDownloads(models);
    }

    private DownloadVideoModel toDownloadModel(CourseSectionItemRespModel respModel) {
        // Merges per-item fields with the course-level values read from the intent in onCreate;
        // every model starts with download status 100 and media type "2".
        DownloadVideoModel model = new DownloadVideoModel();
        model.setTitle(respModel.getTitle());
        model.setItemId(respModel.getItemId());
        model.setItemType(respModel.getItemType());
        model.setParents(respModel.getParents());
        model.setBelongsTitle(PayCodes.getPayLabel(respModel.getParents()));
        model.setCourseTitle(courseTitle);
        model.setCourseImageUrl(courseImageUrl);
        model.setDetailUrlKey(detailUrl);
        model.setShareUrl(shareUrl);
        model.setPdfUrl(pdfUrl);
        model.setRelateProductType(relateType);
        model.setDownloadStatus(100);
        // Prefers the download URL and falls back to the source video URL only when the download
        // URL is null or empty.
        model.setVideoUrl(!TextUtils.isEmpty(respModel.getDownloadUrl()) ? respModel.getDownloadUrl() : respModel.getSourceVideoUrl());
        model.setMediaType("2");
        model.setVideoSize(respModel.getVideoSize());
        model.setRegion(respModel.getRegion());
        // Must stay last, because the key is built from the model after all the other setters have
        // filled it.
        model.setVideoUniqueIdentification(DownloadVideoCache.buildKey(model));
        return model;
    }

    public class CourseChapterAdapter extends BaseExpandableListAdapter {
        //获取到选择的视频集合
        public ArrayList<DownloadVideoModel> getCheckedDownloadModels() {
            ArrayList<DownloadVideoModel> videoModels = new ArrayList<>();
            if (chapters != null) {
                for (CourseChapterRespModel chapterRespModel : chapters) {
                    // Chapters never tapped have no entry and contribute nothing.
                    if (chapterSections.get(chapterRespModel.getItemId()) == null) {
                        continue;
                    }
                    CourseSectionRespModel sectionRespModel = chapterSections.get(chapterRespModel.getItemId());
                    if (sectionRespModel != null) {
                        List<CourseSectionItemRespModel> itemRespModels = sectionRespModel.getList();
                        if (itemRespModels != null) {
                            for (CourseSectionItemRespModel respModel : itemRespModels) {
                                // Same "parents-itemId" key used in onDbQueryDone and
                                // DownloadStatusReceiver. For example, parents "A" and item id "7"
                                // give "A-7", and an item with that key already cached is skipped
                                // even when checked.
                                String videoKey = respModel.getParents() + "-" + respModel.getItemId();
                                if (respModel.isChecked() && !DownloadVideoCache.containsKey(videoKey)) {
                                    videoModels.add(toDownloadModel(respModel));
                                }
                            }
                        }
                    }
                }
            }
            return videoModels;
        }

        /**
         * Changes only items whose status is not 100, 200, 300 or 400. getChildView hides the
         * checkbox for those four statuses, so their checked flag is left as it is.
         */
        public void setAllChecked(boolean isAllChecked) {
            if (chapters != null) {
                for (CourseChapterRespModel chapterRespModel : chapters) {
                    if (chapterSections.get(chapterRespModel.getItemId()) == null) {
                        continue;
                    }
                    CourseSectionRespModel sectionRespModel = chapterSections.get(chapterRespModel.getItemId());
                    if (sectionRespModel != null) {
                        List<CourseSectionItemRespModel> itemRespModels = sectionRespModel.getList();
                        if (itemRespModels != null) {
                            for (CourseSectionItemRespModel respModel : itemRespModels) {
                                int status = respModel.getDownloadStatus();
                                if (status != 200
                                        && status != 400
                                        && status != 100
                                        && status != 300) {
                                    respModel.setChecked(isAllChecked);
                                }
                            }
                        }
                    }
                }
                notifyDataSetChanged();
            }
        }

        //点击节
        public void toggleChild(int groupPosition, int childPosition) {
            CourseChapterRespModel chapterRespModel = (CourseChapterRespModel) getGroup(groupPosition);
            if (chapterRespModel != null) {
                CourseSectionRespModel sectionRespModel = chapterSections.get(chapterRespModel.getItemId());
                if (sectionRespModel != null) {
                    List<CourseSectionItemRespModel> itemRespModels = sectionRespModel.getList();
                    if (itemRespModels != null) {
                        // childPosition comes from the list view, so it lies within the size
                        // returned by getChildrenCount.
                        CourseSectionItemRespModel item = itemRespModels.get(childPosition);
                        if (item != null) {
                            item.setChecked(!item.isChecked());
                            updateStorageText();
                        }
                    }
                }
            }
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Returns null when the group is missing or its sections are not loaded yet.
            Object childObj = null;
            List<CourseSectionItemRespModel> itemRespModels = null;
            CourseChapterRespModel chapterRespModel = (CourseChapterRespModel) getGroup(groupPosition);
            if (chapterRespModel != null) {
                CourseSectionRespModel sectionRespModel = chapterSections.get(chapterRespModel.getItemId());
                if (sectionRespModel != null) {
                    itemRespModels = sectionRespModel.getList();
                }
            }
            if (itemRespModels != null) {
                childObj = itemRespModels.get(childPosition);
            }
            return childObj;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions; together with hasStableIds they stay valid because items
            // are never reordered within a loaded chapter.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Rows are recycled, so every view state set below must be set on each bind.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(DownloadCourseManager.this);
                convertView = inflater.inflate(R.layout.offline_lv_child_item, parent, false);
            }
            CourseSectionItemRespModel item = (CourseSectionItemRespModel) getChild(groupPosition, childPosition);
            if (item != null) {
                TextView tv = ViewUtils.getCachedView(convertView, R.id.child_item_title);
                tv.setText(item.getTitle());
                TextView size_text = ViewUtils.getCachedView(convertView, R.id.video_size_text);
                size_text.setText(Formatter.formatFileSize(DownloadCourseManager.this, item.getVideoSize()));
                CheckBox cb = ViewUtils.getCachedView(convertView, R.id.child_select_iv);
                // The checkbox ignores taps and focus, so a tap reaches the row and onChildClick.
                // The model, not the widget, holds the checked state.
                cb.setClickable(false);
                cb.setFocusable(false);
                TextView download_status_text = ViewUtils.getCachedView(convertView, R.id.download_status_text);
                // These four statuses show a status label instead of a checkbox. This is the same
                // set that setAllChecked leaves alone.
                if (item.getDownloadStatus() == 200
                        || item.getDownloadStatus() == 400
                        || item.getDownloadStatus() == 100
                        || item.getDownloadStatus() == 300) {
                    download_status_text.setText(item.getDownloadStatus() == 400 ? "" : "");
                    download_status_text.setVisibility(View.VISIBLE);
                    cb.setVisibility(View.GONE);
                } else {
                    download_status_text.setVisibility(View.GONE);
                    cb.setVisibility(View.VISIBLE);
                    // Reapplied on every bind so that a recycled row does not keep another item's
                    // check mark.
                    cb.setChecked(item.isChecked());
                }
            }
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            List<CourseSectionItemRespModel> itemRespModels = null;
            CourseChapterRespModel chapterRespModel = (CourseChapterRespModel) getGroup(groupPosition);
            if (chapterRespModel != null) {
                CourseSectionRespModel sectionRespModel = chapterSections.get(chapterRespModel.getItemId());
                if (sectionRespModel != null) {
                    itemRespModels = sectionRespModel.getList();
                }
            }
            // Zero until the chapter's sections are loaded, so an unloaded group expands to
            // nothing.
            return itemRespModels != null ? itemRespModels.size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return chapters != null ? chapters.get(groupPosition) : null;
        }

        @Override
        public int getGroupCount() {
            return chapters != null ? chapters.size() : 0;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(DownloadCourseManager.this);
                convertView = inflater.inflate(R.layout.offline_lv_group_item, parent, false);
            }
            // Reads chapters directly. This adapter only exists after showChapters has assigned
            // chapters.
            CourseChapterRespModel chapterRespModel = chapters.get(groupPosition);
            if (chapterRespModel != null) {
                TextView tv = ViewUtils.getCachedView(convertView, R.id.group_header);
                tv.setText(chapterRespModel.getTitle());
                ImageView iv = ViewUtils.getCachedView(convertView, R.id.select_iv);
                if (isExpanded) {
                    iv.setImageResource(R.drawable.arrow_down);
                } else {
                    iv.setImageResource(R.drawable.arrow_right);
                }
            }
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Simulates a tap on a group so that onGroupClick runs and loads its sections. The packed
     * group position is turned into a flat list position and then into an offset from the first
     * visible row. For example, flat position 5 with first visible position 3 gives child 2.
     * getChildAt returns null for a group that is off screen.
     */
    public void performGroupClick(int groupPosition) {
        long expandablePosition = ExpandableListView.getPackedPositionForGroup(groupPosition);
        int flatPosition = downloadListView.getFlatListPosition(expandablePosition);
        //根据第一个可见项得到该组在屏幕上的偏移
        int posHeadOffset = flatPosition - downloadListView.getFirstVisiblePosition();
        View view = downloadListView.getChildAt(posHeadOffset);
        //获取到指定组的ListAdapter,获取ID
        ExpandableListAdapter expandAdapter = downloadListView.getExpandableListAdapter();
        long id = expandAdapter.getGroupId(groupPosition);
        //回调点击事件
        downloadListView.performItemClick(view, flatPosition, id);
    }

    /**
     * On the first call, the given list itself becomes chapters; later calls copy its contents
     * into the existing list.
     */
    public void showChapters(List<CourseChapterRespModel> chapterRespModels) {
        if (chapterAdapter == null) {
            chapters = chapterRespModels;
            chapterAdapter = new CourseChapterAdapter();
            downloadListView.setAdapter(chapterAdapter);
            downloadListView.setOnGroupClickListener(this);
            downloadListView.setOnChildClickListener(this);
        } else {
            chapters.clear();
            chapters.addAll(chapterRespModels);
            chapterAdapter.notifyDataSetChanged();
        }
        // Taps the first chapter automatically so its sections load without user input.
        performGroupClick(0);
    }

    @OnClick({R.id.image_back_button, R.id.download_button, R.id.downloading_list_view})
    @SuppressLint("NonConstantResourceId")
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.image_back_button:
                finish();
                break;
            case R.id.download_button:
                // Both "no adapter" and "nothing selectable checked" show the same prompt.
                if (chapterAdapter == null) {
                    ToastUtils.showToast(this, "请选择需要下载的视频", Toast.LENGTH_SHORT);
                    return;
                }
                if (chapterAdapter.getCheckedDownloadModels().size() == 0) {
                    ToastUtils.showToast(this, "请选择需要下载的视频", Toast.LENGTH_SHORT);
                    return;
                }
                // Three outcomes: an "unknown" network shows a toast, any other non-wifi type
                // opens a confirmation dialog, and wifi starts the downloads at once.
                if (NetworkUtils.getNetworkType(this).equals("unknown")) {
                    ToastUtils.showToast(this, getString(R.string.checkYourNetwork), Toast.LENGTH_SHORT);
                } else {
                    if (!NetworkUtils.getNetworkType(this).equals("wifi")) {
                        //判断中断网络后是否继续下载（标记）
                        boolean mobileDownloadOn = SettingsStore.isFlagOn(this, "downloadVideo");
                        //弹出窗口提示用户
                        BasePopupWindow popupWindow = new BasePopupWindow(this);
                        popupWindow.setTitle("");
                        popupWindow.setContent(mobileDownloadOn ? getString(R.string.prompt_download_network_7_G) : getString(R.string.prompt_download_network_WIFI));
                        popupWindow.setButtons("", (mobileDownloadOn ? "" : ""));
                        // The user's choice comes back through onAction.
                        popupWindow.setClickListener(this);
                        Window window = getWindow();
                        popupWindow.showAtLocation(window.getDecorView(), Gravity.CENTER, 0, 0);
                    } else {
                        startDownloads();
                    }
                }
                break;
            case R.id.downloading_list_view:
                // Opens the downloading list, broadcasts "action_back_personcenter", then closes
                // this screen.
                Intent intent = new Intent(this, DownloadingVideoListActivity.class);
                startActivity(intent);
                //发送广播,刷新个人中心界面
                Intent backIntent=new Intent("action_back_personcenter");
                sendBroadcast(backIntent);
                finish();
                break;
        }
    }

    @Override
    @SuppressLint("")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any bound view is touched; showChapters below needs downloadListView.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // If no details were passed, no chapters are shown and chapterAdapter stays null.
        CourseDetailsRespModel courseDetailsRespModel = (CourseDetailsRespModel) intent.getSerializableExtra("detailsRespModel");
        courseTitle = intent.getStringExtra("courseTitle");
        courseImageUrl = intent.getStringExtra("courseImageUrl");
        detailUrl = intent.getStringExtra("detailUrl");
        shareUrl = intent.getStringExtra("shareUrl");
        pdfUrl = intent.getStringExtra("pdfUrl");
        relateType = intent.getStringExtra("relateType");
        statusReceiver = new DownloadStatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("demo.service.downloading");
        // Both receivers registered here are unregistered in onDestroy; adding a receiver means
        // adding it there too.
        registerReceiver(statusReceiver, filter);
        //注册广播接收
        videoSizeReceiver = new VideoSizeReceiver();
        IntentFilter videoSizeFilter = new IntentFilter();
        videoSizeFilter.addAction("action_get_video_size");
        registerReceiver(videoSizeReceiver, videoSizeFilter);

        Intent service = new Intent(this, DownloadService.class);
        bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
        if (courseDetailsRespModel != null) {
            chapters = courseDetailsRespModel.getList();
            // A null chapter list is replaced by an empty one, so the adapter never sees null.
            if (chapters == null) {
                chapters = new ArrayList<>();
            }
            showChapters(chapters);
        }
        initTitleBar();
        // Same text as updateStorageText shows when nothing is selected: free space, then a size
        // of zero.
        storage_size_text.setText("" + Formatter.formatFileSize(this, DownloadFiles.getAvailableStorage()) + ""
                + Formatter.formatFileSize(this, 0));
    }

    private void initTitleBar(){
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(courseTitle);
        subtitleView.setVisibility(View.VISIBLE);
        subtitleView.setText("");
        // The subtitle doubles as the select-all control.
        subtitleView.setOnClickListener(this::onSelectAllClick);
    }

    @Override
    public void onDestroy() {
        // Releases what onCreate acquired: the service binding and both receivers.
        unbindService(serviceConnection);
        unregisterReceiver(statusReceiver);
        unregisterReceiver(videoSizeReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Saved so that onDbQueryDone expands this group when the reply arrives.
        this.groupPosition = groupPosition;
        CourseChapterRespModel chapterRespModel = (CourseChapterRespModel) chapterAdapter.getGroup(groupPosition);
        // Always returns true, so the list never expands or collapses a group by itself. A tap on
        // an already loaded chapter is consumed with no change in expansion.
        if (loadedChapterIds.contains(chapterRespModel.getItemId())) {
            return true;
        }
        requestChapterSections(chapterRespModel);
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // toggleChild does not redraw, so the redraw is done here; returning true consumes the
        // click.
        chapterAdapter.toggleChild(groupPosition, childPosition);
        chapterAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public void onAction(int pos, boolean isConfirmButton) {
        // Downloads start only from the non-confirm button, which also turns the "downloadVideo"
        // flag on if it was off. After that, the dialog shows the other prompt.
        if (!isConfirmButton) {
            boolean mobileDownloadOn = SettingsStore.isFlagOn(this, "downloadVideo");
            if (!mobileDownloadOn) {
                SettingsStore.saveBoolean(this, "downloadVideo", Boolean.TRUE);
            }
            // The network type is checked again at this point, and an "unknown" network still
            // blocks the download.
            if (NetworkUtils.getNetworkType(this).equals("unknown")) {
                ToastUtils.showToast(this, getString(R.string.checkYourNetwork), Toast.LENGTH_SHORT);
            } else {
                startDownloads();
            }
        }
    }

    @Override
    public void onAccessResult(long taskId, RequestModel reqModel, AccessResult accessResult) {
        // Clears the pending refresh flag before the base class handles the result.
        setRefreshPending(false);
        super.onAccessResult(taskId, reqModel, accessResult);
    }

    @Override
    public void onDbQueryDone(long taskId, DbCacheHandler dbHandler, DBAccessResult result) {
        super.onDbQueryDone(taskId, dbHandler, result);
        // Only replies from CourseSectionDbAccess with Type 1 and status code 1 are handled; any
        // other reply leaves the chapter unloaded, so a later tap requests it again.
        if (dbHandler instanceof CourseSectionDbAccess) {
            int type = dbHandler.getExtras().getInt("Type");
            if (type == 1 && result.getStatusCode() == 1) {
                CourseSectionRespModel sectionRespModel = (CourseSectionRespModel) result.getContent();
                List<CourseSectionItemRespModel> itemRespModels = sectionRespModel.getList();
                for (CourseSectionItemRespModel respModel : itemRespModels) {
                    // Copies the status of any earlier download so that getChildView shows a label
                    // instead of a checkbox for that item.
                    DownloadVideoModel downloadVideoModel = DownloadVideoCache.getByKey(respModel.getParents() + "-" + respModel.getItemId());
                    if (downloadVideoModel != null) {
                        //检测是否下载过此视频
                        respModel.setDownloadStatus(downloadVideoModel.getDownloadStatus());
                    }
                    //检测下载资源视频尺寸
                    String sourceVideoUrl = respModel.getSourceVideoUrl();
                    String downloadUrl = respModel.getDownloadUrl();
                    // A size probe is started only when the item has a source or a download URL.
                    // VideoSizeReceiver redraws the list when an "action_get_video_size" broadcast
                    // arrives.
                    if (!TextUtils.isEmpty(sourceVideoUrl) || !TextUtils.isEmpty(downloadUrl)) {
                        VideoSizeProbe task = new VideoSizeProbe(respModel, this);
                        task.startAsync();
                    }
                }
                // Filed under the item id in sectionRequest, which holds the most recent request
                // sent from requestChapterSections.
                loadedChapterIds.add(sectionRequest.getItemId());
                chapterSections.put(sectionRequest.getItemId(), sectionRespModel);
                chapterAdapter.notifyDataSetChanged();
                //展开所点击的章
                downloadListView.expandGroup(groupPosition);
            }
        }
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // Any refresh request closes this screen instead of reloading it.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.download_course_manager;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {
    }

    /**
     * On each "demo.service.downloading" broadcast, re-reads the cached status of every loaded
     * item, then redraws the list and recomputes the selected size. requireNonNull throws if a
     * loaded section has no list.
     */
    private class DownloadStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            for (Map.Entry<String, CourseSectionRespModel> entry : chapterSections.entrySet()) {
                Objects.requireNonNull(entry.getValue().getList());
                for (CourseSectionItemRespModel respModel : entry.getValue().getList()) {
                    DownloadVideoModel downloadVideoModel = DownloadVideoCache.getByKey(respModel.getParents() + "-" + respModel.getItemId());
                    //检测是否下载过此视频
                    if (downloadVideoModel != null) {
                        respModel.setDownloadStatus(downloadVideoModel.getDownloadStatus());
                    }
                }
            }
            if (chapterAdapter != null) {
                chapterAdapter.notifyDataSetChanged();
                updateStorageText();
            }
        }
    }

    /**
     * Only redraws the list on an "action_get_video_size" broadcast; it does nothing before
     * chapterAdapter exists.
     */
    private class VideoSizeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (chapterAdapter != null) {
                chapterAdapter.notifyDataSetChanged();
            }
        }
    }
}
