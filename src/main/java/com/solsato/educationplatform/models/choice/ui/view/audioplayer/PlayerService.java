/*
 * Plays course audio through one shared MediaPlayer held in static fields, keeps the playlist in
 * static lists, and reflects playback state in a custom notification and in registered
 * PlaybackListener objects. A client starts with requestMapTable, requestBigSeries or
 * requestZxSeries. The network callback onRequestFinished merges each returned page into
 * seriesItems, sets currentIndex and posts resumeOrPlay, which reaches play. play picks a
 * decrypted local file or a URL as the data source, and startPlayback prepares it asynchronously.
 * The prepared, info, completion and error callbacks all go through notifyListeners by numeric
 * event code, which also records learning progress and starts or stops the per-second counter in
 * MainHandler. A 500 ms scheduled task posts refreshProgress to the main thread, and broadcast
 * receivers handle notification buttons, alarms, connectivity changes, logout and stop requests.
 */
package com.solsato.educationplatform.models.choice.ui.view.audioplayer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.controller.NewAudioController;
import com.solsato.educationplatform.models.choice.network.reqmodel.BigSeriesReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.CourseOfflineItemReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.CourseOfflineReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.MapTableReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.ZxSeriesReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.BigSeriesRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseOfflineRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.ItemInfoRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.MapTableItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.MapTableRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.SeriesGroupModel;
import com.solsato.educationplatform.models.choice.network.respmodel.SeriesItemModel;
import com.solsato.educationplatform.models.choice.network.respmodel.WatchRecordRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.ZxSeriesRespModel;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.navigation.ui.activity.StartPageAty;
import com.solsato.educationplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.educationplatform.models.offlinelearning.service.DownloadService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.cachedb.DbCacheHandler;
import app.course.db.BigSeriesDbAccess;
import app.course.db.CourseOfflineDbAccess;
import app.course.db.WatchHistoryTask;
import app.course.db.ZxSeriesDbAccess;
import app.dialog.BasePopupWindow;
import app.download2.CourseFileUtils;
import app.download2.DownloadVideoCache;
import app.network.NetworkUtils;
import app.naming.PayCodes;
import app.codec.SettingsStore;
import app.network.NetworkCallback;
import request.RequestBuilder2;
import request.ResponseParser;
import app.images.SessionManager;
import app.time.DateFormatUtil;
import app.course2.ToastUtils;
import app.util.AccountHelper;
import app.util.ActivityStack;

import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PlayerService extends Service implements Runnable, NetworkCallback, BasePopupWindow.ClickListener {
    /**
     * Playback queue that currentIndex indexes into; when the cross_studyed setting is on,
     * finished items are removed from it by markGroupedItems and saveProgress, so positions can
     * shift while a list is shown.
     */
    public static final List<SeriesItemModel> seriesItems = new ArrayList<>();// 用于播放
    /**
     * Filled from seriesItems before markGroupedItems runs, so it still holds the finished items
     * that the queue has dropped.
     */
    public static final List<SeriesItemModel> seriesItemsSnapshot = new ArrayList<>();// 用于展示
    /**
     * Items that directly follow a finished item with a group time and have inherited that item's
     * group name and time; rebuilt by markGroupedItems and extended by saveProgress.
     */
    public static final List<SeriesItemModel> groupedItems = new ArrayList<>();// 串讲视频集合
    /**
     * Keyed "seriesTag@_@actionState@_@roundCount"; LinkedHashMap keeps insertion order, and
     * onRequestFinished replays the entries in that order to rebuild seriesItems on every
     * big-series page.
     */
    public static final Map<String, BigSeriesRespModel> bigSeriesCache = new LinkedHashMap<>();// 大课系列缓存集合
    /**
     * Set from each map-table response and scanned by updateSeriesTag; it stays null until the
     * first such response arrives.
     */
    public static List<MapTableItemRespModel> mapTableItems;
    /**
     * Becomes true only in startPlaybackOnPrepared and is reset by play and stop;
     * getCurrentPosition, getDuration and seekTo return 0 or do nothing while it is false.
     */
    public static boolean prepared;// 播放器是否准备好
    public static MediaPlayer mediaPlayer;
    public static SeriesItemModel currentItem;
    /**
     * Can be set by the request methods before the matching item is played, so notifyListeners and
     * resumeOrPlay compare it with currentItem to tell a pending selection from the item already
     * playing.
     */
    public static String currentItemId;
    /**
     * play returns early when an item has this URL, so onError and stop clear it to let the same
     * item load again.
     */
    public static String currentVideoUrl;
    /**
     * Holds the server's total as a string; a big-series response with exactly one group holding
     * exactly one item forces it to "1".
     */
    public static String totalCount = "0";
    public static String groupName = "";
    /**
     * Not checked against the list size, so playCurrent and notifyListeners catch an out-of-range
     * lookup instead of failing.
     */
    public static int currentIndex = 0;
    public static long playPosition;// 记录播放器最近一次非零的播放位置
    private boolean buffering;
    /**
     * True only when the last pause came from the user; regaining audio focus and an alarm ending
     * resume playback only while it is false.
     */
    private boolean paused;
    private AudioManager audioManager;
    private NotificationManager notificationManager;
    public BasePopupWindow mobileDataDialog;
    /**
     * Created on the first play and kept until onDestroy; it calls run every 500 ms from its own
     * thread.
     */
    private ScheduledThreadPoolExecutor progressExecutor;
    private final MainHandler mainHandler = new MainHandler(this);
    /**
     * Last percent sent by broadcastProgress, so a sticky broadcast goes out only when the
     * whole-number percent changes.
     */
    private int progressPercent;
    private final LocalBinder binder = new LocalBinder();
    private final List<PlaybackListener> listeners = new ArrayList<>();
    /**
     * Created while the service is constructed, which Android does on the main thread, so posts
     * through it run player and listener code on that thread.
     */
    private final Handler uiHandler = new Handler();
    /**
     * CONNECTIVITY_ACTION is a sticky broadcast, so registering networkReceiver delivers the
     * current state at once; this flag, set before each registration, makes that first delivery
     * only clear the flag instead of pausing.
     */
    private boolean connectivityPending = true;
    public BasePopupWindow loginConflictDialog;
    public static boolean viewEnabled;
    /**
     * Read in play: when the auto_play setting is off and this is true, the item loads without
     * starting and the flag is cleared, so a later play call starts normally.
     */
    public boolean autoPlay = true;
    /**
     * seriesTag and parents are the anchor for big-series requests; lastSeriesTag is the series of
     * the last item set up by play and decides whether play sends event 11.
     */
    public String seriesTag, lastSeriesTag, parents;
    /**
     * Percent of the duration to seek to once prepared, with 0 meaning no seek; for example a
     * 600000 ms track with 25 seeks to 150000 ms.
     */
    public int startPercent;
    private final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        // The stop-service action ends the service, and onDestroy then releases everything; the
        // stop action only gives up audio focus and releases the player, so the service stays
        // bound.
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.hmy.service.ACTION_STOPSERVICE":
                    stopSelf();
                    break;
                case "com.hmy.service.ACTION_STOP":
                    abandonAudioFocus();
                    stop();
                    break;
            }
        }
    };
    private final BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        // Registered for ACTION_LOGOUT in onCreate; releases the player but leaves the playlist
        // lists as they are.
        @Override
        public void onReceive(Context context, Intent intent) {
            stop();
        }
    };
    // 【中断恢复】闹钟暂停
    private final BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
        // Registered only by addListener; an alarm pauses with user set to false, so paused stays
        // false and the alarm-done action, 200 ms later, resumes playback.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.android.deskclock.ALARM_ALERT")) {
                // 闹钟暂停了音频媒体播放
                pause(false);
            } else if (intent.getAction().equals("com.android.deskclock.ALARM_DONE")) {
                new Handler().postDelayed(this::resumeAfterAlarm, 200);
            }
        }

        // Skips resuming when the user had paused on their own before or during the alarm.
        private void resumeAfterAlarm() {
            if (!paused) {
                resumePlayback();
            }
        }
    };
    // 【中断恢复】移动网络下暂停播放
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        // Active only while removeListener has registered it during playback; after the first
        // sticky delivery, a switch to mobile data pauses playback and asks for confirmation
        // unless the playVideoType setting allows mobile playback.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) { // 监听网络变化
                if (!connectivityPending && isPlaying()) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                    if (info != null) {
                        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                            if (!SettingsStore.isFlagOn(PlayerService.this, "playVideoType")) {
                                if (isPlaying()) {
                                    // Passing the current paused value keeps the user-pause flag
                                    // unchanged, so this automatic pause does not look like a user
                                    // action.
                                    pause(paused);
                                    showMobileDataDialog();
                                    // Needs a current activity from ActivityStack; the dialog
                                    // buttons lead back to onAction, which resumes or keeps the
                                    // pause.
                                    mobileDataDialog.showAtLocation(ActivityStack.getInstance().getCurrentActivity().
                                            getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                }
                            } else {
                                ToastUtils.showToast(context, "", Toast.LENGTH_LONG);
                            }
                        }
                    }
                } else {
                    connectivityPending = false;
                }
            }
        }
    };
    /**
     * Reused for every notification action; all four extras are rewritten before each send, so
     * activities see a true flag only for the action just handled.
     */
    private final Intent notificationIntent = new Intent("com.example.communication.NOTIFICATION_TO_ACTIVITY");// 通知到activity
    Notification.Builder notificationBuilder;
    RemoteViews remoteViews;
    final BroadcastReceiver notificationActionReceiver = new BroadcastReceiver() {
        // Handles the four notification-button actions registered in onCreate, then forwards which
        // one happened to activities through notificationIntent.
        @Override
        public void onReceive(Context context, Intent intent) {
            Boolean previous_music = false, next_music = false, pause_music = false, exit = false;
            String action = intent.getAction();
            if (action.equals("notification_previous_music")) {
                previous_music = true;
                playPreviousItem();
            }
            if (action.equals("notification_next_music")) {
                next_music = true;
                playNextItem();
            }
            if (action.equals("notification_pause_music")) {
                // Toggles by the real player state: a prepared player resumes with start, while an
                // unprepared one goes through startPlayback, which prepares asynchronously and
                // starts in the prepared callback.
                if (isPlaying()) {
                    pause_music = true;
                    pause(true);
                    if (remoteViews != null) {
                        remoteViews.setImageViewResource(R.id.start_or_pause, R.drawable.xml_mbofang);
                    }
                } else {
                    if (isPrepared()) {
                        resumePlayback();
                    } else {
                        startPlayback();
                    }
                    if (remoteViews != null) {
                        remoteViews.setImageViewResource(R.id.start_or_pause, R.drawable.xml_mbofang2);
                    }
                }
                if (notificationBuilder != null) {
                    // Id 1 is also the id given to startForeground in onCreate, so the player
                    // notification replaces that placeholder.
                    notificationManager.notify(1, notificationBuilder.build());
                }
            }
            if (action.equals("notification_exit")) {
                // Cancels the notification and asks activities to finish; the player itself is not
                // stopped here.
                exit = true;
                cancelNotification();
                Intent finishIntent = new Intent("com.solsato.educationplatform.ACTION_FINISH_RIGHTNOW");
                finishIntent.putExtra("forceUpdate", true);
                sendBroadcast(finishIntent);
            }
            // 前进，暂停，退出播放操作信息，发送到Activity
            notificationIntent.putExtra("notification_previous_music", previous_music);
            notificationIntent.putExtra("notification_next_music", next_music);
            notificationIntent.putExtra("notification_pause_music", pause_music);
            notificationIntent.putExtra("notification_exit", exit);
            sendBroadcast(notificationIntent);
        }
    };

    // 通知通道id
    final String channelId = "audio";

    public PlayerService() {
    }

    /**
     * Returns the queue items that share the given model's series tag, in queue order, with
     * repeated item ids removed so that only the first copy of each id is kept.
     */
    public static List<SeriesItemModel> sameSeriesItems(SeriesItemModel model) {
        List<SeriesItemModel> items = new ArrayList<>();
        for (SeriesItemModel item : seriesItems) {
            if (TextUtils.equals(item.getSeriesTag(), model.getSeriesTag())) {
                items.add(item);
            }
        }
        // List去重
        for (int i = 0; i < items.size() - 1; i++) {
            for (int j = items.size() - 1; j > i; j--) {
                if (TextUtils.equals(items.get(i).getItemId(), items.get(j).getItemId())) {
                    items.remove(j);
                }
            }
        }
        return items;
    }

    /**
     * The first map entry whose list contains currentItemId sets seriesTag; when no entry contains
     * it, seriesTag is left unchanged. mapTableItems must be non-null here.
     */
    private void updateSeriesTag() {
        for (MapTableItemRespModel mapItem : mapTableItems) {
            for (ItemInfoRespModel infoItem : mapItem.getList()) {
                if (TextUtils.equals(infoItem.getItemId(), currentItemId)) {
                    seriesTag = mapItem.getSeriesTag();
                    return;
                }
            }
        }
    }

    public static PendingIntent buildMainPendingIntent(Context context) {
        // Opens the launcher activity StartPageAty in a new task; request code 1 and
        // FLAG_IMMUTABLE.
        return PendingIntent.getActivity(context, 1,
                new Intent(Intent.ACTION_MAIN).
                        addCategory(Intent.CATEGORY_LAUNCHER).
                        setComponent(new ComponentName(context, StartPageAty.class)).
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Counts exact id matches in the queue; the count is sent as roundCount, which is part of the
     * bigSeriesCache key, so a second load anchored at an item already listed gets its own cache
     * entry instead of replacing the first.
     */
    private int countItemOccurrences(String itemId) {
        int count = 0;
        for (SeriesItemModel item : seriesItems) {
            if (TextUtils.equals(item.getItemId(), itemId)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onRequestStart(long requestId, String tag, RequestModel reqModel) {

    }

    @Override
    public void onRequestFailed(long requestId, String tag, RequestModel reqModel, boolean canceled, boolean failed) {

    }

    @Override
    public void onDbQueryDone(long requestId, DbCacheHandler handler, DBAccessResult result) {

    }

    @Override
    public void onDbUpdateDone(long requestId, DbCacheHandler handler, DBAccessResult result) {

    }

    /**
     * Handles the three successful responses: the map table leads to a big-series request, and a
     * big-series or special-series page is merged into seriesItems and announced with a refresh
     * broadcast.
     */
    @Override
    public void onRequestFinished(long requestId, RequestModel reqModel, ResponseModel respModel, boolean cached) {
        if (reqModel instanceof MapTableReqModel) {
            MapTableRespModel mapRespModel = (MapTableRespModel) respModel;
            mapTableItems = mapRespModel.getList();
            updateSeriesTag();
            totalCount = mapRespModel.getTotalCount();
            // A fresh network map table is written to the database as type 0 before the first
            // big-series page is requested; a cached one triggers that request only when the
            // network type is "unknown", that is, offline.
            if (!cached) {
                // 保存至数据库
                DbCacheHandler query = new BigSeriesDbAccess();
                query.getExtras().putInt("Type", 0);
                query.getExtras().putSerializable("map_table_key", (ArrayList<MapTableItemRespModel>) mapRespModel.getList());
                BaseApplication.sendLocalModifyCache(this, query);
                requestBigSeries("0", seriesTag, parents, currentItemId);
            } else {
                // 无网络时，加载取大课数据
                if (TextUtils.equals(NetworkUtils.getNetworkType(this), "unknown")) {
                    requestBigSeries("0", seriesTag, parents, currentItemId);
                }
            }
        } else if (reqModel instanceof BigSeriesReqModel) {
            BigSeriesReqModel bigSeriesReqModel = (BigSeriesReqModel) reqModel;
            BigSeriesRespModel mRespModel = (BigSeriesRespModel) respModel;
            // Only the exact string "1" enables the view flag; any other value, including null,
            // disables it.
            viewEnabled = TextUtils.equals(mRespModel.isView(), "1");
            if (!cached) {//网络请求
                // 已学习百分比数据处理
                for (SeriesGroupModel group : mRespModel.getList()) {
                    // Restores learned percentages for every group of a fresh network page; cached
                    // pages skip this step.
                    BigSeriesDbAccess.restoreProgress(group);
                }
            }
            if (!mRespModel.getList().isEmpty() && mRespModel.getList().size() == 1 && mRespModel.getList().get(0).getList().size() == 1) {
                totalCount = "1";
            }
            // For example tag "S1", action state "2" and round count "1" give the key
            // "S1@_@2@_@1"; a page with the same key replaces the earlier one but keeps its place
            // in the map.
            bigSeriesCache.put(bigSeriesReqModel.getSeriesTag() + "@_@"
                            + bigSeriesReqModel.getActionState() + "@_@" + bigSeriesReqModel.getRoundCount(),
                    mRespModel);
            // The queue is rebuilt from the whole cache on each page: states 0 and 2 append and
            // state 1 prepends, so entries [A,B] (0), [C] (2) and [Z] (1) produce Z,A,B,C.
            seriesItems.clear();
            seriesItemsSnapshot.clear();
            // 按向上，向下或首次加载顺序进行数据整合
            for (Map.Entry<String, BigSeriesRespModel> entry : bigSeriesCache.entrySet()) {
                // Field 1 of the split key is the action state; this holds only while series tags
                // contain no "@_@", and an unknown state adds nothing.
                String act = entry.getKey().split("@_@")[1];
                switch (act) {
                    case "0":
                    case "2":
                        for (SeriesGroupModel group : entry.getValue().getList()) {
                            seriesItems.addAll(group.getList());
                        }
                        break;
                    case "1":
                        List<SeriesItemModel> items = new ArrayList<>();
                        for (SeriesGroupModel group : entry.getValue().getList()) {
                            items.addAll(group.getList());
                        }
                        seriesItems.addAll(0, items);
                        break;
                }
            }
            // 此处必须放在标记串讲视频之前
            seriesItemsSnapshot.addAll(seriesItems);
            if (SettingsStore.isFlagOn(this, "cross_studyed")) {
                markGroupedItems();// 标记串讲视频集合
            }
            // indexOfItem falls back to 0 when the id is missing; state 2 keeps the index because
            // appending does not shift earlier items, while state 1 needs currentItem to be
            // non-null.
            if (TextUtils.equals(bigSeriesReqModel.getActionState(), "0")) {
                currentIndex = indexOfItem(currentItemId);// 首次加载播放外接参数的索引
            } else if (TextUtils.equals(bigSeriesReqModel.getActionState(), "1")) {
                currentIndex = indexOfItem(currentItem.getItemId());// 解决向上加载时索引不变的问题
            }
            // Posted rather than called so that playback starts after this callback returns and on
            // the main thread.
            uiHandler.post(this::resumeOrPlay);
            // 刷新播放列表界面
            Intent i = new Intent("com.hmy.service.ACTION_REFRESH");
            i.putExtra(getString(R.string.action_state), bigSeriesReqModel.getActionState());
            sendBroadcast(i);
        } else if (reqModel instanceof ZxSeriesReqModel) {
            // A page with a null list is dropped entirely, without changing counts or sending a
            // refresh broadcast.
            ZxSeriesReqModel seriesReq = (ZxSeriesReqModel) reqModel;
            ZxSeriesRespModel seriesResp = (ZxSeriesRespModel) respModel;
            if (seriesResp.getList() == null) {
                return;
            }
            totalCount = seriesResp.getTotalCount();
            groupName = seriesResp.getGroupName();
            // Special-series pages change seriesItems directly without bigSeriesCache, and an
            // unknown action state leaves the queue as it is.
            switch (seriesReq.getActionState()) {
                case "0":// 首次
                    seriesItems.clear();
                    seriesItems.addAll(seriesResp.getList());
                    break;
                case "1": // 向上加载
                    seriesItems.addAll(0, seriesResp.getList());
                    break;
                case "2":// 向下加载
                    seriesItems.addAll(seriesResp.getList());
                    break;
            }
            if (TextUtils.equals(seriesReq.getActionState(), "0")) {
                currentIndex = indexOfItem(currentItemId);// 首次加载播放外接参数的索引
            } else if (TextUtils.equals(seriesReq.getActionState(), "1")) {
                currentIndex = indexOfItem(currentItem.getItemId()); // 解决向上加载时索引不变的问题
            }
            // 刷新播放列表界面
            Intent i = new Intent("com.hmy.service.ACTION_REFRESH");
            i.putExtra(getString(R.string.action_state), seriesReq.getActionState());
            sendBroadcast(i);
        }
    }

    public void updateCurrentIndex() {
        // Unlike indexOfItem, the last matching position wins and currentIndex is left unchanged
        // when nothing matches; currentItem must be non-null.
        for (int i = 0; i < seriesItems.size(); i++) {
            if (TextUtils.equals(seriesItems.get(i).getItemId(), currentItem.getItemId())) {
                currentIndex = i;
            }
        }
    }

    /**
     * 获取播放器当前的播放位置，非零时记录到playPosition。
     */
    public int getCurrentPosition() {
        // Returns 0 before preparation, so progress computed during loading reads as zero rather
        // than a stale position.
        if (mediaPlayer == null || !isPrepared()) {
            return 0;
        }
        if (mediaPlayer.getCurrentPosition() != 0) {
            playPosition = mediaPlayer.getCurrentPosition();
        }
        return mediaPlayer.getCurrentPosition();
    }

    /**
     * 获取音频总时长。
     */
    public int getDuration() {
        // A duration of 0 tells broadcastProgress and saveProgress that the player is not ready,
        // which makes them skip their percentage math.
        if (mediaPlayer == null || !isPrepared()) {
            return 0;
        }
        return mediaPlayer.getDuration();
    }

    public String getItemKey() {
        // Builds "payType_itemType_itemId", for example "P_2_77" for pay type P, item type 2 and
        // id 77, which play uses to find the downloaded course file; with nothing playing it
        // returns an empty string.
        if (currentItem == null) {
            return "";
        }
        String paras = PayCodes.getPayType(currentItem.getParents()) + "_" + currentItem.getItemType() + "_" + currentItem.getItemId();
        return paras;
    }

    public boolean isControllerShowing() {
        // Looks only at the first registered listener; it counts as showing when that listener is
        // a NewAudioController whose mobile-data dialog is visible or which has a resume pending,
        // and play then holds off starting.
        if (listeners.isEmpty()) {
            return false;
        }
        if (listeners.get(0) instanceof NewAudioController) {
            NewAudioController controller = (NewAudioController) listeners.get(0);
            PopupWindow dialog = controller.mobileDataDialog;
            return dialog != null && (dialog.isShowing() || controller.resumePending);
        }
        return false;
    }

    public boolean isDownloaded(SeriesItemModel item) {
        // Looks up the download cache by "parents-itemId"; only a download status of 400 counts as
        // downloaded, and any other status or a missing entry means online playback.
        if (item == null) {
            return false;
        }
        DownloadVideoModel downloadVideoModel = DownloadVideoCache.getByKey(item.getParents() + "-" + item.getItemId());
        return downloadVideoModel != null && downloadVideoModel.getDownloadStatus() == 400;
    }

    private int indexOfItem(String itemId) {
        // Returns the first match and 0 when the id is missing or the queue is empty, so an
        // unknown id quietly selects the first item.
        for (int i = 0; i < seriesItems.size(); i++) {
            if (TextUtils.equals(seriesItems.get(i).getItemId(), itemId)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Dispatches numeric events: 1 preparing, 2 item refresh, 3 paused or resumed, 4 stopped, 5
     * error with what and extra, 6 started with start position, 7 series finished, 8 item
     * finished, 10 buffering change, 11 item selected. Message 2 on mainHandler drives the
     * per-second counter.
     */
    public void notifyListeners(int type, int... values) {
        if (type == 6 || type == 8) { // 开始播放、单集播放完成：播放记录只保存一次，与监听者个数无关
            // Event 6 records with finish flag "1" and event 8 with "2"; offline stores a local
            // record, online sends it to the server.
            if (NetworkUtils.getNetworkType(this).equals("unknown")) {
                // 保存离线媒体播放记录
                saveOfflineRecord(type == 6 ? "1" : "2");
            } else {
                commitLearningRecord(type == 6 ? "1" : "2", "0");
            }
        }
        for (PlaybackListener listener : listeners) {
            if (listener == null) continue;
            switch (type) {
                case 1: // 准备播放
                    listener.onPreparing();
                    break;
                case 2: // 更新播放信息
                    // Uses currentItem when it still matches currentItemId, otherwise the queue
                    // entry at currentIndex; an out-of-range index is caught and printed, and that
                    // listener is skipped.
                    if (currentItem != null && TextUtils.equals(currentItem.getItemId(), currentItemId)) {
                        listener.onItemLoaded(currentItem);
                    } else {
                        try {
                            listener.onItemLoaded(seriesItems.get(currentIndex));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 3: // 播放状态变化
                    listener.onPaused();
                    break;
                case 4: // 停止播放
                    if (mainHandler.hasMessages(2)) {
                        mainHandler.removeMessages(2);
                    }
                    break;
                case 5: // 播放异常
                    if (values.length >= 2) {
                        listener.onErrorOccurred(values[0], values[1]);
                    }
                    if (mainHandler.hasMessages(2)) {
                        mainHandler.removeMessages(2);
                    }
                    break;
                case 6: // 开始播放
                    if (values.length >= 1) {
                        listener.onStarted(values[0]);
                    }
                    if (mainHandler.hasMessages(2)) {
                        mainHandler.removeMessages(2);
                    }
                    // These handler calls sit inside the listener loop, so with no registered
                    // listeners an event neither starts nor stops the per-second counter.
                    mainHandler.sendEmptyMessage(2);
                    break;
                case 7: // 系列播放结束
                    listener.onFinished();
                    if (mainHandler.hasMessages(2)) {
                        mainHandler.removeMessages(2);
                    }
                    break;
                case 8: // 单集播放完成
                    listener.onStopped();
                    if (mainHandler.hasMessages(2)) {
                        mainHandler.removeMessages(2);
                    }
                    break;
                case 10: // 更新缓冲状态
                    listener.onBufferingChanged(buffering);
                    if (buffering) {
                        if (mainHandler.hasMessages(2)) {
                            mainHandler.removeMessages(2);
                        }
                        mainHandler.sendEmptyMessage(2);
                    } else {
                        if (mainHandler.hasMessages(2)) {
                            mainHandler.removeMessages(2);
                        }
                    }
                    break;
                case 11: // 当前播放项变化
                    if (currentItem != null && TextUtils.equals(currentItem.getItemId(), currentItemId)) {
                        listener.onItemPrepared(currentItem);
                    } else {
                        try {
                            listener.onItemPrepared(seriesItems.get(currentIndex));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    public void pause(boolean user) {
        // Acts only while playing: progress is saved first so the recorded position is the one
        // reached before pausing, then the user flag is stored, listeners get event 3 and the
        // notification shows the play icon.
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            // 获取上次播放位置并保存
            saveProgress(getCurrentPosition());
            mediaPlayer.pause();
            paused = user;
            notifyListeners(3);
            updatePlayIcon(true);
        }
    }

    public void playCurrent() {
        // When currentIndex is out of range, the exception is caught and currentItem keeps the
        // previous item, which play then receives.
        try { // 防止数组越界
            currentItem = seriesItems.get(currentIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        play(currentItem);
    }

    /**
     * Selects an item, sets up the MediaPlayer and, depending on settings, starts asynchronous
     * preparation; a null item, or one without a URL, is ignored apart from a toast.
     */
    public void play(SeriesItemModel item) {
        if (null == item) return;
        if (TextUtils.isEmpty(item.getVideoUrl())) {
            ToastUtils.showToast(this, "", Toast.LENGTH_SHORT);
            return;
        }
        currentItem = item;
        currentItemId = item.getItemId();
        seriesTag = currentItem.getSeriesTag();
        // Event 11 is sent only when the series changes from the last one that play set up.
        if (!TextUtils.equals(item.getSeriesTag(), lastSeriesTag)) {
            notifyListeners(11);
        }
        // The same URL means the item is already loaded, so nothing reloads; an empty
        // lastSeriesTag, which addListener sets, also clears autoPlay so the next real load does
        // not start by itself.
        if (TextUtils.equals(item.getVideoUrl(), currentVideoUrl)) { // 列表点击视频
            if (TextUtils.isEmpty(lastSeriesTag)) {// 用于区分系列切换与同系列首次加载
                autoPlay = false;
            }
            return;
        }
        if (audioManager != null) {
            // Transient focus is requested before any player change; if it is denied, the method
            // returns with the current player and item left untouched.
            int result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED != result) {
                ToastUtils.showToast(this, "无法播放，请您关闭其他正在使用的音乐播放程序后重试", Toast.LENGTH_SHORT);
                return;
            }
        }
        // Reset before the player is reset so position and prepared-state readers return 0 while
        // the new source loads.
        prepared = false;
        playPosition = 0;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // Created once and reused until onDestroy; stop releases the player but leaves this
        // executor running.
        if (progressExecutor == null) {
            progressExecutor = new ScheduledThreadPoolExecutor(1);
            progressExecutor.scheduleAtFixedRate(this, 0, 500L,
                    TimeUnit.MILLISECONDS);
        }
        currentVideoUrl = currentItem.getVideoUrl();
        try {
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            String playingUrl;
            // Downloaded items play from the local course file when it exists and fall back to the
            // online URL otherwise.
            if (isDownloaded(item)) {
                // 离线加载播放本地文件
                File encFile = null;
                if (!TextUtils.isEmpty(item.getSourceVideoUrl())) {
                    encFile = CourseFileUtils.getCourseFile(this, getItemKey(), "1");// 直接获取单个文件
                }
                if (!TextUtils.isEmpty(item.getVideoUrl()) && (encFile == null || !encFile.exists())) {
                    encFile = CourseFileUtils.getCourseFile(this, getItemKey(), "1"); // 直接获取单个文件
                }
                if (encFile != null && encFile.exists()) {
                    playingUrl = encFile.getAbsolutePath();
                } else {
                    playingUrl = item.getVideoUrl();
                }
            } else { //在线加载播放url
                playingUrl = item.getVideoUrl();
            }
            if (TextUtils.isEmpty(playingUrl)) {
                return;
            }
            // URLs beginning with "http" stream directly; any other value is a local path that
            // processEncryptionFile must handle successfully before the player reads it through a
            // file descriptor from offset 1.
            if (playingUrl.startsWith("http") || playingUrl.startsWith("https")) {
                mediaPlayer.setDataSource(playingUrl);
            } else {
                boolean decodeSuccess = DownloadService.processEncryptionFile(playingUrl, false, "1");
                if (!decodeSuccess) {
                    return;
                }
                FileInputStream fis = new FileInputStream(playingUrl);
                mediaPlayer.setDataSource(fis.getFD(), 1L, fis.getChannel().size());
            }
            // Set before preparation begins; startPlaybackOnPrepared marks the player prepared and
            // starts it.
            mediaPlayer.setOnPreparedListener(mp -> startPlaybackOnPrepared(item, mp));
            notifyListeners(1);
            updateNotification();
            prepareWatchRecord();
            // With the auto_play setting off, the first load in a series only prepares the
            // display. Otherwise playback starts when mobile playback is allowed or when no
            // controller dialog is showing.
            if (!SettingsStore.isFlagOn(this, "auto_play") && autoPlay) { // 系列自动播放过滤首次进来
                autoPlay = false;
            } else if (SettingsStore.isFlagOn(this, "playVideoType") || !isControllerShowing()) {
                startPlayback();
            }
            currentIndex = indexOfItem(currentItem.getItemId());
            // 预加载逻辑
            if (!seriesItems.isEmpty() && seriesItems.size() != 1 && (seriesItems.size() - currentIndex + 1) <= 5) {
                SeriesItemModel lastItem = seriesItems.get(seriesItems.size() - 1);
                if (!TextUtils.isEmpty(lastItem.getParents())) {
                    requestBigSeries("2", lastItem.getSeriesTag(), lastItem.getParents(), lastItem.getItemId());
                } else {
                    requestZxSeries("2", lastItem.getItemId());
                }
            }
            // Updated only after setup succeeds, so a failed load lets the next play call treat
            // the series as new again.
            lastSeriesTag = item.getSeriesTag();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(this, "" + getString(R.string.not_source), Toast.LENGTH_SHORT);
            return;
        }
        // Attached after a successful setup; reset in the next play clears nothing that is needed
        // later, because these are set again each time.
        mediaPlayer.setOnInfoListener(this::onInfo);
        mediaPlayer.setOnCompletionListener(this::onCompletion);
        mediaPlayer.setOnErrorListener(this::onError);
    }

    public static boolean isPrepared() {
        return prepared;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void addListener(PlaybackListener listener) {
        // Each new listener resets both series tags so its first play counts as a series switch,
        // registers the alarm receiver, and drops the network receiver; an exception when that
        // receiver is not registered is caught.
        listeners.add(listener);
        seriesTag = "";
        lastSeriesTag = "";
        // 监听闹钟
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.android.deskclock.ALARM_ALERT");
        intentFilter.addAction("com.android.deskclock.ALARM_DONE");
        registerReceiver(alarmReceiver, intentFilter);
        try {
            unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterAlarmReceiver() {
        // Kept registered while audio is playing, so an alarm can still pause ongoing playback
        // after the UI detaches.
        try {
            if (!isPlaying()) {
                unregisterReceiver(alarmReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeListener(PlaybackListener listener) {
        // When audio keeps playing without the UI, the network receiver is registered so a switch
        // to mobile data pauses playback; connectivityPending makes it ignore the immediate sticky
        // delivery.
        listeners.remove(listener);
        unregisterAlarmReceiver();
        if (isPlaying()) {
            connectivityPending = true;
            registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));// 移动网络下暂停
        }
    }

    /**
     * Lets in-process clients that bind to the service call its methods directly on the same
     * instance.
     */
    public class LocalBinder extends Binder {
        public PlayerService getService() {
            return PlayerService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    private void showMobileDataDialog() {
        // Created once, against the activity that is current at that moment, and reused
        // afterwards; its button callbacks arrive in onAction.
        if (mobileDataDialog == null) {
            mobileDataDialog = new BasePopupWindow(ActivityStack.getInstance().getCurrentActivity());
            mobileDataDialog.setTitle("");
            mobileDataDialog.setContent("当前为非wifi环境，是否使用移动流量播放");
            mobileDataDialog.setButtons("", "");
            mobileDataDialog.setClickListener(this);
        }
    }

    /**
     * Cancelling pauses as a non-user pause; confirming resumes, which requests audio focus again.
     */
    @Override
    public void onAction(int tag, boolean isCancel) {
        if (isCancel) {
            pause(false);// 播放状态下断网取消播放
        } else {
            resumePlayback();
            ToastUtils.showToast(this, "", Toast.LENGTH_LONG);
        }
    }

    private void showLoginConflictDialog() {
        // Replaces any earlier dialog; its button logs out and finishes activities only when a
        // user id is stored.
        loginConflictDialog = new BasePopupWindow(ActivityStack.getInstance().getCurrentActivity());
        loginConflictDialog.setContent("您的账号已在其他设备登录，请重新登录后使用");
        loginConflictDialog.setButtons("", "");
        loginConflictDialog.setClickListener((i, isCancel) -> {
            if (!TextUtils.isEmpty(SettingsStore.getStringOrDefault(PlayerService.this,
                    "uids"))) {
                SessionManager.getInstance(PlayerService.this).logout(PlayerService.this);
                sendBroadcast(new Intent("com.solsato.educationplatform.ACTION_FINISH_RIGHTNOW"));
            }
        });
    }

    private void showLoginDialog() {
        loginConflictDialog.showAtLocation(ActivityStack.getInstance().getCurrentActivity().
                getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Handles failed or non-success results: code 999999 opens the login-conflict dialog, and
     * map-table failures with database code 102 or network code 103 still fall back to a
     * big-series request. Network error text is shown as a toast.
     */
    @Override
    public void onAccessResult(long requestId, RequestModel reqModel, AccessResult result) {
        if (result.getStatusCode() == 999999) {
            if (loginConflictDialog == null) {
                showLoginConflictDialog();
            }
            // BasePopupWindow.active is a shared static flag, so the dialog is shown only when no
            // other popup using that flag is active.
            if (loginConflictDialog != null && !loginConflictDialog.isShowing() && !BasePopupWindow.active) {
                BasePopupWindow.active = true;
                new Handler().post(this::showLoginDialog);
            }
            return;
        }
        if (result instanceof DBAccessResult) {
            if (result.getStatusCode() == 102) {
                if (reqModel instanceof MapTableReqModel) {
                    requestBigSeries("0", seriesTag, parents, currentItemId);
                }
                return;
            }
        }
        if (result instanceof NetAccessResult) {
            Serializable content = result.getContent();
            if (content instanceof String) {
                String s = (String) content;
                if (!TextUtils.isEmpty(s)) {
                    // Only the first line of the message is kept, so "err\ndetail" becomes "err";
                    // if what remains is empty, the not-source string replaces it.
                    int index = s.indexOf("\n");
                    if (index != -1) { // 只保留第一行
                        result.setContent(s.substring(0, index));
                    }
                    if (TextUtils.equals(result.getContent().toString(), "")) {
                        result.setContent("" + getString(R.string.not_source));
                    }
                    ToastUtils.showToast(this, (String) result.getContent(), Toast.LENGTH_SHORT);
                }
            }
        }
        // A failed big-series or special-series network request tells the playlist screen through
        // the failed broadcast.
        if (reqModel instanceof BigSeriesReqModel || reqModel instanceof ZxSeriesReqModel) {
            if (result instanceof NetAccessResult) {
                sendBroadcast(new Intent("com.hmy.service.ACTION_FAILED"));
            }
        } else if (reqModel instanceof MapTableReqModel) {
            if (result instanceof NetAccessResult) {
                if (result.getStatusCode() == 103) {
                    requestBigSeries("0", seriesTag, parents, currentItemId);
                }
            }
        }
    }

    /**
     * When idle, plays the item at currentIndex. While playing, progress is saved and the item
     * switches only if the newly requested id differs and the auto_play setting is on; otherwise
     * listeners just get event 11.
     */
    private void resumeOrPlay() {
        if (!isPlaying()) {
            playCurrent();
        } else {
            saveProgress(getCurrentPosition());
            if (TextUtils.equals(currentItem.getItemId(), currentItemId)) {
                notifyListeners(11);
            } else {
                if (SettingsStore.isFlagOn(PlayerService.this, "auto_play")) {
                    playCurrent();
                } else {
                    notifyListeners(11);
                }
            }
        }
    }

    /**
     * Event 6 goes out before start, so listeners and record keeping see the stored start
     * position; a nonzero startPercent then seeks, for example 40 percent of 300000 ms gives
     * 120000 ms.
     */
    private void startPlaybackOnPrepared(SeriesItemModel item, MediaPlayer mp) {
        prepared = true;
        notifyListeners(6, item.getStartPosition());
        mediaPlayer.start();
        updatePlayIcon(false);
        if (startPercent > 0) {
            int pos = (int) (getDuration() * (startPercent * 0.01f));
            seekTo(pos);
        }
    }

    /**
     * Turns the buffering start and end info codes into the buffering flag and event 10; other
     * info codes are ignored, and returning false reports the info as not handled.
     */
    private boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                buffering = false;
                notifyListeners(10);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                buffering = true;
                notifyListeners(10);
                break;
        }
        return false;
    }

    /**
     * Runs only for a prepared player with a current item: -1 marks the item complete, event 8
     * records it as finished, and the next item is played.
     */
    private void onCompletion(MediaPlayer mp) {
        if (prepared && currentItem != null) {
            saveProgress(-1);
            notifyListeners(8);
            // 自动播放下一集
            playNextItem();
        }
    }

    /**
     * Shows the not-source toast for an IO error or when offline, then sends event 5 with what and
     * extra and clears the URL so the same item can be retried.
     */
    private boolean onError(MediaPlayer mp, int what, int extra) { //视频播放错误时
        // extra为-1004的情况会有两种，一种是有网络环境下媒体请求找不到，另一种是无网或切网络的情况
        if ((what == MediaPlayer.MEDIA_ERROR_UNKNOWN && extra == MediaPlayer.MEDIA_ERROR_IO) || TextUtils.equals(NetworkUtils.getNetworkType(this), "unknown")) {
            ToastUtils.showToast(this, "" + getString(R.string.not_source), Toast.LENGTH_SHORT);
        }
        notifyListeners(5, what, extra);
        // 播放出错了，让播放地址作废，以便可以重试
        currentVideoUrl = "";
        // Returning false makes MediaPlayer go on to call the completion listener, so onCompletion
        // runs next and acts only if prepared is true.
        return false;
    }

    /**
     * Runs on the main thread every 500 ms through run; it broadcasts the percent and refreshes
     * listeners with event 2 even while paused.
     */
    private void refreshProgress() {
        if (mediaPlayer == null) {
            return;
        }
        broadcastProgress();
        notifyListeners(2);
    }

    private void broadcastProgress() {
        // The percent is whole and truncated, for example position 45000 ms of 180000 ms gives 25;
        // a duration of 0 sends nothing.
        if (getDuration() == 0) {
            return;
        }
        int percent = (int) (getCurrentPosition() * 1f / getDuration() * 100);
        if (percent == progressPercent) {
            return;
        }
        Intent intent = new Intent("ACTION_REFRESH_PROGRESS");
        intent.putExtra(getString(R.string.percent), percent);
        // 发送广播
        sendStickyBroadcast(intent);
        // Recorded only after sending, so the same percent is not broadcast again on the next
        // tick.
        progressPercent = percent;
    }

    /**
     * Builds a history record for the current item, hands it to the local cache writer as type 1
     * and keeps it in MainApplication.watchRecord; startPlayback calls it after preparation
     * begins.
     */
    private void saveWatchRecord() {
        if (currentItem == null) return;
        //保存播放记录
        DbCacheHandler dbcache = new WatchHistoryTask();
        dbcache.getExtras().putInt("Type", 1);
        WatchRecordRespModel record = new WatchRecordRespModel();
        record.setParents(currentItem.getParents());
        record.setItemId(currentItem.getItemId());
        record.setItemType(currentItem.getItemType());
        record.setImgUrl(currentItem.getBigImgUrl());
        record.setTitle(currentItem.getTitle());
        record.setSerialTag(currentItem.getSeriesTag());
        record.setVideoUrl(currentItem.getVideoUrl());
        record.setMediaType("1");
        record.setGoodsTime(currentItem.getGoodsTime());
        record.setPlayDate(DateFormatUtil.formatMillis(System.currentTimeMillis(), DateFormatUtil.datePattern));
        record.setPlayPercent(String.valueOf(currentItem.getPlayPercent()));
        record.setStructure("3_1");
        record.setRegion(currentItem.getRegion());
        record.setDeleteKey(currentItem.getDeleteKey());
        record.setShareUrl(currentItem.getShareUrl());
        record.setRelateProductType(PayCodes.getPayName(currentItem.getParents()));
        record.setUids(SettingsStore.getStringOrDefault(this,
                "uids"));
        record.setSectionParents(currentItem.getParents());
        record.setSectionItemId(currentItem.getItemId());
        dbcache.getExtras().putSerializable("keyRecord", record);
        BaseApplication.sendLocalModifyCache(this, dbcache);
        MainApplication.watchRecord = record;
    }

    // 保存离线媒体播放记录
    private void saveOfflineRecord(String flag) {
        // Stores an offline play record with the given finish flag and a timestamp from
        // formatTime; it is used instead of a server record when the network type is "unknown".
        if (currentItem == null) return;
        CourseOfflineRespModel courseOffline = new CourseOfflineRespModel();
        courseOffline.setParents(currentItem.getParents());
        courseOffline.setItemId(currentItem.getItemId());
        courseOffline.setItemType(currentItem.getItemType());
        courseOffline.setPlayDate(formatTime(System.currentTimeMillis()));
        courseOffline.setRegion(currentItem.getRegion());
        courseOffline.setVideoName(currentItem.getTitle());
        courseOffline.setMediaType("1");
        courseOffline.setImgUrl(currentItem.getImgUrl());
        courseOffline.setFinish(flag);
        courseOffline.setHomeworkUrl(currentItem.getHomeworkUrl());
        courseOffline.setShareUrl(currentItem.getShareUrl());
        courseOffline.setRelateProductType(PayCodes.getPayName(currentItem.getParents()));
        DbCacheHandler offlineHistory = new CourseOfflineDbAccess();
        offlineHistory.getExtras().putInt("Type", 3);
        offlineHistory.getExtras().putSerializable("keyRecord", courseOffline);
        BaseApplication.sendLocalModifyCache(this, offlineHistory);
    }

    // 更新通知栏播放/暂停按钮
    private void updatePlayIcon(boolean paused) {
        // remoteViews and notificationBuilder are used without null checks, so this relies on
        // updateNotification having run, which play does before playback can start.
        if (paused) {
            remoteViews.setImageViewResource(R.id.start_or_pause, R.drawable.xml_mbofang);
        } else {
            remoteViews.setImageViewResource(R.id.start_or_pause, R.drawable.xml_mbofang2);
        }
        notificationManager.notify(1, notificationBuilder.build());
    }

    // 本地进度，用于播放界面进度刷新
    public void saveProgress(int position) {
        // Takes a position in milliseconds, or -1 for completion; a percentage of 100 is never
        // lowered, and for example 90000 ms of 360000 ms stores 25.
        if (currentItem == null) {
            return;
        }
        currentItem.setStartPosition(position);
        if (currentItem.getPlayPercent() != 100) {
            if (position == -1) {
                currentItem.setPlayPercent(100);
            } else if (getDuration() > 0) { // 未准备好的播放器时长为0，百分比不变
                currentItem.setPlayPercent((int) (position * 1f / getDuration() * 100));
            }
        }
        // 操作seriesItems为后面刷新做准备
        if (position == -1 && SettingsStore.isFlagOn(this, "cross_studyed")) {
            // When an item finishes, its group name and time pass to the next item in the same
            // series, and the finished item leaves the queue; for [A,B,C] at index 0, removing A
            // gives [B,C] with index -1, which playNextItem raises to 0, selecting B.
            if (currentIndex + 1 < seriesItems.size()) {
                if (!TextUtils.isEmpty(currentItem.getGroupTime()) && TextUtils.equals(currentItem.getSeriesTag(), seriesItems.get(currentIndex + 1).getSeriesTag())) {// 用于判断完成视频是否以组合形式存在
                    // 下集视频赋值串讲所需标志
                    seriesItems.get(currentIndex + 1).setGroupName(currentItem.getGroupName());
                    seriesItems.get(currentIndex + 1).setGroupTime(currentItem.getGroupTime());
                    groupedItems.add(seriesItems.get(currentIndex + 1));
                }
                seriesItems.remove(currentItem);// 删除观看完成视频
                currentIndex--;// 会自动加1，为保证播放位置不变维持当前索引位置
            }
        }
        // Writes the item's progress to the local table matched by parents, item id and user id.
        // The server then receives position/1000 seconds, where integer division turns 90000 into
        // "90" and -1 into "0".
        currentItem.updateAll("parents=? and itemid=? and uids=?", currentItem.getParents(), currentItem.getItemId(),
                SettingsStore.getStringOrDefault(this, "uids"));
        // 服务器进度
        commitLearningRecord("1", String.valueOf(position / 1000));
    }

    public void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(1);
        }
    }

    // 已学习百分比--串讲视频类
    public void markGroupedItems() {
        // Rebuilds groupedItems while removing finished items other than the current one. The item
        // right after a removed item with a group time inherits that group: [A(100,g), B(50),
        // C(100), D(20)] leaves [B,D] with B grouped.
        groupedItems.clear();
        SeriesItemModel last = null;
        Iterator<SeriesItemModel> iterator = seriesItems.iterator();
        while (iterator.hasNext()) {
            SeriesItemModel next = iterator.next();
            if (last != null && !TextUtils.isEmpty(last.getGroupTime())) {// 用于判断完成视频是否以组合形式存在
                // 下集视频赋值串讲所需标志
                next.setGroupName(last.getGroupName());
                next.setGroupTime(last.getGroupTime());
                groupedItems.add(next);
            }
            if (next.getPlayPercent() != 100 || TextUtils.equals(next.getItemId(), currentItemId)) {
                last = null;
                continue;
            }
            last = next;
            iterator.remove();
        }
    }

    /**
     * Sends one-item learning records only for items that have parents and only while logged in;
     * the response is parsed without any cache handler.
     */
    private void commitLearningRecord(String isFinish, String duration) {
        if (currentItem != null && !TextUtils.isEmpty(currentItem.getParents())) {
            if (AccountHelper.isLoggedIn()) {
                List<CourseOfflineItemReqModel> items = new ArrayList<>();
                CourseOfflineReqModel courseOfflineReqModel = new CourseOfflineReqModel();
                courseOfflineReqModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
                CourseOfflineItemReqModel courseOfflineItem = new CourseOfflineItemReqModel();
                courseOfflineItem.setParents(currentItem.getParents());
                courseOfflineItem.setItemId(currentItem.getItemId());
                courseOfflineItem.setItemType(currentItem.getItemType());
                courseOfflineItem.setPlayDate(formatTime(System.currentTimeMillis()));
                courseOfflineItem.setRegion(currentItem.getRegion());
                courseOfflineItem.setVideoName(currentItem.getTitle());
                courseOfflineItem.setMediaType("1");
                courseOfflineItem.setImgUrl(currentItem.getImgUrl());
                courseOfflineItem.setIsFinish(isFinish);
                courseOfflineItem.setHomeworkUrl(currentItem.getHomeworkUrl());
                courseOfflineItem.setShareUrl(currentItem.getShareUrl());
                courseOfflineItem.setProgress(duration);
                courseOfflineItem.setRelateProductType(PayCodes.getPayName(currentItem.getParents()));
                items.add(courseOfflineItem);
                courseOfflineReqModel.setList(items);
                MainApplication.sendRequest(this, RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.api_course_record), courseOfflineReqModel)
                        , ResponseParser.create(CommitInfoRespModel.class, null));
            }
        }
    }

    public String formatTime(long mills) {
        // 获取目标时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(mills));
    }

    /**
     * Only action state "0" moves the anchor fields, so paging up or down leaves the current
     * selection alone. roundCount comes from countItemOccurrences, which gives 0 on an empty
     * queue.
     */
    public void requestBigSeries(String actionState, String seriesTag, String parents, String itemId) {
        if (TextUtils.equals(actionState, "0")) { // 向上、向下加载不改变当前播放项及其系列
            this.seriesTag = seriesTag;
            this.parents = parents;
            currentItemId = itemId;
        }
        BigSeriesReqModel reqModel = new BigSeriesReqModel();
        reqModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        reqModel.setActionState(actionState);
        reqModel.setSeriesTag(seriesTag);
        reqModel.setParents(parents);
        reqModel.setItemId(itemId);
        reqModel.setRoundCount(String.valueOf(countItemOccurrences(itemId)));
        MainApplication.sendRequest(this, RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.api_course_bigseries), reqModel)
                , ResponseParser.create(BigSeriesRespModel.class, new BigSeriesDbAccess()));
    }

    public void requestMapTable(String parents, String itemId, int... percent) {
        // 切换到其他播放项时清空已加载的列表
        if (!isPlaying() || !TextUtils.equals(currentItem.getItemId(), itemId)) {
            // The lists are cleared unless the same item is already playing, so reopening a
            // playing item keeps its queue and position.
            seriesItems.clear();
            seriesItemsSnapshot.clear();
            bigSeriesCache.clear();
        }
        this.parents = parents;
        currentItemId = itemId;
        verifyParameter(percent);
        MapTableReqModel reqModel = new MapTableReqModel();
        reqModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        MainApplication.sendRequest(this, RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.api_course_maptable), reqModel)
                , ResponseParser.create(MapTableRespModel.class, new DbCacheHandler()));
    }

    /**
     * An explicit percent sets the start seek and disables auto start; without one, startPercent
     * is 0 and autoPlay is true only when nothing is playing.
     */
    private void verifyParameter(int[] percent) {
        if (percent != null && percent.length > 0) {
            this.startPercent = percent[0];
        } else {
            this.startPercent = 0;
        }
        if (percent != null && percent.length > 0) {
            this.autoPlay = false;
        } else if (!isPlaying()) {
            this.autoPlay = true;
        } else {
            this.autoPlay = false;
        }
    }

    public void requestZxSeries(String actionState, String zxId) {
        // Only the first load, state "0", goes through the special-series cache writer and resets
        // currentItemId; paging requests are sent uncached.
        if (TextUtils.equals(actionState, "0")) { // 向上、向下加载不改变当前播放项
            currentItemId = zxId;
        }
        ZxSeriesReqModel reqModel = new ZxSeriesReqModel();
        reqModel.setActionState(actionState);
        reqModel.setZxId(zxId);
        if (TextUtils.equals(actionState, "0"))
            BaseApplication.sendRequest(this, RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.api_course_zxseries), reqModel)
                    , ResponseParser.create(ZxSeriesRespModel.class, new ZxSeriesDbAccess()));
        else
            BaseApplication.sendRequest(this, RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.api_course_zxseries), reqModel)
                    , ResponseParser.create(ZxSeriesRespModel.class, null));
    }

    /**
     * Needs a logged-in account and an existing player; prepareAsync in the wrong player state
     * throws, which is caught, and the watch record is skipped in that case.
     */
    public void startPlayback() {
        if (!AccountHelper.isLoggedIn()) {
            return;
        }
        if (mediaPlayer == null) {
            return;
        }
        if (!mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.prepareAsync();
                saveWatchRecord();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void resumePlayback() {
        // Requests transient focus again like play, then starts the player as it is, without
        // preparing it, and sends event 3 with the pause icon switched off.
        if (audioManager != null) {
            int result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED != result) {
                ToastUtils.showToast(this, "无法播放，请您关闭其他正在使用的音乐播放程序后重试", Toast.LENGTH_SHORT);
                return;
            }
        }
        if (mediaPlayer == null) {
            return;
        }
        if (!mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.start();
                notifyListeners(3);
                updatePlayIcon(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Advances within the queue: without cross_play, items that lack parents stop here. The end of
     * the list or a series boundary, when cross_series is off, stops playback with event 7, and
     * otherwise a preload check runs before playCurrent.
     */
    public void playNextItem() {
        if (null == currentItem) {
            return;
        }
        if (!SettingsStore.isFlagOn(this, "cross_play") && TextUtils.isEmpty(currentItem.getParents())) {
            return;
        }
        if (++currentIndex >= seriesItems.size()) { // 连播完成
            // The index is clamped to the last item so a later play or previous action has a valid
            // position.
            currentIndex = seriesItems.size() - 1;
            ToastUtils.showToast(this, "系列播放完成", Toast.LENGTH_SHORT);
            stop();
            notifyListeners(7);
            unregisterAlarmReceiver();
            return;
        }
        if (!SettingsStore.isFlagOn(this, "cross_series") &&
                !TextUtils.equals(seriesItems.get(currentIndex).getSeriesTag(), currentItem.getSeriesTag())) {
            // Steps back so currentIndex still points at the finished item in the old series.
            currentIndex--;
            ToastUtils.showToast(this, "当前系列播放完成", Toast.LENGTH_SHORT);
            stop();
            notifyListeners(7);
            return;
        }
        // 预加载逻辑
        if (!seriesItems.isEmpty() && seriesItems.size() != 1 && (seriesItems.size() - currentIndex) <= 5) {
            SeriesItemModel lastItem = seriesItems.get(seriesItems.size() - 1);
            if (lastItem == null) {
                return;
            }
            if (!TextUtils.isEmpty(lastItem.getParents())) {
                requestBigSeries("2", lastItem.getSeriesTag(), lastItem.getParents(), lastItem.getItemId());
            } else {
                requestZxSeries("2", lastItem.getItemId());
            }
        }
        playCurrent();
    }

    public void playPreviousItem() {
        // Going below the first item clamps to 0 and stops playback without event 7; crossing into
        // another series while cross_series is off restores the index and does send event 7.
        if (--currentIndex < 0) {
            currentIndex = 0;
            ToastUtils.showToast(this, "当前已经是第一个课程啦", Toast.LENGTH_SHORT);
            stop();
            unregisterAlarmReceiver();
            return;
        }
        if (!SettingsStore.isFlagOn(this, "cross_series") &&
                !TextUtils.equals(seriesItems.get(currentIndex).getSeriesTag(), currentItem.getSeriesTag())) {
            currentIndex++;
            ToastUtils.showToast(this, "当前已经是第一个课程啦", Toast.LENGTH_SHORT);
            stop();
            notifyListeners(7);
            return;
        }
        playCurrent();
    }

    /**
     * Losing focus, permanently or for a while, pauses as a non-user pause; regaining it resumes
     * unless the user paused. Other focus changes, such as ducking, are ignored.
     */
    private final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int status) {
            switch (status) {
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // pause playback
                    pause(false);
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (!paused) {
                        resumePlayback();
                    }
                    break;
            }
        }
    };

    public void abandonAudioFocus() {
        try {
            // A null audioManager or any other failure while giving up focus is caught, so stop
            // and destroy paths continue.
            audioManager.abandonAudioFocus(audioFocusListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On Android 8.0 and later, creates the silent channel and enters the foreground with a
     * placeholder notification under id 1, ignoring any failure. Before 8.0, notificationManager
     * is left for onStartCommand or onDestroy to fetch.
     */
    @Override
    public void onCreate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0以上
            // 创建通知通道
            NotificationChannel channel = new NotificationChannel(channelId, "", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            channel.enableLights(true);
            channel.setLightColor(Color.GREEN);
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            //创建通知
            Notification notification = new Notification.Builder(this, channelId)
                    .setSmallIcon(R.drawable.app_logo)
                    .setContentTitle("金融之路，伴您同行！")
                    .setContentIntent(buildMainPendingIntent(this))
                    .build();
            try {
                startForeground(1, notification);
            } catch (Exception e) {
            }
        }
        // Needed before any focus request; until onCreate runs, play and resumePlayback skip focus
        // handling because it is null.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // 注销用户后暂停播放
        registerReceiver(logoutReceiver, new IntentFilter("ACTION_LOGOUT"));
        // stop user
        IntentFilter stopFilter = new IntentFilter("com.hmy.service.ACTION_STOPSERVICE");
        stopFilter.addAction("com.hmy.service.ACTION_STOP");
        registerReceiver(stopReceiver, stopFilter);
        // 通知栏
        IntentFilter filterPrevious = new IntentFilter();
        filterPrevious.addAction("notification_previous_music");
        registerReceiver(notificationActionReceiver, filterPrevious);

        IntentFilter filterNext = new IntentFilter();
        filterNext.addAction("notification_next_music");
        registerReceiver(notificationActionReceiver, filterNext);

        IntentFilter filterPause = new IntentFilter();
        filterPause.addAction("notification_pause_music");
        registerReceiver(notificationActionReceiver, filterPause);

        IntentFilter filterExit = new IntentFilter();
        filterExit.addAction("notification_exit");
        registerReceiver(notificationActionReceiver, filterExit);
    }

    /**
     * Every start request clears all of this app's notifications; START_STICKY_COMPATIBILITY asks
     * the system to recreate the service after it is killed.
     */
    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        notificationManager.cancelAll();
        return START_STICKY_COMPATIBILITY;
    }

    /**
     * Releases in order: focus, player, executor, foreground state, notifications, then receivers.
     * The four unregister calls share one try, and alarmReceiver, registered only by addListener,
     * comes last so its failure skips none of the others.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        abandonAudioFocus();
        stop();
        if (progressExecutor != null) {
            progressExecutor.shutdown();
            progressExecutor = null;
        }
        stopForeground(true);
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        notificationManager.cancelAll();// 取消所有通知
        try {
            unregisterReceiver(stopReceiver);
            unregisterReceiver(logoutReceiver);
            unregisterReceiver(notificationActionReceiver);
            unregisterReceiver(alarmReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the app's task is swiped away, progress is saved and the notification buttons are
     * pointed at StartPageAty activity intents, with exit carrying an extra; the notification is
     * not posted again here.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        saveProgress(getCurrentPosition());// 保存进度
        // 8.0以上通知栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }
            if (notificationManager.getNotificationChannel(channelId) != null && remoteViews != null) {
                try {
                    PendingIntent pi = PendingIntent.getActivity(this, 0, new
                            Intent(this, StartPageAty.class), PendingIntent.FLAG_IMMUTABLE);
                    remoteViews.setOnClickPendingIntent(R.id.previous_music, pi);
                    remoteViews.setOnClickPendingIntent(R.id.next_music, pi);
                    remoteViews.setOnClickPendingIntent(R.id.start_or_pause, pi);
                    Intent intent = new Intent(this, StartPageAty.class);
                    intent.putExtra("SPECIAL_EXTRA_KEY", "SPECIAL_EXTRA_KEY");
                    PendingIntent exitPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                    remoteViews.setOnClickPendingIntent(R.id.exit, exitPendingIntent);
                } catch (Exception e) {

                }
            }
        }
    }

    public void setSpeed3(float speed) {
        // Changes only the speed of the current player's parameters; with no player it does
        // nothing, and the speed is lost when stop releases the player.
        if (mediaPlayer != null) {
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
        }
    }

    /**
     * Fully releases the player, so the next play creates a new one. Event 4 and the icon update
     * happen only if it was playing, and the cleared URL lets the same item load again.
     */
    public void stop() {
        if (mediaPlayer == null) {
            return;
        }
        prepared = false;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            notifyListeners(4);
            updatePlayIcon(true);
        }
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
        currentVideoUrl = "";
        cancelNotification();
    }

    private void prepareWatchRecord() {
        WatchRecordRespModel record = new WatchRecordRespModel();
        record.setParents(currentItem.getParents());
        record.setItemId(currentItem.getItemId());
        record.setItemType(currentItem.getItemType());
        record.setImgUrl(currentItem.getImgUrl());
        record.setTitle(currentItem.getTitle());
        record.setMediaType("1");
        record.setVideoUrl(currentItem.getVideoUrl());
        record.setStructure("3_1");
        record.setGoodsTime(currentItem.getGoodsTime());
    }

    // 通知栏
    @SuppressLint("NotificationPermission")
    @TargetApi(Build.VERSION_CODES.O)
    private void updateNotification() {
        // The builder and RemoteViews are created once and reused. Texts, the play or pause icon
        // and the four button broadcasts, each with its own action, are refreshed on every call.
        // The cover loads asynchronously through Glide and posts the notification again when it
        // arrives.
        if (notificationBuilder == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationBuilder = new Notification.Builder(PlayerService.this, channelId);
            } else {
                notificationBuilder = new Notification.Builder(PlayerService.this);
            }
            remoteViews = new RemoteViews(getPackageName(), R.layout.remote_view_music_player);
            notificationBuilder.setSmallIcon(R.drawable.app_logo)
                    .setContentIntent(buildMainPendingIntent(this));

            notificationBuilder.setCustomContentView(remoteViews);
        }
        remoteViews.setTextViewText(R.id.textTitle, currentItem.getTitle());
        remoteViews.setTextViewText(R.id.textContent, TextUtils.isEmpty(currentItem.getGoodsTime()) ? "" : "" + currentItem.getGoodsTime());

        // 封面图
        Glide.with(this)
                .asBitmap()
                .load(currentItem.getImgUrl())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        remoteViews.setImageViewBitmap(R.id.imageView, resource);
                        if (notificationManager != null) {
                            notificationManager.notify(1, notificationBuilder.build());
                        }
                    }
                });

        // 更新用户可见视图
        if (isPlaying()) {
            remoteViews.setImageViewResource(R.id.start_or_pause, R.drawable.xml_mbofang2);
        } else {
            remoteViews.setImageViewResource(R.id.start_or_pause, R.drawable.xml_mbofang);
        }
        // 给上下集控件设置监听器,这里接收到点击事件后发送广播给BroadcastReceiver进行处理
        Intent previous_intent = new Intent("notification_previous_music");
        PendingIntent pendingIntent_previous = PendingIntent.getBroadcast(this, 0,
                previous_intent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.previous_music, pendingIntent_previous);

        Intent next_intent = new Intent("notification_next_music");
        PendingIntent next_pi = PendingIntent.getBroadcast(this, 0, next_intent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.next_music, next_pi);

        //给按钮控件设置监听器,这里接收到点击事件后发送广播给BroadcastReceiver进行处理
        Intent pause_intent = new Intent("notification_pause_music");
        PendingIntent pendingIntent_pause = PendingIntent.getBroadcast(this, 0,
                pause_intent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.start_or_pause, pendingIntent_pause);

        //给按钮控件设置监听器,这里接收到点击事件后发送广播给BroadcastReceiver进行处理
        Intent exit_intent = new Intent("notification_exit");
        PendingIntent pendingIntent_exit = PendingIntent.getBroadcast(this, 0,
                exit_intent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.exit, pendingIntent_exit);

        // 点击通知跳转到播放页
        if (!TextUtils.isEmpty(currentItem.getParents())) {
            // Only items with parents get this content intent and an immediate notify; for others,
            // the notification appears only once the cover image loads.
            Intent contentIntent = new Intent(this, ChoiceFragmentAty.class);
            contentIntent.putExtra(getString(R.string.key), currentItem.getParents()); // parents
            contentIntent.putExtra(getString(R.string.itemId), currentItem.getItemId());
            contentIntent.putExtra(getString(R.string.itemType), currentItem.getItemType());
            contentIntent.putExtra(getString(R.string.structure), "3_1");
            contentIntent.putExtra(getString(R.string.homework_url), currentItem.getHomeworkUrl());
            contentIntent.putExtra(getString(R.string.mediaType), "1");
            contentIntent.putExtra(getString(R.string.videoName), currentItem.getTitle());
            contentIntent.putExtra(getString(R.string.imageUrl), currentItem.getImgUrl());
            contentIntent.putExtra(getString(R.string.serialTag), currentItem.getSeriesTag());
            contentIntent.putExtra(getString(R.string.region), currentItem.getRegion());
            contentIntent.putExtra(getString(R.string.shareUrl), currentItem.getShareUrl());
            contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent contentPendingIntent = PendingIntent.getActivity(this, 1,
                    contentIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(contentPendingIntent);
            // 开始更新通知栏视图
            notificationManager.notify(1, notificationBuilder.build());
        }
    }

    public void seekTo(final int position) {
        // Seeks requested before preparation are dropped; startPlaybackOnPrepared applies
        // startPercent after preparing for that reason.
        if (mediaPlayer == null || !isPrepared()) {
            return;
        }
        mediaPlayer.seekTo(position);
    }

    /**
     * Called every 500 ms on the executor thread and only posts, so refreshProgress touches the
     * player and listeners on the main thread.
     */
    @Override
    public void run() {
        uiHandler.post(this::refreshProgress);
    }

    /**
     * Receives the events that notifyListeners sends, one callback per event code; onStarted gets
     * the item's saved start position.
     */
    public interface PlaybackListener {
        void onBufferingChanged(boolean buffering);

        void onPreparing();

        void onItemLoaded(SeriesItemModel item);

        void onPaused();

        void onStarted(int i);

        void onErrorOccurred(int what, int extra);

        void onFinished();

        void onStopped();

        void onItemPrepared(SeriesItemModel item);
    }

    /**
     * Holds the service weakly so pending messages do not keep a destroyed service alive; a
     * cleared reference makes the loop stop.
     */
    private static class MainHandler extends Handler {
        private static final int WHAT_MEDIA_PLAYER = 2;
        private final WeakReference<PlayerService> serviceRef;

        MainHandler(PlayerService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            PlayerService mediaPlayerService = serviceRef.get();
            if (mediaPlayerService == null) {
                return;
            }
            // Repeats every 1000 ms once started by event 6 or buffering, and increments the daily
            // counter only during ticks when audio is playing; removing message 2 in
            // notifyListeners ends the loop.
            if (msg.what == WHAT_MEDIA_PLAYER) {
                // 播放中每秒累计一次
                if (mediaPlayerService.isPlaying()) {
                    MainApplication.dailyCount++;
                }
                sendEmptyMessageDelayed(WHAT_MEDIA_PLAYER, 1000);
            }
        }
    }
}
