/*
 * Shows a paged feed for one special: a header with a large image, its title and a "top" list,
 * above a pull-to-refresh list of daily updates. onCreate registers a receiver that finishes the
 * screen on course-change or payment-success broadcasts, then initView builds the header and
 * requests page 1. Each response, cached or from the network, reaches onRequestFinished, which
 * uses pageCache to decide whether to pass it to bindData; bindData merges the page into
 * dayUpdateList and builds the views via fillViews on the first bind. Pull-down restarts at page
 * 1, pull-up advances pageIndex, and onAccessResult steps it back once both a network and a
 * database failure are reported. Video and audio items open a detail screen, other items a web
 * view.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import app.course2.ToastUtils;
import app.codec.SettingsStore;
import app.cachedb.DbCacheHandler;
import app.ui.adapter2.RecommendListAdapter;
import com.solsato.educationplatform.common.tools.app.util.AppUtils;
import app.images.NavigationUtils;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import com.solsato.educationplatform.bases.MainApplication;
import app.base.BaseActivity;
import mode.UserType;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.recommend.network.reqmodel.SpecialReqModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.SpecialDailyVaultRespModel;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import request.RequestBuilder2;
import request.ResponseParser;
import screen.ScreenUtils;

/**
 * <p>描述：每日宝库展示Activity</p>
 */


public class DailyVaultAty extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Empty-state view, attached in fillViews and again on a network failure.
     */
    @BindView(R.id.lLyt_list_empty)
    View lLyt_list_empty;
    @BindView(R.id.refresh_list_view)
    PullToRefreshListView refreshListView;
    /**
     * Inflated once in initView and added as a list header in fillViews; it carries the large
     * image, its title and the top list.
     */
    private LinearLayout headerLayout;
    private ImageView bigImageView;
    private TextView titleTextView;
    private ListView topListView;
    /**
     * Holds the latest response of any page; bindData, fillViews and the header click handlers all
     * read from it.
     */
    private SpecialDailyVaultRespModel dailyVaultData;
    /**
     * One-based page number sent with the next request.
     */
    private int pageIndex = 1;
    private RecommendListAdapter topAdapter;
    private RecommendListAdapter listAdapter;
    /**
     * Keyed by the page string the response reports; lets a cached response be skipped when that
     * page was already bound.
     */
    private Map<String, SpecialDailyVaultRespModel> pageCache = new HashMap<>();
    /**
     * Accumulates daily updates across pages; listAdapter renders this same list, so changes show
     * after notifyDataSetChanged.
     */
    private List<RecommendListRespModel> dayUpdateList = new ArrayList<>();
    /**
     * Each failure flag is set by onAccessResult for its source; both must be set before the page
     * number is stepped back, after which both are cleared.
     */
    private boolean hasNetworkError;
    private boolean hasDbError;
    //音频
    public static String specialTypeAudio = "音频";
    //视频
    public static String specialTypeVideo = "视频";
    //直播
    public static String specialTypeLive = "直播";
    //资讯
    public static String specialTypeNews = "资讯";
    //公告
    public static String specialTypeNotice = "公告";

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rapid_reading;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // This screen reloads through pull-down instead, so a base-class refresh request closes
        // it.
        finish();
    }

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_change_course");
        intentFilter.addAction("action_pay_success");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        registerReceiver(finishReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        initView();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }


    private void initView() {
        // The extra's key is the text of the special string resource.
        titleView.setText(getIntent().getStringExtra(getString(R.string.special)));
        AppUtils.setRefreshLabels(this,refreshListView);
        refreshListView.setOnRefreshListener(this);
        // Inflated without a parent so it can be added later as a header of the refreshable list.
        headerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_daily_vault_head,null);
        bigImageView = (ImageView) headerLayout.findViewById(R.id.img_big);
        titleTextView = (TextView) headerLayout.findViewById(R.id.txt_title);
        titleTextView.requestFocus();
        titleTextView.requestFocusFromTouch();
        topListView = (ListView) headerLayout.findViewById(R.id.listview_top);
        RelativeLayout rl_image = (RelativeLayout) headerLayout.findViewById(R.id.rl_image);
        // The first request goes out with pageIndex still 1.
        requestData();
        rl_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first big-image entry is used; with none, the tap is ignored.
                if (null == dailyVaultData.getBigImg() || dailyVaultData.getBigImg().isEmpty()){
                    return;
                }
                final String subTitle = dailyVaultData.getBigImg().get(0).getSubTitle();
                // Video and audio items open the detail screen; any other subtitle opens the
                // item's detail URL in a web view titled with the item's title.
                if (subTitle.equals(specialTypeVideo) || subTitle.equals(specialTypeAudio)){
                    NavigationUtils.jumpToDetail(DailyVaultAty.this, dailyVaultData.getBigImg().get(0));
                }else{
                    NavigationUtils.openWebview(DailyVaultAty.this,dailyVaultData.getBigImg().get(0).getDetailUrl(), dailyVaultData.getBigImg().get(0).getTitle());
                }
            }
        });
        topListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null == dailyVaultData.getTop() || dailyVaultData.getTop().isEmpty()){
                    return;
                }
                // The top list has no header rows, so position indexes the top items directly.
                final String subTitle = dailyVaultData.getTop().get(position).getSubTitle();
                if (subTitle.equals(specialTypeVideo) || subTitle.equals(specialTypeAudio)){
                    NavigationUtils.jumpToDetail(DailyVaultAty.this, dailyVaultData.getTop().get(position));
                }else{
                    NavigationUtils.openWebview(DailyVaultAty.this,dailyVaultData.getTop().get(position).getDetailUrl(), dailyVaultData.getTop().get(position).getTitle());
                }
            }
        });

        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null == dayUpdateList || dayUpdateList.isEmpty()){
                    return;
                }
                // the first two positions belong to the list headers
                if (position<2){
                    return;
                }
                // Subtracting the two header rows maps position 2 to the first daily update,
                // position 3 to the second, and so on.
                final String subTitle = dayUpdateList.get(position-2).getSubTitle();
                if (subTitle.equals(specialTypeVideo) || subTitle.equals(specialTypeAudio)){
                    NavigationUtils.jumpToDetail(DailyVaultAty.this,dayUpdateList.get(position-2));
                }else{
                    NavigationUtils.openWebview(DailyVaultAty.this,dayUpdateList.get(position-2).getDetailUrl(), dayUpdateList.get(position-2).getTitle());
                }
            }
        });
    }

    /**
     * Merges one page of daily updates into dayUpdateList, refreshes or builds the views, then
     * sets the pull mode and warns when a later page comes back empty.
     */
    private void bindData(SpecialReqModel specialReqModel, SpecialDailyVaultRespModel dailyVaultRespModel) {
        final List<RecommendListRespModel> dayUpdate = dailyVaultRespModel.getDayUpdate();
        if (null != dayUpdate && !dayUpdate.isEmpty()){
            // The request model carries the page as text; requestData always fills it from
            // pageIndex.
            int currentPage = Integer.parseInt(specialReqModel.getCurrentPage());
            {
                if (dayUpdate.size() > 0) {
                    if (currentPage == 1) {
                        // Page 1 starts the list afresh so a pull-down does not stack onto older
                        // pages.
                        dayUpdateList.clear();
                    }
                    // A page occupies indices [(page−1)·PAGE_SIZE, that + its size); for page 2
                    // with PAGE_SIZE items that is PAGE_SIZE to 2·PAGE_SIZE−1.
                    int indexStart = (currentPage - 1) * AppUtils.PAGE_SIZE;
                    int indexEnd = indexStart + dayUpdate.size();
                    // If the list does not yet reach the page's end, the page is appended; if it
                    // already holds that range, as when page 2 arrives again after its cached
                    // copy, those slots are overwritten in place.
                    if (dayUpdateList.size() < indexEnd) {
                        dayUpdateList.addAll(dayUpdate);
                    } else {
                        // a reloaded page replaces its previous entries
                        int j = 0;
                        for (int i = indexStart; i < indexEnd; i++) {
                            dayUpdateList.set(i, dayUpdate.get(j));
                            j++;
                        }
                    }
                }
                // A null listAdapter means this is the first bind, so fillViews builds the header
                // and both adapters; later binds only refresh them.
                if (listAdapter == null) {
                    fillViews();
                } else {
                    // Header image, title and top list are refreshed only while on page 1, so
                    // later pages leave the header as it was.
                    if (pageIndex == 1) {
                        if (dailyVaultData.getBigImg()!=null && dailyVaultData.getBigImg().size()>0){
                            // Loads the image URL, falling back to the local image path for it if
                            // loading fails.
                            Glide.with(this).load(dailyVaultData.getBigImg().get(0).getImgUrl()).apply(HomePageAty.optionsNoCrop).error(Glide.with(DailyVaultAty.this).load(NavigationUtils.getLocalImagePath(this,dailyVaultData.getBigImg().get(0).getImgUrl()))).into(bigImageView);
                            titleTextView.setText(dailyVaultData.getBigImg().get(0).getTitle());
                        }
                        if (topAdapter == null) {
                            topAdapter = new RecommendListAdapter(this, dailyVaultData.getTop());
                            topListView.setAdapter(topAdapter);
                        } else {
                            topAdapter.setItems(dailyVaultData.getTop());
                            topAdapter.notifyDataSetChanged();
                        }
                    }
                    listAdapter.notifyDataSetChanged();
                }
            }
        }
        // After a short or empty page only pull-down refresh remains enabled; a full page keeps pull-up too.
        refreshListView.setMode(null == dayUpdate || dayUpdate.size() < AppUtils.PAGE_SIZE
                ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
        // An empty result on page 1 is left to the empty view; only later pages show the
        // no-more-data toast.
        if ((null == dayUpdate || dayUpdate.isEmpty())  && pageIndex != 1 ){
            ToastUtils.showToast(this,getString(R.string.no_more_data),0);
        }
    }


    private void requestData() {
        setRefreshPending(true);
        SpecialReqModel specialReqModel = new SpecialReqModel();
        specialReqModel.setCurrentPage(String.valueOf(pageIndex));
        specialReqModel.setSpecialId(getIntent().getStringExtra("special_Id"));
        // Sends the stored "uids" setting alongside the special id from the intent.
        specialReqModel.setUids(SettingsStore.getStringOrDefault(this,"uids"));
        // The response is parsed into SpecialDailyVaultRespModel with DbCacheHandler; results come
        // back in onRequestFinished and failures in onAccessResult.
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.hard_code_recommend_list), specialReqModel),
                ResponseParser.create(SpecialDailyVaultRespModel.class, new DbCacheHandler()));
    }


    private void fillViews() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)bigImageView.getLayoutParams();
        // Keeps a 750:424 ratio to screen width; a 1080 px screen gives 1080·424/750 = 610 px
        // after integer division.
        lp.height=ScreenUtils.getScreenWidth(this)*424/750;
        lp.width=RelativeLayout.LayoutParams.MATCH_PARENT;
        bigImageView.setLayoutParams(lp);
        if (dailyVaultData.getBigImg()!=null && dailyVaultData.getBigImg().size()>0){
            String bigImgUrl = null;
            // Prefers the dedicated big-image URL and falls back to the ordinary image URL.
            if (dailyVaultData.getBigImg().get(0).getBigImgUrl() != null) {
                bigImgUrl = dailyVaultData.getBigImg().get(0).getBigImgUrl();
            } else if(dailyVaultData.getBigImg().get(0).getImgUrl() != null) {
                bigImgUrl = dailyVaultData.getBigImg().get(0).getImgUrl();
            }
            Glide.with(this).load(bigImgUrl).apply(HomePageAty.optionsNoCrop).error(Glide.with(DailyVaultAty.this).load(NavigationUtils.getLocalImagePath(this,bigImgUrl))).into(bigImageView);
            titleTextView.setText(dailyVaultData.getBigImg().get(0).getTitle());
        }
        if (topAdapter == null) {
            topAdapter = new RecommendListAdapter(this, dailyVaultData.getTop());
            topListView.setAdapter(topAdapter);
        } else {
            topAdapter.setItems(dailyVaultData.getTop());
            topAdapter.notifyDataSetChanged();
        }
        // fillViews runs only while listAdapter is null, so the header is added once, and before
        // setAdapter, which older ListView versions require.
        refreshListView.getRefreshableView().addHeaderView(headerLayout);
        if (listAdapter == null) {
            listAdapter = new RecommendListAdapter(this, dayUpdateList);
            refreshListView.setAdapter(listAdapter);
        } else {
            listAdapter.setItems(dayUpdateList);
            listAdapter.notifyDataSetChanged();
        }
        refreshListView.setEmptyView(lLyt_list_empty);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clearing pageCache lets the next cached page-1 response bind again.
        pageIndex = 1;
        pageCache.clear();
        requestData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Advanced before the request; onAccessResult steps it back if the load fails on both
        // network and database.
        pageIndex++;
        requestData();
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean cached) {
        super.onRequestFinished(taskId, requestModel, responseModel, cached);
        if (requestModel instanceof SpecialReqModel) {
            dailyVaultData = (SpecialDailyVaultRespModel) responseModel;
            // Ends the refresh indicator for every response, including ones then skipped.
            refreshListView.onRefreshComplete();
            // A cached response is bound only if nothing is cached for its page yet; a network
            // response always replaces the cached one.
            if (pageCache.get(dailyVaultData.getCurrentPage()) == null || !cached) {
                // Example: a cached page 2 arrives first and is bound; the network page 2 then
                // arrives with cached false and is bound again, replacing its slice of
                // dayUpdateList.
                pageCache.put(dailyVaultData.getCurrentPage(), dailyVaultData);
                bindData((SpecialReqModel) requestModel, dailyVaultData);
            }
        }
    }

    @Override
    public void onAccessResult(long taskId, RequestModel requestModel, AccessResult accessResult) {
        super.onAccessResult(taskId, requestModel, accessResult);
        if (requestModel instanceof SpecialReqModel) {
            // Stops the refresh indicator on any failure so the list can be pulled again.
            refreshListView.onRefreshComplete();
            if (accessResult instanceof NetAccessResult) {
                hasNetworkError = true;
                // Re-attaching the empty view shows it when no items are loaded.
                refreshListView.setEmptyView(lLyt_list_empty);
            }
            if (accessResult instanceof DBAccessResult) {
                hasDbError = true;
            }
            // Only when both sources have failed has the page truly not loaded, so pageIndex is
            // stepped back and a later pull-up retries the same page.
            if (hasNetworkError && hasDbError) {
                hasNetworkError = false;
                hasDbError = false;
                // Page 1 is never decremented, keeping pageIndex at least 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so each visible period is timed once.
        PageStatistics.onPageStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageStatistics.onPageEnd(this);
    }
}
