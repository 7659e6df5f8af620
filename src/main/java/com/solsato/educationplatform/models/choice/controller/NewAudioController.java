/*
 * Runs the audio playback page that a ChoiceFragmentAty hosts. It binds to PlayerService, takes
 * its playback callbacks, and mirrors player state into the activity's views: the play button,
 * seek bar, times, and the series strip or catalog list. Requests for comments, related courses,
 * goods details, praise counts and reports go out through activity.addPendingRequest and come back
 * in onRequestFinished, where they are told apart by request type. onCreate must run first,
 * because it binds the service and registers the four receivers that onDestroy unregisters.
 * playerService stays null until the service connects, and the page item (currentItem) is matched
 * against the static PlayerService.currentItem by item id.
 */
package com.solsato.educationplatform.models.choice.controller;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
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
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.network.reqmodel.AudioOtherInfoReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.CommentReportReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.CommitCommentReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.CommitPraiseReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.CourseAboutReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.CourseCommentReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.StatisticsTimeReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.AudioCourseAboutRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.AudioOtherInfoRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseCommentItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseCommentRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.SeriesItemModel;
import com.solsato.educationplatform.models.choice.network.respmodel.VideoStatisticsItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.VideoStatisticsRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.WatchRecordRespModel;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.choice.ui.activity.CourseCommentAty;
import com.solsato.educationplatform.models.choice.ui.activity.HomeWorkWebAty;
import com.solsato.educationplatform.models.choice.ui.view.CommentPopWindow;
import com.solsato.educationplatform.models.choice.ui.view.CommentReportPop;
import com.solsato.educationplatform.models.choice.ui.view.MediaRateWindow;
import com.solsato.educationplatform.models.choice.ui.view.NewSeriesPopWindow;
import com.solsato.educationplatform.models.choice.ui.view.audioplayer.PlayerService;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.educationplatform.models.offlinelearning.service.OfflineDownloadManager;
import com.solsato.educationplatform.models.recommend.network.reqmodel.GoodsInfoReqModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.GoodsDetailRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.educationplatform.models.recommend.ui.activity.GoodsDetailActivity;
import com.solsato.educationplatform.models.recommend.ui.activity.SearchAty;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.cachedb.DbCacheHandler;
import app.codec.AppHelper;
import app.codec.SettingsStore;
import app.codec.TimeFormatUtils;
import app.course.db.AudioCourseDbAccess;
import app.course.db.VideoStatisticsTask;
import app.course.db.WatchHistoryTask;
import app.course2.KeyboardVisibilityWatcher;
import app.course2.TimeUtils;
import app.course2.ToastUtils;
import app.dialog.BasePopupWindow;
import app.download2.DownloadVideoCache;
import app.education.cache.GoodsDetailDbAccess;
import app.home.adapter.StringListAdapter;
import app.images.NavigationUtils;
import app.images.SessionManager;
import app.naming.PageLifecycle;
import app.naming.PayCodes;
import app.network.NetworkUtils;
import app.time.DateFormatUtil;
import app.ui.adapter2.RecommendListAdapter;
import app.util.AccountHelper;
import app.util.CrashInfoReporter;
import html.HtmlTextHelper;
import request.RequestBuilder2;
import request.ResponseParser;
import mode.UserType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Serves as the page lifecycle, the PlayerService listener, and the callback target for the
 * dialogs, series picker, rate window, comment window and label list. Each of those listeners ends
 * in one of the overrides below.
 */
public class NewAudioController implements PageLifecycle, PlayerService.PlaybackListener, BasePopupWindow.ClickListener, NewSeriesPopWindow.SeriesSelectListener
, MediaRateWindow.RateListener, CommentPopWindow.CommentListener, StringListAdapter.StringItemListener {
    /**
     * The owning activity. Every view and every request queue this controller touches is reached
     * through it.
     */
    protected final ChoiceFragmentAty activity;
    /**
     * Built lazily by showMobileDataDialog, and only for a logged-in user, so it can still be null
     * when callers want to show it; they check it first. Its buttons come back through onAction
     * with code 1.
     */
    public BasePopupWindow mobileDataDialog;
    /**
     * Shown by isActive when the user leaves while audio is playing or not yet prepared. The
     * answer and its checkbox are read in onAction under code 3.
     */
    private BasePopupWindow rememberDialog;
    /**
     * Offers to delete and re-download a damaged downloaded file. Its button is handled by
     * onAction case 4, which calls startDownload.
     */
    private BasePopupWindow downloadErrorDialog;
    /**
     * bufferTimer runs 5 s after buffering ends to time slow buffering. tipTimer hides the resume
     * tip after 10 s. Both are created in initPlayerWindows.
     */
    private CountDownTimer bufferTimer,tipTimer;
    /**
     * Seconds-left text written by bufferTimer's ticks, for example "3秒" with about three seconds
     * left. If buffering starts again before the timer ends, onBufferingChanged reports this text
     * as the error description.
     */
    private String bufferCountdown;
    /**
     * The icon drawn left of the title of the playing catalog row. Its bounds are set once in
     * setupPlayerViews, because setCompoundDrawables draws nothing without bounds.
     */
    private Drawable playingIcon;

    private MediaRateWindow mediaRateWindow;
    private CommentPopWindow commentPopWindow;
    private NewSeriesPopWindow seriesPopWindow;
    private final int pageSize = 100;
    public final List<WatchRecordRespModel> watchRecords = new ArrayList<>();
    private AudioOtherInfoRespModel otherInfo;
    private AudioCourseAboutRespModel courseAboutResp;
    public final List<String> labels = new ArrayList<>();
    public StringListAdapter labelAdapter;
    /**
     * Only stores the activity. Receivers, dialogs, timers and the service binding are created
     * later in onCreate.
     */
    public NewAudioController(ChoiceFragmentAty activity) {
        this.activity = activity;
    }

    /**
     * CommentReportPop hands back the id of the reported comment, and showReportDialog then asks
     * for a reason.
     */
    final CommentReportPop.ReportListener reportListener = content -> showReportDialog(content);

    /**
     * Used after a downloaded file failed while a network was present, and from the re-download
     * dialog. It resumes the course in the download manager, replays the current item, and 500 ms
     * later queues a fresh download of it.
     */
    public void startDownload() {
        if (currentItem == null) {
            return;
        }
        OfflineDownloadManager.getInstance().resumeCourseVideo(currentItem.getParents(), currentItem.getItemId());
        playerService.play(currentItem);
        // A Handler made with no looper posts to the calling thread's looper, which here is the
        // main thread, so downloadCurrentVideo runs on the UI thread.
        new Handler().postDelayed(this::downloadCurrentVideo, 500);
    }

    /**
     * The chosen index is shifted by one before the lookup. For example, which 0 submits
     * options[1], the second entry of the list built in showReportDialog.
     */
    private void sendReportForOption(CharSequence[] options, String remarkId, int which) {
        submitReport((String)options[which+1],remarkId);
    }

    /**
     * Scrolls the horizontal series strip so the current row sits at the left edge. With itemWidth
     * 300 px and currentIndex 2 it scrolls to x 600. Until scrollSeriesAfterLayout has measured a
     * row, itemWidth is 0 and the scroll goes to 0.
     */
    private void scrollSeriesToCurrent() {
        if (activity.seriesLayout.getChildCount() == 0) {
            return;
        }
        activity.mHsv.smoothScrollTo(itemWidth * currentIndex, 0);
    }

    /**
     * Runs 100 ms after a pause or finish callback, via scheduleUiRefresh. It shows the pause icon
     * while playing; otherwise it shows the play icon and makes the button visible again if it had
     * been removed.
     */
    private void refreshPlayButton() {
        if (playerService != null) {
            if (playerService.isPlaying()) {
                activity.stateBtn.setImageResource(R.drawable.news_club_pause);
            } else {
                if (activity.stateBtn.getVisibility() == View.GONE) {
                    activity.stateBtn.setVisibility(View.VISIBLE);
                }
                activity.stateBtn.setImageResource(R.mipmap.home_paly_ic);
            }
        }
    }

    /**
     * Replaced in onItemPrepared with every item of the same series. The rows of seriesLayout or
     * catalogLayout are inflated from it in the same order, so an index here is also a child index
     * there.
     */
    private List<SeriesItemModel> seriesList = new ArrayList<>();
    /**
     * The item the page is showing. It may differ from PlayerService.currentItem, the one the
     * service holds, so the code compares the two by item id.
     */
    public SeriesItemModel currentItem;
    /**
     * currentVideoUrl and currentItemId are copied from currentItem in bindCurrentItemUi. Row
     * clicks use the URL to skip reloading the same media, and play/pause uses the id to tell
     * whether the service is on this page's item.
     */
    public String currentVideoUrl;
    private String currentItemId;
    /**
     * Start of the span measured by reportPlayDuration. It is set when playback starts or resumes
     * and reset after each report, so consecutive reports do not overlap.
     */
    private long playStartTime;
    public PlayerService playerService;
    /**
     * End-trigger label sent with the next duration report. Pause, speed change and finish each
     * set it just before calling reportPlayDuration.
     */
    public String triggerEndAction = "播放完";

    /**
     * Receives download-finished broadcasts and acts only for media type "1" on the item the page
     * is showing. It switches the download icon and, if the catalog list is visible, shows that
     * row's downloaded mark.
     */
    protected final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getStringExtra(context.getString(R.string.MediaType)), "1")) {

                String videoUniqueIdentification = intent.getStringExtra("videoUniqueIdentification");
                if (TextUtils.isEmpty(videoUniqueIdentification)) {
                    return;
                }
                if (currentItem == null) {
                    return;
                }
                // The identifier is split on "-", and the first two parts are read as parents and
                // item id. For example, "P1-42" gives parents "P1" and item id "42".
                String parents = videoUniqueIdentification.split("-")[0];
                String itemId = videoUniqueIdentification.split("-")[1];
                if (TextUtils.equals(parents, currentItem.getParents())
                        && TextUtils.equals(itemId, currentItem.getItemId())) {
                    activity.downloadImg.setImageResource(R.mipmap.player_downloaded_ic);

                    //更新列表页已下载
                    View view = activity.catalogLayout;
                    // Catalog rows were inflated one per seriesList entry, so index i addresses
                    // the row of seriesList.get(i). The catch covers a row that does not exist,
                    // for instance when the list holds series-strip items.
                    if (view != null && view.getVisibility() == View.VISIBLE) {
                        for (int i = 0; i < seriesList.size(); i++) {
                            SeriesItemModel seriesItem = seriesList.get(i);
                            if (TextUtils.equals(seriesItem.getParents(), parents)
                                    && TextUtils.equals(seriesItem.getItemId(), itemId)) {
                                try {
                                    activity.catalogLayout.getChildAt(i).findViewById(R.id.item_down_mark).setVisibility(View.VISIBLE);
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * currentIndex is the position of the page item in seriesList. itemWidth is the measured width
     * of one series row. studiedCount counts fully played items for the header. resumePending, set
     * when the user declines mobile data, makes the next switchToCurrentItem return without
     * playing.
     */
    private int currentIndex = 0;
    private int itemWidth = 0;
    private int studiedCount = 0;
    public boolean resumePending;

    /**
     * Login comes first, then a praise request with ifclicklike "1" for the page item.
     * onRequestFinished raises the shown count locally when the reply arrives, instead of fetching
     * it again.
     */
    private void praiseCourse() {
        if (!AccountHelper.isLoggedIn()) {
            ToastUtils.showToast(activity, "请先登录", Toast.LENGTH_SHORT);
            SessionManager.getInstance(activity).openLogin(activity, 65);
            return;
        }
        if (currentItem == null) {
            return;
        }
        CommitPraiseReqModel reqModel = new CommitPraiseReqModel();
        reqModel.setParents(currentItem.getParents());
        reqModel.setItemId(currentItem.getItemId());
        reqModel.setItemType(currentItem.getItemType());
        reqModel.setSerialTag(currentItem.getSeriesTag());
        reqModel.setRegion(currentItem.getRegion());
        reqModel.setIfclicklike("1");
        reqModel.setUids(SettingsStore.getStringOrDefault(activity, "uids"));
        RequestBuilder2 builder2 = RequestBuilder2.create(MainApplication.baseUrl + activity.getString(R.string.api_praise_click),
                reqModel);
        ResponseParser parser = ResponseParser.create(CommitInfoRespModel.class, null);
        activity.addPendingRequest(builder2, parser);
    }

    /**
     * Zeroes the seek bar and both time labels. It is used when the service is on a different
     * item, and when skipping to the previous or next item before onStarted restarts the updates.
     */
    private void resetProgressView() {
        activity.timeSeekbar.setProgress(0);
        activity.currentTime.setText(TimeUtils.formatDuration(0));
        activity.totalTime.setText(TimeUtils.formatDuration(0));
    }

    /**
     * Handles the play button. It asks for login, refuses streaming while the network type is
     * "unknown", then pauses if the service is playing this page's item and otherwise starts or
     * resumes.
     */
    public void togglePlayPause() {
        if (!AccountHelper.isLoggedIn()) {
            SessionManager.getInstance(activity).openLogin(activity, 67);
            return;
        }
        if (notDownloaded && NetworkUtils.getNetworkType(activity).equals("unknown")) {
            ToastUtils.showToast(activity, activity.getString(R.string.media_play_network_interrupt_msg), Toast.LENGTH_SHORT);
            return;
        }

        // The service can be playing another item than the page shows. Comparing item ids makes
        // that case start this page's item instead of pausing the other one.
        if (playerService.isPlaying() && TextUtils.equals(currentItemId, PlayerService.currentItem.getItemId())) {
            userPaused = true;
            playerService.pause(true);
            triggerEndAction = "暂停";
            // On a user pause, the time since playStartTime is reported with the "暂停" end trigger
            // before the next span starts.
            reportPlayDuration();
        } else {
            userPaused = false;
            startOrResumePlayback();
        }
    }

    /**
     * Lets startOrResumePlayback run its mobile-data check once per page. After the first non-wifi
     * start passes through, or consent is given in onAction, it stays false and the check is
     * skipped.
     */
    private boolean allowMobilePlay = true;

    /**
     * Off wifi, while allowMobilePlay holds, the auto-play flag is off, nothing is playing and the
     * app still has its data tip pending, it shows the mobile-data dialog for items not downloaded
     * and returns. A downloaded item plays at once. If any of those checks fails, only a
     * data-usage toast is shown and the normal path follows. The normal path records
     * playStartTime, then switches items or resumes.
     */
    private void startOrResumePlayback(){
        if (playerService == null || currentItem == null) {
            return;
        }
        if (!TextUtils.equals(NetworkUtils.getNetworkType(activity), "wifi") && allowMobilePlay) {
            if (!SettingsStore.isFlagOn(activity, "playVideoType")
                    && !playerService.isPlaying()
                    && MainApplication.mobileDataTipPending) {
                if (playerService != null && currentItem != null && !playerService.isDownloaded(currentItem)) {
                    // Only builds the dialog; the next line shows it. The user's choice arrives in
                    // onAction under code 1, which starts or resumes playback there.
                    showMobileDataDialog();
                    if (mobileDataDialog != null) {
                        mobileDataDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                    return;
                }
                if (PlayerService.isPrepared()) {
                    playerService.resumePlayback();
                } else {
                    playerService.startPlayback();
                    activity.audioProgressBar.setVisibility(View.VISIBLE);
                }
                return;
            }
            // Cleared on this first pass, so later presses on non-wifi skip straight to the normal
            // start path.
            allowMobilePlay = false;
            if (playerService != null && !playerService.isDownloaded(currentItem)) {
                ToastUtils.showToast(activity, "非wifi环境播放，请注意流量消耗", Toast.LENGTH_LONG);
            }
        }
        playStartTime = System.currentTimeMillis();
        // When the service already has a prepared item that is not the page item, the progress bar
        // is zeroed and the page item is handed to the service. Otherwise the prepared item
        // resumes, or a fresh start shows the loading spinner.
        if (PlayerService.isPrepared() && !TextUtils.equals(currentItemId, PlayerService.currentItem.getItemId())) {
            activity.timeSeekbar.setProgress(0);
            switchToCurrentItem();
        } else {
            if (PlayerService.isPrepared()) {
                playerService.resumePlayback();
            } else {
                playerService.startPlayback();
                activity.audioProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fetches related courses for the given item. The reply is handled in onRequestFinished under
     * CourseAboutReqModel and fills the related-courses tab through bindAboutList.
     */
    public void requestCourseAbout(String parents, String itemType, String itemId,String region){
        CourseAboutReqModel reqModel = new CourseAboutReqModel();
        reqModel.setParents(parents);
        reqModel.setItemType(itemType);
        reqModel.setItemId(itemId);
        reqModel.setRegion(region);
        reqModel.setUids(SettingsStore.getStringOrDefault(activity, "uids"));
        RequestBuilder2 builder2 = RequestBuilder2.create(MainApplication.baseUrl + activity.getString(R.string.api_course_about),reqModel);
        ResponseParser parser = ResponseParser.create(AudioCourseAboutRespModel.class, new AudioCourseDbAccess());
        activity.addPendingRequest(builder2, parser);
    }

    /**
     * Asks for login, then shows the report popup for one comment. The popup is placed one anchor
     * width left of the anchor, at the anchor's top: an anchor at x 900 and 60 px wide puts it at
     * x 840.
     */
    private void showCommentReportPop(CourseCommentItemRespModel comment, ImageView anchor, View v){
        if(!AccountHelper.isLoggedIn()) {
            SessionManager.getInstance(activity).openLogin(activity, 69);
            return;
        }
        CommentReportPop popupWindow = new CommentReportPop(activity, reportListener, comment.getRemarkId(), comment.isReport());
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, location[0] - anchor.getWidth(), location[1]);
    }

    /**
     * Sends one comment report. The item id comes from activity.itemId, the item the page was
     * opened with, not from currentItem. The server's message is shown as a toast in
     * onRequestFinished.
     */
    private  void submitReport(String content, String remarkId){
        CommentReportReqModel reqModel = new CommentReportReqModel();
        reqModel.setItemId(activity.itemId);
        reqModel.setContent(content);
        reqModel.setRemarkId(remarkId);
        RequestBuilder2 builder2 = RequestBuilder2.create(MainApplication.baseUrl + activity.getString(R.string.api_report_comment),reqModel);
        ResponseParser parser = ResponseParser.create(CommitInfoRespModel.class, null);
        activity.addPendingRequest(builder2, parser);
    }

    /**
     * Always asks for page "1". bindCommentList then shows at most three entries plus the total
     * count.
     */
    public void requestCourseComments(String parents, String itemType, String itemId,String region){
        CourseCommentReqModel reqModel = new CourseCommentReqModel();
        reqModel.setParents(parents);
        reqModel.setItemType(itemType);
        reqModel.setItemId(itemId);
        reqModel.setRegion(region);
        reqModel.setPageNum("1");
        RequestBuilder2 builder2 = RequestBuilder2.create(MainApplication.baseUrl + activity.getString(R.string.api_course_comment),reqModel);
        ResponseParser parser = ResponseParser.create(CourseCommentRespModel.class, null);
        activity.addPendingRequest(builder2, parser);
    }

    /**
     * Fetches goods details. The parser carries a GoodsDetailDbAccess, so a stored copy may be
     * delivered as well. The reply fills the HTML detail, labels, release time and study count.
     */
    public void requestGoodsInfo(String parents, String itemType, String itemId){
        GoodsInfoReqModel infoReqModel = new GoodsInfoReqModel();
        infoReqModel.setParents(parents);
        infoReqModel.setItemType(itemType);
        infoReqModel.setItemId(itemId);
        RequestBuilder2 builder2 = RequestBuilder2.create(MainApplication.baseUrl + activity.getString(R.string.api_goods_info),
                infoReqModel);
        ResponseParser parser = ResponseParser.create(GoodsDetailRespModel.class, new GoodsDetailDbAccess());
        activity.addPendingRequest(builder2, parser);
    }

    /**
     * Shows "--" and hides the comment count until the reply arrives, so values from the previous
     * item are not left on screen. The reply also sets otherInfo, which the praise button needs.
     */
    public void requestOtherInfo(String itemId){
        activity.setRequestEnabled(true);
        activity.upTextView.setText("--");
        activity.commentNum.setVisibility(View.GONE);
        AudioOtherInfoReqModel reqModel = new AudioOtherInfoReqModel();
        reqModel.setItemId(itemId);
        RequestBuilder2 builder2 = RequestBuilder2.create(MainApplication.baseUrl + activity.getString(R.string.api_other_info), reqModel);
        ResponseParser parser = ResponseParser.create(AudioOtherInfoRespModel.class, null);
        activity.addPendingRequest(builder2, parser);
    }

    /**
     * Builds a single download entry from currentItem and passes it to the download manager.
     * currentItem is read without a check, so callers must have one. The download URL falls back
     * to the source video URL when it is empty.
     */
    private void downloadCurrentVideo() {
        ArrayList<DownloadVideoModel> videoArrayList = new ArrayList<DownloadVideoModel>();
        DownloadVideoModel downloadVideo = new DownloadVideoModel();
        downloadVideo.setTitle(currentItem.getTitle());
        downloadVideo.setVideoUrl(TextUtils.isEmpty(currentItem.getDownloadUrl())?currentItem.getSourceVideoUrl():currentItem.getDownloadUrl());
        downloadVideo.setParents(currentItem.getParents());
        downloadVideo.setItemType(currentItem.getItemType());
        downloadVideo.setItemId(currentItem.getItemId());
        downloadVideo.setMediaType("1");
        downloadVideo.setBelongsTitle("精选新品");
        downloadVideo.setCourseTitle(currentItem.getTitle());
        downloadVideo.setCourseImageUrl(currentItem.getBigImgUrl());
        downloadVideo.setShareUrl(currentItem.getShareUrl());
        downloadVideo.setSerialTag(currentItem.getSeriesTag());
        downloadVideo.setRegion(currentItem.getRegion());
        downloadVideo.setDownloadStatus(100);
        // The key is computed after the other fields are set, because buildKey receives the
        // filled-in model.
        downloadVideo.setVideoUniqueIdentification(DownloadVideoCache.buildKey(downloadVideo));
        downloadVideo.setRelateProductType(PayCodes.getPayName(currentItem.getParents()));
        videoArrayList.add(downloadVideo);
        OfflineDownloadManager.getInstance().downloadVideos(videoArrayList);
    }

    /**
     * Stores the position and derives a play percent from it. -1 marks the item as finished (100),
     * and once an item is at 100 the percent no longer changes. For example, 90,000 ms of a
     * 300,000 ms track gives 30. The row is saved through updateAll, matched on parents, item id
     * and the stored user id.
     */
    private void savePlayPosition(int position) {
        if (currentItem == null) {
            return;
        }
        currentItem.setStartPosition(position);
        if (currentItem.getPlayPercent() != 100) {
            if (position == -1) {
                currentItem.setPlayPercent(100);
            } else {
                float pp = position * 1.0f / playerService.getDuration() * 100;
                currentItem.setPlayPercent((int) (pp));
            }
        }
        // An open series popup shows play percents, so it is redrawn to reflect the new value.
        if (seriesPopWindow != null && seriesPopWindow.isShowing()) {
            seriesPopWindow.adapter.notifyDataSetChanged();
        }
        currentItem.updateAll("parents=? and itemid=? and uids=?", currentItem.getParents(), currentItem.getItemId(),
                SettingsStore.getStringOrDefault(activity, "uids"));
    }

    /**
     * Offers report reasons for one comment. The chosen index goes to sendReportForOption, which
     * shifts it by one before reading the label.
     */
    private void showReportDialog(String remarkId) {
        final CharSequence[] items = new CharSequence[]{"举报", "广告", "色情低俗", "反动", "谣言", "欺诈或恶意营销", "谩骂", ""};
        AppHelper.showChoiceDialog(activity, items,
                which -> sendReportForOption(items, remarkId, which),
                R.color.text_black);
    }

    /**
     * Refreshes every view tied to currentItem, so currentItem must be set first. It also fires
     * four requests (comments, related courses, goods info, other info) whose replies fill the
     * rest of the page. The title prefers the group name; the total time falls back to a zero
     * duration when goods time is empty.
     */
    @SuppressLint("SetTextI18n")
    private void bindCurrentItemUi() {
        // update title, time, price
        activity.titleView.setText(TextUtils.isEmpty(currentItem.getGroupName())
                ? currentItem.getTitle()
                : currentItem.getGroupName());
        activity.totalTime.setText(TextUtils.isEmpty(currentItem.getGoodsTime())
                ? TimeUtils.formatDuration(0)
                : currentItem.getGoodsTime());
        // Tags crash reports with the item now shown. onDestroy clears the tag with empty strings.
        CrashInfoReporter.getInstance().setItemInfo(currentItem.getParents(), currentItem.getItemType(), currentItem.getItemId());
        requestCourseComments(currentItem.getParents(), currentItem.getItemType(), currentItem.getItemId(),currentItem.getRegion());
        requestCourseAbout(currentItem.getParents(), currentItem.getItemType(), currentItem.getItemId(),currentItem.getRegion());
        Glide.with(activity).load(currentItem.getBigImgUrl()).apply(HomePageAty.optionsCenterCrop)
                .error(Glide.with(activity).load(NavigationUtils.getLocalImagePath(activity, currentItem.getBigImgUrl())))
                .into(activity.iconIv);
        activity.courseTitleTv.setText(currentItem.getTitle());
        if (PayCodes.hasFlagOne(currentItem.getParents())) {
            activity.coursePriceTv.setText("免费");
        } else {
            activity.coursePriceTv.setText("￥" + currentItem.getPrice());
        }
        activity.coursePriceTv.setVisibility(View.GONE);

        // The download icon follows the service's downloaded check. Before the service connects,
        // the icon is left as it was.
        if (playerService != null) {
            if (playerService.isDownloaded(currentItem)) {
                activity.downloadImg.setImageResource(R.mipmap.player_downloaded_ic);
            } else {
                activity.downloadImg.setImageResource(R.mipmap.player_download_ic);
            }
        }

        requestGoodsInfo(currentItem.getParents(), currentItem.getItemType(), currentItem.getItemId());
        requestOtherInfo(currentItem.getItemId());
        // notDownloaded is true when DownloadVideoCache.isDownloaded is false for this item.
        // togglePlayPause then refuses to start while the network type is "unknown".
        notDownloaded = !DownloadVideoCache.isDownloaded(currentItem.getParents(), currentItem.getItemId());
        // From here on, comparisons against the service use this item's URL and id. A later row
        // click with the same URL returns before reloading.
        currentVideoUrl = currentItem.getVideoUrl();
        currentItemId = currentItem.getItemId();
        if (playerService != null) {
            // Pause icon and an enabled seek bar only when the service is playing this very item.
            // Otherwise the play icon and a zeroed bar are shown.
            if (playerService.isPlaying() && TextUtils.equals(currentItemId, PlayerService.currentItem.getItemId())) {
                activity.stateBtn.setImageResource(R.drawable.news_club_pause);
                activity.timeSeekbar.setEnabled(true);
            } else {
                activity.stateBtn.setImageResource(R.mipmap.home_paly_ic);
                activity.timeSeekbar.setProgress(0);
            }
        }
        // The popup highlight uses the service's own index, not currentIndex, so it marks the item
        // the service holds.
        if (seriesPopWindow != null && seriesPopWindow.isShowing()) {
            seriesPopWindow.adapter.setSelectedPosition(PlayerService.currentIndex);
            seriesPopWindow.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the id passed to a related course page: the text before the first "," and then before
     * the first "_" of parents, joined to the item id with "_". For example, "A_1,B" with "42"
     * gives "A_42". Either argument null gives "".
     */
    private String buildVideoUniqueId(String parents, String itemId) {
        if (parents == null || itemId == null) {
            return "";
        } else {
            return parents.split(",")[0].split("_")[0] + "_" + itemId;
        }
    }

    /**
     * Turns MediaPlayer error codes into names for the statistics record. what is checked first,
     * and extra is read only when what matched neither listed case. For example, an unlisted what
     * with extra MEDIA_ERROR_TIMED_OUT gives "MEDIA_ERROR_TIMED_OUT", while
     * MEDIA_ERROR_SERVER_DIED wins over any extra. Unlisted values in both give "UNKNOWN".
     */
    private String mediaErrorMessage(int whatError, int extra) {
        String msg = "UNKNOWN";
        switch (whatError) {
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                msg = "MEDIA_ERROR_UNKNOWN";
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                msg = "MEDIA_ERROR_SERVER_DIED";
                break;
        }
        if (TextUtils.equals(msg, "UNKNOWN")) {
            switch (extra) {
                case MediaPlayer.MEDIA_ERROR_IO:
                    msg = "MEDIA_ERROR_IO";
                    break;
                case MediaPlayer.MEDIA_ERROR_MALFORMED:
                    msg = "MEDIA_ERROR_MALFORMED";
                    break;
                case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                    msg = "MEDIA_ERROR_UNSUPPORTED";
                    break;
                case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                    msg = "MEDIA_ERROR_TIMED_OUT";
                    break;
                case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                    msg = "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK";
                    break;
            }
        }
        return msg;
    }

    /**
     * Called from onCreate after the service bind. It sets up views, locks portrait, registers the
     * four receivers onDestroy removes, keeps the screen on, builds the dialogs and popups, starts
     * the watch-history read and prepares both timers.
     */
    private void initPlayerWindows() {
        setupPlayerViews();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        activity.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // With RECEIVER_NOT_EXPORTED, only broadcasts from this app reach finishReceiver.
        activity.registerReceiver(finishReceiver, new IntentFilter("action_pay_success"), Context.RECEIVER_NOT_EXPORTED);
        activity.registerReceiver(downloadReceiver, new IntentFilter("demo.service.downloaded"));//注册下载完成广播
        activity.registerReceiver(loginReceiver, new IntentFilter("action_login"));
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 下载失败dialog
        downloadErrorDialog = new BasePopupWindow(activity, 4);

        // 播放页播放后台dialog
        rememberDialog = new BasePopupWindow(activity, 3);
        rememberDialog.setTitle("提示");
        rememberDialog.setContent("是否在后台继续播放音频");
        rememberDialog.setButtons("是", "否");
        rememberDialog.getCheckBox().setChecked(true);
        // The checkbox starts checked and its callback does nothing. onAction reads isChecked
        // directly to decide whether to store the answer.
        rememberDialog.setCheckBox("  记住选择", NewAudioController::onRememberChecked);
        rememberDialog.setClickListener(this);

        // 设置弹窗
        commentPopWindow = new CommentPopWindow(activity, false);
        commentPopWindow.setCommentListener(this);

        seriesPopWindow = new NewSeriesPopWindow(activity, false);
        seriesPopWindow.setSelectListener(this);

        mediaRateWindow = new MediaRateWindow(activity);
        mediaRateWindow.setRateListener(this);
        // Type 0 asks for all watch records. The result comes back in onDbResult, which appends
        // them to watchRecords.
        DbCacheHandler wsHandler = new WatchHistoryTask();
        wsHandler.getExtras().putInt("Type", 0);
        activity.requestPageData(wsHandler);

        // Hides the resume tip 10 s after showTipLayout(true) starts it. Ticks are ignored; only
        // the finish matters.
        tipTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long aLong) {
            }

            @Override
            public void onFinish() {
                showTipLayout(false);//10s autoHide
                tipTimer.cancel();
            }
        };
        // Started when buffering ends (see onBufferingChanged). If it runs the full 5 s, a
        // slow-buffering error is reported; each tick updates bufferCountdown.
        bufferTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                bufferCountdown = millisUntilFinished / 1000 + "秒";
            }

            @Override
            public void onFinish() {
                reportPlayError("缓冲大于5秒，较慢");
                bufferTimer.cancel();
            }
        };
        // The watcher's callback dismisses the comment popup.
        KeyboardVisibilityWatcher.attach(activity, () -> dismissCommentPop());
    }

    /**
     * Only creates the dialog, once, and never shows it; each caller shows it. A logged-out user
     * gets no dialog, so mobileDataDialog stays null.
     */
    private void showMobileDataDialog() {
        if (!AccountHelper.isLoggedIn()) {
            return;
        }
        if (mobileDataDialog == null) {
            mobileDataDialog = new BasePopupWindow(activity, 1);
            mobileDataDialog.setTitle("提示");
            mobileDataDialog.setContent("当前为非wifi环境，是否使用移动流量播放");
            mobileDataDialog.setButtons("暂停播放", "继续播放");
            mobileDataDialog.setClickListener(this);
        }
    }

    /**
     * Prepares the detail web view, the row icons and the seek bar. The bar works in percent (max
     * 100), and a drag becomes a seek when the finger lifts.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void setupPlayerViews() {
        activity.detailWebview.setHorizontalScrollBarEnabled(false);//禁止水平滚动
        activity.detailWebview.setVerticalScrollBarEnabled(false); //禁止垂直滚动
        activity.detailWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // playing item indicator
        playingIcon = activity.getResources().getDrawable(R.mipmap.player_series_play_ic);
        if (playingIcon != null) {
            // setCompoundDrawables draws a drawable only if it has bounds, so they are set here
            // once for reuse in every catalog row.
            playingIcon.setBounds(0, 0, playingIcon.getIntrinsicWidth(), playingIcon.getMinimumHeight());
        }
        Drawable arrowIcon = activity.getResources().getDrawable(R.mipmap.player_series_down_ic);
        if (arrowIcon != null) {
            arrowIcon.setBounds(0, 0, arrowIcon.getIntrinsicWidth(), arrowIcon.getMinimumHeight());
        }

        // searchButton works as the back button here. onBackClick may show the remember dialog
        // instead of closing the page.
        activity.searchButton.setOnClickListener(v -> onBackClick(v));
        // seek bar
        activity.timeSeekbar.setEnabled(false);
        activity.timeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private int seekPosition;
            private boolean wasPlaying;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser || playerService == null) {
                    return;
                }
                float percent = progress / 100f;
                seekPosition = (int) (totalDuration * percent);
                String time = TimeUtils.formatDuration(Math.round(totalDuration * percent));
                activity.currentTime.setText(time);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the once-a-second updater so it does not overwrite the thumb during the
                // drag. wasPlaying is true when the player was not playing at touch start.
                if (playerService == null) {
                    return;
                }
                seekTracking = true;
                progressHandler.removeMessages(1);
                wasPlaying = !playerService.isPlaying();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks to the last dragged position, then sets progressReady so the buffering
                // that follows the seek is ignored by onBufferingChanged. If wasPlaying is true,
                // togglePlayPause starts playback. Posting PROGRESS again restarts the update loop
                // the touch stopped.
                seekTracking = false;
                playerService.seekTo(seekPosition);
                progressReady = true;
                if (wasPlaying) {
                    togglePlayPause();
                }
                progressHandler.sendEmptyMessage(1);
            }
        });
        activity.timeSeekbar.setMax(100);
    }

    /**
     * Set true when a related course is opened and false when a list row is chosen. It lets
     * finishReceiver close the page, and lets onDestroy stop the service when background play is
     * off.
     */
    private boolean pendingFinish;
    /**
     * Closes the page on the payment-success action, but only while pendingFinish is set.
     */
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(pendingFinish) {
                activity.finish();
            }
        }
    };

    /**
     * seekTracking pauses the progress loop while dragging. totalDuration is the last duration the
     * loop read. notDownloaded blocks streaming with no network. returnedFromComment suppresses
     * one data-usage toast in onResume.
     */
    private boolean seekTracking;
    private long totalDuration;
    private boolean notDownloaded;
    private boolean returnedFromComment;

    /**
     * Polls the player once a second for position and duration. It holds the controller weakly, so
     * queued messages do not keep a destroyed page alive, and it ignores messages once the
     * controller is gone.
     */
    private static class ProgressHandler extends Handler {
        private final WeakReference<NewAudioController> controllerRef;

        public ProgressHandler(NewAudioController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            NewAudioController controller = controllerRef.get();
            if (controller == null) {
                return;
            }
            // The loop runs only for message 1 while a service exists and no drag is in progress.
            // When this fails, no new message is queued and the loop ends until something sends
            // PROGRESS again.
            if (msg.what == 1 && controller.playerService != null && !controller.seekTracking) {
                if (PlayerService.currentItem != null && controller.currentItem != null
                        && TextUtils.equals(PlayerService.currentItem.getItemId(),
                        controller.currentItem.getItemId())) {
                    long curPos = controller.playerService.getCurrentPosition();
                    controller.totalDuration = controller.playerService.getDuration();
                    // Progress is position over duration in percent, rounded: 45,000 of 180,000 ms
                    // gives 25. A zero or negative duration, as before preparation, leaves the bar
                    // at 0 instead of dividing by it.
                    if (controller.totalDuration > 0) {
                        controller.activity.timeSeekbar.setProgress(Math.round(curPos * 100f / controller.totalDuration));
                        controller.activity.totalTime.setText(TimeUtils.formatDuration(controller.totalDuration));
                    } else {
                        controller.activity.timeSeekbar.setProgress(0);
                    }
                    controller.activity.currentTime.setText(TimeUtils.formatDuration(curPos));
                } else {
                    // The service holds another item, so this page shows zeroed progress instead
                    // of that item's time.
                    controller.resetProgressView();
                }
                // Queues the next tick. onStarted and onDelayedStart remove pending ticks before
                // sending, which keeps a single chain running.
                sendEmptyMessageDelayed(1, 1000L);
            }
        }
    }

    /**
     * True right after a start, seek or selection. onBufferingChanged uses it to ignore the first
     * buffering event and to start timing only after a later one.
     */
    private boolean progressReady = true;
    private final ProgressHandler progressHandler = new ProgressHandler(this);

    /**
     * Sent to the service and in duration reports. onPreparing puts it back to 1 for every new
     * item.
     */
    private float playSpeed = 1;

    /**
     * Opens a related course. pendingFinish is set even before the null check. For parents with
     * flag one, items that validate against "3_1" only show a coming-soon toast, and the others
     * open a new ChoiceFragmentAty and close this one. Any other item opens the goods detail page
     * and keeps this one.
     */
    private void openRecommendItem(RecommendListRespModel item,View v){
        pendingFinish =true;
        if (item == null) {
            return;
        }
        if (PayCodes.hasFlagOne(item.getParents())) {
            if (PayCodes.validate(item.getParents(), "3_1", item.getRelateProductType())){
                ToastUtils.showToast(activity, "即将上线，敬请期待", Toast.LENGTH_SHORT);
            }else {
                Intent intent = new Intent(activity, ChoiceFragmentAty.class);
                intent.putExtra(activity.getString(R.string.course_code), item.getParents());
                intent.putExtra(activity.getString(R.string.course_name), item.getItemId());
                intent.putExtra(activity.getString(R.string.course_category), item.getItemType());
                intent.putExtra(activity.getString(R.string.course_param), "3_1");
                intent.putExtra(activity.getString(R.string.demo_url), item.getDetailUrl());
                intent.putExtra(activity.getString(R.string.course_title), item.getTitle());
                intent.putExtra(activity.getString(R.string.course_img_url), item.getImgUrl());
                intent.putExtra(activity.getString(R.string.course_regionType), item.getRegion());
                intent.putExtra(activity.getString(R.string.MediaType), item.getMediaType());
                intent.putExtra(activity.getString(R.string.videoUniqueIdentification), buildVideoUniqueId(item.getParents(), item.getItemId()));
                intent.putExtra(activity.getString(R.string.share_url), item.getShareUrl());
                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            Intent intent = new Intent(activity, GoodsDetailActivity.class);
            intent.putExtra(activity.getString(R.string.course_code), item.getParents());
            intent.putExtra(activity.getString(R.string.course_name), item.getItemId());
            activity.startActivity(intent);
        }
    }

    /**
     * Saves the old item's position, makes the clicked row current and restyles the list. A
     * same-URL click stops there. skipNextSelect makes the next onItemLoaded from the service skip
     * once, since this click already updated the page.
     */
    private void onCatalogItemClick(SeriesItemModel catalogItem, View v){
        pendingFinish =false;
        skipNextSelect = true;
        if (playerService.getCurrentPosition() > 0) {
            savePlayPosition(playerService.getCurrentPosition());
        }
        currentItem = catalogItem;
        onItemSelected(catalogItem);
        if (TextUtils.equals(currentVideoUrl, catalogItem.getVideoUrl())) {
            return;
        }
        activity.timeSeekbar.setProgress(0);
        bindCurrentItemUi();
        switchToCurrentItem();
    }

    /**
     * Same steps as a catalog row click, and it also scrolls the page back to the top before
     * rebinding and playing the new item.
     */
    private void onSeriesItemClick(SeriesItemModel seriesItem, View v){
        pendingFinish =false;
        skipNextSelect = true;
        if (playerService.getCurrentPosition() > 0) {
            savePlayPosition(playerService.getCurrentPosition());
        }
        currentItem = seriesItem;
        onItemSelected(seriesItem);
        if (TextUtils.equals(currentVideoUrl, seriesItem.getVideoUrl())) {
            return;
        }
        activity.timeSeekbar.setProgress(0);
        activity.mScrollView.smoothScrollTo(0, 0);
        bindCurrentItemUi();
        switchToCurrentItem();
    }

    /**
     * Posted after the last row is added so the row has been measured. The row's width is taken as
     * the width of every row when scrolling to currentIndex.
     */
    private void scrollSeriesAfterLayout(View v){
        itemWidth = v.getMeasuredWidth();
        activity.mHsv.smoothScrollTo(itemWidth * currentIndex, 0);
    }

    /**
     * Checks in order: login, any network, a loaded item, already downloaded, already present in
     * the download cache. Off wifi it asks first with a code 2 popup whose text depends on whether
     * mobile downloads were allowed before; onAction case 2 then starts the download. On wifi it
     * downloads at once.
     */
    private void downloadMenuClick(){
        if (!AccountHelper.isLoggedIn()) {
            SessionManager.getInstance(activity).openLogin(activity, 66);
            return;
        }
        if (NetworkUtils.getNetworkType(activity).equals("unknown")) {
            ToastUtils.showToast(activity, activity.getString(R.string.network_interrupt_msg), Toast.LENGTH_SHORT);
            return;
        }
        if (currentItem == null) {
            ToastUtils.showToast(activity, "数据加载中，请稍后再试", Toast.LENGTH_SHORT);
            return;
        }
        if(DownloadVideoCache.isDownloaded(currentItem.getParents(), currentItem.getItemId())){
            ToastUtils.showToast(activity, "该课程已下载", Toast.LENGTH_LONG);
            return;
        }
        DownloadVideoModel videoModel = new DownloadVideoModel();
        videoModel.setParents(currentItem.getParents());
        videoModel.setItemId(currentItem.getItemId());
        // A second check, using a model holding only parents and item id, against what
        // DownloadVideoCache already contains.
        if (DownloadVideoCache.containsModel(videoModel)) {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.has_downloaded), Toast.LENGTH_SHORT);
            return;
        }
        if (!NetworkUtils.getNetworkType(activity).equals("wifi")) {
            boolean playVideoType = SettingsStore.isFlagOn(activity, "downloadVideo");

            BasePopupWindow popupWindow = new BasePopupWindow(activity, 2);
            popupWindow.setTitle("提示");
            popupWindow.setContent(playVideoType ?
                    activity.getString(R.string.download_network_change) :
                    activity.getString(R.string.download_mobile_net));
            popupWindow.setButtons("取消", playVideoType ? "继续下载" : "开启并下载");
            popupWindow.setClickListener(this);
            popupWindow.showAtLocation(activity.getWindow().getDecorView(),
                    Gravity.CENTER, 0, 0);
            return;
        }
        downloadCurrentVideo();
    }

    /**
     * Lets the first onItemSelected leave the resume tip alone; later selections hide it.
     */
    private boolean firstLoad = true;
    /**
     * Closes the page only when isActive allows it. Otherwise isActive has shown the remember
     * dialog, and its answer finishes the page from onAction.
     */
    private void onBackClick(View v){
        if (isActive()) {
            activity.finish();
        }
    }

    /**
     * After a login broadcast, the service's item table is requested again for the page's course,
     * since playback state can depend on the user.
     */
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (playerService != null) {
                playerService.requestMapTable(activity.parents, activity.itemId);
            }

        }
    };

    /**
     * Dispatches every click on the page by view id. Most cases need currentItem or a logged-in
     * user and return early without them.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.share_tv:
                if (currentItem == null) {
                    return;
                }
                NavigationUtils.share(activity, currentItem.getTitle(), "", currentItem.getShareUrl());
                break;
            case R.id.detail_comment:
            case R.id.comment_tv:
                if (currentItem == null) {
                    return;
                }
                Intent intent = new Intent(activity, CourseCommentAty.class);
                intent.putExtra(activity.getString(R.string.intent_uniqueId), activity.parents);
                intent.putExtra(activity.getString(R.string.intent_chapterId), activity.courseCategory);
                intent.putExtra(activity.getString(R.string.intent_mediaID), activity.itemId);
                intent.putExtra(activity.getString(R.string.intent_sourceId), activity.courseParam);
                // Request code 999 is matched in onActivityResult, which sets returnedFromComment
                // so the next onResume skips the data-usage toast.
                activity.startActivityForResult(intent, 999);
                activity.overridePendingTransition(R.anim.video_push_up_in, R.anim.video_push_up_out);
                break;
            case R.id.detail_up:
                if (otherInfo == null) {
                    return;
                }
                if (!AccountHelper.isLoggedIn()) {
                    SessionManager.getInstance(activity).openLogin(activity, 65);
                    return;
                }
                // "1" means already praised. Empty or any other value lets praiseCourse send one.
                if (TextUtils.equals(otherInfo.isPraised(), "1")) {
                    ToastUtils.showToast(activity, "您已赞过", Toast.LENGTH_SHORT);
                } else {
                    praiseCourse();
                }
                break;
            case R.id.detail_cache:
                downloadMenuClick();
                break;
            case R.id.grade_tv: // 评分
                if (!AccountHelper.isLoggedIn()) {
                    SessionManager.getInstance(activity).openLogin(activity, 68);
                    return;
                }
                // The comment popup is shown at the bottom, and the keyboard opens after a delay
                // so the popup is on screen first.
                commentPopWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                commentPopWindow.showKeyboardDelayed();
                break;
            case R.id.player_state_btn:  // 暂停按钮点击
                togglePlayPause();
                break;
            case R.id.tip_ib_close:
                showTipLayout(false);
                break;
            case R.id.tip_ib_resume:
                showTipLayout(false);
                // Resumes from the saved position only when one was stored. The tip is hidden
                // either way.
                if (currentItem.getStartPosition() > 0) {
                    playerService.seekTo(currentItem.getStartPosition());
                    playerService.resumePlayback();
                }
                break;
            case R.id.previous_btn://上一集
                if (playerService != null) {
                    playerService.playPreviousItem();
                    // The service moves to the neighbouring item, so the progress loop is stopped
                    // and the views zeroed. onStarted restarts the loop once the new item plays.
                    if (progressHandler.hasMessages(PROGRESS)) {
                        progressHandler.removeMessages(PROGRESS);
                    }
                    resetProgressView();
                }
                break;
            case R.id.next_btn: // 下一集
                if (playerService != null) {
                    playerService.playNextItem();
                    if (progressHandler.hasMessages(PROGRESS)) {
                        progressHandler.removeMessages(PROGRESS);
                    }
                    resetProgressView();
                }
                break;
            case R.id.total_seek_tv:
                seriesPopWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.speed_TV:
                mediaRateWindow.setRate(playSpeed);
                mediaRateWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.homework_layout: //作业
                Intent homeWorkIntent = new Intent(activity, HomeWorkWebAty .class);
                // Homework links come from the item the service holds, which may differ from
                // currentItem.
                homeWorkIntent.putExtra("web_key", PlayerService.currentItem.getHomeworkUrl());
                activity.startActivity(homeWorkIntent);
                break;
            case R.id.homewordTv://作业
                // Opens the homework page for the service's item as a new ChoiceFragmentAty and
                // closes this page. Nothing happens when that item has no parents.
                if (TextUtils.isEmpty(PlayerService.currentItem.getParents())) {
                    return;
                }
                Intent startQuestion = new Intent(activity, ChoiceFragmentAty.class);
                startQuestion.putExtra(activity.getString(R.string.course_code), PlayerService.currentItem.getParents());
                startQuestion.putExtra(activity.getString(R.string.course_name), PlayerService.currentItem.getItemId());
                startQuestion.putExtra(activity.getString(R.string.course_category), PlayerService.currentItem.getItemType());
                startQuestion.putExtra(activity.getString(R.string.course_param), "3_1");
                startQuestion.putExtra(activity.getString(R.string.demo_url), PlayerService.currentItem .getHomeworkUrl());
                startQuestion.putExtra(activity.getString(R.string.MediaType), "1");
                startQuestion.putExtra(activity.getString(R.string.course_title), PlayerService.currentItem .getTitle());
                startQuestion.putExtra(activity.getString(R.string.course_img_url), PlayerService.currentItem .getImgUrl());
                startQuestion.putExtra(activity.getString(R.string.MediaVideoType), PlayerService.currentItem .getSeriesTag());
                startQuestion.putExtra(activity.getString(R.string.course_regionType), PlayerService .currentItem.getRegion());
                startQuestion.putExtra(activity.getString(R.string.share_url), PlayerService.currentItem.getShareUrl());
                activity.startActivity(startQuestion);
                activity.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Marks the page as created, prepares the mobile-data dialog when off wifi with auto-play on
     * and the data tip still pending, binds PlayerService, then builds windows and receivers.
     * onDelayedStart shows the prepared dialog later.
     */
    @Override
    public void onCreate() {
        created = true;
        if (activity.hasTransitionAnim) {
            activity.searchButton.setImageResource(R.mipmap.search_ic_img);
        }
        // play policy
        if (MainApplication.mobileDataTipPending
                && !TextUtils.equals(NetworkUtils.getNetworkType(activity), "wifi")
                && !SettingsStore.isFlagOn(activity, "playVideoType")
                && SettingsStore.isFlagOn(activity, "auto_play")
        ) {
            showMobileDataDialog();
        }
        Intent playerIntent = new Intent(activity, PlayerService.class);
        activity.bindService(playerIntent, playerConnection, Context.BIND_AUTO_CREATE);
        initPlayerWindows();
    }

    @Override
    public void onStart() {

    }

    /**
     * Undoes onCreate: it unregisters the four receivers, unbinds, and stops the progress loop.
     * The service is stopped when the user chose to remember "no background play" (audioRemember
     * on, audioPlayback off), or when background play is off and a related course was opened.
     */
    @Override
    public void onDestroy() {
        activity.unregisterReceiver(networkReceiver);
        activity.unregisterReceiver(finishReceiver);
        activity.unregisterReceiver(downloadReceiver);
        activity.unregisterReceiver(loginReceiver);
        activity.unbindService(playerConnection);
        if (progressHandler.hasMessages(PROGRESS)) {
            progressHandler.removeMessages(PROGRESS);
        }
        if (SettingsStore.isFlagOn(activity, "audioRemember") && !SettingsStore.isFlagOn(activity, "audioPlayback")) {
            stopPlaybackService();
        } else if (!SettingsStore.isFlagOn(activity, "audioPlayback") && pendingFinish) {
            stopPlaybackService();
        }
        // Without this removal, the service would keep calling back into a destroyed page.
        if (playerService != null) {
            playerService.removeListener(this);
        }
        CrashInfoReporter.getInstance().setItemInfo("", "", "");
        // When no start or error record was sent for the last selection, a start record is sent
        // now.
        if (!statisticsSent) {
            reportPlayStart();
        }
        SettingsStore.saveTotalPlayTime(activity, MainApplication.dailyCount);
    }

    /**
     * The series popup is closed on every pause. After the user chose background play,
     * skipPauseSave lets audio continue; otherwise playback pauses unless background play is
     * enabled.
     */
    @Override
    public void onPause() {
        if (seriesPopWindow != null && seriesPopWindow.isShowing()) {
            seriesPopWindow.dismiss();
        }
        if (skipPauseSave) {
            return;
        }
        if (!SettingsStore.isFlagOn(activity, "audioPlayback")) {
            if (playerService != null) {
                playerService.pause(true);
            }
        }
    }

    @Override
    public void onStop() {
    }

    /**
     * After the first selection, each return to the page off wifi shows a data-usage toast, unless
     * auto-play on mobile is allowed, the page is a preview, the user is logged out, or the page
     * just came back from the comment screen. That last case clears its flag so only one toast is
     * skipped.
     */
    @Override
    public void onResume() {
        if (!firstSelect) {
            if (!TextUtils.equals(NetworkUtils.getNetworkType(activity), "wifi")
                    &&!SettingsStore.isFlagOn(activity, "playVideoType")) {
                if(activity.isPreview || !AccountHelper.isLoggedIn() || returnedFromComment) {
                    if(returnedFromComment) {
                        returnedFromComment = false;
                    }
                }else {
                    ToastUtils.showToast(activity, "非wifi环境播放，请注意流量消耗", Toast.LENGTH_LONG);
                }
            }
        }
    }


    /**
     * The service reports the item it loaded. The page switches to it unless a row click just did
     * that (skipNextSelect), the item is null, or it is already shown. Every skipped call clears
     * skipNextSelect.
     */
    @Override
    public void onItemLoaded(SeriesItemModel item) {
        if (!skipNextSelect && item != null && !TextUtils.equals(currentItemId, item.getItemId())) {
            currentItem = item;
            bindCurrentItemUi();
            onItemSelected(currentItem);
        } else {
            skipNextSelect = false;
        }
    }

    /**
     * A new item is being prepared. The seek bar is disabled, the playing gif hidden and the speed
     * reset to 1. The spinner shows for a logged-in user when auto-play is on or the service is
     * not auto-playing, and the service controller is hidden. Off wifi with consent already given,
     * a data-usage toast is shown for items not downloaded.
     */
    @Override
    public void onPreparing() {
        activity.timeSeekbar.setEnabled(false);
        activity.logoView.setVisibility(View.GONE);
        playSpeed = 1;
        playerService.setSpeed3(playSpeed);
        if ((SettingsStore.isFlagOn(activity, "auto_play") || !playerService.autoPlay)
        && AccountHelper.isLoggedIn() && !playerService.isControllerShowing()) {
            activity.audioProgressBar.setVisibility(View.VISIBLE);
        }
        if (AccountHelper.isLoggedIn() && !TextUtils.equals(NetworkUtils.getNetworkType(activity), "wifi")
                && SettingsStore.isFlagOn(activity, "auto_play") && !MainApplication.mobileDataTipPending) {
            if (playerService != null && !playerService.isDownloaded(currentItem)) {
                ToastUtils.showToast(activity, "非wifi环境播放，请注意流量消耗", Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onItemPrepared(SeriesItemModel item) {
        // The list is rebuilt from the prepared item's series. Type-4 group parents use the
        // vertical catalog with study states; all others use the horizontal strip.
        seriesList = PlayerService.sameSeriesItems(item);
        if (PayCodes.isType4Group(item.getParents())) {
            bindCatalogList(seriesList);
        } else {
            bindSeriesList(seriesList);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onRequestFinished(long seq, RequestModel req, ResponseModel resp, boolean cached) {
        // The parser has a database accessor, so a cached response can arrive before the network
        // one. A cached response is used only while nothing is shown yet, and a network
        // response always replaces it.
        if (req instanceof CourseAboutReqModel){
            if(courseAboutResp == null || !cached){
                courseAboutResp = (AudioCourseAboutRespModel)resp;
                bindAboutList(courseAboutResp.getList());
            }
        } else if (req instanceof CommitPraiseReqModel){
            // On a praise reply, the stored count goes up by one locally: "12" becomes "13". An
            // empty count leaves praiseCount at 0, so 0 is shown. A dislike reply ("2") only
            // updates the stored count and flag.
            CommitPraiseReqModel commitReqModel = (CommitPraiseReqModel) req;
            CommitInfoRespModel respModel = (CommitInfoRespModel) resp;
            ToastUtils.showToast(activity, respModel.getMsg(), Toast.LENGTH_SHORT);
            if (TextUtils.equals(commitReqModel.getIfclicklike(), "1")) {
                int praiseCount = 0;
                if (!TextUtils.isEmpty(otherInfo.getPraiseCount())) {
                    praiseCount = Integer.parseInt(otherInfo.getPraiseCount()) + 1;
                    otherInfo.setPraiseCount(String.valueOf(praiseCount));
                    otherInfo.setPraised("1");
                }
                activity.upTextView.setText(String.valueOf(praiseCount));
                activity.upImageView.setImageResource(R.mipmap.icon_dianzanhou);
            } else if (TextUtils.equals(commitReqModel.getIfclicklike(), "2")) {
                if (!TextUtils.isEmpty(otherInfo.getDislikeCount())) {
                    int dislikeCount = Integer.parseInt(otherInfo.getDislikeCount()) + 1;
                    otherInfo.setDislikeCount("" + dislikeCount);
                    otherInfo.setPraised("2");
                }
            }
        } else if (req instanceof GoodsInfoReqModel){
            GoodsDetailRespModel goodsInfo = (GoodsDetailRespModel) resp;
            // Course detail HTML is normalized and loaded with no base URL. Without details, the
            // tab and web view are hidden.
            if (!TextUtils.isEmpty(goodsInfo.getCourseDetails())) {
                activity.detailTab.setVisibility(View.VISIBLE);
                activity.detailWebview.setVisibility(View.VISIBLE);
                String htmlStr = AppHelper
                        .normalizeHtmlContent(goodsInfo.getCourseDetails());
                activity.detailWebview.loadDataWithBaseURL(null, htmlStr, "text/html", "UTF-8", null);
            }else {
                activity.detailTab.setVisibility(View.GONE);
                activity.detailWebview.setVisibility(View.GONE);
            }

            // Labels are replaced, not merged, and a new adapter is built for each reply. The cast
            // is valid because labels is created as an ArrayList.
            if (goodsInfo.getLabel() != null && goodsInfo.getLabel().length > 0) {
                labels.clear();
                activity.detailLabelRlyt.setVisibility(View.VISIBLE);
                labels.addAll(Arrays.asList(goodsInfo.getLabel()));
                labelAdapter = new StringListAdapter(activity);
                activity.detailLabels.setAdapter(labelAdapter);
                labelAdapter.setItemListener(this);
                labelAdapter.updateItems((ArrayList<String>) labels);
            }else {
                activity.detailLabelRlyt.setVisibility(View.GONE);
            }
            // Release time and study count share one row. Both present gives "time  |  count",
            // only a count shows the count alone, and neither hides the row.
            if (!TextUtils.isEmpty(goodsInfo.getReleaseTime())) {
                activity.detailTimeRlyt.setVisibility(View.VISIBLE);
                activity.detailTimeTv.setText(goodsInfo.getReleaseTime());
                if (!TextUtils.isEmpty(goodsInfo.getStudyNum())) {
                    activity.studyNumTv.setText("  |  " + goodsInfo.getStudyNum());
                }
            }else if (!TextUtils.isEmpty(goodsInfo.getStudyNum())) {
                activity.detailTimeRlyt.setVisibility(View.VISIBLE);
                activity.studyNumTv.setText(goodsInfo.getStudyNum());
            }else {
                activity.detailTimeRlyt.setVisibility(View.GONE);
            }
        } else if (req instanceof AudioOtherInfoReqModel){
            otherInfo = (AudioOtherInfoRespModel) resp;
            // A count of "0" is treated like a missing count and hides the badge.
            if (!TextUtils.isEmpty(otherInfo.getCommentCount())
                    && !TextUtils.equals(otherInfo.getCommentCount(), "0")) {
                activity.commentNum.setVisibility(View.VISIBLE);
                activity.commentNum.setText(otherInfo.getCommentCount());
            }else {
                activity.commentNum.setVisibility(View.GONE);
            }
            activity.upTextView.setText(otherInfo.getPraiseCount());
            // The praised flag picks the icon: "1" shows the praised icon, while empty or "2"
            // shows the default one.
            if (TextUtils.isEmpty(otherInfo.isPraised())) {
                activity.upImageView.setImageResource(R.mipmap.course_dianzan_ic);
            } else if (TextUtils.equals(otherInfo.isPraised(), "1")) {
                activity.upImageView.setImageResource(R.mipmap.icon_dianzanhou);
            } else if (TextUtils.equals(otherInfo.isPraised(), "2")) {
                activity.upImageView.setImageResource(R.mipmap.course_dianzan_ic);
            }
        } else if (req instanceof CommitCommentReqModel){
            CommitInfoRespModel respModel = (CommitInfoRespModel) resp;
            ToastUtils.showToast(activity, respModel.getMsg(), Toast.LENGTH_SHORT);
            // The comment popup is cleared after any reply to a submitted comment, with the
            // server's message shown first.
            commentPopWindow.reset();
        } else if (req instanceof CourseCommentReqModel){
            CourseCommentRespModel commentRespModel = (CourseCommentRespModel) resp;
            bindCommentList(commentRespModel.getList(), commentRespModel.getTotalSize(), commentRespModel.getGrade());
        }else if (req instanceof CommentReportReqModel){
            CommitInfoRespModel respModel = (CommitInfoRespModel) resp;
            ToastUtils.showToast(activity, respModel.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Status 10000 carries a message that is shown as a toast. Otherwise the records are added to
     * watchRecords. When the service is already playing another item than the one this page
     * opened, auto-play stops that playback; without auto-play a small playing gif appears, which
     * onPreparing hides again.
     */
    @Override
    public void onDbResult(DbCacheHandler cacheHandler, DBAccessResult dbResult) {
        if (cacheHandler instanceof WatchHistoryTask) {
            if (dbResult.getStatusCode() == 10000) {
                ToastUtils.showToast(activity, (String) dbResult.getContent(), Toast.LENGTH_SHORT);
            } else {
                int type = cacheHandler.getExtras().getInt("Type");
                if (type == 0) { // load all
                    watchRecords.addAll((List<WatchRecordRespModel>) dbResult.getContent());
                    if (playerService != null && playerService.isPlaying()
                            && PlayerService.currentItem != null
                            && !TextUtils.equals(PlayerService.currentItem.getItemId(), activity.itemId)) {
                            // 自动续播 展示gif动图
                        if (SettingsStore.isFlagOn(activity, "auto_play")) {
                            stopPlaybackService();
                        } else {
                            activity.logoView.setVisibility(View.VISIBLE);
                            Glide.with(activity).asGif().apply(new RequestOptions().override
                                    ((int) NavigationUtils.dpToPx(activity, 20f),
                                            (int) NavigationUtils.dpToPx(activity, 20f)).centerCrop())
                                    .load(R.drawable.player_audio_gif).into(activity.logoView);
                        }
                    }

                }
            }
        }
    }

    /**
     * Every error is reported first and the spinner hidden. Only downloaded items get more
     * handling. A failure at position 0 with no network offers deletion and re-download; with some
     * network the item is replayed and downloaded again. A failure at any other position always
     * offers the dialog.
     */
    @Override
    public void onErrorOccurred(int what, int extra) {
        reportPlayResult(false, what, extra);
        activity.audioProgressBar.setVisibility(View.GONE);
        if (playerService.isDownloaded(currentItem)) {
            if (PlayerService.playPosition == 0) {
                if (TextUtils.equals(NetworkUtils.getNetworkType(activity), "unknown")) {
                    downloadErrorDialog.setTitle("提示");
                    downloadErrorDialog.showCloseButton();
                    downloadErrorDialog.setContent("已下载音频文件损坏，建议重新下载或在线播放");
                    downloadErrorDialog.setButtons("", "删除并重新下载");
                    downloadErrorDialog.showAtLocation(activity.getWindow().getDecorView(),
                            Gravity.CENTER, 0, 0);
                } else {
                    startDownload();
                }
            } else {
                downloadErrorDialog.setTitle("提示");
                downloadErrorDialog.showCloseButton();
                downloadErrorDialog.setContent("已下载音频文件损坏，建议重新下载或在线播放");
                downloadErrorDialog.setButtons("", "删除并重新下载");
                downloadErrorDialog.showAtLocation(activity.getWindow().getDecorView(),
                        Gravity.CENTER, 0, 0);
            }
        }
    }

    /**
     * The new speed applies at once. The span played at the old speed is reported with the "切换倍速"
     * end trigger, and a new span starts.
     */
    @Override
    public void onRateSelected(float rate) {
        playSpeed = rate;
        playerService.setSpeed3(playSpeed);
        triggerEndAction = "切换倍速";
        reportPlayDuration();
    }

    /**
     * A label in the detail section was tapped, and its text is passed to the search page as the
     * keyword.
     */
    @Override
    public void onItemSelected(String keyword) {
        Intent intent = new Intent(activity, SearchAty.class);
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.video_push_up_in, R.anim.video_push_up_out);
    }

    /**
     * A saved position over 30,000 ms shows the resume tip. The seek bar is enabled, the span
     * timer restarted and a success record sent. The progress loop is restarted with any pending
     * tick removed, so only one chain runs.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onStarted(int startPosition) {
        if (startPosition > 30 * 1000) {
            activity.tipLayout.setVisibility(View.VISIBLE);
            activity.tipTitle.setText("您上次播至:" + TimeUtils.formatDuration(startPosition));
            showTipLayout(true);
        }
        activity.timeSeekbar.setEnabled(true);
        if ((SettingsStore.isFlagOn(activity, "auto_play") || !playerService.autoPlay)
                && !playerService.isControllerShowing()) {
            activity.stateBtn.setImageResource(R.drawable.news_club_pause);
        }
        activity.audioProgressBar.setVisibility(View.GONE);
        playStartTime = System.currentTimeMillis();
        reportPlayResult(true, 0, 0);
        if (progressHandler.hasMessages(PROGRESS)) {
            progressHandler.removeMessages(PROGRESS);
        }
        progressHandler.sendEmptyMessage(PROGRESS);
    }

    /**
     * The flag is used as a direction: true skips forward 15 s and false goes back 15 s. A skip
     * that would reach the end is ignored: at 100,000 of 110,000 ms, forward would give 115,000,
     * so nothing happens. Going back from 10,000 ms would reach -5,000, so it is ignored too.
     */
    @Override
    public void onAutoPlayChanged(boolean autoPlay) { //后、快进15s
        if (autoPlay) {
            if (playerService != null) {
                if (playerService.getCurrentPosition() + 15000 >= playerService.getDuration()) {
                    return;
                }
                playerService.seekTo((int) (playerService.getCurrentPosition() + 15000));
            }
        } else {
            if (playerService != null) {
                if (playerService.getCurrentPosition() - 15000 <= 0) {
                    return;
                }
                playerService.seekTo((int) (playerService.getCurrentPosition() - 15000));
            }
        }
    }

    /**
     * When buffering ends and progressReady is already false, the 5 s timer starts. When buffering
     * begins while progressReady is still true (just after a start, seek or selection), it only
     * clears the flag. Otherwise it reports the remaining countdown text and stops the timer. A
     * timer that runs out reports slow buffering instead.
     */
    @Override
    public void onBufferingChanged(boolean isBuffering) {
        if (!isBuffering) {
            if (!progressReady) {
                bufferCountdown = "";
                bufferTimer.start();
            }
        } else {
            if (progressReady) {
                progressReady = false;
            } else {
                reportPlayError(bufferCountdown);
                bufferTimer.cancel();
            }
        }
    }

    /**
     * The icon is refreshed 100 ms later, after the service has updated its playing state.
     */
    @Override
    public void onPaused() {
        scheduleUiRefresh();
    }

    /**
     * An open series popup is refreshed when the cross-study setting is on. The elapsed span is
     * reported with the "播放完" end trigger.
     */
    @Override
    public void onStopped() {
        if (seriesPopWindow != null && seriesPopWindow.isShowing()
                && SettingsStore.isFlagOn(activity, "cross_studyed")) {
            seriesPopWindow.refreshList();
        }
        triggerEndAction = "播放完";
        reportPlayDuration();
    }

    /**
     * Like a pause, plus the bar goes back to 0 for the finished item.
     */
    @Override
    public void onFinished() {
        scheduleUiRefresh();
        activity.timeSeekbar.setProgress(0);
    }

    /**
     * A successful return from the comment screen (request code 999) suppresses the next
     * data-usage toast in onResume.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            returnedFromComment = true;
        }
    }

    @Override
    public void onAccessResult(RequestModel req, AccessResult result) { }
    @Override
    public void onRequestStateChanged(RequestModel req, boolean error) { }
    @Override
    public void onPageUpdate() { }
    @Override
    public void onRefresh() { }
    @Override
    public void setRecord(DbCacheHandler record) { }
    @Override
    public void onTabSelected(int position) { }
    /**
     * Decides whether leaving may proceed. While the service is playing or not prepared, and no
     * answer was remembered, it shows the background-play dialog and returns false; onAction then
     * finishes the page. Otherwise it returns true.
     */
    @Override
    public boolean isActive() {
        if ((playerService != null && playerService.isPlaying() &&
                !SettingsStore.isFlagOn(activity, "audioRemember"))
                || (playerService != null && !PlayerService.isPrepared() &&
                !SettingsStore.isFlagOn(activity, "audioRemember"))) {
            rememberDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            return false;
        }
        return true;
    }

    /**
     * Runs 100 ms after the window attaches. It shows a mobile-data dialog prepared in onCreate
     * unless the page is a preview. When the service already holds the item this page opened, it
     * restarts progress updates and enables seeking without waiting for onStarted.
     */
    private void onDelayedStart() {
        if (mobileDataDialog != null && !activity.isPreview) {
            mobileDataDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
        if (playerService != null && PlayerService.currentItem != null
                && TextUtils.equals(PlayerService.currentItem.getItemId(), activity.itemId)) {
            progressHandler.sendEmptyMessage(PROGRESS);
            activity.timeSeekbar.setEnabled(true);
        }
    }

    /**
     * Intentionally empty. The checkbox state is read directly in onAction.
     */
    private static void onRememberChecked(boolean isChecked) {
    }
    @Override
    public UserType getController() {
        return UserType.USER;
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_video_play_aty;
    }

    /**
     * One handler for every BasePopupWindow: 3 is background play, 2 is mobile download, 1 is
     * mobile playback, and 4 is re-download.
     */
    @Override
    public void onAction(int reqCode, boolean cancel) {
        switch (reqCode) {
            case 3:
                // "No" stops the service. With the checkbox on, it stores that the answer is
                // remembered and background play is off, so later exits skip the dialog and
                // onDestroy stops playback.
                if (!cancel) { //否 停止后台播放
                    stopPlaybackService();
                    if (rememberDialog.getCheckBox().isChecked()) {
                        SettingsStore.saveBoolean(activity, "audioRemember", true);
                        SettingsStore.saveBoolean(activity, "audioPlayback", false);
                    }
                } else { //是  后台播放  退出页面 不释放播放内容
                    // "Yes" keeps the audio running: onPause returns early because of
                    // skipPauseSave, and the stored flags, when remembered, enable background play
                    // next time.
                    skipPauseSave = true;
                    if (rememberDialog.getCheckBox().isChecked()) {
                        SettingsStore.saveBoolean(activity, "audioRemember", true);
                        SettingsStore.saveBoolean(activity, "audioPlayback", true);
                    }
                }
                activity.finish();
                break;
            // The user agreed to download on mobile data, so the setting is turned on for next
            // time. The download still needs some network.
            case 2:
                if (!cancel) {
                    if (!SettingsStore.isFlagOn(activity, "downloadVideo")) {
                        SettingsStore.saveBoolean(activity, "downloadVideo", true);
                    }
                    if (NetworkUtils.getNetworkType(activity).equals("unknown")) {
                        ToastUtils.showToast(activity, activity.getString(R.string.network_interrupt_msg), Toast.LENGTH_SHORT);
                        return;
                    }
                    downloadCurrentVideo();
                }
                break;
            case 1:
                // Clearing MainApplication.mobileDataTipPending and allowMobilePlay after consent keeps
                // startOrResumePlayback and onPreparing from asking again. They fall back to the
                // mobile-data toast.
                if (cancel) { //暂停播放
                    // resumePending makes the next switchToCurrentItem return without calling
                    // play, so the declined item stays paused.
                    resumePending = true;
                    playerService.pause(false);
                } else { //移动网络播放
                    if(PlayerService.isPrepared()) {
                        playerService.resumePlayback();
                    }else {
                        playerService.startPlayback();
                        activity.audioProgressBar.setVisibility(View.VISIBLE);
                    }
                    playerService.autoPlay = false;
                    MainApplication.mobileDataTipPending = false;
                    allowMobilePlay = false;
                    ToastUtils.showToast(activity, "非wifi环境播放，请注意流量消耗", Toast.LENGTH_LONG);
                }
                break;
            case 4: //视频重新下载
                startDownload();
                break;
        }
    }

    /**
     * For an item of the service's current series, the matching row is clicked so the row logic
     * saves the position, restyles and plays it: type 6 or 15 rows in the strip, type-4 group rows
     * in the catalog. An item from another series is played directly after saving the old
     * position.
     */
    @Override
    public void onSeriesSelected(SeriesItemModel item) {
        // clicked item is represented by item param
        if (TextUtils.equals(item.getSeriesTag(), playerService.seriesTag)) {
            for (int i = 0; i < seriesList.size(); i++) {
                SeriesItemModel itemTmp = seriesList.get(i);
                if (TextUtils.equals(itemTmp.getItemId(), item.getItemId())) {
                    if (PayCodes.isType6(itemTmp.getParents()) || PayCodes.isType15(itemTmp.getParents())) {
                        if (activity.seriesLayout.getChildAt(i) != null) {
                            activity.seriesLayout.getChildAt(i).performClick();
                        }
                    } else if (PayCodes.isType4Group(itemTmp.getParents())) {
                        if (activity.catalogLayout.getChildAt(i) != null) {
                            activity.catalogLayout.getChildAt(i).performClick();
                        }
                    }
                    return;
                }
            }
        }
        if (playerService.getCurrentPosition() > 0) {
            savePlayPosition(playerService.getCurrentPosition());
        }
        currentItem = item;
        switchToCurrentItem();
    }

    /**
     * Hands currentItem to the service. A resumePending flag left by a declined mobile-data prompt
     * is consumed here once, and that call plays nothing.
     */
    private void switchToCurrentItem() {
        if (resumePending) {
            resumePending = false;
            return;
        }
        if (playerService != null) {
            if (playerService.isPlaying()) {
                activity.stateBtn.setImageResource(R.drawable.news_club_pause);
            } else {
                activity.stateBtn.setImageResource(R.mipmap.home_paly_ic);
                activity.timeSeekbar.setProgress(0);
            }
            playerService.play(currentItem);
        }
    }

    /**
     * Rebuilds the related-courses list from scratch. The adapter is used only to create row
     * views, which are added to the layout directly with their own click handlers. An empty or
     * null list hides the tab.
     */
    private void bindAboutList(List<RecommendListRespModel> itemList){
        activity.aboutLayout.removeAllViews();
        if (itemList == null || itemList.isEmpty()) {
            activity.aboutTab.setVisibility(View.GONE);
            return;
        } else {
            activity.aboutTab.setVisibility(View.VISIBLE);
        }
        RecommendListAdapter about = new RecommendListAdapter(activity);
        about.setItems(itemList);
        for (int i = 0; i < itemList.size(); i++) {
            RecommendListRespModel item = itemList.get(i);
            View v = about.getView(i, null, activity.aboutLayout);
            v.setOnClickListener(clicked -> openRecommendItem(item,clicked));
            activity.aboutLayout.addView(v);
        }
    }

    /**
     * Fills the catalog header and one row per item. A row shows "学习中" for the service's current
     * item, otherwise a not-studied, finished or percent state. studiedCount counts items at 100:
     * percents 100, 0, 40, 100 (current) and 100 give 3. The homework label follows the service
     * item's state "1" to "4".
     */
    @SuppressLint("SetTextI18n")
    private void bindCatalogList(List<SeriesItemModel> itemList){
        activity.audioCatalogLayout.setVisibility(View.VISIBLE);
        activity.audioSeriesLayout.setVisibility(View.GONE);
        activity.audioNumTv.setText("音频 " + itemList.size());
        activity.homeNumTv.setText("作业 1");
        activity.homePassTv.setText("作业 0");
        if (PlayerService.currentItem != null) {
            if (TextUtils.equals(PlayerService.currentItem.getHomeworkState(),"1")) {
                activity.homeworkState.setTextColor(Color.parseColor("#F3A98C"));
                activity.homeworkState.setText("未作");
            }else if (TextUtils.equals(PlayerService.currentItem.getHomeworkState(),"2")) {
                activity.homeworkState.setTextColor(Color.parseColor("#F3A98C"));
                activity.homeworkState.setText("测试中");
            }else if (TextUtils.equals(PlayerService.currentItem.getHomeworkState(),"3")) {
                activity.homeworkState.setTextColor(Color.parseColor("#A3A3A3"));
                activity.homeworkState.setText("合格");
                activity.homePassTv.setText("作业 1");
            }else if (TextUtils.equals(PlayerService.currentItem.getHomeworkState(),"4")) {
                activity.homeworkState.setTextColor(Color.parseColor("#F3A98C"));
                activity.homeworkState.setText("不合格");
            }
        }

        studiedCount = 0;
        activity.catalogLayout.removeAllViews(); // recycle
        // Reset before the loop so that, with no row matching the service's item, index 0 is used.
        currentIndex = 0;
        for (int i = 0; i < itemList.size(); i++) {
            SeriesItemModel item = itemList.get(i);
            // item
            View view = LayoutInflater.from(activity).inflate(R.layout.catalog_item,
                    activity.catalogLayout, false);
            TextView titleView = view.findViewById(R.id.item_title_textView);
            titleView.setText(item.getTitle());
            TextView timeView = view.findViewById(R.id.item_time_textView);

            if (PlayerService.currentItem != null
                    && TextUtils.equals(item.getItemId(), PlayerService.currentItem.getItemId())) {
                currentIndex = i;
                titleView.setTextColor(Color.parseColor("#0879ED"));
                titleView.setCompoundDrawables(playingIcon, null, null, null);
                timeView.setText("学习中");
                if (item.getPlayPercent() == 100) {
                    studiedCount++;
                }
            } else {
                titleView.setTextColor(Color.parseColor("#4A4A4A"));
                titleView.setCompoundDrawables(null, null, null, null);
                if (item.getPlayPercent() == 0) {
                    timeView.setTextColor(Color.parseColor("#ff7d01"));
                    timeView.setText("未学");
                } else if (item.getPlayPercent() == 100) {
                    timeView.setTextColor(Color.parseColor("#566676"));
                    timeView.setText("已学完");
                    studiedCount++;
                } else {
                    timeView.setTextColor(Color.parseColor("#ff7d01"));
                    timeView.setText("已学" + item.getPlayPercent() + "%");
                }
            }

            TextView timeTv2 = view.findViewById(R.id.item_time2_textView);
            timeTv2.setText("时长 " + item.getGoodsTime()); // 时长
            ImageView downMark = view.findViewById(R.id.item_down_mark);
            // Reads playerService without a check. Catalog building starts from onItemPrepared, a
            // service callback, so by then the service is connected.
            downMark.setVisibility(playerService.isDownloaded(item) ? View.VISIBLE : View.GONE); // 下载标识

            view.setOnClickListener(v -> onCatalogItemClick(item,v));
            activity.catalogLayout.addView(view);
        }
        activity.studyedTv.setText("音频 " + studiedCount);
    }

    /**
     * Builds the horizontal strip, or hides it when the series holds exactly one item. The row
     * matching the service's item gets the highlight background, and its index becomes
     * currentIndex.
     */
    @SuppressLint("SetTextI18n")
    private void bindSeriesList(List<SeriesItemModel> itemList){
        activity.audioCatalogLayout.setVisibility(View.GONE);
        activity.seriesLayout.removeAllViews();
        if (itemList.size() == 1) {
            activity.audioSeriesLayout.setVisibility(View.GONE);
            return;
        } else {
            activity.audioSeriesLayout.setVisibility(View.VISIBLE);
        }
        currentIndex = 0;
        View lastView = null;
        for (int i = 0; i < itemList.size(); i++) {
            SeriesItemModel item = itemList.get(i);
            View view = LayoutInflater.from(activity).inflate(R.layout.series_item,
                    activity.seriesLayout, false);
            //课程标题
            TextView titleView = view.findViewById(R.id.item_title_textView);
            titleView.setText(item.getTitle());
            if (PlayerService.currentItem != null
                    && TextUtils.equals(item.getItemId(), PlayerService.currentItem.getItemId())) {
                currentIndex = i;
                view.setBackgroundResource(R.drawable.item_bg);
                titleView.setTextColor(Color.parseColor("#0879ED"));
            } else {
                view.setBackgroundColor(Color.TRANSPARENT);
                titleView.setTextColor(Color.parseColor("#4A4A4A"));
            }
            ImageView iconView = view.findViewById(R.id.item_iv);
            Glide.with(activity).load(item.getImgUrl())
                    .apply(HomePageAty.optionsDefault)
                    .error(Glide.with(activity).load(NavigationUtils.getLocalImagePath(activity, item.getImgUrl())))
                    .into(iconView);
            //课程价格
            TextView priceView = view.findViewById(R.id.item_price_textView);
            if (PayCodes.hasFlagOne(item.getParents())) {
                priceView.setText("免费");
            } else {
                priceView.setText("￥" + item.getPrice());
            }
            TextView timesView = view.findViewById(R.id.item_times_textView);
            timesView.setText(item.getStudyNum()); //课程学习的人数
            view.setOnClickListener(v -> onSeriesItemClick(item,v));
            activity.seriesLayout.addView(lastView = view);
        }
        // After layout the last row has its measured width, which scrollSeriesAfterLayout uses to
        // scroll to currentIndex.
        if (lastView != null) {
            final View v = lastView;
            lastView.post(() -> scrollSeriesAfterLayout(v));
        }
    }

    /**
     * Shows the total count, the overall grade and the first three comments, or the empty-state
     * view when there are none. Missing fields are filled into the items themselves (name "用户",
     * issue time now, score "5", placeholder text) before display.
     */
    @SuppressLint("SetTextI18n")
    private void bindCommentList(List<CourseCommentItemRespModel> itemList,String totalSize,String grade){
        activity.commentLayout.removeAllViews(); /* view recycler */
        if (itemList != null && !itemList.isEmpty()) { // 加载留言列表
            activity.numTv.setVisibility(View.VISIBLE);
            activity.numTv.setText(totalSize + "条>");
            activity.commentGrade.setVisibility(View.VISIBLE);
            activity.ratingBar.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(grade)) {
                activity.commentGrade.setText("综合评分");
                activity.ratingBar.setRating(Float.parseFloat(grade));
            }
            activity.commentLayout.setVisibility(View.VISIBLE);
            activity.noComment.setVisibility(View.GONE);

            for (int i = 0; i < itemList.size(); i++) {
                // Indexes 0 to 2 are drawn; the loop passes over the rest without adding rows.
                if (i <= 2) { //只展示3条
                    CourseCommentItemRespModel item = itemList.get(i);
                    View view = LayoutInflater.from(activity).inflate(R.layout.comment_layout_item,
                            activity.commentLayout, false);
                    ImageView headerImageview = view.findViewById(R.id.header);
                    if(!TextUtils.isEmpty(item.getHeadImgUrl())) {
                        Glide.with(activity).load(item.getHeadImgUrl()).apply(HomePageAty.optionsCircle)
                                .error(Glide.with(activity).load(NavigationUtils.getLocalImagePath(activity, item.getHeadImgUrl())))
                                .into(headerImageview);
                    }else {
                        headerImageview.setImageResource(R.mipmap.default_header);
                    }

                    TextView nameView = view.findViewById(R.id.nickname);
                    if (TextUtils.isEmpty(item.getUsername())) {
                        item.setUsername("用户");
                    }
                    nameView.setText(item.getUsername());
                    TextView timeTextView = view.findViewById(R.id.time);
                    if(TextUtils.isEmpty(item.getIssueTime())) {
                        item.setIssueTime(String.valueOf(System.currentTimeMillis()));
                    }
                    // An empty issue time was replaced by the current millis above, so the
                    // relative-time label describes the present moment.
                    timeTextView.setText(TimeFormatUtils.formatTimeAgo(item.getIssueTime()));
                    RatingBar ratingBar = view.findViewById(R.id.mRatingIndicator);
                    if(TextUtils.isEmpty(item.getScore())) {
                        item.setScore("5");
                    }
                    ratingBar.setRating(Float.parseFloat(item.getScore()));
                    ratingBar.setIsIndicator(true);
                    TextView contentView = view.findViewById(R.id.content);
                    if(TextUtils.isEmpty(item.getComment())) {
                        item.setComment("未填写评价内容~");
                    }
                    HtmlTextHelper.from(item.getComment()).into(contentView);
                    ImageView moreBtn = view.findViewById(R.id.more_button);
                    moreBtn.setOnClickListener(v -> showCommentReportPop(item,moreBtn,v));
                    activity.commentLayout.addView(view);
                }
            }
        } else {
            activity.numTv.setVisibility(View.GONE);
            activity.commentGrade.setVisibility(View.GONE);
            activity.ratingBar.setVisibility(View.GONE);
            activity.commentLayout.setVisibility(View.GONE);
            activity.noComment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by the keyboard watcher set up in initPlayerWindows.
     */
    private void dismissCommentPop(){
        if (commentPopWindow != null) {
            commentPopWindow.dismiss();
        }
    }

    @Override
    public void onCommentSubmit(String title, String score) {
        submitComment(title, score);
    }

    /**
     * Posts a comment and score for the item the page was opened with, using the activity's
     * parents, item id, category and param instead of currentItem. Emoji are stripped first. The
     * reply resets the comment popup.
     */
    private void submitComment(String title, String score){
        CommitCommentReqModel reqModel = new CommitCommentReqModel();
        reqModel.setParents(activity.parents);
        reqModel.setItemId(activity.itemId);
        reqModel.setItemType(activity.courseCategory);
        reqModel.setRegion(activity.courseParam);
        reqModel.setContent(AppHelper.removeEmoji(title));
        reqModel.setScore(score);
        RequestBuilder2 builder2 = RequestBuilder2.create(MainApplication.baseUrl + activity.getString(R.string.api_commit_comment),
                reqModel);
        ResponseParser parser = ResponseParser.create(CommitInfoRespModel.class, null);
        activity.addPendingRequest(builder2, parser);
    }

    /**
     * Slides the resume tip in from its own width to the left over 300 ms, or out again. A call
     * with the state already shown or hidden does nothing, and each show restarts the 10 s
     * auto-hide timer.
     */
    private void showTipLayout(boolean isShow) {
        if (isShow == tipShown) {
            return;
        }
        // The tip moves between -width and 0 on the X axis. For a 400 px tip, showing animates
        // -400 to 0 and hiding animates 0 to -400.
        ObjectAnimator playControlAnimation = ObjectAnimator.ofFloat(activity.tipLayout, "translationX", isShow ? -activity.tipLayout.getMeasuredWidth() : 0, isShow ? 0 : -activity.tipLayout.getMeasuredWidth());
        playControlAnimation.setDuration(300);
        playControlAnimation.start();
        tipShown = isShow;
        if (tipShown) {
            tipTimer.cancel();
            tipTimer.start();  // autoHide
        }
    }

    /**
     * created is set in onCreate. attached stays true until onAttachedToWindow, and
     * networkReceiver ignores broadcasts while it is true.
     */
    private boolean created;
    private boolean attached = true;
    @Override
    public void onAttachedToWindow() {
        attached = false;
        resetProgressView();
        // 延迟100ms
        new Handler().postDelayed(this::onDelayedStart, 100);
    }
    /**
     * tipShown mirrors the tip's slide state. firstSelect turns false after the first real
     * selection; until then onResume and onItemSelected skip their work.
     */
    private boolean tipShown;
    private boolean firstSelect = true;

    /**
     * True once a start or error record went out for the selected item. onItemSelected clears it,
     * and it prevents a duplicate start record on the next selection or in onDestroy.
     */
    private boolean statisticsSent;
    /**
     * Restyles the list for the selected item. It returns early until the matching layout has
     * rows. Except for the first selection, a start record is sent when none was sent for the
     * previous one. It then marks the selected row, recounts finished items, scrolls the strip 100
     * ms later and resets the statistics and buffering flags.
     */
    @SuppressLint("SetTextI18n")
    public void onItemSelected(SeriesItemModel item) {
        if (!firstLoad) {
            showTipLayout(false);
        } else {
            firstLoad = false;
        }

        if (PayCodes.isType4Group(item.getParents())) {
            if (activity.catalogLayout.getChildCount() == 0) {
                return;
            }
        } else if (activity.seriesLayout.getChildCount() == 0) {
            return;
        }
        if (!firstSelect) { // report item select to server
            if (!statisticsSent) {
                reportPlayStart();
            }
        } else {
            firstSelect = false;
        }

        studiedCount = 0;
        for (int i = 0; i < seriesList.size(); i++) {
            SeriesItemModel itemTmp = seriesList.get(i);
            if (TextUtils.equals(itemTmp.getItemId(), item.getItemId())) {
                currentIndex = i;
                if (PayCodes.isType4Group(item.getParents())) {
                    // Rows are addressed by seriesList index, which assumes the layout was built
                    // from the same list in the same order, as onItemPrepared does.
                    TextView titleView = activity.catalogLayout.getChildAt(i).findViewById(R.id.item_title_textView);
                    titleView.setTextColor(Color.parseColor("#0879ED"));
                    titleView.setCompoundDrawables(playingIcon, null, null, null);
                    TextView timeView = activity.catalogLayout.getChildAt(i).findViewById(R.id.item_time_textView);
                    timeView.setText("学习中");
                    if (itemTmp.getPlayPercent() == 100) {
                        studiedCount++;
                    }
                } else {
                    activity.seriesLayout.getChildAt(i).setBackgroundResource(R.drawable.item_bg); //选择学习颜色
                    TextView titleView = activity.seriesLayout.getChildAt(i).findViewById(R.id.item_title_textView);
                    titleView.setTextColor(Color.parseColor("#0879ED"));
                }
            } else {
                if (PayCodes.isType4Group(item.getParents())) {
                    TextView titleView = activity.catalogLayout.getChildAt(i).findViewById(R.id.item_title_textView);
                    titleView.setTextColor(Color.parseColor("#4A4A4A"));
                    titleView.setCompoundDrawables(null, null, null, null);
                    TextView timeView = activity.catalogLayout.getChildAt(i).findViewById(R.id.item_time_textView);
                    if (itemTmp.getPlayPercent() == 0) {
                        timeView.setTextColor(Color.parseColor("#ff7d01"));
                        timeView.setText("未学");
                    } else if (itemTmp.getPlayPercent() == 100) {
                        timeView.setTextColor(Color.parseColor("#566676"));
                        timeView.setText("已学完");
                        studiedCount++;
                    } else {
                        timeView.setTextColor(Color.parseColor("#ff7d01"));
                        timeView.setText("已学" + itemTmp.getPlayPercent() + "%");
                    }
                } else {
                    activity.seriesLayout.getChildAt(i).setBackgroundColor(Color.TRANSPARENT); //未选择
                    TextView titleView = activity.seriesLayout.getChildAt(i)
                            .findViewById(R.id.item_title_textView);
                    titleView.setTextColor(Color.parseColor("#4A4A4A"));
                }
            }
        }

        activity.studyedTv.setText("音频 " + studiedCount);
        new Handler().postDelayed(this::scrollSeriesToCurrent, 100);
        statisticsSent = false;
        progressReady = true;
    }

    /**
     * Queues a Type 4 statistics record for the current item through the local cache, carrying
     * parents, item id and video URL.
     */
    private void reportPlayStart() {
        if (currentItem == null) {
            return;
        }
        DbCacheHandler cacheHandler = new VideoStatisticsTask();
        cacheHandler.getExtras().putInt("Type", 4);
        VideoStatisticsRespModel videoStatisticsRequestModel = new VideoStatisticsRespModel();
        videoStatisticsRequestModel.setParents(currentItem.getParents());
        videoStatisticsRequestModel.setItemId(currentItem.getItemId());
        videoStatisticsRequestModel.setVideoUrl(currentItem.getVideoUrl());
        cacheHandler.getExtras().putSerializable("key_model", videoStatisticsRequestModel);
        BaseApplication.sendLocalModifyCache(activity, cacheHandler);
    }

    /**
     * Delays the button update 100 ms so the service's playing state has changed by the time
     * refreshPlayButton reads it.
     */
    public void scheduleUiRefresh(){
        new Handler().postDelayed(this::refreshPlayButton, 100);
    }

    /**
     * Queues a Type 5 record with error code -1. The description is the countdown text or the
     * slow-buffering message from bufferTimer, along with network name, time, device model and OS
     * release.
     */
    private void reportPlayError(String duration) {
        if (currentItem == null) {
            return;
        }
        DbCacheHandler cacheHandler = new VideoStatisticsTask();
        cacheHandler.getExtras().putInt("Type", 5);
        VideoStatisticsRespModel videoStatisticsRequestModel = new VideoStatisticsRespModel();
        videoStatisticsRequestModel.setOperationType("0");
        videoStatisticsRequestModel.setParents(currentItem.getParents());
        videoStatisticsRequestModel.setItemId(currentItem.getItemId());
        videoStatisticsRequestModel.setVideoUrl(currentItem.getVideoUrl());

        List<VideoStatisticsItemRespModel> list = new ArrayList<>();
        VideoStatisticsItemRespModel videoModel = new VideoStatisticsItemRespModel();
        videoModel.setErrorCode(-1);
        videoModel.setErrorDesc(duration);
        videoModel.setNetStatus(NetworkUtils.getNetworkName(activity));
        videoModel.setTimestamp(DateFormatUtil.formatDate(new Date(System.currentTimeMillis()), DateFormatUtil.dateTimePattern));
        videoModel.setDeviceType(android.os.Build.MODEL);
        videoModel.setSystemVersion(Build.VERSION.RELEASE);
        list.add(videoModel);
        videoStatisticsRequestModel.setList(list);
        cacheHandler.getExtras().putSerializable("key_model", videoStatisticsRequestModel);
        BaseApplication.sendLocalModifyCache(activity, cacheHandler);
    }

    /**
     * Reports one listening span to the server, from playStartTime to now, in whole seconds: a
     * start at 10:00:00 and a report at 10:02:30 send "150". The start is then moved to now, so
     * the next report covers only new time. Nothing is sent without an item or a logged-in user.
     */
    public void reportPlayDuration() {
        if (currentItem != null && AccountHelper.isLoggedIn()) {
            StatisticsTimeReqModel reqModel = new StatisticsTimeReqModel();
            reqModel.setGoodsName(activity.chapterId);
            reqModel.setVideoName(currentItem.getTitle());
            reqModel.setStartPlayTime(DateFormatUtil.formatDate(new Date(playStartTime), DateFormatUtil.dateTimePattern));
            reqModel.setEndPlayTime(DateFormatUtil.formatDate(new Date(System.currentTimeMillis()), DateFormatUtil.dateTimePattern));
            reqModel.setTriggerStartAction("手动播放");
            reqModel.setTriggerEndAction(triggerEndAction);
            reqModel.setPlaySpeed(String.valueOf(playSpeed));
            reqModel.setParents(activity.parents);
            reqModel.setItemId(currentItem.getItemId());
            long playTime = (System.currentTimeMillis() - playStartTime) / 1000; //单位s
            reqModel.setDuration(String.valueOf(playTime));
            RequestBuilder2 builder2 = RequestBuilder2.create(MainApplication.baseUrl + activity.getString(R.string.api_time_statistics),
                    reqModel);
            ResponseParser parser = ResponseParser.create(CommitInfoRespModel.class, null);
            activity.setRequestEnabled(true);
            activity.setRefreshPending(false);
            activity.addPendingRequest(builder2, parser);
            playStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Marks the selection as reported and queues a Type 1 record dated today. A failure adds one
     * entry with the error code, its name from mediaErrorMessage, network, time, device model and
     * OS release.
     */
    private void reportPlayResult(boolean success, int result, int details) {
        if (currentItem == null) {
            return;
        }
        statisticsSent = true;
        DbCacheHandler cacheHandler = new VideoStatisticsTask();
        cacheHandler.getExtras().putInt("Type", 1);
        VideoStatisticsRespModel videoStatisticsRequestModel = new VideoStatisticsRespModel();
        videoStatisticsRequestModel.setOperationType("0");
        videoStatisticsRequestModel.setParents(currentItem.getParents());
        videoStatisticsRequestModel.setItemId(currentItem.getItemId());
        videoStatisticsRequestModel.setVideoUrl(currentItem.getVideoUrl());
        videoStatisticsRequestModel.setPlayDate(DateFormatUtil.formatDate(new Date(System.currentTimeMillis()), DateFormatUtil.datePattern));

        if (!success) {
            List<VideoStatisticsItemRespModel> list = new ArrayList<>();
            VideoStatisticsItemRespModel videoModel = new VideoStatisticsItemRespModel();
            videoModel.setErrorCode(result);
            videoModel.setErrorDesc(mediaErrorMessage(result, details));
            videoModel.setNetStatus(NetworkUtils.getNetworkName(activity));
            videoModel.setTimestamp(DateFormatUtil.formatDate(new Date(System.currentTimeMillis()), DateFormatUtil.dateTimePattern));
            videoModel.setDeviceType(android.os.Build.MODEL);
            videoModel.setSystemVersion(Build.VERSION.RELEASE);
            list.add(videoModel);
            videoStatisticsRequestModel.setList(list);
        }

        cacheHandler.getExtras().putSerializable("key_model", videoStatisticsRequestModel);
        BaseApplication.sendLocalModifyCache(activity, cacheHandler);
    }

    /**
     * userPaused records a manual pause and is passed to the service when a network change pauses
     * playback. skipPauseSave keeps audio running after a background-play choice. skipNextSelect
     * makes onItemLoaded skip once after a row click.
     */
    private boolean userPaused;
    private boolean skipPauseSave;
    private boolean skipNextSelect;
    /**
     * The position is saved before stopping, so the progress is kept. The stop itself is a
     * broadcast rather than a direct call on the service.
     */
    private void stopPlaybackService() {
        if (playerService.getCurrentPosition() > 0) {
            savePlayPosition(playerService.getCurrentPosition());
        }
        Intent intent = new Intent("com.hmy.service.ACTION_STOP");
        activity.sendBroadcast(intent);
    }

    /**
     * Handles switches to mobile data after the window attaches. With auto-play on mobile allowed
     * and auto-play on, it shows a data-usage toast for items not downloaded, or a no-data toast
     * for downloaded ones. Otherwise, if something is playing, it pauses and asks through the
     * mobile-data dialog.
     */
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (attached) {
                    return;
                }
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
                // No network or a non-mobile connection needs no warning.
                if (netWorkInfo == null || netWorkInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
                    return;
                }
                if (SettingsStore.isFlagOn(activity, "playVideoType")) {
                    if (SettingsStore.isFlagOn(activity, "auto_play")) {
                        if (playerService != null && currentItem != null
                                && !playerService.isDownloaded(currentItem)) {
                            ToastUtils.showToast(context, "非wifi环境播放，请注意流量消耗", Toast.LENGTH_LONG);
                            return;
                        }
                        ToastUtils.showToast(activity, "播放已下载课程，不消耗流量", Toast.LENGTH_SHORT);
                    }
                } else {
                    // created is set in onCreate before the receiver is registered, so the pause
                    // and dialog in this block are reached once the page has been created.
                    if (playerService != null && playerService.isPlaying()) {
                        if(created) {
                            playerService.pause(userPaused);
                            showMobileDataDialog();
                            if (mobileDataDialog != null && !activity.isPreview) {
                                mobileDataDialog.showAtLocation(activity.getWindow()
                                        .getDecorView(), Gravity.CENTER, 0, 0);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * The message code the progress handler loops on. It must stay equal to the 1 tested in
     * ProgressHandler.
     */
    private static final int PROGRESS = 1;
    /**
     * When the service connects, the controller keeps it, registers as its listener and asks it
     * for the page course's item table; onItemLoaded and onItemPrepared follow from that. The
     * disconnect callback does nothing, so playerService keeps its last value.
     */
    private final ServiceConnection playerConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PlayerService.LocalBinder binder = (PlayerService.LocalBinder) service;
            playerService = binder.getService();
            playerService.addListener(NewAudioController.this);
            playerService.requestMapTable(activity.parents, activity.itemId);
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

}
