/*
 * Plays course audio in a bound Android service through one static MediaPlayer, with a custom
 * notification for previous, next, play/pause and close, and reports how far each item has been
 * heard. loadCatelogue fetches the catalogue and collectPlaylist flattens its leaf items into the
 * static playlist. playCurrent and play then load the chosen item, post the notification and,
 * depending on settings, call prepareAsync. onPrepared starts playback and seeks back to the saved
 * position. A single-thread executor calls run every 500 ms, which posts updateProgress to the
 * main thread for a percentage broadcast and a listener refresh, while ProgressHandler adds each
 * second of playback to MainApplication.dailyCount. Registered PlaybackListener objects receive
 * numbered events from notifyListeners. The static fields playlist, currentItem, currentIndex,
 * mediaPlayer, prepared and currentUrl are shared beyond this instance.
 */
package com.solsato.educationplatform.models.choice.cjkc.service;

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
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.bean.VideoRecordBean;
import com.solsato.educationplatform.models.choice.cjkc.activity.CjkcStudyDetailActivity;
import com.solsato.educationplatform.models.choice.cjkc.controller.StudyAudioController;
import com.solsato.educationplatform.models.choice.controller.NewAudioController;
import com.solsato.educationplatform.models.navigation.ui.activity.StartPageAty;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.CatelogueResponseModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.util.AccountHelper;
import app.util.ActivityStack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.network.NetworkCallback;

import org.litepal.LitePalApplication;

import app.course2.ToastUtils;

import app.codec.SettingsStore;

import app.network.NetworkUtils;

import app.cachedb.DbCacheHandler;

import app.dialog.BasePopupWindow;

/**
 * Implements Runnable so that the service itself is the task the progress executor schedules; it
 * also acts as the click listener for the mobile-data popup through onAction.
 */
public class CjkcAudioPlayerService extends Service implements Runnable ,NetworkCallback, BasePopupWindow.ClickListener {

    /**
     * Course id read from the controller's activity in setController; it is sent with every
     * progress report and stored in each local VideoRecordBean.
     */
    private int studyId;
    private NotificationManager notificationManager;
    private final ProgressHandler handler = new ProgressHandler(this);
    private final LocalBinder binder = new LocalBinder();
    private AudioManager audioManager;

    /**
     * Last percentage sent by broadcastProgress, kept so an unchanged percentage is not broadcast
     * again.
     */
    private int lastProgress;
    /**
     * Shared static player: stop releases it and sets it to null, and play creates a new one when
     * it is null, so every reader checks for null first.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Set true only in onPrepared and cleared by play, stop, and playNext or playPrevious at
     * either end of the list; isReady returns it, and it gates getPosition, getDuration and
     * seekTo.
     */
    public static boolean prepared;
    /**
     * URL last handed to the player; play compares against it to skip reloading a prepared track,
     * and stop and handleError reset it to an empty string so the next play reloads.
     */
    public static String currentUrl;
    /**
     * Value passed to the latest pausePlayback call; while it is true, regaining audio focus or
     * the end of an alarm does not resume playback, e.g. after the notification's pause button.
     */
    private boolean resumeOnFocus;
    private boolean buffering;

    /**
     * Created on the first play with one thread that fires run every 500 ms; only onDestroy shuts
     * it down.
     */
    private ScheduledThreadPoolExecutor progressExecutor;
    /**
     * Weak reference, so a finished screen can be collected; showNotification stops before
     * building the detail-page intent once it is cleared.
     */
    private WeakReference<StudyAudioController> controllerRef;
    /**
     * Notified in insertion order by notifyListeners; isPopupHidden inspects only the element at
     * index 0.
     */
    private final List<PlaybackListener> listeners = new ArrayList<>();
    /**
     * Created when the service is constructed, on its creating thread, and used by run to move
     * progress work off the executor thread.
     */
    private final Handler mainHandler = new Handler();
    /**
     * While this is true, or while nothing is playing, a connectivity broadcast only sets it to
     * false instead of checking the network; removePlaybackListener sets it just before
     * registering the receiver.
     */
    private boolean ignoreConnectivity = true;
    /**
     * With the auto_play setting off, the first play call clears this flag and skips prepareAsync,
     * so only that first loaded item waits for the user.
     */
    public boolean autoPlayPending = true;
    public BasePopupWindow wifiDialog;

    /**
     * Flat list of playable leaf items, rebuilt by each successful catalogue load and indexed by
     * currentIndex.
     */
    public static final List<CatelogueResponseModel.CatelogueItemBean> playlist = new ArrayList<>();
    public static CatelogueResponseModel.CatelogueItemBean currentItem;
    /**
     * Video id of the item last passed to play; notifyListeners compares currentItem against it to
     * choose between currentItem and the playlist entry at currentIndex.
     */
    public static int currentVideoId;
    public static int currentIndex = 0;
    /**
     * Saved position in seconds taken from look_duration; onPrepared multiplies it by 1000 for
     * seekTo.
     */
    public int resumePosition;

    /**
     * 通知栏自定义布局
     */
    RemoteViews contentView;
    // 通知对象
    Notification.Builder builder;
    //通知栏操作结果广播
    private final Intent intent = new Intent("com.example.communication.NOTIFICATION_TO_ACTIVITY");


    /**
     * STOP abandons audio focus before releasing the player; STOPSERVICE only calls stopSelf and
     * leaves the cleanup to onDestroy.
     */
    private final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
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

    /**
     * On logout the player is released and the notification cancelled.
     */
    private final BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stop();
        }
    };
    /**
     * Registered in addPlaybackListener; an alarm pauses with autoResume false, so the end of the
     * alarm can resume playback after a 200 ms delay.
     */
    private final BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.android.deskclock.ALARM_ALERT")) {
                pausePlayback(false);
            } else if (intent.getAction().equals("com.android.deskclock.ALARM_DONE")) {
                new Handler().postDelayed(this::resumeAfterAlarm, 200L);
            }
        }

        private void resumeAfterAlarm() {
            // Skipped when the last pause asked to stay paused, so an alarm does not restart audio
            // the user stopped from the notification.
            if (!resumeOnFocus) {
                resumePlayback();
            }
        }
    };
    /**
     * Registered by removePlaybackListener during playback and unregistered by
     * addPlaybackListener, so it only watches the network after a listener has been removed while
     * audio plays.
     */
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (!ignoreConnectivity && isPlaying()) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    // Only a switch to mobile data matters; when the playVideoType setting allows
                    // mobile playback the user just gets a data-usage toast.
                    if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        if (!SettingsStore.isFlagOn(CjkcAudioPlayerService.this, "playVideoType")) {
                            if (isPlaying()) {
                                // Passing the current flag keeps whatever auto-resume choice the
                                // last pause made.
                                pausePlayback(resumeOnFocus);
                                showWifiDialog();
                                // The popup is shown centered over the top activity's decor view;
                                // its buttons come back through onAction.
                                wifiDialog.showAtLocation(ActivityStack.getInstance().getCurrentActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            }
                        } else {
                            ToastUtils.showToast(context, "非wifi环境播放，请注意流量消耗", Toast.LENGTH_LONG);
                        }
                    }
                } else {
                    ignoreConnectivity = false;
                }
            }
        }
    };


    /**
     * The alarm receiver is kept while audio plays; unregistering a receiver that is not
     * registered throws IllegalArgumentException, which the catch absorbs.
     */
    private void unregisterAlarmReceiver() {
        try {
            if (!isPlaying()) {
                unregisterReceiver(alarmReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built once and reused, bound to whichever activity was current when it was first created;
     * the caller shows it.
     */
    private void showWifiDialog() {
        if (wifiDialog == null) {
            wifiDialog = new BasePopupWindow(ActivityStack.getInstance().getCurrentActivity());
            wifiDialog.setTitle("提示");
            wifiDialog.setContent("当前为非wifi环境，是否使用移动流量播放");
            wifiDialog.setButtons("暂停播放", "继续播放");
            wifiDialog.setClickListener(this);
        }
    }

    /**
     * Holds the service weakly so queued messages do not keep it alive; each MSG_PROGRESS adds one
     * to dailyCount if audio is playing and reposts itself one second later, so about 90 playing
     * seconds add about 90.
     */
    private static class ProgressHandler extends Handler {
        private final WeakReference<CjkcAudioPlayerService> serviceRef;

        public ProgressHandler(CjkcAudioPlayerService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            CjkcAudioPlayerService service = serviceRef.get();
            // Dropping the message here ends the loop once the service has been collected.
            if (service == null) return;
            if (msg.what == MSG_PROGRESS) {
                if (service.isPlaying()) {
                    MainApplication.dailyCount += 1;
                }
                // The loop only ends when notifyListeners removes MSG_PROGRESS; paused time keeps
                // the loop running but adds nothing.
                this.sendEmptyMessageDelayed(MSG_PROGRESS, 1000);
            }
        }
    }


    /**
     * Maps notifyListeners event codes: 1 onTrackLoading, 2 onItemChanged, 3 onPlayStateChanged, 5
     * onPlaybackError, 6 onSeekRestored, 7 onPlaylistEnd, 10 onBufferingChanged, 11 onItemUpdated;
     * codes 4 and 8 only manage the one-second loop.
     */
    public interface PlaybackListener {
        void onTrackLoading();

        void onSeekRestored();

        void onPlaybackError();

        void onPlayStateChanged();

        void onItemChanged(CatelogueResponseModel.CatelogueItemBean item);

        void onItemUpdated(CatelogueResponseModel.CatelogueItemBean item);

        void onBufferingChanged(boolean buffering);

        void onPlaylistEnd();

    }

    private static final int MSG_PROGRESS = 2;

    /**
     * Same id for the channel created in onCreate and for every builder, so all notifications land
     * in that silent channel.
     */
    final String channelId = "audio";

    //相关监听事件
    final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Regaining focus resumes only when the last pause did not ask to stay paused;
            // permanent and transient loss fall through to one pause that allows a later resume,
            // and ducking losses reach the default and are ignored.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    // 重获焦点
                    if (!resumeOnFocus) {
                        resumePlayback();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    // 永久丢失焦点，如被其他播放器抢占
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // 临时丢失焦点，如来电
                    pausePlayback(false);
                    break;
                default:
                    break;
            }
        }
    };

    public CjkcAudioPlayerService() {
        lastProgress = 0;
    }

    /**
     * 播放器准备完成后开始播放，并恢复上次的播放进度
     */
    private void onPrepared(CatelogueResponseModel.CatelogueItemBean item, MediaPlayer mp) {
        // Marked ready before notifyListeners, whose event 6 reads the player position for
        // reporting and restarts the one-second loop.
        prepared = true;
        // A getter that throws leaves the value at 0, so playback starts from the beginning.
        int lookDuration = 0;
        try {
            lookDuration = item.getLook_duration();
        } catch (Exception e) {
        }
        notifyListeners(6, lookDuration);
        mediaPlayer.start();
        updateNotificationState(false);
        resumePosition = lookDuration;
        int course_duration = 0;
        try {
            course_duration = currentItem.getCourse_duration();
        } catch (Exception e) {
        }
        // A saved position in the last two seconds of the course, or past it, restarts from zero:
        // with a duration of 300, a saved 299 becomes 0, while a saved 120 seeks to 120000 ms; a
        // missing duration of 0 makes every position restart.
        if (resumePosition > course_duration - 2) resumePosition = 0;
        if (resumePosition > 0) seekTo(resumePosition * 1000);
    }

    /**
     * 在播放器处于缓冲时当音频可以播放时就会回调
     */
    private boolean handleInfo(MediaPlayer mp, int what, int extra) {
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
        // Returning false tells MediaPlayer the info event was not consumed here.
        return false;
    }

    private void onPlaybackComplete(MediaPlayer mp) {
        // Only a prepared player with a current item saves progress, reports through event 8 and
        // moves on to the next item.
        if (prepared && currentItem != null) {
            //播放完成后，记录播放进度
            saveProgress(mp.getCurrentPosition());
            notifyListeners(8);
            //自动播放下一个
            playNext();
        }
    }

    private boolean handleError(MediaPlayer mp, int what, int extra) {
        // The network-error toast appears for an IO error or when the network type reads unknown;
        // listeners get event 5 with both codes either way.
        if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN && extra == MediaPlayer.MEDIA_ERROR_IO || TextUtils.equals(NetworkUtils.getNetworkType(this), "unknown")) {
            ToastUtils.showToast(this, "播放异常" + getString(R.string.network_error), Toast.LENGTH_SHORT);
        }
        notifyListeners(5, what, extra);
        // Clearing the URL makes a later play of the same item reload instead of returning early
        // on the same-URL check.
        currentUrl = "";
        return false;
    }

    private void updateProgress() {
        // Runs on the main thread every 500 ms through run; before the first player is created
        // there is nothing to report.
        if (mediaPlayer == null) return;
        //广播当前音频进度
        broadcastProgress();
        //通知监听器当前条目
        notifyListeners(2);
    }


    /**
     * 要点： 课程系列，只处理播放最小条目
     */
    private void collectPlaylist(List<CatelogueResponseModel.CatelogueItemBean> sectionList) {
        // Depth-first walk: items with no children are appended in order, and currentIndex becomes
        // the playlist position of the last leaf flagged is_play. For sections A with a1 and a2,
        // and B with b1, where a2 is flagged, the playlist is a1, a2, b1 and the index is 1. If no
        // leaf is flagged, currentIndex keeps its old value.
        for (int i = 0; i < sectionList.size(); i++) {
            if (sectionList.get(i).getSon() == null || sectionList.get(i).getSon().size() == 0) {
                //条目列表中对最后播放index修正
                if (sectionList.get(i).is_play()) {
                    currentIndex = playlist.size();
                }
                playlist.add(sectionList.get(i));
            } else {
                collectPlaylist(sectionList.get(i).getSon());
            }
        }
    }

    /**
     * 计算播放进度并广播
     */
    private void broadcastProgress() {
        // A duration of 0 means the player is not prepared; returning here also avoids dividing by
        // zero.
        if (getDuration() == 0) return;
        // Whole percent rounded down: 45000 ms of 180000 ms gives 25.
        int progress = (int) ((getPosition() * 1f / getDuration()) * 100);
        if (progress == lastProgress) return;
        Intent intent = new Intent("ACTION_REFRESH_PROGRESS");
        intent.putExtra(getString(R.string.general_string_key), progress);
        // Sticky, so a receiver registered later still gets the latest percentage.
        sendStickyBroadcast(intent);
        lastProgress = progress;
    }


    /**
     * Used when offline; rows are skipped for a missing item or a zero course or video id, and the
     * timestamp is the current time in seconds plus 3.
     */
    private void saveLocalRecord(int curr) {
        if (currentItem == null || currentItem.getCourse_id() == 0 || currentItem.getVideo_id() == 0) return;
        new VideoRecordBean(studyId,
                "" + currentItem.getCourse_id(),
                "" + curr,
                System.currentTimeMillis() / 1000 + 3,
                1,
                "" + currentItem.getVideo_id())
                .put();
    }

    /**
     * 更新通知状态，如通知的播放按钮等
     */
    private void updateNotificationState(boolean isPaused) {
        // 设置播放按钮状态
        if (isPaused) {
            // Needs contentView, builder and notificationManager already set up; posting under id
            // 1 replaces the notification shown by showNotification and the foreground one from
            // onCreate.
            contentView.setImageViewResource(R.id.play, R.drawable.btn_play_notification);
        } else {
            contentView.setImageViewResource(R.id.play, R.drawable.btn_pause_notification);
        }
        notificationManager.notify(1, builder.build());
    }

    @TargetApi(Build.VERSION_CODES.O)
    @SuppressLint("NotificationPermission")
    private void showNotification() {
        // The builder and layout are created once and reused, so later calls only rewrite texts,
        // icons and click targets.
        if (builder == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new Notification.Builder(this, channelId);
            } else {
                builder = new Notification.Builder(this);
            }
            // 定制状态栏布局
            contentView = new RemoteViews(this.getPackageName(), R.layout.status_bar);
            //创建通知
            builder.setSmallIcon(R.drawable.taf_icon)// 必填
                    .setContentIntent(createContentIntent(this));
            builder.setCustomContentView(contentView);
        }

        // 课程名字
        contentView.setTextViewText(R.id.text_of_notification1, currentItem.getName());

        //课程时长
        int cdud = 0;
        try {
            cdud = currentItem.getCourse_duration();
        } catch (Exception e) {
        }
        // Seconds become zero-padded minutes and seconds: 125 gives 时长 02:05, and a duration of 0
        // leaves the text empty.
        int minute = cdud / 60;
        int second = cdud % 60;
        contentView.setTextViewText(R.id.text_of_notification2, cdud > 0 ? "时长 " + (minute < 10 ? "0" + minute : minute + "") + ":" + (second < 10 ? "0" + second : second + "") : "");
        //课程封面
        String picUrl = currentItem.getPic();
        // 判断url是否包含协议头，不包含则添加
        if (picUrl != null && picUrl.startsWith("//")) {
            // A protocol-relative cover URL gets an http scheme before Glide loads it.
            picUrl = "http:" + picUrl;
        }
        // The cover loads asynchronously; when the bitmap arrives the notification is posted again
        // with the image.
        SimpleTarget<Bitmap> customTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // 设置资源图片到notification上
                contentView.setImageViewBitmap(R.id.large_icon, resource);
                if (notificationManager != null) {
                    notificationManager.notify(1, builder.build());
                }
            }
        };

        Glide.with(this).asBitmap()
                .load(picUrl)
                .into(customTarget);
        // 在通知行内单击播放，意图是触发一个广播，
        // 播放
        if (isPlaying()) {
            contentView.setImageViewResource(R.id.play, R.drawable.btn_pause_notification);
        } else {
            contentView.setImageViewResource(R.id.play, R.drawable.btn_play_notification);
        }
        // All four buttons use request code 0, but their actions differ, so each gets its own
        // PendingIntent; notificationActionReceiver handles the resulting broadcasts.
        Intent previousIntent = new Intent("notification_previous_music");//定义Intent响应的action
        PendingIntent btPrvP = PendingIntent.getBroadcast(this, 0, previousIntent, PendingIntent.FLAG_IMMUTABLE);//将广播与Button关联
        contentView.setOnClickPendingIntent(R.id.last, btPrvP);//button关联上pendingIntent

        Intent nextIntent = new Intent("notification_next_music");//定义Intent响应的action
        PendingIntent btNextP = PendingIntent.getBroadcast(this, 0, nextIntent, PendingIntent.FLAG_IMMUTABLE);//将广播与Button关联
        contentView.setOnClickPendingIntent(R.id.next, btNextP);//button关联上pendingIntent

        Intent pauseIntent = new Intent("notification_pause_music");//定义Intent响应的action
        PendingIntent btPauseP = PendingIntent.getBroadcast(this, 0, pauseIntent, PendingIntent.FLAG_IMMUTABLE);//将广播与Button关联
        contentView.setOnClickPendingIntent(R.id.play, btPauseP);//button关联上pendingIntent

        Intent exitIntent = new Intent("notification_exit");//定义Intent响应的action
        PendingIntent btExit = PendingIntent.getBroadcast(this, 0, exitIntent, PendingIntent.FLAG_IMMUTABLE);//将广播与Button关联
        contentView.setOnClickPendingIntent(R.id.status_bar_close, btExit);//button关联上pendingIntent

        // 点击回到 CjkcStudyDetailActivity

        int course_item_cwf = 0;
        try {
            course_item_cwf = currentItem.getCourseware_form();
        } catch (Exception e) {
        }
        // Without a controller the launcher intent from the builder's creation stays in place, and
        // the notification is not posted from here.
        if (controllerRef.get() == null) return;

        int id = controllerRef.get().activity.cjkcId;               //cjkc id
        String name = currentItem.getName();                        //商品名称
        String shareUrl = controllerRef.get().activity.shareUrl;  //分享路径
        int avgScore = controllerRef.get().activity.avgScore;       //课程评分
        Intent intentR = new Intent(this, CjkcStudyDetailActivity.class);
        //往intentR放东西
        intentR.putExtra("cjkc_id_key", id);
        intentR.putExtra("cjkc_courseware_from_key", course_item_cwf);
        intentR.putExtra("cjkc_good_name_key", name);
        intentR.putExtra("cjkc_picture_key", picUrl);
        intentR.putExtra("cjkc_shareurl_key", shareUrl);
        intentR.putExtra("cjkc_avgscore_key", avgScore);
        //点击通知打开 CjkcStudyDetailActivity
        PendingIntent content = PendingIntent.getActivity(this, 1, intentR.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(content);
        //发送通知
        notificationManager.notify(1, builder.build());//id 区别消息
    }

    /**
     * Opens StartPageAty as a launcher entry in a new task; it is the tap target of the foreground
     * notification and of a newly created builder.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    public static PendingIntent createContentIntent(Context context) {
        return PendingIntent.getActivity(
                context,
                1,
                new Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_LAUNCHER)
                        .setComponent(new ComponentName(context, StartPageAty.class))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_IMMUTABLE);
    }


    /**
     * Milliseconds, or 0 until the player is prepared, which keeps callers from querying a player
     * that is not ready.
     */
    public int getPosition() {
        return (mediaPlayer != null && isReady()) ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return (mediaPlayer != null && isReady()) ? mediaPlayer.getDuration() : 0;
    }

    /**
     * 判断流量提示弹窗是否未在显示
     */
    public boolean isPopupHidden() {
        // Only the first listener is examined; it counts as showing when its mobile-data dialog is
        // open or it has a resume pending, and play then skips prepareAsync.
        if (listeners.isEmpty()) return true;
        boolean op_hidden = true;
        if (listeners.get(0) instanceof NewAudioController) {
            NewAudioController cic = (NewAudioController) listeners.get(0);
            if (cic.mobileDataDialog != null && (cic.mobileDataDialog.isShowing() || cic.resumePending))
                op_hidden = false;
        }
        return op_hidden;
    }


    //通知广播状态
    final BroadcastReceiver notificationActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each flag records which button was pressed and is forwarded in the result broadcast
            // at the end.
            Boolean pre = false, next = false, pause = false, exit = false;
            String databaseName = intent.getAction();
            if (databaseName.equals("notification_previous_music")) {
                //action一致时
                pre = true;
                //上一首
                playPrevious();
            }
            if (databaseName.equals("notification_next_music")) {
                // 下一首
                next = true;
                playNext();
            }
            if (databaseName.equals("notification_pause_music")) {
                // 暂停播放
                if (isPlaying()) {
                    pause = true;
                    // Passing true keeps regained focus or the end of an alarm from restarting
                    // audio the user paused here.
                    pausePlayback(true);
                    if (contentView != null)
                        contentView.setImageViewResource(R.id.play, R.drawable.btn_play_notification);
                } else {//播放
                    if (isReady()) {
                        resumePlayback();
                    } else {
                        // An unprepared player is prepared instead; onPrepared then starts it.
                        prepareAsync();
                    }
                    if (contentView != null)
                        contentView.setImageViewResource(R.id.play, R.drawable.btn_pause_notification);
                }
                if (builder != null)
                    notificationManager.notify(1, builder.build());
            }
            if (databaseName.equals("notification_exit")) {
                //发送广播通知界面退出
                exit = true;
                cancelNotification();
                // Screens listening for this action are asked to close, with forceUpdate set.
                sendBroadcast(new Intent("com.solsato.educationplatform.ACTION_FINISH_RIGHTNOW").putExtra("forceUpdate", true));
            }

            CjkcAudioPlayerService.this.intent.putExtra("notification_previous_music", pre);
            CjkcAudioPlayerService.this.intent.putExtra("notification_next_music", next);
            CjkcAudioPlayerService.this.intent.putExtra("notification_pause_music", pause);
            CjkcAudioPlayerService.this.intent.putExtra("notification_exit", exit);
            //发送通知栏操作结果广播
            sendBroadcast(CjkcAudioPlayerService.this.intent);
        }
    };

    /**
     * Bound clients call getService to reach this instance directly.
     */
    public class LocalBinder extends Binder {
        public CjkcAudioPlayerService getService() {
            return CjkcAudioPlayerService.this;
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

    @Override
    public void run() {
        // Called on the executor thread; posting keeps the player and listener work on the main
        // thread.
        mainHandler.post(this::updateProgress);
    }

    public void pausePlayback(boolean autoResume) {
        // Nothing happens unless audio is actually playing, so resumeOnFocus keeps its old value
        // otherwise.
        if (mediaPlayer == null) return;
        if (mediaPlayer.isPlaying()) {
            //记录进度
            saveProgress(getPosition());
            mediaPlayer.pause();
            resumeOnFocus = autoResume;
            notifyListeners(3);
            updateNotificationState(true);
        }
    }

    public void loadCatelogue(WeakReference<CjkcStudyDetailActivity> activityRef) {
        // The result may come from cache; every success clears and rebuilds the playlist and plays
        // the item at currentIndex, while failures are ignored.
        BaseNetRepository.getInstance().getCatelogue(activityRef.get(), activityRef.get().cjkcId, new BaseCallBack<CatelogueResponseModel>() {
            @Override
            public void success(CatelogueResponseModel responseModel, boolean isCache) {
                playlist.clear();
                List<CatelogueResponseModel.CatelogueItemBean> sectionList = responseModel.getList();
                //选中最小播放条目
                if (sectionList != null && sectionList.size() > 0) {
                    collectPlaylist(sectionList);
                }
                //播放
                if (playlist.size() > 0) {
                    playCurrent();
                }
            }

            @Override
            public void fail(int errorType, String errorMessage) {

            }

        });
    }

    public void playCurrent() {
        // An out-of-range index leaves the previous currentItem in place, and that item is played
        // again.
        try {
            currentItem = playlist.get(currentIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        play(currentItem);
    }

    public void play(CatelogueResponseModel.CatelogueItemBean info) {
        // A null item or empty URL stops before any state changes; the empty URL also shows a
        // toast.
        if (info == null) return;
        //播放链接为空
        if (TextUtils.isEmpty(info.getVideo_url())) {
            ToastUtils.showToast(this, "播放链接有误，请稍候重试", Toast.LENGTH_SHORT);
            return;
        }
        currentItem = info;
        try {
            currentVideoId = info.getVideo_id();
        } catch (Exception e) {
        }
        //同一链接且已准备好时不重复播放
        if (TextUtils.equals(info.getVideo_url(), currentUrl) && isReady())
            return;

        //音频获取焦点，准备播放
        if (audioManager != null && AudioManager.AUDIOFOCUS_REQUEST_GRANTED != audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)) {
            ToastUtils.showToast(this, "无法播放，请您关闭其他正在使用的音乐播放程序后重试", Toast.LENGTH_SHORT);
            return;
        }
        prepared = false;
        //创建播放器
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // The executor is created only once and keeps running until onDestroy.
        if (progressExecutor == null) {
            progressExecutor = new ScheduledThreadPoolExecutor(1);
            progressExecutor.scheduleAtFixedRate(this, 0, 500L, TimeUnit.MILLISECONDS);
        }
        currentUrl = currentItem.getVideo_url();
        try {
            // reset returns a used player to the idle state, where setDataSource is allowed.
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            //获取url
            String dataSource = info.getVideo_url();
            if (TextUtils.isEmpty(dataSource)) return;
            mediaPlayer.setDataSource(dataSource);
            //MediaPlayer准备结束
            mediaPlayer.setOnPreparedListener(mp -> onPrepared(info, mp));
            //通知控制恢复界面
            notifyListeners(1);
            //设置通知信息
            showNotification();
            //自动播放
            if (!SettingsStore.isFlagOn(CjkcAudioPlayerService.this, "auto_play") && autoPlayPending) {
                autoPlayPending = false;
            } else if (SettingsStore.isFlagOn(this, "playVideoType") || isPopupHidden()) {
                prepareAsync();
            }
            // The index is resynced from the video id; an unknown id maps to 0.
            currentIndex = indexOfVideo(currentItem.getVideo_id() + "");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(this, "播放异常" + getString(R.string.network_error), Toast.LENGTH_SHORT);
            return;
        }
        // These listeners are set only after the try succeeds; when setup fails they are not set.
        mediaPlayer.setOnInfoListener((mp, what, extra) -> handleInfo(mp, what, extra));
        mediaPlayer.setOnCompletionListener(mp -> onPlaybackComplete(mp));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> handleError(mp, what, extra));
    }

    /**
     * Compares ids as strings and returns 0 when no match is found, the same result as a match at
     * the first position.
     */
    private int indexOfVideo(String videoID) {
        for (int i = 0; i < playlist.size(); i++) {
            if (videoID.equals(playlist.get(i).getVideo_id() + "")) {
                return i;
            }
        }
        return 0;
    }

    public void playNext() {
        currentIndex++;
        // Past the last item, the index is clamped to the last position, the player is released
        // and listeners get event 7.
        if (currentIndex >= playlist.size()) {
            currentIndex = playlist.size() - 1;
            ToastUtils.showToast(this, "系列播放完成", Toast.LENGTH_SHORT);
            stop();
            prepared = false;
            notifyListeners(7);
            unregisterAlarmReceiver();
            return;
        }
        playCurrent();
    }


    public void playPrevious() {
        currentIndex--;
        // Before the first item, the index is clamped to 0 and playback ends the same way as at
        // the end of the list.
        if (currentIndex < 0) {
            currentIndex = 0;
            ToastUtils.showToast(this, "当前已经是第一个课程啦", Toast.LENGTH_SHORT);
            stop();
            prepared = false;
            notifyListeners(7);
            unregisterAlarmReceiver();
            return;
        }
        playCurrent();
    }

    public void prepareAsync() {
        // Only logged-in users with a player get preparation; failures such as calling it in the
        // wrong state are caught and logged.
        if (!AccountHelper.isLoggedIn()) return;
        if (mediaPlayer == null) return;
        if (!mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 恢复播放器
     */
    public void resumePlayback() {
        //音频获取焦点
        if (audioManager != null && AudioManager.AUDIOFOCUS_REQUEST_GRANTED != audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)) {
            // Focus is requested again on every resume; if it is refused, the user is told and
            // playback stays paused.
            ToastUtils.showToast(this, "无法播放，请您关闭其他正在使用的音乐播放程序后重试", Toast.LENGTH_SHORT);
            return;
        }
        //判断播放器存在
        if (mediaPlayer == null) return;
        if (!mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.start();
                notifyListeners(3);
                updateNotificationState(false);
            } catch (Exception e) {
                // A failed start is logged and leaves listeners and the notification unchanged.
                e.printStackTrace();
            }
        }
    }

    /**
     * 当MediaPlayer播放某一首歌曲时，记录当前的播放位置以便以后可以从该位置开始重放音频。
     */
    public void saveProgress(int sec) {
        // The argument is in milliseconds: 95500 becomes 95 seconds, which is stored as
        // look_duration only if it does not exceed the course duration, and is reported either
        // way.
        if (currentItem == null) return;

        //播放进度不大于课程时长时记录
        int course_duration = 0;
        try {
            course_duration = currentItem.getCourse_duration();
        } catch (Exception e) {
        }
        if (sec / 1000 <= course_duration) currentItem.setLook_duration(sec / 1000);
        reportWatchProgress(sec / 1000);
    }

    public void seekTo(int sec) {
        // Takes milliseconds and is ignored until the player is prepared.
        if (mediaPlayer != null && isReady())
            mediaPlayer.seekTo(sec);
    }
    //通知播放监听器状态变化

    public void notifyListeners(int event, int... values) {
        if (event == 6 || event == 8) { // 准备完成、播放完成：上报和本地记录播放进度只做一次，与监听器个数无关
            // Offline, the position is written locally; online, it is reported, and the report's
            // callbacks also write the local record.
            if (NetworkUtils.getNetworkType(CjkcAudioPlayerService.this).equals("unknown")) {
                saveLocalRecord(mediaPlayer.getCurrentPosition() / 1000);
            } else {
                reportWatchProgress(mediaPlayer.getCurrentPosition() / 1000);
            }
        }
        // With no listeners registered, no callback runs and the one-second loop is neither
        // started nor stopped.
        for (PlaybackListener l : listeners) {
            if (l == null) continue;
            switch (event) {
                case 1: // 开始加载
                    l.onTrackLoading();
                    break;
                case 3: // 播放状态变化
                    l.onPlayStateChanged();
                    break;
                case 4: // 停止播放
                    if (handler.hasMessages(MSG_PROGRESS)) handler.removeMessages(MSG_PROGRESS);
                    break;
                case 2: // 进度刷新
                    // Reports currentItem while it still matches the id last passed to play,
                    // otherwise the playlist entry at currentIndex; a bad index is caught.
                    if (currentItem != null && currentItem.getVideo_id() == currentVideoId)
                        l.onItemChanged(currentItem);
                    else {
                        try {
                            l.onItemChanged(playlist.get(currentIndex));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 11: // 条目更新
                    if (currentItem != null && currentItem.getVideo_id() == currentVideoId)
                        l.onItemUpdated(currentItem);
                    else {
                        try {
                            l.onItemUpdated(playlist.get(currentIndex));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 7: // 列表播放结束
                    l.onPlaylistEnd();
                    if (handler.hasMessages(MSG_PROGRESS)) handler.removeMessages(MSG_PROGRESS);
                    break;
                case 5: // 播放出错
                    // The error callback runs only when the what and extra codes were passed
                    // along.
                    if (values.length >= 2) l.onPlaybackError();
                    if (handler.hasMessages(MSG_PROGRESS)) handler.removeMessages(MSG_PROGRESS);
                    break;
                case 8: // 播放完成
                    if (handler.hasMessages(MSG_PROGRESS)) handler.removeMessages(MSG_PROGRESS);
                    break;
                case 10: // 缓冲状态变化
                    l.onBufferingChanged(buffering);
                    //播放前开启一秒一次的轮询
                    if (buffering) {
                        // Removing before sending keeps a single message queued, so repeated
                        // events never run parallel loops that would count a second twice.
                        if (handler.hasMessages(MSG_PROGRESS)) handler.removeMessages(MSG_PROGRESS);
                        handler.sendEmptyMessage(MSG_PROGRESS);
                    } else {
                        if (handler.hasMessages(MSG_PROGRESS)) handler.removeMessages(MSG_PROGRESS);
                    }
                    break;
                case 6: // 准备完成，恢复进度
                    if (values.length >= 1) l.onSeekRestored();
                    if (handler.hasMessages(MSG_PROGRESS)) handler.removeMessages(MSG_PROGRESS);
                    handler.sendEmptyMessage(MSG_PROGRESS);
                    break;
            }
        }
    }

    /**
     * Changes speed on the current player only; without a player the call does nothing.
     */
    public void setSpeed2(float speed) {
        if (mediaPlayer != null)
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
    }

    public void removePlaybackListener(PlaybackListener listener) {
        // When the player is idle, the alarm receiver goes too; during playback the connectivity
        // receiver starts, and the flag makes it skip its first broadcast.
        listeners.remove(listener);
        unregisterAlarmReceiver();
        if (isPlaying()) {
            ignoreConnectivity = true;
            registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

    }

    /**
     * Removes this service's focus listener; any failure is caught and logged.
     */
    public void abandonAudioFocus() {
        try {
            audioManager.abandonAudioFocus(audioFocusListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The course id is read once here; showNotification reads controllerRef, so this is expected
     * before playback starts.
     */
    public void setController(WeakReference<StudyAudioController> activityRef) {
        this.controllerRef = activityRef;
        this.studyId = activityRef.get().activity.cjkcId;
    }

    /**
     * 创建通知渠道并注册相关广播。
     */
    @Override
    public void onCreate() {
        // On O and later this creates the silent channel and goes foreground with a placeholder
        // under id 1, which showNotification later replaces; below O the notification manager is
        // first fetched in onStartCommand or onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "音频控制", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            channel.enableLights(true); //设置提示灯
            channel.setLightColor(Color.GREEN); //设置提示灯颜色
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager
                    .createNotificationChannel(channel);
            //需要设置
            startForeground(1, new Notification.Builder(this, channelId)
                    .setSmallIcon(R.drawable.taf_icon)
                    .setContentTitle("金融之路，伴您同行！")
                    .setContentIntent(createContentIntent(this)).build());
        }
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Logout, stop and notification-button receivers live for the whole service; the alarm and
        // connectivity receivers follow listener registration instead.
        registerReceiver(logoutReceiver, new IntentFilter("ACTION_LOGOUT"));
        IntentFilter actionFilter = new IntentFilter("com.hmy.service.ACTION_STOPSERVICE");
        actionFilter.addAction("com.hmy.service.ACTION_STOP");
        registerReceiver(actionReceiver, actionFilter);
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("notification_previous_music");
        intentFilter.addAction("notification_next_music");
        intentFilter.addAction("notification_pause_music");
        intentFilter.addAction("notification_exit");
        registerReceiver(notificationActionReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Focus is dropped and the player released before the executor stops, so late progress
        // ticks find no player.
        abandonAudioFocus();
        stop();
        if (progressExecutor != null) {
            progressExecutor.shutdown();
            progressExecutor = null;
        }
        stopForeground(true);
        if (notificationManager == null)
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        try {
            unregisterReceiver(actionReceiver);
            unregisterReceiver(logoutReceiver);
            unregisterReceiver(notificationActionReceiver);
            // The alarm receiver comes last because it may not be registered; that exception is
            // caught after the other three are removed.
            unregisterReceiver(alarmReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command clears all notifications of this app.
        if (notificationManager == null)
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        // Asks the system to recreate the service after it is killed, without promising a new
        // start command.
        return START_STICKY_COMPATIBILITY;
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Progress is saved first, while the player still holds the position.
        saveProgress(getPosition());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            }
            NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
            // The notification buttons are rewired to open StartPageAty, with the close button
            // carrying an extra; only the layout changes here, and the notification is not posted
            // again.
            if (channel != null && contentView != null) {
                try {
                    PendingIntent pend = PendingIntent.getActivity(CjkcAudioPlayerService.this, 0, new Intent(CjkcAudioPlayerService.this, StartPageAty.class), PendingIntent.FLAG_IMMUTABLE);
                    contentView.setOnClickPendingIntent(R.id.last, pend);
                    contentView.setOnClickPendingIntent(R.id.next, pend);
                    contentView.setOnClickPendingIntent(R.id.play, pend);
                    Intent startPageIntent = new Intent(CjkcAudioPlayerService.this, StartPageAty.class);
                    startPageIntent.putExtra("SPECIAL_EXTRA_KEY", "SPECIAL_EXTRA_KEY");
                    PendingIntent btExit = PendingIntent.getActivity(CjkcAudioPlayerService.this, 0, startPageIntent, PendingIntent.FLAG_IMMUTABLE);
                    contentView.setOnClickPendingIntent(R.id.status_bar_close, btExit);
                } catch (Exception e) {
                }
            }
        }

    }

    public void stop() {
        // Releases the player and sets the static reference to null, so the next play creates a
        // new one; the notification is updated and then cancelled.
        if (mediaPlayer == null) return;
        prepared = false;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            notifyListeners(4);
            updateNotificationState(true);
        }
        //清理掉媒体播放器
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
        currentUrl = "";
        cancelNotification();
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * A true flag pauses with resume allowed later; otherwise playback resumes and the user is
     * warned about mobile data use.
     */
    @Override
    public void onAction(int type, boolean isCurrentUse) {
        if (isCurrentUse) {
            pausePlayback(false);
        } else {
            resumePlayback();
            ToastUtils.showToast(this, "非wifi环境播放，请注意流量消耗", Toast.LENGTH_LONG);
        }
    }

    public void addPlaybackListener(PlaybackListener listener) {
        // Each added listener registers the alarm receiver and stops network watching; the catch
        // handles a connectivity receiver that was never registered.
        listeners.add(listener);
        IntentFilter alarmFilter = new IntentFilter();
        alarmFilter.addAction("com.android.deskclock.ALARM_ALERT");
        alarmFilter.addAction("com.android.deskclock.ALARM_DONE");
        registerReceiver(alarmReceiver, alarmFilter);
        try {
            unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Id 1 is shared by the foreground and playback notifications, so this removes both.
     */
    public void cancelNotification() {
        if (notificationManager != null)
            notificationManager.cancel(1);
    }

    public static boolean isReady() {
        return prepared;
    }

    /**
     * The position is in seconds; success and failure both write the same local record, reading
     * currentItem when the callback runs.
     */
    private void reportWatchProgress(int current) {
        BaseNetRepository.getInstance().reportProgress(LitePalApplication.getContext(), studyId + "", currentItem.getCourse_id() + "", current, currentItem.getVideo_id(), new BaseCallBack<Object>() {
            @Override
            public void success(Object o, boolean isCache) {
                if (currentItem == null || currentItem.getCourse_id() == 0 || currentItem.getVideo_id() == 0)
                    return;
                new VideoRecordBean(studyId,
                        "" + currentItem.getCourse_id(),
                        "" + current,
                        System.currentTimeMillis() / 1000 + 3,
                        1,
                        "" + currentItem.getVideo_id())
                        .put();
            }

            @Override
            public void fail(int errorType, String errorMessage) {
                if (currentItem == null || currentItem.getCourse_id() == 0 || currentItem.getVideo_id() == 0)
                    return;
                new VideoRecordBean(studyId,
                        "" + currentItem.getCourse_id(),
                        "" + current,
                        System.currentTimeMillis() / 1000 + 3,
                        1,
                        "" + currentItem.getVideo_id())
                        .put();
            }
        });
    }

    /**
     * Callbacks from NetworkCallback that this service leaves empty; network results arrive
     * through BaseCallBack instead.
     */
    @Override
    public void onRequestStart(long requestId, String tag, RequestModel requestModel) {

    }

    @Override
    public void onAccessResult(long requestId, RequestModel requestModel, AccessResult accessResult) {

    }

    @Override
    public void onRequestFinished(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {

    }

    @Override
    public void onRequestFailed(long requestId, String tag, RequestModel requestModel, boolean canceled, boolean failed) {

    }

    @Override
    public void onDbQueryDone(long requestId, DbCacheHandler dbCacheHandler, DBAccessResult dbAccessResult) {

    }

    @Override
    public void onDbUpdateDone(long requestId, DbCacheHandler dbCacheHandler, DBAccessResult dbAccessResult) {

    }


}
