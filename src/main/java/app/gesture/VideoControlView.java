/*
 * Builds a player overlay that is shown inside a PopupWindow and takes input from three sources:
 * button clicks routed through onClick, seek bar drags, and swipe gestures from a
 * GestureTouchHandler listener. Playback is delegated to a PlaybackController supplied from
 * outside. When the host activity carries a course details controller, starting, pausing and the
 * mobile-data check also go through that controller. A Handler holding the view weakly runs the
 * timed work by message code: 1 ticks the clock, 2 refreshes progress, 3 auto-hides the controls,
 * and 4 and 5 hide the text hint and the gesture indicator. Flags such as controlsVisible, seeking
 * and locked are shared between these paths and gate what each one does.
 */
package app.gesture;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.media.AudioManager;
import android.os.Build;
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
import android.view.Window;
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
import com.solsato.educationplatform.models.choice.controller.CourseDetailsFragmentAtyController;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.choice.ui.activity.LandscapePlayerAty;

import app.util.AccountHelper;

import java.lang.ref.WeakReference;

import app.course2.TimeUtils;
import app.course2.ToastUtils;

import app.codec.SettingsStore;

import app.images.SessionManager;

import app.network.NetworkUtils;

import keyboard.KeyboardUtils;

/**
 * Player control overlay: playback buttons, seek bar, popup menus and
 * swipe gestures for seeking, brightness and volume.
 */
public class VideoControlView extends FrameLayout implements View.OnClickListener {
    private View rootView, topBar;
    /**
     * Toggled by the play-audio menu item and reset by the video-mode label; its value also drives
     * the subtitle icon's on or off look through setSubtitleEnabled.
     */
    public boolean audioOnly;
    private View bottomBar;
    private ImageView subtitleIcon;
    private TextView subtitleLabel;
    private View gestureHint;
    private ImageView gestureIcon, gestureBar;
    /**
     * Full pixel width of the gesture indicator track. It is read lazily from the
     * player_gesture_out layout params the first time an indicator is shown, and 0 means it has
     * not been read yet.
     */
    private int indicatorWidth;
    private ImageButton playPauseButton, nextButton, prevButton, speedButton, lockButton;
    private TextView titleView, currentTimeView, currentTimeText, totalTimeText, hintView, lastPlayText;

    private TextView audioModeLabel;
    private LinearLayout lastPlayLayout;
    private RelativeLayout menuLayout, speedPanel, moreMenu;
    public TextView audioModeText;
    private View lockView, controlsBackground;
    private SeekBar seekBar;
    /**
     * Resume point shown in the last-play panel and passed to seekTo when that panel's start
     * button is pressed.
     */
    private int startPosition;
    private ImageView audioModeIcon, topPanelIcon;
    /**
     * Window brightness captured when a swipe starts, floored at 0.01, so each brightness swipe is
     * measured from its own starting value.
     */
    private float savedBrightness;
    private CourseDetailsFragmentAtyController courseController;
    private final PlayerMessageHandler messageHandler;
    /**
     * Ten-second countdown that closes the last-play panel. It is restarted every time the panel
     * is shown.
     */
    private final CountDownTimer hideTimer;
    private final AudioManager audioManager;
    private final int maxVolume;
    private LinearLayout playAudioLayout;
    private PopupWindow popupWindow;
    /**
     * While true, the gesture listener is disabled, the seek bar is off, and dispatchKeyEvent
     * swallows every key other than the volume keys.
     */
    private boolean locked;
    /**
     * Passed to onScreenRotate. resetTopIcon sets it to true and setLandscapeTopPanelLayout sets
     * it to false.
     */
    private boolean topPanelEnabled = true;
    private final Animation bottomIn, bottomOut, controlsIn, controlsOut;
    /**
     * Refreshed by message 2. Until the first refresh it is 0, so a seek bar drag maps every
     * progress value to position 0.
     */
    private long mediaDuration;
    private int savedVolume;
    /**
     * Seek bar scale. Progress p maps to mediaDuration * p / 100; for example, p = 25 on a
     * duration of 200000 gives 50000.
     */
    private final int maxProgress = 100;
    /**
     * True between showControls and hideControls. It gates the tap handler, the progress display
     * in message 2, and the show and hide animations.
     */
    private boolean controlsVisible;
    /**
     * True while the user drags the seek bar. Message 2 neither updates the bar nor reschedules
     * itself while this is set.
     */
    private boolean seeking;
    /**
     * Chooses between the start path and resume() in startPlayback. togglePlayback clears it when
     * it pauses.
     */
    private boolean shouldStartVideo = true;
    /**
     * Compared with "2" to decide whether showControls schedules an auto-hide and whether a tap
     * may hide the controls.
     */
    private String mediaState;
    private PlaybackController playerControl;
    private boolean lastPlayVisible;
    /**
     * Target position computed during a horizontal swipe. It is applied only once, in onTouchEnd,
     * and then reset to 0.
     */
    private long seekTarget = 0;
    private boolean onlinePlay;
    private final GestureTouchHandler gestureOverlay;
    private final Activity activity;

    /**
     * Scroll callbacks work from the volume and brightness captured in onScrollStart, so each
     * swipe is relative to where it began rather than adding up over successive callbacks.
     */
    private final GestureTouchHandler.SwipeListener gestureListener = new GestureTouchHandler.SwipeListener() {

        // Set only by horizontal scrolls, so onTouchEnd seeks after a seek swipe but not after a
        // brightness or volume swipe.
        private boolean scrolling;

        @Override
        public void onTap() {
            // Visible controls are hidden by a tap only in media state "2" and only while playing;
            // hideControls makes the same playing check itself.
            if (controlsVisible) {

                if (TextUtils.equals(mediaState, "2")) {
                    if (playerControl != null && !playerControl.isPlaying())
                        return;
                    hideControls();
                }

            } else if (playerControl != null) {
                // Hidden controls reappear with a 3-second auto-hide while playing, or with
                // timeout 0 when paused, which schedules no hide at all.
                if (playerControl.isPlaying()) {
                    showControls(3000);

                } else {
                    showControls(0);
                }

            }
        }

        @Override
        public void onScrollStart() {
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            savedBrightness = activity.getWindow()
                    .getAttributes().screenBrightness;
            // The window default brightness is negative, so it is clamped to 0.01 and the swipe
            // offsets start from a real value.
            savedVolume = Math.max(savedVolume, 0);
            savedBrightness = Math.max(savedBrightness, 0.01f);
        }

        @Override
        public void onHorizontalScroll(float percent) {
            scrolling = true;
            seekByGesture(percent);
        }

        @Override
        public void onLeftEdgeScroll(float percent) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();

            // Result is kept in [0.01, 1]. For example, saved 0.6 plus percent 0.7 gives 1.3,
            // which becomes 1.
            layoutParams.screenBrightness = Math.min(Math.max(savedBrightness + percent, 0.01f), 1);
            window.setAttributes(layoutParams);
            showGestureIndicator(R.drawable.ic_indicator_light, layoutParams.screenBrightness);
        }

        @Override
        public void onTouchEnd() {
            if (playerControl != null) {
                if (scrolling) {
                    // Seeks once, on release, rather than on every scroll callback. The target is
                    // then reset so the next swipe starts fresh.
                    playerControl.seekTo((int) seekTarget);
                    scrolling = false;
                    seekTarget = 0;
                }
            }
            // The indicator is hidden at once on release instead of waiting for the 1-second
            // message 5.
            gestureHint.setVisibility(GONE);
        }

        @Override
        public void onRightEdgeScroll(float percent) {
            // Scales the swipe to volume steps before adding the saved level. With maxVolume 15
            // and percent 0.2, 3 steps are added, and setVolume clamps the result.
            setVolume(Math.round(percent * maxVolume) + savedVolume);
        }

    };

    public VideoControlView(Context context) {
        super(context);
        // The cast needs an Activity context; any other context throws ClassCastException here.
        activity = (Activity) context;
        // courseController stays null unless the activity is a ChoiceFragmentAty with a course
        // details controller. In that case startPlayback falls back to playerControl.start().
        if (activity instanceof ChoiceFragmentAty) {
            if (((ChoiceFragmentAty) activity).detailController instanceof CourseDetailsFragmentAtyController) {
                courseController = (CourseDetailsFragmentAtyController) ((ChoiceFragmentAty) activity).detailController;
            }
        }
        messageHandler = new PlayerMessageHandler(this);
        // Only onFinish does work: after 10000 ms it closes the last-play panel. The 1000 ms ticks
        // are ignored.
        hideTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                showLastPlayPanel(false);
                hideTimer.cancel();
            }
        };
        // Inflating with this view as the attached root makes rootView this view itself, which is
        // then used as the popup's content below.
        rootView = LayoutInflater.from(activity).inflate(R.layout.video_controller_view, this);
        applySystemUiFlags();
        // The popup is not focusable and has no background drawable. It is shown and sized by
        // showPopup and dismissed by hidePopup.
        popupWindow = new PopupWindow(activity);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setContentView(rootView);
        topBar = rootView.findViewById(R.id.player_topbar);
        bottomBar = rootView.findViewById(R.id.player_bottombar);
        lockButton = rootView.findViewById(R.id.player_horizontal_lock);
        lockButton.setOnClickListener(this);
        playPauseButton = rootView.findViewById(R.id.player_play);
        playPauseButton.setOnClickListener(this);
        ImageButton fullscreenButton = rootView.findViewById(R.id.full_screen_btn);
        fullscreenButton.setOnClickListener(this);
        ImageButton rotateButton = rootView.findViewById(R.id.player_menu_audio_rotate);
        rotateButton.setOnClickListener(this);
        ImageButton moreMenuButton = rootView.findViewById(R.id.player_menu_audio_more);
        moreMenuButton.setOnClickListener(this);
        rootView.findViewById(R.id.player_menu).setOnClickListener(this);
        nextButton = rootView.findViewById(R.id.player_menu_audio_next);
        nextButton.setOnClickListener(this);
        prevButton = rootView.findViewById(R.id.player_menu_audio_prev);
        prevButton.setOnClickListener(this);
        speedButton = rootView.findViewById(R.id.player_menu_audio_more_speed);
        speedButton.setOnClickListener(this);
        ExpandedTouchDelegate.install(bottomBar, lockButton, new RectF(1.0f, 1.0f, 1.2f, 1.2f));
        titleView = rootView.findViewById(R.id.player_title);
        titleView.requestFocus();
        titleView.requestFocusFromTouch();
        currentTimeView = rootView.findViewById(R.id.player_time);
        rootView.findViewById(R.id.player_back).setOnClickListener(this);
        lastPlayLayout = rootView.findViewById(R.id.player_hint_layout);
        menuLayout = rootView.findViewById(R.id.choice_course_menu);
        rootView.findViewById(R.id.choice_course_pause_text).setOnClickListener(this);
        lockView = rootView.findViewById(R.id.player_horizontal_lock_image);
        lockView.setOnClickListener(this);
        ExpandedTouchDelegate.install(bottomBar, lockView, new RectF(1.0f, 1.0f, 1.2f, 1.2f));
        controlsBackground = rootView.findViewById(R.id.bg_controllers_view);
        currentTimeText = rootView.findViewById(R.id.player_time_text);
        totalTimeText = rootView.findViewById(R.id.player_total_time_text);
        seekBar = rootView.findViewById(R.id.player_progress);
        rootView.findViewById(R.id.iv_audio_close).setOnClickListener(this);
        speedPanel = rootView.findViewById(R.id.rl_play_speed);
        audioModeText = rootView.findViewById(R.id.tv_video_mode);
        audioModeText.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // playback was paused when the drag started and is paused again when it ends
            boolean wasPaused;
            private int newPosition;

            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromuser) {
                // Ignores programmatic progress changes, such as those from message 2 and
                // seekByGesture, so only user drags move newPosition.
                if (!fromuser) {
                    return;
                }
                if (playerControl != null) {
                    // For example, a duration of 600000 at progress 50 gives newPosition 300000.
                    // The same value is formatted for the time text and the hint.
                    newPosition = (int) (mediaDuration * ((float) progress / maxProgress));
                    String time = TimeUtils.formatDuration(Math.round(mediaDuration * ((float) progress / maxProgress)));
                    currentTimeText.setText(time);
                    showHint(time);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekbar) {
                if (playerControl != null) {
                    seeking = true;
                    // Stops the progress loop so it cannot move the thumb under the finger. A
                    // 6-second auto-hide keeps the controls up during the drag.
                    messageHandler.removeMessages(2);
                    showControls(6000);
                    wasPaused = !playerControl.isPlaying();
                    if (wasPaused) {
                        playerControl.start();
                    }
                }

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {
                // seeking must be cleared before message 2 is sent again, or the restarted loop
                // would stop on its first run.
                seeking = false;
                playerControl.seekTo(newPosition);
                if (wasPaused) {
                    togglePlayback();
                }
                hintView.setVisibility(View.GONE);
                // Restarts the 3-second auto-hide and the progress loop that onStartTrackingTouch
                // stopped.
                showControls(3000);
                messageHandler.sendEmptyMessage(2);
            }
        });
        seekBar.setMax(maxProgress);
        rootView.findViewById(R.id.player_more_play).setOnClickListener(this);
        topPanelIcon = rootView.findViewById(R.id.player_horizontal_full_screen);
        hintView = rootView.findViewById(R.id.player_hint);
        lastPlayText = rootView.findViewById(R.id.tv_last_play_time);
        rootView.findViewById(R.id.tv_last_play_start).setOnClickListener(this);
        rootView.findViewById(R.id.iv_last_play_close).setOnClickListener(this);
        moreMenu = rootView.findViewById(R.id.ll_more_audio_create);
        rootView.findViewById(R.id.ll_audio_back).setOnClickListener(this);

        audioModeIcon = rootView.findViewById(R.id.iv_audio_model);
        audioModeLabel = rootView.findViewById(R.id.tv_audio_model);
        playAudioLayout = rootView.findViewById(R.id.ll_player_play_audio);
        playAudioLayout.setOnClickListener(this);
        subtitleIcon = rootView.findViewById(R.id.iv_subtitle);
        subtitleLabel = rootView.findViewById(R.id.tv_subtitle);
        rootView.findViewById(R.id.ll_subtitle).setOnClickListener(this);
        gestureHint = rootView.findViewById(R.id.player_gesture_hint);
        gestureIcon = rootView.findViewById(R.id.player_gesture_image);
        gestureBar = rootView.findViewById(R.id.player_gesture_bar);
        bottomIn = AnimationUtils.loadAnimation(activity, R.anim.bottom_in_b);
        bottomOut = AnimationUtils.loadAnimation(activity, R.anim.bottom_out_b);
        controlsIn = AnimationUtils.loadAnimation(activity, R.anim.controllers_in_b);
        controlsOut = AnimationUtils.loadAnimation(activity, R.anim.controllers_out_b);
        // The top bar is set to GONE only when the fade-out ends, so it stays visible for the
        // whole animation.
        controlsOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                topBar.setVisibility(GONE);

            }
        });
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        gestureOverlay = new GestureTouchHandler(activity);
        // Gestures are enabled at first. setLockedState later passes the inverse of the lock
        // state.
        gestureOverlay.setListener(gestureListener, true);
        // The audio icon starts from the stored background-play flag. audioOnly is still false
        // here, so the subtitle starts in its off look.
        updateAudioIcon(AccountHelper.isBackgroundPlay());
        setSubtitleEnabled(audioOnly);
        // On a first video the top bar starts hidden, and showControls also leaves it hidden.
        if (AccountHelper.isFirstVideo()) {
            topBar.setVisibility(GONE);
        }
    }

    /**
     * Dismissal errors are printed and swallowed. The self-rescheduling clock tick (message 1) is
     * then removed so it stops.
     */
    public void hidePopup() {
        try {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (messageHandler.hasMessages(1)) {
            messageHandler.removeMessages(1);
        }
    }

    public void hideRateButton() {
        if (prevButton != null)
            prevButton.setVisibility(GONE);
    }

    /**
     * Does nothing unless the controls are visible and the player is playing; paused playback
     * keeps the controls on screen. Reaching the playing check requires playerControl to be set.
     */
    public void hideControls() {
        if (!controlsVisible) {
            return;
        }
        if (playerControl.isPlaying()) {
            messageHandler.removeMessages(1);
            if (bottomBar.getVisibility() != View.GONE) {
                bottomBar.startAnimation(bottomOut);
            }
            controlsBackground.startAnimation(controlsOut);
            controlsVisible = false;
            setCenterMediaDisplayAndGone(false);
        }
    }

    public void hideMenu() {
        if (menuLayout != null)
            menuLayout.setVisibility(GONE);
    }

    public boolean getIsOnlinePlay() {
        return onlinePlay;
    }

    public void setIsOnlinePlay(boolean onlinePlay) {
        this.onlinePlay = onlinePlay;
    }

    /**
     * Checks run in order: an online session with unknown network shows a toast and returns, and a
     * logged-out user is sent to login. Only after both does it toggle.
     */
    public void togglePlayback() {
        if (onlinePlay && NetworkUtils.getNetworkType(activity).equals("unknown")) {
            ToastUtils.showToast(activity, activity.getString(R.string.net_not_usual), Toast.LENGTH_SHORT);
            return;
        }
        if (!AccountHelper.isLoggedIn()) {
            SessionManager.getInstance(activity).openLogin(activity);
            return;
        }
        if (playerControl != null) {
            if (playerControl.isPlaying()) {
                // Clearing shouldStartVideo makes the next startPlayback call resume() instead of
                // starting over. The course controller also gets a fixed end-trigger label and
                // reports play time.
                shouldStartVideo = false;
                playerControl.pause();
                if (courseController != null) {
                    courseController.endTrigger = "暂停";
                    courseController.reportPlayTime();
                }
            } else {
                startPlayback();
            }
        }
    }

    /**
     * Syncs the centre button with the player's actual state. The play icon also makes the button
     * visible, except on a first video.
     */
    private void refreshPlayButton() {
        if (playerControl != null) {
            if (playerControl.isPlaying()) {
                playPauseButton.setImageResource(R.drawable.selector_pause_button);
            } else {
                if (!AccountHelper.isFirstVideo()) {
                    playPauseButton.setVisibility(VISIBLE);
                }
                playPauseButton.setImageResource(R.drawable.selector_play_button);
            }

        }
    }

    public void refreshDelayed() {
        // A new Handler bound to the calling thread's looper runs the refresh 100 ms later, after
        // the player has had a chance to change state.
        new Handler().postDelayed(this::refreshPlayButton, 100);
    }

    public void setSubtitleEnabled(boolean enabled) {
        if (enabled) {
            subtitleIcon.setImageResource(R.drawable.ic_subtitle_on);
            subtitleLabel.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        } else {
            subtitleIcon.setImageResource(R.drawable.ic_subtitle_off);
            subtitleLabel.setTextColor(ContextCompat.getColor(activity, R.color.text_content));
        }
    }

    public void resetProgress() {
        if (seekBar != null)
            seekBar.setProgress(0);
    }

    /**
     * Gate for user-initiated starts off wifi. If the playVideoType setting is off and a tip is
     * pending, an item with download status other than 400 opens the mobile-data dialog and
     * returns without playing. Any other item sets shouldAutoPlay and continues. Otherwise
     * userInitiated is cleared and a toast is shown for items with status other than 400.
     */
    public void startPlayback() {
        if (courseController != null && !TextUtils.equals(NetworkUtils.getNetworkType(activity), "wifi") && courseController.userInitiated) {
            if (!SettingsStore.isFlagOn(activity, "playVideoType") && MainApplication.mobileDataTipPending) {
                if (courseController.currentItem != null && courseController.currentItem.getDownloadStatus() != 400) {
                    courseController.showMobileDataDialog();
                    if (courseController.mobileDataDialog != null) {
                        courseController.mobileDataDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                    return;
                } else {
                    if (courseController != null) {
                        courseController.shouldAutoPlay = true;
                    }
                }
            } else {
                courseController.userInitiated = false;
                if (courseController.currentItem != null && courseController.currentItem.getDownloadStatus() != 400) {
                    ToastUtils.showToast(activity, "非wifi环境播放，请注意流量消耗", Toast.LENGTH_LONG);
                }
            }
        }
        // A fresh start goes through the course controller when there is one, else through
        // playerControl.start(). A start after a pause only calls resume().
        if (shouldStartVideo) {
            if (courseController != null) {
                courseController.startPlayback();
            } else {
                playerControl.start();
            }
        } else {
            playerControl.resume();
        }
    }

    public void setEnabledSeekBar(boolean state) {
        if (seekBar != null)
            seekBar.setEnabled(state);
    }

    public void showMinimalControls() {
        topPanelIcon.setVisibility(GONE);
        nextButton.setVisibility(GONE);
        prevButton.setVisibility(GONE);
        speedButton.setVisibility(View.VISIBLE);
    }

    public void showTopAndPlay() {
        topBar.setVisibility(VISIBLE);
        playPauseButton.setVisibility(VISIBLE);
    }

    public void resetTopIcon() {
        topPanelIcon.setImageResource(R.drawable.selector_horizontal_full_screen);
        topPanelEnabled = true;
    }

    /**
     * Show and hide are each ignored when already in that state. The panel slides horizontally by
     * its measured width, so an unmeasured panel (width 0) appears without sliding.
     */
    public void showLastPlayPanel(boolean show) {
        if (show) {
            if (lastPlayVisible)
                return;
            lastPlayLayout.setVisibility(VISIBLE);
            lastPlayText.setText("您上次播至:" + TimeUtils.formatDuration(startPosition));
        } else {
            if (!lastPlayVisible)
                return;
        }
        // For a width of 300, showing animates translationX from -300 to 0 and hiding from 0 to
        // -300, over 300 ms.
        ObjectAnimator oa = ObjectAnimator.ofFloat(lastPlayLayout, "translationX", show ? -lastPlayLayout.getMeasuredWidth() : 0, !show ? -lastPlayLayout.getMeasuredWidth() : 0);
        oa.setDuration(300);
        oa.start();
        lastPlayVisible = show;
        if (show) {
            // Cancel then start, so every show gets a full 10 seconds before the panel closes on
            // its own.
            hideTimer.cancel();
            hideTimer.start();
        }
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public void setTotalTimeTxt(String duration) {
        totalTimeText.setText(duration);
    }

    public void showPopup(View parent, int x, int y, int width, int height) {
        try {
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
            popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
            // The gesture handler gets the same rectangle the popup occupies. Errors from showing
            // are printed and swallowed.
            gestureOverlay.setBounds(x, y, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Any pending auto-hide is cancelled first, so each call replaces the previous timeout even
     * when the controls are already visible. Timeout 0 leaves the controls up indefinitely, and
     * only media state "2" schedules a hide.
     */
    public void showControls(int timeout, boolean... isFullscreen) {
        messageHandler.removeMessages(3);
        if (TextUtils.equals(mediaState, "2")) {
            if (timeout != 0)
                messageHandler.sendEmptyMessageDelayed(3, timeout);
        }
        if (!controlsVisible) {
            if (!AccountHelper.isFirstVideo()) {
                topBar.setVisibility(VISIBLE);
            }
            // Omitting the flag or passing false animates the bottom bar in. Passing true hides
            // the bottom bar instead.
            if (isFullscreen == null || isFullscreen.length == 0 || !isFullscreen[0]) {
                bottomBar.startAnimation(bottomIn);
            } else {
                bottomBar.setVisibility(GONE);
            }


            controlsBackground.startAnimation(controlsIn);
            // Starts the self-rescheduling clock tick. The progress loop is removed and sent once
            // more so only one copy keeps running.
            messageHandler.sendEmptyMessage(1);
            if (messageHandler.hasMessages(2)) {
                messageHandler.removeMessages(2);
            }
            messageHandler.sendEmptyMessage(2);
            controlsVisible = true;
            setCenterMediaDisplayAndGone(true);
        }
    }

    public void setShouldStartVideo(boolean shouldStartVideo) {
        this.shouldStartVideo = shouldStartVideo;
    }

    public void setControllerListener(PlaybackController controller) {
        this.playerControl = controller;
    }

    public void setVideoTitleTxt(String videoTitle) {
        this.titleView.setText(videoTitle);
    }

    /**
     * The centre play button is shown with the controls, except on a first video, and hidden with
     * them.
     */
    public void setCenterMediaDisplayAndGone(boolean centerMediaDisplay) {
        if (centerMediaDisplay) {
            if (!AccountHelper.isFirstVideo()) {
                playPauseButton.setVisibility(VISIBLE);
            }
        } else {
            playPauseButton.setVisibility(GONE);
        }
    }

    public void setPlayStateBtnImg(boolean isPlay) {
        if (playPauseButton != null) {
            if (!isPlay) {
                playPauseButton.setImageResource(R.drawable.selector_play_button);
            } else {
                playPauseButton.setImageResource(R.drawable.selector_pause_button);
            }
        }
    }

    public void setCenterMediaState(String mediaState) {
        this.mediaState = mediaState;
    }

    public void setPlayAudioVisibility(int dir) {
        playAudioLayout.setVisibility(dir);
    }

    /**
     * Any trackball movement shows the controls for 3 seconds. Returning false leaves the event
     * unconsumed.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        showControls(3000);
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Volume keys are consumed on both down and up but change the level only on down, by one
        // step from the current stream volume. They are handled before the lock check, so they
        // work while locked.
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    setVolume(savedVolume + (keyCode == KeyEvent.KEYCODE_VOLUME_UP ? 1 : -1));
                }
                return true;
        }
        if (locked) {
            showControls(3000);
            return true;
        }
        // Only the first down event of a play/pause key toggles playback, so holding the key does
        // not toggle it repeatedly.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0
                && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE)) {
            togglePlayback();
            showControls(3000);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            if (playerControl != null) {
                playerControl.pause();
                refreshDelayed();
            }
            showControls(6000);
            return true;
        } else
            return super.dispatchKeyEvent(event);

    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Consumes every touch that reaches this view, so touches do not fall through to views
        // underneath.
        return true;
    }

    /**
     * Goes through onClick with the play button id, so it applies the same network and login
     * checks as a real tap.
     */
    public void clickPlayPause() {
        if (playPauseButton != null) {
            playPauseButton.performClick();
        }
    }

    /**
     * Every click is ignored until a controller is set. After the switch the controls get a
     * 3-second auto-hide, except when play/pause paused playback; that case returns early with 6
     * seconds.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        if (playerControl != null) {
            switch (v.getId()) {
                case R.id.player_back:
                    playerControl.onBackClick();
                    break;
                case R.id.player_horizontal_lock: {
                    setLockedState(!locked);
                    break;
                }
                case R.id.player_play:
                case R.id.choice_course_pause_text: {
                    // The state is read before toggling, so isPlay true means this click paused
                    // playback.
                    boolean isPlay = playerControl.isPlaying();
                    togglePlayback();
                    hideMenu();
                    if (isPlay) {
                        showControls(6000);
                        return;
                    }
                    break;
                }
                case R.id.full_screen_btn:
                case R.id.player_menu_audio_rotate: {
                    playerControl.onScreenRotate(topPanelEnabled);
                }
                break;
                case R.id.player_menu_audio_next: {
                    playerControl.onNextClick();

                    break;
                }
                case R.id.player_menu_audio_prev: {
                    playerControl.onPreviousClick();
                    break;
                }

                // The video-mode label always leaves audio-only mode, closes both menus and tells
                // the controller.
                case R.id.tv_video_mode: {
                    audioOnly = false;
                    setSubtitleEnabled(audioOnly);
                    moreMenu.setVisibility(View.GONE);
                    speedPanel.setVisibility(View.GONE);
                    playerControl.onAudioModeOff();
                    break;
                }
                case R.id.player_menu: {
                    moreMenu.setVisibility(View.VISIBLE);
                    break;
                }
                case R.id.iv_audio_close:
                    moreMenu.setVisibility(GONE);
                    break;
                case R.id.ll_audio_back: {
                    // Flips the stored background-play flag and updates the icon from the new
                    // value.
                    boolean backgroundPlay = !AccountHelper.isBackgroundPlay();
                    AccountHelper.setBackgroundPlay(backgroundPlay);
                    updateAudioIcon(backgroundPlay);
                    break;
                }
                case R.id.player_menu_audio_more_speed:
                case R.id.player_menu_audio_more: {
                    playerControl.onSpeedToggle();
                    break;
                }
                case R.id.player_more_play:
                    if (playerControl != null)
                        playerControl.onMoreClick();
                    break;
                case R.id.iv_last_play_close:
                    showLastPlayPanel(false);
                    break;
                case R.id.tv_last_play_start:
                    showLastPlayPanel(false);
                    if (playerControl != null)
                        playerControl.seekTo(startPosition);
                    break;
                // Each click flips audio-only mode. The speed panel is shown only in audio mode,
                // and the controller is told which mode is now active.
                case R.id.ll_player_play_audio:
                    audioOnly = !audioOnly;
                    setSubtitleEnabled(audioOnly);
                    moreMenu.setVisibility(View.GONE);
                    if (audioOnly) {
                        speedPanel.setVisibility(View.VISIBLE);
                        playerControl.onAudioModeOn();
                    } else {
                        speedPanel.setVisibility(View.GONE);
                        playerControl.onAudioModeOff();
                    }
                    break;
                // With a course controller this opens its feedback; on a LandscapePlayerAty host
                // it submits feedback there.
                case R.id.ll_subtitle:
                    if (courseController != null) {
                        courseController.openFeedback();
                    } else if (activity instanceof LandscapePlayerAty) {
                        ((LandscapePlayerAty) activity).submitFeedback();
                    }
            }
            showControls(3000);
        }
    }

    private void updateAudioIcon(Boolean isAudio) {
        if (isAudio) {
            audioModeIcon.setImageResource(R.drawable.iv_audio_on);
            audioModeLabel.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        } else {
            audioModeIcon.setImageResource(R.drawable.iv_audio_off);
            audioModeLabel.setTextColor(ContextCompat.getColor(activity, R.color.text_content));
        }
    }

    /**
     * Does nothing when the state is unchanged. The gesture listener is passed the inverse of the
     * lock, so locking also turns off swipe seek, brightness and volume.
     */
    private void setLockedState(boolean state) {
        if (this.locked != state) {
            if (state) {
                lockView.setVisibility(GONE);
                seekBar.setEnabled(false);
                lockButton.setImageResource(R.drawable.ic_landscape_lock_on);
                showHint(activity.getString(R.string.locked_landscape));
            } else {
                lockView.setVisibility(GONE);
                seekBar.setEnabled(true);
                lockButton.setImageResource(R.drawable.ic_landscape_lock_off);
                showHint(activity.getString(R.string.unlocked_landscape));
            }
            this.locked = state;
            gestureOverlay.setListener(gestureListener, !state);
        }
    }

    private void seekByGesture(float percent) {
        if (playerControl != null) {
            // Each unit of percent moves the target 500 units from the current position, clamped
            // to [0, duration]. For example, position 60000 with percent 10 gives 65000; on a
            // duration of 130000 the progress is 50.
            seekTarget = (int) (playerControl.getCurrentPosition() + percent * 500f);
            if (seekTarget < 0) {
                seekTarget = 0;
            } else if (seekTarget > playerControl.getDuration()) {
                seekTarget = playerControl.getDuration();
            }
            seekBar.setProgress((int) (seekTarget * 1F / playerControl.getDuration() * 100));
            currentTimeText.setText(TimeUtils.formatDuration(seekTarget));
            showHint(TimeUtils.formatDuration(seekTarget));
        }
    }


    /**
     * The text hint is hidden so only one overlay shows at a time. The bar width is the track
     * width times percent; for example, a 200-pixel track at 0.5 gives 100 pixels.
     */
    private void showGestureIndicator(int resId, float percent) {
        hintView.setVisibility(View.GONE);
        gestureIcon.setImageResource(resId);
        if (indicatorWidth == 0) {
            indicatorWidth = findViewById(R.id.player_gesture_out).getLayoutParams().width;
        }
        ViewGroup.LayoutParams layoutParams = gestureBar.getLayoutParams();
        layoutParams.width = Math.round(indicatorWidth * percent);
        gestureBar.setLayoutParams(layoutParams);
        gestureHint.setVisibility(VISIBLE);
        // Each call pushes the 1-second hide of the indicator back, so the indicator stays up
        // while the swipe continues.
        messageHandler.removeMessages(5);
        messageHandler.sendEmptyMessageDelayed(5, 1000);
    }

    public void setLandscapeTopPanelLayout(boolean isLandscape) {
        if (isLandscape) {
            topPanelIcon.setVisibility(View.VISIBLE);
            topPanelIcon.setImageResource(R.drawable.selector_horizontal_full_screen_off);
        } else {
            topPanelIcon.setVisibility(GONE);
        }
        // Landscape or not, next, speed and previous are hidden, and topPanelEnabled becomes false
        // for later rotate clicks.
        nextButton.setVisibility(GONE);
        speedButton.setVisibility(GONE);
        hideRateButton();
        topPanelEnabled = false;
    }


    private void applySystemUiFlags() {
        // Picks the richest flag set the SDK supports: immersive full screen with hidden
        // navigation from KitKat, layout and full-screen flags from Jelly Bean, low profile from
        // Ice Cream Sandwich, and none below that.
        int sdkVersion = KeyboardUtils.getSdkVersion();
        int flags;
        if (sdkVersion >= Build.VERSION_CODES.KITKAT)
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        else if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN)
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
        else
            flags = sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ?
                    View.SYSTEM_UI_FLAG_LOW_PROFILE : 0;
        rootView.setSystemUiVisibility(flags);
    }

    /**
     * Each call resets the 1-second hide, so a hint updated during a drag stays visible until the
     * updates stop.
     */
    private void showHint(String hint) {
        hintView.setText(hint);
        hintView.setVisibility(VISIBLE);
        messageHandler.removeMessages(4);
        messageHandler.sendEmptyMessageDelayed(4, 1000);
    }

    /**
     * The level is clamped to [0, maxVolume]. For example, with maxVolume 15 a request for 18 sets
     * 15 and fills the indicator. Flags 0 set the volume without showing the system volume UI.
     */
    private void setVolume(int volume) {
        volume = Math.min(Math.max(volume, 0), maxVolume);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        showGestureIndicator(R.drawable.ic_indicator_volume, (float) volume / maxVolume);
    }

    /**
     * Supplied through setControllerListener. Positions and durations from this interface feed the
     * seek bar, the time texts and the gesture seek.
     */
    public interface PlaybackController {
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(int i);

        boolean isPlaying();

        void onScreenRotate(boolean enabled);

        void onSpeedToggle();

        void onNextClick();

        void onPreviousClick();

        void onMoreClick();

        void onBackClick();

        void onAudioModeOff();

        void onAudioModeOn();

        void resume();
    }

    /**
     * Holds the view weakly, so queued messages do not keep it alive. Messages that arrive after
     * it is collected are dropped.
     */
    private static class PlayerMessageHandler extends Handler {
        private final WeakReference<VideoControlView> playerRef;

        public PlayerMessageHandler(VideoControlView player) {
            playerRef = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            VideoControlView player = playerRef.get();
            if (player == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // Reschedules itself every second until hidePopup or hideControls removes
                    // message 1.
                    player.currentTimeView.setText(TimeUtils.currentTimeString());
                    sendEmptyMessageDelayed(1, 1000);
                    break;
                case 2:
                    // The loop stops rescheduling when there is no controller or a drag is in
                    // progress; onStopTrackingTouch and showControls restart it.
                    if (player.playerControl != null && !player.seeking) {
                        if (player.playerControl.isPlaying()) {
                            // The shared counter grows once per one-second tick while playing.
                            MainApplication.dailyCount += 1;
                        }
                        long position = player.playerControl.getCurrentPosition();
                        player.mediaDuration = player.playerControl.getDuration();
                        if (player.controlsVisible) {
                            // The duration check avoids dividing by zero. For example, position
                            // 30000 of 120000 gives progress 25.
                            if (player.mediaDuration > 0) {
                                player.totalTimeText.setText(TimeUtils.formatDuration(player.mediaDuration));
                                player.seekBar.setProgress(Math.round(position * 100f / player.mediaDuration));
                            }
                            player.currentTimeText.setText(TimeUtils.formatDuration(position));
                        }
                        sendEmptyMessageDelayed(2, 1000);
                    }
                    break;
                case 3:
                    // Delayed auto-hide sent by showControls. hideControls still applies its own
                    // visibility and playing checks.
                    player.hideControls();
                    break;
                case 4:
                    player.hintView.setVisibility(View.GONE);
                    break;
                case 5:
                    player.gestureHint.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }
}
