/*
 * Shows a paged list of recommended items in which each row can hold an inline video, and plays at
 * most one row's video at a time. Each page is requested through the base fragment, and replies
 * from the cache or the network reach onRequestFinished, which merges them into itemList by page
 * slot. playItem binds videoView, mediaController, currentModel and currentItemView to one row,
 * and stopPlayback, updatePlayback and canAutoPlay all act on that shared binding and on
 * playerState. Player callbacks are relayed as messages to PlayerHandler, and each row's
 * RecommendMediaController calls back through playerController. A connectivity receiver is
 * registered in onCreateView and unregistered in onDestroy, and it re-applies the mobile-data
 * rules whenever the network changes.
 */
package com.solsato.educationplatform.models.recommend.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.cloud.media.player.IMediaPlayer;
import request.RequestBuilder2;
import request.ResponseParser;
import app.util.LogUtil;
import app.network.NetworkUtils;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.support.core.util.PlayHistoryManager;
import app.course2.TimeUtils;
import app.course2.ToastUtils;
import app.codec.SettingsStore;
import app.cachedb.DbCacheHandler;
import app.ui.adapter2.RecommendListAdapter;
import com.solsato.educationplatform.common.tools.app.util.AppUtils;
import app.base.BaseFragment;
import com.solsato.educationplatform.models.choice.controller.CourseDetailsFragmentAtyController;
import mode.UserType;
import com.solsato.educationplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;
import com.solsato.educationplatform.models.personcenter.ui.view.CommonDialog;
import com.solsato.educationplatform.models.recommend.network.reqmodel.RecommendMoreReqModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.SpecialMoreListRespModel;
import com.solsato.educationplatform.models.recommend.ui.activity.SpecialMoreAty;
import com.solsato.educationplatform.models.recommend.ui.view.RecommendMediaController;
import com.solsato.educationplatform.models.recommend.ui.view.RecommendMediaController.PlayerController;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 视频列表
 **/
public class SpecialMoreVedioFragment extends BaseFragment implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnSeekCompleteListener {
    /**
     * Controller of the row currently bound by playItem. It is swapped together with videoView and
     * stays null until the first playItem call.
     */
    protected RecommendMediaController mediaController;
    /**
     * Video view found inside currentItemView. Every playerController method except isPlaying,
     * getCurrentPosition, getDuration and pause reaches it through this field.
     */
    private BDCloudVideoView videoView = null;
    /**
     * 播放器所处状态
     **/
    protected PlayerState playerState = PlayerState.PLAYER_IDLE;
    /**
     * ui主线程消息处理
     **/
    protected PlayerHandler uiHandler = new PlayerHandler(this);
    /**
     * Pull-to-refresh container around the list. A refresh stops playback, resets to page 1 and
     * reloads.
     */
    @BindView(R.id.refresh_listView)
    SmartRefreshLayout refreshListView;
    /**
     * Holds the reload button, which retries the current pageNum.
     */
    @BindView(R.id.emptyLayout)
    View emptyLayout; // 没有数据时的提示
    @BindView(R.id.lv_list)
    ListView lv_list;

    /**
     * netFailed and dbFailed are cleared by loadPage. The empty layout appears only when both are
     * set during the same load.
     */
    private boolean netFailed; // 网络请求是否失败
    private boolean dbFailed; // 数据库查询是否失败
    /**
     * Set by loadPage and cleared by a reply that did not come from the cache, or by a network
     * failure. It stops onScroll from requesting the next page again while one is in flight.
     */
    private boolean loading;
    /**
     * Set by a cast in onAttach, so this fragment can only be attached to SpecialMoreAty.
     */
    private SpecialMoreAty hostActivity;
    /**
     * Every loaded row in order, with page n taking the slots from (n-1)*PAGE_SIZE onward. The
     * adapter is given this same list.
     */
    private final List<RecommendListRespModel> itemList = new ArrayList<>();
    private RecommendListAdapter listAdapter;
    /**
     * Highest page requested. Scrolling to the end increments it, a refresh resets it to 1, and a
     * load that fails on both network and cache steps it back.
     */
    private int pageNum = 1; // 列表当前页
    private SpecialMoreListRespModel lastResponse;
    /**
     * Page number to merged reply. A cached reply for a page already stored here is ignored. It is
     * cleared on refresh, and onHiddenChanged reads an empty cache as nothing loaded yet.
     */
    private final SparseArray<SpecialMoreListRespModel> pageCache = new SparseArray<>();
    /**
     * Item of the row bound for playback. It keeps its value after that row stops.
     */
    public RecommendListRespModel currentModel;
    /**
     * Read from the fragment arguments and sent with every page request. It stays null when there
     * are no arguments.
     */
    private String listType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_special_more;
    }

    @Override
    protected UserType getTopBarStyle() {
        return UserType.NONE;
    }

    @Override
    protected void initViews(View rootView) {
        // Views must be bound first, because initList touches refreshListView, lv_list and
        // emptyLayout straight away.
        ButterKnife.bind(this, rootView);
        initList();
    }

    /**
     * Left empty; the first load is started from initList instead.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is any other activity.
        hostActivity = (SpecialMoreAty)activity;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle!=null) {
            // The argument key is the value of the intent_type string resource, not a literal.
            listType = bundle.getString(getString(R.string.intent_type));
        }
        // Registered on the host activity, so onDestroy must unregister it from that same
        // activity.
        hostActivity.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        return view;
    }

    /**
     * 网络监听广播
     **/
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        // Runs on each connectivity change. On any network other than wifi it prepares the
        // one-time mobile tip and may withdraw mobile permission, then re-runs the play checks.
        // Once wifi is connected, it either resumes a video the fragment had paused or lets
        // updatePlayback pick a row.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // This branch covers mobile data and no network alike.
                if (!TextUtils.equals(NetworkUtils.getNetworkType(getActivity()), "wifi")) {
                    // canAutoPlay consumes this flag to show its mobile tip once per change.
                    pendingMobileTip = true;
                    if (playerController.isPlaying()) {
                        ToastUtils.showToast(hostActivity, "网络环境不佳，请检查你的网络", Toast.LENGTH_SHORT);
                    }
                    // Unless the playVideoType setting allows mobile playback, consent given
                    // earlier in the dialog is withdrawn, so the user is asked again.
                    if (!SettingsStore.isFlagOn(getActivity(), "playVideoType")) {
                        allowMobileData = false;
                    }
                }
                // Called for its side effects only. On a non-wifi network without permission it
                // may pause the playing video or show the mobile-data dialog; the return value is
                // ignored.
                canAutoPlay(true);
                if (context == null) {
                    return;
                }
                ConnectivityManager mConnectivityManager = (ConnectivityManager)context.getSystemService(Activity.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (netInfo != null && netInfo.isConnected()) {
                    if (currentModel != null) {
                        ToastUtils.showToast(hostActivity, "", Toast.LENGTH_SHORT);
                    }
                    // PLAYER_PREPARED here means the fragment paused a loaded video. It is resumed
                    // after one second as a non-user resume, and only if the host activity is
                    // still alive.
                    if (videoView != null && playerState == PlayerState.PLAYER_PREPARED) {
                        if (playerController != null) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                                        playerController.resume(false);
                                    }
                                }
                            }, 1000);
                        }
                    } else {
                        // When no paused video is bound, a visible row is chosen instead.
                        updatePlayback();
                    }
                }
            }
        }
    };

    /**
     * Writes one page into its slot range of itemList. Example with PAGE_SIZE 10: page 2 with 7
     * rows gives start 10 and end 17. If itemList holds 10 rows, nothing is cleared and the 7 rows
     * are appended, for 17 in all. If it holds 20 rows, slots 10 to 16 are overwritten, and when
     * page 2 is the current pageNum, slots 17 to 19 are removed.
     */
    private void onPageMerged(RecommendMoreReqModel req, List<RecommendListRespModel> list) {
        // Page 1 replaces the whole list, which is how a refresh discards stale rows.
        if (req.getPageNum() == 1) {
            itemList.clear();
        }
        int start = (req.getPageNum() - 1) * AppUtils.PAGE_SIZE, end = start + list.size();
        if (itemList.size() < end) {
            // Math.min keeps the subList bounds valid when earlier pages are missing. With 5 rows
            // and page 2 arriving, nothing is cleared and the new rows land from slot 5 rather
            // than slot 10.
            itemList.subList(Math.min(start, itemList.size()), itemList.size()).clear();
            itemList.addAll(list);
        } else {
            // The list already reaches past this page, so its rows are replaced in place and later
            // pages keep their positions.
            for (int i = 0; start < end; start++, i++) {
                itemList.set(start, list.get(i));
            }
            // Rows after the last page asked for are an older copy's; a late earlier page keeps the later pages' rows.
            if (req.getPageNum() == pageNum) itemList.subList(end, itemList.size()).clear();
        }
        listAdapter.setItems(itemList);
        listAdapter.notifyDataSetChanged();
        // True when fewer rows exist than full pages requested. For example, with PAGE_SIZE 10,
        // pageNum 2 and 17 rows, it is true and scrolling stops requesting pages.
        noMoreData = itemList.size() < AppUtils.PAGE_SIZE * pageNum;

        // Playback is re-evaluated one second later so the new rows can lay out first. It is
        // skipped if the activity is gone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                    updatePlayback();
                }
            }
        }, 1000);
    }

    /**
     * 加载新数据
     **/
    private void loadPage() {
        // Starts the request for pageNum. The failure flags are cleared so that only this load's
        // results count toward showing the empty layout.
        netFailed = false;
        dbFailed = false;
        setErrorSuppressed(false);
        loading = true;
        RecommendMoreReqModel request = new RecommendMoreReqModel();
        request.setPageNum(pageNum);
        request.setListType(listType);
        // The reply is parsed as SpecialMoreListRespModel with DbCacheHandler. Results come back
        // through onRequestFinished, where hitCache marks a reply served from the cache, and
        // failures come back through onAccessResult as NetAccessResult or DBAccessResult.
        recordRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.v_getRecommendlist), request), ResponseParser.create(SpecialMoreListRespModel.class, new DbCacheHandler()));
    }

    /**
     * Last URL handed to the video view by loadVideoUrl.
     */
    private String videoUrl;

    /**
     * Wires refresh, scroll paging, the adapter and the reload button, then loads page 1 only when
     * itemList is empty. Rows kept on the fragment across a view rebuild are just redrawn.
     */
    private void initList() {
        BDCloudVideoView.setAK("YOUR_BAIDU_CLOUD_AK");
        refreshListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refresh) {
                // Stops the bound video before the rows are replaced.
                stopPlayback();
                pageNum = 1;
                // Clearing the cache lets cached replies for the reloaded pages be merged again
                // instead of being ignored as duplicates.
                pageCache.clear();
                loadPage();
            }
        });

        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount == 0) {
                    return;
                }
                // Reaching the last row requests the next page. The loading flag keeps repeated
                // scroll callbacks from advancing pageNum more than once per request.
                if (view.getLastVisiblePosition() + 1 == totalItemCount && totalItemCount > 0) {
                    if (!noMoreData && !loading) {
                        pageNum++;
                        loadPage();
                    }
                }
            }
        });
        // Created before any playback. Item id maps to the row view of a video that finished, and
        // auto-play skips those rows until they scroll out of range.
        playedItems = new HashMap<>();
        listAdapter = new RecommendListAdapter(getActivity(), itemList);
        lv_list.setAdapter(listAdapter);
        emptyLayout.findViewById(R.id.reload_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage();
            }
        });
        // A non-empty list means the fragment kept rows from an earlier view, so no new request is
        // sent.
        if (itemList.size() == 0) {
            loadPage();
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }
    /** 播放器控制接口列表（在RecommendMediaController中使用） */
    public PlayerController playerController = new PlayerController() {
        // The row controller reads the bound item through this.
        @Override
        public RecommendListRespModel getCurrentModel() {
            return currentModel;
        }

        /**
         * 播放指定条目
         **/
        @Override
        public void play(View view, RecommendListRespModel item, String... tag) {
            // Clearing the finished mark lets the user replay a row that auto-play would skip. A
            // non-empty tag makes playItem treat the call as a user request.
            playedItems.remove(item.getItemId());
            playItem(view, item, tag);
        }

        /**
         * 设置音量
         **/
        @Override
        public void setVolume(float volume) {
            videoView.setVolume(volume, volume);
        }

        /**
         * 恢复播放
         **/
        @Override
        public void resume(boolean byUser) {
            // The same network, login and auto-play rules as a new play apply here, including the
            // mobile-data dialog.
            if (!canAutoPlay(byUser)) {
                return;
            }
            // A video the user paused stays paused unless the user resumes it.
            if (!byUser && mediaController.isPaused()) {
                return;
            }
            if (videoView != null) {
                videoView.start();
                if (mediaController != null) {
                    String duration;
                    // The displayed total time comes from the item's goodsTime if present.
                    // Otherwise it is formatted from the player's duration and stored back on the
                    // item for later displays.
                    if (currentModel != null && !TextUtils.isEmpty(currentModel.getGoodsTime())) {
                        duration = currentModel.getGoodsTime();
                    } else {
                        duration = TimeUtils.formatDuration(playerController.getDuration());
                        currentModel.setGoodsTime(duration);
                    }
                    mediaController.requestProgressUpdate();
                    mediaController.setAllTime(duration);
                }
                // The state only becomes PLAYER_PLAYING when PlayerHandler handles the prepared
                // message.
                playerState = PlayerState.PLAYER_PREPARING;
            }
        }

        /**
         * 获取当前播放位置(毫秒)
         **/
        @Override
        public long getCurrentPosition() {
            // Returns 0 once idle, because an idle view has been stopped and released.
            if (videoView != null && playerState != PlayerState.PLAYER_IDLE) {
                LogUtil.logInfo("mylog","mBVideoView.getCurrentPosition()========"+videoView.getCurrentPosition()+"$$$$$mBVideoView.getCurrentPlayerState()----------"+videoView.getCurrentPlayerState());
                return videoView.getCurrentPosition();
            }
            return 0;
        }

        /**
         * 获取时长(毫秒)
         **/
        @Override
        public long getDuration() {
            if (videoView != null && playerState != PlayerState.PLAYER_IDLE) {
                return videoView.getDuration();
            }
            return 0;
        }

        @Override
        public boolean isPlaying() {
            return videoView != null && videoView.isPlaying();
        }

        /**
         * 暂停播放
         **/
        @Override
        public void pause() {
            if (videoView != null) {
                if (isPlaying()) {
                    // Progress past 30 seconds is saved as the start position and written back
                    // with updateAll on rows that match parents and itemid, so a later play can
                    // offer to continue. For example, a pause at 45000 ms saves 45000, while one
                    // at 20000 ms saves nothing.
                    if (currentModel != null && playerController != null && playerController.getCurrentPosition() > 1000 * 30) {
                        currentModel.setStartPosition((int)playerController.getCurrentPosition());
                        currentModel.updateAll("parents=? and itemid=?", currentModel.getParents(), currentModel.getItemId());
                    }
                    videoView.pause();
                    if (mediaController != null) {
                        // PLAYER_PREPARED marks a pause by the fragment. onResume, onHiddenChanged
                        // and the network receiver resume only in that state.
                        playerState = PlayerState.PLAYER_PREPARED;
                        mediaController.onPlayStateChanged("1");
                        // When the controller reports a paused state, playback moves on to the
                        // next eligible row.
                        if (mediaController.isPaused()) {
                            playNextItem();
                        }
                    }
                } else if (playerState == PlayerState.PLAYER_IDLE) {
                    stopPlayback();
                }
            }
        }

        /**
         * 跳转到指定播放位置(毫秒)
         **/
        @Override
        public void seekTo(int pos) {
            if (videoView != null) {
                videoView.seekTo(pos);
                // Seeking exactly to the end counts as completion. For example, with a duration of
                // 60000, seekTo(60000) posts EVENT_PLAY_COMPLETE through onCompletion.
                if (pos != 0 && getDuration() != 0 && pos == getDuration()) {
                    onCompletion(null);
                }
            }
        }

        @Override
        public void start() {
            // Marked as preparing before start so the position and duration getters stop returning
            // 0.
            playerState = PlayerState.PLAYER_PREPARING;
            if (videoView != null) {
                videoView.start();
            }
        }
    };

    /** 播放中所处状态 枚举 */
    protected enum PlayerState
    {
        /**
         * IDLE means stopped and released; PREPARING means start was requested; PREPARED means
         * loaded or paused by the fragment; PLAYING is set once the prepared message is handled.
         */
        PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED, PLAYER_PLAYING
    }

    /** UI主线程消息Handler，弱引用处理 */
    protected static class PlayerHandler extends Handler
    {
        /**
         * Held weakly so queued messages do not keep a destroyed fragment alive.
         */
        private final WeakReference<SpecialMoreVedioFragment> fragmentRef;

        private PlayerHandler(SpecialMoreVedioFragment fragment)
        {
            fragmentRef = new WeakReference<SpecialMoreVedioFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg)
        {
            // Messages that arrive after the fragment has been collected are dropped.
            SpecialMoreVedioFragment fragment = fragmentRef.get();
            if (fragment == null)
            {
                return;
            }
            switch (msg.what)
            {
                // Marks the video as playing. A saved start position over 30 seconds is passed to
                // the controller, which shows its continue tip.
                case MSG_PLAYER_VIDEO_PREPARED: {
                    if (fragment.mediaController != null) {
                        fragment.playerState = PlayerState.PLAYER_PLAYING;
                        if (fragment.currentModel.getStartPosition() > 0 && fragment.currentModel.getStartPosition() > 30 * 1000) {
                            fragment.mediaController.setStartPosition(fragment.currentModel.getStartPosition());
                            fragment.mediaController.showTip(true);
                        }
                    }
                    break;
                }
                // Rendering start refreshes the progress and total time, using the same goodsTime
                // fallback as resume.
                case EVENT_INFO_RENDING_START: { // 开始渲染视频
                    fragment.mediaController.requestProgressUpdate();
                    String duration;
                    if (fragment.currentModel != null && !TextUtils.isEmpty(fragment.currentModel.getGoodsTime())) {
                        duration = fragment.currentModel.getGoodsTime();
                    } else {
                        duration = TimeUtils.formatDuration(fragment.playerController.getDuration());
                        fragment.currentModel.setGoodsTime(duration);
                    }
                    fragment.mediaController.setAllTime(duration);
                    break;
                }
                // Fully stops the row, records it as finished so updatePlayback will not restart
                // it, then looks for the next row.
                case EVENT_PLAY_COMPLETE: { // 播放完毕
                    if (fragment.mediaController != null) {
                        fragment.stopPlayback("2");
                        if (!fragment.playedItems.containsKey(fragment.currentModel.getItemId())) {
                            fragment.playedItems.put(fragment.currentModel.getItemId(), fragment.currentItemView);
                        }
                        LogUtil.logInfo("mylog","");
                        fragment.playNextItem();
                    }
                    break;
                }
                // The message text is the tip chosen in onError.
                case EVENT_MEDIA_ERROR:
                    String error = (String)msg.obj;
                    fragment.stopPlayback("2");
                    ToastUtils.showToast(fragment.hostActivity, error, Toast.LENGTH_SHORT);
                    break;
                // Posted by loadVideoUrl once the path is set. It starts playback and hides the
                // controller's centre display.
                case MSG_PLAYER_AUTO_START:
                    if (fragment.playerController != null) {
                        fragment.playerController.start();
                        LogUtil.logInfo("mylog","vController.mControllerListener.start()");
                    }
                    if (fragment.mediaController != null) {
                        fragment.mediaController.setCenterMediaDisplayAndGone(false);
                    }
                    break;
                case MSG_BACK_ACTIVITY:
                    fragment.hostActivity.finish();
                    break;
                default:
                    break;
            }
        }
    }

    /** 当前视频可见部分是否足够（是否够启动自动播放） */
    private boolean visibleEnough = false;

    /**
     * Row view of currentModel, replayed when the user accepts mobile data in the dialog.
     */
    public View currentItemView;

    /**
     * Decides whether playback may proceed and applies side effects along the way. The checks run
     * in order: mobile network without permission for a non-user call; not logged in, which hides
     * the play button; auto-play turned off for a non-user call, which pauses; mobile network
     * without permission, which pauses on a user toggle or shows the dialog; and finally the
     * one-time mobile tip.
     */
    public boolean canAutoPlay(boolean byUser) {
        // Either the playVideoType setting or allowMobileData lifts the non-wifi block, and so
        // does a user request.
        if (!TextUtils.equals(NetworkUtils.getNetworkType(getActivity()), "wifi") && !SettingsStore.isFlagOn(getActivity(), "playVideoType") && !byUser && !allowMobileData) {
            return false;
        }
        // 判断未登录也不自动播放
        if (!SettingsStore.isFlagOn(hostActivity, "isLogin")) {
            if (mediaController != null) {
                mediaController.getmPlayStateBtn().setVisibility(View.GONE);
            }
            return false;
        }
        // With mini_auto_play off, only user requests play, and anything playing is paused.
        if (!SettingsStore.isFlagOn(getActivity(), "mini_auto_play") && !byUser) {// 是否是自动播放
            // 暂停播放
            if (videoView != null && playerController.isPlaying()) {
                // Set to PLAYER_PREPARED before pausing, so the resume paths can restart this
                // video later.
                playerState = PlayerState.PLAYER_PREPARED;
                if (playerController != null && playerController.isPlaying()) {
                    playerController.pause();
                }
            }
            return false;
        }
        if (!TextUtils.equals(NetworkUtils.getNetworkType(getActivity()),"wifi")) {//网络切换提示
            if (!allowMobileData && !SettingsStore.isFlagOn(getActivity(),"playVideoType")) {
                if (!allowMobileData) {
                    // A user request while a video plays acts as a pause toggle and shows no
                    // dialog.
                    if (byUser) {
                        if (mediaController != null && playerController.isPlaying()) {
                            playerController.pause();
                            return false;
                        }
                    }
                    // The dialog is shown only when there is a current row to play if the user
                    // agrees.
                    if (currentModel != null) {
                        showMobileDataDialog();
                        if (mobileDataDialog != null) {
                            mobileDataDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        }
                    }
                }
                return false;
            }
            // Shows the tip once per network change, because the flag is cleared here and set
            // again only by the receiver.
            if (currentModel != null && pendingMobileTip) {
                ToastUtils.showToast(getActivity(), "", Toast.LENGTH_LONG);
                pendingMobileTip = false;
            }
        }
        return true;
    }

    public boolean pendingMobileTip;

    /**
     * Returns the attached child for a visible data position, or otherwise a new view built by the
     * adapter with no convertView. Example: first visible position 5, four children and one header
     * give data positions 4 to 7, so position 6 maps to getChildAt(2), while position 9 gets a new
     * view.
     */
    public View getItemView(int position, ListView listView) {
        int visibleFirst = listView.getFirstVisiblePosition(), visibleLast = visibleFirst + listView.getChildCount() - 1;
        visibleFirst = visibleFirst - listView.getHeaderViewsCount();
        visibleLast = visibleLast - listView.getHeaderViewsCount();
        if (position < visibleFirst || position > visibleLast) { // 在可视区域之外
            return listView.getAdapter().getView(position, null, listView);
        }
        return listView.getChildAt(position - visibleFirst);
    }
    /** 是否允许用移动数据播放视频 */
    public boolean allowMobileData;

    /**
     * Built once on first use and reused; showMobileDataDialog does not display it.
     */
    public CommonDialog mobileDataDialog;

    /**
     * Adapter index of the row updatePlayback last started, or -1 before any. It is used to keep
     * the current video only while that row is on screen.
     */
    private int playingIndex = -1;
    /**
     * Creates and wires the dialog once, and does nothing when the user is logged out. Every call
     * that gets past the login check sets allowMobileData back to false, so playback waits for the
     * user's choice; the caller then shows the dialog.
     */
    public void showMobileDataDialog() {
        if (!SettingsStore.isFlagOn(hostActivity, "isLogin")) {
            return;
        }
        if (mobileDataDialog == null) {
            mobileDataDialog = new CommonDialog(hostActivity);
            mobileDataDialog.setTitle("");
            mobileDataDialog.setContent("当前为非wifi环境，是否使用移动流量播放");
            mobileDataDialog.setButtons("", "");
            mobileDataDialog.setOnNoticeBtnClickListener(new CommonDialog.OnNoticeBtnClickListener() {
                @Override
                public void onNoticeBtnClick(int index, boolean buttonValue) {
                    // A true buttonValue keeps mobile playback refused and pauses. A false value
                    // allows it and replays the current row with tag "1", so the play counts as a
                    // user request.
                    if (buttonValue) {
                        allowMobileData = false;
                        if (mediaController != null) {
                            playerController.pause();
                        }
                    }
                    else {
                        allowMobileData = true;
                        playItem(currentItemView, currentModel,"1");
                    }
                }
            });
        }
        allowMobileData = false;
    }
    /**
     * 播放指定条目
     *
     * @param tag 非空时表示由用户点击触发
     */
    public boolean playItem(View itemView, RecommendListRespModel item, String... tag) {
        // Binds the given row and starts its video. It returns true when the video was started,
        // resumed or was already playing, and false when a guard refuses.
        if (itemView == null) {
            return false;
        }
        if (item == null) {
            return false;
        }

        // 判断未登录不自动播放
        if (!SettingsStore.isFlagOn(hostActivity, "isLogin")) {
            if (mediaController != null) {
                mediaController.getmPlayStateBtn().setVisibility(View.GONE);
            }
            return false;
        }
        // Any non-null first tag marks a user request, including an empty string. stopPlayback,
        // however, treats an empty tag as no tag.
        boolean byUser = tag != null && tag.length > 0 && tag[0] != null;
        // Non-user plays need wifi, the playVideoType setting or earlier mobile consent.
        if (getActivity() != null && !TextUtils.equals(NetworkUtils.getNetworkType(getActivity()), "wifi")&&!SettingsStore.isFlagOn(getActivity(),"playVideoType") && !byUser && !allowMobileData) {
            return false;
        }
        if (!SettingsStore.isFlagOn(getActivity(), "mini_auto_play") && !allowMobileData && !byUser) {
            if (videoView != null && playerController.isPlaying()) {
                playerState = PlayerState.PLAYER_PREPARED;
                if (playerController != null && playerController.isPlaying()) {
                    playerController.pause();
                }
            }
            return false;
        }
        Rect rect = new Rect();
        // For a tapped row, the list scrolls so the row shows fully. For example, a row whose top
        // 80 pixels are clipped gives rect.top 80 and a scroll of -80.
        if (byUser && itemView.getLocalVisibleRect(rect)) {
            int visibleHeight = itemView.getHeight();
            if (rect.top > 0) { // 仅显示底部，则上移使之完全显示
                lv_list.scrollListBy(-rect.top);
            } else if (rect.bottom < visibleHeight) { // 仅显示顶部，则下移使之完全显示
                lv_list.scrollListBy(rect.bottom);
            }
        }
        // Tapping the bound item again keeps it playing, or resumes it if its view is paused.
        if (currentModel != null && currentModel.getItemId().equals(item.getItemId())) {
            if (playerController.isPlaying()) {
                return true;
            } else if (playerController != null && videoView.getCurrentPlayerState() == BDCloudVideoView.PlayerState.STATE_PAUSED) {
                playerController.resume(byUser);
                return true;
            }
        }
        // 已经播放的大于30秒才记录
        if (currentModel != null&&playerController!=null&&playerController.getCurrentPosition()>1000*30) {
            currentModel.setStartPosition((int)playerController.getCurrentPosition());
            currentModel.updateAll("parents=? and itemid=?",currentModel.getParents(),currentModel.getItemId());
        }
        // 停止之前播放的（断点续播最后播放的时间）
        if(playerController.isPlaying()){
            stopPlayback(byUser?"1": "");
        }else if(mediaController!=null&&!mediaController.isPaused()&&!playedItems.containsKey(currentModel.getItemId())){
            stopPlayback(byUser?"1": "");
        }
        // From here on every shared field points at the new row, so later callbacks act on it.
        currentItemView = itemView;

        videoView = (BDCloudVideoView)itemView.findViewById(R.id.videoView);

        mediaController = (RecommendMediaController)itemView.findViewById(R.id.media_controller);

        mediaController.setVisibility(View.VISIBLE);
        mediaController.player = playerController;

        currentModel = item;

        PlayHistoryManager.getInstance(getActivity()).updateStatus("4", currentModel.getItemId());

        // Checked after rebinding, so a mobile-data dialog refers to the new row.
        if (!canAutoPlay(byUser)) {
            return false;
        }
        // A view paused by the fragment resumes instead of reloading its URL.
        if (playerController != null && videoView.getCurrentPlayerState() == BDCloudVideoView.PlayerState.STATE_PAUSED
                && mediaController != null && !mediaController.isPaused()) {
            playerController.resume(byUser);
            return true;
        }
        mediaController.setControllerListener(playerController);
        mediaController.setRespModel(currentModel);

        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnSeekCompleteListener(this);

        videoView.setMaxProbeTime(60000);
        videoView.setVideoScalingMode(BDCloudVideoView.VIDEO_SCALING_MODE_SCALE_TO_MATCH_PARENT);
        // A saved start position makes the controller show its continue tip before loading.
        if (currentModel.getStartPosition() != 0) {
            mediaController.showTip(true);
        }

        loadVideoUrl();
        return true;
    }
    /**
     * Finds the bound item in itemList, then takes the first later row that has isVideoSure "1",
     * is not marked finished and whose controller is not paused. That row plays only if its
     * visible rect spans 60% of the current row's height. For example, with a current row 500
     * pixels tall, a next row showing from 0 to 500 spans 300 and plays, while one showing from
     * 350 down does not.
     */
    public void playNextItem(String... tag) {
        nextItemView = null;
        nextModel = null;
        if (lv_list != null) {
            for (int i = 0; i < listAdapter.getCount(); i++) {
                RecommendListRespModel model = itemList.get(i);
                // Rows whose isVideoSure is "2" are never chosen.
                if (TextUtils.equals(model.isVideoSure(), "2")) {
                    continue;
                }
                if (TextUtils.equals(model.getItemId(), currentModel.getItemId()) && i < listAdapter.getCount() - 1) {
                    for (int j = i + 1; j < listAdapter.getCount(); j++) {
                        nextModel = itemList.get(j);
                        if (playedItems.containsKey(nextModel.getItemId())) {
                            continue;
                        }
                        RecommendMediaController controller = ((RecommendMediaController)getItemView(j, lv_list).findViewById(R.id.media_controller));
                        if (TextUtils.equals(nextModel.isVideoSure(), "1") && !controller.isPaused()) {
                            nextItemView = getItemView(j, lv_list);
                            break;
                        }
                    }
                }
            }
        }

        Rect rect = new Rect();
        // nextItemView is set only on a match, so it alone decides whether a candidate was found.
        if (nextItemView != null && nextModel != null && nextItemView.getLocalVisibleRect(rect)) {
            if (rect.top <= currentItemView.getHeight() * 0.6 && rect.bottom >= currentItemView.getHeight() * 0.6) {
                playItem(nextItemView, nextModel, tag);
            }
        }
    }
    /**
     * Returns false when the bound item has no URL, and no load starts in that case.
     */
    public boolean loadVideoUrl() {
        if (currentModel != null && !TextUtils.isEmpty(currentModel.getVideoUrl())) {
            videoUrl = currentModel.getVideoUrl();
            if (TextUtils.isEmpty(videoUrl)) {
                return false;
            }
            videoView.setVideoPath(videoUrl);
            videoView.setAutoPlay(true);
            if (uiHandler != null) {
                // The auto-start message is posted right after the path is set, and PlayerHandler
                // then calls start.
                uiHandler.sendEmptyMessage(MSG_PLAYER_AUTO_START);
            }
            return true;
        }
        return false;
    }
    /** 已经播放过的item的view */
    private HashMap<String, View> playedItems;

    /** 下一个播放视频 */
    public View nextItemView;
    /** 下一个播放视频 */
    public RecommendListRespModel nextModel;

    /**
     * Chooses the scan direction and the keep-playing threshold in updatePlayback.
     */
    public boolean autoPlayEnabled=true;

    /**
     * 停止播放
     *
     * @param tag 停止播放类型：1暂停（点击播放视频时），2完全停止
     */
    public void stopPlayback(String... tag) {
        // Does nothing when idle or before any row is bound.
        if (playerState != PlayerState.PLAYER_IDLE && mediaController != null && videoView != null) {
            // Tag "1" only pauses and keeps the binding. Any other non-empty tag, or "0" when no
            // tag is given, is passed to the controller, then the view is stopped, released and
            // reset to PLAYER_IDLE.
            String _tag = tag != null && tag.length > 0 && !TextUtils.isEmpty(tag[0]) ? tag[0] : "";
            if (TextUtils.equals(_tag,"1")) {
                playerController.pause();
                return;
            }
            if (!TextUtils.isEmpty(_tag)) {
                mediaController.onPlayStateChanged(_tag);
            } else {
                mediaController.onPlayStateChanged("0");
            }
            videoView.stopPlayback();
            videoView.release();
            if (mediaController != null) {
                mediaController.resetProgress();
            }
            playerState = PlayerState.PLAYER_IDLE;
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Set to PLAYER_PREPARED here, then promoted to PLAYER_PLAYING when PlayerHandler handles
        // the message.
        playerState = PlayerState.PLAYER_PREPARED;
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(MSG_PLAYER_VIDEO_PREPARED);
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {

    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // Completion is skipped once the fragment is detached.
        if (uiHandler != null && getActivity() != null) {
            uiHandler.sendEmptyMessage(EVENT_PLAY_COMPLETE);
        }

    }

    /**
     * Every error except what == -10000 is shown as a tip. That code is handled like completion,
     * so the next row plays. The four listed framework codes replace the play_error text with an
     * empty tip.
     */
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        LogUtil.logInfo("mylog",what+"  "+extra);
        LogUtil.logInfo("mylog","vController.mBVideoView.getCurrentPosition()==========="+videoView.getCurrentPosition());
        String tipText = "" + hostActivity.getString(R.string.play_error);
        if(uiHandler != null) {
            if (what == MediaPlayer.MEDIA_ERROR_UNSUPPORTED || what == MediaPlayer.MEDIA_ERROR_IO || what == MediaPlayer.MEDIA_ERROR_TIMED_OUT || what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
                tipText = "";
            }
            Message msg = new Message();
            if (what == -10000) {
                msg.what = EVENT_PLAY_COMPLETE;
            } else {
                msg.obj = tipText;
                msg.what = EVENT_MEDIA_ERROR;
            }
            uiHandler.sendMessage(msg);
        }
        return true;
    }

    /**
     * When shown with nothing cached, page loading starts. When hidden, a playing video is marked
     * PLAYER_PREPARED and paused after 500 ms. When shown again with a bound view, the video
     * resumes only from PLAYER_PREPARED; without a bound view, a row is chosen.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && pageCache.size() == 0) {
            loadPage();
        }
        if (hidden) {
                if (videoView != null && playerController != null && playerController.isPlaying()) {
                    playerState = PlayerState.PLAYER_PREPARED;
                    if (videoView != null && playerController.isPlaying()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                                    playerController.pause();
                                }
                            }
                        }, 500);
                    }
                }
        } else if (videoView != null) {
            // 恢复播放
            if (playerController != null && playerState == PlayerState.PLAYER_PREPARED) {
                    playerController.resume(false);
            }
        } else {
            updatePlayback();
        }
    }

    /**
     * 更新播放
     */
    public void updatePlayback() {
        // Keeps the current video if enough of it is visible, otherwise starts the first fully
        // visible row that has not finished. Example for the keep test: a 300-pixel video with
        // rect top 100 and bottom 300 passes the 66% line at 198 and stays playing. With
        // autoPlayEnabled off, the bottom only needs to reach the 33% line at 99.
        visibleEnough = false;
        if (listAdapter == null) {
            return;
        }

        RecommendMediaController controller;
        int firstVisible = 0, lastVisible = 0;
        int visibleHeight = 0;
        boolean hasActiveItem = false;
        if (lv_list != null) {
            // These are data indexes, with header rows subtracted.
            firstVisible = lv_list.getFirstVisiblePosition() - lv_list.getHeaderViewsCount();
            lastVisible = firstVisible + lv_list.getChildCount() - 1;

            Rect rect = new Rect();
            if(currentItemView != null) {
                // This local shadows the field and reads the bound row's own video view.
                BDCloudVideoView videoView = (BDCloudVideoView)currentItemView.findViewById(R.id.videoView);
                visibleHeight = videoView.getHeight();
                if (this.videoView != null && videoView.getLocalVisibleRect(rect) && playerController != null && playerController.isPlaying()) {
                    // The current video is kept only if its row is still in the visible index
                    // range, or if the list is at its top, or if no row index was recorded.
                    if (rect.top <= visibleHeight * 0.66 && (firstVisible <= 0 || playingIndex <= -1 || (playingIndex >= firstVisible && playingIndex <= lastVisible))) {
                        if (autoPlayEnabled && rect.bottom >= visibleHeight * 0.66) {
                            visibleEnough = true;
                        } else if (!autoPlayEnabled && rect.bottom >= visibleHeight * 0.33) {
                            visibleEnough = true;
                        }
                    }
                }
            }

            // With autoPlayEnabled on, the scan runs top-down; with it off, bottom-up. So the
            // first or last fully visible row wins.
            if (autoPlayEnabled) {
                for (int i = 0; i < listAdapter.getCount(); i++) {
                    RecommendListRespModel model = itemList.get(i);
                    if (TextUtils.equals(model.isVideoSure(), "2")) {
                        continue;
                    }
                    // Rows scrolled out of range lose their finished mark so they can auto-play
                    // again. This only applies once the first row has scrolled off screen.
                    if (firstVisible > 0 && (i < firstVisible || i > lastVisible)) {
                        playedItems.remove(model.getItemId());
                        model.setViewPlay(false);
                    } else {
                        if (!playedItems.containsKey(model.getItemId())) {//未播放过的item
                            View itemView = getItemView(i, lv_list);
                            BDCloudVideoView itemVideoView = (BDCloudVideoView)itemView.findViewById(R.id.videoView);
                            controller = (RecommendMediaController)itemView.findViewById(R.id.media_controller);
                            if (itemView.getLocalVisibleRect(rect)) {
                                LogUtil.logInfo("mylog","rect.top=11111==========="+rect.top+"@@@@@@@rect.bottom======="+rect.bottom+""+i);
                                // A visible user-paused row counts as active, which stops the
                                // cleanup at the end from calling stopPlayback.
                                if (controller.isPaused()) { // 点击播放时暂停的
                                    hasActiveItem = true;
                                    continue;
                                }
                                itemVideoView.getLocalVisibleRect(rect);
                                int videoViewHeight = itemVideoView.getHeight();
                                // Only a video view fully inside its row's visible area starts,
                                // and at most one per pass, because visibleEnough turns true.
                                if (rect.top == 0 && rect.bottom == videoViewHeight && !visibleEnough && playItem(itemView, model)) {
                                    playingIndex = i;
                                    visibleEnough = true;
                                }
                            } else {
                                controller = (RecommendMediaController)itemView.findViewById(R.id.media_controller);
                                if (controller != null) {
                                    // A row that is not visible has its controller reset with
                                    // state "0".
                                    controller.onPlayStateChanged("0");
                                }
                            }
                        }
                    }
                }
            } else {
                for (int i = listAdapter.getCount() - 1; i >= 0; i--) {
                    RecommendListRespModel model = itemList.get(i);
                    if (TextUtils.equals(model.isVideoSure(), "2")) {
                        continue;
                    }
                    if (firstVisible > 0 && (i < firstVisible || i > lastVisible)) {
                        model.setViewPlay(false);
                        if (playedItems.containsKey(model.getItemId())) {
                            playedItems.remove(model.getItemId());
                        }
                    } else {
                        if (!playedItems.containsKey(model.getItemId())) {
                            View itemView = getItemView(i, lv_list);
                            BDCloudVideoView itemVideoView = (BDCloudVideoView)itemView.findViewById(R.id.videoView);
                            controller = (RecommendMediaController)itemView.findViewById(R.id.media_controller);
                            if (itemView.getLocalVisibleRect(rect)) {
                                LogUtil.logInfo("mylog","rect.top==22222=========="+rect.top+"@@@@@@@rect.bottom======="+rect.bottom+""+i);
                                if (controller.isPaused()) { // 点击播放时暂停的
                                    hasActiveItem = true;
                                    continue;
                                }
                                itemVideoView.getLocalVisibleRect(rect);
                                int videoViewHeight = itemVideoView.getHeight();
                                if (rect.top == 0 && rect.bottom == videoViewHeight && !visibleEnough && playItem(itemView, model)) {
                                    playingIndex = i;
                                    visibleEnough = true;
                                }
                            } else {
                                controller = (RecommendMediaController)itemView.findViewById(R.id.media_controller);
                                if (controller != null) {
                                    controller.onPlayStateChanged("0");
                                }
                            }
                        }
                    }
                }
            }
        }
        // Stops playback only when no video is kept, none has finished and no visible row is
        // user-paused.
        if (!visibleEnough && playedItems.size() == 0 && !hasActiveItem) {
            stopPlayback();
        }
    }

    /**
     * Message codes handled by PlayerHandler.
     */
    public static final int MSG_PLAYER_VIDEO_PREPARED = 0;
    public static final int MSG_PLAYER_AUTO_START = 1;
    public static final int EVENT_PLAY_COMPLETE = 4;
    public static final int EVENT_MEDIA_ERROR = 5;
    public static final int MSG_BACK_ACTIVITY = 6;
    public static final int EVENT_INFO_RENDING_START = 10;
    @Override
    public boolean onInfo(IMediaPlayer player, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START: {
                LogUtil.logInfo("mylog","" + videoView.getCurrentPlayingUrl());
                break;
            }
            case MediaPlayer.MEDIA_INFO_BUFFERING_END: // 缓冲结束
                LogUtil.logInfo("mylog","caching end,now playing url : " + videoView.getCurrentPlayingUrl());
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: { // 开始渲染视频
                LogUtil.logInfo("mylog","开始渲染视频 ");
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(EVENT_INFO_RENDING_START);
                }
                break;
            }
            default:
        }
        return false;
    }

    @Override
    public void onPause() {
        // Pending toasts are cancelled. A playing video is marked PLAYER_PREPARED and paused after
        // 500 ms, so onResume can resume it.
        super.onPause();
        ToastUtils.cancel();
        if ( videoView != null && playerController!=null&&playerController.isPlaying()) {
            playerState = PlayerState.PLAYER_PREPARED;
            if (playerController!=null&&playerController.isPlaying()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                            playerController.pause();
                        }
                    }
                }, 500);
            }
        }
    }


    @Override
    public void onResume() {
        // Resumes only a video the fragment paused; otherwise a visible row is chosen.
        super.onResume();
        // 恢复播放
        if (videoView != null && playerState == PlayerState.PLAYER_PREPARED) {
            if ( playerController != null) {
                playerController.resume(false);
            }
        } else {
            updatePlayback();
        }
    }


    @Override
    public void onDestroy() {
        // Unregisters before stopping so no network change can restart playback during teardown.
        hostActivity.unregisterReceiver(networkReceiver);
        stopPlayback();
        super.onDestroy();
    }

    /**
     * Set by onPageMerged and by an empty later page. While true, scrolling to the end requests
     * nothing.
     */
    boolean noMoreData = false; // 没有更多数据

    // --------请求接口回调--------//
    @Override
    public void onAccessResult(long requestId, RequestModel request, AccessResult result) {
        // Failure callback. A network failure ends loading. When the cache also failed, the empty
        // layout replaces the list and pageNum steps back. For example, page 3 failing both ways
        // leaves pageNum at 2, so the next scroll asks for page 3 again.
        super.onAccessResult(requestId, request, result);

        refreshListView.finishRefresh();
        if (result instanceof NetAccessResult) {
            netFailed = true;
            loading = false;
        }
        if (result instanceof DBAccessResult) {
            dbFailed = true;
        }
        if (netFailed && dbFailed) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
            if (pageNum > 1) {
                pageNum--;
            }
        }
    }

    @Override
    public void onRequestFinished(long requestId, RequestModel request, ResponseModel response, boolean hitCache) {
        // Handles replies for page requests only. Only a reply not served from the cache clears
        // loading, so paging waits for the network reply.
        super.onRequestFinished(requestId, request, response, hitCache);

        refreshListView.finishRefresh();
        if (request instanceof RecommendMoreReqModel) {
            RecommendMoreReqModel req = (RecommendMoreReqModel)request;
            if (!hitCache) loading = false;
            // A cached reply for a page already merged is ignored, so it cannot overwrite rows
            // that were already merged for that page.
            if (pageCache.get(req.getPageNum()) != null && hitCache) {
                return;
            }

            lastResponse = (SpecialMoreListRespModel)response;
            List<RecommendListRespModel> respItemList = lastResponse.getList();
            if (respItemList != null && !respItemList.isEmpty()) {
                refreshListView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            } else {
                // An empty later page ends paging. Example with PAGE_SIZE 10: an empty page 3 with
                // 30 rows gives start and end 20, and with pageNum 3 rows 20 to 29 are removed,
                // leaving 20.
                if (pageNum != 1) {
                    ToastUtils.showToast(getActivity(), getString(R.string.nodata), false);
                    noMoreData = true;
                    // The rows its cached copy (the previous page's reply) put in this page's
                    // slots are dropped.
                    onPageMerged(req, new ArrayList<>());
                    return;
                }
                // An empty first page shows the empty layout, and the merge below then clears the
                // list.
                emptyLayout.setVisibility(View.VISIBLE);
                refreshListView.setVisibility(View.GONE);
            }
            if (respItemList == null) {
                respItemList = new ArrayList<>();
            }
            // The reply is cached under its page before merging, so a later cached copy of this
            // page is ignored.
            pageCache.put(req.getPageNum(), lastResponse);
            onPageMerged(req, respItemList);
        }
    }
}
