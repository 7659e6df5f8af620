/*
 * Shows the user's offline downloads as a list and lets them pause, resume or switch the active
 * download, delete checked entries, and open finished items in a player, PDF viewer or course
 * screen. The rows come from DownloadVideoCache's task map, copied into the shared downloadMap and
 * videoKeys fields on create, on resume, after deletion and when the reload broadcast arrives.
 * Progress reaches the list in three ways: a Timer polls the DownloadService binder every two
 * seconds and passes the key to a main-thread Handler, broadcasts report status changes, and
 * EventBus events push progress and completion. Opening a finished course item goes through
 * CourseRefundManager, whose onRefundReady callback stores the response and then launches the
 * detail screen. Receivers, service bindings, the EventBus registration and the timer set up in
 * onCreate are released in onDestroy.
 */
package com.solsato.educationplatform.models.offlinelearning.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.base.BaseActivity;
import app.event.CountedLabel;
import app.event.TextItem;
import app.config.AnywherePopManager;
import app.util.AccountHelper;
import app.download2.CourseFileUtils;
import app.download2.DownloadVideoCache;
import app.download2.ResultCallback;
import app.download3.DownloadListAdapter;
import app.course2.CourseRefundManager;
import app.course2.ToastUtils;
import app.codec.SettingsStore;
import app.network.NetworkUtils;
import app.cachedb.DbCacheHandler;
import app.dialog.BasePopupWindow;
import app.images.NavigationUtils;
import app.images.SessionManager;
import app.naming.PayCodes;
import mode.UserType;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.cjkc.activity.CjkcStudyDetailActivity;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.SeriesItemModel;
import com.solsato.educationplatform.models.choice.network.respmodel.SerializableRecord;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.choice.ui.activity.CoachDetailsAty;
import com.solsato.educationplatform.models.choice.ui.activity.PdfDetailsAty;
import com.solsato.educationplatform.models.choice.ui.view.audioplayer.PlayerService;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.educationplatform.models.offlinelearning.service.DownloadService;
import com.solsato.educationplatform.models.offlinelearning.service.NewDownloadService;
import com.solsato.educationplatform.models.offlinelearning.service.OfflineDownloadManager;
import com.solsato.educationplatform.models.personcenter.ui.activity.AccountIdentificationAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.SetAty;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下载列表
 */
public class DownloadingVideoListActivity extends BaseActivity implements CourseRefundManager.RefundCallback {

    /**
     * The annotated views are injected by ButterKnife.bind in onCreate, so they are null before
     * that call.
     */
    @BindView(R.id.continue_download_Ll)
    @SuppressLint("NonConstantResourceId")
    LinearLayout continueDownloadLl;
    @BindView(R.id.continue_download)
    @SuppressLint("NonConstantResourceId")
    TextView continueDownload;
    @BindView(R.id.network_tips_Ll)
    @SuppressLint("NonConstantResourceId")
    RelativeLayout networkTipsLl;
    @BindView(R.id.network_tips_txt)
    @SuppressLint("NonConstantResourceId")
    TextView networkTipsTxt;
    /**
     * Hidden by default and shown by updateNetworkTips only when downloading on mobile data is
     * switched off; tapping it opens SetAty.
     */
    @BindView(R.id.setting_tv)
    @SuppressLint("NonConstantResourceId")
    TextView setttingTv;
    @BindView(R.id.downloaded_videos_listview)
    @SuppressLint("NonConstantResourceId")
    ListView downloadedVideosListview;
    @BindView(R.id.del_videos_LLyt)
    @SuppressLint("NonConstantResourceId")
    LinearLayout delVideosLLyt;
    @BindView(R.id.del_video_txt)
    @SuppressLint("NonConstantResourceId")
    TextView delVideoTxt;
    /**
     * Empty-state block that refreshDownloadState shows when DownloadVideoCache has no tasks.
     */
    @BindView(R.id.no_data)
    @SuppressLint("NonConstantResourceId")
    LinearLayout noData;
    @BindView(R.id.empty_tv)
    @SuppressLint("NonConstantResourceId")
    TextView emptyTv;

    /**
     * Stays null until refreshAdapter first runs, which onCreate does only when the task map is
     * non-empty; toggleSelectAll and deleteSelectedVideos check for null before using it.
     */
    DownloadListAdapter adapter;//列表适配器
    /**
     * Set by a normal-mode row tap and read later by openCourseDetail and verifySuccessReceiver,
     * so those act on the row tapped last.
     */
    DownloadVideoModel selectedModel;//列表选中的那部视频
    /**
     * Keyed by the same strings as videoKeys, so videoKeys.get(position) gives the key of the row
     * at that position.
     */
    LinkedHashMap<String, DownloadVideoModel> downloadMap;//已下载视频列表组合对象
    /**
     * Its order sets the row positions used by the item click listener.
     */
    ArrayList<String> videoKeys;//视频key列表
    ArrayList<DownloadVideoModel> videoList;//已下载视频列表集合
    private DownloadService.DownloadBinder downloadBinder;//下载服务的Binder
    private NewDownloadService.DownloadBinder newDownloadBinder;
    /**
     * Static, and written only by DownloadProgressHandler with the cache entry it just updated.
     */
    static DownloadVideoModel currentDownloadModel;
    private ServiceConnection downloadConnection;
    private DownloadStatusReceiver statusReceiver;
    private DownloadListReloadReceiver reloadReceiver;
    private NetworkChangeReceiver networkReceiver;
    /**
     * Key of the task this screen treats as active. It is compared with
     * DownloadVideoCache.buildKey(model) when a row is tapped or deleted, and it is refreshed from
     * the cache, the status broadcast, the timer and the user's own taps.
     */
    private String currentVideoKey;//现在下载的key
    /**
     * 0 means not editing, 1 means editing with "全选" shown, and 2 means every row is checked with
     * "取消全选" shown; see toggleSelectAll for the moves between them.
     */
    int selectionState = 0;//选择状态
    /**
     * Copy of adapter.selectionMode that onResume writes back onto the adapter.
     */
    private boolean selectionMode = false;
    /**
     * Saved by onDeclareValidate so the renewal dialog's button can start study for that order.
     */
    private String refundOrderId;
    /**
     * Last response given to onRefundReady and passed to ChoiceFragmentAty; it is null until the
     * first such callback.
     */
    private CourseRefundRespModel refundModel;


    /**
     * Runs on the main thread, because the activity, and with it this handler field, is built
     * there. It holds the activity weakly, so queued messages do not keep a destroyed activity
     * alive.
     */
    private static class DownloadProgressHandler extends Handler {
        private final WeakReference<DownloadingVideoListActivity> activityRef;
        /**
         * Remembers the last percentage seen, so an unchanged value only redraws the list without
         * writing to the cache; for example, two polls that both read 40 cause one cache write.
         */
        private int lastProgress = 0;
        DownloadingVideoListActivity activity;

        public DownloadProgressHandler(DownloadingVideoListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            activity = activityRef.get();
            if (activity == null) { // 确保Activity仍然存在
                return;
            }
            String key = (String) msg.obj;
            // msg.obj carries the video key posted by progressTask; with no key or no rows there
            // is nothing to update.
            if (key == null || activity.videoKeys.isEmpty()) {
                return;
            }
            //执行更新操作
            int percentage = activity.downloadBinder.getProgress(); //返回下载进度
            // A reading of 0 or below changes nothing, so a task shows no progress here until the
            // service reports above zero.
            if (percentage > 0) {
                if (lastProgress == percentage) {
                    activity.adapter.notifyDataSetChanged();
                    activity.downloadedVideosListview.invalidate();
                    return;
                }
                lastProgress = percentage;
                //获取现在下载的这个
                currentDownloadModel = DownloadVideoCache.getByKey(key);
                if (currentDownloadModel != null) {
                    currentDownloadModel.setProgress(activity.downloadBinder.getProgress());
                    currentDownloadModel.setProgressText(activity.downloadBinder.getProgressText());
                    currentDownloadModel.setDownloadStatus(activity.downloadBinder.getStatus());
                    DownloadVideoCache.saveModel(currentDownloadModel);
                    activity.adapter.notifyDataSetChanged();
                    activity.downloadedVideosListview.invalidate();
                }
            }
        }
    }

    /**
     * Handler() without arguments takes the current thread's Looper, which here is the main thread
     * that constructs the activity.
     */
    private final Handler progressHandler = new DownloadProgressHandler(this);
    /**
     * Timer runs progressTask on its own background thread; onCreate schedules it only when there
     * are cached tasks.
     */
    private final Timer timer = new Timer();
    /**
     * Runs off the main thread, so it only reads the binder and posts a message, and leaves every
     * view change to progressHandler.
     */
    private final TimerTask progressTask = new TimerTask() {
        @Override
        public void run() {
            if (downloadBinder != null && !downloadBinder.isIdle()) {
                // When the cache gave no downloading key, the first busy binder seen supplies it.
                if (currentVideoKey == null) {
                    currentVideoKey = downloadBinder.getVideoId();
                }
                if (currentVideoKey != null && !videoKeys.isEmpty()) {
                    Message msg = new Message();
                    msg.obj = currentVideoKey;
                    progressHandler.sendMessage(msg);
                }
            }
        }
    };

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.download_list_activity;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    /**
     * Clicks on continue_download reach onContinueDownloadClick instead, because onCreate sets a
     * new listener on that view after ButterKnife.bind.
     */
    @OnClick({R.id.del_video_txt, R.id.finish_txt_view, R.id.continue_download})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.del_video_txt) {
            confirmDelete();
        } else if (id == R.id.finish_txt_view) {
            exitSelectionMode();
        }
    }

    /**
     * The subtitle works as the edit / select-all control handled by toggleSelectAll.
     */
    private void initTitleBar() {
        titleView.setText(getString(R.string.down_load_video_list));
        subtitleView.setVisibility(View.VISIBLE);
        subtitleView.setOnClickListener(v -> toggleSelectAll(v));
    }

    /**
     * Tapping cycles the state 0 to 1, 1 to 2 and 2 to 1; only exitSelectionMode returns it to 0.
     * Entering edit mode hides the continue bar and shows the delete bar with delete disabled
     * until something is checked.
     */
    private void toggleSelectAll(View v) {
        if (adapter == null) {
            return;
        }
        if (selectionState == 0) {//默认状态改为全选状态
            continueDownloadLl.setVisibility(View.GONE);
            selectionState = 1;
            subtitleView.setText("全选");
            delVideosLLyt.setVisibility(View.VISIBLE);
            adapter.selectionMode = true;
            setDeleteButtonEnabled(false);
            selectionMode = true;
        } else if (selectionState == 1) {//全选状态改为反选状态
            selectionState = 2;
            subtitleView.setText("取消全选");
            setDeleteButtonEnabled(true);
            adapter.setAllChecked(true);
        } else if (selectionState == 2) {//反选状态改为全选状态
            selectionState = 1;
            subtitleView.setText("全选");
            adapter.setAllChecked(false);
            setDeleteButtonEnabled(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The order matters: views must be bound before anything touches them, and the receivers,
     * timer and adapter are created only when the cache already holds tasks. refreshDownloadState
     * runs on both paths to choose between the list and the empty layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        NewDownloadService.bind(this, newServiceConnection);
        // When HomePageAty.dataChecked is false, a loading overlay is shown and then dismissed by
        // a runnable posted for 1000 ms later, whatever the data state is by then.
        if (!HomePageAty.dataChecked) {
            loadingController.showLoading(this, 0, 0L);
            new Handler().postDelayed(loadingController::dismissLoading, 1000L);
        }
        registerReceiver(verifySuccessReceiver, new IntentFilter("real_suceess_action"));
        initTitleBar();
        downloadMap = DownloadVideoCache.getTaskMap();
        if (!downloadMap.isEmpty()) {
            videoKeys = DownloadVideoCache.toKeyList(downloadMap);
            currentVideoKey = DownloadVideoCache.getDownloadingKey();
            bindDownloadService();
            // A TimerTask can be scheduled only once, so this must be the only schedule call for
            // progressTask; the first run is immediate and later runs come every 2000 ms.
            timer.schedule(progressTask, 0, 2000);
            statusReceiver = new DownloadStatusReceiver();
            registerReceiver(statusReceiver, new IntentFilter("demo.service.downloading"));
            reloadReceiver = new DownloadListReloadReceiver();
            registerReceiver(reloadReceiver, new IntentFilter("action_add_download_video"));
            networkReceiver = new NetworkChangeReceiver();
            registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            refreshAdapter();
        } else {
            // On this path the old download service, the timer, the three receivers and the
            // adapter are not set up, so downloadBinder and adapter stay null.
            OfflineDownloadManager.requestUids(DownloadingVideoListActivity.this, SettingsStore.getStringOrDefault(DownloadingVideoListActivity.this, "uids"));
        }
        refreshDownloadState();
        continueDownload.setOnClickListener(this::onContinueDownloadClick);
        searchButton.setOnClickListener(this::exitToCourseList);
    }

    /**
     * With no network it shows a toast and stops. On Wi-Fi, or on mobile data with the
     * downloadVideo flag on, it toggles pause or resume according to the button's current text;
     * otherwise it shows the mobile-data tip. The text comparison means the labels from
     * updateContinueButton double as the button's state.
     */
    private void onContinueDownloadClick(View view) {
        if (NetworkUtils.getNetworkType(DownloadingVideoListActivity.this).equals("unknown")) {
            ToastUtils.showToast(DownloadingVideoListActivity.this, getString(R.string.network_status_not_connected), Toast.LENGTH_SHORT);
            return;
        }
        if (NetworkUtils.getNetworkType(DownloadingVideoListActivity.this).equals("wifi") ||
                SettingsStore.isFlagOn(DownloadingVideoListActivity.this, "downloadVideo")) {
            String pause = getResources().getString(R.string.pauseDownload);
            String resume = getResources().getString(R.string.resumeDownload);
            String buttonText = continueDownload.getText().toString();
            // The button showing the pause label means something is downloading, so this pauses
            // the binder task and every cached entry, then switches the label to resume.
            if (pause.equals(buttonText)) {
                updateContinueButton(false);
                pauseCurrentDownload();
                DownloadVideoCache.pauseAll(DownloadingVideoListActivity.this);
            } else if (resume.equals(buttonText)) {
                updateContinueButton(true);
                OfflineDownloadManager.getInstance().requestDownloadStatus(DownloadingVideoListActivity.this, 100, SettingsStore.getStringOrDefault(DownloadingVideoListActivity.this, "uids"));
                DownloadVideoCache.resumeAll();
                resumeCurrentTask();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils.showToast(DownloadingVideoListActivity.this, getString(R.string.down_load_video_tip_test), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Does the same as onBackPressed: it broadcasts action_change_course with module 3 and then
     * closes.
     */
    private void exitToCourseList(View view) {
        Intent intent;
        intent = new Intent("action_change_course");
        intent.putExtra("module", 3);
        sendBroadcast(intent);
        finish();
    }

    /**
     * Picks one of three layouts. With no tasks it shows the empty state. With every task finished
     * it hides both bars. Otherwise it shows the continue bar and network tips; for example, one
     * finished and one paused task makes isAllPausedOrDownloaded true, so the button shows the
     * resume label.
     */
    private void refreshDownloadState() {
        if (!DownloadVideoCache.getTaskMap().isEmpty()) {
            if (!DownloadVideoCache.isAllDownloaded()) {
                continueDownloadLl.setVisibility(View.VISIBLE);
                updateNetworkTips();
                boolean isPause = DownloadVideoCache.isAllPausedOrDownloaded();
                updateContinueButton(!isPause);
            } else {
                continueDownloadLl.setVisibility(View.GONE);
                networkTipsLl.setVisibility(View.GONE);
            }
            subtitleView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        } else {
            continueDownloadLl.setVisibility(View.GONE);
            networkTipsLl.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            NavigationUtils.setEmptyState(noData, "no_date", R.drawable.no_date);
            emptyTv.setText("抱歉，您没有下载内容噢");
            subtitleView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * true shows the pause label, meaning a download is running, and false shows the resume label;
     * onContinueDownloadClick later reads this text back.
     */
    public void updateContinueButton(boolean pause) {
        String pauseText = getResources().getString(R.string.pauseDownload);
        String resume = getResources().getString(R.string.resumeDownload);
        if (pause) {
            continueDownload.setText(pauseText);
        } else {
            continueDownload.setText(resume);
        }
    }

    //根据网络状态更新提示栏
    public void updateNetworkTips() {
        // The bar is made visible first and then hidden again for Wi-Fi or when every task is
        // finished, so those later checks take precedence.
        networkTipsLl.setVisibility(View.VISIBLE);
        setttingTv.setVisibility(View.GONE);
        if (NetworkUtils.getNetworkType(DownloadingVideoListActivity.this).equals("unknown")) {
            networkTipsTxt.setText(getString(R.string.network_status_not_connected_tip));
        } else if (NetworkUtils.getNetworkType(DownloadingVideoListActivity.this).equals("wifi")) {
            networkTipsLl.setVisibility(View.GONE);
        } else if (SettingsStore.isFlagOn(DownloadingVideoListActivity.this, "downloadVideo")) {
            networkTipsTxt.setText(getString(R.string.mobile_network_while_downloading_tip));
        } else {
            networkTipsTxt.setText(getString(R.string.network_tips_switch_close));
            if (downloadBinder != null && downloadBinder.getStatus() == 200) {
                downloadBinder.pause();
            }
            DownloadVideoCache.pauseAll(DownloadingVideoListActivity.this);
            setttingTv.setVisibility(View.VISIBLE);
            setttingTv.setOnClickListener(view -> openSettings(view));
        }
        if (DownloadVideoCache.isAllDownloaded()) {
            networkTipsLl.setVisibility(View.GONE);
        }
    }

    //暂停下载
    public void pauseCurrentDownload() {
        // Only a binder task in status 200 is paused; in any other status the call does nothing.
        if (downloadBinder != null && downloadBinder.getStatus() == 200) {
            downloadBinder.pause();
        }
    }

    private void openSettings(View view) {
        Intent intent = new Intent(this, SetAty.class);
        startActivity(intent);
    }

    /**
     * Starts again the key DownloadVideoCache reports as downloading, and does nothing when there
     * is none; restoreCurrentTask does the same steps.
     */
    public void resumeCurrentTask() {
        currentVideoKey = DownloadVideoCache.getDownloadingKey();
        if (currentVideoKey == null) {
            return;
        }
        OfflineDownloadManager.getInstance().startDownload(currentVideoKey);
    }

    //恢复现在下载的这个视频
    public void refreshCurrentTask() {
        // Returns without restarting when the cache has no task map.
        if (DownloadVideoCache.getTaskMap() == null) {
            return;
        }
        restoreCurrentTask();
    }

    private void restoreCurrentTask() {
        currentVideoKey = DownloadVideoCache.getDownloadingKey();
        if (currentVideoKey == null) {
            return;
        }
        OfflineDownloadManager.getInstance().startDownload(currentVideoKey);
    }

    //绑定下载服务
    private void bindDownloadService() {
        // downloadBinder is set only when the connection callback arrives, so code running before
        // that sees null; progressTask checks for this.
        Intent downIntent = new Intent(this, DownloadService.class);
        downloadConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                downloadBinder = (DownloadService.DownloadBinder) binder;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        bindService(downIntent, downloadConnection, BIND_AUTO_CREATE);
    }

    /**
     * On action_add_download_video it rebuilds downloadMap and videoKeys from the cache, with an
     * empty key list when there are no tasks, then refreshes the rows and layout.
     */
    private class DownloadListReloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            downloadMap = DownloadVideoCache.getTaskMap();
            if (!downloadMap.isEmpty()) {
                videoKeys = DownloadVideoCache.toKeyList(downloadMap);
            } else {
                videoKeys = new ArrayList<>();
            }
            refreshAdapter();
            refreshDownloadState();
        }
    }

    /**
     * A videoUniqueIdentification extra moves currentVideoKey to that key. Status 400 also reruns
     * refreshDownloadState, which can hide the continue bar once everything is finished, and every
     * broadcast redraws the list.
     */
    private class DownloadStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String key = intent.getStringExtra("videoUniqueIdentification");
            if (key != null) {
                currentVideoKey = intent.getStringExtra("videoUniqueIdentification");
            }
            int downloadStatus = intent.getIntExtra("status", -1);
            if (downloadStatus == 400) {
                refreshDownloadState();
            }
            adapter.notifyDataSetChanged();
            downloadedVideosListview.invalidate();
        }
    }

    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Reacts only when the broadcast carries a networkInfo extra, and then recomputes the
            // tip bar for the new connection type.
            NetworkInfo info = (NetworkInfo) intent.getExtras().get("networkInfo");
            if (info != null) {
                updateNetworkTips();
            }
        }
    }

    //创建或刷新列表适配器
    private void refreshAdapter() {
        // The first call creates the adapter with the current videoKeys and downloadMap and
        // attaches the row click listener; later calls only notify the existing adapter.
        if (adapter == null) {
            adapter = new DownloadListAdapter(DownloadingVideoListActivity.this, videoKeys, downloadMap, selectionListener);
            downloadedVideosListview.setAdapter(adapter);
            downloadedVideosListview.setOnItemClickListener(itemClickListener);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // In edit mode a tap toggles that row's check. Select-all counts as reached when the
            // number of checked rows equals downloadMap.size(), and delete is enabled while at
            // least one row is checked.
            if (adapter.selectionMode) {
                adapter.toggleChecked(position);
                adapter.notifyDataSetChanged();
                updateSelectAllButton(adapter.getCheckedItems().size() == downloadMap.size());
                setDeleteButtonEnabled(adapter.getCheckedItems().size() != 0);
            } else {
                //判断当前选中的是哪个下载视频
                selectedModel = downloadMap.get(videoKeys.get(position));
                if (selectedModel == null) {
                    return;
                }
                int downloadStatus = selectedModel.getDownloadStatus();
                // Status 400 is the value onDownloadComplete assigns together with progress 100,
                // so rows in that state open their content instead of controlling a download.
                if (downloadStatus == 400) {
                    // A cjkc lesson (region "JINKU", as buildKey tells them) routes to the new
                    // study screen; a course-page m3u8 section has an Aria task id too and opens
                    // its course below. itemId and videoId go through Integer.parseInt, so they
                    // must be numeric strings or a NumberFormatException is thrown.
                    if ("jinku".equalsIgnoreCase(selectedModel.getRegion())) { //表示使用新的下载功能
                        int coursewareFrom = selectedModel.getCoursewareFrom();
                        String itemId = selectedModel.getItemId();
                        String title = selectedModel.getCourseTitle();
                        String courseImageUrl = selectedModel.getCourseImageUrl();
                        String shareUrl = selectedModel.getShareUrl();
                        String videoId = selectedModel.getVideoId();
                        int avgScore = selectedModel.getAvgScore();
                        CjkcStudyDetailActivity.launch(
                                DownloadingVideoListActivity.this,
                                Integer.parseInt(itemId),
                                title,
                                courseImageUrl,
                                shareUrl,
                                coursewareFrom,
                                avgScore,
                                Integer.parseInt(videoId)
                        );
                        return;
                    }
                    // Items that PayCodes.validate accepts for school code "3_1" only show a
                    // "coming soon" toast.
                    if (PayCodes.validate(selectedModel.getParents(), "3_1", selectedModel.getRelateProductType())) {
                        ToastUtils.showToast(DownloadingVideoListActivity.this, "即将上线，敬请期待", 0);
                        return;
                    }
                    String type = selectedModel.getParents();
                    String itemId = selectedModel.getItemId();
                    // Media type "3" with item type "99" opens the stored PDF. Its file key is
                    // getPayType(parents) + "_99_" + itemId, so pay type "P" and item id "12" give
                    // "P_99_12".
                    if (TextUtils.equals(selectedModel.getMediaType(), "3")
                            && TextUtils.equals(selectedModel.getItemType(), "99")) {
                        Intent intent = new Intent(DownloadingVideoListActivity.this, PdfDetailsAty.class);
                        intent.putExtra(getString(R.string.module_choice_extra_course_pdf_uri),
                                CourseFileUtils.getCourseFile(DownloadingVideoListActivity.this,
                                        buildItemKey(type, "99", itemId),
                                        "3").getAbsolutePath());
                        intent.putExtra(getString(R.string.pdf_detail_title), selectedModel.getTitle());
                        startActivity(intent);
                        return;
                    }
                    // With empty parents nothing happens. Otherwise hasFlagOne or media type "4"
                    // opens the course page directly; a type-4-group item for a user whose id-card
                    // flag is "0" first gets the warning dialog, and every other item goes through
                    // playVideo.
                    if (!TextUtils.isEmpty(type)) {
                        if (PayCodes.hasFlagOne(type) || TextUtils.equals(selectedModel.getMediaType(), "4")) {
                            openCourseDetail();
                        } else {
                            if (PayCodes.isType4Group(type)) {
                                if (TextUtils.equals(SettingsStore.getIdcardExist(DownloadingVideoListActivity.this), "0")) {
                                    showDataWarningDialog(selectedModel);
                                } else {
                                    playVideo(selectedModel);
                                }
                            } else {
                                playVideo(selectedModel);
                            }
                        }
                    }
                } else {
                    // 无可用网络时提示
                    if (NetworkUtils.getNetworkType(DownloadingVideoListActivity.this).equals("unknown")) {
                        ToastUtils.showToast(DownloadingVideoListActivity.this, getString(R.string.network_status_not_connected), Toast.LENGTH_SHORT);
                        return;
                    }
                    // 非WiFi且未允许移动网络下载时提示
                    if (!NetworkUtils.getNetworkType(DownloadingVideoListActivity.this).equals("wifi") //不是WIFI
                            && !SettingsStore.isFlagOn(DownloadingVideoListActivity.this, "downloadVideo")) { //仅WiFi下载被打开
                        ToastUtils.showToast(DownloadingVideoListActivity.this, getString(R.string.down_load_video_tip_test), Toast.LENGTH_SHORT);
                    } else {
                        // type here holds the row's cache key built from the model, which is then
                        // compared with currentVideoKey.
                        String type = DownloadVideoCache.buildKey(downloadMap.get(videoKeys.get(position)));
                        if (type.equals(currentVideoKey)) {
                            int status = selectedModel.getDownloadStatus();
                            // Tapping the active row flips it between statuses 200 and 300; any
                            // other status falls through the switch and does nothing.
                            switch (status) {
                                case 200:
                                    // After pausing, refreshCurrentTask asks the manager to start
                                    // the key the cache reports as downloading. The row is then
                                    // marked 300, and the button label follows whether anything is
                                    // still active.
                                    downloadBinder.pause();
                                    refreshCurrentTask();
                                    updateDownloadStatus(Objects.requireNonNull(downloadMap.get(videoKeys.get(position))), 300);
                                    updateContinueButton(!DownloadVideoCache.isAllPausedOrDownloaded());
                                    break;
                                case 300:
                                    downloadBinder.toggleDownload();
                                    updateDownloadStatus(Objects.requireNonNull(downloadMap.get(videoKeys.get(position))), 200);
                                    updateContinueButton(true);
                                    break;
                            }
                        } else {
                            // Only one task runs from this screen, so a busy binder is paused
                            // before the tapped key starts and becomes currentVideoKey.
                            if (downloadBinder != null && !downloadBinder.isIdle()) {
                                downloadBinder.pause();
                            }
                            OfflineDownloadManager.getInstance().startDownload(type);
                            currentVideoKey = type;
                            updateDownloadStatus(Objects.requireNonNull(downloadMap.get(videoKeys.get(position))), 200);
                            updateContinueButton(!DownloadVideoCache.isAllPausedOrDownloaded());
                        }
                    }
                }
            }

        }
    };

    /**
     * Joins the pay type derived from parents, the item type and the id with underscores; for
     * example pay type "A", item type "0" and id "7" give "A_0_7".
     */
    private String buildItemKey(String parents, String itemType, String itemId) {
        return PayCodes.getPayType(parents) + "_" + itemType + "_" + itemId;
    }

    /**
     * Only the accepting button ("是") leads on to deleteSelectedVideos, through onDeleteConfirmed.
     */
    public void confirmDelete() {
        BasePopupWindow popup = new BasePopupWindow(this);
        popup.setButtons("是", "否");
        popup.setContent(getResources().getString(R.string.dialog_delete_download_video));
        popup.setTitle("提示");
        popup.setClickListener(this::onDeleteConfirmed);
        popup.setAutoCloseOnDismiss(true);
        popup.setTouchInterceptEnabled(true);
        popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void onDeleteConfirmed(int which, boolean accepted) {
        if (accepted)
            deleteSelectedVideos();
    }

    /**
     * Given to the adapter so it can switch the delete button on and off through
     * setDeleteButtonEnabled.
     */
    final ResultCallback selectionListener = enabled -> setDeleteButtonEnabled(enabled);

    //删除下载中的视频及其文件
    public void removeDownloadedVideo(DownloadVideoModel model) {
        String modelKey = DownloadVideoCache.buildKey(model);
        if (!downloadBinder.isIdle()) {
            if (modelKey.equals(currentVideoKey)) {
                downloadBinder.cancel();
            }
        }
        if(!OfflineDownloadManager.cachedUids.contains(model.getVideoUrl())){

            String singleKey;
            if ("jinku".equalsIgnoreCase(model.getRegion())) {
                singleKey = DownloadVideoCache.buildVideoKey(model.getItemId(), model.getTitle());
            } else {
                singleKey = CourseFileUtils.buildFileKey(model.getParents(), model.getItemType(), model.getItemId());
            }
            CourseFileUtils.deleteCourseFile(this, singleKey, model.getMediaType());
        }
    }

    //删除几个视频选项
    public void deleteSelectedVideos() {
        if (adapter == null) {
            return;
        }
        ArrayList<DownloadVideoModel> selected = adapter.getCheckedItems();
        if (selected == null) {
            return;
        }
        boolean playing = false;
        for (DownloadVideoModel model : selected) {
            if (model.getDownloadStatus() == 400) {
                // The match is by title only, so another item with the same title as the playing
                // one also blocks the delete.
                SeriesItemModel currentItem = PlayerService.currentItem;
                if (currentItem != null && TextUtils.equals(currentItem.getTitle(), model.getTitle())
                        && PlayerService.mediaPlayer.isPlaying()) {
                    playing = true;
                }
            }
        }
        if (playing) {
            ToastUtils.showToast(this, "文件内容正在播放，无法删除", Toast.LENGTH_SHORT);
            return;
        }
        boolean dirty = false;

        for (DownloadVideoModel model : selected) {
            // Status 200 rows go through removeDownloadedVideo, and dirty records that the running
            // download may have been cancelled.
            if (model.getDownloadStatus() == 200) {
                removeDownloadedVideo(model);
                dirty = true;
            } else {
                if(!OfflineDownloadManager.cachedUids.contains(model.getVideoUrl())){

                    String path = null;
                    // Entries with taskId 0 delete the file by cache key. Entries with a task
                    // delete by the stored path's name under AESCourses, and only when the new
                    // service is bound. Otherwise path stays null and no file is deleted.
                    if (model.getTaskId() == 0) {
                        path = CourseFileUtils.buildFileKey(model.getParents(), model.getItemType(), model.getItemId());
                    } else {
                        if (newDownloadBinder != null) {
                            //新的离线学习下载 按任务id 删除
                            path = new File(model.getFilePath()).getName();
                            newDownloadBinder.cancelTask(model.getTaskId());
                        }
                    }
                    if (!TextUtils.isEmpty(path))
                        CourseFileUtils.deleteCourseFile(this, path, model.getMediaType());
                }
            }
            // Runs for every checked item, including those whose file was kept because its URL is
            // in cachedUids.
            DownloadVideoCache.removeModel(model);
        }

        OfflineDownloadManager.getInstance().sendVideoList(this, selected, 7);
        if (dirty) {
            // Restarts whatever key the cache now reports as downloading, after an active entry
            // was removed.
            restoreCurrentTask();
        }

        downloadMap = DownloadVideoCache.getTaskMap();
        if (!downloadMap.isEmpty()) {
            videoKeys = DownloadVideoCache.toKeyList(downloadMap);
        } else {
            videoKeys = new ArrayList<>();
        }
        refreshAdapter();
        adapter.setAllChecked(false);
        adapter.notifyDataSetChanged();
        exitSelectionMode();
        refreshDownloadState();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        AnywherePopManager.getInstance(this).showNext(this, "16", "");
    }

    /**
     * Requires adapter to be set; both callers, the finish button in edit mode and
     * deleteSelectedVideos after refreshAdapter, ensure that. The continue bar comes back only
     * while some cached task is unfinished.
     */
    public void exitSelectionMode() {
        selectionState = 0;
        delVideosLLyt.setVisibility(View.GONE);
        if (!DownloadVideoCache.getTaskMap().isEmpty()) {
            if (!DownloadVideoCache.isAllDownloaded()) {
                continueDownloadLl.setVisibility(View.VISIBLE);
            } else {
                continueDownloadLl.setVisibility(View.GONE);
            }
        }

        adapter.selectionMode = false;
        adapter.setAllChecked(false);
        adapter.notifyDataSetChanged();
        setDeleteButtonEnabled(false);
        selectionMode = false;
        subtitleView.setText("编辑");
    }

    /**
     * Keeps selectionState in step with manual checks, so the next subtitle tap goes the right
     * way: all rows checked gives state 2, whose next tap unchecks everything.
     */
    public void updateSelectAllButton(boolean selectAll) {
        if (selectAll) {
            selectionState = 2;
            subtitleView.setText("取消全选");
        } else {
            selectionState = 1;
            subtitleView.setText("全选");
        }
    }

    /**
     * A disabled button is both grey and not clickable, so taps on it never reach confirmDelete.
     */
    public void setDeleteButtonEnabled(boolean enabled) {
        if (enabled) {
            delVideoTxt.setBackgroundResource(R.color.offline_download_delete);
            delVideoTxt.setClickable(true);
        } else {
            delVideoTxt.setBackgroundResource(R.color.gray);
            delVideoTxt.setClickable(false);
        }
    }

    //更新视频下载状态并同步到下载服务
    private void updateDownloadStatus(DownloadVideoModel model, int status) {
        model.setDownloadStatus(status);
        OfflineDownloadManager.getInstance().updateDownloadStatus(DownloadVideoCache.buildKey(model), status);
        adapter.notifyDataSetChanged();
        downloadedVideosListview.invalidate();
        if (newDownloadBinder != null && 0L != model.getTaskId()) {
            newDownloadBinder.applyTaskState(model.getTaskId(), status);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 13 reopens the course page for the row stored in selectedModel.
        if (resultCode == 13) {
            openCourseDetail();
        }
    }

    /**
     * When the deep-link setting is "1" and the user is not logged in, it opens login and stops.
     * Media type "4" goes to CoachDetailsAty keyed by buildItemKey(parents, "0", itemId);
     * everything else goes to ChoiceFragmentAty with the course extras.
     */
    private void openCourseDetail() {
        if (TextUtils.equals(SettingsStore.getDeepNeedLogin(DownloadingVideoListActivity.this), "1")) {
            if (!AccountHelper.isLoggedIn()) {
                SessionManager.getInstance(DownloadingVideoListActivity.this).openLogin(DownloadingVideoListActivity.this);
                return;
            }
        }
        Intent intent;
        if (TextUtils.equals(selectedModel.getMediaType(), "4")) {
            intent = new Intent(DownloadingVideoListActivity.this, CoachDetailsAty.class);
            String type = selectedModel.getParents();
            String itemId = selectedModel.getItemId();
            intent.putExtra(getString(R.string.module_choice_extra_course_pdf_uri), buildItemKey(type, "0", itemId));
            intent.putExtra(getString(R.string.pdf_detail_title), selectedModel.getTitle());
        } else {
            intent = new Intent(DownloadingVideoListActivity.this, ChoiceFragmentAty.class);
            String type = selectedModel.getParents();
            String itemType = selectedModel.getItemType();
            String itemId = selectedModel.getItemId();
            // Non-PDF items pass the course id and type. PDF items, media type "3", instead pass
            // the compatibility flag and their MD5, plus requiredKey for type-4-group parents.
            if (!TextUtils.equals(selectedModel.getMediaType(), "3")) {
                intent.putExtra(getString(R.string.module_choice_extra_course_id), itemId);
                intent.putExtra(getString(R.string.module_choice_extra_course_type), type);
            } else {
                if (PayCodes.isType4Group(selectedModel.getParents())) {
                    intent.putExtra(getString(R.string.requiredKey), "1");
                }
                intent.putExtra(getString(R.string.module_choice_extra_school_pdf_compatibility), true);
                intent.putExtra(getString(R.string.module_choice_extra_school_pdf_md5_key), selectedModel.getPdfMd5());
            }
            // Except for type-6 parents and PDF items, mergeExtraType rewrites the product id and
            // channel id from split[0] and split[1], and the channel type becomes the default
            // channel for the parents.
            if (!PayCodes.isType6(type) && !TextUtils.equals(selectedModel.getMediaType(), "3")) {
                String[] split = PayCodes.mergeExtraType(type, PayCodes.getDefaultChannel(type), itemId);
                type = split[0];
                itemId = split[1];
                itemType = PayCodes.getDefaultChannel(selectedModel.getParents());
            }
            intent.putExtra(getString(R.string.product_id), type);
            intent.putExtra(getString(R.string.module_choice_extra_channel_id), itemId);
            intent.putExtra(getString(R.string.module_choice_extra_channel_type), itemType);
            intent.putExtra(getString(R.string.module_choice_extra_school_code), "3_1");
            intent.putExtra(getString(R.string.key_region), selectedModel.getRegion());
            intent.putExtra(getString(R.string.module_choice_extra_course_title), selectedModel.getCourseTitle());
            intent.putExtra(getString(R.string.module_choice_extra_course_imgUrl), selectedModel.getCourseImageUrl());
            intent.putExtra(getString(R.string.module_choice_extra_course_serial_tag), selectedModel.getSerialTag());
            intent.putExtra(getString(R.string.module_choice_extra_section_detail_url), selectedModel.getDetailUrlKey());
            intent.putExtra(getString(R.string.key_share_url), selectedModel.getShareUrl());
            intent.putExtra(getString(R.string.module_pdf_compatible), selectedModel.getRelateProductType());
            intent.putExtra(getString(R.string.IsFromDownloadKey), true);
            // May be null when the page is opened straight from a row tap, before any
            // onRefundReady response has arrived.
            intent.putExtra(getString(R.string.RefundKey), refundModel);
            if (selectedModel.getPdfUrl() != null) {
                intent.putExtra(getString(R.string.module_choice_extra_course_description), selectedModel.getPdfUrl());
            }
        }

        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        Intent intent;
        intent = new Intent("action_change_course");
        intent.putExtra("module", 3);
        sendBroadcast(intent);
        finish();
    }

    /**
     * Does not start playback itself. It builds section info, asks CourseRefundManager for the
     * course state under the ids from mergeExtraType(parents, "2", itemId), and registers this
     * activity to receive the answer through onDeclareValidate or onRefundReady.
     */
    public void playVideo(DownloadVideoModel selectedModel) {
        String[] split = PayCodes.mergeExtraType(selectedModel.getParents(), "2", selectedModel.getItemId());
        SerializableRecord mSectionInfoBuilder = CourseRefundManager.getInstance(this).createSectionInfo("", selectedModel.getTitle(), selectedModel.getCourseImageUrl(),
                "", "", selectedModel.getParents(), selectedModel.getItemId());
        CourseRefundManager.getInstance(this).requestRefund(split[0], split[1], selectedModel.getRegion(), mSectionInfoBuilder);
        CourseRefundManager.getInstance(this).setCallback(DownloadingVideoListActivity.this);
    }

    /**
     * Both tip lines are formatted with the stored "free_tips" text. Accepting plays anyway, and
     * declining opens AccountIdentificationAty.
     */
    private void showDataWarningDialog(DownloadVideoModel model) {
        BasePopupWindow popup = new BasePopupWindow(this);
        View customView = LayoutInflater.from(this).inflate(R.layout.choice_dialog_free_stutus, null, false);
        TextView tips1 = customView.findViewById(R.id.tips_1);
        TextView tips2 = customView.findViewById(R.id.tips_2);
        tips1.setText(String.format(getString(R.string.module_choice_free_tips_1), SettingsStore.getStringOrDefault(DownloadingVideoListActivity.this, "free_tips")));
        tips2.setText(String.format(getString(R.string.module_choice_free_tips_2), SettingsStore.getStringOrDefault(DownloadingVideoListActivity.this, "free_tips")));
        popup.setAutoCloseOnDismiss(true);
        popup.setCustomView(customView);
        popup.setTitle("温馨提示");
        popup.setButtons(getString(R.string.module_choice_free_tips_yes), getString(R.string.module_choice_free_tips_no));
        popup.setClickListener((which, accepted) -> onRealNameResult(model, which, accepted));
        popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void onRealNameResult(DownloadVideoModel model, int which, boolean accepted) {
        if (accepted) {
            playVideo(model);
        } else {
            Intent intent = new Intent(DownloadingVideoListActivity.this, AccountIdentificationAty.class);
            startActivity(intent);
        }
    }

    /**
     * Registered in onCreate for "real_suceess_action"; when that broadcast arrives it plays the
     * row stored in selectedModel.
     */
    private final BroadcastReceiver verifySuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            playVideo(selectedModel);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadComplete(TextItem item) {
        String name = item.getText();
        downloadMap.get(name).setProgress(100);
        downloadMap.get(name).setDownloadStatus(400);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeclareValidate(CourseRefundRespModel model) {
        // Any click the popup reports starts study for the saved order id, because
        // onRenewalDialogConfirmed ignores both of its arguments.
        refundOrderId = model.getOrderId();
        BasePopupWindow popup = new BasePopupWindow(this);
        popup.setTitle("温馨提示");
        popup.setContent(model.getRenewalText());
        popup.setButtons("", "开始学习");
        popup.setClickListener(this::onRenewalDialogConfirmed);
        popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void onRenewalDialogConfirmed(int which, boolean accepted) {
        CourseRefundManager.getInstance(this).requestStartStudy(refundOrderId);
    }

    @Override
    public void onRefundReady(CourseRefundRespModel model) {
        refundModel = model;
        openCourseDetail();
    }

    @Override
    public void onFirstExpired(CourseRefundRespModel model) {
    }

    @Override
    public void onBeginMsg(CourseRefundRespModel model) {
    }

    /**
     * A refresh request from the base class closes this screen instead of reloading it.
     */
    @Override
    protected void refreshData(boolean forceUpdate) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        downloadMap = DownloadVideoCache.getTaskMap();
        if (!downloadMap.isEmpty()) {
            videoKeys = DownloadVideoCache.toKeyList(downloadMap);
        } else {
            videoKeys = new ArrayList<>();
        }
        if (adapter != null) {
            adapter.selectionMode = selectionMode;
            adapter.notifyDataSetChanged();
        }
        refreshDownloadState();
    }

    @Override
    public void onRequestFinished(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean isCached) {
        super.onRequestFinished(requestId, requestModel, responseModel, isCached);
    }

    @Override
    public void onDbQueryDone(long requestId, DbCacheHandler handler, DBAccessResult result) {
        super.onDbQueryDone(requestId, handler, result);
        if (downloadMap == null) {
            continueDownloadLl.setVisibility(View.INVISIBLE);
            networkTipsLl.setVisibility(View.INVISIBLE);
            noData.setVisibility(View.VISIBLE);
            NavigationUtils.setEmptyState(noData, "no_date", R.drawable.no_date);
            emptyTv.setText("抱歉，您没有下载内容噢");
        } else {
            continueDownloadLl.setVisibility(View.VISIBLE);
            updateNetworkTips();
            noData.setVisibility(View.GONE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        refreshDownloadState();
    }

    @Override
    public void onDbUpdateDone(long requestId, DbCacheHandler handler, DBAccessResult result) {
        super.onDbUpdateDone(requestId, handler, result);
        // Only update type 1001 is handled, and it replaces the cache's list; every other type is
        // ignored.
        int updateType = handler.getExtras().getInt("Type");
        switch (updateType) {
            case 1001:
                onVideoListLoaded(result);
                break;
        }
    }

    /**
     * The result content is cast to a list of DownloadVideoModel. Only the cache is replaced; the
     * list on screen is not refreshed here.
     */
    private void onVideoListLoaded(DBAccessResult result) {
        videoList = (ArrayList<DownloadVideoModel>) result.getContent();
        DownloadVideoCache.replaceAll(videoList);
    }

    @Override
    protected void onDestroy() {
        if (downloadConnection != null) {
            unbindService(downloadConnection);
        }
        if (statusReceiver != null) {
            unregisterReceiver(statusReceiver);
        }
        if (reloadReceiver != null) {
            unregisterReceiver(reloadReceiver);
        }
        unbindService(newServiceConnection);
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        unregisterReceiver(verifySuccessReceiver);
        EventBus.getDefault().unregister(this);
        progressTask.cancel();
        timer.cancel();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProgress(CountedLabel label) {
        String name = label.getLabel();
        int progress = label.getCount();
        downloadMap.get(name).setProgress(progress);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        updateNetworkTips();
    }

    /**
     * newDownloadBinder is cleared on disconnect, so deletion and status sync skip the new service
     * until it reconnects.
     */
    ServiceConnection newServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            newDownloadBinder = (NewDownloadService.DownloadBinder) binder;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            newDownloadBinder = null;
        }
    };

}
