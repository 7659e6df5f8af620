/*
 * Runs the video study page: it listens to the video view, drives a control panel popup, builds
 * the catalogue, test, related and keyword tabs, and links to a playback service. A chapter tap
 * reaches onChapterPlay, which saves the old position, swaps currentVideo and may call
 * startPlayback; that picks a local file, online video or audio URL and posts MEDIA_START to
 * PlayerHandler, whose messages start, restore position, complete and stop playback. Player
 * callbacks, lifecycle calls and dialog actions share playerState, the static lastPosition and
 * seeking flags, autoPlayPending and currentVideo's look duration. onCreate builds the control
 * view, popups, receivers and fragments that later calls use.
 */
package com.solsato.educationplatform.models.choice.cjkc.controller;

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
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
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
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.bean.VideoRecordBean;
import com.solsato.educationplatform.models.choice.cjkc.activity.CjkcStudyDetailActivity;
import com.solsato.educationplatform.models.choice.cjkc.fragment.KeyWordsFragment;
import com.solsato.educationplatform.models.choice.cjkc.fragment.StudyCjkcCourseAboutFragment;
import com.solsato.educationplatform.models.choice.cjkc.fragment.StudyCjkcTestPaperFragment;
import com.solsato.educationplatform.models.choice.cjkc.fragment.StudyCourseChapterListFragment;
import com.solsato.educationplatform.models.choice.cjkc.service.CjkcVideoPlayService;
import com.solsato.educationplatform.models.choice.cjkc.view.StudyCourseCommentPopWindow;
import com.solsato.educationplatform.models.choice.cjkc.view.PlayerControlView;
import com.solsato.educationplatform.models.choice.network.respmodel.FeedbackInfoModel;
import com.solsato.educationplatform.models.choice.ui.activity.CourseCommentAty;
import com.solsato.educationplatform.models.choice.ui.view.CommentPopWindow;
import com.solsato.educationplatform.models.choice.ui.view.MediaRateWindow;
import com.solsato.educationplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;
import com.solsato.educationplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.educationplatform.models.offlinelearning.service.NewDownloadService;
import com.solsato.educationplatform.models.offlinelearning.service.OfflineDownloadManager;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PhotoRespModel;
import com.solsato.educationplatform.models.personcenter.ui.activity.FeedBackAty;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.CatelogueResponseModel;
import com.solsato.educationplatform.net.resp.CommentAddResponseModel;
import com.solsato.educationplatform.net.resp.CourseNounData;
import com.solsato.educationplatform.net.resp.GetCommentListResponse;
import com.solsato.educationplatform.net.resp.GetCourseNounResponse;
import com.solsato.educationplatform.net.resp.GetGoodsNounResponse;
import com.solsato.educationplatform.net.resp.GetIsThumbUpResponseModel;
import com.solsato.educationplatform.net.resp.GetThumbUpResponseModel;
import com.solsato.educationplatform.net.resp.ThumbUpAndCancelResponseModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.permissions.XXPermissions;

import app.util.AccountHelper;
import app.util.CrashInfoReporter;
import app.util.UrlUtils;

import app.download2.DownloadVideoCache;
import app.download2.CourseFileUtils;

import app.naming.PageLifecycle;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.dialog.BasePopupWindow;
import app.dialog.PhotoGridController;

import app.course2.ToastUtils;
import app.course2.TimeUtils;
import app.course2.KeyboardVisibilityWatcher;

import app.codec.FieldStyles;
import app.codec.CameraFileUtil;
import app.codec.ImageUtils;
import app.codec.SettingsStore;

import app.images.NavigationUtils;
import app.images.SessionManager;

import app.network.NetworkUtils;
import screen.ScreenUtils;
import app.cachedb.DbCacheHandler;
import app.photo.PhotoCache;
import app.popup.PermissionDialog;
import com.hjq.permissions.OnPermissionCallback;
import mode.UserType;

/**
 * Implements the page lifecycle, the chapter list callback, six player listener interfaces and the
 * listeners of three popup kinds, so each event source calls straight into this one object and
 * every handler reads and writes the same fields.
 */
public class StudyVideoController implements PageLifecycle, StudyCourseChapterListFragment.ChapterCallback, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnSeekCompleteListener, BasePopupWindow.ClickListener, MediaRateWindow.RateListener, CommentPopWindow.CommentListener {
    /**
     * Static, so every controller instance and the static PlayerHandler share it. A seek started
     * here sets it so that the next onSeekComplete only clears it instead of cancelling hideTimer,
     * and while it is set a buffering start does not start hideTimer.
     */
    private static boolean seeking = true;
    // 当前播放位置（毫秒）
    private static long lastPosition;
    /**
     * Held weakly so the controller and its handler do not keep the activity alive; several
     * methods dereference get() directly, while the player controls and network callbacks check it
     * for null first.
     */
    protected final WeakReference<CjkcStudyDetailActivity> activityRef;
    /**
     * Filled by playServiceConnection once the service binds and cleared in onDestroy; binding is
     * asynchronous, so uses outside the connection callback check it for null.
     */
    public CjkcVideoPlayService playService;
    private StudyCourseCommentPopWindow courseCommentWindow;
    private CommentPopWindow commentWindow;
    private CommentPopWindow landscapeCommentWindow;
    private AudioManager audioManager;
    /**
     * True while the tab area has been slid up over the player by toggleFullScreenLayout; while
     * set, the orientation listener leaves the requested orientation alone and the course comment
     * popup fills the window.
     */
    private boolean fullScreen;
    protected StudyCourseChapterListFragment chapterListFragment;
    protected StudyCjkcTestPaperFragment testPaperFragment;
    protected StudyCjkcCourseAboutFragment courseAboutFragment;
    protected KeyWordsFragment keyWordsFragment;
    /**
     * Indexed by pager position; the fourth title is used only when loadGoodsKeywords adds the
     * keyword fragment, because the adapter's count is the size of fragments.
     */
    protected final String[] tabTitles = {"目录", "测试", "相关", "名词解释"};
    /**
     * Tab fragments in display order, passed by reference to ChapterPagerAdapter, so appending the
     * keyword fragment here also grows the pager's list.
     */
    protected final List<Fragment> fragments = new ArrayList<>();
    protected PlayerControlView controlView;
    /**
     * Chapter loaded in the player, assigned in onChapterPlay; its look duration is written by
     * saveProgress and read by MEDIA_READY to restore the position.
     */
    public CatelogueResponseModel.CatelogueItemBean currentVideo;
    // 待下载的章节
    private CatelogueResponseModel.CatelogueItemBean downloadChapter;
    /**
     * True from onPrepared until the next startPlayback; openFeedback reports it as whether the
     * source started.
     */
    private boolean prepared;
    /**
     * Set in onDestroy so a late onCompletion does nothing.
     */
    private boolean released;
    /**
     * Checked in onChapterPlay: while true, a chapter switch calls startPlayback unless the
     * first-play hold branch is taken. showMobileDataDialog and the cancel button of the
     * mobile-data prompt clear it.
     */
    public boolean autoPlayPending;
    /**
     * Five-second countdown started on buffering when no seek is flagged and cancelled when an
     * unflagged seek completes; its ticks do nothing and its finish cancels it.
     */
    private CountDownTimer hideTimer;
    /**
     * Created and enabled in initVideoView, disabled in onDestroy when the control view exists.
     */
    OrientationEventListener orientationListener;
    /**
     * Portrait height of the player area, computed by resizePlayerHeight and reapplied by
     * onPageUpdate when back in portrait.
     */
    private int playerHeight;
    /**
     * Built lazily by showMobileDataDialog with type 2, so its buttons reach onAction as type 2.
     */
    public BasePopupWindow mobileDataDialog;
    /**
     * Type 3 dialog shown by onError for a damaged downloaded file; its confirm button reaches
     * onAction, which re-downloads.
     */
    private BasePopupWindow errorDialog;
    private MediaRateWindow rateWindow;
    /**
     * IDLE after creation, completion, error or reset; PREPARING once start runs; PREPARED after
     * onPrepared. Position and duration queries return 0 while IDLE, and startPlayback stops and
     * resets the view only when not IDLE.
     */
    protected PlayerState playerState = PlayerState.PLAYER_IDLE;
    // 评论数量
    public int commentCount = 0;
    /**
     * Last non-zero player duration in milliseconds, cached by getDuration, zeroed by
     * startPlayback and reported by openFeedback.
     */
    private long duration = 0;
    /**
     * Set to null in onDestroy; the player callbacks and startPlayback post messages only while it
     * is non-null.
     */
    protected PlayerHandler messageHandler = new PlayerHandler(this);
    /**
     * Becomes false on the first chapter switch; each later switch turns the control view's timer
     * off.
     */
    private boolean firstChange = true;
    /**
     * True until onAttachedToWindow; the network receiver ignores broadcasts meanwhile.
     */
    private boolean notAttached = true;
    // 是否第一次播放该片源
    private boolean autoPlayFirst = true;
    public boolean mobileDataAllowed = true;
    /**
     * Rate chosen in the rate window, reapplied to the view on every chapter switch and
     * preselected when the window opens.
     */
    private float playbackSpeed = 1.0F;
    // app是否处于后台
    private boolean inBackground = false;
    /**
     * Keyword entries of the current video, refilled by loadKeywords; each first_time is a second
     * offset that updateKeywordDisplay compares with the playback position.
     */
    private final List<CourseNounData> keyWords = new ArrayList<>();
    /**
     * Starts true; once the user taps the expand toggle it becomes false and playback no longer
     * opens or closes the panel on its own.
     */
    private boolean showKeywordsLine = true;
    /**
     * Whether the keyword panel is open; flipped only by toggleKeywordsPanel so the label and icon
     * stay in step with it.
     */
    private boolean keywordsExpanded = false;
    /**
     * Registered for connectivity changes in initPlayerComponents and unregistered in onDestroy.
     */
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // 界面未就绪时不处理
                if (notAttached) {
                    return;
                }
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // Acts only when the active network is mobile; a switch to Wi-Fi or a lost network
                // does nothing here. With playVideoType set it only warns; otherwise it pauses
                // playback and shows the mobile-data prompt, whose answer arrives in onAction as
                // type 2.
                if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if (activityRef.get() == null) {
                        return;
                    }
                    if (currentVideo == null) {
                        return;
                    }
                    if (SettingsStore.isFlagOn(activityRef.get(), "playVideoType")) {
                        // 非wifi环境播放提示
                        ToastUtils.showToast(context, "非wifi环境播放，请注意流量消耗", Toast.LENGTH_SHORT);
                    } else {
                        if (playerControl != null && playerControl.isPlaying()) {
                            if (currentVideo != null) {
                                playerControl.pause();
                            }
                        }
                        // For guests showMobileDataDialog returns before building anything, so the
                        // dialog may still be null here.
                        showMobileDataDialog();
                        if (mobileDataDialog != null) {
                            mobileDataDialog.showAtLocation(activityRef.get().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        }
                    }
                }
            }
        }
    };
    /**
     * Bound in onCreate through NewDownloadService and unbound in onDestroy; its callbacks keep no
     * reference to the service.
     */
    ServiceConnection downloadConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };
    /**
     * Pauses on permanent or transient focus loss; regaining focus is not handled here, so
     * playback stays paused until the user or the resume broadcast restarts it.
     */
    final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (playerControl != null) {
                        playerControl.pause();
                    }
                    break;
            }
        }
    };
    /**
     * Callback set handed to the control view and also called internally; each method backs out or
     * returns a neutral value once the weak activity reference is empty.
     */
    private final PlayerControlView.PlayerControls playerControl = new PlayerControlView.PlayerControls() {
        // 切换为音频播放
        @Override
        public void playAudio() {
            if (activityRef.get() == null) {
                return;
            }
            // Saving first writes the position into the chapter's look duration, which MEDIA_READY
            // seeks back to after startPlayback reloads the source, so the switch continues near
            // where playback was. startPlayback uses the audio URL while the control view's audio
            // flag is set.
            saveProgress(lastPosition);
            activityRef.get().mBVideoView.pause();
            activityRef.get().mBVideoView.setBackgroundColor(ContextCompat.getColor(activityRef.get(), R.color.c00000000));
            lastPosition = getCurrentPosition();
            startPlayback();
        }

        // 切换为视频播放
        @Override
        public void pauseAudio() {
            if (activityRef.get() == null) {
                return;
            }
            saveProgress(lastPosition);
            activityRef.get().mBVideoView.pause();
            // Same reload as playAudio, but with a dark background behind the video instead of a
            // transparent one.
            activityRef.get().mBVideoView.setBackgroundColor(ContextCompat.getColor(activityRef.get(), R.color.cD5000000));
            lastPosition = getCurrentPosition();
            startPlayback();
        }

        @Override
        public void showMenu() {
            if (activityRef.get() == null) {
                return;
            }
            NavigationUtils.share(activityRef.get(), activityRef.get().goodsName, "", activityRef.get().shareUrl);
        }

        @Override
        public void toggleSpeed() {
            // Opens the rate window preselected with the current speed; the choice comes back
            // through onRateSelected.
            if (rateWindow != null) {
                rateWindow.setRate(playbackSpeed);
                if (activityRef.get() == null) {
                    return;
                }
                rateWindow.showAtLocation(activityRef.get().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        }

        // Opens the full comment page for this course, passing its id and the source tag JINKU.
        public void onShowComments() {
            if (activityRef.get() == null) {
                return;
            }
            Intent intent = new Intent(activityRef.get(), CourseCommentAty.class);
            intent.putExtra(activityRef.get().getString(R.string.intent_mediaID), activityRef.get().cjkcId + "");
            intent.putExtra(activityRef.get().getString(R.string.intent_sourceId), "JINKU");
            activityRef.get().startActivity(intent);
        }

        // finish true closes the page; false only requests portrait.
        public void onBack(boolean finish) {
            if (activityRef.get() == null) {
                return;
            }
            if (finish) {
                activityRef.get().finish();
            } else {
                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        @Override
        public void switchOrientation(boolean fullScreenFlag) {
            if (activityRef.get() == null) {
                return;
            }
            // The argument is not read; the screen shape decides, a portrait-shaped screen
            // requesting landscape and any other requesting portrait.
            if (ScreenUtils.getScreenWidth(activityRef.get()) < ScreenUtils.getScreenHeight(activityRef.get())) {
                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        @Override
        public void skipForward() {
            // 下一个视频：目录中已选视频之后的一个
            if (chapterListFragment != null) {
                chapterListFragment.restoreSelection();
            }
        }

        @Override
        public void skipBackward() {
            // 上一个视频：目录中已选视频之前的一个
            if (chapterListFragment != null) {
                chapterListFragment.selectPrevious();
            }
        }

        @Override
        public long getCurrentPosition() {
            if (activityRef.get() == null) {
                return 0;
            }
            // Returns 0 while idle or when the view reports 0; a nonzero reading also updates the
            // static lastPosition and refreshes the keyword panel, so every caller that polls the
            // position also drives the keyword display.
            if (activityRef.get().mBVideoView != null && playerState != PlayerState.PLAYER_IDLE) {
                if (activityRef.get().mBVideoView.getCurrentPosition() != 0) {
                    lastPosition = activityRef.get().mBVideoView.getCurrentPosition();
                    updateKeywordDisplay(lastPosition);
                    return lastPosition;
                }
            }
            return 0;
        }

        @Override
        public long getDuration() {
            if (activityRef.get() == null) {
                return 0;
            }
            // Caches a nonzero duration for openFeedback but returns the view's value as is, so it
            // can return 0 before the source reports a length.
            if (activityRef.get().mBVideoView != null && playerState != PlayerState.PLAYER_IDLE) {
                if (activityRef.get().mBVideoView.getDuration() != 0) {
                    duration = activityRef.get().mBVideoView.getDuration();
                }
                return activityRef.get().mBVideoView.getDuration();
            }
            return 0;
        }

        @Override
        public boolean isPlaying() {
            if (activityRef.get() == null) {
                return false;
            }
            return activityRef.get().mBVideoView != null && activityRef.get().mBVideoView.isPlaying();
        }

        @Override
        public void pause() {
            if (activityRef.get() == null) {
                return;
            }
            // Focus is given up even if the view was already paused; the service is told only in
            // the background with background play on, so it can update its play state.
            if (activityRef.get().mBVideoView != null) {
                if (isPlaying()) {
                    activityRef.get().mBVideoView.pause();
                }
                if (controlView != null) {
                    controlView.postUpdatePlayButton();
                    controlView.showControlsFor(0);
                }
                if (audioManager != null) {
                    audioManager.abandonAudioFocus(audioFocusListener);
                }
                if (playService != null && inBackground && AccountHelper.isBackgroundPlay()) {
                    playService.updatePlayState(false);
                }
            }
        }

        @Override
        public void resume() {
            // 1 is AudioManager.AUDIOFOCUS_REQUEST_GRANTED; if focus is refused nothing starts and
            // no message is shown. After resuming, the controls stay visible for 6000 ms.
            if (audioManager != null && 1 == audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)) {
                if (activityRef.get() == null) {
                    return;
                }
                if (activityRef.get().mBVideoView != null) {
                    activityRef.get().mBVideoView.start();
                    if (controlView != null) {
                        controlView.postUpdatePlayButton();
                        controlView.showControlsFor(6000);
                    }
                }
            }
        }

        @Override
        public void seekTo(long position) {
            // The flag is set before anything else so the following onSeekComplete clears it
            // rather than cancelling hideTimer.
            seeking = true;
            if (activityRef.get() == null) {
                return;
            }
            if (activityRef.get().mBVideoView != null) {
                activityRef.get().mBVideoView.seekTo((int) position);
                // A seek to exactly the end counts as completion: with duration 600000,
                // seekTo(600000) calls onCompletion(null) right after the seek request, while
                // seekTo(599999) does not.
                if (position != 0 && getDuration() != 0 && position == getDuration()) {
                    onCompletion(null);
                }
            }
        }

        @Override
        public void start() {
            // State moves to PREPARING before the view starts, and onPrepared later moves it to
            // PREPARED. Off Wi-Fi with auto_play set, a long toast warns about data use.
            if (audioManager != null && 1 == audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)) {
                playerState = PlayerState.PLAYER_PREPARING;
                if (activityRef.get() == null) {
                    return;
                }
                if (activityRef.get().mBVideoView != null) {
                    activityRef.get().mBVideoView.start();
                }
                if (!TextUtils.equals(NetworkUtils.getNetworkType(activityRef.get()), "wifi") && SettingsStore.isFlagOn(activityRef.get(), "auto_play")) {
                    ToastUtils.showToast(activityRef.get(), "非wifi环境播放，请注意流量消耗", Toast.LENGTH_LONG);
                }
            }
        }
    };
    protected boolean seekedOnPrepare = false;

    // 构造方法
    public StudyVideoController(CjkcStudyDetailActivity activity) {
        // Only stores the activity; the views, popups, receivers and fragments are built in
        // onCreate.
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Sends the progress in seconds for the current chapter when a user is logged in; on success
     * and on failure alike the same VideoRecordBean is stored locally, stamped with the current
     * Unix seconds plus 3. Guests and a null currentVideo skip both the request and the record.
     */
    private void reportWatchProgress(int progress) {
        if (currentVideo != null) {
            if (AccountHelper.isLoggedIn()) {
                BaseNetRepository.getInstance().reportProgress(activityRef.get(), activityRef.get().cjkcId + "", currentVideo.getCourse_id() + "", progress, currentVideo.getVideo_id(), new BaseCallBack<Object>() {
                    @Override
                    public void success(Object o, boolean fromCache) {
                        if (activityRef.get() == null) {
                            return;
                        }
                        if (currentVideo == null) {
                            return;
                        }
                        // Chapters with a zero course or video id are reported but not stored
                        // locally.
                        if (currentVideo.getCourse_id() != 0) {
                            if (currentVideo.getVideo_id() != 0) {
                                VideoRecordBean bean = new VideoRecordBean(activityRef.get().cjkcId, currentVideo.getCourse_id() + "", progress + "", System.currentTimeMillis() / 1000 + 3, 1, currentVideo.getVideo_id() + "");
                                bean.put();
                            }
                        }
                    }

                    @Override
                    public void fail(int code, String err) {
                        if (activityRef.get() == null) {
                            return;
                        }
                        if (currentVideo == null) {
                            return;
                        }
                        if (currentVideo.getCourse_id() != 0) {
                            if (currentVideo.getVideo_id() != 0) {
                                VideoRecordBean bean = new VideoRecordBean(activityRef.get().cjkcId, currentVideo.getCourse_id() + "", progress + "", System.currentTimeMillis() / 1000 + 3, 1, currentVideo.getVideo_id() + "");
                                bean.put();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * orientation is an ActivityInfo constant: 1 is portrait, and 0 is landscape, where the window
     * also goes fullscreen; any other value keeps the current top panel. The control view is
     * created once and reused, its old popup dismissed before it is shown again.
     */
    private void setupPlayerControl(int orientation) {
        if (controlView != null) {
            controlView.dismissPopup();
        }
        if (controlView == null) {
            controlView = new PlayerControlView(activityRef);
        }
        controlView.setControllerListener(playerControl);
        controlView.setCenterMediaState("2");
        if (orientation == 1) {
            controlView.setPortraitTopPanelLayout();
        } else if (orientation == 0) {
            controlView.setLandscapeTopPanelLayout(true);
            activityRef.get().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The popup is shown from a message 100 ms later rather than inline, so the player height
        // it reads reflects the layout params set just before.
        new Handler().postDelayed(() -> layoutControlView(), 100);
    }

    /**
     * Gate of the download flow: needs downloadChapter from onChapterSelected, then asks for
     * storage permission before createDownloadTask runs.
     */
    private void handleDownloadRequest() {
        if (downloadChapter == null) {
            Toast.makeText(activityRef.get(), "当前需要下载的信息不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        requestWriteStorage();
    }

    // 处理名词解释板块
    private void updateKeywordDisplay(long posMillis) {
        // A keyword is active for ten seconds from its first_time: at 65,300 ms the position is 65
        // s, inside 60..70 for first_time 60, so the panel opens; at 71 s it does not. When
        // several entries match, the later one in the list leaves its text on screen.
        boolean isInSection = false;
        for (int i = 0; i < keyWords.size(); i++) {
            int time = keyWords.get(i).getFirst_time();
            if (posMillis / 1000 >= time) {
                if (posMillis / 1000 <= time + 10) {
                    activityRef.get().ll_keywords_line_container.setVisibility(View.VISIBLE);
                    activityRef.get().tv_keywords.setText(keyWords.get(i).getWord());
                    activityRef.get().tv_keywords_content.setText(keyWords.get(i).getWord_desc());

                    controlView.showKeyword(keyWords.get(i));

                    // Opens the panel only while automatic display is on and it is closed, so
                    // repeated polling inside the window does not toggle it back.
                    if (showKeywordsLine && !keywordsExpanded) {
                        toggleKeywordsPanel();
                    }
                    isInSection = true;
                }
            }
        }
        // Outside every window the panel closes again, but only if automatic display is still on
        // and the panel is open.
        if (!isInSection) {
            if (showKeywordsLine && keywordsExpanded) {
                toggleKeywordsPanel();
                controlView.hideKeywordPanel();
            }
        }
    }

    // 创建下载任务
    private void createDownloadTask() {
        // The local variable shadows the field, so the task is built from downloadChapter, not
        // from the chapter being played.
        CatelogueResponseModel.CatelogueItemBean currentVideo = downloadChapter;
        ArrayList<DownloadVideoModel> downloadList = new ArrayList<>();
        DownloadVideoModel videoModel = new DownloadVideoModel();
        videoModel.setTitle(currentVideo.getName());
        videoModel.setVideoUrl(currentVideo.getVideo_url());
        videoModel.setVideoId(currentVideo.getVideo_id() + "");
        videoModel.setItemId(activityRef.get().cjkcId + "");
        // Case-insensitive check: a URL ending in .M3U8 gets type 5, any other type 2.
        String mediaType = currentVideo.getVideo_url().toLowerCase().contains(".m3u8") ? "5" : "2";
        videoModel.setRegion("JINKU");
        videoModel.setShareUrl(activityRef.get().shareUrl);
        videoModel.setAvgScore(activityRef.get().avgScore);
        videoModel.setCoursewareFrom(activityRef.get().coursewareFrom);
        videoModel.setMediaType(mediaType);
        videoModel.setCourseTitle(activityRef.get().goodsName);
        videoModel.setCourseImageUrl(UrlUtils.ensureHttps(activityRef.get().pictureUrl));
        // Status 100 is set before handing over; the key built from the finished model is stored
        // on it and also passed to the chapter list to mark that row.
        videoModel.setDownloadStatus(100);
        String downloadKey = DownloadVideoCache.buildKey(videoModel);
        videoModel.setVideoUniqueIdentification(downloadKey);
        downloadList.add(videoModel);
        OfflineDownloadManager.getInstance().downloadVideos(downloadList);
        chapterListFragment.onVideoDownloaded(DownloadVideoCache.buildKey(videoModel));
    }

    /**
     * Flips the expanded flag and keeps the container visibility, the toggle label and its
     * trailing icon in step with it.
     */
    private void toggleKeywordsPanel() {
        keywordsExpanded = !keywordsExpanded;
        activityRef.get().ll_keywords_container.setVisibility(keywordsExpanded ? View.VISIBLE : View.GONE);
        activityRef.get().tv_keywords_expands.setText(keywordsExpanded ? "收起" : "名词解释");
        activityRef.get().tv_keywords_expands.setCompoundDrawablesWithIntrinsicBounds(null, null, keywordsExpanded ? ContextCompat.getDrawable(activityRef.get(), R.mipmap.ic_keywords_collapse) : ContextCompat.getDrawable(activityRef.get(), R.mipmap.ic_keywords_expand), null);
    }

    // 设置视频响应
    private void initVideoView() {
        // The access key is set on the view class before any listener is attached or any source is
        // loaded.
        BDCloudVideoView.setAK("YOUR_BAIDU_CLOUD_AK");
        activityRef.get().mBVideoView.setOnPreparedListener(this);//准备完成回调
        activityRef.get().mBVideoView.setOnCompletionListener(this);//播放完成回调
        activityRef.get().mBVideoView.setOnErrorListener(this);//播放失败回调
        activityRef.get().mBVideoView.setOnInfoListener(this);//播放过程中信息回调
        activityRef.get().mBVideoView.setOnSeekCompleteListener(this);
        activityRef.get().mBVideoView.setMaxProbeTime(10000);
        activityRef.get().mBVideoView.setVideoScalingMode(BDCloudVideoView.VIDEO_SCALING_MODE_SCALE_TO_MATCH_PARENT);
        //监听横竖屏切换
        orientationListener = new OrientationEventListener(activityRef.get()) {
            @Override
            public void onOrientationChanged(int orientation) {
                // While the tab area covers the player, device rotation is ignored entirely.
                if (fullScreen) {
                    return;
                }
                int nowRequestOrientation = activityRef.get().getRequestedOrientation();
                // Hands control back to the sensor only when the device already matches the locked
                // orientation: locked landscape with the angle between 70 and 300, or locked
                // portrait with it under 30 or over 330. Locked portrait at 10 degrees sets
                // UNSPECIFIED; locked portrait at 90 keeps the lock.
                if ((nowRequestOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && orientation > 70 && orientation < 300) ||
                        (nowRequestOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && (orientation < 30 || orientation > 330))) {
                    int autoRotateOn = 0;
                    // If the setting cannot be read the value stays 0 and the lock is kept.
                    try {
                        autoRotateOn = Settings.System.getInt(activityRef.get().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 系统未开启自动旋转时不处理
                    if (autoRotateOn == 0) {
                        return;
                    }
                    //交由传感器调整横竖屏
                    activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }
        };
        orientationListener.enable();
    }

    // 重新布局控制面板
    private void layoutControlView() {
        // Covers the player area with the control popup at the window's top-left: full screen
        // width and the player layout's current height, or the whole window when that layout is
        // null.
        controlView.showPopupAt(activityRef.get().getWindow().getDecorView(), 0, 0, ScreenUtils.getScreenWidth(activityRef.get()), activityRef.get().mPlayerLyt != null ? activityRef.get().mPlayerLyt.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Handles the non-Wi-Fi download prompt: any non-cancel button turns the downloadVideo setting
     * on for good, then stops with a toast when there is no network and otherwise goes on to the
     * permission step.
     */
    private void onDownloadChoice(int btn, boolean cancel) {
        if (cancel) {
            return;
        }
        if (!SettingsStore.isFlagOn(activityRef.get(), "downloadVideo")) {
            SettingsStore.saveBoolean(activityRef.get(), "downloadVideo", true);
        }
        String netState = NetworkUtils.getNetworkType(activityRef.get());
        if (netState.equals("unknown")) {
            ToastUtils.showToast(activityRef.get(), activityRef.get().getString(R.string.no_network), Toast.LENGTH_SHORT);
            return;
        }
        handleDownloadRequest();
    }

    /**
     * Run by the keyboard visibility watcher; closes whichever of the two comment popups is
     * showing.
     */
    private void dismissCommentPopups() {
        if (commentWindow != null) {
            if (commentWindow.isShowing()) {
                commentWindow.dismiss();
            }
        }
        if (courseCommentWindow != null) {
            if (courseCommentWindow.commentPop.isShowing()) {
                courseCommentWindow.commentPop.dismiss();
            }
        }
    }

    /**
     * Clears the first-video flag so the prompt does not return, hides it and reveals the control
     * panels; exceptions from the panels are swallowed.
     */
    private void onPromptDismissed(View view) {
        AccountHelper.setFirstVideo(false);
        activityRef.get().rl_first_promp.setVisibility(View.GONE);
        try {
            controlView.showPanels();
        } catch (Exception e) {
        }
    }

    /**
     * deltay is the player height, negative when entering: the player and the tab area slide up by
     * it over 300 ms after the tab area is stretched to screen height and portrait is forced.
     * Leaving slides both back and, when the animation ends, shrinks the tab area to screen height
     * minus the player height, e.g. 2340 - 607 = 1733 px.
     */
    private void toggleFullScreenLayout(final int deltay) {
        boolean setFullScreen = true;
        if (!fullScreen) {
            fullScreen = true;
            if (controlView != null) {
                controlView.hideControls();
                controlView.dismissPopup();
            }
            ViewGroup.LayoutParams lytLp = activityRef.get().mModuleTabsLyt.getLayoutParams();
            lytLp.height = ScreenUtils.getScreenHeight(activityRef.get());
            activityRef.get().mModuleTabsLyt.setLayoutParams(lytLp);
            activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            fullScreen = false;
            setFullScreen = false;
        }
        // Only the entering direction waits 250 ms; leaving starts at once.
        long delay = setFullScreen ? 250 : 0;
        activityRef.get().mPlayerLyt.animate().translationYBy(deltay).setStartDelay(delay).setDuration(300).setInterpolator(new AccelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Controls are rebuilt only after sliding back, because entering hid and dismissed
                // them.
                if (!fullScreen) {
                    setupPlayerControl(getTargetOrientation(activityRef.get()));
                    if (controlView != null) {
                        if (playerControl.isPlaying()) {
                            controlView.showControlsFor(6000);
                        } else {
                            controlView.showControlsFor(0);
                        }
                    }
                    ViewGroup.LayoutParams lytLp = activityRef.get().mModuleTabsLyt.getLayoutParams();
                    lytLp.height = ScreenUtils.getScreenHeight(activityRef.get()) - Math.abs(deltay);
                    activityRef.get().mModuleTabsLyt.setLayoutParams(lytLp);
                }
                // A view's animator keeps its listener, so it is cleared here to stop later
                // animations of the player layout from repeating this end action.
                activityRef.get().mPlayerLyt.animate().setListener(null);
            }
        });
        // The tab area moves by the same offset, delay and duration so both views stay aligned.
        activityRef.get().mModuleTabsLyt.animate().translationYBy(deltay).setStartDelay(delay).setDuration(300).setInterpolator(new AccelerateInterpolator());
    }

    /**
     * Asks for write-storage permission through XXPermissions: a full grant starts the download, a
     * partial grant opens a dialog explaining the need, and the denial callback also calls
     * createDownloadTask.
     */
    private void requestWriteStorage() {
        XXPermissions.with(activityRef.get()).permission("android.permission.WRITE_EXTERNAL_STORAGE").request(new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean all) {
                if (all) {
                    createDownloadTask();
                    return;
                }
                PermissionDialog dialog = new PermissionDialog(activityRef.get(), permissions);
                dialog.setMessage("下载需打开存储读写权限");
                dialog.show();
            }

            @Override
            public void onDenied(@NonNull List<String> permissions, boolean never) {
                createDownloadTask();
            }
        });
    }

    /**
     * Stores the current chapter's look duration locally, the record MEDIA_COMPLETION writes when
     * there is no network; currentVideo must be non-null.
     */
    private void saveLookDurationRecord() {
        VideoRecordBean bean = new VideoRecordBean(activityRef.get().cjkcId, currentVideo.getCourse_id() + "", currentVideo.getLook_duration() + "", System.currentTimeMillis() / 1000 + 3, 1, currentVideo.getVideo_id() + "");
        bean.put();
    }

    /**
     * Seconds to mm:ss with zero padding: 125 gives 02:05 and 754 gives 12:34; minutes are not
     * capped, so 6000 gives 100:00.
     */
    private String formatDuration(int duration) {
        int min = duration / 60;
        int sec = duration % 60;
        return (min < 10 ? "0" + min : min + "") + ":" + (sec < 10 ? "0" + sec : sec);
    }

    @SuppressLint("SetTextI18n")
    private void updateThumbUpCount(int num) {
        // Shows the like count only when positive; zero or a negative count hides the label.
        if (num > 0) {
            activityRef.get().upTextView.setVisibility(View.VISIBLE);
            activityRef.get().upTextView.setText(num + "");
        } else {
            activityRef.get().upTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onChapterSelected(final CatelogueResponseModel.CatelogueItemBean chapterModel) {
        // Starts the download flow for the given chapter: it is kept in downloadChapter, then off
        // Wi-Fi a type 5 prompt asks first, worded by whether downloadVideo is already on, while
        // on Wi-Fi the permission step runs directly.
        downloadChapter = chapterModel;
        String networkState = NetworkUtils.getNetworkType(activityRef.get());
        if (!networkState.equals("wifi")) {
            boolean downloadVideo = SettingsStore.isFlagOn(activityRef.get(), "downloadVideo");
            BasePopupWindow dialog = new BasePopupWindow(activityRef.get(), 5);
            dialog.setTitle("提示");
            dialog.setContent(activityRef.get().getString(downloadVideo ? R.string.no_wifi_download : R.string.no_wifi_need_start));
            dialog.setButtons("取消", downloadVideo ? "继续下载" : "开启并下载");
            dialog.setClickListener((btn, cancel) -> onDownloadChoice(btn, cancel));
            dialog.showAtLocation(activityRef.get().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } else {
            handleDownloadRequest();
        }
    }

    @Override
    public void onChapterPlay(final CatelogueResponseModel.CatelogueItemBean chapterModel) {
        // A chapter equal to the loaded one in video id and download status is ignored, so a
        // chapter whose download has finished can still be reloaded from its local file.
        if (currentVideo != null && chapterModel != null && currentVideo.getVideo_id() == chapterModel.getVideo_id() && currentVideo.getDownloadStatus() == chapterModel.getDownloadStatus()) {
            return;
        }
        // Keywords are requested before the switch; the response replaces keyWords whenever it
        // arrives.
        loadKeywords(chapterModel.getCourse_id() + "", chapterModel.getVideo_id() + "");
        if (!firstChange) {
            if (controlView != null) {
                controlView.setTimerActive(false);
            }
        } else if (firstChange) {
            firstChange = false;
        }
        if (currentVideo != null) {
            // The outgoing chapter's position is taken before currentVideo changes, and saved only
            // if the view has played past 0, so the old chapter's look duration and server
            // progress are updated.
            lastPosition = playerControl.getCurrentPosition();
        }

        if (playerState != PlayerState.PLAYER_IDLE) {
            if (activityRef.get().mBVideoView.getCurrentPosition() > 0) {
                saveProgress(lastPosition);
            }
        }
        currentVideo = chapterModel;
        // A chapter without an audio URL forces the control view out of audio mode and hides the
        // audio switch.
        if (TextUtils.isEmpty(chapterModel.getAudio_url())) {
            if (controlView != null) {
                controlView.mAudioIsOpen = false;
                if (controlView != null) {
                    controlView.setPlayAudioVisibility(View.GONE);
                }
                controlView.setAudioInfo(false);
            }
        }
        if (!TextUtils.isEmpty(currentVideo.getVideo_url())) {
            seeking = true;
            TextUtils.isEmpty(currentVideo.getPic());
            // 加载封面，失败时使用默认图
            String coverImg = currentVideo.getPic();
            // The cover becomes the view background; if loading fails Glide falls back to the
            // local path from NavigationUtils, and in audio mode a transparent background is used
            // instead.
            Glide.with(activityRef.get()).asDrawable().load(coverImg).error(Glide.with(activityRef.get()).load(NavigationUtils.getLocalImagePath(activityRef.get(), coverImg))).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resourceFile, @Nullable Transition<? super Drawable> transition) {
                    // 音频模式下使用纯色背景
                    if (controlView.mAudioIsOpen) {
                        activityRef.get().mBVideoView.setBackgroundColor(ContextCompat.getColor(activityRef.get(), R.color.c00000000));
                    } else {
                        activityRef.get().mBVideoView.setBackground(resourceFile);
                    }
                }
            });
            try {
                // Reapplies the chosen speed; exceptions from the view are ignored.
                activityRef.get().mBVideoView.setSpeed(playbackSpeed);
            } catch (Exception e) {

            }
            activityRef.get().mPlayerStateTv.setText("播放停止");
            boolean autoPlay = SettingsStore.isFlagOn(activityRef.get(), "auto_play");
            // Three cases: auto_play off on a first play holds the chapter and arms
            // autoPlayPending so the next switch plays; otherwise a set autoPlayPending starts at
            // once; otherwise the chapter is only loaded. The audio switch is shown only when the
            // chapter has an audio URL.
            if (!autoPlay && autoPlayFirst) {
                autoPlayFirst = false;
                autoPlayPending = true;
                //第一次不播放，显示出播放按钮
                if (TextUtils.isEmpty(currentVideo.getAudio_url())) {
                    controlView.setPlayAudioVisibility(View.GONE);
                } else {
                    controlView.setPlayAudioVisibility(View.VISIBLE);
                }
            } else if (autoPlayPending) {
                if (TextUtils.isEmpty(currentVideo.getAudio_url())) {
                    controlView.setPlayAudioVisibility(View.GONE);
                } else {
                    controlView.setPlayAudioVisibility(View.VISIBLE);
                }
                startPlayback();
            }
            if (controlView != null) {
                // The total-time label comes from the catalogue's course_duration read as seconds,
                // e.g. 754 shows 12:34, before the player knows the real length.
                int courseDuration = 0;
                try {
                    courseDuration = currentVideo.getCourse_duration();
                } catch (Exception ex) {
                }
                controlView.setTotalTimeTxt(formatDuration(courseDuration));
            }
        } else {
            ToastUtils.showToast(activityRef.get(), "当前播放链接有误，请稍后再试", Toast.LENGTH_SHORT);
        }
    }

    // 获取目标orientation
    public int getTargetOrientation(Activity activity) {
        // Returns the requested orientation when it is locked to landscape or portrait; otherwise,
        // e.g. UNSPECIFIED after the sensor takes over, it infers one from the screen shape, width
        // below height meaning portrait. Screen size is read from the held activity, not the
        // argument.
        int curOrientation = activity.getRequestedOrientation();
        if (curOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || curOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            return curOrientation;
        }
        if (ScreenUtils.getScreenWidth(activityRef.get()) < ScreenUtils.getScreenHeight(activityRef.get())) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
    }

    // 初始化所有播放器组件，只会调用一次
    protected void initPlayerComponents() {
        // Popups built here report button presses to onAction by the type number they are built
        // with; speed and comment input go to onRateSelected and onCommentSubmit.
        BasePopupWindow dialog = new BasePopupWindow(activityRef.get(), 1);
        dialog.setButtons("继续答题", "确认退出");
        dialog.setClickListener(this);
        commentWindow = new CommentPopWindow(activityRef.get(), false);
        commentWindow.setCommentListener(this);
        landscapeCommentWindow = new CommentPopWindow(activityRef.get(), true);
        landscapeCommentWindow.setCommentListener(this);
        errorDialog = new BasePopupWindow(activityRef.get(), 3);
        errorDialog.setClickListener(this);
        rateWindow = new MediaRateWindow(activityRef.get());
        rateWindow.setRateListener(this);
        courseCommentWindow = new StudyCourseCommentPopWindow(activityRef.get());
        audioManager = (AudioManager) activityRef.get().getSystemService(Context.AUDIO_SERVICE);
        // Both receivers are unregistered in onDestroy; the resume receiver lets a broadcast with
        // the action action_resume restart playback.
        activityRef.get().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        activityRef.get().registerReceiver(resumeReceiver, new IntentFilter("action_resume"));
        // initFragments starts the keyword request whose callback builds the pager, so the tabs
        // appear only after that response.
        initFragments();
        activityRef.get().getWindow().setBackgroundDrawable(null);
        // Keeps the screen on for the whole page, not only while playing.
        activityRef.get().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activityRef.get().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        initVideoView();
        hideTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                hideTimer.cancel();
            }
        };
        KeyboardVisibilityWatcher.attach(activityRef.get(), () -> dismissCommentPopups());
    }

    // 非wifi环境提示
    public void showMobileDataDialog() {
        // Builds the mobile-data prompt once and reuses it; callers show it. Guests get nothing
        // and autoPlayPending is left alone; for logged-in users autoPlayPending is cleared so a
        // chapter switch waits for the answer.
        if (!AccountHelper.isLoggedIn()) {
            // 游客不播放视频
            return;
        }
        if (mobileDataDialog == null) {
            mobileDataDialog = new BasePopupWindow(activityRef.get(), 2);
            mobileDataDialog.setTitle("提示");
            mobileDataDialog.setContent("当前为非wifi环境，是否使用移动流量播放");
            mobileDataDialog.setButtons("暂停播放", "继续播放");
            mobileDataDialog.setClickListener(this);
        }
        autoPlayPending = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1 and 2 carry a photo for the comment grid; without returned data the file
        // named by lastPhotoName in the temp dir is used. The decoded bitmap goes into the
        // selected and failed photo lists and, as scaled Base64, into the selected paths; a failed
        // decode adds nothing.
        Uri uri = data != null ? data.getData() : null;
        if (uri == null) {
            // 未返回数据时使用拍照保存的文件
            uri = Uri.fromFile(new File(ImageUtils.getTempDir(activityRef.get()).getPath() + "/" + PhotoGridController.lastPhotoName + ".jpg"));
        }
        PhotoRespModel photoRespModel = new PhotoRespModel();
        // Any other request code returns here; code 2 also takes the last photo name and clears
        // it.
        if (requestCode != 1) {
            if (requestCode != 2) {
                return;
            }
            photoRespModel.setFileName(PhotoGridController.lastPhotoName);
            PhotoGridController.lastPhotoName = null;
        }
        photoRespModel.setImagePath(CameraFileUtil.getPath(activityRef.get(), uri));
        activityRef.get().shareBitmap = FieldStyles.decodeSampledBitmap(photoRespModel.getImagePath());
        if (activityRef.get().shareBitmap == null) {
            return;
        }
        photoRespModel.setBitmap(activityRef.get().shareBitmap);
        PhotoCache.selectedPhotos.add(photoRespModel);
        PhotoCache.failedPhotos.add(photoRespModel);
        activityRef.get().playerHelper.refreshAdapter();
        String bitmap = ImageUtils.bitmapToBase64Scaled(activityRef.get().shareBitmap, 1, 60);
        PhotoCache.selectedPaths.add(bitmap);
    }

    @Override
    public void onRateSelected(float rate) {
        // Stored so later chapters keep the rate.
        playbackSpeed = rate;
        activityRef.get().mBVideoView.setSpeed(rate);
    }

    @Override
    public void onAutoPlayChanged(boolean on) {
        // The flag picks a 15-second jump: true seeks forward, false back. Jumps reaching the end
        // or falling to 0 or below are ignored: at 590,000 of 600,000 ms forward is skipped, and
        // at 10,000 ms back is skipped.
        if (on) {
            //快进15s
            if (playerControl.getCurrentPosition() + 15 * 1000 >= playerControl.getDuration()) {
                return;
            }
            playerControl.seekTo(playerControl.getCurrentPosition() + 15 * 1000);
        } else {
            //快退15s
            if (playerControl.getCurrentPosition() - 15 * 1000 <= 0) {
                return;
            }
            playerControl.seekTo(playerControl.getCurrentPosition() - 15 * 1000);
        }
    }

    // 删除已下载的当前视频并重新下载
    public void downloadCurrentVideo() {
        // Used for a damaged downloaded file: deletes it, resumes its download in
        // OfflineDownloadManager, marks the row and the chapter with status 100, restarts playback
        // and, 500 ms later, runs the download flow again through replayCurrent.
        if (currentVideo == null) {
            return;
        }
        String downloadKey = DownloadVideoCache.buildVideoKey(activityRef.get().cjkcId + "", currentVideo.getVideo_id() + "");
        String mediaType = currentVideo.getVideo_url().toLowerCase().contains("m3u8") ? "5" : "2";
        CourseFileUtils.deleteCourseFile(activityRef.get(), downloadKey, mediaType);
        OfflineDownloadManager.getInstance().resumeCourseVideo(activityRef.get().cjkcId + "", currentVideo.getVideo_id() + "");
        chapterListFragment.onVideoDownloaded(downloadKey);// 更新当前下载状态
        currentVideo.setDownloadStatus(100);
        // 开始当前章节播放
        startPlayback();
        messageHandler.postDelayed(() -> replayCurrent(), 500);
    }

    // 当前播放类已加入window
    @Override
    public void onAttachedToWindow() {
        // From here on the network receiver acts. The player is sized 16:9 to the width, or filled
        // in landscape, the controls are laid out for the current orientation, and the seek bar
        // stays disabled until MEDIA_READY enables it.
        notAttached = false;
        resizePlayerHeight();
        // 横屏时播放区铺满
        if (getTargetOrientation(activityRef.get()) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams lytLp = activityRef.get().mPlayerLyt.getLayoutParams();
            lytLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            activityRef.get().mPlayerLyt.setLayoutParams(lytLp);
        }
        setupPlayerControl(getTargetOrientation(activityRef.get()));
        if (controlView != null) {
            controlView.showControlsFor(0);
            controlView.setEnabledSeekBar(false);
        }
    }

    // 响应点击事件
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.arrows_down:
                // 做一个防抖——防止双击两次回调
                long curTime = System.currentTimeMillis();
                // Taps within 1000 ms of the last accepted tap are dropped; lastClickTime starts
                // at 0, so the first tap always passes.
                if (curTime - lastClickTime > 1000) {
                    lastClickTime = curTime;
                    // The icon is picked from the state before the toggle, and the offset is the
                    // player height, positive when leaving full screen and negative when entering.
                    if (fullScreen) {
                        ((ImageView) view).setImageResource(R.drawable.player_arrows_up);
                    } else {
                        ((ImageView) view).setImageResource(R.drawable.player_arrows_down);
                    }
                    toggleFullScreenLayout((fullScreen ? 1 : -1) * activityRef.get().mPlayerLyt.getHeight());
                }
                break;
            case R.id.comment_iv:
                if (!AccountHelper.isLoggedIn()) {
                    SessionManager.getInstance(activityRef.get()).openLogin(activityRef.get());
                    return;
                }
                // In full screen the course comment popup fills the window; otherwise it takes the
                // space under a 16:9 player, e.g. 2340 - 607 = 1733 px on a 1080 px wide screen.
                if (fullScreen) {
                    courseCommentWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    courseCommentWindow.setHeight(ScreenUtils.getScreenHeight(activityRef.get()) - (int) (ScreenUtils.getScreenWidth(activityRef.get()) / 1.777777));
                }
                courseCommentWindow.showAtLocation(activityRef.get().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.comment_tv:
                if (!AccountHelper.isLoggedIn()) {
                    SessionManager.getInstance(activityRef.get()).openLogin(activityRef.get());
                    return;
                }
                commentWindow.showAtLocation(activityRef.get().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                commentWindow.showKeyboardDelayed();
                break;
            case R.id.share_iv:
                NavigationUtils.share(activityRef.get(), activityRef.get().goodsName, "", activityRef.get().shareUrl);
                break;
            // 播放名词解释板块
            case R.id.tv_keywords_expands:
                // A manual tap turns off automatic opening and closing of the panel for the rest
                // of the page.
                showKeywordsLine = false;
                toggleKeywordsPanel();
                break;
            case R.id.video_up_layout:
                if (!AccountHelper.isLoggedIn()) {
                    SessionManager.getInstance(activityRef.get()).openLogin(activityRef.get());
                    return;
                }
                toggleThumbUp();
                break;
            default:
                break;
        }
    }

    // 播放完成
    @Override
    public void onCompletion(IMediaPlayer mediaPlayer) {
        // Ignored after onDestroy. Saving -1 marks the chapter finished: -1 is not above 1 so it
        // stays, the look duration becomes the course duration, and progress 0 is reported.
        // MEDIA_COMPLETION, sent only with auto-play on, reports and moves the chapter list on;
        // MEDIA_STOP always resets the progress bar.
        if (released) {
            return;
        }
        playerState = PlayerState.PLAYER_IDLE;
        saveProgress(-1);
        if (messageHandler != null) {
            if (AccountHelper.isAutoPlay()) {
                messageHandler.sendEmptyMessage(PlayerHandler.MEDIA_COMPLETION);
            }
            messageHandler.sendEmptyMessage(PlayerHandler.MEDIA_STOP);
        }
    }

    @Override
    public void onCreate() {
        // 绑定下载service
        NewDownloadService.bind(activityRef.get(), downloadConnection);
        // 添加学习分数接口
        addScore2();
        // autoPlayFirst is cleared here, so the first-play hold in onChapterPlay does not apply to
        // pages started this way.
        activityRef.get().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        autoPlayPending = true;
        autoPlayFirst = false;
        Intent intent = new Intent(activityRef.get(), CjkcVideoPlayService.class);
        // The service binds asynchronously; playServiceConnection fills playService later.
        activityRef.get().bindService(intent, playServiceConnection, Context.BIND_AUTO_CREATE);
        activityRef.get().playerHelper = new PhotoGridController(activityRef.get());
        // On Wi-Fi, or with playVideoType set, playback starts automatically. On mobile data with
        // auto_play set, the prompt is shown while MainApplication.mobileDataTipPending is true. Once the
        // user chooses to continue, that flag is cleared and later pages skip the prompt.
        boolean isWifi = TextUtils.equals(NetworkUtils.getNetworkType(activityRef.get()), "wifi");
        // autoPlayPending is already true from above, so these branches change nothing except
        // through showMobileDataDialog, which clears it for logged-in users while
        // mobileDataTipPending is set.
        if (isWifi) {
            autoPlayPending = true;
        } else if (SettingsStore.isFlagOn(activityRef.get(), "playVideoType")) {
            autoPlayPending = true;
        } else if (SettingsStore.isFlagOn(activityRef.get(), "auto_play")) {
            if (MainApplication.mobileDataTipPending) {
                showMobileDataDialog();
            } else {
                autoPlayPending = true;
            }
        }
        // Created before initPlayerComponents because the keyword request started there calls into
        // the control view from its callback.
        controlView = new PlayerControlView(activityRef);
        initPlayerComponents();

        // The comment count, like count and like status are fetched as three independent requests.
        loadCommentCount();
        loadThumbUpNum();
        loadThumbUpStatus();
        // 首次进入时显示提示
        if (AccountHelper.isFirstVideo()) {
            activityRef.get().rl_first_promp.setVisibility(View.VISIBLE);
            activityRef.get().btn_iknow.setOnClickListener(v -> onPromptDismissed(v));
        } else {
            activityRef.get().rl_first_promp.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        activityRef.get().unbindService(downloadConnection);
        // 退出界面，添加学习分数
        addScore2();
        // Set before teardown so a completion callback arriving during it is ignored.
        released = true;
        // The play service is unbound inside try so a failure there does not stop the rest of
        // teardown; the last position is saved first when one was recorded.
        try {
            if (playService != null) {
                if (lastPosition > 0) {
                    saveProgress(lastPosition);
                }
                playService.removeNotification();
                activityRef.get().unbindService(playServiceConnection);
                playService = null;
            }
        } catch (Exception e) {
            Log.e("sevice not registe", e.toString());
        }
        // The view is stopped and released only if a source was started.
        if (playerState != PlayerState.PLAYER_IDLE) {
            activityRef.get().mBVideoView.stopPlayback();
            activityRef.get().mBVideoView.release();
        }
        // Unregistering a receiver that is not registered throws, so these calls are wrapped and
        // failures ignored.
        try {
            audioManager.abandonAudioFocus(audioFocusListener);
            activityRef.get().unregisterReceiver(networkReceiver);
            activityRef.get().unregisterReceiver(resumeReceiver);
        } catch (Exception e) {
        }
        if (controlView != null) {
            controlView.dismissPopup();
            orientationListener.disable();
        }
        if (messageHandler != null) {
            messageHandler = null;
        }
        CrashInfoReporter.getInstance().setItemInfo("", "", "");
        // Persists the shared daily play count.
        SettingsStore.saveTotalPlayTime(activityRef.get(), MainApplication.dailyCount);
    }

    // 播放器播放出错时的信息回调
    @Override
    public boolean onError(IMediaPlayer mediaPlayer, int what, int extra) {
        // Returning true marks the error handled. The toast names a playback error for the four
        // listed MediaPlayer codes and a network problem otherwise.
        if (activityRef.get() == null) {
            return false;
        }
        String title = "网络异常" + activityRef.get().getString(R.string.none_connection_notice);
        playerState = PlayerState.PLAYER_IDLE;
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
            case MediaPlayer.MEDIA_ERROR_IO:
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                title = "视频播放错误";
                break;
        }
        if (messageHandler != null) {
            Message msg = new Message();
            msg.what = PlayerHandler.SHOW_TOAST;
            msg.obj = title;
            messageHandler.sendMessage(msg);
        }
        // 添加下载异常提示
        if (currentVideo == null) {
            return true;
        }
        // 400 marks a finished download; for any other chapter the toast is all. At position 0
        // with a network it re-downloads at once, while without network or after playback had
        // progressed it asks first with the type 3 dialog.
        if (currentVideo.getDownloadStatus() != 400) {
            return true;
        }
        if (lastPosition == 0) {
            if (TextUtils.equals(NetworkUtils.getNetworkType(activityRef.get()), "unknown")) {
                // 无网络
                errorDialog.setTitle("提示");
                errorDialog.getCloseButton().setVisibility(View.GONE);
                errorDialog.setContent("已下载视频文件损坏，建议重新下载或在线播放");
                errorDialog.setButtons("", "删除并重新下载");
                errorDialog.showAtLocation(activityRef.get().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                return true;
            }
            downloadCurrentVideo();
        } else {
            errorDialog.setTitle("提示");
            errorDialog.getCloseButton().setVisibility(View.GONE);
            errorDialog.setContent("已下载视频文件损坏，建议重新下载或在线播放");
            errorDialog.setButtons("", "删除并重新下载");
            errorDialog.showAtLocation(activityRef.get().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
        return true;
    }

    // 当前播放的信息回调
    @Override
    public boolean onInfo(IMediaPlayer mediaPlayer, int what, int extra) {
        // Only buffering start and end are forwarded; returning false reports the info as not
        // handled here.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (messageHandler != null) {
                    messageHandler.sendEmptyMessage(PlayerHandler.MEDIA_BUFFERING_START);
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (messageHandler != null) {
                    messageHandler.sendEmptyMessage(PlayerHandler.MEDIA_BUFFERING_END);
                }
                break;
        }
        return false;
    }

    // 暂停视频播放
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onPause() {
        // Going to the background saves progress; a PREPARED player is then paused unless
        // background play is enabled, in which case the service gets this chapter's info instead.
        inBackground = true;
        if (lastPosition > 0) {
            saveProgress(lastPosition);
        }
        if (playerState == PlayerState.PLAYER_PREPARED) {
            if (!AccountHelper.isBackgroundPlay()) {
                playerControl.pause();
            } else {
                if (currentVideo != null) {
                    if (playService != null) {
                        playService.updateNotificationInfo(currentVideo);
                    }
                }
            }
        }
    }

    // 播放器完成加载视频
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // On the first prepare of this controller, a textual course duration that differs from the
        // player's formatted duration restarts playback once; the flag is not cleared here, so
        // later prepares post MEDIA_READY.
        prepared = true;
        playerState = PlayerState.PLAYER_PREPARED;
        if (!seekedOnPrepare && !TextUtils.isEmpty(currentVideo.getCourse_duration() + "") && !TextUtils.equals(currentVideo.getCourse_duration() + "", "00:00") && !TextUtils.equals(currentVideo.getCourse_duration() + "", TimeUtils.formatDuration(playerControl.getDuration()))) {
            startPlayback();
            seekedOnPrepare = true;
        } else {
            if (messageHandler != null) {
                messageHandler.sendEmptyMessage(PlayerHandler.MEDIA_READY);
            }
        }
    }

    @Override
    public void onResume() {
        // Refreshes the photo grid, which onActivityResult may have added to, and shows the
        // controls.
        if (activityRef.get().playerHelper != null) {
            if (activityRef.get().playerHelper.getGridView() != null) {
                activityRef.get().playerHelper.refresh();
            }
        }
        if (controlView != null) {
            controlView.showControlsFor(0);
        }
    }

    // 滑动进度条播放回调信息
    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        // A seek flagged by seeking only clears the flag; any other completed seek cancels
        // hideTimer.
        if (seeking) {
            seeking = false;
        } else {
            hideTimer.cancel();
        }
    }

    @Override
    public void onStart() {
        // Back in front: the view re-enters the foreground and the service drops its notification.
        inBackground = false;
        if (activityRef.get().mBVideoView != null) {
            activityRef.get().mBVideoView.enterForeground();
        }
        if (playService != null) {
            playService.removeNotification();
        }
    }

    @Override
    public void onStop() {
        if (activityRef.get().mBVideoView != null) {
            activityRef.get().mBVideoView.enterBackground();
        }
    }

    /**
     * Guests are sent to login, and audio focus must be granted before anything else; a refusal
     * shows a toast and stops.
     */
    public void startPlayback() {
        if (!AccountHelper.isLoggedIn()) {
            SessionManager.getInstance(activityRef.get()).openLogin(activityRef.get());
            return;
        }
        if (audioManager != null) {
            if (1 != audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)) {
                ToastUtils.showToast(activityRef.get(), "无法播放，请您关闭其他正在使用的音乐播放程序后重试", Toast.LENGTH_SHORT);
                return;
            }
        }
        // A loaded source is stopped and reset so the view can take a new path, and the progress
        // bar restarts.
        if (playerState != PlayerState.PLAYER_IDLE) {
            activityRef.get().mBVideoView.stopPlayback();
            activityRef.get().mBVideoView.reset();
            if (controlView != null) {
                controlView.resetProgress();
            }
            playerState = PlayerState.PLAYER_IDLE;
        }
        if (currentVideo == null || TextUtils.isEmpty(currentVideo.getVideo_url())) {
            return;
        }
        // 判断下载
        DownloadVideoModel downloadVideoModel = DownloadVideoCache.getByKey(DownloadVideoCache.buildVideoKey(activityRef.get().cjkcId + "", currentVideo.getVideo_id() + ""));
        // Source choice: a finished download (status 400) whose file exists plays locally; a
        // missing file or no download plays online. Audio mode always uses the chapter's audio
        // URL, even for a downloaded chapter, and an empty result stops here.
        String url = null;
        if (downloadVideoModel != null && downloadVideoModel.getDownloadStatus() == 400 && !TextUtils.isEmpty(downloadVideoModel.getFilePath())) {
            File file = new File(downloadVideoModel.getFilePath());
            if (file.exists()) {
                if (controlView.mAudioIsOpen) {
                    url = currentVideo.getAudio_url();
                } else {
                    url = file.getAbsolutePath();
                }
                if (controlView != null) {
                    controlView.setIsOnlinePlay(false);
                }
            } else {
                // 本地文件不存在
                if (controlView.mAudioIsOpen) {
                    url = currentVideo.getAudio_url();
                } else {
                    url = currentVideo.getVideo_url();
                }
                if (controlView != null) {
                    controlView.setIsOnlinePlay(true);
                }
            }
        } else {
            if (controlView.mAudioIsOpen) {
                url = currentVideo.getAudio_url();
            } else {
                url = currentVideo.getVideo_url();
            }
            if (controlView != null) {
                controlView.setIsOnlinePlay(true);
            }
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Duration and prepared are cleared for the new source only while the handler exists;
        // MEDIA_START then calls start and locks the seek bar until MEDIA_READY.
        activityRef.get().mBVideoView.setVideoPath(url);
        activityRef.get().mBVideoView.setAutoPlay(true);
        if (messageHandler != null) {
            duration = 0;
            prepared = false;
            messageHandler.sendEmptyMessage(PlayerHandler.MEDIA_START);
        }
    }

    // 播放暂停时记录课程播放进度
    protected void saveProgress(long lastPosition) {
        // The parameter is in milliseconds and shadows the static field. 90,500 ms becomes 90,499,
        // the look duration is set to 90 and 90 is reported. The -1 from onCompletion stays -1,
        // becomes look duration 0 and then the course duration, and reports 0.
        if (currentVideo == null) {
            return;
        }
        if (lastPosition > 1) {
            lastPosition -= 1;
        }
        // 记录学习时间
        currentVideo.setLook_duration((int) (lastPosition / 1000));
        int duration = 0;
        try {
            duration = currentVideo.getCourse_duration();
        } catch (Exception ex) {
        }
        int lookDuration = currentVideo.getLook_duration();
        if (lastPosition < duration) {
            if (lastPosition == -1) {
                currentVideo.setLook_duration(currentVideo.getCourse_duration());
            } else if (lastPosition > 0) {
                if (lastPosition < lookDuration) {
                    currentVideo.setLook_duration((int) lastPosition);
                }
            }
        }
        reportWatchProgress((int) lastPosition / 1000);
    }

    /**
     * Types 1, 2 and 3 are the numbers the exit, mobile-data and damaged-download dialogs are
     * built with here. Type 1 finishes on confirm; type 2 cancel stops auto-play, while confirm
     * clears the global prompt flag so later pages skip it; type 3 re-downloads.
     */
    @Override
    public void onAction(int type, boolean cancel) {
        if (type == 1) {
            if (!cancel) {
                activityRef.get().finish();
            }
        } else if (type == 2) {
            if (cancel) {
                autoPlayPending = false;
            } else {
                MainApplication.mobileDataTipPending = false;
                mobileDataAllowed = false;
                // A prepared source just resumes; otherwise autoPlayPending is armed and the
                // source loaded.
                if (playerState == PlayerState.PLAYER_PREPARED) {
                    playerControl.resume();
                    return;
                }
                autoPlayPending = true;
                startPlayback();
            }
        } else if (type == 3) {
            downloadCurrentVideo();
        }
    }

    @Override
    public void onRequestFinished(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean isFromCache) {

    }

    @Override
    public void onAccessResult(RequestModel requestModel, AccessResult result) {

    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
    }

    @Override
    public void setRecord(DbCacheHandler record) {

    }

    @Override
    public void onRequestStateChanged(RequestModel request, boolean error) {

    }

    @Override
    public void onTabSelected(int position) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.controller_study_video;
    }

    @Override
    public void onCommentSubmit(String comment, String score) {
        // The score text is parsed as a double and truncated, so 4.5 is sent as 4, and a
        // non-numeric score throws before any request. On success both comment windows are reset
        // if open and the shown count rises by one without refetching.
        BaseNetRepository.getInstance().commentAdd(activityRef.get(), activityRef.get().cjkcId, comment, (int) Double.parseDouble(score), new BaseCallBack<CommentAddResponseModel>() {
            @Override
            public void success(CommentAddResponseModel commentAddResponseModel, boolean fromCache) {
                ToastUtils.showToast(activityRef.get(), "评论成功", Toast.LENGTH_SHORT);
                if (commentWindow.isShowing()) {
                    commentWindow.reset();
                }
                if (landscapeCommentWindow.isShowing()) {
                    landscapeCommentWindow.reset();
                }
                updateCommentCount(++commentCount);
            }

            @Override
            public void fail(int code, String err) {
            }
        });
    }

    @Override
    public void onDbResult(DbCacheHandler record, DBAccessResult result) {

    }

    @Override
    public UserType getController() {
        return UserType.NONE;
    }

    /**
     * 控制条上的“文档”：在页内打开本课程的详情页（课程资料随详情页提供）。
     */
    public void openHandouts() {
        if (activityRef.get() == null || TextUtils.isEmpty(activityRef.get().shareUrl)) {
            return;
        }
        NavigationUtils.openWebview(activityRef.get(), activityRef.get().shareUrl, activityRef.get().goodsName);
    }

    public void setKeywordsVisible(boolean visible) {
        activityRef.get().ll_keywords.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // 按屏幕宽度设置播放区高度
    protected void resizePlayerHeight() {
        // 1.777777 approximates 16:9, so a 1080 px wide screen gives a 607 px player.
        playerHeight = (int) (ScreenUtils.getScreenWidth(activityRef.get()) / 1.777777);
        ViewGroup.LayoutParams lytLp = activityRef.get().mPlayerLyt.getLayoutParams();
        lytLp.height = playerHeight;
        activityRef.get().mPlayerLyt.setLayoutParams(lytLp);
    }

    // 横竖屏切换后调整播放区
    @Override
    public void onPageUpdate() {
        // Portrait restores the stored 16:9 height, landscape fills the parent, and the controls
        // are rebuilt for the new orientation.
        ViewGroup.LayoutParams lytLp = activityRef.get().mPlayerLyt.getLayoutParams();
        if (getTargetOrientation(activityRef.get()) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            lytLp.height = playerHeight;
        } else if (getTargetOrientation(activityRef.get()) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            lytLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        activityRef.get().mPlayerLyt.setLayoutParams(lytLp);
        setupPlayerControl(getTargetOrientation(activityRef.get()));
    }

    /**
     * Adds the first three tabs at once, reusing existing instances; the keyword tab is appended,
     * and the pager built, only when loadGoodsKeywords answers.
     */
    protected void initFragments() {
        // 目录
        if (chapterListFragment == null) {
            chapterListFragment = new StudyCourseChapterListFragment();
        }
        chapterListFragment.setChapterListener(this);
        fragments.add(chapterListFragment);
        // 测试
        if (testPaperFragment == null) {
            testPaperFragment = new StudyCjkcTestPaperFragment();
        }
        fragments.add(testPaperFragment);
        // 相关
        if (courseAboutFragment == null) {
            courseAboutFragment = new StudyCjkcCourseAboutFragment();
        }
        fragments.add(courseAboutFragment);
        // 名词解释
        loadGoodsKeywords();
    }

    /**
     * Returns early if the activity has no pager or tab strip. An offscreen limit of 4 keeps every
     * tab alive, and selecting the test tab calls its refreshIfChanged.
     */
    protected void initViewPager() {
        if (activityRef.get().mViewPager == null || activityRef.get().mPagerSlidingTabStrip == null) {
            return;
        }
        activityRef.get().mPagerSlidingTabStrip.setTabTextColors(R.color.course_detail_tab_unselected, R.color.course_detail_tab_selected);
        activityRef.get().mPagerSlidingTabStrip.setTextSize(16);
        activityRef.get().pagerAdapter = new ChapterPagerAdapter(activityRef.get().getSupportFragmentManager(), fragments);
        activityRef.get().mViewPager.setAdapter(activityRef.get().pagerAdapter);
        activityRef.get().mViewPager.setOffscreenPageLimit(4);
        activityRef.get().mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Fragment fragment = fragments.get(position);
                if (fragment instanceof StudyCjkcTestPaperFragment) {
                    ((StudyCjkcTestPaperFragment) fragment).refreshIfChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        activityRef.get().mPagerSlidingTabStrip.setViewPager(activityRef.get().mViewPager);
    }

    /**
     * Static with a weak reference so queued messages do not keep the controller alive; the
     * no-argument Handler constructor binds it to the looper of the thread that builds the
     * controller.
     */
    protected static class PlayerHandler extends Handler {
        static final int MEDIA_READY = 0;
        static final int MEDIA_START = 1;
        static final int MEDIA_COMPLETION = 3;
        static final int MEDIA_STOP = 4;
        static final int SHOW_TOAST = 5;
        static final int FINISH_PAGE = 6;
        static final int MEDIA_BUFFERING_START = 7;
        static final int MEDIA_BUFFERING_END = 8;
        static final int NETWORK_ERROR = 9;
        private final WeakReference<StudyVideoController> controllerRef;

        private PlayerHandler(StudyVideoController screen) {
            controllerRef = new WeakReference<>(screen);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            StudyVideoController controller = controllerRef.get();
            if (controller == null) {
                return;
            }
            switch (msg.what) {
                // Restores the saved position: look duration 120 s with a 600 s course seeks to
                // 120,000 ms, while 3 s or less, or within 3 s of the end (598 of 600), leaves
                // playback at the start.
                case MEDIA_READY:
                    if (controller.controlView != null) {
                        controller.controlView.setShouldStartVideo(false);
                        controller.controlView.setPlayStateBtnImg(true);
                        controller.controlView.setEnabledSeekBar(true);
                        controller.controlView.showControlsFor(6000);
                        int lookDuration = controller.currentVideo.getLook_duration();
                        int duration = 0;
                        try {
                            duration = controller.currentVideo.getCourse_duration();
                        } catch (Exception ex) {
                        }
                        // 恢复上次播放位置
                        if (lookDuration > 0) {
                            int lastPositionTime = lookDuration * 1000;
                            if (lookDuration > 3) {
                                seeking = true;
                                // 距结尾不足3秒时不跳转
                                if (controllerRef.get().activityRef.get().mBVideoView != null) {
                                    if (lookDuration < duration - 3) {
                                        controllerRef.get().activityRef.get().mBVideoView.seekTo(lastPositionTime);
                                    }
                                }
                            }
                        }
                    }
                    controller.activityRef.get().mPlayerStateTv.setText("播放开始");
                    break;
                case MEDIA_START:
                    // Calls the shared start, then locks the seek bar, sets the play-state image
                    // off and shows the chapter title until MEDIA_READY.
                    controller.playerControl.start();
                    if (controller.controlView != null) {
                        controller.controlView.setEnabledSeekBar(false);
                        controller.controlView.setPlayStateBtnImg(false);
                        controller.controlView.setVideoTitleTxt(controller.currentVideo != null ? controller
                                .currentVideo.getName() : "");
                    }
                    break;
                case MEDIA_COMPLETION:
                    // With no network the finished time is stored locally; otherwise progress 0 is
                    // reported. The chapter list's restoreSelection then runs, the same call
                    // skipForward makes.
                    if (NetworkUtils.getNetworkType(controller.activityRef.get()).equals("unknown")) {
                        controller.saveLookDurationRecord();// 无网络时本地记录学习时长
                    } else {
                        controller.reportWatchProgress(0);
                    }
                    controller.chapterListFragment.restoreSelection();
                    break;
                case MEDIA_STOP:
                    if (controller.controlView != null) {
                        controller.controlView.resetProgress();
                        if (controller.playService != null) {
                            controller.playService.removeNotification();
                        }
                    }
                    break;
                case SHOW_TOAST:
                    ToastUtils.showToast(controller.activityRef.get(), (String) msg.obj, Toast.LENGTH_SHORT);
                    break;
                case FINISH_PAGE:
                    controller.activityRef.get().finish();
                    break;
                case MEDIA_BUFFERING_START:
                    // Buffering caused by a flagged seek does not start hideTimer.
                    if (!StudyVideoController.seeking) {
                        controller.hideTimer.start();
                    }
                    break;
                case NETWORK_ERROR:
                    ToastUtils.showToast(controller.activityRef.get(), "网络异常" + controller.activityRef.get().getString(R.string.none_connection_notice), Toast.LENGTH_SHORT);
                    break;
            }
        }
    }

    /**
     * Works on the controller's own list, so getCount follows additions; titles come from
     * tabTitles by position.
     */
    private class ChapterPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments;

        public ChapterPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    /**
     * Registered for action_resume in initPlayerComponents; resumes through the shared controls,
     * which still need audio focus.
     */
    private final BroadcastReceiver resumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            playerControl.resume();
        }
    };
    // 播放服务
    private final ServiceConnection playServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to the service's local binder, so the service must run in this
            // process.
            CjkcVideoPlayService.LocalBinder playBinder = (CjkcVideoPlayService.LocalBinder) service;
            playService = playBinder.getService();
            // 停止服务中正在播放的视频
            CjkcVideoPlayService localService = playService;
            // Stops and releases any video the service itself was playing before it is given this
            // page's view.
            if (localService != null) {
                BDCloudVideoView localPlayer = localService.videoView;
                if (localPlayer != null && localPlayer.isPlaying()) {
                    playService.videoView.stopPlayback();
                    playService.videoView.release();
                }
            }
            // Pausing through the service also saves progress and gives up audio focus; playing
            // requests focus first and does nothing if refused.
            playService.setPlaybackController(new CjkcVideoPlayService.PlaybackController() {
                @Override
                public void pause() {
                    if (activityRef.get() != null && activityRef.get().mBVideoView != null) {
                        activityRef.get().mBVideoView.pause();
                        saveProgress(lastPosition);
                        // 暂停时释放音频焦点
                        if (audioManager != null) {
                            audioManager.abandonAudioFocus(audioFocusListener);
                        }
                    }
                }

                @Override
                public void play() {
                    if (audioManager != null) {
                        if (1 == audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)) {
                            if (activityRef.get() == null) {
                                return;
                            }
                            if (activityRef.get().mBVideoView != null) {
                                activityRef.get().mBVideoView.start();
                            }
                        }
                    }
                }
            });
            // Hands the service this page's video view and the course cover, id, share URL and
            // score.
            playService.setVideoInfo(activityRef.get().mBVideoView, UrlUtils.ensureHttps(activityRef.get().pictureUrl), activityRef.get().cjkcId, activityRef.get().shareUrl, activityRef.get().avgScore);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Life of the current source; see playerState for the transitions.
     */
    protected enum PlayerState {PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED}

    /**
     * Time of the last accepted arrow tap, for the 1000 ms debounce in onClick.
     */
    private long lastClickTime = 0;

    /**
     * Takes a frame of the current video, adds it as scaled Base64 to the shared photo paths, and
     * opens the feedback page with the course and chapter names, formatted position and cached
     * duration, the playing URL and whether the source prepared. Nothing happens without a chapter
     * or a frame.
     */
    public void openFeedback() {
        Bitmap bitmap = activityRef.get().mBVideoView.getBitmap();
        if (currentVideo == null || bitmap == null) {
            return;
        }
        String newBitmap = ImageUtils.bitmapToBase64Scaled(bitmap, 1, 50);
        PhotoCache.selectedPaths.add(newBitmap);
        FeedbackInfoModel feedbackInfoModel = new FeedbackInfoModel();
        feedbackInfoModel.setCertificateName(activityRef.get().goodsName);
        feedbackInfoModel.setChapterName(activityRef.get().goodsName);
        feedbackInfoModel.setSectionName(currentVideo.getName());
        feedbackInfoModel.setCurrentPosition(TimeUtils.formatDuration(lastPosition));
        feedbackInfoModel.setDuration(TimeUtils.formatDuration(duration));
        feedbackInfoModel.setDownloadStatus("在线");
        feedbackInfoModel.setVideoUrl(activityRef.get().mBVideoView.getCurrentPlayingUrl());
        feedbackInfoModel.setVideoStart(prepared ? "已播放" : "未播放");
        Intent intent = new Intent(activityRef.get(), FeedBackAty.class);
        intent.putExtra(activityRef.get().getString(R.string.ModelKey), feedbackInfoModel);
        activityRef.get().startActivity(intent);
    }

    @SuppressLint("SetTextI18n")
    public void updateCommentCount(int count) {
        if (count > 0) {
            activityRef.get().commentNum.setVisibility(View.VISIBLE);
            activityRef.get().commentNum.setText(count + "");
        } else {
            activityRef.get().commentNum.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isActive() {
        // In landscape it requests portrait and returns false; in portrait it stops a started
        // player and returns true.
        if (getTargetOrientation(activityRef.get()) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (playerState != PlayerState.PLAYER_IDLE) {
                activityRef.get().mBVideoView.stopPlayback();
            }
            return true;
        }
        return false;
    }

    // 点赞或取消点赞
    private void toggleThumbUp() {
        // Target type 3, as in the other like requests; the response's count and status, 1 meaning
        // liked, redraw the label and icon.
        BaseNetRepository.getInstance().thumbUp(activityRef.get(), 3, activityRef.get().cjkcId, new BaseCallBack<ThumbUpAndCancelResponseModel>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void success(ThumbUpAndCancelResponseModel thumbUpAndCancelResponseModel, boolean fromCache) {
                int num = thumbUpAndCancelResponseModel.getNum();
                int thump = thumbUpAndCancelResponseModel.getStatus();
                if (activityRef.get() == null) {
                    return;
                }
                if (num > 0) {
                    activityRef.get().upTextView.setVisibility(View.VISIBLE);
                    activityRef.get().upTextView.setText(num + "");
                } else {
                    activityRef.get().upTextView.setVisibility(View.GONE);
                }
                if (thump == 1) {
                    activityRef.get().upImageView.setImageResource(R.drawable.already_up_img);
                } else {
                    activityRef.get().upImageView.setImageResource(R.drawable.up_img);
                }
            }

            @Override
            public void fail(int code, String err) {

            }
        });
    }

    // 添加学习积分
    private void addScore2() {
        // Called from both onCreate and onDestroy; the result is only logged.
        BaseNetRepository.getInstance().addScore(activityRef.get(), activityRef.get().cjkcId + "", new BaseCallBack<Object>() {
            @Override
            public void success(Object model, boolean fromCache) {
                Log.d("addScore", "success");
            }

            @Override
            public void fail(int code, String err) {
                Log.d("addScore", "fail");
            }
        });
    }

    /**
     * Requests page 1 of the comment list only for its item total, which seeds commentCount.
     */
    private void loadCommentCount() {
        BaseNetRepository.getInstance().getCommentList(activityRef.get(), activityRef.get().cjkcId, 1, new BaseCallBack<GetCommentListResponse>() {
            @Override
            public void success(GetCommentListResponse getCommentListResponse, boolean fromCache) {
                commentCount = getCommentListResponse.getPage().getItem_total();
                updateCommentCount(commentCount);
            }

            @Override
            public void fail(int code, String err) {
            }
        });
    }

    // 获取关键词
    private void loadKeywords(String course_id, final String videoId) {
        // Keeps only entries whose video id string equals videoId, skipping entries without one.
        // The list is cleared on success only, so a failed request leaves the previous entries.
        BaseNetRepository.getInstance().getCourseNoun(activityRef.get(), activityRef.get().cjkcId, course_id, new BaseCallBack<GetCourseNounResponse>() {
            @Override
            public void success(GetCourseNounResponse getCourseNounResponse, boolean fromCache) {
                keyWords.clear();
                if (getCourseNounResponse != null) {
                    if (getCourseNounResponse.getList().size() > 0) {
                        for (CourseNounData courseNounData : getCourseNounResponse.getList()) {
                            if (!TextUtils.isEmpty(courseNounData.getVideo_id())) {
                                if (courseNounData.getVideo_id().equals(videoId)) {
                                    keyWords.add(courseNounData);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void fail(int code, String err) {
            }
        });
    }

    // 获取名词解释列表
    private void loadGoodsKeywords() {
        // A non-empty answer adds the keyword tab once and enables the control view's keyword
        // button; an empty answer or a failure disables it and hides the keyword strip. Either way
        // the pager is built here.
        BaseNetRepository.getInstance().getGoodsNoun(activityRef.get(), activityRef.get().cjkcId, new BaseCallBack<GetGoodsNounResponse>() {
            @Override
            public void success(GetGoodsNounResponse getGoodsNounResponse, boolean fromCache) {
                if (getGoodsNounResponse != null && getGoodsNounResponse.getList().size() > 0) {
                    if (keyWordsFragment == null) {
                        keyWordsFragment = new KeyWordsFragment();
                    }
                    keyWordsFragment.setKeywords(getGoodsNounResponse.getList());
                    if (!fragments.contains(keyWordsFragment)) {
                        fragments.add(keyWordsFragment);
                    }
                    controlView.setKeywordsEnable(true);
                } else {
                    controlView.setKeywordsEnable(false);
                    activityRef.get().ll_keywords.setVisibility(View.GONE);
                }
                initViewPager();
            }

            @Override
            public void fail(int code, String err) {
                // 获取不到名词解释——无法显示快捷解释面板
                controlView.setKeywordsEnable(false);
                activityRef.get().ll_keywords.setVisibility(View.GONE);
                initViewPager();
            }
        });
    }

    private void loadThumbUpStatus() {
        // A status of 1 means the user already liked this course.
        BaseNetRepository.getInstance().getIsThumbUp(activityRef.get(), 3, activityRef.get().cjkcId, new BaseCallBack<GetIsThumbUpResponseModel>() {
            @Override
            public void success(GetIsThumbUpResponseModel getIsThumbUpResponseModel, boolean fromCache) {
                if (activityRef.get() == null) {
                    return;
                }
                if (1 == getIsThumbUpResponseModel.is_thumb_up()) {
                    activityRef.get().upImageView.setImageResource(R.drawable.already_up_img);
                } else {
                    activityRef.get().upImageView.setImageResource(R.drawable.up_img);
                }
            }

            @Override
            public void fail(int code, String err) {
            }
        });
    }

    private void loadThumbUpNum() {
        // The count goes through updateThumbUpCount, so zero hides the label.
        BaseNetRepository.getInstance().getThumbUpNum(activityRef.get(), 3, activityRef.get().cjkcId, new BaseCallBack<GetThumbUpResponseModel>() {
            @Override
            public void success(GetThumbUpResponseModel getThumbUpResponseModel, boolean fromCache) {
                int num = getThumbUpResponseModel.getNum();
                updateThumbUpCount(num);
            }

            @Override
            public void fail(int code, String err) {
            }
        });
    }

    /**
     * Runs the download flow for the chapter now loaded; downloadCurrentVideo schedules it 500 ms
     * after restarting playback.
     */
    private void replayCurrent() {
        onChapterSelected(currentVideo);
    }
}
