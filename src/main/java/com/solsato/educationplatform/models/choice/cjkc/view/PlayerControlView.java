/*
 * Draws a full-screen video control overlay inside a PopupWindow over a study-detail activity, and
 * turns taps, swipes, key presses and button clicks into calls on a PlayerControls callback. Some
 * actions instead go to a StudyVideoController, when the activity's controller is one: starting
 * playback, the mobile-data check, handouts and keywords. A static ControlHandler runs 1 s loops
 * that refresh the progress bar and clock. It also carries delayed messages that hide the
 * controls, the seek hint and the brightness/volume indicator. Shared flags tie the parts
 * together: mShowing, mDragging, mIsLocked, mStatus and mIsStartPlay. setControllerListener must
 * be called before playback actions do anything, and showPopupAt puts the overlay on screen.
 */
package com.solsato.educationplatform.models.choice.cjkc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.cjkc.activity.CjkcStudyDetailActivity;
import com.solsato.educationplatform.models.choice.cjkc.controller.StudyVideoController;
import com.solsato.educationplatform.net.resp.CourseNounData;

import app.util.AccountHelper;
import app.gesture.ExpandedTouchDelegate;
import app.gesture.GestureTouchHandler;
import app.network.NetworkUtils;
import app.images.SessionManager;
import app.codec.SettingsStore;
import app.course2.TimeUtils;
import app.course2.ToastUtils;

import java.lang.ref.WeakReference;

/**
 * Lint's ViewConstructor warning is suppressed because the only constructor takes a WeakReference
 * instead of a Context, so the view cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
public class PlayerControlView extends FrameLayout implements
        View.OnClickListener {
    /**
     * The message codes below are the `what` values ControlHandler switches on.
     */
    private final static int UPDATE_CLOCK = 1;
    private final static int SHOW_PROGRESS = 2;
    private final static int HIDE_CONTROLLER = 3;
    private final static int CHANGED_DELAY = 4;
    private final static int CHANGED_PROGRESS = 5;
    /**
     * Default auto-hide delay in milliseconds, used after most interactions.
     */
    private final static int sDefaultTimeout = 3000;
    /**
     * Length of the CountDownTimer in ms; when it finishes it clears mHideTimerOn.
     */
    private final static int FADE_OUT_TIME = 10000;

    /**
     * Every use calls get() without a null check, so the activity must still be alive whenever
     * these methods run.
     */
    private final WeakReference<CjkcStudyDetailActivity> weakReference;
    private final View rootView;
    /**
     * The popup that actually displays rootView; it is shown by showPopupAt and dismissed by
     * dismissPopup.
     */
    private PopupWindow mWindow;
    /**
     * mTopPanel is hidden when top_gone_set ends; mBottomPanel is animated in and out by
     * showControlsFor and hideControls.
     */
    private View mTopPanel, mBottomPanel;
    //锁
    private ImageButton mLock;
    //播放/暂停按钮
    private ImageButton mPlayPause;
    //时钟
    private TextView mClock;
    /**
     * Hidden after the play or replay button is clicked.
     */
    private RelativeLayout mSidePanel;
    /**
     * Animated with top_visible_set and top_gone_set when the controls show or hide.
     */
    private View mCenterLayout;
    //进度相关
    private TextView mProgressCurrent;
    private TextView mProgressTotal;
    private SeekBar mProgressBar;
    //屏幕转向
    private ImageView mScreenImage;
    //拖动进度提示文本
    private TextView mSeekHint;
    private TextView mTitle;
    /**
     * True while the controls are visible. It lets showControlsFor run its show path only once,
     * lets hideControls run only when set, and gates the progress text updates.
     */
    private boolean mShowing;
    /**
     * True during a seekbar drag; while set, SHOW_PROGRESS stops rescheduling itself, so the bar
     * is not moved under the user's finger.
     */
    private boolean mDragging;
    /**
     * Starts true; setLandscapeTopPanelLayout sets it false and setPortraitTopPanelLayout sets it
     * back. It is passed to switchOrientation, and keywords appear only while it is false.
     */
    private boolean mIsFullScreen = true;
    /**
     * When true, key events other than volume only re-show the controls, gestures are turned off
     * and the seekbar is disabled.
     */
    private boolean mIsLocked;
    private View mLockView;

    //音频
    private LinearLayout mAudioLayout;
    private ImageView mAudioImg;
    private TextView mAudioTv;
    //音频面板
    private RelativeLayout mSubtitleWebView;
    //关闭音频
    public final TextView mCloseAudioTv;

    //关键字 开关
    private LinearLayout mKeywordsSwitch;
    private ImageView mKeywordsSwitchImg;
    private TextView mKeywordsSwitchTv;
    //关键字内容
    private LinearLayout mKeywordsLayout;
    private TextView mKeywordsTitle;
    private TextView mKeywordsDesc;
    //快进
    private ImageButton mForward;
    //快退
    private ImageButton mBackward;
    //key word
    private RelativeLayout mKeyWord;
    //后台播放
    private ImageView mBackPlayImg;
    private TextView mBackPlayTv;

    //指示器
    private View mIndicator;
    private ImageView mIndicatorImg;
    private ImageView mIndicatorProgress;

    //播放控制监听 接口
    public interface PlayerControls {
        long getCurrentPosition();

        long getDuration();

        boolean isPlaying();

        void start();

        void pause();

        void resume();

        void seekTo(long pos);

        void skipForward();

        void skipBackward();

        void switchOrientation(boolean fullScreenFlag);

        void toggleSpeed();

        void showMenu();

        void playAudio();

        void pauseAudio();
    }

    /**
     * Null until setControllerListener is called; onClick and most gesture and key paths do
     * nothing while it is null.
     */
    private PlayerControls controller;
    //音频管理器，改变音量
    private final AudioManager mAudioManager;
    /**
     * Upper bound of the music stream, used to scale edge swipes and clamp the volume.
     */
    private final int mMaxVolume;
    /**
     * Volume snapshot taken at swipe start or key press; swipes add an offset to this snapshot, so
     * successive scroll events do not compound.
     */
    private int mVolume;
    /**
     * The seekbar works in percent, 0 to 100, so positions are converted to and from a fraction of
     * duration.
     */
    private final int mMaxProgress = 100;
    /**
     * When true, doPauseResume refuses to toggle while the network type reads "unknown".
     */
    private boolean mIsNetMedia;
    /**
     * Decides whether setStartPlay starts (true) or resumes (false). A user pause sets it false,
     * and only setShouldStartVideo can set it true again.
     */
    private boolean mIsStartPlay = true;
    /**
     * Duration cached by the last SHOW_PROGRESS tick; the seekbar listener maps percent to
     * position with it, so before the first tick a drag yields position 0.
     */
    private long duration;
    /**
     * Target position built up by horizontal scrubbing; it is applied with one seekTo when the
     * touch ends and then reset to 0.
     */
    private long mLastSeekPosInMillis;
    /**
     * Window brightness snapshot at swipe start; left-edge swipes offset from it.
     */
    private float mBrightness;
    /**
     * Width of the indicator background, read once from its layout params and cached; 0 means not
     * read yet.
     */
    private int mBgWidth;
    /**
     * Audio-only mode toggle, flipped by the audio button and cleared by the close-audio text.
     */
    public boolean mAudioIsOpen;
    //关键字是否显示
    private boolean mIsDisplaySubtitle = true;
    /**
     * 处理时间的Handler
     */
    private final ControlHandler handler;
    //视频手势
    private final GestureTouchHandler mGestureHelper;

    /**
     * 10 s countdown with no per-tick work; its only effect is setTimerActive(false) on finish.
     */
    private final CountDownTimer timer;
    /**
     * Media state set by setCenterMediaState; only the value "2" lets controls auto-hide after a
     * timeout or hide on tap.
     */
    private String mStatus;
    private boolean mHideTimerOn;

    //动画
    private final Animation bottomVisibleSet;
    private final Animation bottomGoneSet;
    /**
     * When this animation ends, its listener also hides mTopPanel.
     */
    private final Animation top_gone_set;
    private final Animation top_visible_set;


    private final GestureTouchHandler.SwipeListener mGestureListener = new GestureTouchHandler.SwipeListener() {
        // Set by a horizontal scroll so onTouchEnd knows a seek must be committed; brightness and
        // volume swipes leave it false.
        private boolean mIsMediaGesture;

        @Override
        public void onTap() {
            // When shown, a tap hides the controls only in state "2" and only if playing or no
            // controller is set. When hidden, a playing video shows them for 3 s; a paused one
            // shows them with timeout 0, which schedules no hide.
            if (mShowing) {
                if (TextUtils.equals(mStatus, "2")) {
                    if (controller == null || controller.isPlaying())
                        hideControls();
                }
            } else {
                if (controller != null) {
                    if (controller.isPlaying()) {
                        showControlsFor(3000);
                    } else {
                        showControlsFor(0);
                    }
                }
            }
        }

        @Override
        public void onHorizontalScroll(float paramFloat) {

            // Marks this touch as a seek gesture so onTouchEnd commits it.
            mIsMediaGesture = true;
            fastScrub(paramFloat);
        }

        @Override
        public void onLeftEdgeScroll(float paramFloat) {
            //调节亮度
            WindowManager.LayoutParams attr = weakReference.get().getWindow().getAttributes();
            // Offsets the snapshot and clamps the result to [0.01, 1.0]; for example 0.5 + 0.7
            // gives 1.0 and 0.5 - 0.6 gives 0.01. The floor also keeps the value off the negative
            // "use system default" range.
            attr.screenBrightness = Math.min(Math.max(mBrightness + paramFloat, 0.01f), 1.0f);
            weakReference.get().getWindow().setAttributes(attr);
            float brightness = attr.screenBrightness;
            // The clamped brightness doubles as the 0..1 fill fraction of the indicator bar.
            showIndicator(R.drawable.video_brightness_bg, brightness);
        }

        @Override
        public void onTouchEnd() {
            //滑动结束
            if (controller != null && mIsMediaGesture) {
                // Seeks once at the end of the drag rather than on every move event, then clears
                // the gesture state for the next touch.
                controller.seekTo((int) mLastSeekPosInMillis);
                mIsMediaGesture = false;
                mLastSeekPosInMillis = 0;
            }
            // Hides the indicator right away, without waiting for the delayed CHANGED_PROGRESS
            // message.
            mIndicator.setVisibility(GONE);
        }

        @Override
        public void onRightEdgeScroll(float paramFloat) {
            //调节音量
            int mediaVolume = mVolume + Math.round(paramFloat * mMaxVolume);
            setVolume(mediaVolume);
        }

        @Override
        public void onScrollStart() {
            // Takes the snapshots that the edge swipes offset from, so each swipe is relative to
            // the state at its start.
            mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            WindowManager.LayoutParams attr = weakReference.get().getWindow().getAttributes();
            mBrightness = attr.screenBrightness;
            mVolume = Math.max(mVolume, 0);
            // With the system default brightness screenBrightness is negative (-1), so the floor
            // turns it into 0.01 and the first swipe starts from the bottom of the range.
            mBrightness = Math.max(mBrightness, 0.01f);
        }
    };

    /**
     * Set only when the activity's controller is a StudyVideoController; it handles starting
     * playback, the mobile-data prompt, handouts and keyword visibility.
     */
    private StudyVideoController mStudyVideoController;

    /**
     * Builds the handler and timer first, then inflates the layout into this view and wraps it in
     * the popup. It then looks up and wires the child views, and finally loads the animations,
     * audio and gesture helpers and applies the initial button states.
     */
    public PlayerControlView(WeakReference<CjkcStudyDetailActivity> activityReference) {
        super(activityReference.get());
        weakReference = activityReference;
        if (activityReference.get().controller instanceof StudyVideoController) {
            mStudyVideoController = (StudyVideoController) activityReference.get().controller;
        }
        // The no-argument Handler constructor binds to the calling thread's Looper, so the view
        // must be built on a looper thread such as the main thread.
        handler = new ControlHandler(this);
        timer = new CountDownTimer(FADE_OUT_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Clears mHideTimerOn, which lets a later setTimerActive(true) restart the
                // countdown.
                setTimerActive(false);
                timer.cancel();
            }
        };
        // With a non-null root, inflate attaches the layout to this FrameLayout and returns the
        // root, so rootView is this view itself.
        rootView = LayoutInflater.from(activityReference.get()).inflate(R.layout.view_player_control, this);
        hideSystemUI();
        mWindow = new PopupWindow(activityReference.get());
        // The popup does not take input focus and has no background drawable, so the overlay shows
        // only the inflated layout.
        mWindow.setFocusable(false);
        mWindow.setBackgroundDrawable(null);
        mWindow.setContentView(rootView);

        mTopPanel = rootView.findViewById(R.id.panels);
        mBottomPanel = rootView.findViewById(R.id.top_panel);
        mLock = rootView.findViewById(R.id.screen_locker);
        mLock.setOnClickListener(this);
        mPlayPause = rootView.findViewById(R.id.play_state_btn);
        mPlayPause.setOnClickListener(this);

        rootView.findViewById(R.id.screen_back).setOnClickListener(this);
        rootView.findViewById(R.id.re_screen_back).setOnClickListener(this);
        rootView.findViewById(R.id.re_screen_share).setOnClickListener(this);
        rootView.findViewById(R.id.video_feedback).setOnClickListener(this);

        //关键字
        mKeywordsSwitch = rootView.findViewById(R.id.ll_keywords);
        mKeywordsSwitch.setOnClickListener(this);
        mKeywordsSwitchImg = rootView.findViewById(R.id.iv_keywords);
        mKeywordsSwitchTv = rootView.findViewById(R.id.tv_keywords);
        //关键字内容
        mKeywordsLayout = rootView.findViewById(R.id.ll_keywords_container);
        mKeywordsTitle = rootView.findViewById(R.id.tv_keywords_title);
        mKeywordsDesc = rootView.findViewById(R.id.tv_keywords_desc);

        mBackward = rootView.findViewById(R.id.screen_comment);
        mBackward.setOnClickListener(this);
        mForward = rootView.findViewById(R.id.screen_share);
        mForward.setOnClickListener(this);
        ExpandedTouchDelegate.install(mBottomPanel, mLock, new RectF(1, 1, 1.2f, 1.2f));

        mTitle = rootView.findViewById(R.id.file_name);
        mTitle.requestFocus();
        mTitle.requestFocusFromTouch();
        mClock = rootView.findViewById(R.id.date_time);
        //菜单
        LinearLayout mMenuBtn = rootView.findViewById(R.id.full_screen_layout);
        mMenuBtn.setOnClickListener(this);
        mSidePanel = rootView.findViewById(R.id.re_study_layout);
        rootView.findViewById(R.id.re_study_btn).setOnClickListener(this);
        mLockView = rootView.findViewById(R.id.video_menu);
        mLockView.setOnClickListener(this);
        ExpandedTouchDelegate.install(mBottomPanel, mLockView, new RectF(1, 1, 1.2f, 1.2f));
        mCenterLayout = rootView.findViewById(R.id.bottom_panel);
        mProgressCurrent = rootView.findViewById(R.id.current_time);
        mProgressTotal = rootView.findViewById(R.id.total_time);
        mProgressBar = rootView.findViewById(R.id.time_seekbar);
        ImageView mKeyWordClose = rootView.findViewById(R.id.iv_close);
        mKeyWordClose.setOnClickListener(this);
        mSubtitleWebView = rootView.findViewById(R.id.rl_audio_back);
        mCloseAudioTv = rootView.findViewById(R.id.tv_play_video);
        mCloseAudioTv.setOnClickListener(this);

        // Maps a seekbar drag to a position and seeks once the drag ends.
        mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private int newPosition;
            // True when playback was paused when the drag began and was started for the drag, so
            // the stop handler pauses it again.
            private boolean isPlaying;

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && controller != null) {
                    // Example: progress 25 with duration 200000 gives percent 0.25 and newPosition
                    // 50000, which is also shown as formatted text.
                    float percent = progress / 100f;
                    newPosition = (int) (duration * percent);
                    String time = TimeUtils.formatDuration(Math.round(duration * percent));
                    mProgressCurrent.setText(time);
                    showSeekHint(time);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (controller == null)
                    return;
                mDragging = true;
                handler.removeMessages(SHOW_PROGRESS);
                // By removing these pending progress messages we make
                // sure
                // that a) we won't update the progress while the user
                // adjusts
                // the seekbar and
                // b) once the user is done dragging thumb we will post
                // one of these messages to the queue again and this ensures
                // that there will be exactly one message queued up.
                showControlsFor(6000);
                //拖动时如处于暂停则先开始播放
                isPlaying = !controller.isPlaying();
                // A paused video is started so the frame follows the drag; onStopTrackingTouch
                // restores the pause.
                if (isPlaying) {
                    controller.start();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                mDragging = false;
                // Seeks to the value left by the last user-driven onProgressChanged.
                controller.seekTo(newPosition);
                if (isPlaying) {
                    // Sends the just-started playback back to paused through the same path as the
                    // play button.
                    doPauseResume();
                }
                mSeekHint.setVisibility(GONE);
                showControlsFor(sDefaultTimeout);
                // Ensure that progress is properly updated in the future,
                // the call to show() does not guarantee this because it is a
                // no-op if we are already showing.
                handler.sendEmptyMessage(SHOW_PROGRESS);
            }
        });

        //最大100 分段
        mProgressBar.setMax(mMaxProgress);

        //倍速
        rootView.findViewById(R.id.play_rate_btn).setOnClickListener(this);
        mScreenImage = rootView.findViewById(R.id.btn_full_screen);
        mSeekHint = rootView.findViewById(R.id.operation_info);
        mKeyWord = rootView.findViewById(R.id.rl_controller);
        //后台播放
        LinearLayout mBackPlay = rootView.findViewById(R.id.ll_play_background);
        mBackPlay.setOnClickListener(this);
        mBackPlayImg = rootView.findViewById(R.id.iv_play_background);
        mBackPlayTv = rootView.findViewById(R.id.tv_play_background);
        //音频
        mAudioLayout = rootView.findViewById(R.id.ll_play_audio);
        mAudioLayout.setOnClickListener(this);
        mAudioImg = rootView.findViewById(R.id.iv_play_audio);
        mAudioTv = rootView.findViewById(R.id.tv_play_audio);
        //文档
        LinearLayout mDocumentImg = rootView.findViewById(R.id.ll_feedback);
        mDocumentImg.setOnClickListener(this);

        mIndicator = rootView.findViewById(R.id.operation_volume_brightness);
        mIndicatorImg = rootView.findViewById(R.id.operation_bg);
        mIndicatorProgress = rootView.findViewById(R.id.operation_percent);

        bottomVisibleSet = AnimationUtils.loadAnimation(activityReference.get(), R.anim.player_bottom_visible);
        bottomGoneSet = AnimationUtils.loadAnimation(activityReference.get(), R.anim.player_bottom_gone);
        top_visible_set = AnimationUtils.loadAnimation(activityReference.get(), R.anim.player_top_visible);
        top_gone_set = AnimationUtils.loadAnimation(activityReference.get(), R.anim.player_top_gone);
        // mTopPanel disappears only after this fade finishes, so it fades together with
        // mCenterLayout.
        top_gone_set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTopPanel.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        //音量调节
        mAudioManager = (AudioManager) activityReference.get().getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mGestureHelper = new GestureTouchHandler(activityReference.get());
        // The second argument enables gestures; setLockScreen passes false while locked.
        mGestureHelper.setListener(mGestureListener, true);

        // Initial button states: background play from the stored setting, and audio off because
        // mAudioIsOpen starts false.
        initBackgroundPlay(AccountHelper.isBackgroundPlay());
        setAudioInfo(mAudioIsOpen);
        // On a first video the top panel stays hidden; showControlsFor and
        // setCenterMediaDisplayAndGone also skip showing it in that case.
        if (AccountHelper.isFirstVideo()) {
            mTopPanel.setVisibility(GONE);
        }
    }

    public void setVideoTitleTxt(String txt) {
        mTitle.setText(txt);
    }

    /**
     * 播放/暂停按钮
     */
    public void doPauseResume() {
        if (mIsNetMedia && "unknown".equals(NetworkUtils.getNetworkType(weakReference.get()))) {
            ToastUtils.showToast(weakReference.get(), weakReference.get().getString(R.string.NetworkError), Toast.LENGTH_SHORT);
        } else {
            if (!AccountHelper.isLoggedIn()) {
                //          前去登录
                SessionManager.getInstance(weakReference.get()).openLogin(weakReference.get());
                return;
            } else {

                if (controller != null) {
                    if (controller.isPlaying()) {
                        mIsStartPlay = false;
                        controller.pause();
                    } else {
                        setStartPlay();
                    }
                }
            }
        }
    }

    /**
     * 全屏/原屏显示播放按钮显示
     */
    public void setCenterMediaDisplayAndGone(boolean isDisplay) {
        // Hiding always applies, but showing is skipped on a first video so the play button stays
        // hidden there.
        if (!isDisplay) {
            mPlayPause.setVisibility(GONE);
        } else {
            if (AccountHelper.isFirstVideo()) {
                return;
            }
            mPlayPause.setVisibility(VISIBLE);
        }

    }

    /**
     * 开始播放
     */
    public void setStartPlay() {

        // Off wifi with mobileDataAllowed set: if the "playVideoType" flag is off and
        // MainApplication.mobileDataTipPending is set, the data dialog is shown and playback does not
        // start. Otherwise mobileDataAllowed is cleared, so the warning toast appears only once
        // until it is set again.
        if (mStudyVideoController != null) {
            if (!TextUtils.equals(NetworkUtils.getNetworkType(weakReference.get()), "wifi")) {
                if (mStudyVideoController.mobileDataAllowed) {
                    // 开关未打开下 非wifi环境提示使用流量播放
                    if (!SettingsStore.isFlagOn(weakReference.get(), "playVideoType") && MainApplication.mobileDataTipPending) {
                        //非wifi下播放，显示提示dialog
                        if (mStudyVideoController.currentVideo != null) {
                            mStudyVideoController.showMobileDataDialog();
                            if (mStudyVideoController.mobileDataDialog != null)
                                mStudyVideoController.mobileDataDialog.showAtLocation(weakReference.get().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            // Returning leaves playback unstarted; it only begins after the user
                            // acts on the dialog.
                            return;
                        }
                    } else {
                        // Clearing the flag means later plays skip this whole block until the flag
                        // is set again.
                        mStudyVideoController.mobileDataAllowed = false;
                        if (mStudyVideoController.currentVideo != null) {
                            ToastUtils.showToast(weakReference.get(), "非wifi环境播放，请注意流量消耗", Toast.LENGTH_LONG);
                        }
                    }

                }
            }
        }
        // Starts through StudyVideoController when there is one, otherwise through the controller;
        // once mIsStartPlay is false it only resumes.
        if (mIsStartPlay) {
            if (mStudyVideoController != null) {
                mStudyVideoController.startPlayback();
            } else {
                controller.start();
            }
        } else {
            controller.resume();
        }
    }

    /**
     * false selects the playing_state image and true the pause_state image, the same pairing
     * updatePlayButton uses for paused and playing.
     */
    public void setPlayStateBtnImg(boolean isStart) {
        if (mPlayPause == null)
            return;
        if (!isStart) {
            mPlayPause.setImageResource(R.drawable.playing_state);
        } else {
            mPlayPause.setImageResource(R.drawable.pause_state);
        }
    }

    /**
     * Lays the content out full screen and hides status and navigation bars; the sticky immersive
     * flag lets a swipe reveal them only briefly.
     */
    private void hideSystemUI() {
        rootView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * 转向
     */
    public void setLandscapeTopPanelLayout(boolean flag) {
        // flag only decides whether the orientation button shows. Both skip buttons are always
        // hidden, and mIsFullScreen becomes false, which enables showKeyword and is what
        // switchOrientation receives next.
        if (flag) {
            mScreenImage.setVisibility(VISIBLE);
            mScreenImage.setImageResource(R.drawable.mediacontroller_portrait_mode);
        } else {
            mScreenImage.setVisibility(GONE);
        }
        mForward.setVisibility(GONE);
        hidePrevButton();
        mIsFullScreen = false;
    }

    public void hidePrevButton() {
        if (mBackward != null)
            mBackward.setVisibility(GONE);
    }

    public void hideSidePanel() {
        if (mSidePanel != null)
            mSidePanel.setVisibility(GONE);
    }

    public void resetProgress() {
        if (mProgressBar != null)
            mProgressBar.setProgress(0);
    }

    /**
     * Exceptions from dismiss are printed and ignored. Only the clock loop is stopped here; the
     * SHOW_PROGRESS loop keeps running on its 1 s cycle.
     */
    public void dismissPopup() {
        if (mWindow != null) {
            try {
                mWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (handler.hasMessages(UPDATE_CLOCK)) {
            handler.removeMessages(UPDATE_CLOCK);
        }
    }

    /**
     * Any pending hide is cancelled, and a new one is scheduled only in state "2" with a non-zero
     * timeout, so 0 means stay visible. When already showing, a call only reschedules the hide.
     * The optional autoHide[0] = true makes the bottom panel go GONE instead of animating in.
     */
    public void showControlsFor(int timeout, boolean... autoHide) {

        //移除发送消息
        handler.removeMessages(HIDE_CONTROLLER);
        if (TextUtils.equals(mStatus, "2") && timeout != 0) {
            handler.sendEmptyMessageDelayed(HIDE_CONTROLLER, timeout);
        }

        if (!mShowing) {
            if (!AccountHelper.isFirstVideo()) {
                mTopPanel.setVisibility(VISIBLE);
            }
            if (autoHide == null || autoHide.length == 0 || !autoHide[0])
                mBottomPanel.startAnimation(bottomVisibleSet);
            else
                mBottomPanel.setVisibility(GONE);

            mCenterLayout.startAnimation(top_visible_set);

            handler.sendEmptyMessage(UPDATE_CLOCK);
            // Removing any pending SHOW_PROGRESS before sending one keeps exactly one progress
            // message in the queue.
            if (handler.hasMessages(SHOW_PROGRESS))
                handler.removeMessages(SHOW_PROGRESS);
            handler.sendEmptyMessage(SHOW_PROGRESS);
            mShowing = true;
            setCenterMediaDisplayAndGone(true);
        }

    }

    /**
     * 隐藏进度条控制layout
     */
    public void hideControls() {
        // Does nothing unless visible and playing, so a paused video keeps its controls. Callers
        // must have set the controller first. The progress loop keeps ticking, but text updates
        // stop because mShowing is false.
        if (mShowing && controller.isPlaying()) {
            //自动隐藏控制器
            handler.removeMessages(UPDATE_CLOCK);
            // Skips the fade when the bottom panel was already set GONE by the autoHide path.
            if (mBottomPanel.getVisibility() != GONE) {
                mBottomPanel.startAnimation(bottomGoneSet);
            }
            mCenterLayout.startAnimation(top_gone_set);
            mShowing = false;
            setCenterMediaDisplayAndGone(false);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Volume keys are always consumed, even when locked. Each ACTION_DOWN, repeats included,
        // moves the stream one step from its current level.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            //音量键调节音量
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                setVolume(mVolume + (keyCode == KeyEvent.KEYCODE_VOLUME_UP ? 1 : -1));
            }
            return true;
        }
        if (mIsLocked) {
            showControlsFor(sDefaultTimeout);
            return true;
        }
        // Only the first down event counts, so holding the key does not toggle play and pause
        // repeatedly.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0 && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE)) {
            doPauseResume();
            showControlsFor(sDefaultTimeout);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            if (controller != null) {
                controller.pause();
                // Refreshes the play button after a short delay so it reflects the paused state.
                postUpdatePlayButton();
            }
            showControlsFor(6000);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // With no controller every click is ignored, including the trailing showControlsFor.
        if (controller == null)
            return;
        switch (v.getId()) {
            case R.id.play_state_btn:
            case R.id.re_study_btn: {
                // The state is read before toggling. If the video was playing and is now paused,
                // controls stay 6 s and the 3 s call at the end is skipped.
                boolean isPlaying = controller.isPlaying();
                doPauseResume();
                hideSidePanel();
                if (isPlaying) {
                    showControlsFor(6000);
                    return;
                }
                break;
            }
            case R.id.re_screen_back:
            case R.id.screen_back: //全屏按钮
                if (controller != null) {
                    // Passes the current flag so the controller can decide which orientation to
                    // switch to.
                    controller.switchOrientation(mIsFullScreen);
                }
                break;
            case R.id.screen_comment: //上一个视频
                if (controller != null) {
                    controller.skipBackward();
                }
                break;
            case R.id.re_screen_share:
            case R.id.screen_share: //下一个视频
                if (controller != null) {
                    controller.skipForward();
                }
                break;
            case R.id.full_screen_layout: //菜单
                controller.showMenu();
                break;
            case R.id.play_rate_btn: //倍速
                if (controller != null) {
                    controller.toggleSpeed();
                }
                break;
            case R.id.ll_feedback: //打开文档
                if (mStudyVideoController != null) {
                    mStudyVideoController.openHandouts();
                }
                break;
            case R.id.ll_play_audio://音频
                // Flips audio mode, updates the button look and shows or hides the audio panel.
                // The keyword panel is closed in both directions.
                mAudioIsOpen = !mAudioIsOpen;
                setAudioInfo(mAudioIsOpen);
                mKeyWord.setVisibility(GONE);
                if (mAudioIsOpen) {
                    mSubtitleWebView.setVisibility(VISIBLE);
                    controller.playAudio();
                } else {

                    mSubtitleWebView.setVisibility(GONE);
                    controller.pauseAudio();
                }
                break;//音频
            case R.id.tv_play_video: //关闭音频
                mAudioIsOpen = false;
                setAudioInfo(false);
                mKeyWord.setVisibility(GONE);
                mSubtitleWebView.setVisibility(GONE);
                controller.pauseAudio();
                break;
            case R.id.screen_locker://锁
                setLockScreen(!mIsLocked);
                break;
            case R.id.ll_keywords:
                //关键字开关
                setKeywordStatus(!mIsDisplaySubtitle);
                break;
            case R.id.ll_play_background:
                //后台播放开关
                boolean backgroundPlay = AccountHelper.isBackgroundPlay();
                backgroundPlay = !backgroundPlay;
                AccountHelper.setBackgroundPlay(backgroundPlay);
                initBackgroundPlay(backgroundPlay);
                break;
            case R.id.video_feedback:
                mKeyWord.setVisibility(VISIBLE);
                break;
            case R.id.iv_close:
                mKeyWord.setVisibility(GONE);
                break;
            default:
                break;
        }
        // Every other click keeps the controls up for another 3 s.
        showControlsFor(sDefaultTimeout);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            mGestureHelper.dispatchTouch(event);
        } catch (Exception e) {
            return super.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        showControlsFor(sDefaultTimeout);
        return false;
    }

    /**
     * The static class with a weak reference keeps queued delayed messages from holding the view
     * in memory.
     */
    private static class ControlHandler extends Handler {

        private final WeakReference<PlayerControlView> controllerWeakReference;

        public ControlHandler(PlayerControlView controller) {
            controllerWeakReference = new WeakReference<>(controller);

        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            PlayerControlView mController = controllerWeakReference.get();
            // Once the view is collected, messages are dropped and the repeating loops stop.
            if (mController == null) {
                return;
            }
            switch (msg.what) {
                case HIDE_CONTROLLER:
                    mController.hideControls();
                    break;
                case SHOW_PROGRESS:
                    // Returning without rescheduling ends the loop. showControlsFor or
                    // onStopTrackingTouch restart it by sending SHOW_PROGRESS again.
                    if (mController.controller == null ||
                            mController.mDragging) {
                        return;
                    }

                    // Incremented once per 1 s tick while playing, so it grows with playback time
                    // whether or not the controls are visible.
                    if (mController.controller.isPlaying())
                        MainApplication.dailyCount += 1;
                    long curPosition = mController.controller.getCurrentPosition();
                    mController.duration = mController.controller.getDuration();
                    if (mController.mShowing) {
                        // The duration guard avoids dividing by zero; e.g. position 30000 with
                        // duration 120000 gives progress round(25.0) = 25.
                        if (mController.duration > 0) {
                            mController.mProgressTotal.setText(TimeUtils.formatDuration(mController.duration));
                            mController.mProgressBar.setProgress(Math.round(curPosition * 100.0f / mController.duration));
                        }
                        mController.mProgressCurrent.setText(TimeUtils.formatDuration(curPosition));
                    }

                    // Reschedules even while hidden, so the cached duration stays fresh for
                    // seekbar drags.
                    sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
                    break;
                case CHANGED_DELAY:
                    mController.mSeekHint.setVisibility(GONE);
                    break;
                case CHANGED_PROGRESS:
                    mController.mIndicator.setVisibility(GONE);
                    break;
                case UPDATE_CLOCK: // 更新时间
                    mController.mClock.setText(TimeUtils.currentTimeString());
                    // Repeats every second until UPDATE_CLOCK is removed by hideControls or
                    // dismissPopup.
                    sendEmptyMessageDelayed(UPDATE_CLOCK, 1000);
                    break;
            }

        }
    }

    /**
     * Calls mStudyVideoController without a null check, so it expects a StudyVideoController host.
     * Switching on does not show the panel; showKeyword does when the next keyword arrives.
     */
    public void setKeywordStatus(boolean isOpen) {
        mIsDisplaySubtitle = isOpen;
        mKeywordsSwitchImg.setImageResource(isOpen ? R.mipmap.ic_keywords_switch_on : R.mipmap.ic_keywords_switch_off);
        mKeywordsSwitchTv.setTextColor(ContextCompat.getColor(weakReference.get(), isOpen ? R.color.c2c71e4 : R.color.white));
        mStudyVideoController.setKeywordsVisible(mIsDisplaySubtitle);
        //隐藏关键字
        if (!mIsDisplaySubtitle) {
            mKeywordsLayout.setVisibility(GONE);
        }
    }

    /**
     * 设置音频显示状态
     */
    public void setAudioInfo(boolean mAudioIsOpen) {
        // The parameter shadows the field; only the icon and text color change, not mAudioIsOpen.
        if (mAudioIsOpen) {
            mAudioImg.setImageResource(R.drawable.play_audio_press);
            mAudioTv.setTextColor(ContextCompat.getColor(weakReference.get(), R.color.c2c71e4));
        } else {
            mAudioImg.setImageResource(R.drawable.play_audio_normal);
            mAudioTv.setTextColor(ContextCompat.getColor(weakReference.get(), R.color.white));
        }
    }

    public void setPlayAudioVisibility(int visibility) {
        mAudioLayout.setVisibility(visibility);
    }

    public void setShouldStartVideo(boolean islogin) {
        // Passing true makes the next setStartPlay start playback from the beginning path instead
        // of resuming.
        mIsStartPlay = islogin;
    }

    /**
     * 初始化后台播放开关
     */
    private void initBackgroundPlay(Boolean openBackground) {
        if (openBackground) {
            mBackPlayImg.setImageResource(R.drawable.play_background_press);
            mBackPlayTv.setTextColor(ContextCompat.getColor(weakReference.get(), R.color.c2c71e4));
        } else {
            mBackPlayImg.setImageResource(R.drawable.play_background_normal);
            mBackPlayTv.setTextColor(ContextCompat.getColor(weakReference.get(), R.color.white));
        }
    }

    //关键字
    public void showKeyword(CourseNounData courseNounData) {
        // Shown only in the mode where mIsFullScreen is false and while the keyword switch is on;
        // otherwise the data is ignored.
        if (!mIsFullScreen && mIsDisplaySubtitle) {
            mKeywordsLayout.setVisibility(VISIBLE);
            mKeywordsTitle.setText(courseNounData.getWord());
            mKeywordsDesc.setText(courseNounData.getWord_desc());
        }
    }

    public void setCenterMediaState(String mediaState) {
        mStatus = mediaState;
    }

    private void setLockScreen(boolean lockStatues) {
        // Repeating the current state does nothing. Both branches hide mLockView, toggle the
        // seekbar, swap the lock icon and flash a hint, then gestures are enabled only when
        // unlocked.
        if (mIsLocked != lockStatues) {
            if (lockStatues) {
                mLockView.setVisibility(GONE);
                mProgressBar.setEnabled(false);
                mLock.setImageResource(R.drawable.mediacontroller_lock);
                showSeekHint(weakReference.get().getString(R.string.MediaController_Screen_Locked));
            } else {
                mLockView.setVisibility(GONE);
                mProgressBar.setEnabled(true);
                mLock.setImageResource(R.drawable.mediacontroller_unlock);
                showSeekHint(weakReference.get().getString(R.string.MediaController_Screen_Unlocked));
            }
            mIsLocked = lockStatues;
            mGestureHelper.setListener(mGestureListener, !lockStatues);
        }
    }

    public void setTotalTimeTxt(String time) {
        mProgressTotal.setText(time);
    }

    /**
     * Places the popup at absolute window coordinates (no gravity) and limits gestures to the same
     * rectangle. Any exception is printed and ignored.
     */
    public void showPopupAt(View anchor, final int x, final int y, int width,
                            int height) {
        try {
            mWindow.setWidth(width);
            mWindow.setHeight(height);
            mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
            mGestureHelper.setBounds(x, y, width, height);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否需要隐藏
     */
    @SuppressLint("SetTextI18n")
    public void setTimerActive(boolean mHideTimerOn) {
        // Repeat calls with the current value return early. Turning on restarts the 10 s
        // countdown, while turning off only clears the flag and leaves any running timer alone.
        if (mHideTimerOn) {
            if (this.mHideTimerOn)
                return;
        } else {
            if (!this.mHideTimerOn)
                return;
        }
        this.mHideTimerOn = mHideTimerOn;
        if (mHideTimerOn) {
            timer.cancel();
            timer.start();
        }
    }

    public void hideKeywordPanel() {

        mKeywordsLayout.setVisibility(GONE);
    }


    //----------指示器--------

    //亮度与设备音量指示
    private void showIndicator(int image, float progress) {

        mSeekHint.setVisibility(GONE);
        mIndicatorImg.setImageResource(image);
        // The background width is read once from its layout params, so it must be a fixed size in
        // the layout.
        if (mBgWidth == 0) {
            View background = rootView.findViewById(R.id.operation_full);
            mBgWidth = background.getLayoutParams().width;
        }
        ViewGroup.LayoutParams lp = mIndicatorProgress.getLayoutParams();
        // Example: mBgWidth 200 and progress 0.35 give a fill width of round(70.0) = 70.
        lp.width = Math.round(mBgWidth * progress);
        mIndicatorProgress.setLayoutParams(lp);
        mIndicator.setVisibility(VISIBLE);
        // Each call pushes the auto-hide back to 1 s after the latest change.
        handler.removeMessages(CHANGED_PROGRESS);
        handler.sendEmptyMessageDelayed(CHANGED_PROGRESS, 1000);
    }

    private void setVolume(int newVolume) {
        // Clamps to [0, mMaxVolume]; e.g. 17 with max 15 becomes 15 and fills the bar fully. Flag
        // 0 asks for no system volume UI.
        int mediaVolume = Math.min(Math.max(newVolume, 0), mMaxVolume);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mediaVolume, 0);
        float progress = (float) mediaVolume / (float) mMaxVolume;
        showIndicator(R.drawable.video_volumn_bg, progress);
    }

    private void fastScrub(float deltaXNormalized) {
        if (controller == null) {
            return;
        }
        // Each scroll event offsets from the player's current position, not a gesture start; e.g.
        // position 60000 with delta 4 gives 62000, then clamped to [0, duration].
        int delta = (int) (controller.getCurrentPosition() + deltaXNormalized * 500);
        mLastSeekPosInMillis = delta;
        if (mLastSeekPosInMillis < 0)
            mLastSeekPosInMillis = 0;
        else if (mLastSeekPosInMillis > controller.getDuration()) {
            mLastSeekPosInMillis = controller.getDuration();
        }
        // Converts the target to percent for the bar; e.g. 62000 of 124000 gives 50.
        mProgressBar.setProgress((int) (mLastSeekPosInMillis * 1F / controller.getDuration() * 100));
        mProgressCurrent.setText(TimeUtils.formatDuration(mLastSeekPosInMillis));
        showSeekHint(TimeUtils.formatDuration(mLastSeekPosInMillis));
    }

    private void showSeekHint(String hint) {
        mSeekHint.setText(hint);
        mSeekHint.setVisibility(VISIBLE);
        // Restarts the 1 s hide so the hint stays while updates keep coming.
        handler.removeMessages(CHANGED_DELAY);
        handler.sendEmptyMessageDelayed(CHANGED_DELAY, 1000);
    }

    public void setControllerListener(PlayerControls playerControls) {
        controller = playerControls;
    }

    public void setKeywordsEnable(boolean isEnable) {

        mKeywordsSwitch.setVisibility(isEnable ? VISIBLE : GONE);
    }

    public void setIsOnlinePlay(boolean onlinePlay) {
        mIsNetMedia = onlinePlay;
    }

    public void postUpdatePlayButton() {
        // Runs updatePlayButton 100 ms later on a new Handler bound to the calling thread's
        // Looper.
        new Handler().postDelayed(this::updatePlayButton, 100);
    }

    private void updatePlayButton() {
        if (controller != null) {
            // A paused player shows playing_state and, except on a first video, makes the button
            // visible; a playing one shows pause_state.
            if (!controller.isPlaying()) {
                if (!AccountHelper.isFirstVideo())
                    mPlayPause.setVisibility(VISIBLE);
                mPlayPause.setImageResource(R.drawable.playing_state);
            } else {
                mPlayPause.setImageResource(R.drawable.pause_state);
            }
        }
    }

    public void showPanels() {
        // Forces both panels visible directly, bypassing the first-video checks in
        // showControlsFor.
        mTopPanel.setVisibility(VISIBLE);
        mPlayPause.setVisibility(VISIBLE);
    }

    public void setPortraitTopPanelLayout() {
        // Sets mIsFullScreen true, which makes showKeyword ignore data, and hides any keyword
        // panel already open.
        mScreenImage.setImageResource(R.drawable.mediacontroller_full_mode);
        mIsFullScreen = true;
        mKeywordsLayout.setVisibility(GONE);
    }

    public void setEnabledSeekBar(boolean enabled) {
        // Unlike setLockScreen, this changes only the seekbar and leaves the lock state untouched.
        if (mProgressBar != null)
            mProgressBar.setEnabled(enabled);
    }
}
