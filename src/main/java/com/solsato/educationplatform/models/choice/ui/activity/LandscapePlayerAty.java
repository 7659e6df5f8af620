/*
 * Plays one online video full screen, taking its URL and title from the starting intent. onCreate
 * binds the view and sets up the window and player listeners. It then calls startPlayback, which
 * requests transient audio focus, loads the URL with autoplay and queues message 1 to start the
 * player. The control overlay is built on the first onStart and drives the player through
 * controllerListener. Player callbacks queue PlayerHandler messages instead of updating the screen
 * themselves: 0 after preparation, 3 with an error text, and 4 on completion, which closes the
 * screen. playerState, lastPosition, lastDuration and hasPlayed are shared by the callbacks, the
 * overlay getters and submitFeedback.
 */
package com.solsato.educationplatform.models.choice.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.base.BaseActivity;

import app.gesture.VideoControlView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.network.respmodel.FeedbackInfoModel;
import com.solsato.educationplatform.models.choice.ui.view.MediaRateWindow;
import com.solsato.educationplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;
import com.solsato.educationplatform.models.personcenter.ui.activity.FeedBackAty;

import java.lang.ref.WeakReference;

import app.photo.PhotoCache;

import app.course2.TimeUtils;
import app.course2.ToastUtils;

import app.codec.ImageUtils;

import screen.ScreenUtils;

import mode.UserType;

/**
 * 横屏播放的界面
 */
public class LandscapePlayerAty extends BaseActivity implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener, MediaRateWindow.RateListener {


    /**
     * Filled in by ButterKnife.bind in onCreate through LandscapePlayerAty_ViewBinding, so it must
     * not be used before that call.
     */
    @BindView(R.id.mBVideoView)
    @SuppressLint("NonConstantResourceId")
    BDCloudVideoView mBVideoView;
    // 视频地址
    private String videoUrl;
    /**
     * Shown as the overlay title and sent as both chapter and section name in submitFeedback.
     */
    private String title;
    private AudioManager audioManager;
    /**
     * Last non-zero position and duration seen by the overlay getters, reset to 0 by
     * startPlayback; submitFeedback reports these cached values rather than asking the player
     * again.
     */
    private long lastPosition = 0;
    private long lastDuration = 0;
    /**
     * Set true in onPrepared and false in startPlayback; reported in feedback as whether the video
     * ever got prepared.
     */
    private boolean hasPlayed;
    /**
     * Created once in initController on the first onStart, so it is still null during onCreate.
     */
    private VideoControlView playerController;
    /**
     * IDLE means no source is loaded or the last load failed; in that state the overlay getters
     * report 0 for position and duration.
     */
    private enum PlayerState {
        PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED
    }
    private PlayerState playerState = PlayerState.PLAYER_IDLE;
    /**
     * Only losing focus is handled, and it pauses playback; regaining focus falls to default, so
     * playback stays paused until the user resumes it.
     */
    final private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                // No break here, so a permanent loss shares the pause of the transient case below.
                case AudioManager.AUDIOFOCUS_LOSS:
                    // 为其他App申请到了焦点
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // 暂时性丢失焦点
                    controllerListener.pause();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Set to null in onDestroy, which makes onPrepared, onError and onCompletion stop queuing
     * messages after the screen is gone.
     */
    private PlayerHandler playerHandler = new PlayerHandler(this);
    private MediaRateWindow rateWindow;
    /**
     * Current playback rate, starting at normal speed; it is handed back to the rate window so the
     * window shows the current choice.
     */
    private float playbackSpeed=1.0f;
    /**
     * Checked in onCompletion so a late completion does not queue a finish after destruction.
     */
    private boolean destroyed;
    /**
     * Makes onStart build the overlay only once, not again each time the screen returns from the
     * background.
     */
    private boolean firstStart = true;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_landscape_player;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.NONE;
    }

    @Override
    protected void refreshData(boolean isOnClick) {
        // Any refresh request from the base class closes the player.
        this.finish();
    }

    @Override
    protected void initData() {}

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first, because initPlayer registers listeners on mBVideoView and
        // startPlayback loads the URL into it.
        ButterKnife.bind(this);
        // 获取传递过来的参数，并将该参数赋值给videoUrl对象
        videoUrl = getIntent().getStringExtra(getString(R.string.intent_extra_videopath));
        title=getIntent().getStringExtra(getString(R.string.intent_extra_title));
        // Needed by startPlayback, which runs at the end of onCreate and asks for audio focus.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        rateWindow = new MediaRateWindow(this);
        // This activity receives both the chosen rate and the skip requests from the window.
        rateWindow.setRateListener(this);
        initPlayer();
        // 开始播放
        startPlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on onStart having run first, since that is where playerController is created.
        playerController.showControls(3000);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(firstStart){
            initController();
            firstStart = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Goes through controllerListener so the overlay refreshes too; onResume does not restart
        // playback.
        controllerListener.pause();
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the player, gives back audio focus, removes the overlay popup, then
        // blocks further handler messages.
        super.onDestroy();
        // 释放播放器的资源
        if (mBVideoView != null) {
            mBVideoView.stopPlayback();
            // 释放播放器的资源
            mBVideoView.release();
        }
        // Matches the focus requested in startPlayback and in controllerListener.resume.
        audioManager.abandonAudioFocus(audioFocusListener);
        if(playerController!=null)
            playerController.hidePopup();
        destroyed = true;
        if (playerHandler != null) {
            playerHandler = null;
        }
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        hasPlayed = true;
        // Leaving IDLE lets the overlay getters read real position and duration.
        playerState = PlayerState.PLAYER_PREPARED;
        if (playerHandler != null)
            playerHandler.sendEmptyMessage(0);
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        if (!destroyed&&playerHandler != null) {
            // Message 4 finishes the activity, so the screen closes as soon as the video ends.
            playerHandler.sendEmptyMessage(4);
        }
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int errorCode, int extra) {
        // Used for any code other than the four listed below; those four all map to the same
        // playback-error text.
        String errorMsg = "网络异常" + getString(R.string.feedback);
        // Back to IDLE, so the getters report 0 and the next startPlayback skips its stop and
        // reset.
        playerState = PlayerState.PLAYER_IDLE;
        if (playerHandler != null) {
            switch (errorCode) {
                case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                    errorMsg = "视频播放错误";
                    break;
                case MediaPlayer.MEDIA_ERROR_IO:
                    errorMsg = "视频播放错误";
                    break;
                case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                    errorMsg = "视频播放错误";
                    break;
                case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                    errorMsg = "视频播放错误";
                    break;
            }
            // Message 3 carries the text in obj for the handler to show as a toast.
            Message message = new Message();
            message.what = 3;
            message.obj = errorMsg;
            playerHandler.sendMessage(message);
        }
        return true;  // 错误已处理
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {

    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        return false;
    }

    /**
     * Holds the activity only weakly, so queued messages do not keep a closed screen alive. The
     * codes are 0 for prepared, 1 for start, 3 for an error toast and 4 for finish.
     */
    private static class PlayerHandler extends Handler {
        private final WeakReference<LandscapePlayerAty> activityRef;

        private PlayerHandler(LandscapePlayerAty activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LandscapePlayerAty activity = activityRef.get();
            switch (msg.what) {
                case 0:
                    // Marks the overlay as not needing to start the video itself and sets the play
                    // button image to the prepared state.
                    if(activity.playerController!=null){
                        activity.playerController.setShouldStartVideo(false);
                        activity.playerController.setPlayStateBtnImg(true);
                    }
                    break;
                case 1:
                    // Queued by startPlayback; start also moves playerState to PREPARING, and the
                    // button image is set opposite to case 0.
                    activity.controllerListener.start();
                    activity.playerController.setPlayStateBtnImg(false);
                    break;
                case 3:
                    ToastUtils.showToast(activity, (String) msg.obj, Toast.LENGTH_SHORT);
                    break;
                case 4:
                    activity.finish();
                    break;
            }
        }
    }

    /**
     * 初始化控制器，并显示控制器面板
     */
    private void initController() {
        // Hides a popup from an earlier call before showing it again; the controller and its
        // listener are only created once.
        if (playerController != null) {
            playerController.hidePopup();
        }
        if (playerController == null) {
            playerController = new VideoControlView(this);
            playerController.setControllerListener(controllerListener);
        }
        // The 100 delay gives the window time to lay out, because updateControllerLayout reads the
        // decor view and the video view's height.
        new Handler().postDelayed(this::updateControllerLayout, 100);
        playerController.setLandscapeTopPanelLayout(false);
        playerController.setVideoTitleTxt(title);
        playerController.setCenterMediaState("2");
        playerController.setIsOnlinePlay(true);
    }

    private void initPlayer() {
        // Keeps the screen on and hides the status bar for the whole time this window is shown.
        getWindow().setBackgroundDrawable(null);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        BDCloudVideoView.setAK("YOUR_BAIDU_CLOUD_AK");

        // Routes prepared, completion, error and info events from the view to this activity's
        // callbacks.
        mBVideoView.setOnPreparedListener(this);
        mBVideoView.setOnCompletionListener(this);
        mBVideoView.setOnErrorListener(this);
        mBVideoView.setOnInfoListener(this);
        mBVideoView.setMaxProbeTime(5*1000);
        mBVideoView.setVideoScalingMode(BDCloudVideoView.VIDEO_SCALING_MODE_SCALE_TO_MATCH_PARENT);
    }

    private void updateControllerLayout() {
        // Anchors the overlay to the decor view at x 0, just below the status bar, sized from the
        // screen height and the video view height, or -1 when the view is missing.
        playerController.showPopup(getWindow().getDecorView(), 0,
                (int) ScreenUtils.getStatusBarHeight(this),
                ScreenUtils.getScreenHeight(this),mBVideoView == null ? -1 : mBVideoView.getHeight());
    }



    private void startPlayback() {
        // A null or empty URL shows a toast and returns before focus is requested, so state stays
        // IDLE and nothing loads.
        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtils.showToast(this, "播放地址有误，无法播放", Toast.LENGTH_SHORT);
            return;
        }
        if(audioManager !=null){
            // If transient focus is refused, nothing is loaded and the user is asked to close
            // other audio apps.
            int result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED != result) {
                ToastUtils.showToast(this,"无法播放，请您关闭其他正在使用的音乐播放程序后重试",Toast.LENGTH_SHORT);
                return;
            }
        }
        // 切换播放，需要先停掉之前的
        if (playerState != PlayerState.PLAYER_IDLE) {
            mBVideoView.stopPlayback();
            mBVideoView.reset();
            if (playerController != null) {
                playerController.resetProgress();
            }
            playerState = PlayerState.PLAYER_IDLE;
        }
        // 设置播放路径
        mBVideoView.setVideoPath(videoUrl);
        // Autoplay lets the view start once prepared; message 1 also calls start right away.
        mBVideoView.setAutoPlay(true);
        if (playerHandler != null) {
            // Clears the cached values from any earlier video before the new source reports its
            // own.
            lastPosition = 0;
            lastDuration = 0;
            hasPlayed = false;
            playerHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Connects the overlay buttons and the focus listener to the video view; the empty callbacks
     * leave those buttons without effect on this screen.
     */
    private final VideoControlView.PlaybackController controllerListener =
            new VideoControlView.PlaybackController() {
                @Override
                public void onMoreClick() {

                }

                @Override
                public void onPreviousClick() {

                }

                @Override
                public void onBackClick() {
                    finish();
                }

                @Override
                public void onNextClick() {

                }

                @Override
                public void onSpeedToggle() {
                    if(rateWindow!=null){
                        // Passes the current speed so the window opens with it selected.
                        rateWindow.setRate(playbackSpeed);
                        rateWindow.showAtLocation(getWindow().getDecorView(),
                                Gravity.BOTTOM, 0, 0);
                    }
                }

                @Override
                public void onAudioModeOff() {

                }

                @Override
                public void onAudioModeOn() {

                }

                @Override
                public void onScreenRotate(boolean enabled) {

                }

                @Override
                public long getCurrentPosition() {
                    // Non-zero readings are cached; for example, if one poll returns 42000 and a
                    // later one returns 0, lastPosition stays 42000 for feedback.
                    if (mBVideoView == null || playerState == PlayerState.PLAYER_IDLE) {
                        return 0;
                    } else {
                        if(mBVideoView.getCurrentPosition() != 0)
                            lastPosition = mBVideoView.getCurrentPosition();
                        return mBVideoView.getCurrentPosition();
                    }
                }

                @Override
                public long getDuration() {
                    if (mBVideoView == null || playerState == PlayerState.PLAYER_IDLE) {
                        return 0;
                    } else {
                        // Same caching as the position, into lastDuration.
                        if(mBVideoView.getDuration() != 0)
                            lastDuration = mBVideoView.getDuration();
                        return mBVideoView.getDuration();
                    }
                }

                @Override
                public boolean isPlaying() {
                    return mBVideoView != null && mBVideoView.isPlaying();
                }

                @Override
                public void resume() {
                    // Focus is asked for again because the pause may have come from losing focus;
                    // if refused, playback stays paused.
                    if (audioManager != null) {
                        int result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED != result) {
                            ToastUtils.showToast(LandscapePlayerAty.this,
                                    "无法播放，请您关闭其他正在使用的音乐播放程序后重试", Toast.LENGTH_SHORT);
                            return;
                        }
                    }
                    if (mBVideoView != null) {
                        mBVideoView.start();
                        if (playerController != null) {
                            playerController.refreshDelayed();
                        }
                    }
                }

                @Override
                public void pause() {
                    if (mBVideoView != null) {
                        // Pausing only when playing avoids calling pause on a stopped player; the
                        // overlay is refreshed either way.
                        if (isPlaying()) {
                            mBVideoView.pause();
                        }
                        if (playerController != null) {
                            playerController.refreshDelayed();
                        }
                    }
                }

                @Override
                public void start() {
                    // Set before onPrepared, so the getters stop returning 0 as soon as a start is
                    // requested.
                    playerState = PlayerState.PLAYER_PREPARING;
                    if (mBVideoView != null) {
                        mBVideoView.start();
                    }
                }

                @Override
                public void seekTo(int position) {
                    if (mBVideoView != null) {
                        mBVideoView.seekTo(position);
                    }
                }
            };

    /**
     * Needs a current frame from the view; if there is none it returns without opening anything.
     */
    public void submitFeedback(){
        Bitmap bitmap=mBVideoView.getBitmap();
        if(bitmap==null)return;
        // Appends the scaled frame as Base64 to the static PhotoCache.selectedPaths list, which is
        // shared outside this activity and is not cleared here.
        PhotoCache.selectedPaths.add(ImageUtils.bitmapToBase64Scaled(bitmap,1,50));
        FeedbackInfoModel feedbackInfoModel=new FeedbackInfoModel();
        feedbackInfoModel.setCertificateName("考试辅导");
        feedbackInfoModel.setModuleName("考试辅导");
        feedbackInfoModel.setChapterName(title);
        feedbackInfoModel.setSectionName(title);
        // Uses the values cached by the overlay getters, formatted by TimeUtils.
        feedbackInfoModel.setCurrentPosition(TimeUtils.formatDuration(lastPosition));
        feedbackInfoModel.setDuration(TimeUtils.formatDuration(lastDuration));
        feedbackInfoModel.setDownloadStatus("在线");
        feedbackInfoModel.setVideoUrl(mBVideoView.getCurrentPlayingUrl());
        feedbackInfoModel.setVideoStart(hasPlayed ? "已播放" : "未播放");
        Intent intent=new Intent(LandscapePlayerAty.this,FeedBackAty.class);
        intent.putExtra(getString(R.string.intent_FeedbackInfo),feedbackInfoModel);
        startActivity(intent);
    }

    @Override
    public void onRateSelected(float rate) {
        // Stored so the next onSpeedToggle shows this rate.
        this.playbackSpeed=rate;
        mBVideoView.setSpeed(rate);
    }

    @Override
    public void onAutoPlayChanged(boolean auto) {
        // true skips forward 15000 and false skips back 15000, only when the target stays strictly
        // inside 0 and the duration. With position 30000 and duration 60000, forward seeks to
        // 45000; with position 10000, back would give -5000, so no seek.
        if(auto){
            if(controllerListener.getCurrentPosition()+15000<controllerListener.getDuration()){
                controllerListener.seekTo((int) (controllerListener.getCurrentPosition() + 15000));
            }else {
                return;
            }
        }else{
            if(controllerListener.getCurrentPosition()-15000>0){
                controllerListener.seekTo((int) (controllerListener.getCurrentPosition() - 15000));
            }else{
                return;
            }
        }
    }

}
