/*
 * Drives trial playback through the same overlay design: a PopupWindow view turning taps, keys,
 * seek-bar drags and swipes into PlaybackControl calls, with a weakly held handler timing hide,
 * progress ticks and the scrub hint. It uses the trial layout. The trial-watch text and the
 * btn_change_piture button both lead to onSettingsClick, and there is no resume action. Volume
 * keys are swallowed in dispatchKeyEvent. setFreeLookTime writes the trial-length label into its
 * own text view, separate from the scrub hint. showAt must run to place the popup and size the
 * gesture area.
 */
package app.player.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;

import app.util.AccountHelper;

import app.gesture.GestureTouchHandler;

import java.lang.ref.WeakReference;

import app.course2.TimeUtils;

import app.course2.ToastUtils;

import app.images.SessionManager;

import app.network.NetworkUtils;

import keyboard.KeyboardUtils;

/**
 * 试看视频播放控制界面
 */
public class TrialPlayerController extends FrameLayout implements View.OnClickListener {

    /**
     * Holds the context cast to Activity, so the constructor needs an Activity. Its window is used
     * for brightness, network and login checks.
     */
    private final Activity activity;
    private PlaybackControl playbackControl;
    private final View rootView;
    private final PopupWindow popupWindow;
    /**
     * Set by show() and cleared by hide(). It gates the slide-in animation and the label refreshes
     * done by PROGRESS_UPDATE.
     */
    private boolean controllerShown;
    private final ControllerHandler messageHandler;
    private final Animation showAnimation, hideAnimation;

    private final View controlsBar;
    private final ImageButton playPauseButton;
    private final RelativeLayout centerLayout;
    private final View controlsPanel;
    private final TextView currentTimeView;
    private final TextView totalTimeView;
    /**
     * centerTimeText shows the trial-length label, and centerTimeText2 shows the scrub hint.
     * HIDE_CENTER_TEXT and hideCenterText touch only centerTimeText2.
     */
    private final TextView centerTimeText, centerTimeText2;
    private final SeekBar progressBar;
    private final GestureTouchHandler gestureHelper;

    private final LinearLayout bottomLayout;

    /**
     * Seek bar range. A position of 45000 of 90000 maps to round(45000 * 100 / 90000) = 50.
     */
    private final int maxProgress = 100;
    /**
     * While true, progress ticks stop rescheduling so the thumb follows only the finger.
     */
    private boolean userSeeking;
    /**
     * Refreshed by every progress tick. It is 0 before the first one, so an early drag previews
     * position 0.
     */
    private long duration;

    private final CountDownTimer hideTimer;


    public TrialPlayerController(Context context) {
        super(context);
        messageHandler = new ControllerHandler(this);
        activity = (Activity) context;
        hideTimer = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                hideTimer.cancel();
            }
        };
        // 加载主制容器布局
        rootView = LayoutInflater.from(activity).inflate(R.layout.player_media_controller_trial, this);
        // Needs rootView already inflated, since the flags are applied to it.
        setupSystemUi();
        setOnClickListener(this);

        popupWindow = new PopupWindow(activity);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(null);
        // inflate with this as root returns this view, so the popup's content is the controller
        // itself.
        popupWindow.setContentView(rootView);

        controlsBar = rootView.findViewById(R.id.layout_top_bar_base);
        playPauseButton = rootView.findViewById(R.id.main_button_play_pause);
        playPauseButton.setOnClickListener(this);
        centerLayout = rootView.findViewById(R.id.center_layout);
        TextView trialWatch = rootView.findViewById(R.id.tv_trialWatch);
        // This trial prompt and the btn_change_piture button share one click branch.
        trialWatch.setOnClickListener(this);
        controlsPanel = rootView.findViewById(R.id.controls_layout); // 控制面板

        currentTimeView = rootView.findViewById(R.id.current_time);
        totalTimeView = rootView.findViewById(R.id.total_time);
        progressBar = rootView.findViewById(R.id.progress);
        // 底部播放栏
        bottomLayout = rootView.findViewById(R.id.bottom_layout);
        TextView backButton = rootView.findViewById(R.id.btn_change_piture);
        backButton.setOnClickListener(this);

        // 设置播放时间调整SeekBar
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // seekTarget is the previewed drag position applied on release. resumedPlayback is
            // true when the drag started from a paused player.
            private int seekTarget;
            private boolean resumedPlayback;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignores progress changes made by code, such as handler ticks and swipe previews.
                if (!fromUser || playbackControl == null) {
                    return;         // 排除代码触发
                }
                float f = progress / (float) maxProgress;
                // Example: progress 25 with duration 80000 gives f = 0.25 and a target of 20000.
                seekTarget = (int) (f * duration);
                String timeText = TimeUtils.formatDuration(Math.round(f * duration));
                currentTimeView.setText(timeText);  // 预览位置
                showCenterText(timeText);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (playbackControl == null) {
                    return;
                }
                userSeeking = true;
                // Pauses the tick chain for the drag. onStopTrackingTouch sends a fresh tick to
                // restart it.
                messageHandler.removeMessages(ControllerHandler.PROGRESS_UPDATE);
                show(6000);
                // If the drag began while paused, the player is started. Release toggles it back.
                resumedPlayback = !playbackControl.isPlaying();
                if (resumedPlayback) {
                    playbackControl.start();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                userSeeking = false;
                // The single seek for the whole drag.
                playbackControl.seekTo(seekTarget);
                if (resumedPlayback) {
                    // Reverses the start from touch-down. togglePlayPause can return early on no
                    // network or no login.
                    togglePlayPause();
                }
                // Clears the scrub hint right away on release.
                centerTimeText2.setVisibility(GONE);
                show(3000);
                messageHandler.sendEmptyMessage(ControllerHandler.PROGRESS_UPDATE);
            }
        });
        progressBar.setMax(maxProgress);


        centerTimeText2 = rootView.findViewById(R.id.center_time_text);    //滑动进度显示
        // The seek-bar listener reads these fields only when it fires, so assigning them after it
        // is created is fine.
        centerTimeText = rootView.findViewById(R.id.tv_freeLook);          //试看秒数显示

        // 设置动画
        showAnimation = AnimationUtils.loadAnimation(activity, R.anim.side_slide_in_top);
        // The slide-out end hides the top bar. show() sets it visible before sliding in.
        hideAnimation = AnimationUtils.loadAnimation(activity, R.anim.side_slide_out_top);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                controlsBar.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        // 手势处理
        gestureHelper = new GestureTouchHandler(activity);
        // Tap toggles the overlay, horizontal drag previews a seek, left-edge drag sets
        // brightness, and right-edge drag is ignored.
        gestureHelper.setListener(new GestureTouchHandler.SwipeListener() {
            // startVal is the brightness baseline taken at scroll start. seekPending means a swipe
            // target waits to be committed on touch end.
            private float startVal;
            private boolean seekPending;

            @Override public void onTap() {
                // Shown and playing: hide. Hidden: show for 3 s while playing, or indefinitely
                // (timeout 0) while paused.
                if (controllerShown) {
                    if (playbackControl == null || playbackControl.isPlaying()) {
                        hide();
                    }
                } else if (playbackControl != null) {
                    show(playbackControl.isPlaying() ? 3000 : 0);
                }
            }

            @Override
            public void onScrollStart() {
                startVal = activity.getWindow().getAttributes().screenBrightness;
                // A negative screenBrightness means the system default. The floor of 0.01 gives
                // drags a valid base.
                startVal = Math.max(startVal, 0.01f);
            }

            @Override public void onHorizontalScroll(float dis) {
                seekPending = true;
                seekByGesture(dis);// 手势更改视频播放位置
            }

            @Override public void onRightEdgeScroll(float dis) {
            }

            @Override
            public void onLeftEdgeScroll(float dis) {
                WindowManager.LayoutParams attr = activity.getWindow().getAttributes();// 手势更改屏幕亮度
                // Example: a base of 0.4 and dis 0.5 gives 0.9. dis -1 clamps to 0.01, and dis 0.8
                // clamps to 1.
                attr.screenBrightness = Math.min(Math.max(startVal + dis, 0.01f), 1);
                activity.getWindow().setAttributes(attr);
                hideCenterText();
            }

            @Override
            public void onTouchEnd() {
                // Seeks once when the finger lifts after a horizontal drag, then resets the stored
                // target to 0.
                if (playbackControl != null && seekPending) {
                    playbackControl.seekTo((int) seekPosition);
                    seekPending = false;
                    seekPosition = 0;
                }
            }
        }, true);

        // With isFirstVideo set, the top bar starts hidden, and later show and button updates keep
        // it that way.
        if (AccountHelper.isFirstVideo()) {
            controlsBar.setVisibility(GONE);
        }
    }

    /**
     * Applies immersive fullscreen from SDK 19, a fullscreen layout from 16, or low-profile bars
     * from 14. Older levels get 0.
     */
    private void setupSystemUi() {
        int flags = 0;
        int sdk = KeyboardUtils.getSdkVersion();
        if (sdk >= 19) {
            flags = SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_IMMERSIVE;
        } else if (sdk >= 16) {
            flags = SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_FULLSCREEN;
        } else if (sdk >= 14) {
            flags = SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        rootView.setSystemUiVisibility(flags);
    }

    //显示文本到屏幕中间，用于滑动位置提示
    private void showCenterText(String text) {
        centerTimeText2.setText(text);
        centerTimeText2.setVisibility(VISIBLE);
        // Restarting the delayed clear on each call keeps the hint up until one second after the
        // last update.
        messageHandler.removeMessages(ControllerHandler.HIDE_CENTER_TEXT);
        messageHandler.sendEmptyMessageDelayed(ControllerHandler.HIDE_CENTER_TEXT, 1000);
    }


    //更新播放按钮状态
    private void updatePlayButton() {
        // The pause icon shows while playing. The play icon shows otherwise, with the button made
        // visible unless isFirstVideo is set.
        if (playbackControl != null) {
            if (playbackControl.isPlaying()) {
                playPauseButton.setImageResource(R.drawable.player_pause_bg);
            } else {
                if (!AccountHelper.isFirstVideo()) {
                    playPauseButton.setVisibility(VISIBLE);
                }
                playPauseButton.setImageResource(R.drawable.player_play_center_bg);
            }
        }
    }

    /**
     * Set by swipes, consumed and zeroed in onTouchEnd.
     */
    private long seekPosition = 0;//记录快进快退时设置的偏移位置

    //更新滑动后的位置
    private void seekByGesture(float dis) {
        if (playbackControl == null) { return; }
        // Example: current 10000 with dis -30 gives -5000, clamped to 0. Targets above
        // getDuration() clamp to it.
        seekPosition = (int) (playbackControl.getCurrentPosition() + dis * 500);
        if (seekPosition < 0) {
            seekPosition = 0;
        } else if (seekPosition > playbackControl.getDuration()) {
            seekPosition = playbackControl.getDuration();
        }
        // Example: 30000 / 90000 * 100 = 33.3, which truncates to 33.
        progressBar.setProgress((int) (seekPosition * 1.0f / playbackControl.getDuration() * maxProgress));

        String timeText = TimeUtils.formatDuration(seekPosition);
        currentTimeView.setText(timeText);  // 预览位置
        showCenterText(timeText);
    }

    //切换中间布局与底部栏的显示
    public void setLayoutsVisible(boolean visible) {
        // Exactly one of the center layout and the bottom bar is visible after this call.
        if (centerLayout != null) {
            centerLayout.setVisibility(visible ? VISIBLE : GONE);
        }
        if (bottomLayout != null) {
            bottomLayout.setVisibility(visible ? GONE : VISIBLE);
        }
    }

    /**
     * 在指定位置显示控制面板
     */
    public void showAt(View parent, int x, int y, int width, int height) {
        // Exceptions while placing the popup are printed and dropped, and the gesture bounds are
        // then not updated.
        try {
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
            popupWindow.showAtLocation(parent, Gravity.TOP, x, y);
            gestureHelper.setBounds(x, y, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //显示播放控制器
    public void show(int timeout) {
        // Every call replaces the pending auto-hide. A timeout of 0 means none is scheduled.
        messageHandler.removeMessages(ControllerHandler.HIDE);
        if (timeout != 0) {
            messageHandler.sendEmptyMessageDelayed(ControllerHandler.HIDE, timeout);
        }
        // Only a hidden-to-shown change animates, starts the SHOW chain and forces an immediate
        // progress tick.
        if (!controllerShown) {
            if (!AccountHelper.isFirstVideo()) {
                controlsBar.setVisibility(VISIBLE);
            }
            controlsPanel.startAnimation(showAnimation);
            messageHandler.sendEmptyMessage(ControllerHandler.SHOW);
            // Removing any queued tick first leaves exactly one repeating tick chain.
            if (messageHandler.hasMessages(ControllerHandler.PROGRESS_UPDATE)) {
                messageHandler.removeMessages(ControllerHandler.PROGRESS_UPDATE);
            }
            messageHandler.sendEmptyMessage(ControllerHandler.PROGRESS_UPDATE);
            controllerShown = true;
            setCenterMediaDisplayAndGone(true);// 显示播放按钮
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Volume up and down are consumed for every action before any other check, so they never
        // reach super.dispatchKeyEvent.
        int keyCode = event.getKeyCode();
        // 音量键直接拦截
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) { return true; }
        // Toggles only on the first key-down, ignoring repeats and key-up.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0 && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE)) {
            togglePlayPause();
            show(3000);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            if (playbackControl != null) {
                playbackControl.pause();
                postUpdatePlayButton();
            }
            show(6000);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * No-op until a PlaybackControl is set. Handled clicks end with a 3 s show, unless pausing a
     * playing video, which shows 6 s and returns.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        if (playbackControl != null) {
            boolean playing; // 是否正在播放
            switch (v.getId()) {
                case R.id.btn_change_piture:
                // Falls through, so both ids call onSettingsClick.
                case R.id.tv_trialWatch:
                    if (playbackControl != null) {
                        playbackControl.onSettingsClick();
                    }
                    break;
                case R.id.main_button_play_pause:
                    playing = playbackControl.isPlaying();
                    togglePlayPause();
                    setLayoutsVisible(false);
                    if (playing) {
                        show(6000);
                        return;
                    }
                    break;
                default:
                    break;
            }
            show(3000);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes all touches for the gesture helper and falls back to the default handling if it
        // throws.
        try {
            gestureHelper.dispatchTouch(event);  // 处理手势操作
            return true;
        } catch (Exception e) {
            return super.onTouchEvent(event);
        }
    }

    /**
     * 是否显示播放按钮
     */
    public void setCenterMediaDisplayAndGone(boolean display) {
        // true shows the center button unless isFirstVideo is set. false hides it.
        if (display) { //显示播放按钮
            if (!AccountHelper.isFirstVideo()) {   //试看视频，不显示播放按钮
                playPauseButton.setVisibility(VISIBLE);
            }
        } else {//不显示播放按钮
            playPauseButton.setVisibility(GONE);
        }
    }

    /**
     * 隐藏播放控制器
     */
    public void hide() {
        // A paused player keeps the overlay visible. A HIDE that arrives then does nothing.
        if (!controllerShown || !playbackControl.isPlaying()) {
            return;
        }
        // Stops the self-repeating SHOW messages.
        messageHandler.removeMessages(ControllerHandler.SHOW);
        controlsPanel.startAnimation(hideAnimation);
        controllerShown = false;
        setCenterMediaDisplayAndGone(false);//不显示播放按钮
    }

    //切换暂停播放的状态
    public void togglePlayPause() {
        // Checks the network type against "unknown" and the login state before toggling. Each
        // failed check shows feedback and returns.
        if (NetworkUtils.getNetworkType(activity).equals("unknown")) {
            ToastUtils.showToast(activity, activity.getString(R.string.no_network), Toast.LENGTH_SHORT);
            return;
        }
        if (!AccountHelper.isLoggedIn()) {
            SessionManager.getInstance(activity).openLogin(activity);
            return;
        }
        if (playbackControl != null) {
            if (playbackControl.isPlaying()) {
                playbackControl.pause();
            } else {
                playbackControl.start();
            }
            postUpdatePlayButton();
        }
    }

    //隐藏中心文本
    private void hideCenterText() {
        centerTimeText2.setVisibility(GONE);
    }

    public void postUpdatePlayButton() {
        // Posts the button refresh 100 ms later on the calling thread's looper.
        new Handler().postDelayed(this::updatePlayButton, 100);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        // Shows for 3 s and leaves the event unconsumed.
        show(3000);
        return false;
    }

    /**
     * 播放器回调
     */
    public interface PlaybackControl {
        /**
         * Player callbacks. Unlike the full controller there is no resume(). onSettingsClick
         * serves both trial-related buttons.
         */
        void start();

        void pause();

        int getCurrentPosition();

        long getDuration();

        boolean isPlaying();

        void seekTo(int pos);

        void onSettingsClick();
    }

    /**
     * May stay null. The touch, key and click paths check for it first.
     */
    public void setControllerListener(PlaybackControl playerControl) {
        this.playbackControl = playerControl;
    }


    /**
     * Puts freetime between fixed text pieces in the trial label, for example 30 becomes the
     * prefix, "30", then the suffix.
     */
    public void setFreeLookTime(int freetime) {
        centerTimeText.setText("试看" + freetime + "秒，");
    }

    /**
     * The weak reference lets the controller be collected while delayed messages are still queued.
     * Later messages then return at once.
     */
    private static class ControllerHandler extends Handler {

        /**
         * Message codes. The values only distinguish the cases.
         */
        private static final int SHOW = 1;
        private static final int HIDE = 3;
        private static final int PROGRESS_UPDATE = 2;
        private static final int HIDE_CENTER_TEXT = 4;

        private final WeakReference<TrialPlayerController> controllerRef;

        public ControllerHandler(TrialPlayerController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            TrialPlayerController controller = controllerRef.get();
            if (controller == null) {
                return;
            }
            switch (msg.what) {
                case HIDE_CENTER_TEXT:
                    controller.centerTimeText2.setVisibility(GONE);
                    break;
                case PROGRESS_UPDATE:
                    // No reschedule here, which stops the chain until show() or
                    // onStopTrackingTouch sends a new tick.
                    if (controller.playbackControl == null || controller.userSeeking) {
                        return;
                    }
                    if (controller.playbackControl.isPlaying()) {
                        // Counted once per tick while playing.
                        MainApplication.dailyCount++;
                    }

                    long position = controller.playbackControl.getCurrentPosition();
                    controller.duration = controller.playbackControl.getDuration();

                    if (controller.controllerShown) {
                        // A non-positive duration skips the bar and total label, which avoids a
                        // division by zero.
                        if (controller.duration > 0) {
                            int progress = Math.round(position * (float) controller.maxProgress / controller.duration);
                            controller.totalTimeView.setText(TimeUtils.formatDuration(controller.duration));
                            controller.progressBar.setProgress(progress);
                        }
                        controller.currentTimeView.setText(TimeUtils.formatDuration(position));
                    }
                    // Keeps ticking whether or not the overlay is shown.
                    sendEmptyMessageDelayed(PROGRESS_UPDATE, 1000);
                    break;
                case SHOW:
                    // Repeats itself every second until hide() removes it.
                    sendEmptyMessageDelayed(SHOW, 1000);
                    break;
                case HIDE:
                    controller.hide();
                    break;
                default:
                    break;
            }
        }
    }
}
