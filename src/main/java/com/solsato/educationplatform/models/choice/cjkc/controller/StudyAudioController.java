/*
 * Runs the audio-course study detail page for CjkcStudyDetailActivity. It binds to
 * CjkcAudioPlayerService, listens to its playback callbacks and mirrors position, play state and
 * the selected catalogue item onto the activity's views. onCreate binds the service, builds the
 * popups and sends requests for like state, like count, goods detail, related goods and comments,
 * and their callbacks fill the page. A ProgressHandler loop redraws the seek bar and times once a
 * second; several paths stop it and later restart it. The non-wifi prompt, the exit dialog and
 * onDestroy share flags in SettingsStore and MainApplication, and these decide whether audio
 * pauses, stops or keeps playing after the page closes.
 */
package com.solsato.educationplatform.models.choice.cjkc.controller;

import static android.net.ConnectivityManager.CONNECTIVITY_ACTION;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.bean.VideoRecordBean;
import com.solsato.educationplatform.models.choice.cjkc.activity.CjkcCourseCommentAty;
import com.solsato.educationplatform.models.choice.cjkc.activity.CjkcStudyDetailActivity;
import com.solsato.educationplatform.models.choice.cjkc.service.CjkcAudioPlayerService;
import com.solsato.educationplatform.models.choice.cjkc.view.StudyNewSeriesPopWindow;
import com.solsato.educationplatform.models.choice.network.reqmodel.CommentReportReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.educationplatform.models.choice.ui.view.CommentPopWindow;
import com.solsato.educationplatform.models.choice.ui.view.CommentReportPop;
import com.solsato.educationplatform.models.choice.ui.view.MediaRateWindow;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.recommend.ui.activity.SearchAty;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.CatelogueResponseModel;
import com.solsato.educationplatform.net.resp.CommentAddResponseModel;
import com.solsato.educationplatform.net.resp.GetAboutGoodsResponseModel;
import com.solsato.educationplatform.net.resp.GetCommentListResponse;
import com.solsato.educationplatform.net.resp.GetGoodsDetailResponse;
import com.solsato.educationplatform.net.resp.GetIsThumbUpResponseModel;
import com.solsato.educationplatform.net.resp.GetThumbUpResponseModel;
import com.solsato.educationplatform.net.resp.ThumbUpAndCancelResponseModel;
import com.bumptech.glide.Glide;

import app.util.AccountHelper;
import app.ui.adapter.GoodsGridAdapter;
import app.naming.PageLifecycle;
import mode.UserType;
import html.HtmlTextHelper;
import request.RequestBuilder2;
import request.ResponseParser;
import app.dialog.BasePopupWindow;
import app.codec.AppHelper;
import app.codec.SettingsStore;
import app.codec.TimeFormatUtils;
import app.network.NetworkUtils;
import app.home.adapter.StringListAdapter;
import app.images.NavigationUtils;
import app.images.SessionManager;
import app.cachedb.DbCacheHandler;
import app.course2.KeyboardVisibilityWatcher;
import app.course2.TimeUtils;
import app.course2.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 学习详情页面 音频课程
 */
public class StudyAudioController implements PageLifecycle, CjkcAudioPlayerService.PlaybackListener, BasePopupWindow.ClickListener, StudyNewSeriesPopWindow.OnSeriesSelectedListener, MediaRateWindow.RateListener, CommentPopWindow.CommentListener, StringListAdapter.StringItemListener {
    /**
     * One-shot guard. onAction type 1 sets it when the non-wifi dialog is confirmed, and the next
     * startPlayback call clears it and returns without playing.
     */
    public boolean ignoreNextPlay;
    /**
     * Null until onServiceConnected runs, so the methods that guard on it do nothing before the
     * bind completes.
     */
    public CjkcAudioPlayerService playerService;
    private CommentPopWindow commentPopup;
    public final CjkcStudyDetailActivity activity;
    /**
     * Built with type 3, so its button results arrive in onAction case 3. Its checkbox decides
     * whether the choice is saved to SettingsStore.
     */
    private BasePopupWindow exitDialog;
    private StudyNewSeriesPopWindow seriesPopup;
    /**
     * True after the user paused through togglePlayPause and false after they pressed play. The
     * network receiver passes it to pausePlayback when it pauses for a non-wifi connection.
     */
    private boolean resumeAfterPause;
    private MediaRateWindow ratePopup;
    /**
     * Set when the user leaves with background playback chosen. It stops onPause from pausing the
     * service while the activity finishes.
     */
    private boolean exiting;
    /**
     * Track length in milliseconds, refreshed on each progress tick. The seek bar listener
     * multiplies it by the drag ratio, so it stays 0 until the first tick after binding.
     */
    private long duration;
    private CountDownTimer autoHideTimer;
    private CountDownTimer bufferingTimer;
    /**
     * When true, onItemChanged ignores exactly one callback and clears the flag.
     */
    private boolean skipItemChange;
    /**
     * Video id the progress display belongs to. The progress loop shows real times only while this
     * equals currentItem's video id, and zeroes the display otherwise.
     */
    private int currentVideoId;
    public CatelogueResponseModel.CatelogueItemBean currentItem;
    /**
     * True while the user drags the seek bar. The progress loop skips its work and does not
     * reschedule itself, so the drag is not overwritten.
     */
    private boolean seeking;
    /**
     * Created lazily by showMobileDialog with type 1, so its answers reach onAction case 1.
     */
    public BasePopupWindow mobileDialog;
    private boolean created;
    private final int requestLimit = 100;
    public StringListAdapter labelAdapter;
    /**
     * Backing list for labelAdapter, refilled in loadGoodsDetail. It is declared as an ArrayList
     * instance so the cast in that method holds.
     */
    public final List<String> goodsTags = new ArrayList<>();
    /**
     * Handed to each CommentReportPop. It opens the report reason chooser for the comment id the
     * popup passes back.
     */
    final CommentReportPop.ReportListener reportListener = (commentId) -> showReportDialog(commentId);

    private final ProgressHandler progressHandler;

    /**
     * Cleared once the user has accepted non-wifi playback or been warned about it, so
     * playWithNetworkCheck stops prompting for the rest of this page.
     */
    private boolean mobileWarningEnabled = true;
    /**
     * Current speed shown in the rate popup. onTrackLoading resets it to 1.0 for every new track.
     */
    private float playbackSpeed = 1.0f;

    /**
     * Stays true until onAttachedToWindow. The network receiver ignores every broadcast before
     * then, including one delivered as soon as it is registered in initPopups.
     */
    private boolean attachPending = true;
    /**
     * Makes onBufferingChanged ignore the first buffering start. It is set again after each user
     * seek.
     */
    private boolean firstBuffering = true;

    public StudyAudioController(CjkcStudyDetailActivity activity) {
        this.progressHandler = new ProgressHandler(this);
        this.activity = activity;
    }

    /**
     * Self-rescheduling progress loop driven by message 1. It holds the controller weakly so
     * queued messages do not keep a finished page alive, and it drops messages once the controller
     * is collected.
     */
    private static class ProgressHandler extends Handler {
        private final WeakReference<StudyAudioController> controllerRef;

        public ProgressHandler(StudyAudioController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            StudyAudioController controller = controllerRef.get();
            if (controller == null) {
                return;
            }

            // When the service is unbound or a drag is in progress, the message is consumed
            // without rescheduling. That ends the loop until onSeekRestored, onAttachedReady or
            // onStopTrackingTouch sends message 1 again.
            if (msg.what == 1 && controller.playerService != null && !controller.seeking) {
                // Real times are shown only when the service has a static current item and the
                // page's item is the one being tracked. Otherwise the display is zeroed while the
                // loop keeps running.
                if (CjkcAudioPlayerService.currentItem != null && controller.currentItem != null && controller.currentItem.getVideo_id() == controller.currentVideoId) {
                    long position = controller.playerService.getPosition();
                    controller.duration = controller.playerService.getDuration();

                    if (controller.duration > 0L) {
                        // The seek bar works in percent (max 100). For example, position 45000 ms
                        // of duration 180000 ms gives round(4500000 / 180000) = 25.
                        int seek = Math.round(position * 100f / controller.duration);
                        controller.activity.timeSeekbar.setProgress(seek);
                        controller.activity.totalTime.setText(TimeUtils.formatDuration(controller.duration));
                    } else {
                        // A duration of 0 means the length is not known yet. The bar is held at 0
                        // and the total time text keeps its previous value.
                        controller.activity.timeSeekbar.setProgress(0);
                    }

                    controller.activity.currentTime.setText(TimeUtils.formatDuration(position));
                } else {
                    controller.resetProgressUi();
                }

                // Reschedules for one second later, so progress refreshes at 1 Hz while the
                // conditions above hold.
                sendEmptyMessageDelayed(1, 1000L);
            }
        }
    }

    /**
     * On bind it registers this controller for playback callbacks and gives the service a weak
     * reference back to it. It also publishes the service on MainApplication and starts the
     * catalogue load with a weak reference to the activity.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            CjkcAudioPlayerService.LocalBinder localBinder = (CjkcAudioPlayerService.LocalBinder) binder;
            StudyAudioController.this.playerService = localBinder.getService();
            StudyAudioController.this.playerService.addPlaybackListener(StudyAudioController.this);
            StudyAudioController.this.playerService.setController(new WeakReference<>(StudyAudioController.this));
            MainApplication application = (MainApplication) activity.getApplication();

            (application.cjkcAudioService = playerService).loadCatelogue(new WeakReference<>(activity));
        }

        // Nothing is cleared here, so playerService keeps its last reference after an unexpected
        // disconnect.
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Checkbox callback for the exit dialog. It ignores the toggle because onAction reads the
     * checkbox state directly when a button is pressed.
     */
    private static void onRememberToggled(boolean isChecked) {
    }

    /**
     * Fills the comment block with at most three inflated rows and toggles the count badge, the
     * rating summary and the empty placeholder. score is on a 0–5 scale, and 0 leaves the summary
     * text and stars unchanged.
     */
    @SuppressLint("SetTextI18n")
    private void updateComments(List<GetCommentListResponse.CommentItem> list, int totalCount, int score) {
        if (totalCount > 0) {
            activity.commentNum.setVisibility(View.VISIBLE);
            activity.commentNum.setText(totalCount + "");
        } else {
            activity.commentNum.setVisibility(View.GONE);
        }
        // Clearing first lets loadComments run again after a submitted comment without duplicating
        // rows.
        activity.commentLayout.removeAllViews();
        if (list != null && list.size() > 0) {
            activity.numTv.setVisibility(View.VISIBLE);
            activity.numTv.setText(totalCount + "条>");
            activity.commentGrade.setVisibility(View.VISIBLE);
            activity.ratingBar.setVisibility(View.VISIBLE);
            if (score != 0) {
                activity.commentGrade.setText("综合评分");
                activity.ratingBar.setRating(score);
            }
            activity.commentLayout.setVisibility(View.VISIBLE);
            activity.noComment.setVisibility(View.GONE);
            for (int i = 0; i < list.size(); i++) {
                // Caps the preview at indexes 0, 1 and 2. The full list is reached through the
                // comment page.
                if (i > 2) {
                    break;
                }
                GetCommentListResponse.CommentItem comment = list.get(i);
                final View layout = LayoutInflater.from(activity)
                        .inflate(R.layout.cjkc_comment_item, activity.commentLayout, false);
                ImageView iconIv = layout.findViewById(R.id.comment_item_icon);
                if (!TextUtils.isEmpty(comment.getUser_headimg())) {
                    // Loads the avatar as a circle. If the remote load fails, it tries a local
                    // path derived from the same value.
                    Glide.with(activity)
                            .load(comment.getUser_headimg())
                            .apply(HomePageAty.optionsCircle)
                            .error(Glide.with(activity)
                                    .load(NavigationUtils.getLocalImagePath(activity, comment.getUser_headimg())))
                            .into(iconIv);
                } else {
                    iconIv.setImageResource(R.drawable.ic_head);
                }
                TextView nameTv = layout.findViewById(R.id.comment_item_name);
                // Missing fields are filled in on the response item itself, so the placeholder
                // name, time, score and text stay on that object.
                if (TextUtils.isEmpty(comment.getUser_name())) {
                    comment.setUser_name("用户");
                }
                nameTv.setText(comment.getUser_name());
                TextView timeTv = layout.findViewById(R.id.commet_item_info);
                // add_time is in seconds; 0 is replaced with the current time. The formatter
                // receives milliseconds as a string, for example 1000 seconds becomes "1000000".
                if (comment.getAdd_time() == 0) {
                    comment.setAdd_time(System.currentTimeMillis() / 1000);
                }
                timeTv.setText(TimeFormatUtils.formatTimeAgo(comment.getAdd_time() * 1000L + ""));
                RatingBar ratingBar = layout.findViewById(R.id.comment_ratingBar);
                // Comment scores use a 0–50 scale where 0 becomes 50. Dividing by 10 gives stars,
                // so 50 shows 5 stars.
                if (comment.getComment_score() == 0) {
                    comment.setComment_score(50);
                }
                ratingBar.setRating(comment.getComment_score() / 10);
                ratingBar.setIsIndicator(true);
                TextView contentTv = layout.findViewById(R.id.comment_item_content);
                if (TextUtils.isEmpty(comment.getComment_context())) {
                    comment.setComment_context("未填写评价内容~");
                }
                HtmlTextHelper.from(comment.getComment_context()).into(contentTv);
                final ImageView moreIv = layout.findViewById(R.id.comment_iv);
                // Each row's more button opens the report popup anchored next to that button.
                moreIv.setOnClickListener(v -> onCommentMoreClick(comment, moreIv, v));
                activity.commentLayout.addView(layout);
            }
        } else {
            // No comments hides the count, grade and stars and shows the empty placeholder
            // instead.
            activity.numTv.setVisibility(View.GONE);
            activity.commentGrade.setVisibility(View.GONE);
            activity.ratingBar.setVisibility(View.GONE);
            activity.commentLayout.setVisibility(View.GONE);
            activity.noComment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One-time setup called from onCreate. It wires the web view and seek bar, locks portrait,
     * keeps the screen on, registers the network receiver and builds the exit, comment, series and
     * rate popups and the two timers.
     */
    private void initPopups() {
        initDetailViews();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Paired with unregisterReceiver in onDestroy, so this method must run exactly once per
        // page or the unregister fails.
        activity.registerReceiver(networkReceiver, new IntentFilter(CONNECTIVITY_ACTION));
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        exitDialog = new BasePopupWindow(activity, 3);
        exitDialog.setTitle("提示");
        exitDialog.setContent("是否在后台继续播放音频");
        exitDialog.setButtons("是", "否");
        // The remember checkbox starts checked, so by default the exit choice is saved and the
        // dialog is skipped on later exits.
        exitDialog.getCheckBox().setChecked(true);
        exitDialog.setCheckBox("  记住选择", StudyAudioController::onRememberToggled);
        exitDialog.setClickListener(this);
        commentPopup = new CommentPopWindow(activity, false);
        commentPopup.setCommentListener(this);
        seriesPopup = new StudyNewSeriesPopWindow(activity, false);
        seriesPopup.setOnSeriesSelectedListener(this);
        ratePopup = new MediaRateWindow(activity);
        ratePopup.setRateListener(this);
        // Ten-second countdown with one-second ticks. Its ticks do nothing and its finish only
        // cancels itself.
        autoHideTimer = new CountDownTimer(10000L, 1000L) {

            @Override
            public void onTick(final long millisUntilFinished) {
            }

            public void onFinish() {
                StudyAudioController.this.autoHideTimer.cancel();
            }
        };
        // Five-second countdown that onBufferingChanged starts when buffering ends and cancels
        // when buffering starts again.
        bufferingTimer = new CountDownTimer(5000L, 1000L) {

            @Override
            public void onTick(final long millisUntilFinished) {
            }

            public void onFinish() {
                StudyAudioController.this.bufferingTimer.cancel();
            }
        };
        // When the soft keyboard visibility changes, the comment popup is dismissed so it does not
        // stay open on its own.
        KeyboardVisibilityWatcher.attach(activity, () -> dismissCommentPopup());
    }

    /**
     * Reacts to connectivity changes once the page is attached. It only acts when the active
     * network type is 0.
     */
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        public void onReceive(final Context context, final Intent intent) {
            if (CONNECTIVITY_ACTION.equals(intent.getAction())) {
                if (StudyAudioController.this.attachPending) {
                    return;
                }
                final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.getType() == 0) {
                    // With "playVideoType" off, playing audio is paused and the non-wifi dialog is
                    // shown. Nothing happens if audio is not playing.
                    if (!SettingsStore.isFlagOn(activity, "playVideoType")) {
                        if (StudyAudioController.this.playerService != null && StudyAudioController.this.playerService.isPlaying()) {
                            StudyAudioController.this.playerService.pausePlayback(StudyAudioController.this.resumeAfterPause);
                            StudyAudioController.this.showMobileDialog();
                            if (StudyAudioController.this.mobileDialog != null) {
                                StudyAudioController.this.mobileDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            }
                        }
                    } else if (SettingsStore.isFlagOn(activity, "auto_play")) {
                        if (StudyAudioController.this.playerService != null && StudyAudioController.this.currentItem != null) {
                            ToastUtils.showToast(context, "非wifi环境播放，请注意流量消耗", Toast.LENGTH_LONG);
                        } else {
                            ToastUtils.showToast(activity, "播放已下载课程，不消耗流量", Toast.LENGTH_SHORT);
                        }
                    }
                }
            }
        }
    };

    /**
     * Plays the catalogue's current item through the service, unless ignoreNextPlay swallows this
     * call. Without a bound service it does nothing.
     */
    private void startPlayback() {
        if (this.ignoreNextPlay) {
            this.ignoreNextPlay = false;
            return;
        }
        if (this.playerService != null) {
            // The button icon reflects the state before playCurrent runs. When playback was
            // stopped, the bar is also zeroed.
            if (this.playerService.isPlaying()) {
                activity.stateBtn.setImageResource(R.drawable.ic_play_pause);
            } else {
                activity.stateBtn.setImageResource(R.drawable.ic_play_play);
                activity.timeSeekbar.setProgress(0);
            }
            // Syncs currentVideoId to currentItem so the progress loop accepts the new track.
            // currentItem must be non-null here.
            this.currentVideoId = 0;
            this.currentVideoId = this.currentItem.getVideo_id();
            this.playerService.playCurrent();
        }
    }

    /**
     * The watched position is recorded before the stop broadcast, while the service still reports
     * it. Nothing is recorded while playerService is not bound.
     */
    private void stopPlayback() {
        if (this.playerService != null && this.playerService.getPosition() > 0) {
            recordLookDuration(this.playerService.getPosition());
        }
        // The stop is sent as a broadcast rather than a call on playerService, so it goes out even
        // when the service is not bound.
        final Intent stop = new Intent("com.hmy.service.ACTION_STOP");
        activity.sendBroadcast(stop);
    }

    /**
     * Reports watched seconds for currentItem to the server when a user is logged in. Whether the
     * call succeeds or fails, it also stores a VideoRecordBean locally.
     */
    private void uploadProgress(int seconds) {
        if (this.currentItem != null && AccountHelper.isLoggedIn()) {
            // Captures the item now, so callbacks that arrive after the user switches tracks still
            // record against the item that was playing.
            final CatelogueResponseModel.CatelogueItemBean item = this.currentItem;
            BaseNetRepository.getInstance().reportProgress(activity, activity.cjkcId + "", (item.getCourse_id() + ""), seconds, item.getVideo_id(), new BaseCallBack<Object>() {
                @Override
                public void success(Object body, boolean isCache) {
                    // Items with a zero course or video id are not stored locally, though the
                    // upload itself has already been sent.
                    if (item.getCourse_id() == 0 || item.getVideo_id() == 0) {
                        return;
                    }
                    // The record time is now in epoch seconds plus 3. For example, 95 watched
                    // seconds on video 12 stores "95" with video id "12".
                    new VideoRecordBean(activity.cjkcId, item.getCourse_id() + "", seconds + "", System.currentTimeMillis() / 1000 + 3, 1, item.getVideo_id() + "").put();
                }

                @Override
                public void fail(int code, String message) {
                    if (item.getCourse_id() == 0 || item.getVideo_id() == 0) {
                        return;
                    }
                    new VideoRecordBean(activity.cjkcId, item.getCourse_id() + "", seconds + "", System.currentTimeMillis() / 1000 + 3, 1, item.getVideo_id() + "").put();
                }
            });
        }
    }

    /**
     * Order matters here. The non-wifi dialog may be built before anything else but is shown only
     * in onAttachedReady. The service bind is asynchronous, so playerService is still null while
     * initPopups and the five requests run.
     */
    @Override
    public void onCreate() {
        created = true;
        // All four must hold: the app-wide tip is still pending, the network is not wifi,
        // "playVideoType" is off and "auto_play" is on.
        if (MainApplication.mobileDataTipPending && !TextUtils.equals(NetworkUtils.getNetworkType(activity), "wifi") && !SettingsStore.isFlagOn(activity, "playVideoType") && SettingsStore.isFlagOn(activity, "auto_play")) {
            showMobileDialog();
        }
        Intent intent = new Intent(activity, CjkcAudioPlayerService.class);
        // BIND_AUTO_CREATE starts the service if needed. The connection is released in onDestroy.
        activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        initPopups();
        loadThumbUpState(activity.cjkcId);
        loadThumbUpCount(activity.cjkcId);
        loadGoodsDetail();
        loadAboutGoods(activity.cjkcId);
        loadComments(activity.cjkcId);
    }

    /**
     * Back-navigation gate. With a bound service that is playing or not ready, and no remembered
     * exit choice, it shows the exit dialog and returns false. The dialog's answer then finishes
     * the activity in onAction.
     */
    @Override
    public boolean isActive() {
        if ((this.playerService != null && this.playerService.isPlaying() && !SettingsStore.isFlagOn(activity, "audioRemember")) || (this.playerService != null && !CjkcAudioPlayerService.isReady() && !SettingsStore.isFlagOn(activity, "audioRemember"))) {
            this.exitDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Undoes the receiver registration and service bind made in initPopups and onCreate.
        activity.unregisterReceiver(networkReceiver);
        activity.unbindService(serviceConnection);
        // Stops the progress loop so no message runs against views of a destroyed page.
        if (progressHandler.hasMessages(1)) {
            progressHandler.removeMessages(1);
        }

        // Playback is stopped whenever "audioPlayback" is off, whatever "audioRemember" says. With
        // it on, audio keeps playing in the service.
        if (SettingsStore.isFlagOn(activity, "audioRemember") && !SettingsStore.isFlagOn(activity, "audioPlayback")) {
            stopPlayback();
        } else if (!SettingsStore.isFlagOn(activity, "audioPlayback")) {
            stopPlayback();
        }
        // Removes this controller from the service's listeners so it stops receiving callbacks
        // after the page is gone.
        if (this.playerService != null) {
            this.playerService.removePlaybackListener(this);
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
        // The series popup is dismissed so it does not outlive the paused page.
        if (seriesPopup != null && seriesPopup.isShowing()) {
            seriesPopup.dismiss();
        }
        // Unless the user chose background playback on the way out, leaving the page pauses audio
        // when "audioPlayback" is off.
        if (!exiting) {
            if (!SettingsStore.isFlagOn(activity, "audioPlayback")) {
                if (playerService != null) {
                    playerService.pausePlayback(true);
                }
            }
        }
    }

    /**
     * Marks the page as attached so the network receiver starts acting. It zeroes the progress
     * display, then waits 100 ms before showing a pending dialog and restarting the loop.
     */
    @Override
    public void onAttachedToWindow() {
        attachPending = false;
        resetProgressUi();
        new Handler().postDelayed(() -> onAttachedReady(), 100L);
    }

    @Override
    public void onDbResult(DbCacheHandler record, DBAccessResult result) {
    }

    /**
     * Adopts the item and its id without rebinding the title, cover or duration views.
     */
    @Override
    public void onItemUpdated(final CatelogueResponseModel.CatelogueItemBean item) {
        this.currentItem = item;
        this.currentVideoId = item.getVideo_id();
    }

    @Override
    public void onRequestStateChanged(final RequestModel request, final boolean error) {
    }

    @Override
    public void onAccessResult(final RequestModel request, final AccessResult result) {
    }

    @Override
    public void onRequestFinished(long requestId, RequestModel request, ResponseModel response, boolean isCache) {
        // Only report requests sent by submitReport are handled, and the server's message is shown
        // as a toast.
        if (request instanceof CommentReportReqModel) {
            final CommitInfoRespModel commitInfoRespModel = (CommitInfoRespModel) response;
            ToastUtils.showToast(activity, commitInfoRespModel.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Disables seeking until onSeekRestored enables it again. It also resets speed to 1.0 so each
     * track starts at normal rate.
     */
    @Override
    public void onTrackLoading() {
        activity.timeSeekbar.setEnabled(false);
        activity.logoView.setVisibility(View.GONE);
        this.playbackSpeed = 1.0f;
        this.playerService.setSpeed2(this.playbackSpeed);
        // The loading spinner appears only for a logged-in user with the service popup hidden, and
        // only if "auto_play" is on or no auto-play is pending.
        if (SettingsStore.isFlagOn(activity, "auto_play") || !playerService.autoPlayPending) {
            if (AccountHelper.isLoggedIn() && this.playerService.isPopupHidden()) {
                activity.audioProgressBar.setVisibility(View.VISIBLE);
            }
        }
        // Warns about data use when a logged-in user auto-plays off wifi after the app-wide tip
        // has already been dealt with.
        if (AccountHelper.isLoggedIn() && !TextUtils.equals(NetworkUtils.getNetworkType(activity), "wifi") && SettingsStore.isFlagOn(activity, "auto_play") && !MainApplication.mobileDataTipPending && this.playerService != null) {
            ToastUtils.showToast(activity, "非wifi环境播放，请注意流量消耗", Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onItemChanged(final CatelogueResponseModel.CatelogueItemBean item) {
        if (this.skipItemChange) {
            this.skipItemChange = false;
            return;
        }
        if (item != null) {
            // Callbacks for the track already shown are ignored, so views are rebound only when
            // the video id actually changes.
            if (item.getVideo_id() != this.currentVideoId) {
                this.currentItem = item;
                this.currentVideoId = item.getVideo_id();
                this.bindCurrentItem();
            }
        }
    }

    /**
     * Binds currentItem's title, cover and course length to the header and refreshes the play
     * button and the series selection. currentItem must be non-null.
     */
    @SuppressLint("SetTextI18n")
    private void bindCurrentItem() {
        activity.titleView.setText(!TextUtils.isEmpty(this.currentItem.getName()) ? this.currentItem.getName() : "");
        int courseDuration = this.currentItem.getCourse_duration();
        // course_duration is in seconds and shown as mm:ss without an hours part. For example, 125
        // gives "02:05" and 3725 gives "62:05".
        int second = courseDuration % 60;
        int minute = courseDuration / 60;
        activity.totalTime.setText((minute < 10 ? ("0" + minute) : (minute + "")) + ":" + (second < 10 ? ("0" + second) : (second + "")));
        String pic = this.currentItem.getPic();
        if (pic != null) {
            // A protocol-relative cover address starting with "//" gets "http:" prepended so it
            // can be loaded.
            if (!TextUtils.isEmpty(pic) && pic.startsWith("//")) {
                pic = "http:" + pic;
            }
        }
        // If the remote cover fails, it falls back to a local path derived from the same address.
        Glide.with(activity).load(pic).apply(HomePageAty.optionsCenterCrop).error(Glide.with(activity).load(NavigationUtils.getLocalImagePath(activity, pic))).into(activity.iconIv);
        activity.courseTitleTv.setText(this.currentItem.getName());
        this.currentVideoId = this.currentItem.getVideo_id();

        if (this.playerService != null) {
            // While playing, the seek bar is enabled; otherwise the bar is zeroed and left as it
            // was.
            if (this.playerService.isPlaying()) {
                activity.stateBtn.setImageResource(R.drawable.ic_play_pause);
                activity.timeSeekbar.setEnabled(true);
            } else {
                activity.stateBtn.setImageResource(R.drawable.ic_play_play);
                activity.timeSeekbar.setProgress(0);
            }
        }

        // The open series list moves its highlight to the service's current index.
        if (this.seriesPopup != null && this.seriesPopup.isShowing()) {
            this.seriesPopup.adapter.setSelectedPosition(CjkcAudioPlayerService.currentIndex);
            this.seriesPopup.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the loading spinner so a failed load does not leave it spinning.
     */
    @Override
    public void onPlaybackError() {
        activity.audioProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPlaylistEnd() {
        // The button is refreshed 100 ms later rather than immediately, and the bar returns to 0
        // when the playlist finishes.
        this.refreshPlayStateDelayed();
        activity.timeSeekbar.setProgress(0);
    }

    @Override
    public void onBufferingChanged(final boolean isBuffering) {
        // The first buffering start after a seek only clears firstBuffering. Later starts cancel
        // the timer, and buffering ends start it, unless the first start has not happened yet.
        if (isBuffering) {
            if (this.firstBuffering) {
                this.firstBuffering = false;
            } else {
                this.bufferingTimer.cancel();
            }
        } else if (!this.firstBuffering) {
            this.bufferingTimer.start();
        }
    }

    @Override
    public void onPlayStateChanged() {
        this.refreshPlayStateDelayed();
    }

    @Override
    public void onTabSelected(final int index) {
    }

    /**
     * Re-enables seeking and hides the spinner. It then restarts the progress loop, removing any
     * queued message first so only one loop runs.
     */
    @Override
    public void onSeekRestored() {
        activity.timeSeekbar.setEnabled(true);
        // Shows the pause icon under the same auto-play and hidden-popup conditions onTrackLoading
        // uses to show the spinner.
        if ((SettingsStore.isFlagOn(activity, "auto_play") || !playerService.autoPlayPending) && this.playerService.isPopupHidden()) {
            activity.stateBtn.setImageResource(R.drawable.ic_play_pause);
        }
        activity.audioProgressBar.setVisibility(View.GONE);
        if (progressHandler.hasMessages(1)) {
            progressHandler.removeMessages(1);
        }
        progressHandler.sendEmptyMessage(1);
    }

    @Override
    public void onRateSelected(final float rate) {
        this.playbackSpeed = rate;
        this.playerService.setSpeed2(rate);
    }

    /**
     * Series popup choice. The position is recorded while currentItem still points at the outgoing
     * item, so that item gets the watched time before the new one starts.
     */
    @Override
    public void onItemSelected(final CatelogueResponseModel.CatelogueItemBean item) {
        if (this.playerService.getPosition() > 0) {
            recordLookDuration(this.playerService.getPosition());
        }
        this.currentItem = item;
        this.currentVideoId = item.getVideo_id();
        this.startPlayback();
    }

    /**
     * Seeks 15000 ms forward when isChecked is true and backward otherwise. A jump that would
     * reach or pass either end is ignored: at 170000 of 180000 ms forward does nothing, and at
     * 10000 ms backward does nothing.
     */
    @Override
    public void onAutoPlayChanged(final boolean isChecked) {
        if (isChecked) {
            if (this.playerService != null) {
                if (this.playerService.getPosition() + 15000 >= this.playerService.getDuration()) {
                    return;
                }
                this.playerService.seekTo(this.playerService.getPosition() + 15000);
            }
        } else if (this.playerService != null) {
            if (this.playerService.getPosition() - 15000 <= 0) {
                return;
            }
            this.playerService.seekTo(this.playerService.getPosition() - 15000);
        }
    }

    @Override
    public void onCommentSubmit(final String text, final String rate) {
        // The rate arrives as text and is truncated to an int, so "4.5" submits 4.
        this.submitComment(text, (int) Double.parseDouble(rate));
    }

    @Override
    public UserType getController() {
        return UserType.USER;
    }

    /**
     * Only builds the dialog and does not show it; callers show it themselves. For a logged-out
     * user nothing is built, so a null check in the caller skips showing it.
     */
    private void showMobileDialog() {
        if (!AccountHelper.isLoggedIn()) {
            return;
        }
        if (this.mobileDialog == null) {
            this.mobileDialog = new BasePopupWindow(activity, 1);
            this.mobileDialog.setTitle("提示");
            this.mobileDialog.setContent("当前为非wifi环境，是否使用移动流量播放");
            this.mobileDialog.setButtons("暂停播放", "继续播放");
            this.mobileDialog.setClickListener(this);
        }
    }

    /**
     * Refreshes the play button 100 ms later on a new main-thread handler instead of right away.
     */
    public void refreshPlayStateDelayed() {
        new Handler().postDelayed(() -> refreshPlayState(), 100L);
    }

    /**
     * Configures the detail web view, the star drawables, the back button and the seek bar. The
     * bar starts disabled until a track is ready.
     */
    private void initDetailViews() {

        activity.detailWebview.setHorizontalScrollBarEnabled(false);
        activity.detailWebview.setVerticalScrollBarEnabled(false);
        // Mixed content is always allowed, so http resources inside the goods detail HTML still
        // load.
        activity.detailWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        //评分星级
        Drawable empty = ContextCompat.getDrawable(activity, R.drawable.rb_golden_star_empty);
        if (empty != null) {
            empty.setBounds(0, 0, empty.getIntrinsicWidth(), empty.getMinimumHeight());
        }

        Drawable full = ContextCompat.getDrawable(activity, R.drawable.rb_golden_star_full);
        if (full != null) {
            full.setBounds(0, 0, full.getIntrinsicWidth(), full.getMinimumHeight());
        }

        // The back button goes through isActive, so it can open the exit dialog instead of
        // finishing at once.
        activity.findViewById(R.id.back_to_menu_img).setOnClickListener(v -> onBackClick(v));
        //课程播放进度控制
        activity.timeSeekbar.setEnabled(false);
        // Drag handling for the seek bar. Only the time label follows the finger; the actual seek
        // happens once, on release.
        activity.timeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private boolean wasPaused;
            // Target position in milliseconds, computed from the last user drag.
            private int pendingSeek;

            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                // Progress changes made by the progress loop itself are ignored, so they never
                // trigger a seek.
                if (!fromUser) {
                    return;
                }
                if (StudyAudioController.this.playerService == null) {
                    return;
                }
                // For example, progress 25 with duration 180000 ms gives ratio 0.25 and a
                // pendingSeek of 45000 ms.
                final float ratio = progress / 100.0f;
                this.pendingSeek = (int) (StudyAudioController.this.duration * ratio);
                String duration = TimeUtils.formatDuration(Math.round(StudyAudioController.this.duration * ratio));

                activity.currentTime.setText(duration);
            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {
                // Pauses the progress loop during the drag and remembers whether audio was paused
                // before the drag started.
                if (StudyAudioController.this.playerService != null) {
                    StudyAudioController.this.seeking = true;
                    StudyAudioController.this.progressHandler.removeMessages(1);
                    this.wasPaused = !StudyAudioController.this.playerService.isPlaying();

                }
            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                // Seeks to the dragged spot and sets firstBuffering so the seek's buffering start
                // is ignored. If audio was paused, it toggles play to resume, then restarts the
                // progress loop.
                StudyAudioController.this.seeking = false;
                StudyAudioController.this.playerService.seekTo(this.pendingSeek);
                StudyAudioController.this.firstBuffering = true;
                if (this.wasPaused) {
                    StudyAudioController.this.togglePlayPause();
                }
                StudyAudioController.this.progressHandler.sendEmptyMessage(1);
            }
        });
        // A max of 100 matches the percent values the progress loop writes.
        activity.timeSeekbar.setMax(100);
    }

    private void dismissCommentPopup() {
        if (this.commentPopup != null) {
            this.commentPopup.dismiss();
        }
    }

    /**
     * Opens the related item's detail address in the in-app web view, titled with its name.
     */
    private void onAboutClick(GetAboutGoodsResponseModel item, View v) {
        String name = item.getName();
        String detailUrl = item.getDetail_url();
        NavigationUtils.openWebview(activity, detailUrl, name);
    }

    /**
     * A logged-out user is sent to login instead. The report popup is placed one button-width to
     * the left of the more icon, at the icon's screen height.
     */
    private void onCommentMoreClick(GetCommentListResponse.CommentItem comment, ImageView moreIv, View v) {
        if (!AccountHelper.isLoggedIn()) {
            SessionManager.getInstance(activity).openLogin(activity, 69);
            return;
        }
        final PopupWindow reportPop = new CommentReportPop(activity, reportListener, comment.getId() + "", comment.is_report() + "");
        int[] location = new int[2];
        moreIv.getLocationOnScreen(location);
        reportPop.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, location[0] - moreIv.getWidth(), location[1]);
    }

    private void onBackClick(View v) {
        if (this.isActive()) {
            activity.finish();
        }
    }

    /**
     * Shows the non-wifi dialog if onCreate built one. It restarts the progress loop only when the
     * service is bound and the current item is the tracked one.
     */
    private void onAttachedReady() {
        if (this.mobileDialog != null) {
            this.mobileDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
        if (this.playerService != null && this.currentItem != null && this.currentItem.getVideo_id() == this.currentVideoId) {
            this.progressHandler.sendEmptyMessage(1);
            activity.timeSeekbar.setEnabled(true);
        }
    }

    private void onReportChoice(CharSequence[] choices, String commentId, int index) {
        // The chooser's index is shifted by one, so choice 0 submits the second entry of the
        // array.
        CharSequence selected = choices[index + 1];
        submitReport(selected.toString(), commentId);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onStart() {
    }

    /**
     * Sets the play button from the service state and makes the button visible again if it was
     * gone.
     */
    private void refreshPlayState() {
        if (this.playerService != null) {
            if (this.playerService.isPlaying()) {
                activity.stateBtn.setImageResource(R.drawable.ic_play_pause);
            } else {
                if (activity.stateBtn.getVisibility() == View.GONE) {
                    activity.stateBtn.setVisibility(View.VISIBLE);
                }
                activity.stateBtn.setImageResource(R.drawable.ic_play_play);
            }
        }
    }

    /**
     * Sends the report through the activity's request channel. The reply comes back to
     * onRequestFinished, which shows its message.
     */
    private void submitReport(String reportType, String commentId) {
        final CommentReportReqModel model = new CommentReportReqModel();
        model.setItemId(this.activity.cjkcId + "");
        model.setContent(reportType);
        model.setRemarkId(commentId);
        final RequestBuilder2 url = RequestBuilder2.create(MainApplication.baseUrl + activity.getString(R.string.tousu), model);
        final ResponseParser typeWith = ResponseParser.create(CommitInfoRespModel.class, null);
        activity.addCommentId(url, typeWith);
    }

    /**
     * Logged-out users get a prompt and the login page. Otherwise the server answers with the new
     * count and status, and status 1 selects the same icon loadThumbUpState uses for 1.
     */
    private void toggleThumbUp(int jkcId) {
        if (!AccountHelper.isLoggedIn()) {
            ToastUtils.showToast(activity, "请先登录", Toast.LENGTH_SHORT);
            SessionManager.getInstance(activity).openLogin(activity, 65);
            return;
        }
        BaseNetRepository.getInstance().thumbUp(activity, 3, jkcId, new BaseCallBack<ThumbUpAndCancelResponseModel>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void success(ThumbUpAndCancelResponseModel body, boolean isCache) {
                int num = body.getNum();
                int status = body.getStatus();
                // A count of 0 hides the label rather than showing "0".
                if (num > 0) {
                    activity.upTextView.setVisibility(View.VISIBLE);
                    activity.upTextView.setText(num + "");
                } else {
                    activity.upTextView.setVisibility(View.GONE);
                }
                if (status == 1) {
                    activity.upImageView.setImageResource(R.drawable.ic_mycenter_like);
                } else {
                    activity.upImageView.setImageResource(R.drawable.ic_cjkc_liked);
                }
            }

            @Override
            public void fail(int code, String message) {
            }
        });
    }

    /**
     * After a successful post, the popup's input is reset and page 1 of the comments is reloaded
     * so the new comment appears.
     */
    private void submitComment(String content, int score) {
        BaseNetRepository.getInstance().commentAdd(activity, activity.cjkcId, content, score, new BaseCallBack<CommentAddResponseModel>() {
            @Override
            public void success(CommentAddResponseModel body, boolean isCache) {
                ToastUtils.showToast(activity, "评论成功", Toast.LENGTH_SHORT);
                commentPopup.reset();
                loadComments(activity.cjkcId);
            }

            @Override
            public void fail(int code, String message) {
            }
        });
    }

    @Override
    public void setRecord(DbCacheHandler holder) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_detail;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onPageUpdate() {
    }

    /**
     * Zeroes the bar and both time labels, used before any real position is known.
     */
    private void resetProgressUi() {
        activity.timeSeekbar.setProgress(0);
        activity.currentTime.setText(TimeUtils.formatDuration(0L));
        activity.totalTime.setText(TimeUtils.formatDuration(0L));
    }

    /**
     * Play button handler. It requires login and some network, then pauses or starts playback. The
     * network type string "unknown" blocks playback with a toast.
     */
    public void togglePlayPause() {
        if (!AccountHelper.isLoggedIn()) {
            SessionManager.getInstance(activity).openLogin(activity, 67);
            return;
        }

        String networkType = NetworkUtils.getNetworkType(activity);
        if (networkType.equals("unknown")) {
            ToastUtils.showToast(activity, activity.getString(R.string.bufenxiazai), Toast.LENGTH_SHORT);
            return;
        }

        if (this.playerService.isPlaying()) {
            // Remembers that the user paused, so the network receiver's later pausePlayback call
            // receives true.
            this.resumeAfterPause = true;
            this.playerService.pausePlayback(true);
        } else {
            this.resumeAfterPause = false;
            playWithNetworkCheck();
        }
    }

    /**
     * Starts or resumes playback, first checking non-wifi rules. It needs both the service and
     * currentItem, and returns silently without either.
     */
    private void playWithNetworkCheck() {
        if (this.playerService == null || this.currentItem == null) {
            return;
        }

        if (!TextUtils.equals(NetworkUtils.getNetworkType(activity), "wifi") && this.mobileWarningEnabled) {
            // Off wifi, with "playVideoType" off, audio idle and the app-wide tip pending, it
            // shows the dialog and stops. onAction case 1 then continues or pauses.
            if (!SettingsStore.isFlagOn(activity, "playVideoType")
                    && !this.playerService.isPlaying()
                    && MainApplication.mobileDataTipPending) {
                if (this.playerService != null && this.currentItem != null) {
                    showMobileDialog();
                    if (this.mobileDialog != null) {
                        this.mobileDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                } else {
                    if (!CjkcAudioPlayerService.isReady()) {
                        startPlayback();
                    } else if (this.currentItem.getVideo_id() != currentVideoId) {
                        activity.timeSeekbar.setProgress(0);
                        activity.audioProgressBar.setVisibility(View.VISIBLE);
                        this.playerService.prepareAsync();
                    } else {
                        this.playerService.resumePlayback();
                    }
                }
                return;
            }

            // Past the prompt conditions, the warning is shown once as a toast and not checked
            // again on this page.
            this.mobileWarningEnabled = false;
            if (this.playerService != null) {
                ToastUtils.showToast(activity, "非wifi环境播放，请注意流量消耗", Toast.LENGTH_LONG);
            }
        }

        // A service that is not ready starts the current item. A different item than the tracked
        // one is prepared asynchronously with the spinner shown, and the same item simply resumes.
        if (!CjkcAudioPlayerService.isReady()) {
            startPlayback();
        } else if (this.currentItem.getVideo_id() != currentVideoId) {
            activity.timeSeekbar.setProgress(0);
            activity.audioProgressBar.setVisibility(View.VISIBLE);
            this.playerService.prepareAsync();
        } else {
            this.playerService.resumePlayback();
        }
    }

    /**
     * progress is in milliseconds, and -1 means the whole course was watched and stores
     * course_duration. For example, 95500 ms is stored and uploaded as 95 seconds.
     */
    private void recordLookDuration(int progress) {
        if (this.currentItem == null) {
            return;
        }
        this.currentItem.setLook_duration(progress);
        this.currentItem.getLook_duration();
        this.currentItem.getCourse_duration();
        if (progress == -1) {
            this.currentItem.setLook_duration(this.currentItem.getCourse_duration());
        } else {
            this.currentItem.setLook_duration(progress / 1000);
        }
        // Refreshes the open series list so its entries show the updated look duration.
        if (this.seriesPopup != null) {
            if (this.seriesPopup.isShowing()) {
                this.seriesPopup.adapter.notifyDataSetChanged();
            }
        }
        this.uploadProgress(progress / 1000);
    }

    /**
     * Offers the report reasons in a choice dialog. The chosen entry is sent with this comment id
     * through submitReport.
     */
    private void showReportDialog(String remarkId) {
        final CharSequence[] array = {"举报", "广告", "色情低俗", "反动", "谣言", "欺诈或恶意营销", "谩骂", ""};
        AppHelper.showChoiceDialog(activity, array, (index) -> onReportChoice(array, remarkId, index), R.color.findpwd_text_bule_color);
    }

    /**
     * Sets the like icon from the server's state for this goods id. A failure leaves the icon
     * unchanged.
     */
    public void loadThumbUpState(int jkcId) {
        BaseNetRepository.getInstance().getIsThumbUp(activity, 3, jkcId, new BaseCallBack<GetIsThumbUpResponseModel>() {
            @Override
            public void success(GetIsThumbUpResponseModel body, boolean isCache) {
                if (1 == body.is_thumb_up()) {
                    activity.upImageView.setImageResource(R.drawable.ic_mycenter_like);
                } else {
                    activity.upImageView.setImageResource(R.drawable.ic_cjkc_liked);
                }
            }

            @Override
            public void fail(int code, String message) {
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void loadThumbUpCount(final int jkcId) {
        // A count of 0 hides the label, and a failure leaves it as it was.
        BaseNetRepository.getInstance().getThumbUpNum(this.activity, 3, jkcId, new BaseCallBack<GetThumbUpResponseModel>() {
            @Override
            public void success(GetThumbUpResponseModel body, boolean isCache) {
                int num = body.getNum();
                if (num > 0) {
                    activity.upTextView.setVisibility(View.VISIBLE);
                    activity.upTextView.setText(num + "");
                } else {
                    activity.upTextView.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(int code, String message) {
            }
        });
    }

    public void loadAboutGoods(int jkcId) {
        BaseNetRepository.getInstance().getAboutGoods(activity, jkcId, new BaseCallBack<List<GetAboutGoodsResponseModel>>() {
            @Override
            public void success(List<GetAboutGoodsResponseModel> body, boolean isCache) {
                updateAboutGoods(body);
            }

            @Override
            public void fail(int code, String message) {
            }
        });
    }

    /**
     * An empty or null list hides the related tab. Otherwise the adapter serves only as a view
     * factory, and each generated view is added directly with a click that opens its detail page.
     */
    private void updateAboutGoods(List<GetAboutGoodsResponseModel> aboutGoodsList) {
        activity.aboutLayout.removeAllViews();
        if (aboutGoodsList == null || aboutGoodsList.isEmpty()) {
            activity.aboutTab.setVisibility(View.GONE);
        } else {
            activity.aboutTab.setVisibility(View.VISIBLE);
            GoodsGridAdapter adapter = new GoodsGridAdapter(activity);
            adapter.setGoods(aboutGoodsList);
            for (int i = 0; i < aboutGoodsList.size(); i++) {
                GetAboutGoodsResponseModel item = aboutGoodsList.get(i);
                View child = adapter.getView(i, null, activity.aboutLayout);
                child.setOnClickListener((v) -> onAboutClick(item, v));
                activity.aboutLayout.addView(child);
            }
        }
    }

    public void loadComments(int jkcId) {
        BaseNetRepository.getInstance().getCommentList(activity, jkcId, 1, new BaseCallBack<GetCommentListResponse>() {
            @Override
            public void success(GetCommentListResponse body, boolean isCache) {
                // Requests page 1 only. avgScore is divided by 10 to match the 0–5 star scale of
                // updateComments, so 45 becomes 4.
                updateComments(body.getList(), body.getPage().getItem_total(), activity.avgScore / 10);
            }

            @Override
            public void fail(int code, String message) {
            }
        });
    }

    public void loadGoodsDetail() {
        BaseNetRepository.getInstance().getGoodsDetail(activity, activity.cjkcId, new BaseCallBack<GetGoodsDetailResponse>() {
            @Override
            public void success(GetGoodsDetailResponse body, boolean isCache) {
                // An empty detail hides both the tab and the web view. Otherwise the normalized
                // HTML loads with a null base URL.
                if (!TextUtils.isEmpty(body.getGoods_detail())) {
                    activity.detailTab.setVisibility(View.VISIBLE);
                    activity.detailWebview.setVisibility(View.VISIBLE);
                    activity.detailWebview.loadDataWithBaseURL(null, AppHelper.normalizeHtmlContent(body.getGoods_detail()), "text/html", "UTF-8", null);
                } else {
                    activity.detailTab.setVisibility(View.GONE);
                    activity.detailWebview.setVisibility(View.GONE);
                }
                // Without tags the label row is hidden and goodsTags keeps its previous contents.
                // With tags, a new adapter is built each time, and tapping a tag calls
                // onItemSelected.
                if (body.getGoods_tag() != null && body.getGoods_tag().size() > 0) {
                    goodsTags.clear();
                    activity.detailLabelRlyt.setVisibility(View.VISIBLE);
                    goodsTags.addAll(body.getGoods_tag());
                    labelAdapter = new StringListAdapter(activity);
                    activity.detailLabels.setAdapter(labelAdapter);
                    labelAdapter.setItemListener(StudyAudioController.this);
                    labelAdapter.updateItems((ArrayList<String>) StudyAudioController.this.goodsTags);
                } else {
                    activity.detailLabelRlyt.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(int code, String message) {
            }
        });
    }

    /**
     * Handles dialog buttons. Type 1 is the non-wifi dialog and type 3 is the exit dialog.
     */
    @Override
    public void onAction(int type, boolean confirmed) {
        switch (type) {
            case 1:
                // Confirming pauses audio and sets ignoreNextPlay, so the next startPlayback call
                // is skipped once.
                if (confirmed) {
                    this.ignoreNextPlay = true;
                    this.playerService.pausePlayback(false);
                    return;
                }
                // Otherwise playback goes ahead: it resumes if the service is ready, or prepares
                // with the spinner showing.
                if (CjkcAudioPlayerService.isReady()) {
                    this.playerService.resumePlayback();
                } else {
                    this.playerService.prepareAsync();
                    activity.audioProgressBar.setVisibility(View.VISIBLE);

                }
                // Clears the auto-play, app-wide tip and page warning flags, so non-wifi playback
                // is not prompted for again.
                this.playerService.autoPlayPending = false;
                MainApplication.mobileDataTipPending = false;
                mobileWarningEnabled = false;
                ToastUtils.showToast(activity, "非wifi环境播放，请注意流量消耗", Toast.LENGTH_LONG);
                break;
            case 3:
                // Declining stops audio. Confirming sets exiting so onPause keeps it playing. With
                // the checkbox ticked, either choice is saved for isActive and onDestroy to read.
                if (!confirmed) {
                    this.stopPlayback();
                    if (exitDialog.getCheckBox().isChecked()) {
                        SettingsStore.saveBoolean(activity, "audioRemember", true);
                        SettingsStore.saveBoolean(activity, "audioPlayback", false);
                    }
                } else {
                    this.exiting = true;
                    if (exitDialog.getCheckBox().isChecked()) {
                        SettingsStore.saveBoolean(activity, "audioRemember", true);
                        SettingsStore.saveBoolean(activity, "audioPlayback", true);

                    }
                }
                // The activity finishes after either answer, so the dialog also serves as the exit
                // path.
                activity.finish();
                return;
            default:
                break;
        }
    }
    /**
     * Tapping a goods tag opens search with the tag as "keyword" inside a "bundle" extra.
     */
    @Override
    public void onItemSelected(String keyword) {
        Intent intent = new Intent(activity, SearchAty.class);
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.open_next, R.anim.close_main);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {

            // Previous and next stop the progress loop and zero the display. The loop restarts
            // when the new track reports onSeekRestored.
            case R.id.previous_iv:
                if (playerService != null) {
                    playerService.playPrevious();
                    if (progressHandler.hasMessages(1)) {
                        progressHandler.removeMessages(1);
                    }
                    resetProgressUi();
                }
                break;
            case R.id.next_iv:
                if (playerService != null) {
                    playerService.playNext();
                    if (progressHandler.hasMessages(1)) {
                        progressHandler.removeMessages(1);
                    }
                    resetProgressUi();
                }
                break;
            case R.id.play_state_btn:
                togglePlayPause();
                break;
            // Relaunches the detail activity for the same goods with the current item's courseware
            // form, then finishes this page.
            case R.id.video_expand_layout:
                if (currentItem == null) {
                    return;
                }
                int videoType = currentItem.getCourseware_form();
                int cjkcId = activity.cjkcId;
                String courseName = currentItem.getName();
                String coursePic = currentItem.getPic();
                CjkcStudyDetailActivity.launch(activity, cjkcId, courseName, coursePic, activity.shareUrl, videoType, activity.avgScore, 0);
                activity.finish();
                break;
            case R.id.series_folder: // 选集
                seriesPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.video_share_layout: // 分享
                if (currentItem == null) {
                    return;
                }
                NavigationUtils.share(this.activity, activity.goodsName, "", activity.shareUrl);
                break;
            case R.id.audio_dateil_commentTv:
            case R.id.comment_iv:
                if (currentItem == null) {
                    return;
                }
                Intent intent = new Intent(activity, CjkcCourseCommentAty.class);
                intent.putExtra("goods_id_key", activity.cjkcId);
                intent.putExtra("goods_avg_score_key", activity.avgScore);
                // The comment page is opened for a result, but onActivityResult here does nothing
                // with it.
                activity.startActivityForResult(intent, 999);
                activity.overridePendingTransition(R.anim.open_next, R.anim.close_main);
                break;
            // Login is checked here before toggling, and toggleThumbUp checks it again.
            case R.id.up_layout:
                if (!AccountHelper.isLoggedIn()) {
                    SessionManager.getInstance(activity).openLogin(activity, 65);
                    return;
                }
                toggleThumbUp(activity.cjkcId);
                break;
            case R.id.comment_speed_tv: // 倍速
                // Opens the rate popup preset to the current speed. The choice returns through
                // onRateSelected.
                ratePopup.setRate(this.playbackSpeed);
                ratePopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.comment_btn:
                if (!AccountHelper.isLoggedIn()) {
                    SessionManager.getInstance(activity).openLogin(activity, 68);
                    return;
                }
                // Opens the comment input for logged-in users and raises the keyboard after a
                // delay.
                commentPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                commentPopup.showKeyboardDelayed();
                break;
            default:
                break;
        }
    }
}
