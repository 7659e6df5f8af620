/*
 * Shows one category's recommendations as a paged list with pull-to-refresh and loading on scroll.
 * loadPage requests pageNum for listType with a database cache handler, so a page may be answered
 * by the cache and then by the network. onRequestFinished stores each reply per page in pageCache
 * and passes its rows to mergePageData. mergePageData writes the rows into items at the page's
 * offset and recomputes isEnd. The loading flag, set by loadPage and cleared by a network reply or
 * error, stops scrolling from asking for the next page twice, and onAccessResult steps the page
 * back when both sources fail.
 */
package com.solsato.educationplatform.models.recommend.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import request.RequestBuilder2;
import request.ResponseParser;
import app.course2.ToastUtils;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import app.ui.adapter2.RecommendListAdapter;
import app.cachedb.DbCacheHandler;
import com.solsato.educationplatform.common.tools.app.util.AppUtils;
import app.base.BaseFragment;
import mode.UserType;
import com.solsato.educationplatform.models.recommend.network.reqmodel.RecommendMoreReqModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.SpecialMoreListRespModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SpecialMoreFragment extends BaseFragment {

    @BindView(R.id.refresh_listview)
    SmartRefreshLayout refreshListView;
    @BindView(R.id.layout_empty)
    View emptyLayout;
    @BindView(R.id.lv_list)
    ListView lv_list;
    private RecommendListAdapter adapter;

    /**
     * Rows of every loaded page in page order; the adapter shows this list.
     */
    private final List<RecommendListRespModel> items = new ArrayList<>();
    private String listType;
    private SpecialMoreListRespModel listResp;
    /**
     * Last page asked for, starting at 1; scrolling raises it, refresh resets it and a failed load
     * lowers it again.
     */
    private int pageNum = 1;
    /**
     * Replies keyed by page number; once a page has an entry, later cached replies for it are
     * ignored, and while the cache is empty onHiddenChanged reloads.
     */
    private final SparseArray<SpecialMoreListRespModel> pageCache = new SparseArray<>();
    private boolean netFailed;
    private boolean dbFailed;
    /**
     * True from loadPage until the network answers or fails; cached replies leave it set.
     */
    private boolean loading;

    @Override
    protected int getLayoutId() {
        return R.layout.frg_special_more;
    }

    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this, view);
        setupListeners();
    }

    @Override
    protected UserType getTopBarStyle() {
        return UserType.NONE;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Set by SpecialMoreAty from the category's list type; every request of this page
            // carries it.
            listType = bundle.getString(getString(R.string.pl_listType));
        }
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Showing the page again loads only if no reply has been stored yet.
            if (pageCache.size() == 0) {
                loadPage();
            }
        }
    }

    private void setupListeners() {
        refreshListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Starts again from page 1 with no stored pages, so even a cached page-1 reply is
                // applied and mergePageData clears the old rows.
                pageNum = 1;
                pageCache.clear();
                loadPage();
            }
        });
        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            /**
             * 滚动到底部加载下一页
             */
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Adding 1 turns the last visible position into a count, so equality with
                // totalItemCount means the last row is on screen.
                int lastVisibleItem = view.getLastVisiblePosition() + 1;
                // 判断滚动到底部
                if (lastVisibleItem == totalItemCount && totalItemCount > 0) {
                    // isEnd stops paging after a short page.
                    if (!isEnd && !loading) {
                        pageNum++;
                        loadPage();
                    }
                }
            }
        });
        adapter = new RecommendListAdapter(getActivity(), items);
        lv_list.setAdapter(adapter);
        emptyLayout.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage();
            }
        });
        if (items.size() == 0) {
            loadPage();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel request, ResponseModel response, boolean fromCache) {
        super.onRequestFinished(taskId, request, response, fromCache);
        // Stops the pull-to-refresh indicator on every reply.
        refreshListView.finishRefresh();
        if (request instanceof RecommendMoreReqModel) {
            RecommendMoreReqModel req = (RecommendMoreReqModel) request;
            if (!fromCache) loading = false;
            // A cached reply is applied only if its page has none yet; a network reply always is,
            // replacing that page's cached rows.
            if (pageCache.get(req.getPageNum()) == null || !fromCache) {
                listResp = (SpecialMoreListRespModel) response;
                List<RecommendListRespModel> list = listResp.getList();
                if (list != null && !list.isEmpty()) {
                    refreshListView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    // An empty later page keeps the list visible and only tells the user there is
                    // no more data.
                    if (pageNum != 1) {
                        ToastUtils.showToast(getActivity(), getString(R.string.no_more_data), false);
                        // The empty page ends paging, and the rows its cached copy (the previous
                        // page's reply) put in its slots are dropped.
                        mergePageData(req, list);
                        return;
                    }
                    refreshListView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                pageCache.put(req.getPageNum(), listResp);
                mergePageData(req, list);
            }
        }
    }

    @Override
    public void onAccessResult(long taskId, RequestModel request, AccessResult errInfo) {
        super.onAccessResult(taskId, request, errInfo);
        refreshListView.finishRefresh();
        if (errInfo instanceof NetAccessResult) {
            netFailed = true;
            loading = false;
        }
        if (errInfo instanceof DBAccessResult) {
            dbFailed = true;
        }
        // When both sources failed, the empty panel is shown and pageNum steps back to the last
        // page that loaded, so scrolling asks for the failed page again.
        if (netFailed && dbFailed) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
            if (pageNum > 1) {
                pageNum--;
            }
        }
    }

    /**
     * 按页合并处理请求数据
     */
    private void mergePageData(RecommendMoreReqModel req, List<RecommendListRespModel> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (req.getPageNum() == 1) {
            items.clear();
        }
        // Rows of page n start at (n - 1) * PAGE_SIZE; for a page size of 20, page 3 with 15 rows
        // covers slots 40 up to 55.
        int from = (req.getPageNum() - 1) * AppUtils.PAGE_SIZE;
        int to = from + list.size();
        // If the page reaches past the end, every row from its start on is dropped and the new
        // rows are appended. When earlier pages are missing, the new rows land right after the
        // existing rows rather than at from.
        if (items.size() < to) {
            items.subList(Math.min(from, items.size()), items.size()).clear();
            items.addAll(list);
        } else {
            // Otherwise the page overwrites its own slots, as when a network reply replaces the
            // same page's cached reply.
            for (int i = from, j = 0; i < to; i++, j++) {
                items.set(i, list.get(j));
            }
            // Rows after the last page asked for are an older copy's; a late earlier page keeps the later pages' rows.
            if (req.getPageNum() == pageNum) items.subList(to, items.size()).clear();
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        // The list counts as ended when it holds fewer rows than pageNum full pages; e.g. with a
        // page size of 20, page 2 and 35 rows set isEnd.
        isEnd = items.size() >= AppUtils.PAGE_SIZE * pageNum ? false : true;
    }

    /**
     * Read by the scroll listener; only mergePageData sets it.
     */
    boolean isEnd = false;//是否是最后一页

    /**
     * Clears both failure flags so onAccessResult judges only this attempt, and marks loading
     * before the request for pageNum is queued.
     */
    private void loadPage() {
        netFailed = false;
        dbFailed = false;
        setToastEnabled(true);
        loading = true;
        RecommendMoreReqModel reqModel = new RecommendMoreReqModel();
        reqModel.setPageNum(pageNum);
        reqModel.setListType(listType);
        recordRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.v_getRecommendlist), reqModel), ResponseParser.create(SpecialMoreListRespModel.class, new DbCacheHandler()));
    }

}
