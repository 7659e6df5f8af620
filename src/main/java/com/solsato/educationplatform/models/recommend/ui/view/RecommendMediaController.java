/*
 * Overlay view that inflates the play_cover layout and drives playback controls for one
 * recommended course item through a PlayerController that the host installs with
 * setControllerListener. Taps, media keys and drags on the seek bar all lead to togglePlay, which
 * compares respModel's item id with the player's current model to choose between pausing, resuming
 * and starting playback. ProgressHandler polls the player once a second under message 2 to move
 * both seek bars (range 0–10) and the remaining-time text, and message 3 hides the controls after
 * a delay. The host must set the player and respModel first, because most methods use them without
 * null checks, and it reports playback through onPlayStateChanged and setAllTime.
 */
package com.solsato.educationplatform.models.recommend.ui.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.util.LogUtil;
import app.network.NetworkUtils;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.business.util.OrderManager;
import app.codec.SettingsStore;
import app.course2.TimeUtils;
import app.course2.ToastUtils;
import app.images.NavigationUtils;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;

import java.lang.ref.WeakReference;

public class RecommendMediaController extends RelativeLayout implements View.OnClickListener {

	public RecommendMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private Activity activity;
	/**
	 * togglePlay only calls resume once this is false, which happens after it pauses the same
	 * item; onPlayStateChanged("0") sets it back to true, so the next tap starts playback again.
	 */
	private boolean pendingResume = true;// 为false时表示播放中途被暂停，再次点击时恢复播放
	private int savedVolume = 0;// 静音前保存的音量
	private long duration;
	public boolean controlsShown;
	private RelativeLayout controlLayout, buyLayout;
	private TextView currentTimeView, positionText, totalTimeText;// 当前播放时间、进度条上的进度文字，总时间
	private TextView buyBtn, previewBtn, resumeBtn;// 购买、试学、恢复播放按钮
	private SeekBar bottomSeekBar, topSeekBar;
	private ImageView statusIcon, closeTipBtn, volumeIcon, replayBtn;
	private ImageButton playStateBtn;
	private RecommendListRespModel respModel;// 当前播放的课程
	private TextView tipText;
	private boolean seeking;// 是否处于手动拖动进度条
	public ProgressHandler handler = new ProgressHandler(this);
	private LinearLayout tipLayout;
	private CountDownTimer hideTimer;// 提示条消失
	private boolean tipShown;// 提示条显示状态
	private boolean buyShown;// 购买布局显示状态
	private int startPosition;
	/**
	 * Fallback position for the progress loop whenever the player reports zero or less; it grows
	 * by 1000 per tick and is reset to 0 in states "0" and "2".
	 */
	private long lastPosition = 0;
	private boolean paused;// 是否点击了暂停按钮

	/**
	 * The stored flag decides the direction. When the flag is off, the current system stream
	 * volume is read and the flag is set on. When it is on, the volume becomes 0 and the flag is
	 * set off. Either way the result is pushed to the player.
	 */
	public void toggleVoice() {// 切换静音状态
		if (!SettingsStore.isFlagOn(activity, "play_voice")) {
			AudioManager audioManager = (AudioManager) activity.getSystemService(activity.AUDIO_SERVICE);
			savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
			volumeIcon.setImageResource(R.drawable.ic_play_voice);
			SettingsStore.saveBoolean(activity, "play_voice", true);
		} else {
			savedVolume = 0;
			volumeIcon.setImageResource(R.drawable.ic_mute);
			SettingsStore.saveBoolean(activity, "play_voice", false);
		}
		player.setVolume(savedVolume);
	}

	private void init(Context context) {
		activity = (Activity) context;
		// The tip bar stays up for 10 s, with 1 s ticks that do nothing; onFinish slides it out,
		// and showTip(true) restarts the timer.
		hideTimer = new CountDownTimer(10000, 1000) {

			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				showTip(false);
				hideTimer.cancel();
			}
		};

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.play_cover, this);
		playStateBtn = (ImageButton) v.findViewById(R.id.ibtn_play_pause);
		playStateBtn.setOnClickListener(this);
		controlLayout = (RelativeLayout) v.findViewById(R.id.rl_control);
		buyLayout = (RelativeLayout) v.findViewById(R.id.rl_food_tip);
		volumeIcon = (ImageView) v.findViewById(R.id.iv_voice);
		replayBtn = (ImageView) v.findViewById(R.id.ivBtn_play_last);
		tipLayout = (LinearLayout) v.findViewById(R.id.ll_play_tip);
		currentTimeView = (TextView) v.findViewById(R.id.tv_curtime);
		positionText = (TextView) v.findViewById(R.id.tv_exo_position);
		totalTimeText = (TextView) v.findViewById(R.id.tv_exo_duration);
		previewBtn = (TextView) v.findViewById(R.id.tv_buy_before);
		previewBtn.setOnClickListener(this);
		buyBtn = (TextView) v.findViewById(R.id.tv_buy);
		buyBtn.setOnClickListener(this);
		topSeekBar = (SeekBar) v.findViewById(R.id.sb_progress);
		statusIcon = (ImageView) v.findViewById(R.id.iv_cur_stu);
		// The tag records which drawable statusIcon shows ("all", "cur" or "pause"); setCurTime
		// and onPlayStateChanged read it to avoid restarting the animation.
		statusIcon.setTag("all");
		seekListener = new SeekBar.OnSeekBarChangeListener() {
			private int seekPosition;// 拖动到的位置
			private boolean resumedByTouch;// 是否由于拖动引起的播放

				// Seeks to the last dragged position, then routes back through togglePlay when the
				// drag itself started playback, so togglePlay's same-item branch decides between
				// pausing and showing controls; finally the progress loop restarts.
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					seeking = false;
					player.seekTo(seekPosition);
					if (resumedByTouch) {
						togglePlay();
					}
					handler.sendEmptyMessage(2);
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					// Progress messages are removed while dragging so the loop does not overwrite
					// the thumb; a paused player is started so the drag gives live feedback.
					if (player == null)
						return;
					seeking = true;
					handler.removeMessages(2);
					if ((resumedByTouch = !player.isPlaying())) {
						player.start();
					}
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					if (fromUser && player != null) {
						// Progress is in tenths of the duration; for example, with duration 60000
						// and progress 3, the seek target is 18000 and the remaining time shown is
						// 42000.
						lastPosition = (long) ((float) duration * ((float) progress / 10));
						seekPosition = (int) ((float) (duration) * ((float) progress / 10));
						String strPosition = TimeUtils.formatDuration(Math.round(((float) duration) * ((float) progress / 10)));
						positionText.setText(strPosition);
						String leftTime = TimeUtils.formatDuration(Math.round(((float) duration) * ((float) (10 - progress) / 10)));
						setCurTime(leftTime);
						scheduleHideDelayed(1 * 1000);
					}
				}
			};

		// 静音初始化时设置为保存的状态
		if (!SettingsStore.isFlagOn(context, "play_voice")) {// 静音状态
			volumeIcon.setImageResource(R.drawable.ic_mute);
			savedVolume = 0;
		} else {// 非静音状态
			AudioManager audioManager = (AudioManager) activity.getSystemService(activity.AUDIO_SERVICE);
			savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
			volumeIcon.setImageResource(R.drawable.ic_play_voice);
		}
		bottomSeekBar = (SeekBar) v.findViewById(R.id.sb_bottom_progress);
		bottomSeekBar.setOnSeekBarChangeListener(seekListener);
		// Both bars use a 0–10 scale, which the handler's position*10/duration rounding and the
		// listener's progress/10 both assume.
		bottomSeekBar.setMax(10);
		topSeekBar.setMax(10);

		tipText = (TextView) v.findViewById(R.id.tv_indicator);
		resumeBtn = (TextView) v.findViewById(R.id.btn_resume);
		resumeBtn.setOnClickListener(this);
		closeTipBtn = (ImageView) v.findViewById(R.id.iv_close_tip);
		closeTipBtn.setOnClickListener(this);
	}

	public SeekBar.OnSeekBarChangeListener seekListener;

	/**
	 * 播放视频
	 * 
	 */
	public void togglePlay(String... files) {
		// Without a network only a toast is shown. While the buy layout is visible, taps are
		// ignored.
		if (NetworkUtils.getNetworkType(activity).equals("unknown")) {
			ToastUtils.showToast(activity, activity.getString(R.string.app_network_error), Toast.LENGTH_SHORT);
			return;
		}
		if (buyLayout.getVisibility() == View.VISIBLE) {
			return;
		}
		// When the center button is hidden and this same item is already playing, a tap only
		// reveals the controls for 3 s instead of pausing.
		if (playStateBtn.getVisibility() == View.GONE && player.getCurrentModel() != null
				&& respModel != null && TextUtils.equals(respModel.getItemId(), player.getCurrentModel().getItemId())
				&& player != null && player.isPlaying()) {
			showControls(3000);
			return;
		}
		if (controlsShown) {
			hideControls();
		}
		// 判断当前是否为同一条视频
		if (player.getCurrentModel() != null && respModel != null
				&& TextUtils.equals(respModel.getItemId(), player.getCurrentModel().getItemId())) {
			if (player != null) {
				if (player.isPlaying()) {
					pendingResume = false;
					paused = true;// 标记为已暂停
					player.pause();
					return;
				} else {
					paused = false;// 标记为未暂停
					if (!pendingResume) {
						player.resume(true);
						return;
					}
				}
			} else {
				paused = false;
				player.play(((View) getParent()), respModel);
				return;
			}
		} else {// 非同一条视频
			paused = false;// 标记为未暂停
			// For a different item the current playback is paused before play starts this
			// controller's model.
			player.pause();
		}
		player.play(((View) getParent()), respModel, files);
	}

	// 刷新中间播放按钮状态
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// Runs 500 ms after updatePlayButton. While this item plays, the center button shows
			// the pause image only if the controls are up and is hidden otherwise; in any other
			// state it is shown with the play image.
			if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
				if (player.isPlaying() && player.getCurrentModel() != null && respModel != null
						&& TextUtils.equals(respModel.getItemId(), player.getCurrentModel().getItemId())) {
					if (controlsShown) {
						playStateBtn.setVisibility(View.VISIBLE);
						playStateBtn.setImageResource(R.drawable.play_pause);
					} else {
						playStateBtn.setVisibility(View.GONE);
					}
				} else {
					if (playStateBtn.getVisibility() == View.GONE) {
						playStateBtn.setVisibility(View.VISIBLE);
					}
					playStateBtn.setImageResource(R.drawable.play_kick);
				}
			}
		}
	};

	public void updatePlayButton() {
		// When the login flag is off the button is hidden outright. Non-video items and missing
		// models leave it unchanged.
		if (!SettingsStore.isFlagOn(activity, "isLogin")) {
			playStateBtn.setVisibility(View.GONE);
			return;
		}
		if (player.getCurrentModel() == null || respModel == null) {
			return;
		}
		if (!TextUtils.equals(respModel.isVideoSure(), "1")) {// 非视频
			return;
		}
		new Handler().postDelayed(runnable, 500);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		// Only the first key-down of headset hook, play/pause or space toggles, so held keys do
		// not flicker playback; the stop key is consumed on every action.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0
				&& (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE)) {
			togglePlay();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
			if (player != null) {
				player.pause();
				updatePlayButton();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	public void onPlaybackStopped() {
		hideControls();
		replayBtn.setVisibility(View.VISIBLE);
		currentTimeView.setVisibility(View.GONE);
		statusIcon.setVisibility(View.GONE);
		buyLayout.setVisibility(View.GONE);
		volumeIcon.setVisibility(View.GONE);
		playStateBtn.setVisibility(View.GONE);
		resetProgress();
	}

	/**
	 * 重置进度条
	 * 
	 */
	public void resetProgress() {
		if (topSeekBar != null) {
			this.handler.removeMessages(2);
			topSeekBar.setProgress(0);
		}
	}

	/**
	 * "0" clears all playback flags and shows the replay button, "1" hides the buy and replay
	 * views, and "2" shows the buy layout. Every state then stops the progress loop and hides the
	 * volume icon.
	 */
	public void onPlayStateChanged(String mPlaybackState) {
		buyShown = false;// 清除购买布局状态
		if (TextUtils.equals(mPlaybackState, "0")) {
			respModel.setViewPlay(false);
			paused = false;
			pendingResume = true;
			controlsShown = false;
			seeking = false;
			lastPosition = 0;
			tipShown = false;
			hideControls();
			replayBtn.setVisibility(View.VISIBLE);
			currentTimeView.setVisibility(View.GONE);
			updatePlayButton();
			statusIcon.setVisibility(View.GONE);
			buyLayout.setVisibility(View.GONE);
		} else if (TextUtils.equals(mPlaybackState, "1")) {// 播放中
			buyLayout.setVisibility(View.GONE);
			replayBtn.setVisibility(View.GONE);
			updatePlayButton();
			currentTimeView.setVisibility(View.VISIBLE);
			if (statusIcon.getTag() != null && TextUtils.equals(statusIcon.getTag().toString(), "cur")) {
				statusIcon.setTag("pause");
				statusIcon.setImageResource(R.drawable.p2);
			}
		} else if (TextUtils.equals(mPlaybackState, "2")) {// 展示购买布局
			showBuyTip();
			hideControls();
			replayBtn.setVisibility(View.VISIBLE);
			statusIcon.setVisibility(View.GONE);
			currentTimeView.setVisibility(View.GONE);
			paused = false;
			lastPosition = 0;
		}

		// 停止进度更新
		if (handler.hasMessages(2)) {
			handler.removeMessages(2);
		}
		// 隐藏静音按钮
		volumeIcon.setVisibility(View.GONE);
	}

	/**
	 * Shows the total time in both time views, reapplies the saved volume, resets the status icon
	 * to the "all" image and marks the model as viewed.
	 */
	public void setAllTime(String allTime) {
		statusIcon.setVisibility(View.VISIBLE);
		replayBtn.setVisibility(View.GONE);
		playStateBtn.setVisibility(View.GONE);
		currentTimeView.setVisibility(View.VISIBLE);
		volumeIcon.setVisibility(View.GONE);
		player.setVolume(savedVolume);
		statusIcon.setImageResource(R.drawable.all);
		statusIcon.setTag("all");
		totalTimeText.setText(allTime);
		currentTimeView.setText(allTime);

		respModel.setViewPlay(true);
	}

	/**
	 * Acts only when controls are shown. If this item is still playing and no buy layout is up,
	 * the compact view comes back: seek bar, time and status icon visible, center button hidden.
	 */
	public void hideControls() {// 需保证播放器准备完成
		if (controlsShown) {
			handler.removeMessages(1);
			controlLayout.setVisibility(View.GONE);
			if (player.isPlaying() && player.getCurrentModel() != null && respModel != null
					&& TextUtils.equals(respModel.getItemId(), player.getCurrentModel().getItemId()) && !buyShown) {
				playStateBtn.setImageResource(R.drawable.play_kick);
				playStateBtn.setVisibility(View.GONE);
				topSeekBar.setVisibility(View.VISIBLE);
				currentTimeView.setVisibility(View.VISIBLE);
				statusIcon.setVisibility(View.VISIBLE);
			}
			controlsShown = false;
		}
	}

	public void showControls(int showTime) {
		// Any earlier auto-hide is cancelled first, so each call restarts the countdown; a
		// showTime of 0 keeps the controls up until hideControls runs.
		handler.removeMessages(3);
		if (showTime != 0) {// 为0时不自动隐藏
			handler.sendEmptyMessageDelayed(3, showTime);
		}
		if (!controlsShown) {
			controlLayout.setVisibility(View.VISIBLE);
			updatePlayButton();
			handler.sendEmptyMessage(1);
			// The full control layout replaces the compact seek bar, time and status icon, and the
			// progress loop is restarted so the control bar updates at once.
			topSeekBar.setVisibility(View.GONE);
			currentTimeView.setVisibility(View.GONE);
			statusIcon.setVisibility(View.GONE);
			if (handler.hasMessages(2)) {
				handler.removeMessages(2);
			}
			handler.sendEmptyMessage(2);
			controlsShown = true;
		}
	}

	public boolean isPaused() {
		return paused;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		return false;
	}

	/**
	 * 请求更新
	 * 
	 * @param seekPosition
	 *            指定的播放进度
	 */
	public void requestProgressUpdate(long... seekPosition) {
		// Sends only when no message 2 is queued, so repeated calls never start a second
		// one-second chain.
		if (!handler.hasMessages(2)) {
			if (seekPosition != null && seekPosition.length > 0) {
				long position = seekPosition[0];
				Message msg = new Message();
				msg.what = 2;
				msg.obj = position;
				handler.sendMessage(msg);
			} else {
				handler.sendEmptyMessage(2);
			}
		}
	}

	// 进度条更新
	private static class ProgressHandler extends Handler {

		/**
		 * A weak reference lets the view be collected while messages are still queued;
		 * handleMessage simply returns once it is gone.
		 */
		private final WeakReference<RecommendMediaController> controllerRef;

		public ProgressHandler(RecommendMediaController controller) {
			controllerRef = new WeakReference<RecommendMediaController>(controller);
		}

		@Override
		public void handleMessage(Message msg) {
			RecommendMediaController controller = controllerRef.get();
			if (controller == null) {
				return;
			}
			switch (msg.what) {
			case 3:
				controller.hideControls();
				break;
			case 2:
				if (controller.player == null || controller.seeking) {// 未设置播放器或正在拖动时不更新
					break;
				}
				controller.duration = controller.player.getDuration();
				// Example: position 25000 and duration 60000 give round(250000/60000) = 4 on both
				// bars. A duration of zero or less resets the top bar and stops rescheduling.
				long position = controller.player.getCurrentPosition() <= 0 ? controller.lastPosition : controller.player.getCurrentPosition();
				LogUtil.logInfo("mylog", "position=======" + position);
				if (controller.duration > 0) {
					controller.topSeekBar.setProgress(Math.round((float) position * 10 / controller.duration));
					controller.bottomSeekBar.setProgress(Math.round((float) position * 10 / controller.duration));
					if (controller.lastPosition < controller.duration) {
						controller.lastPosition += 1000;
					}
					sendEmptyMessageDelayed(2, 1000);
					controller.positionText.setText(TimeUtils.formatDuration(position));
					String leftTime = TimeUtils.formatDuration(controller.duration - position);
					controller.setCurTime(leftTime);
				} else {
					controller.resetProgress();
				}
				break;
			}

		}
	}

	/**
	 * The volume icon appears only for items whose isVoice is "1", and only when it is hidden,
	 * with the image taken from the stored flag.
	 */
	public void setCurTime(String curTime) {
		// 有声音的课程在需要时显示静音按钮
		if (volumeIcon.getVisibility() == View.GONE && player.getCurrentModel() != null
				&& TextUtils.equals(player.getCurrentModel().isVoice(), "1")) {
			if (!SettingsStore.isFlagOn(activity, "play_voice")) {
				volumeIcon.setImageResource(R.drawable.ic_mute);
			} else {
				volumeIcon.setImageResource(R.drawable.ic_play_voice);
			}
			volumeIcon.setVisibility(View.VISIBLE);
		}
		// The animated drawable starts only on the first update after another state, because the
		// "cur" tag blocks restarts on later ticks.
		if (!TextUtils.equals(statusIcon.getTag().toString(), "cur")) {
			statusIcon.setImageResource(R.drawable.animation_play);
			AnimationDrawable awakeAnimationDrawable = (AnimationDrawable) statusIcon.getDrawable();
			awakeAnimationDrawable.start();
			statusIcon.setTag("cur");
		}
		currentTimeView.setText(curTime);
	}

	@Override
	public void onClick(View v) {
		// Every button here needs the player; without one all clicks are ignored.
		if (player == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.ibtn_play_pause:
			togglePlay();
			return;
		// Closes the tip and seeks to the position given through setStartPosition.
		case R.id.btn_resume:
			showTip(false);
			if (player != null) {
				player.seekTo(startPosition);
			}
			break;
		case R.id.iv_close_tip:
			showTip(false);
			break;
		case R.id.tv_buy:
			OrderManager orderManager = OrderManager.getInstance(activity);
			// Buy type "2" sends containPreview "0" and all other types send "1". For buy type "1"
			// the detail page opens instead of an order when NavigationUtils.isFirstFlagOn holds;
			// otherwise the order source is 4 for type "1" and 1 for the rest.
			String containPreview = TextUtils.equals(respModel.getBuyType(), "2")?"0":"1";
			orderManager.setOrderParams(respModel.getItemId(), respModel.getParents(), respModel.getRegion(), true,containPreview);
			int sourceType = 1;
			if (TextUtils.equals(respModel.getBuyType(), "1")) {
				if (NavigationUtils.isFirstFlagOn(respModel.getParents())) {
					NavigationUtils.jumpToDetail(getContext(), respModel);
					break;
				}
				sourceType = 4;
			}
			orderManager.startOrder(sourceType);
			break;
		case R.id.tv_buy_before:
			// Starts the preview play with the extra argument "1" and dismisses the buy layout.
			player.play(((View) getParent()), respModel, "1");
			buyLayout.setVisibility(View.GONE);
			buyShown = false;
			break;
		}
	}

	/** 显示购买布局 */
	public void showBuyTip() {
		buyShown = true;
		buyLayout.setVisibility(View.VISIBLE);
		playStateBtn.setVisibility(View.GONE);
		buyBtn.setVisibility(View.VISIBLE);
		// Buy type "3" hides the button. Types not listed keep whatever text the button already
		// had.
		if (TextUtils.equals(respModel.getBuyType(), "1")) {
			buyBtn.setText("学习完整课程");
		} else if (TextUtils.equals(respModel.getBuyType(), "0") || TextUtils.equals(respModel.getBuyType(), "2")) {
			buyBtn.setText(getContext().getString(R.string.read_now));
		} else if (TextUtils.equals(respModel.getBuyType(), "3")) {
			buyBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Repeating the current state returns early. The bar slides horizontally by its measured width
	 * over 300 ms, and showing it restarts the 10 s hide timer.
	 */
	public void showTip(boolean visible) {
		if (visible) {
			if (tipShown) {
				return;
			}
			tipLayout.setVisibility(VISIBLE);
			tipText.setText("您上次播至:" + TimeUtils.formatDuration(respModel.getStartPosition()));
		} else {
			if (!tipShown) {
				return;
			}
		}
		ObjectAnimator
				.ofFloat(tipLayout, "translationX", visible ? -tipLayout.getMeasuredWidth() : 0,
						visible ? 0 : -tipLayout.getMeasuredWidth()).setDuration(300).start();
		tipShown = visible;
		if (tipShown) {
			hideTimer.cancel();
			hideTimer.start();
		}
	}

	/**
	 * 延迟发送4号消息
	 */
	private void scheduleHideDelayed(long delayMillis) {
		handler.removeMessages(4);
		handler.sendEmptyMessageDelayed(4, delayMillis);
	}

	/**
	 * Callbacks to the real player that the host supplies; play's files varargs are passed through
	 * from togglePlay and the preview button.
	 */
	public interface PlayerController {

		void play(View view, RecommendListRespModel respModel, String... files);

		void resume(boolean flag);

		void seekTo(int position);

		void setVolume(float volume);

		void pause();

		boolean isPlaying();

		RecommendListRespModel getCurrentModel();

		void start();

		long getDuration();

		long getCurrentPosition();
	}

	public PlayerController player;

	public void setControllerListener(PlayerController player) {
		this.player = player;
	}

	public ImageButton getmPlayStateBtn() {
		return playStateBtn;
	}

	/**
	 * Switches only between VISIBLE and GONE; a button that is INVISIBLE stays as it is in both
	 * directions.
	 */
	public void setCenterMediaDisplayAndGone(boolean isDisplay) {
		if (isDisplay) {
			if (playStateBtn.getVisibility() != View.GONE) {
				return;
			}
			playStateBtn.setVisibility(View.VISIBLE);
		} else {
			if (playStateBtn.getVisibility() != View.VISIBLE) {
				return;
			}
			playStateBtn.setVisibility(View.GONE);
		}
	}

	public void setRespModel(RecommendListRespModel respModel) {
		this.respModel = respModel;
	}

	public void setStartPosition(int startPosition) {
		this.startPosition = startPosition;
	}
}
