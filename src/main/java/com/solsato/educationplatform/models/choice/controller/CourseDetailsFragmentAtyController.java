/*
 * Drives the video side of the course details screen for ChoiceFragmentAty: it owns the player
 * callbacks, the control panel, the four-tab pager and the popups, and turns playback events into
 * saved progress, study reports and statistics. Player callbacks update playerState (IDLE,
 * PREPARING, PREPARED) and post numbered messages to PlayerHandler, which does the follow-up work
 * on its looper. Choosing a section in the chapter list calls onItemSelected, which saves the old
 * item's progress and may call startPlayback; startPlayback picks a local file, an audio URL or an
 * online URL and posts message 1. The activity must call onCreate first, which builds the
 * components and registers three receivers; onAttachedToWindow then creates the control panel, and
 * onDestroy saves progress and unregisters the same receivers. State such as currentItem, the
 * section indexes and three static seek flags is shared by the player callbacks, the handler and
 * the control-panel callbacks.
 */
package com.solsato.educationplatform.models.choice.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.bean.VideoRecordBean;
import com.solsato.educationplatform.models.choice.cjkc.service.CjkcVideoPlayService;
import com.solsato.educationplatform.models.choice.network.reqmodel.AudioOtherInfoReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.CommentReportReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.CommitCommentReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.CommitPraiseReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.CourseOfflineItemReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.CourseOfflineReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.StatisticsTimeReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.AudioOtherInfoRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseOfflineRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseSectionItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.FeedbackInfoModel;
import com.solsato.educationplatform.models.choice.network.respmodel.VideoStatisticsItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.VideoStatisticsRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.WatchRecordRespModel;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.choice.ui.activity.CourseCommentAty;
import com.solsato.educationplatform.models.choice.ui.activity.LandscapePlayerAty;
import com.solsato.educationplatform.models.choice.ui.fragment.AnswerFragment;
import com.solsato.educationplatform.models.choice.ui.fragment.CourseChapterListFragment;
import com.solsato.educationplatform.models.choice.ui.fragment.CourseDetailsWebFragment;
import com.solsato.educationplatform.models.choice.ui.fragment.PdfFragment;
import com.solsato.educationplatform.models.choice.ui.view.CommentPopWindow;
import com.solsato.educationplatform.models.choice.ui.view.CourseCommentPopWindow;
import com.solsato.educationplatform.models.choice.ui.view.MediaRateWindow;
import com.solsato.educationplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;
import com.solsato.educationplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.educationplatform.models.offlinelearning.service.DownloadService;
import com.solsato.educationplatform.models.offlinelearning.service.OfflineDownloadManager;
import com.solsato.educationplatform.models.offlinelearning.ui.activity.DownloadCourseManager;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PhotoRespModel;
import com.solsato.educationplatform.models.personcenter.ui.activity.FeedBackAty;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.cachedb.DbCacheHandler;
import app.codec.AppHelper;
import app.codec.CameraFileUtil;
import app.codec.FieldStyles;
import app.codec.ImageUtils;
import app.codec.SettingsStore;
import app.config.AnywherePopManager;
import app.course.db.CourseDetailsDbAccess;
import app.course.db.CourseOfflineDbAccess;
import app.course.db.PdfProgressDbAccess;
import app.course.db.VideoStatisticsTask;
import app.course.db.WatchHistoryTask;
import app.course2.KeyboardVisibilityWatcher;
import app.course2.TimeUtils;
import app.course2.ToastUtils;
import app.dialog.BasePopupWindow;
import app.dialog.PhotoGridController;
import app.download2.CourseFileUtils;
import app.download2.DownloadVideoCache;
import app.gesture.VideoControlView;
import app.images.NavigationUtils;
import app.images.SessionManager;
import app.naming.PageLifecycle;
import app.naming.PayCodes;
import app.network.NetworkUtils;
import app.pay.PayChannelMap;
import app.photo.PhotoCache;
import request.RequestBuilder2;
import request.ResponseParser;
import screen.ScreenUtils;
import app.time.DateFormatUtil;
import mode.UserType;
import app.util.AccountHelper;
import app.util.CrashInfoReporter;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements the page lifecycle, chapter selection, every player listener, the popup click
 * callback, the speed picker and the comment callback, so one instance is the single listener for
 * all of them. It holds no Android context of its own; every view, string and system service is
 * reached through the activity field.
 */
public class CourseDetailsFragmentAtyController implements PageLifecycle, CourseChapterListFragment.OnVideoSelectListener,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnSeekCompleteListener,
        BasePopupWindow.ClickListener, MediaRateWindow.RateListener, CommentPopWindow.CommentListener {

    /**
     * 是否直接播放
     */
    public boolean shouldAutoPlay;
    /**
     * 是否首次加载视频
     */
    private boolean firstLoad = true;

    /**
     * Stays true until onAttachedToWindow clears it, so the network receiver ignores connectivity
     * broadcasts that arrive before the page is on screen; nothing shown sets it back to true.
     */
    private boolean detached = true;


    /**
     * 首次进入时是否需要检查自动播放设置
     */
    private boolean firstAutoPlayCheck = true;

    /**
     * 选项卡标题
     */
    protected String[] tabTitles = new String[]{"答疑", "目录", "作业", "讲义"};

    /**
     * 课程模块碎片集合
     */
    protected final List<Fragment> fragments = new ArrayList<>();
    /**
     * 观看记录
     */
    private final List<WatchRecordRespModel> watchRecords = new ArrayList<>();

    /**
     * Activity
     */
    protected final ChoiceFragmentAty activity;

    /**
     * 播放器句柄
     */
    protected PlayerHandler handler = new PlayerHandler(this);

    /**
     * 评论弹框
     */
    private CommentPopWindow commentWindow, ratingWindow;
    /**
     * 评论列表弹框
     */
    private CourseCommentPopWindow courseCommentWindow;

    /**
     * 倍速控制弹窗
     */
    private MediaRateWindow rateWindow;

    /**
     * 错误提示对话框
     */
    private BasePopupWindow errorDialog;

    /**
     * 退出答题对话框
     */
    private BasePopupWindow exitDialog;

    /**
     * 是否移动网络播放提示对话框
     */
    public BasePopupWindow mobileDataDialog;

    /**
     * 音频管理器
     */
    private AudioManager audioManager;

    /**
     * 后台播放服务
     */
    public CjkcVideoPlayService playService;

    /**
     * 视频播放统计是否已记录
     */
    private boolean statsReported = false;
    /**
     * Set true in onPrepared and false by startPlayback before each new load; openFeedback reads
     * it to report whether the current source ever got prepared.
     */
    private boolean hasPrepared;
    /**
     * Label sent as the start trigger in reportPlayTime; completion (handler message 3) sets it to
     * the autoplay label, and playSibling and the mobile-data confirmation set it back to the
     * manual one.
     */
    private String startTrigger = "手动播放";
    /**
     * Label sent as the end trigger in reportPlayTime; onCompletion and onRateSelected overwrite
     * it just before they report, and it is public so the activity can set it too.
     */
    public String endTrigger = "播放完";

    /**
     * 用户是否尚未确认流量播放
     */
    public boolean userInitiated = true;

    /**
     * 播放倍速
     */
    private float playbackSpeed = 1.0f;

    /**
     * 后台播放服务是否已经暂停播放
     */
    private boolean servicePaused = false;

    /**
     * 网络切换监听
     */
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        // Only reacts when a network is active, its type is mobile and an item is loaded; Wi-Fi,
        // no network or no item does nothing.
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered for CONNECTIVITY_ACTION only, but the action is still checked before
            // doing any work.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Broadcasts can arrive before onAttachedToWindow, when the control panel and
                // player layout are not set up yet.
                if (detached)
                    return;
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getActiveNetworkInfo();
                // getActiveNetworkInfo returns null with no connection, so the null check keeps
                // the offline case silent.
                if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE && currentItem != null) {
                    // 缓存的课程是否允许在非wifi的情况下播放
                    if (currentItem.getDownloadStatus() != 400) {
                        // A download status of 400 is the case the code treats as a downloaded,
                        // offline file, so only streamed items reach this check; with the
                        // playVideoType flag on, mobile data is allowed and only a toast warns
                        // about data use.
                        if (SettingsStore.isFlagOn(activity, "playVideoType")) {
                            ToastUtils.showToast(context, "非wifi环境播放，请注意流量消耗", Toast.LENGTH_SHORT);
                        } else {
                            // 停止播放
                            if (playerControl.isPlaying() && currentItem != null && currentItem.getDownloadStatus() != 400)
                                playerControl.pause();
                            // 显示流量播放提示
                            showMobileDataDialog();
                            // showMobileDataDialog returns early without creating the dialog when
                            // the user is logged out, so the null check also covers that case;
                            // skipMobileDataTip lets the activity suppress the prompt.
                            if (mobileDataDialog != null && !activity.skipMobileDataTip)
                                mobileDataDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        }
                    } else {
                        // Downloaded items keep playing on mobile data; the user is only told that
                        // no data is used.
                        ToastUtils.showToast(context, "播放已下载课程，不消耗流量", Toast.LENGTH_LONG);
                    }
                }
            }
        }
    };


    /**
     * 音频焦点控制
     */
    final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        // Playback is paused on both permanent and transient focus loss; nothing here resumes it
        // when focus comes back, and ducking changes are ignored.
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Pause playback
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                    || focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // Routing through playerControl.pause also abandons focus and shows the control
                // bar, not just stops the view.
                playerControl.pause();
            }
        }
    };

    /**
     * 返回学习或个人中心时关闭页面
     */
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        // Registered in initComponents for action_back_personcenter and action_back_study, so
        // either broadcast closes this page.
        @Override
        public void onReceive(Context context, Intent intent) {
            // onDestroy still runs after finish, so progress and records are saved through the
            // normal teardown.
            activity.finish();
        }
    };

    /**
     * 视频回放  播放控制
     */
    private final VideoControlView.PlaybackController playerControl = new VideoControlView.PlaybackController() {
        /**
         * 保存进度后以黑色背景重新播放
         */
        @Override
        public void onAudioModeOff() {
            // 保存当前的播放进度
            saveProgress(activity.mBVideoView.getCurrentPosition());
            // Progress is saved before pausing, then the position is read again into the static
            // savedSeekPosition; pendingRestoreSeek makes handler message 0 seek back to it once
            // the reloaded source is prepared.
            activity.mBVideoView.pause();
            activity.mBVideoView.setBackgroundColor(ContextCompat.getColor(activity, R.color.c00000000));
            savedSeekPosition = activity.mBVideoView.getCurrentPosition();
            pendingRestoreSeek = true;
            // startPlayback reloads the source, and it chooses the audio URL when
            // controlPanel.audioOnly is set, so the panel's flag picks which stream comes back.
            startPlayback();
        }

        /**
         * 保存进度后以白色背景重新播放
         */
        @Override
        public void onAudioModeOn() {
            // 保存当前的播放进度
            saveProgress(activity.mBVideoView.getCurrentPosition());
            // Same reload-and-restore sequence as onAudioModeOff, differing only in the background
            // colour left on the video view while the audio stream plays.
            activity.mBVideoView.pause();
            activity.mBVideoView.setBackgroundColor(ContextCompat.getColor(activity, R.color.cD5000000));
            savedSeekPosition = activity.mBVideoView.getCurrentPosition();
            pendingRestoreSeek = true;
            startPlayback();
        }

        @Override
        public void onMoreClick() {
            // Shares the course title and the activity's orderId, which the other methods also
            // pass as the share URL.
            NavigationUtils.share(activity, activity.extraOne, "", activity.orderId);
        }

        /**
         * 显示倍速选择
         */
        @Override
        public void onSpeedToggle() {
            // The picker is shown with the current speed preselected; a choice comes back through
            // onRateSelected.
            if (rateWindow != null) {
                rateWindow.setRate(playbackSpeed);
                rateWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        }

        // Passes the course identifiers to the comment screen under the intent key names from
        // string resources; the receiving screen must read the same keys.
        public void onOpenComments() {
            Intent intent = new Intent(activity, CourseCommentAty.class);
            intent.putExtra(activity.getString(R.string.intent_uniqueId), activity.parents);
            intent.putExtra(activity.getString(R.string.intent_chapterId), activity.courseCategory);
            intent.putExtra(activity.getString(R.string.intent_mediaID), activity.itemId);
            intent.putExtra(activity.getString(R.string.intent_sourceId), activity.courseParam);
            activity.startActivity(intent);
        }

        @Override
        public void onBackClick() {
            // Portrait is judged by comparing screen width and height, not by the requested
            // orientation.
            boolean isPortrait = ScreenUtils.getScreenWidth(activity) < ScreenUtils.getScreenHeight(activity);
            if (isPortrait) {
                // On a quiz page in the homework tab, back asks for confirmation through
                // exitDialog (dialog type 1) instead of leaving; onAction finishes the page only
                // on the confirm button.
                if (detailsWebFragment != null && detailsWebFragment.isQuizPage) {
                    if (!exitDialog.isShowing()) {
                        exitDialog.setContent(detailsWebFragment.leaveMsg);
                        exitDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                } else {
                    activity.finish();
                }
            } else {
                // In landscape, back only returns to portrait and keeps the page open.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        // Flips orientation from the current screen shape: a 1080x2340 screen is taller than wide,
        // so landscape is requested; otherwise portrait.
        @Override
        public void onScreenRotate(boolean enabled) {
            // 根据屏幕比例进行设置
            int orient = ScreenUtils.getScreenWidth(
                    activity) < ScreenUtils.getScreenHeight(activity) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            activity.setRequestedOrientation(orient);
        }

        // playSibling stays inside the current chapter and shows a toast at either end instead of
        // moving to another chapter.
        @Override
        public void onNextClick() {
            // 播放本章下一节
            playSibling(1);
        }

        @Override
        public void onPreviousClick() {
            // 播放本章上一节
            playSibling(-1);
        }

        // Same entry point as the activity's own download button, including its guards for loading
        // data and login.
        public void onDownload() {
            openDownloadManager();
        }

        // Safe to call before the view exists; it also shows the controls with 0, which the code
        // uses elsewhere for a bar that stays visible while paused.
        @Override
        public void pause() {
            if (activity.mBVideoView == null)
                return;
            if (isPlaying())
                activity.mBVideoView.pause();
            // Refreshes the bar and keeps it up so the paused state is visible.
            if (controlPanel != null) {
                controlPanel.refreshDelayed();
                controlPanel.showControls(0);
            }
            // Focus is given up on every pause, so resume and start must request it again before
            // starting the view.
            if (null != audioManager)
                audioManager.abandonAudioFocus(audioFocusListener);
            // servicePaused is cleared in onStart, and the background service is only told about
            // the pause when the flag is set.
            if (playService != null && servicePaused) {
                playService.updatePlayState(false);
            }
        }

        // Requests transient focus; a return value of 1 is AUDIOFOCUS_REQUEST_GRANTED, and when
        // focus is refused nothing starts and no message is shown.
        @Override
        public void resume() {
            // 请求音频焦点成功
            if (null != audioManager && 1 == audioManager.requestAudioFocus(audioFocusListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)) {
                if (activity.mBVideoView != null) {
                    activity.mBVideoView.start();
                    // Resetting playStartTime makes the next reportPlayTime measure only the time
                    // watched since this resume.
                    playStartTime = System.currentTimeMillis();
                    if (controlPanel != null) {
                        controlPanel.refreshDelayed();
                        // Controls auto-hide after 6000 ms while playing, unlike the 0 used when
                        // paused.
                        controlPanel.showControls(6000);
                    }
                }
            }
        }

        // Returns 0 while IDLE so the seek bar and percent maths never read a source that is
        // stopped or not loaded.
        @Override
        public long getDuration() {
            if (activity.mBVideoView == null || playerState == PlayerState.PLAYER_IDLE)
                return 0;
            // Caches the last non-zero duration in lastDuration, which openFeedback reports even
            // after the player has been reset.
            if (activity.mBVideoView.getDuration() != 0) {
                lastDuration = activity.mBVideoView.getDuration();
            }
            return activity.mBVideoView.getDuration();
        }

        // The same IDLE guard as getDuration; a non-zero position is kept in lastPosition, which
        // onError reads to tell a file that never played from one that failed part-way.
        @Override
        public long getCurrentPosition() {
            if (activity.mBVideoView == null || playerState == PlayerState.PLAYER_IDLE)
                return 0;
            if (activity.mBVideoView.getCurrentPosition() != 0) {
                lastPosition = activity.mBVideoView.getCurrentPosition();
            }
            return activity.mBVideoView.getCurrentPosition();
        }

        // Marks the next seek-complete event as expected so onSeekComplete does not report it as
        // slow buffering.
        @Override
        public void seekTo(int pos) {
            ignoreSeekComplete = true;
            if (activity.mBVideoView != null) {
                activity.mBVideoView.seekTo(pos);
                // Seeking exactly to the end, for example pos 600000 with duration 600000, runs
                // onCompletion directly, since the player may not raise its own completion for a
                // seek; a pos of 0 never counts as the end.
                if (pos != 0 && getDuration() != 0 && pos == getDuration()) {
                    onCompletion(null);
                }
            }
        }

        // Called from handler message 1 after startPlayback has loaded a path; it moves the state
        // to PREPARING until onPrepared sets PREPARED.
        @Override
        public void start() {
            // 请求音频焦点
            if (null != audioManager && 1 == audioManager.requestAudioFocus(audioFocusListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)) {
                playerState = PlayerState.PLAYER_PREPARING;

                if (activity.mBVideoView != null) {
                    activity.mBVideoView.start();
                }

                // The data-use toast only shows off Wi-Fi with the auto_play flag on; a null item
                // or a status-400 item gets the "no data used" wording.
                if (!TextUtils.equals(NetworkUtils.getNetworkType(activity), "wifi")
                        && SettingsStore.isFlagOn(activity, "auto_play")) {
                    // 缓存的课程是否允许在非wifi的情况下播放
                    if (currentItem != null && currentItem.getDownloadStatus() != 400) {
                        ToastUtils.showToast(activity, "非wifi环境播放，请注意流量消耗", Toast.LENGTH_LONG);
                    } else {
                        ToastUtils.showToast(activity, "播放已下载课程，不消耗流量", Toast.LENGTH_SHORT);
                    }
                }
            }
        }

        // False when the view is missing, so callers need no separate null check.
        @Override
        public boolean isPlaying() {
            return activity.mBVideoView != null && activity.mBVideoView.isPlaying();
        }
    };

    /**
     * 是否使用视频链接（否则使用源视频链接）
     */
    private boolean useVideoUrl = true;

    /**
     * 是否已校验过时长
     */
    protected boolean timeChecked = false;

    /**
     * 全屏切换标志
     */
    private boolean isFullScreen;

    /**
     * 全屏切换上次点击时间
     */
    private long lastClickTime = 0;

    /**
     * 视频控制条
     */
    protected VideoControlView controlPanel;

    /**
     * 当前视频播放源
     */
    private String playUrl;

    /**
     * 当前播放条目
     */
    public CourseSectionItemRespModel currentItem;

    /**
     * 音频点赞、评论信息
     */
    private AudioOtherInfoRespModel audioInfo;

    /**
     * 屏幕方向监听
     */
    OrientationEventListener orientationListener;

    /**
     * 是否锁定屏幕方向
     */
    public boolean orientationLocked;

    /**
     * 播放器高度
     */
    private int playerHeight;

    /**
     * 作业碎片
     */
    protected CourseDetailsWebFragment detailsWebFragment;

    /**
     * 章节列表碎片
     */
    protected CourseChapterListFragment chapterListFragment;

    /**
     * 答疑碎片
     */
    protected AnswerFragment answerFragment;

    /**
     * PDF 讲义碎片
     */
    protected PdfFragment pdfFragment;

    /**
     * 是否刚切换了播放条目
     */
    private boolean sectionLoaded;

    /**
     * 待下载条目
     */
    private CourseSectionItemRespModel downloadItem;

    /**
     * 选中的父目录
     */
    private int chapterIndex;

    /**
     * 选中的子目录
     */
    private int sectionIndex;

    /**
     * Static, so the value is shared by every controller in the process. It is set true before
     * each seek the code starts itself and cleared by onSeekComplete; while true, buffering-start
     * (message 7) does not start the slow-buffer timer.
     */
    private static boolean ignoreSeekComplete = true;

    /**
     * Static; position in the same units as getCurrentPosition, saved by the audio-mode switches
     * and used only while pendingRestoreSeek is true.
     */
    private static int savedSeekPosition;

    /**
     * Static; when true, handler message 0 seeks to savedSeekPosition after the next prepare and
     * then clears it, so the restore happens once.
     */
    private static boolean pendingRestoreSeek;


    /**
     * 是否从上次播放位置继续
     */
    private boolean resumeFromHistory;

    /**
     * 播放位置
     */
    private long lastPosition = 0;

    /**
     * Last non-zero duration read through playerControl.getDuration; startPlayback resets it to 0
     * for each new source.
     */
    private long lastDuration = 0;

    /**
     * 开始播放时间
     */
    private long playStartTime;

    /**
     * 播放状态：IDLE --> PREPARING --> PREPARED.
     */
    protected PlayerState playerState = PlayerState.PLAYER_IDLE;

    /**
     * 页面是否销毁标志
     */
    private boolean isDestroyed;

    /**
     * Holds the remaining whole seconds as text, for example "3秒", written by bufferTimer's onTick
     * and sent as the description by reportBufferSlow.
     */
    private String countdownText;

    /**
     * Built in initComponents, so handler message 7 and onSeekComplete depend on initComponents
     * having run first.
     */
    private CountDownTimer bufferTimer;

    /*
     *  PlayerHandler
     */
    protected static class PlayerHandler extends Handler {

        /**
         * A weak reference, so queued messages do not keep a destroyed controller alive;
         * handleMessage drops any message once the controller has been collected.
         */
        private final WeakReference<CourseDetailsFragmentAtyController> controllerRef;

        /**
         * Private, so only the outer class builds the handler, once, as a field initialiser.
         */
        private PlayerHandler(CourseDetailsFragmentAtyController weakReference) {
            this.controllerRef = new WeakReference<CourseDetailsFragmentAtyController>(weakReference);
        }

        /**
         * Message numbers used here: 0 prepared, 1 start, 3 completed, 4 reset the bar, 5 toast
         * msg.obj, 6 finish, 7 buffering start, 8 buffering end, 9 network toast.
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Reads the reference once and uses the local copy for the rest of the message.
            final CourseDetailsFragmentAtyController controller = controllerRef.get();
            if (controller == null) {
                return;
            }
            // Each branch reads controller fields directly; it relies on currentItem being set by
            // onItemSelected before the prepare and completion messages arrive.
            switch (msg.what) {

                // 视频准备完成
                case 0:
                    // Message 0 comes from onPrepared after the duration check passed; the bar
                    // switches to its playing state and the seek bar is enabled.
                    if (controller.controlPanel != null) {
                        controller.controlPanel.setShouldStartVideo(false);
                        controller.controlPanel.setPlayStateBtnImg(true);// 设置为暂停按钮
                        controller.controlPanel.setEnabledSeekBar(true);// 启用seekbar
                        // 控制条隐藏
                        controller.controlPanel.showControls(6000);
                        // For a fresh load the saved start position is handed to the panel, and
                        // the player only seeks when it is over 30 * 1000: 45000 seeks, while
                        // 20000 just marks the panel and plays from the start.
                        if (!controller.resumeFromHistory) {// 新建视频播放时
                            if (controller.currentItem.getStartPosition() > 0) {
                                controller.controlPanel.setStartPosition(controller.currentItem.getStartPosition());
                                int seekPos = controller.currentItem.getStartPosition();
                                if (controller.currentItem.getStartPosition() > 30 * 1000) {
                                    // The expected-seek flag is set first so the seek-complete
                                    // that follows is not reported as slow buffering.
                                    ignoreSeekComplete = true;
                                    if (controllerRef.get().activity.mBVideoView != null) {
                                        controllerRef.get().activity.mBVideoView.seekTo(seekPos);
                                    }
                                }
                            }
                        } else {
                            // When the position came from history, startPlayback already passed it
                            // through setInitPlayPosition, so no extra seek is made and the flag
                            // is cleared.
                            controller.resumeFromHistory = false;
                        }
                    }
                    // 设置播放状态开始
                    controller.activity.mPlayerStateTv.setText("播放开始");

                    // 记录开始播放
                    if (NetworkUtils.getNetworkType(controller.activity).equals("unknown"))
                        controller.recordOfflineStudy("1");
                    else
                        // 新增学习记录
                        controller.reportStudyProgress("1", 0);

                    // 通知刷新最近学习
                    Intent intent = new Intent("action_refresh_last");
                    // The action_refresh_last broadcast carries the module key and the item id so
                    // other screens can update their last-studied entry.
                    intent.putExtra(controller.activity.getString(R.string.ModuleLastStudyKey),
                            controller.currentItem.getParents());
                    intent.putExtra(controller.activity.getString(R.string.LastStudyKey), controller.activity.itemId);
                    controller.activity.sendBroadcast(intent);

                    // Runs after the history seek above, so an audio-mode restore wins when both
                    // apply.
                    if (pendingRestoreSeek) {
                        controller.activity.mBVideoView.seekTo(savedSeekPosition);
                        pendingRestoreSeek = false;
                    }
                    break;

                // 开始播放视频
                case 1:
                    // Message 1 is posted by startPlayback once the path is set; start asks for
                    // audio focus before starting the view.
                    controller.playerControl.start();
                    if (controller.controlPanel != null) {
                        // The seek bar stays disabled until message 0 enables it, so the user
                        // cannot seek a source that is not prepared.
                        controller.controlPanel.setEnabledSeekBar(false);
                        controller.controlPanel.setPlayStateBtnImg(false);
                        // 设置标题
                        controller.controlPanel
                                .setVideoTitleTxt(controller.currentItem != null ? controller.currentItem.getTitle() : "");
                    }
                    break;

                // 播放完成，记录学习并连播本章下一节
                case 3:
                    // Completion is recorded with status "2", offline or online in the same way as
                    // the start in message 0.
                    if (NetworkUtils.getNetworkType(controller.activity).equals("unknown"))
                        controller.recordOfflineStudy("2");
                    else
                        controller.reportStudyProgress("2", 0);
                    // The next section started below counts as continuous play in reportPlayTime.
                    controller.startTrigger = "连播";
                    // 判断当前章是否结束，否则继续播放本章下一个视频，结束弹出提示
                    try {
                        // With 5 sections in the chapter and sectionIndex 4, the increment gives
                        // 5, which is not below 5, so the chapter-done toast shows; with
                        // sectionIndex 2 it moves to 3 and clicks that child, which runs
                        // onItemSelected again.
                        int sum = controller.chapterListFragment.getChapterAdapter().getChildrenCount(controller.chapterIndex);
                        if (++controller.sectionIndex < sum) {
                            controller.chapterListFragment.clickChild(controller.chapterIndex, controller.sectionIndex);
                        } else {
                            // At the end of a chapter the bar is reset to show a start button
                            // instead of moving on to the next chapter.
                            if (controller.controlPanel != null) {
                                controller.controlPanel.refreshDelayed();
                                controller.controlPanel.setShouldStartVideo(true);
                            }
                            ToastUtils.showToast(controller.activity, "当前章播放完成", Toast.LENGTH_SHORT);
                        }
                    } catch (Exception e) {
                        // An adapter not yet loaded or an index out of range only logs the
                        // exception here; sectionIndex stays incremented.
                        e.printStackTrace();
                    }
                    break;

                // 退出当前页面
                case 6:
                    controller.activity.finish();
                    break;

                // 显示 Toast
                case 5:
                    // Message 5 carries its text in msg.obj, as built in onError.
                    ToastUtils.showToast(controller.activity, (String) msg.obj, Toast.LENGTH_SHORT);
                    break;

                // 网络异常提示
                case 9:
                    ToastUtils.showToast(controller.activity, "网络异常" + controller.activity.getString(R.string.none_connection_notice),
                            Toast.LENGTH_SHORT);
                    break;

                // 缓冲开始，启动缓冲计时
                case 7:
                    // Buffering caused by a seek the code started itself does not start the timer;
                    // other buffering starts the 5 s countdown.
                    if (!ignoreSeekComplete) {
                        controller.countdownText = "";
                        controller.bufferTimer.start();// start countDown
                    }
                    break;

                // 缓冲结束，取消缓冲计时
                case 8:
                    // Buffering that ends before 5 s cancels the timer, so reportBufferSlow never
                    // fires for it.
                    if (controller.bufferTimer != null) {
                        controller.bufferTimer.cancel();
                    }
                    break;

                // 重置控制条
                case 4:
                    // Posted by onCompletion after any message 3, so the bar resets after the
                    // autoplay decision.
                    if (controller.controlPanel != null) {
                        controller.controlPanel.resetProgress();
                    }
                    break;
            }
        }

    }

    /**
     * FragmentPagerAdapter
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * The adapter keeps the controller's list, not a copy of it, so adding to fragments later
         * changes the pager.
         */
        private final List<Fragment> fragments;

        public TabPagerAdapter(FragmentManager fm, List<Fragment> frgmnts) {
            super(fm);
            fragments = frgmnts;
        }

        /**
         * Should equal tabTitles.length, because getPageTitle indexes that array by the same
         * position.
         */
        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Title by position, so the insertion order in initFragments must match tabTitles.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    /**
     * 播放器状态
     */
    protected enum PlayerState {
        /**
         * Moves to PREPARING in playerControl.start and to PREPARED in onPrepared; startPlayback,
         * onError and onCompletion return it to IDLE.
         */
        PLAYER_IDLE,
        PLAYER_PREPARING,
        PLAYER_PREPARED
    }

    /**
     * Everything else is built later in onCreate, so no view is touched here.
     */
    public CourseDetailsFragmentAtyController(ChoiceFragmentAty activity) {
        this.activity = activity;
    }

    /**
     * 记录播放开始
     */
    private void reportPlayStart() {
        // Does nothing without a current item; otherwise it queues a local statistics task with
        // Type 4 and the URL the player is using, chosen by useVideoUrl.
        if (currentItem == null)
            return;
        VideoStatisticsTask task = new VideoStatisticsTask();
        task.getExtras().putInt("Type", 4);
        VideoStatisticsRespModel record = new VideoStatisticsRespModel();
        record.setParents(currentItem.getParents());
        record.setItemId(currentItem.getItemId());
        // Reports the source URL once onPrepared has switched useVideoUrl off, so the record
        // matches what was played.
        record.setVideoUrl(useVideoUrl ? currentItem.getVideoUrl() : currentItem.getSourceVideoUrl());
        task.getExtras().putSerializable("key_model", record);
        BaseApplication.sendLocalModifyCache(activity, task);
    }

    /**
     * 记录缓冲过慢
     */
    private void reportBufferSlow(String countdownText) {
        // Called from the timer's onFinish and from unexpected seek completions; the reason text
        // becomes the error description.
        if (currentItem == null)
            return;
        VideoStatisticsTask task = new VideoStatisticsTask();
        // Stored as Type 5 with error code -1, which marks a slow-buffer record rather than a
        // player error code.
        task.getExtras().putInt("Type", 5);
        VideoStatisticsRespModel record = new VideoStatisticsRespModel();
        record.setOperationType("0");
        record.setParents(currentItem.getParents());
        record.setItemId(currentItem.getItemId());
        record.setVideoUrl(useVideoUrl ? currentItem.getVideoUrl() : currentItem.getSourceVideoUrl());
        List<VideoStatisticsItemRespModel> errors = new ArrayList<>();
        VideoStatisticsItemRespModel errorItem = new VideoStatisticsItemRespModel();
        // Each record carries network name, timestamp, device model and OS release so entries can
        // be grouped later.
        errorItem.setErrorCode(-1);
        errorItem.setErrorDesc(countdownText);
        errorItem.setNetStatus(NetworkUtils.getNetworkName(activity));
        errorItem.setTimestamp(
                DateFormatUtil.formatDate(new Date(System.currentTimeMillis()), DateFormatUtil.dateTimePattern));
        errorItem.setDeviceType(Build.MODEL);
        errorItem.setSystemVersion(Build.VERSION.RELEASE);
        errors.add(errorItem);
        record.setList(errors);
        task.getExtras().putSerializable("key_model", record);
        BaseApplication.sendLocalModifyCache(activity, task);
    }

    /**
     * 视频播放统计
     */
    private void reportPlayResult(boolean success, int errorCode) {
        // Setting statsReported here stops onItemSelected and onDestroy from also sending the Type
        // 4 start record for this item.
        if (currentItem == null)
            return;
        // Called with success true on the first rendered frame and with false plus the player's
        // what code from onError.
        statsReported = true;
        VideoStatisticsTask task = new VideoStatisticsTask();
        task.getExtras().putInt("Type", 1);

        VideoStatisticsRespModel record = new VideoStatisticsRespModel();
        record.setOperationType("0");
        record.setParents(currentItem.getParents());
        record.setItemId(currentItem.getItemId());
        record.setVideoUrl(useVideoUrl ? currentItem.getVideoUrl() : currentItem.getSourceVideoUrl());
        record.setPlayDate(
                DateFormatUtil.formatDate(new Date(System.currentTimeMillis()), DateFormatUtil.datePattern));
        // Only failures carry an error list; the message comes from getErrorMessage, which maps
        // unknown codes to "UNKNOWN".
        if (!success) {
            // 保存播放错误信息统计
            List<VideoStatisticsItemRespModel> errors = new ArrayList<>();
            VideoStatisticsItemRespModel errorItem = new VideoStatisticsItemRespModel();
            errorItem.setErrorCode(errorCode);
            errorItem.setErrorDesc(getErrorMessage(errorCode));
            errorItem.setNetStatus(NetworkUtils.getNetworkName(activity));
            errorItem.setTimestamp(
                    DateFormatUtil.formatDate(new Date(System.currentTimeMillis()), DateFormatUtil.dateTimePattern));
            errorItem.setDeviceType(Build.MODEL);
            errorItem.setSystemVersion(Build.VERSION.RELEASE);
            errors.add(errorItem);
            record.setList(errors);
        }
        task.getExtras().putSerializable("key_model", record);
        BaseApplication.sendLocalModifyCache(activity, task);
    }

    /**
     * 进度上传
     */
    private void reportStudyProgress(String isFinish, int seconds) {
        // Does nothing for a null item or a logged-out user; otherwise sends the progress twice,
        // once through BaseNetRepository and once as a queued SaveStudy request.
        if (currentItem == null)
            return;
        if (AccountHelper.isLoggedIn()) {
            // A missing or non-numeric video id falls back to 0 instead of stopping the report.
            int videoId = 0;
            try {
                videoId = Integer.parseInt(currentItem.getVideo_id());
            } catch (Exception ignored) {
            }
            // seconds comes from saveProgress as position / 1000, or 0 from the start and end
            // markers.
            BaseNetRepository.getInstance().reportProgress(activity, activity.itemId, currentItem.getCourse_id(), seconds, videoId, new BaseCallBack<Object>() {
                @Override
                public void success(Object data, boolean isCache) {
                    // Both success and failure store the same local VideoRecordBean, so the local
                    // record is written whatever the network result.
                    if (currentItem != null && !TextUtils.isEmpty(currentItem.getCourse_id()) && !TextUtils.isEmpty(currentItem.getVideo_id())) {
                        // The stored time is the current epoch second plus 3, for example
                        // 1700000000123 ms gives 1700000003.
                        VideoRecordBean videoRecordBean = new VideoRecordBean(Integer.parseInt(activity.itemId), currentItem.getCourse_id(), seconds + "", System.currentTimeMillis() / 1000 + 3, 1, currentItem.getVideo_id());
                        videoRecordBean.put();
                    }
                }

                @Override
                public void fail(int errCode, String errDesc) {
                    if (currentItem != null && !TextUtils.isEmpty(currentItem.getCourse_id()) && !TextUtils.isEmpty(currentItem.getVideo_id())) {
                        VideoRecordBean videoRecordBean = new VideoRecordBean(Integer.parseInt(activity.itemId), currentItem.getCourse_id(), seconds + "", System.currentTimeMillis() / 1000 + 3, 1, currentItem.getVideo_id());
                        videoRecordBean.put();
                    }
                }
            });
            // The play date uses formatDate's full date-and-time pattern, not the date-only
            // pattern used by the statistics records.
            String dateString = formatDate(System.currentTimeMillis());
            List<CourseOfflineItemReqModel> items = new ArrayList<>();
            CourseOfflineReqModel request = new CourseOfflineReqModel();
            // Records are keyed by the stored "uids" setting, the same key saveProgress uses when
            // it updates the local row.
            request.setUids(SettingsStore.getStringOrDefault(activity, "uids"));

            CourseOfflineItemReqModel record = new CourseOfflineItemReqModel();
            record.setParents(currentItem.getParents());
            record.setItemId(currentItem.getItemId());
            record.setItemType(currentItem.getItemType());
            record.setPlayDate(dateString);
            record.setRegion(currentItem.getRegion());
            record.setVideoName(currentItem.getTitle());
            record.setMediaType("2");
            record.setImgUrl(activity.extraTwo);
            record.setIsFinish(isFinish); // 1开始观看，2播放完成
            record.setHomeworkUrl(activity.courseSubtitle);
            record.setPdfUrl(activity.extraThree);
            record.setPdfMD5Digest(activity.extraTen);
            record.setPdfLength(activity.extraEleven);
            record.setShareUrl(activity.orderId);
            record.setProgress(seconds + "");

            // The product type name is derived from the item's parents, the same lookup
            // saveWatchRecord and downloadCurrentItem use.
            record.setRelateProductType(PayCodes.getPayName(currentItem.getParents()));
            items.add(record);
            request.setList(items);
            RequestBuilder2 builder = RequestBuilder2.create(
                    MainApplication.baseUrl + activity.getString(R.string.SaveStudy), request);
            ResponseParser parser = ResponseParser.create(CommitInfoRespModel.class, null);
            // Turns requests on and the refresh flag off before queueing, so the activity sends
            // this request instead of treating it as a page refresh.
            activity.setRequestEnabled(true);
            activity.setRefreshPending(false);
            activity.addPendingRequest(builder, parser);
        }
    }

    /**
     * 保存PDF阅读进度
     */
    protected void savePdfRecord() {
        // Only saves when the PDF fragment is attached, so its currentPage belongs to the live
        // page; the record is keyed by the course's parents and itemId.
        if (pdfFragment != null && pdfFragment.isAdded()) {
            PdfProgressDbAccess progress = new PdfProgressDbAccess();
            progress.getExtras().putInt("Type", 1);
            progress.getExtras().putString("key_parents", activity.parents);
            progress.getExtras().putString("key_item_id", activity.itemId);
            progress.getExtras().putInt("key_last_pdf", pdfFragment.currentPage);
            BaseApplication.sendLocalModifyCache(activity, progress);
        }
    }

    /**
     * 保存播放进度
     */
    protected void saveProgress(int position) {
        // Takes a position from getCurrentPosition, or -1 for a finished video; anything above 1
        // is lowered by one before it is stored.
        if (currentItem == null)
            return;

        // Because of this step a position of exactly the duration is stored as one unit short of
        // it.
        if (position > 1) {
            position = position - 1;
        }
        currentItem.setStartPosition(position); // 进度条值
        // Once the percent reaches 100 it is never lowered; -1 forces 100.
        if (currentItem.getPlayPercent() != 100) {
            // -1表示播放完成
            if (position == -1) {
                currentItem.setPlayPercent(100);
            } else {
                // Example: position 90000, lowered to 89999, over a duration of 600000 gives
                // 14.99, cut to 14; it is kept only if it is above 0 and above the stored percent,
                // so the value never goes down.
                int percent = (int) (((position * 1.0f) / playerControl.getDuration()) * 100);
                if (percent > 0 && percent > currentItem.getPlayPercent()) {
                    currentItem.setPlayPercent(percent);
                }
            }
        }
        // Writes the item row matching parents, itemid and uids, so the chapter list shows the new
        // percent the next time it reads these rows.
        currentItem.updateAll("parents=? and itemid=? and uids=?", currentItem.getParents(), currentItem.getItemId(),
                SettingsStore.getStringOrDefault(activity, "uids"));

        // A position of 89999 is reported as 89 seconds; the -1 of a finished video is reported as
        // 0.
        reportStudyProgress("1", position / 1000);
    }

    /**
     * 打开问题反馈页面
     */
    public void openFeedback() {
        // The current frame is taken before the null checks, so without a frame or an item nothing
        // opens.
        Bitmap bitmap = activity.mBVideoView.getBitmap();
        if (currentItem == null || bitmap == null)
            return;
        // The frame is added as a scaled Base64 image to the shared PhotoCache list that the
        // feedback screen reads.
        PhotoCache.selectedPaths.add(ImageUtils.bitmapToBase64Scaled(bitmap, 1, 50));
        FeedbackInfoModel model = new FeedbackInfoModel();
        model.setCertificateName(activity.chapterId);
        model.setModuleName(activity.courseId);
        model.setChapterName(activity.extraOne);
        model.setSectionName(currentItem.getTitle());
        model.setCurrentPosition(TimeUtils.formatDuration(lastPosition));
        model.setDuration(TimeUtils.formatDuration(lastDuration));
        // Items with status 400 are labelled offline and report their download URL; others report
        // the URL the view is playing.
        model.setDownloadStatus(currentItem.getDownloadStatus() == 400 ? "离线" : "在线");
        model.setVideoUrl(currentItem.getDownloadStatus() == 400 ? currentItem.getDownloadUrl() : activity.mBVideoView.getCurrentPlayingUrl());

        // For a downloaded item, the local file is located, its size is reported, and its last
        // byte is read as a flag.
        if (currentItem.getDownloadStatus() == 400) {
            String videoPath = activity.mBVideoView.getCurrentPlayingUrl();
            // If the view gives no path, the file is looked up by getMediaKey with postfix "2",
            // the same key startPlayback uses.
            if (TextUtils.isEmpty(videoPath)) {
                String postfix = "2";
                videoPath = CourseFileUtils.getCourseFile(activity, getMediaKey(), postfix).getAbsolutePath();
            }
            File file = new File(videoPath);
            if (file.exists()) {
                model.setVideoSize(file.length() + " byte");
            } else {
                model.setVideoSize("文件不存在");
            }
            // The last byte of the file is mapped to one of three labels; a file that is missing
            // or empty ends in the catch, leaving the label unset.
            try (RandomAccessFile accessor = new RandomAccessFile(file, "r")) {
                long position = accessor.length() - 1;// 倒数第一个字节为标志位
                accessor.seek(position);// 移到指定位置
                byte bytes = accessor.readByte();
                model.setEncrypt(bytes == 0x4F ? "未解密" : (bytes == 0x57 ? "已解密" : "旧资源"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Tells support whether a prepare ever finished for the current source.
        model.setVideoStart(hasPrepared ? "已播放" : "未播放");

        Intent intent = new Intent(activity, FeedBackAty.class);
        intent.putExtra(activity.getString(R.string.ModelKey), model);
        activity.startActivity(intent);
    }

    /**
     * 更新播放器高度（16:9）
     */
    protected void updatePlayerHeight() {
        // Height for 16:9 from the screen width: 1080 / 1.777777 gives 607.5, cut to 607; the
        // value is stored so onPageUpdate can restore it after landscape.
        playerHeight = (int) (ScreenUtils.getScreenWidth(activity) / 1.777777);
        ViewGroup.LayoutParams layoutParams = activity.mPlayerLyt.getLayoutParams();
        layoutParams.height = playerHeight;
        activity.mPlayerLyt.setLayoutParams(layoutParams);
    }

    /**
     * 记录播放时间
     */
    public void reportPlayTime() {
        // Skipped for no item or a logged-out user; otherwise it reports the watched span since
        // playStartTime with both trigger labels and the speed.
        if (currentItem == null || !AccountHelper.isLoggedIn())
            return;
        StatisticsTimeReqModel request = new StatisticsTimeReqModel();
        request.setGoodsName(activity.chapterId);
        request.setVideoName(currentItem.getTitle());
        request.setStartPlayTime(DateFormatUtil.formatDate(new Date(playStartTime), DateFormatUtil.dateTimePattern));
        // 播放结束时间
        request.setEndPlayTime(
                DateFormatUtil.formatDate(new Date(System.currentTimeMillis()), DateFormatUtil.dateTimePattern));
        request.setTriggerStartAction(startTrigger);
        request.setTriggerEndAction(endTrigger);
        request.setPlaySpeed(String.valueOf(playbackSpeed));

        request.setParents(currentItem.getParents());
        request.setItemId(currentItem.getItemId());
        // Whole seconds, cut: 95400 ms since the start sends "95".
        String time = String.valueOf((System.currentTimeMillis() - playStartTime) / 1000L);
        request.setDuration(time);
        RequestBuilder2 builder = RequestBuilder2.create(
                MainApplication.baseUrl + activity.getString(R.string.SaveVideoPlay), request);
        ResponseParser parser = ResponseParser.create(CommitInfoRespModel.class, null);
        activity.setRequestEnabled(true);
        activity.setRefreshPending(false);
        activity.addPendingRequest(builder, parser);
        // Resets the start so the next report covers only the next span, as after a speed change.
        playStartTime = System.currentTimeMillis();
    }

    /**
     * A new SimpleDateFormat on each call in the device's default time zone, producing for example
     * "2020-01-02 03:04:05" shapes.
     */
    public String formatDate(long ms) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(new Date(ms));
    }

    /**
     * 更新音频点赞信息
     */
    public void updateAudioInfo(AudioOtherInfoRespModel audioIportRespModel) {
        // The praise count is hidden when it is empty or "0".
        if (!TextUtils.isEmpty(audioIportRespModel.getPraiseCount()) && !TextUtils.equals(audioIportRespModel.getPraiseCount(), "0")) {
            activity.upTextView.setVisibility(View.VISIBLE);
            activity.upTextView.setText(audioIportRespModel.getPraiseCount());
        } else {
            activity.upTextView.setVisibility(View.GONE);
        }
        activity.video_up_layout.setEnabled(true);
        // An isPraised of "1" shows the already-liked icon; an empty value or "2" shows the
        // default icon.
        if (TextUtils.isEmpty(audioIportRespModel.isPraised())) {
            activity.upImageView.setImageResource(R.drawable.up_img);
        } else if (TextUtils.equals(audioIportRespModel.isPraised(), "1")) {
            activity.upImageView.setImageResource(R.drawable.already_up_img);
        } else if (TextUtils.equals(audioIportRespModel.isPraised(), "2")) {
            activity.upImageView.setImageResource(R.drawable.up_img);
        }
    }

    /**
     * 视频播放源变化
     */
    @Override
    public void onItemSelected(CourseSectionItemRespModel item, int chapterIndex, int sectionIndex) {
        // These indexes are what message 3, playSibling and switchToOnline use to find neighbours
        // and the adapter child.
        this.chapterIndex = chapterIndex;
        this.sectionIndex = sectionIndex;
        // Stays true until startPlayback clears it; onCompletion only sends message 3 while it is
        // false.
        this.sectionLoaded = true;
        // 隐藏进度条
        if (!firstLoad) {
            if (controlPanel != null) {
                controlPanel.showLastPlayPanel(false);
            }
        }
        // The very first selection only clears firstLoad; later switches send the start record for
        // the old item if no result record was sent for it.
        if (!firstLoad && !statsReported) {
            // 保存播放统计
            reportPlayStart();
        } else {
            firstLoad = false;
        }
        // Saves the outgoing item's position before currentItem is replaced; an IDLE player has no
        // position to save.
        if (playerState != PlayerState.PLAYER_IDLE) {
            if (activity.mBVideoView.getCurrentPosition() > 0) {
                saveProgress(activity.mBVideoView.getCurrentPosition());
            }
        }
        // From here on every report and save refers to the new item.
        currentItem = item;

        // 更新当前课程
        CrashInfoReporter.getInstance().setItemInfo(currentItem.getParents(), currentItem.getItemType(), currentItem.getItemId());

        // 没有音频地址时关闭音频模式
        if (TextUtils.isEmpty(currentItem.getAudioUrl())) {
            if (controlPanel != null) {
                controlPanel.audioOnly = false;
                if (controlPanel.audioModeText != null) {
                    controlPanel.audioModeText.setVisibility(View.GONE);
                }
                controlPanel.setSubtitleEnabled(false);
            }
        }

        // 如果不为空，开始播放视频
        if (!TextUtils.isEmpty(currentItem.getVideoUrl())) {
            // A new item gets the expected-seek flag so the seek from its saved start position
            // does not count as slow buffering.
            ignoreSeekComplete = true;
            // 视频缩略图
            final String url = !TextUtils.isEmpty(currentItem.getVideoCover()) ? currentItem.getVideoCover() : activity.extraTwo;
            // 视频封面图：以背景图形式在mBVideoView上显示
            Glide.with(activity).asDrawable().load(url)
                    .error(Glide.with(activity).load(NavigationUtils.getLocalImagePath(activity, url)))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // In audio mode the cover is not drawn and the background is cleared
                            // instead.
                            if (controlPanel.audioOnly) {
                                activity.mBVideoView.setBackgroundColor(ContextCompat.getColor(activity, R.color.c00000000));
                            } else {
                                activity.mBVideoView.setBackground(resource);
                            }
                        }
                    });

            // The chosen speed carries over to the new item.
            activity.mBVideoView.setSpeed(playbackSpeed);
            // 设置播放状态停止
            activity.mPlayerStateTv.setText("播放停止");
            // With auto_play off, the first selection only sets shouldAutoPlay and the audio
            // button without starting; shouldAutoPlay then makes the next selections start at
            // once.
            if (!SettingsStore.isFlagOn(activity, "auto_play") && firstAutoPlayCheck) {
                shouldAutoPlay = true;
                firstAutoPlayCheck = false;
                // 如果这个item没有音频地址，不显示语音按钮
                if (TextUtils.isEmpty(currentItem.getAudioUrl())) {
                    controlPanel.setPlayAudioVisibility(View.GONE);
                } else {
                    controlPanel.setPlayAudioVisibility(View.VISIBLE);
                }
            } else {
                // Playback starts only when autoplay is allowed; otherwise the user starts it from
                // the control bar.
                if (shouldAutoPlay) {
                    if (TextUtils.isEmpty(currentItem.getAudioUrl())) {
                        controlPanel.setPlayAudioVisibility(View.GONE);
                    } else {
                        controlPanel.setPlayAudioVisibility(View.VISIBLE);
                    }
                    startPlayback();
                }
            }
            // 设置视频总时长
            if (controlPanel != null) {
                // Shows the item's stated length before the player knows the real duration.
                controlPanel.setTotalTimeTxt(currentItem.getGoodsTime());
            }
        } else {
            // An item with no video URL is not loaded, but it is already current and its progress
            // hooks point to it.
            ToastUtils.showToast(activity, "当前播放链接有误，请稍后再试", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Handles the responses of the requests this controller queues, told apart by the request
     * type.
     */
    @Override
    public void onRequestFinished(long id, RequestModel request, ResponseModel response, boolean cached) {
        // Report and comment results only show the server's message.
        if (request instanceof CommentReportReqModel) {
            CommitInfoRespModel commitModel = (CommitInfoRespModel) response;
            ToastUtils.showToast(activity, commitModel.getMsg(), Toast.LENGTH_SHORT);
        } else if (request instanceof CommitPraiseReqModel) {
            CommitPraiseReqModel requ = (CommitPraiseReqModel) request;
            CommitInfoRespModel commitModel = (CommitInfoRespModel) response;
            ToastUtils.showToast(activity, commitModel.getMsg(), Toast.LENGTH_SHORT);
            // Praise responses update the counter by one locally instead of reloading: "12"
            // becomes "13"; an empty count leaves upCount at 0, and that 0 is shown.
            if (TextUtils.equals(requ.getIfclicklike(), "1")) {
                int upCount = 0;
                if (!TextUtils.isEmpty(audioInfo.getPraiseCount())) {
                    upCount = Integer.parseInt(audioInfo.getPraiseCount()) + 1;
                    audioInfo.setPraiseCount(String.valueOf(upCount));
                    audioInfo.setPraised("1");
                }
                activity.upTextView.setVisibility(View.VISIBLE);
                activity.upTextView.setText(String.valueOf(upCount));
                activity.upImageView.setImageResource(R.drawable.already_up_img);
            }
        } else if (request instanceof AudioOtherInfoReqModel) {
            // Keeps the response as audioInfo, which the praise check in onClick and the rating
            // popup in onCompletion read.
            audioInfo = (AudioOtherInfoRespModel) response;

            if (!TextUtils.isEmpty(audioInfo.getCommentCount()) && !TextUtils.equals(audioInfo.getCommentCount(), "0")) {
                activity.commentNum.setVisibility(View.VISIBLE);
                activity.commentNum.setText(audioInfo.getCommentCount());
            } else {
                activity.commentNum.setVisibility(View.GONE);
            }
            updateAudioInfo(audioInfo);
        } else if (request instanceof CommitCommentReqModel) {
            CommitInfoRespModel commitModel = (CommitInfoRespModel) response;
            ToastUtils.showToast(activity, commitModel.getMsg(), Toast.LENGTH_SHORT);
            // Clears whichever comment popup is open after a submit returns.
            if (commentWindow.isShowing())
                commentWindow.reset();
            if (ratingWindow.isShowing())
                ratingWindow.reset();
        }
    }

    /**
     * 下载视频
     */
    public void downloadItem(CourseSectionItemRespModel activeItem) {
        // Checks, in order: a network, the item, and login; only then is the item kept in
        // downloadItem for downloadCurrentItem.
        if (NetworkUtils.getNetworkType(activity).equals("unknown")) {
            ToastUtils.showToast(activity, activity.getString(R.string.no_network), Toast.LENGTH_SHORT);
            return;
        }
        if (activeItem == null) {
            Toast.makeText(activity, "当前需要下载的信息不正确", Toast.LENGTH_SHORT).show();
        } else if (!AccountHelper.isLoggedIn()) {
            SessionManager.getInstance(activity).openLogin(activity);
        } else {
            this.downloadItem = activeItem;
            // Off Wi-Fi, dialog type 5 asks first; its wording depends on whether the
            // downloadVideo flag is on, and onAction turns that flag on when the user confirms.
            if (!NetworkUtils.getNetworkType(activity).equals("wifi")) {
                boolean downloadFlag = SettingsStore.isFlagOn(activity, "downloadVideo");
                BasePopupWindow dialog = new BasePopupWindow(activity, 5);
                dialog.setTitle("提示");
                dialog.setContent(activity.getString(downloadFlag ? R.string.no_wifi_download : R.string.no_wifi_need_start));
                dialog.setButtons("取消", downloadFlag ? "继续下载" : "开启并下载");
                dialog.setClickListener(this);
                dialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            } else {
                // 如果处于wifi状态，直接下载视频
                downloadCurrentItem();
            }
        }
    }

    /**
     * 打开下载管理页面
     */
    public void openDownloadManager() {
        // Refuses while the course details or the first chapter's children are not loaded, so the
        // download screen always gets a filled list.
        if (chapterListFragment == null || chapterListFragment.getCourseDetails() == null
                || chapterListFragment.getCourseDetails().getList() == null || chapterListFragment.getChapterAdapter() == null || chapterListFragment.getChapterAdapter().getChildrenCount(0) == 0) {
            Toast.makeText(activity, "数据加载中，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }

        // The download screen receives the loaded course details plus the course fields under the
        // keys below, which it must read back under the same names.
        if (!AccountHelper.isLoggedIn()) {
            SessionManager.getInstance(activity).openLogin(activity);
        } else {
            Intent tieIntent = new Intent(activity, DownloadCourseManager.class);

            Bundle tieBundle = new Bundle();
            tieBundle.putSerializable("detailsRespModel", chapterListFragment.getCourseDetails());
            tieBundle.putString("parents", activity.parents);
            tieBundle.putString("itemId", activity.itemId);
            tieBundle.putString("itemType", activity.courseCategory);
            tieBundle.putString("courseTitle", activity.extraOne);
            tieBundle.putString("courseImageUrl", activity.extraTwo);
            tieBundle.putString("detailUrl", activity.courseSubtitle);
            tieBundle.putString("shareUrl", activity.orderId);
            tieBundle.putString("pdfUrl", activity.extraThree);
            tieBundle.putString("relateType", PayCodes.getPayName(activity.parents));
            tieIntent.putExtras(tieBundle);
            activity.startActivity(tieIntent);
        }

    }

    /**
     * 获取屏幕方向
     */
    public int resolveOrientation(Activity activity) {

        // An explicit landscape or portrait request is returned as is; any other value, such as
        // UNSPECIFIED set by the orientation listener, is resolved by comparing screen width and
        // height.
        int currentOrientation = activity.getRequestedOrientation();
        if ((currentOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                || (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
            return currentOrientation;
        } else {
            return (ScreenUtils.getScreenWidth(
                    this.activity) < ScreenUtils.getScreenHeight(this.activity)) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }

    }

    /**
     * Handles request code 1 for the camera and 2 for the gallery; other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PhotoRespModel model;
        // When no Uri comes back, it falls back to the temp-dir file named by
        // PhotoGridController.lastPhotoName with a .jpg suffix.
        Uri imageUri = data != null ? data.getData() : null;
        // 便于在拍照、相册选择照片获取不到的时候取默认的路径
        if (imageUri == null) {
            imageUri = Uri.fromFile(
                    new File(ImageUtils.getTempDir(activity).getPath() + "/" + PhotoGridController.lastPhotoName + ".jpg"));
        }
        // Both cases decode a sampled bitmap; if decoding fails they return without adding
        // anything.
        switch (requestCode) {
            case 1: // 拍照
                model = new PhotoRespModel();
                model.setImagePath(CameraFileUtil.getPath(activity, imageUri));
                activity.shareBitmap = FieldStyles.decodeSampledBitmap(model.getImagePath());
                // A decoded photo goes into the selected list, the failed list and the Base64 path
                // list, and the grid is refreshed.
                if (activity.shareBitmap != null) {
                    model.setBitmap(activity.shareBitmap);
                    // 添加图片到集合中
                    PhotoCache.selectedPhotos.add(model);
                    PhotoCache.failedPhotos.add(model);
                    activity.bottomPresenter.refreshAdapter();
                    PhotoCache.selectedPaths.add(ImageUtils.bitmapToBase64Scaled(activity.shareBitmap, 1, 60));
                } else {
                    return;
                }
                break;
            case 2: // 相册
                model = new PhotoRespModel();
                // The gallery case keeps the pending name in the model and then clears the static
                // name, so it is used only once.
                model.setFileName(PhotoGridController.lastPhotoName);
                PhotoGridController.lastPhotoName = null;
                model.setImagePath(CameraFileUtil.getPath(activity, imageUri));
                activity.shareBitmap = FieldStyles.decodeSampledBitmap(model.getImagePath());
                if (activity.shareBitmap != null) {
                    model.setBitmap(activity.shareBitmap);
                    // 添加图片到集合中
                    PhotoCache.selectedPhotos.add(model);
                    PhotoCache.failedPhotos.add(model);
                    activity.bottomPresenter.refreshAdapter();
                    PhotoCache.selectedPaths.add(ImageUtils.bitmapToBase64Scaled(activity.shareBitmap, 1, 60));
                } else {
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the local file key as payType_itemType_itemId from the current item; with no item it
     * returns an empty string.
     */
    public String getMediaKey() {
        if (currentItem == null) {
            return "";
        }
        return PayCodes.getPayType(currentItem.getParents()) + "_" + currentItem.getItemType() + "_" + currentItem.getItemId();
    }

    /**
     * 初始化各组件
     */
    protected void initComponents() {
        // 退出答题弹框
        exitDialog = new BasePopupWindow(activity, 1);
        // BasePopupWindow's second argument is the dialog type that onAction receives: 1 exit
        // quiz, 2 mobile data, 3 delete and download again, 4 refund notice, 5 non-Wi-Fi download.
        exitDialog.setButtons("继续答题", "确认退出");
        exitDialog.setClickListener(this);
        commentWindow = new CommentPopWindow(activity, false);
        commentWindow.setCommentListener(this);
        ratingWindow = new CommentPopWindow(activity, true);
        ratingWindow.setCommentListener(this);
        // 错误提示
        errorDialog = new BasePopupWindow(activity, 3);
        // Dialog type 3; onError fills in its text before showing it.
        errorDialog.setClickListener(this);

        rateWindow = new MediaRateWindow(activity);
        rateWindow.setRateListener(this);
        // 评论列表
        courseCommentWindow = new CourseCommentPopWindow(activity);
        // 音频管理器
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // 网络切换视频模式选择
        activity.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // 返回个人中心或学习页时关闭页面
        IntentFilter finishFilter = new IntentFilter("action_back_personcenter");
        // Both actions go to finishReceiver; onDestroy unregisters all three receivers registered
        // here.
        finishFilter.addAction("action_back_study");
        activity.registerReceiver(finishReceiver, finishFilter);

        // 恢复播放
        activity.registerReceiver(resumeReceiver, new IntentFilter("action_resume"));
        // Fragments must exist before initViewPager builds the adapter from the list.
        initFragments();
        initViewPager();
        activity.getWindow().setBackgroundDrawable(null);

        // 保持屏幕常亮
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Translucent format together with a null window background lets the video surface draw
        // without the window background behind it.
        activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // 初始化视频播放控制
        initVideoPlayer();
        // 加载观看记录
        WatchHistoryTask task = new WatchHistoryTask();
        // Type 0 asks for the stored watch records; onDbResult adds them to watchRecords, whose
        // size saveWatchRecord checks later.
        task.getExtras().putInt("Type", 0);
        activity.requestPageData(task);
        // 加载音频相关数据
        loadAudioInfo();

        // 缓冲超过5秒时记录"缓冲过慢"
        bufferTimer = new CountDownTimer(5000, 1000) {
            // A 5000 ms countdown with 1000 ms ticks; finishing sends the slow-buffer record with
            // a fixed text.
            @Override
            public void onFinish() {
                reportBufferSlow("缓冲大于5秒，较慢");
                bufferTimer.cancel();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, cut: 3999 ms shows "3秒".
                countdownText = (millisUntilFinished / 1000) + "秒";
            }
        };
        // When the keyboard visibility changes, the comment popups are closed.
        KeyboardVisibilityWatcher.attach(activity, () -> dismissPopWindows());
    }

    /**
     * 流量播放提示框
     */
    public void showMobileDataDialog() {
        // Logged-out users get no prompt and keep their autoplay value.
        if (!AccountHelper.isLoggedIn())
            return;
        // Built once as dialog type 2; later calls reuse it, and callers show it.
        if (null == mobileDataDialog) {
            mobileDataDialog = new BasePopupWindow(activity, 2);
            mobileDataDialog.setTitle("提示");
            mobileDataDialog.setContent("当前为非wifi环境，是否使用移动流量播放");
            mobileDataDialog.setButtons("暂停播放", "继续播放");
            mobileDataDialog.setClickListener(this);
        }
        // Whenever the prompt is prepared, autoplay is held back until the user answers in
        // onAction.
        shouldAutoPlay = false;
    }

    /*
     * 切换倍速
     */
    @Override
    public void onRateSelected(float speed) {
        // Applied at once to the view and kept for later items, which get it in onItemSelected.
        playbackSpeed = speed;
        activity.mBVideoView.setSpeed(speed);
        endTrigger = "切换倍速";
        // The speed change closes the current play span and starts a new one at the new speed.
        reportPlayTime();
    }

    /**
     * 初始化碎片
     */
    protected void initFragments() {
        // 答疑
        if (answerFragment == null) {
            answerFragment = new AnswerFragment();
        }
        // Insert order answer, chapters, homework, handout, matching tabTitles.
        fragments.add(answerFragment);
        // 目录
        if (chapterListFragment == null) {
            chapterListFragment = new CourseChapterListFragment();
        }
        chapterListFragment.setVideoSelectListener(this);
        fragments.add(chapterListFragment);
        // 作业
        if (detailsWebFragment == null) {
            detailsWebFragment = new CourseDetailsWebFragment();
        }
        Bundle detailBundle = new Bundle();
        detailBundle.putString("web_key", activity.courseSubtitle);
        detailBundle.putString(activity.getString(R.string.RegionKey), activity.courseParam);
        detailsWebFragment.setArguments(detailBundle);
        fragments.add(detailsWebFragment);
        // 讲义
        if (pdfFragment == null) {
            pdfFragment = new PdfFragment();
        }
        Bundle pdfBundle = new Bundle();
        pdfBundle.putBoolean("pdf_null_key", TextUtils.isEmpty(activity.extraThree));
        pdfFragment.setArguments(pdfBundle);
        fragments.add(pdfFragment);

    }

    /**
     * 初始化ViewPager
     */
    protected void initViewPager() {
        // Returns without building anything if the layout has no pager or tab strip.
        if (activity.mViewPager == null || activity.mPagerSlidingTabStrip == null) {
            return;
        }
        activity.mPagerSlidingTabStrip.setTabTextColors(R.color.course_detail_tab_unselected, R.color.course_detail_tab_selected);
        activity.mPagerSlidingTabStrip.setTextSize(16);
        // Built on the activity's fragment manager and the shared list, then stored on the
        // activity as tabAdapter.
        activity.tabAdapter = new TabPagerAdapter(activity.getSupportFragmentManager(), fragments);
        activity.mViewPager.setAdapter(activity.tabAdapter);
        // A limit of 4 keeps every one of the four tabs alive, so the quiz page and PDF position
        // are not lost when switching tabs.
        activity.mViewPager.setOffscreenPageLimit(4);
        activity.mPagerSlidingTabStrip.setViewPager(activity.mViewPager);
        activity.mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the homework tab (index 2) may show a popup for some parents codes.
                if (position == 2 && !PayCodes.isType4Group(activity.parents) && PayCodes.isAfpOrCfp(activity.parents)) {
                    AnywherePopManager.getInstance(activity).showNext(activity, "7", "");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 跳转指定选项卡
        if (activity.openLastTab) {
            // With four tabs, count - 2 opens index 2 (homework) and count - 1 opens index 3
            // (handout); the type-4 group gets no jump.
            if (PayCodes.isType16(activity.parents)) {
                activity.mViewPager.setCurrentItem(activity.tabAdapter.getCount() - 2);
            } else {
                if (!PayCodes.isType4Group(activity.parents)){
                    activity.mViewPager.setCurrentItem(activity.tabAdapter.getCount() - 1);
                }
            }
        } else {
            // Without openLastTab, some parents codes open on the chapter tab (index 1); the rest
            // stay on index 0.
            if (PayCodes.isAfpOrCfp(activity.parents) || PayCodes.isHongKongOrSingapore(activity.parents) || PayCodes.isCpbType(activity.parents)) {
                activity.mViewPager.setCurrentItem(1);
            }
        }

    }

    /**
     * 执行前后15秒操作
     *
     * @param isNext
     */
    @Override
    public void onAutoPlayChanged(boolean isNext) {
        // Jumps 15000 forward or back, but not past either end: at 590000 of 600000, 605000 is
        // past the end so nothing happens; at 10000, going back gives -5000, so nothing happens.
        if (isNext) {
            if (playerControl.getCurrentPosition() + 15000 >= playerControl.getDuration()) {
                return;
            }
            playerControl.seekTo((int) (playerControl.getCurrentPosition() + 15000));
        } else {
            if (playerControl.getCurrentPosition() - 15000 <= 0) {
                return;
            }
            playerControl.seekTo((int) (playerControl.getCurrentPosition() - 15000));
        }
    }

    /**
     * 初始化视频播放
     */
    private void initVideoPlayer() {
        // 设置AK
        BDCloudVideoView.setAK("YOUR_BAIDU_CLOUD_AK");
        // 为播放器添加监听器
        activity.mBVideoView.setOnPreparedListener(CourseDetailsFragmentAtyController.this);
        // Buffering updates are not wired here, so onBufferingUpdate is never set as a listener by
        // this code.
        activity.mBVideoView.setOnCompletionListener(CourseDetailsFragmentAtyController.this);
        activity.mBVideoView.setOnErrorListener(CourseDetailsFragmentAtyController.this);
        activity.mBVideoView.setOnInfoListener(CourseDetailsFragmentAtyController.this);
        activity.mBVideoView.setOnSeekCompleteListener(CourseDetailsFragmentAtyController.this);
        // Allows up to 60000 for probing a stream before playback.
        activity.mBVideoView.setMaxProbeTime(60000);
        activity.mBVideoView.setVideoScalingMode(BDCloudVideoView.VIDEO_SCALING_MODE_SCALE_TO_MATCH_PARENT);
        // Lets physical rotation take over after a manual switch, but only when the device is held
        // back near the requested side.
        orientationListener = new OrientationEventListener(activity) {

            @Override
            public void onOrientationChanged(int orientation) {
                // Ignored while in in-page full screen or when orientation is locked.
                if (!isFullScreen && !orientationLocked) {
                    int cur = activity.getRequestedOrientation();
                    // For a requested landscape, device angles between 71 and 299 count as back
                    // near portrait; for a requested portrait, angles below 30 or above 330 count
                    // as near portrait.
                    if ((cur == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && orientation > 70 && orientation < 300)
                            || (cur == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && (orientation < 30 || orientation > 330))) {
                        int statusCode = 0;
                        try {
                            // Reads the system auto-rotate setting; a failed read leaves 0, which
                            // is treated as off.
                            statusCode = Settings.System.getInt(activity.getContentResolver(),
                                    Settings.System.ACCELEROMETER_ROTATION);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 系统未开启自动旋转
                        if (statusCode == 0) {
                            return;
                        }
                        // Handing the choice back to the sensor lets the system rotate the page.
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                }
            }
        };
        // onDestroy disables it, but only when a control panel exists.
        orientationListener.enable();
    }

    /**
     * 重新设置控制条位置和尺寸
     */
    private void updateControlLayout() {
        // Places the control popup over the decor view at the screen width and the player layout's
        // height at the time of the call; MATCH_PARENT when no layout exists.
        controlPanel.showPopup(activity.getWindow().getDecorView(), 0, 0,
                ScreenUtils.getScreenWidth(activity), activity.mPlayerLyt != null ? activity.mPlayerLyt.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 装备控制条
     */
    private void setupControlPanel(int screenOrientation) {
        // Hides the old popup before changing its layout; the panel object is created once and
        // reused.
        if (controlPanel != null) {
            controlPanel.hidePopup();
        }
        // The panel reports user actions to playerControl, which is why every control callback
        // sits in that object.
        if (controlPanel == null) {
            controlPanel = new VideoControlView(activity);
            controlPanel.setControllerListener(playerControl);
            controlPanel.setCenterMediaState("2");
        }
        // Portrait restores the standard top icons; landscape switches the top bar and makes the
        // window full screen.
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            controlPanel.resetTopIcon();
        } else if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            controlPanel.setLandscapeTopPanelLayout(true);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The type-4 group only gets the reduced control set.
        if (PayCodes.isType4Group(activity.parents)) {
            controlPanel.showMinimalControls();
        }
        // Placement runs 100 ms later and reads the player layout's height at that time rather
        // than now.
        new Handler().postDelayed(this::updateControlLayout, 100);
    }

    /**
     * Runs once the window exists, so it can size views and add the control popup.
     */
    @Override
    public void onAttachedToWindow() {

        // From here on, the network receiver may show prompts.
        detached = false;

        // 增加积分
        reportScore();
        // 更新高度
        updatePlayerHeight();
        // Opening already in landscape gives the player the full height instead of the 16:9
        // height.
        if (resolveOrientation(activity) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams layoutParams = activity.mPlayerLyt.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            activity.mPlayerLyt.setLayoutParams(layoutParams);
        }
        // 初始化控制条
        setupControlPanel(resolveOrientation(activity));

        if (controlPanel != null) {
            controlPanel.showControls(0);
            controlPanel.setEnabledSeekBar(false);
        }

        // Shows the mobile-data prompt and the refund notice 150 ms later, after the control popup
        // placement has been posted.
        new Handler().postDelayed(this::showRefundTip, 150);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Click handler for the activity's buttons.
        switch (v.getId()) {

            // 评论
            case R.id.btn_comment:
                if (!AccountHelper.isLoggedIn()) {
                    SessionManager.getInstance(activity).openLogin(activity);
                } else {
                    commentWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    commentWindow.showKeyboardDelayed();
                }
                break;
            // 分享课程
            case R.id.video_share_layout:
                NavigationUtils.share(activity, activity.extraOne, "", activity.orderId);
                break;
            // 评论全部
            case R.id.num_tv:
                if (!AccountHelper.isLoggedIn()) {
                    SessionManager.getInstance(activity).openLogin(activity);
                } else {
                    // In full screen the comment list takes the full height; otherwise the screen
                    // height minus a 16:9 player, for example 2340 - 607 = 1733.
                    if (isFullScreen) {
                        courseCommentWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    } else {
                        // 减去16:9播放器的高度
                        courseCommentWindow.setHeight(ScreenUtils.getScreenHeight(activity)
                                - (int) (ScreenUtils.getScreenWidth(activity) / 1.777777));
                    }
                    courseCommentWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                }
                break;
            // 全屏按钮
            case R.id.switchScreenImageView:
                // A second tap within 1000 ms of the last accepted one is ignored.
                long currentTime = System.currentTimeMillis();
                int sign;
                if (currentTime - lastClickTime > 1000) {
                    lastClickTime = currentTime;
                    // Leaving full screen moves by +height (down); entering moves by -height (up);
                    // the height is the player layout's current height.
                    if (isFullScreen) {
                        ((ImageView) v).setImageResource(R.drawable.player_arrows_up);
                        sign = 1;
                    } else {
                        ((ImageView) v).setImageResource(R.drawable.player_arrows_down);
                        sign = -1;
                    }
                    toggleFullScreen(sign * activity.mPlayerLyt.getHeight());
                    break;
                } else {
                    break;
                }
            // 点赞
            case R.id.video_up_layout:
                // Nothing happens until audioInfo has loaded; a second like only shows a toast.
                if (!AccountHelper.isLoggedIn()) {
                    SessionManager.getInstance(activity).openLogin(activity);
                } else if (audioInfo == null) {
                    return;
                } else {
                    if (TextUtils.isEmpty(audioInfo.isPraised())
                            || !TextUtils.equals(audioInfo.isPraised(), "1")) {
                        praiseVideo();
                    } else {
                        ToastUtils.showToast(activity, "您已赞过", Toast.LENGTH_SHORT);
                    }
                }
                break;
        }
    }

    /**
     * 播放完成回调
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Callbacks arriving after onDestroy are dropped.
        if (isDestroyed)
            return;

        // 切换至闲置状态
        playerState = PlayerState.PLAYER_IDLE;

        // 结束时间
        endTrigger = "播放完";
        // Closes the play span with the "finished" label before the progress is marked complete.
        reportPlayTime();
        // -1 makes saveProgress set 100 percent and report 0 seconds.
        saveProgress(-1);
        // 未评论时每个模块只弹出一次评价框
        if (audioInfo != null && TextUtils.equals(audioInfo.isCommented(), "0") && (PayChannelMap.popupShown.get(activity.moduleId) == null || !PayChannelMap.popupShown.get(activity.moduleId))) {
            // The rating popup opens when audioInfo says not commented and the module has no entry
            // in PayChannelMap.popupShown; landscape uses a full-width 180 dp bar at the bottom,
            // portrait a centred 300 dp box.
            if (resolveOrientation(activity) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                ratingWindow.setSize(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, activity.getResources().getDisplayMetrics()));
                ratingWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                ratingWindow.showPublishButton();
            } else {
                ratingWindow.setSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, activity.getResources().getDisplayMetrics()), WindowManager.LayoutParams.WRAP_CONTENT);
                ratingWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
            // Marks the module so the rating prompt opens once per module id in this process.
            PayChannelMap.popupShown.put(activity.moduleId, true);
        }
        // The handler is null after onDestroy.
        if (handler != null) {
            // Goes on to the next section only when the item was already playing (sectionLoaded
            // false) and no rating prompt was due; with isCommented "0" it stays on the current
            // item.
            if (!sectionLoaded && (audioInfo == null || (audioInfo != null && !TextUtils.equals(audioInfo.isCommented(), "0")))) {
                handler.sendEmptyMessage(3);
            }
            handler.sendEmptyMessage(4);
        }
    }

    /**
     * Entry point from the activity; the order below matters because initComponents needs the
     * autoplay flags and the photo controller.
     */
    @Override
    public void onCreate() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // An explicit autoplay request from the activity or intent skips the first-selection check
        // in onItemSelected.
        if (activity.forceAutoPlay || activity.getIntent().hasExtra(activity.getString(R.string.auto_play_key))) {
            shouldAutoPlay = true;
            firstAutoPlayCheck = false;
        }
        // Bind to LocalService
        Intent intent = new Intent(activity, CjkcVideoPlayService.class);
        // Binds the background play service; serviceConnection fills playService when the bind
        // completes.
        activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // 照片选择
        activity.bottomPresenter = new PhotoGridController(activity);
        // On wifi, or with the "playVideoType" flag on, autoplay is allowed. On other networks
        // with auto_play on, the mobile-data dialog is shown when mobileDataTipPending is set and the tip
        // is not skipped.
        if (TextUtils.equals(NetworkUtils.getNetworkType(activity), "wifi")
                || SettingsStore.isFlagOn(activity, "playVideoType")) {
            shouldAutoPlay = true;
        } else if (SettingsStore.isFlagOn(activity, "auto_play")) {
            if (MainApplication.mobileDataTipPending && !activity.skipMobileDataTip) {
                showMobileDataDialog();
            } else {
                shouldAutoPlay = true;
            }
        }
        // 初始化各组件
        initComponents();

        // The first-video hint is shown until its button calls dismissFirstPrompt.
        if (AccountHelper.isFirstVideo()) {
            activity.rl_first_promp.setVisibility(View.VISIBLE);
            activity.btn_iknow.setOnClickListener(v -> dismissFirstPrompt(v));
        } else {
            activity.rl_first_promp.setVisibility(View.GONE);
        }
    }

    /**
     * Teardown order: score, destroyed flag, service unbind, progress save before stop, player
     * release, receivers, panel, then local records.
     */
    @Override
    public void onDestroy() {
        // Sends the score request on leaving too, as onAttachedToWindow does on entry.
        reportScore();
        isDestroyed = true;
        // Removing the notification and unbinding may fail if the service is already unbound, so
        // errors are caught and ignored.
        if (playService != null) {
            try {
                playService.removeNotification();
                activity.unbindService(serviceConnection);
            } catch (Exception e) {
            }
        }
        // The position can only be read before stopPlayback, so the save comes first.
        if (playerState != PlayerState.PLAYER_IDLE) {
            // 保存当前的播放进度
            if (activity.mBVideoView.getCurrentPosition() > 0) {
                saveProgress(activity.mBVideoView.getCurrentPosition());
            }
            // stop playing
            activity.mBVideoView.stopPlayback();
            activity.mBVideoView.release();
            // 保存观看记录
            saveWatchRecord();
        }
        // Assumes initComponents ran, since audioManager is assigned there.
        audioManager.abandonAudioFocus(audioFocusListener);
        // 取消广播
        activity.unregisterReceiver(networkReceiver);
        activity.unregisterReceiver(finishReceiver);
        activity.unregisterReceiver(resumeReceiver);
        if (controlPanel != null) {
            controlPanel.hidePopup();
            orientationListener.disable();

            // 处理本地播放后的加密文件
            if (playUrl != null && !controlPanel.getIsOnlinePlay()) {
                DownloadService.processEncryptionFile(playUrl, true, "2");
            }
        }
        // Clearing the handler makes later callbacks skip their messages.
        if (handler != null) {
            handler = null;
        }
        // 记录查看的最后一个节点
        recordCourseIndex();
        // 保存PDF进度
        savePdfRecord();
        // 播放统计
        if (!statsReported) {
            // Sends the start record if neither a result record nor a switch record was sent.
            reportPlayStart();
        }
        CrashInfoReporter.getInstance().setItemInfo("", "", "");

        // Stores the app-wide daily count when the page closes.
        SettingsStore.saveTotalPlayTime(activity, MainApplication.dailyCount);
    }

    /**
     * 播放错误回调
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // 播放统计
        reportPlayResult(false, what);

        // Every error is reported and resets the state; the toast text depends on the error code.
        String errorMsg = "网络异常" + activity.getString(R.string.none_connection_notice);
        // 切换至闲置状态
        playerState = PlayerState.PLAYER_IDLE;

        if (handler != null) {
            String msg = errorMsg;
            // Unsupported, IO, timeout and unknown codes show a playback-error toast; other codes
            // show the network message.
            if (what == MediaPlayer.MEDIA_ERROR_UNSUPPORTED || what == MediaPlayer.MEDIA_ERROR_IO || what == MediaPlayer.MEDIA_ERROR_TIMED_OUT || what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
                msg = "视频播放错误";
            }
            Message m = new Message();
            m.what = 5;
            m.obj = msg;
            handler.sendMessage(m);
        }

        // Only downloaded items get recovery: a file that never gave a position falls back to
        // online play when a network exists, and otherwise asks the user to delete and download it
        // again.
        if (currentItem != null && currentItem.getDownloadStatus() == 400) {
            // A non-zero lastPosition means the file played for a while, so the dialog is shown
            // even with a network.
            if (lastPosition == 0) {
                if (TextUtils.equals(NetworkUtils.getNetworkType(activity), "unknown")) {
                    errorDialog.setTitle("提示");
                    errorDialog.getCloseButton().setVisibility(View.GONE);
                    errorDialog.setContent("已下载视频文件损坏，建议重新下载或切换线路在线播放");
                    errorDialog.setButtons("", "删除并重新下载");
                    errorDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                } else {
                    switchToOnline();
                }
            } else {
                errorDialog.setTitle("提示");
                errorDialog.getCloseButton().setVisibility(View.GONE);
                errorDialog.setContent("已下载视频文件损坏，建议重新下载或切换线路在线播放");
                errorDialog.setButtons("", "删除并重新下载");
                errorDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        }
        return true;
    }

    /**
     * 播放器信息回调：渲染开始、缓冲开始和结束
     */
    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        // Only rendering start and buffering start and end are handled; other info codes pass
        // through.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                // The play span starts at the first rendered frame, not at the start call.
                playStartTime = System.currentTimeMillis(); // 设置播放起始时间
                // 播放统计
                reportPlayResult(true, 0);
                break;
            // Buffering changes are passed to the handler as messages 7 and 8.
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (handler != null) {
                    handler.sendEmptyMessage(7);
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (handler != null) {
                    handler.sendEmptyMessage(8);
                }
                break;
        }
        return false;
    }

    /***
     * 后台播放
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onPause() {
        // Only a prepared player is affected; with background play enabled the service
        // notification shows the current item instead of pausing.
        if (playerState == PlayerState.PLAYER_PREPARED) {
            if (!AccountHelper.isBackgroundPlay()) {
                playerControl.pause();
            } else {
                if (currentItem != null && playService != null) {
                    playService.updateNotificationInfo(currentItem);
                }
            }
        }
    }

    /**
     * Not registered in initVideoPlayer, so it does not receive calls from this setup.
     */
    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
    }

    /**
     * 播放器准备完成回调
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Sets PREPARED before the duration check, so a restart from here first goes through the
        // reset path in startPlayback.
        hasPrepared = true;

        // 切换至已准备状态
        playerState = PlayerState.PLAYER_PREPARED;

        // 时长与课程时长不符时改用源视频链接重新播放
        if (!timeChecked && !TextUtils.isEmpty(currentItem.getGoodsTime()) && !TextUtils.equals(currentItem.getGoodsTime(), "00:00")
                && !TextUtils.equals(currentItem.getGoodsTime(), TimeUtils.formatDuration(playerControl.getDuration()))) {
            // When the stated length is set, not "00:00" and differs from the formatted player
            // duration, the item is reloaded once from its source URL; timeChecked stops a second
            // switch.
            useVideoUrl = false;
            startPlayback();
            timeChecked = true;
        } else {
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
        }

    }

    @Override
    public void onResume() {
        // Refreshes the photo grid after returning from the camera or gallery.
        PhotoGridController bottomPresenter = activity.bottomPresenter;
        if (bottomPresenter != null && bottomPresenter.getGridView() != null) {
            activity.bottomPresenter.refresh();
        }
        if (controlPanel != null)
            controlPanel.showControls(0);
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        // An expected seek consumes the flag; any other seek completion is reported as slow
        // buffering with the current countdown text and stops the timer.
        if (ignoreSeekComplete) {
            ignoreSeekComplete = false;
        } else {
            reportBufferSlow(countdownText);
            bufferTimer.cancel();
        }
    }

    @Override
    public void onStart() {
        // Returning to the foreground clears servicePaused and lets the view resume its surface.
        servicePaused = false;
        if (activity.mBVideoView != null) {
            activity.mBVideoView.enterForeground();
        }
        // Unbinding here drops the service connection on every start after the service was bound;
        // errors from an unbound service are ignored.
        if (playService != null) {
            try {
                activity.unbindService(serviceConnection);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onStop() {

        // Lets the player release its surface while the page is hidden.
        if (activity.mBVideoView != null) {
            activity.mBVideoView.enterBackground();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void setRecord(DbCacheHandler record) {

    }

    @Override
    public void onAccessResult(RequestModel request, AccessResult accessRet) {

    }

    @Override
    public void onRequestStateChanged(RequestModel request, boolean error) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.controller_course_details;
    }

    @Override
    public UserType getController() {
        return UserType.NONE;
    }

    /**
     * Back-press gate: landscape first returns to portrait, and a quiz page asks for confirmation;
     * in both cases false keeps the page open.
     */
    @Override
    public boolean isActive() {
        // Requests portrait and reports the back press as handled.
        if (resolveOrientation(activity) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return false;
        }
        // The exit dialog shows the quiz page's own leave message.
        if (detailsWebFragment != null && detailsWebFragment.isQuizPage) {
            if (!exitDialog.isShowing()) {
                exitDialog.setContent(detailsWebFragment.leaveMsg);
                exitDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
            return false;
        }
        return true;
    }

    /**
     * 屏幕方向变化后调整播放器高度并重设控制条
     */
    @Override
    public void onPageUpdate() {
        // After rotation, portrait restores the 16:9 height saved by updatePlayerHeight and
        // landscape fills the screen; the control panel is then rebuilt for that orientation.
        ViewGroup.LayoutParams layoutParams = activity.mPlayerLyt.getLayoutParams();
        if (resolveOrientation(activity) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            layoutParams.height = playerHeight;
        } else if (resolveOrientation(activity) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        activity.mPlayerLyt.setLayoutParams(layoutParams);
        setupControlPanel(resolveOrientation(activity));
    }

    /**
     * Comment submissions from either popup; the result comes back in onRequestFinished, which
     * resets the open popup.
     */
    @Override
    public void onCommentSubmit(String evaluate, String score) {
        CommitCommentReqModel request = new CommitCommentReqModel();
        request.setParents(activity.parents);
        request.setItemId(activity.itemId);
        request.setItemType(activity.courseCategory);
        request.setRegion(activity.courseParam);
        // Emoji are removed before the text is sent.
        request.setContent(AppHelper.removeEmoji(evaluate));
        request.setScore(score);
        RequestBuilder2 builder = RequestBuilder2.create(MainApplication.baseUrl + activity.getString(R.string.SubmitComment), request);
        ResponseParser parser = ResponseParser.create(CommitInfoRespModel.class, null);
        activity.addPendingRequest(builder, parser);
    }

    @Override
    public void onTabSelected(int position) {
    }

    /**
     * 已下载文件损坏时切换为在线播放并重新下载
     */
    public void switchToOnline() {
        // Marks both the adapter's copy and currentItem as not downloaded (status 100), so
        // startPlayback takes the online branch.
        if (currentItem == null)
            return;
        // Relies on chapterIndex and sectionIndex still pointing at currentItem.
        CourseSectionItemRespModel item = (CourseSectionItemRespModel) chapterListFragment.getChapterAdapter().getChild(chapterIndex, sectionIndex);
        if (item != null) {
            item.setDownloadStatus(100);
        }
        currentItem.setDownloadStatus(100);
        chapterListFragment.getChapterAdapter().notifyDataSetChanged();
        // Asks the download manager to resume this item's video.
        OfflineDownloadManager.getInstance().resumeCourseVideo(currentItem.getParents(), currentItem.getItemId());
        startPlayback();
        // The download is started again 500 ms later through downloadItem, with its network, login
        // and Wi-Fi checks.
        handler.postDelayed(this::retryDownload, 500);
    }

    /**
     * Maps a player error code to its constant name for the statistics record; any other code
     * gives "UNKNOWN".
     */
    private String getErrorMessage(int error) {
        String message = "UNKNOWN";
        switch (error) {
            case MediaPlayer.MEDIA_ERROR_IO:
                message = "MEDIA_ERROR_IO";
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                message = "MEDIA_ERROR_MALFORMED";
                break;
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                message = "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK";
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                message = "MEDIA_ERROR_SERVER_DIED";
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                message = "MEDIA_ERROR_UNKNOWN";
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                message = "MEDIA_ERROR_TIMED_OUT";
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                message = "MEDIA_ERROR_UNSUPPORTED";
                break;
        }
        return message;
    }

    /**
     * Receives the watch history read requested in initComponents.
     */
    @Override
    public void onDbResult(DbCacheHandler record, DBAccessResult dbRet) {
        if (record instanceof WatchHistoryTask) {
            // Status 10000 carries a message for a toast instead of data.
            if (dbRet.getStatusCode() == 10000) {
                ToastUtils.showToast(activity, (String) dbRet.getContent(), Toast.LENGTH_SHORT);
            } else if (record.getExtras().getInt("Type") == 0) {
                List<WatchRecordRespModel> list = (List<WatchRecordRespModel>) dbRet.getContent();
                watchRecords.addAll(list);
            }
        }
    }

    /*
     * 开始播放当前条目
     */
    public void startPlayback() {
        // 如果没有登录账号
        if (!AccountHelper.isLoggedIn()) {
            SessionManager.getInstance(activity).openLogin(activity);
            return;
        }
        // If focus is refused, playback does not start and the user is told to close other audio
        // players.
        if (null != audioManager) {
            // 请求焦点
            int requestCode = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED != requestCode) {
                ToastUtils.showToast(activity, "无法播放，请您关闭其他正在使用的音乐播放程序后重试", Toast.LENGTH_SHORT);
                return;
            }
        }

        // 恢复默认状态
        if (playerState != PlayerState.PLAYER_IDLE) {
            // A non-IDLE player is stopped and reset first, so a new source never loads over a
            // running one.
            activity.mBVideoView.stopPlayback();
            activity.mBVideoView.reset();
            if (controlPanel != null)
                controlPanel.resetProgress();
            playerState = PlayerState.PLAYER_IDLE;
        }

        // Nothing loads without an item or a video URL.
        if (currentItem != null && !TextUtils.isEmpty(currentItem.getVideoUrl())) {
            if (currentItem.getDownloadStatus() == 400) {
                // 下载的视频
                String postfix = currentItem.getVideoUrl().contains(".m3u8") ? "5" : "2";
                // The local file is looked up by getMediaKey with postfix "5" when the video URL
                // contains ".m3u8" and "2" otherwise.
                File file = null;
                if (!TextUtils.isEmpty(currentItem.getSourceVideoUrl())) {
                    file = CourseFileUtils.getCourseFile(activity, getMediaKey(), postfix);
                }
                // Both lookups use the same key, so the second only runs when the first was
                // skipped or its file is missing.
                if (!TextUtils.isEmpty(currentItem.getVideoUrl()) && (file == null || !file.exists())) {
                    file = CourseFileUtils.getCourseFile(activity, getMediaKey(), postfix);
                }
                // An existing local file plays offline; a missing one falls back to the online URL
                // while still marked downloaded.
                if (file != null && file.exists()) {
                    playUrl = controlPanel.audioOnly ? currentItem.getAudioUrl() : file.getAbsolutePath();
                    if (controlPanel != null) {
                        controlPanel.setIsOnlinePlay(false);
                    }
                } else {
                    // Audio mode always takes the audio URL; otherwise useVideoUrl picks between
                    // the video URL and the source URL.
                    playUrl = controlPanel.audioOnly ? currentItem.getAudioUrl() : (useVideoUrl ? currentItem.getVideoUrl() : currentItem.getSourceVideoUrl());
                    if (controlPanel != null) {
                        controlPanel.setIsOnlinePlay(true);
                    }
                }
            } else {
                // 在线视频
                playUrl = controlPanel.audioOnly ? currentItem.getAudioUrl() : (useVideoUrl ? currentItem.getVideoUrl() : currentItem.getSourceVideoUrl());
                if (controlPanel != null) {
                    controlPanel.setIsOnlinePlay(true);
                }
            }

            // An empty URL stops here, leaving the player IDLE.
            if (TextUtils.isEmpty(playUrl)) {
                return;
            }

            // Autoplay is turned on, so the player starts by itself once prepared.
            activity.mBVideoView.setVideoPath(playUrl);
            activity.mBVideoView.setAutoPlay(true);

            // History playback passes the position at load time instead of seeking after prepare.
            if (resumeFromHistory) {
                activity.mBVideoView.setInitPlayPosition(lastPosition);
            }

            if (handler != null) {
                // A local file must pass processEncryptionFile(..., false, "2") first; if it
                // returns false, nothing more happens.
                if (!controlPanel.getIsOnlinePlay()) {
                    if (!DownloadService.processEncryptionFile(playUrl, false, "2")) {
                        return;
                    }
                }
                // Clears the cached position, duration and prepared flag so onError and feedback
                // describe only the new source.
                lastPosition = 0;
                lastDuration = 0;
                hasPrepared = false;
                handler.sendEmptyMessage(1);
            }
            // Cleared even when the handler is gone, so onCompletion may again go on to the next
            // section.
            sectionLoaded = false;

        }
    }

    /**
     * dialogType is the number passed to each BasePopupWindow when it was built.
     */
    @Override
    public void onAction(int dialogType, boolean isCancelButton) {
        switch (dialogType) {
            // 退出答题确认
            case 1:
                if (!isCancelButton) {
                    activity.finish();
                }
                break;
            // 是否流量播放
            case 2:
                if (!isCancelButton) {
                    // Confirming clears the app-wide mobileDataTipPending so later pages skip the prompt. A
                    // prepared player resumes; otherwise playback starts fresh as manual.
                    MainApplication.mobileDataTipPending = false;
                    // Confirming mobile data clears the app-wide prompt flag and userInitiated
                    // before playback starts or resumes.
                    userInitiated = false;

                    // A prepared player only resumes; otherwise the item is loaded as a manual
                    // start.
                    if (playerState == PlayerState.PLAYER_PREPARED) {
                        playerControl.resume();
                    } else {
                        shouldAutoPlay = true;
                        startTrigger = "手动播放";
                        startPlayback();
                    }
                } else {
                    // Declining only stops later items from autoplaying.
                    shouldAutoPlay = false;
                }
                break;
            // 删除并重新下载
            case 3:
                switchToOnline();
                break;
            // 退款提示
            case 4:
                if (!isCancelButton) {
                    // Refund type "0" opens the course URL in a web view; type "1" plays it in the
                    // landscape player; other types do nothing.
                    if (TextUtils.equals(activity.refundInfo.getType(), "0")) {
                        NavigationUtils.openWebview(activity, activity.refundInfo.getCourseUrl(), "");
                    } else if (TextUtils.equals(activity.refundInfo.getType(), "1")) {
                        Intent intent = new Intent(activity, LandscapePlayerAty.class);
                        intent.putExtra(activity.getString(R.string.VideoUrlKey), activity.refundInfo.getCourseUrl());
                        activity.startActivity(intent);
                    }
                }
                break;
            // 非wifi下载确认
            case 5:
                if (!isCancelButton) {
                    // Confirming turns on the downloadVideo flag for later, then checks again for
                    // a network before downloading.
                    if (!SettingsStore.isFlagOn(activity, "downloadVideo")) {
                        SettingsStore.saveBoolean(activity, "downloadVideo", true);
                    }
                    if (NetworkUtils.getNetworkType(activity).equals("unknown")) {
                        ToastUtils.showToast(activity, activity.getString(R.string.no_network), Toast.LENGTH_SHORT);
                    } else {
                        downloadCurrentItem();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 切换全屏：播放器与选项卡区域一起平移
     */
    private void toggleFullScreen(int height) {
        // Entering full screen first grows the tab area to the full screen height and forces
        // portrait, then slides the player and tabs together.
        int delay = 0;
        if (!isFullScreen) {
            isFullScreen = true;
            if (controlPanel != null) {
                // 停止隐藏
                controlPanel.showControls(0);
                controlPanel.hidePopup();
            }
            // The tab layout is stretched before it moves up so no gap shows below it.
            ViewGroup.LayoutParams lp = activity.mModuleTabsLyt.getLayoutParams();
            lp.height = ScreenUtils.getScreenHeight(activity);
            activity.mModuleTabsLyt.setLayoutParams(lp);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            isFullScreen = false;
        }
        // Entering waits 250 ms before the 300 ms slide; leaving slides at once.
        if (isFullScreen) {
            delay = 250;
        }
        // translationYBy is relative, so each call adds to the previous move: -607 then +607
        // returns the views to their starting place.
        activity.mPlayerLyt.animate().translationYBy(height).setStartDelay(delay).setDuration(300).setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // After leaving full screen, the panel is rebuilt unless orientation is
                        // locked, and the tab height shrinks back: 2340 - 607 = 1733.
                        if (!isFullScreen) {
                            if (!orientationLocked)
                                setupControlPanel(resolveOrientation(activity));
                            if (controlPanel != null) {
                                if (playerControl.isPlaying()) {
                                    controlPanel.showControls(6000);
                                } else {
                                    controlPanel.showControls(0);
                                }
                            }
                            ViewGroup.LayoutParams lp = activity.mModuleTabsLyt.getLayoutParams();
                            lp.height = ScreenUtils.getScreenHeight(activity) - Math.abs(height);
                            activity.mModuleTabsLyt.setLayoutParams(lp);
                        }
                        // The listener is removed so later animations of the player layout do not
                        // run this code again.
                        activity.mPlayerLyt.animate().setListener(null);
                    }
                });
        // The tabs move with the same delay, duration and interpolator as the player so both stay
        // aligned.
        activity.mModuleTabsLyt.animate().translationYBy(height).setStartDelay(delay).setDuration(300).setInterpolator(new AccelerateInterpolator());
    }

    /**
     * 重新下载当前条目
     */
    private void retryDownload() {
        // Posted by switchToOnline; goes through downloadItem's checks instead of starting the
        // download directly.
        downloadItem(currentItem);
    }

    /**
     * 离线时记录学习
     */
    private void recordOfflineStudy(String isFinish) {

        // Writes the study record to the local offline table instead of the server; isFinish is
        // "1" on start and "2" on completion.
        if (currentItem == null)
            return;
        CourseOfflineRespModel record = new CourseOfflineRespModel();
        record.setItemId(currentItem.getItemId());
        record.setParents(currentItem.getParents());
        record.setItemType(currentItem.getItemType());
        record.setPlayDate(formatDate(System.currentTimeMillis()));
        record.setRegion(currentItem.getRegion());
        record.setVideoName(currentItem.getTitle());
        record.setMediaType("2");
        record.setImgUrl(activity.extraTwo);
        record.setFinish(isFinish);
        // course相关字段
        record.setPdfUrl(activity.extraThree);
        record.setPdfMD5Digest(activity.extraTen);
        record.setPdfLength(activity.extraEleven);
        record.setHomeworkUrl(activity.courseSubtitle);

        record.setShareUrl(activity.orderId);
        record.setRelateProductType(PayCodes.getPayName(currentItem.getParents()));
        CourseOfflineDbAccess task = new CourseOfflineDbAccess();
        // Type 3 is the write used here, with the record under keyRecord.
        task.getExtras().putInt("Type", 3);
        task.getExtras().putSerializable("keyRecord", record);
        BaseApplication.sendLocalModifyCache(activity, task);

    }

    /***
     * 加载音频点赞、评论信息
     */
    public void loadAudioInfo() {
        // Shows "--" until onRequestFinished fills in the counts.
        activity.setRequestEnabled(true);
        activity.upTextView.setText("--");
        AudioOtherInfoReqModel request = new AudioOtherInfoReqModel();
        request.setParents(activity.parents);
        request.setItemId(activity.itemId);
        RequestBuilder2 builder = RequestBuilder2
                .create(MainApplication.baseUrl + activity.getString(R.string.getGoodsData), request);
        ResponseParser parser = ResponseParser.create(AudioOtherInfoRespModel.class, null);
        activity.addPendingRequest(builder, parser);
    }

    /**
     * 赞一个
     */
    private void praiseVideo() {
        // Also checked in onClick; here it adds a login toast.
        if (!AccountHelper.isLoggedIn()) {
            SessionManager.getInstance(activity).openLogin(activity);
            ToastUtils.showToast(activity, "请先登录", Toast.LENGTH_SHORT);
            return;
        }
        if (currentItem == null)
            return;
        CommitPraiseReqModel request = new CommitPraiseReqModel();
        request.setParents(currentItem.getParents());
        request.setItemId(currentItem.getItemId());
        request.setItemType(currentItem.getItemType());
        request.setRegion(currentItem.getRegion());
        // ifclicklike "1" is the value onRequestFinished checks before raising the local like
        // count.
        request.setIfclicklike("1");
        request.setUids(SettingsStore.getStringOrDefault(activity, "uids"));
        RequestBuilder2 builder = RequestBuilder2.create(
                MainApplication.baseUrl + activity.getString(R.string.ClickLike), request);
        ResponseParser parser = ResponseParser.create(CommitInfoRespModel.class, null);
        activity.addPendingRequest(builder, parser);

    }

    /**
     * 记录最后查看的节点
     */
    protected void recordCourseIndex() {
        // Stores the last viewed section as "parents-itemId" of the current item, keyed by the
        // course's parents and itemId.
        if (currentItem == null)
            return;
        CourseDetailsDbAccess task = new CourseDetailsDbAccess();
        task.getExtras().putInt("Type", 1);
        task.getExtras().putString("key_parents", activity.parents);
        task.getExtras().putString("key_item_id", activity.itemId);
        task.getExtras().putString("key_course_index", currentItem.getParents() + "-" + currentItem.getItemId());
        BaseApplication.sendLocalModifyCache(activity, task);
    }

    /**
     * 保存最新一次观看记录
     */
    protected void saveWatchRecord() {
        // Type 1 is used while fewer than 5 records were loaded and Type 2 from 5 on; watchRecords
        // only holds what the Type 0 read returned.
        WatchHistoryTask task = new WatchHistoryTask();
        if (watchRecords.size() < 5) {
            task.getExtras().putInt("Type", 1);
        } else {
            task.getExtras().putInt("Type", 2);
        }
        WatchRecordRespModel record = new WatchRecordRespModel();
        record.setParents(activity.parents);
        record.setItemId(activity.itemId);
        record.setItemType(activity.courseCategory);
        record.setImgUrl(activity.extraTwo);
        record.setTitle(activity.extraOne);
        record.setMediaType("2");
        record.setPdfUrl(activity.extraThree);
        record.setRequired(activity.extraSix);
        record.setCredit(activity.extraSeven);
        record.setRequiredYear(activity.extraEight);
        record.setPlayDate(DateFormatUtil.formatMillis(System.currentTimeMillis(), DateFormatUtil.datePattern));
        record.setHomeworkUrl(activity.courseSubtitle);
        record.setPdfMD5Digest(activity.extraTen);
        record.setPdfLength(activity.extraEleven);

        // Without a current item the percent is left empty and no section fields are set.
        record.setPlayPercent(currentItem != null ? String.valueOf(currentItem.getPlayPercent()) : "");
        record.setStructure("3_1");
        record.setRegion(activity.courseParam);
        record.setDeleteKey(activity.extraFour);
        record.setShareUrl(activity.orderId);

        record.setRelateProductType(PayCodes.getPayName(activity.parents));
        record.setUids(SettingsStore.getStringOrDefault(activity, "uids"));

        if (currentItem != null) {
            record.setSectionParents(currentItem.getParents());
            record.setSectionItemId(currentItem.getItemId());
            record.setGoodsTime(currentItem.getGoodsTime());
        }

        task.getExtras().putSerializable("keyRecord", record);

        activity.requestPageData(task);
        // The same record is also kept in MainApplication.watchRecord for other screens to read.
        MainApplication.watchRecord = record;
    }

    /**
     * 增加积分
     */
    private void reportScore() {
        // Fire-and-forget; only success is logged and failures are ignored.
        BaseNetRepository.getInstance().addScore(activity, activity.itemId,
                new BaseCallBack<Object>() {
                    @Override
                    public void success(Object o, boolean isCache) {
                        Log.d("addScore", "success");
                    }

                    @Override
                    public void fail(int errCode, String errDesc) {
                    }
                });
    }

    /**
     * 首次观看提示点击知道了后隐藏
     */
    private void dismissFirstPrompt(View v) {
        // Clears the first-video flag so the hint does not show again, then shows the top bar and
        // play control.
        AccountHelper.setFirstVideo(false);
        activity.rl_first_promp.setVisibility(View.GONE);
        // Any failure, such as no panel yet, is ignored and the hint still hides.
        try {
            controlPanel.showTopAndPlay();
        } catch (Exception e) {
        }

    }

    /**
     * 下载当前列表中单条视频
     */
    /**
     * 播放本章中相邻的一节：offset 为 1 时下一节，-1 时上一节；超出本章时只提示。
     */
    private void playSibling(int offset) {
        // Without the list or its adapter, prev and next do nothing.
        if (chapterListFragment == null || chapterListFragment.getChapterAdapter() == null) {
            return;
        }
        int target = sectionIndex + offset;
        // With 5 sections and sectionIndex 4, next gives 5 and shows the last-section toast; with
        // sectionIndex 0, previous gives -1 and shows the first-section toast.
        if (target < 0 || target >= chapterListFragment.getChapterAdapter().getChildrenCount(chapterIndex)) {
            ToastUtils.showToast(activity, offset > 0 ? "已是本章最后一节" : "已是本章第一节", Toast.LENGTH_SHORT);
            return;
        }
        // clickChild selects the section through the list fragment, which calls back
        // onItemSelected.
        startTrigger = "手动播放";
        chapterListFragment.clickChild(chapterIndex, target);
    }

    /**
     * Builds one download entry from downloadItem, set by downloadItem; null shows a toast
     * instead.
     */
    private void downloadCurrentItem() {
        if (this.downloadItem == null) {
            Toast.makeText(activity, "当前需要下载的信息不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<DownloadVideoModel> lesson = new ArrayList<DownloadVideoModel>();
        DownloadVideoModel model = new DownloadVideoModel();
        model.setTitle(this.downloadItem.getTitle());
        // The download URL is preferred; the source URL is the fallback.
        if (!TextUtils.isEmpty(this.downloadItem.getDownloadUrl())) {
            model.setVideoUrl(this.downloadItem.getDownloadUrl());
        } else {
            model.setVideoUrl(this.downloadItem.getSourceVideoUrl());
        }
        model.setParents(this.downloadItem.getParents());
        model.setItemType(this.downloadItem.getItemType());
        model.setItemId(this.downloadItem.getItemId());
        String mediaType = this.downloadItem.getMediaType();
        // URLs containing ".m3u8", in any case, get media type "5"; others keep the item's type.
        model.setMediaType(
                model.getVideoUrl().toLowerCase().contains(".m3u8") ? "5" : mediaType);
        model.setBelongsTitle(PayCodes.getPayLabel(this.downloadItem.getParents()));
        model.setCourseTitle(activity.extraOne);
        model.setCourseImageUrl(activity.extraTwo);
        model.setDetailUrlKey(activity.courseSubtitle);
        model.setShareUrl(activity.orderId);
        model.setPdfUrl(activity.extraThree);
        model.setRegion(this.downloadItem.getRegion());
        // 当前条目的下载状态
        model.setDownloadStatus(100);
        // The unique key is built from the filled model, so it must come after every field above.
        model.setVideoUniqueIdentification(DownloadVideoCache.buildKey(model));
        model.setRelateProductType(PayCodes.getPayName(this.downloadItem.getParents()));
        lesson.add(model);
        OfflineDownloadManager.getInstance().downloadVideos(lesson);
    }

    /**
     * 恢复播放
     */
    private final BroadcastReceiver resumeReceiver = new BroadcastReceiver() {
        // Any "action_resume" broadcast resumes playback, with the same focus request as the
        // resume button.
        @Override
        public void onReceive(Context context, Intent intent) {

            // Resumes only when focus is granted.
            playerControl.resume();
        }
    };

    /**
     * 播放服务连接对象
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        // Runs when the bind from onCreate completes.
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Assumes the service returns its LocalBinder, which gives direct access to the
            // service object.
            final CjkcVideoPlayService.LocalBinder binder = (CjkcVideoPlayService.LocalBinder) iBinder;
            playService = binder.getService();
            // If the service is still playing its own view, that view is stopped and released so
            // only the page's view plays.
            if (playService != null && playService.videoView != null && playService.videoView.isPlaying()) {
                playService.videoView.stopPlayback();
                playService.videoView.release();
            }
            // The service's notification controls pause and play the page's view; pausing also
            // saves progress and gives up focus.
            playService.setPlaybackController(new CjkcVideoPlayService.PlaybackController() {
                @Override
                public void pause() {
                    if (activity == null || activity.mBVideoView == null)
                        return;
                    activity.mBVideoView.pause();
                    // 保存当前的播放进度
                    saveProgress(activity.mBVideoView.getCurrentPosition());
                    if (null != audioManager)
                        audioManager.abandonAudioFocus(audioFocusListener);
                }

                @Override
                public void play() {
                    // 请求焦点
                    if (null != audioManager && 1 == audioManager.requestAudioFocus(audioFocusListener,
                            AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)) {
                        if (activity == null || activity.mBVideoView == null)
                            return;
                        activity.mBVideoView.start();
                    }
                }
            });
            // Hands the page's view and the course image to the service.
            playService.setVideoInfo(activity.mBVideoView, activity.extraTwo, 0, null, 0);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    /**
     * Called by the refund dialog's checkbox; once true, showRefundTip skips the notice.
     */
    private void saveNoMoreTip(boolean isChecked) {
        SettingsStore.saveBoolean(activity, "no_more_tip", isChecked);
    }

    /**
     * 显示流量提示和退款提示
     */
    private void showRefundTip() {
        // Shows the mobile-data prompt prepared in onCreate, if one was built and is not skipped.
        if (mobileDataDialog != null && !activity.skipMobileDataTip)
            mobileDataDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Skipped once the user has ticked "no more tips".
        if (!SettingsStore.isFlagOn(activity, "no_more_tip")) {
            // The refund notice requires all of the following: "no_more_tip" is off, the module id
            // is non-empty and contained in parents, the item is an old purchase ("1"), and a
            // course URL exists.
            if (activity.refundInfo != null && !TextUtils.isEmpty(activity.refundInfo.getModuleId()) && activity.parents.contains(activity.refundInfo.getModuleId()) && TextUtils.equals(activity.refundInfo.isOldBuy(), "1") && !TextUtils.isEmpty(activity.refundInfo.getCourseUrl())) {
                // Dialog type 4, so the button result reaches the refund branch of onAction.
                BasePopupWindow noticeDialog = new BasePopupWindow(activity, 4);
                noticeDialog.setTitle("提示");
                noticeDialog.setContent(activity.refundInfo.getCourseMsg());
                TextView contentTip = noticeDialog.getContentText();
                contentTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                contentTip.setMaxLines(13);
                noticeDialog.setButtons("知道了", activity.refundInfo.getButtonName());
                // The checkbox value goes straight to saveNoMoreTip.
                noticeDialog.setCheckBox(" 不再提示", this::saveNoMoreTip);
                noticeDialog.setClickListener(this);
                noticeDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        }
    }

    /**
     * Closes the comment popup and the comment list's inner popup, if showing, when the keyboard
     * watcher fires.
     */
    private void dismissPopWindows() {
        if (commentWindow != null && commentWindow.isShowing())
            commentWindow.dismiss();
        if (courseCommentWindow != null && courseCommentWindow.commentPopWindow.isShowing())
            courseCommentWindow.commentPopWindow.dismiss();
    }

}
