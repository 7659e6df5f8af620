/*
 * Turns touches, keys and seek-bar drags into calls on a PlaybackControl set through
 * setControllerListener, and shows the overlay inside a PopupWindow. Horizontal swipes and the
 * seek bar preview a target position and seek only when the finger lifts. Left-edge swipes change
 * the window brightness. A ControllerHandler runs delayed messages on the view's looper: HIDE
 * hides the overlay after the timeout given to show(), PROGRESS_UPDATE refreshes the time labels
 * and bar each second, and HIDE_CENTER_TEXT clears the centered hint. The shared flags
 * controllerShown and userSeeking gate these messages, and showAt must run to put the popup on
 * screen.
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
 * 播放控制界面
 */
public class PlayerController extends FrameLayout implements View.OnClickListener {

    /**
     * Holds the constructor's context cast to Activity, so a non-Activity context throws
     * ClassCastException; its window is used for brightness changes and network and login checks.
     */
    private final Activity activity;
    private PlaybackControl playbackControl;
    private final View rootView;
    public final PopupWindow popupWindow;
    /**
     * Set true by show() and false by hide(). It stops show() from replaying the slide-in
     * animation, and it limits PROGRESS_UPDATE label refreshes to while the overlay is up.
     */
    private boolean controllerShown;
    /**
     * Created before any listener is installed, because the seek-bar and gesture callbacks post
     * messages through it.
     */
    private final ControllerHandler messageHandler;
    private final Animation showAnimation, hideAnimation;

    private final View controlsBar;
    private final ImageButton playPauseButton;
    private final RelativeLayout centerLayout;
    private final View controlsPanel;
    private final TextView currentTimeView;
    private final TextView totalTimeView;
    private final TextView centerTimeText;
    private final SeekBar progressBar;
    private final GestureTouchHandler gestureHelper;

    private final LinearLayout bottomLayout;

    /**
     * Scale of the seek bar. Positions become percent: a position of 30000 out of 120000 gives
     * round(30000 * 100 / 120000) = 25.
     */
    private final int maxProgress = 100;
    /**
     * True while a finger holds the seek bar. PROGRESS_UPDATE returns without rescheduling while
     * it is set, so the handler never moves the thumb under the user.
     */
    private boolean userSeeking;
    /**
     * Cached by each PROGRESS_UPDATE tick and read by the seek-bar preview. It stays 0 until the
     * first tick, so a drag before then maps every progress value to 0.
     */
    private long duration;

    private final CountDownTimer hideTimer;


    public PlayerController(Context context) {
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
        rootView = LayoutInflater.from(activity).inflate(R.layout.player_media_controller, this);
        // rootView must already be assigned here, because setupSystemUi applies its flags to that
        // view.
        setupSystemUi();
        // Clicks on the overlay's own background reach onClick's default branch, which only
        // re-arms show(3000) when a player is attached.
        setOnClickListener(this);

        popupWindow = new PopupWindow(activity);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(null);
        // inflate with a non-null root returns that root, so the popup's content is this
        // FrameLayout itself, with the layout's children attached.
        popupWindow.setContentView(rootView);

        controlsBar = rootView.findViewById(R.id.layout_top_bar_base);
        playPauseButton = rootView.findViewById(R.id.main_button_play_pause);
        playPauseButton.setOnClickListener(this);
        centerLayout = rootView.findViewById(R.id.center_layout);
        // Clicking this view calls resume() on the player and brings the bottom bar back.
        TextView m_tv_Act_Back = rootView.findViewById(R.id.act_back);
        m_tv_Act_Back.setOnClickListener(this);
        controlsPanel = rootView.findViewById(R.id.controls_layout); // 控制面板

        currentTimeView = rootView.findViewById(R.id.current_time);
        totalTimeView = rootView.findViewById(R.id.total_time);
        progressBar = rootView.findViewById(R.id.progress);
        // 底部播放栏
        bottomLayout = rootView.findViewById(R.id.bottom_layout);
        // Clicking this view forwards to PlaybackControl.onSettingsClick.
        TextView m_tv_Act_smallmode = rootView.findViewById(R.id.btn_change_piture);
        m_tv_Act_smallmode.setOnClickListener(this);

        // 设置播放时间调整SeekBar
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // seekTarget holds the last position previewed during a drag and is applied once on
            // release. resumedPlayback records whether the drag began while paused.
            private int seekTarget;
            private boolean resumedPlayback;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls from the handler and from seekByGesture also fire this
                // callback, so only user drags may change the preview.
                if (!fromUser || playbackControl == null) {
                    return;         // 排除代码触发
                }
                float f = progress / (float) maxProgress;
                // For example, progress 40 with duration 90000 gives f = 0.4 and seekTarget =
                // 36000. The label is formatted from the rounded value of the same product.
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
                // Stops the periodic updates for the length of the drag. onStopTrackingTouch
                // restarts them.
                messageHandler.removeMessages(ControllerHandler.PROGRESS_UPDATE);
                show(6000);
                // A paused player is started for the drag. The flag lets release undo this.
                resumedPlayback = !playbackControl.isPlaying();
                if (resumedPlayback) {
                    playbackControl.start();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                userSeeking = false;
                // Seeking happens only here, on release, never during the drag.
                playbackControl.seekTo(seekTarget);
                if (resumedPlayback) {
                    // Toggles back to paused after the start in onStopTrackingTouch's counterpart.
                    // togglePlayPause checks network and login first and may return without
                    // toggling.
                    togglePlayPause();
                }
                // Hides the hint at once instead of waiting for the one-second HIDE_CENTER_TEXT
                // message.
                centerTimeText.setVisibility(GONE);
                show(3000);
                messageHandler.sendEmptyMessage(ControllerHandler.PROGRESS_UPDATE);
            }
        });
        progressBar.setMax(maxProgress);


        // Assigned after the seek-bar listener is created. That is fine because the listener reads
        // the field only when a callback fires, after construction.
        centerTimeText = rootView.findViewById(R.id.center_time_text);

        // 设置动画
        showAnimation = AnimationUtils.loadAnimation(activity, R.anim.side_slide_in_top);
        // When the slide-out finishes, the top bar is set GONE. show() makes it visible again
        // before the slide-in starts.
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
        // Gesture callbacks: taps toggle the overlay, horizontal drags preview a seek, and
        // left-edge drags set brightness. Right-edge drags do nothing.
        gestureHelper.setListener(new GestureTouchHandler.SwipeListener() {
            // startVal is the brightness when a scroll begins and is the baseline for left-edge
            // drags. seekPending marks that a horizontal drag produced a seekPosition to commit.
            private float startVal;
            private boolean seekPending;

            @Override public void onTap() {
                // When the overlay is shown and playing, a tap hides it. When hidden, a tap shows
                // it with a 3 s timeout if playing, or with 0 (no auto-hide) if paused.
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
                // 记录屏幕亮度
                startVal = activity.getWindow().getAttributes().screenBrightness;
                // screenBrightness is negative when the window follows the system default.
                // Clamping to 0.01 gives drags a usable starting point.
                startVal = Math.max(startVal, 0.01f);
            }

            @Override public void onHorizontalScroll(float dis) {
                seekPending = true;
                // seekByGesture turns the drag distance into a target at 500 position units per
                // unit of dis.
                seekByGesture(dis);
            }

            @Override public void onRightEdgeScroll(float dis) {
            }

            @Override
            public void onLeftEdgeScroll(float dis) {
                WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
                // Adds the drag to the start value and clamps it to 0.01..1. From 0.5, dis 0.3
                // gives 0.8, dis -0.7 gives 0.01, and dis 0.7 gives 1.
                attr.screenBrightness = Math.min(Math.max(startVal + dis, 0.01f), 1);
                activity.getWindow().setAttributes(attr);
                hideCenterText();
            }

            @Override
            public void onTouchEnd() {
                // Commits the previewed seek once per gesture, then clears the flag and the stored
                // target.
                if (playbackControl != null && seekPending) {
                    playbackControl.seekTo((int) seekPosition);
                    seekPending = false;
                    seekPosition = 0;
                }
            }
        }, true);

        // In the isFirstVideo case the top bar starts hidden. show() and updatePlayButton also
        // skip making the bar and button visible.
        if (AccountHelper.isFirstVideo()) {
            controlsBar.setVisibility(GONE);
        }
    }

    /**
     * Picks system UI flags by SDK level. From 19 it uses immersive fullscreen with a hidden
     * navigation bar, from 16 a fullscreen layout, and from 14 only dimmed system bars. Below 14
     * the flags stay 0.
     */
    private void setupSystemUi() {
        int flags = 0;
        int sdk = KeyboardUtils.getSdkVersion();
        if (sdk >= 19) {
            flags = SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_IMMERSIVE;
        } else if (sdk >= 16) {
            flags = SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_FULLSCREEN;
        } else if (sdk >= 14) {
            flags = SYSTEM_UI_FLAG_LOW_PROFILE;     // 系统栏变暗
        }
        rootView.setSystemUiVisibility(flags);
    }

    /**
     * 显示文本到屏幕中间，用于滑动位置提示
     */
    private void showCenterText(String text) {
        centerTimeText.setText(text);
        centerTimeText.setVisibility(VISIBLE);
        // Each call restarts the one-second timer, so the hint stays while values keep changing
        // and disappears one second after the last change.
        messageHandler.removeMessages(ControllerHandler.HIDE_CENTER_TEXT);
        messageHandler.sendEmptyMessageDelayed(ControllerHandler.HIDE_CENTER_TEXT, 1000);
    }


    /**
     * 更新播放按钮状态
     */
    private void updatePlayButton() {
        // Shows the pause icon while playing. When paused, it shows the play icon and re-shows the
        // button unless isFirstVideo is set.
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
     * Target set by horizontal swipes, read and reset to 0 in onTouchEnd.
     */
    private long seekPosition = 0;//记录快进快退时设置的偏移位置

    /**
     * 更新滑动后的位置
     *
     * @param dis 偏移系数
     */
    private void seekByGesture(float dis) {
        if (playbackControl == null) {
            return;
        }
        // For example, current 60000 with dis 4 gives 62000. dis -200 gives -40000, which is
        // clamped to 0. Values beyond getDuration() are clamped to it.
        seekPosition = (int) (playbackControl.getCurrentPosition() + dis * 500);
        if (seekPosition < 0) {
            seekPosition = 0;
        } else if (seekPosition > playbackControl.getDuration()) {
            seekPosition = playbackControl.getDuration();
        }
        // For example, 62000 / 120000 * 100 = 51.67, which the int cast truncates to 51.
        progressBar.setProgress((int) (seekPosition * 1.0f / playbackControl.getDuration() * maxProgress));

        String timeText = TimeUtils.formatDuration(seekPosition);
        currentTimeView.setText(timeText);  // 预览位置
        showCenterText(timeText);
    }

    /**
     * 切换中间布局与底部栏的显示
     *
     * @param visible 是否显示中间布局
     */
    public void setLayoutsVisible(boolean visible) {
        // The center layout and bottom bar are mutually exclusive: true shows the center layout,
        // false shows the bottom bar.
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
        // Any exception from sizing or showing the popup is printed and swallowed. The gesture
        // bounds are then left as they were.
        try {
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
            popupWindow.showAtLocation(parent, Gravity.TOP, x, y);
            // The gesture helper gets the same rectangle the popup was placed at.
            gestureHelper.setBounds(x, y, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示播放控制器
     */
    public void show(int timeout) {
        // Each call replaces any pending HIDE. A timeout of 0 leaves the overlay up until hide()
        // is called some other way.
        messageHandler.removeMessages(ControllerHandler.HIDE);
        if (timeout != 0) {
            messageHandler.sendEmptyMessageDelayed(ControllerHandler.HIDE, timeout);
        }
        // Only the first show after a hide animates, starts the SHOW chain and refreshes progress.
        // Later calls only re-arm the timeout.
        if (!controllerShown) {
            if (!AccountHelper.isFirstVideo()) {
                controlsBar.setVisibility(VISIBLE);
            }
            controlsPanel.startAnimation(showAnimation);
            messageHandler.sendEmptyMessage(ControllerHandler.SHOW);
            // Clearing pending updates before sending a fresh one keeps a single once-per-second
            // chain and refreshes the labels at once.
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
        int keyCode = event.getKeyCode();
        // Only the first ACTION_DOWN toggles, so key repeats and key-up do not toggle again.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0 && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
                keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE)) {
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
     * Ignores all clicks until a PlaybackControl is attached. Except for the playing-to-paused
     * case, each handled click ends with a 3 s show.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        if (playbackControl != null) {
            boolean playing; // 是否正在播放
            switch (v.getId()) {
                case R.id.btn_change_piture:
                    if (playbackControl != null) {
                        playbackControl.onSettingsClick();
                    }
                    break;
                case R.id.main_button_play_pause:
                    // The state is read before toggling. If it was playing, the overlay stays 6 s
                    // and the method returns before the default 3 s show.
                    playing = playbackControl.isPlaying();
                    togglePlayPause();
                    setLayoutsVisible(false);
                    if (playing) {
                        show(6000);
                        return;
                    }
                    break;
                case R.id.act_back:
                    if (playbackControl != null) {
                        playbackControl.resume();
                        setLayoutsVisible(false);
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
        // Returns true to consume every touch so the gesture helper sees the whole stream. If it
        // throws, the event goes to the default handling instead.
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
        // true shows the center play button unless isFirstVideo is set. false always hides it.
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
        // Refuses to hide while paused, so a HIDE message that arrives during a pause leaves the
        // overlay up.
        if (!controllerShown || !playbackControl.isPlaying()) {
            return;
        }
        // Ends the self-repeating SHOW chain that show() started.
        messageHandler.removeMessages(ControllerHandler.SHOW);
        controlsPanel.startAnimation(hideAnimation);
        controllerShown = false;
        setCenterMediaDisplayAndGone(false);//不显示播放按钮
    }

    /**
     * 切换暂停播放的状态
     */
    public void togglePlayPause() {
        // The player toggles only after two checks pass in order. A network type equal to
        // "unknown" shows a toast, and a missing login opens the login screen. Either one returns
        // without touching the player.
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

    /**
     * 隐藏中心文本
     */
    private void hideCenterText() {
        centerTimeText.setVisibility(GONE);
    }

    public void postUpdatePlayButton() {
        // Reads isPlaying 100 ms later on the current thread's looper, after start or pause has
        // been called.
        new Handler().postDelayed(this::updatePlayButton, 100);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        // Any trackball event shows the overlay for 3 s. Returning false leaves the event
        // unconsumed.
        show(3000);
        return false;
    }

    /**
     * 播放器回调
     */
    public interface PlaybackControl {
        /**
         * Implemented by the host player. Positions are int while the duration is long, and seekTo
         * takes the int positions this controller computes.
         */
        void start();

        void pause();

        int getCurrentPosition();

        long getDuration();

        boolean isPlaying();

        void seekTo(int pos);

        /**
         * Called by the act_back click.
         */
        void resume();

        /**
         * Called by the btn_change_piture click.
         */
        void onSettingsClick();
    }

    /**
     * May be left null. Each touch, key and click path first checks it, and tick handling stops
     * while it is null.
     */
    public void setControllerListener(PlaybackControl playerControl) {
        this.playbackControl = playerControl;
    }


    /**
     * Holds the controller weakly, so delayed messages still queued do not keep it reachable.
     * Ticks that arrive after it is collected do nothing.
     */
    private static class ControllerHandler extends Handler {

        /**
         * Message codes. The numbers only tell the cases apart.
         */
        private static final int SHOW = 1;
        private static final int HIDE = 3;
        private static final int PROGRESS_UPDATE = 2;
        private static final int HIDE_CENTER_TEXT = 4;

        private final WeakReference<PlayerController> controllerRef;

        public ControllerHandler(PlayerController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            PlayerController controller = controllerRef.get();
            if (controller == null) {
                return;
            }
            switch (msg.what) {
                case HIDE_CENTER_TEXT:
                    controller.centerTimeText.setVisibility(GONE);
                    break;
                case PROGRESS_UPDATE:
                    // Returning here without rescheduling ends the update chain. show() and
                    // onStopTrackingTouch start a new one.
                    if (controller.playbackControl == null || controller.userSeeking) {
                        return;
                    }
                    if (controller.playbackControl.isPlaying()) {
                        // Incremented once per tick while playing.
                        MainApplication.dailyCount++;
                    }

                    long position = controller.playbackControl.getCurrentPosition();
                    controller.duration = controller.playbackControl.getDuration();

                    if (controller.controllerShown) {
                        // Skips the bar and the total time when duration is not positive, which
                        // avoids dividing by zero. The current time is still shown.
                        if (controller.duration > 0) {
                            int progress = Math.round(position * (float) controller.maxProgress / controller.duration);
                            controller.totalTimeView.setText(TimeUtils.formatDuration(controller.duration));
                            controller.progressBar.setProgress(progress);
                        }
                        controller.currentTimeView.setText(TimeUtils.formatDuration(position));
                    }
                    // Reschedules even while the overlay is hidden, so the chain keeps counting
                    // ticks.
                    sendEmptyMessageDelayed(PROGRESS_UPDATE, 1000);
                    break;
                case SHOW:
                    // Only reschedules itself once a second until hide() removes it.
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
