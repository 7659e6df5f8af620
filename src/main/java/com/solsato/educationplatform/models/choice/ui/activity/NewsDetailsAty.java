/*
 * Shows one news item's detail page: a header with the title, a media player bar, the HTML body in
 * a WebView, ads and related items, followed by a paged comment list and a bottom bar for
 * commenting, liking and sharing. onCreate binds PlayerService, builds the views and calls
 * requestNewsDetail. Every server reply returns through onRequestFinished or onAccessResult, which
 * dispatch on the request model type to bindNewsDetail, bindCommentList or the like, comment and
 * report handlers. Playback state flows the other way, from PlayerService listener callbacks and a
 * once-per-second handler loop into the seek bar and play button. Opening another item in place
 * rewrites zxId and reruns requestNewsDetail, which resets per-item flags, and browse data is
 * reported on every onStop.
 */
package com.solsato.educationplatform.models.choice.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import app.cachedb.DbCacheHandler;
import app.course2.KeyboardVisibilityWatcher;
import app.text.StringUtils;
import app.util.LogUtil;
import app.codec.SettingsStore;
import app.codec.TimeFormatUtils;
import dialog.OnItemSelectedListener;
import com.solsato.educationplatform.common.tools.app.util.AppUtils;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import com.solsato.educationplatform.common.comment.view.callback.CommentActionListener;
import com.solsato.educationplatform.bases.MainApplication;
import app.dialog.BasePopupWindow;
import app.base.BaseActivity;
import app.naming.PayCodes;
import com.solsato.educationplatform.models.choice.network.reqmodel.NewsDetailCommentReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.NewsDetailReportReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.NewsInfoReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.NewsPraiseReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.SaveAdReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.ZxCommentReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.NewsDetailAdItemModel;
import com.solsato.educationplatform.models.choice.network.respmodel.NewsDetailRecommItemModel;
import com.solsato.educationplatform.models.choice.network.respmodel.NewsDetailRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.NewsPraiseRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.SeriesItemModel;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import mode.UserType;
import com.solsato.educationplatform.models.choice.ui.adapter.CommentAdapter;
import com.solsato.educationplatform.models.choice.ui.view.NewSeriesPopWindow;
import com.solsato.educationplatform.models.choice.ui.view.audioplayer.PlayerService;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import app.dialog.ImageSaver;
import com.solsato.educationplatform.models.recommend.network.reqmodel.ReportNewsReqModel;
import com.solsato.educationplatform.models.recommend.ui.activity.GoodsDetailActivity;
import com.solsato.educationplatform.models.choice.ui.view.CommentReportPop;
import com.solsato.educationplatform.models.topic.network.respmodel.TopicDetailItemRespModel;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import request.RequestBuilder2;
import request.ResponseParser;
import app.images.NavigationUtils;
import app.network.NetworkUtils;
import app.course2.ToastUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Element;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import app.course2.TimeUtils;
import app.codec.AppHelper;

/**
 * Implements the player, click, series-pick, popup-button, pull-to-refresh and long-click
 * callbacks itself, so one instance receives all of this page's UI and playback events and keeps
 * the state they share in the fields below.
 */
public class NewsDetailsAty extends BaseActivity
        implements PlayerService.PlaybackListener, View.OnClickListener, NewSeriesPopWindow.SeriesSelectListener, BasePopupWindow.ClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, View.OnLongClickListener {
    /**
     * Comment total as text from the last detail response; a value of "0" makes the comment button
     * open the input dialog instead of scrolling, and it is handed to CommentAdapter on every
     * comment bind.
     */
    public String commentCount;
    /**
     * Comment to jump to, taken from the launching intent; when non-empty, a non-cached detail
     * response scrolls the list to the comments and the id is sent with the detail request.
     */
    public String commentId;
    public String shareTitle;
    public String shareUrl;
    /**
     * Id of the news item on screen. It is rewritten whenever another item is opened in place,
     * read by every request builder, and compared with PlayerService.currentItem to tell whether
     * the player's item belongs to this page.
     */
    public String zxId;
    /**
     * 播放时长
     */
    private long duration;
    /**
     * Sent as isPlay by reportBrowse; becomes "1" when togglePlay runs while needRecordBrowse is
     * still true.
     */
    public String playFlag = "0";
    private String longClickImageUrl;
    /**
     * Like code sent by reportBrowse: "3" when not liked, "2" when the detail says it was already
     * liked, "1" after a like and "4" after an unlike sent from this page.
     */
    public String likeType = "3";
    /**
     * Raw like count echoed back in each like request; refreshed from every detail bind and every
     * like response on the item itself.
     */
    private String likeCountReal;
    private String originalUserName;
    /**
     * Time stamp of when the current item was opened; taken in initView and again each time
     * another item is opened in place.
     */
    private String browseTime;
    private String reportUserId;//举报评论的原作者
    /**
     * 分页加载的当前页码
     */
    private int pageNum = 1;

    /**
     * 当前播放系列信息
     */
    private SeriesItemModel currentSeries;
    /**
     * Last detail response. The ban checks, showCommentDialog's guard aside, and updateLikeState
     * read it directly, so those paths require a detail to have arrived first.
     */
    private NewsDetailRespModel newsDetail;
    /**
     * Item last reported by onItemLoaded, used to ignore repeated reports of the same item.
     */
    public String currentItemId;
    /**
     * One past the last visible list position, updated on every scroll and read when scrolling
     * stops to decide whether to load the next comment page.
     */
    private int lastVisibleIndex;
    private Bitmap longClickBitmap;

    /**
     * 拖动进度条标识
     */
    private boolean isSeeking;
    /**
     * 点击播放/暂停标识
     */
    private boolean pausedByUser;
    /**
     * 用户在流量提示中选择暂停后，跳过下一次播放
     */
    private boolean skipAutoPlay;
    /**
     * 从系列列表选择播放后需要刷新详情
     */
    private boolean pendingAutoPlay;
    /**
     * 点赞更新标记
     */
    private boolean likeUpdated;
    /**
     * 是否需要置顶
     */
    private boolean needScrollTop;
    /**
     * it's allowed to scroll to top
     */
    private boolean scrollToTopPending;
    /**
     * 是否显示返回图标
     */
    public boolean showBackIcon;
    /**
     * 首次提示非wifi环境播放
     */
    private boolean firstAutoPlay = true;
    /**
     * 评论成功标记
     */
    private boolean commentPosted;
    /**
     * 是否记录播放行为
     */
    private boolean needRecordBrowse = true;
    /**
     * 非wifi环境下播放前是否需要提示
     */
    private boolean autoPlayEnabled = true;
    /**
     * 错误记录
     */
    private boolean netError;
    /**
     * netError and dbError record failures of the detail request from the network and from the
     * local cache; only when both are set is the error screen shown, and requestNewsDetail clears
     * both.
     */
    private boolean dbError;

    /**
     * Fields marked with BindView are filled by ButterKnife.bind in onCreate, so they are null
     * until then and initView must run afterwards.
     */
    @BindView(R.id.refresh_listview)
    PullToRefreshListView refreshListView;
    @BindView(R.id.reload_btn)
    Button reloadBtn;
    @BindView(R.id.empty_layout)
    View emptyLayout;
    @BindView(R.id.iv_comment)
    ImageView commentIv;
    @BindView(R.id.layout_comment)
    RelativeLayout commentLayout;
    @BindView(R.id.tv_comment_num)
    TextView commentNumTv;
    @BindView(R.id.layout_up)
    RelativeLayout upLayout;
    @BindView(R.id.upTextView)
    TextView upTextView;
    @BindView(R.id.upImageView)
    ImageView upImageView;
    /**
     * Bottom input bar: it mirrors the comment draft typed in the dialog and opens the comment
     * dialog when tapped; it is disabled once a ban is reported.
     */
    @BindView(R.id.btn_input)
    TextView reportTv;
    /**
     * Share button; bindNewsDetail hides it when the detail has no share URL.
     */
    @BindView(R.id.iv_history)
    ImageView shareIv;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;

    /**
     * Set only when the bound service connects; until then the paths that check it for null skip
     * series requests and playback, which can happen if the first detail response arrives before
     * the connection.
     */
    public PlayerService playerService;

    /**
     * header组件
     */
    private TextView headerTitleTv;
    private TextView subTitleTv;
    private TextView dateTv;
    private TextView browseNumTv;
    private LinearLayout videoLayout;
    private TextView detailTitleTv;
    private TextView currentTimeTv;
    private SeekBar seekBar;
    private ImageButton playBtn;
    private TextView totalTimeTv;
    private TextView playlistTv;
    private WebView detailWebView;
    private TextView recommendTitleTv;
    private LinearLayout recommendLayout;
    private LinearLayout adLayout;
    /**
     * Inflated in initView but added to the list only when the first non-null comment list is
     * bound, so the header shows up together with the adapter.
     */
    private View headerView;
    /**
     * Created on the first non-null comment list; its count drives paging, where a non-zero
     * multiple of 20 means another page may exist.
     */
    private CommentAdapter topicAdapter;

    /**
     * 上一次webView加载的数据，用于避免重复加载
     */
    private String lastCourseDetails;

    /**
     * Runs the progress loop as message 1 and also the delayed binding of ads, comments and
     * recommendations; onDestroy removes only message 1.
     */
    private PlaybackProgressHandler uiHandler = new PlaybackProgressHandler(this);
    /**
     * Comment dialog from the latest showCommentInput call; it is cancelled when the keyboard
     * hides and after a comment is sent.
     */
    private Dialog inputDialog;
    private EditText commentEdit;
    private NewSeriesPopWindow seriesPopWindow;
    /**
     * Mobile-data prompt built lazily by showMobileDataDialog and only for logged-in users, so
     * callers check it for null before showing it.
     */
    private BasePopupWindow wifiDialog;

    /**
     * Mirrors the comment icon on screen: the grey icon means the list is at the header, the red
     * one means it is scrolled into the comments, and onClick reads it to decide which way to
     * scroll.
     */
    private int commentIconRes;//de_header_item_dropdown_up
    /**
     * Mirrors the like icon; de_up means not liked, so a tap sends a like, and any other value
     * sends an unlike.
     */
    private int upIconRes;//de_up

    /**
     * Keeps only a weak reference so pending messages do not hold a finished page; message 1
     * drives a self-repeating refresh of the seek bar and time labels.
     */
    private static class PlaybackProgressHandler extends Handler {
        private WeakReference<NewsDetailsAty> atyRef;

        public PlaybackProgressHandler(NewsDetailsAty newsDetailsAty) {
            this.atyRef = new WeakReference<>(newsDetailsAty);
        }

        @Override
        public void handleMessage(Message msg) {
            NewsDetailsAty aty = atyRef.get();
            if (aty == null) return;

            // The loop ends without rescheduling while the user drags the seek bar or before the
            // service is bound; onStopTrackingTouch, onStarted and requestNewsDetail send message
            // 1 again to restart it.
            if (msg.what == 1 && aty.playerService != null && !aty.isSeeking) {
                // When the player holds no item or another item, this page shows zeros instead of
                // that item's progress.
                if (PlayerService.currentItem == null || !TextUtils.equals(PlayerService.currentItem.getItemId(), aty.zxId)) {
                    aty.resetProgress();
                } else {
                    long current = aty.playerService.getCurrentPosition();
                    aty.duration = aty.playerService.getDuration();
                    // Progress is a percentage for the seek bar's max of 100: 30,000 ms played of
                    // a 120,000 ms duration gives 25, and a zero duration gives 0 instead of
                    // dividing by zero.
                    aty.seekBar.setProgress(aty.duration > 0 ? Math.round(current * 100f / aty.duration) : 0);
                    aty.currentTimeTv.setText(TimeUtils.formatDuration(current));
                    aty.totalTimeTv.setText(TimeUtils.formatDuration(aty.duration));
                }
                // Reschedules itself one second later as long as the conditions above still hold.
                sendEmptyMessageDelayed(1, 1000);
            }
        }
    }

    /**
     * Registers the page as a playback listener once the service is bound; the listener is removed
     * again in onDestroy, and disconnect does nothing.
     */
    private ServiceConnection playerConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
                      PlayerService.LocalBinder binder = (PlayerService.LocalBinder) service;
            playerService = binder.getService();
            playerService.addListener(NewsDetailsAty.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Binding is asynchronous, so playerService stays null until onServiceConnected runs.
     */
    private void bindPlayerService() {
        Intent playIntent = new Intent(this, PlayerService.class);
        bindService(playIntent, playerConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Registered in onCreate for the action_login broadcast and unregistered in onDestroy; after a
     * login it runs togglePlay when the current detail has a video.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (newsDetail != null && !TextUtils.isEmpty(newsDetail.getVideoUrl())) {
                togglePlay();
            }
        }
    };

    private TextWatcher commentTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Copies the draft into the bottom bar on every edit; showCommentDialog reads it back
            // as the dialog's initial text, so a cancelled draft survives until a comment is
            // posted.
            String content = commentEdit.getText().toString();
            if (content != null) {
                reportTv.setText(content);
            }
        }
    };

    /**
     * Called from a comment's report popup; it checks login and the ban flag of the last detail,
     * then opens the report choices using the author stored in reportUserId by onMoreClick.
     */
    private CommentReportPop.ReportListener reportListener = new CommentReportPop.ReportListener() {
        @Override
        public void onReport(String commentId) {
            if (!SettingsStore.isFlagOn(NewsDetailsAty.this, "isLogin")) {
                PageStatistics.openLogin(NewsDetailsAty.this, 71);
                return;
            }
            if (TextUtils.equals(newsDetail.getIsBeBanned(), "1")) {
                showBannedDialog();
                return;
            }
            showReportDialog(commentId, reportUserId);
        }
    };

    /**
     * Handles taps from comment rows with the same login and ban checks as reporting.
     */
    CommentActionListener topicListener = new CommentActionListener() {
        @Override
        public void onReplyClick(TopicDetailItemRespModel data) {
            if (!SettingsStore.isFlagOn(NewsDetailsAty.this, "isLogin")) {
                PageStatistics.openLogin(NewsDetailsAty.this, 72);
                return;
            }
            if (TextUtils.equals(newsDetail.getIsBeBanned(), "1")) {
                showBannedDialog();
                return;
            }
            // A row with a comment id starts a reply with "@username" as hint and the author's id;
            // without one a top-level comment dialog opens.
            if (data != null && !TextUtils.isEmpty(data.getCommentId())) {
                showCommentInput(data.getCommentId(), "@" + data.getUsername(), "", data.getOriginalUserId());
            } else {
                showCommentDialog();
            }
        }

        @Override
        public void onMoreClick(TopicDetailItemRespModel data, View refView) {
            // Remembered here because CommentReportPop hands back only the comment id.
            reportUserId = data.getOriginalUserId();
            CommentReportPop reportPop = new CommentReportPop(NewsDetailsAty.this, reportListener, data.getCommentId(), data.isReport());
            int[] location = new int[2];
            refView.getLocationOnScreen(location);
            // Places the popup left of the more button: x is its left edge minus its width plus
            // 12dp, y its top edge plus 18dp. At density 2, a 40 px wide button at (600, 400) puts
            // the popup at (584, 436).
            reportPop.showAtLocation(refView, Gravity.NO_GRAVITY, location[0] - refView.getWidth() + (int) (12 * NavigationUtils.getScreenDensity(NewsDetailsAty.this)), location[1] + (int) (18 * NavigationUtils.getScreenDensity(NewsDetailsAty.this)));
        }
    };

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_details;
    }

    @Override
    protected void initData() {

    }

    /**
     * 10dp converted to pixels, for example 30 px at density 3.
     */
    protected int getCorrectionSize() {
        return (int) NavigationUtils.dpToPx(this, 10);
    }

    /**
     * Reads the item id, the comment to jump to and the back-icon flag; the extra keys are string
     * resources.
     */
    private void readIntentExtras(Intent intent) {
        zxId = intent.getStringExtra(getString(R.string.ZX_Id));
        commentId = intent.getStringExtra(getString(R.string.commentId));
        showBackIcon = getIntent().getBooleanExtra(getString(R.string.back_icon), false);
    }

    /**
     * Wires the list, bottom bar and header views; it must run after ButterKnife.bind and before
     * any response is bound, since bindNewsDetail writes into the header views created here.
     */
    private void initView() {
        if (showBackIcon) {
            backButton.setImageResource(R.drawable.action_bar_btn_back);
        }

        AppUtils.setRefreshLabels(this, refreshListView);
        refreshListView.setOnRefreshListener(this);
        browseTime = PageStatistics.getCurrentTime();
        // 滑动到评论列表底部附近时加载下一页
        refreshListView.getRefreshableView().setOnScrollListener(
                new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                        // Paging continues only when the loaded count is a non-zero multiple of
                        // 20, meaning the last page came back full.
                        if (topicAdapter == null || topicAdapter.getCount() == 0 || topicAdapter.getCount() % 20 != 0) {
                            return;
                        }
                        // Loads the next page when scrolling stops with the last visible position
                        // between 10 below and 3 above the count and the count not behind pageNum.
                        // With 40 comments, pageNum 2 and lastVisibleIndex 35, pageNum becomes 3
                        // and page 3 is requested; while it is pending, 40 < 60 blocks a second
                        // request.
                        if (lastVisibleIndex > topicAdapter.getCount() - 10
                                && lastVisibleIndex < topicAdapter.getCount() + 4
                                && topicAdapter.getCount() >= pageNum * 20) {
                            pageNum = topicAdapter.getCount() / 20 + 1;
                            requestComments();
                        }
                    }

                    @Override
                    public void onScroll(AbsListView absListView, int firstVisibleItem,
                                         int visibleItemCount, int totalItemCount) {
                        // The bar title is hidden while the header, which shows the title itself,
                        // is at the top.
                        titleView.setVisibility(firstVisibleItem == 0 ? View.INVISIBLE : View.VISIBLE);
                        lastVisibleIndex = firstVisibleItem + visibleItemCount;
                        // 根据滑动位置切换评论图标
                        int resId;
                        // Grey icon and visible count badge while the header is at the top, red
                        // icon and no badge once scrolled into the list; commentIconRes follows so
                        // the comment button knows which way to scroll.
                        if (firstVisibleItem < 1 || visibleItemCount <= 1) {
                            resId = R.drawable.de_header_item_dropdown_up;
                            if (!TextUtils.isEmpty(commentNumTv.getText()) && !TextUtils.equals(commentNumTv.getText(), "0")) {
                                commentNumTv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            commentNumTv.setVisibility(View.GONE);
                            resId = R.drawable.de_header_item_dropdown_up_red;
                        }
                        commentIv.setImageResource(resId);
                        commentIconRes = resId;
                    }
                }
        );
        reloadBtn.setOnClickListener(this);
        reportTv.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        commentIconRes = R.drawable.de_header_item_dropdown_up;
        upLayout.setOnClickListener(this);
        upIconRes = R.drawable.de_up;
        shareIv.setOnClickListener(this);

        headerView = LayoutInflater.from(this).inflate(R.layout.header_labourtry_details, null);
        headerTitleTv = (TextView) headerView.findViewById(R.id.tv_title);
        subTitleTv = (TextView) headerView.findViewById(R.id.tv_sub_title);
        dateTv = (TextView) headerView.findViewById(R.id.tv_date);
        browseNumTv = (TextView) headerView.findViewById(R.id.tv_browse_num);
        videoLayout = (LinearLayout) headerView.findViewById(R.id.rl_order_layout);
        detailTitleTv = (TextView) headerView.findViewById(R.id.tv_item_title);
        currentTimeTv = (TextView) headerView.findViewById(R.id.tv_play_time);
        playBtn = (ImageButton) headerView.findViewById(R.id.btn_play);
        playBtn.setOnClickListener(this);
        seekBar = (SeekBar) headerView.findViewById(R.id.rk_one_school_seekbar);
        totalTimeTv = (TextView) headerView.findViewById(R.id.tv_total_time);
        playlistTv = (TextView) headerView.findViewById(R.id.tv_playlist);
        playlistTv.setOnClickListener(this);
        detailWebView = (WebView) headerView.findViewById(R.id.webview);
        detailWebView.setOnLongClickListener(this);
        detailWebView.setHorizontalScrollBarEnabled(false);
        detailWebView.setVerticalScrollBarEnabled(false);
        // Mixed content mode exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            detailWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        recommendTitleTv = (TextView) headerView.findViewById(R.id.tv_title_replation);
        recommendLayout = (LinearLayout) headerView.findViewById(R.id.layout_related);
        adLayout = (LinearLayout) headerView.findViewById(R.id.ad_layout);
        // Series popup reports picks back through onSeriesSelected.
        seriesPopWindow = new NewSeriesPopWindow(this, true);
        seriesPopWindow.setSelectListener(this);

        // 进度条可交互控制
        seekBar.setEnabled(false);
        // The bar stays disabled until playback of this item starts (onStarted, onItemLoaded or
        // the check posted by requestNewsDetail).
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private int seekMs;
            private boolean wasPlaying;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && playerService != null) {
                    // Converts the percentage to milliseconds: progress 25 of a 120,000 ms
                    // duration gives 30,000, and the time label follows the drag while the
                    // progress loop is paused.
                    seekMs = (int) (duration * (progress / 100f));
                    String time = TimeUtils.formatDuration(Math.round(duration * (progress / 100f)));
                    currentTimeTv.setText(time);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (playerService != null) {
                    isSeeking = true;
                    uiHandler.removeMessages(1);
                    // Stores true when the player was not playing as the drag began; on release
                    // togglePlay is then called to start it.
                    wasPlaying = !(playerService.isPlaying());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeeking = false;
                // Seeks to the dragged position, then restarts the progress loop that
                // onStartTrackingTouch stopped; isSeeking is cleared first so the handler runs
                // again.
                playerService.seekTo(seekMs);
                if (wasPlaying) {
                    togglePlay();
                }
                uiHandler.sendEmptyMessage(1);
            }
        });
        // Matches the 0 to 100 percentage used by the progress loop and the drag handler.
        seekBar.setMax(100);

        // Hiding the keyboard also cancels an open comment dialog.
        KeyboardVisibilityWatcher.attach(this, new KeyboardVisibilityWatcher.KeyboardListener() {
            @Override
            public void onKeyboardHidden() {
                if (inputDialog != null && inputDialog.isShowing()) {
                    inputDialog.cancel();
                }
            }

            public void onKeyboardShow() {
            }
        });
    }

    /**
     * Used by the play button and the login broadcast: checks login and connectivity, marks the
     * item as played for reportBrowse, then pauses if the service is playing this very item and
     * otherwise starts playback, logging a play or pause event.
     */
    public void togglePlay() {
        if (!SettingsStore.isFlagOn(this, "isLogin")) {
            PageStatistics.openLogin(this, 73);
            return;
        }
        if (NetworkUtils.getNetworkType(this).equals("unknown")) {
            ToastUtils.showToast(this, getString(R.string.no_internet), Toast.LENGTH_SHORT);
            return;
        }
        // needRecordBrowse turns false once browse data is reported or another item is opened in
        // place, after which playFlag is no longer changed.
        if (needRecordBrowse) {
            // 在资讯详情页点击播放按钮即认为用户播放了资讯视频
            playFlag = "1";
        }
        String statsKey;
        // Pauses only when the playing item is this page's item; a player busy with another item
        // goes through startPlayback, which switches it.
        if (playerService.isPlaying() && TextUtils.equals(zxId, PlayerService.currentItem.getItemId())) {
            pausedByUser = true;
            playerService.pause(true);
            statsKey = "click_jinkuNews_detail_pause";
        } else {
            pausedByUser = false;
            startPlayback();
            statsKey = "click_jinkuNews_detail_play";
        }
        PageStatistics.onEvent(this, null, statsKey);
    }

    private void resetProgress() {
        seekBar.setProgress(0);
        currentTimeTv.setText(TimeUtils.formatDuration(0));
        totalTimeTv.setText(TimeUtils.formatDuration(0));
    }

    /**
     * Starts or resumes this page's media after the mobile-data check.
     */
    private void startPlayback() {
        if (playerService == null) {
            return;
        }
        // On a non-wifi network, and only while mobile playback has not yet been accepted on this
        // page, either prompts or warns.
        if (!TextUtils.equals(NetworkUtils.getNetworkType(this), "wifi")
                && autoPlayEnabled) {
            // Prompts only when mobile playback is off in settings, nothing is playing and the
            // app-wide tip is still pending; the prompt's right button starts playback itself in
            // onAction, so this returns.
            if (!SettingsStore.isFlagOn(this, "playVideoType") && !playerService.isPlaying() && MainApplication.mobileDataTipPending) {
                showMobileDataDialog();
                if (wifiDialog != null) {
                    wifiDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                return;
            }
            // Keeps the warning toast from repeating on this page.
            autoPlayEnabled = false;
            ToastUtils.showToast(this,
                    "非wifi环境播放，请注意流量消耗", Toast.LENGTH_LONG);
        }
        // A prepared player holding another item is switched to this page's series; otherwise a
        // prepared player resumes and an unprepared one starts from scratch.
        if (PlayerService.isPrepared() && !TextUtils.equals(zxId, PlayerService.currentItem.getItemId())) {
            seekBar.setProgress(0);
            playSeries(currentSeries);
        } else {
            if (PlayerService.isPrepared()) {
                playerService.resumePlayback();
            } else {
                playerService.startPlayback();
            }
        }
    }

    /**
     * Builds the prompt once and reuses it; for users not logged in nothing is built, leaving
     * wifiDialog null.
     */
    private void showMobileDataDialog() {
        if (!SettingsStore.isFlagOn(this, "isLogin")) {
            return;
        }
        if (wifiDialog == null) {
            wifiDialog = new BasePopupWindow(this);
            wifiDialog.setTitle("提示");
            wifiDialog.setMessage("当前为非wifi环境，是否使用移动流量播放");
            wifiDialog.setButtons("暂停播放", "继续播放");
            wifiDialog.setClickListener(this);
        }
    }

    /**
     * Fills the page from a detail response. It runs for cached and network replies alike, so
     * steps tolerate repeats: the WebView reload is skipped when the HTML is unchanged and list
     * positioning happens only for non-cached data.
     */
    private void bindNewsDetail(final NewsDetailRespModel detail, boolean isCached) {
        // A status of "0" shows the deleted-item empty state, hides the list and bottom bar, and
        // skips all other binding.
        if (TextUtils.equals(detail.getZxStatus(), "0")) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
            NavigationUtils.setEmptyState(emptyLayout, "no_date", R.drawable.base_fra_empty_img);
            ((TextView) emptyLayout.findViewById(R.id.empty_txt_tip)).setText("资讯被删除");
            bottomLayout.setVisibility(View.GONE);
            return;
        } else {
            emptyLayout.setVisibility(View.GONE);
            refreshListView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }

        // Adopts the id and author name from the response; the author name is sent with comments,
        // likes and reports.
        zxId = detail.getZxId();
        originalUserName = detail.getOriginalUserName();

        //分享
        shareUrl = detail.getShareUrl();
        if (TextUtils.isEmpty(shareUrl)) {
            shareIv.setVisibility(View.GONE);
        } else {
            shareIv.setVisibility(View.VISIBLE);
        }
        shareTitle = detail.getShareTitle();
        headerTitleTv.setText(detail.getTitle());
        titleView.setText(detail.getTitle());
        subTitleTv.setText(detail.getSubTitle());
        dateTv.setText(TimeFormatUtils.formatTimeAgo(detail.getTime()));
        browseNumTv.setText(detail.getBrowseNum());
        detailTitleTv.setText(detail.getTitle());
        // A playlist flag of "1" asks the service for the item's series, which only happens once
        // the service is bound.
        if (TextUtils.equals(detail.getIsPlaylist(), "0")) {
            playlistTv.setVisibility(View.GONE);
        } else if (TextUtils.equals(detail.getIsPlaylist(), "1")) {
            playlistTv.setVisibility(View.VISIBLE);
            if (playerService != null) {
                playerService.requestZxSeries("0", zxId);
            }
        }
        if (!TextUtils.isEmpty(detail.getVideoUrl())) {
            videoLayout.setVisibility(View.VISIBLE);
            // Shows the detail's duration text until the player reports one, or 0 formatted when
            // none is given.
            totalTimeTv.setText(TextUtils.isEmpty(detail.getGoodsTime()) ? TimeUtils.formatDuration(0) : detail.getGoodsTime());

            // Wraps the item in a SeriesItemModel so the player handles a single item the same way
            // as a series entry.
            SeriesItemModel series = new SeriesItemModel();
            series.setTitle(detail.getTitle());
            series.setItemId(detail.getZxId());
            series.setImgUrl(detail.getImgUrl());
            series.setVideoUrl(detail.getVideoUrl());
            series.setSourceVideoUrl(detail.getSourceVideoUrl());
            series.setGoodsTime(detail.getGoodsTime());
            currentSeries = series;
            // Non-wifi, mobile playback off in settings and auto_play on means prompt instead of
            // playing.
            if (!TextUtils.equals(NetworkUtils.getNetworkType(this), "wifi")
                    && !SettingsStore.isFlagOn(this, "playVideoType")
                    && SettingsStore.isFlagOn(this, "auto_play")) {
                showMobileDataDialog();
                // The prompt is offered only on the first such bind of this page, so a cached
                // reply followed by the network reply cannot open it twice.
                if (firstAutoPlay) {
                    if (MainApplication.mobileDataTipPending && wifiDialog != null
                            && !wifiDialog.isShowing()) {
                        wifiDialog.showAtLocation(getWindow().getDecorView(),
                                Gravity.CENTER, 0, 0);
                    }
                    firstAutoPlay = false;
                }
            } else if (playerService != null) {
                // An idle player gets this item, with the service's autoPlay field set to the
                // negation of the auto_play setting; a player busy with another item is switched
                // only when auto_play is on.
                if (!playerService.isPlaying()) {
                    playerService.autoPlay = !(SettingsStore.isFlagOn(this, "auto_play"));
                    playerService.play(series);
                } else if (PlayerService.currentItem != null
                        && !TextUtils.equals(currentSeries.getItemId(), PlayerService.currentItem.getItemId())) {
                    if (SettingsStore.isFlagOn(this, "auto_play")) {
                        playerService.play(series);
                    }
                }
            }
        } else {
            videoLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(detail.getCourseDetails())) {
            detailWebView.setVisibility(View.VISIBLE);
            // Reloading identical HTML would reset the WebView, so the last loaded body is
            // compared first.
            if (!TextUtils.equals(lastCourseDetails, detail.getCourseDetails())) {
                detailWebView.loadDataWithBaseURL(null, formatHtml(detail.getCourseDetails()), "text/html", "UTF-8", null);
                lastCourseDetails = detail.getCourseDetails();
            }
        } else {
            detailWebView.setVisibility(View.GONE);
        }

        // Computed now because requestNewsDetail may clear commentPosted before the delayed block
        // runs; cached replies are excluded so the list is positioned once, with fresh data.
        final boolean toComments = (commentPosted || !TextUtils.isEmpty(commentId)) && !isCached;
        // 延迟刷新广告、评论及相关推荐
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed block can outlive the page, so it stops when the activity is
                // finishing or destroyed.
                if (NewsDetailsAty.this == null || NewsDetailsAty.this.isDestroyed() || NewsDetailsAty.this.isFinishing()) {
                    return;
                }

                bindAdList(detail.getZxAdvList());
                if (!TextUtils.isEmpty(detail.getCommentCount()) && !TextUtils.equals(detail.getCommentCount(), "0")) {
                    commentNumTv.setVisibility(View.VISIBLE);
                    commentNumTv.setText(detail.getCommentCount());
                } else {
                    commentNumTv.setVisibility(View.GONE);
                }
                commentCount = detail.getCommentCount();
                // Bound as page 1, which clears rows from any earlier page before the new ones are
                // set.
                bindCommentList(detail.getCommAdvList(), 1);
                // 评论成功或指定了评论时定位到评论列表（列表刷新之后）
                if (toComments) {
                    // Scrolls list position 2 to the top, the same position the comment button
                    // uses to jump to the comments.
                    refreshListView.getRefreshableView().setSelectionFromTop(2, 0);
                }
                if (detail.getZxList() != null && detail.getZxList().size() > 0) {
                    recommendTitleTv.setVisibility(View.VISIBLE);
                    recommendLayout.setVisibility(View.VISIBLE);
                    bindRecommendList(detail.getZxList());
                } else {
                    recommendTitleTv.setVisibility(View.GONE);
                    recommendLayout.setVisibility(View.GONE);
                }
            }
        }, 500);

        // 更新点赞状态
        updateLikeState(detail.getLikeCount(), detail.getIsLike());

        // The success toast shows only after a posted comment, not for a jump to a given comment.
        if (toComments && commentPosted) {
            ToastUtils.showToast(this, "评论成功", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Rebuilds the ad rows from scratch on each call and hides the block when there are none.
     */
    private void bindAdList(List<NewsDetailAdItemModel> list) {
        adLayout.removeAllViews();
        if (list == null || list.isEmpty()) {
            adLayout.setVisibility(View.GONE);
            return;
        }
        adLayout.setVisibility(View.VISIBLE);
        for (final NewsDetailAdItemModel advert : list) {
            View adView = LayoutInflater.from(this).inflate(R.layout.ad_item_view, adLayout, false);
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (advert == null)
                        return;
                    // Counts the tap on the server before acting on it, then logs a statistics
                    // event.
                    reportAdClick(advert.getAdvId());
                    handleAdAction(advert);
                    PageStatistics.onEvent(NewsDetailsAty.this, null,
                            "click_jinkuNews_detail_ad");
                }
            });

            ImageView imgView = (ImageView) adView.findViewById(R.id.img_ad);
            // Falls back to a local image path derived from the same URL when the network load
            // fails.
            Glide.with(this).load(advert.getImgUrl()).apply(HomePageAty.optionsDefault)
                    .error(Glide.with(this).load(NavigationUtils.getLocalImagePath(this, advert.getImgUrl())))
                    .into(imgView);
            TextView titleView = (TextView) adView.findViewById(R.id.tv_ad_title);
            titleView.setText(advert.getTitle());
            adLayout.addView(adView);
        }
    }

    /**
     * Records an ad tap on the server; its success only writes a log line in onRequestFinished.
     */
    private void reportAdClick(String advId) {
        setRequestEnabled(true);
        SaveAdReqModel req = new SaveAdReqModel();
        req.setAdvId(advId);
        trackRequest(
                RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.zxSaveAd), req),
                ResponseParser.create(CommitInfoRespModel.class, null));
    }

    /**
     * Type "1" opens a product page, "2" opens another news item in this page, "3" opens a web
     * view, and any other type does nothing.
     */
    private void handleAdAction(NewsDetailAdItemModel advert) {
        String type = advert.getType();
        switch (type) {
            case "1": {
                Intent intent;
                String extraKey;
                String extraValue;
                // Pay types listed in PayCodes go to ChoiceFragmentAty, unless validate returns
                // true, which shows a coming-soon toast; other items go to GoodsDetailActivity.
                // Each target reads its own extra keys, and the last extra is the share URL for
                // the first and the price for the second.
                if (PayCodes.getInstance().getPayCodes().contains(PayCodes.getPayType(advert.getParents()))) {
                    if (PayCodes.validate(advert.getParents(),
                            advert.getStructure(), advert.getRelateProductType())) {
                        ToastUtils.showToast(this, "即将上线，敬请期待", Toast.LENGTH_SHORT);
                        return;
                    }
                    intent = new Intent(this, ChoiceFragmentAty.class);
                    intent.putExtra(getString(R.string.ParentsKey), advert.getParents());
                    intent.putExtra(getString(R.string.ItemIdKey), advert.getItemId());
                    intent.putExtra(getString(R.string.ItemTypeKey), advert.getItemType());
                    intent.putExtra(getString(R.string.UiType), advert.getStructure());
                    intent.putExtra(getString(R.string.detailUrlKey), advert.getDetailUrl());
                    intent.putExtra(getString(R.string.courseTitle), advert.getTitle());
                    intent.putExtra(getString(R.string.courseImageUrl), advert.getImgUrl());
                    intent.putExtra(getString(R.string.RegionKey), advert.getRegion());
                    intent.putExtra(getString(R.string.MediaTypeKey), advert.getMediaType());
                    extraKey = getString(R.string.shareUrlKey);
                    extraValue = advert.getShareUrl();
                } else {
                    intent = new Intent(this, GoodsDetailActivity.class);
                    intent.putExtra(getString(R.string.parents), advert.getParents());
                    intent.putExtra(getString(R.string.item_id), advert.getItemId());
                    intent.putExtra(getString(R.string.item_type), advert.getItemType());
                    intent.putExtra(getString(R.string.top_value), advert.getStructure());
                    intent.putExtra(getString(R.string.detail), advert.getDetailUrl());
                    intent.putExtra(getString(R.string.title), advert.getTitle());
                    intent.putExtra(getString(R.string.image_url), advert.getImgUrl());
                    intent.putExtra(getString(R.string.region), advert.getRegion());
                    intent.putExtra(getString(R.string.share_url), advert.getShareUrl());
                    intent.putExtra(getString(R.string.goods_tabs), advert.getTabs());
                    extraKey = getString(R.string.price);
                    extraValue = advert.getPrice();
                }
                intent.putExtra(extraKey, extraValue);
                startActivity(intent);
                break;
            }
            // needRecordBrowse and needScrollTop are set after requestNewsDetail because that call
            // clears needScrollTop; the next detail response then scrolls to the top once.
            case "2":
                zxId = advert.getItemId();
                requestNewsDetail();
                browseTime = PageStatistics.getCurrentTime();
                needRecordBrowse = false;
                needScrollTop = true;
                break;
            case "3":
                NavigationUtils.openWebview(this, advert.getDetailUrl(), advert.getTitle());
                break;
            default:
                break;
        }
    }

    /**
     * The first non-null list creates the adapter; later calls update it. A null list changes no
     * rows but still ends the refresh and resets the pull mode.
     */
    private void bindCommentList(List<TopicDetailItemRespModel> list, int page) {
        if (list != null) {
            if (topicAdapter == null) {
                topicAdapter = new CommentAdapter(this, zxId, topicListener,
                        list.isEmpty(), commentCount);
                topicAdapter.setData(list, list.isEmpty(), commentCount, commentId);
                // The header is added before setAdapter, which older ListView versions require.
                refreshListView.getRefreshableView().addHeaderView(headerView);
                refreshListView.setAdapter(topicAdapter);
            } else {
                if (page == 1) {
                    // Page 1 replaces the rows; later pages are handed to setData without
                    // clearing.
                    topicAdapter.clear();
                }
                topicAdapter.setData(list, list.isEmpty(), commentCount, commentId);
                topicAdapter.notifyDataSetChanged();
            }
        }

        refreshListView.onRefreshComplete();
        // Pulling up is enabled only when the count is a non-zero multiple of 20, matching the
        // scroll-based paging rule.
        if (topicAdapter == null || topicAdapter.getCount() <= 0 || topicAdapter.getCount() % 20 != 0) {
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * Rebuilds the related-item rows from scratch; tapping one opens that item in this page.
     */
    private void bindRecommendList(List<NewsDetailRecommItemModel> list) {
        recommendLayout.removeAllViews();
        if (list == null || list.isEmpty()) {
            recommendTitleTv.setVisibility(View.GONE);
            return;
        }
        recommendTitleTv.setVisibility(View.VISIBLE);
        for (final NewsDetailRecommItemModel recommend : list) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.news_recommend_item, recommendLayout, false);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (recommend == null)
                        return;
                    // Same order as the ad case: flags that requestNewsDetail clears are set after
                    // calling it.
                    zxId = recommend.getItemId();
                    requestNewsDetail();
                    browseTime = PageStatistics.getCurrentTime();
                    needRecordBrowse = false;
                    needScrollTop = true;
                }
            });
            ImageView imgView = (ImageView) itemView.findViewById(R.id.img_bg);
            Glide.with(this).load(recommend.getImgUrl()).apply(HomePageAty.optionsDefault)
                    .error(Glide.with(this).load(NavigationUtils.getLocalImagePath(this, recommend.getImgUrl()))).into(imgView);
            ImageView videoTag = (ImageView) itemView.findViewById(R.id.video_tag);
            // A media type of "1" shows the video tag on the row.
            if (TextUtils.equals(recommend.getMediaType(), "1")) {
                videoTag.setVisibility(View.VISIBLE);
            } else {
                videoTag.setVisibility(View.GONE);
            }
            ((TextView) itemView.findViewById(R.id.tv_recommend_title)).setText(recommend.getTitle());
            ((TextView) itemView.findViewById(R.id.tv_browse_num)).setText(recommend.getBrowseNum());
            ((TextView) itemView.findViewById(R.id.tv_like_num)).setText(recommend.getLikeCount());
            recommendLayout.addView(itemView);
        }
    }

    /**
     * Resets per-item state and requests the detail for zxId. The parser gets a DbCacheHandler and
     * replies carry an isCached flag, so bindNewsDetail may run for a cached copy and again for
     * the network reply.
     */
    private void requestNewsDetail() {
        netError = false;
        dbError = false;
        likeUpdated = false;
        needScrollTop = false;
        commentPosted = false;
        // Lets the next detail response scroll to the top once, if needScrollTop is set by the
        // caller afterwards.
        scrollToTopPending = true;
        pageNum = 1;
        NewsInfoReqModel req = new NewsInfoReqModel();
        req.setZxId(zxId);
        req.setCommentId(commentId);
        trackRequest(
                RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.zxInfo), req),
                ResponseParser.create(NewsDetailRespModel.class, new DbCacheHandler()));
        // Zeroes the bar first, then a posted check restarts the loop only if the bound player
        // already holds this item.
        resetProgress();
        // Runs after the current message, so callers have finished setting their flags before the
        // check.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (playerService != null && PlayerService.currentItem != null
                        && TextUtils.equals(PlayerService.currentItem.getItemId(), zxId)) {
                    uiHandler.sendEmptyMessage(1);
                    seekBar.setEnabled(true);
                }
            }
        });
    }

    /**
     * Requests comment page pageNum; the reply is parsed as NewsDetailRespModel and
     * onRequestFinished reads the page number back from the request.
     */
    public void requestComments() {
        setRequestEnabled(false);
        ZxCommentReqModel req = new ZxCommentReqModel();
        req.setZxId(zxId);
        req.setPageNum(String.valueOf(pageNum));
        trackRequest(
                RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.zxComment), req),
                ResponseParser.create(NewsDetailRespModel.class, null));
    }

    /**
     * 播放系列课程并刷新播放栏
     */
    private void playSeries(SeriesItemModel series) {
        // A pause chosen in the mobile-data prompt skips exactly one call here, then the flag is
        // cleared.
        if (skipAutoPlay) {
            skipAutoPlay = false;
            return;
        }
        if (playerService == null) {
            return;
        }
        // The button shows the state before switching; when idle the bar is also zeroed.
        if (playerService.isPlaying()) {
            playBtn.setImageResource(R.drawable.btn_play_pause);
        } else {
            playBtn.setImageResource(R.drawable.btn_play_start);
            seekBar.setProgress(0);
        }
        // Clears the service's autoPlay field before handing over the series.
        playerService.autoPlay = false;
        playerService.play(series);
    }

    @Override
    public void onPreparing() {
    }

    @Override
    public void onErrorOccurred(int what, int extra) {
    }

    @Override
    public void onBufferingChanged(boolean playing) {
    }

    /**
     * Refreshes the button for any pause, while resume below is limited to this page's item.
     */
    @Override
    public void onPaused() {
        refreshPlayIcon();
    }

    public void onPlaybackResumed() {
        if (PlayerService.currentItem != null
                && TextUtils.equals(PlayerService.currentItem.getItemId(), zxId)) {
            refreshPlayIcon();
        }
    }

    /**
     * 显示评论输入弹框
     */
    private void showCommentInput(final String commentId, String hint,
                                  final String text, final String originalUserId) {
        // createCenterDialog shows the dialog before the identity check, so an unverified user
        // sees it close and gets a toast 200 ms later.
        inputDialog = createCenterDialog(this, R.layout.dialog_add_comment);
        if (TextUtils.equals(SettingsStore.getIdcardExist(this), "0")) {
            if (inputDialog.isShowing()) {
                inputDialog.cancel();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (NewsDetailsAty.this == null || NewsDetailsAty.this.isDestroyed() || NewsDetailsAty.this.isFinishing()) {
                        return;
                    }
                    ToastUtils.showToast(NewsDetailsAty.this, "请先完成实名认证后再发表评论", Toast.LENGTH_SHORT);
                }
            }, 200);
            return;
        }
        commentEdit = (EditText) inputDialog.findViewById(R.id.et_comment);
        commentEdit.setText(text);
        commentEdit.requestFocus();
        // A new EditText comes with each dialog, so the watcher is attached on every call.
        commentEdit.addTextChangedListener(commentTextWatcher);
        commentEdit.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        commentEdit.setHint(hint);
        TextView sendTxt = (TextView) inputDialog.findViewById(R.id.tv_send);
        inputDialog.getWindow().setGravity(Gravity.BOTTOM);
        // The soft keyboard is requested 100 ms later from a Timer thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) commentEdit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(commentEdit, 0);
            }
        }, 100);
        sendTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String comment = commentEdit.getText().toString();
                if (StringUtils.isBlank(comment)) {
                    ToastUtils.showToast(NewsDetailsAty.this, "评论内容不能为空！", Toast.LENGTH_SHORT);
                    return;
                }
                if (Pattern.compile("(https?://|www\\.)\\S+", Pattern.CASE_INSENSITIVE).matcher(comment).find()) {
                    ToastUtils.showToast(NewsDetailsAty.this,
                            "内容含有超链接,请删除后再发布", Toast.LENGTH_SHORT);
                    return;
                }
                // The dialog closes at once; the bottom bar is cleared only when the server
                // accepts the comment.
                sendComment(commentId, comment, originalUserId);
                inputDialog.cancel();
            }
        });
    }

    /**
     * 评论弹框
     */
    private void showCommentDialog() {
        // Does nothing before a detail arrives; a banned user gets the ban notice, a logged-out
        // user the login page, and everyone else a top-level comment input prefilled with the
        // saved draft.
        if (newsDetail == null) {
            return;
        }
        if (TextUtils.equals(newsDetail.getIsBeBanned(), "1")) {
            showBannedDialog();
            return;
        } else if (!SettingsStore.isFlagOn(this, "isLogin")) {
            PageStatistics.openLogin(this, 70);
        } else {
            showCommentInput("", "说两句...", reportTv.getText()
                    .toString(), "");
        }
    }

    /**
     * Only the right button carries a label; a non-cancel action dismisses the popup.
     */
    private void showBannedDialog() {
        final BasePopupWindow dialog = new BasePopupWindow(this);
        dialog.setMessage("您已被禁言，如有问题请联系客服");
        dialog.setButtons("", "知道了");
        dialog.setClickListener(new BasePopupWindow.ClickListener() {
            @Override
            public void onAction(int btnIndex, boolean cancel) {
                if (!cancel) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setAutoCloseOnDismiss(true);
        dialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 弹出居父底部的输入窗口
     */
    public Dialog createCenterDialog(Context context, int layoutId) {
        Dialog dialog = new Dialog(context, R.style.DialogStyleBottomPush);
        View view = View.inflate(context, layoutId, null);
        dialog.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomSheetDialog);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * 切换播放状态后刷新播放按钮
     */
    public void refreshPlayIcon() {
        new Handler().postDelayed(new Runnable() {
                                                          @Override
                                                          public void run() {
                                                              if (playerService == null || NewsDetailsAty.this == null
                                                                      || NewsDetailsAty.this.isDestroyed() || NewsDetailsAty.this.isFinishing()) {
                                                                  return;
                                                              }
                                                              if (playerService.isPlaying()) {
                                                                  playBtn.setImageResource(R.drawable.btn_play_pause);
                                                              } else {
                                                                  if (playBtn.getVisibility() == View.GONE) {
                                                                      playBtn.setVisibility(View.VISIBLE);
                                                                  }
                                                                  playBtn.setImageResource(R.drawable.btn_play_start);
                                                              }
                                                          }
                                                      }
                ,

                100);
    }

    /**
     * 发送评论
     */
    private void sendComment(String commentId, String content,
                             String originalUserId) {
        NewsDetailCommentReqModel req = new NewsDetailCommentReqModel();
        req.setZxId(zxId);
        req.setType(TextUtils.isEmpty(commentId) ? "1" : "2");
        req.setCommentId(commentId);
        req.setContent(content);
        req.setOriginalUserId(originalUserId);
        req.setOriginalUserName(originalUserName);
        trackRequest(
                RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.zxCommitInfo), req),
                ResponseParser.create(CommitInfoRespModel.class, null));
        PageStatistics.onEvent(this, null, "click_jinkuNews_detail_commitComment");
    }

    /**
     * 发送点赞
     */
    public void sendPraise(String type, String commentId,
                           String originalUserId, String likeRealNum) {
        if (TextUtils.equals(type, "0")) {
            likeType = "1";
        } else if (TextUtils.equals(type, "1")) {
            likeType = "4";
        }
        NewsPraiseReqModel req = new NewsPraiseReqModel();
        req.setZxId(zxId);
        req.setCommentId(commentId);
        req.setType(type);
        req.setOriginalUserId(originalUserId);
        req.setOriginalUserName(originalUserName);
        req.setLikeCountReal(likeRealNum);
        trackRequest(
                RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.zxPraise),
                        req), ResponseParser.create(NewsPraiseRespModel.class, null));
    }

    /**
     * 显示返回图标时使用对应的退出动画
     */
    @Override
    public void finish() {
        super.finish();
        if (showBackIcon) {
            overridePendingTransition(R.anim.left_right_transfer_in,
                    R.anim.left_right_transfer_out);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Cases that break log statsKey at the end; cases that return log nothing here or log their
     * own event.
     */
    @Override
    public void onClick(View v) {
        String statsKey;
        switch (v.getId()) {
            case R.id.reload_btn:
                requestNewsDetail();
                return;
            case R.id.layout_comment:// 评论
                // A tap while at the header switches to the red icon and scrolls to the comments,
                // unless the count is "0", which opens the comment dialog instead; a tap while in
                // the comments switches back and scrolls to the top.
                if (commentIconRes == R.drawable.de_header_item_dropdown_up) {
                    PageStatistics.onEvent(this, null, "click_jinkuNews_detail_viewComments");
                    if (TextUtils.isEmpty(commentCount) || Integer.valueOf(commentCount).intValue() != 0) {
                        commentNumTv.setVisibility(View.GONE);
                        commentIv.setImageResource(R.drawable.de_header_item_dropdown_up_red);
                        commentIconRes = R.drawable.de_header_item_dropdown_up_red;
                    } else {
                        showCommentDialog();
                        return;
                    }
                } else {
                    if (!TextUtils.isEmpty(commentNumTv.getText()) && !TextUtils.equals(commentNumTv.getText(), "0")) {
                        commentNumTv.setVisibility(View.VISIBLE);
                    }
                    commentIv.setImageResource(R.drawable.de_header_item_dropdown_up);
                    commentIconRes = R.drawable.de_header_item_dropdown_up;
                }
                // 根据图标状态滚动到评论列表或顶部
                if (topicAdapter != null && topicAdapter.getCount() > 0) {
                    // Posted so the scroll runs after the icon state is set; it reads
                    // commentIconRes when it runs and only acts when there are rows.
                    refreshListView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (commentIconRes == R.drawable.de_header_item_dropdown_up_red) {
                                refreshListView.getRefreshableView().setSelectionFromTop(2, 0);
                            } else {
                                refreshListView.getRefreshableView().setSelectionFromTop(0, 0);
                            }
                        }
                    });
                }
                return;
            case R.id.btn_input:
                showCommentDialog();
                return;
            case R.id.btn_play:
                togglePlay();
                return;
            case R.id.tv_playlist:
                seriesPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                statsKey = "click_jinkuNews_detail_playlist";
                break;
            case R.id.layout_up:// 点赞
                // An unlike returns without logging the like event.
                if (upIconRes == R.drawable.de_up) {
                    sendPraise("0", "", "", likeCountReal);
                } else {
                    sendPraise("1", "", "", likeCountReal);
                    return;
                }
                statsKey = "click_jinkuNews_detail_like";
                break;
            case R.id.iv_history:// 分享
                NavigationUtils.share(this, shareTitle, "",
                        shareUrl);
                statsKey = "click_jinkuNews_detail_share";
                break;
            default:
                return;
        }
        PageStatistics.onEvent(this, null, statsKey);
    }

    /**
     * 更新点赞状态
     */
    public void updateLikeState(String likeNumText, String likeFlag) {
        // After a like response on the item itself this stays true until the next
        // requestNewsDetail, so another detail bind cannot overwrite the like bar.
        if (likeUpdated)
            return;
        likeCountReal = newsDetail.getLikeCountReal();
        if (!TextUtils.isEmpty(likeNumText) && !TextUtils.equals(likeNumText, "0")) {
            upTextView.setVisibility(View.VISIBLE);
            upTextView.setText(likeNumText);
        } else {
            upTextView.setVisibility(View.GONE);
        }

        // A flag of "1" shows liked, "2" or an empty flag shows not liked, and any other value
        // leaves the icon and likeType unchanged.
        if (!TextUtils.isEmpty(likeFlag)) {
            if (TextUtils.equals(likeFlag, "1")) {
                likeType = "2";
                upImageView.setImageResource(R.drawable.de_up_selected);
                upIconRes = R.drawable.de_up_selected;
                return;
            }
            if (!TextUtils.equals(likeFlag, "2")) {
                return;
            }
        }
        upImageView.setImageResource(R.drawable.de_up);
        likeType = "3";
        upIconRes = R.drawable.de_up;
    }

    /**
     * 刷新评论的点赞状态
     */
    public void updateCommentLike(String commentId, boolean isLike,
                                  String likeNum, String likeRealNum) {
        if (topicAdapter == null) {
            return;
        }
        int index = topicAdapter.indexOf(commentId);
        TopicDetailItemRespModel data = (TopicDetailItemRespModel) topicAdapter.getItem(index);
        data.setLikeCount(likeNum);
        data.setLikeCountReal(likeRealNum);
        data.setLike(isLike ? "0" : "1");
        topicAdapter.notifyDataSetChanged();
    }

    /**
     * 上报用户浏览信息
     */
    public void reportBrowse() {
        needRecordBrowse = false;
        setRequestEnabled(true);
        ReportNewsReqModel req = new ReportNewsReqModel();
        req.setBrowseTime(browseTime);
        req.setZxId(zxId);
        req.setIsPlay(playFlag);
        req.setIsLike(likeType);
        trackRequest(
                RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.zxReport), req),
                ResponseParser.create(CommitInfoRespModel.class, null));
    }

    /**
     * The chosen index is shifted by one, so the report type sent is the entry after the selected
     * position: index 0 sends the second entry of reportCont.
     */
    private void showReportDialog(final String commentId, final String originalUserId) {
        final CharSequence[] reportCont = new CharSequence[]{"举报",
                "广告",
                "色情低俗",
                "反动",
                "谣言",
                "欺诈或恶意营销",
                "谩骂", ""};
        AppHelper.showChoiceDialog(this, reportCont, new OnItemSelectedListener() {
            @Override
            public void onSelect(int index) {
                String reportType = (String) reportCont[index + 1];
                sendReport(reportType, commentId, originalUserId);
            }
        }, R.color.emptyFunc);
    }

    /**
     * Reports a comment with its author; a ban reply is handled in onAccessResult.
     */
    private void sendReport(String reportType, String commentId, String originalUserId) {
        NewsDetailReportReqModel req = new NewsDetailReportReqModel();
        req.setZxId(zxId);
        req.setCommentId(commentId);
        req.setReportType(reportType);
        req.setOriginalUserId(originalUserId);
        req.setOriginalUserName(originalUserName);
        trackRequest(
                RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.zxReportInfo), req),
                ResponseParser.create(PersonCenterBaseResponseModel.class, null));
        PageStatistics.onEvent(this, null, "click_jinkuNews_detail_reportComment");
    }

    /**
     * Closes the series popup whenever the page leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (seriesPopWindow != null && seriesPopWindow.isShowing()) {
            seriesPopWindow.dismiss();
        }
    }

    @Override
    protected void onStop() {
        // Reports browse data on every stop, so leaving and returning reports again.
        super.onStop();
        reportBrowse();
    }

    /**
     * Releases the service binding, the receiver, the progress loop and the player listener set up
     * in onCreate and onServiceConnected.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(playerConnection);
        unregisterReceiver(loginReceiver);
        if (uiHandler.hasMessages(1)) {
            uiHandler.removeMessages(1);
        }
        if (playerService != null) {
            playerService.removeListener(this);
        }
        // The long-pressed bitmap is owned by Glide, so only the reference is cleared here.
        if (longClickBitmap != null) {
            longClickBitmap = null;
        }
        PageStatistics.onEvent(this, null, "");
    }

    @Override
    protected void refreshData(boolean cancelNow) {
        finish();
    }

    /**
     * Dispatches each successful reply by its request model type.
     */
    @Override
    public void onRequestFinished(long taskId, RequestModel request,
                                  ResponseModel response, boolean isCached) {
        super.onRequestFinished(taskId, request, response, isCached);
        if (request instanceof NewsInfoReqModel) {
            // Stored before binding because updateLikeState reads newsDetail.
            newsDetail = (NewsDetailRespModel) response;
            bindNewsDetail(newsDetail, isCached);
            // Scrolls to the top once per item opened in place, on whichever reply arrives first.
            if (needScrollTop && scrollToTopPending) {
                refreshListView.getRefreshableView().setSelectionFromTop(0, 0);
                scrollToTopPending = false;
            }
        } else if (request instanceof ZxCommentReqModel) {
            // The page number is read back from the request, so page 1 clears and later pages
            // append.
            bindCommentList(((NewsDetailRespModel) response).getCommAdvList(), Integer.valueOf(((ZxCommentReqModel) request).getPageNum()));
        } else if (request instanceof NewsDetailCommentReqModel) {
            reportTv.setText("");
            // requestNewsDetail clears commentPosted, so the flag is set after the call and the
            // new detail then scrolls to the comments and shows the success toast.
            requestNewsDetail();// 重新获取详情，相当于刷新当前页
            commentPosted = true;
        } else if (request instanceof NewsDetailReportReqModel) {
            ToastUtils.showToast(this, "举报成功", Toast.LENGTH_SHORT);
        } else if (request instanceof NewsPraiseReqModel) {
            NewsPraiseReqModel praiseRequest = (NewsPraiseReqModel) request;
            NewsPraiseRespModel praiseResponse = (NewsPraiseRespModel) response;

            ToastUtils.showToast(this, praiseResponse.getMsg(), Toast.LENGTH_SHORT);
            // An empty comment id means the like was on the news item itself rather than on a
            // comment.
            boolean isPraiseTips = TextUtils.isEmpty(praiseRequest
                    .getCommentId());

            if (isPraiseTips) {
                likeCountReal = praiseResponse.getLikeCountReal();
            }

            // Type "0" was a like and "1" an unlike; comment likes update the row, item likes
            // update the stored detail and the like bar.
            if (TextUtils.equals(praiseRequest.getType(), "0")) {
                if (!isPraiseTips) {
                    updateCommentLike(praiseRequest.getCommentId(), false,
                            praiseResponse.getLikeCount(), praiseResponse
                                    .getLikeCountReal());
                } else {
                    newsDetail.setIsLike("1");
                    newsDetail.setLikeCount(praiseResponse.getLikeCount());
                    newsDetail.setLikeCountReal(praiseResponse
                            .getLikeCountReal());
                    upTextView.setText(praiseResponse.getLikeCount());
                    upImageView.setImageResource(R.drawable.de_up_selected);
                    upIconRes = R.drawable.de_up_selected;
                }
            } else if (TextUtils.equals(praiseRequest.getType(), "1")) {
                if (!isPraiseTips) {
                    updateCommentLike(praiseRequest.getCommentId(), true,
                            praiseResponse.getLikeCount(), praiseResponse
                                    .getLikeCountReal());
                } else {
                    newsDetail.setIsLike("0");
                    newsDetail.setLikeCount(praiseResponse.getLikeCount());
                    newsDetail.setLikeCountReal(praiseResponse
                            .getLikeCountReal());
                    upTextView.setText(praiseResponse.getLikeCount());
                    upImageView.setImageResource(R.drawable.de_up);
                    upIconRes = R.drawable.de_up;
                }
            }
            if (isPraiseTips) {
                // 同步保存资讯的点赞数据
                if (Integer.valueOf(praiseResponse.getLikeCountReal()) > 0) {
                    upTextView.setVisibility(View.VISIBLE);
                } else {
                    upTextView.setVisibility(View.GONE);
                }
                // updateAll with the zxid condition stores the changed like fields for this item;
                // likeUpdated then keeps later detail binds from overwriting the like bar.
                newsDetail.updateAll("zxid=?", zxId);
                likeUpdated = true;
            }
        } else if (request instanceof SaveAdReqModel) {
            LogUtil.logInfo("devtag", "点击广告计数成功");
        }
    }

    /**
     * Ends any running pull-to-refresh first, whatever request failed.
     */
    @Override
    public void onAccessResult(long taskId, RequestModel requestModel, AccessResult errorModel) {
        refreshListView.onRefreshComplete();
        if (requestModel instanceof NewsInfoReqModel) {
            super.onAccessResult(taskId, requestModel, errorModel);
            if (errorModel instanceof NetAccessResult) {
                netError = true;
            }
            if (errorModel instanceof DBAccessResult) {
                dbError = true;
            }
            // The error screen appears only after both the network and the cache have failed for
            // the same detail request.
            if (netError && dbError) {
                emptyLayout.setVisibility(View.VISIBLE);
                NavigationUtils.setEmptyState(emptyLayout, "network_error");
                refreshListView.setEmptyView(emptyLayout);
            }
        } else if (requestModel instanceof NewsDetailCommentReqModel) {
            // A "禁言" error content marks the user as banned: notice shown, bottom bar disabled and
            // the detail's ban flag set so later comment and report taps are stopped early.
            if (TextUtils.equals(errorModel.getContent().toString(),
                    "禁言")) {
                showBannedDialog();
                reportTv.setHint("您已被禁言");
                reportTv.setEnabled(false);
                newsDetail.setIsBeBanned("1");
            } else {
                super.onAccessResult(taskId, requestModel, errorModel);
            }
        } else if (requestModel instanceof NewsDetailReportReqModel) {
            if (TextUtils.equals(errorModel.getContent().toString(),
                    "禁言")) {
                showBannedDialog();
                reportTv.setHint("您已被禁言");
                reportTv.setEnabled(false);
                newsDetail.setIsBeBanned("1");
            } else {
                super.onAccessResult(taskId, requestModel, errorModel);
            }
        } else {
            super.onAccessResult(taskId, requestModel, errorModel);
        }
    }

    /**
     * Enables seeking and restarts the progress loop whenever playback starts.
     */
    @Override
    public void onStarted(int seriesId) {
        seekBar.setEnabled(true);
        // 当前资讯正在播放时显示暂停按钮
        if ((SettingsStore.isFlagOn(this, "auto_play") || !playerService.autoPlay)
                && playerService.isPlaying()
                && PlayerService.currentItem != null
                && TextUtils.equals(PlayerService.currentItem.getItemId(), zxId)) {
            playBtn.setImageResource(R.drawable.btn_play_pause);
        }
        // Removing pending messages before sending one keeps a single loop running.
        if (uiHandler.hasMessages(1)) {
            uiHandler.removeMessages(1);
        }
        uiHandler.sendEmptyMessage(1);
    }

    @Override
    public void onStopped() {
        seekBar.setEnabled(false);
    }

    @Override
    public void onFinished() {
        seekBar.setProgress(0);
    }

    public void onBufferProgress(int progress, int mediaId) {
    }

    /**
     * Ignores a null item or the same item reported again, then syncs the button and seek bar with
     * whether that item is the one playing.
     */
    @Override
    public void onItemLoaded(SeriesItemModel item) {
        if (item == null || TextUtils.equals(currentItemId, item.getItemId())) {
            return;
        }
        currentItemId = item.getItemId();
        if (playerService != null) {
            if (playerService.isPlaying()
                    && TextUtils.equals(currentItemId, PlayerService.currentItem.getItemId())) {
                playBtn.setImageResource(R.drawable.btn_play_pause);
                seekBar.setEnabled(true);
            } else {
                playBtn.setImageResource(R.drawable.btn_play_start);
                seekBar.setProgress(0);
            }
        }
        // Only an item picked from the series list opens in this page; flags that
        // requestNewsDetail clears are set after it.
        if (!pendingAutoPlay) {
            return;
        }
        pendingAutoPlay = false;
        zxId = item.getItemId();
        currentSeries = item;
        browseTime = PageStatistics.getCurrentTime();
        needRecordBrowse = false;
        requestNewsDetail();
        needScrollTop = true;
    }

    @Override
    public void onItemPrepared(SeriesItemModel item) {
    }

    /**
     * Marks the pick so the next onItemLoaded opens the item here, then hands the series to the
     * player.
     */
    @Override
    public void onSeriesSelected(SeriesItemModel item) {
        pendingAutoPlay = true;
        playSeries(item);
    }

    /**
     * Order matters: views are bound before initView uses them, and the detail request runs last;
     * the service connects later, asynchronously.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        registerReceiver(loginReceiver, new IntentFilter("action_login"));
        readIntentExtras(getIntent());
        bindPlayerService();
        initView();
        requestNewsDetail();
    }

    /**
     * Removes the given attributes when present; null input does nothing.
     */
    private static void removeSizeAttrs(Element element, String[] attrs) {
        if (element == null || attrs == null) {
            return;
        }
        for (String attr: attrs) {
            if (element.hasAttr(attr)) {
                element.removeAttr(attr);
            }
        }
    }

    /**
     * 调整HTML元素样式以适配屏幕宽度
     * */
    private static void cleanStyle(Element element) {
        if (element != null) {
            Attributes attrs = element.attributes();
            String tagName = element.tagName();
            String style = attrs.get("style");
            if (!TextUtils.isEmpty(style)) {
                String newStyle = null;
                switch (tagName) {
                    case "section":
                        if (!style.contains("background: url(")) {
                            // Matches widths like "width: 640px;" or "width:12.5px;" and removes
                            // them.
                            newStyle = style.replaceAll("width:\\s*\\d+\\.*\\d+px;", "");
                        }
                        break;
                }
                if (newStyle != null && !newStyle.equals(style)) {
                    style = newStyle;
                    element.attr("style", style);
                }
            }
            if (tagName.equals("img")) {
                // Replaces any existing img style entirely, so it runs after the section check,
                // which only handles section tags.
                element.attr("style", "max-width:100%; height:auto");
            }
        }
    }

    /**
     * 把#FFFFFF格式的颜色替换为RGB格式
     * @param content html
     * @return 替换后的html
     * */
    public static String convertHexColors(String content) {
        Pattern pattern = Pattern.compile("#([0-9a-fA-F]{6})");
        Matcher matcher = pattern.matcher(content);
        // The matcher scans the original text while replacements go into content, so every copy of
        // a colour is replaced at its first match and later matches of it change nothing.
        while (matcher.find()) {
            int c = Integer.parseInt(matcher.group().substring(1), 16);
            int b = c % 256;
            c /= 256;
            int g = c % 256;
            int r = c / 256 % 256;
            content = content.replace(matcher.group(), "rgb(" + r + "," + g + "," + b + ")");
        }
        return content;
    }

    /**
     * Colours are converted before parsing; img tags lose width and height attributes and get a
     * fitting style, section tags lose fixed widths, and the whole parsed document is returned as
     * HTML.
     */
    public static String formatHtml(String html) {
        Element doc = Jsoup.parse(convertHexColors(html));
        for (Element img: doc.select("img")) {
            removeSizeAttrs(img, new String[]{"width", "height"});
            cleanStyle(img);
        }
        for (Element section: doc.select("section")) {
            cleanStyle(section);
        }
        return doc.toString();
    }

    /**
     * Only image hits react: without a network a toast is shown, otherwise the image loads on a
     * background thread and is passed on for QR decoding. It returns true only in the no-network
     * case.
     */
    @Override
    public boolean onLongClick(View v) {
        final WebView.HitTestResult result = detailWebView.getHitTestResult();
        if (result == null) {
            return false;
        }
        int type = result.getType();
        if (type == WebView.HitTestResult.IMAGE_TYPE
                || type == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
                || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            if (NetworkUtils.getNetworkType(NewsDetailsAty.this).equals("unknown")) {
                ToastUtils.showToast(this, "当前没有网络连接", Toast.LENGTH_SHORT);
                return true;
            }
            longClickImageUrl = result.getExtra();
            if (!TextUtils.isEmpty(longClickImageUrl)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // submit().get() blocks until Glide has a 500 by 500 bitmap, which is
                            // why this runs off the main thread.
                            longClickBitmap = Glide.with(NewsDetailsAty.this).asBitmap().load(longClickImageUrl).submit(500, 500).get();
                            shareBitmap(longClickBitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
        return false;
    }

    /**
     * Hands the bitmap to ImageSaveTask, which decodes it and shows the result dialog.
     */
    private void shareBitmap(Bitmap bitmap) {
        new ImageSaveTask(this, bitmap).execute();
    }

    /**
     * The left button pauses and makes the next playSeries call skip; the right button starts or
     * resumes playback, clears the app-wide tip so it is not offered again, and shows the
     * mobile-data warning.
     */
    @Override
    public void onAction(int code, boolean isLeft) {
        if (isLeft) {
            skipAutoPlay = true;
            playerService.pause(false);
        } else {
            if (PlayerService.isPrepared()) {
                playerService.resumePlayback();
            } else {
                playerService.startPlayback();
            }
            playerService.autoPlay = false;
            MainApplication.mobileDataTipPending = false;
            autoPlayEnabled = false;
            ToastUtils.showToast(NewsDetailsAty.this,
                    "非wifi环境播放，请注意流量消耗", Toast.LENGTH_LONG);
        }
    }

    /**
     * Pulling down reloads the whole detail, which also reloads comment page 1.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestNewsDetail();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    /**
     * Decodes a QR code from the bitmap off the main thread and shows the result on it; the
     * activity is held weakly so a closed page is skipped.
     */
    static class ImageSaveTask extends AsyncTask<String, Integer, String> {
        private WeakReference<Activity> activityRef;
        private Bitmap bitmap;

        public ImageSaveTask(Activity activity, Bitmap bitmap) {
            this.activityRef = new WeakReference<>(activity);
            this.bitmap = bitmap;
        }

        @Override
        protected String doInBackground(String... params) {
            return ImageSaver.decodeQrCode(bitmap);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Activity activity = activityRef.get();
            if (activity != null) {
                // Casts back to NewsDetailsAty to pass the long-pressed image URL along with the
                // decoded text.
                NavigationUtils.showQrCodeDialog(activity, result, ((NewsDetailsAty) activity).longClickImageUrl);
            }
        }
    }
}
