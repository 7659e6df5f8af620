/*
 * Shows one category of messages as a paged list with pull-to-refresh, loading the next page when
 * the list is scrolled to its bottom. requestPage sends the category type and the current page
 * number. Replies come back through onRequestFinished, either as cached or as network results.
 * Each reply is stored in pageCache and merged into the shared items list, which the adapter
 * displays. Failures come back through onAccessResult. The page field is shared state: the scroll
 * listener moves it forward, and it is moved back when a page comes back empty or fails.
 */
package com.solsato.educationplatform.models.personcenter.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.MessageNewListReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MessageNewItemRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MessageNewListRespModel;

import app.localdb.tasks.MessageNewCacheTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mode.UserType;

import app.adapter.MessageAdapter;

import request.RequestBuilder2;

import app.codec.AppHelper;

import request.ResponseParser;

import app.course2.ToastUtils;

/**
 * 消息--各类别下的具体消息的界面
 */

public class MessageItemFragment extends BaseFragment {

    private boolean netErrorOccurred;
    private boolean dbErrorOccurred;
    /**
     * Set when scrolling asks for the next page, and cleared only by a network reply or a network
     * failure, so the scroll listener does not request more pages while one is pending.
     */
    private boolean loadingPage;
    @BindView(R.id.refreshListView)
    @SuppressLint("NonConstantResourceId")
    SwipeRefreshLayout refreshListView;
    @BindView(R.id.lv_list)
    @SuppressLint("NonConstantResourceId")
    ListView lv_list;
    @BindView(R.id.empty_layout)
    @SuppressLint("NonConstantResourceId")
    View emptyLayout;

    /**
     * Holds every loaded page in order, assuming 20 items per page; the adapter shows this same
     * list, and item clicks index into it.
     */
    private final List<MessageNewItemRespModel> items = new ArrayList<>();
    private MessageAdapter adapter;
    private int page = 1;
    /**
     * Keyed by the page number string; a cached reply for a key already present is ignored, and an
     * empty map makes the fragment fetch again when it is shown.
     */
    private final Map<String, MessageNewListRespModel> pageCache = new HashMap<>();//缓存
    private boolean noMoreData = false;
    private String listType = "0";

    /**
     * Replaces the list on page 1, or places newItems at the slot of the current page. For
     * example, on page 2 with 20 items held and 15 new ones, the slot is 20..35; a size of 20
     * appends, while a size of 35 (page already loaded) overwrites indices 20 to 34.
     */
    private void updateList(MessageNewListReqModel reqModel, List<MessageNewItemRespModel> newItems) {
        if (newItems == null) {
            newItems = new ArrayList<>();
        }
        // A reply for page 1 starts the list over, so pull-to-refresh replaces the items instead
        // of appending them.
        if (Integer.parseInt(reqModel.getPageNum()) == 1) {
            items.clear();
        }
        int startIndex = (page - 1) * 20;
        int endIndex = startIndex + newItems.size();
        if (items.size() < endIndex) {
            items.addAll(newItems);
        } else {
            //该页已加载过，覆盖原有位置的数据
            int j = 0;
            for (int i = startIndex; i < endIndex; i++) {
                items.set(i, newItems.get(j));
                j++;
            }
        }
        refreshAdapter();
        if (items.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            refreshListView.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
        }
        // Stops scroll loading once the list holds fewer than page * 20 items, e.g. 35 items on
        // page 2.
        if (items.size() < page * 20) {
            noMoreData = true;
        }
    }

    /**
     * Clears both error flags first, so the empty layout needs a network failure and a cache
     * failure from this same request.
     */
    private void requestPage() {
        netErrorOccurred = false;
        dbErrorOccurred = false;
        MessageNewListReqModel reqModel = new MessageNewListReqModel();
        //类型"1"按类型"2"请求
        String type = listType.equals("1") ? "2" : listType;
        reqModel.setType(type);
        reqModel.setPageNum(page + "");
        String url = MainApplication.baseUrl + getString(R.string.message_new_list_url);
        // The cache task lets a reply arrive as a cached result as well as a network result;
        // onRequestFinished tells them apart by isCache.
        recordRequest(RequestBuilder2.create(url, reqModel),
                ResponseParser.create(MessageNewListRespModel.class, new MessageNewCacheTask()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_list;
    }

    @Override
    protected UserType getTopBarStyle() {
        return UserType.NONE;
    }

    @Override
    protected void initViews(View rootView) {
        ButterKnife.bind(this, rootView);
        bindListeners();
    }

    private void bindListeners() {
        // The retry button lives inside the empty layout, so it is only reachable after a failure
        // or an empty first page.
        emptyLayout.findViewById(R.id.btn_reload).setOnClickListener(this::onRetryClick);//重新加载
        refreshListView.setOnRefreshListener(this::reload);//下拉刷新
        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            //滑动到底部自动加载
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This fires when the last row is on screen. totalItemCount > 0 keeps an empty
                // list from asking for page 2.
                if (absListView.getLastVisiblePosition() + 1 == totalItemCount) {
                    if (totalItemCount > 0 && !noMoreData && !loadingPage) {
                        loadingPage = true;
                        page++;
                        requestPage();
                    }
                }
            }
        });
        lv_list.setOnItemClickListener(this::onItemClick);
    }

    /**
     * Clearing pageCache means cached replies for page 1 are applied again rather than skipped.
     */
    private void reload() {
        page = 1;
        pageCache.clear();
        requestPage();
    }

    private void onItemClick(AdapterView adapterView, View view, int position, long id) {
        MessageNewItemRespModel model = items.get(position);
        AppHelper.handleMessageClick(getActivity(), model, false);
    }

    /**
     * The first call creates the adapter and attaches it; later calls give it the list again and
     * redraw.
     */
    public void refreshAdapter() {
        if (adapter == null) {
            adapter = new MessageAdapter(getActivity(), items);
            lv_list.setAdapter(adapter);
        } else {
            adapter.setMessages(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel requestModel, ResponseModel respModel, boolean isCache) {
        super.onRequestFinished(taskId, requestModel, respModel, isCache);
        refreshListView.setRefreshing(false);
        // A cached reply alone leaves loadingPage set, so scrolling stays blocked until the
        // network answers.
        if (!isCache) {
            loadingPage = false;
        }
        if (requestModel instanceof MessageNewListReqModel) {
            MessageNewListReqModel reqModel = (MessageNewListReqModel) requestModel;
            // Drops a cached reply for a page that already has a stored reply, so it cannot
            // overwrite the loaded data.
            if (pageCache.get(reqModel.getPageNum()) != null && isCache) {
                return;
            }
            MessageNewListRespModel listRespModel = (MessageNewListRespModel) respModel;
            List<MessageNewItemRespModel> newItems = listRespModel.getList();
            // An empty page past the first stops loading and moves page back by one; for example,
            // requesting page 3 and getting nothing leaves page at 2. An empty page 1 falls
            // through to updateList, which shows the empty layout.
            if ((newItems == null || newItems.isEmpty()) && page != 1) {
                ToastUtils.showToast(getActivity(), getString(R.string.no_more_data), false);
                noMoreData = true;
                page = Integer.parseInt(reqModel.getPageNum()) - 1;
                return;
            }
            pageCache.put(reqModel.getPageNum(), listRespModel);
            updateList(reqModel, newItems);
        }
    }

    @Override
    public void onAccessResult(long taskId, RequestModel requestModel, AccessResult accessResult) {
        super.onAccessResult(taskId, requestModel, accessResult);
        refreshListView.setRefreshing(false);
        // These flags are cleared on each request. The empty layout shows only after both a network and a
        // cache failure have been seen.
        if (accessResult instanceof NetAccessResult) {
            netErrorOccurred = true;
            loadingPage = false;
        }
        if (accessResult instanceof DBAccessResult) {
            dbErrorOccurred = true;
        }
        //网络和本地缓存都失败时显示空布局
        if (netErrorOccurred && dbErrorOccurred) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
            if (page > 1) {
                page--;
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        // The "type" argument picks the category before the first request; without arguments,
        // listType stays "0".
        Bundle arguments = getArguments();
        if (arguments != null) {
            listType = arguments.getString("type");
        }
        // The first page is requested here, since initData is empty.
        requestPage();
        return view;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // When the fragment is shown again and nothing has loaded yet, it fetches the current
            // page.
            if (pageCache.isEmpty()) {
                requestPage();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the list on resume, so the adapter reflects any change made to items while the
        // fragment was paused.
        refreshAdapter();
    }

    /**
     * Sets no arguments, so an instance made here requests type "0".
     */
    public static MessageItemFragment newInstance() {
        return new MessageItemFragment();
    }

    /**
     * Requests the current page again, which may already have been moved back by onAccessResult.
     */
    private void onRetryClick(View v) {
        requestPage();
    }
}
