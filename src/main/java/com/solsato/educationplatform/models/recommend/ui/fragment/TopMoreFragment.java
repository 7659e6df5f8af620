/*
 * Shows a paged, pull-to-refresh list of recommended items for the list type given in the fragment
 * arguments. loadPage builds a request from pageNum and listType, and its parser uses a
 * DbCacheHandler, so a reply can arrive flagged as cached. onRequestFinished stores each page in
 * resultCache and passes it to showPageResult. showPageResult splices the page into items at the
 * page's offset and turns pull-up paging on or off. onAccessResult shows the error view once both
 * the network and the database have failed. Tapping a row records it in the history, raises its
 * browse count a second later and opens a screen chosen by the item type.
 */
package com.solsato.educationplatform.models.recommend.ui.fragment;

import request.RequestBuilder2;
import request.ResponseParser;
import app.course2.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import app.course2.TimeUtils;
import app.cachedb.DbCacheHandler;
import com.solsato.educationplatform.business.feature.ui.adapter.IconListAdapter;
import com.solsato.educationplatform.common.tools.app.util.AppUtils;
import app.images.NavigationUtils;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import com.solsato.educationplatform.bases.MainApplication;
import app.base.BaseFragment;
import mode.UserType;
import com.solsato.educationplatform.models.choice.ui.activity.NewsDetailsAty;
import com.solsato.educationplatform.models.recommend.network.reqmodel.RecommendMoreReqModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.SpecialMoreListRespModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class TopMoreFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @BindView(R.id.refresh_listview)
    PullToRefreshListView refreshListView;
    @BindView(R.id.more_imgbtn)
    ImageButton moreImgbtn;
    @BindView(R.id.empty_layout)
    View emptyLayout;
    /**
     * Rows backing the adapter, in page order: page n starts at index (n - 1) *
     * AppUtils.PAGE_SIZE.
     */
    private List<RecommendListRespModel> items = new ArrayList<>();
    private IconListAdapter adapter;
    /**
     * 1-based page that the next loadPage requests; onAccessResult steps it back when a later page
     * fails on both sources.
     */
    private int pageNum = 1;
    private List<String> historyList;//记录历史列表编号的存储（标示历史或置顶）
    /**
     * Both flags are cleared by loadPage, and the error view appears only when both are set for
     * the same load.
     */
    private boolean netFailed;//加载失败标识
    private boolean dbFailed;//加载失败标识
    /**
     * Responses keyed by page number; a cached reply for a page already stored here is ignored,
     * and clearing it on pull-down makes onHiddenChanged treat the list as not loaded.
     */
    private SparseArray<SpecialMoreListRespModel> resultCache = new SparseArray<>();
    private SpecialMoreListRespModel specialResult;
    private View footerView;
    /**
     * Stays null when the fragment was created without arguments.
     */
    private String listType;

    /**
     * The request carries the current pageNum, so callers must set pageNum before calling this.
     */
    private void loadPage() {
        // Reset first so a failure from an earlier request cannot combine with one from this
        // request and trigger the error view.
        netFailed = false;
        dbFailed = false;
        setErrorSuppressed(false);
        RecommendMoreReqModel reqModel = new RecommendMoreReqModel();
        reqModel.pageNum = pageNum;
        reqModel.listType = listType;
        String requestName = MainApplication.baseUrl + getString(R.string.url_listby_rectopmore);
        recordRequest(RequestBuilder2.create(requestName, reqModel), ResponseParser.create(SpecialMoreListRespModel.class, new DbCacheHandler()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tabitem;
    }

    @Override
    protected void initViews(View contentView) {
        ButterKnife.bind(this, contentView);
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The argument key is itself a string resource, so the code that creates this fragment
            // must use the same resource.
            listType = bundle.getString(getString(R.string.top_more_listtype));
        }
        return view;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Loads the first page on becoming visible only if no page has been stored yet.
        if (!hidden && resultCache.size() == 0) {
            loadPage();
        }
    }

    private void initView() {
        AppUtils.setRefreshLabels(getActivity(), refreshListView);
        refreshListView.setOnRefreshListener(this);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The footer is wrapped in a FrameLayout sized WRAP_CONTENT, so setting footerView to GONE
        // collapses the footer row without removing it from the ListView.
        footerView = inflater.inflate(R.layout.footer_view_layout, null);
        FrameLayout footerLayout = new FrameLayout(getActivity());
        footerLayout.addView(footerView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        refreshListView.getRefreshableView().addFooterView(footerLayout);
        footerView.setVisibility(View.GONE);

        adapter = new IconListAdapter(getActivity(), items);
        // INVISIBLE hides the button but keeps its space in the layout.
        moreImgbtn.setVisibility(View.INVISIBLE);
        // The same "top_history" key is used when saving taps below.
        historyList = NavigationUtils.getSearchHistoriesList(getActivity(), "top_history");
        refreshListView.setAdapter(adapter);
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (items == null || items.isEmpty()) {
                    return;
                }
                // the list has a header row, so data positions are shifted by one
                int pos = position - 1;
                // A negative pos means the header row was tapped.
                if (pos < 0) {
                    return;
                }
                final RecommendListRespModel data = items.get(pos);
                // Rows without a type are ignored entirely: no history entry, count change or
                // navigation.
                if (data == null || TimeUtils.isEmpty(data.getType())) {
                    return;
                }
                AppUtils.saveHistory(getActivity(), historyList, data.getItemId(), "top_history");
                try {
                    // Example: a browse count of "41" becomes "42"; if the count is not a number,
                    // the increment is skipped but navigation still happens.
                    final int browseNum = Integer.parseInt(data.getBrowseNum()) + 1;
                    // The Handler is created in the click callback, so the update runs on the same
                    // thread one second later and then redraws the list.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            data.setBrowseNum(String.valueOf(browseNum));
                            adapter.notifyDataSetChanged();
                        }
                    }, 1000L);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Type "1" opens the detail screen through NavigationUtils, "2" opens
                // NewsDetailsAty with the item id, and any other type opens a web view on the
                // item's detail URL.
                switch (data.getType()) {
                    case "1":
                        NavigationUtils.jumpToDetail(getActivity(), data);
                        break;
                    case "2":
                        startActivity(new Intent(getActivity(), NewsDetailsAty.class).putExtra(getString(R.string.listtype_news), data.getItemId()));
                        break;
                    default:
                        String detailUrl = data.getDetailUrl();
                        NavigationUtils.openWebview(getActivity(), detailUrl, data.getTitle(), data.getShareType());
                        break;
                }
            }
        });
        emptyLayout.findViewById(R.id.reload_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the current pageNum, which onAccessResult has already stepped back after
                // a failed later page.
                loadPage();
            }
        });
        // items is a field, so if the view is rebuilt, rows that were already loaded are shown
        // again without a new request.
        if (items.size() == 0) {
            loadPage();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Dropping the cached pages lets the fresh page-one reply be applied; showPageResult then
        // clears items for page one.
        pageNum = 1;
        resultCache.clear();
        loadPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNum++;
        loadPage();
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel reqModel, ResponseModel respModel, boolean cached) {
        super.onRequestFinished(taskId, reqModel, respModel, cached);
        // The refresh spinner stops on every reply, including ignored cached ones.
        refreshListView.onRefreshComplete();
        if (reqModel instanceof RecommendMoreReqModel) {
            RecommendMoreReqModel reModel = (RecommendMoreReqModel) reqModel;
            SpecialMoreListRespModel cachedResult = resultCache.get(reModel.pageNum);
            // A reply is applied when its page has nothing stored yet or when it is not cached.
            // For example, a cached page 2 arrives first and is stored, and a later live reply for
            // page 2 then replaces it.
            if (cachedResult == null || !cached) {
                specialResult = (SpecialMoreListRespModel) respModel;
                List<RecommendListRespModel> result = specialResult.getList();
                // An empty page shows the footer. On a later page it also shows a toast and
                // returns without storing or touching items. On page one it falls through, so the
                // list empties and the no-data state shows.
                if (result == null || result.isEmpty()) {
                    footerView.setVisibility(View.VISIBLE);
                    if (pageNum != 1) {
                        ToastUtils.showToast(getActivity(), getString(R.string.toast_nomsg_hint), false);
                        return;
                    }
                }
                resultCache.put(reModel.pageNum, specialResult);
                // A null list is treated as an empty page.
                showPageResult(reModel, result == null ? new ArrayList<RecommendListRespModel>() : result);
            }
        }
    }

    @Override
    public void onAccessResult(long taskId, RequestModel reqModel, AccessResult result) {
        super.onAccessResult(taskId, reqModel, result);
        refreshListView.onRefreshComplete();
        // Each failure marks its source. The error state appears only after both the network and
        // the database have reported failure for the current loadPage.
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
            // Stepping back means the next pull-up requests the same page again instead of
            // skipping it.
            if (pageNum > 1) {
                pageNum--;
            }
        }
    }

    /**
     * 加载并显示专题介绍页结果信息
     */
    private void showPageResult(RecommendMoreReqModel view, List<RecommendListRespModel> result) {
        if (view.pageNum == 1) {
            // Page one replaces the whole list, so a refresh cannot leave stale rows behind.
            items.clear();
        }
        // Example: with a page size of 20, page 3 with 15 rows gives beginIndex 40 and endIndex
        // 55.
        int beginIndex = (view.pageNum - 1) * AppUtils.PAGE_SIZE;
        int endIndex = beginIndex + result.size();
        // If items is shorter than endIndex, rows from beginIndex onward are dropped and the page
        // is appended; if items has fewer rows than beginIndex, nothing is dropped and the page
        // goes at the end. Otherwise the rows in the page's range are overwritten in place and
        // later pages are kept.
        if (items.size() < endIndex) {
            items.subList(Math.min(beginIndex, items.size()), items.size()).clear();
            items.addAll(result);
        } else {
            for (int i = 0; beginIndex < endIndex; i++) {
                items.set(beginIndex, result.get(i));
                beginIndex++;
            }
        }
        adapter.setList(items);
        adapter.setHistoryIds(historyList);
        adapter.notifyDataSetChanged();
        emptyLayout.setVisibility(View.VISIBLE);
        // Switches the empty view to the no-data state, replacing a network-error state left by an
        // earlier failed load.
        NavigationUtils.setEmptyState(emptyLayout, "no_date");
        refreshListView.setEmptyView(emptyLayout);
        // Fewer rows than PAGE_SIZE * pageNum means the last page was short, so pull-up is
        // disabled. Example: page size 20 on page 2 with 35 rows, 35 < 40, gives PULL_FROM_START
        // only.
        if (items.size() < (AppUtils.PAGE_SIZE * view.pageNum)) {
            footerView.setVisibility(View.VISIBLE);
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            footerView.setVisibility(View.GONE);
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            AppUtils.setRefreshLabels(getActivity(), refreshListView);
        }
    }

    @Override
    protected UserType getTopBarStyle() {
        return UserType.NONE;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with PageStatistics.onPageStart in onResume.
        PageStatistics.onPageEnd(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        PageStatistics.onPageStart(getActivity());
    }

}
