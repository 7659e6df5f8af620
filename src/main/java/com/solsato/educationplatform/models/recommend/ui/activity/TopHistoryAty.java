/*
 * Shows a paged list of recommended items for one list type and lets the user open each item.
 * requestList sends the current listType and pageNum, and each response arrives in
 * onRequestFinished. There it is merged into listItems at that page's offset, and listItems is the
 * list the adapter is built on. pageCache records each page already applied, so a cache response
 * for a stored page is skipped. Pull down restarts at page 1 and pull up asks for the next page.
 * onAccessResult tracks network and cache failures, and a broadcast with action
 * "action_change_course" closes the screen.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import request.RequestBuilder2;
import request.ResponseParser;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import app.course2.TimeUtils;
import app.course2.ToastUtils;
import app.cachedb.DbCacheHandler;
import app.ui.adapter2.RecommendListAdapter;
import com.solsato.educationplatform.common.tools.app.util.AppUtils;
import app.images.NavigationUtils;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import com.solsato.educationplatform.bases.MainApplication;
import app.base.BaseActivity;
import mode.UserType;
import com.solsato.educationplatform.models.recommend.network.reqmodel.RecommendMoreReqModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendTopRespModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class TopHistoryAty extends BaseActivity
        implements PullToRefreshBase.OnRefreshListener2<ListView>
{
    @BindView(R.id.rLyt_search_empty)
    View rLyt_search_empty;
    @BindView(R.id.refreshListView)
    PullToRefreshListView refreshListView;
    private RecommendListAdapter adapter;
    /**
     * Set by onAccessResult when the cache side of the current request fails, and cleared by
     * requestList.
     */
    private boolean dbError;
    /**
     * Set by onAccessResult when the network side of the current request fails, and cleared by
     * requestList.
     */
    private boolean networkError;
    private RecommendTopRespModel topResp;
    /**
     * Holds every loaded item in display order, page by page; the adapter is created over this
     * same list.
     */
    private List<RecommendListRespModel> listItems = new ArrayList();
    private String listType;
    /**
     * Keyed by 1-based page number. onPullDownToRefresh clears it.
     */
    private SparseArray<RecommendTopRespModel> pageCache = new SparseArray<>();
    /**
     * The 1-based page the next requestList asks for.
     */
    private int pageNum = 1;
    private BroadcastReceiver closeReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            finish();
        }
    };

    private void initView()
    {
        AppUtils.setRefreshLabels(this, this.refreshListView);
        this.refreshListView.setOnRefreshListener(this);
        // The first page is requested once the refresh listener is set.
        requestList();
        this.rLyt_search_empty.findViewById(R.id.btn_refresh).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Only the page number is reset here; pageCache keeps its entries.
                pageNum = 1;
                requestList();
            }
        });
        this.refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // List positions are one ahead of listItems indexes, so position 0 is ignored and
                // position 3 reads listItems index 2.
                if (position < 1) {
                    return;
                }
                RecommendListRespModel item = listItems.get(position - 1);
                if (item != null) {
                    // An item without an item id opens its detail URL in a web view; any other
                    // item opens the detail screen.
                    if (TimeUtils.isEmpty(item.getItemId()))
                    {
                        NavigationUtils.openWebview(TopHistoryAty.this, item.getDetailUrl(), item.getTitle().concat("§¤¤§"), "1");
                        return;
                    }
                    NavigationUtils.jumpToDetail(TopHistoryAty.this, item);
                }
            }
        });
    }

    private void requestList()
    {
        // The flags are cleared so onAccessResult only combines failures of this request.
        this.networkError = false;
        this.dbError = false;
        RecommendMoreReqModel reqModel = new RecommendMoreReqModel();
        reqModel.listType = this.listType;
        reqModel.pageNum = this.pageNum;
        // The response is parsed as RecommendTopRespModel with a DbCacheHandler, so
        // onRequestFinished can be called with isCache set.
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.url_top_history), reqModel), ResponseParser.create(RecommendTopRespModel.class, new DbCacheHandler()));
    }

    @Override
    protected void refreshData(boolean forceUpdate)
    {
        finish();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.aty_top_history;
    }

    @Override
    protected UserType getTitleMode()
    {
        return UserType.USER;
    }

    @Override
    protected void initData() {}

    @OnClick({R.id.history_btn})
    public void onClick(View view)
    {
        // Every id falls to the default branch, so a history_btn click does nothing.
        switch (view.getId())
        {
        default: 
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Views must be bound before initView uses refreshListView and rLyt_search_empty.
        ButterKnife.bind(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_change_course");
        // Registered as not exported, so apps other than this one can't deliver the close
        // broadcast.
        registerReceiver(this.closeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        this.titleView.setText(getIntent().getStringExtra(getString(R.string.key_title)));
        // listType must be read before initView, because initView calls requestList and that
        // copies listType into the request.
        this.listType = getIntent().getStringExtra("listType");
        initView();
    }

    @Override
    protected void onDestroy()
    {
        unregisterReceiver(this.closeReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        PageStatistics.onPageEnd(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // The cache is cleared so the fresh first page is applied even when it comes from the
        // cache.
        this.pageNum = 1;
        this.pageCache.clear();
        requestList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // The page is advanced before the request is made. onAccessResult moves it back if the
        // request fails on both network and cache.
        this.pageNum += 1;
        requestList();
    }

    @Override
    public void onAccessResult(long taskId, RequestModel requestModel, AccessResult accessResult)
    {
        super.onAccessResult(taskId, requestModel, accessResult);
        // Only list requests are handled; other results go to the base class alone.
        if ((requestModel instanceof RecommendMoreReqModel))
        {
            this.refreshListView.onRefreshComplete();
            if ((accessResult instanceof NetAccessResult))
            {
                this.networkError = true;
                // A network failure swaps the empty view to the network error state, even when the
                // cache can still deliver data.
                NavigationUtils.setEmptyState(this.rLyt_search_empty, "network_error");
                this.refreshListView.setEmptyView(this.rLyt_search_empty);
            }
            if ((accessResult instanceof DBAccessResult)) {
                this.dbError = true;
            }
            // Both network and cache failed: step back to the previous page
            if ((this.networkError) && (this.dbError) && (this.pageNum > 1)) {
                // For example, if a pull-up moved pageNum from 2 to 3 and both sources failed,
                // pageNum returns to 2 and the next pull-up asks for page 3 again.
                this.pageNum -= 1;
            }
        }
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean isCache)
    {
        super.onRequestFinished(taskId, requestModel, responseModel, isCache);
        // The refresh indicator is stopped for any finished request, before the type check.
        this.refreshListView.onRefreshComplete();
        if ((requestModel instanceof RecommendMoreReqModel))
        {
            RecommendMoreReqModel reqModel = (RecommendMoreReqModel)requestModel;
            this.topResp = ((RecommendTopRespModel)responseModel);
            // A page is applied if it is not yet stored or if the response comes from the network.
            // A cache response for a page already in pageCache is ignored.
            if ((this.pageCache.get(reqModel.pageNum) == null) || (!isCache))
            {
                // The hint uses the field pageNum, not the page in the response, and is shown for
                // an empty page after the first.
                if (((this.topResp.getList() == null) || (this.topResp.getList().isEmpty())) && (this.pageNum != 1)) {
                    ToastUtils.showToast(this, getString(R.string.toast_nomsg_hint), Toast.LENGTH_SHORT);
                }
                List<RecommendListRespModel> pageList = this.topResp.getList();
                // A null list is treated as an empty page, so the merge below still runs and the
                // page is still stored.
                if (pageList == null) {
                    pageList = new ArrayList<>();
                }
                this.pageCache.put(reqModel.pageNum, this.topResp);
                if (reqModel.pageNum == 1) {
                    this.listItems.clear();
                }
                // A new page is appended, a page already shown is overwritten in place
                int start = (reqModel.pageNum - 1) * AppUtils.PAGE_SIZE;
                int end = start + pageList.size();
                if (this.listItems.size() < end)
                {
                    // Math.min keeps the cut in range. For example, with 5 items and start 10,
                    // subList(5, 5) removes nothing and the page goes straight after item 5.
                    this.listItems.subList(Math.min(start, this.listItems.size()), this.listItems.size()).clear();
                    this.listItems.addAll(pageList);
                }
                else
                {
                    int i = 0;
                    int index = start;
                    while (index < end)
                    {
                        this.listItems.set(index, pageList.get(i));
                        index += 1;
                        i += 1;
                    }
                }
                // The first applied response creates the adapter, shows the list and sets the
                // empty view to the no-data state. Later responses only refresh the adapter.
                if (this.adapter == null)
                {
                    this.refreshListView.setVisibility(View.VISIBLE);
                    this.adapter = new RecommendListAdapter(this, this.listItems);
                    this.refreshListView.setAdapter(this.adapter);
                    NavigationUtils.setEmptyState(this.rLyt_search_empty, "no_date");
                    this.refreshListView.setEmptyView(this.rLyt_search_empty);
                }
                else
                {
                    this.adapter.setItems(this.listItems);
                    this.adapter.notifyDataSetChanged();
                }
                // Fewer items than PAGE_SIZE times the page number means no more pages, so pull-up
                // is turned off. For example, 17 items after page 2 with a PAGE_SIZE of 10 gives
                // 17 < 20.
                if (this.listItems.size() < AppUtils.PAGE_SIZE * reqModel.pageNum) {
                    this.refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    this.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    AppUtils.setRefreshLabels(this, this.refreshListView);
                }
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        PageStatistics.onPageStart(this);
    }
}
