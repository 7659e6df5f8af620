/*
 * Shows one author's profile header and a paged list of their topics. onCreate reads the author id
 * from the intent, builds the header and scroll listeners, then requests page 1. Each
 * requestTopics call goes through trackRequest with a DbCacheHandler-backed parser, and results
 * come back in onRequestFinished, which may run for both local and network data. That callback
 * fills the header and merges the page through mergeTopicItems, while onAccessResult tracks
 * failures. pageIndex, loading, noMoreData and respCache are shared between the scroll listener,
 * the refresh listener and these callbacks.
 */
package com.solsato.educationplatform.models.topic.ui.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import request.RequestBuilder2;
import request.ResponseParser;
import app.ui.ViewUtils;
import app.course2.ToastUtils;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.common.tools.app.util.AppUtils;
import app.images.NavigationUtils;
import app.cachedb.DbCacheHandler;
import com.solsato.educationplatform.app.topic.ui.adapters.TopicAuthorAdapter;
import app.base.BaseActivity;
import mode.UserType;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.topic.network.reqmodel.TopicAuthorReqModel;
import com.solsato.educationplatform.models.topic.network.respmodel.TopicAuthorItemRespModel;
import com.solsato.educationplatform.models.topic.network.respmodel.TopicAuthorRespModel;
import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import app.util.LogUtil;

/**
 * 用户主页
 */
public class TopicAuthorAty extends BaseActivity {
    @BindView(R.id.refresh_listView)
    SmartRefreshLayout refreshListView;
    @BindView(R.id.empty_layout)
    View emptyLayout;

    @BindView(R.id.header_rlyt)
    RelativeLayout headerrlyt;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.header_img)
    ImageView headerImg;

    @BindView(R.id.listView)
    ListView listView;

    private View headerView;

    private ImageView headerAvatar;
    private TextView headerNameTv, topicCountTv;
    private ImageView headerBgImg;
    private BitmapDrawable headerBackground;

    /**
     * Author id taken from the intent extra and sent with every page request.
     */
    private String originalUserId;
    /**
     * Highest page asked for: pull-to-refresh sets it to 1, reaching the list end adds one, and a
     * failure of both sources takes one back.
     */
    public int pageIndex = 1;
    /**
     * Responses already applied, keyed by the page number string sent in the request; a later
     * local result for a stored page is ignored, and refresh clears the map.
     */
    private final Map<String, TopicAuthorRespModel> respCache = new HashMap<>();
    /**
     * Reset by each request; only when both are set has neither source delivered anything.
     */
    private boolean netError, dbError = false;
    private final List<TopicAuthorItemRespModel> topicItems = new ArrayList<>();
    private TopicAuthorAdapter topicAdapter;
    /**
     * Set when a later page comes back empty or the list holds fewer rows than full pages up to
     * pageIndex; while true, scrolling sends no request.
     */
    private boolean noMoreData = false;
    /**
     * Stops the scroll listener from sending a second request while one is outstanding; only a
     * network result or a network failure clears it.
     */
    private boolean loading = false;
    private TopicAuthorRespModel authorResp;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_author_aty;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        originalUserId = getIntent().getStringExtra("originalUserId");
        initViews();
        requestTopics();
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.NONE;
    }

    @OnClick(R.id.top_back_ibtn)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_ibtn:
                finish();
                break;
            default:
                break;
        }
    }
    private void initViews() {
        headerView = View.inflate(this, R.layout.topic_author_header, null);
        headerAvatar = (ImageView) ViewUtils.getCachedView(headerView, R.id.item_avatar);
        headerNameTv = (TextView) ViewUtils.getCachedView(headerView, R.id.item_name_tv);
        topicCountTv = (TextView) ViewUtils.getCachedView(headerView, R.id.topic_count_tv);
        headerBgImg = (ImageView) ViewUtils.getCachedView(headerView, R.id.header_avatar);
        listView.addHeaderView(headerView);
        refreshListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing the cache lets page 1 results, local ones included, be applied again.
                pageIndex = 1;

                respCache.clear();
                requestTopics();
            }
        });

        // A list holds one scroll listener, so the title bar's listener below passes each scroll on to this one.
        final AbsListView.OnScrollListener pagingListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the header view, so with a header and 10 rows the
                // request fires once the last visible position is 10.
                if (view.getLastVisiblePosition() + 1 == totalItemCount && totalItemCount > 0) {
                    if(!noMoreData && !loading) {
                        // Set before pageIndex is raised because onScroll keeps firing while the
                        // list rests at the bottom.
                        loading = true;
                        pageIndex++;
                        requestTopics();
                    }
                }
            }
        };

        // 标题栏顶部留出状态栏高度
        ViewCompat.setOnApplyWindowInsetsListener(headerrlyt, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                // Pads the title bar by the status bar height so its content sits below the status
                // bar.
                headerrlyt.setPadding(0,insets.getSystemWindowInsetTop(),0,0);
                return insets.consumeStableInsets();
            }
        });

        // Reused on every scroll; mutate() below keeps the alpha change on this drawable rather
        // than on state shared with other users of the resource.
        headerBackground = (BitmapDrawable) getResources().getDrawable(R.drawable.topic_author_title_bg);
        // 随列表滚动渐变标题栏透明度
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Paging runs first so the early return below never skips it.
                pagingListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                View firstChild = view.getChildAt(0);
                if (firstChild == null) {
                    return;
                }

                int alpha = 0;
                // How far the first visible child has moved above the list top, in pixels.
                int scrollY = -firstChild.getTop();
                int height = headerBgImg.getHeight();
                int max = headerBgImg.getHeight()-headerrlyt.getHeight();
                LogUtil.logInfo("",scrollY + "----" + height);
                // Position 0 is the header view added above. With a header image of 600 and a
                // title bar of 150, max is 450. A row at position 1 scrolled by 300 gives
                // 255*300/600 = 127. Once past row 1, or at 450 or more, alpha is 255.
                if(scrollY >= 0 && scrollY < max && firstVisibleItem == 1){
                    alpha = 255 * scrollY / height;
                }else if(firstVisibleItem > 1 || (scrollY > 0 && scrollY >= max)){
                    alpha = 255;
                }

                headerBackground.mutate().setAlpha(alpha);
                headerrlyt.setBackground(headerBackground);
                // TextView alpha is a 0 to 1 float, while ImageView.setAlpha(int) takes 0 to 255.
                headerTitleTv.setAlpha(alpha / 255f);
                headerImg.setAlpha(alpha);
            }
        });
    }


    /**
     * Sends the page as a string; that string later keys respCache and is parsed back in
     * mergeTopicItems.
     */
    public void requestTopics() {
        netError = false;
        dbError = false;
        setRefreshPending(true);
        TopicAuthorReqModel topicReq = new TopicAuthorReqModel();
        topicReq.setPageNum(String.valueOf(pageIndex));
        topicReq.setOriginalUserId(originalUserId);
        // The parser's cache handler can make results arrive as local data as well as from the
        // network; onRequestFinished tells them apart by isLocalData.
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.question_searchauthor_url), topicReq),
                ResponseParser.create(TopicAuthorRespModel.class, new DbCacheHandler()));
    }


    @Override
    public void onRequestFinished(long taskId, RequestModel request, ResponseModel response, boolean isLocalData) {
        super.onRequestFinished(taskId, request, response, isLocalData);
        refreshListView.finishRefresh();
        if (request instanceof TopicAuthorReqModel) {
            TopicAuthorReqModel topicReq = (TopicAuthorReqModel) request;
            // A cached result arriving first leaves loading set, so no next page goes out until
            // the network answers.
            if (!isLocalData) loading = false;
            // Drops a local result for a page that already has a stored response, so cached data
            // does not overwrite newer data.
            if (respCache.get(topicReq.getPageNum()) != null && isLocalData) {
                return;
            }
            authorResp = (TopicAuthorRespModel) response;
            headerrlyt.setVisibility(View.VISIBLE);
            // Checks pageIndex, not the request's page, so the header is filled only while the
            // first page is current.
            if (pageIndex == 1) {
                headerTitleTv.setText(authorResp.getUserName());
                String picUrl = authorResp.getHeadImgUrl();
                // Loads the remote picture circle-cropped and falls back to a local path derived
                // from the same URL on error.
                Glide.with(this).load(picUrl).apply(HomePageAty.optionsCircle).error(Glide.with(this).load(NavigationUtils.getLocalImagePath(this,picUrl)).apply(HomePageAty.optionsCircle)).into(headerImg);

                headerNameTv.setText(authorResp.getUserName());
                Glide.with(this).load(picUrl).apply(HomePageAty.optionsCircle).error(Glide.with(this).load(NavigationUtils.getLocalImagePath(this,picUrl)).apply(HomePageAty.optionsCircle)).into(headerAvatar);
            }
            topicCountTv.setText("" + authorResp.getTopicCount()+")");
            List<TopicAuthorItemRespModel> list = authorResp.getTopicList();
            // An empty page after the first marks the end and returns before caching. An empty
            // page 1 still goes on to the merge, which empties the list.
            if ((list == null || list.isEmpty()) && pageIndex != 1) {
                ToastUtils.showToast(this, getString(R.string.no_more_data) , false);
                noMoreData = true;
                return;
            }
            if (list == null) {
                list = new ArrayList<>();
            }
            respCache.put(((TopicAuthorReqModel) request).getPageNum(), authorResp);
            mergeTopicItems((TopicAuthorReqModel) request, list);
        }
    }

    @Override
    public void onAccessResult(long requestId, RequestModel request, AccessResult accessResult) {
        super.onAccessResult(requestId, request, accessResult);
        refreshListView.finishRefresh();
        if (accessResult instanceof NetAccessResult) {
            netError = true;
            loading = false;
        }
        if (accessResult instanceof DBAccessResult) {
            dbError = true;
        }
        if (netError && dbError) {
            emptyLayout.setVisibility(View.VISIBLE);
            // Undoes the increment made when scrolling, so the next scroll asks for the same page
            // again.
            if(pageIndex > 1) pageIndex -= 1;
        }
    }


    @Override
    protected void refreshData(boolean showTransition) {
        finish();
    }


    private void mergeTopicItems(TopicAuthorReqModel request, List<TopicAuthorItemRespModel> items) {
        // Uses the page the response belongs to, not pageIndex, so a late response lands in its
        // own slot.
        int pageNum = Integer.valueOf(request.getPageNum());
        if (pageNum == 1) {
            topicItems.clear();
        }
        // If PAGE_SIZE were 20, page 3 with 20 items covers indices 40 to 59.
        int start = (pageNum - 1) * AppUtils.PAGE_SIZE;
        int end = start + items.size();
        // When the list is too short to hold this page, rows from start on are dropped and the
        // page is appended. With 40 rows, page 3 clears nothing and grows the list to 60.
        if (topicItems.size() < end) {
            topicItems.subList(Math.min(start, topicItems.size()), topicItems.size()).clear();
            topicItems.addAll(items);
        } else {
            // Otherwise the page replaces its rows in place, as when a network copy follows a
            // cached one.
            for (int i = start, j = 0; i < end; i++, j++) {
                topicItems.set(i, items.get(j));
            }
            // Rows after the last page asked for are an older copy's; a late earlier page keeps the later pages' rows.
            if (pageNum == pageIndex) topicItems.subList(end, topicItems.size()).clear();
        }

        // The adapter is built once over topicItems; later merges only hand it the same list and
        // notify.
        if (topicAdapter == null) {
            topicAdapter = new TopicAuthorAdapter(this, topicItems);
            listView.setAdapter(topicAdapter);
        } else {
            topicAdapter.setData(topicItems);
            topicAdapter.notifyDataSetChanged();
        }

        // With a page size of 20, pageIndex 3 and 55 rows, 55 < 60, so paging stops.
        noMoreData = topicItems.size() >= AppUtils.PAGE_SIZE * pageIndex ? false : true;
    }
}
