/*
 * Shows a paged, pull-to-refresh list of activities that is loaded one page at a time. Each load
 * builds a request for the current pageNum and passes it to trackRequest, with a parser fed by
 * data read from an asset file. Results come back through onRequestFinished, which caches the page
 * response by page number, splits its items by state and merges the page into itemList through
 * showPage. Failures arrive in onAccessResult, which shows the error state once both the network
 * and database results have failed, and steps pageNum back. pageNum, hasMore and lastVisibleEnd
 * are shared by the scroll listener, the refresh callbacks and the result handlers, so pageNum
 * must be set before loadActivities reads it.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import framework.core.base.utils.tools.helper.asset.AssetDataLoader;
import framework.core.base.utils.tools.helper.LoadCallback;
import app.course2.ToastUtils;
import request.RequestBuilder2;
import request.ResponseParser;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.common.view.widget.adapter.SiteActivitiesAdapter;
import com.solsato.educationplatform.common.tools.app.util.AppUtils;
import app.images.NavigationUtils;
import com.solsato.educationplatform.bases.MainApplication;
import app.base.BaseActivity;
import mode.UserType;
import com.solsato.educationplatform.models.personcenter.ui.activity.ActivitiesMangeAty;
import com.solsato.educationplatform.models.recommend.network.reqmodel.SiteAcitivitiesReqModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.SiteActivitiesItemRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.SiteActivitiesRespModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 活动列表*/
public class SiteActivitiesAty extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    @BindView(R.id.refresh_list_view)
    PullToRefreshListView refreshListView;
    @BindView(R.id.empty_layout)
    View emptyLayout;

    private SiteActivitiesAdapter adapter;
    private SiteActivitiesRespModel respModel;
    /**
     * Rebuilt by splitByState from the latest page only, not from the whole merged list;
     * closedList's size also decides the pull mode in showPage.
     */
    private List<SiteActivitiesItemRespModel> closedList = new ArrayList<>();
    private List<SiteActivitiesItemRespModel> otherList = new ArrayList<>();

    /**
     * 1-based page that the next load requests; it is raised before loading more and lowered again
     * when a load fails.
     */
    private int pageNum = 1;
    /**
     * Keyed by the request's page-number string; a cached response for a page that is already
     * stored here is ignored.
     */
    private Map<String, SiteActivitiesRespModel> pageCache = new HashMap<>();  // 缓存分页数据
    /**
     * One past the last visible position; onScroll updates it and the scroll-state check reads it.
     */
    private int lastVisibleEnd;
    /**
     * Merged items of every page received so far; the adapter shows this list and onItemClick
     * indexes into it.
     */
    private List<SiteActivitiesItemRespModel> itemList = new ArrayList<>();
    /**
     * Set to false when a later page comes back empty, which stops the scroll prefetch until a
     * non-empty page arrives.
     */
    private boolean hasMore = true;

    /**层叠加载每一页信息*/
    private void showPage(SiteAcitivitiesReqModel reqModel, List<SiteActivitiesItemRespModel> itemList) {
        // A page-1 result starts over, so a refresh drops every item merged before it.
        if (Integer.valueOf(reqModel.getPageNum()) == 1) {
            this.itemList.clear();
        }
        // The page's slots come from the request's page. With a page size of 20 and page 3, a page
        // of 20 items covers indices 40 to 59.
        int start = (Integer.valueOf(reqModel.getPageNum()) - 1) * AppUtils.PAGE_SIZE;
        int end = start + itemList.size();
        // Appending assumes the list ends where this page starts; otherwise the page's slots are
        // overwritten in place, e.g. page 2 arriving again while 40 items are held replaces
        // indices 20 to 39.
        if (this.itemList.size() < end) {
            this.itemList.addAll(itemList);
        } else {
            for (int i = start, j = 0; i < end; i++, j++) {
                this.itemList.set(i, itemList.get(j));
            }
        }

        // The adapter is created with the first page, and later pages reuse it with the merged
        // list.
        if (adapter == null) {
            adapter = new SiteActivitiesAdapter(this, this.itemList);
            refreshListView.setAdapter(adapter);
        } else {
            adapter.setData(this.itemList);
            adapter.notifyDataSetChanged();
        }

        // The empty layout is set to the no-data state and registered as the list's empty view.
        emptyLayout.setVisibility(View.VISIBLE);
        NavigationUtils.setEmptyState(emptyLayout, "no_date");
        refreshListView.setEmptyView(emptyLayout);

        // Pulling up is turned off when closed items exist but fall short of pageNum full pages;
        // e.g. on page 2 with a page size of 20, fewer than 40 closed items disables it. Otherwise
        // both directions stay on.
        if (!closedList.isEmpty() && closedList.size() < pageNum * AppUtils.PAGE_SIZE) {
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            refreshListView.mFooterLoadingView.setLastMode();
        } else {
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            AppUtils.setRefreshLabels(this, refreshListView);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_site_activities;
    }

    public void initView() {
        // The title comes from an intent extra whose key is a string resource.
        titleView.setText(getIntent().getStringExtra(getString(R.string.key_activites)));
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(getString(R.string.activities_btn_mangement));

        /*屏幕滑动监听状态*/
        refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // 接近列表底部时预加载下一页
                if (adapter != null && lastVisibleEnd > adapter.getCount() - 10
                        && lastVisibleEnd < adapter.getCount() + 4
                        && hasMore && adapter.getCount() >= pageNum * AppUtils.PAGE_SIZE) {
                    // pageNum is raised first because loadActivities reads it when it builds the
                    // request.
                    pageNum++;
                    loadActivities();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastVisibleEnd = firstVisibleItem + visibleItemCount;
            }
        });
    }

    /**点击控件*/
    @OnClick({R.id.upload_btn, R.id.empty_retry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.upload_btn:
                startActivity(new Intent(this, ActivitiesMangeAty.class));
                break;
            case R.id.empty_retry:
                // Retry starts again from the first page.
                pageNum = 1;
                loadActivities();
                break;
        }
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initView and setListener use them.
        ButterKnife.bind(this);
        initView();
        setListener();
    }

    @Override
    protected void refreshData(boolean dataHasChanged) {
    }

    /**按状态分割活动*/
    private void splitByState(List<SiteActivitiesItemRespModel> items) {
        closedList.clear();
        otherList.clear();
        for (SiteActivitiesItemRespModel model : items) {
            String state = model.getActivityState();
            // Only items whose state is exactly "4" go to closedList; any other value, null
            // included, goes to otherList.
            if (TextUtils.equals(state, "4")) {
                closedList.add(model);
            } else {
                otherList.add(model);
            }
        }
    }

    private void setListener() {
        AppUtils.setRefreshLabels(this, refreshListView);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnItemClickListener(this);

        // The first load starts only after the refresh and click listeners are attached.
        loadActivities();       // 加载活动列表
    }

    /**请求活动列表*/
    public void loadActivities() {
        // Both flags are cleared so that a failure from an earlier load does not count toward this
        // one.
        netFailed = false;
        dbFailed = false;
        AssetDataLoader.load(this, "test_activities.txt", "UTF-8", new LoadCallback<SiteActivitiesRespModel>() {
            @Override
            public void onLoaded(SiteActivitiesRespModel resp) {
                SiteAcitivitiesReqModel model = new SiteAcitivitiesReqModel();
                // pageNum is read when the asset data arrives, not when loadActivities is called.
                model.setPageNum(pageNum + "");
                RequestBuilder2 requestBuilder = RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.basis_second_toll_toplist), model);
                // The parser gets a NetAccessResult that wraps the response loaded from the asset.
                ResponseParser responseParser = ResponseParser.create(SiteActivitiesRespModel.class, null, new NetAccessResult<>(1, resp));
                trackRequest(requestBuilder, responseParser);
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clearing the cache along with the page stops refreshed responses from being dropped as
        // already-cached pages.
        pageNum = 1;
        pageCache.clear();
        loadActivities();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNum++;
        loadActivities();
    }

    /**
     * Both flags are cleared when a load starts. Once each source has failed for that load, the
     * failed state shows.
     */
    private boolean netFailed;
    private boolean dbFailed;

    @Override
    public void onAccessResult(long requestId, RequestModel reqModel, AccessResult result) {
        super.onAccessResult(requestId, reqModel, result);
        // The refresh indicator stops on every failure, whichever source reported it.
        refreshListView.onRefreshComplete();
        if (result instanceof NetAccessResult) {
            netFailed = true;
        }
        if (result instanceof DBAccessResult) {
            dbFailed = true;
        }
        if (netFailed && dbFailed) {
            emptyLayout.setVisibility(View.VISIBLE);
            NavigationUtils.setEmptyState(emptyLayout, "network_error");
            refreshListView.setEmptyView(emptyLayout);
            // Stepping back makes the next pull-up or prefetch ask for the failed page again; page
            // 1 is never lowered.
            if (pageNum > 1) {
                pageNum--;
            }
        }
    }

    @Override
    public void onRequestFinished(long requestId, RequestModel reqModel, ResponseModel respModel, boolean isCache) {
        super.onRequestFinished(requestId, reqModel, respModel, isCache);
        refreshListView.onRefreshComplete();
        if (reqModel instanceof SiteAcitivitiesReqModel) {
            SiteAcitivitiesReqModel model = (SiteAcitivitiesReqModel) reqModel;
            // A cached response for a page already stored is dropped, leaving the stored page in
            // place.
            if (pageCache.get(model.getPageNum()) != null && isCache) {
                return;
            }
            respModel = this.respModel = (SiteActivitiesRespModel) respModel;
            List<SiteActivitiesItemRespModel> activitiesItemRespModels = this.respModel.getList();
            // An empty later page ends paging: the toast shows, pulling up is disabled, and the
            // method returns before caching or merging. An empty first page goes on to showPage,
            // so the list is cleared and the empty view is used. The check uses the field pageNum,
            // not the request's page.
            if ((activitiesItemRespModels == null || activitiesItemRespModels.isEmpty()) && pageNum != 1) {
                hasMore = false;
                ToastUtils.showToast(SiteActivitiesAty.this, getString(R.string.no_more), false);
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                refreshListView.mFooterLoadingView.setLastMode();
                return;
            } else {
                hasMore = true;
            }
            // A null list on page 1 becomes an empty one, so splitByState and showPage can iterate
            // it.
            if (activitiesItemRespModels == null) {
                activitiesItemRespModels = new ArrayList<>();
            }
            // The page is cached before it is shown, so a later cached copy of this page is
            // skipped.
            pageCache.put(model.getPageNum(), this.respModel);

            /*按状态分割活动列表*/
            splitByState(activitiesItemRespModels);
            showPage(model, activitiesItemRespModels);

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, SiteActivitiesDetailAty.class);
        // position counts the list's header row, so position 1 is itemList's first item; the whole
        // item model goes in the extra under the key itemId.
        intent.putExtra("itemId", itemList.get(position - 1));
        startActivity(intent);
    }
}
